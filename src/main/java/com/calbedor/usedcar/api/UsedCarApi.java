/*
 * Wraps the app's server and map-service endpoints as static calls on RequestHelper's request
 * methods, each pairing one URL and HTTP method with a parameter map from RequestParams. Most
 * calls only forward the caller's callback. Logout is the one multi-step flow. exitWithLoading may
 * show a progress dialog, registers the device first when DeviceIdHelper holds no id, stores the
 * returned id and only then calls requestUserExit. requestUserExit closes the activity and, for
 * type 0, also clears the stored user.
 */
package com.calbedor.usedcar.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.storage.LogBeanFactory;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.DeviceIdBean;
import com.calbedor.usedcar.ucview.ProgressDialog;
import com.calbedor.usedcar.ucview.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

public final class UsedCarApi extends RequestHelper {

    /**
     * 退出登录，没有DeviceId时先注册获取
     *
     * @param isFinish 退出类型，为0时还会清除登录用户
     */
    public static void exitWithLoading(final Activity context, String loadingText, final int isFinish) {

        // Nothing happens for a missing or finishing activity: no dialog is shown and no request
        // is sent.
        if (context == null || context.isFinishing()) {
            return;
        }
        final ProgressDialog pd;
        // With empty loading text there is no dialog, and every error path below stays silent,
        // because toasts are shown only when pd exists.
        if (TextUtils.isEmpty(loadingText)) {
            pd = null;
        } else {
            pd = new ProgressDialog(context);
            pd.setMessage(loadingText);
            pd.show();
        }

        // A device id of 0 means the device is not registered yet, so registration has to come
        // first.
        int deviceId = DeviceIdHelper.getInstance().getDeviceId();
        if (deviceId != 0) {
            requestUserExit(context, isFinish, deviceId, pd);
        } else {

            request("POST",
                    "https://appapi.usedcar.example/phone/v54/Push/regUser.ashx",
                    RequestParams.getDeviceInfoParams(context),
                    new TypeToken<ResponseBean<DeviceIdBean>>() {
                    },
                    new ResponseCallback<DeviceIdBean>() {
                        @Override
                        public void onSuccess(HttpRequest request, ResponseBean<DeviceIdBean> responseBean) {
                            // A null response bean is treated like a connection failure.
                            if (responseBean != null) {

                                if (responseBean.isSuccess() && responseBean.result != null) {

                                    int deviceId = responseBean.result.deviceid;
                                    // When the server returns id 0 the dialog is dismissed with no
                                    // toast and the logout request is never sent.
                                    if (deviceId != 0) {
                                        // The id is stored before the logout request, so later
                                        // calls take the direct branch above.
                                        DeviceIdHelper.getInstance().setDeviceId(deviceId);
                                        requestUserExit(context, isFinish, deviceId, pd);
                                    } else if (pd != null) {
                                        pd.dismiss();
                                    }
                                } else {
                                    if (pd != null) {
                                        pd.dismiss();
                                        ToastUtils.show(context, responseBean.message, R.drawable.icon_dialog_fail);
                                    }
                                }
                            } else {
                                if (pd != null) {
                                    pd.dismiss();
                                    ToastUtils.show(context, context.getString((R.string.connect_error_toast)), R.drawable.icon_dialog_fail);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                            if (pd != null) {
                                pd.dismiss();
                                ToastUtils.show(context, context.getString((R.string.connect_error_toast)), R.drawable.icon_dialog_fail);
                            }
                        }
                    });
        }


    }

    /**
     * isFinish is sent as the type parameter, next to the user id and key read from UserInfo.
     */
    private static void requestUserExit(final Activity context, final int isFinish, int deviceId, final ProgressDialog pd) {
        request(context,
                "POST",
                "https://appapi.usedcar.example/phone/V44/car/userexit.ashx",
                RequestParams.getTypeParams(context, deviceId, UserInfo.getUserId(context), UserInfo.getUserKey(context), isFinish),
                new TypeToken<ResponseBean<String>>() {
                },
                new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<String> responseBean) {
                        // The dialog is closed on every success callback, before the result is
                        // checked.
                        if (pd != null) {
                            pd.dismiss();
                        }

                        if (responseBean != null) {

                            // returncode 0 counts as success; any other code shows the server's
                            // message.
                            if (responseBean.returncode == 0) { //成功
                                // Only type 0 clears the stored user; both branches close the
                                // activity with the same exit animation.
                                if (isFinish == 0) {
                                    UserStore.clearUser(context);

                                    // The activity may have started finishing while the request
                                    // was pending, so it is closed only if it is not already
                                    // finishing.
                                    if (!context.isFinishing()) {
                                        context.finish();
                                        context.overridePendingTransition(0, R.anim.activity_exit_left_right);
                                    }
                                } else {
                                    if (!context.isFinishing()) {
                                        context.finish();
                                        context.overridePendingTransition(0, R.anim.activity_exit_left_right);
                                    }
                                }
                            } else {//失败
                                // pd is not null only when loading text was given, so this decides
                                // whether the failure is reported.
                                if (pd != null) {
                                    ToastUtils.show(context, responseBean.message, R.drawable.icon_dialog_fail);
                                }
                            }
                        } else {
                            if (pd != null) {
                                ToastUtils.show(context, context.getString((R.string.connect_error_toast)), R.drawable.icon_dialog_fail);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        if (pd != null) {
                            pd.dismiss();
                            ToastUtils.show(context, context.getString((R.string.connect_error_toast)), R.drawable.icon_dialog_fail);
                        }
                    }

                });
    }

    public static void suggestPlace(Context context, String query, String region, StringCallback callback) {
        request(context,
                "GET",
                "http://api.map.baidu.com/place/v2/suggestion",
                RequestParams.getSuggestionParams(context, query, region),
                callback
        );
    }

    public static void searchPlace(Context context, String query, String region, StringCallback callback) {
        // Only null is replaced here. An empty region is sent as is, unlike suggestPlace, whose
        // builder also maps "" and "null".
        if (region == null) region = "全国";
        request(context,
                "GET",
                "http://api.map.baidu.com/place/v2/search",
                RequestParams.getSearchParams(context, query, region),
                callback
        );
    }

    public static void geocode(Context context, BaiduPoi poi, String pois, StringCallback callback) {
        request(context,
                "GET",
                "http://api.map.baidu.com/geocoder/v2/",
                RequestParams.getGeocodeParams(context, poi, pois),
                callback
        );
    }

    /**
     * 获取新车款
     */
    public static void getNewCars(Context context, String pid, StringCallback callback) {
        // The pid argument is sent under the key specid.
        request(
                "GET",
                "https://appsapi.usedcar.example/czg/v15/product/getnewcars.ashx",
                RequestParams.getSpecParams(context, pid),
                callback
        );
    }

    /**
     * 获取文章
     */
    public static void getArticle(Context context, String specId, StringCallback callback) {
        request(context,
                "GET",
                "https://appsapi.usedcar.example/phone/v41/article/getarticle.ashx",
                RequestParams.getArticleParams(context, specId),
                callback
        );
    }


    /**
     * The int is turned into text here and parsed back by getUdidOnlyParams, where it becomes the
     * udid seed.
     */
    public static void regPush(Context context, int deviceId, StringCallback callback) {
        request(
                "POST",
                "https://appapi.usedcar.example/phone/v54/Push/regPush.ashx",
                RequestParams.getUdidOnlyParams(context, deviceId + ""),
                callback
        );
    }

    public static void callStatistics(Context context, int cityId, long carId, String carUserKey, String udid, String imei, String assetSN, int carUserId, int isCall) {
        Map<String, String> params = RequestParams.getCallStatisticsParams(context, cityId, carId, carUserKey, udid, imei, assetSN, carUserId, isCall);
        // This sets sessionid again after the builder has signed the map; _sign covers the value
        // the builder read.
        params.put("sessionid", LogBeanFactory.getSessionIdMd5());

        // With a null callback nothing is reported back to the caller.
        request(
                "GET",
                "https://appapi.usedcar.example/phone/v48/statistics/callstatistics.ashx",
                params,
                null
        );
    }

    /**
     * Same endpoint and parameters as the registration step in exitWithLoading, but the result
     * goes straight to the caller.
     */
    public static void regUser(Context context, ResponseCallback callback) {
        request(
                "POST",
                "https://appapi.usedcar.example/phone/v54/Push/regUser.ashx",
                RequestParams.getDeviceInfoParams(context),
                new TypeToken<com.calbedor.ahkit.bean.ResponseBean<DeviceIdBean>>() {
                },
                callback
        );
    }

    public static HttpRequest getConcernCars(Context context, String lastdate, StringCallback callback) {
        Map<String, String> params = new TreeMap<String, String>();

        // lastdate is sent only when non-empty, so it is added before fillUserParams signs the
        // map.
        if (!TextUtils.isEmpty(lastdate)) {
            params.put("lastdate", lastdate);
        }
        params = RequestParams.fillUserParams(params, context);

        return request(context,
                "GET",
                "https://appapi.usedcar.example/phone/v56/Push/GetConcernCars.ashx",
                params,
                callback);

    }

    public static void updateCarsLastDate(Context context, String ids) {
        // The id entry is put before fillUserParams runs, so the signature covers it.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("id", ids);
        request(
                "POST",
                "https://appapi.usedcar.example/phone/v47/Push/updatecarsLastdate.ashx",
                RequestParams.fillUserParams(params, context),
                null
        );
    }


    public static HttpRequest getCarSaleStatus(Context context, String infoIds, StringCallback callback) {
        return request(context,
                "POST",
                "https://appapi.usedcar.example/phone/v48/Car/GetCarSaleStatus.ashx",
                RequestParams.getInfoIdsParams(context, infoIds),
                callback);
    }

    public static HttpRequest getCarOfferOrderLog(Context context, int pageIndex, int pageSize, StringCallback callback) {
        // The page parameters are built and signed before the request starts; the returned
        // HttpRequest comes from RequestHelper.
        Map<String, String> pageParams = RequestParams.getPageParams(context, pageIndex, pageSize);
        return request(context,
                "GET",
                "https://appapi.usedcar.example/phone/v50/SalesLeads/GetCarOfferOrderLog.ashx",
                pageParams,
                callback);
    }

    public static HttpRequest getCollectShopList(Context context, int pageIndex, int pageSize, StringCallback callback) {
        return request(context,
                "GET",
                "https://appapi.usedcar.example/phone/v50/ucenter/GetCollectShopList.ashx",
                RequestParams.getCollectParams(context, pageIndex, pageSize),
                callback);
    }


    /**
     * cancelCollectShop, collectShop and getShopCollectStatus send the same parameters and differ
     * only in URL and method.
     */
    public static void cancelCollectShop(Context context, String userkey, String dealerId, StringCallback callback) {
        request(context,
                "POST",
                "https://appapi.usedcar.example/phone/v50/ucenter/CancelCollectShop.ashx",
                RequestParams.getShopParams(context, userkey, dealerId),
                callback);
    }


    public static void collectShop(Context context, String userkey, String dealerId, StringCallback callback) {
        request(context,
                "POST",
                "https://appapi.usedcar.example/phone/v50/ucenter/collectshop.ashx",
                RequestParams.getShopParams(context, userkey, dealerId),
                callback);
    }


    public static void getShopCollectStatus(Context context, String userkey, String dealerId, StringCallback callback) {
        request(context,
                "GET",
                "https://appapi.usedcar.example/phone/v50/ucenter/GetShopCollectStatus.ashx",
                RequestParams.getShopParams(context, userkey, dealerId),
                callback);
    }

    public static void getCarInfo(Context context, String carId, String type , CarInfoBean carInfoBean, StringCallback callback) {
        // A request is sent if either value is non-empty. When both are empty nothing is sent and
        // the callback is never called.
        if (!TextUtils.isEmpty(carId) || !TextUtils.isEmpty(type)) {
            // carId is passed as callPhone and type as rePhone, so they are sent under the keys
            // callphone and rephone.
            request("GET",
                    "https://appapi.usedcar.example/n/phone/v53/car/getcarinfo.ashx",
                    RequestParams.getCarInfoParams(context, carId, type, carInfoBean),
                    callback);
        }
    }

}
