/*
 * Turns push messages into screens or notifications. handleIntent reads the action code from the
 * intent extras. One branch extracts the payload and tries handlePayloadJson for the newer object
 * format, falling back to handlePayloadArray for the older array format. Another branch stores the
 * client id and starts the push-switch sync. Both parsers fill a Push bean and hand it to
 * routePush, which picks an open method from the bean's type string. Those methods either start
 * the target and finish an Activity context, or post a notification carrying the same intent for
 * any other context.
 */
package com.calbedor.usedcar.funcmodule.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.SpHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivity;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.util.NotificationHelper;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手车push处理类
 * 
 */
public class PushDispatcher {

	/******新push变量******/
	private static final String TYPE_KEY = "t";//门户类型如1,4等
	/**
	 * A payload that starts with '{' and contains this text anywhere is handed to the new-format
	 * parser.
	 */
	private static final String APS_KEY = "aps";
	private static final String ARGS_KEY = "args";
	private static final String ST_KEY = "st";
	private static final String EXT_KEY = "ext";
	
	/**
	 * Items of every ext string are split on this, so a value that contains a comma is cut in two.
	 */
	private static final String SEPARATOR = ",";
	
	/**
	 * Each ext item is matched by one of these prefixes, and its value is the rest of the item,
	 * trimmed; for example 'carid: 88' yields "88".
	 */
	private static final String ROLE_PREFIX = "role:";
	private static final String URL_PREFIX = "url:";
	private static final String ARTICLE_IDS_PREFIX = "articleids:";
	private static final String SUBTYPE_PREFIX = "subtype:";
	private static final String ARTICLE_ID_PREFIX = "articleid:";
	private static final String PATH_PREFIX = "path:";
	private static final String FROM_TYPE_PREFIX = "fromtype:";
	private static final String CAR_ID_PREFIX = "carid:";
	private static final String SOURCE_ID_PREFIX = "sourceid:";
	private static final String TASK_ID_PREFIX = "_TASK_ID:";
	/******************************/
	
	/******旧push变量******/
	private static final String VALUE_KEY = "v";
	
	/******************************/

