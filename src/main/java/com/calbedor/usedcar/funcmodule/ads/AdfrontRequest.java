/*
 * Builds parameter maps and sends GET requests to three ad endpoints: deliver, the v2 ad list and
 * the front ad. The list path runs requestAdList, which adds the filter parameters, then the
 * shared parameters from addCommonParams, then the city parameters, and signs the map last. The
 * front-ad path builds its own, smaller set of parameters with a fixed areaid and signs it with
 * the default signer. Parameters are collected in TreeMaps, so they iterate in key order.
 */
package com.calbedor.usedcar.funcmodule.ads;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * 广告请求
 */
public class AdfrontRequest extends RequestHelper {

    public static final String ADFRONT_URL =
            "https://api.carads.example/activity/adfront.ashx";

    public static final String ADFRONT_V2_URL =
            "https://api.carads.example/activity/adfrontv2.ashx";

    public static void requestDeliver(Context context,
                                      final ResponseCallback<AdfrontBean> callback) {
        String url = "https://api.carads.example/activity/addeliver.ashx";
        // The deliver request sends only the screen parameters and is not signed here.
        Map<String, String> params = RequestParams.getScreenParams(context);
        request(context, "GET", url, params,
                new TypeToken<ResponseBean<AdfrontBean>>() {
                }, callback);
    }

    public static void requestAdListByArea(Context context, String cityId, String brandId,
                                           ResponseCallback<AdfrontListBean> callback) {
        // With an empty cityId no request is made, so the callback is never called.
        if (!TextUtils.isEmpty(cityId)) {
            requestAdList(context, cityId, null, brandId, null, callback);
        }
    }

    public static void requestDefaultAdList(Context context,
                                            ResponseCallback<AdfrontListBean> callback) {
        // A fixed comma-joined set of area ids is sent as a single areaid value.
        String cityId = "2311,2312,2313,2314";
        requestAdList(context, cityId, null, null, null, callback);
    }

    private static void requestAdList(Context context, String cityId, String
            seriesId,
                                      String brandId, String bid,
                                      ResponseCallback<AdfrontListBean> callback) {

        // seriesId and bid are always null from the two public callers here, so series and level
        // are currently never sent.
        TreeMap<String, String> params = new TreeMap<>();

        if (!TextUtils.isEmpty(cityId)) {
            params.put("areaid", cityId);
        }
        if (!TextUtils.isEmpty(seriesId)) {
            params.put("series", seriesId);
        }
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brand", brandId);
        }
        if (!TextUtils.isEmpty(bid)) {
            params.put("level", bid);
        }

        int isvest = 0;
        // isvest is "1" only when AppVerifier reports the used-car package, and "0" otherwise.
        if (AppVerifier.isUsedCarPackage()) {
            isvest = 1;
        }
        params.put("isvest", "" + isvest);
        addCommonParams(context, params);

        ApiParams.setCityParams(params);

        String url = ADFRONT_V2_URL;
        // Signing comes after every parameter has been added, including the city parameters set
        // just above.
        Map<String, String> signedParams = AppSigner
                .signParamsOptionalUdid(context, false, params);

