/*
 * Answers connectivity questions using the Android ConnectivityManager's active network and the
 * TelephonyManager. Each check asks the system for the active network again and counts it only
 * when it is connected. isFastNetwork rates Wi-Fi and the listed 3G and 4G mobile subtypes as fast
 * and everything else as slow, and getNetworkTypeName groups mobile types into 2G, 3G and 4G
 * labels. Every method needs a Context that can supply these system services.
 */
package com.calbedor.ahanalytics.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Can be null when no network is active; the checks below test for that before using it.
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isFastNetwork(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null
                && networkInfo.isConnected() 
                && isFastNetworkType(networkInfo.getType(), networkInfo.getSubtype());
    }

    /**
     * Wi-Fi counts as fast whatever its subtype; mobile is judged by its subtype, and any other
     * type is slow. For example, mobile with LTE gives true, and mobile with EDGE gives false.
     */
    public static boolean isFastNetworkType(int type, int subtype) {
        switch (type) {
        case ConnectivityManager.TYPE_WIFI:
            return true;
        case ConnectivityManager.TYPE_MOBILE:
            switch (subtype) {
            // The older 2G-era subtypes 1xRTT, CDMA, EDGE, GPRS and iDEN are all rated slow.
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; 
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; 
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true; 
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true; 
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false; 
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true; 
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true; 
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true; 
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true; 
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true; 
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true; 
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false; 
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true; 
            // Unknown subtypes and any subtype value not listed here are rated slow.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
            }
        // Every case of the inner switch returns, so mobile never falls through to this case.
        default:
            return false;
        }
    }

    /**
     * Gives "Unknown" when disconnected or when the telephony type is not listed. Connections
     * other than Wi-Fi are labelled from the telephony network type, not from the active network's
     * subtype.
     */
    public static String getNetworkTypeName(Context context) {
        String result = "Unknown";
        // isConnected and isWifi each query the active network separately.
        if (isConnected(context)) {
            if (isWifi(context)) {
                result = "Wifi";
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    result = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    result = "3G";
                    break;
                // LTE is the only type labelled 4G.
                case TelephonyManager.NETWORK_TYPE_LTE:
                    result = "4G";
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns the SIM operator code, or an empty string in place of null.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        
        return simOperator == null ? "" : simOperator;
    }
}
