/*
 * Serves configured page addresses, city-id lists, display texts and hotline numbers from a
 * bundled asset file, parsed by JsonUtil into one static instance of this class. Each getter first
 * checks its own field; if the instance is missing or that field is null or empty, it calls
 * parseJson, which rereads the file and replaces the whole instance, and then it reads the field
 * again. The string getters return null when nothing can be loaded. The hotline getters instead
 * fall back to fixed numbers. getWebuse is the one exception: it caches raw text from a second
 * asset file in a separate static field that parseJson never touches.
 */
package com.calbedor.usedcar.bean;

import android.text.TextUtils;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccard.bean.ByStagesBuyCar;
import com.calbedor.usedcar.uccontent.bean.MyOrderView;

import java.util.ArrayList;

/**
 * 地址配置bean
 */
public class DynamicDomainBean implements IKeepBean {
    /**
     * The only cached parse result. It is null until a getter runs for the first time, and it is
     * replaced wholesale on every reparse. Every getter checks it for null after parsing, so they
     * do not rely on the parse producing an object.
     */
    private static DynamicDomainBean instance;
    /**
     * 发现页
     */
    private String discoverUrl;
    /**
     * 公告评论
     */
    private String commentsUrl;
    /**
     * 发表评论
     */
    private String addcomment;
    /**
     * 订单
     */
    private String buyCarOderUrl;
    /**
     * 评估结果
     */
    private String saleEvaresultUrl;
    /**
     * Read only through getChe168, with the same lazy reparse as the other string fields.
     */
    private String mche168;
    /**
     * 手机上的app
     */
    private String mappche168;
    /**
     * 车列表上小花片的文字
     */
    private String carListMarkContent;
    /**
     * 片车c2b选择器开通城市
     */
    private ArrayList<String> bargainC2BSelectorCitys;
    /**
     * 个性字体
     */
    private ArrayList<String> h5font;
    /**
     * 片车wap入口
     */
    private String drivingCarUrl;
    /**
     * 片车留资成功页
     */
    private String inquirysuccess;
    /**
     * 我的订单界面头部View
     */
    private MyOrderView myOrderView;
    /**
     * 客服中心地址
     */
    private String serviceCenterUrl;
    /**
     * 车源详情页
     */
    private String carDetailPageUrl;
    /**
     * 好车优选详情页
     */
    private String haoCarDetailPageUrl;
    /**
     * 认证车详情页
     */
    private String authCarDetailPageUrl;
    /**
     * 双11车源详情页
     */
    private String s11carDetailPageUrl;
    /**
     * 双11好车优选详情页
     */
    private String s11haoCarDetailPageUrl;
    /**
     * 双11认证车详情页
     */
    private String s11authCarDetailPageUrl;
    /**
     * 订单页
     */
    private String orderPageUrl;

    /**
     * No comment above it in the source. It is read through getInviteFriendUrl and reparsed
     * whenever it is empty.
     */
    private String inviteFriendUrl;
    /**
     * 邀请码h5页面
     */
    private String inviteFriendPwdUrl;
    /**
     * 经销商主页
     */
    private String dealerPageUrl;
    /**
     * 经销商商城
     */
    private String goldDealerShopUrl;
    /**
     * 我的卡券
     */
    private String myticketlist;
    /**
     * 拍卖首页的界面
     */
    private String auctionCarUrl;
    /**
     * 车源C2B卖车
     */
    private String complexSellCar;
    /**
     * 我的钱包
     */
    private String myWallet;
    /**
     * 首页活动的广告位
     */
    private String moneyAddImageUrl;
    /**
     * 首页左上角的返利金区域
     */
    private String moneyAddUrlHome;
    /**
     * 购车页面的返利金区域
     */
    private String moneyAddUrlBuyCar;
    /**
     * 发现的返利金区域
     */
    private String moneyAddUrlScheme;
    /**
     * 搜索页面的返利金区域
     */
    private String moneyAddUrlSearch;
    /**
     * 购车上的贷款,维修保养,购车补贴入口
     */
    private ByStagesBuyCar byStagesBuyCar;
    /**
     * 活动中心界面
     */
    private String homeActivityCenterUrl;
    /**
     * 发现标签支持金融的城市id
     */
    private ArrayList<String> financecityid;
    /**
     * 卖车页入口
     */
    private String saleCarUrl;
    /**
     * 车对比的入口
     */
    private String contrastCarUrl;
    /**
     * 片车电话自定义
     */
    private String phoneMyService;
    /**
     * 片车电话自定义
     */
    private String phoneMyLogin;
    /**
     * 片车电话自定义
     */
    private String phoneMyRegister;
    /**
     * 片车电话自定义
     */
    private String phoneSaleEvaluteHomeCar;
    /**
     * 片车电话自定义
     */
    private String phoneMyFindCar;
    /**
     * 片车电话自定义
     */
    private String phoneCarDetailsReport;
    /**
     * 车源禁止滑动的关键字
     */
    private String limitmove;
    /**
     * 首页banner广告
     */
    private String authCarBanner;
    /**
     * Held as one plain string, not a list as financecityid is. getHaocarcityid returns it
     * unsplit, so callers must parse it themselves.
     */
    private String haocarcityids;
    /**
     * Also a single unsplit string, returned as-is by getHomeauthcityids.
     */
    private String homeauthcityids;
    /**
     * Read by getMarchFestivalUrl, which applies the usual empty-triggers-reparse check.
     */
    private String marchFestivalUrl;
    /**
     * Display text returned by getHomepullrefreshtext. An empty value here also triggers a
     * reparse.
     */
    private String homepullrefreshtext;
    /**
     * 浏览器使用
     */
    private static String webuse;

