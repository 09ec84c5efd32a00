/*
 * Builds the query parameters for two ad-serving endpoints and sends them as signed GET requests
 * through the inherited request helper. loadAdList goes through requestAdList, which collects the
 * filters. addCityParams and addDeviceParams then append the selected city and device data, and
 * ApiParams and AppSigner finish the map. loadAd uses buildAdParams instead, which writes a fixed
 * area and its own inline copy of the device fields. Every parameter map here is a TreeMap, so
 * keys stay sorted by name; sign walks its map in iteration order, so a TreeMap gives it key
 * order.
 */
package com.calbedor.usedcar.advertsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.HashUtil;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.sysinfo.NetworkUtil;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontListBean;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 广告
 */
public class AdvertApi extends RequestHelper {

    /**
     * Endpoint for a single ad, used by loadAd.
     */
    public static final String ADFRONT_URL = "https://api.adserver.example/activity/adfront.ashx";
    /**
     * Endpoint for an ad list, used by requestAdList.
     */
    public static final String ADFRONT_V2_URL = "https://api.adserver.example/activity/adfrontv2.ashx";
    public static String appId = "YOUR_APP_ID";

    /**
     * 广告列表
     *
     * @param context
     * @param areaId
     * @param brandId
     */
    public static void loadAdList(
            Context context,
            String areaId,
            String brandId,
            ResponseCallback<AdfrontListBean> callBack
    ) {
        // A null or empty areaId ends the call before any request, so the callback is never
        // invoked in that case.
        if (TextUtils.isEmpty(areaId))
            return;
        // series and level are fixed to null, so requestAdList leaves both keys out and only
        // areaid and brand filter the list.
        String level = null;
        String series = null;
        requestAdList(context, areaId, series, brandId, level, callBack);
    }