	public static void handleIntent(Context context, Intent intent) {
		// A missing intent or missing extras leave nothing to route, so an Activity caller is just
		// finished.
		if (intent == null) {
			finishActivity(context);
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				finishActivity(context);
			} else {
				// getInt returns 0 when "action" is absent, which falls to the default branch.
				switch (bundle.getInt("action")) {
					case 10001:
						// 获取透传数据
						String taskId = null;
						String payloadStr = null;
						// Launched as an Activity, the payload arrives as a String. From any other
						// context it is a byte array with task and message ids, and receipt is
						// reported back through the push SDK's feedback call first.
						if (context instanceof Activity) {
							payloadStr = bundle.getString("payload");
						} else {
							byte[] payload = bundle.getByteArray("payload");
							taskId = bundle.getString("taskid");
							String messageId = bundle.getString("messageid");
							// 第三方反馈接口
							boolean result = PushManager.getInstance().sendFeedbackMessage(
									context, taskId, messageId, 90001);
							System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
							if (payload != null) {
								// Decoded with the platform default charset, which is UTF-8 on
								// Android.
								payloadStr = new String(payload);
							}
						}
						if (payloadStr != null) {
							Log.i("PushLog","PUSH--"+payloadStr);
							// handlePayloadJson returns false both when the payload is not in the
							// object format and when parsing it fails, so in either case the array
							// parser is tried next.
							if(!handlePayloadJson(context, payloadStr, taskId)){
								handlePayloadArray(context, payloadStr, taskId);
							}
						}
						break;

					case 10002:
						// 获取ClientID(CID)
						String cid = bundle.getString("clientid");
						AppPreferences.setPushToken(cid);
						Log.d("PushCid", "push cid = " + cid);
						registerPushSwitchListener(context);
						break;

					// Any other action code only finishes an Activity caller.
					default:
						finishActivity(context);
						break;
				}
			}
		}
	}
	
	/**
	 * 新版push
	 */
	private static boolean handlePayloadJson(Context context, String payloadStr, String taskId) {
		boolean isPushed = false;
		// Anything that fails this check returns false with nothing done, so the caller falls back
		// to the array parser.
		if(!payloadStr.startsWith("{") || !payloadStr.contains(APS_KEY)) return isPushed;
		
		try {
		    Push pushInfo = new Push();
			JSONObject payload = new JSONObject(payloadStr);
			// optInt yields 0 for a missing or non-numeric "t", which matches no case below; the
			// push is still routed, with type "0", and routePush sends it to the launch page.
			int type = payload.optInt(TYPE_KEY);
			// args may be null. The cases that read it then throw NullPointerException, which the
			// generic catch turns into finishActivity and a false return.
			JSONObject args = payload.optJSONObject(ARGS_KEY);
			switch (type) {
				case 18://车辆管理
					// getString throws when "carid" is absent, which ends in the JSONException
					// handler.
					pushInfo.setCarid(payload.getString("carid"));
					break;
				case 17:
					HashMap<String, String> param = new HashMap<String, String>();
					// Example: ext "path:detail,carid:12,fromtype:3" sets path "detail" on the
					// bean and puts carid=12 and fromtype=3 into param, which openScheme later
					// encodes into the scheme URL. Items are not trimmed before startsWith, so an
					// item with a leading space matches no prefix.
					String[] ext = args.optString(EXT_KEY).split(SEPARATOR);
					for (String item : ext) {
						if(item.startsWith(PATH_PREFIX))pushInfo.setPath(item.replace(PATH_PREFIX, "").trim());
						if(item.startsWith(ARTICLE_ID_PREFIX))pushInfo.setArticleid(item.replace(ARTICLE_ID_PREFIX, "").trim());
						if(item.startsWith(FROM_TYPE_PREFIX))param.put("fromtype", item.replace(FROM_TYPE_PREFIX, "").trim());
						if(item.startsWith(CAR_ID_PREFIX))param.put("carid", item.replace(CAR_ID_PREFIX, "").trim());
						if(item.startsWith(SOURCE_ID_PREFIX))param.put("sourceid", item.replace(SOURCE_ID_PREFIX, "").trim());
						if(item.startsWith(SUBTYPE_PREFIX))param.put("subtype", item.replace(SUBTYPE_PREFIX, "").trim());
					}
					pushInfo.setParam(param);
					break;
				case 16://策略
					ext = args.optString(EXT_KEY).split(SEPARATOR);
					for (String item : ext) {
						if(item.startsWith(URL_PREFIX))pushInfo.setUrl(item.replace(URL_PREFIX, "").trim());
						if(item.startsWith(ARTICLE_ID_PREFIX))pushInfo.setArticleid(item.replace(ARTICLE_ID_PREFIX, "").trim());
					}
					break;
				case 7:
					ext = args.optString(EXT_KEY).split(SEPARATOR);
					for (String item : ext) {
						if(item.startsWith(URL_PREFIX))pushInfo.setUrl(item.replace(URL_PREFIX, "").trim());
						if(item.startsWith(SUBTYPE_PREFIX))pushInfo.setSubType(item.replace(SUBTYPE_PREFIX, "").trim());
					}
					break;
				case 6://资讯-文章
					// articleids may hold several ids joined by '-', which openArticle opens as a
					// list.
					ext = args.optString(EXT_KEY).split(SEPARATOR);
					for (String item : ext) {
						if(item.startsWith(URL_PREFIX))pushInfo.setUrl(item.replace(URL_PREFIX, "").trim());
						if(item.startsWith(ARTICLE_IDS_PREFIX))pushInfo.setArticleids(item.replace(ARTICLE_IDS_PREFIX, "").trim());
					}
					break;
				default:
					break;
			}
			// Role and task id come from the top-level ext, not from args, and are read for every
			// type.
			String[] ext = payload.optString(EXT_KEY).split(SEPARATOR);
			for (String item : ext) {
				if(item.startsWith(ROLE_PREFIX))pushInfo.setRole(item.replace(ROLE_PREFIX, "").trim());
				if(item.startsWith(TASK_ID_PREFIX))pushInfo.setTaskid(item.replace(TASK_ID_PREFIX, "").trim());
			}
			// aps must be an object here. If it is not, the NullPointerException is caught, the
			// Activity is finished and no routing happens.
			JSONObject aps = payload.optJSONObject(APS_KEY);
			String message = aps.optString("alert");
			String badge = aps.optString("badge");
			payload.optString(ST_KEY);
			pushInfo.setType(String.valueOf(type));
	        // The alert may contain literal backslash-u hex escapes, which are turned back into
	        // characters.
	        pushInfo.setContent(PushDispatcher.decodeUnicodeEscapes(message));
	        pushInfo.setBadge(badge);
	        routePush(context, pushInfo);
	        // true is only reached after routing, so handleIntent skips the array parser.
	        isPushed = true;
		} catch (JSONException e) {
			e.printStackTrace();
			finishActivity(context);
		}catch(Exception e){
			finishActivity(context);
		}
		return isPushed;
	}
	
	/**
	 * Splits on the literal text backslash-u and converts the first four characters after each
	 * split, read as hex, into one UTF-16 char. Example: for "a", then the escape with hex 0041,
	 * then "b", the pieces are "a" and "0041b", giving 'A' followed by "b", so the result is
	 * "aAb". A piece shorter than four characters or with non-hex digits throws, and so does a
	 * null argument.
	 */
	public static String decodeUnicodeEscapes(String escapedString) {
		String[] strs = escapedString.split("\\\\u");
		// Text before the first escape and after each escape's four hex digits is kept as it is.
		StringBuffer sb = new StringBuffer(strs[0]);
		for (int i = 1; i < strs.length; i++) {
		    char codePoint = (char) Integer.parseInt(strs[i].substring(0, 4), 16);
		    sb.append(codePoint).append(strs[i].substring(4));
		}
		return sb.toString();
	}
	
	/**
	 * 旧版push
	 */
	private static void handlePayloadArray(Context context, String payloadStr, String taskId) {
		 // The old format is a JSON array of {"n": name, "v": value} objects. Each element is
		 // applied to the bean and also copied into map, so param ends up holding every raw field.
		 // Example: [{"n":"t","v":"6"},{"n":"articleids","v":"5"}] sets type "6" and articleids
		 // "5". A later element with the same name overwrites an earlier one.
		 HashMap<String, String> map = new HashMap<String, String>();
		 Push pushInfo = new Push();
		 try {
			JSONArray payload = new JSONArray(payloadStr);
			for(int i = 0; i < payload.length(); i++){
				// optJSONObject returns null for a non-object element, which makes
				// fillPushFromJson throw and ends in finishActivity.
				fillPushFromJson(map, pushInfo, payload.optJSONObject(i));
			}
			if(map != null){
		        pushInfo.setParam(map);
			}
	        routePush(context, pushInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			finishActivity(context);
		}catch(Exception e){
			finishActivity(context);
		}
	}
	
	/**
	 * 根据门户类型分发
	 */
	private static void routePush(Context context, Push push) {
		String title = push.getTitle();
        String content = push.getContent();
        String type = push.getType();
        // Arrival is reported before any routing, for both formats.
        EventReporter.reportPushArrive(context, context.getClass().getSimpleName(), push);

		// 仅在MainTabActivity存在时才进入具体的界面
		if (MainTabActivity.getInstance() != null && type != null) {

		    // Types 1, 12 and 13 share the followed-cars list. With no MainTabActivity instance,
		    // or with no type, every push goes to the launch page instead and carries the bean.
		    if (type.equals("1") || push.getType().equals("12") || push.getType().equals("13")){ //关注车源列表
		        openConcernCarList(context, title, content, push);
		    }else if(type.equals("4")){
                handleDigitsPush(context, title, content, push);
            } else if(type.equals("6")){ //文章
                openArticle(context, title, content, push);
            }else if(type.equals("7")){
                openHomeAd(context, title, content, push);
            }else if(type.equals("16")){ //策略
                openStrategy(context, title, content, push);
            }else if(type.equals("17")){
                openScheme(context, title, content, push);
            }else if(type.equals("18")){ //车辆管理
                openCarManage(context, title, content, push);
            } else {
                // Unrecognised types still open the launch page and pass the bean along.
                openLaunchPage(context, title, content, push);
            }
        } else {
            openLaunchPage(context, title, content, push);
        }
	}
	
	/**
     * 根据key填充push属性，key取自字段n，值取自字段v
     */
    private static void fillPushFromJson(HashMap<String, String> map, Push pushInfo, JSONObject json) {
        String key = json.optString("n");
        fillPushField(map, pushInfo, json, key);
    }
    
    private static void fillPushField(HashMap<String, String> map, Push pushInfo, JSONObject json, String key) {
        // In the old format the title arrives under the name "1" and the type under "t". Only the
        // names listed here set a bean field, but every name, listed or not, is stored in the
        // caller's map; optString gives "" when "v" is missing.
        if (key.equals("1")) {
            pushInfo.setTitle(json.optString(VALUE_KEY));
        }else if(key.equals("content")){
            pushInfo.setContent(json.optString(VALUE_KEY));
        }else if (key.equals("t")) {
            pushInfo.setType((json.optString(VALUE_KEY)));
        } else if (key.equals("role")) {
            pushInfo.setRole(json.optString(VALUE_KEY));
        } else if (key.equals("badge")) {
            pushInfo.setBadge(json.optString(VALUE_KEY));
        } else if (key.equals("url")) {
            pushInfo.setUrl(json.optString(VALUE_KEY));
		} else if (key.equals("shorturl")) {
			pushInfo.setShorturl(json.optString(VALUE_KEY));
        }else if(key.equals("img")){
            pushInfo.setImg(json.optString(VALUE_KEY));
        } else if (key.equals("articleids")) {
        	 pushInfo.setArticleids(json.optString(VALUE_KEY));
        }else if (key.equals("subtype")) {
            pushInfo.setSubType(json.optString(VALUE_KEY));
        }else if (key.equals("articleid")) {//策略
            pushInfo.setArticleid(json.optString(VALUE_KEY));
        }else if (key.equals("path")) {
            pushInfo.setPath(json.optString(VALUE_KEY));
        }else if (key.equals("_TASK_ID")){
            	pushInfo.setTaskid(json.optString(VALUE_KEY));
        }else if(key.equals("carid")){//车辆管理
        	pushInfo.setCarid(json.optString(VALUE_KEY));
        }
        
        if(map == null){
			map = new HashMap<String, String>();
		}
        //存放push所有字段
        map.put(key, json.optString(VALUE_KEY));
    }
    
	/**
	 * 注册接受push开关的变化
	 */
	public static void registerPushSwitchListener(final Context context) {
		// A result of 0 is not synced. Any other value is passed to the server in the registration
		// request.
		DeviceIdHelper.getInstance().requestDeviceId(new DeviceIdHelper.OnDeviceIdListener() {
			@Override
			public void onDeviceIdResult(final int result) {
				if(result != 0){
					syncPushSwitch(context, result);
				}
			}
		});
	}
	
	/**
	 * 同步push接受开关状态
	 */
	private static void syncPushSwitch(final Context context, int result) {
		// A returncode of 0 records both push switches, general and article, as on in the
		// "usedcar_pre" preferences. An unparsable body or any other code changes nothing, and
		// request failures are ignored.
		UsedCarApi.regPush(context, result, new RequestHelper.StringCallback(){

			@Override
			public void onSuccess(HttpRequest request, String content) {
				BaseBean rcBean = JsonUtil.fromJson(content, BaseBean.class);
				if(rcBean != null && rcBean.returncode == 0){
		    		SpHelper.putInt(context, "usedcar_pre", "isPushOpen", 1);
		        	SpHelper.putInt(context, "usedcar_pre", "isPushOpen_article", 1);
				}
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
			}
		});
	}
	
	private static void openConcernCarList(Context context, String title, String content, Push push) {
	    	Intent intent = new Intent(context, ConcernCarListNewActivity.class);
	    	// SINGLE_TOP reuses a list already on top of the task rather than stacking another
	    	// one.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
	    	intent.putExtra("from", "nofication_concerncarlist");
	        intent.putExtra("push", push);
	        intent.putExtra("source_push", true);
	        startOrForward(context, intent, 0, content);
	    }
	
	private static void openHomeAd(Context context, String title, String content, Push push) {
        // Both subtype and url must be non-empty; otherwise the launch page opens without the
        // bean.
        if(push.getSubType() == null || push.getSubType().equals("") || push.getUrl() == null || push.getUrl().equals("")){
            openLaunchPage(context, title, content, null);
            return;
        }
        ZoneEntity zone = new ZoneEntity();
        zone.setUrl(push.getUrl());
        zone.setTitle(push.getTitle());
        zone.setContent(push.getContent());
        zone.setIcon(push.getImg());
		zone.setShorturl(push.getShorturl());
        // With an Activity, the router opens the zone itself and the Activity is finished.
        // Otherwise the same target is wrapped in a notification with id 7.
        if (context instanceof Activity) {
            ZoneRouter.openZone("source_home_ad_push", zone.toString(), null, push.toString(), null, "nofication_concerncarlist", true);
            ((Activity) context).finish();
        } else {
            Intent intent = ZoneRouter.buildZoneIntent("source_home_ad_push", zone.toString(), push.toString(), "nofication_concerncarlist", true, false);
            NotificationHelper.showNotification(context, intent, 7, content);
        }
    }
	
	private static void openStrategy(Context context, String title, String content, Push push) {
        // Only a null bean falls back here; the article id is passed on as it is.
        if (push == null) {
            openLaunchPage(context, title, content, null);
            return;
        }
        if (context instanceof Activity) {
            UsedCarRouter.openCommentList("source_strategy_push", push.getArticleid(), null);
            ((Activity) context).finish();
        } else {
            Intent intent = UsedCarRouter.buildArticleCommentsIntent("source_strategy_push", push.getArticleid());
            NotificationHelper.showNotification(context, intent, 8, content);
        }
    }
	
    private static void openScheme(Context context, String title, String content, Push push) {
        // Without a param map or a path, nothing is opened, shown or finished.
        if(push.getParam() == null || TextUtils.isEmpty(push.getPath())){
            return;
        }
        // The bean's url is overwritten with the built scheme URL, made of the path plus the
        // URL-encoded JSON of param, so the bean passed along carries it too.
        push.setUrl("usedcar://scheme.carmarket.example/" + push.getPath() + "?param=" + buildEncodedParams(push.getParam()));
        // ACTION_VIEW on this URI lets whatever activity resolves the custom scheme handle the
        // path.
        Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(push.getUrl()));
        intent.putExtra("push", push);
        startOrForward(context, intent, 9, content);
    }
    
    private static void openCarManage(Context context, String title, String content, Push push) {
    	// A carid is required. The extras tell the fragment host which fragment and which car to
    	// show.
    	if(push == null || TextUtils.isEmpty(push.getCarid())){
            openLaunchPage(context, title, content, null);
            return;
        }
    	Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_MANAGE);
        intent.putExtra("carid", push.getCarid());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startOrForward(context, intent, 10, content);
    }
    
    /**
     * Adds frompush=1 to the caller's own map, serialises the map with Gson and URL-encodes the
     * JSON as UTF-8. Example: an empty map becomes {"frompush":"1"}, which is encoded as
     * %7B%22frompush%22%3A%221%22%7D. A null map gives an empty string, and key order follows
     * HashMap, not insertion order.
     */
    public static String buildEncodedParams(HashMap<String, String> paramsMap) {
        String result = "";
        if (paramsMap != null) {
            paramsMap.put("frompush", "1");
            result = new Gson().toJson(paramsMap);
            try {
                result = TextUtils.isEmpty(result) ? result : new String(URLEncoder.encode(result,"UTF-8"));
            } catch (UnsupportedEncodingException e) {}
        }
        return  result;
    }

	private static void handleDigitsPush(Context context, String title, String content, Push push) {
		if(push == null || push.getBadge() == null || !TextUtils.isDigitsOnly(push.getBadge())){
			return;
		}
	}
	
	public static void openArticle(Context context, String title, String content, Push push) {
        // Needs both article ids and a url; otherwise the launch page opens without the bean.
        if(push.getArticleids() == null || push.getArticleids().equals("") || push.getUrl() == null || push.getUrl().equals("")){
            openLaunchPage(context, title, content, null);
            return;
        }

        // Ids joined by '-' open a list of articles (notification id 4). A single id opens that
        // article's detail page (id 5).
        if(push.getArticleids().contains("-")){
            Intent intent = UsedCarRouter.buildPushStrategyListIntent(push.toString(), push.getArticleids(), "nofication_concerncarlist", true);
            startOrForward(context, intent, 4, content);
        }else{
            Article article = new Article();
            article.setUrl(push.getUrl());
            article.setArticleidFromString(push.getArticleids());
            if (context instanceof Activity) {
                UsedCarRouter.openStrategyDetail("source_strategy_push", article.toString(), push.toString(), "nofication_concerncarlist", true);
                ((Activity) context).finish();
            } else {
                Intent intent = UsedCarRouter.buildArticleDetailIntent("source_strategy_push", article.toString(), push.toString(), "nofication_concerncarlist", true);
                NotificationHelper.showNotification(context, intent, 5, content);
            }
        }
    }

	private static void openLaunchPage(Context context, String title, String content, Push push) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, LaunchActivity.class);
        // Fallback callers pass null, so in that case the launch page gets only the source_push
        // flag.
        if(push != null){
            intent.putExtra("push", push);
        }
		intent.putExtra("source_push", true);
		startOrForward(context, intent, 6, content);
	}
	
	// 打开应用 埋码
	public static void recordPush(Context context, Push pushInfo) {
		// Falls back to a fixed name when context is null; the report itself still receives the
		// null context.
		String contextName = "UsedCarPushReceiver";
		if(context != null){
			contextName = context.getClass().getSimpleName();
		}
		EventReporter.reportBootMode(context, contextName, pushInfo);
	}
	
	/**
	 * context为Activity时直接开启指定页面，否则显示带指定跳转页的notification
	 */
	private static void startOrForward(Context context, Intent intent, int notificationId, String text){
		// Finishing right after startActivity removes the pass-through Activity from the back
		// stack. Each caller supplies its own notification id for the other branch.
		if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            NotificationHelper.showNotification(context, intent, notificationId, text);
        }
	}
	
	/**
	 * A non-Activity context has nothing to close, so this does nothing for it.
	 */
	private static void finishActivity(Context context){
		if (context instanceof Activity) {
			((Activity) context).finish();
        } 
	}
}
