/*
 * Finds the device's public IP and DNS server addresses through a two-step HTTP lookup and keeps
 * the latest results in the singleton. scheduleAnalyze debounces requests, and its delayed
 * runnable sends a message to a main-looper handler. That handler fetches the check URL, pulls a
 * follow-up URL out of the body, fetches it, and gets the second body back as a message to parse
 * into ip and dns. All parsing and all writes to ip and dns therefore happen on the main thread.
 */
package com.calbedor.ahnetwork;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络状态的分析（Ip，Dns等信息）
 * 
 * */
public class NetworkStatusHelper {

    private final String tag = "NetworkStatusHelper";
    private final String checkUrl = "http://nstool.netease.com";
    private String ip;
    private String dns;
    private static NetworkStatusHelper instance;
    private final int msgAnalyze = 0x03;//分析IP和DNS
    private final int msgAnalyzeSuccess = 0x04;//请求分析地址成功
    private Runnable analyzeRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(msgAnalyze);
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case msgAnalyze:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS ...");
                    requestAnalyzeUrl();
                    break;
                case msgAnalyzeSuccess:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS msg.obj:" + msg.obj);
                    if (msg.obj != null) {
                        handleResponse(msg.obj.toString());
                    }
                    break;
                // Runnables posted through postDelayed carry what 0, so they miss both codes and
                // arrive here; super.dispatchMessage is what actually runs analyzeRunnable.
                default:
                    super.dispatchMessage(msg);
                    break;
            }
        }
    };

    public NetworkStatusHelper() {
    }

    public static synchronized NetworkStatusHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkStatusHelper.class) {
                if (instance == null) {
                    instance = new NetworkStatusHelper();
                    // The literal 0x03 equals msgAnalyze, so the very first getInstance call
                    // starts an analysis at once, without waiting for a network change.
                    instance.handler.sendEmptyMessage(0x03);
                }
            }
        }
        return instance;
    }

    /**
     * Removing the pending runnable before reposting means repeated calls within 200 ms produce
     * one analysis, timed from the last call.
     */
    public void scheduleAnalyze() {
        handler.removeCallbacks(analyzeRunnable);
        handler.postDelayed(analyzeRunnable, 200);
    }

    /**
     * The body is split on <br> tags. A line containing the IP-address marker sets ip, and one
     * containing the DNS marker sets dns, each to the first IP-like token in that line. A later
     * matching line overwrites an earlier one, and a matching line with no such token sets the
     * field to null.
     */
    private void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            Log.d(tag, "setIpAndDns response :" + response);
            String[] strings = response.split("<br>");
            if (strings != null) {
                for (String str : strings) {
                    if (str.contains("IP地址信息:")) {
                        setIp(findIpAddress(str));
                    } else if (str.contains("DNS地址信息:")) {
                        setDns(findIpAddress(str));
                    }
                }
            }
        }
    }

    //IPv4地址匹配，非精确匹配
    private final Pattern ipPattern = Pattern.compile("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])");

    private String findIpAddress(String input) {
        if (!TextUtils.isEmpty(input)) {
            String[] strings = input.split(" ");
            if (strings != null) {
                for (String str : strings) {
                    Matcher matcher = ipPattern.matcher(str);
                    if (matcher.find()) {
                        return str;
                    }
                }
            }
        }
        return null;
    }

    private void requestAnalyzeUrl() {
        Log.d(tag, "getAnalyzeUrl Url :" + checkUrl);
        HttpRequest httpRequest = new HttpRequest(HttpMethod.METHOD_GET, checkUrl);
        httpRequest.setHttpRequestListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object obj) {
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    // Only the first URL-like match in the body is used as the follow-up address;
                    // if nothing matches, the analysis ends without any further request.
                    String matchUrl = "http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com";
                    Pattern pattern = Pattern.compile(matchUrl);
                    Matcher matcher = pattern.matcher(obj.toString());
                    if (matcher.find()) {
                        String url = matcher.group(0);
                        if (!TextUtils.isEmpty(url)) {
                            requestAnalyzeIpAndDns(url);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                Log.d(tag, "getAnalyzeUrl onError :" + error.toString());
            }
        });
        httpRequest.start();
    }

    private void requestAnalyzeIpAndDns(String url) {
        Log.d(tag, "analyzeIpAndDns Url :" + url);
        HttpRequest httpRequest = new HttpRequest(HttpMethod.METHOD_GET, url);
        httpRequest.setHttpRequestListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object obj) {
                // A null or empty body is dropped here, so ip and dns keep their previous values.
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    Message msg = handler.obtainMessage();
                    msg.what = msgAnalyzeSuccess;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                Log.d(tag, "analyzeIpAndDns onError :" + error.toString());
            }
        });
        httpRequest.start();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
