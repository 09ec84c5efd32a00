/*
 * Collects string identifiers as constants of one interface so that callers share a single
 * spelling for each. It has no methods and no state. Each field is a compile-time constant String,
 * which javac copies into every class that reads it, so a changed value takes effect only once
 * those classes are recompiled. The values are the constant names in lower case, with one
 * exception noted below. Each value begins with one of the segments c_, pv_, s_, stay_, i_, o_, l_
 * or u_. No two values are equal, but many differ only in that leading segment or in a final one.
 */
package com.calbedor.usedcar.analytics;

/**
 * Fields of an interface are implicitly public, static and final, so the repeated modifiers below
 * change nothing; a class that implements this interface can use the names unqualified.
 */
public interface EventNames {

    /**
     * 卖车流程--照片编辑页
     */
    public static final String C_APP_2SC_SELLCAR_EDITPHOTO_WARN = "c_app_2sc_sellcar_editphoto_warn";

    /**
     * 卖车流程--车辆描述
     */
    public static final String C_APP_2SC_SELLCAR_DESCRIPTION_TIP = "c_app_2sc_sellcar_description_tip";
    /**
     * Shares the sellcar_description stem with the tip constant above and with
     * PV_APP_2SC_SELLCAR_DESCRIPTION further down; the three values differ only in prefix or final
     * segment.
     */
    public static final String C_APP_2SC_SELLCAR_DESCRIPTION_CLEAN = "c_app_2sc_sellcar_description_clean";

    /**
     * 启动页广告
     */
    public static final String C_APP_2SC_STARTPAGE_AD = "c_app_2sc_startpage_ad";
    /**
     * Adds _share to the start-page value above; PV_APP_2SC_STARTPAGE_AD and
     * PV_APP_2SC_STARTPAGE_AD_SUCCESS near the end reuse the same stem, and all four are distinct
     * strings.
     */
    public static final String C_APP_2SC_STARTPAGE_AD_SHARE = "c_app_2sc_startpage_ad_share";

    /**
     * 卖车流程 -- 营销广告
     */
    public static final java.lang.String C_APP_2SC_SELLCAR_AD_SHARE = "c_app_2sc_sellcar_ad_share";


    /**
     * 登陆--账号绑定页
     */
    public static final String C_APP_2SC_ACCOUNTLOGIN_BINDBUTTON = "c_app_2sc_accountlogin_bindbutton";
    /**
     * Pairs with PV_APP_2SC_BINDLOGIN_SHOW below; the two values differ only in the prefix and in
     * the final click or show segment.
     */
    public static final String C_APP_2SC_BINDLOGIN_CLICK = "c_app_2sc_bindlogin_click";
    /**
     * Matches PV_APP_2SC_LOGIN_ACCOUNTBIND_SHOW in the same way; PV_APP_2SC_ACCOUNTLOGIN_BINDLOGIN
     * near the end orders similar words differently, so it is a separate string and not an alias.
     */
    public static final String C_APP_2SC_LOGIN_ACCOUNTBIND_CLICK = "c_app_2sc_login_accountbind_click";


    /**
     * PV_APP_2SC_BINDLOGIN_SHOW绑定登录页展现
     */
    public static final String PV_APP_2SC_BINDLOGIN_SHOW = "pv_app_2sc_bindlogin_show";
    /**
     * PV_APP_2SC_LOGIN_ACCOUNTBIND_SHOW我的账号登录展现
     */
    public static final String PV_APP_2SC_LOGIN_ACCOUNTBIND_SHOW = "pv_app_2sc_login_accountbind_show";
    /**
     * 登陆--注册页
     */
    public static final String PV_APP_2SC_LOGIN_PERSON_REGISTRATION = "pv_app_2sc_login_person_registration";

    /**
     * 我的账号
     */
    public static final String PV_APP_2SC_PERSONFILE_UPDATE = "pv_app_2sc_personfile_update";
    /**
     * 系统-快速登录
     */
    public static final String C_APP_2SC_LOGIN_QUICKLOGIN = "c_app_2sc_login_quicklogin";

    /**
     * Sits between the quicklogin and thirdlogin constants and shares their c_app_2sc_login_ stem,
     * so the three can be told apart only by the last segment.
     */
    public static final String C_APP_2SC_LOGIN_OTHERLOGIN = "c_app_2sc_login_otherlogin";
    /**
     * 系统-第三方登录
     */
    public static final String C_APP_2SC_LOGIN_THIRDLOGIN = "c_app_2sc_login_thirdlogin";

    /**
     * 管理员--首页列表
     */
    public static final String PV_APP_2SC_ADMIN_CARLIST = "pv_app_2sc_admin_carlist";
    /**
     * 个人详情
     */
    public static final String C_APP_2SC_PERSONFILEUPDATE = "c_app_2sc_personfileupdate";

    /**
     * PV_APP_2SC_KANJIA further down holds the same stem with the pv_ prefix; passing one where
     * the other is meant still compiles, since both are plain Strings.
     */
    public static final String C_APP_2SC_KANJIA = "c_app_2sc_kanjia";


    /**
     * 军师推荐
     */
    public static final String C_APP_2SC_CAR_RECOMMEND = "c_app_2sc_car_recommend";

    /**
     * Uses the pv_ prefix with the homepage stem, while each of the eight constants after it uses
     * c_app_2sc_homepage_ instead.
     */
    public static final String PV_APP_2SC_HOMEPAGE_INTEREST = "pv_app_2sc_homepage_interest";

    public static final String C_APP_2SC_HOMEPAGE_LOCATION = "c_app_2sc_homepage_location";

    public static final String C_APP_2SC_HOMEPAGE_QUICKGUIDE = "c_app_2sc_homepage_quickguide";
    public static final String C_APP_2SC_HOMEPAGE_BANNER = "c_app_2sc_homepage_banner";

    public static final String C_APP_2SC_HOMEPAGE_TOPIC = "c_app_2sc_homepage_topic";

    /**
     * This value and C_APP_2SC_MUSTSEE_FOCUS_NO1 further down are different strings: this one has
     * a homepage segment and writes focusno with no underscore or digit.
     */
    public static final String C_APP_2SC_HOMEPAGE_MUSTSEE_FOCUSNO = "c_app_2sc_homepage_mustsee_focusno";

    public static final String C_APP_2SC_HOMEPAGE_MYATTENTION = "c_app_2sc_homepage_myattention";

    /**
     * Extends the myattention value above with _carclick, and the next constant adds
     * _subscriptionlist; all three are separate strings, so a plain prefix match on the
     * myattention value would catch each of them.
     */
    public static final String C_APP_2SC_HOMEPAGE_MYATTENTION_CARCLICK = "c_app_2sc_homepage_myattention_carclick";

