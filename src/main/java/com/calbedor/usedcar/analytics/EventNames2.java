/*
 * Holds the string IDs that the app reports as analytics events. It has no methods or logic of its
 * own. The value, not the field name, is the event key, and several values differ from their
 * names, so a lookup or rename must go by the string. Prefixes group the IDs: pv_ for screens or
 * widgets shown, c_ for clicks and other user actions, dev_ for internal states such as DNS or
 * loading results, and event_ for the call-duration event. Most fields are final constants, but
 * the ones declared without final can be reassigned by any code at runtime, and every later read
 * then sees the new value.
 */
package com.calbedor.usedcar.analytics;

/**
 * 统计事件ID
 */
public class EventNames2 {

    /**
     * 定位切换：是
     */
    public static final String CAR_LIST_AUTO_LOCATION_YES = "c_carlist_autolocation_yes";

    /**
     * 定位切换：否
     */
    public static final String CAR_LIST_AUTO_LOCATION_NO = "c_carlist_autolocation_no";

    /**
     * 定位切换点击
     */
    public static final String CAR_LIST_AUTO_LOCATION_CLICK = "c_carlist_autolocation_click";

    /**
     * 搜索页展示
     */
    public static final String SEARCH_PV = "pv_search";

    /**
     * 搜索页 搜索推荐车款点击
     */
    public static final String SEARCH_SIMILAR_CLICK = "c_search_similar_click";

    /**
     * 推送到达
     */
    public static final String PUSH_ARRIVE = "c_push_arrive";

    /**
     * The value ends in "new" but the field name does not, and changing the string would report
     * the event under a different ID.
     */
    public static final String DETAIL_CLICK = "c_detail_clicknew";

    /**
     * Unlike most of the click IDs further down, this value has no um_ segment after the c_
     * prefix, so a prefix search for c_um_ does not find it.
     */
    public static final String FILTER_BRAND_TYPE_CLICK = "c_filter_brand_type_click";

    /**
     * Paired with TOOLTIP_IGNORE below: the two values share the c_tooltip_ stem and differ only
     * in the last word.
     */
    public static final String TOOLTIP_ENTER = "c_tooltip_enter";

    /**
     * Second half of the tooltip pair. Keep its stem the same as TOOLTIP_ENTER so that both
     * outcomes group together when filtered by prefix.
     */
    public static final String TOOLTIP_IGNORE = "c_tooltip_ignore";

    /**
     * 意见反馈
     */
    public static final String PERSONAL_CENTER_FEEDBACK = "c_personalcenter_feedback";

    /**
     * 浏览记录展示
     */
    public static final String BROWSE_RECORD_PV = "pv_browserecord";

    /**
     * 浏览记录车源点击
     */
    public static final String BROWSE_RECORD_LOOK = "c_browserecord_look";

    /**
     * The value is spelled personcenter, while PERSONAL_CENTER_FEEDBACK above uses personalcenter,
     * so these personal-center IDs do not share one common prefix.
     */
    public static final String PERSON_CENTER_SERVICE_CALL = "c_personcenter_servicecall";

    /**
     * 个人中心 我的订单
     */
    public static final String PERSON_CENTER_ORDER_RECORD = "c_personcenter_orderrecord";

    /**
     * 个人中心 寻价记录
     */
    public static final String PERSON_CENTER_INQUIRY_RECORD = "c_personcenter_xunjiajilu";

    /**
     * 个人中心 寻价记录(展示)
     */
    public static final String PERSON_CENTER_INQUIRY_RECORD_PV = "pv_personcenter_xunjiajilu";

    /**
     * 个人中心 寻价记录 (浏览车源)
     */
    public static final String PERSON_CENTER_INQUIRY_BROWSE = "c_personcenter_xunjiajilu_guangguang";

    /**
     * 个人中心 我的预约 浏览
     */
    public static final String RESERVATION_RECORD_CAR = "c_reservationrecord_car";

