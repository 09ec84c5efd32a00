/*
 * Builds a log that is sent directly through LogUploader under a topic. The constructor copies the
 * topic data, stores the timestamp in the inherited reportFlag and calls build. buildBaseJson is
 * overridden to write the inherited device and session fields under fixed string keys. fillPayload
 * adds the topic data as one JSON string, and send uploads the container JSON with the topic.
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.MapUtil;
import com.calbedor.ums.common.UmsConfig;
import com.calbedor.ums.common.ssl.LogUploader;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时发送的日志
 *
 */
public class RealTimeLog extends BaseInfo {
	
	
	private String topic;
	private HashMap<String, String> topicData;

	public RealTimeLog(Context context, String eventId, String topic, HashMap<String, String> topicData, String timestamp) {
		super(context, eventId);
		
		this.topic = topic;
		// Copied so that later changes to the caller's map do not alter this log; a null topicData
		// makes putAll throw.
		this.topicData = new HashMap<String, String>();
		this.topicData.putAll(topicData);
		// The timestamp is carried in reportFlag, which buildBaseJson writes under "starttime".
		this.reportFlag = timestamp;
		
		build("realtime", "");
	}

	/**
	 * Always true, so real-time logs are never filtered on reportFlag the way EventLog is.
	 */
	@Override
	public boolean isValid() {
		return true;
	} 

	@Override
	public boolean send() {
		boolean success = false;
		
		try {
			success = LogUploader.upload(context, containerJson.toString(), topic);
		
		} catch (Exception e) {
			UmsConfig.LOG_LEVEL++;
		}
		
		
		
		return success;
	}

	@Override
	protected void buildBaseJson(boolean dropOffStartTime) throws JSONException {
		// Starts from a new object, so anything already in baseJson is discarded; dropOffStartTime
		// is not read.
		baseJson = new JSONObject();

		baseJson.put("userid", deviceId);
		baseJson.put("uvar", systemInfo);
		
		baseJson.put("deviceid", appId);
		baseJson.put("platform", channelId);
		baseJson.put("os_version", userId);
		baseJson.put("language", sessionKey);
		baseJson.put("resolution", sdkVersion);
		baseJson.put("devicename", buildNumber);
		baseJson.put("network", networkType);
		baseJson.put("isjailbroken", screenSize);
		baseJson.put("thirddeviceid", osName);
		baseJson.put("macaddress", carrier);
		baseJson.put("latitude", cpuInfo);
		baseJson.put("longitude", resolutionHeight);
		baseJson.put("operator", manufacturer);
		baseJson.put("idfv", model);
		baseJson.put("imsi", brand);
		baseJson.put("local", language);
		baseJson.put("bluetooth", locale);
		baseJson.put("chargestatus", macAddress);
		baseJson.put("electricity", ipAddress);
		baseJson.put("landscape", timezone);
		baseJson.put("headset", connectionType);
		baseJson.put("wifissid", simOperator);
		baseJson.put("wifibssid", simSerial);
		baseJson.put("appkey", uid);
		baseJson.put("version", deviceToken);
		baseJson.put("channelid", pushToken);
		baseJson.put("notificationtype", extraParams);
		baseJson.put("sdk_version", sdkVersionName);
		baseJson.put("no", sequenceNumber);
		baseJson.put("starttime", reportFlag);
		baseJson.put("messageid", logType);
		baseJson.put("sessionid", installChannel);
		
		baseJson.put("baseexpanded", autoIdJson);
	}
	
	@Override
	protected void fillPayload() {
		try {
			buildBaseJson(true);
			// The base fields are rebuilt first, then the topic map is serialized by MapUtil and
			// stored as a string under "topicdata".
			baseJson.put("topicdata", MapUtil.toJsonString(topicData));
			
		} catch (JSONException e) {
			LogUtil.errorWithException("UMS_AssembJSONObj_getEventJSONObj", 
					"JSONException: " + e.getMessage(), 
					e);
		}
	}

	@Override
	public String getInfoType() {
		return "nowInfo";
	}

	public String getTopic() {
		return topic;
	}

	
	
}
