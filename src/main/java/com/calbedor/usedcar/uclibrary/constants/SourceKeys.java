/*
 * Collects string constants used as extra names and source tags. They cover the router source and
 * model, the push payload, car and article identifiers, and tags naming where a screen was opened
 * from, such as a banner, push, ad, comment list or local push. The class holds only constants and
 * no behavior, so callers must compare and store these exact strings, and a changed value no
 * longer matches data written with the old one.
 */
package com.calbedor.usedcar.uclibrary.constants;

public class SourceKeys {
    public static final String krouterMainSourceKey = "KRouterMainSource";
    public static final String krouterMainModelKey = "KRouterMainModel";

    public static final String pushJsonKey = "pushJson";

    public static final String sourceStrategyHomeBannerKey = "source_strategy_home_banner";

    public static final String sourceStrategyPushKey = "source_strategy_push";

    public static final String sourceCommentListKey = "source_commentlist";

    public static final String sourceStrategyBannerKey = "source_strategy_banner";

    public static final String notificationConcernCarListKey = "nofication_concerncarlist";

    public static final String fromKey = "from";

    public static final String sourcePushKey = "source_push";

    public static final String articleIdsKey = "articleids";

    public static final String carIdKey = "carid";

    public static final String titleKey = "title";

    public static final String currentPositionKey = "currentPosition";

    /**
     * These three id keys differ in spelling and letter case of their suffix, so each must be used
     * exactly as written here.
     */
    public static final String carSourceIdKey = "carSourceid";
    public static final String cpcIdKey = "cpcID";
    public static final String focusIdKey = "focusid";
    public static final String sourceLaunchAdKey="source_launch_ad";

    /**
     * 首页广告推送
     */
    public static final String sourceHomeAdPushKey="source_home_ad_push";

    /**
     * 买车广告
     */
    public static final String sourceBuyCarAdKey="source_buy_car_ad";
    public static final String sourceBuyCarActivityKey="source_buy_car_activity";
    public static final String forgetPasswordKey="forget_password";

    /**
     * 本地推送
     */
    public static final String sourceLocalPushKey = "source_local_push";

    public static final String imageTypeKey = "imagetype";

}
