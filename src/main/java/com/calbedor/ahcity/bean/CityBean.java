/*
 * Serializable value record for one city: two long ids, a name, an int municipality flag, pinyin,
 * a first letter and a latitude/longitude pair. Every accessor passes its value straight through,
 * with no checks or derived values.
 */
package com.calbedor.ahcity.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    /**
     * The short fields are exposed under longer accessor names, for example PI through
     * getProvinceId, CI through getCityId and CN through getCityName, so renaming one side does
     * not rename the other.
     */
    private long PI;
    private long CI;
    private String CN;
    private int IsMunicipalities;


    private String pinYin;

    private double lat;

    private double lng;

    private String FL;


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

    public long getProvinceId() {
        return PI;
    }

    public void setProvinceId(long provinceId) {
        PI = provinceId;
    }

    public String getFirstLetter() {
        return FL;
    }

    public void setFirstLetter(String firstLetter) {
        FL = firstLetter;
    }


    public long getCityId() {
        return CI;
    }

    public void setCityId(long cityId) {
        CI = cityId;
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

    public String getCityName() {
        return CN;
    }

    public void setCityName(String cityName) {
        CN = cityName;
    }
}
