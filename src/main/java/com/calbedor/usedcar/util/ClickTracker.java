/*
 * Turns clicks and impressions in the car list and the home brand area into fixed analytics event
 * ids and posts them through UmsAgent. Each public tracker picks or builds an id and hands it to
 * sendEvent for clicks or to sendShowEvent for impressions. Both senders do nothing when the
 * context is null or the id is empty.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.UmsAgent;

import org.json.JSONObject;

public final class ClickTracker {
    public static void trackCityBrandCard1Click(Context context) {
        sendEvent(context, "carlist_city_brandarea_card1_click");
    }

    public static void trackCityBrandCard2Click(Context context) {
        sendEvent(context, "carlist_city_brandarea_card2_click");
    }

    public static void trackBrandCardClick(Context context) {
        sendEvent(context, "carlist_list_brandcard_click");
    }

    public static void trackCityBrandCardShow(Context context) {
        sendShowEvent(context, "carlist_city_brandarea_card_show");
    }



    /**
     * 列表 筛选项的车源服务项点击事件
     * @param context
     */
    public static void trackScreenService(Context context, String name){
        if(TextUtils.isEmpty(name)){
            return;
        }
        // Only the filter names "fromtype" and "isloan" are tracked; any other name is ignored.
        if("fromtype".equals(name)){
            sendEvent(context, "carlist_screen_services1_click");
        }else if("isloan".equals(name)){
            sendEvent(context, "carlist_screen_services2_click");
        }
    }

    /**
     * 品牌专区图片点击
     * @param context
     */
    public static void trackHomeBrandAreaClick(Context context) {
        sendEvent(context, "home_brandarea__click");
    }

    /**
     * 点品牌专区（位置从左到右对应0,1,2）
     *
     * @param position：0、1、2
     */
    public static void trackHomeBrandAreaIndexClick(Context context, int position) {
        // Position 0 gives "home_brandarea1__click"; there is no lower bound, so -1 would give
        // "home_brandarea0__click".
        if(position <= 2) {
            sendEvent(context, "home_brandarea" + (position + 1) + "__click");
        }
    }


    public static void trackEvent(Context context, JSONObject referObj) {
        if (context == null || referObj == null){
            return;
        }
        // optString returns an empty string for a missing key, which the check below skips.
        String eventId = referObj.optString("eventId");
        if (!TextUtils.isEmpty(eventId)){
            sendEvent(context, eventId);
        }
    }



    private static void sendEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        UmsAgent.postEvent(context, eventId, null, null, null);
    }

    private static void sendShowEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Impressions go through postEventWithType with both extra arguments fixed to "0".
        UmsAgent.postEventWithType(context, eventId, null, null, null, "0", "0");
    }




}
