/*
 * Fetches the supported-city lists from the server, stores them as JSON in AppPreferences and
 * reads them back for callers. requestCities sends a signed GET with no parameters of its own. On
 * a successful response, saveCities first computes attestationCityIds and then serializes the
 * bean, so the bean carries the derived list when it is written. Each getter parses the cached
 * JSON again on every call. A getter returns null when the cache or the list it asks for is
 * missing or empty.
 */
package com.calbedor.usedcar.ucpublishcar.citylist;

import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.ucpublishcar.bean.SupportCityListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

public class CityListRequester extends RequestHelper {

    // 获取支持的城市列表
    private static final String CITIES_URL = "https://appsapi.che168.com/phone/v59/app/CitiesAggr.ashx";

    public static void requestCities(){
        TreeMap<String, String> params = new TreeMap<>();
        request(UsedCarApplication.getContext(), "GET", CITIES_URL,
                AppSigner.signWithDefaults(UsedCarApplication.getContext(), params),
                new TypeToken<ResponseBean<SupportCityListBean>>() { },
                new ResponseCallback<SupportCityListBean>() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, ResponseBean<SupportCityListBean> result) {
                        // Only a non-null, successful response with a body replaces the cache.
                        if (result != null && result.isSuccess() && result.result != null){
                            saveCities(result.result);
                        }

                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {

                    }
                });
    }

    /**
     * 保存城市数据信息
     */
    private static void saveCities(SupportCityListBean cities){
        if (cities != null){
            cities.setAttestationCityIds();
            AppPreferences.setCitiesAggr(JsonUtil.toJson(cities));
        }
    }


    /**
     * 加载缓存城市数据
     */
    public static SupportCityListBean loadCachedCities(){
        // Before the first successful request nothing is cached and this returns null.
        String cachedData = AppPreferences.getCitiesAggr();
        SupportCityListBean cities = null;
        if (!TextUtils.isEmpty(cachedData)){
            cities = JsonUtil.fromJson(cachedData, SupportCityListBean.class);
        }
        return cities;
    }

    public static List<Integer> getC2bCities(){
        SupportCityListBean cities = loadCachedCities();
        // An empty list is treated like a missing one, so callers see null rather than an empty
        // list. The getters below do the same.
        if (cities != null && EmptyUtils.isNotEmpty(cities.c2bcites)){
            return cities.c2bcites;
        }

        return null; // 不包含任何城市信息
    }

    public static List<Integer> getRentalCities(){
        SupportCityListBean cities = loadCachedCities();
        if (cities != null && EmptyUtils.isNotEmpty(cities.rentalcites)){
            return cities.rentalcites;
        }

        return null; // 默认不支持任何
    }

    public static List<Integer> getSssCities(){
        SupportCityListBean cities = loadCachedCities();
        if (cities != null && EmptyUtils.isNotEmpty(cities.sssscites)){
            return cities.sssscites;
        }
        return null;
    }

    public static List<Integer> getCzyCities(){
        SupportCityListBean cities = loadCachedCities();
        if (cities != null && EmptyUtils.isNotEmpty(cities.czycites)){
            return cities.czycites;
        }
        return null;
    }
}
