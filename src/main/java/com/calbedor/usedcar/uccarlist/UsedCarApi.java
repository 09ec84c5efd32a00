/*
 * Helpers that build request parameters in key-sorted TreeMaps, sign them with
 * AppSigner.signWithDefaults and send them through the inherited request method. They cover
 * listing recommendations, used-car valuation, mobile verification codes, dealer and personal
 * price offers, and a financing lookup. Most methods pass a Gson TypeToken of ResponseBean, so the
 * caller's ResponseCallback receives parsed beans. getFinancialProduct instead parses the JSON
 * itself and reduces it to two flags. buildCarOfferJson only builds a string and sends nothing.
 * The only state held is the static endpoint constants, so calls do not affect each other.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahanalytics.storage.LogBeanFactory;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.RPBean;
import com.calbedor.usedcar.uccontent.bean.BargainRecommendBen;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used car API
 *
 */
public class UsedCarApi extends RequestHelper {

    private static final String GET_CODE_URL = "https://appapi.usedcars.example/public/GetMobileCode.ashx";

    private static final String ADD_DEALER_OFFER_URL =
            "https://appsapi.usedcars.example/phone/v60/salesleads/AddCarOfferDealer.ashx";
    private static final String VALID_CODE_URL = "https://appapi.usedcars.example/public/validmobilecode.ashx";
    private static final String RECOMMEND_CARS_URL =
            "https://appsapi.usedcars.example/phone/v54/cars/RecommandCarForCarOffer.ashx";

    private static final String ADD_PERSONAL_OFFER_URL =
            "https://appsapi.usedcars.example/phone/v60/salesleads/AddCarOfferPersonal.ashx";

    private static final String FINANCIAL_PRODUCT_URL =
            "https://appsapi.usedcars.example/phone/v60/Cars/GetFinancialProduct.ashx";

    /**
     * This endpoint and RECOMMEND_OFFER_CARS_URL end in "?", unlike the others.
     */
    private static final String ASSESS_URL = "https://pinguapi.usedcars.example/v1/auto/usedcarassess.ashx?";
    private static final String RECOMMEND_OFFER_CARS_URL =
            "https://apirnappot.usedcars.example/Api/V1/SalesLeads/GetCarOfferRecommendCars.ashx?";

    /**
     * Asks for recommendations tied to one listing, always limited to two items through count; the
     * reply is parsed as a list of BargainRecommendBen.
     */
    public static void getBargainRecommend(Context context, long mInfoId, ResponseCallback<List<BargainRecommendBen>> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("infoid", String.valueOf(mInfoId));
        params.put("count", String.valueOf(2));
        request(context, "GET", RECOMMEND_OFFER_CARS_URL,
                AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<List<BargainRecommendBen>>>() {
                }, callback);
    }


    /**
     * 评估服务
     *
     * @param pid          车型id
     * @param cid          城市id
     * @param mileage      里程数
     * @param firstregtime 第一次上路时间
     * @param respCallback 获取评估结果接口
     */
    public static HttpRequest assessUsedCar(final Context context, final long pid, final long cid, final String mileage, final String firstregtime,
                                            final long specid, ResponseCallback<RPBean> respCallback) {
        TreeMap<String, String> params = new TreeMap<>();

        params.put("pid", String.valueOf(pid));
        params.put("cid", String.valueOf(cid));

        // Mileage is sent only when it passes isNumeric, scaled by 10000 as a float: "12.5"
        // becomes "125000.0", while "1000" gives 1.0E7 and prints as "1.0E7". An empty or
        // non-numeric mileage leaves the key out instead of failing.
        if (!TextUtils.isEmpty(mileage) && isNumeric(mileage)) {
            params.put("mileage", String.valueOf(Float.valueOf(mileage) * 10000.f));
        }
        // firstregtime is passed through unchecked, unlike mileage.
        params.put("firstregtime", firstregtime);
        params.put("specid", String.valueOf(specid));
        params.put("_appversion", "2.09v");

        // Returns the HttpRequest from request so the caller can keep a handle to it; the other
        // request methods here return nothing.
        return request(context, "GET", ASSESS_URL,
                AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<RPBean>>() {
                }, respCallback);
    }

