/*
 * Keeps the browsing history of used-car detail pages as a newest-first list of CarDetailHistory,
 * held in a static in-memory list and saved through FileCache under the newer key. recordCarInfo
 * turns a CarInfoBean into an entry and passes it to addHistory, which loads the list through
 * getHistory, drops any entry with the same car id, puts the new one first, trims to MAX_SIZE and
 * saves. getHistory also moves data found under the older key to the newer key once. Only
 * saveHistory and addHistory are synchronized on the class.
 */
package com.calbedor.usedcar.uccarlist;

import android.text.TextUtils;

import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.History;
import com.calbedor.usedcar.util.FileCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarDetailHistoryStore {

    private static final String HISTORY_KEY = "CARINFO_HISTORY";
    private static final String HISTORY_KEY_NEW = "CARINFO_HISTORY_NEW";

    /**
     * Cap of 48 entries; addHistory trims everything past index 47 after inserting.
     */
    private static final int MAX_SIZE = 24 * 2; //浏览历史存储最多的数量

    /**
     * Stays null until an add, remove or save assigns it. getHistory returns it only when it holds
     * at least one entry, so an empty cache falls back to the file.
     */
    private static ArrayList<CarDetailHistory> cachedHistory = null; // 内存缓存

    public static synchronized void saveHistory(ArrayList<CarDetailHistory> history) {
        cachedHistory = history;
        FileCache.save(HISTORY_KEY_NEW, cachedHistory);
    }

    public static synchronized void addHistory(CarDetailHistory history) {
        if(history != null && history.getCarId() > 0) {
            // getHistory may hand back cachedHistory itself, so the edits below change the cached
            // list in place.
            cachedHistory = getHistory();
            int count = cachedHistory.size();
            for(int i = 0; i < count; i++) {
                CarDetailHistory item = cachedHistory.get(i);
                //去除重复
                if(item.getCarId() == history.getCarId()) {
                    cachedHistory.remove(item);
                    // Stop at the first match: removing shifts the later elements, so the loop
                    // bound count is stale after a removal.
                    break;
                }
            }

            //新元素加入到列表前面
            cachedHistory.add(0, history);
            //如果元素数量大于规定值，移除最后面的元素
            if(cachedHistory.size() >= MAX_SIZE) {
                // Example: 48 entries plus the new one gives 49, and subList(48, 49) removes the
                // oldest. At exactly 48 the range is empty and nothing is removed.
                cachedHistory.subList(MAX_SIZE, cachedHistory.size()).clear();
            }

            //保存操作
            FileCache.save(HISTORY_KEY_NEW, cachedHistory);
        }
    }


    public static ArrayList<CarDetailHistory> getHistory() {
        if (cachedHistory != null && cachedHistory.size() > 0) {
            return cachedHistory;
        }
        // The older key is checked first. Its History list is converted, written under the newer
        // key, and the old key is removed, so this migration runs once. The loaded list is not
        // stored in cachedHistory here.
        Object history = FileCache.loadObject(HISTORY_KEY);
        //第一次的老的key没有数据
        if (history == null) {
            history = FileCache.loadObject(HISTORY_KEY_NEW);
            if (history == null) {
                return new ArrayList<>();
            } else {
                return (ArrayList<CarDetailHistory>) history;
            }
        } else {
            ArrayList<CarDetailHistory> oldHistory = History.toCarDetailHistories((List<History>) history);
            FileCache.save(HISTORY_KEY_NEW, oldHistory);
            FileCache.remove(HISTORY_KEY);
            return oldHistory;
        }
    }

    //获取浏览历史数量
    public static int getHistoryCount() {
        return getHistory() != null ? getHistory().size() : 0;
    }

    public static void removeHistory(CarDetailHistory history) {
        if (history != null && history.getCarId() > 0) {
            cachedHistory = getHistory();
            int count = cachedHistory.size();
            for (int i = 0; i < count; i++) {
                CarDetailHistory item = cachedHistory.get(i);
                if (item.getCarId() == history.getCarId()) {
                    cachedHistory.remove(item);
                    break;
                }
            }
            FileCache.save(HISTORY_KEY_NEW, cachedHistory);
        }
    }

    public static void clearHistory() {
        FileCache.remove(HISTORY_KEY);
        FileCache.remove(HISTORY_KEY_NEW);
        cachedHistory = null;
    }

    /**
     * 记录二手车浏览历史
     */
    public static void recordCarInfo(CarInfoBean carInfo) {
        if (carInfo != null && carInfo.getCarid() > 0) {
            String imgs = carInfo.getThumbImgurlsOrImage();
            String cover = imgs;
            // The first comma-separated image becomes the cover, e.g. "a.jpg,b.jpg" gives "a.jpg".
            // A comma at index 0 or 1 keeps the whole string.
            if (!TextUtils.isEmpty(imgs) && imgs.indexOf(",") > 1) {
                cover = imgs.split(",")[0];
            }
            CarDetailHistory history = new CarDetailHistory();
            history.setDatetime(new Date(System.currentTimeMillis()));
            history.setCarId(carInfo.getCarid());
            history.setBookPrice(carInfo.getPrice());
            history.setSeriesName(carInfo.getCarname());
            history.setCover(cover);
            history.setCarItemJson(carInfo.getCarItemJson());
            CarDetailHistoryStore.addHistory(history);
        }
    }
}
