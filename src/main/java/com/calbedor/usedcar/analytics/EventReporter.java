/*
 * Turns user actions, screen views and diagnostics in the used-car app into analytics events. Most
 * static methods build a small parameter map from beans such as CarInfoBean, SelectCityBean, Push,
 * ZoneEntity or Article and pass it to AhAnalytics.logEvent, often also to UmengTracker, and
 * sometimes first to CarEventTracker or CpcTracker. Shared private helpers add the same fields to
 * many events: the selected city through fillCityParams and the two-argument putCityParam, the
 * located city through putLocation, and login state through putLoginStatus, so editing one helper
 * changes many events at once. Persistent state lives in AppPreferences (the daily launch date and
 * two running counters) and in the static sLocationCount. Error and network reports are built on
 * new background threads and sent with AhAnalytics.logError, and reportStayCarDetail needs a start
 * call followed by an end call.
 */
package com.calbedor.usedcar.analytics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahanalytics.storage.DeviceUtils;
import com.calbedor.ahanalytics.storage.PingHelper;
import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.NetworkSnapshot;
import com.calbedor.ahnetwork.sysinfo.NetworkUtil;
import com.calbedor.ucappupdate.bean.UpgradeBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DateUtils;
import com.calbedor.usedcar.util.LogUtils;
import com.calbedor.usedcar.util.PingUtil;
import com.calbedor.usedcar.ucarticle.ArticleApi;
import com.calbedor.usedcar.ucarticle.ReplyManager;
import com.calbedor.usedcar.ucarticle.StrategyCommentListFragment;
import com.calbedor.usedcar.ucarticle.StrategyDetailFragment;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.uccard.bean.HotTypeBean;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccarlist.BuyCarFragment;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CpcTracker;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.uccontent.bean.RecommendAppBean;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.ucfilter.SubscribeHelper;
import com.calbedor.usedcar.uchomepage.HomeQuickGetCarModel;
import com.calbedor.usedcar.uchomepage.QuickFilterModel;
import com.calbedor.usedcar.uchomepage.bean.HomeQuickBean;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用来做客户端的统计。
 */
public class EventReporter extends EventNames2 implements EventNames {
	/**
	 * Process-wide counter shared with reportLocation, which sends only while it is below 1 and
	 * raises it before sending. As a result only the first location report in a process goes out,
	 * unless other code resets this public field back to 0.
	 */
	public static int sLocationCount = 0;
	/**
	 * Parameter keys reused across many events. The public ones can also be used by other classes
	 * that build their own maps, while the private ones below serve only this class.
	 */
	public static final String SOURCE = "source";
	public static final String SECOND_SOURCE = "secondsource";
	public static final String LOGIN_STATUS = "loginstatus";
	public static final String AFTER_AUDIT = "afteraudit";
	/**
	 * Private parameter keys. Several methods also spell the same keys as string literals, such as
	 * "carid", "dealerid" and "type", so renaming a constant here does not rename every place that
	 * key is written.
	 */
	private static final String CAR_ID = "carid";
	private static final String DEALER_ID = "dealerid";
	private static final String ARTICLE_ID = "articleid";
	private static final String SHARE_ID = "shareid";
	private static final String FILTER = "filter";
	private static final String PROVINCE = "province";
	private static final String CITY = "city";
	private static final String FOCUS_ID = "focusid";
	private static final String FOCUS_TYPE = "focustype";
	private static final String TITLE = "title";
	private static final String TYPE = "type";
	private static final String BRAND = "brand";
	private static final String LOCATION = "location";
	private static final String COUNTRY = "country";
	private static final String HOT_AREA = "hotarea";
	private static final String APP_STATE = "appstate";
	private static final String NAME = "name";
	private static final String TOPIC = "topic";

	private static final int DEFAULT_CODE = 0;
	public static final int TYPE_LIST_PAGE = 1;
	public static final int TYPE_DETAIL_PAGE = 2;
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SINGLE = 1;

	/**
	 * 统计列表点击带去的统计
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 * @param sourceId
	 */
	public static void reportCarClick(Context context, String pageStr,
			final CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean,
			final String sourceId) {
		// The AhAnalytics detail page view is sent first, then CarEventTracker records the same
		// click. Both receive the unchanged sourceEnum and sourceId; the page view is skipped
		// inside reportCarDetailPageView when the bean is null, but CarEventTracker is still
		// called.
		EventReporter.reportCarDetailPageView(context, pageStr, sourceEnum,
				carInfoBean, sourceId);
		CarEventTracker.reportCarDetail(context, sourceEnum, carInfoBean,
				sourceId);
	}

	/**
	 * 详情页车辆点击。
	 * 
	 * @param context
	 * @param pageStr
	 * @param carInfoBean
	 * @param sourceId
	 */
	public static void reportCarDetailClick(Context context, String pageStr,
			CarInfoBean carInfoBean, String sourceId) {
		// CarEventTracker gets the click before the map is built. sourceId is stored under the
		// "normal" key even when it is null, since HashMap accepts null values, and carid is added
		// only when a bean is present.
		CarEventTracker.reportDetailClickNew(context, carInfoBean, sourceId);
		Map<String, String> param = new HashMap<String, String>();
		param.put("normal", sourceId);
		if (carInfoBean != null) {
			// The id is turned into text by string concatenation, so a numeric car id 123 goes out
			// as "123".
			param.put(CAR_ID, carInfoBean.getCarid() + "");
		}
		AhAnalytics
				.logEvent(context, "c_app_2sc_detail_clicknew", 1, pageStr,
						param);
	}

	/**
	 * 拨打电话的时长事件
	 * 
	 * @param context
	 * @param pageStr
	 * @param time
	 *            毫秒
	 * @param carInfoBean
	 */
	public static void reportPhoneCallTime(Context context, String pageStr,
			long time, CarInfoBean carInfoBean) {
		// CarEventTracker receives the raw millisecond duration; the bucket label worked out below
		// is used only for the AhAnalytics event.
		CarEventTracker.reportPhoneCallDuration(context, time, carInfoBean);
		String timeStr;
		// Integer division drops the fraction of a second, so 3999 ms becomes 3 s and lands in
		// "0-3s", while 4000 ms becomes 4 s and lands in "3-10s". Every upper bound is inclusive,
		// and anything above 600 s falls into the last bucket.
		long sec = (time / 1000);
		if (sec <= 3) {
			timeStr = "0-3s";
		} else if (sec <= 10) {
			timeStr = "3-10s";
		} else if (sec <= 20) {
			timeStr = "10-20s";
		} else if (sec <= 30) {
			timeStr = "20-30s";
		} else if (sec <= 60) {
			timeStr = "30-60s";
		} else if (sec <= 120) {
			timeStr = "1-2min";
		} else if (sec <= 180) {
			timeStr = "2-3min";
		} else if (sec <= 240) {
			timeStr = "3-4min";
		} else if (sec <= 300) {
			timeStr = "4-5min";
		} else if (sec <= 600) {
			timeStr = "5-10min";
		} else {
			timeStr = "10min以上";
		}
		Map<String, String> param = new HashMap<String, String>();
		// Only the bucket label is sent under calltime; the exact duration never reaches
		// AhAnalytics.
		param.put("calltime", timeStr);

		if (carInfoBean != null) {
			param.put(CAR_ID, carInfoBean.getCarid() + "");
		}
		// putLocation writes the city stored by AppPreferences.getGeoCity() under the location
		// key, or the location-failed label when no city is stored or its name is empty.
		putLocation(context, param, carInfoBean);
		AhAnalytics.logEvent(context, "o_app_2sc_phone_time", 0, pageStr,
				param);
	}

