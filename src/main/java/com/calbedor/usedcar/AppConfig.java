/*
 * Build-time constants: debug and test flags, application id, channel and its suffix, version code
 * and name, flavor and build hash. Because they are static final constants, javac inlines them
 * into callers.
 */
package com.calbedor.usedcar;

public final class AppConfig {

    public static final boolean isDebug = false;
    public static final String applicationId = "com.carmarket.usedcar";
    public static final String channel = "majiabao";
    public static final String channelSuffix = "_majiabao";
    public static final int versionCode = 1;
    public static final String versionName = "1.0.0";
    public static final boolean isTestBuild = false;
    public static final String baseApkNote = "I am the base apk";
    public static final String flavor = "all";
    public static final String buildHash = "155cf369f";
}
