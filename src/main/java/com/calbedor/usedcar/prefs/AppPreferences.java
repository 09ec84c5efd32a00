/*
 * Gives static access to one private SharedPreferences file named usedcar_pre, which is opened
 * lazily from the application context and cached in a static field. Typed getters and setters wrap
 * it. When no context exists yet, they fall back to the caller's default, an empty string or null,
 * and writes are skipped. Every write uses commit, so it completes synchronously. Higher-level
 * helpers store the located city as JSON under the geo key, read lat and lng back from that JSON,
 * keep per-car latest flags keyed by the car id plus a suffix, and compare stored notice versions.
 */
package com.calbedor.usedcar.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 应用配置信息
 * 
 */
public class AppPreferences {
	
	/**
	 * Cached on the first successful lookup. It stays null while UsedCarApplication.getContext()
	 * returns null, which is why the accessors below check for null.
	 */
	private static SharedPreferences preferences;

	public static SharedPreferences getPreferences() {
		
		// The lookup is retried on each call until a context exists. Mode 0 keeps the file private
		// to the app.
		if(preferences == null && UsedCarApplication.getContext() != null){
			
			preferences = UsedCarApplication.getContext().getSharedPreferences("usedcar_pre", 0);
		}
		
	
		
		return preferences;
	}

    public static final String KEY_UPDATE_TIME = "updateTime";
	private static final String KEY_GEO = "geo";
	public static final String KEY_VERSION_NAME = "version_name";
	public static final String KEY_FIRST_LUNCH = "firstlunch";
	private static final String KEY_PUSH_TOKEN = "push_token";
	private static final String KEY_NOTICE_VERSION = "notice_version";
	private static final String KEY_TOKEN = "token";
	public static final String KEY_IS_SWITH_ONLINE_FILE = "isSwithOnlineFile";
	private static final String KEY_HTTPS_CONFIG = "httpsconfig";
	public static final String KEY_LAUNCH_START_NUM="launch_start_num";
	public static final String KEY_UPGRADE_CANCEL_TIME = "upgrade_cancel_time";
	public static final String KEY_MY_ATTENTION_LAST_DATA_PUBLISHDATE = "myattentionlastdata_publishdate";

    private static final String KEY_BROWSE_CARS = "browse_cars";

	private static final String KEY_CITIES_AGGR = "CitiesAggr";

    public static final String KEY_IS_GUIDE = "isGuide555";

    public static final String KEY_IS_WITCH_WEB_HTTP = "isWitchWebHttp";

    public static boolean isOnlineFileEnabled() {
        return getBoolean(KEY_IS_SWITH_ONLINE_FILE, false);
    }

	/**
	 * Returns null when the store is unavailable or no geo entry has been saved. Otherwise the
	 * stored JSON is parsed by SelectCityBean.fromJson.
	 */
	public static SelectCityBean getGeoCity() {
		if(getPreferences() != null){
			String strData = getPreferences().getString(KEY_GEO, "");
			if (!"".equals(strData)) {
				return SelectCityBean.fromJson(strData);
			}
		}
		
		return null;
	}

    /**
     * Looks the city up by name in CityDataManager, overwrites its coordinates and persists it
     * through saveGeoCity, which fills in any missing names.
     */
    public static void saveGeoLocation(String cityName, double lat, double lng) {
        SelectCityBean city = CityDataManager.getInstance(UsedCarApplication.getContext())
                .findSelectCityByName(cityName);
        city.setLat(lat);
        city.setLng(lng);
        saveGeoCity(city);
    }

    // 保存定位的城市信息
    public static void saveGeoCity(SelectCityBean bean) {
        if (getPreferences() != null) {
            if (bean != null) {
                // Missing hot area, province and city names are filled from CityDataManager by id
                // before saving, but only when the id passes CitySelectUtil.isValidCityId. A city
                // lookup that returns null leaves the city name null.
                if(bean.getHotAreaName() == null && CitySelectUtil.isValidCityId(bean.getHotAreaId())){
                    bean.setHotAreaName(CityDataManager.getInstance(UsedCarApplication.getContext()).getHotAreaNameById(bean.getHotAreaId()));
                }

                if(bean.getProvinceName() == null && CitySelectUtil.isValidCityId(bean.getProvinceId())){
                    bean.setProvinceName(CityDataManager.getInstance(UsedCarApplication.getContext()).getProvinceNameById(bean.getProvinceId()));
                }

                if(bean.getCityName() == null && CitySelectUtil.isValidCityId(bean.getCityId())) {
                    SelectCityBean tmp = CityDataManager.getInstance(UsedCarApplication.getContext()).findSelectCityById(bean.getCityId());
                    if (tmp != null) {
                        bean.setCityName(tmp.getCityName());
                    }
                }
                // Serialised as JSON. getGeoLat and getGeoLng later read the lat and lng keys from
                // this same string.
                getPreferences().edit().putString(KEY_GEO, bean.toJson()).commit();
            }
        }
    }

