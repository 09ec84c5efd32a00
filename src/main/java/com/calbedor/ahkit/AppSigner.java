/*
 * Adds shared parameters to a request's parameter map and signs it. Each sign method puts app id,
 * channel and app version into the caller's TreeMap and may add the user key and a freshly
 * generated udid. It then hashes the secret-wrapped key/value text and stores the result under
 * _sign, so the sign has to be computed after every other put; any later change to the map is not
 * covered.
 */
package com.calbedor.ahkit;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.HashUtil;
import com.calbedor.ahkit.device.UserInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * App请求接口签名辅助功能
 */
public class AppSigner {
    public static final String appId = "YOUR_APP_ID";
    public static final String signSecret = "YOUR_SIGN_SECRET";

    /**
     * 不需要加udid和userkey的Host
     */
    public static final String[] excludedHosts = {
            "login-api.example"
    };

    private static final String appIdParam = "_appid";
    private static final String channelIdParam = "channelid";
    private static final String appVersionParam = "appversion";
    private static final String udidParam = "udid";
    private static final String userKeyParam = "userkey";
    private static final String signParam = "_sign";

    /**
     * 生成带签名参数构建子
     *
     * @param context 上下文
     * @param map     参数键值对，默认需要增加参数有：
     *                UDID、渠道号、App版本号
     */
    public static TreeMap<String, String> signWithDefaults(Context context, TreeMap<String, String> map) {
        // A null map gives null rather than a signed empty map; the caller's map is changed and
        // returned, not copied.
        if (map == null ) {
            return null;
        }
        putCommonParams(context, map);
        // 如果有登录信息，则需要加上用户的userkey
        putUserKey(context, map);
        putUdid(context, (Map) map);
        // Computed after the user key and udid are in, so it covers them; _sign is put afterwards
        // and never feeds its own digest.
        String sign = computeSign(map);
        map.put(signParam, sign);
        return map;
    }

    /**
     * 针对url的host采用不同的签名策略
     * 默认策略是需要传递UDID和UserKey
     */
    public static TreeMap<String, String> signForUrl(Context context, TreeMap<String, String> map, String url) {
        if (map == null ) {
            return null;
        }
        putCommonParams(context, map);

        // For an excluded host only the common parameters are signed.
        boolean shouldSign = shouldSign(url);

        if(shouldSign) {
            // 如果有登录信息，则需要加上用户的userkey
            putUserKey(context, map);
            putUdid(context, (Map) map);
        }

        String sign = computeSign(map);
        map.put(signParam, sign);
        return map;
    }

    /**
     * 对比url的host，判断是否需要加入udid和userkey，默认需要
     * @param url 请求地址
     * @return 是否需要
     */
    public static boolean shouldSign(String url) {
        // Defaults to true, so an empty or malformed URL, or one with no host, still gets udid and
        // user key.
        boolean shouldSign = true;
        try {
            if (!TextUtils.isEmpty(url)) {
                String host = new URL(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    List<String> list = Arrays.asList(excludedHosts);
                    // Match is on the exact host string: a URL whose host is login-api.example is
                    // excluded, a subdomain of it is not.
                    if (list.contains(host)) {
                        shouldSign = false;
                    }
                }
            }
        } catch (MalformedURLException e) {

        }
        return shouldSign;
    }

    /**
     * Like signWithDefaults but never adds the user key, and adds the udid only when attachUdid is
     * true.
     */
    public static TreeMap<String, String> signParamsOptionalUdid(Context context, boolean attachUdid, TreeMap<String ,String> params) {
        if(params == null) {
            return null;
        }
        putCommonParams(context, params);
        if(attachUdid) {
            putUdid(context, (Map) params);
        }
        params.put(signParam, computeSign(params));
        return params;
    }

    private static void putCommonParams(Context context, Map<String, String> map) {
        map.put(appIdParam, appId);
        map.put(channelIdParam, AppInfo.getUmsChannel(context));
        map.put(appVersionParam, AppInfo.getVersionName(context));
    }

    public static void putUdid(Context context, Map<String, String> map) {
        map.put(udidParam, generateUdid(context));
    }

    public static void putUserKey(Context context, Map<String, String> map) {
        String userKey = UserInfo.getUserKey(context);
        // No userkey entry is added when UserInfo returns null or an empty key.
        if(!TextUtils.isEmpty(userKey)) {
            map.put(userKeyParam, userKey);
        }
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time. The hashed input joins the
     * device udid, System.nanoTime() and the stored create count with '|', so two calls normally
     * give different values; the count is only read here.
     */
    public synchronized static String generateUdid(Context context) {
        //udid = UDID | 时间戳（纳秒） | 生成Udid时的次数
        long udidCreatecount = UserInfo.getUdidCreateCount(context);
        return HashUtil.encrypt(
                DeviceUtil.getUdid(context)
                        + "|"
                        + System.nanoTime()//纳秒，1秒=1000毫秒=10^6微秒=10^9纳秒
                        + "|"
                        + udidCreatecount
        );
    }

    /**
     * 签名算法
     * @param map key 与 value 集合
     */
    public static String computeSign(Map<String, String> map) {
        // A null map signs to an empty string instead of throwing.
        if(map == null) {
            return "";
        }
        StringBuilder kv = new StringBuilder();
        kv.append(signSecret);
        // Entries are joined in iteration order with no separator, which for a TreeMap is
        // ascending key order: {a=1, b=2} with secret S hashes the text Sa1b2S, and the digest is
        // upper-cased. A null value is appended as the text null.
        for(Map.Entry<String, String> entry : map.entrySet()) {
            kv.append(entry.getKey() + entry.getValue());
        }
        kv.append(signSecret);

        return HashUtil.digest(kv.toString()).toUpperCase();
    }
}
