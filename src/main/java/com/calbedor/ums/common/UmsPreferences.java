/*
 * Wraps several private SharedPreferences files for an analytics agent: device and sub-device ids,
 * the session id and its save time, online settings (channel, identifier, uvars, outRef), a
 * blacklist flag, and DNS configuration with a time and a flag. Each getter opens its file with
 * MODE_PRIVATE and returns a fixed default when the key is missing. Each setter writes through
 * commit, which stores the value synchronously on the calling thread. A second group of files, one
 * for each activity name and data id, holds string maps that savePrefsMap merges in and
 * loadPrefsMap reads out and then empties.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class UmsPreferences {
    /**
     * Most file names and the map files begin with this prefix, but the DNS file name and its keys
     * do not.
     */
    private static final String DEFAULT_SHARED_PREFS_PREFIX = "UMS_";

    private static final String DEVICE_PREFS_FILE = DEFAULT_SHARED_PREFS_PREFIX + "Device_ID";
    private static final String KEY_DEVICE_ID     = "deviceId";
    private static final String KEY_SUB_DEVICE_ID = "subDeviceId";

    private static final String SESSION_PREFS_FILE = DEFAULT_SHARED_PREFS_PREFIX + "Session_ID";
    private static final String KEY_SESSION_ID     = "sessionId";

    private static final String SESSION_TIME_PREFS_FILE = DEFAULT_SHARED_PREFS_PREFIX + "Session_ID_Save_Time";
    private static final String KEY_SESSION_SAVE_TIME   = "sessionSaveTime";

    private static final String ONLINE_SETTING_PREFS_FILE = DEFAULT_SHARED_PREFS_PREFIX + "Online_Setting";
    private static final String KEY_REPORT_POLICY         = "reportPolicy";
    private static final String KEY_GZIP_CACHE            = "gzipCache";
    private static final String KEY_CHANNEL               = "channel";
    private static final String KEY_IDENTIFIER            = "identifier";
    private static final String KEY_UVARS                 = "uvars";
    private static final String KEY_OUT_REF               = "outRef";

    private static final String BLACKLIST_PREFS_FILE = DEFAULT_SHARED_PREFS_PREFIX + "BlackList_Check";
    private static final String KEY_IS_BLACK         = "isBlack";

    private static final String KEY_DNS_CONFIG                  = "DNS_Manager_Config";
    private static final String DNS_PREFS_FILE                  = "DNS_Manager_Config_File";
    private static final String KEY_DNS_CONFIG_TIME             = "DNS_Manager_Config_Time";
    /**
     * This key holds the boolean read by getDnsConfigFlag and written by setDnsConfigFlag, not a
     * time.
     */
    private static final String KEY_DNS_CONFIG_UPDATE_TIME      = "DNS_Manager_Config_Update_Time";

    /**
     * No method in this class synchronizes on this object, so any locking around these reads and
     * writes is left to callers.
     */
    public static Object lock = new Object();

    public static void saveDnsConfig(Context context,String dnsConfig){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DNS_CONFIG,dnsConfig);
        // The boolean returned by commit is ignored, so a failed write gives no sign to the
        // caller.
        editor.commit();
    }

    public static String getDnsConfig(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        // An empty string comes back until a config has been saved.
        return preferences.getString(KEY_DNS_CONFIG,"");
    }


    public static long getDnsConfigTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        // The value is 0 until a time has been saved.
        long time = preferences.getLong(KEY_DNS_CONFIG_TIME,0);
        return time;
    }
    public static void saveDnsConfigTime(Context context,long time){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_DNS_CONFIG_TIME,time);
        editor.commit();
    }

    public static boolean getDnsConfigFlag(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        // The flag reads false until setDnsConfigFlag has stored a value.
        boolean flag = preferences.getBoolean(KEY_DNS_CONFIG_UPDATE_TIME,false);
        return flag;
    }
    public static void setDnsConfigFlag(Context context,boolean flag){
        SharedPreferences preferences = context.getSharedPreferences(DNS_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DNS_CONFIG_UPDATE_TIME,flag);
        editor.commit();
    }

    public static boolean isBlacklisted(Context context){
        SharedPreferences preferences = context.getSharedPreferences(BLACKLIST_PREFS_FILE, Context.MODE_PRIVATE);
        // A device with nothing stored is treated as not blacklisted.
        boolean isBlack = preferences.getBoolean(KEY_IS_BLACK,false);
        return isBlack;
    }
    public static void setBlacklisted(Context context,boolean isBlack){

        SharedPreferences preferences = context.getSharedPreferences(BLACKLIST_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_BLACK,isBlack);
        editor.commit();
    }

    public static String getDeviceId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        // An empty string means no device id has been stored yet.
        String deviceId = preferences.getString(KEY_DEVICE_ID, "");
        return deviceId;
    }
    public static void setDeviceId(Context context,String deviceId){
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DEVICE_ID, deviceId);
        editor.commit();
    }
    public static String getSubDeviceId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        // The sub-device id lives in the same file as the device id, under its own key.
        String deviceId = preferences.getString(KEY_SUB_DEVICE_ID,"");
        return deviceId;
    }
    public static void setSubDeviceId(Context context,String deviceId){
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SUB_DEVICE_ID, deviceId);
        editor.commit();
    }
    public static String getSessionId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PREFS_FILE, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_SESSION_ID, "");
        return deviceId;
    }
    public static void setSessionId(Context context,String sessionId){
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SESSION_ID, sessionId);
        editor.commit();
    }

    public static long getSessionSaveTime(Context context, long currTime){
        SharedPreferences preferences = context.getSharedPreferences(SESSION_TIME_PREFS_FILE, Context.MODE_PRIVATE);
        // The caller's currTime is the default, so with nothing saved, getSessionSaveTime(ctx,
        // 5000) returns 5000.
        long deviceId = preferences.getLong(KEY_SESSION_SAVE_TIME, currTime);
        return deviceId;
    }
    public static void setSessionSaveTime(Context context,long currTime){
        SharedPreferences preferences = context.getSharedPreferences(SESSION_TIME_PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_SESSION_SAVE_TIME, currTime);
        editor.commit();
    }

    public static String getChannel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        // The online-setting getters all default to the string "0", not to an empty string.
        String channel = preferences.getString(KEY_CHANNEL,"0");
        return channel;
    }

    public static String setChannel(Context context,String outChannel){
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        // On Android, putString with a null value removes the key, so setChannel(ctx, null) stores
        // nothing and returns "0".
        preferences.edit().putString(KEY_CHANNEL, outChannel).commit();
        // The value is read back after commit, so the caller receives what is actually stored.
        return preferences.getString(KEY_CHANNEL,"0");
    }

    public static String getIdentifier(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        String identifier = preferences.getString(KEY_IDENTIFIER,"0");
        return identifier;
    }

    public static String setIdentifier(Context context,String identifier){
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        // This follows the same write-then-read-back pattern as setChannel.
        preferences.edit().putString(KEY_IDENTIFIER, identifier).commit();
        return preferences.getString(KEY_IDENTIFIER,"0");
    }

    public static String getUvars(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        String uvars = preferences.getString(KEY_UVARS,"0");
        return uvars;
    }

    public static String setUvars(Context context,String uvars){
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        // This follows the same write-then-read-back pattern as setChannel.
        preferences.edit().putString(KEY_UVARS, uvars).commit();
        return preferences.getString(KEY_UVARS,"0");
    }
    public static String getOutRef(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        String outRef = preferences.getString(KEY_OUT_REF,"0");
        return outRef;
    }

    public static String setOutRef(Context context,String outRef){
        SharedPreferences preferences = context.getSharedPreferences(ONLINE_SETTING_PREFS_FILE, Context.MODE_PRIVATE);
        // This follows the same write-then-read-back pattern as setChannel.
        preferences.edit().putString(KEY_OUT_REF, outRef).commit();
        return preferences.getString(KEY_OUT_REF,"0");
    }

    //读取并清空map数据
    public static HashMap<String, String> loadPrefsMap(Context context, String mActivityName ,String dataId) {
        // The name joins prefix, activity name and data id with no separator, so ("Ab", "12") and
        // ("A", "b12") both open the file "UMS_Ab12".
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SHARED_PREFS_PREFIX + mActivityName + dataId, Context.MODE_PRIVATE);
        HashMap<String, String> resultMap = new HashMap<String, String>();
        resultMap = (HashMap<String, String>)preferences.getAll();
        // Clearing makes each load use up the stored data, so a second load with no save between
        // them returns an empty map.
        preferences.edit().clear().commit();
        return resultMap;
    }
    //保存map数据
    public static void savePrefsMap(Context context,String mActivityName,String dataId,String startTime,HashMap<String, String> mData ) {
        SharedPreferences preferences = context.getSharedPreferences(DEFAULT_SHARED_PREFS_PREFIX + mActivityName + dataId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This entry is written even when mData is null or empty, so a later load returns at least
        // this key. An mData key equal to "starttime#0" replaces it, because it is put afterwards
        // in the same editor.
        editor.putString("starttime#0", startTime);
        if(mData!=null && mData.size()>0) {
            for (Map.Entry<String, String> entry : mData.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        // The entries are merged into the file, so keys from earlier saves stay until loadPrefsMap
        // clears them.
        editor.commit();
    }
}
