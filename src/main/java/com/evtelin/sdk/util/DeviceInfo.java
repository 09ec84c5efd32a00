/*
 * Static helpers that read device facts from Android system services and Build constants, and turn
 * parameter maps into strings. The request tasks call the getters to fill their parameter maps,
 * then use buildUrl for a GET query string or encodeParams for a POST body. The class holds no
 * state. The methods that take a Context need it non-null.
 */
package com.evtelin.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DeviceInfo {

	/**
	 * 
	 * @param context
	 * @param filename
	 * @param key
	 * @return the property value, or "error" if the asset can't be read.
	 */
	public static String getAssetProperty(Context context, String filename,
			String key) {
		AssetManager am = context.getAssets();
		InputStream is;
		String value;
		try {
			is = am.open(filename);
			Properties property = new Properties();
			property.load(is);
			// A key missing from a file that loads returns null; "error" comes only from an
			// IOException.
			value = property.getProperty(key);

			if (value != null && !value.isEmpty()) {
				Log.d("PostRequest", value);
			}

		} catch (IOException e) {
			value = "error";
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * 
	 * @param data
	 * @return data to string
	 */
	public static String encodeParams(Map<String, ?> data) {
		StringBuilder content = new StringBuilder();
		// Every pair ends with "&", and pairs come in the map's iteration order: {a=1, b="x y"}
		// gives "a=1&b=x+y&". A null value becomes the text "null", and keys are not encoded.
		for (Map.Entry<String, ?> d : data.entrySet()) {
			try {
				content.append(d.getKey())
						.append("=")
						.append(URLEncoder.encode(d.getValue() + "", "UTF-8"))
						.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return content.toString();
	}

	/**
	 * 
	 * @param context
	 * @return current language
	 */
	public static String getLanguage(Context context) {
		// Returns only the language code, such as "en", with no country part.
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * 
	 * @return current time in milliseconds
	 */
	public static Long getTimestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * 
	 * @param context
	 * @return screen size, e.g. 1024x768
	 */
	public static String getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// These values follow the current rotation, so one screen reports 1080x1920 in portrait
		// and 1920x1080 in landscape.
		int w = d.getWidth();
		int h = d.getHeight();
		return w + "x" + h;
	}

	/**
	 * 
	 * @return mobile system version
	 */
	public static String getOsVersion() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/**
	 * 
	 * @return cpu abi
	 */
	public static String getCpuAbi() {
		return "Linux " + Build.CPU_ABI;
	}

	/**
	 * 
	 * @return mobile brand
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 
	 * @return mobile manufacturer
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
	
	/**
	 * 
	 * @param context
	 * @return wi-fi mac address.
	 */
	public static String getWifiMac(Context context) {
		WifiManager wifiMag = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMag.getConnectionInfo();
		String macAddr = "";
		if (wifiInfo.getMacAddress() != null) {
			// "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". With no address the result stays an
			// empty string.
			macAddr = wifiInfo.getMacAddress().replaceAll(":", "")
					.toLowerCase();
			Log.d("WifiMac", macAddr);
		}

		return macAddr;
	}
	
	/**
	 * 
	 * @param requestUrl
	 * @param paramList
	 * @return the url with the url-encoded params appended as query string
	 */
	public static String buildUrl(String requestUrl,
			Map<String, Object> paramList) {
		StringBuffer param = new StringBuffer();
		String result = null;

		// A null or empty map returns the URL unchanged, without the space escaping below.
		if (paramList == null || paramList.isEmpty() || requestUrl == null) {
			return requestUrl;
		}

		result = requestUrl;

		// Only spaces in the base URL are escaped; all other characters pass through as they are.
		result = result.replace(" ", "%20");

		Set<String> key = paramList.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = (String) it.next();
			try {
				// Each pair gets a leading "&", and a null value is sent as an empty string rather
				// than "null".
				param.append("&" + s
						+ "="
						+ URLEncoder.encode(paramList.get(s) == null ? ""
								: paramList.get(s).toString(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (result.contains("?")) {
			result = result + param.toString();
		} else {
			result = result + "?" + param.toString().substring(1);
		}

		return result;
	}
	
	/**
	 * 
	 * @param context
	 * @return sdk version
	 */
	public static String getAppVersion(Context context) {
		// The context is not consulted; every request sends this constant as atsversion.
		String version = "1.4";

		return version;
	}
}
