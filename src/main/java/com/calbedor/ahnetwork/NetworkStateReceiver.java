/*
 * Reacts to connectivity broadcasts by asking the NetworkStatusHelper singleton to schedule a
 * fresh IP and DNS analysis whenever at least one network is connected. Below API level 21 it
 * inspects the Wi-Fi and mobile entries directly; from 21 on it walks every network the
 * ConnectivityManager reports.
 */
package com.calbedor.ahnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * 说明：网络变化监听接收类
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final String tag = "NetworkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "网络状态发生变化... API level:" + Build.VERSION.SDK_INT);
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT < 21) {
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Both entries must be non-null, so a device lacking either type schedules
                    // nothing here. Together the three branches fire when Wi-Fi, mobile or both
                    // are connected, and nothing fires when neither is.
                    if (wifiInfo != null && dataInfo != null) {
                        if (wifiInfo.isConnected() && dataInfo.isConnected()) {
                            notifyNetworkChanged();
                        } else if (wifiInfo.isConnected() && (!dataInfo.isConnected())) {
                            notifyNetworkChanged();
                        } else if ((!wifiInfo.isConnected()) && dataInfo.isConnected()) {
                            notifyNetworkChanged();
                        }
                    }
                } else {
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    if (allNetworks != null) {
                        // One call is made per connected network. scheduleAnalyze cancels any
                        // pending run before posting, so several calls from one broadcast collapse
                        // into a single analysis 200 ms after the last.
                        for (int i = 0; i < allNetworks.length; i++) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                            if (networkInfo != null) {
                                boolean connect = networkInfo.isConnected();
                                if (connect) {
                                    notifyNetworkChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void notifyNetworkChanged() {
        NetworkStatusHelper.getInstance().scheduleAnalyze();
    }
}
