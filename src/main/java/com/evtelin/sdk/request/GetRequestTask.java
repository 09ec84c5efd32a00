/*
 * Sends one tracking hit as an HTTP GET on a background thread. The constructor stores the
 * context, the caller's params and a list of extra strings. doInBackground runs sendGetRequest,
 * which builds a map of device fields, numbered extras and caller params, turns it into a query
 * string with DeviceInfo.buildUrl, and passes that to pingUrl. onPostExecute then logs the
 * returned status string on the main thread. The task takes no arguments from execute.
 */
package com.evtelin.sdk.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evtelin.sdk.DeviceIdStore;
import com.evtelin.sdk.util.DeviceInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetRequestTask extends AsyncTask {

	public static final String TAG = "GetRequestTag";
	private Context context;
	private Map<String, Object> params;
	private ArrayList<String> extras;
	/**
	 * Holds the last URL built by sendGetRequest.
	 */
	private String url;
	private String message;

	@Override
	protected Object doInBackground(Object[] arg0) {
		return sendGetRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		logResult((String) result);
	}

	/**
	 * A constructor.
	 */
	public GetRequestTask(Context context, Map<String, Object> params,
			ArrayList<String> extras) {
		this.context = context;
		this.params = params;
		this.extras = extras;
	}

	protected String sendGetRequest(String... args) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		paramMap.put("atsc", "UTF-8");
		paramMap.put("atsp", DeviceInfo.getCpuAbi());
		paramMap.put("atsl", getLanguage(context));
		paramMap.put("atstime", DeviceInfo.getTimestamp());
		paramMap.put("atssr", getScreenSize(context));
		paramMap.put("atsbr", "");
		paramMap.put("atsos", DeviceInfo.getOsVersion());
		paramMap.put("atsmac", DeviceInfo.getWifiMac(context));
		paramMap.put("atsdid", DeviceIdStore.getDeviceId(context));
		paramMap.put("atsv", DeviceInfo.getManufacturer());
		paramMap.put("atsversion", DeviceInfo.getAppVersion(context));

		if (extras != null) {
			// Extras are numbered from 1: ["a","b"] gives atsp1=a and atsp2=b, separate from the
			// plain atsp CPU field.
			for (int i = 1; i < extras.size() + 1; i++) {
				paramMap.put("atsp" + i, extras.get(i - 1));
			}
		}

		// add custom params.
		if (params != null && !params.isEmpty()) {
			// putAll runs last, so a caller key such as "atsl" replaces the built-in value.
			paramMap.putAll(params);
		}

		this.url = DeviceInfo.buildUrl("http://t.tracking.example/mtker.gif",
				paramMap);
		return pingUrl(url);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void logResult(String result) {
		super.onPostExecute(result);
		Log.d("GetRequest", result);
	}

	/**
	 * @param urlString
	 * @return "ok" once a response code was received, "error" otherwise
	 */
	public String pingUrl(String urlString) {
		String responseStatus = "ok";
		int responseCode;
		try {
			// A malformed URL, a connect timeout or no network all land in the catch. An HTTP
			// error status such as 404 or 500 still returns "ok".
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(5 * 1000);
			connection.setRequestMethod("GET");
			// getResponseCode sends the request and blocks until the status line arrives. The
			// 5-second timeout covers connecting only, not reading.
			responseCode = connection.getResponseCode();
			Log.d("GetRequest", responseCode + urlString);

		} catch (Exception e) {
			responseStatus = "error";
			e.printStackTrace();
		}
		return responseStatus;
	}

	/**
	 * 
	 * @param context
	 * @return current language
	 */
	public String getLanguage(Context context) {
		return DeviceInfo.getLanguage(context);
	}

	/**
	 * 
	 * @param context
	 * @return screen size, e.g. 1024x768
	 */
	public String getScreenSize(Context context) {
		return DeviceInfo.getScreenSize(context);
	}

	/**
	 * 
	 * @param context
	 * @return wi-fi mac address.
	 */
	public String getWifiMac(Context context) {
		return DeviceInfo.getWifiMac(context);
	}
}