    /**
     * 个人中心 我的预约 预约
     */
    public static final String RESERVATION_RECORD_APPOINTMENT = "c_reservationrecord_appointmentnew";

    /**
     * 个人中心 我的预约 打电话
     */
    public static final String RESERVATION_RECORD_CALL = "c_reservationrecord_callnew";

    /**
     * 个人中心 我的预约 无记录展示
     */
    public static final String APPOINTMENT_NO_RECORD_PV = "pv_appointment_norecord";

    /**
     * 个人中心 我的关注
     */
    public static final String MY_ATTENTION_CAR_CLICK = "c_4_7_my_attentioncar_click";

    /**
     * 个人中心 我的关注 车源列表
     */
    public static final String MY_ATTENTION_CAR_LIST_CLICK = "c_4_7_my_attentioncar_carlist_click";

    /**
     * Page-view ID in the pv_um_buycar_ family. Keep the last word of the value exactly as
     * written, since any change produces a separate event ID.
     */
    public static final String BUYCAR_SEARCH_LENOVO_PV = "pv_um_buycar_search_lenovo";

    /**
     * 开机页
     */
    public static final String START_PAGE_AD_PV = "pv_4_5_startpage_ad";

    /**
     * 开机页广告成功展示
     */
    public static final String START_PAGE_AD_SUCCESS_PV = "pv_4_5_startpage_ad_success";

    /**
     * 买车地图城市结果列表展示
     */
    public static final String BUYCAR_MAP_CITY_RESULT_LIST_PV = "pv_um_buycar_map_city_resultlist";

    /**
     * 卖车加加信息
     */
    public static final String SELLCAR_JIAJIA_INFO_PV = "pv_4_7_sellcar_jiajia_info";

    /**
     * 全部销售线索点击
     */
    public static final String ALL_SALES_LEADS_CLICK = "c_allsalesleads_click";

    /**
     * 全部销售线索 询价确认
     */
    public static final String ALL_SALES_LEADS_ENQUIRY_CONFIRM = "c_allsalesleads_enquiry_confirm";

    /**
     * 必看列表页展示
     */
    public static final String MUST_SEE_LIST_PV = "pv_um_mustsee_list";

    /**
     * 必看详情页展示
     */
    public static final String MUST_SEE_FINAL_PAGE_PV = "pv_um_mustsee_finalpage";

    /**
     * 我的页展示
     */
    public static final String MY_CENTER_PV = "pv_um_mycenter";

