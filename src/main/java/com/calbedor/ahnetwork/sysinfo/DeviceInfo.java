/*
 * Static accessors for device and app details. Most methods return an android.os.Build field
 * directly. The others query Context services or /proc/meminfo and format byte counts with
 * Formatter into readable sizes. Only the app version name is cached, in a static field.
 */
package com.calbedor.ahnetwork.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    /**
     * Cache for getAppVersion; an empty value means it is not loaded yet, so the lookup is
     * retried.
     */
    private static String appVersion = "";
    private static String spareValue = "";
    private static String extraValue = "";

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getTags() {
        return Build.TAGS;
    }

    /**
     * Returns the fixed value 1 regardless of the device.
     */
    public static int getPlatform() {//为何android就直接返回1？
        return 1;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getId() {
        return Build.ID;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getUser() {
        return Build.USER;
    }

    /**
     * Returns the cached name when non-empty. With a null context or a lookup failure it returns
     * the cache, which is empty until a lookup succeeds. If versionName is null, the cache stays
     * null and the next call queries again.
     */
    public static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        if (null != context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }

    /**
     * Returns free RAM as a formatted size such as "1.50 GB". A null context gives "" rather than
     * "unknown".
     */
    public static String getAvailMemory(Context context) {
        if (context == null)
            return "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    /**
     * Free space on the data partition. Available blocks times block size gives bytes, for example
     * 1000 × 4096 = 4096000 before formatting. A null context or data path gives "unknown".
     */
    public static String getAvailableStorage(Context context) {
        String storage;
        File dataPath = Environment.getDataDirectory();
        if (dataPath == null || context == null) {
            storage = "unknown";
            return storage;
        }

        StatFs statfs = new StatFs(dataPath.getPath());
        long blockSize = statfs.getBlockSize();
        long blocks = statfs.getAvailableBlocks();
        long availByte = blocks * blockSize;
        storage = Formatter.formatFileSize(context,
                availByte);
        return storage;
    }

    /**
     * Parses the first /proc/meminfo line, normally "MemTotal: 3882456 kB". Splitting on
     * whitespace gives token 1, kilobytes, and multiplying by 1024 gives bytes. On IOException,
     * size stays 0 and a formatted zero is returned.
     */
    public static String getTotalMemory(Context context) {//获取android总内存大小
        if (context == null)
            return "";
        BufferedReader localBufferedReader = null;
        long size = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            String line = localBufferedReader.readLine();
            String[] arrayOfString = line.split("\\s+");
            int i = arrayOfString.length;
            for (int j = 0; j < i; j++) {
                // Logs every token, using the whole line as the log tag.
                Log.i(line, arrayOfString[j] + "\t");
            }
            size = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
        } catch (IOException e) {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // The finally block closes the reader on every path, including after a successful
            // parse.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return Formatter.formatFileSize(context, size);
    }
}
