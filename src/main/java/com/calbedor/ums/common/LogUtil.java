/*
 * Forwards debug and error messages to android.util.Log only while UmsConfig.DEBUG_MODE is set;
 * callers still build their message strings when it is off.
 */
package com.calbedor.ums.common;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
	public static void debug(String tag, String msg) {
		if (UmsConfig.DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (UmsConfig.DEBUG_MODE) {
			Log.e(tag, msg);
		}
	}

	public static void errorWithException(String tag, String msg, Exception e) {
		if (UmsConfig.DEBUG_MODE) {
			Log.e(tag, msg, e);
		}
	}

}
