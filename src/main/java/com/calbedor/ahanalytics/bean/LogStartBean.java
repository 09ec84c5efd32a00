/*
 * Mutable record of one start or exit log that gathers app identity, device facts, network facts
 * and timing in one object. A caller fills it field by field through setters and reads it back
 * only as JSON through toJson. No setter checks its value, so starttype, ostype, isjailbroken and
 * reservedint take any int, and keeping them in the ranges the receiving side expects is left to
 * the caller.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 启动日志 (start type 0/1/2, 3 = exit).
 */
public class LogStartBean {
    private int ostype;
    /**
     * The only long field, so it can hold values past the int range that the int fields would
     * overflow on.
     */
    private long activetime;
    private String userid;
    private int isjailbroken;
    private String appid;
    private int reservedint;
    private String appversion;
    private int starttype;
    private String channelid;
    private String devicetype;
    private String model;
    private String resolution;
    private String osversion;
    private String language;
    private String nettype;
    private String operator;
    private String deviceid;
    private String imei;
    private String starttime;
    private String endtime;
    private String sessionid;
    private String logversion;

    public void setOstype(int ostype) { this.ostype = ostype; }
    public void setActivetime(long activetime) { this.activetime = activetime; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setIsjailbroken(int isjailbroken) { this.isjailbroken = isjailbroken; }
    public void setAppid(String appid) { this.appid = appid; }
    public void setReservedint(int reservedint) { this.reservedint = reservedint; }
    public void setAppversion(String appversion) { this.appversion = appversion; }
    public void setStarttype(int starttype) { this.starttype = starttype; }
    public void setChannelid(String channelid) { this.channelid = channelid; }
    public void setDevicetype(String devicetype) { this.devicetype = devicetype; }
    public void setModel(String model) { this.model = model; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public void setOsversion(String osversion) { this.osversion = osversion; }
    public void setLanguage(String language) { this.language = language; }
    public void setNettype(String nettype) { this.nettype = nettype; }
    public void setOperator(String operator) { this.operator = operator; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public void setImei(String imei) { this.imei = imei; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public void setSessionid(String sessionid) { this.sessionid = sessionid; }
    public void setLogversion(String logversion) { this.logversion = logversion; }

    /**
     * Serializes the fields as they stand at call time. Any field not set keeps its Java default:
     * null for strings and 0 for the numbers.
     */
    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