    /**
     *
     * 判断给定的字符串是否为数字
     *
     * @param str 字符串
     * @return true-数字；false-非数字
     */
    private static boolean isNumeric(final String str) {

        // Null and empty are rejected before the regex. The pattern also accepts forms such as
        // "12.", ".5" and "+3", all of which Float.valueOf can parse, but it rejects exponents
        // like "1e3" and grouping commas.
        if (str == null || "".equals(str))
            return false;

        // Allows an optional leading + or - followed by digits with at most one dot, e.g. "12.5" or "-3".
        Pattern pattern = Pattern.compile("^[-\\+]?(\\d+(\\.\\d*)?|\\.\\d+)$");
        // The Pattern is compiled again on every call.
        return pattern.matcher(str).matches();

    }

    /**
     * 验证手机验证码是否正确
     */
    public void verifyMobileCode(Context context, String mobileNo, String code, ResponseCallback callback) {
        // Sends the mobile number, the user's code and type "9" as a POST; the raw ResponseBean
        // TypeToken means the callback gets no typed payload.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobileNo);
        params.put("type", "9");
        params.put("code", code);

        request(
                context, "POST", VALID_CODE_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean>() {
                }, callback
        );
    }

    /**
     * 请求手机验证码
     *
     * @param Context  请求上下文
     * @param mobileNo 手机号
     */
    public void requestMobileCode(Context Context, String mobileNo, ResponseCallback resultCallback) {

        // Uses the same mobile and type keys as verifyMobileCode, but without a code.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("mobile", mobileNo);
        params.put("type", "9");

        request(Context, "POST", GET_CODE_URL, AppSigner.signWithDefaults(Context, params),
                new TypeToken<ResponseBean>() {
                }, resultCallback);
    }

    /**
     * 获取推荐车源（为车源加价服务）
     */
    public void getRecommendCarsForOffer(final Context context, final String carId, final long serieId, final long cityId,
                                         final long dealerId, ResponseCallback<List<CarInfoBean>> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // carId is already a String, so String.valueOf changes nothing except turning a null into
        // "null".
        params.put("carid", String.valueOf(carId));
        params.put("seriesid", String.valueOf(serieId));
        params.put("cid", String.valueOf(cityId));
        params.put("dealerid", String.valueOf(dealerId));
        // maxcount caps the reply at three cars.
        params.put("maxcount", String.valueOf(3));
        request(context, "GET", RECOMMEND_CARS_URL,
                AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<List<CarInfoBean>>>() {
                }, callback);
    }

