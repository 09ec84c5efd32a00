/*
 * Fills the shared RefTrackingState.sessionMap with device, app and network attributes under
 * UmsConfig keys, and updates battery, charge and location state in IdProvider. isReady is always
 * true and executeCache does nothing, so when AgentTask.enabled is false a run changes nothing.
 */
package com.calbedor.ums.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.IdProvider;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.SystemInfo;
import com.calbedor.ums.common.UmsConfig;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 刷新基础内存信息
 *
 */
public class BaseInfoTask extends AgentTask {

	public BaseInfoTask(Context context) {
		super(context);
	}

	@Override
	protected boolean isReady() {
		return true;
	}

	@Override
	protected void execute() {
		
		LogUtil.debug("UMS_Agent", "get baseInfo cache");
		
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_3, CommonUtil.resolveDeviceId(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_C, "android");
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_D, IdProvider.getOsVersion(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_E, Locale.getDefault().getLanguage());
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_A, IdProvider.getScreenResolution(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_B, IdProvider.getDeviceModel());
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_H, IdProvider.isDeviceRooted() ? "1" : "0");

		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_Y, CommonUtil.readAndroidId(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_Z, CommonUtil.getCachedDeviceTag(context));
		// getLatitudeLongitude is called once per element; index 0 goes under B1 and index 1 under
		// C1. Both are read here, before updateLocation runs further down.
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_B1, IdProvider.getLatitudeLongitude()[0]);
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_C1, IdProvider.getLatitudeLongitude()[1]);
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_D1, IdProvider.getSimOperator(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_E1, TimeZone.getDefault().getDisplayName());
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_1, CommonUtil.getAppKey(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_5, SystemInfo.getVersionName(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_2, CommonUtil.getChannelId(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_N, "4.11.10");

		// 电量
		Intent batteryInfo = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// level and scale default to 0 and status to -1 when the intent lacks them.
		IdProvider.updateBatteryLevel(batteryInfo.getIntExtra("level", 0), batteryInfo.getIntExtra("scale", 0));
		// 充电状态
		IdProvider.updateChargeStatus(batteryInfo.getIntExtra("status", -1));
		IdProvider.updateLocation(context.getApplicationContext());
		
		// These three network entries are the same ones that RefreshBaseInfoTask rewrites.
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_F1, IdProvider.getNetworkType(context));
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_H1, IdProvider.getWifiSsid(context));
		// Only index 1 of the returned array is kept.
		RefTrackingState.sessionMap.put(UmsConfig.MUTABLE_KEY_I1, IdProvider.getWifiSsidAndBssid(context)[1]);

	}

	@Override
	public void executeCache() {
		
	}

}
