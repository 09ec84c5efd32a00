/*
 * Sends one paged, signed GET request for recommended cars to a fixed endpoint. requestCars builds
 * a fresh map that holds only the paging values, signs it with AppSigner, and
 * RequestHelper.request parses the reply as ResponseBean<CarInfoListBean> for the callback.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces.model;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class ThousandFacesRecommendModel extends RequestHelper {

    public static final String RECOMMEND_URL = "https://api.usedcar.example/phone/v55/ucenter/ThousandFacesRecommend.ashx";

    public static void requestCars(Context context, int page, int count, final ResponseCallback<CarInfoListBean> callback) {
        final TreeMap<String, String> params = new TreeMap<String, String>();
        ApiParams.setPagingParams(params, count, page);
        request(context, "GET", RECOMMEND_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<CarInfoListBean>>() {
                }, callback);
    }
}