    /**
     * 个人中心-我的关注
     */
    public static final String ATTENTION_CAR_LIST_PV = "pv_um_attentioncarlist";
    /**
     * 个人中心-我的关注车源列表
     */
    public static final String ATTENTION_CAR_CAR_LIST_PV = "pv_um_attentioncar_carlist";
    /**
     * 开机页点击
     */
    public static final String START_PAGE_AD_CLICK ="c_um_startpage_ad";
    /**
     * 开机页广告分享点击
     */
    public static final String START_PAGE_AD_SHARE = "c_um_startpage_ad_share";
    /**
     * 买车列表定位点击
     */
    public static final String BUYCAR_LIST_LOCATION_CLICK = "c_um_buycar_list_location";
    /**
     * 位置弹窗中的我的位置点击事件
     */
    public static final String BUYCAR_LOCATION_MY_CLICK = "c_um_buycarlocation_my";
    /**
     * 买车筛选点击
     */
    public static final String BUYCAR_SCREENING_CLICK = "c_um_buycar_creening_click";
    /**
     * 搜索按钮点击
     */
    public static final String BUYCAR_SEARCH_BUTTON_CLICK = "c_um_buycar_searchbutton";
    /**
     * 必看列表页点击
     */
    public static final String MUST_SEE_LIST_PV_CLICK = "c_um_mustsee_list_click";
    /**
     * 必看详情页分享
     */
    public static final String MUST_SEE_FINAL_PAGE_SHARE = "c_um_mustsee_finalpage_share";
    /**
     * 设置点击
     */
    public static final String SETTINGS_CLICK = "c_um_set";
    /**
     * 我的页-登录-忘记密码
     */
    public static final String LOGIN_FORGET_PASSWORD_CLICK = "c_um_my_login_forgetpassword";
    /**
     * 收藏列表点击
     */
    public static final String FAVORITES_LIST_CLICK = "c_um_favoriteslist_click";
    /**
     * 登录-个人注册-客服
     */
    public static final String LOGIN_REGISTRATION_SERVICE_CALL = "c_um_login_personregistration_servicecall";
    /**
     * 收藏列表猜你喜欢车源点击
     */
    public static final String FAVORITES_GUESS_CAR_CLICK = "c_um_my_favoritesguessList_carclick";
    /**
     * 必看详情页写评论发送
     */
    public static final String MUST_SEE_FINAL_PAGE_INPUT_COMMENT_SEND = "c_um_mustsee_finalpage_inputcomment_send";
    /**
     * 定位页热门城市
     */
    public static final String BUYCAR_LIST_LOCATION_HOT = "c_4_7_buycar_list_location_hot";
    /**
     * 必看评论
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT = "c_um_mustsee_finalpage_comment";
    /**
     * 必看详情页评论页:返回
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_BACK = "c_um_mustsee_finalpage_comment_back";
    /**
     * 必看详情页评论页:返回文章
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_BACK_TO_ARTICLE = "c_um_mustsee_finalpage_comment_backtoarticle";
    /**
     * 回复评论
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_REPLY = "c_um_mustsee_finalpage_comment_reply";
    /**
     * 写评论
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_INPUT = "c_um_mustsee_finalpage_comment_inputcomment";
    /**
     * 发送评论
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_INPUT_SEND = "c_um_mustsee_finalpage_comment_inputcomment_send";
    /**
     * 首页展示
     */
    public static final String HOME_PAGE_PV = "pv_um_homepage";
    /**
     * Shares the dev_ prefix with the DNS and load-result IDs below, which record internal app
     * states rather than screens shown or taps made.
     */
    public static final String ASSETS_MANAGER_GET_CONFIG = "dev_assetsmanager_getconfig";
    /**
     * 活动运营位
     */
    public static final String HOME_PAGE_ACTIVITY_PV = "pv_um_homepage_activity";
    /**
     * 活动运营位点击
     */
    public static final String HOME_PAGE_ACTIVITY_CLICK = "c_um_homepage_activity";
    /**
     * 首页小活动运营位点击
     */
    public static final String HOME_PAGE_SMALL_ACTIVITY_CLICK = "c_um_homepage_smallactivity";
    /**
     * dns状态
     */
    public static final String DNS_RESULT_STATE = "dev_dns_result_state_new";
    /**
     * dns请求成功的时间
     */
    public static final String DNS_RESULT_SUCCESS_TIME = "dev_dns_result_state_success_time_new";
    /**
     * 详情页离线加载状态
     */
    public static final String CAR_DETAIL_OFFLINE_LOAD_STATE = "dev_cardetail_offline_load_state";

    /**
     * 全部车型订阅提交按钮点击成功
     */
    public static final String ALL_SUBSCRIPTION_SUCCESS = "c_um_allsubscription_successful";

    /**
     * 全部车型重复订阅
     */
    public static final String ALL_SUBSCRIPTION_REPEAT = "c_um_allsubscription_repeat";
    /**
     * 工具箱
     */
    public static final String TOOL_PV = "pv_um_tool";

    /**
     * 首页快速筛选更多
     */
    public static final String HOME_PAGE_QUICK_FILTER_MORE = "c_um_homepage_quickfilter_more";

    /**
     * 拍摄车辆弹窗提示
     */
    public static final String SELLCAR_EDIT_PHOTO_WARN = "c_um_sellcar_editphoto_warn";

    /**
     * 必看图片栏目
     */
    public static String APP_MUST_SEE_CATEGORY_PHOTO = "c_app_2sc_mustsee_category_photo";

