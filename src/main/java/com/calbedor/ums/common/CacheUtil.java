/*
 * Buffers records as text lines in per-package files under an autohome_ums folder on external
 * storage, and turns one file back into a single JSON payload. saveInfoToCache appends each record
 * as its type, a tilde and its JSON, moving to session-named spill files once a file passes
 * MAX_FILE_SIZE. listCacheFiles names the files, readCache groups one file's lines by type, and
 * deleteCache removes a file. eventWriteCount and readCache's out counter count only activityInfo
 * and eventInfo lines, on write and on read.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.os.Environment;

import com.calbedor.ums.payload.BaseInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进行缓存工作
 */
public class CacheUtil {
	/**
	 * Size in bytes (307200) past which saveInfoToCache moves to the next fallback file.
	 */
	public static final long MAX_FILE_SIZE = 300 * 1024;	// 300K
	public static final String CACHE_SUFFIX = "log_cache";
	/**
	 * Bound for Random.nextInt, so random spill files end in _0 to _4.
	 */
	public static final int SUFFIX_RANGE = 5;

	/**
	 * Public and static; it is only ever increased here, so any reset is up to callers.
	 */
	public static int eventWriteCount = 0;

	public static String getCacheDir(Context context) {
		String cacheDirString = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "autohome_ums";
		File cacheDir = new File(cacheDirString);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		return cacheDirString;
	}

	public static String getCacheFilePath(Context context, String suffix) {
		// Example: package com.example.app with suffix log_cache gives
		// <root>/autohome_ums/com.example.app_log_cache; every name starts with the package name,
		// which listCacheFiles filters on.
		return getCacheDir(context) + File.separator + context.getPackageName() + "_" + suffix;
	}

	public static String getRandomSuffixCacheFilePath(Context context, String suffix) {
		return getCacheFilePath(context, suffix) + "_" + new Random().nextInt(SUFFIX_RANGE);
	}

	public static String getCacheFileByName(Context context, String fileName) {
		return getCacheDir(context) + File.separator + fileName;
	}

	/**
	 * Creates the file on first use and returns null only when creation throws, which
	 * saveInfoToCache treats as nowhere to write.
	 */
	public static File getCacheFile(Context context, String suffix) {
		File cacheFile;
		String filePath = getCacheFilePath(context, suffix);
		cacheFile = new File(filePath);
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (Exception e) {
				cacheFile = null;
			}
		}

