/*
 * Fetches zone-list data with a GET request. requestZoneList builds query parameters from the
 * selected city and the screen width, sends them through RequestHelper.request, and parses the
 * response into a ResponseBean<ZoneListBean> for the caller. buildParams rewrites four specific
 * province ids before it decides whether to add pid and cid.
 */
package com.calbedor.usedcar.uccarlist.bean;

import android.content.Context;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccontent.bean.ZoneListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * describe:指定专区接口
 */
public class ZoneListRequest extends RequestHelper {
    public static final String ZONE_LIST_URL = "https://api.usedcars.example/activity/ad40.ashx";

    /**
     * describe:指定专区接口
     *
     * @param callback 回调
     */
    public static void requestZoneList(final Context context, final ResponseCallback<ZoneListBean> callback) {
        Map<String, String> params = buildParams(context);
        request(context, "GET", ZONE_LIST_URL, params, new StringCallback() {
            @Override
            public void onSuccess(final HttpRequest request, String response) {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseBean<ZoneListBean>, which a plain class literal would lose to erasure.
                Type type = new TypeToken<ResponseBean<ZoneListBean>>() {
                }.getType();
                ResponseBean<ZoneListBean> bean = (ResponseBean<ZoneListBean>) fromJson(response, type);
                // callback may be null; in that case both the success and failure paths drop the
                // result silently.
                if (callback != null) {
                    callback.onSuccess(request, bean);
                }
            }

            @Override
            public void onFailure(final HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    private static Map<String, String> buildParams(final Context context) {
        // TreeMap keeps the parameters ordered by key.
        TreeMap<String, String> params = new TreeMap<String, String>();
        SelectCityBean usercity = CitySelectUtil.getSelectedCity(context);

        // With no selected city, both ids fall back to 0; whether 0 is then sent depends on
        // isValidCityId.
        long provinceId = usercity != null ? usercity.getProvinceId() : 0L;
        long cityId = usercity != null ? usercity.getCityId() : 0L;

        // For the four listed province ids, the province is cleared and the city is set to -1000.
        // For example, provinceId 200000 with cityId 201000 becomes provinceId 0 and cityId -1000
        // before the validity checks below.
        if (provinceId == 100000L || provinceId == 200000L || provinceId == 300000L || provinceId == 400000L) {
            provinceId = 0L;
            cityId = -1000L;
        }

        String ratio = String.valueOf(DeviceUtil.getScreenWidth(context));
        // The width is left out when its string form equals BrowseHistory.DEFAULT_STRING_VALUE.
        if (!BrowseHistory.DEFAULT_STRING_VALUE.equals(ratio)) {
            params.put("ratio", ratio);
        }
        if (CitySelectUtil.isValidCityId(provinceId)) {
            params.put("pid", String.valueOf(provinceId));
        }
        if (CitySelectUtil.isValidCityId(cityId)) {
            params.put("cid", String.valueOf(cityId));
        }

        // This runs after every other parameter has been put into the map.
        AppSigner.putUdid(context, params);
        return params;
    }

}
