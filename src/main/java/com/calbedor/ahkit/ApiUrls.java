/*
 * Constant base addresses for API and web requests; nothing here joins, builds or checks URLs.
 */
package com.calbedor.ahkit;

public final class ApiUrls {

    public static final String appApiUrl = "https://appapi.example";

    public static final String appsApiUrl = "https://appsapi.example";

    public static final String appWebUrl = "https://app.example/";
}
