/*
 * Sends or caches a client-data record, but only when CommonUtil.createNewSessionId returns true
 * for the context. The timestamp and UUID are fixed when the task is built. In the send path, all
 * pending logs are uploaded right after the record is posted.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.ClientController;
import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.payload.ClientDataInfo;

/**
 * 记录ClientData
 *
 */
public class ClientDataTask extends AgentTask {

	private final String pageId;
	private final String sessionId;
	
	/**
	 * @param context
	 */
	public ClientDataTask(Context context) {
		super(context);
		
		// pageId holds the timestamp taken at construction.
		this.pageId = TimeUtils.getTimestamp();
		this.sessionId = CommonUtil.generateUuid();
	}

	@Override
	protected boolean isReady() {
		
		return context != null;
	}

	@Override
	protected void execute() {
		LogUtil.debug("UMS_Agent", "ClientDataTask do Task");
		if (CommonUtil.createNewSessionId(context)) {
			ClientDataInfo clientDataInfo = new ClientDataInfo(context, sessionId, pageId);
			ClientController.postClientDataInfo(context, clientDataInfo);
			
			ClientController.uploadAllLog(context);
		}
	}

	@Override
	public void executeCache() {
		LogUtil.debug("UMS_Agent", "ClientDataTask do cache");
		if (CommonUtil.createNewSessionId(context)) {
			ClientDataInfo clientDataInfo = new ClientDataInfo(context, sessionId, pageId);
			clientDataInfo.saveToCache();
		}
		
	}
	

}
