/*
 * Serializable search entry with a name, province text, three ids in HI, CI and PI, a municipality
 * flag, pinyin, first letter and coordinates. It implements raw Comparable, so lists of it sort by
 * pinyin through compareTo.
 */
package com.calbedor.ahcity.bean;

import java.io.Serializable;

public class SearchBean implements Serializable, Comparable {
    private String Name;

    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    private long HI;
    private long CI;
    private long PI;

    private int IsMunicipalities;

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

    private String pinYin;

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

    public String getFirstLetter() {
        return FL;
    }

    public void setFirstLetter(String firstLetter) {
        FL = firstLetter;
    }

    private String FL;

    public long getProvinceId() {
        return PI;
    }

    public void setProvinceId(long provinceId) {
        PI = provinceId;
    }

    private double lng;

    private double lat;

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int compareTo(Object o) {
        return comparePinYin((SearchBean) o);
    }

    public int comparePinYin(SearchBean o) {
        // Plain String.compareTo on pinyin, which is case-sensitive and orders by char value:
        // "Beijing" sorts before "anhui" because 'B' is 66 and 'a' is 97. Both beans need a
        // non-null pinYin, since each getPinYin() result is used without a check.
        return getPinYin().compareTo(o.getPinYin());
    }

}
