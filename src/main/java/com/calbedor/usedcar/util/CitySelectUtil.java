/*
 * Keeps the user's chosen region (city, province or hot area) as JSON in shared preferences and
 * answers questions about it. fillAndSaveSelectedCity fills in missing names from CityDataManager
 * before saving, and getSelectedCity reads the saved bean back for every other method. Most checks
 * reduce the selection to a single id: the city id, or else the province id, or else the hot area
 * id. That id is then tested against cached city lists (finance, attestation, transfer) from
 * DynamicDomainBean and CityListRequester. When nothing has been saved, the reads return null, 0,
 * -1 or false.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.CityDataManager;
import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.SpHelper;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.ucpublishcar.bean.SupportCityListBean;
import com.calbedor.usedcar.ucpublishcar.citylist.CityListRequester;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;

import java.util.ArrayList;

public class CitySelectUtil {

	/**
	 * Preference key in the "usedcar_pre" file; fillAndSaveSelectedCity writes under it and
	 * getSelectedCity reads from it.
	 */
	private static final String SELECTED_CITY_KEY = "city_selected";
	
	/**
	 * Each name is looked up only when it is null and its id passes isValidCityId, so names the
	 * caller already set are never overwritten; a null city does nothing and saves nothing.
	 */
	public static void fillAndSaveSelectedCity(Context context, SelectCityBean city) {
		if(city != null) {
			if(city.getHotAreaName() == null) {
				long hotareaid = city.getHotAreaId();
				if(isValidCityId(hotareaid)) {
					String hotareaname = CityDataManager.getInstance(context).getHotAreaNameById(hotareaid);
					city.setHotAreaName(hotareaname);
				}
			}
			if(city.getProvinceName() == null) {
				long provinceid = city.getProvinceId();
				if(isValidCityId(provinceid)) {
					String provincename = CityDataManager.getInstance(context).getProvinceNameById(provinceid);
					city.setProvinceName(provincename);
				}
			}
			if(city.getCityName() == null) {
				long cityid = city.getCityId();
				if(isValidCityId(cityid)) {
					SelectCityBean citybean = CityDataManager.getInstance(context).findSelectCityById(cityid);
					if(citybean != null) {
						city.setCityName(citybean.getCityName());
					}
				}
			}
			
			// The bean is saved even when a lookup found nothing, so a name may still be null in
			// the stored JSON.
			SpHelper.putString(context, "usedcar_pre", SELECTED_CITY_KEY, city.toJson());
		}
	}
	
	public static SelectCityBean getSelectedCity(Context context) {
		String cityjson = SpHelper.getString(context, "usedcar_pre", SELECTED_CITY_KEY);
		// An empty or missing preference means no selection, which callers see as null.
		if(TextUtils.isEmpty(cityjson)) {
			return null;
		} else {
			return SelectCityBean.fromJson(cityjson);
		}
	}
	
	public static String getSelectedCityName(Context context) {
		SelectCityBean city = getSelectedCity(context);
		// No saved selection is shown as "全国"; otherwise the bean decides its own display text.
		return ( city==null ? "全国" : city.getDisplayName() );
	}
	
	/**
	 * The string form rejects null and "", plus the same sentinel values as the long overload
	 * ("0", "-1", "-1000").
	 */
	public static boolean isValidCityId(String cityid) {
		if (cityid != null 
				&& !"".equals(cityid)
				&& !"0".equals(cityid)
				&& !"-1000".equals(cityid)
				&& !"-1".equals(cityid)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 0, -1 and -1000 count as no region; any other value, negative ones included, is accepted.
	 */
	public static boolean isValidCityId(long cityid) {
		if (cityid != 0
				&& cityid != -1000
				&& cityid != -1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Falls back from city to province to hot area, using only positive ids; for example cityId 0,
	 * provinceId 5, hotAreaId 3 gives 5. With no selection, or no positive id, the result is 0.
	 */
	public static long getSelectedCityId(Context context) {
		long cityid = 0;
		SelectCityBean selectCity = getSelectedCity(context);
		
		if(selectCity != null) {
			cityid = selectCity.getCityId();
			long provinceid = selectCity.getProvinceId();
			long hotareaid = selectCity.getHotAreaId();
			
			if(cityid <= 0) {
				if(provinceid > 0) {
					cityid = provinceid;
				} else if(hotareaid > 0) {
					cityid = hotareaid;
				} else {
					cityid = 0;
				}
			}
		}
		return cityid;
	}
	
	public static long getSelectedProvinceId(Context context) {

		// -1 is returned when no id can be resolved, unlike getSelectedCityId, which returns 0.
		long cityid = -1;
		SelectCityBean selectCity = getSelectedCity(context);
		
		//如果当前是全国地区
		if(selectCity != null && "全国".equals(selectCity.getCityName())) {
			selectCity = AppPreferences.getGeoCity();
		}
		
		if(selectCity != null) {
			// Despite the method name, a non-zero city id is returned directly; province and hot
			// area selections are turned into a city id from CityDataManager data.
			if(selectCity.getCityId() != 0) {
				cityid = selectCity.getCityId();
			} else if(selectCity.getProvinceId() != 0) {
				ProvinceBean province = CityDataManager.getInstance(context).findProvinceById(selectCity.getProvinceId());
				if(province != null) {
					cityid = getCityIdFromProvince(province);
				}
			} else if(selectCity.getHotAreaId() != 0) {
				// The hot area is looked up by name, not id, so a bean with an id but a null name
				// finds nothing and keeps -1.
				HotAreaBean hotarea = CityDataManager.getInstance(context).findHotAreaByName(selectCity.getHotAreaName());
				if(hotarea != null) {
					ProvinceBean[] pros = hotarea.getProvinces();
					if(pros != null && pros.length >= 2) {
						// Takes the hot area's second province and uses its own city id, or else a
						// city picked from its list.
						ProvinceBean pro = pros[1];
						if(pro != null) {
							if(pro.getCityId() != 0) {
								cityid = pro.getCityId();
							} else {
								cityid = getCityIdFromProvince(pro);
							}
						}
					}
				}
			}
		}
		return cityid;
	}

	/**
	 * Returns -1 when the province has no city array; with exactly one city that city is used,
	 * otherwise the second entry is used.
	 */
	private static long getCityIdFromProvince(ProvinceBean province) {
		long cityid = -1;
		CityBean[] cities = province.getCities();
		if(cities != null) {
			CityBean city = null;
			if(cities.length == 1) {
				city = cities[0];
			} else {
				city = cities[1];
			}
			if(city != null) {
				cityid = city.getCityId();
			}
		}
		return cityid;
	}

	public static boolean isFinanceCity(Context context) {
		SelectCityBean selectCity = getSelectedCity(context);
		return isFinanceCity(selectCity);
	}
	
	public static boolean isFinanceCity(SelectCityBean selectCity) {
	    ArrayList<String> financemap = DynamicDomainBean.getFinancecityId();
	    if(financemap != null && selectCity != null) {
		    long hotareaid = selectCity.getHotAreaId();
		    long cityid = selectCity.getCityId();
		    long provinceid = selectCity.getProvinceId();
		    
		    // Same city → province → hot area fallback as getSelectedCityId, then compared as a
		    // string because the finance list holds string ids.
		    if(cityid <= 0) {
				if(provinceid > 0) {
					cityid = provinceid;
				} else if(hotareaid > 0) {
					cityid = hotareaid;
				} else {
					cityid = 0;
				}
			}  
		    return financemap.contains(String.valueOf(cityid));
	    }
	    return false;
	}
	
	public static boolean isAttestationCity(Context context) {
		SelectCityBean selectCity = getSelectedCity(context);
		return isAttestationCity(selectCity);
	}
	
	public static boolean isAttestationCity(SelectCityBean selectCity) {
		boolean contains = false;
		
		// The do/while(false) gives early exits through break, leaving contains false when there
		// is no selection or no cached attestation list.
		do {
			if(selectCity == null) {
				break;
			}
			
			SupportCityListBean cities = CityListRequester.loadCachedCities();
			if(cities == null || cities.attestationCityIds == null || cities.attestationCityIds.size() == 0) {
				break;
			}
			
			// The ids are narrowed to int because attestationCityIds holds Integer values;
			// contains() then matches on the boxed int.
			int hotarea = (int)selectCity.getHotAreaId();
		    int city = (int)selectCity.getCityId();
		    int province = (int)selectCity.getProvinceId();
		    
		    if(city <= 0) {
				if(province > 0) {
					city = province;
				} else if(hotarea > 0) {
					city = hotarea;
				} else {
					city = 0;
				}
			}  
		    
		    contains = cities.attestationCityIds.contains(city);
		} while(false);
		
		return contains;
	}
	
	/**
	 * These three checks ask LocalCarManager whether its current city is in one of the cached
	 * lists from CityListRequester; they do not read the saved selection.
	 */
	public static boolean isSupportedCity() {
		return LocalCarManager.isCurrentCityIn(CityListRequester.getC2bCities());
	}
	
	public static boolean isTransferCity() {
		return LocalCarManager.isCurrentCityIn(CityListRequester.getSssCities());
	}
	
	public static boolean isPublishCity(){
		return LocalCarManager.isCurrentCityIn(CityListRequester.getCzyCities());
	}

	public static boolean isTranCity(Context ctx) {
		boolean bool= false;
		SelectCityBean selectCity = getSelectedCity(ctx);
		SupportCityListBean cities = CityListRequester.loadCachedCities();

		// Only the exact city id is compared (the long is checked against each unboxed Integer),
		// with no province or hot area fallback, so a province-only selection never matches.
		if(selectCity != null && cities != null && cities.trancities != null && cities.trancities.size() > 0){
			for (Integer city : cities.trancities) {
				if(selectCity.getCityId() == city) return  true;
			}
		}

		return bool;
	}
}
