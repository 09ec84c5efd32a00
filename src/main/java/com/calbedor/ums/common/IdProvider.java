/*
 * Gathers device, network and environment facts for an analytics agent and returns them as plain
 * strings. Each static method queries an Android system service, the file system or the shell on
 * demand, and falls back to an empty string, "0", "invalid" or null when a permission is missing
 * or a call fails. TelephonyManager and connectivity queries are gated by hasPhoneStatePermission
 * or SystemInfo.hasPermission. Sample rate, flag, location, battery level and charge status live
 * in static fields instead: their set/update methods write them and their getters echo them as
 * text, so a getter reports its default until the matching update has run.
 */
package com.calbedor.ums.common;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdProvider {

    /**
     * String labels produced by getNetworkType; getWifiSsid compares against the literal "WIFI",
     * which equals NETWORK_WIFI.
     */
    public static final String NETWORK_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_UNCONNECTED = "UNCONNECTED";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_WIFI = "WIFI";

    /**
     * Subtype codes used as extra switch cases in getNetworkType: 16 maps to 2G, 17 to 3G and 18
     * to 4G.
     */
    private static final int GSM_TYPE_CODE = 16;
    private static final int TD_SCDMA_TYPE_CODE = 17;
    private static final int IWLAN_TYPE_CODE = 18;

    /**
     * Sampling fraction, default 1/100, so getSampleRate reports "0.01" until setSampleRate is
     * called.
     */
    private static int sampleNumerator = 1;
    private static int sampleDenominator = 100;
    /**
     * Opaque integer stored by setFlag and echoed by getFlag; starts at 0.
     */
    private static int flag = 0;
    /**
     * Last latitude/longitude pair; updateLocation replaces the whole array rather than its
     * elements, and it stays 0,0 until the first update finds a fix.
     */
    private static double[] latLng = new double[]{0, 0};
    /** 电量百分比与充电状态 (BatteryManager status), kept from the last battery reading. */
    private static String batteryLevel = "";
    private static String chargeStatus = "";

    public static boolean hasPhoneStatePermission(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so this is true only when
        // READ_PHONE_STATE is granted to this package; it gates getOsVersion and the
        // TelephonyManager getters.
        return localPackageManager.checkPermission("android.permission.READ_PHONE_STATE",
                context.getPackageName()) == 0;
    }

    /**
     * If a network connection exists
     *
     * @return true: 网络连接正常; false: network unavailable
     */
    public static boolean isNetworkConnected(Context context) {
        // Without the INTERNET permission this reports false even if a network exists.
        if (SystemInfo.hasPermission(context, "android.permission.INTERNET")) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network, as when nothing is connected, counts as disconnected.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * detect if wifi is connected
     *
     * @param context
     * @return true: connected; false: disconnect
     */
    @SuppressLint("DefaultLocale")
    public static boolean isWifiConnected(Context context) {
        boolean onOrOff = false;
        if (SystemInfo.hasPermission(context, "android.permission.INTERNET")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Wifi is recognised by the active network's type name, compared case-insensitively,
            // rather than by a type constant.
            onOrOff = networkInfo != null && networkInfo.isAvailable()
                    && "WIFI".equalsIgnoreCase(networkInfo.getTypeName());
        }
        return onOrOff;
    }

    /**
     * has wifi connection
     *
     * @param context
     * @return
     */
    public static boolean hasWifiConnection(Context context) {
        // Unlike isWifiConnected, this checks ACCESS_WIFI_STATE and scans every network rather
        // than just the active one, so a connected wifi that is not the default network still
        // returns true.
        if (!SystemInfo.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return false;
        }
        ConnectivityManager connManager = null;
        connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] networks = connManager.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    // Array entries can be null, so each one is checked before its type name is
                    // read.
                    if (networks[i] != null && ("WIFI").equalsIgnoreCase(networks[i].getTypeName())
                            && networks[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取wifi的ssid和bssid.
     * 无permission或者无wifi返回空字符串
     *
     * @return [0] ssid, [1] bssid
     */
    public static String[] getWifiSsidAndBssid(Context context) {
        // Two empty strings, returned unchanged when there is no wifi connection, no WifiManager
        // or no connection info.
        String[] idInfo = new String[]{"", ""};
        // hasWifiConnection also performs the ACCESS_WIFI_STATE check, so WifiManager is queried
        // only when both the permission and a connection are present.
        if (hasWifiConnection(context)) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr == null) {
                return idInfo;
            }
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo == null) {
                return idInfo;
            }
            idInfo[0] = wifiInfo.getSSID();
            idInfo[1] = wifiInfo.getBSSID();
        }
        return idInfo;
    }

    /**
     * Get the network type code
     *
     * @param context context
     * @return wifi: 20; no network: 0 ; WWAN: [0,19] 其它
     */
    public static String getNetworkTypeCode(Context context) {
        // The code is "0" when no network is available or on any exception, and "20" for wifi; for
        // mobile it is the raw TelephonyManager subtype number, e.g. LTE gives "13". Other
        // connection types fall through to "0".
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni == null || !ni.isAvailable()) {
                return "0";
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "20";
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return String.valueOf(ni.getSubtype());
            }
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_PhoneUtil_getNetworkTypeWIFI2G3G", "Exception: " + e.getMessage(), e);
        }
        return "0";
    }

    /**
     * get the Connected Network Type
     *
     * @param context
     * @return 给合网络类型getNetworkTypeCode
     */
    public static String getNetworkType(Context context) {
        String type = NETWORK_UNKNOWN;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        // No available network returns UNCONNECTED at once; UNKNOWN instead means connected but
        // not classified.
        if (ni == null || !ni.isAvailable()) {
            return NETWORK_UNCONNECTED;
        } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NETWORK_WIFI;
        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Buckets each mobile subtype into a generation label, e.g. EDGE gives 2G, HSDPA gives
            // 3G and LTE gives 4G.
            switch (ni.getSubtype()) { /** TelephonyManager */
                case TelephonyManager.NETWORK_TYPE_1xRTT: // = 7;
                    type = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA: // = 4;
                    type = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE: // = 2;
                    type = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // = 5;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // = 6;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS: // = 1;
                    type = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN: // = 11;
                    type = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA: // = 8;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA: // = 10;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA: // = 9;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS: // = 3;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:// =14;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:// =12;
                    type = NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:// =13;
                    type = NETWORK_4G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:// = 15;
                    type = NETWORK_3G;
                    break;
                case GSM_TYPE_CODE:
                    type = NETWORK_2G;
                    break;
                case TD_SCDMA_TYPE_CODE:
                    type = NETWORK_3G;
                    break;
                case IWLAN_TYPE_CODE:
                    type = NETWORK_4G;
                    break;
                default:
                    // For subtypes not listed above, the radio's subtype name decides: "wcdma" in
                    // any case yields 3G, and any name other than the three listed yields UNKNOWN.
                    String subTypeName = ni.getSubtypeName();
                    if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                            || subTypeName.equalsIgnoreCase("WCDMA")
                            || subTypeName.equalsIgnoreCase("CDMA2000")) {
                        type = NETWORK_3G;
                    } else {
                        type = NETWORK_UNKNOWN;
                    }
                    break;
            }
        } else {
            // Connected networks that are neither wifi nor mobile are reported as UNKNOWN.
            type = NETWORK_UNKNOWN;
        }
        return type;
    }

    /**
     * 获取本机mac地址，依次尝试WifiManager、wlan0网卡和shell
     *
     * @param context
     * @return
     */
    public static String getLocalMacAddress(Context context) {
        String macSrc = "";
        String macAddress = "";
        // Tries WifiManager first, then the wlan0 interface, then a shell lookup. A source is
        // accepted only if it is non-null, longer than one character and not the
        // "02:00:00:00:00:00" default that each helper returns on failure; the accepted value is
        // then passed through normalizeMac.
        macSrc = getWifiMacAddress(context);

        if (!"02:00:00:00:00:00".equals(macSrc) && macSrc != null && macSrc.length() > 1) {
            macAddress = normalizeMac(macSrc);
            LogUtil.debug("UMS_PhoneUtil_getLocalMac", "by wifi: " + macAddress);
            return macAddress;
        }

        macSrc = getWlan0MacAddress();
        if (!"02:00:00:00:00:00".equals(macSrc) && macSrc != null && macSrc.length() > 1) {
            macAddress = normalizeMac(macSrc);
            LogUtil.debug("UMS_PhoneUtil_getLocalMac", "by wifi: " + macAddress);
            return macAddress;
        }

        // The shell result is the last resort and is returned whatever it holds: it is normalized
        // if it passes the same filter, otherwise the raw shell output or the default is returned.
        macSrc = getMacFromShell();
        if (!"02:00:00:00:00:00".equals(macSrc) && macSrc != null && macSrc.length() > 1) {
            macSrc = normalizeMac(macSrc);
            LogUtil.debug("UMS_PhoneUtil_getLocalMac", "by wifi: " + macSrc);
        }

        return macSrc;
    }

    /**
     * Reads the MAC from the current wifi connection info. Returns the default if the service or
     * the info is missing or an exception is thrown, but passes through whatever getMacAddress
     * returns, including null.
     */
    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(Context context) {
        // WIFI MAC address
        String macSrc = "02:00:00:00:00:00";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSrc;
    }

    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware address as
     * lowercase two-digit hex pairs joined by colons; negative bytes still format as two digits,
     * e.g. -1 gives "ff". Interfaces with no hardware address are skipped.
     */
    private static String getWlan0MacAddress() {
        String macSrc = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mBit = intf.getHardwareAddress();
                if (mBit != null && mBit.length > 0) {
                    StringBuilder buf = new StringBuilder();
                    for (int idx = 0; idx < mBit.length; idx++)
                        buf.append(String.format("%02x:", mBit[idx]));
                    // Drops the colon appended after the last byte.
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSrc;
    }

    /**
     * Reads the wifi.interface system property for the interface name, then reads that interface's
     * address file under /sys/class/net. Both commands must report result 0 with non-null output,
     * otherwise the default is returned.
     */
    private static String getMacFromShell() {
        String macSrc = "02:00:00:00:00:00";

        ShellUtils.CommandResult prop = ShellUtils.runCommand("getprop wifi.interface", false);
        String wifi;
        if (prop.result == 0 && (wifi = prop.successMsg) != null) {
            String cmd = "cat /sys/class/net/" + wifi + "/address";
            ShellUtils.CommandResult result = ShellUtils.runCommand(cmd, false);
            if (result.result == 0 && result.successMsg != null) {
                macSrc = result.successMsg;
            }
        }
        return macSrc;
    }

    /**
     * 校验 mac
     *
     * @param mac 待检测获取的mac
     * @return mac 合法返回大写的mac, 非法返回invalid
     */
    private static String normalizeMac(String mac) {
        try {
            // Upper-cases first so the pattern only needs A-F. find is used rather than matches,
            // so any string containing six hex pairs separated by colons or dashes passes and is
            // returned whole, e.g. "0a:1b:2c:3d:4e:5f" becomes "0A:1B:2C:3D:4E:5F".
            mac = mac.toUpperCase(Locale.ENGLISH);
            Pattern p = Pattern.compile(
                    "([0-9A-F]{2}[-:]){5}([0-9A-F]{2})"
            );
            Matcher m = p.matcher(mac);
            if (m.find()) {
                return mac;
            } else {
                return "invalid";
            }
        } catch (Exception e) {
            return "invalid";
        }
    }

    /**
     * 获取手机操作系统版本
     *
     * @param context
     * @return
     */
    public static String getOsVersion(Context context) {
        // The release string is returned only when READ_PHONE_STATE is granted; otherwise the
        // result is "0".
        if (hasPhoneStatePermission(context)) {
            String osVersion = Build.VERSION.RELEASE;
            LogUtil.debug("UMS_PhoneUtil_getOsVersion", "OsVerson: " + osVersion);
            return osVersion;
        }
        LogUtil.debug("UMS_PhoneUtil_getOsVersion", "Phone State False");
        return "0";
    }

    /**
     * 获取手机设备编号
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Returns the TelephonyManager device id. A missing permission, a null id or a thrown
        // exception all give an empty string.
        if (hasPhoneStatePermission(context)) {
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmpDeviceId = mTelephonyManager.getDeviceId();
                if (tmpDeviceId != null) {
                    return tmpDeviceId;
                }
            } catch (Exception e) {
                LogUtil.error("UMS_PhoneUtil_getDeviceId", "getDeviceId Exception: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * 获取手机IMSI编码
     *
     * @param context
     * @return
     */
    public static String getSubscriberId(Context context) {
        // Same gate and fallback as getDeviceId but for the subscriber id; the error log reuses
        // getDeviceId's tag and message.
        if (hasPhoneStatePermission(context)) {
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmpDeviceId = mTelephonyManager.getSubscriberId();
                if (tmpDeviceId != null) {
                    return tmpDeviceId;
                }
            } catch (Exception e) {
                LogUtil.error("UMS_PhoneUtil_getDeviceId", "getDeviceId Exception: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Returns the line-1 number under the same permission gate; a null number, which is possible
     * when the SIM does not store one, also yields "".
     */
    public static String getPhoneNumber(Context context) {
        if (hasPhoneStatePermission(context)) {
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmpDeviceId = mTelephonyManager.getLine1Number();
                if (tmpDeviceId != null) {
                    return tmpDeviceId;
                }
            } catch (Exception e) {
                LogUtil.error("UMS_PhoneUtil_getDeviceId", "getDeviceId Exception: " + e.getMessage());
            }
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return androidId;
        }
        // Truncates to at most 32 characters. A null from Settings becomes "", and an exception
        // returns "" before any truncation.
        if (androidId != null && androidId.length() > 32) {
            androidId = androidId.substring(0, 32);
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * Makes the same TelephonyManager.getDeviceId call as getDeviceId, so both methods return
     * identical values.
     */
    public static String getImei(Context context) {
        if (hasPhoneStatePermission(context)) {
            try {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmpDeviceId = mTelephonyManager.getDeviceId();
                if (tmpDeviceId != null) {
                    return tmpDeviceId;
                }
            } catch (Exception e) {
                LogUtil.error("UMS_PhoneUtil_getDeviceId", "getDeviceId Exception: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * 获取手机型号
     *
     * @return String
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it (case-sensitive). For
        // example, manufacturer "acme" with model "X1" gives "Acme X1", while model "acme X1"
        // gives "Acme X1" from the model alone.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 获取屏幕的高和宽
     *
     * @param context
     * @return 800x480
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dMetrics = new DisplayMetrics();
        // Width comes first, e.g. 1080 wide and 1920 high gives "1080x1920".
        windowManager.getDefaultDisplay().getMetrics(dMetrics);
        int screenHeight = dMetrics.heightPixels;
        int screenWidth = dMetrics.widthPixels;
        return screenWidth + "x" + screenHeight;
    }

    /**
     * 判断是否获取root权限
     *
     * @return
     */
    public static boolean isDeviceRooted() {
        boolean retunBool = false;
        try {
            // Rooted means an su file exists in /system/bin or /system/xbin; an exception during
            // the check leaves false.
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                retunBool = false;
            } else {
                retunBool = true;
            }
        } catch (Exception e) {

        }
        return retunBool;
    }

    /**
     * get the current operator of SIM card. MNC+MCC.
     *
     * @param context
     * @return MNC+MCC.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = telMgr.getSimOperator();
        // The operator string is the MCC digits followed by the MNC digits; null becomes "0".
        return null == result ? "0" : result;
    }

    /**
     * 获取蓝牙A2DP连接状态：0–未连接,1–正在连接,2–已经连接,3–正在断开连接
     *
     * @param context
     * @return String
     */
    @SuppressLint("NewApi")
    public static String getBluetoothState(Context context) {
        int state;
        String result = "";
        // A result of 0 is PERMISSION_GRANTED. A missing BLUETOOTH permission, no adapter, or SDK
        // level 14 or below all leave the empty string.
        int mPermission = context.getPackageManager().checkPermission("android.permission.BLUETOOTH", context.getPackageName());
        if (mPermission == 0) {
            BluetoothAdapter mBluetooth = BluetoothAdapter.getDefaultAdapter();
            if (mBluetooth != null) {
                if (Build.VERSION.SDK_INT > 14) {
                    // The A2DP profile state is returned as its number in text, e.g. 2 for
                    // connected.
                    state = mBluetooth.getProfileConnectionState(
                            BluetoothProfile.A2DP);
                    result = String.valueOf(state);
                }
            }
        }
        return result;
    }

    public static String getScreenOrientation(Context mContext) {
        Configuration mConfiguration = mContext.getResources().getConfiguration(); // 获取当前屏幕配置
        int orientation = mConfiguration.orientation; // 获取屏幕方向
        return String.valueOf(orientation); // 1-竖向, 2-横向
    }

    public static String isWiredHeadsetOn(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        String value = audioManager.isWiredHeadsetOn() ? "1" : "0";
        return value; // 获取有线耳机设备状态-0,未连接，1-已连接
    }

    /**
     * No validation is done here; a denominator of 0 or less makes getSampleRate report "-1.00".
     */
    public static void setSampleRate(int numerator, int denominator) {
        sampleNumerator = numerator;
        sampleDenominator = denominator;
    }

    public static String getSampleRate() {
        float sampleRateValue = -1F;
        if (sampleDenominator > 0) {
            // Uses float division and two decimals in the default locale, e.g. 1/100 gives "0.01"
            // and 1/3 gives "0.33"; some locales use a comma as the decimal separator.
            sampleRateValue = sampleNumerator * 1.0F / sampleDenominator;
        }
        return String.format("%.2f", sampleRateValue);
    }

    public static void setFlag(int v) {
        flag = v;
    }

    public static String getFlag() {
        return String.valueOf(flag);
    }

    public static String[] getLatitudeLongitude() {
        // Formats each coordinate with six decimals in the default locale, e.g. the initial pair
        // gives "0.000000" twice.
        return new String[]{String.format("%.6f", latLng[0]), String.format("%.6f", latLng[1])};
    }

    /**
     * 从已启用的定位提供者中取最近一次已知的经纬度
     *
     * @param context
     */
    public static void updateLocation(Context context) {
        // Fills a fresh array so a half-filled pair is never visible through latLng.
        double[] tmpLatLng = new double[]{0, 0};
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            // Takes the first enabled provider that has a last known fix. Disabled providers are
            // only logged, and providers that throw SecurityException or IllegalArgumentException
            // are skipped; if none has a fix, the stored pair is reset to 0,0.
            List<String> providers = lm.getAllProviders();
            if (providers != null && providers.size() > 0) {
                for (String name : providers) {
                    try {
                        boolean isProviderEnable = lm.isProviderEnabled(name);
                        if (isProviderEnable) {
                            Location location = lm.getLastKnownLocation(name);
                            if (location != null) {
                                LogUtil.debug("UMS_PhoneUtil_getLatitudeAndLongitude",
                                        "provider: " + name + " latitude: " + location.getLatitude() + " longitude: " + location.getLongitude());
                                tmpLatLng[0] = location.getLatitude();
                                tmpLatLng[1] = location.getLongitude();
                                break;
                            }
                        } else {
                            LogUtil.debug("UMS_PhoneUtil_getLatitudeAndLongitude", "Provider " + name + " is Disabled");
                        }
                    } catch (SecurityException e) {
                        LogUtil.debug("UMS_PhoneUtil_getLatitudeAndLongitude", name + " SecurityException");
                    } catch (IllegalArgumentException e) {
                        LogUtil.debug("UMS_PhoneUtil_getLatitudeAndLongitude", name + " IllegalArgumentException");
                    }
                }
            }
        }
        latLng = tmpLatLng; // 要么都更新，要么都不更新，否则latitude和longtitude不匹配
    }

    /**
     * 大写某一个字符串
     *
     * @param str 字符串
     */
    private static String capitalize(String str) {
        // Null or empty input returns ""; only the first character changes, e.g. "pixel" becomes
        // "Pixel".
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * 执行命令，返回第一条包含所有关键词的输出行
     */
    private static String runCommand(String cmd, String... keys) {
        // Reads the process output line by line until a line contains every key, or output ends.
        // For example, keys "wlan0" and "HWaddr" return the first line holding both. End of output
        // returns null, an exception returns "", and an empty key list returns the first line.
        String result = "";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            if (keys != null) {
                int length = keys.length;
                boolean find;
                do {
                    result = br.readLine();
                    if (result == null) {
                        break;
                    }
                    find = true;
                    for (int i = 0; i < length; i++) {
                        if (!result.contains(keys[i])) {
                            find = false;
                        }
                    }
                } while (!find);
                LogUtil.debug("PhoneUtil", "call cmd: " + result);
                return result;
            }
        } catch (Exception e) {
            LogUtil.error("PhoneUtil", "call cmd Exception: " + e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * Each dotted part must be 0 to 255; leading zeros such as "010" pass through the optional
     * leading 0/1 digit.
     */
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * Exactly eight groups of one to four hex digits, with no zone suffix.
     */
    private static final Pattern IPV6_FULL_PATTERN = Pattern.compile(
            "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");

    /**
     * A single "::" with optional colon-joined groups on either side, e.g. "fe80::1" or "::". A
     * scoped form such as "fe80::1%wlan0" fails because "%" is not allowed.
     */
    private static final Pattern IPV6_COMPRESSED_PATTERN = Pattern.compile(
            "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");


    /**
     * 获取本地 IP
     *
     * @return 内部格式：ip1,ip2;ip3,ip4
     */
    public static String getLocalIpAddresses() {
        StringBuilder all = new StringBuilder();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                // 没有地址的网卡跳过
                if (addrs == null || addrs.size() == 0)
                    continue;

                StringBuilder builder = new StringBuilder();
                for (InetAddress addr : addrs) {
                    String host = addr.getHostAddress();
                    // exclude loopback address
                    if (addr.isLoopbackAddress() || !isValidIpAddress(host))
                        continue;
                    builder.append(host).append(',');
                }

                // Strips the comma left after the last kept address.
                if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',')
                    builder.deleteCharAt(builder.length() - 1);

                if (builder.length() > 0) {
                    all.append(builder).append(';');
                }
            }
            if (all.length() > 0 && all.charAt(all.length() - 1) == ';') {
                all.deleteCharAt(all.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.errorWithException("UMS_Agent", null, e);
        }
        return all.toString();
    }

    public static boolean isIpv4Address(String input) {
        return IPV4_PATTERN.matcher(input).matches();
    }


    public static boolean isIpv6FullAddress(String input) {
        return IPV6_FULL_PATTERN.matcher(input).matches();
    }


    public static boolean isIpv6CompressedAddress(String input) {
        return IPV6_COMPRESSED_PATTERN.matcher(input).matches();
    }

    /**
     * Check whether the string is an IPV6 address, except for IPV6 link-local address.
     * e.g. fe80::1%lo0
     *
     * @param input input string
     * @return boolean value whether input string is an IPV6 address.
     */
    public static boolean isIpv6Address(String input) {
        // A link-local form carrying a zone index fails both patterns, so it is not treated as
        // IPv6.
        return isIpv6FullAddress(input) || isIpv6CompressedAddress(input);
    }

    public static boolean isValidIpAddress(String input) {
        return isIpv4Address(input) || isIpv6Address(input);
    }

    /**
     * 获取连接wifi名称
     *
     * @param context
     * @return
     */
    public static String getWifiSsid(Context context) {
        // Returns null rather than "" for a null context, a non-wifi network or missing connection
        // info, unlike getWifiSsidAndBssid, which returns empty strings.
        if (context == null) {
            LogUtil.error("UMS_Agent", "context null");
            return null;
        }
        final String networkType = IdProvider.getNetworkType(context);
        // Relies on getNetworkType's label, so an unconnected or mobile network returns null
        // before WifiManager is touched.
        if (!"WIFI".equals(networkType)) {
            LogUtil.error("UMS_Agent", "current network not WIFI");
            return null;
        }
        WifiInfo info = null;
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            info = manager.getConnectionInfo();
        } catch (NullPointerException exception) {
            LogUtil.errorWithException("UMS_Agent", null, exception);
            info = null;
        }
        if (info != null) {
            return info.getSSID();
        } else {
            return null;
        }
    }

    /**
     * Keeps the battery level as a percentage of scale, e.g. level 45 of scale 50 gives "90". A
     * scale of 0 keeps the raw level.
     */
    public static void updateBatteryLevel(int level, int scale) {
        batteryLevel = String.valueOf(scale > 0 ? level * 100 / scale : level);
    }

    public static String getBatteryLevel() {
        return batteryLevel;
    }

    public static void updateChargeStatus(int status) {
        // Stores the raw status integer as text; getChargeStatus returns "" until this has been
        // called.
        chargeStatus = String.valueOf(status);
    }

    public static String getChargeStatus() {
        return chargeStatus;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
