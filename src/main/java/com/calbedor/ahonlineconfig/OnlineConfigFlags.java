/*
 * Turns stored online-config strings into typed switches and values. Each accessor reads one key
 * through OnlineConfigStore, so results reflect the last successful fetch, and a key that was
 * never fetched reads as an empty string. Boolean switches are on only for the exact text "1". The
 * DNS and network AOP switches are also forced off when the version name marks a test build.
 * String accessors turn the literal text "null" into an empty string, and the position accessor
 * falls back to 0.
 */
package com.calbedor.ahonlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.device.AppInfo;

/**
 * 在线配置开关类
 */
public class OnlineConfigFlags {

    // ================== Key 常量 ==================

    /**
     * 采集Agent开关Key，值与版本号比较
     */
    public final static String stopCollectAgentKey = "onStopCollectAgent";
    /**
     * 地级列表是否显示的Key
     */
    public final static String activityPrefectureVisibilityKey = "activityPrefectureVisibility";
    /**
     * 钱包标记Key
     */
    public final static String walletMarkKey = "walletMark";

    /**
     * 车源列表中低首付位置Key
     */
    public final static String lowPaymentPosKey = "lowPaymentPosOnCarlist";

    /**
     * 是否开启httpDNS,HtmlDNS,dnsPing的key
     */
    private final static String httpDnsKey = "isOpenHttpDns";
    private final static String htmlDnsKey = "isOpenHtmlDns";
    private final static String dnsPingKey = "isOpenDnsPing";

    /**
     * Activity 生命周期开关Key
     */
    private final static String activityLifecycleKey = "activitylifecycle";

    /**
     * 是否开启javascriptbridge优化
     */
    private final static String javascriptBridgeOptimizeKey = "javascriptbridgeOptimize";

    /**
     * 是否开启network aop
     */
    private final static String networkAopKey = "isOpenNetWorkAOP";

    // ================== 调试环境判断 ==================

    /**
     * 是否为测试环境（versionName 包含 debug 或 be_ta）
     */
    public static boolean isTestEnvironment(Context context) {
        // Lowercases the version name before matching, so a name such as "x_DEBUG" or "x_Be_Ta"
        // counts as a test build. An empty or null name is never a test build.
        String versionName = AppInfo.getVersionName(context);
        return (!TextUtils.isEmpty(versionName)
                && versionName.toLowerCase().contains("be_ta")
                || (!TextUtils.isEmpty(versionName)
                && versionName.toLowerCase().contains("debug")));
    }

    // ================== 开关判断方法 ==================

    /**
     * 采集代理是否已停止（版本号对比）
     */
    public static boolean isCollectAgentStopped(Context context) {
        // This switch holds a version string rather than "1". It is handed unchanged to
        // AppInfo.isVersionAtMost, so an unfetched key passes an empty string.
        String value = OnlineConfigStore.getInstance().
                getConfigValue(context, stopCollectAgentKey);
        return AppInfo.isVersionAtMost(context, value);
    }

    /**
     * In a test build this returns false without reading preferences; otherwise the stored value
     * must be exactly "1".
     */
    public static boolean isNetworkAopEnabled(Context context) {
        if (isTestEnvironment(context)) {
            return false;
        } else {
            return isEnabled(context, OnlineConfigStore.getInstance().getConfigValue(context, networkAopKey));
        }
    }

    /**
     * Same rule as isNetworkAopEnabled. The HTML DNS and DNS ping switches below follow it too,
     * each with its own key.
     */
    public static boolean isHttpDnsEnabled(Context context) {
        if (isTestEnvironment(context)) {
            return false;
        } else {
            return isEnabled(context, OnlineConfigStore.getInstance().getConfigValue(context, httpDnsKey));
        }
    }

    public static boolean isHtmlDnsEnabled(Context context) {
        if (isTestEnvironment(context)) {
            return false;
        } else {
            return isEnabled(context, OnlineConfigStore.getInstance().getConfigValue(context, htmlDnsKey));
        }
    }

    public static boolean isDnsPingEnabled(Context context) {
        if (isTestEnvironment(context)) {
            return false;
        } else {
            return isEnabled(context, OnlineConfigStore.getInstance().getConfigValue(context, dnsPingKey));
        }
    }

    /**
     * Unlike the DNS switches, this one has no test-build check, so "1" enables it in any build. A
     * missing key gives "" and therefore false.
     */
    public static boolean isActivityLifecycleEnabled(Context context) {
        String value = OnlineConfigStore.getInstance().
                getConfigValue(context, activityLifecycleKey);
        return "1".equals(value);
    }

    /**
     * 是否开启javascriptbridge优化
     */
    public static boolean isJavascriptBridgeOptimizeEnabled(Context context) {
        String value = OnlineConfigStore.getInstance().
                getConfigValue(context, javascriptBridgeOptimizeKey);
        return "1".equals(value);
    }

    /**
     * 是否显示地级列表
     */
    public static boolean isActivityPrefectureVisible(Context context) {
        String value = OnlineConfigStore.getInstance().
                getConfigValue(context, activityPrefectureVisibilityKey);
        return "1".equals(value);
    }

    /**
     * Reads the literal key "CPCMark" directly, not through a constant. A stored "null" text
     * becomes "", and a missing key already reads as "".
     */
    public static String getCpcMark(Context context) {
        String cpcMark = OnlineConfigStore.getInstance().getConfigValue(context, "CPCMark");
        if ("null".equals(cpcMark)) {
            cpcMark = "";
        }
        return cpcMark;
    }

    public static String getWalletMark(Context context) {
        String sign = OnlineConfigStore.getInstance().getConfigValue(context, walletMarkKey);
        if ("null".equals(sign)) {
            sign = "";
        }
        return sign;
    }

    /**
     * 车源列表中低首付位置，无效时为 0
     */
    public static int getLowPaymentPosOnCarlist(Context context) {
        String posResult = OnlineConfigStore.getInstance().getConfigValue(context, lowPaymentPosKey);
        if ("null".equals(posResult)) {
            posResult = "";
        }
        int pos = 0;
        // Only non-empty text is parsed: "12" gives 12, while "abc" or a number past the int range
        // makes parseInt throw and the result stays 0.
        if (!TextUtils.isEmpty(posResult)) {
            try {
                pos = Integer.parseInt(posResult);
            } catch (Exception ex) {
                pos = 0;
            }
        }
        return pos;
    }


    /**
     * 非测试环境且配置值为 "1" 时开启
     */
    private static boolean isEnabled(Context context, String value) {
        // Repeats the test-build check, so a caller that skips it still gets false in test builds.
        return isTestEnvironment(context) ? false : "1".equals(value);
    }
}
