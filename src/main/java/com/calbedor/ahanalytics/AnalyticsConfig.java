/*
 * Exposes the module's build-time debug flag to analytics code.
 */
package com.calbedor.ahanalytics;

/**
 * Global switches of the analytics module.
 */
public class AnalyticsConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