    public static final String C_APP_2SC_HOMEPAGE_MYATTENTION_SUBSCRIPTIONLIST = "c_app_2sc_homepage_myattention_subscriptionlist";


    /**
     * Its c_ counterpart, C_APP_2SC_CARLIST_CONTRAST_HISTORY, sits near the end of the interface,
     * as does C_APP_2SC_CARLIST_CONTRAST_COLLECT for the collect value below.
     */
    public static final String PV_APP_2SC_CARLIST_CONTRAST_HISTORY = "pv_app_2sc_carlist_contrast_history";

    /**
     * The c_ and pv_ warn_update values differ only in prefix, while C_APP_2SC_HOMEPAGE_WARN_CLOSE
     * further down has no pv_ partner in this interface.
     */
    public static final String C_APP_2SC_HOMEPAGE_WARN_UPDATE = "c_app_2sc_homepage_warn_update";

    public static final String PV_APP_2SC_CARLIST_CONTRAST_COLLECT = "pv_app_2sc_carlist_contrast_collect";

    /**
     * No other value here contains caraddnew, so this one has no pv_ or s_ partner.
     */
    public static final String C_APP_2SC_CARADDNEW = "c_app_2sc_caraddnew";

    public static final String PV_APP_2SC_HOMEPAGE_WARN_UPDATE = "pv_app_2sc_homepage_warn_update";

    /**
     * Begins a run of c_app_2sc_buycar_ values; the subscription and modifycondition values
     * follow, and other buycar constants are scattered through the rest of the interface.
     */
    public static final String C_APP_2SC_BUYCAR_WISHLIST = "c_app_2sc_buycar_wishlist";


    public static final String C_APP_2SC_BUYCAR_SUBSCRIPTION = "c_app_2sc_buycar_subscription";

    public static final String C_APP_2SC_BUYCAR_MODIFYCONDITION = "c_app_2sc_buycar_modifycondition";

    /**
     * Three supplementcarlist order values start here; C_APP_2SC_SUPPLEMENTCARLIST_CARCLICK and
     * S_APP_2SC_SUPPLEMENTCARLIST_CARSHOW near the end share the same stem but are declared apart.
     */
    public static final String C_APP_2SC_SUPPLEMENTCARLIST_CITYORDER = "c_app_2sc_supplementcarlist_cityorder";

    public static final String C_APP_2SC_SUPPLEMENTCARLIST_ORDERBUTTON = "c_app_2sc_supplementcarlist_orderbutton";

    /**
     * Written order_content with an underscore, whereas the button value above joins its words as
     * orderbutton; each string keeps its own spelling exactly.
     */
    public static final String C_APP_2SC_SUPPLEMENTCARLIST_ORDER_CONTENT = "c_app_2sc_supplementcarlist_order_content";

    /**
     * The only privacy_mask value, under the sellcar stem that the description and photo-edit
     * constants also use.
     */
    public static final String C_APP_2SC_SELLCAR_PRIVACY_MASK = "c_app_2sc_sellcar_privacy_mask";

    /**
     * Three contrast values appear within a few lines: this pv_ one,
     * C_APP_2SC_CARLIST_CONTRAST_BUTTON and C_APP_2SC_CONTRAST_BEGIN_BUTTON, whose value lacks the
     * carlist segment.
     */
    public static final String PV_APP_2SC_CARLIST_CONTRAST = "pv_app_2sc_carlist_contrast";

    public static final String C_APP_2SC_HOMEPAGE_WARN_CLOSE = "c_app_2sc_homepage_warn_close";


    /**
     * C_APP_2SC_ALLSALESLEADS_CLICK in the long list below shares this allsalesleads stem;
     * enquiry_confirm is the only longer variant.
     */
    public static final String C_APP_2SC_ALLSALESLEADS_ENQUIRY_CONFIRM = "c_app_2sc_allsalesleads_enquiry_confirm";

    /**
     * Unlike C_APP_2SC_BUYCAR_SCREENING_MIDBRANDSHOW, this value has no buycar segment, so the two
     * are not a prefix-only pair even though the rest of their names match.
     */
    public static final String PV_APP_2SC_SCREENING_MIDBRANDSHOW = "pv_app_2sc_screening_midbrandshow";

    public static final String C_APP_2SC_CARLIST_CONTRAST_BUTTON = "c_app_2sc_carlist_contrast_button";

    /**
     * In contrast to the midbrandshow case, this value and C_APP_2SC_BUYCAR_SCREENING_SERIESIDSHOW
     * differ only in the pv_ or c_ prefix.
     */
    public static final String PV_APP_2SC_BUYCAR_SCREENING_SERIESIDSHOW = "pv_app_2sc_buycar_screening_seriesidshow";

    public static final String PV_APP_2SC_SELLCAR_DESCRIPTION = "pv_app_2sc_sellcar_description";
    public static final String C_APP_2SC_CONTRAST_BEGIN_BUTTON = "c_app_2sc_contrast_begin_button";



    /**
     * Pairs with C_APP_2SC_PICTURE_END_ADDENQUIRY near the end, while the dial-number value below
     * reverses the word order to end_picture.
     */
    public static final String PV_APP_2SC_PICTURE_END_ADDENQUIRY = "pv_app_2sc_picture_end_addenquiry";



    /**
     * C_APP_2SC_END_PICTURE_CONTRAST further down uses the same end_picture order, so picture_end
     * and end_picture values cannot be matched by one shared stem.
     */
    public static final String C_APP_2SC_END_PICTURE_DIALNUMBER = "c_app_2sc_end_picture_dialnumber";



    /**
     * The s_ and c_ forms of homepage_dealercard are declared far apart;
     * C_APP_2SC_HOMEPAGE_DEALERCARD sits in the homepage block further down.
     */
    public static final String S_APP_2SC_HOMEPAGE_DEALERCARD = "s_app_2sc_homepage_dealercard";

    /**
     * The c_ and s_ search_shops values here differ only in their first letter.
     */
    public static final String C_APP_2SC_SEARCH_SHOPS = "c_app_2sc_search_shops";

    public static final String S_APP_2SC_SEARCH_SHOPS = "s_app_2sc_search_shops";

    /**
     * Has no app segment, which otherwise appears only in PV_APP_2SC_UM_QUICKGUIDE_SCREENS's
     * sibling PV_UM_QUICKGUIDE_SCREENS; the tuijian, bargain and finace service values keep app
     * but drop 2sc.
     */
    public static final String C_SEARCH_PANEL = "c_search_panel";

