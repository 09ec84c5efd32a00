/*
 * Reports facts about the host app: permissions, storage readiness, version name, manifest
 * meta-data, the top running task and foreground state, using PackageManager and ActivityManager.
 * hasPermission is the shared permission gate used here and by IdProvider. getAppKey and
 * getChannelId both read through getMetaData, and getPackageNameOrDefault wraps
 * getTopActivityName. Most failures yield an empty string, null or the supplied default rather
 * than throwing.
 */
package com.calbedor.ums.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.util.List;

public class SystemInfo {

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // A result of 0 is PERMISSION_GRANTED; the check is against this app's own package.
        return pm.checkPermission(permission, context.getPackageName()) == 0;
    }

    /**
     * 判断sd卡是否已挂载且有写权限
     * @param context
     * @return
     */
    public static boolean isSdCardReady(Context context) {
        String status = Environment.getExternalStorageState();
        boolean hasPermission = hasPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE");
        boolean ok = Environment.MEDIA_MOUNTED.equals(status);
        // True only when storage is mounted read-write and WRITE_EXTERNAL_STORAGE is granted.
        return ok && hasPermission;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        if (context == null) {
            return versionName;
        }
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty versionName and a failed lookup both give "".
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            } else {
                return "";
            }
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_PackageUtil_getVersion", "Exception: " + e.getMessage(), e);
        }
        return versionName;
    }

    /**
     * 获取栈顶应用程序的包名
     */
    public static String getTopPackageName(Context context) {
        String packageName = "";
        if (context == null) {
            return packageName;
        } else if (SystemInfo.hasPermission(context, "android.permission.GET_TASKS")) {
            try {
                ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
                // Takes the first running task. An empty list, a null topActivity or a
                // SecurityException is swallowed and leaves "".
                ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
                packageName = runningTaskInfo.topActivity.getPackageName();
            } catch (Exception e) {
            }
        } else {
            LogUtil.error("UMS_PackageUtil_getPackageName", "permission denied android.permission.GET_TASKS");
        }
        return packageName;
    }

    /**
     * 获取栈顶Activity的名称，获取不到时返回默认值
     */
    public static String getPackageNameOrDefault(Context context, String defaultValue) {
        // The fallback applies to the top activity's short class name, not a package name, so an
        // empty result or a missing GET_TASKS permission returns defaultValue.
        String activityName = getTopActivityName(context);
        if ("".equals(activityName) || activityName == null) {
            return defaultValue;
        }
        return activityName;
    }

    /**
     * 获取栈顶Activity的名称
     */
    public static String getTopActivityName(Context context) {
        String acitivtyName = "";
        if (context == null) {
            return acitivtyName;
        } else if (SystemInfo.hasPermission(context, "android.permission.GET_TASKS")) {
            try {
                ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
                ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
                // getShortClassName drops the package prefix when the class is inside the
                // component's package, leaving a leading dot, e.g. ".MainActivity".
                acitivtyName = runningTaskInfo.topActivity.getShortClassName();
            } catch (Exception e) {
            }
        } else {
            LogUtil.error("UMS_PackageUtil_getActivityName", "permission denied android.permission.GET_TASKS");
        }
        return acitivtyName;
    }

    public static String getAppKey(Context context) {
        String appKey = "";
        Bundle metaData = getMetaData(context);
        if (metaData != null) {
            // Read as a string only; a non-string value such as an integer yields null and
            // therefore "".
            appKey = metaData.getString("UMS_APPKEY");
            if (appKey != null) {
                return appKey;
            }
        }
        return "";
    }

    public static String getChannelId(Context context) {

        String channelId = "";

        Bundle metaData = getMetaData(context);

        if (metaData != null) {
            // Read as a generic object so a numeric channel id in the manifest is turned into
            // text, e.g. 1001 becomes "1001".
            Object channelIdObject = metaData.get("UMS_CHANNELID");
            if (channelIdObject != null) {
                channelId = channelIdObject.toString();
                if (channelId != null) {
                    return channelId;
                }
            }
        }

        return "";
    }

    /**
     * 判断某个应用程序
     *
     * @return true 前台运行 false 后台运行
     */
    public static boolean isAppInForeground(Context context) {
        // True only when a process named exactly after the package has foreground importance; a
        // null process list gives false.
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return isForeground;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return isForeground;
    }
    /**
     * 获取应用程序的meta-data（APPKEY和CHANNLEID）
     *
     */
    private static Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA must be passed or metaData stays unset. Returns null when the app has
            // no meta-data or the package lookup fails.
            int metaFlag = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), metaFlag);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.errorWithException("UMS_PackageUtil_getMetaData", "NameNotFoundException: " + e.getMessage(), e);
        }
        return null;
    }

}
