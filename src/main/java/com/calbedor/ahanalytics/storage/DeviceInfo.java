/*
 * Collects device and app facts for log records through static methods. These cover build
 * constants, manifest meta-data channels, the package version name, display size, locale, whether
 * this process is in the foreground, and the Wi-Fi MAC address. The app version and both channels
 * are read once into static fields and served from them on later calls. An empty field counts as
 * not yet read, so a missing value is looked up again on every call.
 */
package com.calbedor.ahanalytics.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.calbedor.ahanalytics.AnalyticsConfig;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

	/**
	 * Cache for getAppVersion; "" means the version has not been read yet.
	 */
	private static String appVersion = "";

	/**
	 * Cache for getUmengChannel, filled from the UMENG_CHANNEL meta-data entry.
	 */
	private static String umengChannel = "";

	/**
	 * Cache for getUmsChannelId, filled from the UMS_CHANNELID meta-data entry.
	 */
	private static String umsChannel = "";

	public static String getProduct() {
		return android.os.Build.PRODUCT;
	}

	public static String getCpuAbi() {
		return android.os.Build.CPU_ABI;
	}

	public static String getTags() {
		return android.os.Build.TAGS;
	}

	/**
	 * Fixed code for the operating system; LogBeanFactory also writes 1 as the ostype.
	 */
	public static int getOsType() {
		return 1;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getSdkVersion() {
		return android.os.Build.VERSION.SDK;
	}

	public static String getOsRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDevice() {
		return android.os.Build.DEVICE;
	}

	public static String getDisplay() {
		return android.os.Build.DISPLAY;
	}

	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getBoard() {
		return android.os.Build.BOARD;
	}

	public static String getFingerprint() {
		return android.os.Build.FINGERPRINT;
	}

	public static String getBuildId() {
		return android.os.Build.ID;
	}

	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	public static String getUser() {
		return android.os.Build.USER;
	}

	/**
	 * When the meta-data lacks the key, Bundle.getString returns null, and that null is stored and
	 * returned. TextUtils.isEmpty treats null as empty, so the next call reads the manifest again.
	 */
	public static String getUmsChannelId(Context context) {

		if (!TextUtils.isEmpty(umsChannel)) {
			return umsChannel;
		}

		try {

			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				umsChannel = appInfo.metaData.getString("UMS_CHANNELID");
			}

		} catch (NameNotFoundException e) {

			// An unknown package name leaves the cache unchanged and returns its current value.
			e.printStackTrace();
		}

		return umsChannel;
	}

	/** 获取渠道信息 */
	public static String getUmengChannel(Context context) {

		// Uses the same caching rule as getUmsChannelId, with the UMENG_CHANNEL key.
		if (!TextUtils.isEmpty(umengChannel)) {
			return umengChannel;
		}

		try {

			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			}

		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}

		return umengChannel;
	}

    /** 获取应用程序版本号 */
    public static String getAppVersion(Context context) {

        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }

        try {
			// A null context skips the lookup and returns the cached value, which is "" if nothing
			// was read before.
			if (null != context){
				appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
        } catch (NameNotFoundException e) {

            e.printStackTrace();
        }
        return appVersion;
    }

	/** 获取屏幕宽 */
	public static int getScreenWidth(Context context) {
		// Returns the size in pixels of the default display as getMetrics reports it;
		// getScreenHeight does the same for the height.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/** 获取屏幕高 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics.heightPixels;
	}

	/** 获取语言 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 获取操作系统版本 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}


	/**
	 * 去除字符串中的空格、回车、换行符、制表符 stripWhitespace
	 * @param str  字符串
	 * @return String
	 */
	public static String stripWhitespace(String str){

		String dest = "";

		if (!TextUtils.isEmpty(str)) {
			// \s* also matches empty stretches, which replaceAll replaces with nothing, so the net
			// effect is removing every whitespace character. For example, " a\tb\n" becomes "ab",
			// and null or empty input returns "".
			Pattern p = Pattern.compile("\\s*|\n|\r|\t");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}


	/** 判断当前程序是否在前台 */
	public static boolean isAppForeground(Context context) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The result is true when this app's own process is running with foreground importance.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// 应用程序位于堆栈的顶层
		if (processes != null) {
			// Only the entry whose pid equals this process's pid is checked, and a null list from
			// getRunningAppProcesses leads to false.
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == android.os.Process.myPid()
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

					return true;
				}
			}
		}

		return false;
	}


	/**
	 * 获取MAC地址
	 */
	public static String getMacAddress(Context context) {

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		// A null or empty MAC from WifiInfo is returned as "", so this method does not return
		// null.
		if (TextUtils.isEmpty(mac)) {

			mac = "";
		}

		return mac;
	}

	/**
	 * The context is ignored; the flag comes from AnalyticsConfig.
	 */
	public static boolean isDebug(Context context) {

        return AnalyticsConfig.isDebug();
	}
}
