/*
 * Requests recommended dealers for the selected city and unwraps the dealer list for the caller.
 * loadRecommend first rejects some selected cities by calling onFailure with null arguments and
 * sending no request. Otherwise it sends a signed GET, with the city ID as cid when it is
 * non-empty. It then repackages the response's dealerlist into a ResponseBean whose returncode is
 * 0.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

public class HomeShopRecommendModel extends RequestHelper{
    private final static String DEALERS_RECOMMEND_URL = "https://appsapi.carmarket.example/phone/v59/dealer/DealersRecommand.ashx";

    public class ShopRecommendList implements IKeepBean {
        public List<ShopRecommendBean> dealerlist;
    }

    public static void loadRecommend(final Context context, final RequestHelper.ResponseCallback<List<ShopRecommendBean>> callback) {

        SelectCityBean city = CitySelectUtil.getSelectedCity(context);

        // A city is rejected only if its display name is not "全国" and its ID fails isValidCityId.
        // With no city selected, the request goes ahead without cid.
        if(city != null && !"全国".equals(city.getDisplayName()) && !CitySelectUtil.isValidCityId(city.getCityId()) ){
            if(callback != null){
                callback.onFailure(null, null);
            }
            return;
        }

        String cityId = "";
        if(city != null){
            // Concatenating with "" turns the city ID into a String for the emptiness check below.
            cityId = city.getCityId() + "";
        }

        TreeMap<String, String> paramMap = new TreeMap<>();
        if (!TextUtils.isEmpty(cityId)) {
            paramMap.put("cid", cityId);
        }

        String url = DEALERS_RECOMMEND_URL;
        TypeToken<ResponseBean<ShopRecommendList>> type = new TypeToken<ResponseBean<ShopRecommendList>>() {};
        request(context, "GET", url, AppSigner.signWithDefaults(context, paramMap), type, new ResponseCallback<ShopRecommendList>() {

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<ShopRecommendList> response) {
                // The caller gets onSuccess whenever the server replies, even with a failed
                // response. In that case result stays null, so callers must check result, not
                // returncode.
                ResponseBean<List<ShopRecommendBean>> temp = new ResponseBean<>();
                temp.returncode = 0;
                if(response!= null && response.isSuccess() && response.result != null){
                    temp.result = response.result.dealerlist;
                }

                // callback is used here without a null check, unlike the rejection path, so a null
                // callback fails once the request returns.
                callback.onSuccess(request, temp);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                callback.onFailure(request, error);
            }
        });

    }
}
