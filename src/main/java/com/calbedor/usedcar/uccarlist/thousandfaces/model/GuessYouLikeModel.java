/*
 * Builds a paged, signed GET request for recommended cars and picks the endpoint from the request
 * type. Paging values are added to the caller's map, AppSigner signs it, and RequestHelper.request
 * parses the reply as ResponseBean<CarInfoListBean> and passes it to the callback.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces.model;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uclibrary.ApiUrls;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * 请求千人千面推荐车源
 */
public class GuessYouLikeModel extends RequestHelper {
    private static final String LIST_URL = "https://api.usedcar.example/phone/v55/ucenter/GuessYourLikeCarList.ashx";
    private static final String HOME_URL = ApiUrls.buildAppApiUrl("/phone/v56",
            "/ucenter/GuessYourLikeCarTop.ashx");
    public enum RequestType {HOME, MORE}

    public static void requestGuessLikeCars(Context context, RequestType requestType, int page, int count, TreeMap<String, String> params, final ResponseCallback<CarInfoListBean> callback) {
        // A null map is replaced so the paging values can always be set. A non-null map is changed
        // in place, so the caller's map gains the paging entries.
        if (params == null) {
            params = new TreeMap<>();
        }
        ApiParams.setPagingParams(params, count, page);
        String url = null;
        if (requestType == RequestType.HOME) {
            url = HOME_URL;
        } else if (requestType == RequestType.MORE) {
            url = LIST_URL;
        }
        // A null requestType matches neither branch and leaves url null, so no request is sent and
        // the callback is never called.
        if (url != null) {
            request(context, "GET", url,
                    AppSigner.signWithDefaults(context, params),
                    new TypeToken<ResponseBean<CarInfoListBean>>() {
                    }, callback);
        }
    }
}
