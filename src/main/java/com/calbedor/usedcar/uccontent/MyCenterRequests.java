package com.calbedor.usedcar.uccontent;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uclibrary.ApiUrls;
import com.calbedor.usedcar.uccontent.bean.MyCenter;
import com.calbedor.usedcar.uccontent.bean.MyMarkerBean;
import com.calbedor.usedcar.uccontent.bean.PurchaseOrderListBean;
import com.calbedor.usedcar.uccontent.bean.RecommendAppBean;
import com.calbedor.usedcar.uccontent.bean.RecommendControlBean;
import com.calbedor.usedcar.uccontent.bean.WalletBusiness;
import com.calbedor.usedcar.uccontent.messagecenter.PushRecordApi;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心网络请求。
 */
public class MyCenterRequests extends RequestHelper {

	/**
	 * Number of requests loadMyMarker still waits on. It is shared by every call and reset to 2 at
	 * the start of each call, so it must match the number of requests that method fires.
	 */
	private static int pendingCallbacks = 2;
	private static final String recommendControlUrl = "https://appsapi.usedcars.example/phone/v57/app/RecommendControl.ashx";
	private static final String addInviteFriendUrl = "https://appapi.usedcars.example/phone/v53/invitefriend/Add.ashx";
	private static final String transactionOrderUrl = "https://appsapi.usedcars.example/phone/v63/Transaction/GetTransactionOrder.ashx";
	private static final String uCenterCountUrl = "https://appapi.usedcars.example/phone/v56/ucenter/UCenterCountInfo.ashx";
	private static final String walletBusinessUrl = ApiUrls.buildAppApiUrl("/phone/v59", "/ucenter/GetWalletBusiness.ashx");
	private static final String hasNewActivityUrl = "https://appsapi.usedcars.example/phone/v53/invitefriend/hasnewactivity.ashx";
	private static final String queryPamaAccountUrl = "https://appapi.usedcars.example/phone/v56/account/QueryPamaAccount.ashx";