    /**
     * Shows the pattern most getters repeat. If the config has no discoverUrl, the field stays
     * empty, so every call rereads and reparses the asset file and then returns null or an empty
     * string.
     */
    public static String getDiscoverUrl() {
        if (instance == null || TextUtils.isEmpty(instance.discoverUrl)) {
            // Replaces the entire instance, so fields that other getters had already loaded are
            // refreshed at the same time.
            parseJson();
        }
        // The guard is needed because the reparse may still leave instance null. Callers must
        // handle a null result.
        return instance != null ? instance.discoverUrl : null;
    }

    public static String getCommentsUrl() {
        if (instance == null || TextUtils.isEmpty(instance.commentsUrl)) {
            parseJson();
        }
        return instance != null ? instance.commentsUrl : null;
    }

    public static String getAddcomment() {
        if (instance == null || TextUtils.isEmpty(instance.addcomment)) {
            parseJson();
        }
        return instance != null ? instance.addcomment : null;
    }

    public static String getBuyCarOderUrl() {
        if (instance == null || TextUtils.isEmpty(instance.buyCarOderUrl)) {
            parseJson();
        }
        return instance != null ? instance.buyCarOderUrl : null;
    }


    /**
     * Unlike the other getters, this one may change the stored value before returning it. It never
     * writes the result back into instance.
     */
    public static String getAuthCarBanner() {
        if (instance == null || TextUtils.isEmpty(instance.authCarBanner)) {
            parseJson();
        }
        String authCarBanner;
        if (instance != null) {
            authCarBanner = instance.authCarBanner;
            // 未以.html结尾时拼接当前城市id
            if (authCarBanner != null && !authCarBanner.endsWith(".html")) {
                // Example: a stored value of "banner_" with selected city id "110100" returns
                // "banner_110100.html". A value already ending in ".html" is returned unchanged.
                // If the value is still empty after reparsing, it is not null, so the result is
                // just the city id plus ".html".
                authCarBanner = authCarBanner + CitySelectUtil.getSelectedCityId(UsedCarApplication.getContext()) + ".html";
            }
        } else {
            authCarBanner = null;
        }
        return authCarBanner;
    }

    /**
     * Text drawn on car list items. Same lazy reparse on empty, null when unavailable.
     */
    public static String getCarListMarkContent() {
        if (instance == null || TextUtils.isEmpty(instance.carListMarkContent)) {
            parseJson();
        }
        return instance != null ? instance.carListMarkContent : null;
    }

    /**
     * List getters test only for null, so an empty list counts as loaded and does not cause a
     * reparse. The list returned is the instance's own field, so changing it changes what later
     * callers see until the next reparse.
     */
    public static ArrayList<String> mC2BSelectorCitys() {
        if (instance == null || instance.bargainC2BSelectorCitys == null) {
            parseJson();
        }
        return instance != null ? instance.bargainC2BSelectorCitys : null;
    }