    /**
     * The loan group has one s_ value and two c_ values on the homepage_loan stem; the gxjb value
     * after them is a separate homepage value.
     */
    public static final String S_APP_2SC_HOMEPAGE_LOAN = "s_app_2sc_homepage_loan";
    public static final String C_APP_2SC_HOMEPAGE_LOAN_MORE = "c_app_2sc_homepage_loan_more";
    /**
     * The 0payment segment starts with a digit; Java allows this because only an identifier's
     * first character must not be a digit, and the underscore-led segment is not first.
     */
    public static final String C_APP_2SC_HOMEPAGE_LOAN_0PAYMENT = "c_app_2sc_homepage_loan_0payment";
    public static final String C_APP_2SC_HOMEPAGE_GXJB = "c_app_2sc_homepage_gxjb";



    /**
     * The only constant with the stay_ prefix; its stem matches PV_APP_2SC_BUYCAR_CARDETAIL
     * further down.
     */
    public static final String STAY_APP_2SC_BUYCAR_CARDETAIL = "stay_app_2sc_buycar_cardetail";



    /**
     * The pv_ and c_ changecity values differ only in prefix.
     */
    public static final String PV_APP_2SC_CHANGECITY = "pv_app_2sc_changecity";
    public static final String C_APP_2SC_CHANGECITY = "c_app_2sc_changecity";


    /**
     * Uses the detail stem, while the collect values below use cardetail;
     * C_APP_2SC_DETAIL_QUANJING and its image variant also use detail.
     */
    public static final String C_APP_2SC_DETAIL_CLICKNEW = "c_app_2sc_detail_clicknew";

    /**
     * A collect triple: this click, an s_ carshow value and a c_ carclick value all build on the
     * cardetail_collect stem.
     */
    public static final String C_APP_2SC_CARDETAIL_COLLECT = "c_app_2sc_cardetail_collect";
    /**
     * The carshow and carclick endings here recur in the collect_recommend and homepage
     * certificationcar values.
     */
    public static final String S_APP_2SC_CARDETAIL_COLLECT_CARSHOW = "s_app_2sc_cardetail_collect_carshow";
    public static final String C_APP_2SC_CARDETAIL_COLLECT_CARCLICK = "c_app_2sc_cardetail_collect_carclick";

    /**
     * The s_ and c_ collect_recommend values mirror the carshow and carclick endings of the
     * cardetail collect pair above.
     */
    public static final String S_APP_2SC_COLLECT_RECOMMEND_CARSHOW = "s_app_2sc_collect_recommend_carshow";
    public static final String C_APP_2SC_COLLECT_RECOMMEND_CARCLICK = "c_app_2sc_collect_recommend_carclick";

    /**
     * 账户-我的钱包
     */
    public static final String C_APP_2SC_PERSONCENTER_MYWALLET = "c_app_2sc_personcenter_mywallet";

    /**
     * 找车流程--商家列表 看过的车 车档案
     */
    public static final String C_APP_2SC_LIST_FOOTPRINT = "c_app_2sc_list_footprint";

    /**
     * 点击卖车
     */
    public static final String C_APP_2SC_BUYCAR_SELLCAR = "c_app_2sc_buycar_sellcar";

    /**
     * 首页热门车系
     */
    public static final String S_APP_2SC_HOMEPAGE_HOTSERIES = "s_app_2sc_homepage_hotseries";
    /**
     * Pairs with S_APP_2SC_HOMEPAGE_HOTSERIES above; the quicktopic value after it also uses the
     * homepage stem but is not part of the hotseries pair.
     */
    public static final String C_APP_2SC_HOMEPAGE_HOTSERIES = "c_app_2sc_homepage_hotseries";
    public static final String C_APP_2SC_HOMEPAGE_QUICKTOPIC = "c_app_2sc_homepage_quicktopic";

    /**
     * 找车流程—首页车档个性化推荐
     */
    public static final String S_APP_2SC_HOMEPAGE_PERSONALIZED = "s_app_2sc_homepage_personalized";

    /**
     * 找车流程—商家推荐 tab页
     */
    public static final String S_APP_TUIJIAN_CARLIST_CARSHOW = "s_app_tuijian_carlist_carshow";
    /**
     * Mirrors the s_ value above, with carclick in place of carshow; neither contains 2sc.
     */
    public static final String C_APP_TUIJIAN_CARLIST_CARCLICK = "c_app_tuijian_carlist_carclick";


    /**
     * Pairs by suffix with S_APP_2SC_HOMEPAGE_PERSONALIZED above.
     */
    public static final String C_APP_2SC_HOMEPAGE_PERSONALIZED = "c_app_2sc_homepage_personalized";

    public static final String C_APP_2SC_HOMEPAGE_RECOMMEDTAB = "c_app_2sc_homepage_recommedtab";

    /**
     * 找车流程—心仪车型
     */
    public static final String S_APP_2SC_INTERESTCAR = "s_app_2sc_interestcar";
    /**
     * Adds a homepage segment and a return suffix to the interestcar theme; S_APP_2SC_INTERESTCAR
     * above and C_APP_2SC_INTERESTCAR below are the bare forms.
     */
    public static final String S_APP_2SC_HOMEPAGE_INTERESTCARRETURN = "s_app_2sc_homepage_interestcarreturn";

    /**
     * Four mainaccount values: homepage and buycar each get an _ac form and an _acclose form, and
     * the strings differ only in those two segments.
     */
    public static final String C_APP_2SC_HOMEPAGE_MAINACCOUNT_AC = "c_app_2sc_homepage_mainaccount_ac";

    public static final String C_APP_2SC_HOMEPAGE_MAINACCOUNT_ACCLOSE = "c_app_2sc_homepage_mainaccount_acclose";

    public static final String C_APP_2SC_BUYCAR_MAINACCOUNT_AC = "c_app_2sc_buycar_mainaccount_ac";

    public static final String C_APP_2SC_BUYCAR_MAINACCOUNT_ACCLOSE = "c_app_2sc_buycar_mainaccount_acclose";

    /**
     *
     * 车档 心仪车型按钮
     */
    public static final String S_APP_2SC_INTERESTBUTTON = "s_app_2sc_interestbutton";
    /**
     * Pairs with S_APP_2SC_INTERESTBUTTON above; interestbutton and interestcar are distinct stems
     * even though both begin with interest.
     */
    public static final String C_APP_2SC_INTERESTBUTTON = "c_app_2sc_interestbutton";

    //车档-心仪车型
    public static final String C_APP_2SC_INTERESTCAR = "c_app_2sc_interestcar";
    /**
     * The s_ and c_ interestcar_amount values extend C_APP_2SC_INTERESTCAR above with _amount.
     */
    public static final String S_APP_2SC_INTERESTCAR_AMOUNT = "s_app_2sc_interestcar_amount";

    public static final String C_APP_2SC_INTERESTCAR_AMOUNT = "c_app_2sc_interestcar_amount";

