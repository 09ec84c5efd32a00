/*
 * Static entry point that app code calls to record start, page-flow, event and error records, and
 * to track whether the app is in the foreground. Each log method returns early unless the enabled
 * switch is on and a context is given. It then builds a bean through LogBeanFactory and hands the
 * bean's JSON, with a type key, to the LogManager singleton, which stores or uploads it. onResume
 * and onPause share the activities set and the firstOpen and onBackground flags under one lock.
 * onResume adds a start record when the app opens or returns, and a delayed check after onPause
 * shuts the manager down once no tracked activity remains. init turns uploading on and fetches the
 * upload strategy on a worker thread; the formatter defined here turns stored records into one
 * JSON array for upload.
 */
package com.calbedor.ahanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;
import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahanalytics.storage.DeviceInfo;
import com.calbedor.ahanalytics.storage.IdGenerator;
import com.calbedor.ahanalytics.storage.JsonUtil;
import com.calbedor.ahanalytics.storage.LogBeanFactory;
import com.calbedor.ahanalytics.storage.LogUploader;
import com.calbedor.ahanalytics.storage.MlogFile;
import com.calbedor.ahanalytics.storage.StrategyHelper;
import com.calbedor.ahnetwork.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户行为数据收集
 *
 */

public class AhAnalytics {

    private final static String TAG = "MobileAgent";

    /**
     * Set true by every onResume, even while logging is off, and cleared only when onPause's
     * delayed check sees the last activity finishing; read through isResumed.
     */
    private static boolean resumed;
    /**
     * sendDebugLog appends the event title to this base to form each debug post address.
     */
    private static final String BASE_URL = "http://debuglog.example/usedcar/";

    /**
     * 管理激活的activity,统计前台页面退出
     */
    private static Set<Activity> activities = new HashSet<Activity>();

    /**
     * Set by the delayed check in onPause when no activity is tracked but the last one is not
     * finishing; the next onResume then logs a start of type 2 and clears it.
     */
    private static boolean onBackground;
    /**
     * True until the first onResume logs a start, and set true again when the last activity
     * finishes, so the next resume counts as a fresh open of type 0 unless restartFlag is set.
     */
    private static boolean firstOpen = true;

    //用户最后激活时间
    private static long lastActiveTime;
    //用户id
    private static String userId;
    private static long sessionInterval = 30000L;
    /**
     * While true, every start logged by onResume uses type 1 in place of 0 or 2; it stays set
     * until setRestartFlag(false).
     */
    private static boolean restartFlag = false;

    /**
     * Master switch checked by the logging and setting methods, which return at once while it is
     * false.
     */
    private static boolean enabled = true;

    public static void printLog(String appId) {
        LogBeanFactory.setAppId(appId);
    }

    /**
     * Posts the event's parameters as JSON under a single key to the base address plus the event
     * title, so event "share" goes to BASE_URL + "share"; it runs only while AnalyticLog debug
     * output is on.
     */
    private static void sendDebugLog(Context context, String event, Map<String, Object> map) {

        if (!AnalyticLog.enabled) return;
        Map<String, String> spots = new HashMap<>();
        spots.put("参数", JsonUtil.toJson(map));
        HttpRequest mlogRequest = new HttpRequest("POST", BASE_URL + event, spots);
        mlogRequest.start();
    }

    /**
     * 功能开关
     *
     * @param enabled
     */
    public static void init(Context context, boolean enabled) {
        if (AnalyticLog.enabled) {
            return;
        }
        // Reached only while AnalyticLog debug output is off; uploading is switched on whatever
        // the flag is, and fetchStrategy returns at once when enabled is false.
        AhAnalytics.enabled = enabled;
        LogUploader.setUploadEnabled(true);
        fetchStrategy(context);

    }

    /**
     * Held here for callers; nothing in this class reads it besides the getter.
     */
    public static long getLastActiveTime() {
        return lastActiveTime;
    }

