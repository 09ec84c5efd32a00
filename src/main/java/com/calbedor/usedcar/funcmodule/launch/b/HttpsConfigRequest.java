/*
 * Fetches an HTTPS configuration string with a signed GET to a fixed endpoint. The anonymous
 * TypeToken subclass keeps the generic type ResponseBean<String> at runtime, so the response can
 * be parsed into that type.
 */
package com.calbedor.usedcar.funcmodule.launch.b;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class HttpsConfigRequest extends RequestHelper {

    public static final String URL = "https://appsapi.example/phone/v57/app/httpsconfig.ashx";

    public static void fetchHttpsConfig(Context context, TreeMap<String, String> params, final ResponseCallback<String> callback) {
        request("GET", URL, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<String>>() {
        }, callback);
    }
}