	/**
	 * 留资点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 * @param clueSource
	 * @param sourceStr
	 * @param contrastSource
	 */
	public static void reportSalesLeadsClick(Context context, String pageStr,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean, int clueSource,
			String sourceStr, ContrastMainFragment.Source contrastSource) {
		// CarEventTracker records the clue with every argument before any AhAnalytics work, so it
		// runs even for clue codes that the switch below then ignores.
		CarEventTracker.reportCarDetailClue(context, sourceEnum, carInfoBean,
				clueSource, sourceStr, contrastSource);
		Map<String, String> param = new HashMap<String, String>();
		// Source keys come from CarListApi.buildSourceParams with sourceStr as its extra argument;
		// without a sourceEnum the map starts with no source keys at all.
		if (sourceEnum != null)
			CarListApi.buildSourceParams(param, sourceEnum, sourceStr);
		if (carInfoBean != null) {
			// comefrom is 商家 for dealer listings and 个人 otherwise. afteraudit is added only when
			// getIsafteraudit() returns 1, so other values leave the key out entirely.
			param.put("comefrom", carInfoBean.isDealerFromType() == true ? "商家" : "个人");
			param.put("carid", String.valueOf(carInfoBean.getCarid()));
			if (carInfoBean.getIsafteraudit() == 1) {
				param.put("afteraudit", "先发后审");
			}
		}
		// City fields are filled before the switch, so every branch that logs carries the same
		// province, city and location data; only the type field and a few extras differ between
		// branches.
		fillCityParams(context, param);
		putLocation(context, param, carInfoBean);
		// Every handled clue code logs the same event name, c_app_2sc_allsalesleads_click, and
		// differs only in the type label. Codes that have no case reach default and send nothing,
		// although CarEventTracker was already called above.
		switch (clueSource) {
		case 1:
			// 电话点击
			param.put("type", "电话");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		// Code 5 logs the event without any type key.
		case 5:
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		// For code 4 with a bean, the type is 店铺电话 and dealerid comes from getUserid(); without a
		// bean the event goes out with the type but no dealerid.
		case 4:
			param.put("type", "店铺电话");
			if (carInfoBean != null) {
				param.put("dealerid", String.valueOf(carInfoBean.getUserid()));
			}
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		case 10: {
			param.put("type", "详情页-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		/* 对比页底部的按钮 */
		case 11: {
			// Codes 11 and 12 need a contrastSource; with null nothing is logged.
			// contrastSourceName returns an empty string for sources it does not map, which
			// produces a type that begins with the dash, such as -对比-我要砍价.
			if (contrastSource != null) {
				String contrastSourceName = contrastSourceName(contrastSource);
				param.put("type", contrastSourceName + "-对比-我要砍价");
				param.put("contrastsource", contrastSourceName + "-对比");
				AhAnalytics.logEvent(context,
						"c_app_2sc_allsalesleads_click", 1, pageStr,
						param);
			}
			break;
		}
		case 12: {
			if (contrastSource != null) {
				String contrastSourceName = contrastSourceName(contrastSource);
				param.put("type", contrastSourceName + "-对比-电话");
				param.put("contrastsource", contrastSourceName + "-对比");
				AhAnalytics.logEvent(context,
						"c_app_2sc_allsalesleads_click", 1, pageStr,
						param);
			}
			break;
		}

		// carInfoBean must be non-null for this case, because getUserid() is called without a
		// check. A positive user id picks the ask-for-lowest-price label, zero or negative picks
		// the bargain label.
		case 13: {
			// 图片页询问
			String mEventText = carInfoBean.getUserid() > 0 ? "图片最终页-询问底价"
					: "图片最终页-我要砍价";
			param.put("type", mEventText);
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);

			break;
		}

		// Also requires a non-null bean. A salesperson whose salestype is "1" switches the label
		// to 微信/QQ; a missing salesperson or any other salestype keeps the picture-page phone
		// label.
		case 14: {
			// 图片页电话
			boolean isQQ = carInfoBean.getSalesperson() != null
					&& "1".equals(carInfoBean.getSalesperson().getSalestype());
			String mEventText = isQQ ? "微信/QQ" : "图片最终页-电话";
			param.put("type", mEventText);

			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 15: {
			// 详情页-估值-我要砍价
			param.put("type", "详情页-估值-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 16: {
			// 详情页-估值-拨打电话
			param.put("type", "详情页-估值-拨打电话");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 17: {
			// 详情页-河马动效-我要砍价
			param.put("type", "详情页-河马动效-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 18: {
			// 详情页-底部banner-我要砍价
			param.put("type", "详情页-底部banner-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 19: {
			// 详情页-价格-我要砍价
			param.put("type", "详情页-价格-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 20: {
			// 详情页-车辆图片展开-我要砍价
			param.put("type", "详情页-车辆图片展开-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		// Codes 50 to 54 and 31 to 33 each put a fixed type label and log; none of them read the
		// bean directly, so they work with a null bean.
		case 50: {
			// 首页猜你喜欢问底价
			param.put("type", "首页-猜你喜欢-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 51: {
			// 猜你喜欢更多问底价
			param.put("type", "猜你喜欢更多-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 52: {
			// 首页最新上架问底价
			param.put("type", "首页-最新上架-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 53: {
			// 最新上架更多问底价
			param.put("type", "最新上架更多-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}

		case 54: {
			// 打电话成功页-询问底价
			param.put("type", "打电话成功页-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 31: {
			// 口碑页-询问低价
			param.put("type", "口碑页-询问低价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 32: {
			// 口碑页-我要砍价
			param.put("type", "口碑页-我要砍价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		case 33: {
			// 询价成功页-询问底价
			param.put("type", "询价成功页-询问底价");
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_click", 1,
					pageStr, param);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 询价点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 * @param clueSource
	 * @param sourceStr
	 */
	public static void reportSalesLeadsClickDefault(Context context,
			String pageStr, CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean,
			int clueSource, String sourceStr) {
		// Same as reportSalesLeadsClick with no contrast source, so clue codes 11 and 12 send
		// nothing when they come through this path.
		EventReporter.reportSalesLeadsClick(context, pageStr, sourceEnum,
				carInfoBean, clueSource, sourceStr, null);
	}

	/* 车辆详情页统计 */
	/**
	 * 详情
	 * 
	 * @param pageStr
	 */
	public static void reportCarDetailPage(Context context, String pageStr,
			String distance) {
		// The distance argument is sent under the name key. The three detail-tab methods here
		// share this shape and differ only in the event name.
		Map<String, String> param = new HashMap<String, String>();
		param.put(NAME, distance);
		AhAnalytics.logEvent(context, "c_app_2sc_cardetail_detail", 1,
				pageStr, param);
	}

	/**
	 * 参数
	 * 
	 * @param pageStr
	 */
	public static void reportCarParameterPage(Context context, String pageStr,
			String distance) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(NAME, distance);
		AhAnalytics.logEvent(context, "c_app_2sc_cardetail_parameter", 1,
				pageStr, param);
	}

	/**
	 * 评论
	 * 
	 * @param pageStr
	 */
	public static void reportCarCommentPage(Context context, String pageStr,
			String distance) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(NAME, distance);
		AhAnalytics.logEvent(context, "c_app_2sc_cardetail_comment", 1,
				pageStr, param);
	}

	/* 列表统计  */
	/**
	 * 列表页 pv
	 * 
	 * @param context
	 * @param sourceEnum
	 * @param count
	 * @param map
	 * @param isRecommend
	 * @param rtype
	 */
	public static void reportCarListPageView(Context context,
			final CarListViewFragment.SourceEnum sourceEnum, final int count,
			final Map<String, String> map,
			final boolean isRecommend, final String rtype) {
		// CarEventTracker is called first and unconditionally, even when sourceEnum is null and
		// the AhAnalytics part below is skipped.
		CarEventTracker.reportCarListPv(context, sourceEnum, count, map,
				isRecommend, rtype);
		if (sourceEnum != null) {
			Map<String, String> param = new HashMap<String, String>();
			String pageStr = "";
			// Maps each list source to the page name sent as pageStr. Sources without a case keep
			// the empty pageStr, and the page view at the end is then skipped. COLLECT also
			// presets source to 收藏列表 before CarListApi adds its own keys.
			switch (sourceEnum) {
			case MAIN:
				pageStr = "HomeFragement";
				break;
			case SEARCH:
				pageStr = "SearchFragment";
				break;
			case SUBSCRIBE:
				pageStr = "ConcernCarListDetailFragment";
				break;
			case PUSH:
				pageStr = "ConcernCarListDetailFragment";
				break;
			case COLLECT:
				pageStr = "CollectFragment";
				param.put(SOURCE, "收藏列表");
				break;
			case HOME_MY_ATTENTION:
				pageStr = "MyAttentionFragment";
				break;
			case CAR_DETALE_SIMILAR_SOURCE:
				pageStr = "SameFilterCarFragment";
				break;
			// All home-page shortcut sources and the new-cars-more source share one scheme list
			// page name.
			case HOME_AGE:
			case HOME_BRAND:
			case HOME_NAVIGATION:
			case HOME_NEW_CARS:
			case HOME_BRANDAUTH_MORE:
			case HOME_PRICE:
			case HOME_HOT_SALES:
			case HOME_CAR_SERIES:
			case HOME_JJHC:
			case HOME_JRZ:
			case HOME_LOAN:
			case HOME_SUBJECT:
			case NEW_CARS_MORE:
				pageStr = "SchemeCarListFragment";
				break;

			case GUESS:
				pageStr = "PossibleFavoriteFragment";
				break;
			case SCREEN:
				pageStr = "HomeFragement";
				break;
			case SERVER_CENTER:
				pageStr = "ToolFragment";
				break;
			// The map source sends its own extra events before the common page view, and then
			// names CarListMapFragment as the page so the common page view is sent too.
			case MAP: {
				Map<String, String> mapParam = new HashMap<String, String>();
				// More than one car logs the city-more event, tagging the source from map's
				// sourceid: any sourceid containing the character 1 counts as personal, anything
				// else as dealer. Exactly one car logs the single event with an empty map, and
				// zero cars logs neither event.
				if (count > 1) {
					if (map != null) {

						String sourceId = map.get("sourceid");
						if (!TextUtils.isEmpty(sourceId)) {
							if (sourceId.contains("1")) {
								mapParam.put(SOURCE, "个人车源");
							} else {
								mapParam.put(SOURCE, "商家车源");
							}
						}
					}
					AhAnalytics.logEvent(context,
							"pv_app_2sc_buycar_list_map_city_more", 0,
							"CarListMapFragment", mapParam);
				} else if (count == 1) {
					AhAnalytics.logEvent(context,
							"pv_app_2sc_buycar_list_map_city_single", 0,
							"CarListMapFragment", mapParam);
				}
				// 地图车源结果
				Map<String, String> paramLocal = new HashMap<String, String>();
				// Buckets the count for the result-list event: 1 gives 1条, 7 gives 2-10条, 15 gives
				// 10-20条 and 25 gives 20条以上. A count of 0 or below still sends both result-list
				// events, but with no supplement key.
				if (count == 1) {
					paramLocal.put("supplement", "1条");
				} else if (count > 1 && count <= 10) {
					paramLocal.put("supplement", "2-10条");
				} else if (count > 10 && count <= 20) {
					paramLocal.put("supplement", "10-20条");
				} else if (count > 20) {
					paramLocal.put("supplement", "20条以上");
				}
				// UmengTracker and AhAnalytics receive the same paramLocal map here.
				UmengTracker.trackEventWithParams(context,
						"pv_um_buycar_map_city_resultlist", paramLocal);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_buycar_map_city_resultlist", 0,
						"CarListMapFragment", paramLocal);
				pageStr = "CarListMapFragment";
				break;
			}
			// These two sources set the page name and then fall through into default, which only
			// breaks.
			case SAMESERIES:
			case SAME:
				pageStr = "SameFilterCarFragment";
			default:
				break;
			}

			// Source keys are added after the switch, with rtype as the extra argument. City
			// fields are added only when there is a page name, right before the common page view
			// is logged.
			CarListApi.buildSourceParams(param, sourceEnum, rtype);
			if (!TextUtils.isEmpty(pageStr)) {
				fillCityParams(context, param);
				AhAnalytics.logEvent(context, "pv_app_2sc_buycarcarsourcelist",
						0, pageStr, param);
			}
		}
	}

	/**
	 * 首页快速向导的浏览。
	 * 
	 * @param context
	 * @param pageStr
	 * @param pageIndex
	 */
	public static void reportQuickGuideScreens(Context context, String pageStr,
			String pageIndex) {
		// The same one-key map goes to both AhAnalytics and UmengTracker.
		Map<String, String> param = new HashMap<String, String>();
		param.put("pageindex", pageIndex);
		AhAnalytics.logEvent(context, "pv_app_2sc_quickguide_screens", 0,
				pageStr, param);
		UmengTracker.trackEventWithParams(context,
				"pv_um_quickguide_screens", param);
	}

	/**
	 * 《猜你喜欢》
	 * 
	 * @param context
	 * @param pageStr
	 * @param carInfoBeans
	 */
	public static void reportRecommendCarShow(Context context, String pageStr,
			List<CarInfoBean> carInfoBeans) {
		// A null list sends nothing, while an empty list still sends the event with an empty carid
		// list. Each car becomes its own map holding only carid, and the whole list is sent under
		// the carid key.
		if (carInfoBeans != null) {
			List<Map<String, String>> bigList = new ArrayList<Map<String, String>>();
			Map<String, String> smallMap;
			Map<String, List<Map<String, String>>> param = new HashMap<String, List<Map<String, String>>>();
			for (CarInfoBean carBean : carInfoBeans) {
				smallMap = new HashMap<String, String>();
				smallMap.put(CAR_ID, carBean.getCarid() + "");
				bigList.add(smallMap);
			}
			param.put(CAR_ID, bigList);
			AhAnalytics.logEvent(context, "s_app_tuijian_carlist_carshow", 0,
					pageStr, param);
		}
	}

	/**
	 * 《首页-猜你喜欢》车辆点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param carId
	 * @param center
	 */
	public static void reportRecommendCarClick(Context context, String pageStr,
			String carId, String center) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(CAR_ID, carId);
		// center is sent as given under the location key; no city lookup happens here.
		param.put("location", center);
		AhAnalytics.logEvent(context, "c_app_tuijian_carlist_carclick", 1, pageStr,
				param);
	}

	/**
	 * 《首页-我的关注》更多关注入口点击
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportHomeMainAccountClick(Context context,
			String pageStr) {
		// The home and buy-car main-account methods below send bare click events with no parameter
		// map, only the event name and page.
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_mainaccount_ac", 1,
				pageStr);
	}

	/**
	 * 《首页-我的关注》关闭点击
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportHomeMainAccountClose(Context context,
			String pageStr) {
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_mainaccount_acclose",
				1, pageStr);
	}

	/**
	 * 《全部车源-主账号》更多关注入口点击
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportBuyCarMainAccountClick(Context context,
			String pageStr) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_mainaccount_ac", 1,
				pageStr);
	}

	/**
	 * 《全部车源-主账号》 关闭按钮点击
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportBuyCarMainAccountClose(Context context,
			String pageStr) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_mainaccount_acclose",
				1, pageStr);
	}

	/**
	 * 【懒人猜你喜欢按钮】 出现
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportInterestButtonShow(Context context, String pageStr) {
		// A null map is passed explicitly, so the event carries only its name and page.
		AhAnalytics.logEvent(context, "s_app_2sc_interestbutton", 0, pageStr,
				null);
	}

	/**
	 * 首页推荐tab点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param title
	 */
	public static void reportRecommendTabClick(Context context,
			String pageStr, String title) {
		// The tab title is sent under the name key.
		Map<String, String> param = new HashMap<String, String>();
		param.put(NAME, title);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_recommedtab", 1,
				pageStr, param);
	}

	/**
	 * 【懒人猜你喜欢车辆】曝光
	 * 
	 * @param context
	 * @param infos
	 * @param pageStr
	 */
	public static void reportInterestCarShow(Context context,
			List<CarInfoBean> infos, String pageStr) {
		// A null list sends nothing. Null entries are skipped but still use up a position, because
		// carnumber comes from the list index plus one: a null at index 1 makes the next car
		// carnumber 3.
		if (infos != null) {
			List<Map<String, Object>> caritemList = new ArrayList<Map<String, Object>>();
			Map<String, Object> param;
			for (int i = 0; i < infos.size(); i++) {
				CarInfoBean bean = infos.get(i);
				if (bean != null) {
					param = new HashMap<String, Object>();
					// Values keep their own types here, so dealerid and carid go in as numbers
					// while carnumber is text.
					param.put(DEALER_ID, bean.getUserid());
					param.put(CAR_ID, bean.getCarid());
					param.put("rtype", bean.getUrtype());
					param.put("carnumber", i + 1 + "");
					caritemList.add(param);
				}
			}
			// The item list is wrapped under caritem in a raw-typed map so it can be passed as the
			// parameter object.
			Map<String, List> map = new HashMap<String, List>();
			map.put("caritem", caritemList);
			AhAnalytics.logEvent(context, "s_app_2sc_interestcar", 0, pageStr,
					map);
		}
	}

	/**
	 * 　【懒人猜你喜欢车辆按钮】判断是否有车源返回
	 * 
	 * @param context
	 * @param carSize
	 * @param filter
	 * @param pageStr
	 */
	public static void reportInterestCarReturn(Context context, int carSize,
			String filter, String pageStr) {
		// Both fields start at 全国 and are refined from the selected city, falling back to the
		// geo-located city only when nothing is selected.
		String cityName = "全国";
		String provinceName = "全国";
		SelectCityBean bean = CitySelectUtil.getSelectedCity(context);
		// With no selected city, a stored geo city supplies the value for both fields; with
		// neither, both stay 全国.
		if (bean == null) {
			bean = AppPreferences.getGeoCity();
			if (bean != null) {
				cityName = bean.getCityName();
				provinceName = bean.getCityName();
			}
		} else if (bean != null) {
			// A selected city name other than 全部 wins, then the province name, then the hot area
			// name, and both fields take the same value. For example a selection with an empty
			// city name and province X reports X for both userarea and recomarea.
			if (!TextUtils.isEmpty(bean.getCityName()) && !"全部".equals(bean.getCityName())) {
				cityName = bean.getCityName();
				provinceName = bean.getCityName();
			} else if (!TextUtils.isEmpty(bean.getProvinceName())) {
				cityName = bean.getProvinceName();
				provinceName = bean.getProvinceName();
			} else if (!TextUtils.isEmpty(bean.getHotAreaName())) {
				cityName = bean.getHotAreaName();
				provinceName = bean.getHotAreaName();
			}
			// When the selected city name is 全国, recomarea is replaced by the geo city name if one
			// is stored, while userarea keeps the value set above.
			if ("全国".equals(bean.getCityName())) {
				bean = AppPreferences.getGeoCity();
				if (bean != null) {
					provinceName = bean.getCityName();
				}
			}
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userarea", cityName);
		param.put("recomarea", provinceName);
		// recomcarnum goes in as the Integer carSize and strategy as the raw filter string, which
		// is why the map holds Object values.
		param.put("recomcarnum", carSize);
		param.put("strategy", filter);
		AhAnalytics
				.logEvent(context, "s_app_2sc_homepage_interestcarreturn", 0,
						pageStr, param);
	}

	/**
	 * 【懒人猜你喜欢车】按钮点击
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static void reportInterestButtonClick(Context context, String pageStr) {
		AhAnalytics.logEvent(context, "c_app_2sc_interestbutton", 1, pageStr,
				null);
	}

	/**
	 * 【懒人猜你喜欢车】车源点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param bean
	 */
	public static void reportInterestCarClick(Context context, String pageStr,
			CarInfoBean bean) {
		// A null bean sends nothing. carnumber here is the bean's stored current position, not a
		// list index.
		if (bean == null) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(DEALER_ID, bean.getUserid());
		param.put(CAR_ID, bean.getCarid());
		param.put("rtype", bean.getUrtype());
		param.put("carnumber", bean.getCurPosition());
		AhAnalytics.logEvent(context, "c_app_2sc_interestcar", 1, pageStr,
				param);
	}

	/**
	 * 【懒人猜你喜欢车】额度曝光
	 * 
	 * @param context
	 * @param pageStr
	 * @param amount
	 */
	public static void reportInterestCarAmountShow(Context context,
			String pageStr, String amount) {
		Map<String, String> param = new HashMap<String, String>();
		// The amount string is sent as given under amount.
		param.put("amount", amount);
		AhAnalytics.logEvent(context, "s_app_2sc_interestcar_amount", 0,
				pageStr, param);
	}

	/**
	 * 　【懒人猜你喜欢车】额度点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param carId
	 * @param carnumber
	 */
	public static void reportInterestCarAmountClick(Context context,
			String pageStr, String carId, String carnumber) {
		Map<String, String> param = new HashMap<String, String>();
		// carId and carnumber are both sent as the caller's strings, with no conversion.
		param.put(CAR_ID, carId);
		param.put("carnumber", carnumber);
		AhAnalytics.logEvent(context, "c_app_2sc_interestcar_amount", 1,
				pageStr, param);
	}

	/**
	 * 【最新浏览车辆】 车源点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param bean
	 */
	public static final void reportRecentCarClick(Context context,
			String pageStr, CarInfoBean bean) {
		// A null bean sends nothing. indexid is the bean's stored position, whereas the exposure
		// method below numbers cars from the list index.
		if (bean != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put(DEALER_ID, bean.getUserid());
			param.put(CAR_ID, bean.getCarid());
			param.put("indexid", bean.getCurPosition());
			AhAnalytics.logEvent(context, "c_app_2sc_main_carclick_recent", 1,
					pageStr, param);
		}
	}

	/**
	 * 【最新浏览车辆】 曝光
	 * 
	 * @param context
	 * @param pageStr
	 * @param carInfoBeans
	 */
	public static final void reportRecentCarShow(Context context,
			String pageStr, List<CarInfoBean> carInfoBeans) {
		if (carInfoBeans != null) {
			List<Map<String, Object>> bigList = new ArrayList<Map<String, Object>>();
			Map<String, Object> smallMap;
			Map<String, List<Map<String, Object>>> param = new HashMap<String, List<Map<String, Object>>>();
			// Null entries are skipped but keep their slot in the 1-based indexid. The car id goes
			// under the literal key CARID rather than the CAR_ID constant.
			for (int i = 0; i < carInfoBeans.size(); i++) {
				CarInfoBean bean = carInfoBeans.get(i);
				if (bean != null) {
					smallMap = new HashMap<String, Object>();
					smallMap.put(DEALER_ID, bean.getUserid());
					smallMap.put("CARID", bean.getCarid());
					smallMap.put("indexid", (i + 1) + "");
					bigList.add(smallMap);
				}
			}
			// The whole item list is sent under caritem inside the parameter map.
			param.put("caritem", bigList);
			AhAnalytics.logEvent(context,
					"s_app_2sc_carmain_carshow_recent", 0, pageStr, param);
		}
	}

	/**
	 * 【首页车源模块 更多车源点击】
	 * 
	 * @param context
	 * @param pageStr
	 */
	public static final void reportMoreCarClick(Context context, String pageStr) {
		// A bare click with no parameters.
		AhAnalytics.logEvent(context, "c_app_2sc_main_carclick_morecar", 1,
				pageStr);
	}

	/**
	 * 车源PV
	 */
	private static void reportCarDetailPageView(Context context,
			String pageStr, CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean,
			String sourceId) {
		// Private; within this class it is reached only from reportCarClick. A null bean sends
		// nothing.
		if (carInfoBean != null) {
			Map<String, String> param = new HashMap<String, String>();
			param.put(CAR_ID, carInfoBean.getCarid() + "");
			param.put("comefrom", carInfoBean.isDealerFromType() == true ? "商家" : "个人");
			// Car id, origin, source keys, selected city and located city are added in that order
			// before the page view is sent.
			CarListApi.buildSourceParams(param, sourceEnum, sourceId);
			fillCityParams(context, param);
			putLocation(context, param, carInfoBean);
			AhAnalytics.logEvent(context, "pv_app_2sc_buycar_cardetail", 0,
					pageStr, param);
		}

	}

	/**
	 * 预约看车点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 */
	public static void reportAppointmentClick(Context context, String pageStr,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean, String sourceId) {
		// Both sourceEnum and the bean are required; otherwise neither AhAnalytics nor
		// CarEventTracker is called.
		if (sourceEnum == null || carInfoBean == null)
			return;
		// A raw map is used because carid is put as a number while the other values are strings.
		Map param = new HashMap();
		CarListApi.buildSourceParams(param, sourceEnum, sourceId);
		fillCityParams(context, param);
		param.put(CAR_ID, carInfoBean.getCarid());
		putLocation(context, param, carInfoBean);
		AhAnalytics.logEvent(context,
				"c_app_2sc_buycar_sourcedetail_appointment", 1, pageStr, param);
		// CarEventTracker records a list click only after the appointment event has been sent.
		CarEventTracker.reportCarListClick(context, sourceEnum, carInfoBean);
	}

	/**
	 * 【车源详情页】商家电话
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 */
	public static void reportShopBusinessCall(Context context, String pageStr,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean) {
		if (carInfoBean == null)
			return;
		// The map returned by CarListApi.addSourceParam then gets the selected-city fields and the
		// dealer id read from getUserid().
		Map param = CarListApi.addSourceParam(sourceEnum,
				new HashMap());
		fillCityParams(context, param);
		param.put(DEALER_ID, carInfoBean.getUserid());
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_shop_buinesscall", 1,
				pageStr, param);
	}

	/**
	 * 【详情页】商家导航点击
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 */
	public static void reportShopNavigationClick(Context context,
			String pageStr, CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean) {
		if (carInfoBean == null)
			return;
		// Only the dealer id, read from getUserid(), is sent; the navigation and shop-list methods
		// share this shape and differ only in the event name.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(DEALER_ID, carInfoBean.getUserid());
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_shop_buinessnavigation",
				1, pageStr, param);
	}

	/**
	 * 【车源详情页】在售车源
	 * 
	 * @param context
	 * @param pageStr
	 * @param sourceEnum
	 * @param carInfoBean
	 */
	public static void reportShopCarListClick(Context context, String pageStr,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean) {
		if (carInfoBean == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(DEALER_ID, carInfoBean.getUserid());
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_shop_carlist_click", 1,
				pageStr, param);
	}

	/**
	 * 车归属统计
	 */
	public static void reportCarBelong(Context context,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean carInfoBean) {
		// Delegates wholly to CarEventTracker.
		CarEventTracker.reportCarBelong(context, sourceEnum, carInfoBean);
	}

	/**
	 * 是否允许获取地址
	 */
	public static void reportFlagEvent(Context context, boolean isAllowable) {
		// Delegates wholly to CarEventTracker with the permission flag.
		CarEventTracker.reportAutoLocation(context, isAllowable);
	}

	/**
	 * 【卖车广告】曝光 【活动】曝光 【推送】曝光
	 * 
	 * @param context
	 * @param pageStr
	 * @param rnType
	 * @param intent
	 * @param mZone
	 */
	public static void reportAdClick(Context context, String pageStr,
			String rnType, Intent intent, ZoneEntity mZone) {
		// Dispatches on rnType; a null or unlisted rnType does nothing, and the launch-ad type
		// sends nothing here.
		if (rnType != null) {
			if (rnType.equals("source_home_ad_push")) {
				// A push source records the Push stored in the intent's push extra through
				// PushDispatcher; a null intent skips it, and the cast fails if that extra holds
				// another type.
				if (intent != null)
					PushDispatcher.recordPush(context,
							(Push) intent.getSerializableExtra("push"));
			} else if (rnType.equals("source_launch_ad")) {
				// 开屏广告此处不统计
			} else if (rnType.equals("action_adfront")) {
				// The ad and activity branches differ only in the type label. The zone title is
				// put after the UmengTracker call and before the AhAnalytics call.
				Map<String, String> param = new HashMap<String, String>();
				param.put("type", "广告");
				UmengTracker
						.trackEventWithParams(context, SELLCAR_AD_PV, param);
				if (mZone != null)
					param.put(TITLE, mZone.getTitle());
				AhAnalytics.logEvent(context, "pv_app_2sc_sellcar_ad", 0,
						pageStr, param);
			} else if (rnType.equals("action_adfront_activity")) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("type", "活动");
				UmengTracker
						.trackEventWithParams(context, SELLCAR_AD_PV, param);
				if (mZone != null)
					param.put(TITLE, mZone.getTitle());
				AhAnalytics.logEvent(context, "pv_app_2sc_sellcar_ad", 0,
						pageStr, param);
			}
		}

	}

	/**
	 * 弹框控件的曝光
	 */
	public static void reportLocationChoiceShow(Context context, String sourceid) {
		// The page id doubles as the guard: an empty sourceid sends nothing, otherwise it is used
		// as the page name with only the selected-city fields attached.
		Map<String, String> param = new HashMap<String, String>();
		if (!TextUtils.isEmpty(sourceid)) {
			fillCityParams(context, param);
			AhAnalytics.logEvent(context,
					"pv_app_2sc_locationchoicecontrol", 0, sourceid, param);
		}
	}

	/**
	 * 首页搜索
	 * 
	 * @param context
	 * @param pageStr
	 * @param label
	 */
	public static void reportSearchSource(Context context, String pageStr,
			String label) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(SOURCE, label);
		AhAnalytics.logEvent(context, "pv_app_2sc_buycar_search", 0, pageStr,
				map);
		// The same map with the source label goes to AhAnalytics and UmengTracker.
		UmengTracker.trackEventWithParams(context, "pv_search", map);
	}

	/**
	 * 搜索联想词的展示次数
	 * 
	 * @param context
	 * @param page_id
	 */
	public static void reportLenovoSearchShow(Context context, String page_id) {
		// A bare exposure event, sent to both trackers.
		AhAnalytics.logEvent(context, "pv_app_2sc_buycar_search_lenovo", 0,
				page_id);
		UmengTracker.trackEvent(context, "pv_um_buycar_search_lenovo");
	}

	/**
	 * 相同价格推荐更多
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportSamePriceShow(Context context, String sourceid) {
		// Same shape as reportLocationChoiceShow: an empty sourceid sends nothing, otherwise city
		// fields are sent with it as the page.
		Map<String, String> param = new HashMap<String, String>();
		if (!TextUtils.isEmpty(sourceid)) {
			fillCityParams(context, param);
			AhAnalytics.logEvent(context, "pv_app_2sc_sameprice", 0, sourceid,
					param);
		}
	}

	/**
	 * 体验详情页pv页
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportExperienceDetailShow(Context context, String pageid) {
		// A bare page view with no parameters.
		AhAnalytics.logEvent(context, "pv_app_2sc_buycardetail_experience_detail", 0, pageid);
	}
	
	/**
	 * 商家店铺浏览，按进入场景区分来源
	 */
	public static void reportBusinessDetailBrowse(Context context, String cardetailKey, String sourceId, CarDetailWebStoreFragment.Source src) {
		// A null src sends nothing. CarEventTracker records the source first; sourceId is sent as
		// dealerid and cardetailKey as the page.
		if(null != src) {
			CarEventTracker.reportShopSource(context, src);
			Map<String, String> param = new HashMap<String, String>();
			param.put("dealerid", sourceId);
			// Four sources map to fixed labels; any other Source value sends the event without a
			// source key.
			if (src == CarDetailWebStoreFragment.Source.CAR_DETAIL) {
				param.put("source", "详情页");  
			} else if (src == CarDetailWebStoreFragment.Source.COLLECTION) {
				param.put("source", "收藏店铺列表");
			} else if (src == CarDetailWebStoreFragment.Source.ASSESS_BUY) {
				param.put("source", "买车估价");
			} else if (src == CarDetailWebStoreFragment.Source.ASSESS_SELL) {
				param.put("source", "卖车估价");
			}
			AhAnalytics.logEvent(context, "pv_app_2sc_buinessdetailbrowse", 0, cardetailKey, param);
		}
	}


	/**
	 * 个人车源详情页地址导航
	 * 
	 * @param sourId
	 */
	public static void reportPersonSourceNavi(Context context, String sourId,
			CarInfoBean cardetailbean) {
		// Sends a bare click to AhAnalytics and, under a name taken from the inherited constants,
		// to UmengTracker.
		AhAnalytics.logEvent(context,
				"c_app_2sc_buycar_list_personsourcedetail_navi", 1, sourId);
		UmengTracker.trackEvent(context, BUYCAR_LIST_PERSON_SOURCE_DETAIL_NAVI);
	}

	/**
	 * 车源详情页打电话按钮点击
	 * 
	 * @param page_id
	 * @param cardetailbean
	 * @param mobile
	 * @param dealerId
	 * @param detailpageurl
	 */
	public static void reportSourceDetailCall(Context context, String page_id,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean cardetailbean, String mobile,
			String dealerId, String detailpageurl) {
		// Needs both sourceEnum and the bean. The map comes from CarListApi.addSourceParam and
		// then gets city fields, carid and the seller phone.
		if (sourceEnum == null || cardetailbean == null)
			return;
		Map<String, String> param = CarListApi.addSourceParam(sourceEnum,
				new HashMap<String, String>());
		fillCityParams(context, param);
		param.put(CAR_ID, cardetailbean.getCarid() + "");
		param.put("sellerphone", mobile);
		// The device's own number comes from DeviceUtils.getPhoneNumber; when it is empty a fixed
		// placeholder number is sent instead, so phonenum is never missing.
		String phoneNum = DeviceUtils.getPhoneNumber(context);
		param.put("phonenum",
				TextUtils.isEmpty(phoneNum) ? "10000000000" : phoneNum);
		// detailpageurl is added only when non-empty; the located city is added last.
		if (!TextUtils.isEmpty(detailpageurl))
			param.put("detailpageurl", detailpageurl);
		putLocation(context, param, cardetailbean);
		AhAnalytics.logEvent(context, "c_app_2sc_sourcedetailcall", 1, page_id,
				param);
	}

	/**
	 * 车源统计的接口
	 * 
	 * @param context
	 * @param cardetailbean
	 * @param cpcType
	 */
	public static void reportCarStatistics(Context context,
			CarInfoBean cardetailbean, int cpcType) {
		if (cardetailbean != null) {
			// Goes to UsedCarApi.callStatistics instead of an analytics SDK, passing device id,
			// user id and user key from UserInfo, the car and dealer ids as strings, the fixed
			// code "10", cpcType and 1. A null bean sends nothing.
			UsedCarApi.callStatistics(context, UserInfo.getDeviceId(context),
					UserInfo.getUserId(context), UserInfo.getUserKey(context),
					String.valueOf(cardetailbean.getCarid()), "10",
					String.valueOf(cardetailbean.getUserid()), cpcType, 1);
		}
	}

	/**
	 * 车源详情页分享
	 * 
	 * @param sourId
	 * @param cardetailbean
	 * @param typeid
	 */
	public static void reportSourceDetailShare(Context context, String sourId,
			CarInfoBean cardetailbean, String typeid) {
		// Needs both the bean and typeid; typeid is sent as shareid and carid as a number.
		if (cardetailbean == null || typeid == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(CAR_ID, cardetailbean.getCarid());
		param.put(SHARE_ID, typeid);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_sourcedetail_share", 1,
				sourId, param);
	}

	/**
	 * 相同价格
	 * 
	 * @param sourId
	 * @param cardetailbean
	 */
	public static void reportSamePriceClick(Context context, String sourId,
			CarInfoBean cardetailbean) {
		if (cardetailbean == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		// A null bean sends nothing; carid goes in as a number.
		param.put(CAR_ID, cardetailbean.getCarid());
		AhAnalytics.logEvent(context,
				"c_app_2sc_buycar_sourcedetail_sameprice_click", 1, sourId,
				param);
	}

	/**
	 * 详情页点击图片
	 * 
	 * @param sourId
	 * @param cardetailbean
	 */
	public static void reportDetailPhotoClick(Context context, String sourId,
			CarInfoBean cardetailbean) {
		if (cardetailbean == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		// Same shape as the same-price click, with the photo event name.
		param.put(CAR_ID, cardetailbean.getCarid());
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_sourcedetailphoto", 1,
				sourId, param);
	}

	/**
	 * Adds the selected city's place fields to map in place and returns the same map; with no
	 * selected city the map is left unchanged. Raw types let callers pass maps of any value type.
	 */
	private static Map fillCityParams(Context context, Map map) {
		SelectCityBean selectCityBean = CitySelectUtil
				.getSelectedCity(context);
		if (selectCityBean != null) {
			String cityName = selectCityBean.getCityName();
			String provinceName = selectCityBean.getProvinceName();
			// The province goes in whenever present. A city named 全部 adds no city key, so the
			// event carries only the province.
			if (!TextUtils.isEmpty(provinceName)) {
				map.put(PROVINCE, provinceName);
			}
			if (!TextUtils.isEmpty(cityName)) {
				if (!"全部".equals(cityName)) {
					map.put(CITY, cityName);
				}
				// A city named 全国 is sent under country instead, and any city key is removed: city
				// 全国 with no province yields just country=全国.
				if (cityName.equals("全国")) {

					map.put(COUNTRY, cityName);
					map.remove(CITY);
				}
			}
			// The hot area name is used only when both city and province are empty.
			if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
				if (!TextUtils.isEmpty(selectCityBean.getHotAreaName())) {
					map.put(HOT_AREA, selectCityBean.getHotAreaName());
				}
			}
		}
		// Returning the map lets callers chain or ignore the result; every shown caller ignores it
		// and relies on the in-place change.
		return map;
	}

	/**
	 * 必看分类：买车常识
	 * 
	 * @param context
	 **/
	public static void reportBuyCarMustSee(Context context, String pageStr) {
		// 友盟统计
		UmengTracker.trackEvent(context, MUST_SEE_CATEGORY_BUYCAR);
		// The same action goes to UmengTracker under an inherited event name and to AhAnalytics
		// under a literal one; the must-see category methods below share this pattern.
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_category_buycar", 1, pageStr);
	}

	/**
	 * 必看分类：政策法规
	 * 
	 * @param context
	 */
	public static void reportPolicyMustSee(Context context, String pageStr) {
		// 友盟统计
		UmengTracker.trackEvent(context, MUST_SEE_CATEGORY_POLICY);
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_category_policy", 1, pageStr);
	}

	/**
	 * 必看分类点击
	 * 
	 * @param context
	 */
	public static void reportMustSeeNews(Context context, String pageStr) {
		// 友盟统计
		UmengTracker.trackEvent(context, MUST_SEE_CATEGORY_PHOTO);
		// Both event names here come from the inherited constants rather than literals.
		AhAnalytics.logEvent(context,
				APP_MUST_SEE_CATEGORY_PHOTO, 1, pageStr);
	}

	/**
	 * 必看分类：选车导购
	 * 
	 * @param context
	 */
	public static void reportMustSeeGuide(Context context, String pageStr) {
		// 友盟统计
		UmengTracker.trackEvent(context, MUST_SEE_CATEGORY_GUIDE);
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_category_guide", 1, pageStr);
	}

	/**
	 * 必看分类：行业资讯
	 * 
	 * @param context
	 */
	public static void reportMustSeeIndustry(Context context, String pageStr) {
		// 友盟统计
		UmengTracker.trackEvent(context, MUST_SEE_CATEGORY_INDUSTRY);
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_category_industry", 1, pageStr);
	}

	/**
	 * 必看文章列表
	 * 
	 * @param context
	 */
	public static void reportMustSeeArticleAll(Context context, String pageStr,
			int source) {
		// Source 0 is the only code that calls AhAnalytics here, sending the all-articles page
		// view without parameters.
		Map<String, String> param = new HashMap<String, String>();
		switch (source) {
		case 0:
			AhAnalytics.logEvent(context,
					"pv_app_2sc_mustsee_article_all", 0, pageStr);
			break;
		case 118: {
			param.put("source", "行业资讯");
			break;
		}

		case 119: {
			param.put("source", "购车常识");
			break;
		}
		case 120: {
			param.put("source", "政策法规");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 以articleid为参数的攻略统计
	 * 
	 * @param pageStr
	 * @param label
	 * @param article
	 */
	public static void reportStrategyArticleClick(Context context,
			String pageStr, String label, Article article) {
		// Needs a non-empty label and an article; unknown labels reach default and send nothing.
		// params, which holds the article id, goes to AhAnalytics, and params2, without it, goes
		// to UmengTracker.
		if (!TextUtils.isEmpty(label) && article != null) {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, String> params2 = new HashMap<String, String>();
			params.put(ARTICLE_ID, String.valueOf(article.getArticleid()));
			// The article's own type name is the default type; the four category labels below
			// overwrite it with a fixed category name.
			if (!TextUtils.isEmpty(article.getTypename())) {
				params.put(TYPE, article.getTypename());
				params2.put(TYPE, article.getTypename());
			}
			switch (label) {
			// Every case sends the same final-page event pair and differs only in the source label
			// and, for the category labels, the type.
			case "source_strategy_home_banner": {
				params.put(SOURCE, "首页攻略banner位");
				params2.put(SOURCE, "首页攻略banner位");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "source_strategy_banner": {
				params.put(SOURCE, "攻略tabbanner位");
				params2.put(SOURCE, "攻略tabbanner位");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "action_strategy_home_list": {
				params.put(SOURCE, "首页攻略露出俩文章");
				params2.put(SOURCE, "首页攻略露出俩文章");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "messagecenter": {
				params.put(SOURCE, "消息中心");
				params2.put(SOURCE, "消息中心");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context, "pv_app_2sc_mustsee_finalpage", 0,
						pageStr, params);
				break;
			}
			case "source_strategy_push": {
				params.put(SOURCE, "推送");
				params2.put(SOURCE, "推送");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context, "pv_app_2sc_mustsee_finalpage", 0,
						pageStr, params);
				break;
			}
			case "strategy_all": {
				params.put(SOURCE, "攻略tab列表");
				params2.put(SOURCE, "攻略tab列表");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			// For example label strategy_buy on an article typed X sends source 攻略tab列表 and type
			// 购车常识, not X.
			case "strategy_buy": {
				params.put(SOURCE, "攻略tab列表");
				params.put(TYPE, "购车常识");
				params2.put(TYPE, "购车常识");
				params2.put(SOURCE, "攻略tab列表");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "strategy_role": {
				params.put(SOURCE, "攻略tab列表");
				params.put(TYPE, "政策法规");
				params2.put(TYPE, "政策法规");
				params2.put(SOURCE, "攻略tab列表");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "strategy_msg": {
				params.put(SOURCE, "攻略tab列表");
				params2.put(SOURCE, "攻略tab列表");
				params.put(TYPE, "行业资讯");
				params2.put(TYPE, "行业资讯");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "strategy_guidebuy": {
				params.put(SOURCE, "攻略tab列表");
				params2.put(SOURCE, "攻略tab列表");
				params.put(TYPE, "选车导购");
				params2.put(TYPE, "选车导购");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "strategy_directbuy": {
				params.put(SOURCE, "攻略tab列表");
				params2.put(SOURCE, "攻略tab列表");
				params.put(TYPE, "二手车实拍");
				params2.put(TYPE, "二手车实拍");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 广告、攻略等用 zoneEntity
	 * 
	 * @param context
	 * @param pageStr
	 * @param label
	 * @param zoneEntity
	 */
	public static void reportZoneEntityClick(Context context, String pageStr,
			String label, ZoneEntity zoneEntity) {
		// Same split as reportStrategyArticleClick: params carries the zone id as articleid for
		// AhAnalytics, params2 omits it for UmengTracker. A missing label or zone sends nothing.
		if (!TextUtils.isEmpty(label) && zoneEntity != null) {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, String> params2 = new HashMap<String, String>();
			// The zone id and class name are added only when non-empty.
			if (!TextUtils.isEmpty(zoneEntity.getId())) {
				params.put(ARTICLE_ID, zoneEntity.getId());
			}
			if (!TextUtils.isEmpty(zoneEntity.getClassName())) {
				params.put(TYPE, zoneEntity.getClassName());
				params2.put(TYPE, zoneEntity.getClassName());
			}
			switch (label) {
			case "source_strategy_home_banner": {
				params.put(SOURCE, "首页攻略banner位");
				params2.put(SOURCE, "首页攻略banner位");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}
			case "source_strategy_banner": {
				params.put(SOURCE, "攻略tabbanner位");
				params2.put(SOURCE, "攻略tabbanner位");
				UmengTracker.trackEventWithParams(context,
						"pv_um_mustsee_finalpage", params2);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_mustsee_finalpage", 0, pageStr,
						params);
				break;
			}

			// The launch-ad label sends bare events to both trackers and does not send the maps
			// built above.
			case "source_launch_ad": {
				AhAnalytics.logEvent(context,
						"pv_app_2sc_startpage_ad_success", 0, pageStr);
				UmengTracker.trackEvent(context,
						"pv_4_5_startpage_ad_success");
				break;
			}

			// The good-car-sale label adds the selected city name, falling back to province and
			// then hot area, and sends params, including articleid, to both trackers. No selected
			// city means no city key.
			case "home_good_car_sale": {
				SelectCityBean selectedCityBean = CitySelectUtil
						.getSelectedCity(context);
				if (selectedCityBean != null) {
					String s = selectedCityBean.getCityName();// 当前选择的城市
					if (TextUtils.isEmpty(s)) {
						s = selectedCityBean.getProvinceName();
					}
					if (TextUtils.isEmpty(s)) {
						s = selectedCityBean.getHotAreaName();
					}
					params.put(CITY, s);
				}
				AhAnalytics.logEvent(context, "pv_app_2sc_sellcar_jiajia_info", 0,
						pageStr, params);
				UmengTracker.trackEventWithParams(context,
						"pv_4_7_sellcar_jiajia_info", params);
				break;
			}
			default:
				break;
			}
		}

	}

	/**
	 * 个人中心曝光
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportMyCenterShow(Context context, String pageid) {
		// Login status is the only field; the same map goes to both trackers.
		Map<String, String> params = new HashMap<String, String>();
		putLoginStatus(context, params);
		AhAnalytics.logEvent(context, "pv_app_2sc_mycenter", 0, pageid,
				params);
		UmengTracker.trackEventWithParams(context, "pv_um_mycenter",
				params);
	}

	/**
	 * Sends the city passed in rather than the stored selection; unlike fillCityParams it keeps 全部
	 * and 全国 as plain city values. A null bean sends nothing.
	 */
	public static void reportBuyCarLocation(Context context, String sourId,
			SelectCityBean selectCityBean) {
		if (selectCityBean != null) {
			Map<String, String> param = new HashMap<String, String>();
			String cityName = selectCityBean.getCityName();
			String provinceName = selectCityBean.getProvinceName();
			if (!TextUtils.isEmpty(provinceName)) {
				param.put(PROVINCE, provinceName);
			}
			if (!TextUtils.isEmpty(cityName)) {
				param.put(CITY, cityName);
			}
			AhAnalytics.logEvent(context, "c_app_2sc_buycarlocation", 1,
					sourId, param);
			// UmengTracker gets a bare event without the province and city fields.
			UmengTracker.trackEvent(context, "c_um_buycar_list_location");
		}
	}

	/**
	 * Returns early when context, keyword, barPos or inputType is missing, so every sent event has
	 * a keyword and an input type.
	 */
	public static void reportSearchSubmit(Context context, String barPos,
			String keyword, String inputType, String sourceid) {
		if (context == null || TextUtils.isEmpty(keyword)
				|| TextUtils.isEmpty(barPos) || TextUtils.isEmpty(inputType)) {
			return;
		}

		String title = "首页";

		// barPos 默认 is reported as 列表页 and 首页 as 首页, each with its own UmengTracker click; any
		// other barPos keeps the 首页 label but sends no UmengTracker event.
		switch (barPos) {
		case "默认":
			title = "列表页";
			UmengTracker.trackEvent(context, "c_um_searchclick");
			break;
		case "首页":
			title = "首页";
			UmengTracker.trackEvent(context, "c_um_homepage_search");
			break;
		default:
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		SelectCityBean mCity = CitySelectUtil.getSelectedCity(context);
		// The location is the selected city's display name from CityDataManager, or an empty
		// string when it returns null.
		String cityName = CityDataManager.getDisplayName(mCity);
		params.put("content", keyword);
		params.put(LOCATION, cityName == null ? "" : cityName);
		params.put("barpos", title);
		params.put("inputtype",
				TextUtils.isEmpty(inputType) ? "默认词" : inputType);
		AhAnalytics.logEvent(context,
				"c_app_2sc_searchclick", 1, sourceid,
				params);
	}

	public static void reportLenovoClick(Context context, String page_id) {
		// A bare click sent to both trackers.
		UmengTracker.trackEvent(context, "c_search_similar_click");
		AhAnalytics.logEvent(context, "c_app_2sc_lenovo_click", 1, page_id);
	}

	/**
	 * Needs a source and a car. MAIN and SCREEN send carid; PUSH, HOME_MY_ATTENTION and SUBSCRIBE
	 * share one event told apart by the source label; GUESS and COLLECT send bare clicks; any
	 * other source sends nothing.
	 */
	public static void reportListCarClick(Context context, String page_id,
			CarListViewFragment.SourceEnum sourceEnum, CarInfoBean car) {
		if (sourceEnum == null || car == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		Map<String, String> valueID = new HashMap<String, String>();
		switch (sourceEnum) {
		case MAIN:
		case SCREEN:
			param.put(CAR_ID, car.getCarid());
			AhAnalytics.logEvent(context, "c_app_2sc_buycarlistclick", 1,
					page_id, param);
			UmengTracker.trackEvent(context, "c_3_1_buycarlistclick");
			break;
		case PUSH:
			valueID.clear();
			valueID.put(SOURCE, "推送");
			AhAnalytics.logEvent(context,
					"c_app_2sc_my_attentioncar_carlist_click", 1, page_id,
					valueID);
			UmengTracker.trackEventWithParams(context,
					"c_4_7_my_attentioncar_carlist_click", valueID);
			break;
		case GUESS:
			AhAnalytics.logEvent(context,
					"c_app_2sc_my_favoritesguessList_carclick", 1, page_id);
			UmengTracker.trackEvent(context,
					"c_um_my_favoritesguessList_carclick");
			break;
		case HOME_MY_ATTENTION:
			valueID.clear();
			valueID.put(SOURCE, "我的关注");
			AhAnalytics.logEvent(context,
					"c_app_2sc_my_attentioncar_carlist_click", 1, page_id,
					valueID);
			UmengTracker.trackEventWithParams(context,
					"c_4_7_my_attentioncar_carlist_click", valueID);
			break;
		case SUBSCRIBE:
			valueID.clear();
			valueID.put(SOURCE, "个人中心");
			AhAnalytics.logEvent(context,
					"c_app_2sc_my_attentioncar_carlist_click", 1, page_id,
					valueID);
			UmengTracker.trackEventWithParams(context,
					"c_4_7_my_attentioncar_carlist_click", valueID);
			break;
		case COLLECT:
			AhAnalytics.logEvent(context,
					"c_app_2sc_favoriteslist_click", 1, page_id);
			UmengTracker.trackEvent(context,
					"c_um_favoriteslist_click");
			break;
		default:
			break;
		}

	}

	public static void reportAdClose(Context context, String page_id,
			CarListViewFragment.SourceEnum source) {
		// UmengTracker gets the close for every source, including null; AhAnalytics only for MAIN.
		UmengTracker.trackEvent(context, SELLCAR_AD_CLOSE);
		if (source != null) {
			if (source == CarListViewFragment.SourceEnum.MAIN) {
				AhAnalytics.logEvent(context, "c_app_2sc_sellcar_adclose", 1,
						page_id);
			}
		}
	}

	public static void reportSellCarClick(Context context, String pageid,
			CarListViewFragment.SourceEnum source, ZoneEntity zoneEntity, int fun) {
		UmengTracker.trackEvent(context, SELLCAR_CLICK);
		AhAnalytics.logEvent(context, "c_app_2sc_sellcar_click", 1, pageid, null);
	}

	public static void reportLoginPerson(Context context, String sourid) {
		// A bare click sent to AhAnalytics and, under an inherited name, to UmengTracker.
		AhAnalytics.logEvent(context, "c_app_2sc_login_person", 1, sourid);
		UmengTracker.trackEvent(context, MY_PERSONAL);
	}

	/**
	 * 必看焦点图点击
	 * 
	 * @param context
	 * @param page_id
	 * @param position
	 *            从0开始
	 * @param ad
	 */
	public static void reportFocusClick(Context context, String page_id,
			int position, ArticleAD ad) {
		// position is zero-based and sent one-based, so the first focus image is focusid 1.
		// imageType codes 1 to 5 map to page kinds, other codes give 无, and a null ad leaves
		// focustype out.
		Map<String, String> param = new HashMap<String, String>();
		param.put(FOCUS_ID, String.valueOf((position + 1)));
		if (ad != null) {
			switch (ad.imageType) {
			case 1:
				param.put(FOCUS_TYPE, "车源列表页");
				break;

			case 2:
				param.put(FOCUS_TYPE, "车源详情页");
				break;

			case 3:
				param.put(FOCUS_TYPE, "新闻");
				break;

			case 4:
				param.put(FOCUS_TYPE, "商家店铺");
				break;

			case 5:
				param.put(FOCUS_TYPE, "专题活动");
				break;
			default:
				param.put(FOCUS_TYPE, "无");
				break;
			}
		}
		// The same map goes to both trackers, the UmengTracker name being inherited.
		AhAnalytics.logEvent(context, "c_app_2sc_mustsee_focus_no1", 1, page_id,
				param);
		UmengTracker.trackEventWithParams(context, MUST_SEE_FOCUS_NO,
				param);
	}

	public static void reportShareEvent(Context context, String pageid,
			String flaglabel, ZoneEntity zoneEntity, String imageType,
			int position) {
		// First part, label-specific share events: strategy_all sends only an inherited
		// UmengTracker event, and source_launch_ad and action_adfront_activity send a share event
		// to both trackers.
		if (flaglabel != null) {
			if (flaglabel.equals("strategy_all")) {
				UmengTracker.trackEvent(context,
						MUST_SEE_FINAL_PAGE_SHARE);
			} else if (flaglabel.equals("source_strategy_banner")) {
				Map<String, Object> param = new HashMap<String, Object>();
				if (zoneEntity != null) {
					param.put(FOCUS_ID, position);
					if ("1".equals(imageType)) {
						param.put(FOCUS_TYPE, "车源列表页");
					} else if ("2".equals(imageType)) {
						param.put(FOCUS_TYPE, "车源详情页");
					} else if ("3".equals(imageType)) {
						param.put(FOCUS_TYPE, "新闻");
					} else if ("4".equals(imageType)) {
						param.put(FOCUS_TYPE, "商家店铺");
					} else if ("5".equals(imageType)) {
						param.put(FOCUS_TYPE, "专题活动");
					}
				}
			} else if (flaglabel.equals("strategy_msg")) {
				Map<String, Object> param = new HashMap<String, Object>();
				if (zoneEntity != null) {
					param.put(ARTICLE_ID, zoneEntity.getId());
				}
				if (param.size() > 0) {
				}
			} else if (flaglabel.equals("strategy_buy")) {
				Map<String, Object> param = new HashMap<String, Object>();
				if (zoneEntity != null) {
					param.put(ARTICLE_ID, zoneEntity.getId());
				}
				if (param.size() > 0) {
				}
			} else if (flaglabel.equals("strategy_role")) {
				Map<String, Object> param = new HashMap<String, Object>();
				if (zoneEntity != null) {
					param.put(ARTICLE_ID, zoneEntity.getId());
				}
				if (param.size() > 0) {
				}
			} else if (flaglabel.equals("source_launch_ad")) {
				AhAnalytics.logEvent(context,
						"c_app_2sc_startpage_ad_share", 1, pageid);
				UmengTracker.trackEvent(context,
						"c_um_startpage_ad_share");
			} else if (flaglabel.equals("source_strategy_push")) {

			} else if (flaglabel.equals("action_adfront_activity")) {
				UmengTracker.trackEvent(context, SELLCAR_AD_SHARE);
				AhAnalytics.logEvent(context, "c_app_2sc_sellcar_ad_share", 1,
						pageid);
			}
		}
		// Second part: any non-empty label also sends the generic final-page share event.
		// source_strategy_banner is typed 焦点图, the six strategy labels take the zone's class name
		// when a zone is given, and other labels send empty maps.
		if (!TextUtils.isEmpty(flaglabel)) {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, String> params2 = new HashMap<String, String>();
			switch (flaglabel) {
			case "source_strategy_banner":
				params.put(TYPE, "焦点图");
				params2.put(TYPE, "焦点图");
				break;
			case "strategy_all":
			case "strategy_buy":
			case "strategy_role":
			case "strategy_msg":
			case "strategy_guidebuy":
			case "strategy_directbuy": {
				if (zoneEntity != null) {
					params.put(TYPE, zoneEntity.getClassName());
					params2.put(TYPE, zoneEntity.getClassName());
				}
				break;
			}
			default:
				break;
			}
			UmengTracker.trackEventWithParams(
					context, "c_um_mustsee_finalpage_share", params2);
			AhAnalytics.logEvent(context,
					"c_app_2sc_mustsee_finalpage_share", 1,
					pageid, params);
		}
	}

	public static void reportMyCollection(Context context, String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		putLoginStatus(context, params);

		// Login status is the only field; the same map goes to both trackers.
		AhAnalytics.logEvent(context, "c_app_2sc_my_mycollection", 1, pageid, params);
		UmengTracker.trackEventWithParams(context, "c_um_my_mycollection", params);
	}

	public static void reportMySubscribe(Context context, String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		putLoginStatus(context, params);
		// Same login-status map, with UmengTracker called before AhAnalytics here.
		UmengTracker.trackEventWithParams(context, "c_um_my_subscribe", params);
		AhAnalytics.logEvent(context, "c_app_2sc_attentioncar", 1, pageid, params);
	}

	public static void reportAttentionCarClick(Context context, String pageid,
			String action) {
		Map<String, String> params = new HashMap<String, String>();
		// Unknown or null actions fall back to the push label; the same map goes to both trackers.
		if ("action_my_attention".equals(action)) {
			params.put(SOURCE, "我的关注");
		} else if ("action_my_subscribe".equals(action)) {
			params.put(SOURCE, "个人中心");
		} else {
			params.put(SOURCE, "推送");
		}
		UmengTracker.trackEventWithParams(context,
				"c_4_7_my_attentioncar_click", params);
		AhAnalytics.logEvent(context,
				"c_app_2sc_attentioncarlistclick", 1, pageid, params);
	}

	public static void reportHotAppClick(Context context, String pageid,
			RecommendAppBean.Recommend recommend) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TYPE, recommend.name);
		// Only the page id reaches AhAnalytics, and UmengTracker gets an inherited event name.
		AhAnalytics.logEvent(context, "c_app_2sc_hot_apps", 1, pageid);
		UmengTracker.trackEvent(context, HOT_APPS);
	}

	public static void reportSetOut(Context context, String pageid) {
		// A bare event to both trackers, the UmengTracker name being inherited.
		AhAnalytics.logEvent(context, "c_app_2sc_set_out", 1, pageid);
		UmengTracker.trackEvent(context, SET_OUT);
	}

	/**
	 * The type is Push-type or Push-type-subtype for pushes and Icon for a normal launch; a push
	 * with type 3 and no subtype gives Push-3.
	 */
	public static void reportBootMode(Context context, String pageid, Push push) {
		Map<String, String> params = new HashMap<String, String>();
		if (push != null) {
			if (push.getSubType() != null)
				params.put(TYPE, "Push-" + push.getType() + "-" + push.getSubType());
			else
				params.put(TYPE, "Push-" + push.getType());
		} else {
			params.put(TYPE, "Icon");
		}
		UmengTracker.trackEventWithParams(context, ALL_BOOT_MODE, params);
		// The task id and the stored push token are put after the UmengTracker call, before the
		// AhAnalytics call.
		if (push != null && !TextUtils.isEmpty(push.getTaskid())) {
			params.put("taskid", push.getTaskid());
		}
		params.put("token", AppPreferences.getPushToken());
		AhAnalytics.logEvent(context, "c_app_2sc_all_bootmode", 1, pageid,
				params);
	}

	public static void reportCarPushSetting(Context context, String pageid) {
		// The two push-setting methods send bare events to both trackers, the UmengTracker names
		// being inherited.
		AhAnalytics.logEvent(context, "c_app_2sc_setup_carpush", 1, pageid);
		UmengTracker.trackEvent(context, SETUP_CAR_PUSH);
	}

	public static void reportPagePushSetting(Context context, String pageid) {
		AhAnalytics.logEvent(context, "c_app_2sc_setup_pagepush", 1, pageid);
		UmengTracker.trackEvent(context, SETUP_PAGE_PUSH);
	}

	/**
	 * Sends at most one launch-frequency event per calendar day, using a stored yyyy-MM-dd date as
	 * the marker.
	 */
	public static void reportLaunchFrequency(Context context, String pageid) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str_currentTime = AppPreferences
				.getString("analytic_str_currentTime");
		long day = 0;
		// day is the count of days between the stored date and now; if parsing fails the stack
		// trace is printed and day stays 0.
		if (!TextUtils.isEmpty(str_currentTime)) {
			try {
				day = DateUtils.daysBetweenDates(
						dateFormat.parse(str_currentTime), new Date());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Sends on the first launch ever, with no stored date and day 0, or when at least one day
		// has passed. The new date is stored first, so a second launch the same day sends nothing,
		// and a stored date that fails to parse keeps day at 0 and sends nothing.
		if (TextUtils.isEmpty(str_currentTime) || day > 0) {
			AppPreferences.setString("analytic_str_currentTime",
					dateFormat.format(new Date()));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("day", day);
			// The channel comes from AppInfo.getUmsChannel.
			params.put("channel", AppInfo.getUmsChannel(context));
			SelectCityBean mCity = AppPreferences.getGeoCity();
			String cityName = "全国";
			// The geo city name is used, or 全国 when no city is stored or its name is empty.
			if (mCity == null) {
				cityName = "";
			} else {
				cityName = mCity.getCityName();
			}
			cityName = TextUtils.isEmpty(cityName) ? "全国" : cityName;
			params.put("city", cityName);
			// The two running counters raised by incrementPhoneEventNum and incrementAskEventNum
			// are sent here; this method does not reset them.
			params.put("phoneEventNum",
					AppPreferences
							.getLong("analytic_phoneEventNum", 0L));
			params.put("askEventNum", AppPreferences
					.getLong("analytic_askEventNum", 0L));
			AhAnalytics
					.logEvent(context, "o_app_2sc_launchfrequency", 0, pageid,
							params);
		}

	}

	/**
	 * Read, add one, write back on AppPreferences, starting from 0 when the key is absent.
	 */
	public static void incrementPhoneEventNum(Context context) {
		AppPreferences.setLong("analytic_phoneEventNum",
				AppPreferences
						.getLong("analytic_phoneEventNum", 0L) + 1L);
	}

	/**
	 * Same read-increment-write for the ask counter.
	 */
	public static void incrementAskEventNum(Context context) {
		AppPreferences.setLong("analytic_askEventNum",
				Long.valueOf(AppPreferences
						.getLong("analytic_askEventNum", 0L))
						.longValue() + 1L);
	}

	/**
	 * 统计登录用户信息
	 */
	public static void reportUserLogin(Context context, String pageid,
			long userid) {
		// A userid of 0 sends nothing; any other id, including negatives, is sent as a string.
		if (userid != 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			AhAnalytics.logEvent(context, "u_app_2sc_userlogin", 22, pageid,
					params);
		}
	}

	/**
	 * 定位事件统计
	 * 
	 * @param context
	 * @param pageid
	 * @param mLocation
	 */
	public static void reportLocation(Context context, String pageid,
			LocationHelper mLocation) {
		// A null helper sends nothing. Latitude and longitude are turned into text by
		// concatenation; a trailing 市 is cut from the city name, so a name ending in 市 is sent
		// without it.
		if (mLocation != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("lat", mLocation.getLatitude() + "");
			params.put("lng", mLocation.getLongitude() + "");
			String city = mLocation.getCityName();
			if (!TextUtils.isEmpty(city)) {
				if (mLocation.getCityName().endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
				params.put("city", city);
			}
			// The page and the counter are logged at debug level before the check.
			LogUtils.logDebug(EventReporter.class, "locationEvent page = "
					+ pageid);
			LogUtils.logDebug(EventReporter.class, "sLocationCount = "
					+ sLocationCount);
			// Sends only while sLocationCount is below 1; the counter is raised before sending, so
			// later calls in the same process send nothing. An empty city adds an error label
			// saying location failed.
			if (sLocationCount < 1) {
				sLocationCount = sLocationCount + 1;
				if (TextUtils.isEmpty(city)) {
					params.put("error", "定位失败");
				}
				AhAnalytics.logEvent(context,
						"l_app_2sc_location", 20, pageid, params);
				UmengTracker.trackEventWithParams(context,
						"pv_location", params);
			}
		}
	}

	public static void umengPause(Context context) {
		// Wraps MobclickAgent.onPause; it pairs with umengResume around a screen's pause and
		// resume.
		MobclickAgent.onPause(context);
	}

	public static void umengResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void reportUmengEvent(Context context, String pageStr,
			String event, HashMap<String, String> param) {

		// Only names of at least four characters with a non-null param map are considered, and
		// only those starting UM_ are sent, with the prefix stripped: UM_list_show goes out as
		// list_show. param is not passed on.
		if (!TextUtils.isEmpty(event) && event.length() >= 4 && param != null) {
			if (event.startsWith("UM_")) {
				UmengTracker.trackEvent(context, event.substring(3));
			}
		}
	}

	/**
	 * 我的关注汇总车列表pv
	 * 
	 * @param context
	 * @param pageStr
	 * @param journal
	 * @param action
	 */
	public static void reportAttentionCarList(Context context, String pageStr,
			Push journal, String action) {
		// Order matters: a push journal sets 推送 first, then a matching action overwrites it, so
		// action_my_attention wins over a push. With neither, source is left out.
		Map<String, String> param = new HashMap<String, String>();
		if (journal != null) {
			param.put(SOURCE, "推送");
		}
		if ("action_my_attention".equals(action)) {
			param.put(SOURCE, "我的关注");
		} else if ("action_my_subscribe".equals(action)) {
			param.put(SOURCE, "个人中心");
		}
		AhAnalytics.logEvent(context, "pv_app_2sc_attentioncar_carlist", 0,
				pageStr, param);
		UmengTracker.trackEventWithParams(context,
				"pv_um_attentioncar_carlist", param);
	}

	/**
	 * 订阅详情列表pv
	 * 
	 * @param context
	 * @param pageStr
	 * @param journal
	 * @param action
	 */
	public static void reportAttentionCarListPv(Context context,
			String pageStr, Push journal, String action) {
		Map<String, String> param = new HashMap<String, String>();
		// The order is reversed here: 推送 is the default, an action may overwrite it, and a
		// non-null journal sets 推送 again last, so a push wins over any action.
		param.put(SOURCE, "推送");
		if ("action_my_attention".equals(action)) {
			param.put(SOURCE, "我的关注");
		} else if ("action_my_subscribe".equals(action)) {
			param.put(SOURCE, "个人中心");
		}
		if (journal != null) {
			param.put(SOURCE, "推送");
		}
		AhAnalytics.logEvent(context, "pv_app_2sc_attentioncarlist", 0,
				pageStr, param);
		UmengTracker.trackEventWithParams(context,
				"pv_um_attentioncarlist", param);
	}

	/**
	 * 个人中心-浏览记录
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportBrowseRecord(Context context, String pageid) {
		Map<String, String> param = new HashMap<String, String>();
		putLoginStatus(context, param);
		// Login status is the only field; the same map goes to both trackers.
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_browserecord", 1,
				pageid, param);
		UmengTracker.trackEventWithParams(context,
				"c_personcenter_browserecord", param);
	}

	/**
	 * 　显示是否登录
	 */
	public static void putLoginStatus(Context context, Map param) {
		// Maps UserStore's login type: -1 is not logged in, 2 is account and password, 0 is phone;
		// any other value adds no loginstatus key.
		int loginType = UserStore.getLoginType();
		if (loginType == -1) {
			param.put(LOGIN_STATUS, "未登录");
		} else if (loginType == 2) {
			param.put(LOGIN_STATUS, "账号密码登录");
		} else if (loginType == 0) {
			param.put(LOGIN_STATUS, "手机号登录");
		}
	}

	/**
	 * 　询价记录
	 */
	public static void reportInquiryRecord(Context context, String sourceid) {
		// CarEventTracker records the footprint before the AhAnalytics click with login status.
		CarEventTracker.reportPersonFootprint(context);
		Map<String, String> param = new HashMap<String, String>();
		putLoginStatus(context, param);
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_xunjiajilu", 1, sourceid,
				param);
	}

	/**
	 * 　意见反馈
	 */
	public static void reportFeedback(Context context, String sourceid) {
		// CarEventTracker records the feedback click before the AhAnalytics event with login
		// status.
		CarEventTracker.reportFeedbackClick(context);
		Map<String, String> param = new HashMap<String, String>();
		putLoginStatus(context, param);
		AhAnalytics.logEvent(context, "c_app_2sc_personalcenter_feedback", 1, sourceid, param);
	}

	/**
	 * 　忘记密码
	 */
	public static void reportForgetPassword(Context context, String sourceid) {
		// A bare click sent to both trackers.
		AhAnalytics.logEvent(context, "c_app_2sc_my_login_forgetpassword", 1, sourceid);
		UmengTracker.trackEvent(context, "c_um_my_login_forgetpassword");
	}

	/**
	 * 开屏页曝光
	 */
	public static void reportStartPageAd(Context context, String sourceid) {
		// A bare exposure sent to both trackers.
		AhAnalytics.logEvent(context, "pv_app_2sc_startpage_ad", 0, sourceid);
		UmengTracker.trackEvent(context, "pv_4_5_startpage_ad");
	}

	public static void initAnalytics() {
		// Delegates to PingHelper.init().
		PingHelper.init();
	}

	public static void startDetailLoadMonitor(Context context, CarListViewFragment.SourceEnum source) {
		// Builds a NetworkSnapshot and reuses two of its string fields as labels: osVersion holds
		// the load-timeout text and manufacturer the list source name. TraceRouteCallback logs the
		// snapshot once the ping returns.
		NetworkSnapshot snapshot = new NetworkSnapshot(context);
		snapshot.osVersion = "详情页加载超时";
		snapshot.manufacturer = CarListApi.getSourceName(source);
		PingHelper.startPing(context, new TraceRouteCallback(context, snapshot));
	}

	/**
	 * 上报json中的错误信息
	 */
	public static void reportErrorJson(JSONObject json) {
		// Nothing is sent for a null json or an empty errortext; errortype defaults to 0 when
		// missing.
		if (json == null) {
			return;
		}
		final int errorType = json.optInt("errortype");
		final String message = json.optString("errortext");
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// Gathering and sending run on a new plain thread each call, using the application context
		// rather than the caller's.
		final JSONObject errorJson = json.optJSONObject("errorbean");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Context context = UsedCarApplication.getContext();
				Map input = new HashMap();
				// Device memory, storage, location, network type and ping times for two hosts are
				// gathered first; entries from errorbean are added afterwards and overwrite any
				// keys they share.
				input.put("freeMemory", DeviceUtil.getAvailMemory(context));
				input.put("freeStorageSize",
						DeviceUtil.getDataAvailable(context));
				input.put("locationLat", LocationHelper.getInstance().getLatitude());
				input.put("locationLong", LocationHelper.getInstance().getLongitude());
				input.put("networkType",
						NetworkUtil.getNetworkType(context));
				input.put("totalMemory", DeviceUtil.getTotalMemory(context));
				putDomainFlags(input);
				if (errorJson != null) {
					Iterator<String> keys = errorJson.keys();
					String key;
					String value;
					while (keys.hasNext()) {
						key = keys.next();
						value = errorJson.optString(key);
						// Only non-empty values are copied; optString turns nested objects or
						// numbers into their string form.
						if (!TextUtils.isEmpty(value)) {
							input.put(key, String.valueOf(value));
						}
					}
				}
				// The whole map is serialized with Gson into the extra-info text passed to
				// AhAnalytics.logError.
				String extraInfo = new Gson().toJson(input);
				AhAnalytics.logError(context, errorType, message, extraInfo);
			}
		}).start();
	}

	/**
	 * 上报网络检测信息
	 */
	public static void reportNetworkDiagnosis(final String message) {
		// Runs on a new thread; the network snapshot is taken there and logged with error code 100
		// and the caller's message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Context context = UsedCarApplication.getContext();
				NetworkSnapshot previewBean = new NetworkSnapshot(context);
				String extraInfo = new Gson().toJson(previewBean);
				AhAnalytics.logError(context, 100, message, extraInfo);
			}
		}).start();
	}

	/**
	 * Puts PingUtil's ping time for two fixed hosts under fixed keys; a null map is ignored.
	 */
	private static void putDomainFlags(Map<String, String> param) {
		if (param != null) {
			param.put("m-baidu-com", PingUtil.getPingTime("m.baidu.com"));
			param.put("m-autohome-com-cn",
					PingUtil.getPingTime("m.usedcar.example"));
		}
	}

	/**
	 * Ping callback for startDetailLoadMonitor. Context and snapshot are held weakly, so the
	 * callback does not keep them alive; if either has been cleared when onResult runs, the result
	 * is dropped.
	 */
	private static class TraceRouteCallback implements
			PingHelper.PingCallback {

		WeakReference<Context> contextRef;
		WeakReference<NetworkSnapshot> snapshotRef;

		public TraceRouteCallback(Context context, NetworkSnapshot snapshot) {
			contextRef = new WeakReference<Context>(context);
			snapshotRef = new WeakReference<NetworkSnapshot>(snapshot);
		}

		@Override
		public void onResult(String result) {
			// The ping result is stored in the snapshot's userId field, and the snapshot is then
			// logged as error type 2.
			if (contextRef.get() != null && snapshotRef.get() != null) {
				snapshotRef.get().userId = result;
				AhAnalytics.logError(contextRef.get(), 2,
						"详情traceroute", new Gson()
								.toJson(snapshotRef.get()));
			}
		}

	}

	/**
	 * 订单记录
	 */
	public static void reportOrderRecord(Context context, String sourceid) {
		// A bare click sent to both trackers.
		UmengTracker.trackEvent(context, "c_personcenter_orderrecord");
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_orderrecord", 1,
				sourceid);
	}

	/**
	 * 我的优惠
	 */
	public static void reportDiscount(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_mydiscount", 1, sourceid);
	}

	/**
	 * 个人中心上报
	 */
	public static void reportPersonEvent(Context context, String sourceid) {
		// Only calls CarEventTracker.reportPersonFootprint; no AhAnalytics event is sent.
		CarEventTracker.reportPersonFootprint(context);
	}

	/**
	 * 个人中心-车源收藏
	 * 
	 * @param context
	 * @param pagedid
	 * @param num
	 */
	public static void reportCollectAmount(Context context, String pagedid,
			int num) {
		// Buckets the car collection count: 0 gives 0, 7 gives 0-10, 15 gives 10-20 and 150 gives
		// 100以上; a negative count leaves the value empty. CarEventTracker gets the raw count after
		// the event is sent.
		String value = "";
		Map<String, String> param = new HashMap<String, String>();
		putLoginStatus(context, param);

		if (num == 0) {
			value = "0";
		} else if (num > 0 && num <= 10) {
			value = "0-10";
		} else if (num > 10 && num <= 20) {
			value = "10-20";
		} else if (num > 20 && num <= 30) {
			value = "20-30";
		} else if (num > 30 && num <= 50) {
			value = "30-50";
		} else if (num > 50 && num <= 100) {
			value = "50-100";
		} else if (num > 100) {
			value = "100以上";
		}
		param.put("collectamount", value);
		AhAnalytics.logEvent(context, "pv_app_2sc_person_carcollect", 0,
				pagedid, param);
		CarEventTracker.reportCarCollectAmount(context, num);
	}

	/**
	 * 个人中心-店铺收藏
	 * 
	 * @param context
	 * @param sourceid
	 * @param num
	 */
	public static void reportShopAmount(Context context, String sourceid, int num) {
		// Same idea for shops with narrower bands: 3 gives 0-5, 8 gives 5-10, 12 gives 10以上.
		// CarEventTracker gets the raw count first here.
		String value = "";
		CarEventTracker.reportShopCollectAmount(context, num);
		Map<String, String> param = new HashMap<String, String>();
		putLoginStatus(context, param);
		if (num == 0) {
			value = "0";
		} else if (num > 0 && num <= 5) {
			value = "0-5";
		} else if (num > 5 && num <= 10) {
			value = "5-10";
		} else if (num > 10) {
			value = "10以上";
		}

		param.put("shopamount", value);
		AhAnalytics.logEvent(context, "pv_app_2sc_person_shopcollect", 0,
				sourceid, param);
	}

	/**
	 * 店铺按钮点击
	 * 
	 * @param context
	 * @param pagedid
	 * @param type
	 */
	public static void reportShopClick(Context context, String pagedid,
			String type) {
		// CarEventTracker gets the button type first; AhAnalytics gets it under button.
		CarEventTracker.reportShopButtonClick(context, type);
		Map<String, String> param = new HashMap<String, String>();
		param.put("button", type);
		AhAnalytics.logEvent(context, "c_app_2sc_shop_click", 1, pagedid,
				param);
	}

	/**
	 * 收藏相关操作
	 */
	public static void reportCollectOperation(Context context, String pagedid,
			String action, String type) {
		// The caller's action string is the parameter key and type its value, so each action
		// becomes a different key.
		CarEventTracker.reportCollectOperation(context, action, type);
		Map<String, String> param = new HashMap<String, String>();
		param.put(action, type);
		AhAnalytics.logEvent(context,
				"c_app_2sc_person_collect_operation", 1, pagedid, param);
	}

	/**
	 * 店铺收藏
	 * 
	 * @param context
	 * @param pagedid
	 * @param dealerid
	 */
	public static void reportShopsCollect(Context context, String pagedid,
			String dealerid) {
		Map<String, String> param = new HashMap<String, String>();
		// The dealer id is sent as given.
		param.put("dealerid", dealerid);
		AhAnalytics.logEvent(context, "c_app_2sc_shops_collect", 1, pagedid,
				param);
	}

	/**
	 * 个人中心-我的车源
	 * 
	 * @param context
	 * @param pagedid
	 * @param count
	 */
	public static void reportCarAmount(Context context, String pagedid,
			int count) {
		// Counts up to 10 are sent as the number itself, such as 7; 11 and above become 10以上. The
		// same map goes to both trackers.
		String value = (count > 10) ? "10以上" : count + "";
		Map<String, String> param = new HashMap<String, String>();
		param.put("caramount", value);
		AhAnalytics.logEvent(context, "pv_app_2sc_admin_carlist", 0,
				pagedid, param);
		UmengTracker.trackEventWithParams(context,
				"pv_personcenter_mycar", param);
	}

	/**
	 * 预约记录详情页：拨打电话
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportCallNew(Context context, String pageid) {
		// The reservation-record call and appointment methods send bare events to both trackers.
		UmengTracker.trackEvent(context, "c_reservationrecord_callnew");
		AhAnalytics.logEvent(context, "c_app_2sc_reservationrecord_callnew", 1,
				pageid);
	}

	/**
	 * 预约记录详情页：我要看车
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportAppointmentNew(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_reservationrecord_appointmentnew");
		AhAnalytics.logEvent(context,
				"c_app_2sc_reservationrecord_appointmentnew", 1, pageid);
	}

	/**
	 * 个人中心-询价记录
	 * 
	 * @param context
	 * @param pagedid
	 * @param num
	 */
	public static void reportInquiryAmount(Context context, String pagedid,
			int num) {
		// CarEventTracker gets the raw count first.
		CarEventTracker.reportFootprintCount(context, num);
		Map<String, String> param = new HashMap<String, String>();
		// Counts of 10 or less, including negatives, are sent as numbers; larger ones as 10以上.
		if (num <= 10) {
			param.put("caramount", num + "");
		} else {
			param.put("caramount", "10以上");
		}
		AhAnalytics.logEvent(context, "pv_app_2sc_personcenter_xunjiajilu",
				0, pagedid, param);
	}

	public static void resetEventCounter(Context context) {
		// Only delegates to CarEventTracker.reportFootprintBrowse.
		CarEventTracker.reportFootprintBrowse(context);
	}

	/**
	 * 车源-车源show
	 * 
	 * @param context
	 * @param page_id
	 * @param sourceEnum
	 * @param filtMap
	 * @param rtype
	 * @param carInfos
	 * @param title
	 * @param fitout
	 * @param citynum
	 */
	@SuppressWarnings("unchecked")
	public static void reportCarListCarShow(Context context, String page_id,
			CarListViewFragment.SourceEnum sourceEnum, Map<String, String> filtMap, String rtype,
			List<CarInfoBean> carInfos, String title, String fitout, int citynum) {
		// Needs a source and a non-empty car list.
		if (sourceEnum == null || carInfos == null || carInfos.isEmpty())
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		if (filtMap != null) {
			// The filter is copied into a TreeMap, which orders the keys and keeps
			// ApiParams.setLoanParams from changing the caller's map; CpcTracker still receives
			// the original filtMap.
			Map<String, String> mTempMap = new TreeMap<String, String>(filtMap);
			ApiParams.setLoanParams(mTempMap);
			param.put(FILTER, mTempMap);
		}
		CpcTracker.getInstance().reportShow(context.getApplicationContext(), sourceEnum, filtMap,
				carInfos, fitout);
		// The source label comes from CarListApi with fitout as suffix input.
		String valuesource = CarListApi.getSourceNameWithSuffix(sourceEnum,
				fitout);

		param.put(SOURCE, valuesource);

		List<HashMap> carItemList = new ArrayList<HashMap>();
		// buildCarItem numbers cars from 1 in list order; a null car in the list fails inside
		// buildCarItem.
		for (int i = 0; i < carInfos.size(); ++i) {
			carItemList.add(buildCarItem(carInfos.get(i), rtype, i + 1));
		}
		if (carItemList.size() > 0)
			param.put("caritem", carItemList);
		Log.d("EventReporter", "sApp2scCarlistCarshow() name =" + title);
		// The title is compared with a fixed marker string: a match sends the normal list
		// exposure, anything else, including null, sends the supplementary-list exposure with
		// citynum added.
		if ("我是本地车源，哈哈".equals(title)) {
			AhAnalytics.logEvent(context,
					"s_app_2sc_carlist_carshow", 2, page_id, param);
		} else {
			param.put("citynum", String.valueOf(citynum));
			AhAnalytics.logEvent(context,
					"s_app_2sc_supplementcarlist_carshow", 2, page_id,
					param);
		}
	}

	/**
	 * Builds one car's entry for exposure and click events; carInfo must be non-null. Optional
	 * fields such as pageindex, installment, urtype and crtype are left out when empty, while
	 * dealerid, dealertype and fromtype go in with their raw types.
	 */
	public static HashMap buildCarItem(CarInfoBean carInfo, String rtype,
			int index) {
		HashMap item = new HashMap();

		item.put("dealerid", carInfo.getUserid());
		item.put("carid", carInfo.getCarid() + "");
		item.put("dealertype", carInfo.getDealertype());
		item.put("fromtype", carInfo.fromtype);
		if (!TextUtils.isEmpty(rtype)) {
			item.put("pageindex", rtype);
		}

		// index is written as given, so callers decide whether positions start at 0 or 1.
		item.put("carindex", String.valueOf(index));

		if (!TextUtils.isEmpty(carInfo.getInstallment()))
			item.put("installment", carInfo.getInstallment());

		// 0 ，标识不是先发后审 1，标识是先发后审
		item.put("isafteraudit", String.valueOf(carInfo.getIsafteraudit()));
		if (!TextUtils.isEmpty(carInfo.getUrtype()))
			item.put("urtype", carInfo.getUrtype());
		if (!TextUtils.isEmpty(carInfo.getCrtype()))
			item.put("crtype", carInfo.getCrtype());
		// cpcid is always written as text, including 0.
		item.put("cpcid", String.valueOf(carInfo.getCpcid()));
		return item;
	}

	/**
	 * 车源-车源click
	 * 
	 * @param context
	 * @param page_id
	 * @param sourceEnum
	 * @param filtMap
	 * @param index
	 * @param initPos
	 * @param pageNum
	 * @param pageCnt
	 * @param carInfos
	 * @param carInfo
	 * @param fitout
	 * @param isSupply 是否补充车源
	 * @param isIndexFixed 为true时位置不再加1
	 */
	@SuppressWarnings("unchecked")
	public static void reportCarListCarClick(Context context, String page_id,
			CarListViewFragment.SourceEnum sourceEnum, Map<String, String> filtMap,
			int index, int initPos, int pageNum, int pageCnt,
			List<CarInfoBean> carInfos, CarInfoBean carInfo, String fitout,
			boolean isSupply, boolean isIndexFixed) {
		// Needs a source and the clicked car; CpcTracker gets the raw index before it is adjusted
		// below.
		if (sourceEnum == null || carInfo == null)
			return;
		Map<String, Object> param = new HashMap<String, Object>();
		CpcTracker.getInstance().reportClick(context.getApplicationContext(), sourceEnum,
				filtMap, index, carInfos, carInfo, fitout);
		String valuesource = CarListApi.getSourceNameWithSuffix(sourceEnum,
				fitout);

		param.put(SOURCE, valuesource);
		// The filter is copied into a TreeMap so setLoanParams changes only the copy.
		if (filtMap != null) {
			Map<String, String> mTempMap = new TreeMap<String, String>(filtMap);
			ApiParams.setLoanParams(mTempMap);
			param.put(FILTER, mTempMap);
		}
		List<HashMap> caritemList = new ArrayList<HashMap>();
		HashMap param_for_carinfo = new HashMap();
		param_for_carinfo.put(DEALER_ID, carInfo.getUserid());
		param_for_carinfo.put(CAR_ID, carInfo.getCarid() + "");
		param_for_carinfo.put("dealertype", carInfo.getDealertype());
		param_for_carinfo.put("fromtype", carInfo.fromtype);

		// Supplementary lists rebase index so initPos becomes 1: index 30 with initPos 28 gives 3.
		// Other lists add 1 to a zero-based index unless isIndexFixed says it is already 1-based.
		if (isSupply) {
			index = index - initPos + 1;
		} else if (!isIndexFixed) {
			index++;
		}
		// 跨页位置重新计算
		if (pageCnt > 0) {
			// With a page size, the 1-based index is split into position and page: with pageCnt
			// 24, index 24 gives carindex 24 and pageindex 1, index 25 gives carindex 1 and
			// pageindex 2. A pageCnt of 0 or less leaves both keys out.
			int pos = index % pageCnt;
			param_for_carinfo.put("carindex", String.valueOf(pos == 0 ? pageCnt : pos));
			param_for_carinfo.put("pageindex",
					String.valueOf(pos == 0 ? index / pageCnt : index / pageCnt + 1));
		}

		// installment and activitytype are put even when null, unlike buildCarItem;
		// jiajiarecommend is always 0.
		param_for_carinfo.put("installment", carInfo.getInstallment());
		param_for_carinfo.put("activitytype", carInfo.getActivitytype());
		param_for_carinfo.put("jiajiarecommend", "0");

		// 0 ，标识不是先发后审 1，标识是先发后审
		param_for_carinfo.put("isafteraudit", String.valueOf(carInfo.getIsafteraudit()));
		if (!TextUtils.isEmpty(carInfo.getUrtype()))
			param_for_carinfo.put("urtype", carInfo.getUrtype());
		if (!TextUtils.isEmpty(carInfo.getCrtype()))
			param_for_carinfo.put("crtype", carInfo.getCrtype());
		param_for_carinfo.put("cpcid", String.valueOf(carInfo.getCpcid()));
		caritemList.add(param_for_carinfo);
		param.put("caritem", caritemList);
		// isSupply picks the supplementary click event; otherwise the normal list click is sent.
		if (isSupply) {
			AhAnalytics.logEvent(context,
					"c_app_2sc_supplementcarlist_carclick", 1, page_id, param);
		} else {
			AhAnalytics.logEvent(context,
					"c_app_2sc_carlist_carclick", 1, page_id, param);
		}
	}

	/**
	 * 车源详情页数据加载耗时
	 * 
	 * @param context
	 * @param duration
	 * @param amount
	 */
	public static void reportCountPair(Context context, int duration, int amount) {
		// Delegates wholly to CarEventTracker.
		CarEventTracker.reportCardetailLoadTime(context, duration, amount);
	}

	/**
	 * 车源列表页加载耗时上报
	 * 
	 * @param context
	 * @param duration
	 *            开始时间
	 * @param responseCarList
	 *            是否有车源
	 */
	public static void reportDuration(Context context, long duration,
			boolean responseCarList) {
		// duration arrives as a start timestamp in milliseconds and is turned into elapsed time
		// here.
		duration = System.currentTimeMillis() - duration;
		int durationTime = (int) (duration / 1000);
		// Whole seconds are rounded up when cars came back and made negative when none did, but
		// only if there is a remainder: 2300 ms gives 3 or -3, while exactly 2000 ms gives 2
		// either way.
		if (duration % 1000 > 0) {
			if (responseCarList) {
				durationTime += 1;
			} else {
				durationTime = -durationTime - 1;
			}
		}
		CarEventTracker.reportCarListLoadTime(context, durationTime);
	}

	/**
	 * 必看列表曝光
	 * 
	 * @param context
	 **/
	public static void reportMustSeeList(Context context, String sourceid,
			int position) {
		Map<String, String> param = new HashMap<String, String>();
		// The category name comes from ArticleApi for the tab position; an empty name sends an
		// empty map to both trackers.
		String label = ArticleApi.getCategoryName(position);
		if (!TextUtils.isEmpty(label)) {
			param.put(TYPE, label);
		}
		UmengTracker
				.trackEventWithParams(context, "pv_um_mustsee_list", param);
		AhAnalytics.logEvent(context, "pv_app_2sc_mustsee_list", 0,
				sourceid, param);
	}

	/**
	 * 个人中心-浏览记录
	 * 
	 * @param context
	 * @param pageid
	 * @param recodsize
	 * @param sourceEnum
	 * @param param
	 */

	public static void reportBrowseRecordPage(Context context, String pageid,
			int recodsize, CarListViewFragment.SourceEnum sourceEnum, String param) {
		// CarEventTracker gets the raw size; the event itself only says whether any record exists.
		CarEventTracker.reportBrowseRecord(context, recodsize);
		Map<String, String> params = new HashMap<String, String>();
		// The source label is built from sourceEnum with param as suffix input.
		String source = CarListApi.getSourceNameWithSuffix(sourceEnum, param);
		params.put(SOURCE, source);
		if (recodsize > 0) {
			params.put("browserecord", "页面有浏览记录");
		} else {
			params.put("browserecord", "页面无浏览记录");
		}
		AhAnalytics.logEvent(context, "pv_app_2sc_person_browserecord",
				0, pageid, params);
	}

	/**
	 * 热门城市
	 * 
	 * @param context
	 * @param pageid
	 * @param area
	 */

	public static void reportHotAreaClick(Context context, String pageid,
			HotAreaBean area) {
		Map<String, String> params = new HashMap<String, String>();
		if (area != null) {
			// A null area sends an empty map.
			params.put(HOT_AREA, area.getAreaName());
		}
		UmengTracker.trackEventWithParams(context, "c_4_7_buycar_list_location_hot", params);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_list_location_hot", 1, pageid,
				params);
	}

	/**
	 * 当前定位
	 * 
	 * @param context
	 * @param pageid
	 * @param bean
	 */

	public static void reportMyLocationClick(Context context, String pageid,
			SelectCityBean bean) {
		Map<String, String> params = new HashMap<String, String>();
		if (bean != null) {
			// A null bean sends an empty map.
			params.put(CITY, bean.getCityName());
		}
		UmengTracker.trackEventWithParams(context, "c_um_buycarlocation_my",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_buycarlocation_my", 1,
				pageid, params);
	}

	/**
	 * 开屏页点击
	 * 
	 * @param context
	 * @param pageid
	 * @param type
	 */

	public static void reportStartAdClick(Context context, String pageid,
			String type) {
		Map<String, String> params = new HashMap<String, String>();
		// The start-ad type is sent as given to both trackers.
		params.put(TYPE, type);
		UmengTracker.trackEventWithParams(context, "c_um_startpage_ad",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_startpage_ad", 1, pageid,
				params);
	}

	/**
	 * 筛选记录/历史记录被点击
	 * 
	 * @param context
	 * @param pageid
	 * @param source
	 */

	public static void reportScreeningClick(Context context, String pageid,
			String source) {
		if (source != null) {
			Map<String, String> params = new HashMap<String, String>();
			// A null source sends nothing, so source is always the caller's value when sent.
			params.put(SOURCE, source == null ? "筛选记录" : source);
			AhAnalytics.logEvent(context,
					"c_app_2sc_buycar_creening_click", 1, pageid, params);
			UmengTracker.trackEventWithParams(context,
					"c_um_buycar_creening_click", params);
		}
	}

	/**
	 * 品牌车系/全部车源，点击
	 * 
	 * @param context
	 * @param type
	 * @param page_id
	 */

	public static void reportBrandTypeClick(Context context, String type,
			String page_id) {
		// An empty type sends nothing.
		if (!TextUtils.isEmpty(type)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("clicktype", type);
			UmengTracker.trackEventWithParams(context,
					"c_filter_brand_type_click", params);
			AhAnalytics.logEvent(context,
					"c_app_2sc_filter_brand_type_click", 1, page_id, params);
		}
	}

	/**
	 * 车源列表搜索按钮点击
	 * 
	 * @param context
	 * @param pageid
	 */

	public static void reportSearchButton(Context context, String pageid) {
		AhAnalytics.logEvent(context,
				"c_app_2sc_buycar_searchbutton", 1, pageid);
		UmengTracker
				.trackEvent(context, "c_um_buycar_searchbutton");
	}

	/**
	 * 热搜品牌
	 * 
	 * @param context
	 * @param pageid
	 * @param brand
	 */

	public static void reportHotBrandClick(Context context, String pageid,
			String brand) {
		Map<String, String> params = new HashMap<String, String>();
		// The brand is sent as given to both trackers under different event names.
		params.put(BRAND, brand);
		AhAnalytics.logEvent(context, "c_app_2sc_search_hotbrand", 1, pageid,
				params);
		UmengTracker.trackEventWithParams(context,
				"c_wish_area", params);
	}

	/**
	 * 清空历史记录
	 * 
	 * @param context
	 * @param pageid
	 */

	public static void reportSearchRecordDelete(Context context, String pageid) {
		AhAnalytics.logEvent(context, "c_app_2sc_search_record_delete", 1,
				pageid);
		UmengTracker.trackEvent(context, "c_wish_subscribe");
	}

	/**
	 * 攻略列表点击
	 * 
	 * @param context
	 * @param pageid
	 * @param type
	 * @param article
	 */

	public static void reportArticleListClick(Context context, String pageid,
			int type, Article article) {
		// params, holding source and type only, goes to UmengTracker; params2 adds the article id
		// for AhAnalytics. An empty source from ArticleApi.typeToKey leaves the source key out.
		if (article != null) {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, String> params2 = new HashMap<String, String>();
			String source = ArticleApi.typeToKey(type);
			if (!TextUtils.isEmpty(source)) {
				params.put(SOURCE, source);
				params2.put(SOURCE, source);
			}
			params.put(TYPE, article.getTypename());
			params2.put(TYPE, article.getTypename());
			UmengTracker.trackEventWithParams(context,
					"c_um_mustsee_list_click", params);
			params2.put(ARTICLE_ID, String.valueOf(article.getArticleid()));
			AhAnalytics.logEvent(context,
					"c_app_2sc_mustsee_list_click", 1, pageid,
					params2);
		}
	}

	/**
	 * 设置点击
	 * 
	 * @param context
	 * @param pageid
	 */

	public static void reportSetClick(Context context, String pageid) {
		AhAnalytics.logEvent(context, "c_app_2sc_set", 1, pageid);
		UmengTracker.trackEvent(context, "c_um_set");
	}

	/**
	 * 登记页客服拨打电话
	 * 
	 * @param context
	 * @param pageid
	 */

	public static void reportServiceCall(Context context, String pageid) {
		AhAnalytics.logEvent(context, "c_app_2sc_login_personregistration_servicecall", 1,
				pageid);
		UmengTracker.trackEvent(context, "c_um_login_personregistration_servicecall");
	}

	/**
	 * 浏览记录点击
	 * 
	 * @param context
	 * @param pageid
	 */

	public static void reportBrowseLook(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_browserecord_look");
		AhAnalytics.logEvent(context, "c_app_2sc_browserecord_look",
				1, pageid);
	}

	/**
	 * 预约记录车源点击
	 * 
	 * @param context
	 * @param pageid
	 * @param bean
	 */
	public static void reportReservationCar(Context context, String pageid,
			CarInfoBean bean) {
		UmengTracker.trackEvent(context, "c_reservationrecord_car");
		// UmengTracker is called even when bean is null; AhAnalytics only with a bean.
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(CAR_ID, bean.getCarid() + "");
			AhAnalytics.logEvent(context, "c_app_2sc_reservationrecord_car", 1,
					pageid, params);
		}
	}

	/**
	 * 气泡引导进入
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportTooltipEnter(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_tooltip_enter");
		AhAnalytics.logEvent(context, "c_app_2sc_tooltip_enter", 1, pageid);
	}

	/**
	 * 气泡引导忽略
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportTooltipIgnore(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_tooltip_ignore");
		AhAnalytics.logEvent(context, "c_app_2sc_tooltip_ignore", 1, pageid);
	}

	/**
	 * 个人中心-客服
	 */
	public static void reportPersonServiceCall(Context context, String sourid) {
		UmengTracker.trackEvent(context, "c_personcenter_servicecall");
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_servicecall", 1, sourid);
	}

	/**
	 * 推送到达上报
	 */
	public static void reportPushArrive(Context context, String pageid,
			Push push) {
		// Nothing is sent for a null push; the type label follows the same rule as reportBootMode.
		if (push != null) {
			Map params = new HashMap();
			if (push.getSubType() != null) {
				params.put(TYPE, "Push-" + push.getType() + "-" + push.getSubType());
			} else {
				params.put(TYPE, "Push-" + push.getType());
			}
			UmengTracker.trackEventWithParams(context, "c_push_arrive",
					params);
			// After the UmengTracker call, the task id goes under _TASK_ID, and the push token and
			// the bare push type under t are added.
			if (push != null && !TextUtils.isEmpty(push.getTaskid())) {
				params.put("_TASK_ID", push.getTaskid());
			}
			params.put("token", AppPreferences.getPushToken());
			params.put("t", push.getType());
			AhAnalytics.logEvent(context, "c_app_2sc_push_arrive", 1, pageid,
					params);
		}
	}

	/**
	 * Writes the geo-located city from AppPreferences under location, or 定位失败 when there is none
	 * or its name is empty; it does not look at the selected city.
	 */
	private static void putLocation(Context context, Map<String, String> param,
			CarInfoBean carInfoBean) {
		SelectCityBean selectCityBean = AppPreferences.getGeoCity();
		String cityName = "";
		if (selectCityBean == null) {
			cityName = "";
		} else {
			cityName = selectCityBean.getCityName();
		}
		param.put(LOCATION,
				TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
	}

	/**
	 * Same logic as putLocation without the bean; within this class it is called only from
	 * reportSalesLeadsConfirm.
	 */
	private static void putCityParam(Map<String, String> param) {
		SelectCityBean selectCityBean = AppPreferences.getGeoCity();
		String cityName = "";
		if (selectCityBean == null) {
			cityName = "";
		} else {
			cityName = selectCityBean.getCityName();
		}
		param.put(LOCATION,
				TextUtils.isEmpty(cityName) ? "定位失败" : cityName);
	}

	/**
	 * 推荐车源统计：通过 “有推荐车源” 和 “无推荐车源” 区分搜索页与首页的车源列表。
	 * 
	 * @param sourceEnum
	 * @param recordSize
	 */
	public static void reportRecommendSource(Context context,
			CarListViewFragment.SourceEnum sourceEnum, int recordSize) {
		// Only SEARCH and MAIN report: SEARCH through reportRecommendFlag and MAIN through
		// reportRecommendFlagOther, each with a has or has-not label depending on whether
		// recordSize is above 0.
		if (recordSize > 0) {
			if (sourceEnum == CarListViewFragment.SourceEnum.SEARCH) {
				CarEventTracker.reportRecommendFlag(context, "有推荐车源");
			} else if (sourceEnum == CarListViewFragment.SourceEnum.MAIN) {
				CarEventTracker.reportRecommendFlagOther(context, "有推荐车源");
			}
		} else {
			if (sourceEnum == CarListViewFragment.SourceEnum.SEARCH) {
				CarEventTracker.reportRecommendFlag(context, "无推荐车源");
			} else if (sourceEnum == CarListViewFragment.SourceEnum.MAIN) {
				CarEventTracker.reportRecommendFlagOther(context, "无推荐车源");
			}
		}
	}

	/**
	 * 消息中心
	 * 
	 * @param context
	 * @param messageCount
	 * @param pageid
	 */
	public static void reportMessageCenter(Context context, int messageCount,
			String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		// Any positive count reports 有更新; zero or negative reports 无更新.
		params.put("status", messageCount > 0 ? "有更新" : "无更新");
		UmengTracker.trackEventWithParams(context, "c_um_personcenter_messagecenter",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_messagecenter", 1, pageid,
				params);
	}

	/**
	 * 邀请好友
	 * 
	 * @param context
	 * @param status
	 * @param pageid
	 */
	public static void reportInviteFriend(Context context, int status,
			String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		// A positive status reports the activity invitation; zero or negative the ordinary one.
		params.put("status", status > 0 ? "有活动邀请" : "普通邀请");
		UmengTracker.trackEventWithParams(context, "c_um_personcenter_invitefriend",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_invitefriend", 1, pageid,
				params);
	}

	/**
	 * 消息列表页曝光
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportMessageListShow(Context context, String pageid) {
		UmengTracker.trackEvent(context, "pv_um_mycenter_messagelist");
		AhAnalytics.logEvent(context, "pv_app_2sc_mycenter_messagelist", 0, pageid);
	}

	/**
	 * 消息列表点击
	 * 
	 * @param context
	 * @param status
	 * @param pageid
	 */
	public static void reportMessageListClick(Context context, boolean status,
			String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		// true means read and false unread.
		params.put("status", status ? "已读" : "未读");
		UmengTracker.trackEventWithParams(context,
				"c_um_mycenter_messagelist_click", params);
		AhAnalytics.logEvent(context, "c_app_2sc_mycenter_messagelist_click", 1,
				pageid, params);
	}

	/**
	 * 标记已读
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportMessageMarkRead(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_um_mycenter_messagelist_markread");
		AhAnalytics.logEvent(context, "c_app_2sc_mycenter_messagelist_markread", 1,
				pageid);
	}

	/**
	 * 推送新用户展示
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportPushNewUserShow(Context context, String pageid) {
		UmengTracker.trackEvent(context, "pv_um_push_newuser");
		AhAnalytics.logEvent(context, "pv_app_2sc_push_newuser", 0,
				pageid);
	}

	/**
	 * 推送新用户点击
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportPushNewUser(Context context, String pageid) {
		Map<String, String> params = new HashMap<String, String>();
		String islaunchapp = DateUtils.isSameDay(System.currentTimeMillis(), 0L) ? "是"
				: "否";
		params.put("islaunchapp", islaunchapp);
		UmengTracker.trackEventWithParams(context, "c_um_push_newuser",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_push_newuser", 1, pageid,
				params);
	}

	/**
	 * 推送唤醒曝光
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportPushWakeShow(Context context, String pageid) {
		UmengTracker.trackEvent(context, "pv_um_push_wake");
		AhAnalytics.logEvent(context, "pv_app_2sc_push_wake", 0, pageid);
	}

	/**
	 * 推送唤醒点击
	 * 
	 * @param context
	 * @param pageid
	 */
	public static void reportPushWake(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_um_push_wake");
		Map<String, String> params = new HashMap<String, String>();
		// The stored push token is the only parameter.
		params.put("token", AppPreferences.getPushToken());
		AhAnalytics.logEvent(context, "c_app_2sc_push_wake", 1, pageid, params);
	}

	/**
	 * 搜索数据更新的事件
	 * 
	 * @param param
	 */
	public static void reportSearchNewNumber(Context context, String sourceid,
			Map<String, Integer> param) {
		Map<String, String> params = new HashMap<String, String>();
		int num = 0;
		// Sends a 0 or 1 flag, not the count: 1 when the first entry the map's iterator returns is
		// above 0. Only UmengTracker receives it.
		if (param != null && !param.isEmpty()
				&& param.entrySet().iterator().next().getValue() > 0) {
			num = 1;
		}
		params.put("更新记录条数", String.valueOf(num));
		UmengTracker
				.trackEventWithParams(context, "pv_search_new_number", params);
	}

	/**
	 * 猜你喜欢结果的曝光
	 * 
	 * @param context
	 * @param sourceid
	 * @param num
	 */
	public static void reportInterestResult(Context context, String sourceid,
			int num) {
		Map<String, String> params = new HashMap<String, String>();
		// Any positive num reports 有; zero or negative 无.
		if (num > 0) {
			params.put("result", "有");
		} else {
			params.put("result", "无");
		}
		UmengTracker.trackEventWithParams(context,
				"pv_um_homepage_interest", params);
		AhAnalytics.logEvent(context, "pv_app_2sc_homepage_interest", 0,
				sourceid, params);
	}

	/**
	 * 首页城市定位区域点击
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportHomeLocation(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_homepage_location");
		AhAnalytics
				.logEvent(context, "c_app_2sc_homepage_location", 1, sourceid);
	}

	/**
	 * 首页快速向导点击
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportQuickGuideClick(Context context, String sourceid,
			HomeQuickBean bean) {
		// A null bean sends nothing; the bean's name is sent under name.
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, bean.getName());
			UmengTracker.trackEventWithParams(context,
					"c_um_homepage_quickguide", params);
			AhAnalytics.logEvent(context,
					"c_app_2sc_homepage_quickguide", 1, sourceid,
					params);
		}
	}

	/**
	 * 首页banner点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param index
	 * @param focusid
	 */
	public static void reportBannerClick(Context context, String sourceid,
			int index, int focusid) {
		Map<String, String> params = new HashMap<String, String>();
		// index is zero-based and sent plus one; focusid is sent as given.
		params.put("bannerid", String.valueOf((index + 1)));
		params.put(FOCUS_ID, String.valueOf(focusid));
		UmengTracker.trackEventWithParams(context, "c_um_homepage_banner",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_banner", 1,
				sourceid, params);
	}

	/**
	 * 首页专题点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param topic
	 */
	public static void reportTopicClick(Context context, String sourceid,
			QuickFilterModel.QuickFilterBean topic) {
		// A null topic sends nothing.
		if (topic != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, topic.getName());
			UmengTracker.trackEventWithParams(context,
					"c_um_homepage_topic", params);
			AhAnalytics.logEvent(context, "c_app_2sc_homepage_topic", 1,
					sourceid, params);
		}
	}

	/**
	 * 首页必看焦点图点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param index
	 */
	public static void reportMustSeeFocusNo(Context context, String sourceid,
			int index) {
		Map<String, String> params = new HashMap<String, String>();
		// index is zero-based and sent plus one.
		params.put(FOCUS_ID, String.valueOf((index + 1)));
		UmengTracker.trackEventWithParams(context,
				"c_um_homepage_mustsee_focusno", params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_mustsee_focusno",
				1, sourceid, params);
	}

	/**
	 * 首页我的关注
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportMyAttentionShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_homepage_myattention");
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_myattention", 1,
				sourceid);
	}

	/**
	 * 首页我的关注车源点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param carInfoBean
	 */
	public static void reportMyAttentionCarClick(Context context,
			String sourceid, CarInfoBean carInfoBean) {
		// UmengTracker gets a bare event even without a bean; AhAnalytics gets carid only when a
		// bean is present.
		UmengTracker
				.trackEvent(context, "c_um_homepage_myattention_carclick");
		Map<String, String> params = new HashMap<String, String>();
		if (carInfoBean != null) {
			params.put(CAR_ID, String.valueOf(carInfoBean.getCarid()));
		}
		AhAnalytics.logEvent(context,
				"c_app_2sc_homepage_myattention_carclick", 1, sourceid,
				params);
	}

	/**
	 * 首页订阅详情列表
	 * 
	 * @param context
	 * @param sourceid
	 * @param num
	 */
	public static void reportSubscriptionListShow(Context context,
			String sourceid, int num) {
		Map<String, String> params = new HashMap<String, String>();
		// Any positive num reports data present.
		if (num > 0) {
			params.put("result", "有数据");
		} else {
			params.put("result", "无数据");
		}
		UmengTracker.trackEventWithParams(context,
				"c_um_homepage_myattention_subscriptionlist", params);
		AhAnalytics.logEvent(context,
				"c_app_2sc_homepage_myattention_subscriptionlist", 1, sourceid,
				params);
	}

	/**
	 * 搜索历史
	 * 
	 * @param context
	 * @param sourceid
	 * @param num
	 */
	public static void reportSearchRecordShow(Context context,
			String sourceid, int num) {
		Map<String, String> params = new HashMap<String, String>();
		// Any positive num reports 是.
		if (num > 0) {
			params.put("isupdate", "是");
		} else {
			params.put("isupdate", "否");
		}
		AhAnalytics.logEvent(context, "c_app_2sc_search_record", 1,
				sourceid, params);
		UmengTracker.trackEventWithParams(context,
				"c_wish_skip", params);
	}

	/**
	 * 评论数量
	 * 
	 * @param context
	 * @param sourceid
	 * @param num
	 */
	public static void reportCommentResult(Context context, String sourceid,
			int num) {
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> params2 = new HashMap<String, String>();
		// AhAnalytics gets the exact count under result, while UmengTracker gets only 无评论 or 有评论
		// under the same key.
		if (num == 0) {
			params2.put("result", "无评论");
		} else {
			params2.put("result", "有评论");
		}
		params.put("result", num + "");
		AhAnalytics.logEvent(context,
				"pv_app_2sc_mustsee_finalpage_comment", 0, sourceid,
				params);
		UmengTracker.trackEventWithParams(context,
				"pv_um_mustsee_finalpage_comment", params2);
	}

	/**
	 * 评论点击输入评论
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportCommentInput(Context context, String sourceid) {
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_finalpage_inputcomment", 1, sourceid);
		UmengTracker.trackEvent(context,
				"c_um_mustsee_finalpage_inputcomment");
	}

	/**
	 * 用户取消输入
	 * 
	 * @param context
	 * @param source
	 */
	public static void reportCommentInputCancel(Context context, ReplyManager.Source source) {
		// Each ReplyManager source sends its own event pair with the page fixed to the matching
		// fragment's simple class name; a null or other source sends nothing.
		if (source != null) {
			switch (source) {
			case STRATEGY_DETAIL:
				AhAnalytics.logEvent(context,
						"c_app_2sc_mustsee_finalpage_inputcomment_cancel", 1, StrategyDetailFragment.class.getSimpleName());
				UmengTracker.trackEvent(context,
						"c_um_mustsee_finalpage_inputcomment_cancel");
				break;
			case STRATEGY_COMMENT_LIST:
				AhAnalytics.logEvent(context,
						"c_app_2sc_mustsee_finalpage_comment_inputcomment_cancel", 1, StrategyCommentListFragment.class.getSimpleName());
				UmengTracker.trackEvent(context,
						"c_um_mustsee_finalpage_comment_inputcomment_cancel");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 用户发送评论
	 * 
	 * @param context
	 * @param source
	 */
	public static void reportCommentInputSend(Context context, ReplyManager.Source source) {
		// Same routing as the cancel method, with the send events.
		if (source != null) {
			switch (source) {
			case STRATEGY_DETAIL:
				AhAnalytics.logEvent(context,
						"c_app_2sc_mustsee_finalpage_inputcomment_send", 1, StrategyDetailFragment.class.getSimpleName());
				UmengTracker.trackEvent(context,
						"c_um_mustsee_finalpage_inputcomment_send");
				break;
			case STRATEGY_COMMENT_LIST:
				AhAnalytics.logEvent(context,
						"c_app_2sc_mustsee_finalpage_comment_inputcomment_send", 1, StrategyCommentListFragment.class.getSimpleName());
				UmengTracker.trackEvent(context,
						"c_um_mustsee_finalpage_comment_inputcomment_send");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 评论更多
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportCommentShow(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_mustsee_finalpage_comment", 1,
				sourceid);
		UmengTracker.trackEvent(context, "c_um_mustsee_finalpage_comment");
	}

	/**
	 * 评论返回
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportCommentBack(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_mustsee_finalpage_comment_back", 1,
				sourceid);
		UmengTracker.trackEvent(context, "c_um_mustsee_finalpage_comment_back");
	}

	/**
	 * 评论返回文章
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportCommentBackToArticle(Context context,
			String sourceid) {
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_finalpage_comment_backtoarticle", 1, sourceid);
		UmengTracker.trackEvent(context,
				"c_um_mustsee_finalpage_comment_backtoarticle");
	}

	/**
	 * 用户回复
	 * 
	 * @param context
	 */
	public static void reportCommentReply(Context context) {
		// The page is fixed to the comment list fragment's simple class name.
		AhAnalytics.logEvent(context, "c_app_2sc_mustsee_finalpage_comment_reply", 1,
				StrategyCommentListFragment.class.getSimpleName());
		UmengTracker.trackEvent(context, "c_um_mustsee_finalpage_comment_reply");
	}

	/**
	 * 打开输入评论框
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportCommentInputShow(Context context, String sourceid) {
		AhAnalytics.logEvent(context,
				"c_app_2sc_mustsee_finalpage_comment_inputcomment", 1, sourceid);
		UmengTracker.trackEvent(context,
				"c_um_mustsee_finalpage_comment_inputcomment");
	}

	/**
	 * 首页PV统计
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportHomePageShow(Context context, String sourceid) {
		// A bare page view sent to both trackers.
		AhAnalytics.logEvent(context, "pv_app_2sc_homepage", 0, sourceid);
		UmengTracker.trackEvent(context, "pv_um_homepage");
	}

	/**
	 * 上报DNS解析失败事件
	 * 
	 * @param hijacked
	 */
	public static void reportDnsFailure(final String hijacked) {
		// Runs on a new thread; the hijacked text is carried in the snapshot's osVersion field and
		// logged as error code 101.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Context context = UsedCarApplication.getContext();
				NetworkSnapshot networkSnapshot = new NetworkSnapshot(context);
				networkSnapshot.osVersion = hijacked;
				String extraInfo = new Gson().toJson(networkSnapshot);
				AhAnalytics.logError(context, 101, "DNS失败", extraInfo);
			}
		}).start();
	}

	/**
	 * 上报图片上传测试
	 */
	public static void reportImageUploadTest(final String traceRouteResult) {
		// Wraps the traceroute text in a one-field JSON object; if put fails the stack trace is
		// printed and the object is still sent with code 102.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Context context = UsedCarApplication.getContext();
				JSONObject json = new JSONObject();
				try {
					json.put("traceroute", traceRouteResult);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AhAnalytics.logError(context, 102, "图片上传测试",
						json.toString());
			}
		}).start();
	}

	/**
	 * 上报DNS结果状态
	 */
	public static void reportDnsState(int i) {
		// The DNS and offline-load methods send only to UmengTracker, using the application
		// context.
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", String.valueOf(i));
		UmengTracker.trackEventWithParams(UsedCarApplication.getContext(),
				"dev_dns_result_state_new", map);
	}

	/**
	 * 上报DNS解析时间和缓存时间
	 * 
	 * @param state
	 * @param time
	 * @param ttl
	 */
	public static void reportDnsSuccessTime(String state, long time, int ttl) {
		Map<String, String> map = new HashMap<String, String>();
		String timeString = "";
		// Times up to 1000 ms use 20 ms bands and up to 3000 ms 50 ms bands: 137 ms gives key 6
		// and 121-140, 1500 ms gives key 30 and 1501-1550. The state prefix is joined with a dash.
		if (time <= 1000) {
			int key = (int) (time / 20);
			timeString = (key * 20 + 1) + "-" + (key + 1) * 20;
		} else if (time <= 3000) {
			int key = (int) (time / 50);
			timeString = (key * 50 + 1) + "-" + (key + 1) * 50;
		} else {
			timeString = "3000以上";
		}
		map.put("time", state + "-" + timeString);
		// ttl is divided by 1000 and then by 60, turning milliseconds into whole minutes: 120000
		// gives 2. Above 900 minutes the value becomes a capped label.
		int key = ttl / 1000 / 60;
		if (key <= 900) {
			map.put("ttl", String.valueOf(key));
		} else {
			map.put("ttl", "900分钟+");
		}
		UmengTracker.trackEventWithParams(UsedCarApplication.getContext(),
				"dev_dns_result_state_success_time_new", map);
	}

	public static void reportOfflineLoadState(int i) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("state", String.valueOf(i));
		UmengTracker.trackEventWithParams(UsedCarApplication.getContext(),
				"dev_cardetail_offline_load_state", map);
	}

	/**
	 * 【车源列表等】用户订阅成功
	 */
	public static void reportSubscribeSuccess(Context context, String sourceid,
			String source, SubscribeHelper.SubscribeSource subscribeSource) {
		Map<String, String> params = new HashMap<String, String>();
		// The three subscribe outcomes share this rule: the wish-list and list sources send a
		// fixed type, and any other or null source sends the caller's source string instead.
		if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.BUY_CAR_WISH.equals(subscribeSource)) {
			params.put(TYPE, "列表页-心愿单");
		} else if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.LIST.equals(subscribeSource)) {
			params.put(TYPE, "列表页-立即订阅");
		} else {
			params.put(SOURCE, source);
		}
		AhAnalytics.logEvent(context, "c_app_2sc_allsubscription_successful",
				1, sourceid, params);
		UmengTracker.trackEventWithParams(context,
				"c_um_allsubscription_successful", params);
	}

	/**
	 * 【车源列表等】用户不可订阅
	 */
	public static void reportSubscribeLimit(Context context, String sourceid,
			String source, SubscribeHelper.SubscribeSource subscribeSource) {
		Map<String, String> params = new HashMap<String, String>();
		if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.BUY_CAR_WISH.equals(subscribeSource)) {
			params.put(TYPE, "列表页-心愿单");
		} else if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.LIST.equals(subscribeSource)) {
			params.put(TYPE, "列表页-立即订阅");
		} else {
			params.put(SOURCE, source);
		}
		AhAnalytics.logEvent(context, "c_app_2sc_allsubscription_limit", 1,
				sourceid, params);
		UmengTracker.trackEventWithParams(context,
				"c_um_allsubscription_limit", params);
	}

	/**
	 * 【车源列表等】重复订阅
	 */
	public static void reportSubscribeRepeat(Context context, String sourceid,
			String source, SubscribeHelper.SubscribeSource subscribeSource) {
		Map<String, String> params = new HashMap<String, String>();
		if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.BUY_CAR_WISH.equals(subscribeSource)) {
			params.put(TYPE, "列表页-心愿单");
		} else if (subscribeSource != null
				&& SubscribeHelper.SubscribeSource.LIST.equals(subscribeSource)) {
			params.put(TYPE, "列表页-立即订阅");
		} else {
			params.put(SOURCE, source);
		}
		AhAnalytics.logEvent(context, "c_app_2sc_allsubscription_repeat", 1,
				sourceid, params);
		UmengTracker.trackEventWithParams(context,
				"c_um_allsubscription_repeat", params);
	}

	/**
	 * 记录push开关状态
	 */
	public static void reportPushState(Context context, String sourceid,
			String status) {
		Map<String, String> params = new HashMap<String, String>();
		// The push switch status is sent as given under appstate.
		params.put(APP_STATE, status);
		AhAnalytics.logEvent(context, "o_app_2sc_push_state", 0, sourceid,
				params);
	}

	/**
	 * 【金融服务】点击
	 * 
	 * @param context
	 * @param sourceId
	 * @param user
	 */
	public static void reportFinanceService(Context context, String sourceId,
			User user) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", user == null ? "0" : String.valueOf(user.getMemberId()));
		AhAnalytics.logEvent(context, "c_app_personcenter_finace_service", 1,
				sourceId);
	}

	/**
	 * 【个人中心】我的车点击
	 * 
	 * @param context
	 * @param sourceId
	 */
	public static void reportMyCarShow(Context context, String sourceId) {
		// Login status is the only field; the same map goes to both trackers.
		Map<String, String> params = new HashMap<String, String>();
		putLoginStatus(context, params);
		UmengTracker.trackEventWithParams(context, "c_personcenter_mycar", params);
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_mycar", 1, sourceId,
				params);
	}

	/**
	 * 【个人中心】"我要卖车"点击
	 * 
	 * @param context
	 * @param sourceId
	 */
	public static void reportMyCarSaleShow(Context context, String sourceId) {
		Map<String, String> params = new HashMap<String, String>();
		putLoginStatus(context, params);
		UmengTracker
				.trackEventWithParams(context, "c_personcenter_mycar_salecar", params);
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_mycar_salecar", 1,
				sourceId, params);
	}

	// 添加城市参数
	private static final Map putCityParam(Context context, Map param) {
		// Adds the selected city name under city, skipping 全部, 全国 and empty names; unlike
		// fillCityParams it never adds province, country or hot area. Returns the same map.
		SelectCityBean curCity = CitySelectUtil
				.getSelectedCity(context);
		String cityName;
		if (curCity != null) {
			cityName = curCity.getCityName();
			if (!TextUtils.isEmpty(cityName)) {
				if ("全部".equals(cityName) || "全国".equals(cityName)) {
					cityName = "";
				}
			}
			if (!TextUtils.isEmpty(cityName)) {
				param.put(CITY, cityName);
			}
		}
		return param;
	}

	public static final void reportQuickFilterMore(Context context,
			String sourceid) {
		UmengTracker.trackEvent(context, "c_um_homepage_quickfilter_more");
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_quickfilter_more", 1,
				sourceid);
	}

	public static final void reportEditPhotoWarn(Context context,
			boolean isWiFi, String sourceid) {
		Map<String, String> params = new HashMap<String, String>();
		// true reports 是 and false 否.
		params.put("result", isWiFi ? "是" : "否");
		UmengTracker.trackEventWithParams(context, "c_um_sellcar_editphoto_warn",
				params);
		AhAnalytics.logEvent(context, "c_app_2sc_sellcar_editphoto_warn", 1,
				sourceid, params);
	}

	public static final void reportDescriptionTip(Context context,
			String sourceid) {
		UmengTracker.trackEvent(context, "c_um_sellcar_description_tip");
		AhAnalytics.logEvent(context, "c_app_2sc_sellcar_description_tip", 1,
				sourceid);
	}

	public static final void reportWebLoginShow(Context context,
			String sourceid) {
		Map<String, String> params = new HashMap<String, String>();
		// The source is fixed to web.
		params.put(SOURCE, "web");
		AhAnalytics.logEvent(context, "pv_app_2sc_login_personlogin", 0, sourceid,
				params);
	}

	public static final void reportDescriptionClean(Context context,
			String sourceid) {
		UmengTracker.trackEvent(context, "c_um_sellcar_description_clean");
		AhAnalytics.logEvent(context, "c_app_2sc_sellcar_description_clean", 1,
				sourceid);
	}

	public static final void reportForSaleManage(Context context,
			String sourceid, String source) {
		Map<String, String> params = new HashMap<String, String>();
		// The source is passed through to both trackers.
		params.put(SOURCE, source);
		UmengTracker.trackEventWithParams(context,
				"pv_um_mycar_manage_forsale", params);
		AhAnalytics.logEvent(context, "pv_app_2sc_mycar_manage_forsale",
				0, sourceid, params);
	}

	public static final void reportPhotoEditShow(Context context,
			String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_sellcar_photo_edit");
		AhAnalytics.logEvent(context, "pv_app_2sc_sellcar_photo_edit", 0,
				sourceid);
	}

	public static final void reportPhotoEditWarn(Context context,
			String isWiFi, String sourceid) {
		// isWiFi is a label string here; an empty one sends nothing.
		if (!TextUtils.isEmpty(isWiFi)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(SOURCE, isWiFi);
			UmengTracker.trackEventWithParams(context,
					"pv_um_sellcar_photo_edit_warn", params);
			AhAnalytics.logEvent(context,
					"pv_app_2sc_sellcar_photo_edit_warn", 0, sourceid,
					params);
		}
	}

	/**
	 * 卖车文字描述展示
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportDescriptionShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_sellcar_description");
		AhAnalytics
				.logEvent(context, "pv_app_2sc_sellcar_description", 0, sourceid);
	}

	/**
	 * 【车源列表】快速获取车源-》报价筛选点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param bean
	 */
	public static void reportQuickPriceClick(Context context, String sourceid,
			HomeQuickGetCarModel.HomeQuickGetCarBean bean) {
		// A null bean sends nothing; the bean's value goes under the price-region key. The brand
		// and car-age methods below follow the same shape with their own keys.
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("priceregion", bean.getValue());
			UmengTracker.trackEventWithParams(context,
					"c_um_buycar_list_quickprice", params);
			AhAnalytics.logEvent(context, "c_app_2sc_buycar_list_quickprice", 1,
					sourceid, params);
		}
	}

	/**
	 * 【车源列表】快速获取车源-》品牌筛选点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param bean
	 */
	public static void reportQuickBrandClick(Context context, String sourceid,
			HomeQuickGetCarModel.HomeQuickGetCarBean bean) {
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("brandid", bean.getValue());
			UmengTracker.trackEventWithParams(context,
					"c_um_buycar_list_quickbrand", params);
			AhAnalytics.logEvent(context, "c_app_2sc_buycar_list_quickbrand", 1,
					sourceid, params);
		}
	}

	/**
	 * 【车源列表】快速获取车源-》车龄筛选点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param bean
	 */
	public static void reportQuickCarAgeClick(Context context,
			String sourceid, HomeQuickGetCarModel.HomeQuickGetCarBean bean) {
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("registeageregion", bean.getValue());
			UmengTracker.trackEventWithParams(context,
					"c_um_buycar_list_quickcarage", params);
			AhAnalytics.logEvent(context, "c_app_2sc_buycar_list_quickcarage", 1,
					sourceid, params);
		}
	}

	/**
	 * 品牌认证展示
	 * 
	 * @param context
	 * @param sourceid
	 * @param ads
	 */
	public static void reportBrandCertificationShow(Context context,
			String sourceid, List<AdfrontBean> ads) {
		// One event pair per ad, each typed with that ad's type; a null list sends nothing.
		if (ads != null) {
			for (AdfrontBean bean : ads) {
				Map<String, String> params = new HashMap<String, String>();
				params.put(TYPE, String.valueOf(bean.type));
				UmengTracker.trackEventWithParams(context,
						"pv_um_homepage_brandcertification", params);
				AhAnalytics.logEvent(context,
						"pv_app_2sc_homepage_brandcertification", 0, sourceid, params);
			}
		}
	}

	/**
	 * 品牌认证点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param type
	 */
	public static void reportBrandCertificationClick(Context context,
			String sourceid, int type) {
		// Type 0 is ignored; other types are sent as strings.
		if (type == 0) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(TYPE, String.valueOf(type));
		UmengTracker.trackEventWithParams(context,
				"c_um_homepage_brandcertification", params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_brandcertification", 1,
				sourceid, params);
	}

	/**
	 * 品牌认证-》点击更多
	 * 
	 * @param context
	 * @param sourceid
	 */
	public static void reportBrandCertificationMore(Context context,
			String sourceid) {
		// Both trackers get a null parameter map.
		UmengTracker.trackEventWithParams(context,
				"c_um_homepage_brandcertification_more", null);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_brandcertification_more", 1,
				sourceid, null);
	}

	/**
	 * 城市选择页广告展示
	 * 
	 * @param context
	 * @param sourceid
	 * @param name
	 */
	public static void reportLocationAdShow(Context context, String sourceid,
			String name) {
		// An empty name sends nothing.
		if (!TextUtils.isEmpty(name)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(TYPE, String.valueOf(name));
			UmengTracker.trackEventWithParams(context, "pv_um_buycarlocation_bmwad",
					params);
			AhAnalytics.logEvent(context, "pv_app_2sc_buycarlocation_bmwad", 0,
					sourceid, params);
		}
	}

	/**
	 * 城市选择页广告点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param name
	 */
	public static void reportLocationAdClick(Context context, String sourceid,
			String name) {
		if (!TextUtils.isEmpty(name)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(TYPE, String.valueOf(name));
			UmengTracker.trackEventWithParams(context, "c_um_buycarlocation_bmwad",
					params);
			AhAnalytics.logEvent(context, "c_app_2sc_buycarlocation_bmwad", 1,
					sourceid, params);
		}
	}

	/**
	 * 【车源选择变更】车系选择曝光
	 * 
	 * @param context
	 * @param sourceid
	 * @param seriesid
	 * @param carNum
	 */
	public static void reportSeriesScreeningShow(Context context,
			String sourceid, String seriesid, int carNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("seriesid", seriesid);
		// The car count is bucketed by carNumRange before sending.
		params.put("carnum", carNumRange(carNum));
		UmengTracker.trackEventWithParams(context,
				"c_um_buycar_screening_seriesidshow", params);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_screening_seriesidshow",
				1, sourceid, params);
	}

