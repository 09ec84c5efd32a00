/*
 * Holds shared preference and data keys and creates one AssetsManager that fetches remote
 * configuration into the app cache directory. The manager's listener forwards diagnostic messages
 * to EventReporter and starts PatchManager.UpgradePatch when the patch info file is updated
 * successfully. It also reports each configuration fetch result to Umeng as status "1" or "0".
 * CACHE_DIR_PATH is computed during class initialization from UsedCarApplication.getContext(), so
 * that context must be available before any non-constant member of this class or of ApiUrls is
 * first used.
 */
package com.calbedor.usedcar.config;

import android.content.Context;

import com.calbedor.ahassets.AssetsManager;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.analytics.UmengTracker;
import com.calbedor.usedcar.tinker.PatchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来配置一些key
 */
public class AppConfigBase {

    /**
     * Computed once when the class is initialized and never refreshed.
     */
    public static final String CACHE_DIR_PATH = UsedCarApplication.getContext().getCacheDir().getAbsolutePath();
    /**
     * Set to the cache directory plus "/htmlConfig", for example "<cacheDir>/htmlConfig". The
     * manager receives this value when it is constructed, so changing the field afterwards does
     * not affect that manager.
     */
    public static String HTML_CONFIG_PATH = CACHE_DIR_PATH + "/htmlConfig";
    private static String CONFIG_DIR_NAME = "dynamic";
    private static AssetsManager assetsManager;
    private static String CONFIG_URL = "https://config.example/2sc/config/Android/v618/APP";

    /**
     * Lazily creates the shared manager with a check, a lock on AssetsManager.class, and a second
     * check, so concurrent first calls build only one instance. Only the context from the creating
     * call is captured, and onConfigFetched uses it for tracking; contexts passed to later calls
     * are ignored.
     */
    public static AssetsManager getAssetsManager(final Context context) {
        if (assetsManager == null) {
            synchronized (AssetsManager.class) {
                if (assetsManager == null) {
                    assetsManager = new AssetsManager(context, CONFIG_URL, HTML_CONFIG_PATH, CONFIG_DIR_NAME, new AssetsManager.Listener() {
                        @Override
                        public void onMessage(String message) {
                            EventReporter.reportNetworkDiagnosis(message);
                        }

                        @Override
                        public void onFileUpdated(String fileName, boolean isSuccess) {
                            // Acts only on a successful update of exactly "patchs/patchinfos.cnf";
                            // any other file, or a failed update, does nothing.
                            if ("patchs/patchinfos.cnf".equals(fileName) && isSuccess) {
                                // The field is assigned only after the constructor returns, so a
                                // callback during construction would see null and skip the
                                // upgrade.
                                if (assetsManager != null) {
                                    PatchManager.UpgradePatch(assetsManager);
                                }
                            }
                        }

                        @Override
                        public void onConfigFetched(boolean isSuccess) {
                            // Maps success to status "1" and failure to status "0" before tracking
                            // the event.
                            Map<String, String> tempMap = new HashMap<>();
                            if (isSuccess) {
                                tempMap.put("status", "1");
                            } else {
                                tempMap.put("status", "0");
                            }
                            UmengTracker.trackEventWithParams(context, "dev_assetsmanager_getconfig", tempMap);
                        }
                    });
                }
            }
        }
        return assetsManager;
    }

    /**
     * SOURCE
     */
    public static final String SOURCE_KEY = "SOURCE";

    public static final String INVITE_FRIENDS_PARAM_KEY = "my_invitefriends_add_param";

    public static final String NEW_CAR_COUNT_RESPONSE_KEY = "GetNewCarCount_response";

    // AndroidApp信息文件名
    public static final String ANDROID_APP_FILE = "android_app.txt";

    /**
     * Plain int constants 0 and 1 shared by callers.
     */
    public static final int INT_CODE_0 = 0;
    public static final int INT_CODE_1 = 1;

    public static final String DETAIL_DATA_KEY = "detail.data";

    /**
     * 服务大厅数据
     */
    public static final String SERVICE_HALL_DATA_KEY = "servicehall.data";

    //筛选条件KEY:searchMap
    public static final String SEARCH_MAP_KEY="searchMap";

    public static final String RECOMMEND_APP_KEY = "Setting_RecomendApp";
    public static final String HOME_FILTER_KEY = "Home_FilterKeyValues";
    public static final String HOME_INDEX_KEY = "int_home_index";
}
