/*
 * Holds a dealer's profile for the newer layout: logo, name, province and city, address, phone
 * numbers, coordinates, description and a deposit flag. Every field is a String with a getter and
 * setter that store and return the value as given, with no conversion or validation. Implementing
 * Serializable lets the whole profile go through Java serialization, which depends on the field
 * names and types staying stable.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.io.Serializable;

/**
 * 新版，车商信息
 */
public class CarInfoNewDealerBean implements Serializable {

    private String logo;//车商logo
    private String username;//车商用户名字
    private String pname;//车商省份
    private String cname;//车商城市
    private String phone;//电话
    private String address;//车行地址
    private String kindid;
    /**
     * Latitude and longitude are strings, so map or distance code has to parse them and handle
     * null or malformed text itself.
     */
    private String latitude;//商家所在的纬度
    private String longtitude;//商家所在的经度
    /**
     * A yes/no value kept as a string, so callers compare its text rather than test a boolean.
     */
    private String isbailcar;//是否为保家
    private String description;//车商描述
    /**
     * Kept apart from phone; this class does not choose which of the two numbers is shown.
     */
    private String phone400;//400电话

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getKindid() {
        return kindid;
    }

    public void setKindid(String kindid) {
        this.kindid = kindid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getIsbailcar() {
        return isbailcar;
    }

    public void setIsbailcar(String isbailcar) {
        this.isbailcar = isbailcar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone400() {
        return phone400;
    }

    public void setPhone400(String phone400) {
        this.phone400 = phone400;
    }
}