    /**
     * 拍摄编辑页
     */
    public static final String SELLCAR_PHOTO_EDIT_PV = "pv_um_sellcar_photo_edit";
    /**
     * 拍摄编辑弹出框
     */
    public static final String SELLCAR_PHOTO_EDIT_WARN_PV = "pv_um_sellcar_photo_edit_warn";

    /**
     * 卖车描述提示
     */
    public static final String SELLCAR_DESCRIPTION_TIP = "c_um_sellcar_description_tip";

    /**
     * 卖车描述清空
     */
    public static final String SELLCAR_DESCRIPTION_CLEAN = "c_um_sellcar_description_clean";
    /**
     * 管理中心 在售
     */

    public static final String MY_CAR_MANAGE_FOR_SALE_PV = "pv_um_mycar_manage_forsale";

    /**
     * 创建爱车说明展示
     */
    public static final String SELLCAR_DESCRIPTION_PV = "pv_um_sellcar_description";

    /**
     * 定位展示
     */
    public static final String LOCATION_PV = "pv_location";
    /**
     * 我的订阅
     */
    public static final String MY_SUBSCRIBE_CLICK = "c_um_my_subscribe";
    /**
     * 个人中心 浏览记录
     */
    public static final String PERSON_CENTER_BROWSE_RECORD ="c_personcenter_browserecord";
    /**
     * 我的收藏
     */
    public static final String MY_COLLECTION_CLICK = "c_um_my_mycollection";
    /**
     * 个人中心-收藏操作
     */
    public static final String PERSON_COLLECT_OPERATION = "c_person_collect_operation";
    /**
     * 网店收藏展示
     */
    public static final String PERSON_SHOP_COLLECT_PV = "pv_person_shopcollect";
    /**
     * 车源收藏展示
     */
    public static final String PERSON_CAR_COLLECT_PV = "pv_person_carcollect";
    /**
     * 个人中心-我的爱车
     */
    public static final String PERSON_CENTER_MY_CAR = "c_personcenter_mycar";
    /**
     * 个人中心-我的爱车展示
     */
    public static final String PERSON_CENTER_MY_CAR_PV = "pv_personcenter_mycar";
    /**
     * 消息中心
     */
    public static final String PERSON_CENTER_MESSAGE_CENTER = "c_um_personcenter_messagecenter";
    /**
     * 邀请好友
     */
    public static final String PERSON_CENTER_INVITE_FRIEND = "c_um_personcenter_invitefriend";
    /**
     * 个人中心-我的爱车 卖车
     */
    public static final String PERSON_CENTER_MY_CAR_SALE = "c_personcenter_mycar_salecar";
    /**
     * 消息中心列表展示
     */
    public static final String MY_CENTER_MESSAGE_LIST_PV = "pv_um_mycenter_messagelist";
    /**
     * 点击消息中心列表项
     */
    public static final String MY_CENTER_MESSAGE_LIST_CLICK = "c_um_mycenter_messagelist_click";
    /**
     * 标记为已读
     */
    public static final String MY_CENTER_MESSAGE_LIST_MARK_READ = "c_um_mycenter_messagelist_markread";

    /**
     * 推送-拉新
     */
    public static final String PUSH_NEW_USER_PV = "pv_um_push_newuser";

    /**
     * 推送-拉新点击
     */
    public static final String PUSH_NEW_USER_CLICK = "c_um_push_newuser";

    /**
     * 详情页加载结果
     */

    public static final String CAR_DETAIL_LOAD_ANALYSIS = "dev_cardetail_load_analysis";

    /**
     * 推送-唤醒
     */
    public static final String PUSH_WAKE_PV = "pv_um_push_wake";

    /**
     * 唤醒点击
     */
    public static final String PUSH_WAKE_CLICK = "c_um_push_wake";

    /**
     * 列表数据加载结果
     */
    public static final String CAR_LIST_LOAD_ANALYSIS = "dev_carlist_load_analysis";

