/*
 * Sends a signed GET for the balance and hands the parsed response to the caller's callback. The
 * only parameter is a seconds timestamp, placed in a TreeMap and signed by
 * AppSigner.signWithDefaults before request sends it.
 */
package com.calbedor.usedcar.uccontent.wallet.api;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class BalanceRequest extends RequestHelper {

    private static final String BALANCE_URL = "https://appapi.carapp.example/phone/v56/account/QueryCombineBalance.ashx";

    public static void requestBalance(Context context, final ResponseCallback<AuctionCarListBean> callback) {

        TreeMap<String, String> map = new TreeMap<>();
        // Integer division drops the milliseconds, so 1999 ms becomes 1.
        long timestamp = System.currentTimeMillis() / 1000;
        map.put("_timestamp", String.valueOf(timestamp));

        // The anonymous TypeToken keeps the generic type ResponseBean<AuctionCarListBean> at
        // runtime, so the response is parsed into it.
        request(context, "GET", BALANCE_URL, AppSigner.signWithDefaults(context, map),
                new TypeToken<ResponseBean<AuctionCarListBean>>() {
                }, callback);
    }


}
