/*
 * Holds server endpoint paths, a few complete URLs and numeric response codes as constants. Most
 * paths start with "/" and have no scheme or host. Some paths are built by joining a
 * PHONE_Vnn_PREFIX to a suffix, and a few URLs join a fixed host to one of those prefixes. Every
 * string and int here is a compile-time constant, so the compiler inlines the values at each use.
 * Because it extends AppConfigBase, the inherited keys and getAssetsManager can also be reached
 * through ApiUrls.
 */
package com.calbedor.usedcar.config;

/**
 * Reading these inlined constants does not start class initialization. Touching a non-constant
 * inherited field such as CACHE_DIR_PATH does, and that runs AppConfigBase's static setup.
 */
public class ApiUrls extends AppConfigBase {
    /**
     * Path of the endpoint that checks a mobile code; GET_MOBILE_CODE_PATH below fetches one.
     */
    public static final String VALID_MOBILE_CODE_PATH = "/public/validmobilecode.ashx";

    public static final String GET_MOBILE_CODE_PATH = "/public/GetMobileCode.ashx";

    /*** 推荐车接口 */
    public static final String RECOMMEND_CAR_FOR_OFFER_PATH = "/cars/RecommandCarForCarOffer.ashx";

    /**
     * Relative path; it becomes a full request URL only once it is joined to a host.
     */
    public static final String GET_ASSESS_PRICE_PATH = "/Assess/GetAssessPrice.ashx";

    //推荐车系接口
    public static final String GUESS_YOUR_LIKE_SERIES_LIST_PATH = "/car/GuessYourLikeSeriesList.ashx";
    /**
     * 推送接口path
     */
    public static final String SET_PUSH_TIME_PATH = "/Push/setpushtime.ashx";
    /**
     * GET_CONCERN_CARS_PATH and the group variant on the next line are separate endpoints.
     * GET_CONCERN_CARS_V56_URL further down is a complete URL, not a path.
     */
    public static final String GET_CONCERN_CARS_PATH = "/Push/GetConcernCars.ashx";
    public static final String GET_CONCERN_GROUP_CARS_PATH = "/Push/GetConcernGropCars.ashx";

    /**
     * 最新上新
     */
    public static final String NEW_CARS_PATH = "/cars/newcars.ashx";

    /**
     * Path of the message-center check for new messages. The two paths just below mark one message
     * or all messages as read.
     */
    public static final String HAS_NEW_MESSAGE_PATH = "/messagecenter/HasNewMessage.ashx";

    /*** 信息中心 */
    public static final String GET_PUSH_RECORD_LIST_PATH = "/messagecenter/getpushrecordlist.ashx";

    /**
     * Marks a single message as read; SET_ALL_MESSAGE_READ_PATH covers every message.
     */
    public static final String SET_MESSAGE_READ_PATH = "/messagecenter/SetMessageRead.ashx";

    public static final String SET_ALL_MESSAGE_READ_PATH = "/messagecenter/SetAllMessageRead.ashx";

    /* 返回码，表示请求成功 */
    public static final int SUCCESS_CODE = 0;

    /**
     * A numeric response code kept next to SUCCESS_CODE so callers can compare a response's return
     * code against it.
     */
    public static final int STATUS_CODE_2049005 = 2049005;

    /**
     * A further response code; only its numeric value is defined here.
     */
    public static final int STATUS_CODE_2049037 = 2049037;
    /*** 验证手机号码接口 */
    public static final String VERIFY_MOBILE_PHONE_PATH = "/user/verifymobilephone.ashx";

    /*** 开通登录 */
    public static final String REG_OR_LOGIN_BY_MOBILE_CODE_PATH = "/user/RegOrLoginByMobileCode.ashx";

    /*** 创建登录验证码 */
    public static final String CREATE_REG_LOGIN_MOBILE_CODE_PATH = "/user/CreateRegLoginMobileCode.ashx";

    /*** 验证验证码是否正确 */
    public static final String CHECK_VALID_CODE_PATH = "/user/checkvalidcode.ashx";

    /*** 修改手机号设置接口 */
    public static final String CHANGE_MOBILE_PATH = "/user/changemobile.ashx";

    /*** 退出登录 */
    public static final String USER_EXIT_PATH = "/phone/V44/car/userexit.ashx";

    /*** 上传照片 */
    public static final String UPLOAD_IMAGE_PATH = ApiUrls.PHONE_V35_PREFIX + "/uploadimage.ashx";

    /*** 通话统计 */
    public static final String CALL_STATISTICS_PATH = ApiUrls.PHONE_V48_PREFIX + "/statistics/callstatistics.ashx";