    private static void requestAdList(Context context,
                                      String areaId, String series, String brandId, String specLevel,
                                      ResponseCallback<AdfrontListBean> callBack
    ) {
        // Empty filters are skipped rather than sent as blank values, and the TreeMap keeps the
        // keys in sorted order.
        Map<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaid", areaId);
        }
        if (!TextUtils.isEmpty(series)) {
            params.put("series", series);
        }
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brand", brandId);
        }
        if (!TextUtils.isEmpty(specLevel)) {
            params.put("level", specLevel);
        }
        // isvest is "1" when AppVerifier reports the used-car package and "0" otherwise.
        params.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        // City and device fields are written first, and ApiParams.setCityParams runs after them,
        // just before signing.
        addCityParams(context, params);
        ApiParams.setCityParams(params);
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseBean<AdfrontListBean> for Gson parsing, which a plain class literal cannot
        // carry.
        TypeToken<ResponseBean<AdfrontListBean>> type = new TypeToken<ResponseBean<AdfrontListBean>>() {
        };
        // The signer receives a fresh TreeMap copy of the collected parameters.
        request(context, "GET", ADFRONT_V2_URL, AppSigner.signParamsOptionalUdid(context, false, new TreeMap<>(params)), type, callBack);
    }

    /**
     * Adds platform and the user's selected city, then the device fields. The city id is added
     * only if isValidCityId accepts it, and the province only when it is non-zero. A null
     * selection adds neither key.
     */
    private static void addCityParams(Context context, Map<String, String> params) {
        params.put("platform", "2");
        SelectCityBean selectCity = CitySelectUtil.getSelectedCity(context);
        if (selectCity != null) {
            if (CitySelectUtil.isValidCityId(selectCity.getCityId())){
                params.put("city", String.valueOf(selectCity.getCityId()));
            }
            if (selectCity.getProvinceId() != 0) {
                params.put("province", String.valueOf(selectCity.getProvinceId()));
            }
        }
        params.put("a", "3");
        addDeviceParams(context, params, false);
    }

    /**
     * Writes device, network, location and app-version fields into params. Most optional keys are
     * added only when a value exists, so a missing lookup omits the key. When data is true, it
     * also adds the user agent, GPS city, screen density and carrier code.
     */
    public static void addDeviceParams(Context context, Map<String, String> params, boolean data) {
        long timeSec = System.currentTimeMillis() / 1000;
        // Math.random() lies in [0,1), so scaling gives [1000,10000), and the int cast truncates
        // it to 1000..9999. With random 0.5 at second T, pageid is "T_5500". Two calls in the same
        // second can repeat a value.
        double pageid = Math.random() * 9000.0 + 1000.0;
        String pageid2 = String.valueOf(timeSec) + "_" + ((int) pageid);
        params.put("pageid", pageid2);
        params.put("deviceid", "" + DeviceIdHelper.getInstance().getDeviceId());
        String ip = NetworkUtils.getIpAddress(context);
        if (ip != null) {
            params.put("ip", ip);
        }
        params.put("screen_width", "" + DeviceUtil.getScreenWidth(context));
        params.put("screen_hight", "" + DeviceUtil.getScreenHeight(context));
        params.put("pm", "android");
        // Network types other than Wi-Fi, 2G, 3G and 4G add no networkid key.
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkUtils.NETWORK_WIFI) {
            params.put("networkid", "wifi");
        } else if (networkType == NetworkUtils.NETWORK_2G) {
            params.put("networkid", "2g");
        } else if (networkType == NetworkUtils.NETWORK_3G) {
            params.put("networkid", "3g");
        } else if (networkType == NetworkUtils.NETWORK_4G) {
            params.put("networkid", "4g");
        }
        String deviceBrand = DeviceUtil.getBrand();
        if (!TextUtils.isEmpty(deviceBrand)) {
            params.put("devicebrand", deviceBrand);
        }
        String deviceModel = DeviceUtil.getModel();
        if (!TextUtils.isEmpty(deviceModel)) {
            params.put("devicemodel", deviceModel);
        }
        // Sends the numeric SDK level, not a version name.
        params.put("os_version", String.valueOf(DeviceUtil.getSdkInt()));
        params.put("screen_orientation", "1");
        // Longitude and latitude come from stored preferences, and each is sent on its own only
        // when non-empty.
        if (!TextUtils.isEmpty(AppPreferences.getGeoLng())) {
            params.put("lng", AppPreferences.getGeoLng());
        }
        if (!TextUtils.isEmpty(AppPreferences.getGeoLat())) {
            params.put("lat", AppPreferences.getGeoLat());
        }
        String versionName = AppInfo.getVersionName(context);
        if (!TextUtils.isEmpty(versionName)) {
            params.put("v", versionName);
        }
        if (data) {
            String userAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(userAgent)) {
                try {
                    // The user agent is URL-encoded as UTF-8 before it is stored. Java always
                    // supports UTF-8, so the catch branch is not expected to run.
                    params.put("ua", URLEncoder.encode(userAgent, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // gps_city_id is sent only when a stored geo city exists.
            if (AppPreferences.getGeoCity() != null) {
                params.put("gps_city_id", String.valueOf(AppPreferences.getGeoCity().getCityId()));
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // density is the display scale factor as a float string, for example "2.0".
            params.put("density", String.valueOf(dm.density));
            // carrier is added only when getCarrierCode returns a value, which requires an
            // available network that is either Wi-Fi or has a recognised SIM operator.
            if (!TextUtils.isEmpty(getCarrierCode(context)))
                params.put("carrier", getCarrierCode(context));
        }
    }

    /**
     * 获取运营商
     */
    private static String getCarrierCode(Context context) {
        // Returns null when no network is available, or when the SIM operator string is empty or
        // not in the listed groups. Wi-Fi yields "0" whatever the SIM is, and each listed operator
        // string maps to one of three fixed codes.
        String code = null;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_WIFI) {
                code = String.valueOf(0);
            } else {
                String simOpeartor = NetworkUtil.getSimOperator(context);
                if (!TextUtils.isEmpty(simOpeartor)) {
                    if (simOpeartor.equals("46000") || simOpeartor.equals("46002") || simOpeartor.equals("46007")) {
                        code = String.valueOf(7012);
                    } else if (simOpeartor.equals("46001") || simOpeartor.equals("46006")) {
                        code = String.valueOf(70123);
                    } else if (simOpeartor.equals("46003") || simOpeartor.equals("46005")) {
                        code = String.valueOf(70121);
                    }
                }
            }
        }
        return code;
    }

    /**
     * 加载广告
     *
     * @param context
     */
    public static void loadAd(Context context, ResponseCallback<AdfrontBean> callback
    ) {
        // Same TypeToken pattern as requestAdList, but for a single AdfrontBean result.
        TypeToken<ResponseBean<AdfrontBean>> type = new TypeToken<ResponseBean<AdfrontBean>>() {
        };
        // Parameters are built and signed before the request, so each call reads the device state
        // at call time.
        Map<String, String> params = buildAdParams(context);

        request(context, "GET", ADFRONT_URL, params, type, callback);
    }

    /**
     * 构建广告参数
     *
     * @param context
     * @return
     */
    private static Map<String, String> buildAdParams(Context context) {
        // Unlike requestAdList, areaid is fixed and the device fields are written inline. As a
        // result pageid, lng, lat and v are never sent from here. Brand and model are checked only
        // for null, so empty strings are still sent.
        Map<String, String> params = new TreeMap<>();
        params.put("areaid", "1686");
        params.put("platform", "2");
        params.put("deviceid", "" + DeviceIdHelper.getInstance().getDeviceId());
        String ip = NetworkUtils.getIpAddress(context);
        if (ip != null) {
            params.put("ip", ip);
        }
        params.put("screen_width", "" + DeviceUtil.getScreenWidth(context));
        params.put("screen_hight", "" + DeviceUtil.getScreenHeight(context));
        params.put("pm", "android");
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkUtils.NETWORK_WIFI) {
            params.put("networkid", "wifi");
        } else if (networkType == NetworkUtils.NETWORK_2G) {
            params.put("networkid", "2g");
        } else if (networkType == NetworkUtils.NETWORK_3G) {
            params.put("networkid", "3g");
        } else if (networkType == NetworkUtils.NETWORK_4G) {
            params.put("networkid", "4g");
        }
        String deviceBrand = DeviceUtil.getBrand();
        if (deviceBrand != null) {
            params.put("devicebrand", deviceBrand);
        }
        String deviceModel = DeviceUtil.getModel();
        if (deviceModel != null) {
            params.put("devicemodel", deviceModel);
        }
        params.put("os_version", "" + DeviceUtil.getSdkInt());
        params.put("a", "3");
        params.put("screen_orientatio", "1");
        params.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        // City parameters are added last, and signWithDefaults receives a TreeMap copy.
        ApiParams.setCityParams(params);

        return AppSigner.signWithDefaults(context, new TreeMap<>(params));
    }

    /**
     * Builds a signature from the salt, then each key directly followed by its value in the map's
     * iteration order, then the salt again. The result is hashed with HashUtil.digest and
     * upper-cased. For example, {a=3, b=x} hashes salt+"a3bx"+salt. A null map returns "", and an
     * empty map hashes just the salt twice.
     */
    public static String sign(Map<String, String> params) {
        if (params == null) return "";

        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_SIGN_SALT");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey() + entry.getValue());
        }
        sb.append("YOUR_SIGN_SALT");

        return HashUtil.digest(sb.toString()).toUpperCase();
    }

}
