/*
 * Serializable holder for a phone-binding result: mobile number, numeric user id, user type id
 * string and nickname. Each is exposed through a plain getter and setter that copies the value
 * with no validation.
 */
package com.calbedor.usedcar.uclogin.bean;

import java.io.Serializable;

public class PhoneBindBean implements Serializable {

    private String mobile;
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long userid;
    private String userTypeId;
    private String nickName;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long uid) {
        this.userid = uid;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String uTypeId) {
        this.userTypeId = uTypeId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
