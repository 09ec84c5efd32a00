/*
 * Forwards connectivity broadcasts from one shared receiver instance to a single listener.
 * register stores the listener, logs a snapshot of network type, IPv4 address and, on WIFI, the
 * SSID, then re-registers the receiver on the application context. unregister clears the listener
 * and removes the receiver. onReceive calls the listener only while IdProvider reports a
 * connection.
 */
package com.calbedor.ums.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Description: dispatch when network state changed
 */
public class NetworkMonitor extends BroadcastReceiver {

    /**
     * The private constructor leaves this as the only instance created here, so register and
     * unregister act on the same receiver object.
     */
    private static NetworkMonitor instance = new NetworkMonitor();
    /**
     * Static, so a later register replaces the earlier listener and only one is notified.
     */
    private static NetworkChangeListener listener;
    /**
     * Set by register only; onReceive does not refresh these values.
     */
    private static String networkType;
    private static String ipAddress;
    private static String wifiSsid;

    private final static String TAG = "UMS_Agent_NetworkMonitor";

    private NetworkMonitor() {

    }

    public interface NetworkChangeListener{
        void onNetworkChanged();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtil.debug(TAG, "network changed");
            //network type
            LogUtil.debug(TAG, "network type:" + IdProvider.getNetworkType(context));
            if(!IdProvider.isNetworkConnected(context)){
                LogUtil.error(TAG, "network not available");
                return;
            }
            if(null!=listener) {
                LogUtil.debug(TAG, "notify");
                listener.onNetworkChanged();
            }
        }
    }

    public static void register(Context context, NetworkChangeListener networkChangeListener){
        LogUtil.debug(TAG, "register");
        if(null==context) {
            LogUtil.error(TAG, "context null");
            return;
        }
        listener = networkChangeListener;

        //network type
        networkType = IdProvider.getNetworkType(context);
        LogUtil.debug(TAG, "network type:" + networkType);
        //ipv4 address
        ipAddress = IdProvider.getLocalIpAddresses();
        LogUtil.debug(TAG, "IPv4 address:" + ipAddress);

        //wifi ssid
        if("WIFI".equals(networkType)){
            wifiSsid = IdProvider.getWifiSsid(context);
            LogUtil.debug(TAG, "WIFI SSID:"+wifiSsid);
        }

        //unregister first
        try {
            // Unregistering first stops repeated register calls from adding the receiver twice;
            // the exception raised when it was not yet registered is expected and ignored.
            context.getApplicationContext().unregisterReceiver(instance);
        } catch (Exception e) {
        }
        //register broadcast-receiver
        try {
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            LogUtil.errorWithException(TAG, null, e);
        }
    }

    public static void unregister(Context context){
        LogUtil.debug(TAG, "unregister");
        if(null==context) {
            LogUtil.error(TAG, "context null");
            return;
        }
        listener = null;
        //unregister
        try {
            context.getApplicationContext().unregisterReceiver(instance);
        } catch (Exception e) {
            LogUtil.errorWithException(TAG, null, e);
        }
    }

}