	/**
	 * 【车源选择变更】品牌选择曝光
	 * 
	 * @param context
	 * @param sourceid
	 * @param midbrand
	 * @param carNum
	 */
	public static void reportMidBrandScreeningShow(Context context,
			String sourceid, String midbrand, int carNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("midbrand", midbrand);
		params.put("carnum", carNumRange(carNum));
		UmengTracker.trackEventWithParams(context,
				"c_um_buycar_screening_midbrandshow", params);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_screening_midbrandshow",
				1, sourceid, params);
	}

	/**
	 * 按方式购车模块曝光
	 * 
	 * @param context
	 * @param sourceid
	 * @param source
	 * @param isKanJia
	 */
	public static void reportQuickBuyShow(Context context, String sourceid,
			CarListViewFragment.SourceEnum source, String isKanJia) {
		if (source != null) {
			Map<String, String> params = new HashMap<String, String>();
			// Logs only if CarListApi.buildSourceParams put at least one entry, using isKanJia as
			// its extra argument.
			CarListApi.buildSourceParams(params, source, isKanJia);
			if (!params.isEmpty()) {
				UmengTracker.trackEventWithParams(context,
						"pv_carlist_quick_buy", params);
				AhAnalytics.logEvent(context, "pv_app_2sc_carlist_quick_buy",
						0, sourceid, params);
			}
		}
	}

	/**
	 * 筛选曝光
	 * 
	 * @param context
	 * @param type
	 */
	public static void reportScreeningShow(Context context, String page,
			int type) {
		// type 1 selects the brand view; every other value selects the series view.
		if (type == 1) {
			UmengTracker.trackEvent(context, "pv_um_buycar_screening_midbrandshow");
			AhAnalytics.logEvent(context, "pv_app_2sc_screening_midbrandshow",
					0, page);
		} else {
			UmengTracker.trackEvent(context, "pv_um_buycar_screening_seriesidshow");
			AhAnalytics.logEvent(context, "pv_app_2sc_buycar_screening_seriesidshow",
					0, page);
		}
	}

	/**
	 * Bands are inclusive: 30 gives 25-48, 201 gives 200以上, and 0 or negative counts stay 0.
	 */
	private static String carNumRange(int carNum) {
		String value = "0";
		if (carNum >= 1 && carNum <= 24) {
			value = "1-24";
		} else if (carNum >= 25 && carNum <= 48) {
			value = "25-48";
		} else if (carNum >= 49 && carNum <= 100) {
			value = "49-100";
		} else if (carNum >= 101 && carNum <= 200) {
			value = "101-200";
		} else if (carNum >= 201) {
			value = "200以上";
		}
		return value;
	}

	/**
	 * 	 图片最终页询问通道曝光
	 */

	public static void reportPictureEndEnquiry(Context context, String sourceid, CarInfoBean carInfoBean) {
		// A null bean sends nothing; the source is dealer or personal by listing origin.
		if (carInfoBean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(SOURCE, (carInfoBean.isDealerFromType() == true ? "商家" : "个人"));
			UmengTracker.trackEventWithParams(context, "pv_um_picture_end_addenquiry", params);
			AhAnalytics.logEvent(context, "pv_app_2sc_picture_end_addenquiry", 0, sourceid, params);
		}
	}


	/**
	 * 	图片最终页询问通道点击
	 *
	 * @param context
	 * @param sourceid
	 * @param carInfoBean
	 * @param flag 1:询价/砍价, 其他:打电话
	 */
	public static void reportPictureEndAddEnquiryClick(Context context, String sourceid, CarInfoBean carInfoBean, int flag) {
		if (carInfoBean != null) {
			String value = "";
			// Flag 1 selects the bargain labels. Any other flag selects the phone labels, where
			// a salesperson of type 1 replaces them with "微信/QQ".
			if (flag == 1) {
				// Dealer listings get the ask-for-lowest-price label and personal ones the bargain
				// label.
				if(carInfoBean.isDealerFromType() == true){ value = "询问底价";} else {
					value = "我要砍价";}

			} else {
				if(carInfoBean.isDealerFromType()==true){ value = "拨打商家电话";} else { value = "拨打个人电话";}

				boolean isQQ = carInfoBean.getSalesperson() != null
						&& "1".equals(carInfoBean.getSalesperson().getSalestype());
				if (isQQ) {
					value = "微信/QQ";}

			}
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, value);
			UmengTracker.trackEventWithParams(context, "c_um_picture_end_addenquiry", params);
			AhAnalytics.logEvent(context, "c_app_2sc_picture_end_addenquiry", 1, sourceid, params);
		}
	}

	/**
	 * 　图片最终页对比点击
	 */

	public static void reportContrastEnd(Context context, String sourceid, CarInfoBean carInfoBean) {
		if (carInfoBean != null) {
			Map<String, String> params = new HashMap<String, String>();
			// The type joins a fixed prefix with the listing origin, giving 普通车源-商家 or 普通车源-个人.
			params.put(TYPE, "普通车源" + (carInfoBean.isDealerFromType() == true ? "-商家" : "-个人"));
			UmengTracker.trackEventWithParams(context, "c_um_end_picture_contrast", params);
			AhAnalytics.logEvent(context, "c_app_2sc_end_picture_contrast", 1, sourceid, params);
		}
	}

	/**
	 * 预约记录详情页：对比打点
	 */
	public static void reportContrastShow(Context context, String pageid) {
		UmengTracker.trackEvent(context, "c_um_reservationrecord_contrast");
		AhAnalytics.logEvent(context, "c_app_2sc_reservationrecord_contrast", 1, pageid);
	}



	/**
	 * 　对比页PV事件上报
	 *
	 * @param context
	 * @param sourceid
	 * @param carBean
	 */
	public static void reportCarListContrast(Context context, String sourceid, CarInfoBean carBean) {
		Map<String, String> params = new HashMap<String, String>();
		// A null bean means the page opened without a current car.
		params.put(TYPE, carBean == null ? "无当前车对比" : "当前车与其他车对比");
		UmengTracker.trackEventWithParams(context, "pv_um_carlist_contrast", params);
		AhAnalytics.logEvent(context, "pv_app_2sc_carlist_contrast", 0, sourceid, params);
	}

	/**
	 * 　对比历史列表曝光
	 */

	public static void reportContrastHistoryShow(Context context, String sourceid, ContrastMainFragment.Source contrastSource) {
		// A null contrastSource sends nothing; the four contrast list methods below all label by
		// contrastSourceName.
		if (contrastSource != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(SOURCE, contrastSourceName(contrastSource));
			UmengTracker.trackEventWithParams(context, "pv_um_carlist_contrast_history", params);
			AhAnalytics.logEvent(context, "pv_app_2sc_carlist_contrast_history", 0, sourceid, params);
		}
	}

	/**
	 * 对比收藏列表曝光
	 *
	 * @param context
	 * @param sourceid
	 * @param contrastSource
	 */
	public static void reportContrastCollectShow(Context context, String sourceid, ContrastMainFragment.Source contrastSource) {
		if (contrastSource != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(SOURCE, contrastSourceName(contrastSource));
			UmengTracker.trackEventWithParams(context, "pv_um_carlist_contrast_collect", params);
			AhAnalytics.logEvent(context, "pv_app_2sc_carlist_contrast_collect", 0, sourceid, params);
		}
	}

	/* 对比页click 统计 */

	/**
	 * 对比历史点击
	 */
	public static void reportContrastHistoryClick(Context context, String sourceid, ContrastMainFragment.Source contrastSource) {
		if (contrastSource != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, contrastSourceName(contrastSource));
			UmengTracker.trackEventWithParams(context, "c_um_carlist_contrast_history", params);
			AhAnalytics.logEvent(context, "c_app_2sc_carlist_contrast_history", 1, sourceid, params);

		}
	}

	/**
	 * 对比收藏点击
	 */
	public static void reportContrastCollectClick(Context context, String sourceid, ContrastMainFragment.Source contrastSource) {
		if (contrastSource != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(SOURCE, contrastSourceName(contrastSource));
			UmengTracker.trackEventWithParams(context, "c_um_carlist_contrast_collect", params);
			AhAnalytics.logEvent(context, "c_app_2sc_carlist_contrast_collect", 1, sourceid, params);
		}
	}

	/**
	 * 【留资点击弹框点击】
	 */

	public static void reportSalesLeadsConfirm(Context context, String sourceid, ContrastMainFragment.Source from, String sourceId, CarListViewFragment.SourceEnum carinfosource
			, String track_Source, CarInfoBean carInfoBean, String tel, String price) {
		// Needs carinfosource. from chooses the type label: CAR_DETAIL sets one only when sourceId
		// is empty, and a from value with no branch leaves type out.
		if (carinfosource != null) {
			Map<String, String> params = new HashMap<String, String>();
			if (from == null)
				params.put(TYPE, "详情页" + "-" + "我要砍价");

			else if (from == ContrastMainFragment.Source.CAR_IMG_NO_CONTRAST)
				params.put(TYPE, "图片最终页" + "-" + "我要砍价");
			else if (from == ContrastMainFragment.Source.CAR_DETAIL_EVALUATION)
				params.put(TYPE, "口碑页" + "-" + "我要砍价");
			else if (from == ContrastMainFragment.Source.CAR_IMG) {
				params.put(TYPE, "图片最终页" + "-" + "对比" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_BROWSED)
				params.put(TYPE, "浏览记录页" + "-" + "我要砍价");
			else if (from == ContrastMainFragment.Source.CAR_BROWSED_CONTRAST)
				params.put(TYPE, "我的浏览" + "-" + "对比" + "-" + "我要砍价");
			else if (from == ContrastMainFragment.Source.CAR_COLLECTED)
				params.put(TYPE, "我的收藏" + "-" + "对比" + "-" + "我要砍价");
			else if (from == ContrastMainFragment.Source.CAR_DETAIL) {
				if (TextUtils.isEmpty(sourceId)) {
					params.put(TYPE, "详情页" + "-" + "我要砍价");
				}
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_CONTRAST) {
				params.put(TYPE, "详情页" + "-" + "对比" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_OWNER_OFFER) {
				params.put(TYPE, "详情页" + "-" + "车主报价" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_IMAGE_MORE) {
				params.put(TYPE, "详情页" + "-" + "车辆图片展开" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_ANIMATION) {
				params.put(TYPE, "详情页" + "-" + "河马动效" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_BANNER) {
				params.put(TYPE, "详情页" + "-" + "底部banner" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.CAR_DETAIL_PRICE) {
				params.put(TYPE, "详情页" + "-" + "价格" + "-" + "我要砍价");
			} else if (from == ContrastMainFragment.Source.HOME_GUESS_LIKE) {
				params.put(TYPE, "首页" + "-" + "猜你喜欢" + "-" + "询问底价");
			} else if (from == ContrastMainFragment.Source.HOME_NEW_CARS) {
				params.put(TYPE, "首页" + "-" + "最新上架" + "-" + "询问底价");
			} else if (from == ContrastMainFragment.Source.GUESS_LIKE_MORE) {
				params.put(TYPE, "猜你喜欢更多" + "-" + "询问底价");
			} else if (from == ContrastMainFragment.Source.NEW_CARS_MORE) {
				params.put(TYPE, "最新上架更多" + "-" + "询问底价");
			} else if (from == ContrastMainFragment.Source.INQUIRY_SUCCESS_INQUIRY) {
				params.put(TYPE, "询价成功页" + "-" + "询问底价");
			}

			// An empty price is sent as 无; tel is sent as given.
			if (!TextUtils.isEmpty(price)) {
				params.put("price", price);
			} else {
				params.put("price", "无");
			}
			params.put("tel", tel);
			// Source keys, selected-city fields and the located city are then added in that order.
			CarListApi.buildSourceParams(params, carinfosource, track_Source);
			fillCityParams(context, params);
			putCityParam(params);
			// UmengTracker gets params without the car id; AhAnalytics gets a copy that starts
			// with carid and then takes everything in params.
			Map<String, String> eventId2Params = new HashMap<String, String>();
			if (carInfoBean != null) {
				eventId2Params.put(CAR_ID, String.valueOf(carInfoBean.getCarid()));
			}
			eventId2Params.putAll(params);
			UmengTracker.trackEventWithParams(context, "c_allsalesleads_enquiry_confirm", params);
			AhAnalytics.logEvent(context, "c_app_2sc_allsalesleads_enquiry_confirm", 1, sourceid, eventId2Params);
		}
	}

	/**
	 * 　对比按钮点击
	 */

	public static void reportContrastButton(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_carlist_contrast_button");
		AhAnalytics.logEvent(context, "c_app_2sc_carlist_contrast_button",
				1, sourceid);
	}

	/**
	 * 车源对比-》开始对比按钮点击
	 */
	public static void reportContrastBeginButton(Context context,
			String sourceid, ContrastMainFragment.Source contrastSource) {
		// A null contrastSource sends nothing.
		if (contrastSource != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, contrastSourceName(contrastSource));
			UmengTracker.trackEventWithParams(context,
					"c_um_contrast_begin_button", params);
			AhAnalytics.logEvent(context, "c_app_2sc_contrast_begin_button",
					1, sourceid, params);
		}
	}

	/**
	 * Turns a contrast source into a page label; several sources share a label, and null or
	 * unlisted sources give an empty string.
	 */
	public static String contrastSourceName(ContrastMainFragment.Source contrastSource) {
		String name = "";
		if (contrastSource == null) {
			return name;
		}
		switch (contrastSource) {
		case CAR_BROWSED:
		case CAR_BROWSED_CONTRAST:
			name = "我的浏览";
			break;

		case CAR_COLLECTED:
			name = "我的收藏";

			break;

		case CAR_DETAIL:
		case CAR_DETAIL_CONTRAST:
			name = "详情页";

			break;

		case CAR_IMG:
			name = "图片最终页";
			break;

		case CAR_DETAIL_EVALUATION:
			name = "口碑页";
			break;

		default:
			return name;
		}
		return name;
	}

	/**
	 * 版本升级提示展示
	 *
	 * @param context
	 * @param sourceid
	 */
	public static void reportWarnUpdateShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_homepage_warn_update");
		AhAnalytics.logEvent(context, "pv_app_2sc_homepage_warn_update", 0, sourceid);
	}

	/**
	 * 版本升级提示关闭
	 */
	public static void reportUpgradeClose(Context context, String sourceid, UpgradeBean bean) {
		// A null bean sends nothing; the close and update methods label by upgradeTypeName.
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(TYPE, upgradeTypeName(bean));
			UmengTracker.trackEventWithParams(context, "c_um_homepage_warn_close", params);
			AhAnalytics.logEvent(context, "c_app_2sc_homepage_warn_close", 1, sourceid, params);

		}
	}

	public static void reportUpgradeUpdate(Context context, String sourceid, UpgradeBean bean) {
		if (bean != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(TYPE, upgradeTypeName(bean));
			UmengTracker.trackEventWithParams(context, "c_um_homepage_warn_update", params);
			AhAnalytics.logEvent(context, "c_app_2sc_homepage_warn_update", 1, sourceid, params);
		}
	}

	/**
	 * 升级提示的类型名称
	 */

	private static String upgradeTypeName(UpgradeBean bean) {
		// isForce 1 wins over updateType; with neither match the name is null, so callers put a
		// null type.
		String name = null;
		if (bean.getIsForce() == 1) {
			name = "强制升级";
		} else if (bean.getUpdateType() == 1) {
			name = "更新提示";
		} else if (bean.getUpdateType() == 2) {
			name = "系统公告";
		}
		return name;
	}

	/**
	 * 新车源点击，区分搜索和筛选来源
	 *
	 * @param context
	 * @param sourceid
	 */
	public static void reportCarAddNew(Context context, String sourceid) {
		// Only the search and buy-car fragments, matched by simple class name, produce a source;
		// any other sourceid sends nothing.
		if (sourceid != null) {
			String name = null;
			if (sourceid.equals(SearchFragment.class.getSimpleName())) {
				name = "搜索";
			} else if ((sourceid.equals(BuyCarFragment.class.getSimpleName()))) {
				name = "筛选";
			}
			if (!TextUtils.isEmpty(name)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put(SOURCE, name);
				UmengTracker.trackEventWithParams(context, "c_um_caraddnew", params);
				AhAnalytics.logEvent(context, "c_app_2sc_caraddnew", 1, sourceid, params);
			}

		}
	}

	/**
	 * 心愿单点击
	 */
	public static void reportWishListClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_wishlist", 1, sourceid);
	}

	/**
	 * 　
	 * 订阅点击
	 */
	public static void reportSubscriptionClick(Context context, String sourceid) {

		AhAnalytics.logEvent(context, "c_app_2sc_buycar_subscription", 1, sourceid);
	}

	/**
	 * 　
	 * 修改条件
	 */
	public static void reportModifyConditionClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_modifycondition", 1, sourceid);
	}

	/**
	 * 补充车源城市排序
	 */
	public static void reportSupplementCityOrder(Context context, String sourceid, int cityorder) {
		// The city order is sent as text to both trackers.
		Map<String, String> param = new HashMap<String, String>();
		param.put("order", String.valueOf(cityorder));
		UmengTracker.trackEventWithParams(context, "c_um_supplementcarlist_cityorder", param);
		AhAnalytics.logEvent(context, "c_app_2sc_supplementcarlist_cityorder", 1, sourceid, param);
	}

	/**
	 * 补充车源排序按钮
	 */
	public static void reportSupplementOrderButton(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_supplementcarlist_orderbutton");
		AhAnalytics.logEvent(context, "c_app_2sc_supplementcarlist_orderbutton", 1, sourceid);
	}

	/**
	 * 补充车源排序内容
	 */
	public static void reportSupplementOrderContent(Context context, String sourceid, String param) {
		Map<String, String> params = new HashMap<String, String>();
		// The caller's sort label is sent under name.
		params.put(NAME, param);
		UmengTracker.trackEventWithParams(context, "c_um_supplementcarlist_order_content", params);
		AhAnalytics.logEvent(context, "c_app_2sc_supplementcarlist_order_content", 1, sourceid, params);
	}

	/**
	 * 卖车手机号设置为隐私保护
	 */

	public static final void reportSellPrivacyMask(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_sellcar_privacy_mask");
		AhAnalytics.logEvent(context, "c_app_2sc_sellcar_privacy_mask", 1, sourceid);
	}

	/**
	 * 【绑定页面】绑定页面展示
	 */
	public static void reportBindLoginShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_bindlogin_show");
		AhAnalytics.logEvent(context, "pv_app_2sc_bindlogin_show", 0, sourceid);
	}

	/**
	 * 【绑定页面】页面点击
	 */
	public static void reportBindLoginClick(Context context, String sourceid, String name) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TYPE, name);
		UmengTracker.trackEventWithParams(context, "c_um_bindlogin_click", params);
		AhAnalytics.logEvent(context, "c_app_2sc_bindlogin_click", 1, sourceid, params);
	}

	/**
	 * 【绑定页面】绑定按钮点击
	 */
	public static void reportAccountBindButton(Context context, String sourceid, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TYPE, type);
		UmengTracker.trackEventWithParams(context, "c_um_accountlogin_bindbutton", params);
		AhAnalytics.logEvent(context, "c_app_2sc_accountlogin_bindbutton", 1, sourceid, params);
	}

	/**
	 * 【绑定页面】账号登录绑定页面展示
	 */
	public static void reportAccountLoginBindShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_accountlogin_bindlogin");
		AhAnalytics.logEvent(context, "pv_app_2sc_accountlogin_bindlogin", 0, sourceid);
	}

	/**
	 * 【绑定页面】登录绑定页面展示
	 */
	public static void reportLoginAccountBindShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_login_accountbind_show");
		AhAnalytics.logEvent(context, "pv_app_2sc_login_accountbind_show", 0, sourceid);
	}

	/**
	 * 【绑定页面】登录绑定页面点击
	 */
	public static void reportLoginAccountBindClick(Context context, String sourceid, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(TYPE, type);
		UmengTracker.trackEventWithParams(context, "c_um_login_accountbind_click", params);
		AhAnalytics.logEvent(context, "c_app_2sc_login_accountbind_click", 1, sourceid, params);
	}

	/**
	 * 登记界面　
	 */

	public static final void reportPersonRegistration(Context context, String sourceid, String value) {
		// An empty value sends nothing; the login methods below that take a value follow the same
		// guard.
		if (!TextUtils.isEmpty(value)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, value);
			AhAnalytics.logEvent(context, "pv_app_2sc_login_person_registration", 0, sourceid, params);
			UmengTracker.trackEventWithParams(context, "pv_um_login_person_registration", params);

		}
	}

	/**
	 * 个人档案
	 */

	public static final void reportPersonFileUpdateShow(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "pv_um_personfile_update");
		AhAnalytics.logEvent(context, "pv_app_2sc_personfile_update", 0, sourceid);
	}

	/**
	 * 快速注册登陆
	 */
	public static final void reportQuickLogin(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_login_quicklogin");
		AhAnalytics.logEvent(context, "c_app_2sc_login_quicklogin", 1, sourceid);
	}

	/**
	 * 其他方式登录
	 */
	public static final void reportOtherLogin(Context context, String sourceid, String value) {
		if (!TextUtils.isEmpty(value)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(NAME, value);
			AhAnalytics.logEvent(context, "c_app_2sc_login_otherlogin", 1, sourceid, params);
			UmengTracker.trackEventWithParams(context, "c_um_login_otherlogin", params);
		}
	}

	/**
	 * 第三方登录
	 */
	public static final void reportThirdLogin(Context context, String sourceid, String type, String name) {
		// An empty type sends nothing; name is sent even when null.
		if (!TextUtils.isEmpty(type)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put(TYPE, type);
			params.put(NAME, name);
			AhAnalytics.logEvent(context, "c_app_2sc_login_thirdlogin", 1, sourceid, params);
			UmengTracker.trackEventWithParams(context, "c_um_login_thirdlogin", params);
		}
	}

	/**
	 * 个人档案更新点击
	 */

	public static final void reportPersonFileUpdate(Context context, String sourceid) {
		UmengTracker.trackEvent(context, "c_um_personfileupdate");
		AhAnalytics.logEvent(context, "c_app_2sc_personfileupdate", 1, sourceid);
	}

	public static final void reportKanjiaButton(Context context, String sourceid, String btn_type) {
		// 砍价按钮统计
		if (!TextUtils.isEmpty(btn_type)) {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("btn_type", btn_type);
			AhAnalytics.logEvent(context, "c_app_2sc_kanjia", 1, sourceid, maps);
		}
	}

	/**
	 * 车源推荐
	 */
	public static final void reportRecommendCar(Context context, String sourceid, CarInfoBean carInfo, Map<String, String> map) {
		if (carInfo != null) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put(CAR_ID, String.valueOf(carInfo.getCarid()));
			params.put(DEALER_ID, String.valueOf(carInfo.getUserid()));
			if (map != null) {
				params.put(FILTER, map);
			}
			// infotype priority: a non-zero cpcid gives 0 whatever the installment; otherwise
			// installment 1 or 2 gives that value; anything else gives -1.
			if (carInfo.getCpcid() != 0) {
				params.put("infotype", "0");
			} else if ("1".equals(carInfo.getInstallment())) {
				params.put("infotype", "1");
			} else if ("2".equals(carInfo.getInstallment())) {
				params.put("infotype", "2");
			} else {
				params.put("infotype", "-1");
			}
			AhAnalytics.logEvent(context, "c_app_2sc_car_recommend", 1, sourceid, params);
		}
	}

	/**
	 * 快报点击
	 */
	public static final void reportKuaiBaoClick(Context context, String sourceid, int type) {
		Map<String, String> params = new HashMap<String, String>();
		String kuaiBaoValue = "";
		// Types 1 to 3 map to labels; other types send nothing.
		switch (type) {
		case 1:
			kuaiBaoValue = "攻略";
			break;

		case 2:
			kuaiBaoValue = "活动";
			break;

		case 3:
			kuaiBaoValue = "订阅";
			break;

		default:
			break;

		}
		if (!TextUtils.isEmpty(kuaiBaoValue)) {
			params.put(NAME, kuaiBaoValue);
			AhAnalytics.logEvent(context, "c_app_2sc_main_kuaibao", 1, sourceid, params);
		}
	}

	/**
	 * 　确认追加
	 */

	public static final void reportConfirmAppend(Context context, String sourceid, Map<String, String> filter) {
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put(FILTER, filter);
		AhAnalytics.logEvent(context, "c_app_2sc_confirmappend", 1, sourceid, mapParams);
	}

	/**
	 * 砍价入口曝光
	 */

	public static final void reportKanjiaShow(Context context, String sourceid, ContrastMainFragment.Source from, boolean isIndividual, long carId) {
		// Only the browsed-record and picture-page sources log; other values, or null, send
		// nothing.
		if (from != null) {
			Map<String, Object> maps = new HashMap<String, Object>();
			String tempPageName = "";
			switch (from) {
			case CAR_BROWSED:
				tempPageName = "浏览记录页";
				break;

			case CAR_IMG_NO_CONTRAST:
				tempPageName = "图片最终页";
				break;
			default:
				break;

			}
			if (!"".equals(tempPageName)) {
				maps.put("page_name", tempPageName);
				// isIndividual true reports personal, false dealer, and carId is sent as text.
				maps.put("comefrom", isIndividual ? "个人" : "商家");
				maps.put("carid", String.valueOf(carId));
				AhAnalytics.logEvent(context, "pv_app_2sc_kanjia", 0, sourceid, maps);
			}
		}
	}

	/**
	 * 首页低价买车点击
	 */

	public static final void reportLowPriceBuyClick(Context context, String sourceid) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put(NAME, "低价买车");
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_buycarbutton", 1, sourceid, maps);
	}

	/**
	 * 首页免费卖车点击
	 */

	public static final void reportFreeSellClick(Context context, String sourceid) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put(NAME, "免费卖车");
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_salebutton", 1, sourceid, maps);
	}

	/**
	 * 　首页商家卡片点击
	 */

	public static final void reportDealerCardClick(Context context, int dealerid, int pos, String sourceid) {
		// The dealer id and position are sent as given; no offset is applied.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put(DEALER_ID, String.valueOf(dealerid));
		maps.put("pos", String.valueOf(pos));
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_dealercard", 1, sourceid, maps);
	}

	/**
	 * 首页商家卡片曝光
	 */
	public static final void reportDealerCardShow(Context context, int dealerid, int pos, String sourceid) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put(DEALER_ID, String.valueOf(dealerid));
		maps.put("pos", String.valueOf(pos));
		AhAnalytics.logEvent(context, "s_app_2sc_homepage_dealercard", 2, sourceid, maps);
	}

	public static final void reportShopsSearchShow(Context context, String shopsid, String sourceid) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("shopsid", shopsid);
		AhAnalytics.logEvent(context, "s_app_2sc_search_shops", 0, sourceid, maps);
	}

	public static final void reportShopsSearchClick(Context context, int shopid, String sourceid) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("shopid", String.valueOf(shopid));
		AhAnalytics.logEvent(context, "c_app_2sc_search_shops", 1, sourceid, maps);
	}

	/**
	 * 【车源列表等】车源搜索栏
	 */
	public static final void reportSearchPanel(Context context, String sourceid, boolean isLast, String value) {
		Map<String, Object> maps = new HashMap<String, Object>();
		// isLast chooses the key: last when true, watch when false.
		maps.put(isLast ? "last" : "watch", value);
		AhAnalytics.logEvent(context, "c_search_panel", 1, sourceid, maps);
	}

	/**
	 * 首页金融支持曝光
	 */

	public static final void reportLoanShow(Context context, String sourceid) {
		Map<String, String> params = new HashMap<String, String>();
		// Selected city only, with 全部 and 全国 left out; the loan methods below share this map.
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "s_app_2sc_homepage_loan", 0, sourceid, params);
	}

	/**
	 * 首页金融支持 “查看更多”
	 */
	public static final void reportLoanMoreClick(Context context, String sourceid) {
		Map<String, String> params = new HashMap<String, String>();
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_loan_more", 1, sourceid, params);
	}

	/**
	 * 【首页】金融0首付标签点击
	 */

	public static final void reportLoanZeroPaymentClick(Context context, String sourceid) {
		Map<String, String> params = new HashMap<String, String>();
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_loan_0payment", 1, sourceid, params);
	}

	/**
	 * 【首页】车源点击
	 */
	public static final void reportGxjbClick(Context context, String sourceid, long carid, int pos) {
		Map<String, String> params = new HashMap<String, String>();
		// pos is sent as given, without an offset.
		params.put(CAR_ID, String.valueOf(carid));
		params.put("carnumber", String.valueOf(pos));
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_gxjb", 1, sourceid, params);
	}

	/**
	 * 　城市切换弹窗
	 */

	public static final void reportChangeCityShow(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "pv_app_2sc_changecity", 0, sourceid);
	}

	public static final void reportChangeCityClick(Context context, String sourceid, boolean isClick) {
		Map<String, String> params = new HashMap<String, String>();
		// true reports change and false cancel.
		params.put("option", isClick ? "change" : "cancel");
		AhAnalytics.logEvent(context, "c_app_2sc_changecity", 1, sourceid, params);
	}

	/**
	 * 　图片最终页拨打电话点击
	 *
	 * @param context
	 * @param sourceid
	 * @param phone
	 */

	public static final void reportDialNumber(Context context, String sourceid, String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sellerphone", phone);
		AhAnalytics.logEvent(context, "c_app_2sc_end_picture_dialnumber", 1, sourceid, params);
	}

	// stayTime为0时开始计时，否则结束计时
	public static final void reportStayCarDetail(Context context, String sourceid, int stayTime) {
		// 0 starts and any other value ends the same named event, so each detail visit pairs one
		// start call with one end call under the same sourceid.
		if (stayTime == 0) {
			AhAnalytics.logEventStart(context, "stay_app_2sc_buycar_cardetail", 0, sourceid, null);
		} else {
			AhAnalytics.logEventEnd(context, "stay_app_2sc_buycar_cardetail", 0, sourceid, null);
		}
	}

	/**
	 * 【车源详情页】收藏点击
	 */
	public static final void reportCollectClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_cardetail_collect", 1, sourceid);
	}

	/**
	 * 【车源详情页】收藏推荐车源曝光
	 */
	public static final void reportCollectCarShow(Context context, String sourceid, int pageIndex, List<CarInfoBean> carInfoBeans) {
		// Needs a non-empty list; pageIndex goes into each item as pageindex and cars are numbered
		// from 1.
		if (carInfoBeans == null || carInfoBeans.isEmpty())
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		List<HashMap> carItemList = new ArrayList<HashMap>();
		for (int i = 0; i < carInfoBeans.size(); i++) {
			carItemList.add(buildCarItem(carInfoBeans.get(i), String.valueOf(pageIndex), i + 1));
		}
		if (carItemList.size() > 0)
			params.put("caritem", carItemList);

		AhAnalytics.logEvent(context, "s_app_2sc_cardetail_collect_carshow", 0, sourceid, params);
	}

	/**
	 * 【车源详情页】收藏推荐车源点击
	 */
	public static final void reportCarDetailCollectClick(Context context, String sourceid, CarInfoBean carInfoBean, int carindex) {
		if (carInfoBean != null) {

			Map<String, Object> params = new HashMap<String, Object>();
			List<HashMap> carItemList = new ArrayList<HashMap>();
			// Passes a null rtype, so the item has no pageindex; carindex is used as given.
			carItemList.add(buildCarItem(carInfoBean, null, carindex));
			if (carItemList.size() > 0)
				params.put("caritem", carItemList);

			AhAnalytics.logEvent(context, "c_app_2sc_cardetail_collect_carclick", 1, sourceid, params);
		}
	}

	/**
	 * 收藏推荐车源曝光
	 */
	public static final void reportCollectRecommendShow(Context context, String sourceid, int pageIndex, List<CarInfoBean> carInfoBeans) {
		// Same layout as reportCollectCarShow with its own event name.
		if (carInfoBeans == null || carInfoBeans.isEmpty())
			return;
		Map<String, Object> params = new HashMap<String, Object>();
		List<HashMap> carItemList = new ArrayList<HashMap>();
		for (int i = 0; i < carInfoBeans.size(); i++) {
			carItemList.add(buildCarItem(carInfoBeans.get(i), String.valueOf(pageIndex), i + 1));
		}
		if (carItemList.size() > 0)
			params.put("caritem", carItemList);

		AhAnalytics.logEvent(context, "s_app_2sc_collect_recommend_carshow", 0, sourceid, params);
	}

	public static final void reportCollectRecommendClick(Context context, String sourceid, CarInfoBean carInfoBean, int carindex) {
		if (carInfoBean != null) {

			Map<String, Object> params = new HashMap<String, Object>();
			List<HashMap> carItemList = new ArrayList<HashMap>();
			// Passes a null rtype, so the item has no pageindex.
			carItemList.add(buildCarItem(carInfoBean, null, carindex));
			if (carItemList.size() > 0)
				params.put("caritem", carItemList);

			AhAnalytics.logEvent(context, "c_app_2sc_collect_recommend_carclick", 1, sourceid, params);
		}
	}

	/**
	 * 　我的钱包
	 */

	public static final void reportMyWalletClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_personcenter_mywallet", 1, sourceid);
	}

	public static final void reportFootprintClick(Context context, String sourceid, CarListViewFragment.SourceEnum sourceEnum, String track_source) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The source label is built from sourceEnum with track_source as suffix input.
		params.put(SOURCE, CarListApi.getSourceNameWithSuffix(sourceEnum, track_source));
		AhAnalytics.logEvent(context, "c_app_2sc_list_footprint", 1, sourceid, params);
	}

	/**
	 * 车源列表卖车入口点击
	 */
	public static void reportBuyCarSellClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_sellcar", 1, sourceid);
	}

	/**
	 * 热门车系曝光
	 */
	public static void reportHotSeriesShow(Context context, String sourceid, ArrayList<HotTypeBean.HotBean> seriesData) {
		// Joins each series as id^position with commas, positions being 1-based list indices: ids
		// 10 and 20 give 10^1,20^2. Null entries are skipped but still count toward positions.
		String data = "";
		HotTypeBean.HotBean hotBean;
		if (seriesData != null) {
			for (int i = 0; i < seriesData.size(); i++) {
				hotBean = seriesData.get(i);
				if (hotBean == null) {
					continue;
				}
				if (i != seriesData.size() - 1) {
					data = data + hotBean.seriesid + "^" + (i + 1) + ",";
				} else {
					data = data + hotBean.seriesid + "^" + (i + 1);
				}
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("seriesid^pos", data);
		AhAnalytics.logEvent(context, "s_app_2sc_homepage_hotseries", 0, sourceid, params);

	}

	/**
	 * 热门车系点击
	 */
	public static void reportHotSeriesClick(Context context, String sourceid, HotTypeBean.HotBean hotBean, int pos) {
		Map<String, String> params = new HashMap<String, String>();
		if (hotBean != null) {
			// pos is zero-based and sent plus one; a null bean sends an empty map.
			params.put("seriesid^pos", hotBean.seriesid + "^" + (pos + 1));
		}
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_hotseries", 1, sourceid, params);

	}

	/**
	 * 快捷专题点击
	 */
	public static void reportQuickTopicClick(Context context, String sourceid,
			String topic) {
		// A TreeMap keeps the keys sorted; the topic is sent with the selected city added by
		// putCityParam. The personalized methods below share this shape.
		Map<String, String> params = new TreeMap<String, String>();
		params.put(TOPIC, topic);
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_quicktopic", 1,
				sourceid, params);

	}

	/**
	 * 　为你精选曝光
	 */
	public static void reportPersonalizedShow(Context context, String pageid,
			String topic) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put(TOPIC, topic);
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "s_app_2sc_homepage_personalized", 0, pageid,
				params);

	}

	/**
	 * 　为你精选点击
	 */
	public static void reportPersonalizedClick(Context context, String pageid,
			String topic) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put(TOPIC, topic);
		putCityParam(context, params);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_personalized", 1, pageid,
				params);
	}

	/**
	 * 专题列表车源点击
	 * 
	 * @param context
	 * @param sourceid
	 * @param carInfoBean
	 * @param position
	 *            从0开始
	 * @param pageindex
	 */
	public static void reportTopicCarClick(Context context, String sourceid,
			CarInfoBean carInfoBean, int position, int pageindex) {
		// Needs a bean and a context.
		if (carInfoBean == null || context == null) {
			return;
		}
		Map<String, String> params = new TreeMap<String, String>();
		params.put(CAR_ID, String.valueOf(carInfoBean.getCarid()));
		// position is zero-based and sent plus one; pageindex is sent as given.
		params.put("carindex", String.valueOf(position + 1));
		params.put("pageindex", String.valueOf(pageindex));
		AhAnalytics.logEvent(context,
				"c_app_2sc_topiclist_dapai_carclick", 1, sourceid,
				params);
	}

	/**
	 * 专题列表车源曝光
	 * 
	 * @param context
	 * @param sourceid
	 * @param source
	 * @param carInfos
	 * @param pageindex
	 */
	public static void reportTopicCarShow(Context context, String sourceid,
			CarListViewFragment.SourceEnum source, List<CarInfoBean> carInfos, int pageindex) {
		// Needs a non-empty list, a context and a source; items are numbered from 1 and all share
		// the same pageindex.
		if (carInfos == null || carInfos.isEmpty() || context == null
				|| source == null) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		String valuesource = CarListApi.getSourceName(source);
		params.put(SOURCE, valuesource);
		List<HashMap<String, String>> caritem = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> carMap;
		int size = carInfos.size();
		for (int i = 0; i < size; i++) {
			carMap = new HashMap<String, String>();
			carMap.put(CAR_ID, String.valueOf(carInfos.get(i).getCarid()));
			carMap.put("carindex", String.valueOf(i + 1));
			carMap.put("pageindex", String.valueOf(pageindex));
			caritem.add(carMap);
		}
		if (caritem.size() > 0) {
			params.put("caritem", caritem);
		}
		AhAnalytics.logEvent(context,
				"s_app_2sc_topiclist_dapai_carshow", 0, sourceid,
				params);
	}

	public static void reportQiangXianKaiClick(Context context, String sourceid,long specid,long pos){
		if(context == null){
			return;
		}
		Map<String,String> params = new TreeMap<String,String>();
		params.put("specid",String.valueOf(specid));
		// pos is sent plus one.
		params.put("pos",String.valueOf(pos+1));
		AhAnalytics.logEvent(context, "c_app_2sc_carlist_qiangxiankai", 1, sourceid,
				params);
	}


	/**
	 * 详情页全景点击
	 */
    public static void reportQuanJingClick(Context context, String sourceid){
        // Both panorama clicks send an explicit null parameter map.
        AhAnalytics.logEvent(context, "c_app_2sc_detail_quanjing",1, sourceid, null);
    }

	/**
	 * 详情页图片全景点击
	 */
    public static void reportImageQuanJingClick(Context context, String sourceid){
        AhAnalytics.logEvent(context, "c_app_2sc_detail_image_quanjing",1, sourceid, null);
    }


	/**
	 * 按json配置提交统计事件
	 * @param context
	 * @param sourceid
	 * @param usedcar
	 */
    public static void reportUsedCarJson(Context context, String sourceid,String usedcar){
        // Expects JSON with a usedcar array of objects holding id, type and params, and sends one
        // event per object. With a params object and an all-digit type, params are converted to a
        // HashMap and sent; otherwise the event goes without params.
        if(usedcar != null && context != null) {
            try {
                JSONObject object = new JSONObject(usedcar);
                if(object != null){
                    JSONArray array = object.optJSONArray("usedcar");
                    if(array != null && array.length() >=1){
                        for(int i = 0 ; i < array.length() ; i++){
                            JSONObject subobject = array.optJSONObject(i);
                            if(subobject != null){
                                String id = subobject.optString("id");
                                String type = subobject.optString("type");
                                if(id != null && subobject.optJSONObject("params") !=null && type !=null && TextUtils.isDigitsOnly(type)){
                                    HashMap param = JsonUtil.fromJson(subobject.optJSONObject("params").toString(),HashMap.class);
                                    // type is parsed as the event's integer code.
                                    AhAnalytics.logEvent(context, id,Integer.parseInt(type), sourceid, param);
                                }else {
                                    AhAnalytics.logEvent(context, id,Integer.parseInt(type), sourceid);
                                }
                            }
                        }
                    }
                }

            }catch (Exception e){
                // Any exception, such as invalid JSON or a type that is not a number, is printed
                // and stops the remaining entries, since one try wraps the whole loop.
                e.printStackTrace();
            }
        }
    }