    /**
     * 搜索点击
     */
    public static final String SEARCH_CLICK ="c_um_searchclick";
    /**
     * 搜索（新增搜索页，显示车源数）
     */
    public static final String SEARCH_NEW_NUMBER_PV = "pv_search_new_number";

    /**
     * 买车列表点击
     */
    public static final String BUYCAR_LIST_CLICK = "c_3_1_buycarlistclick";

    /**
     * 首页兴趣组件
     */
    public static final String HOME_PAGE_INTEREST_PV ="pv_um_homepage_interest";
    /**
     * 首页定位
     */
    public static final String HOME_PAGE_LOCATION_CLICK = "c_um_homepage_location";
    /**
     * 首页搜索
     */
    public static final String HOME_PAGE_SEARCH_CLICK = "c_um_homepage_search";
    /**
     * 首页banner
     */
    public static final String HOME_PAGE_BANNER_CLICK = "c_um_homepage_banner";
    /**
     * 首页topic
     */
    public static final String HOME_PAGE_TOPIC_CLICK = "c_um_homepage_topic";
    /**
     * 首页我的关注
     */
    public static final String HOME_PAGE_MY_ATTENTION_CLICK = "c_um_homepage_myattention";
    /**
     * 首页我的关注 订阅列表
     */
    public static final String HOME_PAGE_MY_ATTENTION_SUBSCRIPTION_LIST = "c_um_homepage_myattention_subscriptionlist";
    /**
     * 必看详情页评论列表展示
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_PV = "pv_um_mustsee_finalpage_comment";
    /**
     * 必看详情页写评论
     */
    public static final String MUST_SEE_FINAL_PAGE_INPUT_COMMENT = "c_um_mustsee_finalpage_inputcomment";
    /**
     * 写评论取消
     */
    public static final String MUST_SEE_FINAL_PAGE_INPUT_COMMENT_CANCEL = "c_um_mustsee_finalpage_inputcomment_cancel";
    /**
     * 写评论取消
     */
    public static final String MUST_SEE_FINAL_PAGE_COMMENT_INPUT_CANCEL = "c_um_mustsee_finalpage_comment_inputcomment_cancel";
    /**
     * 账号绑定展示
     */
    public static final String LOGIN_ACCOUNT_BIND_PV = "pv_um_login_accountbind_show";
    /**
     * Click counterpart of LOGIN_ACCOUNT_BIND_PV. The two values differ in both prefix and ending
     * (c_..._click against pv_..._show), so one cannot be derived from the other by swapping the
     * prefix.
     */
    public static final String LOGIN_ACCOUNT_BIND_CLICK = "c_um_login_accountbind_click";
   /**
     * 登录注册
     */
    public static final String LOGIN_PERSON_REGISTRATION_PV = "pv_um_login_person_registration";
    /**
     * 完善个人资料展示
     */
    public static final String PERSON_FILE_UPDATE_PV = "pv_um_personfile_update";
    /**
     * 其他方式登录
     */
    public static final String LOGIN_OTHER_CLICK = "c_um_login_otherlogin";
    /**
     * 订阅上限
     */
    public static final String ALL_SUBSCRIPTION_LIMIT = "c_um_allsubscription_limit";
    /**
     * 价格快速筛选
     */
    public static final String BUYCAR_LIST_QUICK_PRICE = "c_um_buycar_list_quickprice";
    /**
     * 品牌快速筛选
     */
    public static final String BUYCAR_LIST_QUICK_BRAND = "c_um_buycar_list_quickbrand";
    /**
     * 车龄快速筛选
     */
    public static final String BUYCAR_LIST_QUICK_CAR_AGE = "c_um_buycar_list_quickcarage";
    /**
     * 车源列表展示
     */
    public static final String ALL_CAR_LIST_PV = "pv_allcarlist";
    /**
     * 品牌认证pv
     */
    public static final String HOME_PAGE_BRAND_CERTIFICATION_PV = "pv_um_homepage_brandcertification";
    /**
     * 品牌认证点击
     */
    public static final String HOME_PAGE_BRAND_CERTIFICATION_CLICK = "c_um_homepage_brandcertification";
    /**
     * 品牌认证点击更多
     */
    public static final String HOME_PAGE_BRAND_CERTIFICATION_MORE = "c_um_homepage_brandcertification_more";
    /**
     * 定位页宝马广告展示
     */
    public static final String BUYCAR_LOCATION_BMW_AD_PV = "pv_um_buycarlocation_bmwad";
    /**
     * 定位页宝马广告点击
     */
    public static final String BUYCAR_LOCATION_BMW_AD_CLICK = "c_um_buycarlocation_bmwad";
    /**
     * 筛选 车系展示点击
     */
    public static final String BUYCAR_SCREENING_SERIES_SHOW = "c_um_buycar_screening_seriesidshow";
    /**
     * 快速购 展示
     */
    public static final String CAR_LIST_QUICK_BUY_PV = "pv_carlist_quick_buy";
    /**
     * This ID and the next form a display/click pair whose values are the same after the prefix:
     * pv_um_buycar_screening_midbrandshow and c_um_buycar_screening_midbrandshow.
     */
    public static final String BUYCAR_SCREENING_MID_BRAND_PV = "pv_um_buycar_screening_midbrandshow";
    /**
     * Uses the same body as the display ID above, and only the c_ prefix marks it as a click.
     */
    public static final String BUYCAR_SCREENING_MID_BRAND_CLICK = "c_um_buycar_screening_midbrandshow";
    /**
     * Its body matches the click ID BUYCAR_SCREENING_SERIES_SHOW above. The field ending in _SHOW
     * holds the c_ value, and this field ending in _PV holds the pv_ value.
     */
    public static final String BUYCAR_SCREENING_SERIES_PV = "pv_um_buycar_screening_seriesidshow";
    /**
     * 图片末页 询价展示
     */
    public static final String PICTURE_END_ADD_ENQUIRY_PV = "pv_um_picture_end_addenquiry";
    /**
     * 图片末页 询价点击
     */
    public static final String PICTURE_END_ADD_ENQUIRY_CLICK = "c_um_picture_end_addenquiry";
    /**
     * 图片末页 对比点击
     */
    public static final String PICTURE_END_CONTRAST_CLICK = "c_um_end_picture_contrast";
    /**
     * 我的预约 对比点击
     */
    public static final String RESERVATION_RECORD_CONTRAST = "c_um_reservationrecord_contrast";
    /**
     * 首页快速导购
     */
    public static final String HOME_PAGE_QUICK_GUIDE = "c_um_homepage_quickguide";

