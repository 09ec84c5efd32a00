/*
 * Static device helpers: conversion between dp and pixels, screen and bar sizes, OS version,
 * memory and storage figures formatted for display, and a persistent device identifier. Several
 * lookups reach hidden platform members through reflection and fall back to 0 or a simpler value
 * when that fails. getUdid tries a stored value first, then the telephony device id, then a hash
 * of the Wi-Fi MAC, then the secure Android ID. It stores the first usable result through
 * SpHelper, and isInvalidId decides what is usable at every step.
 */
package com.calbedor.ahkit.device;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtil {

    /**
     * Multiplies by the density and adds 0.5 before the cast truncates, which rounds to nearest;
     * for example, density 1.5 and 11 dp give 16.5 + 0.5 = 17 px.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) (context.getResources().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * Inverse of dipToPx with the same rounding; for example, 17 px at density 1.5 gives 11.33 +
     * 0.5, which truncates to 11.
     */
    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getSdkInt() {
        int sdkInt = 0;
        try {
            // Parses the string SDK field, and a non-numeric value leaves the result at 0.
            sdkInt = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkInt;
    }

    /**
     * 获取当前系统版本
     * 
     * @param context
     * @return
     */
    public static String getOsVersion(Context context) {
        // When PermissionUtils.isPermissionDenied returns true for READ_PHONE_STATE, an empty
        // string comes back before the telephony service is used.
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String version = telephonyManager.getDeviceSoftwareVersion();
        // Falls back to the release string when the telephony version is null or empty; the return
        // line then turns a null release into an empty string.
        if (version == null || "".equals(version)) {
            version = android.os.Build.VERSION.RELEASE;
        }
        return (version == null) ? "" : version;
    }

    /**
     * 获取当前手机品牌
     * 
     * @return
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取当前手机型号
     * 
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 获取当前屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Reads the metrics of the default display through the window service; each of the three
        // screen methods fills its own DisplayMetrics.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取当前屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    /**
     * 获取当前虚拟键高
     *
     * @param activity
     * @return
     */
    public static int getVirtualBarHeight(Activity activity) {
        // The full physical height minus the height available to the app; it is 0 when both reads
        // agree or the activity is null.
        return getRealScreenHeight(activity) - getDisplayHeight(activity);
    }

    /**
     * 获取当前屏幕应用程序的高度
     *
     * @param activity
     * @return
     */
    public static int getDisplayHeight(Activity activity) {
        int height = 0;
        if (activity != null) {
            height = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        return height;
    }

    /**
     * 获取当前屏幕真实的高度
     *
     * @param activity
     * @return
     */
    public static int getRealScreenHeight(Activity activity) {
        int height = 0;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            try {
                // getRealMetrics is reached by reflection. If the call throws or leaves the height
                // at 0, the code below falls back to getDisplayHeight, which makes
                // getVirtualBarHeight return 0.
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, displayMetrics);
                height = displayMetrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (height == 0) {
            height = getDisplayHeight(activity);
        }
        return height;
    }

    /**
     * 获取statusBar的高
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            try {
                // Reads the resource id of the internal status_bar_height dimension by reflection
                // and converts it to pixels; any failure, including a missing field, leaves the
                // result at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int rId = Integer.parseInt(field.get(o).toString());
                result = context.getResources().getDimensionPixelSize(rId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }


    /**
     * 获取UDID
     * 
     * @param context
     * @return String
     */
    public static synchronized String getUdid(Context context) {
        // A stored id that passes isInvalidId is returned at once; the sources below are tried
        // only when it does not.
        String udid = SpHelper.getString(context, "usedcar_pre", "udid");
        if (isInvalidId(udid)) {
            // Without phone-state permission, the value based on the Android ID is returned and
            // kept only under udid_tmp, not udid, so the next call runs the chain again;
            // saveTmpUdid can later promote it.
            if (PermissionUtils.isPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {
                udid = getAndroidIdUdid(context);
                SpHelper.putString(context, "usedcar_pre", "udid_tmp", udid);
                return udid;
            }
            // IMEI
            if (isInvalidId(udid)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    udid = tm.getDeviceId();
                }
                // WLan mac
                if (isInvalidId(udid)) {
                    WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    String mac = null;
                    if (wimanager != null && wimanager.getConnectionInfo() != null) {
                        mac = wimanager.getConnectionInfo().getMacAddress();
                    }

                    // A MAC is used only when it is non-empty and differs from that fixed string.
                    // Its UTF-8 bytes become a name-based UUID, so the same MAC always yields the
                    // same id.
                    if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                        try {
                            byte[] data = mac.getBytes("utf8");
                            UUID uuid = UUID.nameUUIDFromBytes(data);
                            udid = uuid.toString();
                        } catch (UnsupportedEncodingException uee) {
                            uee.printStackTrace();
                        }
                    }
                    // fall back to android id
                    if (isInvalidId(udid)) {
                        udid = getAndroidIdUdid(context);
                    }
                }
                // if got,and save to sharepreference
                if (!isInvalidId(udid)) {
                    SpHelper.putString(context, "usedcar_pre", "udid", udid);
                }
            }
        }
        return udid;
    }

    /**
     * Hashes the secure Android ID into a name-based UUID, so the result is stable for a given ID.
     * If the ID fails isInvalidId, a random UUID is used instead, and it differs on each call.
     */
    private static String getAndroidIdUdid(Context context) {
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isInvalidId(udid)) {
            udid = UUID.randomUUID().toString();
        } else {
            try {
                byte[] data;
                data = udid.getBytes("utf8");
                UUID uuid = UUID.nameUUIDFromBytes(data);
                udid = uuid.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return udid;
    }


    /**
     * 判断是否udid是否已经获取到
     * 
     * @param udid
     * @return boolean
     */
    private static boolean isInvalidId(String udid) {
        // A value is unusable when it is null, empty, shorter than 10 characters, equal to the
        // single literal, or contains any of the listed substrings; for example, abc fails on
        // length.
        return null == udid || "".equals(udid) || udid.length() < 10 || "9774d56d682e549c".equals(udid)
                || udid.contains("0000000000") || udid.contains("Unknown") || udid.contains("004999010640000")
                || udid.contains("868331011551876") || udid.contains("359040051295833")
                || udid.contains("111111111111111") || udid.contains("353627050361057")
                || udid.contains("812345678912345") || udid.contains("352315050191630")
                || udid.contains("864350015422151") || udid.contains("865407010000009")
                || udid.contains("353166053952349") || udid.contains("860407005068909");
    }

    /**
     * 存取临时UDID
     * 
     * @param context
     */
    public static void saveTmpUdid(Context context) {
        if (context != null) {
            // Copies the temporary id that getUdid wrote into the main udid key, but only when it
            // passes isInvalidId.
            String udid = SpHelper.getString(context, "usedcar_pre", "udid_tmp");
            if (!isInvalidId(udid)) {
                SpHelper.putString(context, "usedcar_pre", "udid", udid);
            }
        }
    }


    /**
     * 获取当前可用内存
     *
     * @param context
     * @return
     */
    public static String getAvailMemory(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and Formatter turns it into a readable size string for the
        // context's locale.
        String availableMem = Formatter.formatFileSize(context, mi.availMem);
        return availableMem;
    }

    /**
     * 获取剩余空间
     *
     * getDataAvailable()函数读取的是/data目录可用容量。
     *
     * @param context
     * @return
     */
    public static String getDataAvailable(Context context) {
        String availableMem = "unknown";
        File f = Environment.getDataDirectory();
        if (f != null && context != null) {
            StatFs statFs = new StatFs(f.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();

            // Free bytes on the data partition are the block size times the available blocks; for
            // example, 4096 × 1000 gives 4096000 bytes before formatting.
            availableMem = Formatter.formatFileSize(context, blockSize * availableBlocks);
        }
        return availableMem;
    }

    public static String getTotalMemory(Context context) {
        if (context == null) {
            return "";
        }
        long memSize = 0;
        BufferedReader localBufferedReader = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            // Reads only the first line of /proc/meminfo, splits it on whitespace and takes the
            // second token as a count of kilobytes.
            String line = localBufferedReader.readLine();
            String[] arrayOfString = line.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(line, num + "\t");
            }
            // Multiplying by 1024L makes the product a long, so large values do not overflow int;
            // for example, 2048000 kB becomes 2097152000 bytes.
            memSize = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;

        } catch (IOException e) {

        } finally {
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return Formatter.formatFileSize(context, memSize);
    }

    /**
     * 判断是否存在剩余空间
     * 
     * @return
     */
    public static boolean hasExternalStorageSpace() {
        // More than 1024 KB free counts as having space; an unmounted card reports 0, so the
        // result is false.
        return getExternalStorageAvailableKb() > 1024;
    }

    /**
     * 获取外部存储空间
     * 
     * @return
     */
    public static long getExternalStorageAvailableKb() {
        long availableCount = 0;
        boolean externalSdStateMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (externalSdStateMounted) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // Computed in long and divided by 1024 to give kilobytes; for example, 4096 × 512 /
            // 1024 = 2048 KB.
            availableCount = blockSize * availableBlocks / 1024;
        }
        return availableCount;
    }

    /**
     * 根据包名检验应用是否安装
     *
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(String packageName) {
        // Checks for the package's data folder by path, so the result depends on whether this
        // process can see that path.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 检查智能条（Smart Bar）是否存在
     * 
     * @return
     */
    public static boolean hasSmartBar() {
        try {
            // getMethod either returns a method or throws, so true means that Build declares a
            // public hasSmartBar method; that method is never invoked.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 获取ActionButtonMinHeight
     * @param context
     * @return
     */
    public static int getActionButtonMinHeight(Context context) {
        // Uses the same reflective lookup as getStatusBarHeight but for the
        // mz_action_button_min_height field; when the field is absent, the catch leaves the result
        // at 0.
        int result = 0;
        if (context != null) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("mz_action_button_min_height");
                int rId = Integer.parseInt(field.get(o).toString());
                result = context.getResources().getDimensionPixelSize(rId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