	/**
	 * 使用回调通知“我的”页面的消息数量和邀请好友标记。
	 *
	 * @param context  上下文
	 * @param callback 回调
	 */
	public static void loadMyMarker(final Context context, final MyMarkerCallback callback) {
		// A null callback returns before any request is sent.
		if (null == callback) {
			return;
		}
		// Reset before both requests go out, so neither response can count down a stale value.
		pendingCallbacks = 2;
		final MyMarkerBean marker = new MyMarkerBean();
		
		//新消息中心
		PushRecordApi.fetchUnreadCount(new ResponseCallback<Integer>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<Integer> responseBean) {
				// A successful reply with a null result keeps the last cached
				// BrowseHistory.resultCount instead of zeroing it.
				if (responseBean != null && responseBean.isSuccess() && null != responseBean.result)
					BrowseHistory.resultCount = (int)responseBean.result;
				marker.messageCenterCount = BrowseHistory.resultCount;
				notifyMarkerIfReady(marker, callback);
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				// Failure clears the cached count as well as the marker.
				BrowseHistory.resultCount = 0;
				marker.messageCenterCount = 0;
				notifyMarkerIfReady(marker, callback);
			}
		});
		fetchHasNewActivity(context, new MyCenterRequests.ResponseCallback<Integer>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<Integer> responseBean) {
				if (null != responseBean) {
					// A null result counts as 0.
					marker.inviteFriendsId = (null == responseBean.result) ? 0 : responseBean.result;
				}
				notifyMarkerIfReady(marker, callback);
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				marker.inviteFriendsId = 0;
				notifyMarkerIfReady(marker, callback);
			}
		});
		
	}

	// 两个请求都返回后才回调
	private static void notifyMarkerIfReady(MyMarkerBean marker, MyMarkerCallback callback) {
		// Decrement, then test. Starting from 2, the first response leaves 1 and the second
		// reaches 0 and delivers the marker. Any further calls go negative and never fire until
		// the next reset.
		if (null != callback && 0 == --pendingCallbacks) {
			callback.onMarkerLoaded(marker);
		}
	}

	//获取邀请好友红点数据
	public static void fetchHasNewActivity(Context context, final ResponseCallback<Integer> callback) {
		// Without a callback there is nothing to report to, so nothing is signed or sent.
		if (null == callback) {
			return;
		}
		TreeMap<String, String> params = new TreeMap<>();
		Map<String, String> signParams = AppSigner.signParamsOptionalUdid(context, false, params);


		request(context, "GET", hasNewActivityUrl,
				signParams,
				new StringCallback() {
					@Override
					public void onSuccess(HttpRequest request, String responseString) {
						Type responseType = new TypeToken<ResponseBean<Integer>>() {}.getType();
						ResponseBean<Integer> responseBean = fromJson(responseString, responseType);
						callback.onSuccess(request, responseBean);
					}

					@Override
					public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
						callback.onFailure(request, error);
					}
				});
	}
	public interface MyMarkerCallback {
		/**
		 * 两个角标请求都返回后，回调此方法。
		 *
		 * @param marker 角标数据
		 */
		void onMarkerLoaded(MyMarkerBean marker);
	}

	/**
	 * param must be non-null, because it is copied into a TreeMap before signing. callback may be
	 * null: the request is still sent and the response is dropped.
	 */
	public static void addInviteFriend(Map<String, String> param, final ResponseCallback<Integer> callback) {
		TreeMap<String, String> map = new TreeMap<>();
		map.putAll(param);
		Map<String, String> signParams = AppSigner.signWithDefaults(UsedCarApplication.getContext(), map);

		request("POST", addInviteFriendUrl, signParams, new StringCallback() {
			@Override
			public void onSuccess(HttpRequest request, String responseString) {
				Type responseType = new TypeToken<ResponseBean<Integer>>() {
				}.getType();
				ResponseBean<Integer> responseBean = fromJson(responseString, responseType);
				if (null != callback) {
					callback.onSuccess(request, responseBean);
				}
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				if (null != callback) {
					callback.onFailure(request, error);
				}
			}
		});
	}

	/**
	 * Returns null when the asset text does not parse as a JSON object, so callers must handle
	 * null.
	 */
	public static ShareConfig loadInviteShareConfig() {
		String shareConfig = AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("invitefriendshare.cnf");
		ShareConfig shareModel = null;
		try {
			shareModel = new ShareConfig(new JSONObject(shareConfig));
		} catch (JSONException e) {
			// ignore
		}
		return shareModel;

	}

	/**
	 * The raw response string goes to the caller unparsed.
	 */
	public static void queryPamaAccount(Context context, final StringCallback callback) {
		TreeMap<String, String> params = new TreeMap<>();
		params = AppSigner.signWithDefaults(context, params);
		request(context, "GET", queryPamaAccountUrl, params, callback);
	}

	/**
	 * 获取推荐配置信息
	 */
	public static void fetchRecommendControl(Context context, ResponseCallback<RecommendControlBean> callback) {
		TreeMap<String, String> params = new TreeMap<>();
		params = AppSigner.signWithDefaults(context, params);
		TypeToken<ResponseBean<RecommendControlBean>> responseType = new TypeToken<ResponseBean<RecommendControlBean>>() {
		};
		request(context, "GET", recommendControlUrl, params, responseType, callback);
	}

	/**
	 * 获取推荐App列表
	 */
	public static void fetchRecommendApps(Context context, ResponseCallback<RecommendAppBean> callback) {
		TreeMap<String, String> params = new TreeMap<>();
		params = AppSigner.signWithDefaults(context, params);
		TypeToken<ResponseBean<RecommendAppBean>> responseType = new TypeToken<ResponseBean<RecommendAppBean>>() {
		};
		request(context, "GET", "https://appsapi.usedcars.example/Phone/V53/RemApps/GetAppsUrl.ashx", params, responseType, callback);
	}


	/**
	 * 请求个人中心计数信息
	 */
	public static void fetchMyCenterInfo(Context context, ResponseCallback<MyCenter> callback) {
		TreeMap<String, String> params = new TreeMap<>();
		params = AppSigner.signWithDefaults(context, params);
		TypeToken<ResponseBean<MyCenter>> responseType = new TypeToken<ResponseBean<MyCenter>>() {
		};
		request(context, "GET", uCenterCountUrl, params, responseType, callback);
	}

	/**
	 * 请求钱包业务的接口
	 */
	public static void fetchWalletBusinesses(Context context, ResponseCallback<List<WalletBusiness>> callback) {
		TreeMap<String, String> signParams = new TreeMap<>();
		signParams = AppSigner.signWithDefaults(context, signParams);

		TypeToken<ResponseBean<List<WalletBusiness>>> responseType = new TypeToken<ResponseBean<List<WalletBusiness>>>() {
		};
		request(context, "GET", walletBusinessUrl, signParams, responseType, callback);
	}

	/**
	 * 获取用户的订购订单信息
	 */
	public static void fetchPurchaseOrders(Context context, String userId, String size, ResponseCallback<PurchaseOrderListBean> callback) {
		// size is sent as-is in the "count" field and is not checked here.
		TreeMap<String, String> params = new TreeMap<>();
		params.put("userid", userId);
		params.put("count", size);
		Map<String, String> signParams = AppSigner.signWithDefaults(context, params);

		TypeToken<ResponseBean<PurchaseOrderListBean>> responseType = new TypeToken<ResponseBean<PurchaseOrderListBean>>() {
		};
		request(context, "GET", transactionOrderUrl, signParams, responseType, callback);
	}
}
