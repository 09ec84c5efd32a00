/*
 * Turns one page-view event's parameter map into a JSON log record of type "pvlog". The
 * constructor first takes the info id, content id, log type and reference-tracking entries out of
 * the caller's map, removing them from it. It then records session and page data and sorts the
 * remaining entries into numbered params or an extra JSON object, and only then calls the
 * inherited build. fillPayload writes every field into baseJson, attaches this event key's entry
 * from the shared click-reference table, and then removes that entry. isValid passes the record
 * only when reportFlag is set to something other than "0".
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.RefTrackingState;
import com.calbedor.ums.common.UmsConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLog extends BaseInfo {
	/**
	 * 设备标识
	 */
	private String deviceId2;
	/**
	 * Snapshot of UmsConfig.PENDING_COUNT taken at construction. initSession resets the shared
	 * count to 0 when it was positive, so only the first event after a positive count carries it.
	 */
	private int sessionCount;
	/**
	 * Snapshot of UmsConfig.PENDING_TEXT from before this event. The shared text is replaced with
	 * this event's key only when the count was positive.
	 */
	private String sessionId2;
	/**
	 * 页面id
	 */
	private String pageKey;
	/**
	 * 事件id
	 */
	private String eventKey;
	/**
	 * 当前Activity名
	 */
	private String activity;
	/**
	 * param1 to param10 are filled by parseExtras from keys ending in "#1" to "#10"; they stay
	 * null when no such key is present.
	 */
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;
	private String param6;
	private String param7;
	private String param8;
	private String param9;
	private String param10;
	
	/**
	 * 附加JSON串
	 */
	private String extraJsonString;
	
	/**
	 * 日志类型——静态值
	 */
	private String logType4 = "pvlog";
	/**
	 * 附加json对象
	 */
	private JSONObject extraJson = new JSONObject();
	/**
	 * Read from the "contentId" key of paramsMap, which the constructor then removes.
	 */
	private String contentId;
	private String logTypeParam;
	
	/**
	 * Reference ids read from the RefTrackingState keys; each is null when the map lacks that key.
	 */
	private String refPvEventId;
	private String refPvContentId;
	private String refPvMessId;
	private String refClickEventId;
	private String refClickContentId;
	private String refClickMessId;
	
	public EventLog(Context context, String pvKey, String pageKey, String activity, HashMap<String, String> paramsMap) {
		// paramsMap must be non-null, because get is called on it here, before the null check in
		// parseExtras.
		super(context,paramsMap.get("infoId"));
		
		contentId = paramsMap.get("contentId");
		logTypeParam = paramsMap.get("logtype");
		refPvEventId = paramsMap.get(RefTrackingState.REF_PV_EVENT_ID_KEY);
		refPvContentId = paramsMap.get(RefTrackingState.REF_PV_CONTENT_ID_KEY);
		refPvMessId = paramsMap.get(RefTrackingState.REF_PV_MESS_ID_KEY);
		refClickEventId = paramsMap.get(RefTrackingState.REF_CLICK_EVENT_ID_KEY);
		refClickContentId = paramsMap.get(RefTrackingState.REF_CLICK_CONTENT_ID_KEY);
		refClickMessId = paramsMap.get(RefTrackingState.REF_CLICK_MESS_ID_KEY);
		
		// These removals must happen before parseExtras, or the reserved keys would also end up in
		// the numbered params or extraJson.
		paramsMap.remove("infoId");
		paramsMap.remove("contentId");
		paramsMap.remove("logtype");
		paramsMap.remove(RefTrackingState.REF_PV_EVENT_ID_KEY);
		paramsMap.remove(RefTrackingState.REF_PV_CONTENT_ID_KEY);
		paramsMap.remove(RefTrackingState.REF_PV_MESS_ID_KEY);
		paramsMap.remove(RefTrackingState.REF_CLICK_EVENT_ID_KEY);
		paramsMap.remove(RefTrackingState.REF_CLICK_CONTENT_ID_KEY);
		paramsMap.remove(RefTrackingState.REF_CLICK_MESS_ID_KEY);		
		
		initSession(context, pvKey, pageKey, activity);

		// 解析剩余数据
		parseExtras(paramsMap);
		
		
		// Called after every field is assigned, with the event key and the same "eventInfo" string
		// that getInfoType returns.
		build(this.eventKey,"eventInfo");
	}

	/**
	 * Hands off the shared pending count. For example, PENDING_COUNT 3 and PENDING_TEXT "a" give
	 * this event count 3 and text "a", then set the count to 0 and the text to pvKey. The next
	 * event therefore gets 0 and this event's pvKey.
	 */
	private void initSession(Context context, String pvKey, String pageKey, String activity) {
		this.eventKey = pvKey;
		
		this.pageKey = pageKey;
		this.activity = activity;
		deviceId2 = CommonUtil.getAndroidId(context);
		sessionCount = UmsConfig.PENDING_COUNT;
		sessionId2 = UmsConfig.PENDING_TEXT;
		if(UmsConfig.PENDING_COUNT>0)
		{
			UmsConfig.PENDING_COUNT = 0;
			UmsConfig.PENDING_TEXT = pvKey;
		}
	}

	/**
	 * A key such as "title#3" sets param3, and "x#0" sets the inherited reportFlag. Numbers above
	 * 10 are dropped, and a non-numeric suffix such as "a#x" is logged and skipped.
	 */
	private void parseExtras(HashMap<String, String> paramsMap) {
		if (paramsMap == null || paramsMap.isEmpty()) {
			return;
		}
		
		Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
		Map.Entry<String, String> item = null;
		String key, value;
		while (iterator.hasNext()) {
			item = iterator.next();
			key = item.getKey();
			value = item.getValue();
			
			int sharpIndex;
			// indexOf gives -1 when there is no '#' and 0 when the key starts with one; both cases
			// fall through to the extra-JSON branch.
			if ((sharpIndex = key.indexOf('#')) > 0) {
				try {
					// Two keys with the same index, such as "a#1" and "b#1", both write param1,
					// and the HashMap iteration order decides which value wins.
					switch (Integer.parseInt(key.substring(sharpIndex+1))) {
					case 0:
						reportFlag = value;
						break;
					case 1:
						param1 = value;
						break;
					case 2:
						param2 = value;
						break;
					case 3:
						param3 = value;
						break;
					case 4:
						param4 = value;
						break;
					case 5:
						param5 = value;
						break;
					case 6:
						param6 = value;
						break;
					case 7:
						param7 = value;
						break;
					case 8:
						param8 = value;
						break;
					case 9:
						param9 = value;
						break;
					case 10:
						param10 = value;
						break;
					}
				} catch (NumberFormatException e) {
					LogUtil.errorWithException("UMS_PostObjectEvent_PostObjEvent", "参数索引转换错误，#后存在非数字字符", e);
				} catch (Exception e) {
					LogUtil.errorWithException("UMS_PostObjectEvent_PostObjEvent", "Exception: " + e.getMessage(), e);
				}
				
			// 附加字段
			} else {
				try {
					extraJson.put(key, value);
				} catch (JSONException e) {
					LogUtil.errorWithException("UMS_PVInfo_initMap", "Exception: " + e.getMessage(), e);
				}
			}
			
			// Re-serialized after each entry. For a null or empty map the loop never runs, so this
			// stays null.
			extraJsonString = extraJson.toString();
		}
		
	}

	@Override
	protected void fillPayload() {
		try {
			baseJson.put(UmsConfig.MUTABLE_KEY_B2, logType4);
			baseJson.put(UmsConfig.MUTABLE_KEY_K1, deviceId2);
			baseJson.put(UmsConfig.MUTABLE_KEY_L1, sessionCount);
			baseJson.put(UmsConfig.MUTABLE_KEY_C2, sessionId2);
			
			// org.json drops a key when it is put with a null value, so reference ids and params
			// that were never set are left out of baseJson.
			baseJson.put(UmsConfig.MUTABLE_KEY_Q1, refClickEventId);
			baseJson.put(UmsConfig.MUTABLE_KEY_D2, refClickContentId);
			baseJson.put(UmsConfig.MUTABLE_KEY_N1, refClickMessId);
			
			baseJson.put(UmsConfig.MUTABLE_KEY_T1, refPvEventId);
			baseJson.put(UmsConfig.MUTABLE_KEY_U1, refPvContentId);
			baseJson.put(UmsConfig.MUTABLE_KEY_V1, refPvMessId);
						
			baseJson.put(UmsConfig.MUTABLE_KEY_W1, logTypeParam);
			
			baseJson.put(UmsConfig.MUTABLE_KEY_8, pageKey);
			baseJson.put(UmsConfig.MUTABLE_KEY_9, eventKey);
			baseJson.put(UmsConfig.MUTABLE_KEY_7, activity);
			baseJson.put(UmsConfig.MUTABLE_KEY_O1, contentId);
			
			baseJson.put(UmsConfig.MUTABLE_KEY_O, param1);
			baseJson.put(UmsConfig.MUTABLE_KEY_P, param2);
			baseJson.put(UmsConfig.MUTABLE_KEY_Q, param3);
			baseJson.put(UmsConfig.MUTABLE_KEY_R, param4);
			baseJson.put(UmsConfig.MUTABLE_KEY_S, param5);
			baseJson.put(UmsConfig.MUTABLE_KEY_T, param6);
			baseJson.put(UmsConfig.MUTABLE_KEY_U, param7);
			baseJson.put(UmsConfig.MUTABLE_KEY_V, param8);
			baseJson.put(UmsConfig.MUTABLE_KEY_W, param9);
			baseJson.put(UmsConfig.MUTABLE_KEY_X, param10);
			
			baseJson.put(UmsConfig.MUTABLE_KEY_P1, extraJsonString);
			
			
			// Builds a new object from autoIdJson and adds this event key's click list from the
			// shared table. When no list exists, get returns null and the key is left out.
			JSONObject jsonObject = new JSONObject(autoIdJson);
			jsonObject.put(RefTrackingState.REF_CLICK_LIST_KEY, RefTrackingState.refClicksByKey.get(eventKey));
			baseJson.put(UmsConfig.MUTABLE_KEY_R1, jsonObject.toString());
			
			// 清除当前事件的点击引用
			RefTrackingState.refClicksByKey.remove(eventKey);
		} catch (JSONException e) {
			LogUtil.errorWithException("UMS_AssembJSONObj_getEventJSONObj", "JSONException: " + e.getMessage(), e);
		}
	}

	@Override
	public String getInfoType() {
		return "eventInfo";
	}

	/**
	 * Rejects the record when reportFlag is null or "0". parseExtras sets it only from a key
	 * ending in "#0".
	 */
	@Override
	public boolean isValid() {
		// 未配置为上报
		if (reportFlag == null || "0".equals(reportFlag)) {
			return false;
		}
		
		return true;
	}

}
