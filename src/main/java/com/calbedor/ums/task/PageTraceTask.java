/*
 * Builds an ActivityInfo trace for one page visit from a fresh UUID and the creation timestamp. It
 * then posts the trace through ActivityController or saves it to cache.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.ActivityController;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.ActivityInfo;

/**
 * 页面访问轨迹任务类
 * 
 */
public class PageTraceTask extends AgentTask {

	private final String sessionId;
	private final String pageKey;
	private final String pageId;
	private final String deviceToken;
	
	/**
	 * @param context
	 * @param pageKey
	 * @param pageId
	 */
	public PageTraceTask(Context context, String pageKey, String pageId) {
		super(context);
		
		this.sessionId = CommonUtil.generateUuid();
		this.pageKey = pageKey;
		this.pageId = pageId;
		deviceToken = TimeUtils.getTimestamp();
	}

	@Override
	protected boolean isReady() {
		// Skips the run when the context is missing or when pageId, pageKey or the timestamp is
		// null or only whitespace; for example, a pageKey of "  " fails the trim check.
		return context != null &&
				pageId != null && !"".equals(pageId.trim()) &&
				pageKey != null && !"".equals(pageKey.trim()) && 
				deviceToken != null && !"".equals(deviceToken.trim());
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "TracPageTask do Task");
		
		ActivityInfo activityInfo = new ActivityInfo(context, sessionId, pageKey, pageId, deviceToken);
		ActivityController.postActivityInfo(context, activityInfo);
	}

	@Override
	public void executeCache() {
		LogUtil.debug("UMS_Agent", "TracPageTask do cache");
		
		ActivityInfo activityInfo = new ActivityInfo(context, sessionId, pageKey, pageId, deviceToken);
		activityInfo.saveToCache();
	}

}
