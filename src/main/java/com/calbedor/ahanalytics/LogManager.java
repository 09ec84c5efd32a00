/*
 * Singleton that decides, for each record from AhAnalytics, whether to post it at once or write it
 * to local files, and uploads stored files on a timer. On Wi-Fi, or with an interval of 0, addLog
 * submits a PostTask carrying the JSON; otherwise it submits a WriteTask to LogStore and keeps one
 * main-looper message queued every interval seconds. Handling that message re-arms the timer and
 * calls uploadCachedLogs to post each stored file. Posts and writes run on a four-thread pool, and
 * pendingPaths stops the same file being posted twice until removePending drops it. shutdown stops
 * timer and pool and clears the singleton, so the next getInstance builds a manager with default
 * URLs and no formatter.
 */
package com.calbedor.ahanalytics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.PostLogBean;
import com.calbedor.ahanalytics.bean.WriteLogBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.LogStore;
import com.calbedor.ahanalytics.storage.NetworkUtils;
import com.calbedor.ahanalytics.task.PostTask;
import com.calbedor.ahanalytics.task.WriteTask;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志管理类
 *
 */
public class LogManager {

    private static final String TAG = "LogManager";

    public final static String TYPE_START = "log_start";
    public final static String TYPE_FLOW = "log_flow";
    public final static String TYPE_EVENT = "log_event";
    public final static String TYPE_ERROR = "log_error";
    public final static String TYPE_STRATEGY = "strategy";

    private static final int MSG_SEND_LOGS = 101;

    /**
     * Seconds between timed uploads; scheduleSend multiplies by 1000, giving a 90 s delay.
     */
    private final static int DEFAULT_INTERVAL = 90;

    /**
     * Static but read only in the constructor.
     */
    private static String logDirName = "analytic_logs";

    /**
     * Shared by all instances and replaced whenever getInstance builds a new manager; its messages
     * act on whichever instance is current.
     */
    private static Handler handler = null;

    /**
     * interval is the value in force and drops to 0 on Wi-Fi; lastInterval keeps the configured
     * value so addLog can restore it off Wi-Fi.
     */
    private int interval = DEFAULT_INTERVAL;
    private int lastInterval = DEFAULT_INTERVAL;

    private Context context;

    // avoid duplicate paths
    private final Set<String> pendingPaths = new HashSet<String>();

    /**
     * True once scheduleSend queues a message; addLog clears it on Wi-Fi so the timer is re-armed
     * the next time a record arrives off Wi-Fi.
     */
    private boolean timerScheduled = false;

    private static volatile LogManager instance = null;

    private LogStore storage;

    private ExecutorService executor;

    private HashMap<String, String> urls = new HashMap<>();

    private LogManager(Context context) {
        // Keeps the application context so the long-lived singleton does not hold the Activity
        // passed in.
        this.context = context.getApplicationContext();
        storage = new LogStore(this.context);
        File file = this.context.getFilesDir();
        storage.setDirectory(new File(file, logDirName).getAbsolutePath());
        executor = Executors.newFixedThreadPool(4);

        initUrls();
    }

    /**
     * 设置默认的url
     */
    public void initUrls() {
        urls.put(TYPE_START, "https://collector.example/App/start_log.ashx");
        urls.put(TYPE_FLOW, "https://collector.example/App/flow_log.ashx");
        urls.put(TYPE_EVENT, "https://collector.example/App/event_log.ashx");
        urls.put(TYPE_ERROR, "https://collector.example/App/error_log.ashx");
        urls.put(TYPE_STRATEGY, "https://collector.example/App/strategy.ashx");
    }

    //checks to send
    private void scheduleSend() {
        // Removing first keeps at most one send message queued; with interval 0 none is queued and
        // timerScheduled keeps its value.
        handler.removeMessages(MSG_SEND_LOGS);
        if (interval == 0) {
            return;
        }
        timerScheduled = true;
        handler.sendEmptyMessageDelayed(MSG_SEND_LOGS, interval * 1000);

        AnalyticLog.debug("checkMessage() MSG_SEND_LOGS = " + MSG_SEND_LOGS);
    }

