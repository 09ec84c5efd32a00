/*
 * When a context is present, uploads all pending logs through ClientController. When
 * AgentTask.enabled is false, a run does nothing.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.controller.ClientController;

/**
 * 缓存刷新任务类
 *
 */
public class CacheFlushTask extends AgentTask {

	public CacheFlushTask(Context context) {
		super(context);
	}

	@Override
	protected boolean isReady() {
		return context != null;
	}

	@Override
	protected void execute() {
		ClientController.uploadAllLog(context);
	}

	@Override
	public void executeCache() {
		// DO NOTHING
	}

}