    /**
     * Same null-only check as mC2BSelectorCitys. An empty font list is kept without rereading the
     * file.
     */
    public static ArrayList<String> getH5Font() {
        if (instance == null || instance.h5font == null) {
            parseJson();
        }
        return instance != null ? instance.h5font : null;
    }

    /**
     * Same lazy pattern as getDiscoverUrl.
     */
    public static String getDrivingCarUrl() {
        if (instance == null || TextUtils.isEmpty(instance.drivingCarUrl)) {
            parseJson();
        }
        return instance != null ? instance.drivingCarUrl : null;
    }

    /**
     * Reads the inquirysuccess field, not a field named after the method.
     */
    public static String getInquirysuccessUrl() {
        if (instance == null || TextUtils.isEmpty(instance.inquirysuccess)) {
            parseJson();
        }
        return instance != null ? instance.inquirysuccess : null;
    }

    public static String getSaleEvaresultUrl() {
        if (instance == null || TextUtils.isEmpty(instance.saleEvaresultUrl)) {
            parseJson();
        }
        return instance != null ? instance.saleEvaresultUrl : null;
    }

    /**
     * Object-valued field, so only null triggers a reparse. Whatever JsonUtil built for the nested
     * MyOrderView is returned as-is.
     */
    public static MyOrderView getMyOrderView() {
        if (instance == null || instance.myOrderView == null) {
            parseJson();
        }
        return instance != null ? instance.myOrderView : null;
    }


    /**
     * Same null-only check for the nested ByStagesBuyCar object used by the buy-car page entries.
     */
    public static ByStagesBuyCar getByStagesBuyCar() {
        if (instance == null || instance.byStagesBuyCar == null) {
            parseJson();
        }
        return instance != null ? instance.byStagesBuyCar : null;
    }

    public static String getServiceCenterUrl() {
        if (instance == null || TextUtils.isEmpty(instance.serviceCenterUrl)) {
            parseJson();
        }
        return instance != null ? instance.serviceCenterUrl : null;
    }

    /**
     * The method name differs in case from the myticketlist field it reads.
     */
    public static String getMyTicketList() {
        if (instance == null || TextUtils.isEmpty(instance.myticketlist)) {
            parseJson();
        }
        return instance != null ? instance.myticketlist : null;
    }


    public static String getAuctionCarUrl() {
        if (instance == null || TextUtils.isEmpty(instance.auctionCarUrl)) {
            parseJson();
        }
        return instance != null ? instance.auctionCarUrl : null;
    }

    public static String getComplexSellCar() {
        if (instance == null || TextUtils.isEmpty(instance.complexSellCar)) {
            parseJson();
        }
        return instance != null ? instance.complexSellCar : null;
    }


    /**
     * Same lazy pattern. Null when the config has no wallet address.
     */
    public static String getMyWallet() {
        if (instance == null || TextUtils.isEmpty(instance.myWallet)) {
            parseJson();
        }
        return instance != null ? instance.myWallet : null;
    }

