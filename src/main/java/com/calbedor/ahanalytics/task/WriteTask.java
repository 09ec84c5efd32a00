/*
 * Runnable that appends one log string to LogStore under its type, at background thread priority.
 */
package com.calbedor.ahanalytics.task;

import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.LogStore;

import java.io.UnsupportedEncodingException;

/**
* <p>@ClassName WriteTask</p>
* <p>@Description  写日志</p>
*/

public class WriteTask implements Runnable{
	private LogStore storage;
	private WriteLogBean logBean;
	
	public WriteTask(LogStore storage, WriteLogBean logBean){
		this.storage = storage;
		this.logBean = logBean;
	};

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			AnalyticLog.debug("保存日志开始");
			// Content is stored as UTF-8 bytes; the fallback uses the platform charset.
			storage.append(logBean.content.getBytes("utf-8"), logBean.type);
		} catch (UnsupportedEncodingException e) {
			storage.append(logBean.content.getBytes(), logBean.type);
		}
		AnalyticLog.debug("保存日志结束");
	}
}
