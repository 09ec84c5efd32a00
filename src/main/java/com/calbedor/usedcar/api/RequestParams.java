/*
 * Builds the parameter maps sent with the app's HTTP requests. Each builder starts from a new
 * TreeMap, or from the caller's map in fillUserParams. It adds the shared app id, channel and
 * version through addCommonParams and, where needed, a hashed udid or user key, then its own
 * fields. All builders except the three map-service ones end with addSignature, which hashes every
 * entry present at that moment and stores the result under _sign, so that step has to come last.
 * The map-service builders carry neither common fields nor a signature, only a key picked at
 * random from a string-array resource.
 */
package com.calbedor.usedcar.api;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.storage.LogBeanFactory;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.HashUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class RequestParams {

    /**
     * Public and mutable; whatever value it holds at call time is sent as _appid by every builder
     * that adds the common fields.
     */
    public static String appId = "YOUR_APP_ID";

    /**
     * Writes into the map it is given and returns that same map, so the callers' reassignments
     * only chain calls. Existing entries for these three keys are overwritten.
     */
    private static Map<String, String> addCommonParams(Map<String, String> params, Context context) {
        params.put("_appid", appId);
        params.put("channelid", AppInfo.getUmsChannel(context));
        params.put("appversion", AppInfo.getVersionName(context));
        return params;
    }

    /**
     * The udid seed here is the device id from UserInfo, unlike addDeviceIdParams, which takes the
     * seed as an argument.
     */
    private static Map<String, String> addUdidParams(Map<String, String> params, Context context) {
        params = addCommonParams(params, context);
        params.put("udid", buildUdid(context, UserInfo.getDeviceId(context)));
        return params;
    }

    /**
     * getDeviceInfoParams passes 0 as the seed, and getUdidOnlyParams passes the parsed assetSN.
     */
    private static Map<String, String> addDeviceIdParams(Map<String, String> params, Context context, long deviceId) {
        params = addCommonParams(params, context);
        params.put("udid", buildUdid(context, deviceId));
        return params;
    }

    /**
     * addDeviceIdParams has already written a udid. When carUserId is 0 that udid is replaced by a
     * freshly hashed one. Otherwise userkey is added next to it, so logged-in requests carry both
     * udid and userkey.
     */
    private static Map<String, String> addUserParams(Map<String, String> params, Context context, int deviceId, long carUserId, String carUserKey) {

        params = addDeviceIdParams(params, context, deviceId);

        if (carUserId == 0) {
            //未登陆时使用udid
            params.put("udid", buildUdid(context, deviceId));
        } else {
            //登陆时使用userKey
            params.put("userkey", carUserKey);
        }
        return params;
    }

    /**
     * 由设备标识、当前纳秒时间和assetSN拼接后取哈希生成udid
     */
    public static synchronized String buildUdid(Context context, long assetSN) {
        // System.nanoTime() is part of the hashed text, so two calls with the same assetSN give
        // different results and the udid is not stable across requests. The method is
        // synchronized, so concurrent callers build their strings one at a time.
        return HashUtil.digest(
                new StringBuilder(20)
                        .append(DeviceUtil.getUdid(context))
                        .append('|')
                        .append(System.nanoTime())
                        .append('|')
                        .append(assetSN)
                        .toString()
        );
    }


    public static Map<String, String> getSpecParams(Context context, String specId) {
        // A TreeMap keeps keys in ascending order, and sign() relies on that order when it
        // concatenates the entries.
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        params.put("specid", specId);
        return addSignature(params, context);
    }

    public static Map<String, String> getSerialNumParams(Context context) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addUdidParams(params, context);
        params.put("serialnum", "1");
        return addSignature(params, context);
    }

    /**
     * The hash covers only the entries present before _sign is inserted. A key added afterwards is
     * not covered, and signing the same map twice would hash the old _sign as well.
     */
    private static Map<String, String> addSignature(Map<String, String> params, Context context) {
        params.put("_sign", sign(params));
        return params;
    }

    /**
     * 首尾加盐，中间依次拼接键值，取哈希后转大写
     */
    public static String sign(Map<String, String> params) {
        // A null map yields an empty signature instead of an exception.
        if (params == null) return "";
        int len = params.size();
        // The capacity is only an estimate of about 30 characters per entry; the builder grows if
        // the entries are longer.
        StringBuilder q = new StringBuilder(len * 30);
        String strreserve = "YOUR_SIGN_SALT";
        q.append(strreserve);

        String key;
        String value;
        // The entries are concatenated in the map's own iteration order. For the TreeMaps built
        // here that is ascending String order, with uppercase before lowercase. A caller map with
        // another order would give a different signature for the same entries.
        for (Map.Entry<String, String> paramEntry : params.entrySet()) {
            key = paramEntry.getKey();
            value = paramEntry.getValue();
            // Keys and values are joined with no separator. For example, {a=1, b=23} gives "a1b23"
            // between the two salt copies, and a null value adds the text "null".
            q.append(key + value);
        }

        q.append(strreserve);

        String signStr = q.toString();
        // The digest is uppercased, so the server must compare it in that case.
        return HashUtil.digest(signStr).toUpperCase();

    }

    public static Map<String, String> getDeviceInfoParams(Context context) {
        SelectCityBean city = CitySelectUtil.getSelectedCity(context);
        // With no selected city both ids fall back to 0, and isValidCityId then decides whether
        // pid or cid is sent at all.
        long provinceId = city != null ? city.getProvinceId() : 0;
        long cityId = city != null ? city.getCityId() : 0;
        Map<String, String> params = new TreeMap<String, String>();
        // The udid seed is 0 here, so this request does not depend on a registered device id.
        params = addDeviceIdParams(params, context, 0);
        if (CitySelectUtil.isValidCityId(provinceId)) {
            params.put("pid", provinceId + "");
        }
        if (CitySelectUtil.isValidCityId(cityId)) {
            params.put("cid", cityId + "");
        }
        params.put("devicetoken", AppPreferences.getPushToken());
        params.put("syssn", DeviceUtil.getModel());// 手机型号
        params.put("sysversion", DeviceUtil.getOsVersion(context));// 手机系统版本号，如4.1.2
        params.put("appname", "UsedCar");
        params.put("manufacturer", DeviceUtil.getBrand());//获取对应android设备的生产商，例如：Google
        return addSignature(params, context);
    }

    public static Map<String, String> getTypeParams(Context context, int deviceId, long carUserId, String carUserKey, int type) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addUserParams(params, context, deviceId, carUserId, carUserKey);
        params.put("type", String.valueOf(type));
        return addSignature(params, context);
    }

    public static Map<String, String> getPidParams(Context context, long provinceId) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        // The sentinel province id -1000 becomes "0", and any other value is sent as is. For
        // example, 12 gives "12".
        params.put("pid", String.valueOf(provinceId == -1000 ? 0 : provinceId));//省份Id为-1000时传0
        return addSignature(params, context);
    }

    public static Map<String, String> getUdidOnlyParams(Context context, String assetSN) {
        // assetSN must be numeric text. Long.parseLong throws NumberFormatException otherwise;
        // regPush always passes an int converted to a string.
        return addSignature(addDeviceIdParams(new TreeMap<String, String>(), context, Long.parseLong(assetSN)), context);
    }

    /**
     * The arguments are sent under other keys: udid as carid, imei as type, assetSN as dealerid,
     * carUserId as carType and isCall as callTime. cityId and carId go to addUserParams as its
     * deviceId and carUserId.
     */
    public static Map<String, String> getCallStatisticsParams(Context context, int cityId, long carId, String carUserKey, String udid, String imei, String assetSN, int carUserId, int isCall) {

        Map<String, String> params = new TreeMap<String, String>();
        params = addUserParams(params, context, cityId, carId, carUserKey);
        // The text "0" means "leave the field out". A null udid or assetSN would throw at equals.
        if (!udid.equals("0")) {
            params.put("carid", udid);
        }
        params.put("type", imei);
        if (!assetSN.equals("0")) {
            params.put("dealerid", assetSN);
        }
        params.put("carType", carUserId + "");
        params.put("callTime", isCall + "");
        params.put("sessionid", LogBeanFactory.getSessionIdMd5());
        return addSignature(params, context);
    }

    public static Map<String, String> getArticleParams(Context context, String specId) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        params.put("articleid", specId);
        // The integer network type from NetworkUtils is sent as it is, under the key "signal".
        params.put("signal", String.valueOf(NetworkUtils.getNetworkType(context)));
        return addSignature(params, context);
    }

    /**
     * This map has no common fields and no _sign; its only credential is the map key from
     * getBaiduMapKey.
     */
    public static Map<String, String> getSuggestionParams(Context context, String query, String region) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("q", query);
        params.put("output", "json");
        // A null region, an empty one or the literal text "null" all become "全国".
        if (region == null || "".equals(region) || "null".equals(region)) {
            region = "全国";
        }
        params.put("region", region);
        params.put("ak", getBaiduMapKey(context));
        return params;
    }

    public static Map<String, String> getSearchParams(Context context, String query, String region) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("output", "json");
        params.put("q", query);
        params.put("region", region);
        params.put("ak", getBaiduMapKey(context));
        return params;
    }

    public static Map<String, String> getGeocodeParams(Context context, BaiduPoi poi, String pois) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("output", "json");
        // The location is sent as latitude first, then longitude, separated by a comma.
        params.put("location", poi.getLat() + "," + poi.getLng()); //纬度，经度
        params.put("pois", pois); //poi搜索参数
        params.put("ak", getBaiduMapKey(context));

        return params;
    }

    private static String getBaiduMapKey(Context context) {
        Random random = new Random();
        String[] keys = context.getResources().getStringArray(R.array.baidu_map_key);
        // nextInt(3) already returns 0 to 2, so the % 3 leaves the index unchanged. The resource
        // array needs at least three entries or the lookup throws, and any entries after the third
        // are never picked.
        int index = random.nextInt(3) % 3;
        return keys[index];
    }

    public static Map<String, String> getScreenParams(Context context) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        params.put("screen_width", String.valueOf(DeviceUtil.getScreenWidth(context)));
        params.put("screen_hight", String.valueOf(DeviceUtil.getScreenHeight(context)));
        // isvest is "1" when AppVerifier.isUsedCarPackage() is true, and "0" otherwise.
        params.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        // City fields are added before signing, so the signature covers them.
        ApiParams.setCityParams(params);
        return addSignature(params, context);
    }

    /**
     * 批量获取相关车的状态
     */
    public static Map<String, String> getInfoIdsParams(Context context, String ids) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        params.put("udid", buildUdid(context, UserInfo.getDeviceId(context)));
        String userKey = UserInfo.getUserKey(context);
        // userkey is sent only for a non-empty key; otherwise the udid alone identifies the
        // caller.
        if (!TextUtils.isEmpty(userKey)) {
            params.put("userkey", userKey);
        }
        params.put("infoids", ids);
        return addSignature(params, context);
    }

    /**
     * Writes into and signs the caller's map, so every key the caller put there beforehand is
     * covered by _sign. The map returned is the same object that was passed in.
     */
    public static Map<String, String> fillUserParams(Map<String, String> params, Context context) {
        params.put("udid", buildUdid(context, UserInfo.getDeviceId(context)));
        String userKey = UserInfo.getUserKey(context);
        if (userKey != null && !userKey.equals("")) {
            params.put("userkey", UserInfo.getUserKey(context));
        }
        // addCommonParams writes into params itself, so the putAll copies the map onto itself.
        params.putAll(addCommonParams(params, context));
        return addSignature(params, context);
    }

    /**
     * 区域、设备、网络及定位参数
     */
    public static Map<String, String> getLocationParams(Context context, String params) {
        Map<String, String> req = new TreeMap<>();
        req.put("areaid", params);
        // pageid is the current time in milliseconds, so each call sends a new value.
        req.put("pageid", String.valueOf(System.currentTimeMillis()));
        req.put("platform", "2");
        req.put("deviceid", DeviceIdHelper.getInstance().getDeviceId() + "");

        String ipString = NetworkUtils.getIpAddress(context);
        if (ipString != null) {
            req.put("ip", ipString);
        }
        req.put("screen_width", DeviceUtil.getScreenWidth(context) + "");
        req.put("screen_hight", DeviceUtil.getScreenHeight(context) + "");
        req.put("pm", "android");
        int networkType = NetworkUtils.getNetworkType(context);
        // Type 0 is sent as wifi and types 2, 3 and 4 as 2g, 3g and 4g. Any other type leaves
        // networkid out.
        if (networkType == 0) {
            req.put("networkid", "wifi");
        } else if (networkType == 2) {
            req.put("networkid", "2g");
        } else if (networkType == 3) {
            req.put("networkid", "3g");
        } else if (networkType == 4) {
            req.put("networkid", "4g");
        }

        String brand = DeviceUtil.getBrand();
        if (brand != null) {
            req.put("devicebrand", brand); // 手机品牌
        }
        String model = DeviceUtil.getModel();
        if (model != null) {
            req.put("devicemodel", model); // 手机型号
        }
        // os_version is the numeric SDK level, not the release text sent as sysversion by
        // getDeviceInfoParams.
        req.put("os_version", DeviceUtil.getSdkInt() + ""); // 手机系统版本

        req.put("a", "3");
        req.put("screen_orientatio", "1");
        req.put("appversion", AppInfo.getVersionName(context));
        req.put("v", AppInfo.getVersionName(context));
        req.put("lat", LocationHelper.getInstance().getLatitude());
        req.put("lng", LocationHelper.getInstance().getLongitude());
        req.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        ApiParams.setCityParams(req);
        // This rewrites appversion with the same value read a few lines above and adds _appid and
        // channelid.
        req.putAll(addCommonParams(req, context));
        return addSignature(req, context);
    }

    public static Map<String, String> getPageParams(Context context, int pageIndex, int pageSize) {
        Map<String, String> params = new TreeMap<String, String>();
        params = addCommonParams(params, context);
        params.put("udid", buildUdid(context, UserInfo.getDeviceId(context)));
        String userKey = UserInfo.getUserKey(context);
        if (!TextUtils.isEmpty(userKey)) {
            // This builder uses the key "userKey" with a capital K; the other builders use
            // "userkey".
            params.put("userKey", userKey);
        }
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        return addSignature(params, context);
    }

    /**
     * 收藏商家列表参数
     */
    public static Map<String, String> getCollectParams(Context context, int pageIndex, int pageSize) {
        Map<String, String> params;
        params = addUdidParams(new TreeMap<String, String>(), context);
        String userKey = UserInfo.getUserKey(context);
        if (!TextUtils.isEmpty(userKey)) {
            params.put("userkey", userKey);
        }
        params.put("pageindex", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        return addSignature(params, context);
    }

    /**
     * 取消收藏商家，收藏商家等参数
     */
    public static Map<String, String> getShopParams(Context context, String userkey, String shopdealerid) {
        // The user key comes from the argument rather than UserInfo, and it is left out when
        // empty.
        Map<String, String> params;
        params = addUdidParams(new TreeMap<String, String>(), context);
        if (!TextUtils.isEmpty(userkey)) {
            params.put("userkey", userkey);
        }
        params.put("shopdealerid", shopdealerid);
        return addSignature(params, context);
    }

    /**
     * 获取车辆信息参数
     */
    public static Map<String, String> getCarInfoParams(Context context, String callPhone, String rePhone, CarInfoBean carInfoBean) {
        Map<String, String> params;
        params = addUdidParams(new TreeMap<String, String>(), context);
        // carid is sent only when a bean is given.
        if (carInfoBean != null) {
            params.put("carid", String.valueOf(carInfoBean.getCarid()));
        }
        if (!TextUtils.isEmpty(callPhone)) {
            params.put("callphone", callPhone);
        }
        if (!TextUtils.isEmpty(rePhone)) {
            params.put("rephone", rePhone);
        }
        return addSignature(params, context);
    }


}
