/*
 * Keeps the current analytics strategy. Each loadStrategy parses the JSON saved in ConfigStore
 * into a StrategyBean, which becomes the static cache. refreshStrategy passes that strategy's
 * interval on to LogManager.
 */
package com.calbedor.ahanalytics.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.bean.StrategyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyHelper {
    private static final String TAG = "StrategyHelper";
    /**
     * Starts with interval 30, so callers get a usable strategy before any JSON is saved. Every
     * path in loadStrategy returns a non-null bean.
     */
    private static StrategyBean cachedStrategy = new StrategyBean();

    static {
        cachedStrategy.setInterval(30);
    }

    public static StrategyBean loadStrategy(Context context) {
        String json = ConfigStore.getStrategy(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Missing keys read as 0 or an empty string, not the default 30. For example,
                // {"CheckInterval":10} yields interval 0, CheckInterval 10 and CheckDomain "".
                // Empty or malformed JSON leaves the previous cache in place.
                JSONObject object = new JSONObject(json);
                StrategyBean strategy = new StrategyBean();
                strategy.setInterval(object.optInt("Interval"));
                strategy.CheckDomain = object.optString("CheckDomain");
                strategy.CheckInterval = object.optInt("CheckInterval");
                if (strategy != null) {
                    cachedStrategy = strategy;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedStrategy;
    }

    /**
     * Only stores the text; the cache changes at the next loadStrategy or refreshStrategy.
     */
    public static void saveStrategyJson(Context context, String json) {
        ConfigStore.saveStrategy(context, json);
        Log.d(TAG, "保存策略 json = " + json);
    }

    public static void refreshStrategy(Context context) {
        cachedStrategy = loadStrategy(context);
        LogManager.getInstance(context).setInterval(cachedStrategy.getInterval());
    }
}