    /**
     * 车源列表 对比展示
     */

    public static final String CAR_LIST_CONTRAST_PV = "pv_um_carlist_contrast";
    /**
     * 对比历史展示
     */
    public static final String CAR_LIST_CONTRAST_HISTORY_PV = "pv_um_carlist_contrast_history";
    /**
     * 对比收藏展示
     */
    public static final String CAR_LIST_CONTRAST_COLLECT_PV = "pv_um_carlist_contrast_collect";
    /**
     * Not the same as MUST_SEE_FOCUS_NO near the end of the class: this value adds a homepage
     * segment and writes focusno without an underscore, so the two are counted as separate events.
     */
    public static final String HOME_PAGE_MUST_SEE_FOCUS_NO = "c_um_homepage_mustsee_focusno";
    /**
     * 对比历史点击
     */
    public static final String CAR_LIST_CONTRAST_HISTORY_CLICK = "c_um_carlist_contrast_history";
    /**
     * 对比收藏点击
     */
    public static final String CAR_LIST_CONTRAST_COLLECT_CLICK = "c_um_carlist_contrast_collect";
    /**
     * 车源列表 对比按钮
     */
    public static final String CAR_LIST_CONTRAST_BUTTON = "c_um_carlist_contrast_button";
    /**
     * 开始比较按钮
     */
    public static final String CONTRAST_BEGIN_BUTTON = "c_um_contrast_begin_button";
    /**
     * 首页我的关注 车源点击
     */
    public static final String HOME_PAGE_MY_ATTENTION_CAR_CLICK = "c_um_homepage_myattention_carclick";
    /**
     * 首页提醒关闭
     */
    public static final String HOME_PAGE_WARN_CLOSE = "c_um_homepage_warn_close";
    /**
     * 首页升级提醒展示
     */
    public static final String HOME_PAGE_WARN_UPDATE_PV = "pv_um_homepage_warn_update";
    /**
     * 首页升级提醒点击
     */
    public static final String HOME_PAGE_WARN_UPDATE_CLICK = "c_um_homepage_warn_update";
    /**
     * 添加爱车
     */
    public static final String CAR_ADD_NEW = "c_um_caraddnew";
    /**
     * 账号登录 绑定按钮
     */
    public static final String ACCOUNT_LOGIN_BIND_BUTTON = "c_um_accountlogin_bindbutton";
    /**
     * 账号绑定登录 展示
     */
    public static final String ACCOUNT_LOGIN_BIND_PV = "pv_um_accountlogin_bindlogin";
    /**
     * 绑定登录点击
     */
    public static final String BIND_LOGIN_CLICK = "c_um_bindlogin_click";
    /**
     * 绑定登录展示
     */
    public static final String BIND_LOGIN_PV = "pv_um_bindlogin_show";
    /**
     * First of three IDs under the c_um_supplementcarlist_ stem. The other two, for city order and
     * order content, follow the all-car details ID below.
     */
    public static final String SUPPLEMENT_CAR_LIST_ORDER_BUTTON = "c_um_supplementcarlist_orderbutton";
    /**
     * 快捷登录
     */
    public static final String LOGIN_QUICK = "c_um_login_quicklogin";
    /**
     * 第三方登录
     */
    public static final String LOGIN_THIRD = "c_um_login_thirdlogin";

