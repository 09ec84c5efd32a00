/*
 * Process-wide singleton that sends ad log JSON either to an immediate upload or to file storage,
 * and uploads stored files on a repeating timer. When online, addLog posts at once. When offline,
 * the record is written through ADLogFileHandle, and a main-thread Handler message fires every
 * mInterval seconds to call postAll. Uploads and writes run on a four-thread pool as ADPostTask
 * and ADWriteTask. mLogPaths keeps queued file paths so a file is not posted twice before remove.
 * release stops the timer and pool and drops the singleton.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Title: ADLogManager
 */

public class ADLogManager {
	private final static String TAG = "LogManager";
    private static final int MSG_SEND_LOGS = 101;
    public static final String LOG_CACHE_DIRECTORY_AD = "log_Ad";//广告log目录
    private Context mContext;
    private ADLogFileHandle mLogFileHandle;
    private ExecutorService mExecutorService;
    /**
     * Static and replaced whenever a new singleton is built, bound to the main looper of the
     * context given then.
     */
    private static Handler mHandler;
    private ADOnPostLogListener mOnPostLogListener;
    /**
     * Seconds between timed uploads.
     */
    private static final int INTERVAL_DEFAULT = 90;
    private int mInterval = INTERVAL_DEFAULT;
    /**
     * Interval restored when the network drops after addLog has zeroed mInterval.
     */
    private int mLastInterval = INTERVAL_DEFAULT;
    private static volatile ADLogManager sManager;
    /**
     * Paths with an upload queued; touched only in the synchronized postData, postAll and remove.
     */
    private final Set<String> mLogPaths = new HashSet<>();
    private boolean mMessageRunning = false;
    /**
     * Read only by the constructor, so setLogDir affects only a manager built afterwards.
     */
    private static String sRootKey = "analytic_logs_Ad";
    
    private ADLogManager(Context context) {
        mContext = context.getApplicationContext();
        mLogFileHandle = new ADLogFileHandle(mContext);
        File f = mContext.getFilesDir();
        // Log files live under filesDir/analytic_logs_Ad by default, replacing the handle's own
        // default root.
        mLogFileHandle.setRootPath(new File(f, sRootKey).getAbsolutePath());
        mExecutorService = Executors.newFixedThreadPool(4);
    }
    
    private void checkMessage(){
    	// Cancelling first keeps at most one pending timer message; an interval of 0 leaves none
    	// scheduled, and 90 schedules the next one 90000 ms ahead.
    	mHandler.removeMessages(MSG_SEND_LOGS);
        if(mInterval != 0){
        	mMessageRunning = true;
        	mHandler.sendEmptyMessageDelayed(MSG_SEND_LOGS, mInterval * 1000);
        	AnalyticLog.debug("checkMessage() MSG_SEND_LOGS = "+MSG_SEND_LOGS);
        }
    }
    
    public void release(){
        mHandler.removeMessages(MSG_SEND_LOGS);
        mExecutorService.shutdown();
        // Clearing sManager makes the next getManager build a new manager with a new pool, since a
        // shut-down pool accepts no tasks.
        sManager = null;
    }

    public static ADLogManager getManager(final Context context){
        if(context == null){
            return  null;
        }
        // Double-checked locking on a volatile field so only one manager and handler are built
        // even with concurrent first calls.
        if(sManager == null){
            synchronized (ADLogManager.class) {
                if(sManager == null){
                    mHandler = new Handler(context.getMainLooper()){

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The timer re-arms itself before uploading, so it repeats every
                            // mInterval seconds while the interval is nonzero; messages arriving
                            // after release are ignored because sManager is null.
                            if(msg.what == MSG_SEND_LOGS && sManager != null){
                                sManager.checkMessage();
                                AnalyticLog.debug(TAG + "定时上传一次");
                                sManager. postAll();
                            }
                        }
                    };
                    sManager = new ADLogManager(context);
                }
            }
        }
        return sManager;
    }

    public void addLog(String type, String log){
    	// Online sets the interval to 0 and uploads this record immediately. Offline restores the
    	// last interval, starts the timer if it is not running and stores the record.
    	if(NetworkUtils.isConnected(mContext)){
        	mInterval = 0;
        	mMessageRunning = false;
        }else{
        	mInterval = mLastInterval;
        	if(!mMessageRunning){
        		checkMessage();
        	}
        }
        AnalyticLog.debug("addLog() mInterval = "+mInterval);
        //如果间隔为0，直接上传
        if(mInterval <= 0){
            // A null path marks a realtime post, which the duplicate check never matches.
            postData(new PostLogBean(type, null, log));
        }else{
        	makeStorage(new WriteLogBean(type, log));
        }
    }

    /**
	 * 上传log日志
	 * @param logBean
	 */
    private synchronized void postData(PostLogBean logBean){
    	// File posts are deduplicated by path: a path stays in mLogPaths until remove is called,
    	// so a timer firing during an upload does not queue the same file again.
    	for(String path : mLogPaths){
            if(!TextUtils.isEmpty(path) && path.equals(logBean.path)){
                return;
            }
        }
        if(!mExecutorService.isShutdown()){
            mExecutorService.submit(new ADPostTask(sManager, logBean));
        }
        mLogPaths.add(logBean.path);
    }

    /**
	 * 上传所有的log日志
	 */
    public synchronized void postAll(){
    	// postLogs also renames _write files to _post, so each call sweeps every file written so
    	// far.
    	HashMap<String, List<String>> mlogFiles = mLogFileHandle.postLogs();
    	if(mlogFiles == null || mlogFiles.size() == 0){
    		return;
    	}
    	Set<String> keys = mlogFiles.keySet();
    	for(String type : keys){
    		List<String> list = mlogFiles.get(type);
    		if(list != null && list.size() > 0){
    			AnalyticLog.debug("LogManager开始上传日志 key = "+type);
    			for(String path : list){
    				postData(new PostLogBean(type, path, null));
    			}
    		}
    	}
    }
    
    /**
     * 开始保存log到本地
     * @param writeLogBean
     */
    private void makeStorage(WriteLogBean writeLogBean){
        if(!mExecutorService.isShutdown()){
            mExecutorService.submit(new ADWriteTask(mLogFileHandle, writeLogBean));
        }
    }
    
    /**
     * Zero stops the timer; any other value re-arms it from now.
     */
    public void setInterval(int interval){
        mInterval = interval;
        mLastInterval = interval;
        AnalyticLog.debug("setInterval() mInterval = "+mInterval);
        AnalyticLog.debug("setInterval() mLastInterval = "+mLastInterval);
        checkMessage();
    }

    public synchronized void remove(String path){
        mLogPaths.remove(path);
    }

    public ADLogFileHandle getLogFileHandle(){
        return mLogFileHandle;
    }
    
    /**
     * 设置log日志目录
     * @param logKey
     */
    public void setLogDir(String logKey){
    	ADLogManager.sRootKey = logKey;
    }

    /**
	 * 设置上传监听器
	 * @param postLogListener
	 */
    public void setOnPostLogListener(ADOnPostLogListener postLogListener){
        // Only the first listener sticks for this instance; later ones are ignored until release
        // creates a new manager.
        if(mOnPostLogListener == null){
            this.mOnPostLogListener = postLogListener;
        }
    }

    /**
     * 获取上传监听器
     * @return
     */
    public ADOnPostLogListener getOnPostLogListener(){
        return this.mOnPostLogListener;
    }
}
