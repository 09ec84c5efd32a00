/*
 * Wraps the seller's car-management HTTP endpoints as static calls. Each call builds a TreeMap of
 * request parameters, signs it through AppSigner and passes it to the inherited request method.
 * The response is parsed either through a TypeToken into a ResponseBean or, for editCar, by hand
 * from the raw string. Results reach callers only through the ResponseCallback they pass in.
 * buildCarParams turns a CarInfoBean into the edit-form parameter map, and shareCar builds
 * per-platform share texts from the same bean without any network call.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.AuctionCarListBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.DevaluatedPriceBean;
import com.calbedor.usedcar.uccontent.mysalecar.bean.SellChannelBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerApi extends RequestHelper {

    /**
     * Endpoint constants; within this class each one is used by a single request method, and the
     * version segment in the path differs from endpoint to endpoint.
     */
    private static final String carOfferOrderLogUrl = "https://appapi.usedcars.example/phone/v53/ucenter/GetCarOfferOrderLog.ashx";
    private static final String assessPriceUrl = "https://appsapi.usedcars.example/phone/v53/Assess/GetAssessPrice.ashx";
    private static final String updateCarPriceUrl = "https://appapi.usedcars.example/phone/v54/car/upateCarPrice.ashx";
    private static final String carInfoListUrl = "https://appapi.usedcars.example/phone/v53/car/getcarinfolist_new.ashx";
    private static final String auctionCarListUrl = "https://appapi.usedcars.example/phone/v58/ucenter/AuctionCarList.ashx";
    private static final String editCarUrl = "https://appapi.usedcars.example/phone/v54/car/editCar.ashx";
    private static final String carInfoDetailUrl = "https://appsapi.usedcars.example/phone/v54/Cars/getcarinfodetail.ashx";
    /**
     * 删除车源
     */
    public static final String deleteCarUrl = "https://appapi.usedcars.example/phone/v50/car/deletecar.ashx";
    /**
     * 删除原因上传
     */
    public static final String submitDeleteReasonUrl = "https://appapi.usedcars.example/phone/v50/car/submitdeletecarreason.ashx";

    /**
     * 车辆刷新
     */
    public static final String updateCarUrl = "https://appapi.usedcars.example/phone/v40/car/updatecar.ashx";

    /**
     * 标记卖出
     */
    public static final String setCarSaledUrl = "https://appapi.usedcars.example/phone/v40/car/setcarsaled.ashx";

    private static final String addAppraisalUrl = "https://appapi.usedcars.example/phone/v57/ucenter/AddCaluaction.ashx";

    private static final String devaluatedQuarterUrl = "https://appapi.usedcars.example/phone/v58/ucenter/GetDevaluatedQuarter.ashx?";

    /**
     * 车源销售渠道
     */
    private static final String sellChannelUrl = "https://appapi.usedcars.example/phone/v58/ucenter/GetSellChannel.ashx?";


    /**
     * Requests the sales channels for an auction car from its cid, cclid and specid values. A null
     * context or bean is reported as a failure with a null request and null error, and nothing is
     * sent.
     */
    public static void loadSellChannel(Context context, AuctionCarListBean.AuctionCarBean bean, final ResponseCallback<SellChannelBean> callback) {
        if (context == null || bean == null) {
            callback.onFailure(null, null);
            return;
        }
        // TreeMap iterates its keys in ascending order, so the signer receives the parameters
        // sorted by name whatever order they were put in.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("cid", String.valueOf(bean.cid));
        params.put("cclid", String.valueOf(bean.cclid));
        params.put("specid", String.valueOf(bean.specid));

        request(context, "GET", sellChannelUrl, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<SellChannelBean>>() {
        }, callback);
    }

    /**
     * Same guard and failure path as loadSellChannel, with pid, mobile, mileage and
     * first-registration time added. Numeric bean fields go through String.valueOf, while mobile
     * and registrationtime are stored exactly as the bean holds them.
     */
    public static void loadDevaluatedPrice(Context context, AuctionCarListBean.AuctionCarBean bean, final ResponseCallback<DevaluatedPriceBean> callback) {
        if (context == null || bean == null) {
            callback.onFailure(null, null);
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("pid", String.valueOf(bean.pid));
        params.put("cid", String.valueOf(bean.cid));
        params.put("cclid", String.valueOf(bean.cclid));
        params.put("mobile", bean.mobile);
        params.put("specid", String.valueOf(bean.specid));
        params.put("mileage", String.valueOf(bean.mileage));
        params.put("firstregtime", bean.registrationtime);

        request(context, "GET", devaluatedQuarterUrl, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<DevaluatedPriceBean>>() {
        }, callback);
    }

    /**
     * Posts an appraisal of the given typeId for an auction car. If the context or bean is null,
     * or typeId is null or empty, it returns before any request and the callback is not invoked,
     * unlike the two load methods above.
     */
    public static void addAppraisal(Context context, AuctionCarListBean.AuctionCarBean bean, String typeId, final ResponseCallback callback) {
        if (context == null || bean == null || TextUtils.isEmpty(typeId)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();

        params.put("pid", String.valueOf(bean.pid));
        params.put("cid", String.valueOf(bean.cid));
        params.put("mobile", bean.mobile);
        params.put("brandid", String.valueOf(bean.brandid));
        params.put("seriesid", String.valueOf(bean.seriesid));
        params.put("specid", String.valueOf(bean.specid));
        params.put("mileage", String.valueOf(bean.mileage));
        params.put("typeid", typeId);
        params.put("cclid", String.valueOf(bean.cclid));

        // The raw ResponseBean type gives the callback no specific result type.
        request(context, "POST", addAppraisalUrl, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * listState goes out as liststate, and ApiParams.setPagingParams writes the paging fields into
     * the same map so they are signed together with it.
     */
    public static void loadCarInfoList(Context context, int listState, int pageIndex, int pageSize, final ResponseCallback<CarInfoListBean> callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("liststate", String.valueOf(listState));
        ApiParams.setPagingParams(treeMap, pageIndex, pageSize);
        request(context, "GET", carInfoListUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean<CarInfoListBean>>() {
        }, callback);
    }

    /**
     * Sends an empty parameter map, so the request carries only what signWithDefaults adds.
     */
    public static void loadAuctionCarList(Context context, final ResponseCallback<AuctionCarListBean> callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        request(context, "GET", auctionCarListUrl, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<AuctionCarListBean>>() {
        }, callback);
    }

    /**
     * Posts the full car form from buildCarParams. The response is parsed by hand, which keeps
     * result as the JSON text of the result object instead of a typed bean.
     */
    public static void editCar(Context context, CarInfoBean bean, final ResponseCallback<String> callback) {
        request(context, "POST", editCarUrl, AppSigner.signWithDefaults(context, buildCarParams(bean)), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String s) {
                // An empty body leaves responseBean null. A body that is not valid JSON fails in
                // the JSONObject constructor before any field is set, so the callback gets an
                // empty ResponseBean. Valid JSON without a result object leaves result null, and
                // optInt and optString give 0 and an empty string when their keys are missing.
                ResponseBean<String> responseBean = null;
                if (!TextUtils.isEmpty(s)) {
                    responseBean = new ResponseBean<>();
                    try {
                        JSONObject object = new JSONObject(s);
                        responseBean.returncode = object.optInt("returncode");
                        responseBean.message = object.optString("message");
                        JSONObject result = object.optJSONObject("result");
                        if (result != null) {
                            responseBean.result = result.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A null callback is tolerated here and in onFailure, so the response is then just
                // dropped.
                if (callback != null) {
                    callback.onSuccess(request, responseBean);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    /**
     * 删除车源
     *
     * @param context  上下文
     * @param carId    车源ID
     * @param callback 请求回调
     */
    public static void deleteCar(Context context, long carId, final ResponseCallback callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("carid", String.valueOf(carId));

        request(context, "POST", deleteCarUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * 删除原因上传
     *
     * @param context  上下文
     * @param carId    车源ID
     * @param type     删除原因类型
     * @param callback 请求回调
     */
    public static void submitDeleteReason(Context context, long carId, int type, final ResponseCallback callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("carid", String.valueOf(carId));
        treeMap.put("type", String.valueOf(type));

        request(context, "POST", submitDeleteReasonUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * 车辆刷新
     *
     * @param context  上下文
     * @param carId    车源ID
     * @param callback 请求回调
     */
    public static void updateCar(Context context, long carId, final ResponseCallback callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("carid", String.valueOf(carId));

        request(context, "POST", updateCarUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * 标记为已售
     *
     * @param context  上下文
     * @param bean     车源实体类
     * @param callback 请求回调
     */
    public static void markCarSold(Context context, CarInfoBean bean, final ResponseCallback callback) {
        // carsourcetype is always "1". With a null bean only carsourcetype is sent. usermobile is
        // added only when a salesperson exists and has a non-empty phone; for example, a
        // salesperson with phone "" sends just carid and carsourcetype.
        TreeMap<String, String> treeMap = new TreeMap<>();

        treeMap.put("carsourcetype", "1");
        if (bean != null) {
            treeMap.put("carid", String.valueOf(bean.getCarid()));
            if (bean.getSalesperson() != null && !TextUtils.isEmpty(bean.getSalesperson().getSalesphone())) {
                treeMap.put("usermobile", bean.getSalesperson().getSalesphone());
            }
        }

        request(context, "POST", setCarSaledUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * 获取车源报价记录
     *
     * @param context  上下文
     * @param pageSize 请求数量
     * @param pageIndex 页码
     * @param infoId 车源ID
     * @param callback 请求回调
     */
    public static void loadCarOfferOrderLog(Context context, int pageSize, int pageIndex, long infoId, final ResponseCallback<SellCarManagerBean> callback) {
        // The parameter order here is pageSize before pageIndex, the reverse of loadCarInfoList,
        // so callers must pass them in this order.
        TreeMap<String, String> treeMap = new TreeMap<>();

        treeMap.put("pagesize", String.valueOf(pageSize));
        treeMap.put("pageindex", String.valueOf(pageIndex));
        treeMap.put("infoid", String.valueOf(infoId));

        request(context, "GET", carOfferOrderLogUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean<SellCarManagerBean>>() {
        }, callback);
    }

    /**
     * 获取车源评估价格
     *
     * @param context  上下文
     * @param carId    车源ID
     * @param callback 请求回调
     */
    public static void loadAssessPrice(Context context, long carId, final ResponseCallback<AssessPrice> callback) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("carid", String.valueOf(carId).trim());

        // Signed through signParamsOptionalUdid with false instead of signWithDefaults, the same
        // as loadCarInfoDetail.
        request(context, "GET", assessPriceUrl, AppSigner.signParamsOptionalUdid(context, false, treeMap), new TypeToken<ResponseBean<AssessPrice>>() {
        }, callback);
    }

    /**
     * 调整价格
     *
     * @param context     上下文
     * @param carId       车源ID
     * @param price       价格
     * @param mobile      手机号
     * @param assessPrice 评估价格
     * @param callback    请求回调
     */
    public static void updateCarPrice(Context context, long carId, String price, String mobile, String assessPrice, final ResponseCallback callback) {
        // price and assessPrice go through String.valueOf(Object), so a null becomes the text
        // "null", while a null mobile is stored as a null value.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("carid", String.valueOf(carId));
        treeMap.put("price", String.valueOf(price));
        treeMap.put("mobile", mobile);
        treeMap.put("assessprice", String.valueOf(assessPrice));

        request(context, "POST", updateCarPriceUrl, AppSigner.signWithDefaults(context, treeMap), new TypeToken<ResponseBean>() {
        }, callback);
    }

    /**
     * carId arrives here as a String; String.valueOf returns it unchanged, or the text "null" when
     * it is null.
     */
    public static void loadCarInfoDetail(Context context, String carId, final ResponseCallback<CarInfoBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("carid", String.valueOf(carId));

        request(context, "GET", carInfoDetailUrl, AppSigner.signParamsOptionalUdid(context, false, params), new TypeToken<ResponseBean<CarInfoBean>>() {
        }, callback);
    }


    /**
     * Builds three share configurations and delivers them through callback.onShareReady. Any
     * exception while building them is printed and turned into onShareError. With a null bean or
     * callback it returns without calling either method.
     */
    public static void shareCar(CarInfoBean bean, final ShareCallback callback) {
        if (callback == null || bean == null) {
            return;
        }

        try {
            HashMap<String, String> defaultMap = buildShareParams(bean, false, false);
            HashMap<String, String> wxfriendMap = buildShareParams(bean, true, false);
            HashMap<String, String> weiboMap = buildShareParams(bean, false, true);

            ShareConfig shareConfig = new ShareConfig(null);
            shareConfig.putPlatformConfig("default", defaultMap);
            shareConfig.putPlatformConfig("weichatfriend", wxfriendMap);
            shareConfig.putPlatformConfig("weibo", weiboMap);
            callback.onShareReady(shareConfig);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onShareError();
        }
    }

    /**
     * Builds the title, content, image and url for one platform, and isWeChat wins when both flags
     * are true. For example, price "12.5" and carname "X" give the title "12.5万,X", and carId 42
     * gives a page url ending in "/personal/42.html".
     */
    private static HashMap<String, String> buildShareParams(CarInfoBean bean, boolean isWeChat, boolean isWeibo) throws Exception {
        HashMap<String, String> shareParams = new HashMap<>();

        long carId = bean.getCarid();
        String images = bean.getImgurls();

        String title = bean.getPrice() + "万," + bean.getCarname();
        String url = "https://m.usedcars.example/personal/" + carId + ".html";
        // Takes the first comma-separated image URL and replaces every "www" in it with "img".
        // When imgurls is null or empty, a fixed placeholder image is used instead.
        String imageUrl = !TextUtils.isEmpty(images) ? images.split(",")[0].replace("www", "img") : "https://img.carimages.example/2scapp/image/display_load.png";
        String content;
        // The WeChat-friend text lists price, first registration and mileage on three lines. The
        // Weibo text appends the car page url after the hashtag, and the default text has no url.
        if (isWeChat) {
            content = "价格：" + bean.getPrice() + "万\n" +
                    "上牌：" + bean.getFirstregtime() + "\n" +
                    "里程：" + bean.getMileage() + "万公里";
        } else if (isWeibo) {
            content = title + "#好车集市#" + url;
        } else {
            content = title + "#好车集市#";
        }

        shareParams.put("title", title);
        shareParams.put("content", content);
        shareParams.put("imageurl", imageUrl);
        shareParams.put("url", url);

        return shareParams;
    }

    /**
     * Converts a CarInfoBean into the edit-form parameters used by editCar; a null bean gives an
     * empty map.
     */
    public static TreeMap<String, String> buildCarParams(CarInfoBean bean) {
        TreeMap<String, String> treeMap = new TreeMap<>();

        if (bean != null) {
            // A negative car id is sent as "0", so -1 becomes "0"; an id of 0 or more is sent as
            // it is.
            if (bean.getCarid() < 0) {
                treeMap.put("carid", "0");
            } else {
                treeMap.put("carid", String.valueOf(bean.getCarid()));
            }
            treeMap.put("carname", bean.getCarname());
            treeMap.put("brandid", String.valueOf(bean.getBrandid()));
            treeMap.put("brandname", bean.getBrandname());
            treeMap.put("seriesid", String.valueOf(bean.getSeriesid()));
            treeMap.put("seriesname", bean.getSeriesname());
            treeMap.put("specid", String.valueOf(bean.getSpecid()));
            treeMap.put("specname", bean.getSpecname());
            // Boolean fields use two encodings: isfixprice becomes "1" or "0", while
            // isincludetransferfee further down becomes "true" or "false" through String.valueOf.
            treeMap.put("isfixprice", bean.isFixprice() ? "1" : "0");
            treeMap.put("vincode", bean.getVincode());
            treeMap.put("transfercount", bean.getTransfercount());
            treeMap.put("gearbox", bean.getGearbox());
            treeMap.put("displacement", bean.getDisplacement());

            // The six salesperson fields are only put when a salesperson object exists; without
            // one, none of those keys are sent.
            if (bean.getSalesperson() != null) {
                treeMap.put("salesname", bean.getSalesperson().getSalesname());
                treeMap.put("salesphone", bean.getSalesperson().getSalesphone());
                treeMap.put("ishidephone", String.valueOf(bean.getSalesperson().getIshidephone()));
                treeMap.put("salesqq", bean.getSalesperson().getSalesqq());
                treeMap.put("wechatcode", bean.getSalesperson().getWechatcode());
                treeMap.put("wechatpic", bean.getSalesperson().getWechatpic());
            }

            treeMap.put("price", bean.getPrice());
            treeMap.put("isincludetransferfee", String.valueOf(bean.isIncludetransferfee()));
            treeMap.put("mileage", bean.getMileage());
            treeMap.put("pid", String.valueOf(bean.getPid()));
            treeMap.put("cid", String.valueOf(bean.getCid()));
            treeMap.put("purposeid", String.valueOf(bean.getPurposeid()));
            treeMap.put("colorid", String.valueOf(bean.getColorid()));
            treeMap.put("firstregtime", bean.getFirstregtime());
            treeMap.put("verifytime", bean.getVerifytime());
            treeMap.put("veticaltaxtime", bean.getVeticaltaxtime());
            treeMap.put("insurancedate", bean.getInsurancedate());
            treeMap.put("usercomment", bean.getUsercomment());
            treeMap.put("imgurls", bean.getImgurls());
            treeMap.put("qualityassdate", String.valueOf(bean.getQualityassdate()));
            treeMap.put("qualityassmile", String.valueOf(bean.getQualityassmile()));
            treeMap.put("caraddress", bean.getCaraddress());
            treeMap.put("longitude", bean.getLongitude());
            treeMap.put("latitude", bean.getLatitude());

            // isvalidvincode is only added when the vin code is valid; no "0" form of it is ever
            // sent.
            if (bean.isValidVincode()) {
                treeMap.put("isvalidvincode", "1");
            }
            treeMap.put("drivingpermitimage", bean.getDrivingpermitimage());
            treeMap.put("registrationimage", bean.getRegistrationimage());
            treeMap.put("invoiceimage", bean.getInvoiceimage());

            // drop every parameter whose value is empty
            List<String> removeKey = new ArrayList<>();
            // TextUtils.isEmpty also counts null as empty, so getters that return null are dropped
            // too. Keys are collected first and removed after the loop because calling
            // treeMap.remove while iterating its entry set would throw
            // ConcurrentModificationException.
            Set<Map.Entry<String, String>> treeMapEntry = treeMap.entrySet();
            Iterator<Map.Entry<String, String>> itr = treeMapEntry.iterator();
            while (itr.hasNext()) {
                Map.Entry<String, String> entry = itr.next();

                if (TextUtils.isEmpty(entry.getValue())) {
                    removeKey.add(entry.getKey());
                }
            }

            for (int i = 0; i < removeKey.size(); i++) {
                treeMap.remove(removeKey.get(i));
            }
        }
        return treeMap;
    }

    /**
     * Receives the result of shareCar. Because onShareReady runs inside shareCar's try block, an
     * exception thrown from it also leads to onShareError.
     */
    interface ShareCallback {
        void onShareReady(ShareConfig config);

        void onShareError();
    }
}