    /**
     * 完善个人资料上传完成点击
     */
    public static final String PERSON_FILE_UPDATE_CLICK = "c_um_personfileupdate";
    /**
     * 所有车源详情展示
     */
    public static final String ALL_CAR_DETAILS_PV = "pv_allcardetails";
    /**
     * Shares the supplementcarlist stem with SUPPLEMENT_CAR_LIST_ORDER_BUTTON above.
     */
    public static final String SUPPLEMENT_CAR_LIST_CITY_ORDER = "c_um_supplementcarlist_cityorder";
    /**
     * Here an underscore separates order from content, while the other two IDs of this stem join
     * their words directly (orderbutton, cityorder).
     */
    public static final String SUPPLEMENT_CAR_LIST_ORDER_CONTENT = "c_um_supplementcarlist_order_content";
    /**
     * 卖车隐私遮罩
     */
    public static final String SELLCAR_PRIVACY_MASK = "c_um_sellcar_privacy_mask";

    /**
     * 网店展示
     */
    public static final String SHOP_PV = "pv_shop";

    /**
     * 网店点击
     */
    public static final String SHOP_CLICK = "c_shop_click";

    /**
     * 打电话时长
     */
    public static final String PHONE_TIME_EVENT = "event_phone_time";
    /**
     * 心愿单跳过
     */
    public static final String WISH_SKIP = "c_wish_skip";

    /**
     * 心愿单订阅
     */
    public static final String WISH_SUBSCRIBE = "c_wish_subscribe";

    /**
     * 心愿单区域
     */
    public static final String WISH_AREA = "c_wish_area";

    /**
     * From here to the end every field lacks final, as does APP_MUST_SEE_CATEGORY_PHOTO earlier.
     * These are plain static variables: any class can reassign them, and they cannot serve as
     * switch case labels or in other constant expressions.
     */
    public static String HOT_APPS = "c_3_2_hot_apps";

    /**
     * Values in this block carry a number pair after the c_ or pv_ prefix (here 3_5). It is part
     * of the ID string and must be kept as written.
     */
    public static String APPOINTMENT = "c_3_5_appointment";

