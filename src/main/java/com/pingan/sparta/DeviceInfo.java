/*
 * Reads hardware, storage, locale, network, sensor and identity attributes of the device through
 * separate getters, returning empty strings, zero counts or defaults when a source is missing. The
 * constructor records the context and app data directory that the getters rely on, sets the
 * device-ID file path, and registers a light-sensor listener whose first event moves state from 0
 * to 1. Callers construct an instance before using the getters and call unregisterSensorListener
 * when done. The context and path fields are static, so the newest instance's context is the one
 * every instance uses.
 */
package com.pingan.sparta;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    private static final String DEVICE_ID_FILE_NAME = "SpartaDeviceID";
    /**
     * Static, so each constructor call replaces it for every instance, and getters such as
     * getScreenResolution use whichever context was set last.
     */
    private static Context context;
    /**
     * Resolved once when the class loads, so the Music, DCIM and Download paths below stay fixed
     * for the life of the process.
     */
    private static String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String musicDir = externalStorageRoot + "/Music/";
    private static String dcimDir = externalStorageRoot + "/DCIM/100ANDRO/";
    private static String cameraDir = externalStorageRoot + "/DCIM/Camera/";
    private static String downloadDir = externalStorageRoot + "/Download/";
    /**
     * Starts as the bare file name and becomes an absolute path inside the app data directory only
     * if the constructor succeeds in reading dataDir.
     */
    private static String deviceIdFilePath = DEVICE_ID_FILE_NAME;
    private String dataDir = "";
    /**
     * Each flag is a distinct single bit, from 1 for the first sensor type up to 1 << 20 for the
     * twenty-first; getMissingSensorMask uses them to clear bits.
     */
    private int flagNoSensor1 = 1;
    private int flagNoSensor2 = 2;
    private int flagNoSensor3 = 4;
    private int flagNoSensor4 = 8;
    private int flagNoSensor5 = 16;
    private int flagNoSensor6 = 32;
    private int flagNoSensor7 = 64;
    private int flagNoSensor8 = 128;
    private int flagNoSensor9 = 256;
    private int flagNoSensor10 = 512;
    private int flagNoSensor11 = 1024;
    private int flagNoSensor12 = 2048;
    private int flagNoSensor13 = 4096;
    private int flagNoSensor14 = 8192;
    private int flagNoSensor15 = 16384;
    private int flagNoSensor16 = 32768;
    private int flagNoSensor17 = 65536;
    private int flagNoSensor18 = 131072;
    private int flagNoSensor19 = 262144;
    private int flagNoSensor20 = 524288;
    private int flagNoSensor21 = 1048576;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    private SensorListener sensorListener;
    /**
     * 0 after construction, 2 when no light sensor exists or sensor setup throws, and 1 once the
     * listener receives any light reading.
     */
    private int state;

    public DeviceInfo(Context context) {
        DeviceInfo.context = context;
        setState(0);
        try {
            dataDir = DeviceInfo.context.getApplicationInfo().dataDir;
            // Joins the data directory and file name with the platform separator, for example
            // dataDir + "/SpartaDeviceID" on Android.
            DeviceInfo.deviceIdFilePath = dataDir + System.getProperty("file.separator") + DEVICE_ID_FILE_NAME;
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // A missing light sensor sets state 2, yet registration is still attempted; any
            // exception in this block also leaves state 2.
            if (lightSensor == null) {
                setState(2);
            }
            // The listener is an inner class, so its events write this instance's state.
            sensorListener = new SensorListener();
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (final Exception e) {
            setState(2);
        }
    }

    /** All 21 bits start set; each bit is cleared when its sensor type is absent. */
    public int getMissingSensorMask() {
        // Starts at 0x1FFFFF, the low 21 bits set; because every flag is a different single bit
        // that starts set, each XOR clears exactly one bit. Example: a device lacking only the
        // gyroscope (32) and heart-rate sensor (128) yields 2097151 - 32 - 128 = 2096991.
        int flag = 0x200000 - 1;
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            flag ^= flagNoSensor1;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) == null) {
            flag ^= flagNoSensor2;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) == null) {
            flag ^= flagNoSensor3;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) == null) {
            flag ^= flagNoSensor4;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
            flag ^= flagNoSensor5;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
            flag ^= flagNoSensor6;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED) == null) {
            flag ^= flagNoSensor7;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE) == null) {
            flag ^= flagNoSensor8;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            flag ^= flagNoSensor9;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null) {
            flag ^= flagNoSensor10;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            flag ^= flagNoSensor11;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) == null) {
            flag ^= flagNoSensor12;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
            flag ^= flagNoSensor13;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
            flag ^= flagNoSensor14;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null) {
            flag ^= flagNoSensor15;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY) == null) {
            flag ^= flagNoSensor16;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
            flag ^= flagNoSensor17;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION) == null) {
            flag ^= flagNoSensor18;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
            flag ^= flagNoSensor19;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) == null) {
            flag ^= flagNoSensor20;
        }
        if (sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE) == null) {
            flag ^= flagNoSensor21;
        }
        return flag;
    }

    private static String readFileToString(final String fname) {
        // Reads in 1024-character chunks and concatenates them; the result keeps any trailing
        // newline, which callers trim.
        String ret = "";
        try {
            final FileReader fr = new FileReader(fname);
            try {
                final char[] buf = new char[1024];
                final BufferedReader br = new BufferedReader(fr, 1024);
                while (true) {
                    final int bytesToread = br.read(buf, 0, 1024);
                    if (-1 == bytesToread) {
                        break;
                    }
                    ret += new String(buf, 0, bytesToread);
                }
                br.close();
                fr.close();
            } catch (final IOException e) {
                // return what was read so far
            }
        } catch (final FileNotFoundException e) {
            // missing file yields an empty string
        }
        return ret;
    }

    public String[] getCpuInfo() {
        String max_freq = null;
        // All five slots start as empty strings so unfound values read as "" rather than null.
        final String[] ret = new String[5];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = "";
        }
        final List<String> strs = new ArrayList<>();
        boolean status = false;
        try {
            final FileReader fr = new FileReader("/proc/cpuinfo");
            final BufferedReader br = new BufferedReader(fr, 1024);
            try {
                while (true) {
                    final String s = br.readLine();
                    if (s == null) {
                        break;
                    }
                    strs.add(s);
                }
                // Set only after the whole file was read, so a failed read leaves the first three
                // slots empty.
                status = true;
            } catch (final IOException e) {
                // read failed: cpuinfo fields stay empty
            } finally {
                try {
                    br.close();
                    fr.close();
                } catch (final IOException e) {
                    // ignored
                }
            }
        } catch (final FileNotFoundException e) {
            // no /proc/cpuinfo: fields stay empty
        }
        final String[] matchPatt = {
                        "Processor\\s*:\\s*(.*)",
                        "Hardware\\s*:\\s*(.*)",
                        "Serial\\s*:\\s*(.*)"
        };
        if (status) {
            final int size = strs.size();
            // Pattern i fills slot i; every line is tested and each match overwrites the previous
            // one, so when several lines match, the last one wins.
            for (int i = 0; i < matchPatt.length; i++) {
                final Pattern p = Pattern.compile(matchPatt[i]);
                for (int j = 0; j < size; j++) {
                    final Matcher m = p.matcher(strs.get(j));
                    if (m.find()) {
                        ret[i] = m.toMatchResult().group(1).trim();
                    }
                }
            }
        }

        final String processors = readFileToString("/sys/devices/system/cpu/kernel_max");
        int nm_processors = 0;
        if (!TextUtils.isEmpty(processors)) {
            // One is added to the value in kernel_max: a file containing "7" gives "8", an empty
            // or missing file gives "1", and non-numeric content throws NumberFormatException out
            // of this method.
            nm_processors = Integer.parseInt(processors.trim());
        }
        nm_processors += 1;
        ret[3] = Integer.toString(nm_processors);

        max_freq = readFileToString("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // Stays an empty string when the frequency file is missing.
        ret[4] = max_freq.trim();
        return ret;
    }

    public String getScreenResolution() {
        String ret = "";
        final DisplayMetrics ds = context.getResources().getDisplayMetrics();
        if (ds != null) {
            final int screenWidth = ds.widthPixels;
            final int screenHeight = ds.heightPixels;
            // The shorter side comes first in either orientation, e.g. a 1080x1920 display at 480
            // dpi gives "1080*1920*480" in portrait and landscape alike.
            ret = Math.min(screenWidth, screenHeight) + "*" + Math.max(screenWidth, screenHeight) + "*" + ds.densityDpi;
        }
        return ret;
    }

    /** Returns internal total, internal free, external total, external free, in KiB. */
    public int[] getStorageSizes() {
        final int[] ret = new int[4];
        StatFs sf = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Block count times 512-byte sectors per block, then halved to KiB: 1,000,000 blocks of
        // 4096 bytes give 8,000,000 sectors and 4,000,000 KiB.
        int size = sf.getBlockCount() * (sf.getBlockSize() / 512);
        ret[0] = size / 2;
        int available = sf.getAvailableBlocks();
        size = available * (sf.getBlockSize() / 512);
        ret[1] = size / 2;

        // Same computation for the external storage root.
        sf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        size = sf.getBlockCount() * (sf.getBlockSize() / 512);
        ret[2] = size / 2;
        available = sf.getAvailableBlocks();
        size = available * (sf.getBlockSize() / 512);
        ret[3] = size / 2;

        return ret;
    }

    public int getTimeZoneOffsetHours() {
        final TimeZone defaultTimeZone = TimeZone.getDefault();
        final int offset = defaultTimeZone.getRawOffset();
        // Uses the raw offset, so daylight saving is ignored, and integer division truncates
        // toward zero: UTC+5:30 is 19,800,000 ms and gives 5.
        return offset / (3600 * 1000);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getSimOperator() {
        final TelephonyManager tm = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    public String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getConfigurationString() {
        return context.getResources().getConfiguration().toString();
    }

    public String getGatewayIp() {
        String ip = "";

        try {
            final WifiManager wifiManager = (WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE);
            final DhcpInfo info = wifiManager.getDhcpInfo();
            // DhcpInfo holds the gateway as an int, which formatIpAddress renders as a dotted IPv4
            // string; any exception leaves ip empty.
            ip = Formatter.formatIpAddress(info.gateway);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public String getHostname() {
        String ans = "unknown";

        try {
            // Build's private static getString reads a system property by name and is reached
            // through reflection; if the lookup or call fails, "unknown" is returned.
            final Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            final Object obj = getString.invoke(null, "net.hostname");
            ans = obj.toString();
        } catch (final Exception e) {
            // keep the default value
        }

        return ans;
    }

    public int getSensorCount() {
        final SensorManager sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);
        // Counts every listed sensor, using a fresh SensorManager rather than the field set in the
        // constructor.
        return sensorManager.getSensorList(Sensor.TYPE_ALL).size();
    }

    public String getProxyAddress() {
        if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
            return "";
        }
        // Formats as host:port; without a host the result is empty, and the report then omits the
        // key.
        return Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
    }

    private static int countFiles(String path, boolean dirOnly) {
        int count = 0;

        try {
            final File f = new File(path);
            // listFiles returns null when the path is missing or not a directory; the resulting
            // exception is caught and the count becomes 0.
            final File[] files = f.listFiles();

            // With dirOnly only subdirectories count; otherwise every entry is counted, files and
            // folders alike, without recursion.
            if (dirOnly) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        count++;
                    }
                }
            } else {
                count = files.length;
            }
        } catch (final Exception e) {
            count = 0;
        }
        return count;
    }

    public int countExternalDirectories() {
        return countFiles(externalStorageRoot, true);
    }

    public int countMusicFiles() {
        return countFiles(musicDir, false);
    }

    public int countCameraFiles() {
        // Sums two camera folders; a missing one contributes 0.
        return countFiles(dcimDir, false) + countFiles(cameraDir, false);
    }

    public int countDownloadFiles() {
        return countFiles(downloadDir, false);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private static boolean writeNewDeviceId() {
        boolean ret = false;

        try {
            // Writes a fresh random UUID as the device ID; the boolean from FileUtil, or false on
            // exception, tells getDeviceId whether to read it back.
            ret = com.pingan.sparta.FileUtil.writeToFile(UUID.randomUUID().toString(), deviceIdFilePath);
        } catch (final Exception e) {
            // write failed
        }
        return ret;
    }

    public String getDeviceId() {
        String ret;

        ret = com.pingan.sparta.FileUtil.readFromFile(deviceIdFilePath);
        // A new ID is generated only when the file is absent or empty, so later calls return the
        // same value while the file stays; if writing fails, an empty string is returned.
        if (!com.pingan.sparta.FileUtil.fileExists(deviceIdFilePath) || ret.equals("")) {
            if (writeNewDeviceId()) {
                ret = com.pingan.sparta.FileUtil.readFromFile(deviceIdFilePath);
            } else {
                ret = "";
            }
        }
        return ret;
    }

    public String getDataDir() {
        return dataDir;
    }

    public void unregisterSensorListener() {
        try {
            // Undoes the constructor's registration; an exception, such as when the manager was
            // never set, is printed and ignored.
            sensorManager.unregisterListener(sensorListener, lightSensor);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class bound to the DeviceInfo that created it; accuracy changes are ignored and any
     * reading sets state to 1.
     */
    public class SensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            setState(1);
        }

    }
}
