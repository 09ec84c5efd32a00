/*
 * Sends one tracking hit as a form-encoded HTTP POST on a background thread. sendPostRequest
 * builds the same map of device fields and numbered extras as the GET task. postToUrl writes the
 * constructor's params, then that map, then a final atsdid field as the request body, and maps the
 * reply to a status string. onPostExecute logs that string on the main thread.
 */
package com.evtelin.sdk.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evtelin.sdk.DeviceIdStore;
import com.evtelin.sdk.util.DeviceInfo;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostRequestTask extends AsyncTask {

	private Context context;
	private Map<String, Object> params;
	private ArrayList<String> extras;

	@Override
	protected Object doInBackground(Object[] arg0) {
		return sendPostRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		logResult((String) result);
	}

	/**
	 * A constructor.
	 */
	public PostRequestTask(Context context, Map<String, Object> params,
			ArrayList<String> extras) {
		this.context = context;
		this.params = params;
		this.extras = extras;
	}

	protected String sendPostRequest(String... args) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("atsc", "UTF-8");
		paramMap.put("atsp", DeviceInfo.getCpuAbi());
		paramMap.put("atsl", getLanguage());
		paramMap.put("atstime", DeviceInfo.getTimestamp());
		paramMap.put("atssr", getScreenSize());
		paramMap.put("atsbr", "");
		paramMap.put("atsos", DeviceInfo.getOsVersion());
		paramMap.put("atsmac", DeviceInfo.getWifiMac(context));
		paramMap.put("atsdid", DeviceIdStore.getDeviceId(context));
		paramMap.put("atsv", DeviceInfo.getManufacturer());
		paramMap.put("atsversion", DeviceInfo.getAppVersion(context));

		if (extras != null) {
			// Extras are numbered from 1: ["a","b"] gives atsp1=a and atsp2=b.
			for (int i = 1; i < extras.size() + 1; i++) {
				paramMap.put("atsp" + i, extras.get(i - 1));
			}
		}

		// The caller's params are not merged into this map; postToUrl writes them into the body
		// separately, ahead of the map.
		return postToUrl("http://t.tracking.example/mtker.gif", paramMap);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void logResult(String result) {
		super.onPostExecute(result);
		Log.d("PostRequest", result);
	}

	/**
	 * 
	 * @param urlString
	 * @param params
	 * @return "200" on HTTP 200, "error" otherwise
	 */
	public String postToUrl(String urlString, Map<String, Object> params) {
		// This initial value is never returned, because every path below overwrites it.
		String responseStatus = "ok";

		try {
			// The id is fetched again here. The map already holds atsdid, so the body ends
			// "...atsdid=X&atsdid=X". A null id, or a null params field, throws inside the try and
			// the call returns "error".
			String deviceId = DeviceIdStore.getDeviceId(context);
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			// encodeParams ends every pair with "&", so the three pieces join without extra
			// separators: {k=v} plus {a=1} gives "k=v&a=1&atsdid=X".
			String content = DeviceInfo.encodeParams(this.params)
					+ DeviceInfo.encodeParams(params)
					+ "atsdid="
					+ URLEncoder.encode(deviceId, "UTF-8");
			// writeBytes keeps only the low byte of each char. The values are already URL-encoded
			// ASCII, but the keys are written exactly as given.
			out.writeBytes(content);
			out.flush();
			out.close();

			int responseCode = connection.getResponseCode();
			// Any other status, such as 204 or 302, is reported as "error".
			if (responseCode == HttpURLConnection.HTTP_OK) {
				responseStatus = "200";
			} else {
				responseStatus = "error";
			}

		} catch (Exception e) {
			responseStatus = "error";
			e.printStackTrace();
		}
		return responseStatus;
	}

	/**
	 * 
	 * @return current language
	 */
	public String getLanguage() {
		return DeviceInfo.getLanguage(context);
	}

	/**
	 * 
	 * @return screen size, e.g. 1024x768
	 */
	public String getScreenSize() {
		return DeviceInfo.getScreenSize(context);
	}
}