    /**
     * Grouped with SET_OUT and ALL_BOOT_MODE by the shared c_4_0_ segment. The value is not
     * derived from the field name, so match on the string itself.
     */
    public static String MY_PERSONAL = "c_4_0_my_peronal";

    public static String SET_OUT = "c_4_0_set_out";

    public static String ALL_BOOT_MODE = "c_4_0_all_bootmode";

    /**
     * Start of four sell-car ad IDs: close and click here, share and display below. Only the
     * display ID uses the pv_ prefix.
     */
    public static String SELLCAR_AD_CLOSE = "c_3_7_sellcar_adclose";

    /**
     * Click ID of the sell-car block, sharing the c_3_7_sellcar_ stem with SELLCAR_AD_CLOSE.
     */
    public static String SELLCAR_CLICK = "c_3_7_sellcar_click";

    /**
     * Uses the 4_1 segment, not the 3_7 of the two sellcar IDs above, so a prefix filter on
     * c_3_7_sellcar misses it.
     */
    public static String SELLCAR_AD_SHARE = "c_4_1_sellcar_ad_share";

    /**
     * Display ID that pairs with SELLCAR_AD_SHARE through the same 4_1_sellcar_ad body.
     */
    public static String SELLCAR_AD_PV = "pv_4_1_sellcar_ad";

    /**
     * Not the same event as HOME_PAGE_MUST_SEE_FOCUS_NO, because the values differ. Choose the
     * field by the value that should be reported.
     */
    public static String MUST_SEE_FOCUS_NO = "c_4_4_mustsee_focus_no";

    /**
     * This ID and the next two share the c_4_4_mustsee_category_ stem. MUST_SEE_CATEGORY_PHOTO and
     * MUST_SEE_CATEGORY_GUIDE below use c_um_ instead, so one prefix filter does not cover all
     * categories.
     */
    public static String MUST_SEE_CATEGORY_INDUSTRY = "c_4_4_mustsee_category_industry";

    /**
     * Same c_4_4_mustsee_category_ stem as the line above, and only the last word tells the two
     * apart.
     */
    public static String MUST_SEE_CATEGORY_POLICY = "c_4_4_mustsee_category_policy";

    public static String MUST_SEE_CATEGORY_BUYCAR = "c_4_4_mustsee_category_buycar";

    /**
     * Separate from MUST_SEE_FINAL_PAGE_SHARE, whose value is c_um_mustsee_finalpage_share. This
     * one adds the 4_4 number pair and an all segment.
     */
    public static String MUST_SEE_ALL_FINAL_PAGE_SHARE = "c_4_4_mustsee_all_finalpage_share";

    /**
     * Paired with SETUP_CAR_PUSH below. Both carry the c_4_4_setup_ stem and differ only in the
     * last word.
     */
    public static String SETUP_PAGE_PUSH = "c_4_4_setup_pagepush";

    public static String SETUP_CAR_PUSH = "c_4_4_setup_carpush";

    /**
     * Longest ID of this block. The value follows the field name segment by segment, with navi
     * kept as written.
     */
    public static String BUYCAR_LIST_PERSON_SOURCE_DETAIL_NAVI = "c_4_6_buycar_list_personsourcedetail_navi";

    /**
     * Differs from APP_MUST_SEE_CATEGORY_PHOTO, whose value adds app_2sc_ after c_. Both are
     * reassignable, so each holds whatever value was last assigned to it.
     */
    public static String MUST_SEE_CATEGORY_PHOTO = "c_um_mustsee_category_photo";

    /**
     * Uses c_um_ like MUST_SEE_CATEGORY_PHOTO, not the c_4_4_ stem of the other category IDs.
     */
    public static String MUST_SEE_CATEGORY_GUIDE = "c_um_mustsee_category_guide";

    /**
     * Last ID of the class. Like the rest of this block it can be reassigned at runtime, which
     * changes the ID for every later read.
     */
    public static String ALL_CALL = "c_um_allcall";

}
