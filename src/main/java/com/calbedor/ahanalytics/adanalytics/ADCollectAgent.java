/*
 * Entry point for ad event logging. onADEvent turns each ad exposure or visibility into a JSON
 * event and hands it to the ADLogManager singleton. onResume and onPause track the resumed
 * activities to tell foreground, background and exit apart. On first open, or on return from
 * background, the agent installs sListener and asks the manager to upload every stored log. On
 * background or exit it releases the manager. sListener folds the records of one log file into a
 * single signed parameter map, and all lifecycle state is shared static fields.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.DeviceInfo;
import com.calbedor.ahanalytics.storage.HashUtil;
import com.calbedor.ahanalytics.storage.JsonUtil;
import com.calbedor.ahanalytics.storage.MlogFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 广告log统计
 * Title: ADCollectAgent
 */

public class ADCollectAgent {

    /**
     * Activities currently resumed; also the monitor that onResume and onPause synchronize on.
     */
    private static Set<Activity> sActivities = new HashSet<Activity>();
    /**
     * True until the first onResume after startup or after an exit, so that resume triggers an
     * upload.
     */
    private static boolean sFirstOpen = true;
    private static boolean sOnBackground = false;
    /**
     * Master switch checked by onADEvent, onResume, onPause and the listener/exit helpers; when
     * false they log, upload and release nothing.
     */
    private static boolean sIsLogOpen = true;
    /**
     * Builds the upload parameters for one mlog file: records are decoded and parsed into beans,
     * the first bean is the template, and its _adpvtime becomes a JSON array of every bean's
     * Adpvtime. Example: three records each holding one Adpvtime yield one map whose _adpvtime
     * lists three entries, while timestamp, requestUrl and the rest come from the first record
     * only.
     */
    private static ADOnPostLogListener sListener  =  new ADOnPostLogListener() {

            @Override
            public TreeMap<String, String> postData(String mlogPath, MlogFile mlogFile) {
                TreeMap<String, String> map = null;
                if (!TextUtils.isEmpty(mlogPath) && mlogFile != null) {
                    List<byte[]> list = mlogFile.getRecords();
                    List<ADLogEventBean> beanList = new ArrayList<ADLogEventBean>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0, size = list.size(); i < size; i++) {
                            String jsonStr = null;
                            try {
                                // Records are UTF-8 JSON; the fallback decodes with the platform
                                // charset.
                                jsonStr = new String(list.get(i), "utf-8");
                            } catch (UnsupportedEncodingException e1) {
                                jsonStr = new String(list.get(i));
                            }
                            if (TextUtils.isEmpty(jsonStr)) {
                                continue;
                            }
                            ADLogEventBean bean = JsonUtil.fromJson(jsonStr, new TypeToken<ADLogEventBean>() {
                            }.getType());
                            // One unparsable record makes the whole file yield null rather than a
                            // partial map.
                            if (bean == null) {
                                return null;
                            }
                            beanList.add(bean);
                        }
                    }
                    if (beanList == null || beanList.size() == 0) {
                        return null;
                    }
                    ADLogEventBean entity = beanList.get(0);
                    if (entity == null) {
                        return null;
                    }
                    List<Adpvtime> adpvtimeList = new ArrayList<Adpvtime>();
                    for (int i = 0; i < beanList.size(); i++) {
                        ADLogEventBean tempBean = beanList.get(i);
                        if (tempBean != null && !TextUtils.isEmpty(tempBean.get_adpvtime())) {
                            adpvtimeList.add(JsonUtil.fromJson(tempBean.get_adpvtime(), Adpvtime.class));
                        }
                    }

                    entity.set_adpvtime(new Gson().toJson(adpvtimeList));

                    // Round-tripping through Gson gives a TreeMap, so keys are in ascending order
                    // when toSign walks them.
                    map = new Gson().fromJson(entity.toJson(), new TypeToken<TreeMap<String, String>>() {
                    }.getType());
                    // The signature is computed before _sign is added, so it never covers itself.
                    map.put("_sign", toSign(map));
                }
                return map;
            }
        };


    /**
     * In ADLog, type 0 is an exposure and any other value is visible. The event JSON goes to the
     * manager's ad directory, where it is uploaded at once or stored depending on connectivity.
     */
    public static void onADEvent(Context context, int type, String requestUrl, String adUrl, String picUrl) {
        if (sIsLogOpen && context != null) {
            ADLogEventBean bean = ADLog.newADLogEventBean(context, type, requestUrl, adUrl, picUrl);
            ADLogManager.getManager(context).addLog(ADLogManager.LOG_CACHE_DIRECTORY_AD, bean.toJson());
        }
    }

    public static void onResume(Context context) {
        synchronized (sActivities) {
            if (!sIsLogOpen || context == null) {
                return;
            }
            AnalyticLog.debug("onResume sOnBackground = "+sOnBackground);
            AnalyticLog.debug("onResume sFirstOpen = "+sFirstOpen);
            //app进入前台上传日志
            if (sOnBackground || sFirstOpen) {
                sOnBackground = false;
                sFirstOpen = false;
                // After a release the manager is a new instance with no listener, so it is
                // installed again before postAll on each foreground entry.
                initLogPostlistener(context);
                ADLogManager.getManager(context).postAll();
            }
            if (context instanceof Activity) {
                sActivities.add((Activity) context);
            }
        }
    }

    /**
     * context is cast to Activity in the delayed check, so callers pass an Activity.
     */
    public static void onPause(final Context context) {
        synchronized (sActivities) {
            if (!sIsLogOpen || context == null) {
                return;
            }
            Iterator<Activity> it = sActivities.iterator(); 
            while (it.hasNext()) {
                if (it.next() == (Activity) context) {
                    it.remove();
                }
            }
            // 延迟判断应用是退出还是进入后台
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Exit only when the paused activity is finishing and none remain; sFirstOpen
                    // is reset so the next resume uploads again.
                    if (((Activity) context).isFinishing() && (sActivities.size() == 0)) {
                        // app退出
                        AnalyticLog.debug("onPause() app退出");
                        onExit(context);
                        sFirstOpen = true;
                        sOnBackground = false;
                    } else {
                        // No activity took over, so the app went to the background: the manager
                        // is released and the next onResume is treated as a return from background.
                        sOnBackground = sActivities.isEmpty();
                        AnalyticLog.debug("onPause() app进入后台 onBackground = "+sOnBackground);
                        if (sOnBackground) {
                            onExit(context);
                            sFirstOpen = false;
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Releasing shuts the manager's executor and clears its singleton; the next getManager builds
     * a fresh one.
     */
    private static void onExit(Context context) {
        if (sIsLogOpen) {
            ADLogManager manager = ADLogManager.getManager(context);
            if (manager != null) {
                manager.release();
                AnalyticLog.debug("应用退出");
            }
        }
    }

    /**
     * The manager keeps only the first listener it is given, so repeated calls on the same
     * instance change nothing.
     */
    public static void initLogPostlistener(Context context) {
        if (sIsLogOpen) {
            ADLogManager manager = ADLogManager.getManager(context);
            if (manager != null) {
                manager.setOnPostLogListener(sListener);
            }
        }
    }


    /**
     * Signature: salt, then each key followed by its value in the map's iteration order, then salt
     * again, MD5-hashed and upper-cased. Example: {a=1, b=2} hashes salt + "a1b2" + salt. Null
     * params give an empty string.
     */
    public static String toSign(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder signBf = new StringBuilder();
        signBf.append("YOUR_SIGN_SALT");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signBf.append(entry.getKey() + entry.getValue());
        }
        signBf.append("YOUR_SIGN_SALT");
        return HashUtil.md5(signBf.toString()).toUpperCase();
    }

}
