/*
 * Captures device and network details once, at construction: network type, SIM operator, latitude
 * and longitude from the LocationHelper singleton, the device id as a string, and the local IP
 * address. The other public fields stay null, and sourceType stays -1, until a caller fills them;
 * the snapshot never refreshes itself.
 */
package com.calbedor.ahnetwork;

import android.content.Context;

import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.sysinfo.NetworkUtil;

public class NetworkSnapshot {
	
    public int sourceType= -1;
    public String userId;
    public String os;
    public String osVersion;
    public String manufacturer;
    public String model;
    public String appVersion;
    public String sdkVersion;
    public String channel;
    public String screenSize;
    public String locale;
    public String netType;
    public String operator;
    public String latitude;
    public String longitude;
    public String deviceId;
    public String ipAddress;

    public NetworkSnapshot(Context context) {
    	netType=NetworkUtil.getNetworkType(context);
    	operator=NetworkUtil.getSimOperator(context);
    	latitude=LocationHelper.getInstance().getLatitude();
    	longitude=LocationHelper.getInstance().getLongitude();
    	deviceId=String.valueOf(UserInfo.getDeviceId(context));
    	ipAddress=NetworkUtils.getLocalIpAddress();
    }

}
