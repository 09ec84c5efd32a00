/*
 * Wraps the online-configuration request as a static helper on RequestHelper. It signs the
 * caller's parameters, issues a GET to a fixed endpoint, and hands the parsed list of key/value
 * beans to the caller's callback.
 */
package com.calbedor.ahonlineconfig;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahonlineconfig.bean.OnlineConfigBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

/**
 * 在线配置 API 封装（GET 请求）
 */
public class OnlineConfigApi extends RequestHelper {

    private static final String onlineConfigPath = "/phone/v57/app/onlineconfig.ashx";
    private static final String onlineConfigUrl = "https://appsapi.example/phone/v57/app/onlineconfig.ashx";

    /**
     * 获取在线配置
     *
     * @param context  上下文
     * @param params   请求参数
     * @param callback 响应回调
     */
    public static void fetchOnlineConfig(Context context, TreeMap<String, String> params,
                                         ResponseCallback<List<OnlineConfigBean>> callback) {
        // The anonymous TypeToken subclass keeps the full generic type for Gson at runtime, so the
        // result parses as a List of OnlineConfigBean.
        request(context, "GET", onlineConfigUrl, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<List<OnlineConfigBean>>>() {
                }, callback);
    }
}