/*
认证车源点击
 */
	public static void reportCertificationCarClick(Context context,String sourceid,String cityid,String infoid){
		if(context == null){
			return;
		}
		// cityid and infoid go out unchanged, infoid under the pos key; the service-topic and
		// banner methods use the same layout.
		Map<String,String> params = new TreeMap<String,String>();
		params.put("cityid",cityid);
		params.put("pos",infoid);
		AhAnalytics.logEvent(context, "c_app_2sc_homepage_certificationcar", 1, sourceid,
				params);
	}

	/**
	 * 服务选车主题点击
	 */

	public static void reportServiceTopicClick(Context context,String sourceid,String cityid,String infoid){
		if(context == null){
			return;
		}
		Map<String,String> params = new TreeMap<String,String>();
		params.put("cityid",cityid);
		params.put("pos",infoid);
		AhAnalytics.logEvent(context, "c_app_2sc_servicetopic_old", 1, sourceid,
				params);
	}
	/*
	认证车源曝光接口
	 */
	public static void reportCertificationCarShow(Context context,String sourceid,String cityid){
		if(context == null){
			return;
		}
		Map<String,String> params = new TreeMap<String,String>();
		params.put("cityid",cityid);
		AhAnalytics.logEvent(context, "s_app_2sc_homepage_certificationcar", 0, sourceid,
				params);
	}

	/**
	 * 认证车源banner点击
	 *
	 */

	public static void reportCertificationBannerClick(Context context,String sourceid,String cityid,String infoid){
		Map<String,String> params = new TreeMap<String,String>();
		params.put("cityid",cityid);
		params.put("pos",infoid);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_certificationcar_banner", 1, sourceid,
				params);
	}

