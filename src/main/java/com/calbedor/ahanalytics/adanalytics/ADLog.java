/*
 * Builds one ad log event. newADLogEventBean stamps the app version and current time, then stores
 * as _adpvtime the JSON of a single Adpvtime record that getAdpvtimeJson makes from the event type
 * and URLs.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.storage.DeviceInfo;
import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 广告log统计
 * Title: ADLog
 */

public class ADLog {

    /**
     * Type 0 records the picture's file extension; 1 and any other value record an empty one.
     */
    private final static int TYPE_EXPOSURE = 0;
    private final static int TYPE_VISIBLE = 1;

    public static ADLogEventBean newADLogEventBean(Context context, int type, String requestUrl, String adUrl, String picUrl) {
        ADLogEventBean bean = new ADLogEventBean();
        String appVersion = DeviceInfo.getAppVersion(context);
        // Without a version the bean keeps its empty default.
        if (!TextUtils.isEmpty(appVersion)) {
            bean.setV(appVersion);
        }

        long timeStamp = System.currentTimeMillis();
        bean.set_timestamp(String.valueOf(timeStamp));

        // 广告相关记录的JSON字符串
        bean.set_adpvtime(getAdpvtimeJson(type, adUrl, picUrl));

        bean.setRequestUrl(requestUrl);

        return bean;
    }


    public static String getAdpvtimeJson(int type, String adUrl, String picUrl) {
        // No ad URL means no record: the event's _adpvtime is then an empty string, which the
        // upload listener skips when merging.
        if (TextUtils.isEmpty(adUrl)) {
            return "";
        }
        // 广告内容的URL
        String url = adUrl;
        String arsc = null;
        String dispatchTime = "";
        String showTime = "";
        // Dispatch time and show time share one millisecond reading.
        String s = String.valueOf(System.currentTimeMillis());
        dispatchTime = s;
        showTime = s;
        switch (type) {
            case TYPE_EXPOSURE:
                String suffix = "";
                if (!TextUtils.isEmpty(picUrl)) {
                    suffix = getPicSuffix(picUrl);
                }
                arsc = suffix;
                Log.e("ADLog", "===曝光...");
                break;
            case TYPE_VISIBLE:
            default:
                arsc = "";
                Log.e("ADLog", "=====可见...");
                break;
        }

        Adpvtime entity = new Adpvtime(url, String.valueOf(type), dispatchTime, showTime, arsc);
        return JsonUtil.toJson(entity);
    }

    /**
     * 获取图片的后缀名
     *
     * @param picUrl
     * @return
     */
    private static String getPicSuffix(String picUrl) {
        // Takes the text after the last dot, trimmed and lower-cased: "banner.JPG " gives "jpg",
        // "x.png?v=1" gives "png?v=1", and a name with no dot gives an empty string.
        if (picUrl != null && picUrl.indexOf(".") != -1) {
            return picUrl.substring(picUrl.lastIndexOf(".") + 1).trim().toLowerCase();
        }
        return "";
    }
}
