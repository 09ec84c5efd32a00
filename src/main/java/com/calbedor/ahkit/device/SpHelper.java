/*
 * Typed read, write and removal helpers over a named private SharedPreferences file that is given
 * on every call, plus shared file and key name constants.
 */
package com.calbedor.ahkit.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpHelper {


    /**
     * Each writer opens its own editor and commits synchronously, so the value is on disk when the
     * method returns. The success flag returned by commit is discarded.
     */
    public static void putInt(Context context, String fileName, String key, int value) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }



    public static void putLong(Context context, String fileName, String key, long value) {
        Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(Context context, String fileName, String key, String value) {
        Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }




    /**
     * In the plain getters a missing key reads as 0, 0L, false or null; the WithDefault variants
     * return the caller's value instead.
     */
    public static int getInt(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int getIntWithDefault(Context context, String fileName, String key, int defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);

    }

    public static long getLong(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0L);
    }
    /**
     * The int default is widened to long.
     */
    public static long getLongWithDefault(Context context, String fileName, String key, int defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }


    public static boolean getBoolean(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);

    }

    public static boolean getBooleanWithDefault(Context context, String fileName, String key, boolean defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);

    }
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }
    public static String getStringWithDefault(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    /**
     * After removal, later reads of the key return the getter's default.
     */
    public static void removeKey(Context context, String fileName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * Removes every key in the named file, after which all getters return their defaults.
     */
    public static void clearPreferences(Context context, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * File name and key names shared with other code. Values written under them are read back only
     * through the same fileName and key pair.
     */
    public static final String PREF_NAME="usedcar_pre";
    public final static String KEY_USER = "userkey";
    public final static String KEY_DEVICE_ID = "DEVICEID";
    public final static String KEY_UDID = "udid";
    public final static String KEY_UDID_TMP = "udid_tmp";
    public static final String KEY_USER_ID = "userId";



}
