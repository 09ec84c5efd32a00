/*
 * Provides static accessors for device build properties and for facts about the running app:
 * version name and code, package and process name, and two channel strings read from the
 * application meta-data in the manifest. The version name and the two channel strings are kept in
 * static fields after the first non-empty lookup, so later calls skip the package manager. The
 * version code and the process name are read fresh on every call. isVersionAtMost compares a
 * numeric string against the installed version code.
 */
package com.calbedor.ahkit.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * \ingroup UtilAPI \~chinese
 * 描述设备相关信息的Utility
 * \~
 * Utility which describes the information of device.
 */
public class AppInfo {
    /**
     * An empty value means not loaded yet; a lookup that yields null or empty leaves it to be
     * retried on the next call.
     */
    private static String versionName = "";
    private static String umengChannel = "";
    private static String umsChannel = "";


    /**
     * 获取产品名称
     * 
     * @return
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取CPU_ABI
     * 
     * @return
     */
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * 获取标签
     * 
     * @return
     */
    public static String getTags() {
        return Build.TAGS;
    }

    /**
     * 获取系统类型
     * 
     * @return
     */
    public static int getOsType(){
        // Returns this fixed value without reading anything from the platform.
        return 1;
    }

    /**
     * 获取机器型号
     * 
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     * 
     * @return
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * 获取release版本
     * 
     * @return
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取Device
     * 
     * @return
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取构建ID
     * 
     * @return
     */
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    /**
     * 获取手机品牌
     * 
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机主板类型
     * 
     * @return
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * 获取指纹
     * 
     * @return
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取构建标签
     * 
     * @return
     */
    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * 获取厂商
     * 
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取用户id
     * 
     * @return
     */
    public static String getUser() {
        return Build.USER;
    }

    /**
     * 判断是否属于同一渠道
     * 
     * @param context
     * @param channel
     * @return
     */
    public static boolean isSameChannel(Context context, String channel) {
        // A null context or an empty channel returns false before any lookup.
        if (TextUtils.isEmpty(channel) || context == null) {
            return false;
        }

        // The comparison goes through getUmsChannel, so the first call loads and caches the
        // meta-data value.
        return channel.equals(getUmsChannel(context));
    }

    /**
     * 获取umsChannel
     * 
     * @param context
     * @return
     */
    public static String getUmsChannel(Context context) {
        // A cached non-empty value returns without calling the package manager.
        if (!TextUtils.isEmpty(umsChannel)) {
            return umsChannel;
        }
        try {
            // Reads the string under the channel key from the application's meta-data bundle; only
            // a missing package is caught, and it leaves the field unchanged.
            umsChannel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMS_CHANNELID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umsChannel;
    }

    /**
     * 获取UmengChannel
     * 
     * @param context
     * @return
     */
    public static String getUmengChannel(Context context) {
        if (!TextUtils.isEmpty(umengChannel)) {
            return umengChannel;
        }
        try {
            // Same lookup as getUmsChannel, but with a different meta-data key and cache field.
            umengChannel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umengChannel;
    }

    /**
     * 获取版本名称
     * 
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        } else {
            // Without a context, the cached empty string is returned unchanged.
            if (context != null) {
                try {
                    versionName = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return versionName;
        }
    }

    /**
     * 获取版本号
     * 
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取进程名称
     * 
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-process list can be null, in which case the result is null.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // Only the entry whose pid matches this process and whose name is non-null counts;
            // when none matches, the result is null.
            if (info.pid == android.os.Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }

        return null;
    }

    public static String getPackageName(Context context) {
        // A null context yields an empty string rather than null.
        String packageName = "";
        if (null != context) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Returns true only when the argument is a digit string, as judged by NumberUtils.isDigits,
     * whose value is at most the installed version code. For example, 100 against code 120 gives
     * true and 130 gives false. A null argument, non-digit text or any exception from the lookup
     * or the parse gives false.
     */
    public static boolean isVersionAtMost(Context context, String verison) {
        boolean compareVersion = false;
        Log.i("devuser", "verison--" + verison);
        if (verison != null) {
            try {
                String package_name = context.getPackageName();
                int currVersionCode = context.getPackageManager().getPackageInfo(package_name, 0).versionCode;

                if (NumberUtils.isDigits(verison) && Integer.valueOf(verison) <= currVersionCode) {
                    compareVersion = true;
                }
            } catch (Exception e) {
                compareVersion = false;
            }
        }
        return compareVersion;
    }
}
