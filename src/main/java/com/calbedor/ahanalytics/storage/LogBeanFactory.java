/*
 * Builds four kinds of log beans: start, page flow, event and error. Each bean carries the app id,
 * app version, channel and a salted hash of the current session id. These values live in static
 * fields shared by every builder. setAppId sets the app id, startSession makes a new session id
 * from the device id and a timestamp, and resetSession clears it together with the flow sequence.
 * Beans built before startSession carry a session id made from the time the class was loaded.
 */
package com.calbedor.ahanalytics.storage;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;
import com.calbedor.ums.common.TimeUtils;

import java.util.Map;

public class LogBeanFactory {

	private static String appId = "YOUR_APP_ID";
	private static String sessionId = String.valueOf(System.currentTimeMillis());
	/**
	 * Page sequence within a session; -1 means no page has started yet, so the first page gets 0.
	 */
	private static int flowSeq = -1;

	public static void setAppId(String id) {
		appId = id;
	}

	public static void startSession(Context context) {
		String time = TimeUtils.getTimestamp();
		// The session id is the device id and a timestamp joined by "_", and it is hashed with a
		// salt before it goes into any bean.
		sessionId = DeviceUtils.getDeviceId(context) + "_" + time;
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = "abcdefg123456" + "_" + time;
		}
		AnalyticLog.debug("onAppStart() sSessionId = " + sessionId);
	}

	public static void resetSession() {
		sessionId = "";
		flowSeq = -1;
	}

	/**
	 * Every builder calls this, so beans hold only the salted hash, while the raw id appears only
	 * in debug output.
	 */
	public static String getSessionIdMd5() {
		return HashUtil.signWithSalt(sessionId);
	}

	public static LogStartBean createStartLog(Context context, int state) {
		LogStartBean startLogBean = new LogStartBean();
		startLogBean.setAppid(appId);
		startLogBean.setAppversion(DeviceInfo.getAppVersion(context));
		startLogBean.setChannelid(DeviceInfo.getUmsChannelId(context));
		startLogBean.setDevicetype("0");
		startLogBean.setModel(DeviceInfo.getModel());
		
		int screenHeight = DeviceInfo.getScreenHeight(context);
		// Width comes first; for example, a 1080 by 1920 screen gives "1080x1920".
		String resolution = DeviceInfo.getScreenWidth(context)+"x"+screenHeight;
		startLogBean.setResolution(resolution);
		
		startLogBean.setOstype(1);
		startLogBean.setOsversion(DeviceInfo.getOsVersion());
		startLogBean.setLanguage(DeviceInfo.getLanguage());
		startLogBean.setIsjailbroken(0);
		startLogBean.setNettype(NetworkUtils.getNetworkTypeName(context));
		startLogBean.setOperator(NetworkUtils.getSimOperator(context));
		
		long startTime = AhAnalytics.getLastActiveTime();
		// A last-active time of zero or below is sent as -1.
		long activedTime = startTime > 0 ? startTime : -1;
		
		startLogBean.setActivetime(activedTime);
		startLogBean.setDeviceid(DeviceUtils.getDeviceId(context));
		// The device id fills both the deviceid and imei fields.
		startLogBean.setImei(DeviceUtils.getDeviceId(context));
		startLogBean.setReservedint(-1);
		
		String time = TimeUtils.getFormattedDateTime();
		
		// state 3 表示应用结束
		if (state != 3) {
			// Only one of the two times is set, both from the same formatted current time.
			startLogBean.setStarttime(time);
			AnalyticLog.debug("app-->启动 time = " + time);
		} else {
			startLogBean.setEndtime(time);
			AnalyticLog.debug("app-->结束 time = " + time);
		}

		// The raw state is also sent as starttype, including 3 for the end record.
		startLogBean.setStarttype(state);
		AnalyticLog.debug("newStartLogBean() sSessionId = " + sessionId);
		AnalyticLog.debug("newStartLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionIdMd5());
		startLogBean.setSessionid(getSessionIdMd5());
		startLogBean.setLogversion("1.0");
		startLogBean.setUserid(AhAnalytics.getUserId());
		return startLogBean;
	}

	public static BrowseBean createFlowLog(Context context, String pageName, String startTime, String endTime) {
		// Only calls with a start time advance the sequence, and a call with only an end time
		// reuses the current number; for example, start A gives 0, end A gives 0 and start B gives
		// 1.
		if (!TextUtils.isEmpty(startTime)) {
			++flowSeq;
		}
		BrowseBean flowLogBean = new BrowseBean();
		flowLogBean.setAppid(appId);
		flowLogBean.setAppversion(DeviceInfo.getAppVersion(context));
		flowLogBean.setChannelid(DeviceInfo.getUmsChannelId(context));
		flowLogBean.setPagename(pageName);
		flowLogBean.setSeq(flowSeq);
		flowLogBean.setStarttime(startTime);
		flowLogBean.setEndtime(endTime);
		AnalyticLog.debug("newFlowLogBean() sSessionId = " + sessionId);
		AnalyticLog.debug("newFlowLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionIdMd5());
		flowLogBean.setSessionid(getSessionIdMd5());
		flowLogBean.setDeviceid(DeviceUtils.getDeviceId(context));
		flowLogBean.setUserid(AhAnalytics.getUserId());
		return flowLogBean;
	}

	public static LogEventBean createEventLog(Context context, String logType, int eventType, String content,
									   String startTime, String endTime, Map eventParams) {
		// Passing "" as the app id makes the detailed builder fall back to the shared appId.
		return createEventLogDetailed(context, "", logType, eventType, content,
				startTime, endTime, eventParams);
	}

	/**
	 * 生成event类型的内容，日志统计专用
	 * 
	 * @param selectId
	 *            统计id
	 * @param eventType
	 *            类型
	 * @param content
	 *            内容
	 * @param startTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 * @param eventParams
	 *            参数
	 * @return LogEventBean 数据内容
	 */
	public static LogEventBean createEventLogDetailed(Context context, String appId, String selectId, int eventType,
											   String content, String startTime, String endTime, Map eventParams) {
		LogEventBean event = new LogEventBean();
		// A non-empty appId argument overrides the shared one for this event only.
		event.setAppid(TextUtils.isEmpty(appId) ? LogBeanFactory.appId : appId);
		event.setAppversion(DeviceInfo.getAppVersion(context));
		event.setChannelid(DeviceInfo.getUmsChannelId(context));
		// selectId is stored as the title and content as the eventid.
		event.setTitle(selectId);
		event.setEventtype(eventType);
		event.setEventid(content);
		event.setStarttime(startTime);
		event.setEndtime(endTime);
		AnalyticLog.debug("newEventLogBean() sSessionId = " + sessionId);
		AnalyticLog.debug("newEventLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionIdMd5());
		event.setSessionid(getSessionIdMd5());
		event.setParams(eventParams);
		return event;
	}

	public static LogErrorBean createErrorLog(Context context, int logEventLevel, String error,
										String errorName, String time) {
		LogErrorBean errorLog = new LogErrorBean();
		errorLog.setAppid(appId);
		errorLog.setAppversion(DeviceInfo.getAppVersion(context));
		errorLog.setChannelid(DeviceInfo.getUmsChannelId(context));
		AnalyticLog.debug("newErrorLogBean() sSessionId = " + sessionId);
		AnalyticLog.debug("newErrorLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionIdMd5());
		errorLog.setSessionid(getSessionIdMd5());
		errorLog.setError(error);

		errorLog.setLevel(logEventLevel);
		errorLog.setErrorname(errorName);
		// The error time comes from the caller rather than being generated here, unlike in the
		// start log.
		errorLog.setTime(time);
		errorLog.setDeviceid(DeviceUtils.getDeviceId(context));
		errorLog.setUserid(AhAnalytics.getUserId());
		return errorLog;
	}

}
