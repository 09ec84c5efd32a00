/*
 * Keeps a per-day, line-based cache of SDK records in an autohome_ums/infos folder on external
 * storage. appendToCache writes each record into today's file as its info type, a "~" and its JSON
 * on one line. The file name is the package name, "_sdk_" and a yyyyMMdd date. listCacheFiles
 * returns this package's files from other days, readCache folds one of them into a single JSON
 * string, and deleteCache removes it, so the methods fit a list, read, delete sequence. Every path
 * method goes through getInfoDir, which creates the folder when it is missing.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calbedor.ums.payload.SdkInfo;

public class CacheUtil2 {

	private static String getTodayDate() {
		// Eight-digit year, month and day from the device clock. It is both the suffix of today's
		// cache file and the marker listCacheFiles uses to leave today's file out.
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	// 文件放置在 External > autohome_ums > infos 文件夹下
	public static String getInfoDir(Context context) {
		// The result of mkdirs is not checked, so the path is returned even when the folder could
		// not be made; later file operations then fail inside their own catch blocks.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "autohome_ums"
				+ File.separator + "infos";
		File file = new File(path);

		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	public static String getCacheFileName(Context context) {
		String parentDir = getInfoDir(context);
		String date = getTodayDate();

		// One file per package per day: appends on the same day share a file, and the first append
		// after midnight starts a new one.
		return parentDir + File.separator + context.getPackageName() + "_sdk_" + date;
	}

	public static String getCacheFilePath(Context context, String name) {
		String parentDir = getInfoDir(context);
		return parentDir + File.separator + name;
	}

	public static File getCacheFile(Context context) {
		String fileName = getCacheFileName(context);
		File file = new File(fileName);
		// The method returns null only when createNewFile throws. If the file exists, or
		// createNewFile returns false without throwing, the File object is returned as is.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				file = null;
			}
		}
		return file;
	}

	/**
	 * Returns an empty list when the folder is missing or empty.
	 */
	public static ArrayList<String> listCacheFiles(Context context) {
		ArrayList<String> result = new ArrayList<String>();
		String directory = getInfoDir(context);

		File dirFile = new File(directory);
		if (dirFile.exists()) {
			File[] fileArr = dirFile.listFiles();
			if (fileArr != null && fileArr.length > 0) {
				String today = getTodayDate();
				for (File f : fileArr) {
					String filename = f.getName();
					// Keeps names that start with the package name but do not contain today's
					// date, which skips the file appendToCache is still writing.
					if (filename.startsWith(context.getPackageName())) {
						if (!filename.contains(today)) {
							result.add(filename);
						}
					}
				}
			}
		}

		return result;
	}

	public static void appendToCache(Context context, SdkInfo sdkinfo) {

		StringBuffer sb = new StringBuffer();
		// readCache splits each line at the first "~", so the type must not contain "~", while the
		// JSON part may.
		sb.append(sdkinfo.getInfoType()).append("~").append(sdkinfo.getBaseJson().toString());

		File cacheFile = getCacheFile(context);
		if (cacheFile != null) {
			try {
				// Append mode keeps the day's earlier records. newLine makes each record one line
				// for readLine in readCache. Any exception is swallowed and the record is lost.
				FileWriter fileWriter = new FileWriter(cacheFile, true);
				BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
				bufferWriter.write(sb.toString());
				bufferWriter.newLine();
				bufferWriter.flush();
				bufferWriter.close();
			} catch (Exception e) {
			}
		}
	}

	public static String readCache(Context context, String filename) {

		String jsonString = "";
		try {

			// The result always starts with the app key and a timestamp under UmsConfig keys, even
			// when the file is empty or unreadable.
			JSONObject resultObject = new JSONObject();
			resultObject.put(UmsConfig.MUTABLE_KEY_1, CommonUtil.getAppKey(context));
			resultObject.put(UmsConfig.MUTABLE_KEY_I, TimeUtils.getTimestamp());
			FileReader fileReader = null;
			BufferedReader bufferReader = null;

			// This catch sits outside the loop, so a bad line ends reading at that line; records
			// parsed before it stay in resultObject.
			try {
				File cacheFile = new File(getCacheFilePath(context, filename));
				fileReader = new FileReader(cacheFile);
				bufferReader = new BufferedReader(fileReader);
				String lineString = bufferReader.readLine();
				while (lineString != null) {
					// A line without "~" gives -1 here, so substring(0, -1) throws and reading
					// stops.
					int splitIndex = lineString.indexOf("~");
					String typeKey = lineString.substring(0, splitIndex);
					String dataString = lineString.substring(splitIndex + 1);
					JSONObject itemObject = new JSONObject(dataString);
					// Only "sdkInfo" lines are collected into one array under that key; lines of
					// any other type are only logged and dropped.
					if (typeKey.equals("sdkInfo")) {
						if (resultObject.has(typeKey)) {
							JSONArray array = resultObject.getJSONArray(typeKey);
							array.put(itemObject);
						} else {
							JSONArray array = new JSONArray();
							// Putting at index 0 of an empty array is the same as appending.
							array.put(0, itemObject);
							resultObject.put(typeKey, array);
						}
					} else {
						LogUtil.debug("UMS_CacheUtil_readCache", "deal error info later");
					}
					lineString = bufferReader.readLine();
				}
			} catch (Exception e) {
				
			} finally {
				if (fileReader != null) {
					fileReader.close();
				}

				if (bufferReader != null) {
					bufferReader.close();
				}
			}

			// The result is "" only when the outer block throws, for example a put failing or
			// close throwing.
			jsonString = resultObject.toString();
		} catch (Exception e) {
		}
		return jsonString;
	}

	public static void deleteCache(Context context, String filename) {
		// The return value of delete is ignored, so a file that cannot be deleted is listed and
		// read again later.
		new File(getCacheFilePath(context, filename)).delete();
	}
}
