/*
 * Merges typed JSON records into one JSON file at the external storage root, named with a fixed
 * prefix and the package name. saveInfoToFile wraps a record in a one-element array under its type
 * key and passes it to saveInfo. saveInfo reads the whole file, then either writes a new object
 * with the arrays and the app key, or appends the record to the existing array for that type, and
 * rewrites the file. Every save reads and rewrites the full file, so its cost grows with the file.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志文件工具类
 *
 */
public class FileUtil {

	public static String getLogFilePath(Context context) {
		// Sits directly at the external storage root, not in the infos folder CacheUtil2 uses.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mobclick_agent_cached_"
				+ context.getPackageName();
	}

	public static void saveInfoToFile(String type, JSONObject json, Context context) {
		JSONArray jsonArray = new JSONArray();
		try {
			// Index 0 of a new array, so the array holds exactly one element, which saveInfo
			// relies on.
			jsonArray.put(0, json);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(type, jsonArray);
			LogUtil.debug("UMS_FileUtil_saveInfoToFile", "jsonObject: " + jsonObject.toString());
			saveInfo(context, jsonObject);
		} catch (JSONException e) {
			LogUtil.errorWithException("UMS_FileUtil_saveInfoToFile", "JSONException: " + e.getMessage(), e);
		}
	}

	/**
	 * 保存信息到文件
	 */
	private static void saveInfo(Context context, JSONObject newAddedJSon) {
		try {
			// When storage is not ready the record is not written and only an error is logged.
			if (SystemInfo.isSdCardReady(context)) {
				String logFile = getLogFilePath(context);
				File file = new File(logFile);
				if (file.exists()) {
					LogUtil.debug("UMS_FileUtil_saveInfo", "log file exists: " + file.getAbsolutePath());
				} else {
					file.createNewFile();
					LogUtil.debug("UMS_FileUtil_saveInfo", "create new log file");
				}

				FileInputStream fileIS = new FileInputStream(logFile);
				StringBuffer buffer = null;
				buffer = new StringBuffer();
				byte[] contentByte = new byte[4096];
				int totalRead = 0;
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				// The whole file is read in 4096-byte chunks and decoded with the platform default
				// charset, the same one getBytes uses when writing.
				while ((totalRead = fileIS.read(contentByte)) != -1) {
					bytesOut.write(contentByte, 0, totalRead);
				}
				fileIS.close();
				buffer.append(new String(bytesOut.toByteArray()));

				// An empty file gets every incoming array plus the app key under MUTABLE_KEY_1;
				// the app key is added only here, when the file is first filled.
				if (buffer.length() == 0) {
					Iterator<String> it = newAddedJSon.keys();
					JSONObject totalInfo = new JSONObject();

					// 循环把所有的key放入totalInfo中，无序
					while (it.hasNext()) {
						String key = (String) it.next();
						totalInfo.put(key, newAddedJSon.getJSONArray(key));
					}

					totalInfo.put(UmsConfig.MUTABLE_KEY_1, CommonUtil.getAppKey(context));
					LogUtil.debug("UMS_FileUtil_saveInfo", "newJSON: " + totalInfo.toString());

					FileOutputStream os = new FileOutputStream(logFile, false);
					os.write(totalInfo.toString().getBytes());
					os.flush();
					os.close();
				} else {
					// Content that is not valid JSON throws JSONException, which is logged; the
					// record is dropped and the file is left unchanged.
					JSONObject existJSON = new JSONObject(buffer.toString());
					Iterator<String> it = newAddedJSon.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						JSONArray jsonArray = newAddedJSon.getJSONArray(key);
						if (existJSON.has(key)) {
							// Only element 0 is taken, which is enough because saveInfoToFile
							// always sends one. For example, an existing {"x":[a]} plus a new
							// {"x":[b]} becomes {"x":[a,b]}.
							existJSON.getJSONArray(key).put(jsonArray.get(0));
						} else {
							existJSON.put(key, newAddedJSon.getJSONArray(key));
						}
					}
					LogUtil.debug("UMS_FileUtil_saveInfo", "existJSON: " + existJSON.toString());
					// false means overwrite, because the merged object replaces the whole file.
					FileOutputStream os = new FileOutputStream(logFile, false);
					os.write(existJSON.toString().getBytes());
					os.flush();
					os.close();
				}
			} else {
				LogUtil.error("UMS_FileUtil_saveInfo", "Can not write external storage");
			}
		} catch (IOException e) {
			LogUtil.errorWithException("UMS_FileUtil_saveInfo", "IOException: " + e.getMessage(), e);
		} catch (JSONException e) {
			LogUtil.errorWithException("UMS_FileUtil_saveInfo", "JSONException: " + e.getMessage(), e);
		}
	}
}