    public void shutdown() {
        handler.removeMessages(MSG_SEND_LOGS);
        executor.shutdown();
        instance = null;
    }

    public static LogManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    // Built inside the lock, before the instance it serves, and always on the main
                    // looper whatever thread calls.
                    handler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case MSG_SEND_LOGS:
                                    // Reads the current instance, so a message arriving after
                                    // shutdown does nothing.
                                    LogManager current = instance;
                                    if (current == null) {
                                        break;
                                    }
                                    // Re-arming before uploading keeps the timer firing at the set
                                    // interval.
                                    current.scheduleSend();
                                    AnalyticLog.debug("LogManager定时上传一次");
                                    current.uploadCachedLogs();
                                    break;
                            }
                        }
                    };
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }

    public void addLog(String type, String json) {

        // Wi-Fi forces immediate posting; off Wi-Fi the configured interval comes back and the
        // timer is started if none is pending.
        if (NetworkUtils.isWifi(context)) {
            interval = 0;
            timerScheduled = false;
        } else {
            interval = lastInterval;
            if (!timerScheduled) {
                scheduleSend();
            }
        }

        AnalyticLog.debug("addLog() mInterval = " + interval);
        // Records are also posted at once off Wi-Fi when setInterval(0) was called.
        if (interval <= 0) {
            // 实时上传
            postLog(new PostLogBean(type, null, json));
        } else {
            writeLog(new WriteLogBean(type, json));
        }
    }

    private synchronized void postLog(PostLogBean bean) {
        //去除重复的bean
        for (String path : pendingPaths) {
            // Paths are compared by value; null or empty paths, as used by immediate posts, never
            // count as duplicates.
            if (!TextUtils.isEmpty(path) && path.equals(bean.path)) {
                return;
            }
        }
        if (!executor.isShutdown()) {
            executor.submit(new PostTask(instance, bean));
        }
        pendingPaths.add(bean.path);
    }

    public synchronized void uploadCachedLogs() {
        // Maps each log type to its stored file paths; each path is posted with its type as key
        // and no JSON body.
        HashMap<String, java.util.List<String>> dir = storage.listFilesByDir();
        if (dir == null || dir.size() == 0) {
            return;
        }
        for (String key : dir.keySet()) {
            java.util.List<String> paths = dir.get(key);
            if (paths != null && paths.size() > 0) {
                AnalyticLog.debug("LogManager开始上传日志 key = " + key);
                for (String path : paths) {
                    postLog(new PostLogBean(key, path, null));
                }
            }
        }
    }

    private void writeLog(WriteLogBean bean) {
        if (!executor.isShutdown()) {
            executor.submit(new WriteTask(storage, bean));
        }
    }

    public void setInterval(int minutes) {
        // Also becomes lastInterval, so addLog restores it after Wi-Fi; 0 cancels the timer.
        interval = minutes;
        lastInterval = minutes;

        AnalyticLog.debug("setInterval() mInterval = " + interval);
        AnalyticLog.debug("setInterval() mLastInterval = " + lastInterval);
        scheduleSend();
    }

    /**
     * Lets the same path be posted again by a later uploadCachedLogs.
     */
    public synchronized void removePending(String path) {
        pendingPaths.remove(path);
    }

    public void setUrl(String type, String url) {
        urls.put(type, url);
    }

    public void setUrls(Map<String, String> maps) {
        urls.putAll(maps);
    }

    public HashMap<String, String> getUrls() {
        // Returns the live map, so changes made through it affect later uploads.
        return urls;
    }

    public LogStore getStorage() {
        return storage;
    }

    public void setLogDirName(String logDirName) {
        // Writes the static field through the instance, changing it for any manager built later.
        this.logDirName = logDirName;
    }

    private LogFormatter formatter;

    public void setFormatter(LogFormatter formatter) {
        // Only the first formatter is kept.
        if (this.formatter == null) {
            this.formatter = formatter;
        }

    }

    public LogFormatter getFormatter() {
        return this.formatter;
    }
}
