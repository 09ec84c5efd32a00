/*
 * Runnable that uploads one log through the LogManager's formatter, URL table and uploader; the
 * log is either a stored mlog file or a single realtime record. A stored file is deleted only when
 * the server answers "1", and its path is released with removePending from the upload callback. A
 * realtime record that fails to upload is handed to saveLog.
 */
package com.calbedor.ahanalytics.task;

import android.text.TextUtils;

import com.calbedor.ahanalytics.LogFormatter;
import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.LogStore;
import com.calbedor.ahanalytics.storage.LogUploader;
import com.calbedor.ahanalytics.storage.MlogFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
* <p>@ClassName PostTask</p>
* <p>@Description  上传日志</p>
*/

public class PostTask implements Runnable{
	private LogManager core;
	private PostLogBean logBean;
	
	public PostTask(LogManager core, PostLogBean logBean){
		this.core = core;
		this.logBean = logBean;
	};

	@Override
	public void run() {
		// Uploads run at background priority so they do not compete with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        postLog();
	}

	private void postLog(){
		if(core != null){
			// The log type selects both the upload URL and, through format, how the records are
			// encoded.
			String url = core.getUrls().get(logBean.type);
			final LogStore storage = core.getStorage();
			final LogFormatter formatter = core.getFormatter();
			// A non-empty path means a stored file; an empty one means logBean.content is the
			// record itself.
			if(!TextUtils.isEmpty(logBean.path)){//按照策略上传
				if(formatter != null){
					MlogFile file = storage.openFile(logBean.path);
			        byte[] bytes = formatter.format(logBean.type, file);
			        if(bytes != null && bytes.length != 0){
			        	AnalyticLog.debug("按照策略开始上传");
				        LogUploader.upload(url, bytes, new LogUploader.UploadCallback() {
							
							@Override
							public void onResult(String response) {
								AnalyticLog.debug("uploadOnStrategy() response = "+response);
								// Only the exact body "1" counts as success; otherwise the file
								// stays on disk for a later pass.
								if (!TextUtils.isEmpty(response) && "1".equals(response)) {
									boolean flag = storage.deleteFile(logBean.path);
									AnalyticLog.debug("按照策略上传成功，删除文件path = "+logBean.path+" 状态flag= "+flag);
								}else{
									AnalyticLog.debug("按照策略上传失败了--> 日志类型 = "+logBean.type);
								}
								// Released on success or failure so the path can be queued again;
								// when formatter is null or returns no bytes this callback never
								// runs and the path is not released here.
								core.removePending(logBean.path);
							}
						});
			        }
				}
			}else{//实时上传
				AnalyticLog.debug("开始实时上传");
				MlogFile file = new MlogFile();
				List<byte[]> records = new ArrayList<byte[]>();
				try {
					// The content becomes a one-record in-memory file so the same formatter
					// handles both cases.
					records.add(logBean.content.getBytes("utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					records.add(logBean.content.getBytes());
				}
				file.setRecords(records);
				if(formatter != null){
					byte[] bytes = formatter.format(logBean.type, file);
					if(bytes != null && bytes.length != 0){
						LogUploader.upload(url, bytes, new LogUploader.UploadCallback() {
							
							@Override
							public void onResult(String response) {
								AnalyticLog.debug("uploadOnStrategy() response = "+response);
								if (!TextUtils.isEmpty(response) && "1".equals(response)) {
									if (!TextUtils.isEmpty(response) && "1".equals(response)) {
										AnalyticLog.debug("实时上传成功 日志类型 = "+logBean.type);
									}else{
										saveLog();
									}
								}else{
									saveLog();
									AnalyticLog.debug("实时上传失败--> 日志类型 = "+logBean.type);
								}
							}
						});
					}
				}
			}
		}
	}

	private void saveLog(){
		if(core != null){
			LogStore storage = core.getStorage();
			if(AnalyticLog.enabled){
				storage.deleteFile(logBean.path);
			}else{
				// Writes the content back to storage under its type as UTF-8, with a
				// platform-charset fallback.
				try {
					storage.append(logBean.content.getBytes("utf-8"), logBean.type);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					storage.append(logBean.content.getBytes(), logBean.type);
				}
			}
		}
	}
}
