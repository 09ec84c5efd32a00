/*
 * Static entry points for an analytics agent: page views, clicks, timed events, WebView H5 URLs
 * and activity lifecycle callbacks each become a task handed to TaskExecutor's single background
 * thread. State shared between calls lives in static fields here and in the RefTrackingState maps.
 * That state covers the current infoId, open page views keyed by page id, open timed events keyed
 * by buildEventKey, and resume timestamps keyed by activity class name. init must run first: it
 * stores the context used by the timers and the network listener, queues base info and starts two
 * repeating timers. Each begin call stores attributes that the matching end call looks up and then
 * removes. onKillProcess runs whatever is still open through executeCache.
 */
package com.calbedor.ums;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.MapUtil;
import com.calbedor.ums.common.DelayTimer;
import com.calbedor.ums.common.NetworkMonitor;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.TimeUtils;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.common.UrlParser;
import com.calbedor.ums.task.AgentTask;
import com.calbedor.ums.task.BaseInfoTask;
import com.calbedor.ums.task.CacheFlushTask;
import com.calbedor.ums.task.ClickTask;
import com.calbedor.ums.task.ClientDataTask;
import com.calbedor.ums.task.DurationTask;
import com.calbedor.ums.task.PageTraceTask;
import com.calbedor.ums.task.PageViewTask;
import com.calbedor.ums.task.RealTimeTask;
import com.calbedor.ums.task.RefreshBaseInfoTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmsAgent {

	public static final String INFO_ID_KEY = "infoId";
	public static final String EVENT_ID_KEY = "eventId";
	public static final String ACTIVITY_KEY = "activity";
	public static final String CONTENT_ID_KEY = "contentId";
	public static final String LOG_TYPE_KEY = "logtype";
	public static final String START_TIME_KEY = "startTime#0";
	public static final int LOG_LEVEL_INFO = 4;
	public static final int LOG_LEVEL_WARN = 5;
	/**
	 * Reassigned on every init call; the base-info refresh timer is kept only in a local variable,
	 * so this is the only timer reference held here.
	 */
	public static DelayTimer heartbeatTimer;
	/**
	 * Set by init and read by both timer callbacks, the network listener and onKillProcess; it
	 * stays null until init runs, which the heartbeat tick checks for but the refresh tick does
	 * not.
	 */
	public static Context appContext;
	private static final String LOG_TAG = "UMS_Agent";
	private static final long HEARTBEAT_DETECT_INTERVAL = 30000L;
	private static final long BASEINFO_UPDATE_INTERVAL = 300000L;
	/**
	 * Id attached to the next page view as infoId; replaced in init, in refreshInfoId and at the
	 * start of every postPVEnd, and regenerated by getInfoId when empty.
	 */
	private static String currentInfoId = "";
	/**
	 * Parameters of the H5 page view currently open in a WebView, with its page id under "cur";
	 * null until the first H5 page view, and emptied whenever that page view is ended.
	 */
	public static HashMap<String, String> h5Params = null;

	static {
		// Seeds all nine referral keys with empty strings, so reads from these maps return ""
		// rather than null before any page view or click; postClientData resets the same nine keys
		// when the session has expired.
		RefTrackingState.pvInfo
				.put(RefTrackingState.REF_PV_EVENT_ID_KEY, "");
		RefTrackingState.pvInfo.put(RefTrackingState.REF_PV_CONTENT_ID_KEY,
				"");
		RefTrackingState.pvInfo
				.put(RefTrackingState.REF_PV_MESS_ID_KEY, "");
		RefTrackingState.pvInfo.put(RefTrackingState.CUR_PV_EVENT_ID_KEY, "");
		RefTrackingState.pvInfo.put(RefTrackingState.CUR_PV_CONTENT_ID_KEY, "");
		RefTrackingState.pvInfo.put(RefTrackingState.CUR_PV_MESS_ID_KEY, "");

		RefTrackingState.clickInfo.put(
				RefTrackingState.REF_CLICK_EVENT_ID_KEY, "");
		RefTrackingState.clickInfo.put(
				RefTrackingState.REF_CLICK_CONTENT_ID_KEY, "");
		RefTrackingState.clickInfo.put(RefTrackingState.REF_CLICK_MESS_ID_KEY,
				"");
	}

	private UmsAgent() {

	}

	/**
	 * A second call starts another pair of timers and calls NetworkMonitor.register again; nothing
	 * here stops the earlier timers.
	 */
	public static void init(Context context) {

		appContext = context;

		LogUtil.debug(LOG_TAG, "initSDK");

		currentInfoId = CommonUtil.generateUuid();

		// Queued before the timers start, so on the single executor thread it runs ahead of every
		// task those timers or later calls submit.
		BaseInfoTask task = new BaseInfoTask(context);
		TaskExecutor.getInstance().submit(task);

		startTimers();
		startNetworkListener();
	}

	private static void startNetworkListener() {

		// Each network change queues a cache flush, so cached reports get another upload attempt
		// whenever connectivity changes.
		NetworkMonitor.register(appContext,
				new NetworkMonitor.NetworkChangeListener() {
					@Override
					public void onNetworkChanged() {
						LogUtil.debug("onNetworkChanged", "onNetworkChanged");
						UmsAgent.uploadCache(appContext);
					}
				});
	}

	private static void startTimers() {

		heartbeatTimer = new DelayTimer();
		// Fires every 30000 ms (30 s) and queues a cache flush each time, once appContext is set.
		heartbeatTimer.startRepeating(HEARTBEAT_DETECT_INTERVAL,
				new DelayTimer.TickListener() {
					@Override
					public void onTick() {
						LogUtil.debug(LOG_TAG, "upload cache beat");
						if (appContext != null) {
							UmsAgent.uploadCache(appContext);
						}
					}
				});

		DelayTimer refreshTimer = new DelayTimer();
		// Fires every 300000 ms (5 minutes); unlike the heartbeat it passes appContext without a
		// null check.
		refreshTimer.startRepeating(BASEINFO_UPDATE_INTERVAL,
				new DelayTimer.TickListener() {
					@Override
					public void onTick() {
						LogUtil.debug(LOG_TAG, "refresh base info beat");
						RefreshBaseInfoTask baseTask = new RefreshBaseInfoTask(
								appContext);
						TaskExecutor.getInstance().submit(baseTask);
					}
				});
	}

	public static void setLogEnabled(boolean enabled) {
		UmsConfig.applyDebugKeys(enabled);
	}

	public static void enableFlag(boolean enabled) {
		// Only ever turns flushing on: passing false leaves UmsConfig.FLUSH_ENABLED unchanged.
		if (enabled)
			UmsConfig.FLUSH_ENABLED = true;
	}

	public static String getDeviceInfo(Context context) {

		return CommonUtil.getSessionId(context);
	}

	public static void reportInfo(Context context, String logType,
			HashMap<String, String> extraAttrs) {
		// Each real-time report gets a fresh id of its own and does not touch currentInfoId.
		String infoId = CommonUtil.generateUuid();
		RealTimeTask task = new RealTimeTask(context.getApplicationContext(),
				infoId, logType, extraAttrs);
		TaskExecutor.getInstance().submit(task);
	}

	public static String bindUserIdentifier(Context context, String userKey,
			HashMap<String, String> extraAttrs) {
		// Returns "0" for a null context or a null or empty key, before any work is done.
		if (context == null)
			return "0";

		if (userKey == null || "".equals(userKey))
			return "0";

		JSONObject obj = new JSONObject();

		// A JSONException on one entry is logged and the loop continues with the remaining
		// entries.
		if (extraAttrs != null && extraAttrs.size() > 0) {
			for (Map.Entry<String, String> entry : extraAttrs.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					obj.put(key, value);
				} catch (JSONException e) {
					LogUtil.error("UmsAgent_bindUserIdentifier",
							"params json error");
				}
			}
		}
		// The serialized attributes go to getCachedString; the value returned to the caller is the
		// preference read for userKey on the next line.
		CommonUtil.getCachedString(context, obj.toString());
		String result = CommonUtil.getPref(context, userKey);
		return result;
	}

	public static String getUserValue(Context context, String userKey) {
		if (context == null)
			return "0";

		if (userKey == null || "".equals(userKey))
			return "0";

		return CommonUtil.getStoredValue(context, userKey);
	}

	public static String getCachedValue(Context context, String key) {

		return CommonUtil.getCachedValue(context, key);
	}

	public static String getInfoId(Context context) {

		// The context is not used; an empty id is replaced with a new UUID, which later calls then
		// reuse.
		if (TextUtils.isEmpty(currentInfoId)) {
			currentInfoId = CommonUtil.generateUuid();
		}
		return currentInfoId;
	}

	public static void refreshInfoId() {
		currentInfoId = CommonUtil.generateUuid();
	}


	public static void uploadCache(Context context) {
		CacheFlushTask task = new CacheFlushTask(context.getApplicationContext());
		TaskExecutor.getInstance().submit(task);
	}

	/**
	 * 
	 * 方法说明：PageView开始
	 * @param context
	 * @param logType
	 * @param activity
	 * @param pageParams
	 * @param attrs 
	 * @return void
	 */
	public static void postPVBegin(Context context, String logType,
			String activity, HashMap<String, String> pageParams,
			HashMap<String, String> attrs) {

		// A native page start first closes any open H5 page view. For example, with h5Params
		// {cur=p1}, postPVEnd(context, "p1", "WebView") runs and h5Params is emptied; without a
		// "cur" key the end call uses "" as the page id.
		if (h5Params != null && h5Params.size() > 0) {
			String h5CPage = "";
			if (h5Params.containsKey("cur")) {
				h5CPage = h5Params.get("cur");
			}

			UmsAgent.postPVEnd(context, h5CPage, "WebView");
			h5Params.clear();
		}

		LogUtil.debug(LOG_TAG, "postPVBegin: " + activity + " ** " + logType);
		postPVBeginCommon(context, logType, activity, pageParams, attrs, "app");
	}

	/**
	 * 
	 * 方法说明：PageView开始 通用处理
	 * @param context
	 * @param pgid
	 * @param activity
	 * @param pageParams
	 * @param attrs
	 * @param logtype 
	 * @return void
	 */
	private static void postPVBeginCommon(Context context, String pgid,
			String activity, HashMap<String, String> pageParams,
			HashMap<String, String> attrs, String logtype) {

		String contentId = MapUtil.mapToString(pageParams);
		// Runs before the REF_PV values are read below, so the referral ids copied into the
		// attributes come from the map after this update.
		RefTrackingState.rotatePvInfo(pgid, contentId, currentInfoId);

		HashMap<String, String> attributes = new HashMap<String, String>();

		attributes.put("infoId", currentInfoId);
		attributes.put("activity", activity);
		attributes.put("contentId", contentId);
		attributes.put("logtype", logtype);
		attributes.put("startTime#0", TimeUtils.getTimestamp());

		attributes.put(RefTrackingState.REF_PV_EVENT_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.REF_PV_EVENT_ID_KEY));

		attributes.put(RefTrackingState.REF_PV_CONTENT_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.REF_PV_CONTENT_ID_KEY));

		attributes.put(RefTrackingState.REF_PV_MESS_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.REF_PV_MESS_ID_KEY));

		attributes
				.put(RefTrackingState.REF_CLICK_EVENT_ID_KEY,
						RefTrackingState.clickInfo
								.get(RefTrackingState.REF_CLICK_EVENT_ID_KEY));

		attributes
				.put(RefTrackingState.REF_CLICK_CONTENT_ID_KEY,
						RefTrackingState.clickInfo
								.get(RefTrackingState.REF_CLICK_CONTENT_ID_KEY));

		attributes
				.put(RefTrackingState.REF_CLICK_MESS_ID_KEY,
						RefTrackingState.clickInfo
								.get(RefTrackingState.REF_CLICK_MESS_ID_KEY));

		// Caller attributes are applied last, so they override built keys such as infoId or
		// startTime#0; in the H5 path every parsed URL parameter is applied here.
		if (attrs != null && attrs.size() > 0) {
			attributes.putAll(attrs);
		}

		// Clearing first means at most one page view is held open; an earlier one that was never
		// ended is dropped without a PageViewTask being queued.
		RefTrackingState.eventAttributes.clear();
		RefTrackingState.eventAttributes.put(pgid, attributes);
		// The referral click has already been copied into the attributes above, so it is blanked
		// here and only the click after this page start becomes the next referral.
		RefTrackingState.setRefClickInfo("", "", "");
		// 保存click
		RefTrackingState.saveRefClicks(pgid);

		LogUtil.debug(
				LOG_TAG,
				"postPVBeginCommon" + pgid + "---"
						+ RefTrackingState.eventAttributes.toString());
	}

	/**
	 * 方法说明：PageView结束
	 * @param context
	 * @param logType
	 * @param activity 
	 * @return void
	 */
	public static void postPVEnd(Context context, String logType,
			String activity) {

		LogUtil.debug(LOG_TAG, "postPVEnd: " + activity + " ** " + logType);

		// Regenerated before the match check, so the next page view gets a new id even when
		// logType matches no open page view.
		currentInfoId = CommonUtil.generateUuid();

		// A PageViewTask is queued only when a begin with the same page id is open; the entry is
		// removed in either case, so a second end for the same page does nothing.
		if (RefTrackingState.eventAttributes != null
				&& RefTrackingState.eventAttributes.containsKey(logType)) {
			LogUtil.debug(LOG_TAG, "mEventId一致");
			PageViewTask task = new PageViewTask(context, logType, activity);
			TaskExecutor.getInstance().submit(task);
		}

		if (RefTrackingState.eventAttributes != null) {
			RefTrackingState.eventAttributes.remove(logType);
		}
	}

	/**
	 * 方法说明：click事件
	 * @param context
	 * @param logType
	 * @param activity
	 * @param pageParams
	 * @param otherParams 事件其它参数
	 * @return void
	 */
	public static void postEvent(Context context, String logType,
			String activity, HashMap<String, String> pageParams,
			HashMap<String, String> otherParams) {

		LogUtil.debug(LOG_TAG, "postEvent: " + activity + " ** " + logType);

		ClickTask task = new ClickTask(context, logType, activity, pageParams,
				otherParams, "app");
		TaskExecutor.getInstance().submit(task);
	}

	public static void postEventWithType(Context context, String logType,
			String activity, HashMap<String, String> pageParams,
			HashMap<String, String> otherParams, String sourceType,
			String logPrefix) {

		ClickTask task = new ClickTask(context.getApplicationContext(),
				logType, activity, pageParams, otherParams, sourceType,
				logPrefix);
		TaskExecutor.getInstance().submit(task);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * 事件开始
	 */
	public static void postEventBegin(Context context, String logType,
			String activity, HashMap<String, String> pageParams,
			HashMap<String, String> otherParams) {

		LogUtil.debug(LOG_TAG, "postEventBegin:" + activity + " ** " + logType);

		// Each timed event gets its own UUID. Its referral fields come from the CUR_PV values (the
		// page in view), whereas postPVBeginCommon copies the REF_PV values.
		String infoId = CommonUtil.generateUuid();
		String contentId = MapUtil.mapToString(pageParams);

		HashMap<String, String> attributes = new HashMap<String, String>();

		attributes.put("infoId", infoId);
		attributes.put("eventId", logType);
		attributes.put("activity", activity);
		attributes.put("contentId", contentId);
		attributes.put("startTime#0", TimeUtils.getTimestamp());

		attributes.put(RefTrackingState.REF_PV_EVENT_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.CUR_PV_EVENT_ID_KEY));

		attributes.put(RefTrackingState.REF_PV_CONTENT_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.CUR_PV_CONTENT_ID_KEY));

		attributes.put(RefTrackingState.REF_PV_MESS_ID_KEY,
				RefTrackingState.pvInfo
						.get(RefTrackingState.CUR_PV_MESS_ID_KEY));

		// otherParams can replace eventId or activity; onKillProcess rebuilds the key from those
		// stored values, so a replaced value yields a key that differs from the one stored here.
		if (otherParams != null && otherParams.size() > 0) {
			attributes.putAll(otherParams);
		}

		String key = buildEventKey(activity, logType);

		// A second begin for the same activity and logType overwrites the first, keeping only the
		// newer start time.
		RefTrackingState.contentAttributes.put(key, attributes);
	}

	/**
	 * 事件结束
	 */
	public static void postEventEnd(Context context, String logType,
			String activity) {
		LogUtil.debug(LOG_TAG, "postEventEnd: " + activity + " ** " + logType);

		String key = buildEventKey(activity, logType);

		// A DurationTask is queued only when a matching begin exists; the key is removed either
		// way.
		if (RefTrackingState.contentAttributes.containsKey(key)) {
			DurationTask task = new DurationTask(context.getApplicationContext(),
					logType, activity, key);
			TaskExecutor.getInstance().submit(task);
		}
		RefTrackingState.contentAttributes.remove(key);
	}

	/**
	 * 生成事件缓存的Key
	 * @param activity
	 * @param logType 
	 * @return String
	 */
	private static String buildEventKey(String activity, String logType) {
		
		// For example, activity "Main" and logType "play" give "UMS_Main_play"; a null activity
		// becomes "UMS_null_play".
		return "UMS_" + activity + "_" + logType;
	}

	/**
	 * 方法说明：WebView h5数据处理
	 * @param context
	 * @param url 
	 * @return void
	 */
	public static void postEventH5(Context context, String url) {
		try {
			// A URL containing "altype=pv" is a page view; any other URL is treated as a click
			// when it carries reqType. A null url throws here and is caught and logged below.
			if (url.contains("altype=pv")) {
				// PV结束
				if (h5Params != null && h5Params.size() > 0) {

					String h5CPage = "";
					if (h5Params.containsKey("cur")) {
						h5CPage = h5Params.get("cur");
					}
					UmsAgent.postPVEnd(context, h5CPage, "WebView");
					h5Params.clear();
				}

				HashMap<String, String> params = UrlParser.parseParams(url);
				// Without a "cur" parameter the previous H5 page view has already been ended but
				// no new one starts, so h5Params is left empty.
				if (params != null && params.containsKey("cur")) {
					postPVBeginCommon(context, params.get("cur"), "WebView",
							null, params, "h5");

					if (h5Params == null) {
						h5Params = new HashMap<String, String>();
					} else {
						h5Params.clear();
					}
					h5Params.putAll(params);
				}
			} else {
				HashMap<String, String> params = UrlParser.parseParams(url);
				if (params != null && params.containsKey("reqType")) {
					String reqType = params.get("reqType");
					// The reqType value becomes the click's logType, and all parsed parameters
					// travel with it.
					ClickTask task = new ClickTask(context, reqType, "webview",
							null, params, "h5");
					TaskExecutor.getInstance().submit(task);
				}
			}
		} catch (Exception e) {
			LogUtil.error("UmsAgent_postEventH5", "Exception: " + e.getMessage());
		}
	}

	/**
	 * 对应当前页面onResume方法中
	 */
	public static void onResume(Context context) {
		if (context != null) {
			LogUtil.debug("UMS_UmsAgent_onResume",
					"onResume is begin! " + context.getClass().getSimpleName());
			String activityName = context.getClass().getSimpleName();
			// Checks for session expiry before recording the resume time for this activity.
			postClientData(context.getApplicationContext());
			startTracPage(context.getApplicationContext(), activityName);
		}
	}

	/**
	 * 方法说明：策略上报
	 * @param context
	 * @return void
	 */
	public static void postClientData(Context context) {
		// On expiry, the pending values and all nine referral keys are reset before the
		// ClientDataTask is queued, so the new session starts with no referral page or click.
		if (CommonUtil.isSessionExpired(context)) {

			UmsConfig.PENDING_COUNT = 1;
			UmsConfig.PENDING_TEXT = "";

			RefTrackingState.pvInfo
					.put(RefTrackingState.REF_PV_EVENT_ID_KEY, "");
			RefTrackingState.pvInfo.put(
					RefTrackingState.REF_PV_CONTENT_ID_KEY, "");
			RefTrackingState.pvInfo.put(
					RefTrackingState.REF_PV_MESS_ID_KEY, "");
			RefTrackingState.pvInfo.put(
					RefTrackingState.CUR_PV_EVENT_ID_KEY, "");
			RefTrackingState.pvInfo.put(
					RefTrackingState.CUR_PV_CONTENT_ID_KEY, "");
			RefTrackingState.pvInfo.put(
					RefTrackingState.CUR_PV_MESS_ID_KEY, "");

			RefTrackingState.clickInfo.put(
					RefTrackingState.REF_CLICK_EVENT_ID_KEY, "");
			RefTrackingState.clickInfo.put(
					RefTrackingState.REF_CLICK_CONTENT_ID_KEY, "");
			RefTrackingState.clickInfo.put(
					RefTrackingState.REF_CLICK_MESS_ID_KEY, "");

			ClientDataTask task = new ClientDataTask(context);
			TaskExecutor.getInstance().submit(task);

			LogUtil.debug(LOG_TAG, "postClientData");
		}
	}

	/**
	 * 每个Activity中的 onPause() 中对应，收集和落地log
	 */
	public static void onPause(Context context) {
		if (context != null) {
			String activityName = context.getClass().getSimpleName();
			LogUtil.debug(LOG_TAG, "onPause is begin!" + activityName);
			// Stores the pause time in milliseconds, then reports how long this activity was in
			// view if onResume recorded a start for it.
			CommonUtil.saveSessionTime(context.getApplicationContext(),
					System.currentTimeMillis());
			endTracPage(context.getApplicationContext(), activityName);
		}
	}

	/**
	 * 开始页面跟踪
	 */
	private static void startTracPage(Context context, String activityName) {

		LogUtil.debug(LOG_TAG, "startTracPage" + activityName);
		// Keyed by simple class name, so two activities with the same simple name in different
		// packages share one entry.
		RefTrackingState.pvRefInfo.put(activityName, TimeUtils.getTimestamp());
	}

	/**
	 * 停止页面跟踪
	 */
	private static void endTracPage(Context context, String activityName) {
		LogUtil.debug(LOG_TAG, "endTracPage" + activityName);
		// A pause with no matching resume entry does nothing; a matching entry is removed after
		// its PageTraceTask is queued.
		if (RefTrackingState.pvRefInfo.containsKey(activityName)) {
			String startTime = RefTrackingState.pvRefInfo.get(activityName);
			PageTraceTask task = new PageTraceTask(context, activityName,
					startTime);
			TaskExecutor.getInstance().submit(task);
			RefTrackingState.pvRefInfo.remove(activityName);
		}
	}

	public static void onKillProcess(Context context) {
		LogUtil.debug(LOG_TAG, "onKillProcess");
		// Clears the flag that TaskExecutor.submit sets, so any later submit turns it back on.
		AgentTask.enabled = false;

		if (RefTrackingState.pvRefInfo != null)
			RefTrackingState.pvRefInfo.clear();

		if (RefTrackingState.eventAttributes != null
				&& RefTrackingState.eventAttributes.size() > 0) {
			LogUtil.debug(LOG_TAG, "mPVTimeAndParams is not null");
			// Each open page view runs through executeCache on the calling thread instead of being
			// queued; the entries are not removed from the map.
			Iterator<String> iterator = RefTrackingState.eventAttributes
					.keySet().iterator();
			while (iterator.hasNext()) {
				String eventIdKey = iterator.next();
				HashMap<String, String> temMap = RefTrackingState.eventAttributes
						.get(eventIdKey);
				PageViewTask task = new PageViewTask(
						context.getApplicationContext(), eventIdKey,
						temMap.get("activity"));
				task.executeCache();
			}
		}

		if (RefTrackingState.contentAttributes != null
				&& RefTrackingState.contentAttributes.size() > 0) {
			LogUtil.debug(LOG_TAG, "mEventTimeAndParams is not null");
			Iterator<HashMap<String, String>> iterator = RefTrackingState.contentAttributes
					.values().iterator();
			while (iterator.hasNext()) {
				HashMap<String, String> temMap = iterator.next();

				// The key is rebuilt from the eventId and activity stored by postEventBegin, since
				// the values are iterated without their keys.
				String logType = temMap.get("eventId");
				String activity = temMap.get("activity");

				DurationTask task = new DurationTask(context.getApplicationContext(),
						logType, activity, buildEventKey(activity, logType));
				task.executeCache();
			}
		}

		if (h5Params != null) {
			h5Params.clear();
		}

		// Unregisters using the context stored by init, not the one passed in.
		NetworkMonitor.unregister(appContext);

	}

}
