/*
 * Static get/set pairs over SpHelper, each using one key in the SpHelper.PREF_NAME store. Three
 * keys are defined here and the rest in SpHelper. Each key is written and read with one type: long
 * for user id and dealer id, int for device id, String for the user key. Changing a type means
 * changing both its setter and its getter.
 */
package com.calbedor.ahkit.device;

import android.content.Context;

/**
 * 当前用户与设备的标识，存于 SpHelper.PREF_NAME
 */
public class UserInfo {

    private static final String KEY_UDID_CREATE_COUNT = "udid_create_count";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final String KEY_DEALER_ID = "dealerid";

    public static String getUserKey(Context context) {
        return SpHelper.getString(context, SpHelper.PREF_NAME, SpHelper.KEY_USER);
    }

    public static void setUserKey(Context context, String userKey) {
        SpHelper.putString(context, SpHelper.PREF_NAME, SpHelper.KEY_USER, userKey);
    }

    public static long getUserId(Context context) {
        return SpHelper.getLong(context, SpHelper.PREF_NAME, SpHelper.KEY_USER_ID);
    }

    public static void setUserId(Context context, long userId) {
        SpHelper.putLong(context, SpHelper.PREF_NAME, SpHelper.KEY_USER_ID, userId);
    }

    /**
     * The signed-in user's dealer id (0: no dealer, or not signed in), stored by the app's sign-in.
     */
    public static long getDealerId(Context context) {
        return SpHelper.getLong(context, SpHelper.PREF_NAME, KEY_DEALER_ID);
    }

    public static void setDealerId(Context context, long dealerId) {
        SpHelper.putLong(context, SpHelper.PREF_NAME, KEY_DEALER_ID, dealerId);
    }

    public static int getDeviceId(Context context) {
        return SpHelper.getInt(context, SpHelper.PREF_NAME, SpHelper.KEY_DEVICE_ID);
    }

    public static void setDeviceId(Context context, int deviceId) {
        SpHelper.putInt(context, SpHelper.PREF_NAME, SpHelper.KEY_DEVICE_ID, deviceId);
    }

    /**
     * Read-only here, because this class has no setter for the count.
     */
    public static long getUdidCreateCount(Context context) {
        return SpHelper.getLong(context, SpHelper.PREF_NAME, KEY_UDID_CREATE_COUNT);
    }
}