    /**
     * The five money-add getters that follow are independent of each other. An empty value in one
     * reparses the file for all of them.
     */
    public static String getMoneyAddImageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.moneyAddImageUrl)) {
            parseJson();
        }
        return instance != null ? instance.moneyAddImageUrl : null;
    }

    public static String getMoneyAddUrlHome() {
        if (instance == null || TextUtils.isEmpty(instance.moneyAddUrlHome)) {
            parseJson();
        }
        return instance != null ? instance.moneyAddUrlHome : null;
    }

    public static String getMoneyAddUrlBuyCar() {
        if (instance == null || TextUtils.isEmpty(instance.moneyAddUrlBuyCar)) {
            parseJson();
        }
        return instance != null ? instance.moneyAddUrlBuyCar : null;
    }

    public static String getMoneyAddUrlScheme() {
        if (instance == null || TextUtils.isEmpty(instance.moneyAddUrlScheme)) {
            parseJson();
        }
        return instance != null ? instance.moneyAddUrlScheme : null;
    }

    public static String getMoneyAddUrlSearch() {
        if (instance == null || TextUtils.isEmpty(instance.moneyAddUrlSearch)) {
            parseJson();
        }
        return instance != null ? instance.moneyAddUrlSearch : null;
    }



    /**
     * Returns the list of city ids that support finance. An empty list is cached, not reloaded.
     */
    public static ArrayList<String> getFinancecityId() {
        if (instance == null || instance.financecityid == null) {
            parseJson();
        }
        return instance != null ? instance.financecityid : null;
    }


    public static String getHomeActivityCenterUrl() {
        if (instance == null || TextUtils.isEmpty(instance.homeActivityCenterUrl)) {
            parseJson();
        }
        return instance != null ? instance.homeActivityCenterUrl : null;
    }

    public static String getSaleCarUrl() {
        if (instance == null || TextUtils.isEmpty(instance.saleCarUrl)) {
            parseJson();
        }
        return instance != null ? instance.saleCarUrl : null;
    }

    public static String getContrastCarUrl() {
        if (instance == null || TextUtils.isEmpty(instance.contrastCarUrl)) {
            parseJson();
        }
        return instance != null ? instance.contrastCarUrl : null;
    }


    /**
     * Phone getters never return null. When the config has no value, even after a reparse, they
     * return a hard-coded default.
     */
    public static String getPhoneCarDetailsReport() {
        if (instance == null || TextUtils.isEmpty(instance.phoneCarDetailsReport)) {
            parseJson();
        }
        // The default is not stored in instance, so a config without this key rereads the file on
        // every call.
        return instance != null && !TextUtils.isEmpty(instance.phoneCarDetailsReport) ? instance.phoneCarDetailsReport : "400-000-0001";
    }

    /**
     * Falls back to the same default as getPhoneCarDetailsReport.
     */
    public static String getPhoneMyService() {
        if (instance == null || TextUtils.isEmpty(instance.phoneMyService)) {
            parseJson();
        }
        return instance != null && !TextUtils.isEmpty(instance.phoneMyService) ? instance.phoneMyService : "400-000-0001";
    }

    /**
     * Same fallback number as the service and report getters.
     */
    public static String getPhoneMyLogin() {
        if (instance == null || TextUtils.isEmpty(instance.phoneMyLogin)) {
            parseJson();
        }
        return instance != null && !TextUtils.isEmpty(instance.phoneMyLogin) ? instance.phoneMyLogin : "400-000-0001";
    }

    public static String getPhoneMyRegister() {
        if (instance == null || TextUtils.isEmpty(instance.phoneMyRegister)) {
            parseJson();
        }
        // Uses a different default from most phone getters, so callers can get different numbers
        // when the config is missing.
        return instance != null && !TextUtils.isEmpty(instance.phoneMyRegister) ? instance.phoneMyRegister : "400-000-0002";
    }

    public static String getPhoneSaleEvaluteHomeCar() {
        if (instance == null || TextUtils.isEmpty(instance.phoneSaleEvaluteHomeCar)) {
            parseJson();
        }
        // Has its own default, distinct from both the register default and the one shared by the
        // other four.
        return instance != null && !TextUtils.isEmpty(instance.phoneSaleEvaluteHomeCar) ? instance.phoneSaleEvaluteHomeCar : "400-000-0003";
    }

    public static String getPhoneMyFindCar() {
        if (instance == null || TextUtils.isEmpty(instance.phoneMyFindCar)) {
            parseJson();
        }
        // Shares the common default with the service, login and report getters.
        return instance != null && !TextUtils.isEmpty(instance.phoneMyFindCar) ? instance.phoneMyFindCar : "400-000-0001";
    }


    /**
     * Keyword string for cars that may not be swiped. It is returned raw, and null is possible.
     */
    public static String getLimitmove() {
        if (instance == null || TextUtils.isEmpty(instance.limitmove)) {
            parseJson();
        }
        return instance != null ? instance.limitmove : null;
    }

    public static String getDealerPageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.dealerPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.dealerPageUrl : null;
    }

    /**
     * Reads the goldDealerShopUrl field despite the shorter method name.
     */
    public static String getGoldShopUrl() {
        if (instance == null || TextUtils.isEmpty(instance.goldDealerShopUrl)) {
            parseJson();
        }
        return instance != null ? instance.goldDealerShopUrl : null;
    }

    /**
     * Reads mche168. It is checked and reparsed like every other string field.
     */
    public static String getChe168() {
        if (instance == null || TextUtils.isEmpty(instance.mche168)) {
            parseJson();
        }
        return instance != null ? instance.mche168 : null;
    }


    /**
     * Reads mappche168 with the same lazy reparse.
     */
    public static String getAppche168() {
        if (instance == null || TextUtils.isEmpty(instance.mappche168)) {
            parseJson();
        }
        return instance != null ? instance.mappche168 : null;
    }

    /**
     * The three detail-page getters are independent. Callers pick among them, and none falls back
     * to another when empty.
     */
    public static String getCarDetailPageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.carDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.carDetailPageUrl : null;
    }

    public static String getHaoCarDetailPageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.haoCarDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.haoCarDetailPageUrl : null;
    }

    public static String getAuthCarDetailPageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.authCarDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.authCarDetailPageUrl : null;
    }


    /**
     * Reads the s11-prefixed field. An empty value gives null here and does not fall back to
     * getCarDetailPageUrl.
     */
    public static String getCarDetailPageUrlFor1111() {
        if (instance == null || TextUtils.isEmpty(instance.s11carDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.s11carDetailPageUrl : null;
    }

    /**
     * Reads s11haoCarDetailPageUrl and, like its sibling, has no fallback to the regular page.
     */
    public static String getHaoCarDetailPageUrlFor1111() {
        if (instance == null || TextUtils.isEmpty(instance.s11haoCarDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.s11haoCarDetailPageUrl : null;
    }

    /**
     * Reads s11authCarDetailPageUrl with the same behavior.
     */
    public static String getAuthCarDetailPageUrlFor1111() {
        if (instance == null || TextUtils.isEmpty(instance.s11authCarDetailPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.s11authCarDetailPageUrl : null;
    }



    /**
     * Returns the raw haocarcityids string. Splitting it and testing membership are left to the
     * caller.
     */
    public static String getHaocarcityid() {
        if (instance == null || TextUtils.isEmpty(instance.haocarcityids)) {
            parseJson();
        }
        return instance != null ? instance.haocarcityids : null;
    }

    /**
     * Same lazy pattern. Null if the order page address is absent.
     */
    public static String getOrderPageUrl() {
        if (instance == null || TextUtils.isEmpty(instance.orderPageUrl)) {
            parseJson();
        }
        return instance != null ? instance.orderPageUrl : null;
    }

    public static String getInviteFriendUrl() {
        if (instance == null || TextUtils.isEmpty(instance.inviteFriendUrl)) {
            parseJson();
        }
        return instance != null ? instance.inviteFriendUrl : null;
    }

    /**
     * Page for the invite code, stored separately from inviteFriendUrl.
     */
    public static String getInviteFriendPwdUrl() {
        if (instance == null || TextUtils.isEmpty(instance.inviteFriendPwdUrl)) {
            parseJson();
        }
        return instance != null ? instance.inviteFriendPwdUrl : null;
    }


    /**
     * Raw, unsplit city-id string, like getHaocarcityid.
     */
    public static String getHomeauthcityids() {
        if (instance == null || TextUtils.isEmpty(instance.homeauthcityids)) {
            parseJson();
        }
        return instance != null ? instance.homeauthcityids : null;
    }


    /**
     * Text shown while the home page is refreshed by pulling down. It may be null.
     */
    public static String getHomepullrefreshtext()
    {
        if (instance == null || TextUtils.isEmpty(instance.homepullrefreshtext)) {
            parseJson();
        }
        return instance != null ? instance.homepullrefreshtext : null;
    }

    /**
     * Same lazy pattern as the other address getters.
     */
    public static String getMarchFestivalUrl() {
        if (instance == null || TextUtils.isEmpty(instance.marchFestivalUrl)) {
            parseJson();
        }
        return instance != null ? instance.marchFestivalUrl : null;
    }

    /**
     * Reads a different asset file and caches its raw text, with no JSON parsing. Because
     * parseJson never touches this field, a reparse does not reset it. An empty file is reread on
     * every call.
     */
    public static String getWebuse() {
        if (TextUtils.isEmpty(webuse)) {
            // The result is stored in the static field whether or not it is empty. Only an empty
            // value causes the file to be read again.
            webuse = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("webuse.cnf");
        }
        return webuse;
    }

    /**
     * Has no cache check of its own. Each call reads the whole file and parses it again, so
     * getters on fields that are empty in the config pay this cost every time they run.
     */
    private static void parseJson() {
        String data = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("htmlconfig.cnf");
        // Assigned directly, with no merge. Any value a getter saw before is replaced by whatever
        // this parse yields, including null.
        instance = JsonUtil.fromJson(data, DynamicDomainBean.class);
    }
}
