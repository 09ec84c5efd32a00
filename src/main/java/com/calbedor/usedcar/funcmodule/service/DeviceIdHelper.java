/*
 * Keeps the server-assigned device id in a static field, persists it through UserInfo, and
 * registers the user again when a new id is needed. requestDeviceId is the entry point. It answers
 * from the stored id when one exists and the saved version name is not old. Otherwise it calls
 * regUser, saves the returned id with setDeviceId, records a version name and reports the id to
 * the listener passed in, or 0 on any failure. Throughout, 0 stands for no id.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.text.TextUtils;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uclogin.bean.DeviceIdBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * getInstance creates one shared instance lazily; the id itself lives in a static field, so every
 * caller sees the same value.
 */
public class DeviceIdHelper {

    private static DeviceIdHelper instance = null;
    /**
     * Zero means not loaded or not assigned; any non-zero value is returned without reading
     * storage again.
     */
    private static int cachedDeviceId  = 0;
    private OnDeviceIdListener listener;

    private DeviceIdHelper() {
    }

    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            instance = new DeviceIdHelper();
        }
        return instance;
    }

    public void setListener(OnDeviceIdListener listener) {
        this.listener = listener;
    }

    private int fetchDeviceId() {
        cachedDeviceId = UserInfo.getDeviceId(UsedCarApplication.getApp());
        return cachedDeviceId;
    }

    public void setDeviceId(int deviceId){
        cachedDeviceId = deviceId;
        UserInfo.setDeviceId(UsedCarApplication.getApp(), deviceId);
    }

    /**
     * A cached non-zero id wins; otherwise storage is read, and since fetchDeviceId already writes
     * what it reads into the field, a stored 0 gives 0 and the next call reads storage again.
     */
    public int getDeviceId() {
        return cachedDeviceId != 0 ? cachedDeviceId : fetchDeviceId() != 0 ? (cachedDeviceId = fetchDeviceId()) :cachedDeviceId;
    }

    public void requestDeviceId(final OnDeviceIdListener listener) {
        boolean isOldVersion = isOldVersion();
        // Both conditions must hold to skip the network: a stored id of 42 with an empty saved
        // version name still registers again.
        if (getDeviceId() != 0 && !isOldVersion) {
            if (listener != null) {
                listener.onDeviceIdResult(cachedDeviceId);
            }
        } else {
            UsedCarApi.regUser(UsedCarApplication.getContext(), new RequestHelper.ResponseCallback<DeviceIdBean>() {

                @Override
                public void onSuccess(HttpRequest request, ResponseBean<DeviceIdBean> result) {
                    // A response with a non-zero returncode or no result reports 0, as a transport
                    // failure does.
                    if (result != null && result.returncode == 0 && result.result != null) {

                        int deviceId = result.result.deviceid;
                        setDeviceId(deviceId);

                        // Saved after the id so the next requestDeviceId finds a non-empty value
                        // for isOldVersion to parse instead of treating the install as old.
                        AppPreferences.setVersionName(AppInfo.getUmsChannel(UsedCarApplication.getContext()));
                        if (listener != null) {
                            listener.onDeviceIdResult(deviceId);
                        }
                    } else if (listener != null) {
                        listener.onDeviceIdResult(0);
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    if (listener != null) {
                        listener.onDeviceIdResult(0);
                    }
                }
            });
        }

    }
    /**
     * An empty saved name counts as old. A name whose leading part cannot be matched or parsed
     * makes group() or parseInt throw, which the catch absorbs, so it counts as not old.
     * Three-part names below 5.5.3 count as old: "5.5.2" and "4.9.9" are old, while "5.5.3" and
     * "6.0.0" are not.
     */
    private boolean isOldVersion() {
        boolean isOldVersion = false;
        String oldVersionName = AppPreferences.getVersionName();
        if (!TextUtils.isEmpty(oldVersionName)) {

            try {
                Pattern p = Pattern.compile("^\\d+.\\d+.\\d+");
                Matcher m = p.matcher(oldVersionName);
                m.find();
                String version = m.group();
                String[] split = version.split("\\.");
                int[] versionInt = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    versionInt[i] = Integer.parseInt(split[i]);
                }

                // 判断版本号是否小于5.0
                if (versionInt.length == 1 && versionInt[0] < 5) {
                    isOldVersion = true;
                }
                // 判断版本号是否小于等于5.5
                if (versionInt.length == 2 && (versionInt[0] < 5 || (versionInt[0] == 5 && versionInt[1] <= 5))) {
                    isOldVersion = true;
                }

                // 三位版本号
                if (split.length == 3) {

                    // 版本号小于5.5.0的为旧版本
                    if (versionInt[0] < 5 || (versionInt[0] == 5 && versionInt[1] < 5)) {
                        isOldVersion = true;
                    }

                    // 版本号是5.5.x的，再判断小版本号是否小于3
                    if (versionInt[0] == 5 && versionInt[1] == 5) {
                        if (versionInt[2] <= 2) {
                            isOldVersion = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            isOldVersion = true;
        }
        return isOldVersion;

    }

    public interface OnDeviceIdListener {
        void onDeviceIdResult(int deviceId);
    }
}