/*
	认证车源点击
 */

	public static void reportCertifiedCarInfoClick(Context context,String sourceid,String cityid,String infoid,String pos){

		// Here infoid and pos are separate keys.
		Map<String,String> params = new TreeMap<String,String>();
		params.put("infoid",infoid);
		params.put("cityid",cityid);
		params.put("pos",pos);
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_certificationcar", 1, sourceid,
				params);
	}
	public static void reportCertifiedCarInfoShow(Context context,String sourceid,String cityid,String infoid){

		Map<String,String> params = new TreeMap<String,String>();
		params.put("infoid",infoid);
		params.put("cityid",cityid);
		AhAnalytics.logEvent(context, "s_app_2sc_buycar_certificationcar", 0, sourceid,
				params);
	}
	public static void reportAllTabClick(Context context,String sourceid) {

		AhAnalytics.logEvent(context, "c_app_2sc_mustsee_alltab", 1, sourceid);
	}
  public static void reportVipTabClick(Context context,String sourceid){
	  AhAnalytics.logEvent(context, "c_app_2sc_mustsee_viptab", 1, sourceid);
  }

	public static void reportArticleItemClick(Context context,int type,Article article,boolean isTop,int position,String sourceid){
      if(article != null ){
		  String event = null;
		  String typeValue = "文章";
		 // position is zero-based and made 1-based; on the all tab with isTop set it is left
		 // zero-based, so a top item at position 0 reports 0.
		 int location = position +1;
		  // type 0 is the all tab and 152 the VIP tab; typeid 8 switches the label to 视频 and the
		  // event to the video variant. Other type values send nothing.
		  if(type == 0){
			  if(isTop){
				  location = location -1;
			  }
			  if(article.typeid == 8)
			  {  typeValue= "视频";
				  event = "c_app_2sc_mustsee_all_video";
			  }else { event = "c_app_2sc_mustsee_all_article";}
		  }else if(type == 152){
			  if(article.typeid == 8){
				  typeValue= "视频";
				  event = "c_app_2sc_mustsee_vip_video";
			  }else { event = "c_app_2sc_mustsee_vip_article";}
		  }
		  if(!TextUtils.isEmpty(event)){
			  Map<String,String> params = new HashMap<String, String>();
			  // The key is the label plus 编号^位置 and the value statisticsid^location: article
			  // statisticsid 77 at position 2 on the VIP tab gives 77^3.
			  params.put(typeValue + "编号^位置",article.statisticsid+"^"+location);

			  AhAnalytics.logEvent(context,event,1,sourceid,params);
		  }
	  }
	}

	/**
	 * 认证车源item曝光
	 */

	public static final void reportCertificationCarListShow(Context context,String sourceId,List<CarInfoBean> carInfoBeans){
		if(carInfoBeans != null){
			// Car ids are joined with a comma after each, giving 5,9, for two cars; null entries
			// are skipped.
			StringBuilder builder = new StringBuilder();
			for(CarInfoBean info : carInfoBeans){
				if(info != null) {
					builder.append(info.getCarid()).append(",");
				}
			}
			Map<String,String> params = new TreeMap<String,String>();
			params.put("cityid",String.valueOf(CitySelectUtil.getSelectedCityId(context)));
			params.put("infoid",builder.toString());
			AhAnalytics.logEvent(context,"s_app_2sc_homepage_certificationcar_carshow",0,sourceId,params);
		}
	}

	/**
	 * 车源点击
	 */
	public static final void reportCertificationCarItemClick(Context context,String sourceId, CarInfoBean carInfoBean,int index){
		if(carInfoBean != null){
          Map<String,String> params = new TreeMap<String,String>();
		  // The selected city id comes from CitySelectUtil, and index is sent plus one.
		  params.put("cityid",String.valueOf(CitySelectUtil.getSelectedCityId(context)));
		  params.put("infoid",String.valueOf(carInfoBean.getCarid()));
		  params.put("pos",String.valueOf(index+1));
		  AhAnalytics.logEvent(context,"c_app_2sc_homepage_certificationcar_carclick",1,sourceId,params);
		}
	}

	/**
	 * 点评打分点击
	 */
	public static final void reportScoreClick(Context context,String sourceId, int dealerid){
		Map<String,String> params = new TreeMap<String,String>();
		params.put(DEALER_ID,String.valueOf(dealerid));

		AhAnalytics.logEvent(context,"c_app_2sc_my_remark_score_click",1,sourceId,params);
	}

	/**
	 * 点评点击
	 */
	public static final void reportRemarkClick(Context context,String sourceId){
		AhAnalytics.logEvent(context,"c_app_2sc_my_remark",1,sourceId);
	}

	/**
	 * 商家列表链接曝光
	 */
	public static final void reportDealerLinkShow(Context context,String sourceId,String name){
		// An empty name sends nothing; cityid is the selected city id.
		if(!TextUtils.isEmpty(name)){
			Map<String,String> params = new TreeMap<String,String>();
			params.put("cityid",String.valueOf(CitySelectUtil.getSelectedCityId(context)));
			params.put(NAME,name);
			AhAnalytics.logEvent(context,"s_app_2sc_dealerlist_link",0,sourceId,params);
		}
	}

	/**
	 * 商家列表链接点击
	 */
	public static final void reportDealerLinkClick(Context context,String sourceId,String name){
		if(!TextUtils.isEmpty(name)){
			Map<String,String> params = new TreeMap<String,String>();
			params.put("cityid",String.valueOf(CitySelectUtil.getSelectedCityId(context)));
			params.put(NAME,name);
			AhAnalytics.logEvent(context,"c_app_2sc_dealerlist_link",1,sourceId,params);
		}
	}

	/**
	 * 帮买发布曝光
	 */
	public static void reportBangMaiPublishShow(Context context, String sourceid, String channel) {
		// An empty channel sends nothing.
		if(!TextUtils.isEmpty(channel)){
			Map<String,String> params = new TreeMap<String,String>();
			params.put("channel",channel);
			AhAnalytics.logEvent(context,"s_app_2sc_bangmai1_publish",0,sourceid,params);
		}
	}

	/**
	 * 帮买发布点击
	 */
	public static void reportBangMaiPublishClick(Context context, String sourceid, String name) {
		if(!TextUtils.isEmpty(name)){
			Map<String,String> params = new TreeMap<String,String>();
			params.put("channel",name);
			AhAnalytics.logEvent(context,"c_app_2sc_bangmai1_publish",1,sourceid,params);
		}

	}

	/**
	 * 个人询价服务统计
	 */
	public static final void reportPersonalBargain(Context context, String sourceid, int action, long infoId, int size, int sourceType, int recomCount, String recomidList) {
		Map<String, String> params = new TreeMap<String, String>();
		// action picks the event: 1 the window exposure, 2 the click, which also adds isresale,
		// recomcount and recomid, then 3 and 4 events with other prefixes; other actions send
		// nothing. dealerid is always 0 for the personal variant.
		params.put("infoid", String.valueOf(infoId));
		params.put("info", String.valueOf(size));
		params.put(DEALER_ID, String.valueOf(0));
		switch (action) {
		case 1: {
			AhAnalytics.logEvent(context, "s_app_cardetail_personal_bargain_windows", 0, sourceid, params);
			break;
		}
		case 2: {
			params.put("isresale", String.valueOf(sourceType));
			params.put("recomcount", String.valueOf(recomCount));
			params.put("recomid", recomidList);
			AhAnalytics.logEvent(context, "c_app_cardetail_personal_bargain", 1, sourceid, params);
			break;
		}
		case 3: {
			AhAnalytics.logEvent(context, "i_app_cardetail_personal_bargain", 1, sourceid, params);
			break;
		}
		case 4: {
			AhAnalytics.logEvent(context, "o_app_cardetail_personal_bargain", 1, sourceid, params);
			break;
		}
		default:
			break;
		}

	}

	/**
	 *
	 * 商家询价服务统计
	 */
	public static final void reportDealerBargain(Context context, String sourceid, int action, long infoId, long dealerId, int size, int sourceType, int recomCount, String recomidList) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("infoid", String.valueOf(infoId));
		params.put("info", String.valueOf(size));
		params.put(DEALER_ID, String.valueOf(dealerId));
		// Same as reportPersonalBargain with the real dealer id and no action 4.
		switch (action) {
		case 1: {
			AhAnalytics.logEvent(context, "s_app_cardetail_dealer_bargain_windows", 0, sourceid, params);
			break;
		}
		case 2: {
			params.put("isresale", String.valueOf(sourceType));
			params.put("recomcount", String.valueOf(recomCount));
			params.put("recomid", recomidList);
			AhAnalytics.logEvent(context, "c_app_cardetail_dealer_bargain", 1, sourceid, params);
			break;
		}
		case 3: {
			AhAnalytics.logEvent(context, "i_app_cardetail_dealer_bargain", 1, sourceid, params);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 点击推荐统计
	 */
	public static final void reportBargainRecom(Context context, String sourceid, long infoId, long dealerId, int size, int recomCount, String recomidList) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("infoid", String.valueOf(infoId));
		params.put(DEALER_ID, String.valueOf(dealerId));
		params.put("info", String.valueOf(size));
		params.put("recomcount", String.valueOf(recomCount));
		params.put("recomid", recomidList);
		// A positive dealerId picks the dealer recommendation event; 0 or negative the personal
		// one.
		if (dealerId > 0) {
			AhAnalytics.logEvent(context, "s_app_cardetail_dealer_bargain_recom", 0, sourceid, params);
		} else {
			AhAnalytics.logEvent(context, "s_app_cardetail_personal_bargain_recom", 0, sourceid, params);
		}
	}

	/**
	 * 启动页每次显示：交给统计 SDK 记一次启动（推送唤起时为重启）
	 */
	public static void reportPageResume(Context context, String sourceid) {
		// Delegates to AhAnalytics.onResume with the context only.
		AhAnalytics.onResume(context);
	}

	/**
	 * 车源管理-询价记录拨打电话
	 */
	public static void reportAskPriceCall(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_carmanage_askprice_call", 1, sourceid);
	}

	/**
	 * 登录，带设备信息
	 */
	public static void reportLogin(Context context, String sourceid, String deviceInfo) {
		Map<String, String> params = new HashMap<String, String>();
		// The device info string is sent as given.
		params.put("deviceinfo", deviceInfo);
		AhAnalytics.logEvent(context, "o_app_2sc_login", 0, sourceid, params);
	}

	/**
	 * 订阅按钮点击，带订阅条件（可为空）
	 */
	public static void reportSubscribeClick(Context context, String sourceid, Map<String, String> filter) {
		// filter may be null; the overload below passes null.
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_subscribe", 1, sourceid, filter);
	}

	/**
	 * 订阅按钮点击，不带订阅条件
	 */
	public static void reportSubscribeClick(Context context, String sourceid) {
		reportSubscribeClick(context, sourceid, null);
	}

	/**
	 * 列表中品牌/车系提示的展示，count 为提示项数
	 */
	public static void reportSearchFactShow(Context context, String sourceid, int count) {
		Map<String, String> params = new HashMap<String, String>();
		// The hint count is sent as text.
		params.put("count", String.valueOf(count));
		AhAnalytics.logEvent(context, "s_app_2sc_buycar_searchfact", 0, sourceid, params);
	}

	/**
	 * 列表中“筛选”按钮点击
	 */
	public static void reportOpenFilterClick(Context context, String sourceid) {
		AhAnalytics.logEvent(context, "c_app_2sc_buycar_list_filter", 1, sourceid);
	}
}