    /**
     * 车档tab页面
     */
    public static final String C_APP_2SC_CARDETAIL_DETAIL = "c_app_2sc_cardetail_detail";
    /**
     * The detail, parameter and comment values share the c_app_2sc_cardetail_ stem; the kuaibao
     * value after them switches to a main segment.
     */
    public static final String C_APP_2SC_CARDETAIL_PARAMETER = "c_app_2sc_cardetail_parameter";
    public static final String C_APP_2SC_CARDETAIL_COMMENT = "c_app_2sc_cardetail_comment";
    public static final String C_APP_2SC_MAIN_KUAIBAO = "c_app_2sc_main_kuaibao";

    /**
     * Three values use main or carmain: recent carclick, recent carshow and morecar; the s_ one
     * spells its stem carmain rather than main.
     */
    public static final String C_APP_2SC_MAIN_CARCLICK_RECENT = "c_app_2sc_main_carclick_recent";

    public static final String S_APP_2SC_CARMAIN_CARSHOW_RECENT = "s_app_2sc_carmain_carshow_recent";

    public static final String C_APP_2SC_MAIN_CARCLICK_MORECAR = "c_app_2sc_main_carclick_morecar";
    /**
     * No other value shares this stem.
     */
    public static final String C_APP_2SC_CONFIRMAPPEND = "c_app_2sc_confirmappend";

    /**
     * 砍价页面PV
     */
    public static final String PV_APP_2SC_KANJIA = "pv_app_2sc_kanjia";

    /**
     * 首页
     */
    public static final String C_APP_2SC_HOMEPAGE_BUYCARBUTTON = "c_app_2sc_homepage_buycarbutton";

    /**
     * Holds the buy and sale buttons on the homepage stem; the c_ dealercard value after it pairs
     * with S_APP_2SC_HOMEPAGE_DEALERCARD above.
     */
    public static final String C_APP_2SC_HOMEPAGE_SALEBUTTON = "c_app_2sc_homepage_salebutton";

    public static final String C_APP_2SC_HOMEPAGE_DEALERCARD = "c_app_2sc_homepage_dealercard";

    //车档-砍价
    public static final String I_APP_CARDETAIL_PERSONAL_BARGAIN = "i_app_cardetail_personal_bargain";
    /**
     * The bargain group uses app_cardetail without 2sc and mixes i_, o_, s_ and c_ prefixes across
     * personal and dealer variants, so a value is picked by both its prefix and its variant.
     */
    public static final String O_APP_CARDETAIL_PERSONAL_BARGAIN = "o_app_cardetail_personal_bargain";
    public static final String S_APP_CARDETAIL_DEALER_BARGAIN_RECOM = "s_app_cardetail_dealer_bargain_recom";
    /**
     * The recom and windows endings exist for both dealer and personal; the personal windows value
     * and C_APP_CARDETAIL_PERSONAL_BARGAIN are declared further down.
     */
    public static final String S_APP_CARDETAIL_DEALER_BARGAIN_WINDOWS = "s_app_cardetail_dealer_bargain_windows";
    public static final String C_APP_CARDETAIL_DEALER_BARGAIN = "c_app_cardetail_dealer_bargain";
    public static final String I_APP_CARDETAIL_DEALER_BARGAIN = "i_app_cardetail_dealer_bargain";
    /**
     * Last of the first bargain block; its windows sibling comes after the bangmai1 values.
     */
    public static final String S_APP_CARDETAIL_PERSONAL_BARGAIN_RECOM = "s_app_cardetail_personal_bargain_recom";

    /**
     * C_APP_2SC_TOPICLIST_DAPAI_CARCLICK, the last constant in the interface, pairs with this
     * carshow value.
     */
    public static final String S_APP_2SC_TOPICLIST_DAPAI_CARSHOW = "s_app_2sc_topiclist_dapai_carshow";

    /**
     * Its qiangxiankai segment appears in no other value.
     */
    public static final String C_APP_2SC_CARLIST_QIANGXIANKAI = "c_app_2sc_carlist_qiangxiankai";
    /**
     * 车档全景
     */
    public static final String C_APP_2SC_DETAIL_QUANJING = "c_app_2sc_detail_quanjing";

    /**
     * 车档图集全景
     */
    public static final String C_APP_2SC_DETAIL_IMAGE_QUANJING = "c_app_2sc_detail_image_quanjing";

    /**
     * The homepage certificationcar stem appears here as a c_ value, and further down as an s_
     * value with carshow and carclick variants.
     */
    public static final String C_APP_2SC_HOMEPAGE_CERTIFICATIONCAR = "c_app_2sc_homepage_certificationcar";

    /**
     * The only value with a servicetopic segment.
     */
    public static final String C_APP_2SC_SERVICETOPIC_OLD = "c_app_2sc_servicetopic_old";

    /**
     * The buycar certificationcar values come as a banner click, a plain click and an s_ value, a
     * set separate from the homepage forms.
     */
    public static final String C_APP_2SC_BUYCAR_CERTIFICATIONCAR_BANNER = "c_app_2sc_buycar_certificationcar_banner";

    public static final String C_APP_2SC_BUYCAR_CERTIFICATIONCAR = "c_app_2sc_buycar_certificationcar";

    public static final String S_APP_2SC_BUYCAR_CERTIFICATIONCAR = "s_app_2sc_buycar_certificationcar";

    /**
     * The mustsee tabs are alltab here and viptab below, and each is followed by article and video
     * values for its all or vip side.
     */
    public static final String C_APP_2SC_MUSTSEE_ALLTAB = "c_app_2sc_mustsee_alltab";

    /*必看*/
    public static final String C_APP_2SC_MUSTSEE_VIPTAB = "c_app_2sc_mustsee_viptab";
    /**
     * These all values differ from PV_APP_2SC_MUSTSEE_ARTICLE_ALL, which puts all after article.
     */
    public static final String C_APP_2SC_MUSTSEE_ALL_ARTICLE = "c_app_2sc_mustsee_all_article";
    public static final String C_APP_2SC_MUSTSEE_ALL_VIDEO = "c_app_2sc_mustsee_all_video";

    public static final String C_APP_2SC_MUSTSEE_VIP_ARTICLE = "c_app_2sc_mustsee_vip_article";
    public static final String C_APP_2SC_MUSTSEE_VIP_VIDEO = "c_app_2sc_mustsee_vip_video";


    /**
     * The s_ form of the homepage certificationcar value declared earlier, followed by carshow and
     * carclick forms that extend it.
     */
    public static final String S_APP_2SC_HOMEPAGE_CERTIFICATIONCAR = "s_app_2sc_homepage_certificationcar";
    public static final String S_APP_2SC_HOMEPAGE_CERTIFICATIONCAR_CARSHOW = "s_app_2sc_homepage_certificationcar_carshow";
    public static final String C_APP_2SC_HOMEPAGE_CERTIFICATIONCAR_CARCLICK = "c_app_2sc_homepage_certificationcar_carclick";

