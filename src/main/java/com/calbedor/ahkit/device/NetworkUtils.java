/*
 * Reports the device's connectivity through ConnectivityManager: whether a network is up, which
 * kind it is as a NETWORK_* code, and the device's IP address and DNS servers. getIpAddress
 * chooses its source from getNetworkType, reading the Wi-Fi connection info on Wi-Fi and scanning
 * the network interfaces otherwise. The DNS servers come from system properties read by
 * reflection.
 */
package com.calbedor.ahkit.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {

    /**
     * These are the codes returned by getNetworkType. NETWORK_UNKNOWN covers both the case of no
     * usable network and an unrecognised type.
     */
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_UNKNOWN = 10;

    /**
     * Returns false for a null Context, for no active network, or for a network that reports
     * itself unavailable.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = null;
        if (context != null)
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        }
        return ((info != null) && info.isAvailable());
    }

    /**
     * Every value that getNetworkType can return is handled: Wi-Fi uses the Wi-Fi manager, while
     * mobile and unknown, including no network at all, scan the interfaces. The Wi-Fi path can
     * yield null and the interface path an empty string.
     */
    public static String getIpAddress(Context context) {
        String ipAddress = null;
        int netType = getNetworkType(context);
        switch (netType) {
            case NetworkUtils.NETWORK_WIFI:
                ipAddress = getWifiIpAddress(context);
                break;
            case NetworkUtils.NETWORK_2G:
            case NetworkUtils.NETWORK_3G:
            case NetworkUtils.NETWORK_4G:
            case NetworkUtils.NETWORK_UNKNOWN:
                ipAddress = getLocalIpAddress();
                break;
            default:
                break;
        }

        return ipAddress;
    }

    /**
     * Walks every address of every interface and keeps the last one that is neither loopback nor
     * link-local, which may be an IPv6 address. Returns an empty string when no address qualifies
     * or when enumeration throws.
     */
    public static String getLocalIpAddress() {
        String hostIp = "";
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis
                        .nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (!ia.isLoopbackAddress() && !ia.isLinkLocalAddress()) {
                        hostIp = ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        } catch (Exception e) {
        }
        return hostIp;
    }

    /**
     * Reads the int lowest byte first, so 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF after
     * the signed shift keeps each part between 0 and 255, even when the top bit is set.
     */
    public static String intToIpString(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
                + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * Turns Wi-Fi on first if it is off, then formats the connection's IP. Any exception while
     * reading leaves the result null.
     */
    public static String getWifiIpAddress(Context context){
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        String ip = null;
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            int i = info.getIpAddress();
            ip = intToIpString(i);
        } catch (Exception e) {

        }
        return ip;
    }

    /**
     * Returns the non-empty values of net.dns1 to net.dns4 in that order without duplicates, which
     * may be an empty list. Returns null only when the class or its get method cannot be found.
     */
    public static List<String> getDnsServers() {
        // SystemProperties is a hidden API, so it is reached via reflection
        Class<?> SystemProperties = null;
        try {
            SystemProperties = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (null != SystemProperties) {
            Method get = null;
            try {
                get = SystemProperties.getMethod("get", new Class<?>[]{String.class});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (null != get) {
                List<String> servers = new ArrayList<String>();
                String[] property_key = {
                        "net.dns1", "net.dns2", "net.dns3", "net.dns4"
                };
                for (String k : property_key) {
                    String ip = null;
                    try {
                        // get is static, so the receiver is null. A failed call leaves ip null,
                        // and that key is skipped.
                        ip = (String) get.invoke(null, k);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                    // Keeps first-seen order, so if net.dns2 repeats net.dns1 the address is added
                    // only once.
                    if (null != ip && !"".equals(ip) && !servers.contains(ip)) {
                        servers.add(ip);
                    }
                }
                return servers;
            }
        }

        return null;
    }

    /**
     * Mobile connections are mapped by subtype: GPRS, CDMA, EDGE, 1xRTT and iDEN go to 2G; UMTS,
     * the EVDO and HSPA families and eHRPD go to 3G; LTE goes to 4G; anything else is unknown.
     * Wi-Fi maps to NETWORK_WIFI, and every other type is unknown.
     */
    public static int getNetworkType(Context context)
    {
        int netType = NetworkUtils.NETWORK_UNKNOWN;
        try
        {
            // A null Context or any other exception here is caught below and yields
            // NETWORK_UNKNOWN.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo == null) || !networkInfo.isAvailable())
                netType = NetworkUtils.NETWORK_UNKNOWN;
            else
            {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE)
                {
                    int state = networkInfo.getSubtype();
                    switch (state)
                    {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = NetworkUtils.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            netType = NetworkUtils.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = NetworkUtils.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netType = NetworkUtils.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = NetworkUtils.NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            netType = NetworkUtils.NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NetworkUtils.NETWORK_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            netType = NetworkUtils.NETWORK_UNKNOWN;
                            break;
                        default:
                            netType = NetworkUtils.NETWORK_UNKNOWN;
                            break;
                    }
                }
                else if (nType == ConnectivityManager.TYPE_WIFI)
                    netType = NetworkUtils.NETWORK_WIFI;
                else
                    netType = NetworkUtils.NETWORK_UNKNOWN;
            }
        }
        catch (Exception ex)
        {
            netType = NetworkUtils.NETWORK_UNKNOWN;
            ex.printStackTrace();
        }

        return netType;
    }

}