	// 清除定位的城市信息
	public static void clearGeo() {
		if(getPreferences() != null){
			getPreferences().edit().remove(KEY_GEO).commit();
		}
	}

    //保存数据
    public static void setString(String key,String value){
        SharedPreferences sPreferences = getPreferences();
		if(sPreferences!= null){
			SharedPreferences.Editor edit = sPreferences.edit();
			edit.putString(key,value);
			edit.commit();
		}
    }
    public static void setInt(String key,int value){
		SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			SharedPreferences.Editor edit = sPreferences.edit();
			edit.putInt(key,value);
			edit.commit();
		}

    }

    public static void setBoolean(String key,boolean value){
        SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			SharedPreferences.Editor edit = sPreferences.edit();
			edit.putBoolean(key,value);
			edit.commit();
		}

    }
    public static int getInt(String key,int defaultint){
		SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			return sPreferences.getInt(key, defaultint);
		}else{
			return defaultint;
		}
    }
	public static long getLong(String key,long defaultlong){
		SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			return sPreferences.getLong(key, defaultlong);
		}else{
			return defaultlong;
		}
	}

	public static void setLong(String key,long value){
		SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			SharedPreferences.Editor edit = sPreferences.edit();
			edit.putLong(key, value);
			edit.commit();
		}
	}
    public static boolean getBoolean(String key,boolean defaultValue){
        SharedPreferences sPreferences = getPreferences();

		if(sPreferences!= null){
			return sPreferences.getBoolean(key, defaultValue);
		}else{
			return defaultValue;
		}
    }

    /**
     * Returns an empty string both for a missing key and for an unavailable store, so callers
     * cannot tell the two apart.
     */
    public static String getString(String key){

		SharedPreferences sPreferences = getPreferences();
		if(sPreferences!= null){
			return sPreferences.getString(key, "");
		}else{
			return "";
		}
    }
	
	/**
	 * Parses the saved geo JSON on each call. Returns null when the store or entry is missing or
	 * the JSON is malformed; optString gives an empty string when lng is absent.
	 */
	public static String getGeoLng(){
		SharedPreferences sPreferences = getPreferences();
		if(sPreferences!= null){
			String strData = sPreferences.getString(KEY_GEO, "");
			if (!TextUtils.isEmpty(strData)) {
				try {
					JSONObject jsonObject = new JSONObject(strData);
					return jsonObject.optString("lng");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Works like getGeoLng, but reads the lat key.
	 */
	public static String getGeoLat(){
		SharedPreferences sPreferences = getPreferences();
		if(sPreferences!= null){
			String strData = sPreferences.getString(KEY_GEO, "");
			if (!TextUtils.isEmpty(strData)) {
				try {
					JSONObject jsonObject = new JSONObject(strData);
					return jsonObject.optString("lat");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static void setFirstLaunch(boolean firstLaunch){
		setBoolean(KEY_FIRST_LUNCH,firstLaunch);
	}

	/**
	 * Defaults to true, so an install that never called setFirstLaunch counts as a first launch.
	 */
	public static boolean isFirstLaunch(){
		return getBoolean(KEY_FIRST_LUNCH,true);
	}

	public static void setVersionName(String versionName){
		setString(KEY_VERSION_NAME,versionName);
	}

	/**
	 * Prefers the saved token. When it is empty, asks PushManager for the client id without saving
	 * it, and maps a null result to an empty string.
	 */
	public static String getPushToken() {
		String token = getString(KEY_PUSH_TOKEN);
		if(TextUtils.isEmpty(token)){
			token = PushManager.getInstance().getClientid(UsedCarApplication.getContext());
		}
		return token == null ? "" :token;
	}

	public static void setPushToken(String pushToken){
		if(pushToken != null)
		{
			// A non-null token that is not made up only of ASCII letters and digits is reported
			// through AhAnalytics but still saved. A null token goes straight to setString.
			if(!pushToken.matches("[A-Za-z0-9]+")) {
				AhAnalytics.logError(UsedCarApplication.getContext(), 103, "dt异常监控", pushToken);
			}
		}
		setString(KEY_PUSH_TOKEN,pushToken);
	}


	public static String getVersionName(){
		return getString(KEY_VERSION_NAME);
	}

	public static void setMyAttentionLastDate(String updatedate) {
		setString(KEY_MY_ATTENTION_LAST_DATA_PUBLISHDATE,updatedate);
	}

	public static String getMyAttentionLastDate() {
		return getString(KEY_MY_ATTENTION_LAST_DATA_PUBLISHDATE);
	}

	public static void setUpdateTime(String updateTime) {
		setString(KEY_UPDATE_TIME,updateTime);
	}

	/**
	 * Checks cityId against the comma-separated list from DynamicDomainBean, trimming each list
	 * entry. For example, the list "10, 20" matches "20" but not " 20". A null cityId or an empty
	 * list gives false.
	 */
	public static boolean isInHaocarCity(String cityId) {
		if (cityId != null) {
			String hatocars = DynamicDomainBean.getHaocarcityid();
			if (hatocars != null && hatocars.length() > 0) {
				String[] cityIds = hatocars.split(",");
				for (int i = 0; i < cityIds.length; i++) {
					if (cityIds[i].trim().equals(cityId)) {
						return true;
					}
				}
			}
		}
		return false;
	}


    public static void setToken(String token){
        setString(KEY_TOKEN,token);
    }

    public static String getToken(){
        return getString(KEY_TOKEN);
    }

    /**
     * Appended to a car id to form that car's flag key; for example, car 42 uses the key
     * 42_Latest.
     */
    private static final String LATEST_SUFFIX = "_Latest";

    /**
     * Reports true when the store is unavailable. In that case initLatestFlag does nothing, while
     * markLatest and removeLatestFlag continue to their own null-checked writes.
     */
    private static boolean hasLatestFlag(long carId) {
        SharedPreferences preferences = getPreferences();
		if(preferences!= null){
			return preferences.contains(carId + LATEST_SUFFIX);
		}else{
			return true;
		}
    }

    /**
     * Creates the flag as false only if no entry exists, so an existing true value is never reset.
     */
    public static void initLatestFlag(long carId) {
        if (hasLatestFlag(carId)) {
            return;
        }

        setBoolean(carId + LATEST_SUFFIX, false);
    }

    /**
     * Only sets a flag that already exists, such as one created by initLatestFlag; a car without
     * an entry stays without one.
     */
    public static void markLatest(long carId) {
        if (!hasLatestFlag(carId)) {
            return;
        }

        setBoolean(carId+LATEST_SUFFIX,true);
    }

    /**
     * A missing entry reads as false.
     */
    public static boolean isLatest(long carId) {
        return getBoolean(carId+LATEST_SUFFIX,false);
    }

    public static void removeLatestFlag(long carId) {
        if (!hasLatestFlag(carId)) {
            return;
        }

        SharedPreferences preferences = getPreferences();
		if(preferences!= null){
			SharedPreferences.Editor edit = preferences.edit();
			edit.remove(carId + LATEST_SUFFIX);
			edit.commit();
		}
    }

	private static final String KEY_LAST_DATE_SUBSCRIBE = "LastDateSubscribe";
    public static void setLastDateSubscribe(String lastDate) {
		setString(KEY_LAST_DATE_SUBSCRIBE,lastDate);
	}
	/**
	 * Substitutes a fixed default date string when nothing has been saved.
	 */
	public static String getLastDateSubscribe() {
		String lastDate = getString(KEY_LAST_DATE_SUBSCRIBE);
		return TextUtils.isEmpty(lastDate) ? "1970/1/1/ 12:00:00" : lastDate;
	}
    public static void setNoticeVersion(String noticeVersion){
        setString(KEY_NOTICE_VERSION, noticeVersion);
    }

    /**
     * True only when both the argument and the stored version are non-empty and equal. An empty
     * value on either side never matches.
     */
    public static boolean isNoticeVersion(String noticeVersion) {
        String preVersion = getString(KEY_NOTICE_VERSION);

        return !TextUtils.isEmpty(noticeVersion)
                && !TextUtils.isEmpty(preVersion)
                && preVersion.equals(noticeVersion);
    }

	public static void setHttpsConfig(String listConfig){
		if(getPreferences() != null){
			getPreferences().edit().putString(KEY_HTTPS_CONFIG, listConfig).commit();
		}
	}

	/**
	 * Unlike the other string getters, returns null rather than an empty string when the store is
	 * unavailable.
	 */
	public static String getHttpsConfig(){
		if(getPreferences() != null){
			return getPreferences().getString(KEY_HTTPS_CONFIG, "");
		}
		return null;
	}

	public static void setBrowseCars(String browseCars) {
		SharedPreferences sp = getPreferences();
		if(null != sp) {
			sp.edit().putString(KEY_BROWSE_CARS, browseCars).commit();
		}
	}

    /**
     * Returns an empty string when nothing is saved or the store is unavailable.
     */
    public static String getBrowseCars() {
        SharedPreferences sp = getPreferences();
        if(null != sp) {
            return sp.getString(KEY_BROWSE_CARS, "");
        }
        return "";
    }

	public static void setCitiesAggr(String citiesStr) {
		SharedPreferences sp = getPreferences();
		if(null != sp) {
			sp.edit().putString(KEY_CITIES_AGGR, citiesStr).commit();
		}
	}


	/**
	 * Returns an empty string both for a missing entry and for an unavailable store.
	 */
	public static String getCitiesAggr() {
		SharedPreferences sp = getPreferences();
		if(null != sp) {
			return sp.getString(KEY_CITIES_AGGR, "");
		}
		return "";
	}
}
