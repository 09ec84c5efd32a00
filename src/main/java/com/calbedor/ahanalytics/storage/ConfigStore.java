/*
 * Persists the analytics module's settings in one private SharedPreferences file: a strategy JSON
 * string, a device ID, a pause timestamp, and generic string and boolean slots under caller-chosen
 * keys. Every method is static and looks the file up again from the given Context. Every save uses
 * commit(), so the value is written synchronously before the method returns.
 */
package com.calbedor.ahanalytics.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    private static final String PREFS_NAME = "analytics_share_config";
    private static final String KEY_STRATEGY = "config_strategy";
    private static final String KEY_DEVICE_ID = "config_device_id";
    private static final String KEY_PAUSE_TIME = "config_pause_time";

    /**
     * Writes into the same file that holds the named settings. A caller-chosen key equal to one of
     * the config_ keys above would therefore replace that setting.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns an empty string when the key is absent.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static void saveStrategy(Context context, String strategy) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_STRATEGY, strategy);
        editor.commit();
    }

    public static String getStrategy(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_STRATEGY, "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_DEVICE_ID, deviceId);
        editor.commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_DEVICE_ID, "");
    }

    /**
     * Takes no value: it records the current wall-clock time in milliseconds at the moment of the
     * call.
     */
    public static void savePauseTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_PAUSE_TIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Returns 0 when no pause has been recorded yet, so callers can tell that case apart from a
     * real timestamp.
     */
    public static long getPauseTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(KEY_PAUSE_TIME, 0);
    }
}
