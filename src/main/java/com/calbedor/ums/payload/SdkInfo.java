/*
 * Payload for SDK details, with the type name "sdkInfo" and isValid always true. fillPayload
 * replaces containerJson with a new object, fills the base JSON, and puts six SDK fields into the
 * container. Fields that are null are left out by org.json, and a JSONException is ignored.
 */
package com.calbedor.ums.payload;

import android.content.Context;

import com.calbedor.ums.common.UmsConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInfo extends BaseInfo {
	private String appKey;
	private String version;
	private String channelId2;
	private String notificationType;
	private String sdkName;
	private String sdkExtra;
	/**
	 * Protected, so it can only be created from this package or from subclasses.
	 */
	protected SdkInfo(Context context, String infoId) {
		super(context, infoId);
	}

	@Override
	public boolean isValid() {
		
		return true;
	}

	@Override
	protected void fillPayload() {
		containerJson = new JSONObject();
		try {
			buildBaseJson(true);
			containerJson.put(UmsConfig.MUTABLE_KEY_E2, appKey);
			containerJson.put(UmsConfig.MUTABLE_KEY_F2, version);
			containerJson.put(UmsConfig.MUTABLE_KEY_G2, channelId2);
			containerJson.put(UmsConfig.MUTABLE_KEY_H2, notificationType);
			containerJson.put(UmsConfig.MUTABLE_KEY_I2, sdkName);
			containerJson.put(UmsConfig.MUTABLE_KEY_J2, sdkExtra);
		} catch (JSONException e) {
		}
	}

	@Override
	public String getInfoType() {
		return "sdkInfo";
	}
	
}
