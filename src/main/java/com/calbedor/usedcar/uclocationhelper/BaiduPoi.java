/*
 * Models a place with name, city, district, business area, city id, address and
 * latitude/longitude, and builds one from either of two JSON shapes. fromJson reads flat keys plus
 * a nested location object holding lat and lng. fromBaiduJson reads addr, name and a nested point
 * object whose y and x give latitude and longitude. The class is Serializable, and its accessors
 * are plain getters and setters with no validation.
 */
package com.calbedor.usedcar.uclocationhelper;

import java.io.Serializable;

import org.json.JSONObject;

public class BaiduPoi implements Serializable {

    private  String name;
    private  String city;
    private  String district;
    private  String business;
    private  String cityid;
    private  String address;
    private  double lat;
    private  double lng;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Missing string keys become empty strings through optString. When the location object is
     * absent, lat and lng stay at 0.0; when it is present but lacks a key, optDouble yields NaN. A
     * null json argument throws a NullPointerException at the first optString call.
     */
    public static BaiduPoi fromJson(JSONObject json){


        BaiduPoi poi = new BaiduPoi();
        poi.setName(json.optString("name"));
        poi.setCity(json.optString("city"));
        poi.setDistrict(json.optString("district"));
        poi.setBusiness(json.optString("business"));
        poi.setCityid(json.optString("cityid"));
        poi.setAddress(json.optString("address"));

        JSONObject locationJson = json.optJSONObject("location");
        if (locationJson!=null){
            poi.setLat(locationJson.optDouble("lat"));
            poi.setLng(locationJson.optDouble("lng"));
        }

        return poi;
    }

    /**
     * Only address, name and the coordinates are filled here, so city, district, business and
     * cityid stay null. Example: point {x: 116.4, y: 39.9} gives lat 39.9 and lng 116.4, because y
     * maps to latitude and x to longitude.
     */
    public static BaiduPoi fromBaiduJson(JSONObject json){

        BaiduPoi poi = new BaiduPoi();
        poi.setAddress(json.optString("addr"));
        poi.setName(json.optString("name"));
        JSONObject locationJson = json.optJSONObject("point");
        if (locationJson!=null){
            poi.setLat(locationJson.optDouble("y"));
            poi.setLng(locationJson.optDouble("x"));
        }
        return poi;
    }
}
