/*
 * Immutable value of one location fix. All seven fields are set once in the constructor, there are
 * no setters, and the getters return them as stored, so nulls passed in come back as nulls.
 * Argument order matters because five arguments are strings, so swapping province and district
 * still compiles.
 */
package com.calbedor.ahlocationhelper;

/**
 * 一次定位的结果
 */
public class LocationBean {
    private double latitude;
    private double longitude;
    private String address;
    private String province;
    private String district;
    private String cityName;
    private String cityCode;

    public LocationBean(double latitude, double longitude, String address, String province,
                        String district, String cityName, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.province = province;
        this.district = district;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
