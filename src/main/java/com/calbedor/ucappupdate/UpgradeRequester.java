/*
 * Builds the GET request that asks the server for upgrade information. It sends the platform,
 * version name and build code, signed by AppSigner, and passes them to the inherited
 * RequestHelper.request. The response is parsed into ResponseBean<UpgradeBean> and handed to the
 * caller's callback.
 */
package com.calbedor.ucappupdate;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * APP更新，网络请求
 */

public class UpgradeRequester extends RequestHelper {

    private static final String APP_PARAM_URL = "https://appsapi.usedcar.example/phone/v58/app/getappparam.ashx";

    public static void requestUpgrade(final Context context, boolean isMajiabao, final ResponseCallback<UpgradeBean> callback) {
        // TreeMap keeps the parameters sorted by key, so the signer always receives them in the
        // same order.
        TreeMap<String, String> treeMap = new TreeMap<>();

        // The platform value depends on isMajiabao; the key name is sent exactly as written.
        if (isMajiabao) {
            treeMap.put("plaform", "2scshell.android");
        } else {
            treeMap.put("plaform", "2scapp.android");
        }
        treeMap.put("version", AppInfo.getVersionName(context));
        treeMap.put("buildcode", String.valueOf(AppInfo.getVersionCode(context)));
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
        // ResponseBean<UpgradeBean>.
        request(context, "GET", APP_PARAM_URL, AppSigner.signParamsOptionalUdid(context, false, treeMap), new TypeToken<ResponseBean<UpgradeBean>>() {
        }, callback);
    }

}
