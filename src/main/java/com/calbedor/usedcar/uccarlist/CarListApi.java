/*
 * Builds and sends the used-car list requests (nearby cities, search facts, car search, home
 * recommendations, followed-group cars) and turns a SourceEnum into the "source"/"secondsource"
 * tracking labels. The request methods gather parameters into a sorted TreeMap, add loan, paging
 * or device parameters as each needs, sign them through AppSigner and pass them to the inherited
 * request call with a Gson TypeToken or a string callback. searchCars wraps the caller's callback
 * so that insertCpcCars merges ad entries into the returned car list before the caller sees it.
 * The source-name helpers all go through buildSourceParams, writing into a throwaway map and
 * reading back the "source" entry. isCityInPublishList compares the currently selected city with
 * the city ids held by CityListRequester.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.HttpRequest.HttpError;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.advertsdk.AdvertApi;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccarlist.CarListViewFragment.SourceEnum;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.SearchFactBean;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.ucpublishcar.citylist.CityListRequester;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// 车源列表相关的api接口
public class CarListApi extends RequestHelper {
    private static final String AROUND_CITIES_URL = "https://appsapi.usedcars.example/phone/v57/cars/getaroundcity.ashx"; // 获取周边城市接口
    public static final String SEARCH_FACT_URL = "https://appsapi.usedcars.example/phone/v55/cars/SearchFact.ashx"; // 获取搜索工厂
    public static final String CONCERN_GROUP_CARS_URL = "https://appapi.usedcars.example/phone/v53/Push/GetConcernGropCars.ashx";//订阅的分组

    /**
     * Shared by searchCars and getHomeCarList, which differ only in the parameters they send.
     */
    private static final String SEARCH_URL = "https://appsapi.usedcars.example/phone/v62/cars/search.ashx"; // 获取车源列表

    /**
     * 获取周边城市
     */
    public static void getAroundCities(Context context, Map<String, String> condition, ResponseCallback<AroundCitiesBean> callback) {
        // Copying into a new TreeMap leaves the caller's map untouched by the additions below and
        // keeps the keys in sorted order.
        TreeMap<String, String> params = new TreeMap<>();
        params.putAll(condition);
        // 贷款设置参数
        ApiParams.setLoanParams(params);

        // The anonymous subclass keeps the full generic type ResponseBean<AroundCitiesBean>
        // available at runtime for Gson, which a plain class literal cannot express.
        TypeToken<ResponseBean<AroundCitiesBean>> type = new TypeToken<ResponseBean<AroundCitiesBean>>() {
        };

        request(context, "GET", AROUND_CITIES_URL, AppSigner.signParamsOptionalUdid(context, false, params), type, callback);
    }
    /**
     * On success onSearchFactList is called first and onSearchFactResult second, with the same
     * Result. onSearchFactError is also used when the body has no result or no list, and its error
     * is then null.
     */
    public interface SearchFactCallback {

        void onSearchFactList(int facttype, List<SearchFactBean.Result.Info> list);

        void onSearchFactError(HttpError error);

        void onSearchFactResult(SearchFactBean.Result result);
    }

    /**
     * Parses the raw response string itself rather than a ResponseBean, because the body is read
     * as a SearchFactBean.
     */
    public static void searchFact(Context context, Map<String, String> condition, int pageSize, int pageIndex,
                                  final SearchFactCallback callback) {
        // A TreeMap with natural ordering throws NullPointerException on remove(null), so the null
        // key is only removed from other maps such as HashMap. The removal changes the caller's
        // own map.
        if (!(condition instanceof TreeMap)) {
            //noinspection SuspiciousMethodCalls
            condition.remove(null);
        }
        // The literal string key "null" is also removed from the caller's map before the copy is
        // made.
        condition.remove("null");

        final TreeMap<String, String> params = new TreeMap<>();
        params.putAll(condition);

        // 贷款设置参数
        ApiParams.setLoanParams(params);
        ApiParams.setPagingParams(params, pageIndex, pageSize);

        params.putAll(params);

        request(context, "GET", SEARCH_FACT_URL, AppSigner.signParamsOptionalUdid(context, false, params),
                new StringCallback() {

                    @Override
                    public void onSuccess(HttpRequest request, String raw) {
                        // A body that fails to parse, or that has no result or no list, is sent to
                        // onFailure(null, null), so the caller gets onSearchFactError with a null
                        // error.
                        SearchFactBean responseBean = JsonUtil.fromJson(raw, SearchFactBean.class);
                        if (responseBean == null || responseBean.getResult() == null
                                || responseBean.getResult().getList() == null) {
                            onFailure(null, null);
                            return;
                        }

                        int factType = responseBean.getResult().getFacttype();
                        List<SearchFactBean.Result.Info> normalCarList = responseBean.getResult().getList();
                        // With a null callback the parsed response is dropped, but the request is
                        // still made.
                        if (callback != null) {
                            callback.onSearchFactList(factType, normalCarList);
                            callback.onSearchFactResult(responseBean.getResult());
                        }

                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpError error) {
                        if (callback != null) {
                            callback.onSearchFactError(error);
                        }
                    }
                });
    }

    /**
     * @param pageSize 每页显示条数
     * @param pageNum  页码
     */
    public static void searchCars(final Context context, Map<String, String> condition, int pageSize, int pageNum, int cpcnum, final
    ResponseCallback<CarInfoListBean> callback) {
        // This cleanup is the same as in searchFact: the null key is skipped for TreeMap to avoid
        // a NullPointerException, and the caller's map is changed in place.
        if (!(condition instanceof TreeMap)) {
            //noinspection SuspiciousMethodCalls
            condition.remove(null);
        }
        condition.remove("null");

        final TreeMap<String, String> params = new TreeMap<>();
        params.putAll(condition);
        // "isvest" is "1" when AppVerifier reports the used-car package and "0" otherwise.
        // getHomeCarList sends the same value.
        params.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");

        // 贷款设置参数
        ApiParams.setLoanParams(params);
        ApiParams.setPagingParams(params, pageNum, pageSize);
        params.put("cpcnum", String.valueOf(cpcnum));
        AdvertApi.addDeviceParams(context, params, true);

        TypeToken<ResponseBean<CarInfoListBean>> type = new TypeToken<ResponseBean<CarInfoListBean>>() {
        };

        // Unlike getAroundCities and searchFact, this signing call passes true as its second
        // argument.
        request(context, "GET", SEARCH_URL, AppSigner.signParamsOptionalUdid(context, true, params), type,
                new ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> responseBean) {
                        // Merging runs before the caller is notified, so the list the caller
                        // receives already holds the ad entries. insertCpcCars checks isSuccess
                        // itself, so an unsuccessful ResponseBean passes through unchanged.
                        insertCpcCars(context, responseBean);
                        if (callback != null) {
                            callback.onSuccess(request, responseBean);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpError error) {
                        if (callback != null) {
                            callback.onFailure(request, error);
                        }
                    }
                });
    }

    /**
     * 添加广告位
     */
    private static synchronized void insertCpcCars(Context context, ResponseBean<CarInfoListBean> responseBean) {
        if (null != responseBean && responseBean.isSuccess() && responseBean.result != null) {
            final CarInfoListBean responseResult = responseBean.result;
            List<CarInfoBean> carInfoList = responseResult.getCarlist();
            List<CpcCarInfoBean> cpcCarInfoList = responseResult.getCpclist();

            if (null != cpcCarInfoList) {
                if (carInfoList == null) {
                    carInfoList = new ArrayList<>();
                }
                for (int i = 0; i < cpcCarInfoList.size(); i++) {
                    CpcCarInfoBean cpcInfo = cpcCarInfoList.get(i);
                    if (null != cpcInfo) {
                        // 广告条目的视图类型
                        cpcInfo.setViewType(101);
                        int position = cpcInfo.position;
                        // Entries without an ad are not inserted, but they still reach the
                        // tracking call below.
                        if (cpcInfo.isHaveAd()) {
                            // 投放的位置超过了搜索出的车俩数量，则加载到最后面
                            if (position <= carInfoList.size()) {
                                carInfoList.add(position, cpcInfo);
                            } else {
                                carInfoList.add(carInfoList.size(), cpcInfo);
                            }
                        }
                        // Tracking URLs are requested for every non-null cpc entry, whether or not
                        // it was inserted.
                        com.calbedor.usedcar.funcmodule.ads.AdTracker.requestUrls(context, cpcInfo.thirdadurl);
                    }
                }
            }
        }
    }

    /**
     * 获取首页车源推荐列表
     */
    public static void getHomeCarList(Context context, ResponseCallback<CarInfoListBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("fromtype", "51");
        params.put("isvest", AppVerifier.isUsedCarPackage() ? "1" : "0");
        ApiParams.setPagingParams(params, 0, 6);
        // Area parameters come from the city stored by CitySelectUtil at the time of the call, not
        // from a parameter.
        FilterUtils.putAreaParams(params, CitySelectUtil.getSelectedCity(context));

        AdvertApi.addDeviceParams(context, params, true);

        TypeToken<ResponseBean<CarInfoListBean>> type = new TypeToken<ResponseBean<CarInfoListBean>>() {
        };

        request(context, "GET", SEARCH_URL, AppSigner.signParamsOptionalUdid(context, true, params), type, callback);
    }

    /**
     * 我的关注分组查询
     */
    public static void getConcernGroupCars(Context context, int pageSize, int pageNum,
                                           Map<String, String> condition, String lastDate, ResponseCallback<CarInfoListBean> callback) {
        // The same cleanup as in searchCars is applied to the caller's map before it is copied.
        if (!(condition instanceof TreeMap)) {
            //noinspection SuspiciousMethodCalls
            condition.remove(null);
        }
        condition.remove("null");

        final TreeMap<String, String> params = new TreeMap<>();
        params.putAll(condition);
        params.put("lastdate", lastDate);

        ApiParams.setPagingParams(params, pageNum, pageSize);

        TypeToken<ResponseBean<CarInfoListBean>> type = new TypeToken<ResponseBean<CarInfoListBean>>() {
        };

        // Signed with signWithDefaults rather than signParamsOptionalUdid, unlike the other requests in
        // this class.
        request(context, "GET", CONCERN_GROUP_CARS_URL, AppSigner.signWithDefaults(context, params), type, callback);
    }

    /**
     * Mutates and returns the same raw HashMap, putting the label that getSourceName computes
     * under "source".
     */
    public static HashMap addSourceParam(SourceEnum sourceEnum, HashMap params) {
        params.put("source", getSourceName(sourceEnum));
        return params;
    }

    /**
     * A null map returns a new, empty HashMap with no "source" entry. Otherwise the given map is
     * filled in and returned. sourceStr starts as the suffix, so any case that does not assign it,
     * such as HOME_PERSONALIZED and SERVER_CENTER, uses the suffix as the source. "secondsource"
     * is only written when it is non-empty.
     */
    public static Map<String, String> buildSourceParams(Map<String, String> map, SourceEnum sourceEnum, String suffix) {
        Map<String, String> resultMap = map;
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            // 未单独设置来源的类型，直接使用传入的 suffix 作为来源
            String sourceStr = suffix;
            String secondSource = "";
            // A null enum gives source "其他" and skips the switch, so no "secondsource" is written.
            if (sourceEnum == null) {
                resultMap.put("source", "其他");
            } else {
                switch (sourceEnum) {

                    case HOME_BRAND://首页 快速找车 品牌车系 点击后
                        sourceStr = "快速找车-品牌";
                        // HOME_BRAND, HOME_PRICE and HOME_AGE take their second label from
                        // getSecondSourceName, so they get the scheme-list strings for the local
                        // or nearby list.
                        secondSource = getSecondSourceName(sourceEnum.getSecondSource());
                        break;
                    case HOME_PRICE://首页 快速找车 价格 点击后
                        sourceStr = "快速找车-价格";
                        secondSource = getSecondSourceName(sourceEnum.getSecondSource());
                        break;
                    case HOME_AGE://首页 快速找车 车龄 点击后
                        sourceStr = "快速找车-专题";
                        secondSource = getSecondSourceName(sourceEnum.getSecondSource());
                        break;
                    case HOME_JJHC://首页 家家好车 点击后
                        sourceStr = "首页家家好车推荐位";
                        break;
                    case HOME_JRZ://首页 家认证 点击后
                        sourceStr = "首页家认证推荐位";
                        break;
                    case HOME_HOT_SALES://首页选项 热销车
                        // Example: a suffix of "A" gives "首页-热销车A", while a null or empty suffix
                        // gives "首页-热销车".
                        if (!TextUtils.isEmpty(suffix)) {
                            sourceStr = "首页-热销车" + suffix;
                        } else {
                            sourceStr = "首页-热销车";
                        }
                        break;
                    case HOME_SUBJECT://首页专题
                        // The suffix is appended without a check. With the empty suffix that
                        // getSourceName passes, the result is "首页专题-".
                        sourceStr = "首页专题-" + suffix;
                        break;
                    case HOME_CAR_SERIES://首页可能关注的车系
                        sourceStr = "首页您可能关注的车系";
                        break;
                    case HOME_MY_ATTENTION://首页 我的关注
                        sourceStr = "首页-订阅";
                        break;
                    case HOME_NEW_CARS://首页最新上架
                        sourceStr = "首页最新上架车源";
                        break;
                    case HOME_GUESS_LIKE://首页-猜你喜欢
                        sourceStr = "首页-猜你喜欢";
                        break;
                    case HOME_NAVIGATION://首页快速导航
                        sourceStr = "快速导航-放心车";
                        break;
                    case HOME_LOAN:
                        sourceStr = "首页-金融-0首付";
                        break;


                    // MAIN, SEARCH, SCREEN, WEB and SERVER_CENTER map only CAR_LIST_LOCAL and
                    // CAR_LIST_AROUND to a second label. Any other second source leaves it empty,
                    // so no "secondsource" key is written.
                    case MAIN:
                        sourceStr = "默认";
                        if (sourceEnum.getSecondSource() != null) {
                            switch (sourceEnum.getSecondSource()) {
                                case CAR_LIST_LOCAL:
                                    secondSource = "买车列表-本地车源列表";
                                    break;
                                case CAR_LIST_AROUND:
                                    secondSource = "买车列表-周边车源列表";
                                    break;
                            }
                        }
                        break;
                    case SEARCH:
                        sourceStr = "搜索";
                        if (sourceEnum.getSecondSource() != null) {
                            switch (sourceEnum.getSecondSource()) {
                                case CAR_LIST_LOCAL:
                                    secondSource = "搜索列表-本地车源列表";
                                    break;
                                case CAR_LIST_AROUND:
                                    secondSource = "搜索列表-周边车源列表";
                                    break;
                            }
                        }
                        break;
                    case SCREEN:
                        sourceStr = "筛选";
                        if (sourceEnum.getSecondSource() != null) {
                            switch (sourceEnum.getSecondSource()) {
                                case CAR_LIST_LOCAL:
                                    secondSource = "筛选列表-本地车源列表";
                                    break;
                                case CAR_LIST_AROUND:
                                    secondSource = "筛选列表-周边车源列表";
                                    break;
                            }
                        }
                        break;
                    case SUBSCRIBE://我的-订阅
                        sourceStr = "我的-订阅";
                        break;
                    case PUSH://推送
                        sourceStr = "推送";
                        break;
                    case SHOP_COLLECTION://店铺页
                        sourceStr = "店铺页";
                        break;
                    case CAR_DETALE_SIMILAR_SOURCE:// 相似推荐
                        // Only null is checked, so an empty suffix also leaves the label without
                        // an addition.
                        if (suffix != null) {
                            sourceStr = "相似车源推荐查看" + suffix;
                        } else
                            sourceStr = "相似车源推荐查看";
                        break;
                    case GUESS://猜你喜欢
                        sourceStr = "猜你喜欢";
                        break;
                    case COLLECT:// 收藏
                        sourceStr = "收藏";
                        break;
                    case MAP:// 地图
                        sourceStr = "地图";
                        break;
                    case WEB:// scheme
                        // A null suffix becomes "web", which then becomes the source label.
                        if (suffix == null) {
                            suffix = "web";
                        }
                        sourceStr = suffix;
                        if (sourceEnum.getSecondSource() != null) {
                            switch (sourceEnum.getSecondSource()) {
                                case CAR_LIST_LOCAL:
                                    secondSource = "scheme列表-本地车源列表";
                                    break;
                                case CAR_LIST_AROUND:
                                    secondSource = "scheme列表-周边车源列表";
                                    break;
                            }
                        }
                        break;
                    case SAME://详情页推荐
                        sourceStr = "详情页推荐";
                        break;
                    case CONCERNPUSH:// 订阅即时推送
                        sourceStr = "订阅即时推送";
                        break;
                    case BROWSECARS: // 我的- 浏览记录
                        sourceStr = "我的-浏览记录";
                        break;
                    case BROWSECARS_CAR_LIST: // 浏览历史列表
                        sourceStr = "浏览历史-足迹";
                        break;
                    case HISTORY:
                        sourceStr = "浏览历史-详情页";
                        break;
                    case CAR_LIST_BRAND://车源列表 快速找车 品牌
                        sourceStr = "车源列表-快速找车-品牌";
                        break;
                    case CAR_LIST_PRICE://车源列表 快速找车 价格
                        sourceStr = "车源列表-快速找车-价格";
                        break;
                    case CAR_LIST_AGE://车源列表 快速找车 车龄
                        sourceStr = "车源列表-快速找车-车龄";
                        break;
                    case ORDERRECODE://订单记录
                        sourceStr = "订单记录";
                        break;
                    // sourceStr keeps the suffix, so getSourceName returns an empty string for
                    // this case.
                    case HOME_PERSONALIZED:
                        break;
                    case NEW_CARS_MORE://首页-查看更多车源
                        sourceStr = "首页最新上架-查看更多车源";
                        break;
                    case GUESS_LIKE_MORE://首页-猜你喜欢-更多
                        sourceStr = "猜你喜欢-更多";
                        break;
                    case BARGAIN_RESULT://询价成功页
                        sourceStr = "询价成功页";
                        break;
                    case SERVER_CENTER://服务中心
                        // No source label is assigned here, so the source is the suffix, and only
                        // the second label is set.
                        if (sourceEnum.getSecondSource() != null) {
                            switch (sourceEnum.getSecondSource()) {
                                case CAR_LIST_LOCAL:
                                    secondSource = "scheme列表-本地车源列表";
                                    break;
                                case CAR_LIST_AROUND:
                                    secondSource = "scheme列表-周边车源列表";
                                    break;
                            }
                        }
                        break;
                    case CARDETAIL_COLLECT://详情页收藏夹
                        sourceStr = "详情页收藏夹";
                        // The suffix becomes the second label, and it is written only if
                        // non-empty.
                        secondSource = suffix;
                        break;
                    case WEB_BIGBRAND_RECOMMEND_SALECAR:
                        sourceStr = "个性化专题-非常大牌-在售车推荐";
                        break;
                    // Catches any enum constant not listed above.
                    default:
                        sourceStr = "其他";
                        break;
                }

                // Replaces any "source" value already in the map.
                resultMap.put("source", sourceStr);
                if (!TextUtils.isEmpty(secondSource)) {
                    resultMap.put("secondsource", secondSource);
                }
            }
        }
        return resultMap;
    }

    /**
     * Always passes a fresh map and an empty suffix, so the result is never the null-map case. A
     * null enum gives "其他".
     */
    public static String getSourceName(SourceEnum sourceEnum) {
        Map<String, String> map = new HashMap<>();
        buildSourceParams(map, sourceEnum, "");
        return map.get("source");
    }

    /**
     * The same as getSourceName, but suffix-dependent cases such as HOME_SUBJECT, WEB and
     * CARDETAIL_COLLECT use the given suffix.
     */
    public static String getSourceNameWithSuffix(SourceEnum sourceEnum, String suffix) {
        Map<String, String> map = new HashMap<>();
        buildSourceParams(map, sourceEnum, suffix);
        return map.get("source");
    }

    /**
     * Returns an empty string for a null source or any value other than CAR_LIST_LOCAL and
     * CAR_LIST_AROUND, and buildSourceParams then skips "secondsource".
     */
    private static String getSecondSourceName(SourceEnum.SecondSource source) {
        String secondSourceStr = "";
        if (source != null) {
            switch (source) {
                case CAR_LIST_LOCAL:
                    secondSourceStr = "scheme列表-本地车源列表";
                    break;
                case CAR_LIST_AROUND:
                    secondSourceStr = "scheme列表-周边车源列表";
                    break;
            }
        }
        return secondSourceStr;
    }

    //当前选择的城市是否在配置过的城市列表中
    public static boolean isCityInPublishList() {
        boolean isInPublishList = false;
        List<Integer> publishCityIds = CityListRequester.getRentalCities();
        // With no configured cities the answer is false without reading the selected city.
        if (publishCityIds == null || publishCityIds.size() == 0) {
            return false;
        }
        SelectCityBean city = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
        // The id is cast to int so that the boxed Integer matches the elements of the list in
        // contains. A missing selected city gives false.
        if (city != null && publishCityIds.contains((int) city.getCityId())) {
            isInPublishList = true;
        }
        return isInPublishList;
    }

}