    /**
     * Path of the add-preference endpoint, under the "/app" group.
     */
    public static final String ADD_PREFERENCE_PATH = "/app/addpreference.ashx";

    /*** 编辑车源 */
    public static final String EDIT_CAR_PATH = "/car/editCar.ashx";

    /*** 车源拍卖列表 */
    public static final String AUCTION_CAR_LIST_PATH = "/ucenter/AuctionCarList.ashx";

    /*** 车源信息列表 */
    public static final String GET_CAR_INFO_LIST_PATH = "/car/getcarinfolist_new.ashx";

    /*** 修改车源价格 */
    public static final String UPDATE_CAR_PRICE_PATH = "/car/upateCarPrice.ashx";

    /*** 卖车日志 */
    public static final String GET_CAR_OFFER_ORDER_LOG_PATH = "/ucenter/GetCarOfferOrderLog.ashx";

    /*** 千人千面推荐车列表 */
    public static final String THOUSAND_FACES_RECOMMEND_PATH = "/ucenter/ThousandFacesRecommend.ashx";

    /*** 查询pama账户余额 */
    public static final String QUERY_PAMA_ACCOUNT_PATH = "/account/QueryPamaAccount.ashx";

    /**
     * Path under "/app"; like the others it needs a host before it can be requested.
     */
    public static final String RECOMMEND_CONTROL_PATH = "/app/RecommendControl.ashx";

    /**
     * Path of the has-new-activity endpoint under the invite-friend group.
     */
    public static final String HAS_NEW_ACTIVITY_PATH = "/invitefriend/hasnewactivity.ashx";

    /**
     * A complete URL with scheme and host, so unlike the "/..." paths it can be requested as it
     * stands.
     */
    public static final String GET_APPS_URL = "https://services.example/Phone/V53/RemApps/GetAppsUrl.ashx";

    /*** 推荐商家 */
    public static final String DEALERS_RECOMMEND_PATH = "/dealer/DealersRecommand.ashx";
    /**
     * Has the same text as DEALERS_RECOMMEND_PATH, so both names resolve to one endpoint.
     */
    public static final String DEALERS_RECOMMEND_V2_PATH = "/dealer/DealersRecommand.ashx";

    /*** 已收藏的商家 */
    public static final String GET_COLLECTED_SHOPS_PATH = "/ucenter/GetCollectedShops.ashx";

    /*** 查询商户收藏状态 */
    public static final String GET_SHOP_COLLECT_STATUS_PATH = ApiUrls.PHONE_V50_PREFIX + "/ucenter/GetShopCollectStatus.ashx";

    /*** 商户收藏 */
    public static final String COLLECT_SHOP_PATH = ApiUrls.PHONE_V50_PREFIX + "/ucenter/collectshop.ashx";

    /*** 取消商户收藏 */
    public static final String CANCEL_COLLECT_SHOP_PATH = ApiUrls.PHONE_V50_PREFIX + "/ucenter/CancelCollectShop.ashx";

    /*** 商户收藏列表 */
    public static final String GET_COLLECT_SHOP_LIST_PATH = ApiUrls.PHONE_V50_PREFIX + "/ucenter/GetCollectShopList.ashx";

    /**
     * 邀请好友
     */
    public static final String INVITE_FRIEND_ADD_PATH = "/invitefriend/Add.ashx";

    /**
     * Path of the ad40 endpoint under "/activity".
     */
    public static final String AD40_PATH = "/activity/ad40.ashx";

    /**
     * Path of the httpsconfig endpoint under "/app".
     */
    public static final String HTTPS_CONFIG_PATH = "/app/httpsconfig.ashx";

    //数据上报
    public static final String REPORT_BAR_PATH = "/app/reportbar.ashx";

    //焦点图列表
    public static final String GET_FOCUS_IMG_LIST_PATH = "/Activity/GetFocusImgListForAppV2.ashx";

    //快速找车品牌数据
    public static final String QUICK_SEARCH_BRAND_PATH = "/OfferNews/quicksearchbrand.ashx";
    /**
     * A complete URL like GET_APPS_URL, on the same host.
     */
    public static final String ADD_DELIVER_URL = "https://services.example/activity/addeliver.ashx";

    /**
     * The older ad path; AD_FRONT_V2_PATH below is a separate endpoint.
     */
    public static final String AD_FRONT_PATH = "/activity/adfront.ashx";

    /**
     * 广告
     */
    public static final String AD_FRONT_V2_PATH = "/activity/adfrontv2.ashx";

