/*
 * Event object holding the current region choice at three levels, hot area, province and city,
 * each as an id and a name, plus coordinates. It round-trips through JsonUtil with toJson and
 * fromJson, writes an id-only object through org.json, and decides which name to show and whether
 * the choice is nationwide. clear resets the three levels but leaves lat and lng.
 */
package com.calbedor.ahcity.bean;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ahkit.device.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityBean extends BaseEvent {
    private long hotAreaId;
    private String hotAreaName;
    private long provinceId;
    private String provinceName;
    private long cityId;
    private String cityName;

    private double lat;

    private double lng;


    @Override
    public String toString() {
        // Names are inserted unquoted and lat/lng are left out, so this text cannot be parsed
        // back; toJson and fromJson are the round-trip pair.
        return "{HI:" + hotAreaId + ",HN:" + hotAreaName + ",PI:" + provinceId + ",PN:" + provinceName + ",CI:" + cityId + ",CN:" + cityName + "}";
    }

    public String toJson() {
        JsonUtil util = new JsonUtil();
        return util.toJson(this);
    }

    public String toIdJson() {
        // Stays null if a put throws JSONException, so callers get null rather than an exception.
        String json = null;
        try {
            JSONObject baseObj = new JSONObject();
            baseObj.put("hid", hotAreaId);
            baseObj.put("pid", provinceId);
            baseObj.put("cid", cityId);
            json = baseObj.toString();
        } catch (JSONException e) { }
        return json;
    }

    public static SelectCityBean fromJson(String json) {
        JsonUtil util = new JsonUtil();
        return util.fromJson(json, SelectCityBean.class);
    }

    /**
     * 取当前显示的名称
     *
     * @return 显示的名称
     */
    public String getDisplayName() {
        // Checks go from city to province to hot area, and a level wins only with a non-zero id
        // and a non-empty name. Only 0 counts as unset here, unlike isValidId: cityId -1 with
        // cityName set still returns that name, while cityId 5 with a null name falls through to
        // the province.
        if(cityId != 0 && (cityName != null && !"".equals(cityName))) {
            return cityName;
        }
        if(provinceId != 0  && (provinceName != null && !"".equals(provinceName))) {
            return provinceName;
        }
        if (hotAreaId != 0 && (hotAreaName != null && !"".equals(hotAreaName))) {
            return hotAreaName;
        } else {
            return "全国";
        }
    }

    /**
     * Uses isValidId, so 0, -1 and -1000 all count as unset: cityId -1000, provinceId 0 and
     * hotAreaId -1 give true.
     */
    public boolean isNationwide() {
        // 城市、省份、大区的id均无效时返回true
        return !isValidId(getCityId()) && !isValidId(getProvinceId()) && !isValidId(getHotAreaId());
    }

    public static boolean isValidId(long id) {
        // Only these three values are rejected; any other id, other negatives included, is valid.
        return id != 0 && id != -1000 && id != -1;
    }

    public void clear() {
        // Resets ids to 0 and names to null, which makes isNationwide true and getDisplayName
        // return the fallback; lat and lng keep their values.
        setHotAreaName(null);
        setHotAreaId(0);
        setCityName(null);
        setCityId(0);
        setProvinceName(null);
        setProvinceId(0);
    }

    public long getHotAreaId() {
        return hotAreaId;
    }

    public void setHotAreaId(long hotAreaId) {
        this.hotAreaId = hotAreaId;
    }

    public String getHotAreaName() {
        return hotAreaName;
    }

    public void setHotAreaName(String hotAreaName) {
        this.hotAreaName = hotAreaName;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
