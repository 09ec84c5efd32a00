/*
 * Sends a real-time log immediately when run, and caches nothing when AgentTask.enabled is false.
 * pvKey becomes the log's id and pageKey its topic. The params map is copied at construction.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.RealTimeLog;

import java.util.HashMap;

/**
 * 实时传送任务
 * 
 */
public class RealTimeTask extends AgentTask {

	private final String eventKey;

	private final HashMap<String, String> params;
	
	private final String deviceToken;
	
	private final String sessionId;

	public RealTimeTask(Context context, String pvKey, String pageKey, HashMap<String, String> params) {
		super(context);

		sessionId = pvKey;

		eventKey = pageKey;
		
		this.params = new HashMap<String, String>();
		this.params.putAll(params);
		deviceToken = TimeUtils.getTimestamp();
	}

	@Override
	protected boolean isReady() {
		return context != null && eventKey != null && !"".equals(eventKey);
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "RealTimeTask do Task");
		
		// The boolean returned by send is ignored, so a failed upload is not retried here.
		new RealTimeLog(context, sessionId, eventKey, params, deviceToken).send();
	}

	@Override
	public void executeCache() {
		// DO NOTHING
	}

}