    /**
     * The score_click value after this one extends my_remark, so both share a stem.
     */
    public static final String C_APP_2SC_MY_REMARK = "c_app_2sc_my_remark";
    public static final String C_APP_2SC_MY_REMARK_SCORE_CLICK = "c_app_2sc_my_remark_score_click";
    /**
     * 经销商列表
     */
    public static final String S_APP_2SC_DEALERLIST_LINK = "s_app_2sc_dealerlist_link";

    /**
     * Pairs with S_APP_2SC_DEALERLIST_LINK above and differs only in prefix.
     */
    public static final String C_APP_2SC_DEALERLIST_LINK = "c_app_2sc_dealerlist_link";

    /**
     * 帮我卖车 发布按钮
     */
    public static final String S_APP_2SC_BANGMAI1_PUBLISH = "s_app_2sc_bangmai1_publish";
    /**
     * Pairs with S_APP_2SC_BANGMAI1_PUBLISH above; the digit 1 is part of both strings.
     */
    public static final String C_APP_2SC_BANGMAI1_PUBLISH = "c_app_2sc_bangmai1_publish";


    /**
     * Completes the personal bargain set begun with the i_ and o_ values higher up.
     */
    public static final String S_APP_CARDETAIL_PERSONAL_BARGAIN_WINDOWS = "s_app_cardetail_personal_bargain_windows";

    /**
     * The c_ counterpart of I_APP_CARDETAIL_PERSONAL_BARGAIN, mirroring the dealer c_ and i_ pair
     * above.
     */
    public static final String C_APP_CARDETAIL_PERSONAL_BARGAIN = "c_app_cardetail_personal_bargain";