    public static void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    /**
     * 用户的id
     */
    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * 获取日志部分配置策略
     */
    private static void fetchStrategy(final Context context) {
        if (!enabled) {
            return;
        }
        // The formatter is installed on the caller's thread, so it is in place before the worker
        // thread starts.
        setLogFormatter(context);

        // The strategy request runs on its own thread so init does not block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUploader.requestStrategy("https://collector.example/App/strategy.ashx", "APP_ID_PLACEHOLDER",
                        new LogUploader.UploadCallback() {
                            @Override
                            public void onResult(String result) {
                                if (context == null) {
                                    return;
                                }
                                // An empty reply keeps the previously saved strategy;
                                // refreshStrategy runs either way, so it reloads whatever was
                                // stored last.
                                if (!TextUtils.isEmpty(result)) {
                                    StrategyHelper.saveStrategyJson(context, result);
                                }
                                StrategyHelper.refreshStrategy(context);
                            }
                        });
            }
        }).start();
    }

    /**
     * 记录启动日志
     */
    public static void logStart(Context context, int star_type) {

        if (!enabled || context == null) {
            return;
        }
        // star_type is passed through unchanged; onResume uses 0 for a first open, 1 with
        // restartFlag set and 2 after a return from background.
        LogStartBean beans = LogBeanFactory.createStartLog(context, star_type);

        LogManager.getInstance(context).addLog(LogManager.TYPE_START, beans.toJson());
    }

    public static void logStart(Context context) {

        if (!enabled || context == null) {
            return;
        }
        // Fixed type 3; onAppExit uses this overload as the app leaves the foreground.
        LogStartBean beans = LogBeanFactory.createStartLog(context, 3);

        LogManager.getInstance(context).addLog(LogManager.TYPE_START, beans.toJson());
    }

    public static void logFlow(Context context, String title) {
        if (!enabled || context == null) {
            return;
        }
        // The new id goes in the third argument with the fourth empty. logFlowEnd swaps the two, as
        // logEventStart and logEventEnd do for events.
        BrowseBean flowBeans = LogBeanFactory.createFlowLog(context, title,
                IdGenerator.next(), "");
        LogManager.getInstance(context).addLog(LogManager.TYPE_FLOW, flowBeans.toJson());

    }

    public static void logFlowEnd(Context context, String title) {
        if (!enabled || context == null) {
            return;
        }
        BrowseBean flowBeans = LogBeanFactory.createFlowLog(context, title,
                "", IdGenerator.next());
        LogManager.getInstance(context).addLog(LogManager.TYPE_FLOW, flowBeans.toJson());

    }

    public static void logEvent(Context context, String title, int event_type, String event_id) {
        if (!enabled || context == null) {
            return;
        }
        // This overload takes no extra parameters, so both the bean and the debug post get the
        // same empty map.
        String page_id = IdGenerator.next();

        Map<String, Object> map = new HashMap<>();
        LogEventBean eventBeans = LogBeanFactory.createEventLog(context, title, event_type,
                event_id, page_id, "", map);

        LogManager.getInstance(context).addLog(LogManager.TYPE_EVENT, eventBeans.toJson());

        sendDebugLog(context, title, map);
    }


    public static void logEvent(Context context, String title, int event_type, String event_id,
                                Map spots) {

        // Delegates with an empty appkey.
        logEvent(context, "", title, event_type, event_id, spots);
    }

    public static void logEvent(Context context, String appkey, String title, int event_type,
                                String event_id, Map spots) {
        if (!enabled || context == null) {
            return;
        }

        // A null spots becomes an empty map, so the bean and the debug post always receive a map.
        if (spots == null) {
            spots = new HashMap<>();
        }

        // Unlike the other event methods this goes through createEventLogDetailed, which also
        // takes appkey.
        LogEventBean eventBeans = LogBeanFactory.createEventLogDetailed(context, appkey, title,
                event_type, event_id, IdGenerator.next(), "", spots);

        LogManager.getInstance(context).addLog(LogManager.TYPE_EVENT, eventBeans.toJson());

        sendDebugLog(context, title, spots);

    }

    public static void logEventStart(Context context, String title, int event_type, String event_id,
                                 Map<String, Object> spots) {
        if (!enabled || context == null) {
            return;
        }

        if (spots == null) {
            spots = new HashMap<>();
        }

        LogEventBean eventBeans = LogBeanFactory.createEventLog(context, title, event_type,
                event_id, IdGenerator.next(), "", spots);

        LogManager.getInstance(context).addLog(LogManager.TYPE_EVENT, eventBeans.toJson());
    }

    public static void logEventEnd(Context context, String title, int event_type, String event_id,
                                 Map<String, Object> spots) {
        if (!enabled || context == null) {
            return;
        }

        if (spots == null) {
            spots = new HashMap<>();
        }

        LogEventBean eventBeans = LogBeanFactory.createEventLog(context, title, event_type,
                event_id, "", IdGenerator.next(), spots);

        LogManager.getInstance(context).addLog(LogManager.TYPE_EVENT, eventBeans.toJson());
    }

    /**
     * 网络监控
     *
     * @param context
     * @param netType
     */
    public static void logNetworkStatus(Context context, String netType) {
        // Skips a null context or empty netType; the enabled check happens in logError.
        if (context == null || TextUtils.isEmpty(netType)) {
            return;
        }
        // Network state is stored as an error record with priority 10 and the fixed text 网络监控,
        // with netType as the detail.
        logError(context, 10, "网络监控", netType);
    }

    public static void logError(Context context, int pri, String errorText, String ex) {

        if (!enabled || context == null) {
            return;
        }
        LogErrorBean errBean = LogBeanFactory.createErrorLog(context, pri, IdGenerator.next(),
                errorText, ex);

        LogManager.getInstance(context).addLog(LogManager.TYPE_ERROR, errBean.toJson());
    }


                    /**
                     * start_type is 0 on a first open, 2 after a return from background, and 1
                     * whenever restartFlag is set, which overrides both; for example onBackground
                     * true and restartFlag false gives 2.
                     */
                    public static void onResume(Context context) {
        resumed = true;
        // All session flags change under the activities lock, which onPause also takes.
        synchronized (activities) {
            if (!enabled || context == null) {
                return;
            }
            int start_type = 0;
            if (onBackground) {
                start_type = 2;
            }

            if (restartFlag) {
                start_type = 1;
            }

            AnalyticLog.debug("onResume sOnBackground = " + onBackground);
            AnalyticLog.debug("onResume sFirstOpen = " + firstOpen);
            // Clearing both flags means only the first onResume after an open or return logs a
            // start; later resumes of other activities only register themselves.
            if (onBackground || firstOpen) {
                //应用打开或从后台返回时记录启动日志
                onBackground = false;
                firstOpen = false;
                LogBeanFactory.startSession(context);
                // Repeated here because onAppExit shuts LogManager down, and the manager that
                // getInstance builds next starts without a formatter.
                setLogFormatter(context);

                LogManager.getInstance(context).uploadCachedLogs();
                logStart(context, start_type);
            }
            // Only Activity contexts are tracked; the delayed check in onPause casts its context
            // to Activity, so it expects one.
            if (context instanceof Activity) {
                activities.add((Activity) context);
            }
        }
    }

    /**
     * 用于页面最后一次关闭判断应用退出
     *
     * @param context
     */
    public static void onPause(final Context context) {
        synchronized (activities) {
            if (!enabled || context == null) {
                return;
            }
            // Removes this activity by identity so the delayed check can tell whether any tracked
            // activity remains.
            Iterator<Activity> iter = activities.iterator();
            while (iter.hasNext()) {
                Activity next = iter.next();
                if (next == context) {
                    iter.remove();
                }
            }
            // new Handler() binds to the calling thread's looper; the 300 ms delay gives the next
            // activity's onResume time to add itself, so moving between activities leaves the set
            // non-empty and logs no exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Last activity finishing counts as an exit: the flags reset so the next
                    // onResume counts as a first open.
                    if ((((Activity) context).isFinishing() && activities.size() == 0)) {
                        AnalyticLog.debug("onPause() app退出");
                        onAppExit(context);
                        firstOpen = true;
                        onBackground = false;
                        resumed = false;
                    } else {
                        //如果退出应用后再返回,需要调用api,所以这里使用onBackground做记录
                        onBackground = activities.isEmpty();
                        AnalyticLog.debug("onPause() app进入后台 onBackground = " + onBackground);
                        // The app is in the background only when nothing is tracked; firstOpen
                        // stays false so the next resume logs type 2.
                        if (onBackground) {
                            //关闭异步线程
                            onAppExit(context);
                            firstOpen = false;
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Adds a type 3 start record before shutdown; ExecutorService.shutdown still runs tasks
     * already submitted, so that record is processed, and shutdown clears the singleton so the
     * next getInstance builds a fresh manager.
     */
    private static void onAppExit(Context context) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }

        logStart(context);

        mm.shutdown();

        AnalyticLog.debug("应用退出");
    }

    /**
     * 设置后onResume记录的startType为1
     *
     * @param restartFlag
     */
    public static void setRestartFlag(boolean restartFlag) {
        AhAnalytics.restartFlag = restartFlag;
    }

    /**
     * 动态设置日志发送时间间隔
     *
     * @param context
     * @param minutes 单位为秒
     */
    public static void setInterval(Context context, int minutes) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }

        // The value is seconds: LogManager delays its timer by this value times 1000 ms, so 60
        // uploads every minute, while 0 stops the timer and posts each record at once.
        mm.setInterval(minutes);
    }

    /**
     * 设置日志存放的文件夹
     *
     * @param context
     * @param dirName
     */
    public static void setLogDirectory(Context context, String dirName) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }

        // The directory name is read only when a LogManager is constructed, so it applies to a
        // manager built after the next shutdown.
        mm.setLogDirName(dirName);
    }

    /**
     * 动态设置发送日志url地址
     *
     * @param context
     * @param type
     * @param url
     */
    public static void setLogUrl(Context context, String type, String url) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }

        // Replaces the upload address for one type key such as LogManager.TYPE_EVENT.
        mm.setUrl(type, url);
    }

    /**
     * 设置多个url
     *
     * @param context
     */
    public static void setLogUrls(Context context, java.util.Map<String, String> urls) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }

        mm.setUrls(urls);
    }

    /**
     * 回退到默认的url
     *
     * @param context
     */
    public static void setDefaultUrls(Context context) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }
        // Puts back the same addresses initUrls sets, overwriting any entries set earlier through
        // setLogUrl or setLogUrls.
        java.util.Map<String, String> urls = new java.util.HashMap<String, String>();
        urls.put(LogManager.TYPE_START, "https://collector.example/App/start_log.ashx");
        urls.put(LogManager.TYPE_FLOW, "https://collector.example/App/flow_log.ashx");
        urls.put(LogManager.TYPE_EVENT, "https://collector.example/App/event_log.ashx");
        urls.put(LogManager.TYPE_ERROR, "https://collector.example/App/error_log.ashx");
        urls.put(LogManager.TYPE_STRATEGY, "https://collector.example/App/strategy.ashx");
        mm.setUrls(urls);
    }

    /**
     * Joins one file's records into a JSON array: each record is decoded as UTF-8 and separated by
     * commas, so records {"a":1} and {"b":2} become [{"a":1},{"b":2}].
     */
    private static LogFormatter logFormatter = new LogFormatter() {
        @Override
        public byte[] format(String type, MlogFile file) {
            byte[] dest = null;
            // Returns null for an empty type or a missing file.
            if (TextUtils.isEmpty(type) || file == null) {
                return dest;
            }

            StringBuilder sb = new StringBuilder();
            List<byte[]> records = file.getRecords();
            if (records != null && records.size() > 0) {
                int size = records.size();
                for (int i = 0; i < size; i++) {
                    String record;
                    try {
                        record = new String(records.get(i), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        record = new String(records.get(i));
                    }
                    sb.append(record);
                    // No comma follows an empty record or the last one; records "x" and "" give
                    // "x,", whose trailing comma the check below strips, giving [x].
                    if (!TextUtils.isEmpty(record) && i < size - 1) {
                        sb.append(",");
                    }

                }
            }
            String json = sb.toString();
            // When nothing was appended the text stays empty and gets no brackets, so a
            // zero-length array is returned.
            if (!TextUtils.isEmpty(json)) {
                if (json.lastIndexOf(",") == json.length() - 1) {
                    json = json.substring(0, json.length() - 1);
                }
                json = "[" + json + "]";
            }

            try {
                dest = json.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dest = json.getBytes();
            }
            return dest;
        }
    };

    public static void setLogFormatter(Context context) {
        if (!enabled || context == null) {
            return;
        }
        LogManager mm = LogManager.getInstance(context);
        if (mm == null) {
            return;
        }
        // LogManager keeps only the first formatter it receives, so repeat calls leave the same
        // instance unchanged.
        mm.setFormatter(logFormatter);
    }


    public void setSessionInterval(long sessionInterval) {
        this.sessionInterval = sessionInterval;
    }


    public static boolean isResumed() {
        return resumed;
    }

}
