/*
 * Base for background jobs run as Runnables. run checks isReady, then calls execute when the
 * static enabled flag is true or executeCache when it is false. Any exception is logged rather
 * than propagated to the thread.
 */
package com.calbedor.ums.task;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;

/**
 * Ums Agent任务统一结构
 *
 */
public abstract class AgentTask implements Runnable {
	protected Context context;
	public static boolean enabled = true;

	/**
	 * 初始化
	 * @param context
	 */
	protected AgentTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (isReady()) {
				if (enabled) {
					execute();
				} else {
					executeCache();
				}
				
			}
		} catch (Exception e) {
			LogUtil.error("UMS_UmsAgent_TaskRunnable", "Exception: " + e.getMessage());
		}
	}
	
	/**
	 * 是否就绪
	 * @return 是否就绪
	 */
	protected abstract boolean isReady();
	
	/**
	 * 执行任务
	 */
	protected abstract void execute();
	
	/**
	 * 缓存任务
	 */
	public abstract void executeCache();


}
