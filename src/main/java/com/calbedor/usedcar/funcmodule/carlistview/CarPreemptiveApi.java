/*
 * Requests the preemptive car-source list with a GET call that is signed through AppSigner. From
 * the caller's map it copies only the five location and model keys into a sorted TreeMap before
 * signing, and the response arrives as a CarPreemptiveListBean through the given callback.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.usedcar.funcmodule.carlistview.bean.CarPreemptiveListBean;
import com.calbedor.usedcar.uclibrary.ApiUrls;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 车源列表请求API
 */
public class CarPreemptiveApi extends RequestHelper {
    private static final String listUrl = ApiUrls.buildAppsApiUrl("/phone/v60", "/rental/searchlist.ashx");

    /**
     * 从传入参数中取出地区及车型参数，签名后发起GET请求
     * @param context
     * @param mapBean
     * @param listener
     */
    public static void requestPreemptiveList(Context context, Map<String, String> mapBean, ResponseCallback<CarPreemptiveListBean> listener) {
        // Any key other than pid, cid, brandid, seriesid and specid is dropped, and when
        // EmptyUtils reports the map empty, none of them are sent.
        TreeMap<String, String> map = new TreeMap<>();
        if(EmptyUtils.isNotEmpty(mapBean)){
            // The check is on the key, so a key that is present with a null value is copied with
            // that null value.
            if(mapBean.containsKey("pid")){
                map.put("pid",mapBean.get("pid"));}
            if(mapBean.containsKey("cid")){
                map.put("cid",mapBean.get("cid"));}
            if(mapBean.containsKey("brandid")){
                map.put("brandid",mapBean.get("brandid"));}
            if(mapBean.containsKey("seriesid")){
                map.put("seriesid",mapBean.get("seriesid"));}
            if(mapBean.containsKey("specid")){
                map.put("specid",mapBean.get("specid"));
            }
        }
        //签名请求参数
        CarPreemptiveApi.request(context, "GET", listUrl, AppSigner.signParamsOptionalUdid(context, false, map),
                new TypeToken<ResponseBean<CarPreemptiveListBean>>() {}, listener);
    }

}
