/*
 * Serializable record for one province entry that also carries city fields (CI, CN), a hot area id
 * in HI, a short name, first letter, pinyin, coordinates and a CityBean array in CL. Accessors
 * pass values straight through; the only non-default starting state is the CL array.
 */
package com.calbedor.ahcity.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {


    private long PI;
    private String PN;
    private double lng;
    private double lat;

    /**
     * CL starts as a one-slot array whose slot is null, so getCities returns a non-null array of
     * length 1 before setCities runs, and code looping over it must skip that null element;
     * setCities(null) makes it null.
     */
    private CityBean[] CL = new CityBean[1];
    private long HI;
    private long CI;
    private String CN;
    private String PS;
    private String FL;


    private int IsMunicipalities;

    private String pinYin;

    public int getIsMunicipalities() {
        return IsMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        IsMunicipalities = isMunicipalities;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public long getHotAreaId() {
        return HI;
    }

    public void setHotAreaId(long hotAreaId) {
        HI = hotAreaId;
    }

    public long getCityId() {
        return CI;
    }

    public void setCityId(long cityId) {
        CI = cityId;
    }

    public String getCityName() {
        return CN;
    }

    public void setCityName(String cityName) {
        CN = cityName;
    }

    public String getProvinceShortName() {
        return PS;
    }

    public void setProvinceShortName(String provinceShortName) {
        PS = provinceShortName;
    }

    public String getFirstLetter() {
        return FL;
    }

    public void setFirstLetter(String firstLetter) {
        FL = firstLetter;
    }

    public long getProvinceId() {
        return PI;
    }

    public void setProvinceId(long provinceId) {
        PI = provinceId;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getProvinceName() {
        return PN;
    }

    public void setProvinceName(String provinceName) {
        PN = provinceName;
    }

    public CityBean[] getCities() {
        return CL;
    }

    /**
     * Stores the given array reference itself; no copy is made.
     */
    public void setCities(CityBean[] cities) {
        CL = cities;
    }
}