    /**
     * 车商报价
     *
     * @param usermobile  用户手机号
     * @param carid       车源id
     * @param detailpageurl  车源详情页面h5做跳转
     * @param iscarflow   是否是车流量报价 1-是 0-否
     * @param issell      是否是要出售 1-是 0-否
     * @param wishLoan    是否申请今日贷款 1-是 0-否
     * @param isResale    是否申请重售车 1-是 0- 否
     */
    public void submitDealerCarOffer(final Context context, final String usermobile, final long carid,
                                     final String detailpageurl, final boolean iscarflow, final boolean issell,
                                     final boolean wishLoan, final boolean isResale, final String reIds, ResponseCallback callback) {
        // A null context returns at once, with no request and no callback.
        if (context == null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("usermobile", usermobile);
        SelectCityBean cb = CitySelectUtil.getSelectedCity(context);
        // usercid is added only when a city is selected and CitySelectUtil.isValidCityId accepts
        // its id; otherwise the key is absent rather than empty.
        if (null != cb && CitySelectUtil.isValidCityId(cb.getCityId())) {
            params.put("usercid", String.valueOf(cb.getCityId()));
        }
        params.put("carid", String.valueOf(carid));
        // sessionid takes the session id hash from LogBeanFactory.getSessionIdMd5.
        String filename = LogBeanFactory.getSessionIdMd5();
        params.put("sessionid", filename);
        // detailpageurl is left out when it is null or empty.
        if (!TextUtils.isEmpty(detailpageurl)) {
            params.put("detailpageurl", detailpageurl);
        }
        // Each boolean flag is encoded as "1" for true and "0" for false.
        params.put("iscarflow", iscarflow ? "1" : "0");
        params.put("issell", issell ? "1" : "0");
        params.put("wishloan", wishLoan ? "1" : "0");
        params.put("isresale", isResale ? "1" : "0");
        // reids is put as given, even when it is null.
        params.put("reids", reIds);

        request(context, "POST", ADD_DEALER_OFFER_URL,
                AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean>() {
                }, callback);

    }

    /**
     * 提交报价
     *
     * @param price       报价
     * @param usermobile  用户手机号
     * @param issell      1代表车主，0代表优质个人
     * @param wishLoan    1代表申请今日贷款
     * @param isResale    是否申请重售车 1-是 0- 否
     */
    public static void submitPersonalCarOffer(final Context context, final long carId, String price, final String usermobile,
                                              final boolean issell, final boolean wishLoan, final boolean isResale, final String reIds,
                                              ResponseCallback<String> callback) {

        // As in the dealer offer, a null context returns with no callback. Here the mobile number
        // goes under "phone", there is no detailpageurl or iscarflow, and the reply is parsed as
        // ResponseBean<String>.
        if (context == null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();

        SelectCityBean cb = CitySelectUtil.getSelectedCity(context);
        if (null != cb && CitySelectUtil.isValidCityId(cb.getCityId())) {
            params.put("usercid", String.valueOf(cb.getCityId()));
        }

        params.put("price", price);
        params.put("phone", usermobile);
        params.put("issell", issell ? "1" : "0");
        params.put("carid", String.valueOf(carId));
        String filename = LogBeanFactory.getSessionIdMd5();
        params.put("sessionid", filename);
        params.put("wishloan", wishLoan ? "1" : "0");
        params.put("isresale", isResale ? "1" : "0");
        params.put("reids", reIds);

        request(context, "POST", ADD_PERSONAL_OFFER_URL,
                AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<String>>() {
                }, callback);
    }


    /**
     * 生成车源的cpc信息JSON，cpcId为0时返回null
     */

    public static String buildCarOfferJson(CarInfoBean carInfoBean, int cpcId, int index, CarListViewFragment.SourceEnum sourceEnum) {
        String carOfferJson = null;
        // Also returns null for a null carInfoBean.
        if (null != carInfoBean && cpcId != 0) {
            try {
                JSONObject json = new JSONObject();
                //车源信息及来源信息
                json.put("carid", carInfoBean.getCarid());
                // dealerid is taken from the bean's user id.
                json.put("dealerid", carInfoBean.getUserid());
                // pos is one-based: index 0 gives pos 1.
                json.put("pos", index + 1);
                json.put("cpcid", cpcId);
                // source is whatever name CarListApi.getSourceName gives for sourceEnum.
                json.put("source", CarListApi.getSourceName(sourceEnum));
                carOfferJson = json.toString();
            } catch (JSONException e) {
                // On a JSON error the stack trace is printed and null is returned.
                e.printStackTrace();
            }
        }
        return carOfferJson;
    }

    /**
     * Receives the two flags computed by getFinancialProduct; both are false whenever the lookup
     * fails.
     */
    public interface FinancialProductCallback {

        /**
         * 是否是快贷车源
         *
         * @param isFastLoan 快贷在后台被定义为特价计划
         * @param isHasProduct 贷款计划
         */
        void onLoanResult(boolean isFastLoan, boolean isHasProduct);
    }

    public static void getFinancialProduct(Context context, long infoId,
                                           final FinancialProductCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("infoid", String.valueOf(infoId));
        request(context, "GET", FINANCIAL_PRODUCT_URL,
                AppSigner.signWithDefaults(context, params), new StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, String s) {
                        // Both flags start false and stay false when the body is empty, is not
                        // valid JSON, or has no result object.
                        boolean isFastLoan = false;
                        boolean isHasProduct = false;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                if (json.optJSONObject("result") != null) {
                                    if (json.optJSONObject("result").optInt("sid") == 53) {
                                        // sid为53的贷款计划视为快贷
                                        isFastLoan = true;
                                    }
                                    // isHasProduct is set only when result.isloan equals 1; the
                                    // two flags are decided independently, so a fast-loan result
                                    // can still report no product.
                                    if (json.optJSONObject("result").optInt("isloan") == 1) {
                                        isHasProduct = true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A non-null callback is invoked once for each success.
                        if (callback != null) {
                            callback.onLoanResult(isFastLoan, isHasProduct);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                        // A network failure reports false, false, the same as a reply with no loan
                        // data.
                        if (callback != null) {
                            callback.onLoanResult(false, false);
                        }
                    }
                });
    }
}