		return cacheFile;
	}

	public static File getRandomCacheFile(Context context, String suffix) {
		File cacheFile;
		String filePath = getRandomSuffixCacheFilePath(context, suffix);
		cacheFile = new File(filePath);
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (Exception e) {
				cacheFile = null;
			}
		}

		return cacheFile;
	}

	/**
	 * Returns bare file names, not paths, as readCache and deleteCache expect; main, session and
	 * random spill files all begin with the package name and so all appear.
	 */
	public static ArrayList<String> listCacheFiles(Context context) {
		ArrayList<String> logFileList = new ArrayList<String>();
		File cacheDir = new File(getCacheDir(context));
		if (cacheDir.exists()) {
			File[] fileArray = cacheDir.listFiles();
			if (fileArray != null && fileArray.length > 0) {
				for (File logFile : fileArray) {
					String fileName = logFile.getName();
					if (fileName.startsWith(context.getPackageName())) {
						logFileList.add(fileName);
					}
				}
			}
		}

		return logFileList;
	}

	public static void saveInfoToCache(Context context, BaseInfo baseInfo) {
		StringBuffer sbInfo = new StringBuffer();
		sbInfo.append(baseInfo.getInfoType()).append("~").append(baseInfo.getBaseJson().toString());

		File cacheFile = getCacheFile(context, CACHE_SUFFIX);
		LogUtil.debug("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffix1 cacheFile = " + (cacheFile != null ? cacheFile.getName() : "null"));
		// Fallback order: the main log_cache file, then a file named by the session id once the
		// main file passes the limit, then one of five random session files once that too passes
		// it; the random file is used without a size check.
		if (cacheFile != null && cacheFile.length() > MAX_FILE_SIZE) {
			String sessionId = CommonUtil.getSessionId(context);
			cacheFile = getCacheFile(context, sessionId);
			LogUtil.debug("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffix2 cacheFile = " + (cacheFile != null ? cacheFile.getName() : "null"));
			if (cacheFile != null && cacheFile.length() > MAX_FILE_SIZE) {
				cacheFile = getRandomCacheFile(context, sessionId);
				LogUtil.debug("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffixRandom cacheFile = " + (cacheFile != null ? cacheFile.getName() : "null"));
			}
		}

		if (cacheFile != null) {
			try {
				FileWriter fileWriter = new FileWriter(cacheFile, true);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				bufferedWriter.write(sbInfo.toString());
				bufferedWriter.newLine();
				bufferedWriter.flush();
				bufferedWriter.close();
				// Counted only after close returns, so a record lost to a swallowed write error is
				// not counted.
				if(baseInfo.getInfoType().equals("activityInfo") || baseInfo.getInfoType().equals("eventInfo")) {
					eventWriteCount++;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * out needs at least one slot; out[0] is increased, never reset, for each activityInfo or
	 * eventInfo line. Each line is split at its first tilde; a line without one, or with bad JSON,
	 * throws and ends reading, but records read before it stay in the result. Example: eventInfo
	 * and clientData lines give an object with the app key, a timestamp, an eventInfo array and a
	 * clientData array. An empty string comes back only when building or closing fails outside the
	 * inner catch.
	 */
	public static String readCache(Context context, String fileName, int[] out) {
		String ret = "";
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		try {
			JSONObject cacheInfos = new JSONObject();
			cacheInfos.put(UmsConfig.MUTABLE_KEY_1, CommonUtil.getAppKey(context));
			cacheInfos.put(UmsConfig.MUTABLE_KEY_I, TimeUtils.getTimestamp());
			try {
				File cacheFile = new File(getCacheFileByName(context, fileName));
				fileReader = new FileReader(cacheFile);
				bufferedReader = new BufferedReader(fileReader);
				String infoLineStr;
				infoLineStr = bufferedReader.readLine();
				while (infoLineStr != null) {
					int splitIndex = infoLineStr.indexOf("~");
					String infoTypeStr = infoLineStr.substring(0, splitIndex);
					String content = infoLineStr.substring(splitIndex + 1);
					JSONObject infoJo = new JSONObject(content);
					if (infoTypeStr.equals("activityInfo") || infoTypeStr.equals("eventInfo")) {
						out[0]++;
					}
					if (infoTypeStr.equals("clientData")
							|| infoTypeStr.equals("activityInfo")
							|| infoTypeStr.equals("eventInfo")) {
						if (cacheInfos.has(infoTypeStr)) {
							JSONArray infoJa = cacheInfos.getJSONArray(infoTypeStr);
							infoJa.put(infoJo);
						} else {
							JSONArray infoJa = new JSONArray();
							// Setting index 0 on a fresh array equals appending; later lines of
							// the same type append to the stored array.
							infoJa.put(0, infoJo);
							cacheInfos.put(infoTypeStr, infoJa);
						}
					} else {
						LogUtil.debug("UMS_CacheUtil_readCache", "deal error info later");
					}
					infoLineStr = bufferedReader.readLine();
				}
			} catch (Exception e) {
			} finally {
				if (fileReader != null) {
					fileReader.close();
				}

				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
			ret = cacheInfos.toString();
		} catch (Exception e) {
		}

		return ret;
	}

	public static void deleteCache(Context context, String fileName) {
		File cacheFile = new File(getCacheFileByName(context, fileName));
		cacheFile.delete();
	}
}
