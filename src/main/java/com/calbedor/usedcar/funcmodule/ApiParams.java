/*
 * Static helpers that fill a request-parameter map in place with shared query fields: paging
 * values, a normalized loan flag with a default sort order, and the ids of the currently selected
 * province, city and hot area. Path constants name the versioned phone API prefixes.
 */
package com.calbedor.usedcar.funcmodule;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.Map;

/**
 * 加前置参数
 */
public class ApiParams {

    /**
     * Bare path prefixes for the versioned phone API, with no host part.
     */
    public static final String PATH_V34 = "/phone/v34";
    public static final String PATH_V40 = "/phone/v40";
    public static final String PATH_V41 = "/phone/v41";
    public static final String PATH_V44 = "/phone/v44";
    public static final String PATH_V46 = "/phone/v46";
    public static final String PATH_V48 = "/phone/v48";
    public static final String PATH_V49 = "/phone/v49";
    public static final String PATH_V50 = "/phone/v50";
    public static final String PATH_V53 = "/phone/v53";
    public static final String PATH_V54 = "/phone/v54";
    public static final String PATH_V55 = "/phone/v55";
    public static final String PATH_V56 = "/phone/v56";
    public static final String PATH_V57 = "/phone/v57";
    /**
     * Flag strings used by setLoanParams: "1" means on and "0" means off.
     */
    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";
    private static final String PARAM_PAGE_INDEX = "pageindex";
    private static final String PARAM_PAGE_SIZE = "pagesize";

    /**
     * Overwrites both entries as decimal strings with no range check, so page 2 of size 20 puts
     * pageindex="2" and pagesize="20".
     */
    public static void setPagingParams(Map<String, String> params, int pageIndex, int pageSize) {
        params.put(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        params.put(PARAM_PAGE_SIZE, String.valueOf(pageSize));
    }
    public static void setLoanParams(Map<String, String> params) {
        // Only an existing value exactly equal to "1" stays "1". A missing key or any other value,
        // such as "true", becomes "0".
        if (params.containsKey("isloan") && VALUE_TRUE.equals(params.get("isloan"))) {
            params.put("isloan", VALUE_TRUE);
        } else {
            params.put("isloan", VALUE_FALSE);
        }
        // orderby defaults to "0" only when the key is absent, so a caller's value is kept.
        if (!params.containsKey("orderby")) {
            params.put("orderby", "0");
        }
    }
    public static void setCityParams(Map<String, String> params) {
        // A null map is ignored. If no city is selected, the map is left as it is, and any
        // province, city and hotarea entries already in it remain.
        if(params!=null){
            SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
            if(selectCityBean!=null){
                params.put("province", String.valueOf(selectCityBean.getProvinceId()));
                params.put("city", String.valueOf(selectCityBean.getCityId()));
                params.put("hotarea", String.valueOf(selectCityBean.getHotAreaId()));
            }
        }

    }
}
