/*
 * Reads device facts for analytics: whether external storage is mounted, the line number, the
 * screen size in pixels and a device identifier. getDeviceId is the central path. It reuses the ID
 * saved in ConfigStore, and only when that is missing or rejected by isInvalidId does it walk a
 * chain of fallback sources. It saves the first acceptable result back to ConfigStore, so later
 * calls return the same value.
 */
package com.calbedor.ahanalytics.storage;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class DeviceUtils {

    /**
     * 是否有SDCard
     *
     * @return true or false
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取电话号码
     */
    public static String getPhoneNumber(Context context) {
        // Without READ_PHONE_STATE the method returns an empty string instead of querying the
        // telephony service.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String phoneId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        phoneId = tm.getLine1Number();
        // A number exactly 14 characters long loses its first 3 characters and keeps the last 11.
        // Any other length, an empty value or null is returned as the service gave it.
        if (!TextUtils.isEmpty(phoneId) && phoneId.length() == 14) {
            phoneId = phoneId.substring(3, phoneId.length());
        }
        return phoneId;
    }

    /**
     * 获取手机唯一id Requires Permission: {@link Manifest.permission#READ_PHONE_STATE}.
     */
    public synchronized static String getDeviceId(Context context) {
        // The permission check comes before the stored ID. Without READ_PHONE_STATE this returns
        // an empty string even when an ID was saved earlier.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // The method is synchronized so that two first-time callers cannot each generate a
        // different random UUID and save them one after the other.
        String deviceId = ConfigStore.getDeviceId(context);
        if (isInvalidId(deviceId)) {
            // Fallback order is telephony device ID, then a name-based UUID from the Wi-Fi MAC,
            // then a name-based UUID from ANDROID_ID, then a random UUID. Each step runs only if
            // the previous result failed isInvalidId.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (isInvalidId(deviceId)) {
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                String wifimac = wifiInfo.getMacAddress();
                // A MAC string equal to the fixed value here is skipped like an empty one. If
                // UTF-8 encoding fails, deviceId keeps the rejected telephony value and the next
                // fallback runs.
                if (null != wifimac && wifimac.length() > 0 && !"02:00:00:00:00:00".equals(wifimac)) {
                    try {
                        deviceId = UUID.nameUUIDFromBytes(wifimac.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isInvalidId(deviceId)) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (isInvalidId(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    } else {
                        try {
                            // ANDROID_ID is turned into a name-based UUID rather than stored raw,
                            // and the same input always yields the same UUID.
                            deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Only an accepted ID is saved, so an invalid result is recomputed on the next call
            // instead of being cached.
            if (!isInvalidId(deviceId)) {
                ConfigStore.saveDeviceId(context, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Rejects null, empty, anything shorter than 10 characters, one exact value, and any ID
     * containing one of the listed substrings, such as ten zeros in a row or "Unknown". For
     * example, "123456789" fails on length alone.
     */
    private static boolean isInvalidId(String id) {
        return id == null || "".equals(id) || id.length() < 10 || "9774d56d682e549c".equals(id)
                || id.contains("0000000000") || id.contains("Unknown") || id.contains("004999010640000")
                || id.contains("868331011551876") || id.contains("359040051295833")
                || id.contains("111111111111111") || id.contains("353627050361057")
                || id.contains("812345678912345") || id.contains("352315050191630")
                || id.contains("864350015422151") || id.contains("865407010000009")
                || id.contains("353166053952349") || id.contains("860407005068909");
    }

    /**
     * Both sizes come from the Context's current resource display metrics, in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

}