    /**
     * 服务协议的url
     */
    public static final String AGREEMENT_PAGE_URL = "https://mobile.example/html/agreement.html";
    /**
     * 服务声明的url
     */
    public static final String DECLARATION_PAGE_URL = "https://mobile.example/html/declaration.html";

    /**
     * Path of the search-fact endpoint under "/cars".
     */
    public static final String SEARCH_FACT_PATH = "/cars/SearchFact.ashx";

    //取消收藏
    public static final String PERSON_COLLECT_DELETE_PATH = "/ucenter/personcollectdelete.ashx";

    //获取收藏列表
    public static final String PERSON_COLLECT_GET_LIST_PATH = "/ucenter/PersonCollectGetList.ashx";

    //添加收藏
    public static final String PERSON_COLLECT_ADD_PATH = "/ucenter/personcollectadd.ashx";

    //获取是否被收藏过
    public static final String PERSON_COLLECT_IS_FAVORITE_PATH = "/ucenter/PersonCollectIsFavorite.ashx";

    //收藏推荐
    public static final String FAVORITE_RECOMMEND_PATH = "/ucenter/FavoriteRecommend.ashx";

    /**
     * Path of the endpoint that submits the reason a car was deleted.
     */
    public static final String SUBMIT_DELETE_CAR_REASON_PATH = "/car/submitdeletecarreason.ashx";

    /*** 猜你喜欢的车源信息-头部 */
    public static final String GUESS_YOUR_LIKE_CAR_TOP_PATH = "/ucenter/GuessYourLikeCarTop.ashx";

    /*** 猜你喜欢的所有车源列表 */
    public static final String GUESS_YOUR_LIKE_CAR_LIST_PATH = "/ucenter/GuessYourLikeCarList.ashx";

    /*** 城市列表 */
    public static final String CITIES_AGGR_PATH = "/app/CitiesAggr.ashx";

    /*** 查询合并余额 */
    public static final String QUERY_COMBINE_BALANCE_PATH = "/account/QueryCombineBalance.ashx";

    /*** 用户中心数量信息 */
    public static final String UCENTER_COUNT_INFO_PATH = "/ucenter/UCenterCountInfo.ashx";

    /*** 车源在售状态 */
    public static final String GET_CAR_SALE_STATUS_PATH = "/Car/GetCarSaleStatus.ashx";

    /**
     * The prefixes are joined to suffixes in constant expressions. For example, UPLOAD_IMAGE_PATH
     * becomes "/phone/v35/uploadimage.ashx" and CALL_STATISTICS_PATH becomes
     * "/phone/v48/statistics/callstatistics.ashx". A qualified forward reference such as
     * ApiUrls.PHONE_V35_PREFIX compiles here and is still folded into the constant.
     */
    private static final String PHONE_V35_PREFIX = "/phone/v35";
    private static final String PHONE_V45_PREFIX = "/phone/v45";
    private static final String PHONE_V47_PREFIX = "/phone/v47";
    /**
     * The public prefixes can be joined to paths outside this class as well.
     */
    public static final String PHONE_V34_PREFIX = "/phone/v34";
    public static final String PHONE_V40_PREFIX = "/phone/v40";
    public static final String PHONE_V41_PREFIX = "/phone/v41";
    public static final String PHONE_V44_PREFIX = "/phone/v44";
    public static final String PHONE_V46_PREFIX = "/phone/v46";
    public static final String PHONE_V48_PREFIX = "/phone/v48";
    public static final String PHONE_V50_PREFIX = "/phone/v50";
    public static final String PHONE_V56_PREFIX = "/phone/v56";
    public static final String PHONE_V53_PREFIX = "/phone/v53";
    /**
     * PUSH_REG_USER_PATH joins this to "/Push/regUser.ashx", giving
     * "/phone/v54/Push/regUser.ashx". REG_USER_PATH keeps the same suffix with no prefix.
     */
    public static final String PHONE_V54_PREFIX = "/phone/v54";
    public static final String PHONE_V55_PREFIX = "/phone/v55";

    /**
     * These car endpoints are plain paths with no version prefix.
     */
    public static final String DELETE_CAR_PATH = "/car/deletecar.ashx";
    public static final String SET_CAR_SALED_PATH = "/car/setcarsaled.ashx";
    public static final String UPDATE_CAR_PATH = "/car/updatecar.ashx";
    public static final String GET_CAR_INFO_DETAIL_PATH = "/Cars/getcarinfodetail.ashx";
    /**
     * Path of the login endpoint under "/ucenter".
     */
    public static final String LOGIN_PATH = "/ucenter/login.ashx";
    public static final String REG_USER_PATH = "/Push/regUser.ashx";

