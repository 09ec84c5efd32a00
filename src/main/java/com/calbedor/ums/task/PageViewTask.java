/*
 * Turns the stored attributes of a page into an EventLog, then posts it through EventController or
 * saves it to cache. The constructor copies the entry from RefTrackingState.eventAttributes for
 * pageKey into the task's own map and drops "activity".
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.EventLog;

import java.util.HashMap;

/**
 * 页面访问过程任务
 * 
 */
public class PageViewTask extends AgentTask {
	
	private String pageId;
	private String pageKey = "";
	private HashMap<String, String> params = new HashMap<String, String>();
	private String deviceToken;
	
	/**
	 * @param context
	 * @param pageKey
	 * @param pageId
	 */
	public PageViewTask(Context context, String pageKey, String pageId) {
		super(context);		
		deviceToken = TimeUtils.getTimestamp();
		this.pageKey = pageKey;
		this.pageId = pageId;
		// putAll throws on null, so eventAttributes must hold an entry for pageKey when the task
		// is created.
		params.putAll(RefTrackingState.eventAttributes.get(this.pageKey));
		
		params.remove("activity");
	}
	
	@Override
	protected boolean isReady() {
		return true;
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "PVTask do Task");
		
		// The creation timestamp is passed as EventLog's activity argument. The EventLog
		// constructor removes reserved keys from params itself.
		EventLog eventLog = new EventLog(context, pageKey, pageId, deviceToken, params);
		EventController.postPageViewInfo(context, eventLog);
	}

	@Override
	public void executeCache() {
		LogUtil.debug("UMS_Agent", "PVTask do cache");
		
		EventLog eventLog = new EventLog(context, pageKey, pageId, deviceToken, params);
		eventLog.saveToCache();
		
	}
	

}
