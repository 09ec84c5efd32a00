/*
 * Builds analytics parameter maps for car detail, car list, personal center, shop and page-load
 * events and sends each map through UmengTracker under a fixed event id. The detail and sales-lead
 * reports share one sequence: source parameters from CarListApi, seller type, tag flags, price
 * band, selected area and brand, and then carplace and location from putCarPlaceAndLocation.
 * Numbers such as price, call duration, collection counts and load times are turned into fixed
 * text bands before they are sent. The selected city comes from CitySelectUtil, the geo city from
 * AppPreferences and the login type from UserStore, and the class keeps no mutable state between
 * calls.
 */
package com.calbedor.usedcar.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.sysinfo.NetworkUtil;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarEventTracker extends EventNames2 {

    /**
     * Parameter keys shared across reports: putCarPlaceAndLocation writes carplace and location,
     * putLoginStatus writes loginstatus, and the sales-lead, auto-location and car-belong code
     * writes type.
     */
    private static final String KEY_CAR_PLACE = "carplace";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_LOGIN_STATUS = "loginstatus";

    /**
     * Sends pv_allcardetails. With a null carInfo the map holds only the source parameters (when
     * the enum is non-null) and the location key; carplace is also skipped.
     */
    public static void reportCarDetail(Context context,
                                       CarListViewFragment.SourceEnum recommendSourceEnum,
                                       CarInfoBean carInfo,
                                       String asyncrec) {
        Log.d("GJP", "onEventCarDetail carInfo = "+ JsonUtil.toJson(carInfo));
        // Each call gets its own map, so values from one report never leak into the next.
        HashMap<String, String> params = new HashMap<String, String>();
        if (recommendSourceEnum != null) {
            CarListApi.buildSourceParams(params, recommendSourceEnum, asyncrec);
        }
        if (carInfo != null) {
            String sourcType = getSellerType(carInfo);
            if(!TextUtils.isEmpty(sourcType)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetail 来源 value = " + sourcType);
                params.put("来源", sourcType);
            }

            // 详情页认证车、保障车和准新车标记
            putCarTags(params, carInfo);

            String newCarTag = getNewCarTag(carInfo);
            if(!TextUtils.isEmpty(newCarTag)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetail 准新车 value = " + newCarTag);
                params.put("准新车", newCarTag);
            }
            // Empty or null getPrice() gives no 价格 key. A non-empty, non-numeric value throws
            // NumberFormatException from toPriceRange.
            String price = toPriceRange(carInfo.getPrice());
            if(!TextUtils.isEmpty(price)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetail 价格 price = " + price);
                params.put("价格", price);
            }

            String area = getSelectedArea();

            if(!TextUtils.isEmpty(area)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetail 所在地 area = " + area);
                params.put("所在地", area);
            }

            String brandName = carInfo.getBrandname();
            LogUtils.logDebug(CarEventTracker.class, "onEventCarDetail 品牌 brandName = " + brandName);
            // Unlike the sales-lead report, 品牌 is put even when brandName is null or empty.
            params.put("品牌", brandName);

            if (carInfo.getIsafteraudit() == 1) {
                params.put("afteraudit", "先发后审");
            }

        }

        putCarPlaceAndLocation(context, params, carInfo);
        UmengTracker.trackEventWithParams(context, "pv_allcardetails", params);
    }

    /**
     * Builds the area label from the selected city. Province and city both set gives
     * "province-city", except a city of 全部, which leaves just the province. Province empty with a
     * hot area set gives the hot area. Province empty and hot area empty gives cityName, which may
     * be empty or null. Province set with city empty keeps the province. Examples: 安徽 and 合肥 give
     * 安徽-合肥, and 安徽 and 全部 give 安徽. Returns "" when no city is selected.
     */
    private static String getSelectedArea() {
        String area = "";

        SelectCityBean selectedCity = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());
        if (selectedCity != null) {
            String cityName = selectedCity.getCityName();
            area = selectedCity.getProvinceName();
            String hotAreaName = selectedCity.getHotAreaName();
            if(!TextUtils.isEmpty(area) && !TextUtils.isEmpty(cityName)) {
                if(!"全部".equals(cityName)) {
                    area = area + "-" + cityName;
                }
            } else if(TextUtils.isEmpty(area) && !TextUtils.isEmpty(hotAreaName)) {
                area = hotAreaName;
            } else if(TextUtils.isEmpty(area) || !TextUtils.isEmpty(cityName)) {
                area = cityName;
            }
        }
        return area;
    }

    /**
     * Builds the same detail parameters as reportCarDetail and then picks the event by keyResId.
     * Ids 1, 5 and 16 also send ALL_CALL. Ids 11 and 12 send nothing when source is null. Any id
     * outside 1–5 and 10–16 sends nothing at all.
     */
    public static void reportCarDetailClue(Context context,
                                           CarListViewFragment.SourceEnum recommendSourceEnum,
                                           CarInfoBean carInfo,
                                           int keyResId,
                                           String asyncrec,
                                           ContrastMainFragment.Source source) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (recommendSourceEnum != null) {
            CarListApi.buildSourceParams(params, recommendSourceEnum, asyncrec);
        }
        if (carInfo != null) {
            String valueSourceType = getSellerType(carInfo);
            if (!TextUtils.isEmpty(valueSourceType)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetailClue 来源 value = " + valueSourceType);
                params.put("来源", valueSourceType);
            }

            // 详情页认证车、保障车和准新车标记
            putCarTags(params, carInfo);

            String newCarTag = getNewCarTag(carInfo);
            if(!TextUtils.isEmpty(newCarTag)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetailClue 准新车 value = " + newCarTag);
                params.put("准新车", newCarTag);
            }

            String price = toPriceRange(carInfo.getPrice());
            if(!TextUtils.isEmpty(price)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetailClue 价格 price = " + price);
                params.put("价格", price);
            }

            String area = getSelectedArea();
            if(!TextUtils.isEmpty(area)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetailClue 所在地 area = " + area);
                params.put("所在地", area);
            }

            String brandName = carInfo.getBrandname();
            // Here 品牌 is left out when empty, so this map can lack the key that reportCarDetail
            // always writes.
            if(!TextUtils.isEmpty(brandName)) {
                LogUtils.logDebug(CarEventTracker.class, "onEventCarDetailClue 品牌 brandName = " + brandName);
                params.put("品牌", brandName);
            }

            if (carInfo.getIsafteraudit() == 1) {
                params.put("afteraudit", "先发后审");
            }
        }

        // carplace and location must be in params before the switch, because every branch sends
        // the map as it stands.
        putCarPlaceAndLocation(context, params, carInfo);
        switch (keyResId) {
            case 1:
                params.put(KEY_TYPE, "电话");
                UmengTracker.trackEventWithParams(context, ALL_CALL, params);
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 2:
                params.put(KEY_TYPE, "短信");
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 3:
                params.put(KEY_TYPE, "询问底价");
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 4:
                params.put(KEY_TYPE, "店铺电话");
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            // Unlike the other call ids, this one sets no type key, so the lead event carries
            // whatever type the source parameters left, if any.
            case 5:
                UmengTracker.trackEventWithParams(context, ALL_CALL, params);
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 10:
                params.put(KEY_TYPE, "个人议价");
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 11:
                if (source != null) {
                    // contrastSourceName gives the prefix for both the type and contrastsource
                    // values, e.g. name X gives type "X-对比-询问底价" and contrastsource "X-对比".
                    String sourceName = EventReporter.contrastSourceName(source);
                    params.put(KEY_TYPE, sourceName + "-对比-询问底价");
                    params.put("contrastsource", sourceName + "-对比");
                    UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                }
                break;
            case 12:
                if (source != null) {
                    String sourceName = EventReporter.contrastSourceName(source);
                    params.put(KEY_TYPE, sourceName + "-对比-电话");
                    params.put("contrastsource", sourceName + "-对比");
                    UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                }
                break;
            case 13:
                // A positive userid picks the ask-price label and any other value picks the
                // bargain label.
                if (carInfo.getUserid() > 0) {
                    params.put(KEY_TYPE, "图片最终页-询问底价");
                } else {
                    params.put(KEY_TYPE, "图片最终页-我要砍价");
                }
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 14:
                String type;
                // Only a salesperson whose salestype is exactly "1" gives the 微信/QQ label; a null
                // salesperson falls back to the phone label.
                if (carInfo.getSalesperson() != null && "1".equals(carInfo.getSalesperson().getSalestype())) {
                    type = "微信/QQ";
                } else {
                    type = "图片最终页-电话";
                }
                params.put(KEY_TYPE, type);
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 15:
                params.put(KEY_TYPE, "详情页-估值-我要砍价");
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
            case 16:
                params.put(KEY_TYPE, "详情页-估值-拨打电话");
                UmengTracker.trackEventWithParams(context, ALL_CALL, params);
                UmengTracker.trackEventWithParams(context, "c_allsalesleads_click", params);
                break;
        }
    }


    /**
     * Parses the price as a double and maps it to a band with upper bounds included: 3 gives 3万以下,
     * 3.5 gives 3-5万 and 100 gives 50-100万. Values of 3 or less, negative ones included, give
     * 3万以下. Empty or null input returns "".
     */
    private static String toPriceRange(String dPrice) {
            /*
        3万以下
        3-5万
        5-8万
        8-10万
        10-15万
        15-20万
        20-30万
        30-50万
        50-100万
        100万以上
        */
        String range = "";
        if (!TextUtils.isEmpty(dPrice)) {
            // A value that is not a number throws NumberFormatException from here to the caller.
            // "NaN" parses but fails every comparison, so the result stays "".
            double price = Double.parseDouble(dPrice);
            if (price <= 3) {
                range = "3万以下";
            } else if (price > 3 && price <= 5) {
                range = "3-5万";
            } else if (price > 5 && price <= 8) {
                range = "5-8万";
            } else if (price > 8 && price <= 10) {
                range = "8-10万";
            } else if (price > 10 && price <= 15) {
                range = "10-15万";
            } else if (price > 15 && price <= 20) {
                range = "15-20万";
            } else if (price > 20 && price <= 30) {
                range = "20-30万";
            } else if (price > 30 && price <= 50) {
                range = "30-50万";
            } else if (price > 50 && price <= 100) {
                range = "50-100万";
            }

            // This check runs separately from the chain above, so any price above 100 ends as
            // 100万以上, e.g. 150 gives 100万以上.
            if (price > 100) {
                range = "100万以上";
            }
        }

        return range;
    }

    /**
     * Returns 商家 when isDealerFromType() is true and 个人 otherwise, so the result is never empty.
     */
    private static String getSellerType(CarInfoBean carInfo) {
        String type;
        if (carInfo.isDealerFromType()) {
            type = "商家";
        } else {
            type = "个人";
        }

        return type;
    }

    /**
     * Adds a key only for each flag that is set, with the key and value the same text, and leaves
     * the map untouched for an untagged car.
     */
    private static void putCarTags(Map<String, String> map, CarInfoBean carInfoBean) {
        if (carInfoBean.getCertificatetype() > 0) {
            map.put("认证车", "认证车");
        }
        if (carInfoBean.isBailcar()) {
            map.put("保障车", "保障车");
        }
        if (carInfoBean.getIsnewcar() == 1) {
            map.put("准新车", "准新车");
        }
    }

    /**
     * Returns null unless getIsnewcar() is 1, and callers treat null as no tag.
     */
    private static String getNewCarTag(CarInfoBean carInfoBean) {
        int usingStatus = carInfoBean.getIsnewcar();
        String status = null;
        if (usingStatus == 1) {
            status = "准新车";
        }
        return status;
    }

    /**
     * 车源列表页pv上报
     */
    public static void reportCarListPv(Context context,
                                   CarListViewFragment.SourceEnum
                                           recommendSourceEnum, int type,
                                       Map<String, String> params,
                                       boolean isRefresh, String asyncrec) {
        if (recommendSourceEnum != null) {
            List<String> list = new ArrayList<>();
            if (params != null) {
                String sourceId = params.get("sourceid");
                if (!TextUtils.isEmpty(sourceId)) {
                    if (sourceId.contains("1")) {
                        list.add("个人车源");
                    }
                    if (sourceId.contains("2")) {
                        list.add("商家车源");
                    }
                }
            }
            Map<String, String> paramsSource = new HashMap<String, String>();
            CarListApi.buildSourceParams(paramsSource, recommendSourceEnum, asyncrec);
            // The map source labels the location 地图 and skips the selected city. For any other
            // source with no selected city, the event is sent without 所在地.
            if (recommendSourceEnum == CarListViewFragment.SourceEnum.MAP) {
                paramsSource.put("所在地", "地图");
            } else {
                SelectCityBean bean = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());
                if(bean != null) {
                    // A non-null city name wins even if the province is null, which gives
                    // "null-city". The fallbacks try the province, then the hot area, then 全国.
                    if(bean.getCityName() != null) {
                        paramsSource.put("所在地", bean.getProvinceName() + "-" + bean.getCityName());
                    } else if(bean.getProvinceName() != null) {
                        paramsSource.put("所在地", bean.getProvinceName());
                    } else if(bean.getHotAreaName() != null) {
                        paramsSource.put("所在地", bean.getHotAreaName());
                    } else {
                        paramsSource.put("所在地", "全国");
                    }
                }
            }
            UmengTracker.trackEventWithParams(context, "pv_allcarlist", paramsSource);
        }
    }

    /**
     * Sends APPOINTMENT with only the carplace and location keys; recommendSourceEnum does not
     * affect the map.
     */
    public static void reportCarListClick(Context context,
                                          CarListViewFragment.SourceEnum
                                                  recommendSourceEnum, CarInfoBean carInfo) {
        HashMap<String, String> params = new HashMap<String, String>();

        putCarPlaceAndLocation(context, params, carInfo);
        UmengTracker.trackEventWithParams(context, APPOINTMENT, params);
    }


    /**
     * 车源归属类型，只记录日志，不上报
     */
    public static void reportCarBelong(Context context,
                                       CarListViewFragment.SourceEnum
                                               recommendSourceEnum, CarInfoBean carInfo) {
        if (recommendSourceEnum != null) {
            HashMap<String, String> params = new HashMap<String, String>();

            // getCarBelongSource returns null for a null carInfo, and then nothing is logged.
            String source = getCarBelongSource(carInfo);
            if (source != null) {
                params.put(KEY_TYPE, source);
                LogUtils.logDebug(CarEventTracker.class, "carBelong = " + source);
            }
        }
    }


    /**
     * Dealer-sourced cars give 商家车源 and other cars give 个人车源; only a null carInfo gives null.
     */
    private static String getCarBelongSource(CarInfoBean carInfo) {
        String source = null;
        if (carInfo != null) {
            if (carInfo.isDealerFromType()) {
                source = "商家车源";
            } else {
                source = "个人车源";
            }
        }
        return source;
    }

    /**
     * 上报检测用户的自动定位状态
     */
    public static void reportAutoLocation(Context context, boolean isAutoLocationOpen) {
        String eventId = "c_carlist_autolocation_click";
        // Two events go out: a param-less yes or no event, and the click event carrying type 是 or
        // 否.
        UmengTracker.trackEvent(context, isAutoLocationOpen ? "c_carlist_autolocation_yes" :
                "c_carlist_autolocation_no");

        HashMap<String, String> params = new HashMap<String, String>();
        if (isAutoLocationOpen) {
            params.put(KEY_TYPE, "是");
        } else {
            params.put(KEY_TYPE, "否");
        }
        UmengTracker.trackEventWithParams(context, eventId, params);
    }

    /**
     * 新车按钮点击事件
     */
    public static void reportDetailClickNew(Context context, CarInfoBean carInfo,
                                            String standardName) {
        String eventId = "c_detail_clicknew";
        HashMap<String, String> params = new HashMap<String, String>();
        // standardName goes in as given; carInfo does not affect the map.
        params.put("normal", standardName);
        UmengTracker.trackEventWithParams(context, eventId, params);
    }

    /**
     * 拨打电话 时间长短
     *
     * @param duration 通话时长（毫秒）
     */
    public static void reportPhoneCallDuration(Context context, long duration, CarInfoBean carInfoBean) {
        String eventId = "event_phone_time";
        HashMap<String, String> params = new HashMap<String, String>();

        String callTime;
        // 按整秒计算
        double callTimeDouble = duration / 1000;
        if (callTimeDouble <= 3) {
            callTime = "0-3s";
        } else if (callTimeDouble <= 10) {
            callTime = "3-10s";
        } else if (callTimeDouble <= 20) {
            callTime = "10-20s";
        } else if (callTimeDouble <= 30) {
            callTime = "20-30s";
        } else if (callTimeDouble <= 60) {
            callTime = "30-60s";
        } else if (callTimeDouble <= 120) {
            callTime = "1-2min";
        } else if (callTimeDouble <= 180) {
            callTime = "2-3min";
        } else if (callTimeDouble <= 240) {
            callTime = "3-4min";
        } else if (callTimeDouble <= 300) {
            callTime = "4-5min";
        } else if (callTimeDouble <= 600) {
            callTime = "5-10min";
        } else {
            callTime = "10min以上";
        }

        params.put("calltime", callTime);
        // carInfoBean may be null; the map then has calltime and location but no carplace.
        putCarPlaceAndLocation(context, params, carInfoBean);
        LogUtils.logDebug(CarEventTracker.class, "event_phone_time key = calltime;\tvalue = " + callTime);
        UmengTracker.trackEventWithParams(context, eventId, params);
    }

    /**
     * 个人中心-询价记录入口点击上报
     */
    public static void reportPersonFootprint(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        putLoginStatus(context, params);
        UmengTracker.trackEventWithParams(context, "c_personcenter_xunjiajilu", params);
    }

    /**
     * 在个人中心页面点击反馈时上报
     */
    public static void reportFeedbackClick(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        putLoginStatus(context, params);
        UmengTracker.trackEventWithParams(context, "c_personalcenter_feedback", params);
    }

    /**
     * 浏览记录页面pv上报，区分是否有浏览记录
     *
     * @param count 浏览记录数量
     */
    public static void reportBrowseRecord(Context context, int count) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Zero and negative counts both report 页面无浏览记录.
        if (count > 0) {
            params.put("browserecord", "页面有浏览记录");
        } else {
            params.put("browserecord", "页面无浏览记录");
        }
        UmengTracker.trackEventWithParams(context, "pv_browserecord", params);
    }

    /**
     * 没有预约记录时上报
     */
    public static void reportNoAppointmentRecord(Context context) {
        UmengTracker.trackEvent(context, "pv_appointment_norecord");
    }

    /**
     * 是否有推荐车源，只构建参数，不上报
     */
    public static void reportRecommendFlag(Context context, String value) {
        // The map is built but never handed to UmengTracker, so this call sends nothing.
        Map<String, String> params = new HashMap<>();
        params.put("是否有推荐", value);
    }

    /**
     * Like reportRecommendFlag, this builds a map and sends nothing.
     */
    public static void reportRecommendFlagOther(Context context, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("是否有推荐", value);
    }

    /**
     * 进入商家详情的来源上报
     */
    public static void reportShopSource(Context context,
                                        CarDetailWebStoreFragment.Source source) {
        Map<String, String> params = new HashMap<String, String>();
        // A null source sends nothing. A source outside the four cases still sends pv_shop, but
        // with no source key.
        if(source != null) {
            switch (source) {
                case CAR_DETAIL:
                    params.put("source", "详情页");
                    break;
                case COLLECTION:
                    params.put("source", "收藏店铺列表");
                    break;
                case ASSESS_BUY:
                    params.put("source", "买车估价");
                    break;
                case ASSESS_SELL:
                    params.put("source", "卖车估价");
                    break;
            }
            UmengTracker.trackEventWithParams(context, "pv_shop", params);
        }
    }

    /**
     * 上报个人中心收藏的店铺数量
     * @param amount  0，0-5，5-10，10以上
     */
    public static void reportShopCollectAmount(Context context, int amount){
        // Bands include their upper bound: 5 gives 0-5 and 6 gives 5-10. A negative amount matches
        // no branch, and shopamount is sent as "".
        Map<String, String> params = new HashMap<>();
        putLoginStatus(context, params);
        String amountString = "";
        if(amount == 0) {
            amountString = "0";
        } else if(amount > 0 && amount <= 5) {
            amountString = "0-5";
        }else if(amount > 5 && amount <= 10) {
            amountString = "5-10";
        }else if(amount > 10) {
            amountString = "10以上";
        }
        params.put("shopamount", amountString);
        UmengTracker.trackEventWithParams(context, "pv_person_shopcollect", params);
    }

    /**
     * Login type -1 maps to 未登录, 2 to 账号密码登录 and 0 to 手机号登录. Any other type leaves the map without
     * loginstatus. The map is raw, so any Map type is accepted.
     */
    private static void putLoginStatus(Context context, Map map) {
        int type = UserStore.getLoginType();
        if (type == -1) {
            map.put(KEY_LOGIN_STATUS, "未登录");
        } else if (type == 2) {
            map.put(KEY_LOGIN_STATUS, "账号密码登录");
        } else if (type == 0) {
            map.put(KEY_LOGIN_STATUS, "手机号登录");
        }
    }

    /**
     * 上报个人中心收藏的车源数量
     * @param amount  0，0-10，10-20，20-30，30-50，50-100，100以上
     */
    public static void reportCarCollectAmount(Context context, int amount){
        Map<String, String> params = new HashMap<>();
        putLoginStatus(context, params);

        // Bands include their upper bound: 10 gives 0-10, 11 gives 10-20 and 101 gives 100以上. A
        // negative amount stays "".
        String amountString = "";
        if(amount == 0) {
            amountString = "0";
        } else if(amount > 0 && amount <= 10) {
            amountString = "0-10";
        }else if(amount > 10 && amount <= 20) {
            amountString = "10-20";
        }else if(amount > 20 && amount <= 30) {
            amountString = "20-30";
        }else if(amount > 30 && amount <= 50) {
            amountString = "30-50";
        }else if(amount > 50 && amount <= 100) {
            amountString = "50-100";
        }else if(amount > 100) {
            amountString = "100以上";
        }
        params.put("collectamount", amountString);
        UmengTracker.trackEventWithParams(context, "pv_person_carcollect", params);
    }

    /**
     * 上报店铺按钮点击, type的值按需上报
     * @param type
     */
    public static void reportShopButtonClick(Context context, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("button", type);
        UmengTracker.trackEventWithParams(context, "c_shop_click", params);
    }

    /**
     * 收藏操作上报, valueKey 作为参数键
     */
    public static void reportCollectOperation(Context context, String valueKey, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(valueKey, value);
        UmengTracker.trackEventWithParams(context, "c_person_collect_operation", params);
    }

    /**
     * 个人中心询价记录逛逛上报
     */
    public static void reportFootprintBrowse(Context context){
        HashMap<String, String> params = new HashMap<String, String>();
        putLoginStatus(context, params);
        UmengTracker.trackEventWithParams(context, "c_personcenter_xunjiajilu_guangguang", params);
    }



    /**
     * 个人中心-询价记录页面，显示的车源数量
     * @param count  车源数量，超过10记为10以上
     */
    public static void reportFootprintCount(Context context, int count) {
        Map<String, String> params = new HashMap<>();
        // Counts up to 10 are sent as their number, zero and negatives included; 11 and above
        // become 10以上.
        if (count <= 10) {
            params.put("caramount", count + "");
        } else {
            params.put("caramount", "10以上");
        }
        UmengTracker.trackEventWithParams(context, "pv_personcenter_xunjiajilu", params);

    }

    /**
     * 详情页加载时间
     * @param value   0：未完成加载页面手动退出; 大于14记为15以上; 小于-14记为15以下
     * @param num   0：手动取消
     */
    public static void reportCardetailLoadTime(Context context, int value, int num) {
        // The parameter key is the network label from getNetworkType, so the value is grouped by
        // network. The value has the form "value-num" with both sides clamped. Example: value 5
        // and num 3 give "5-3". value 20 gives "15以上-15以上", or "15以上-手动取消" when num is 0. value
        // -20 and num 2 give "15以下-15以下". value 0 gives 手动取消 whatever num is, and no network gives
        // 无网络.
        Map<String, String> params = new HashMap<>();
        String key = getNetworkType(context);
        String valueStr;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            valueStr = "无网络";
        } else {
            if (value == 0) {
                valueStr = "手动取消";
            } else {
                if (value > 14) {
                    valueStr = "15以上";
                } else if (value < -14) {
                    valueStr = "15以下";
                } else {
                    valueStr = String.valueOf(value);
                }
                if (num == 0) {
                    valueStr += "-" + "手动取消";
                } else if (value > 14) {
                    valueStr += "-" + "15以上";
                }else if (value < -14) {
                    valueStr += "-" + "15以下";
                } else {
                    valueStr += "-" + String.valueOf(num);
                }
            }
        }

        params.put(key, valueStr);
        UmengTracker.trackEventWithParams(context, "dev_cardetail_load_analysis", params);
    }

    /**
     * 车源列表加载时间
     * @param value  0：手动取消
     */
    public static void reportCarListLoadTime(Context context, int value) {
        // The key is the network label, and the value is 无网络, 手动取消 for 0, or the number as text,
        // e.g. 7 gives "7".
        Map<String, String> params = new HashMap<>();
        String key = getNetworkType(context);
        String valueStr;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            valueStr = "无网络";
        } else {
            if (value == 0) {
                valueStr = "手动取消";
            } else {
                valueStr = String.valueOf(value);
            }
        }
        params.put(key, valueStr);
        UmengTracker.trackEventWithParams(context, "dev_carlist_load_analysis", params);
    }

    /**
     * Returns an operator label joined with a generation, or 其他. No network, an empty SIM operator
     * code or a code outside the listed sets all give 其他. Example: code "46001" with type 4 gives
     * 联通4G.
     */
    private static String getNetworkType(Context context) {
        String mNetworkType;//3G|4G|移动|WIFI|其他
        if (NetworkUtils.isNetworkAvailable(context)) {
            String operator = NetworkUtil.getSimOperator(context);
            String operatorType = null;
            if (!TextUtils.isEmpty(operator)) {
                if(operator.equals("46000")||operator.equals("46002")||operator.equals("46007")){
                    //中国移动
                    operatorType="移动";
                }else if(operator.equals("46001")||operator.equals("46006")){
                    //中国联通
                    operatorType="联通";
                } else if (operator.equals("46003")||operator.equals("46005")) {
                    //中国电信
                    operatorType="电信";
                }
            }
            // Without a matched operator the result is 其他 even on WIFI, because the connection
            // type is only checked after an operator label is found.
            if (operatorType == null) {
                mNetworkType =  "其他";
            } else {
                int nettype = NetworkUtils.getNetworkType(context);
                if (nettype == 0) {
                    //wifi
                    mNetworkType =  "WIFI";
                } else if (nettype == 2) {
                    //2G
                    if (operatorType.equals("电信")) {
                        mNetworkType =  "其他";
                    } else {
                        mNetworkType =  operatorType + "2G";
                    }
                } else if (nettype == 3) {
                    //3G
                    mNetworkType =  operatorType + "3G";
                } else if (nettype == 4) {
                    //4G
                    mNetworkType =  operatorType + "4G";
                } else {
                    mNetworkType =  "其他";
                }
            }
        } else {
            mNetworkType =  "其他";
        }
        return mNetworkType;
    }

    /**
     * carplace starts as getCname() and is replaced by the found city's getCityName() when findCityById returns
     * one. It is left out only when carInfoBean is null. location is always set, and is "定位失败"
     * when there is no geo city or its name is empty.
     */
    private static void putCarPlaceAndLocation(Context context, Map<String, String> map, CarInfoBean carInfoBean) {
        if(carInfoBean != null) {
            map.put(KEY_CAR_PLACE, carInfoBean.getCname());
            long cityId = carInfoBean.getCid();
            CityBean city = CityDataManager.getInstance(context).findCityById(cityId);
            if(city != null){
                map.put(KEY_CAR_PLACE, city.getCityName());
            }
        }

        // The location comes from the stored geo city and not from the car, so it can be set even
        // when carInfoBean is null.
        SelectCityBean geoCity = AppPreferences.getGeoCity();
        String cityName = geoCity == null ? "" : geoCity.getCityName();
        map.put(KEY_LOCATION, TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
    }
}
