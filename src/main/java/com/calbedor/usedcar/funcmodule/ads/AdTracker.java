/*
 * Turns ad items from the car list into AdfrontBean objects, reports their exposure and click
 * events through ADCollectAgent, and fires plain GET requests at tracking URLs. convert is the
 * entry point for list rows, and reportAd passes its result on to sendAdEvents. requestUrls
 * accepts either a comma-joined string or an array and hands each entry to requestUrl, which
 * normalizes the URL before sending it. Every method that sends is static synchronized, so they
 * all share the class lock and reports from different threads run one at a time.
 */
package com.calbedor.usedcar.funcmodule.ads;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.adanalytics.ADCollectAgent;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 广告曝光和点击相关的上报工具类
 */
public class AdTracker extends RequestHelper {

    private static final String HAS_AD_FLAG = "1";

    private static final int EVENT_TYPE_CLICK = 0;
    private static final int EVENT_TYPE_EXPOSURE = 1;

    /**
     * Returns null unless the item is an ad row and is also a CpcCarInfoBean; callers must handle
     * null. The ad fields are copied by reference, so thirdclickurl points at the same array as
     * the source bean.
     */
    public static AdfrontBean convert(CarInfoBean bean) {
        AdfrontBean adfrontBean = null;
        // 101：列表中的广告车源
        if (bean != null && bean.getViewType() == 101) {
            if (bean instanceof CpcCarInfoBean) {
                CpcCarInfoBean cpc = (CpcCarInfoBean) bean;
                adfrontBean = new AdfrontBean();
                adfrontBean.ishavead = cpc.ishavead;
                adfrontBean.rdposturl = cpc.rdposturl;
                adfrontBean.url = cpc.url;
                adfrontBean.thirdadurl = cpc.thirdadurl;
                adfrontBean.pvid = cpc.pvid;
                // The image reported with the ad is the 330x220 variant.
                adfrontBean.imageUrl = cpc.getImage330x220();
                adfrontBean.thirdclickurl = cpc.thirdclickurl;
            }
        }
        return adfrontBean;
    }

    /**
     * 上报当前广告
     */
    public static void reportAd(Context context,
                               AdfrontBean adBannerBean) {
        // Nothing is sent for a null context or bean, or for an empty rdposturl.
        sendAdEvents(context, adBannerBean);

    }

    /**
     * 广告事件上报，exposure&&click
     */
    private static synchronized void sendAdEvents(Context context,
                                                  AdfrontBean adfrontBean) {
        if (context != null && adfrontBean != null && adfrontBean != null && !TextUtils.isEmpty(
            adfrontBean.rdposturl)) {

            // When ishavead equals "1", the exposure and the click events go out together, in that
            // order. Any other value, including null, sends only the exposure event.
            if (!TextUtils.isEmpty(adfrontBean.ishavead) && HAS_AD_FLAG.equals(adfrontBean.ishavead)) {
                // 广告上报
                ADCollectAgent.onADEvent(context, EVENT_TYPE_EXPOSURE, adfrontBean.rdposturl,
                        adfrontBean.pvid, adfrontBean.imageUrl);
                ADCollectAgent.onADEvent(context, EVENT_TYPE_CLICK, adfrontBean.rdposturl,
                        adfrontBean.pvid, adfrontBean.imageUrl);
            } else {
                ADCollectAgent.onADEvent(context, EVENT_TYPE_EXPOSURE, adfrontBean.rdposturl,
                        adfrontBean.pvid, adfrontBean.imageUrl);
            }
        }
    }

    /**
     * 请求url地址， url地址拼接， 逗号分开,可做曝光上报或者点击上报等url请求.
     */
    public static synchronized void requestUrls(Context context, String urlstrs) {

        if (context == null || TextUtils.isEmpty(urlstrs)) {
            return;
        }
        // split drops trailing empty strings, so "a,,b," yields ["a", "", "b"]. Empty entries
        // reach requestUrl, which skips them.
        String[] urls = urlstrs.split(",");
        if (urls == null || urls.length == 0) {
            return;
        }
        for (int i = 0; i < urls.length; i++) {
            requestUrl(context, urls[i]);
        }
    }

    /**
     * 请求url地址， url地址数组
     */
    public static synchronized void requestUrls(Context context, String[] urls) {

        if (context == null || urls == null || urls.length == 0) {
            return;
        }

        for (int i = 0; i < urls.length; i++) {
            requestUrl(context, urls[i]);
        }
    }

    private static synchronized void requestUrl(Context context, String originUrl) {
        try {
            if (!TextUtils.isEmpty(originUrl)) {
                // Trimming first lets the prefix check work on entries with spaces after a comma,
                // as in "a, b".
                originUrl = originUrl.trim();

                String originStr = originUrl;
                if (originStr.startsWith("http%3A%2F%2F") || originStr
                        .startsWith("https%3A%2F%2F")) {
                    originUrl = URLDecoder.decode(originStr, "UTF-8");
                }

                // No callback is passed, so the caller gets no result back from this tracking
                // request.
                request(context, "GET", originUrl, null, new TypeToken<ResponseBean<String>>() {}, null);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