    /**
     * From here the c_, pv_, o_, l_ and u_ constants are interleaved without grouping, so related
     * values are found by their stems rather than by position.
     */
    public static final String PV_APP_2SC_ATTENTIONCAR_CARLIST = "pv_app_2sc_attentioncar_carlist";
    public static final String C_APP_2SC_BUYCAR_CREENING_CLICK = "c_app_2sc_buycar_creening_click";
    public static final String C_APP_2SC_BUYCAR_QUICKBRAND_HOT = "c_app_2sc_buycar_quickbrand_hot";
    /**
     * The only value containing lenovo apart from PV_APP_2SC_BUYCAR_SEARCH_LENOVO further down.
     */
    public static final String C_APP_2SC_LENOVO_CLICK = "c_app_2sc_lenovo_click";
    public static final String C_APP_2SC_BUYCARLISTCLICK = "c_app_2sc_buycarlistclick";
    public static final String C_APP_2SC_SELLCAR_ADCLOSE = "c_app_2sc_sellcar_adclose";
    public static final String C_APP_2SC_SELLCAR_CLICK = "c_app_2sc_sellcar_click";
    /**
     * Starts a run of source detail and shop values under the buycar stem;
     * C_APP_2SC_SOURCEDETAILCALL right after it lacks the buycar segment.
     */
    public static final String C_APP_2SC_BUYCAR_LIST_PERSONSOURCEDETAIL_NAVI = "c_app_2sc_buycar_list_personsourcedetail_navi";
    public static final String C_APP_2SC_SOURCEDETAILCALL = "c_app_2sc_sourcedetailcall";
    public static final String C_APP_2SC_BUYCAR_SOURCEDETAILPHOTO = "c_app_2sc_buycar_sourcedetailphoto";
    public static final String C_APP_2SC_BUYCAR_SOURCEDETAIL_SHARE = "c_app_2sc_buycar_sourcedetail_share";
    public static final String C_APP_2SC_BUYCAR_SOURCEDETAIL_SAMEPRICE_CLICK = "c_app_2sc_buycar_sourcedetail_sameprice_click";
    public static final String C_APP_2SC_BUYCAR_SOURCEDETAIL_APPOINTMENT = "c_app_2sc_buycar_sourcedetail_appointment";
    /**
     * Three shop values share c_app_2sc_buycar_shop_; the first two use the buiness spelling,
     * which PV_APP_2SC_BUINESSDETAILBROWSE also uses.
     */
    public static final String C_APP_2SC_BUYCAR_SHOP_BUINESSCALL = "c_app_2sc_buycar_shop_buinesscall";
    public static final String C_APP_2SC_BUYCAR_SHOP_BUINESSNAVIGATION = "c_app_2sc_buycar_shop_buinessnavigation";
    public static final String C_APP_2SC_BUYCAR_SHOP_CARLIST_CLICK = "c_app_2sc_buycar_shop_carlist_click";
    public static final String C_APP_2SC_MUSTSEE_FOCUS_NO1 = "c_app_2sc_mustsee_focus_no1";
    public static final String C_APP_2SC_FAVORITESLIST_CLICK = "c_app_2sc_favoriteslist_click";
    /**
     * Attentioncar appears in several forms: this bare one, attentioncarlistclick written as one
     * word, and my_attentioncar_carlist_click; PV_APP_2SC_ATTENTIONCARLIST and
     * PV_APP_2SC_ATTENTIONCAR_CARLIST are different strings too.
     */
    public static final String C_APP_2SC_ATTENTIONCAR = "c_app_2sc_attentioncar";
    public static final String C_APP_2SC_ATTENTIONCARLISTCLICK = "c_app_2sc_attentioncarlistclick";
    public static final String C_APP_2SC_MY_ATTENTIONCAR_CARLIST_CLICK = "c_app_2sc_my_attentioncar_carlist_click";
    /**
     * The search click and the two search record values, the second adding _delete, share the
     * c_app_2sc_search stem with the shops and hotbrand search values.
     */
    public static final String C_APP_2SC_SEARCHCLICK = "c_app_2sc_searchclick";
    public static final String C_APP_2SC_SEARCH_RECORD = "c_app_2sc_search_record";
    public static final String C_APP_2SC_SEARCH_RECORD_DELETE = "c_app_2sc_search_record_delete";
    /**
     * Mustsee category values for buycar, policy and industry; the guide category is declared
     * further down among pv_ values.
     */
    public static final String C_APP_2SC_MUSTSEE_CATEGORY_BUYCAR = "c_app_2sc_mustsee_category_buycar";
    public static final String C_APP_2SC_MUSTSEE_CATEGORY_POLICY = "c_app_2sc_mustsee_category_policy";
    public static final String C_APP_2SC_MUSTSEE_CATEGORY_INDUSTRY = "c_app_2sc_mustsee_category_industry";
    public static final String C_APP_2SC_MUSTSEE_LIST_CLICK = "c_app_2sc_mustsee_list_click";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_SHARE = "c_app_2sc_mustsee_finalpage_share";
    /**
     * C_APP_2SC_SET_OUT below extends this value with _out.
     */
    public static final String C_APP_2SC_SET = "c_app_2sc_set";
    /**
     * Login values: person, forgetpassword under my_login, and the registration service call;
     * PV_APP_2SC_LOGIN_PERSONLOGIN further down has no c_ match.
     */
    public static final String C_APP_2SC_LOGIN_PERSON = "c_app_2sc_login_person";
    public static final String C_APP_2SC_MY_LOGIN_FORGETPASSWORD = "c_app_2sc_my_login_forgetpassword";
    public static final String C_APP_2SC_LOGIN_PERSONREGISTRATION_SERVICECALL = "c_app_2sc_login_personregistration_servicecall";
    /**
     * Unlike every other value here, this string contains an uppercase letter, the L in guessList;
     * String.equals and switch compare case-sensitively, so only that exact spelling matches.
     */
    public static final String C_APP_2SC_MY_FAVORITESGUESSLIST_CARCLICK = "c_app_2sc_my_favoritesguessList_carclick";
    /**
     * These browserecord values relate to PV_APP_2SC_PERSON_BROWSERECORD further down, whose stem
     * uses person rather than personcenter.
     */
    public static final String C_APP_2SC_PERSONCENTER_BROWSERECORD = "c_app_2sc_personcenter_browserecord";
    public static final String C_APP_2SC_BROWSERECORD_LOOK = "c_app_2sc_browserecord_look";
    /**
     * Reservationrecord has appointmentnew, callnew and car values here, plus
     * C_APP_2SC_RESERVATIONRECORD_CONTRAST near the end.
     */
    public static final String C_APP_2SC_RESERVATIONRECORD_APPOINTMENTNEW = "c_app_2sc_reservationrecord_appointmentnew";
    public static final String C_APP_2SC_RESERVATIONRECORD_CALLNEW = "c_app_2sc_reservationrecord_callnew";
    public static final String C_APP_2SC_RESERVATIONRECORD_CAR = "c_app_2sc_reservationrecord_car";
    /**
     * A personcenter run covering orderrecord, mydiscount, xunjiajilu, mycar and mycar_salecar;
     * PV_APP_2SC_PERSONCENTER_XUNJIAJILU further down differs from the xunjiajilu value only in
     * prefix.
     */
    public static final String C_APP_2SC_PERSONCENTER_ORDERRECORD = "c_app_2sc_personcenter_orderrecord";
    public static final String C_APP_2SC_PERSONCENTER_MYDISCOUNT = "c_app_2sc_personcenter_mydiscount";
    public static final String C_APP_2SC_PERSONCENTER_XUNJIAJILU = "c_app_2sc_personcenter_xunjiajilu";
    public static final String C_APP_2SC_PERSONCENTER_MYCAR = "c_app_2sc_personcenter_mycar";
    public static final String C_APP_2SC_PERSONCENTER_MYCAR_SALECAR = "c_app_2sc_personcenter_mycar_salecar";
    /**
     * Written personalcenter, not personcenter like the values above, so a stem match on
     * personcenter would miss it.
     */
    public static final String C_APP_2SC_PERSONALCENTER_FEEDBACK = "c_app_2sc_personalcenter_feedback";
    public static final String C_APP_2SC_HOT_APPS = "c_app_2sc_hot_apps";
    public static final String C_APP_2SC_SET_OUT = "c_app_2sc_set_out";
    /**
     * These setup values start with the characters c_app_2sc_set, so a plain string-prefix check
     * for C_APP_2SC_SET would also match them and set_out.
     */
    public static final String C_APP_2SC_SETUP_CARPUSH = "c_app_2sc_setup_carpush";
    public static final String C_APP_2SC_SETUP_PAGEPUSH = "c_app_2sc_setup_pagepush";
    /**
     * One of the o_ values; the others are the push state and launchfrequency constants further
     * down.
     */
    public static final String O_APP_2SC_PHONE_TIME = "o_app_2sc_phone_time";
    /**
     * The carlist carclick value and its supplementcarlist twin; their s_ carshow counterparts are
     * declared near the end.
     */
    public static final String C_APP_2SC_CARLIST_CARCLICK = "c_app_2sc_carlist_carclick";
    public static final String C_APP_2SC_SUPPLEMENTCARLIST_CARCLICK = "c_app_2sc_supplementcarlist_carclick";
    public static final String C_APP_2SC_ALLSALESLEADS_CLICK = "c_app_2sc_allsalesleads_click";
    /**
     * The only value with a bootmode segment.
     */
    public static final String C_APP_2SC_ALL_BOOTMODE = "c_app_2sc_all_bootmode";
    /**
     * Buycar location values appear in several spellings: list_location_hot here,
     * buycarlocation_my next, and bare and bmwad forms later on.
     */
    public static final String C_APP_2SC_BUYCAR_LIST_LOCATION_HOT = "c_app_2sc_buycar_list_location_hot";
    public static final String C_APP_2SC_BUYCARLOCATION_MY = "c_app_2sc_buycarlocation_my";
    /**
     * Uses a filter stem, separate from the buycar screening values.
     */
    public static final String C_APP_2SC_FILTER_BRAND_TYPE_CLICK = "c_app_2sc_filter_brand_type_click";
    public static final String C_APP_2SC_BUYCAR_SEARCHBUTTON = "c_app_2sc_buycar_searchbutton";
    /**
     * Mustsee finalpage comment values: inputcomment with cancel and send, then a comment branch
     * that nests inputcomment again; the pv_ finalpage and finalpage_comment values are declared
     * among them.
     */
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_INPUTCOMMENT = "c_app_2sc_mustsee_finalpage_inputcomment";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_INPUTCOMMENT_CANCEL = "c_app_2sc_mustsee_finalpage_inputcomment_cancel";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_INPUTCOMMENT_SEND = "c_app_2sc_mustsee_finalpage_inputcomment_send";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT = "c_app_2sc_mustsee_finalpage_comment";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_BACK = "c_app_2sc_mustsee_finalpage_comment_back";
    /**
     * From here the c_ mustsee comment values mostly alternate line by line with pv_ values of
     * other stems, so neighbours are not related by position.
     */
    public static final String PV_APP_2SC_BUYCARCARSOURCELIST = "pv_app_2sc_buycarcarsourcelist";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_BACKTOARTICLE = "c_app_2sc_mustsee_finalpage_comment_backtoarticle";
    public static final String PV_APP_2SC_SELLCAR_AD = "pv_app_2sc_sellcar_ad";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_REPLY = "c_app_2sc_mustsee_finalpage_comment_reply";
    public static final String PV_APP_2SC_BUYCAR_CARDETAIL = "pv_app_2sc_buycar_cardetail";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_INPUTCOMMENT = "c_app_2sc_mustsee_finalpage_comment_inputcomment";
    /**
     * The map city values: more and single here, and resultlist later under buycar_map without the
     * list segment.
     */
    public static final String PV_APP_2SC_BUYCAR_LIST_MAP_CITY_MORE = "pv_app_2sc_buycar_list_map_city_more";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_INPUTCOMMENT_CANCEL = "c_app_2sc_mustsee_finalpage_comment_inputcomment_cancel";
    public static final String PV_APP_2SC_BUYCAR_LIST_MAP_CITY_SINGLE = "pv_app_2sc_buycar_list_map_city_single";
    public static final String C_APP_2SC_MUSTSEE_FINALPAGE_COMMENT_INPUTCOMMENT_SEND = "c_app_2sc_mustsee_finalpage_comment_inputcomment_send";
    /**
     * Sits among the search values but has its own locationchoicecontrol stem.
     */
    public static final String PV_APP_2SC_LOCATIONCHOICECONTROL = "pv_app_2sc_locationchoicecontrol";
    public static final String PV_APP_2SC_BUYCAR_SEARCH = "pv_app_2sc_buycar_search";
    public static final String C_APP_2SC_MUSTSEE_CATEGORY_GUIDE = "c_app_2sc_mustsee_category_guide";
    public static final String PV_APP_2SC_BUYCAR_SEARCH_LENOVO = "pv_app_2sc_buycar_search_lenovo";
    /**
     * The three allsubscription endings, successful, limit and repeat, are interleaved with pv_
     * values instead of being adjacent.
     */
    public static final String C_APP_2SC_ALLSUBSCRIPTION_SUCCESSFUL = "c_app_2sc_allsubscription_successful";
    public static final String PV_APP_2SC_SAMEPRICE = "pv_app_2sc_sameprice";
    public static final String C_APP_2SC_ALLSUBSCRIPTION_LIMIT = "c_app_2sc_allsubscription_limit";
    public static final String PV_APP_2SC_BUYCARDETAIL_EXPERIENCE_DETAIL = "pv_app_2sc_buycardetail_experience_detail";
    public static final String C_APP_2SC_ALLSUBSCRIPTION_REPEAT = "c_app_2sc_allsubscription_repeat";
    public static final String PV_APP_2SC_BUINESSDETAILBROWSE = "pv_app_2sc_buinessdetailbrowse";
    /**
     * An o_ value whose stem, push_state, differs from the c_ and pv_ push values around it.
     */
    public static final String O_APP_2SC_PUSH_STATE = "o_app_2sc_push_state";
    public static final String PV_APP_2SC_MUSTSEE_ARTICLE_ALL = "pv_app_2sc_mustsee_article_all";
    public static final String C_APP_2SC_HOMEPAGE_QUICKFILTER_MORE = "c_app_2sc_homepage_quickfilter_more";
    public static final String PV_APP_2SC_MUSTSEE_FINALPAGE = "pv_app_2sc_mustsee_finalpage";
    public static final String PV_APP_2SC_ATTENTIONCARLIST = "pv_app_2sc_attentioncarlist";
    public static final String PV_APP_2SC_LOGIN_PERSONLOGIN = "pv_app_2sc_login_personlogin";
    public static final String PV_APP_2SC_STARTPAGE_AD = "pv_app_2sc_startpage_ad";
    public static final String PV_APP_2SC_MYCAR_MANAGE_FORSALE = "pv_app_2sc_mycar_manage_forsale";
    public static final String PV_APP_2SC_STARTPAGE_AD_SUCCESS = "pv_app_2sc_startpage_ad_success";
    /**
     * The only jiajia value; it uses the sellcar stem.
     */
    public static final String PV_APP_2SC_SELLCAR_JIAJIA_INFO = "pv_app_2sc_sellcar_jiajia_info";
    public static final String PV_APP_2SC_MYCENTER = "pv_app_2sc_mycenter";
    /**
     * Person carcollect and shopcollect pv_ values; C_APP_2SC_SHOPS_COLLECT and
     * C_APP_2SC_PERSON_COLLECT_OPERATION use other stems and are not their c_ forms.
     */
    public static final String PV_APP_2SC_PERSON_CARCOLLECT = "pv_app_2sc_person_carcollect";
    public static final String C_APP_2SC_BUYCAR_LIST_QUICKPRICE = "c_app_2sc_buycar_list_quickprice";
    public static final String PV_APP_2SC_PERSON_SHOPCOLLECT = "pv_app_2sc_person_shopcollect";
    /**
     * The tooltip enter and ignore values differ only in their last segment.
     */
    public static final String C_APP_2SC_TOOLTIP_ENTER = "c_app_2sc_tooltip_enter";
    public static final String C_APP_2SC_TOOLTIP_IGNORE = "c_app_2sc_tooltip_ignore";
    public static final String C_APP_2SC_PERSONCENTER_SERVICECALL = "c_app_2sc_personcenter_servicecall";
    /**
     * Push values: arrive, newuser and wake have c_ forms here, and newuser and wake also have pv_
     * forms near the end.
     */
    public static final String C_APP_2SC_PUSH_ARRIVE = "c_app_2sc_push_arrive";
    public static final String C_APP_2SC_SHOP_CLICK = "c_app_2sc_shop_click";
    public static final String C_APP_2SC_SHOPS_COLLECT = "c_app_2sc_shops_collect";
    public static final String C_APP_2SC_MY_MYCOLLECTION = "c_app_2sc_my_mycollection";
    /**
     * Messagecenter sits under personcenter here, while the messagelist click and markread values
     * use mycenter, as does PV_APP_2SC_MYCENTER_MESSAGELIST.
     */
    public static final String C_APP_2SC_PERSONCENTER_MESSAGECENTER = "c_app_2sc_personcenter_messagecenter";
    public static final String C_APP_2SC_PERSONCENTER_INVITEFRIEND = "c_app_2sc_personcenter_invitefriend";
    public static final String C_APP_2SC_MYCENTER_MESSAGELIST_CLICK = "c_app_2sc_mycenter_messagelist_click";
    public static final String C_APP_2SC_MYCENTER_MESSAGELIST_MARKREAD = "c_app_2sc_mycenter_messagelist_markread";
    public static final String C_APP_2SC_PUSH_NEWUSER = "c_app_2sc_push_newuser";
    public static final String C_APP_2SC_PUSH_WAKE = "c_app_2sc_push_wake";
    public static final String PV_APP_2SC_ACCOUNTLOGIN_BINDLOGIN = "pv_app_2sc_accountlogin_bindlogin";
    /**
     * The quickguide screens value exists on two stems, app_2sc and um, which are distinct
     * strings.
     */
    public static final String PV_APP_2SC_QUICKGUIDE_SCREENS = "pv_app_2sc_quickguide_screens";
    public static final String PV_UM_QUICKGUIDE_SCREENS = "pv_um_quickguide_screens";
    /**
     * The quickbrand and quickcarage values join quickprice under c_app_2sc_buycar_list_, while
     * C_APP_2SC_BUYCAR_QUICKBRAND_HOT leaves out the list segment.
     */
    public static final String C_APP_2SC_BUYCAR_LIST_QUICKBRAND = "c_app_2sc_buycar_list_quickbrand";
    public static final String C_APP_2SC_BUYCARLOCATION = "c_app_2sc_buycarlocation";
    public static final String C_APP_2SC_BUYCAR_LIST_QUICKCARAGE = "c_app_2sc_buycar_list_quickcarage";
    /**
     * The only l_ value, just as U_APP_2SC_USERLOGIN two lines down is the only u_ value.
     */
    public static final String L_APP_2SC_LOCATION = "l_app_2sc_location";
    /**
     * Brandcertification has a pv_ value, a c_ value and a c_ more variant, interleaved with
     * unrelated constants.
     */
    public static final String PV_APP_2SC_HOMEPAGE_BRANDCERTIFICATION = "pv_app_2sc_homepage_brandcertification";
    public static final String U_APP_2SC_USERLOGIN = "u_app_2sc_userlogin";
    public static final String C_APP_2SC_HOMEPAGE_BRANDCERTIFICATION = "c_app_2sc_homepage_brandcertification";
    public static final String O_APP_2SC_LAUNCHFREQUENCY = "o_app_2sc_launchfrequency";
    public static final String C_APP_2SC_HOMEPAGE_BRANDCERTIFICATION_MORE = "c_app_2sc_homepage_brandcertification_more";
    /**
     * The s_ carshow values for carlist and supplementcarlist pair with the carclick values
     * declared earlier.
     */
    public static final String S_APP_2SC_CARLIST_CARSHOW = "s_app_2sc_carlist_carshow";
    public static final String S_APP_2SC_SUPPLEMENTCARLIST_CARSHOW = "s_app_2sc_supplementcarlist_carshow";
    /**
     * The c_ and pv_ forms of buycarlocation_bmwad differ only in prefix.
     */
    public static final String C_APP_2SC_BUYCARLOCATION_BMWAD = "c_app_2sc_buycarlocation_bmwad";
    public static final String C_APP_2SC_BUYCAR_SCREENING_SERIESIDSHOW = "c_app_2sc_buycar_screening_seriesidshow";
    public static final String PV_APP_2SC_BUYCAR_MAP_CITY_RESULTLIST = "pv_app_2sc_buycar_map_city_resultlist";
    public static final String C_APP_2SC_BUYCAR_SCREENING_MIDBRANDSHOW = "c_app_2sc_buycar_screening_midbrandshow";
    /**
     * C_APP_2SC_MUSTSEE_LIST_CLICK earlier extends this stem with _click.
     */
    public static final String PV_APP_2SC_MUSTSEE_LIST = "pv_app_2sc_mustsee_list";
    public static final String PV_APP_2SC_CARLIST_QUICK_BUY = "pv_app_2sc_carlist_quick_buy";
    public static final String PV_APP_2SC_PERSON_BROWSERECORD = "pv_app_2sc_person_browserecord";
    public static final String PV_APP_2SC_PERSONCENTER_XUNJIAJILU = "pv_app_2sc_personcenter_xunjiajilu";
    public static final String C_APP_2SC_SEARCH_HOTBRAND = "c_app_2sc_search_hotbrand";
    public static final String C_APP_PERSONCENTER_FINACE_SERVICE = "c_app_personcenter_finace_service";
    public static final String C_APP_2SC_PICTURE_END_ADDENQUIRY = "c_app_2sc_picture_end_addenquiry";
    public static final String PV_APP_2SC_MYCENTER_MESSAGELIST = "pv_app_2sc_mycenter_messagelist";
    /**
     * The collect operation value sits under person; the carcollect and shopcollect pv_ values
     * above share person but not this stem.
     */
    public static final String C_APP_2SC_PERSON_COLLECT_OPERATION = "c_app_2sc_person_collect_operation";
    public static final String PV_APP_2SC_PUSH_NEWUSER = "pv_app_2sc_push_newuser";
    public static final String C_APP_2SC_END_PICTURE_CONTRAST = "c_app_2sc_end_picture_contrast";
    public static final String PV_APP_2SC_PUSH_WAKE = "pv_app_2sc_push_wake";
    /**
     * Reservationrecord gains a contrast value here, one of several contrast endings along with
     * end_picture and carlist.
     */
    public static final String C_APP_2SC_RESERVATIONRECORD_CONTRAST = "c_app_2sc_reservationrecord_contrast";
    public static final String PV_APP_2SC_MUSTSEE_FINALPAGE_COMMENT = "pv_app_2sc_mustsee_finalpage_comment";
    /**
     * The plain homepage pv_ value; every other homepage value extends this stem with further
     * segments.
     */
    public static final String PV_APP_2SC_HOMEPAGE = "pv_app_2sc_homepage";
    /**
     * Photo edit pv_ values: this one and a _warn variant; the c_ sellcar value near the top
     * writes editphoto as one word.
     */
    public static final String PV_APP_2SC_SELLCAR_PHOTO_EDIT = "pv_app_2sc_sellcar_photo_edit";
    public static final String PV_APP_2SC_SELLCAR_PHOTO_EDIT_WARN = "pv_app_2sc_sellcar_photo_edit_warn";
    /**
     * The c_ counterparts of the contrast history and collect pv_ values near the top; each pair
     * differs only in prefix.
     */
    public static final String C_APP_2SC_CARLIST_CONTRAST_HISTORY = "c_app_2sc_carlist_contrast_history";
    public static final String C_APP_2SC_CARLIST_CONTRAST_COLLECT = "c_app_2sc_carlist_contrast_collect";
    public static final String PV_APP_2SC_BUYCARLOCATION_BMWAD = "pv_app_2sc_buycarlocation_bmwad";
    /**
     * Pairs with S_APP_2SC_TOPICLIST_DAPAI_CARSHOW higher up; new constants can go anywhere, since
     * none of these fields depends on declaration order.
     */
    public static final String C_APP_2SC_TOPICLIST_DAPAI_CARCLICK = "c_app_2sc_topiclist_dapai_carclick";

}
