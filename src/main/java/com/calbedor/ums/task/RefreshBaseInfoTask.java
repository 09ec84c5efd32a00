/*
 * Refreshes the changing part of the shared device info: battery level, charge status, location,
 * and the network and Wi-Fi entries in RefTrackingState.sessionMap. It repeats the tail of
 * BaseInfoTask without touching any other entries, and executeCache does nothing.
 */
package com.calbedor.ums.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.UmsConfig;

/**
 * 刷新基础内存信息
 *
 */
public class RefreshBaseInfoTask extends AgentTask {

	public RefreshBaseInfoTask(Context context) {
		super(context);
	}

	@Override
	protected boolean isReady() {
		return true;
	}

	@Override
	protected void execute() {
		
		LogUtil.debug("UMS_Agent", "RefreshBaseInfoTask refresh baseInfo");
		
		// 电量
		Intent batteryInfo = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		IdProvider.updateBatteryLevel(batteryInfo.getIntExtra("level", 0), batteryInfo.getIntExtra("scale", 0));
		// 充电状态
		IdProvider.updateChargeStatus(batteryInfo.getIntExtra("status", -1));
		IdProvider.updateLocation(context.getApplicationContext());
		
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_F1, IdProvider.getNetworkType(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_H1, IdProvider.getWifiSsid(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_I1, IdProvider.getWifiSsidAndBssid(context)[1]);
		
	}

	@Override
	public void executeCache() {
		
	}

}
