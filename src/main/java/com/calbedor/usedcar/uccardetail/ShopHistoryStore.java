/*
 * Keeps a short, most-recent-first list of dealer shops in SharedPreferences, stored as a single
 * Gson JSON array. Callers add a shop either as a bean or as its JSON text. getHistory reads the
 * list back and returns null when preferences are unavailable, nothing is stored, or the JSON
 * fails to parse.
 */
package com.calbedor.usedcar.uccardetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShopHistoryStore {

    private static SharedPreferences sharedPrefs;
    private final static String HISTORY_KEY = "prefs_key_history";
    /**
     * Created lazily and cached once the application context exists. Until then it returns null,
     * and every public method does nothing or returns null.
     */
    private static SharedPreferences getPrefs() {
        if (sharedPrefs == null && UsedCarApplication.getContext() != null) {
            sharedPrefs = UsedCarApplication.getContext().getSharedPreferences("shop_prefs", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static ArrayList<ShopRecommendBean> getHistory() {
        if (getPrefs() != null) {
            String json = getPrefs().getString(HISTORY_KEY, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    ArrayList<ShopRecommendBean> list = gson.fromJson(json,
                            new TypeToken<ArrayList<ShopRecommendBean>>() {}.getType());
                    return list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Parse errors are printed and dropped, which leaves the stored list unchanged.
     */
    public static void addHistoryJson(String json) {
        if (getPrefs() != null && !TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                ShopRecommendBean bean = gson.fromJson(json, ShopRecommendBean.class);
                addHistory(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void addHistory(ShopRecommendBean bean) {
        // A shop is stored only if it has a non-empty dealer name and a non-zero dealer id.
        if (getPrefs() != null && bean != null
                && !TextUtils.isEmpty(bean.getDealername()) && bean.getDealerid() != 0) {
            try {
                List<ShopRecommendBean> results = new ArrayList<>();
                results.add(bean);
                List<ShopRecommendBean> list = getHistory();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        // The new shop goes first, followed by old entries from the first nine
                        // positions that differ from it in both name and id. The list therefore
                        // holds at most ten, and an old entry matching either field is dropped.
                        if (i < 9 && list.get(i) != null && !bean.getDealername().equals(list.get(i).getDealername())
                                && bean.getDealerid() != list.get(i).getDealerid()) {
                            results.add(list.get(i));
                        }
                    }
                }
                Gson gson = new Gson();
                String json = gson.toJson(results);
                // The whole array is replaced on every call, and apply writes it asynchronously.
                getPrefs().edit().putString(HISTORY_KEY, json == null ? "" : json).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
