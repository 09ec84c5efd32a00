/*
 * Records either a click ("clicklog") or an impression ("showlog"), then posts it through
 * EventController or saves it to cache, depending on AgentTask.enabled. Both constructors take a
 * timestamp and the current page-view ids from RefTrackingState.pvInfo when the task is created,
 * not when it runs. Only the click constructor registers the click in RefTrackingState and in the
 * bounded list of recent clicks. Both run methods build the same ClickInfo from the stored fields.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.MapUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.ClickInfo;

import java.util.HashMap;

/**
 * 点击事件上报任务类
 *
 */
public class ClickTask extends AgentTask {

	private final String pageId;
	private final String sessionId;
	private final String eventKey;
	private final String jsonData;
	private final HashMap<String, String> extraParams = new HashMap<String, String>();
	/**
	 * Holds the timestamp taken at construction; isReady requires it to be non-empty.
	 */
	private final String deviceToken;
	/**
	 * These three hold the current page view's event, content and mess ids from pvInfo at
	 * construction; each is null if pvInfo lacks it.
	 */
	private final String appVersion;
	private final String channel;
	private final String sdkVersion;
	/**
	 * Supplied by the caller for clicks and fixed to "app" for impressions.
	 */
	private final String logType;
	private final String startTime;
	private final String endTime;
	private final String logTypeName;

	/**
	 * 常规点击事件
	 * @param context
	 * @param pvKey
	 * @param pageKey
	 * @param keyValues
	 * @param extraParams
	 * @param logType
	 */
	public ClickTask(Context context, String pvKey, String pageKey, HashMap<String, String> keyValues, HashMap<String, String> extraParams, String logType) {
		super(context);
		
		// The key-value map is serialized once, and the same string is used for both the click
		// reference and the record.
		String joinStr = MapUtil.toJsonString(keyValues);
		String clickSessionId = CommonUtil.generateUuid();
		// The click reference is stored under pvKey with its own UUID as soon as the task is
		// constructed, before it runs.
		RefTrackingState.setRefClickInfo(pvKey, joinStr, clickSessionId);

		this.sessionId = clickSessionId;
		
		this.pageId = pvKey;
		this.eventKey = pageKey;
		this.jsonData = joinStr;
		if (extraParams != null) {
			this.extraParams.putAll(extraParams);
		}
		deviceToken = TimeUtils.getTimestamp();
		
		appVersion = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_EVENT_ID_KEY);
		channel = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_CONTENT_ID_KEY);
		sdkVersion = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_MESS_ID_KEY);
		this.logType = logType;
		startTime = "";
		endTime = "";
		logTypeName = "clicklog";
		
		// 记录最近点击的key，超出上限时移除最早的一条
		if (!RefTrackingState.refClicksList.contains(pvKey)) {
			if (RefTrackingState.refClicksList.size() >= RefTrackingState.MAX_REF_CLICKS) {
				RefTrackingState.refClicksList.remove(0);
				RefTrackingState.refClicksList.add(pvKey);
			} else {
				RefTrackingState.refClicksList.add(pvKey);
			}
		}
		
	}
	
	/**
	 * Impression variant: it registers no click reference and leaves the recent-clicks list
	 * untouched, and it keeps the given start and end times.
	 */
	public ClickTask(Context context, String pvKey, String pageKey, HashMap<String, String> keyValues, HashMap<String, String> extraParams, String startTime, String endTime) {
		super(context);

		String sessionId = CommonUtil.generateUuid();
		this.sessionId = sessionId;
		
		
		String jsonData = MapUtil.toJsonString(keyValues);
		
		this.pageId = pvKey;
		this.eventKey = pageKey;
		this.jsonData = jsonData;
		if (extraParams != null) {
			this.extraParams.putAll(extraParams);
		}
		deviceToken = TimeUtils.getTimestamp();
		
		appVersion = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_EVENT_ID_KEY);
		channel = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_CONTENT_ID_KEY);
		sdkVersion = RefTrackingState.pvInfo.get(RefTrackingState.CUR_PV_MESS_ID_KEY);
		logType = "app";
		
		this.startTime = startTime;
		this.endTime = endTime;
		logTypeName = "showlog";
	}

	/**
	 * Requires a context and a non-empty timestamp.
	 */
	@Override
	protected boolean isReady() {
		return context != null &&
				deviceToken != null &&
				!"".equals(deviceToken);
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "ClickTask do Task");
		
		ClickInfo clickInfo = new ClickInfo(context, sessionId, pageId, eventKey, jsonData, extraParams, deviceToken, appVersion, channel, sdkVersion, logType, startTime, endTime, logTypeName);
		EventController.postClickInfo(context, clickInfo);
	}

	/**
	 * Builds the same ClickInfo as execute, but stores it with saveToCache instead of posting it.
	 */
	@Override
	public void executeCache() {
		LogUtil.debug("UMS_Agent", "ClickTask do cache");
		
		ClickInfo clickInfo = new ClickInfo(context, sessionId, pageId, eventKey, jsonData, extraParams, deviceToken, appVersion, channel, sdkVersion, logType, startTime, endTime, logTypeName);
		clickInfo.saveToCache();
	}
	


}
