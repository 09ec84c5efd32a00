/*
 * Classifies the device's connectivity from ConnectivityManager and TelephonyManager.
 * getActiveNetworkInfo underlies every boolean check, and each check queries the system service
 * again rather than caching. isFastNetwork and getNetworkType keep two parallel tables of
 * telephony subtypes, one giving a fast/slow verdict and one a 2G/3G/4G label, so a new subtype
 * must be added to both. getNetworkType and getSimOperator supply the net and carrier fields that
 * NetWorkStatistics puts into each report.
 */
package com.calbedor.ahnetwork.sysinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * The context must be non-null or getSystemService throws NullPointerException. Returns null
     * when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network;
    }

    /**
     * A null NetworkInfo means no active network and gives false.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Requires both a live connection and the Wi-Fi transport type; a connecting or disconnected
     * Wi-Fi network gives false.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Same check as isWifi but for the cellular transport type.
     */
    public static boolean isMobile(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Uses the active network's own type and subtype, unlike getNetworkType, which asks
     * TelephonyManager.
     */
    public static boolean isConnectedToFastNetwork(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() &&
                isFastNetwork(networkInfo.getType(), networkInfo.getSubtype());
    }

    /**
     * Wi-Fi is always fast. Mobile is fast only for the 3G and 4G subtypes below, and every other
     * transport type is false. For example, TYPE_MOBILE with NETWORK_TYPE_EDGE only breaks, so
     * isFast stays false.
     */
    public static boolean isFastNetwork(int type, int subType) {
        boolean isFast = false;

        if (type == ConnectivityManager.TYPE_WIFI) {
            isFast = true;
        }
        // 判断移动网络
        else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Cases that only break leave isFast false; the 2G subtypes are listed explicitly for
            // symmetry with getNetworkType.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    //3G
                    isFast = true;
                    break;
                // EVDO revision 0 counts as fast, like the other EVDO revisions.
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    //3G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    //4G
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    //3G
                    isFast = true;
                    break;
                // Unknown subtypes and any subtype not listed, including newer ones, are treated
                // as slow.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    break;
                default:
                    break;
            }
        }
        return isFast;
    }

    /**
     * Returns "unknown" for a null context, "connect_off" when no connection, "Wifi" on Wi-Fi, and
     * otherwise a 2G/3G/4G label. Any non-Wi-Fi connection, even a non-cellular one, reaches the
     * telephony branch.
     */
    public static String getNetworkType(Context context) {
        String res;

        // 判断移动3g和2g
        if (null == context) {
            res = "unknown";
        } else if (NetworkUtil.isConnected(context)) {
            // isConnected and isWifi each fetch the active network separately, so state can change
            // between the two calls.
            if (NetworkUtil.isWifi(context)) {
                res = "Wifi";
            } else {
                // Reads the cellular radio type from TelephonyManager rather than the active
                // network's subtype.
                int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        res = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        res = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        res = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        res = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        //3G
                        res = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        res = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        //4G
                        res = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        //3G
                        res = "3G";
                        break;
                    // NETWORK_TYPE_UNKNOWN is not listed, so it lands here as "unknown_" followed
                    // by its raw code. Any unlisted code, such as 99, gives "unknown_99".
                    default:
                        res = "unknown_" + type;
                        break;
                }
            }
        } else {
            // Any state where isConnected is false, including a network still connecting.
            res = "connect_off";
        }
        return res;
    }

    /**
     * Unlike getNetworkType, a null context is not checked and throws NullPointerException. A null
     * operator string becomes "".
     */
    public static String getSimOperator(Context context) {
        String SimOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return SimOperator == null ? "" : SimOperator;
    }


}
