/*
 * Keeps one process-wide AreaListBean cache of provinces with their cities, a default country list
 * and hot areas, and answers lookups over it. The cache is built from the loaders by the first
 * getInstance call or by getAreaList, and is not rebuilt after that. Each lookup walks the cached
 * lists in order and returns the first match by name or id. When nothing matches it falls back to
 * null, an empty bean, a label or a zero coordinate pair. searchAreas turns a typed prefix into
 * SearchBean rows, provinces first and then cities, with each group sorted.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.AreaListBean;
import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SearchBean;
import com.calbedor.ahcity.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityDataManager {

	/**
	 * Set once by getInstance, so only the Context passed on that first call is used for loading;
	 * contexts passed to later getInstance calls are ignored.
	 */
	private static CityDataManager uniqueInstance = null;

	/**
	 * AreaListBean city list data, cache
	 */
	private static AreaListBean areaListBean = null;

	// 当前位置
	public static final String CURRENT_LOCATION_LABEL = "当前位置";
	// 最近浏览
	public static final String RECENT_BROWSE_LABEL = "最近浏览";
	// 热门地区
	public static final String HOT_AREA_LABEL = "热门地区";
	// 定
	public static final String CONFIRM_LABEL = "定";
	// 近
	public static final String RECENT_LABEL = "近";

	/**
	 * Returned by getDisplayName and getCityNameInProvince when no name can be resolved.
	 */
	public static final String NATIONWIDE_LABEL = "全国";
	/**
	 * Provinces and cities carrying this name are left out of searchAreas results.
	 */
	public static final String ALL_LABEL = "全部";

	/**
	 * 获取数据允许实例
	 */
	public static CityDataManager getInstance(Context context) {
		// Double-checked creation: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from building two managers.
		if (null == uniqueInstance) {
			synchronized (CityDataManager.class) {
				if (null == uniqueInstance) {
					uniqueInstance = new CityDataManager(context);
				}
			}

		}
		return uniqueInstance;
	}

	private CityDataManager(Context context) {
		loadAreaData(context);
	}

    /**
     * Fills the static cache only while it is null, so the loaders run at most once per process.
     * Because the bean is assigned before the loaders run, an exception from any loader is ignored
     * and the partly filled bean stays cached, so later calls do not retry.
     */
    private void loadAreaData(Context context) {
        try {
            if (null == areaListBean) {
                areaListBean = new AreaListBean();

                areaListBean.setAreaLists(ProvinceLoader.loadProvinces(context));
                areaListBean.setCountry(ProvinceFactory.defaultProvinces());
                areaListBean.setHotAera(HotAreaLoader.loadHotAreas(context));
            }
        } catch (Exception e) {
        }
    }

	/**
	 * 获取城市列表数据
	 */
	public AreaListBean getAreaList(Context context) {
		// Runs loadAreaData again so a cache that is still null is built with this context; once
		// the cache is built, this call only reads it.
		loadAreaData(context);
		return areaListBean;
	}

	/**
	 * 获取城市显示名称
	 */
	public static String getDisplayName(SelectCityBean location) {
		// Names are taken in order: city, then province, then hot area. For example, a bean with
		// an empty city name and a set province name gives the province name, while a null bean or
		// all empty names give NATIONWIDE_LABEL.
		String result = NATIONWIDE_LABEL;
		if (location != null) {
			if (!TextUtils.isEmpty(location.getCityName()))
				result = location.getCityName();
			else if (!TextUtils.isEmpty(location.getProvinceName()))
				result = location.getProvinceName();
			else if (!TextUtils.isEmpty(location.getHotAreaName()))
				result = location.getHotAreaName();
		}
		return result;
	}


	/**
	 * Returns the first city, across all provinces, whose name equals name exactly, or null if
	 * none matches; equals is called on name, so name must be non-null once any city exists.
	 */
	public CityBean findCityByName(String name) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (name.equals(city.getCityName())) {
						return city;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Unlike findCityByName, an empty or null name never matches here and the method returns null.
	 */
	public HotAreaBean findHotAreaByName(String name) {
		if (null != areaListBean && null != areaListBean.getHotAera()) {
			for (HotAreaBean model : areaListBean.getHotAera()) {
				if (!TextUtils.isEmpty(name) && name.equals(model.getAreaName())) {
					return model;
				}
			}
		}

		return null;
	}

	/**
	 * Returns true only when a hot area named exactly hotAreaName lists, in one of its provinces,
	 * a city named cityName. Null provinces, city arrays and entries are skipped, and empty
	 * arguments give false.
	 */
	public boolean isCityInHotArea(String hotAreaName, String cityName) {
		if (null != areaListBean && null != areaListBean.getHotAera()
				&& !TextUtils.isEmpty(hotAreaName) && !TextUtils.isEmpty(cityName)) {
			for (HotAreaBean hotAreaBean : areaListBean.getHotAera()) {
				if (hotAreaName.equals(hotAreaBean.getAreaName()) && (null != hotAreaBean.getProvinces())) {
					for (ProvinceBean provinceBean : hotAreaBean.getProvinces()) {
						if ((null != provinceBean) && (null != provinceBean.getCities())) {
							for (CityBean cityBean : provinceBean.getCities()) {
								if ((null != cityBean) && cityName.equals(cityBean.getCityName())) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	public ProvinceBean findProvinceByName(String name) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				if (!TextUtils.isEmpty(name) && name.equals(province.getProvinceName())) {
					return province;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the province that owns the first city named cityName, iterating each province's
	 * cities array directly.
	 */
	public ProvinceBean findProvinceByCityName(String cityName) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				CityBean[] cities = province.getCities();
				for (CityBean city : cities) {
					if (cityName.equals(city.getCityName())) {
						return province;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Never returns null: when no city matches, the result is a new bean with no fields set.
	 * findSelectCityById returns null in that case instead.
	 */
	public SelectCityBean findSelectCityByName(String cityName) {
		SelectCityBean selectCityBean = new SelectCityBean();
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (cityName.equals(city.getCityName())) {
						selectCityBean.setCityId(city.getCityId());
						selectCityBean.setCityName(city.getCityName());
						selectCityBean.setProvinceId(province.getProvinceId());
						selectCityBean.setProvinceName(province.getProvinceName());
						return selectCityBean;
					}
				}
			}
		}

		return selectCityBean;
	}

	/**
	 * Returns null for an unknown id or a missing cache.
	 */
	public String getProvinceNameById(long provinceId) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				if (provinceId == province.getProvinceId()) {
					return province.getProvinceName();
				}
			}
		}

		return null;
	}

	public String getCityNameById(long cityId) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (cityId == city.getCityId()) {
						return city.getCityName();
					}
				}
			}
		}

		return null;
	}

	public String getHotAreaNameById(long hotAreaId) {
		if (null != areaListBean && null != areaListBean.getHotAera()) {
			for (HotAreaBean hotArea : areaListBean.getHotAera()) {
				if (hotAreaId == hotArea.getAreaId()) {
					return hotArea.getAreaName();
				}
			}
		}

		return null;
	}

	/**
	 * Copies the matching city's id and name, plus the id and name of the province being walked,
	 * into a new SelectCityBean.
	 */
	public SelectCityBean findSelectCityById(long cityId) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (cityId == city.getCityId()) {
						SelectCityBean selectCityBean = new SelectCityBean();
						selectCityBean.setCityId(city.getCityId());
						selectCityBean.setCityName(city.getCityName());
						selectCityBean.setProvinceId(province.getProvinceId());
						selectCityBean.setProvinceName(province.getProvinceName());
						return selectCityBean;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Falls back in steps. An unknown province, or one with no cities array, gives
	 * NATIONWIDE_LABEL. A known province with no city matching cityId gives the province name.
	 * Otherwise the city name is returned.
	 */
	public String getCityNameInProvince(long provinceId, long cityId) {
		String cityName = NATIONWIDE_LABEL;
		ProvinceBean province = findProvinceById(provinceId);
		if (null != province && null != province.getCities()) {
			cityName = province.getProvinceName();
			for (CityBean city : province.getCities()) {
				if (cityId == city.getCityId()) {
					cityName = city.getCityName();
					break;
				}
			}

		}
		return cityName;
	}

	public ProvinceBean findProvinceById(long provinceId) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				if (provinceId == province.getProvinceId()) {
					return province;
				}
			}
		}

		return null;
	}

	/**
	 * 搜索城市
	 *
	 * @param name 查询的关键字
	 */
	public List<SearchBean> searchAreas(String name) {
		// Matches by prefix: the raw key is tested against the name, and the lower-cased key
		// against the pinyin. For example, the key "SH" matches a pinyin that starts with "sh".
		// Provinces qualify only when getIsMunicipalities() is 0, while cities match whatever that
		// flag holds.
		List<SearchBean> results = new ArrayList<SearchBean>();

        // Kept as two lists so each group is sorted on its own, and provinces always come before
        // cities in the result.
        List<SearchBean> provinces = new ArrayList<SearchBean>();
        List<SearchBean> cities = new ArrayList<SearchBean>();

        // find provinces keys;
        List<ProvinceBean> provinceBeans = null;
        if (areaListBean != null) {
            provinceBeans = areaListBean.getAreaLists();
            if (provinceBeans != null) {
                for (ProvinceBean item : provinceBeans) {
                    String provinceName = item.getProvinceName();
                    String pinYin=item.getPinYin();
                    if (!TextUtils.isEmpty(provinceName) && !ALL_LABEL.equals(provinceName)&& item.getIsMunicipalities()==0&&
                            ( provinceName.startsWith(name)|| (!TextUtils.isEmpty(pinYin) && pinYin.startsWith(name.toLowerCase())))) {

                        SearchBean searchModel = new SearchBean();
                        searchModel.setName(provinceName);
                        searchModel.setFirstLetter(item.getFirstLetter());
                        searchModel.setLat(item.getLat());
                        searchModel.setLng(item.getLng());
                        searchModel.setProvinceId(item.getProvinceId());
                        searchModel.setIsMunicipalities(item.getIsMunicipalities());
                        searchModel.setPinYin(pinYin);
                        provinces.add(searchModel);
                    }
                }
                // 排序
                Collections.sort(provinces);

                // A second pass over the same provinces collects matching cities. Each row also
                // carries its province name, while the province id is read from the city itself.
                for (ProvinceBean item : provinceBeans) {
                    // city
                    CityBean[] cityBeans = item.getCities();
                    if (cityBeans != null) {
                        for (CityBean city : cityBeans) {
                            String cityName = city.getCityName();
                            String pinyin=city.getPinYin();
                            if (!TextUtils.isEmpty(cityName) && !ALL_LABEL.equals(cityName) && (cityName.startsWith(name)||(!TextUtils.isEmpty(pinyin)&&pinyin.startsWith(name.toLowerCase())))) {
                                SearchBean searchModel = new SearchBean();
                                searchModel.setName(city.getCityName());
                                searchModel.setFirstLetter(city.getFirstLetter());
                                searchModel.setLat(city.getLat());
                                searchModel.setLng(city.getLng());
                                searchModel.setProvinceId(city.getProvinceId());
                                searchModel.setCityId(city.getCityId());
                                searchModel.setIsMunicipalities(city.getIsMunicipalities());
                                searchModel.setPinYin(pinyin);
                                searchModel.setProvince(item.getProvinceName());
                                cities.add(searchModel);
                            }
                        }
                    }
                }
                // 排序
                Collections.sort(cities);
                // Within each group, order follows SearchBean's own comparison used by
                // Collections.sort.
                results.addAll(provinces);
                results.addAll(cities);
            }
        }

        // Returns an empty list, never null, when the cache or its province list is missing.
        return results;
    }

	public CityBean findCityById(long id) {
		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (id == city.getCityId()) {
						return city;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Fills both slots only for the four fixed ids and returns {0, 0} for any other id; it never
	 * reads the cache.
	 */
	public double[] getDefaultCoordinates( long id) {
		double[] zuobiao = new double[2];
		if (id == 100000) {
			zuobiao[0] = 39.80556;
			zuobiao[1] = 116.603749;
		} else if (id == 200000) {

			zuobiao[0] = 31.562165;
			zuobiao[1] = 119.60994;
		} else if (id == 300000) {
			zuobiao[0] = 22.887195;
			zuobiao[1] = 113.605699;
		} else if (id == 400000) {
			zuobiao[0] = 27.97132;
			zuobiao[1] = 104.452313;
		}
		return zuobiao;
	}

	/**
	 * 根据省份id 获取中心点坐标
	 */
	public double[] getProvinceCoordinates(long provinceId) {
		// Index 0 holds the latitude and index 1 the longitude. An unknown id or a missing cache
		// leaves {0, 0}, which looks the same as a real zero coordinate.
		double[] zuobiao = new double[2];

		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				if (provinceId == province.getProvinceId()) {
					zuobiao[0] = province.getLat();
					zuobiao[1] = province.getLng();
					break;
				}
			}
		}

		return zuobiao;
	}

	/**
	 * 根据城市选择的id，获取相应的坐标点
	 */
	public double[] getCityCoordinates(long cityId) {
		// Uses the same [lat, lng] layout and zero fallback as getProvinceCoordinates, but
		// searches cities across all provinces.
		double[] zuobiao = new double[2];

		if (null != areaListBean && null != areaListBean.getAreaLists()) {
			for (ProvinceBean province : areaListBean.getAreaLists()) {
				for (CityBean city : province.getCities()) {
					if (cityId == city.getCityId()) {
						zuobiao[0] = city.getLat();
						zuobiao[1] = city.getLng();
						return zuobiao;
					}
				}
			}
		}

		return zuobiao;
	}

	/**
	 * Despite its name, the argument is compared with city names. The result is the short name of
	 * the province containing that city, or an empty string when no city matches or the argument
	 * is null.
	 */
	public String findProvinceNameByCity(String province) {
		List<ProvinceBean> provinceBean = areaListBean.getAreaLists();
		for (ProvinceBean bean : provinceBean) {
			for (CityBean city : bean.getCities()) {
				if (province != null && province.equals(city.getCityName())) {
					return bean.getProvinceShortName();
				}
			}
		}
		return "";
	}
}
