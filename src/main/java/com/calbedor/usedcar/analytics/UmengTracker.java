/*
 * Sends every analytics event to MobclickAgent, with or without a parameter map. When
 * AnalyticLog.enabled is set, it also first POSTs the same event id and parameters through the
 * inherited request helper to a log URL built from a fixed prefix plus the event id.
 */
package com.calbedor.usedcar.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.storage.AnalyticLog;
import com.calbedor.ahkit.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengTracker extends RequestHelper {
	private static final String URL_PREFIX = "http://eventlog.example/umeng/";
	
	public static void trackEvent(Context context, String eventId) {
		sendLog(context, eventId, null);
		MobclickAgent.onEvent(context, eventId);
	}

	public static void trackEventWithParams(Context context, String eventId, Map<String, String> keyValues) {
		sendLog(context, eventId, keyValues);
		MobclickAgent.onEvent(context, eventId, keyValues);
	}
	
	private static void sendLog(Context context, String eventId, Map<String, String> keyValues) {
		if(AnalyticLog.enabled) {
			final String url = URL_PREFIX + eventId;
			// keyValues is null for trackEvent calls, so these POSTs carry no parameters.
			request(context, "POST", url, keyValues, null);
		}
	}

}
