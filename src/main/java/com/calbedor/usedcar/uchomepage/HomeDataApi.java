/*
 * Builds and sends GET requests for the used-car home screen's data feeds, and reads some locally
 * held home filter data without any network call. Most fetch methods follow one pattern. They read
 * the selected city from CitySelectUtil and copy its province, city or area ids into a TreeMap.
 * They pass that map through AppSigner.signWithDefaults and hand it to the inherited request
 * together with a TypeToken, so the reply is parsed into a ResponseBean of the target bean and
 * given to the caller's ResponseCallback. With no selected city, the request carries only what the
 * signer adds. fetchFrontAd is the exception: it builds its parameters with
 * RequestParams.getLocationParams and unwraps the reply into the simpler AdfrontCallback.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.uccard.bean.HotTypeBean;
import com.calbedor.usedcar.uccard.bean.PersonalizedListBean;
import com.calbedor.usedcar.uccard.bean.ShopCollectedListBean;
import com.calbedor.usedcar.uccard.bean.ShopListBean;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.NewCars;
import com.calbedor.usedcar.uchomepage.bean.QuickCarBrandListBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HomeDataApi extends RequestHelper
{
	private static final String URL_NEW_CARS = "https://appsapi.example/phone/v58/cars/newcars.ashx";
	private static final String URL_QUICK_SEARCH_BRAND = "https://appapi.example/phone/v56/OfferNews/quicksearchbrand.ashx";
	private static final String URL_HOT_SEARCH_SERIES = "https://appsapi.example/phone/v59/cars/HotSearchSeries.ashx";
	private static final String URL_HOT_SELL_SERIES = "https://appsapi.example/phone/v59/cars/HotSellSeries.ashx";
	private static final String URL_RECOMMEND_DEALERS = "https://appsapi.example/phone/v59/dealer/DealersRecommand.ashx";
	private static final String URL_COLLECTED_SHOPS = "https://appapi.example/phone/v56/ucenter/GetCollectedShops.ashx";
	private static final String URL_PERSONALIZE_CARD = "https://appapi.example/phone/v56/int/PersonalizeCard.ashx";
	private static final String URL_GUESS_LIKE_SERIES_LIST = "https://appapi.example/phone/v50/car/GuessYourLikeSeriesList.ashx";
	// 获取个性化卡片数据
	public static void fetchPersonalizedList(Context context, ResponseCallback<PersonalizedListBean> callback){
		// The TreeMap keeps the parameters ordered by key. The car keys come from the first
		// history entry only, and all five are left out when the history is null or empty, the
		// entry or its JSON is empty, or parsing gives null.
		TreeMap<String, String> params = new TreeMap<String, String>();
		// 先获取历史记录的车辆信息
		ArrayList<CarDetailHistory> history = CarDetailHistoryStore.getHistory();
		CarInfoBean carInfoBean = null;
		if (history != null && history.size() > 0) {
			CarDetailHistory carDetailHistory = history.get(0);
			if (carDetailHistory != null && !TextUtils.isEmpty(carDetailHistory.getCarItemJson())) {
				// Gson.fromJson throws JsonSyntaxException on malformed JSON; nothing here catches
				// it, so the exception reaches the caller and no request is sent.
				carInfoBean = new Gson().fromJson(carDetailHistory.getCarItemJson(), CarInfoBean.class);
				if (carInfoBean != null) {
					params.put("levelid", String.valueOf(carInfoBean.getLevelid()));
					params.put("brandid", String.valueOf(carInfoBean.getBrandid()));
					params.put("seriesid", String.valueOf(carInfoBean.getSeriesid()));
					params.put("price", String.valueOf(carInfoBean.getPrice()));
					params.put("carid", String.valueOf(carInfoBean.getCarid()));
				}
			}
		}

		// 传递cid参数
		if (CitySelectUtil.getSelectedProvinceId(context) != -1L) {
			params.put("cid", String.valueOf(CitySelectUtil.getSelectedProvinceId(context)));
		}
		request(context, "GET", URL_PERSONALIZE_CARD, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<PersonalizedListBean>>() {}, callback);
	}

	/**
	 * Sends pid, cid and areaid exactly as stored in the selected city, with no validity check.
	 * Compare getCurrentCityId, which filters the ids through isValidCityId.
	 */
	public static void fetchNewCars(Context context, ResponseCallback<NewCars> callback)
	{
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(context);
		TreeMap<String, String> params = new TreeMap<String, String>();
		if(selectCityBean != null)
		{
			params.put("pid", String.valueOf(selectCityBean.getProvinceId()));
			params.put("cid", String.valueOf(selectCityBean.getCityId()));
			params.put("areaid", String.valueOf(selectCityBean.getHotAreaId()));
		}
		request(context, "GET", URL_NEW_CARS, AppSigner.signWithDefaults(context, params),
				new TypeToken<ResponseBean<NewCars>>()
				{
				},
				callback
		);
	}

	/**
	 * 获取首页价格区间数据
	 */
	public static List<HomeQuickGetCarModel.HomeQuickGetCarBean> getPriceRegionBeans()
	{
		// Returns null when the HOME source has no quick-get-car data; otherwise returns its
		// price-region list. The two methods below do the same for the level and brand lists.
		return HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME) == null ? null : HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME).getPriceregion();
	}

	public static List<HomeQuickGetCarModel.HomeQuickGetCarBean> getLevelIdBeans()
	{
		return HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME) == null ? null : HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME).getLevelId();
	}

	public static List<HomeQuickGetCarModel.HomeQuickGetCarBean> getBrandBeans()
	{
		return HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME) == null ? null : HomeQuickGetCarModel.getApplicationGeoBeans(HomeQuickGetCarModel.SourceFrom.HOME).getBrand();
	}

	/**
	 * Returns the first id that passes isValidCityId, trying city, then province, then hot area,
	 * and returns 0 when none passes or no city is selected. For example, an invalid city id with
	 * a valid province id 5 returns 5. It reads the application context, so it needs no caller
	 * context.
	 */
	public static long getCurrentCityId()
	{
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
		long cityId = 0;
		if(selectCityBean != null)
		{
			if(CitySelectUtil.isValidCityId(selectCityBean.getCityId()))
			{
				cityId = selectCityBean.getCityId();
			} else if(CitySelectUtil.isValidCityId(selectCityBean.getProvinceId()))
			{
				cityId = selectCityBean.getProvinceId();
			} else if(CitySelectUtil.isValidCityId(selectCityBean.getHotAreaId()))
			{
				cityId = selectCityBean.getHotAreaId();
			}
		}
		return cityId;
	}

	public static List<QuickFilterModel.QuickFilterBean> getQuickFilterBeans()
	{
		return QuickFilterModel.getApplicationGeoBeans();
	}

	/**
	 * 请求广告数据
	 */
	public static void fetchFrontAd(Context context, final AdfrontCallback callback)
	{
		// The query comes from the location parameters plus a fixed code argument, not from the
		// AppSigner path the other methods use.
		request(context, "GET", "https://appsapi.example/activity/adfront.ashx",
				RequestParams.getLocationParams(context, "2240"),
				new TypeToken<ResponseBean<AdfrontBean>>()
				{
				},
				new ResponseCallback<AdfrontBean>()
				{
					@Override
					public void onSuccess(HttpRequest request, ResponseBean<AdfrontBean> responseBean)
					{
						// A null or unsuccessful ResponseBean is sent to onFailure with a null
						// error, so AdfrontCallback.onFailure can receive null even though the
						// server did reply.
						if(responseBean == null || !responseBean.isSuccess())
						{
							onFailure(request, null);
						} else
						{
							// The result is passed on as parsed, which may be null. A null outer
							// callback makes both branches do nothing.
							AdfrontBean bean = responseBean.result;
							if(callback != null)
							{
								callback.onSuccess(bean);
							}
						}
					}


					@Override
					public void onFailure(HttpRequest request, HttpRequest.HttpError error)
					{
						if(callback != null)
						{
							callback.onFailure(error);
						}
					}
				});
	}

	/**
	 * Sends only pid and cid, built by string concatenation, with no areaid.
	 */
	public static void fetchQuickSearchBrands(Context context, ResponseCallback<QuickCarBrandListBean> callback)
	{
		TreeMap<String, String> params = new TreeMap<>();
		SelectCityBean mSelectedCity = CitySelectUtil.getSelectedCity(context);
		if(mSelectedCity != null)
		{
			params.put("pid", mSelectedCity.getProvinceId() + "");
			params.put("cid", mSelectedCity.getCityId() + "");
		}
		request(context, "GET", URL_QUICK_SEARCH_BRAND, AppSigner.signWithDefaults(context, params), new TypeToken<ResponseBean<QuickCarBrandListBean>>()
		{
		}, callback);
	}

	/**
	 * Takes the same pid and cid as fetchHotSellSeries and parses the same HotTypeBean; the two
	 * methods differ only in endpoint.
	 */
	public static void fetchHotSearchSeries(Context context, ResponseCallback<HotTypeBean> responseCallback)
	{
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(context);
		TreeMap<String, String> params = new TreeMap<String, String>();
		if(selectCityBean != null)
		{
			params.put("pid", String.valueOf(selectCityBean.getProvinceId()));
			params.put("cid", String.valueOf(selectCityBean.getCityId()));
		}
		request(context, "GET", URL_HOT_SEARCH_SERIES, AppSigner.signWithDefaults(context, params),
				new TypeToken<ResponseBean<HotTypeBean>>()
				{
				},
				responseCallback
		);
	}

	public static void fetchHotSellSeries(Context context, ResponseCallback<HotTypeBean> callback)
	{
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(context);
		TreeMap<String, String> params = new TreeMap<String, String>();
		if(selectCityBean != null)
		{
			params.put("pid", String.valueOf(selectCityBean.getProvinceId()));
			params.put("cid", String.valueOf(selectCityBean.getCityId()));
		}
		request(context, "GET", URL_HOT_SELL_SERIES, AppSigner.signWithDefaults(context, params),
				new TypeToken<ResponseBean<HotTypeBean>>()
				{
				},
				callback
		);
	}

	/**
	 * Sends all three location ids, like fetchNewCars.
	 */
	public static void fetchRecommendDealers(Context mContext, ResponseCallback<ShopListBean> callback)
	{
		TreeMap<String, String> params = new TreeMap<>();
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(mContext);
		if(selectCityBean != null)
		{
			params.put("cid", String.valueOf(selectCityBean.getCityId()));
			params.put("pid", String.valueOf(selectCityBean.getProvinceId()));
			params.put("areaid", String.valueOf(selectCityBean.getHotAreaId()));
		}
		request(mContext, "GET", URL_RECOMMEND_DEALERS, AppSigner.signWithDefaults(mContext, params),
				new TypeToken<ResponseBean<ShopListBean>>()
				{
				},
				callback
		);
	}

	/**
	 * Receives either the unwrapped ad bean or an error. The error is null when the server
	 * answered but isSuccess was false.
	 */
	public interface AdfrontCallback
	{
		void onFailure(HttpRequest.HttpError error);

		void onSuccess(AdfrontBean bean);
	}

	/**
	 * Leaves out userkey and dealerids when null or empty, since TextUtils.isEmpty treats both the
	 * same way. dealerIds is sent as one string whose format is not checked here.
	 */
	public static void fetchCollectedShops(Context context, String userKey, String dealerIds, ResponseCallback<ShopCollectedListBean> callback)
	{
		TreeMap<String, String> params = new TreeMap<>();
		if(!TextUtils.isEmpty(userKey))
		{
			params.put("userkey", userKey);
		}

		if(!TextUtils.isEmpty(dealerIds))
		{
			params.put("dealerids", dealerIds);
		}

		request(context, "GET", URL_COLLECTED_SHOPS, AppSigner.signWithDefaults(context, params),
				new TypeToken<ResponseBean<ShopCollectedListBean>>()
				{
				},
				callback
		);
	}

}
