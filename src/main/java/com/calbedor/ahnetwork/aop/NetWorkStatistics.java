/*
 * Builds and reports per-request network statistics and runs a throttled connectivity probe, with
 * all state held in static fields shared by every caller. statistics fills a NetWorkStatisticsBean
 * with upload and download speeds, network type, carrier, location, local IP and DNS, serializes
 * it with Gson, and passes the JSON to the single registered listener. If no listener is set
 * first, the JSON is dropped. A host filter, seeded lazily with default entries, lets callers mark
 * hosts to skip. statisticsTimeout sends a GET to a fixed URL, but skips it while the previous
 * probe succeeded and the prior call was under 15 seconds ago.
 */
package com.calbedor.ahnetwork.aop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.NetworkStatusHelper;
import com.calbedor.ahnetwork.sysinfo.NetworkUtil;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * App端日志收集
 */
public class NetWorkStatistics {

    private static final String tag = "NetworkStatistics";
    private static final String URL_GET_M_BAIDU = "https://m.baidu.com";
    private static final String HOST_NSTOOL_NETEASE = "nstool.netease.com";
    /**
     * Stored by setOpenNetworkAop and defaults to true; nothing in this class reads it.
     */
    protected static boolean isOpenNetworkAop = true;
    private static NetWorkStatisticsListener mListener;
    private static Map<String, Boolean> invalidHostsMap;
    /**
     * System.nanoTime() of the previous statisticsTimeout call; 0 means it has never been called.
     */
    static long startNanos = 0;
    /**
     * Result of the most recent probe, written from the request callbacks; false until a probe
     * succeeds.
     */
    private static boolean baiduReqSuccess = false;

    public static void setOpenNetworkAop(boolean openNetworkAop) {
        isOpenNetworkAop = openNetworkAop;
    }

    public static void setNetWorkStatisticsListener(NetWorkStatisticsListener listener) {
        mListener = listener;
    }

    /**
     * A null array is ignored, and entries are only ever added. A null element inside the array
     * makes ConcurrentHashMap throw NullPointerException.
     */
    public static void setInvalidHosts(String... hosts) {
        if (hosts != null) {
            Map<String, Boolean> hostMap = getInvalidHostMap();
            for (String h : hosts) {
                hostMap.put(h, true);
            }
        }
    }

    /**
     * A null or empty host counts as invalid. Any host merely containing the nstool host is
     * invalid, while other hosts need an exact key match. For example, "api.example.com" with no
     * entry gives a null flag, so the result is false.
     */
    public static boolean isInvalidHost(String host) {
        boolean invalid = true;
        if (!TextUtils.isEmpty(host)) {
            Boolean hostFlg = null;
            if (host.contains(HOST_NSTOOL_NETEASE)) {
                hostFlg = true;
            } else {
                hostFlg = getInvalidHostMap().get(host);
            }
            invalid = hostFlg == null ? false : hostFlg;
        }
        return invalid;
    }

    /**
     * Creates the map on first use and seeds it with four default hosts, so entries added by
     * setInvalidHosts sit alongside them.
     */
    private static Map<String, Boolean> getInvalidHostMap() {
        if (invalidHostsMap == null) {
            invalidHostsMap = new ConcurrentHashMap<String, Boolean>();
            invalidHostsMap.put(HOST_NSTOOL_NETEASE, true);
            invalidHostsMap.put("uclog.printer", true);
            invalidHostsMap.put("collectionpv.che168.com", true);
            invalidHostsMap.put("119.29.29.29", true);
        }
        return invalidHostsMap;
    }

    /**
     * A null bean does nothing. Each speed is computed in its own try, so a failure in one still
     * lets the other and the remaining fields be set.
     */
    public static void statistics(NetWorkStatisticsBean bean) {
        if (bean != null) {
            //计算http接口的平均上传、下载速率
            try {//正常时可能 NumberFormatException
                // Upload speed in KB/s uses respTime in milliseconds. For example, 20480 bytes
                // over 2000 ms gives 2 s and 10.00. A zero time yields Infinity, new BigDecimal
                // then throws NumberFormatException, and upSpeed is left unchanged.
                float readTimesec = (float) bean.respTime / 1000;
                float downByKb = (float) bean.upContentLength / readTimesec / 1024;
                bean.upSpeed = new BigDecimal(downByKb).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Exception e) {
            }
            try {//正常时可能 NumberFormatException
                // Download speed uses readTime rather than respTime. For example, 1536000 bytes
                // over 500 ms gives 0.5 s and 3000.00 KB/s, rounded half-up to two decimals.
                float readTimesec = (float) bean.readTime / 1000;
                float downByKb = (float) bean.downContentLength / readTimesec / 1024;
                bean.downSpeed = new BigDecimal(downByKb).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            } catch (Exception e) {
            }
            // Without an application context, net and carrier keep whatever the bean already held.
            Context context = ApplicationHolder.getContext();
            if (null != context) {
                bean.net = NetworkUtil.getNetworkType(context);
                bean.carrier = NetworkUtil.getSimOperator(context);
            }
            // add is only overwritten when a non-empty address exists, but gps is always
            // overwritten as "latitude,longitude".
            if (!TextUtils.isEmpty(LocationHelper.getInstance().getAddress())) {
                bean.add = LocationHelper.getInstance().getAddress();
            }
            bean.gps = LocationHelper.getInstance().getLatitude() + "," + LocationHelper.getInstance().getLongitude();
            bean.locIp = NetworkStatusHelper.getInstance().getIp();
            bean.dns = NetworkStatusHelper.getInstance().getDns();
            // A serialization error is printed and swallowed. With no listener, the JSON is built
            // and discarded.
            try {
                String json = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
                if (null != mListener) {
                    mListener.setNetWorkStatisticsListener(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throttling compares against the previous call, not the previous request. With calls every 10
     * s after one success, each sees under 15 s, so no further probe is sent. After a failed
     * probe, every call sends one.
     */
    public static void statisticsTimeout() {
        boolean isHttpReq = true;//是否发送Http接口
        if (startNanos != 0) {//非首次
            long endNanos = System.nanoTime();
            long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(endNanos - startNanos);
            if (baiduReqSuccess && elapsedMillis < 15 * 1000) {//上次访问成功，允许15秒内访问一次
                isHttpReq = false;
            }
        }
        // Reset on every call, including calls that skip the request.
        startNanos = System.nanoTime();
        android.util.Log.d(tag, "statisticsTimeout start 1..." + " isHttpReq:" + isHttpReq);
        if (isHttpReq) {
            // The request is asynchronous, so baiduReqSuccess changes only when a callback
            // arrives. A call made before then sees the old value.
            HttpRequest getRequestBaidu = new HttpRequest("GET", URL_GET_M_BAIDU);
            getRequestBaidu.setHttpRequestListener(new HttpRequest.RequestListener() {
                @Override
                public void onSuccess(HttpRequest request, Object result) {
                    android.util.Log.d(tag, "statisticsTimeout start 2...");
                    baiduReqSuccess = true;
                }

                @Override
                public void onError(HttpRequest request, HttpRequest.HttpError error) {
                    baiduReqSuccess = false;
                    android.util.Log.d(tag, "statisticsTimeout start 3...");
                }
            });
            getRequestBaidu.start();
        }
    }

}
