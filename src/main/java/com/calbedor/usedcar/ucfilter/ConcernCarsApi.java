/*
 * Sends the followed-car subscription requests: one method creates or updates a subscription from
 * filter parameters, and the other deletes one by id. Both build a sorted parameter map and sign
 * it through AppSigner.signWithDefaults. They then hand it to the inherited request with a
 * TypeToken, so the reply is parsed as ResponseBean<SubscribeResultBean> and passed to the
 * callback.
 */
package com.calbedor.usedcar.ucfilter;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public class ConcernCarsApi extends RequestHelper {

    /**
     * 新增/更新关注车源
     *
     * @param params 含id时为更新，否则为新增
     */
    public static void subscribeCars(final Context context,
                                     final Map<String, String> params,
                                     final ResponseCallback<SubscribeResultBean> callback) {
        // Works on a sorted copy, so the caller's map keeps ispic, dealertype and zero ids; a null
        // params map makes the TreeMap constructor throw.
        final TreeMap<String, String> paramsCopy = new TreeMap<>(params);
        if (paramsCopy != null) {
            // 移除ispic、dealertype参数
            paramsCopy.remove("ispic");
            paramsCopy.remove("dealertype");

            // 为0的参数，删除掉
            if (paramsCopy.containsKey("brandid")
                    && "0".equals(paramsCopy.get("brandid"))) {
                paramsCopy.remove("brandid");
            }
            if (paramsCopy.containsKey("seriesid")
                    && "0".equals(paramsCopy.get("seriesid"))) {
                paramsCopy.remove("seriesid");
            }
            if (paramsCopy.containsKey("specid")
                    && "0".equals(paramsCopy.get("specid"))) {
                paramsCopy.remove("specid");
            }
        }
        // Any id key, whatever its value, selects the update endpoint; without one a new
        // subscription is created.
        String requestUrl = paramsCopy.containsKey("id")
                ? "https://api.carmarket.example/phone/v47/Push/UpdateConcernCars.ashx"
                : "https://api.carmarket.example/phone/v47/Push/SetConcernCars.ashx";
        request(context, "POST", requestUrl, AppSigner.signWithDefaults(context, paramsCopy),
                new TypeToken<ResponseBean<SubscribeResultBean>>() {
                }, callback);
    }

    /**
     * 取消订阅
     */
    public static void unsubscribeCar(final Context context, final int id,
                                      final ResponseCallback<SubscribeResultBean> callback) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("id", String.valueOf(id));

        final String requestUrl = "https://api.carmarket.example/phone/v47/Push/DeleteConcernCars.ashx";
        request(context, "POST", requestUrl, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<SubscribeResultBean>>() {
                }, callback);
    }
}
