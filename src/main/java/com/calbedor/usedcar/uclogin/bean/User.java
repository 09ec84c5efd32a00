/*
 * Serializable account record for a logged-in user, holding identity, contact and profile fields,
 * forum display and cookie values, and dealer counts and state flags. Nearly every field sits
 * behind a plain getter and setter with no checks. Instances come back from password login, are
 * written by UserStore.saveUser in completeLogin, and are read back from the store once user info
 * has loaded. The code field also carries verification image content when a login is refused with
 * return code 2010202.
 */
package com.calbedor.usedcar.uclogin.bean;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * A public field with no accessor, so callers read and write it directly.
     */
    public String minpic;

    private String clubUserShow;//论坛用户名
    private String pcpopclub;//论坛cookie值
    /**
     * Fixed at 1 so the serialized form keeps the same version id when fields change; otherwise
     * Java computes one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * memberId and userid are separate longs that nothing here links together, and both read 0
     * until set.
     */
    private long memberId;
    private long registerSiteId;
    private int sex;
    private String email;
    private String addDate;
    private String userPwd;
    /**
     * Kept as a String here, the same type PhoneBindBean uses for its userTypeId.
     */
    private String userTypeId;
    private String updateTime;
    private String sessionLogin;

    /**
     * BaseLoginFragment reads this from a failed login response and passes it to the login view,
     * which shows it as the verification code image.
     */
    private String code;

    public String getClubUserShow() {
        return clubUserShow;
    }

    public void setClubUserShow(String clubUserShow) {
        this.clubUserShow = clubUserShow;
    }

    public String getPcpopclub() {
        return pcpopclub;
    }

    public void setPcpopclub(String pcpopclub) {
        this.pcpopclub = pcpopclub;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 交易商相关
     *
     */

    /**
     * 下架车辆数量
     */
    private int carinvalid;
    /**
     * 经销商编号
     */
    private int dealerid;
    /**
     * 在售车辆数量
     */
    private int carsaleing;

    /**
     * 已售车辆数量
     */
    private int carsaled;
    /**
     * 用户代码
     */
    private long userid;
    /**
     * 交易商类型
     */
    private int type;

    /**
     * 待审核车辆数量
     */
    private int carchecking;
    /**
     * 用户名
     */
    private String username;

    /**
     * 是否绑定车商
     */
    private int isbailcar;

    /**
     * 车商审核未通过车辆(删除)
     */
    private int carnotpassed;

    /**
     * 用户状态
     */
    private int userstate;
    /**
     * 会员云丰车商权限
     */
    private int bdpmstatue;

    /**
     * Like the dealer fields above, these stay null (strings) or 0 (the count) until a setter or
     * deserialization assigns them.
     */
    private String userkey;

    private String mobile;

    private int mobileValidRemainCount;


    /**
     * The setters in this block and the getters after it only copy values; none checks counts or
     * ranges, so a negative number passes through unchanged.
     */
    public void setCarinvalid(int carinvalid)
    {
        this.carinvalid = carinvalid;
    }
    public void setDealerid(int dealerid)
    {
        this.dealerid = dealerid;
    }
    public void setCarsaleing(int carsaleing)
    {
        this.carsaleing = carsaleing;
    }
    public void setCarsaled(int carsaled)
    {
        this.carsaled = carsaled;
    }
    public void setUserid(long userid)
    {
        this.userid = userid;
    }
    public void setType(int type)
    {
        this.type = type;
    }
    public void setCarchecking(int carchecking)
    {
        this.carchecking = carchecking;
    }
    public void setUsername(String username)
    {
        this.username = username;
    }
    public void setIsbailcar(int isbailcar)
    {
        this.isbailcar = isbailcar;
    }
    public void setCarnotpassed(int carnotpassed)
    {
        this.carnotpassed = carnotpassed;
    }
    public void setUserstate(int userstate)
    {
        this.userstate = userstate;
    }
    public void setBdpmstatue(int bdpmstatue)
    {
        this.bdpmstatue = bdpmstatue;
    }
    public void setUserkey(String userkey)
    {
        this.userkey = userkey;
    }
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    public int getCarinvalid()
    {
        return carinvalid;
    }
    public int getDealerid()
    {
        return dealerid;
    }
    public int getCarsaleing()
    {
        return carsaleing;
    }
    public int getCarsaled()
    {
        return carsaled;
    }
    public long getUserid()
    {
        return userid;
    }
    public int getType()
    {
        return type;
    }
    public int getCarchecking()
    {
        return carchecking;
    }
    public String getUsername()
    {
        return username;
    }
    public int getIsbailcar()
    {
        return isbailcar;
    }
    public int getCarnotpassed()
    {
        return carnotpassed;
    }
    public int getUserstate()
    {
        return userstate;
    }
    public int getBdpmstatue()
    {
        return bdpmstatue;
    }
    public String getUserkey()
    {
        return userkey;
    }
    public String getMobile()
    {
        return mobile;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getRegisterSiteId() {
        return registerSiteId;
    }

    public void setRegisterSiteId(long registerSiteId) {
        this.registerSiteId = registerSiteId;
    }

    public int getMobileValidRemainCount() {
        return mobileValidRemainCount;
    }

    public void setMobileValidRemainCount(int mobileValidRemainCount) {
        this.mobileValidRemainCount = mobileValidRemainCount;
    }

    /**
     * Held as a plain int with no constants defined here, so a value of 0 cannot be told apart
     * from one that was never set.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Dates and times are kept as unparsed strings, so callers must parse them themselves, and no
     * format or ordering is checked.
     */
    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSessionLogin() {
        return sessionLogin;
    }

    public void setSessionLogin(String sessionLogin) {
        this.sessionLogin = sessionLogin;
    }
}