    /*** 注册推送用户 */
    public static final String PUSH_REG_USER_PATH = PHONE_V54_PREFIX + "/Push/regUser.ashx";

    /*** 更新push */
    public static final String PUSH_REG_PUSH_PATH = PHONE_V54_PREFIX + "/Push/regPush.ashx";

    /*** 创建登录码 */
    public static final String CREATE_LOGIN_CODE_PATH = "/ucenter/createLoginCode.ashx";

    /*** 获取用户信息 */
    public static final String GET_USER_INFO_PATH = "/car/getuserinfo_new.ashx";

    /**
     * Path of the code-check endpoint under "/mobilecar".
     */
    public static final String CHECK_MOBILE_CAR_CODE_PATH = "/mobilecar/checkcode.ashx";

    /*** 同步用户信息到账号 */
    public static final String SYNC_INFO_TO_ACCOUNT_PATH = "/ucenter/SyncInfoToAccount.ashx";

    /*** 车源搜索 */

    public static final String CAR_SEARCH_PATH = "/cars/search.ashx";

    /*** 关注上报 */
    public static final String CONCERN_REPORT_PATH = "/Push/ConcernReport.ashx";

    /*** 车源信息 -> 关注车源删除 */
    public static final String DELETE_CONCERN_CARS_URL = "https://api.example" + PHONE_V47_PREFIX + "/Push/DeleteConcernCars.ashx";

    /*** 周边城市 */
    public static final String GET_AROUND_CITY_PATH = "/cars/getaroundcity.ashx";

    /**
     * Carries its own "/czg/v15" segment instead of one of the PHONE_Vnn prefixes.
     */
    public static final String GET_NEW_CARS_CZG_PATH = "/czg/v15/product/getnewcars.ashx";

    /*** 设置关注车系推送 */
    public static final String SET_CONCERN_CARS_URL = "https://api.example" + PHONE_V47_PREFIX + "/Push/SetConcernCars.ashx";

    /*** 更新关注车系 */
    public static final String UPDATE_CONCERN_CARS_URL = "https://api.example" + PHONE_V47_PREFIX + "/Push/UpdateConcernCars.ashx";

    /*** 得到全部关注车系 */
    public static final String GET_CONCERN_CARS_V56_URL = "https://api.example" + PHONE_V56_PREFIX + "/Push/GetConcernCars.ashx";

    /*** 更新关注车系当前时间 */
    public static final String UPDATE_CARS_LAST_DATE_URL = "https://api.example" + PHONE_V47_PREFIX + "/Push/updatecarsLastdate.ashx";

    //获取相关文章列表
    public static final String GET_ARTICLE_LIST_URL = "https://services.example/phone/v41/article/getarticlelist.ashx";

    //获取相关文章内容
    public static final String GET_ARTICLE_URL = "https://services.example/phone/v41/article/getarticle.ashx";

    /**
     * A complete URL with the version segment written out rather than built from PHONE_V41_PREFIX.
     */
    public static final String GET_ARTICLE_LIST_BY_IDS_URL = "https://services.example/phone/v41/article/GetArticleListByIds.ashx";

    //获取卖车日志接口
    public static final String SALES_LEADS_ORDER_LOG_URL = "https://api.example/phone/v50/SalesLeads/GetCarOfferOrderLog.ashx";

    //百度地图相关
    public static final String BAIDU_PLACE_SUGGESTION_URL = "http://api.map.baidu.com/place/v2/suggestion";
    /**
     * Baidu Map web-service endpoints. Like the other complete URLs they include scheme and host,
     * and BAIDU_GEOCODER_URL ends with a slash.
     */
    public static final String BAIDU_PLACE_SEARCH_URL = "http://api.map.baidu.com/place/v2/search";
    public static final String BAIDU_GEOCODER_URL = "http://api.map.baidu.com/geocoder/v2/";

    /**
     * 接口返回的错误码
     */
    public static final int STATUS_CODE_2049038 = 2049038;

    /**
     * Response codes defined only by their numeric values; callers compare a response's code
     * against them.
     */
    public static final int STATUS_CODE_2049010 = 2049010;

    public static final int STATUS_CODE_2049011 = 2049011;
    public static final int STATUS_CODE_2049012 = 2049012;

    public static final int STATUS_CODE_2049020 = 2049020;

    /**
     * Falls in a different numeric range from the 2049xxx codes above it.
     */
    public static final int STATUS_CODE_2010202 = 2010202;

}
