/*
 * A lazily created singleton that logs cpc events through the analytics library. Each event
 * carries per-car items built by buildItem, and the list events also carry source and filter from
 * buildParams. Cars whose cpc id is 0 are skipped, and reportShow sends nothing when no car
 * qualifies.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.usedcar.uccarlist.CarListViewFragment.SourceEnum;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics of the paid (cpc) cars: their showing in a list, their click and the stay on their
 * detail page. Cars without a cpc id are left out.
 */
public class CpcTracker {

    private static CpcTracker instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CpcTracker getInstance() {
        if (instance == null) {
            instance = new CpcTracker();
        }
        return instance;
    }

    private CpcTracker() {
    }

    /**
     * cpc车源曝光，位置从1开始
     */
    public void reportShow(Context context, SourceEnum source, Map<String, String> filter,
                           List<CarInfoBean> carInfos, String fitout) {
        if (carInfos == null) {
            return;
        }
        List<Map<String, String>> items = new ArrayList<>();
        // Positions count every car in the list, not just cpc cars; e.g. [normal, cpc, cpc]
        // reports carindex 2 and 3.
        for (int i = 0; i < carInfos.size(); i++) {
            CarInfoBean carInfo = carInfos.get(i);
            if (carInfo != null && carInfo.getCpcid() != 0) {
                items.add(buildItem(carInfo, i + 1));
            }
        }
        if (items.isEmpty()) {
            return;
        }
        Map<String, Object> param = buildParams(source, filter, fitout);
        param.put("caritem", items);
        // All qualifying cars of one call go into a single event as a list under caritem.
        AhAnalytics.logEvent(context, "s_app_2sc_cpc_carshow", 2, CpcTracker.class.getSimpleName(), param);
    }

    /**
     * cpc车源点击，index 为列表中的下标
     */
    public void reportClick(Context context, SourceEnum source, Map<String, String> filter, int index,
                            List<CarInfoBean> carInfos, CarInfoBean carInfo, String fitout) {
        if (carInfo == null || carInfo.getCpcid() == 0) {
            return;
        }
        Map<String, Object> param = buildParams(source, filter, fitout);
        // The 0-based index becomes a 1-based position, as in reportShow.
        param.put("caritem", buildItem(carInfo, index + 1));
        AhAnalytics.logEvent(context, "c_app_2sc_cpc_carclick", 1, CpcTracker.class.getSimpleName(), param);
    }

    /**
     * cpc车源详情页的浏览
     */
    public void reportStay(Context context, CarInfoBean carInfo, String title) {
        if (carInfo == null || carInfo.getCpcid() == 0) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // A missing title is sent as an empty string, so the key is always present.
        param.put("title", title == null ? "" : title);
        // The position stored on the car is used as it is, with no conversion.
        param.put("caritem", buildItem(carInfo, carInfo.getCurPosition()));
        AhAnalytics.logEvent(context, "s_app_2sc_cpc_cardetail", 2, CpcTracker.class.getSimpleName(), param);
    }

    private Map<String, Object> buildParams(SourceEnum source, Map<String, String> filter, String fitout) {
        Map<String, Object> param = new HashMap<>();
        // A null source or filter leaves its key out rather than sending an empty value.
        if (source != null) {
            param.put("source", CarListApi.getSourceNameWithSuffix(source, fitout));
        }
        if (filter != null) {
            param.put("filter", filter);
        }
        return param;
    }

    private Map<String, String> buildItem(CarInfoBean carInfo, int position) {
        Map<String, String> item = new HashMap<>();
        // Every value is sent as a string, and the dealer id is taken from the car's user id.
        item.put("carid", String.valueOf(carInfo.getCarid()));
        item.put("cpcid", String.valueOf(carInfo.getCpcid()));
        item.put("dealerid", String.valueOf(carInfo.getUserid()));
        item.put("carindex", String.valueOf(position));
        return item;
    }
}
