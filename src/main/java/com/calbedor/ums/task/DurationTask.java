/*
 * Reports the time spent on a page as a PvInfo with log type "timelog", posted through
 * EventController or saved to cache. The constructor takes the attribute map for pvEventId from
 * RefTrackingState.contentAttributes. It removes "eventId" and "activity" from that shared map
 * itself, not from a copy.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.EventController;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.PvInfo;

import java.util.HashMap;

/**
 * 停留时长上报任务类
 * 
 */
public class DurationTask extends AgentTask {
	private String sessionId;
	private String pageId;
	private String pageKey = "";
	private String eventKey = "";
	private HashMap<String, String> eventParams;

	/**
	 * @param context
	 * @param sessionId
	 * @param pageId
	 * @param pvEventId
	 */
	public DurationTask(Context context, String sessionId, String pageId,
			String pvEventId) {
		super(context);

		// pageKey holds the timestamp taken at construction.
		pageKey = TimeUtils.getTimestamp();
		this.sessionId = sessionId;
		this.pageId = pageId;
		eventKey = pvEventId;
		// pvEventId must already have an entry. Otherwise get returns null, and the remove below
		// throws a NullPointerException from the constructor.
		eventParams = RefTrackingState.contentAttributes.get(pvEventId);

		/**
		 * 永远不上报属性
		 */
		eventParams.remove("eventId");
		eventParams.remove("activity");

	}

	@Override
	protected boolean isReady() {
		return true;
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "DurationTask do Task");

		PvInfo pvInfo = new PvInfo(context, sessionId, pageId, pageKey,
				eventParams, "timelog");
		EventController.postPvInfo(context, pvInfo);
	}

	@Override
	public void executeCache() {
		LogUtil.debug("UMS_Agent", "ClickTask do cache");

		PvInfo pvInfo = new PvInfo(context, sessionId, pageId, pageKey,
				eventParams, "timelog");
		pvInfo.saveToCache();
	}

}
