/*
 * Builds the province, city and area request parameters from the user's selected city. When the
 * selection is the nationwide entry, it falls back to the stored geolocated city. It also offers a
 * check on the minute remainder of a timestamp's age. getCityParams returns an empty map when no
 * city bean is available.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.TreeMap;

public class CityAreaParams {

    /**
     * 获取城市信息
     */
    public static TreeMap<String, String> getCityParams() {
        SelectCityBean selectCity = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
        if (selectCity != null && "全国".equals(selectCity.getCityName())) {
            selectCity = AppPreferences.getGeoCity();
        }
        TreeMap<String, String> params = new TreeMap<>();
        if (selectCity != null) {
            int provinceid = 0;
            int cityid = 0;
            // When the bean has no province name, the province and city ids come from the fixed
            // table keyed by the hot-area id. An area id missing from the table leaves both ids at
            // 0.
            long areaid = selectCity.getHotAreaId();
            if (selectCity.getProvinceName() == null) {
                switch ((int) areaid) {
                    case 100000:
                        cityid = 110100;
                        provinceid = 110000;
                        break;
                    case 200000:
                        cityid = 310100;
                        provinceid = 310000;
                        break;
                    case 300000:
                        cityid = 440100;
                        provinceid = 440000;
                        break;
                    case 400000:
                        cityid = 0;
                        provinceid = 510000;
                        break;
                    case 500000:
                        cityid = 0;
                        provinceid = 210000;
                        break;
                }
            } else {
                cityid = (int) selectCity.getCityId();
                provinceid = (int) selectCity.getProvinceId();
            }

            // All three keys are written together, and the TreeMap keeps them sorted by key. The
            // area id is sent unchanged in both branches.
            params.put("pid", String.valueOf(provinceid));
            params.put("cid", String.valueOf(cityid));
            params.put("areaid", String.valueOf(areaid));
        }

        return params;
    }

    /**
     * 时间差去掉整天和整小时后，剩余的分钟数是否超过两分钟
     */
    public static boolean isTimeExpired(long dataTime) {
        long diff = System.currentTimeMillis() - dataTime;
        // Whole days and whole hours are removed first, so only the minute part of the age counts:
        // 1 day 3 h 2.5 min gives 2.5 and returns true, while 5 h 1 min gives 1 and returns false.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - (days * (1000 * 60 * 60 * 24)))
                     / (1000 * 60 * 60);
        float minutes = (diff - (days * (1000 * 60 * 60 * 24))
                        - (hours * (1000 * 60 * 60)))
                       / 60000.0f;
        return  minutes > 2;
    }
}
