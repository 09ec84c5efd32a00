/*
 * Holds the API base hosts and path pieces, and joins them into request urls by plain
 * concatenation.
 */
package com.calbedor.usedcar.uclibrary;

/**
 * api接口
 */

public class ApiUrls {

    public static final String APP_API_BASE = "https://appapi.carmarket.example";
    public static final String APPS_API_BASE = "https://appsapi.carmarket.example";

    /**
     * Ends with a slash, unlike the two bases above, and neither builder uses it.
     */
    public static final String APP_BASE = "https://app.carmarket.example/";

    public static final String PHONE_V41 = "/phone/v41";
    public static final String PHONE_V56 = "/phone/v56";
    public static final String PHONE_V57 = "/phone/v57";
    public static final String PHONE_V58 = "/phone/v58";
    public static final String PHONE_V59 = "/phone/v59";
    public static final String PHONE_V60 = "/phone/v60";
    public static final String PHONE_V61 = "/phone/v61";
    public static final String PHONE_V62 = "/phone/v62";
    public static final String PHONE_V63 = "/phone/v63";

    public static final String GET_APP_PARAM = "/app/getappparam.ashx";

    /**
     * No separator is added. For example, PHONE_V56 with GET_APP_PARAM gives APP_API_BASE followed
     * by /phone/v56/app/getappparam.ashx, so each piece must carry its own leading slash.
     */
    public static String buildAppApiUrl(String path, String task) {
        return APP_API_BASE + path + task;
    }

    public static String buildAppsApiUrl(String path, String task) {
        return APPS_API_BASE + path + task;
    }
}
