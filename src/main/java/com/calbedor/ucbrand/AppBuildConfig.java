/*
 * Fixed build constants for this module: application id, release build type, empty flavor, version
 * code and name, and debugging turned off.
 */
package com.calbedor.ucbrand;

/**
 * 自动生成BuildConfig
 */
public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.calbedor.ucbrand";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "0.1.8";
  public static final boolean DEBUG = false;
}