        request(context, "GET", url, signedParams,
                new TypeToken<ResponseBean<AdfrontListBean>>() {
                }, callback);
    }

    /**
     * 添加公共参数
     */
    private static void addCommonParams(Context context, Map<String, String> params) {

        long reqtime = System.currentTimeMillis() / 1000;
        // Math.random() is in [0, 1), so this gives 1000 + [0, 9000), truncated to 1000..9999. The
        // pageid therefore looks like "<epoch seconds>_4821".
        int rndTmp = (int) (1000 + Math.random() * (9999 - 1000 + 1));
        params.put("pageid", String.valueOf(reqtime) + "_" + rndTmp);

        params.put("platform", "2");

        // 获取城市id和省份id
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(context);
        // city is added only if the selected id passes isValidCityId, and province only if it is
        // non-zero. With no selected city, neither is sent.
        if (cityBean != null) {
            if (CitySelectUtil.isValidCityId(cityBean.getCityId())) {
                params.put("city", String.valueOf(cityBean.getCityId()));
            }
            if (cityBean.getProvinceId() != 0) {
                params.put("province", String.valueOf(cityBean.getProvinceId()));
            }
        }

        String deviceId = String.valueOf(DeviceIdHelper.getInstance().getDeviceId());
        params.put("deviceid", deviceId);

        // 获取网络IP
        String ip = NetworkUtils.getIpAddress(context);
        if (ip != null) {
            params.put("ip", ip);
        }

        params.put("screen_width", DeviceUtil.getScreenWidth(context) + "");
        params.put("screen_hight", DeviceUtil.getScreenHeight(context) + "");
        params.put("pm", "android");

        int netType = NetworkUtils.getNetworkType(context);
        // Network types other than 0, 2, 3 and 4 leave networkid out entirely.
        if (netType == 0) {
            params.put("networkid", "wifi");
        } else if (netType == 2) {
            params.put("networkid", "2g");
        } else if (netType == 3) {
            params.put("networkid", "3g");
        } else if (netType == 4) {
            params.put("networkid", "4g");
        }

        String brand = DeviceUtil.getBrand();
        // Brand and model are added only when non-empty.
        if (!TextUtils.isEmpty(brand)) {
            params.put("devicebrand", brand);
        }

        String model = DeviceUtil.getModel();
        if (!TextUtils.isEmpty(model)) {
            params.put("devicemodel", model);
        }
        params.put("os_version", "" + DeviceUtil.getSdkInt());
        params.put("a", "3");
        // The orientation is always sent as 1.
        int screenOrientation = 1;
        params.put("screen_orientation", screenOrientation + "");

        // Coordinates come from stored preferences and are sent only when present.
        if (!TextUtils.isEmpty(AppPreferences.getGeoLng())) {
            params.put("lng", AppPreferences.getGeoLng());
        }
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat())) {
            params.put("lat", AppPreferences.getGeoLat());
        }

        // 当地版本号
        String localVersion = AppInfo.getVersionName(context);
        if (!TextUtils.isEmpty(localVersion)) {
            params.put("v", localVersion);
        }
    }

    public static void requestFrontAd(Context context,
                                      final ResponseCallback<AdfrontBean> callback) {
        Map<String, String> frontParams = buildFrontParams(context);
        request(context, "GET", ADFRONT_URL, frontParams,
                new TypeToken<ResponseBean<AdfrontBean>>() {
                }, callback);
    }

    private static Map<String, String> buildFrontParams(Context context) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // The front ad always uses a fixed areaid instead of the selected city. It also leaves out
        // pageid, city, province, coordinates and the app version, which the list request sends.
        params.put("areaid", "1686");

        params.put("platform", "2");
        String deviceId = "" + DeviceIdHelper.getInstance().getDeviceId();
        params.put("deviceid", deviceId);
        // 获取网络IP
        String ip = NetworkUtils.getIpAddress(context);
        if (ip != null) {
            params.put("ip", ip);
        }
        params.put("screen_width", DeviceUtil.getScreenWidth(context) + "");
        params.put("screen_hight", DeviceUtil.getScreenHeight(context) + "");
        params.put("pm", "android");

        int netType = NetworkUtils.getNetworkType(context);
        if (netType == 0) {
            params.put("networkid", "wifi");
        } else if (netType == 2) {
            params.put("networkid", "2g");
        } else if (netType == 3) {
            params.put("networkid", "3g");
        } else if (netType == 4) {
            params.put("networkid", "4g");
        }

        String brand = DeviceUtil.getBrand();
        // Unlike addCommonParams, only null is skipped here, so an empty brand or model is still
        // sent.
        if (brand != null) {
            params.put("devicebrand", brand);
        }

        String model = DeviceUtil.getModel();
        if (model != null) {
            params.put("devicemodel", model);
        }
        params.put("os_version", "" + DeviceUtil.getSdkInt());
        params.put("a", "3");
        params.put("screen_orientatio", 1 + "");

        ApiParams.setCityParams(params);
        // This request is signed with signWithDefaults, not with signParamsOptionalUdid as the
        // list request is.
        return AppSigner.signWithDefaults(context, params);
    }
}
