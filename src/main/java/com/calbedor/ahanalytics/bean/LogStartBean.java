package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 启动日志 (start type 0/1/2, 3 = exit).
 */
public class LogStartBean {
    private int ostype;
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

    public void a(int ostype) { this.ostype = ostype; }
    public void a(long activetime) { this.activetime = activetime; }
    public void a(String userid) { this.userid = userid; }
    public void b(int isjailbroken) { this.isjailbroken = isjailbroken; }
    public void b(String appid) { this.appid = appid; }
    public void c(int reservedint) { this.reservedint = reservedint; }
    public void c(String appversion) { this.appversion = appversion; }
    public void d(int starttype) { this.starttype = starttype; }
    public void d(String channelid) { this.channelid = channelid; }
    public void e(String devicetype) { this.devicetype = devicetype; }
    public void f(String model) { this.model = model; }
    public void g(String resolution) { this.resolution = resolution; }
    public void h(String osversion) { this.osversion = osversion; }
    public void i(String language) { this.language = language; }
    public void j(String nettype) { this.nettype = nettype; }
    public void k(String operator) { this.operator = operator; }
    public void l(String deviceid) { this.deviceid = deviceid; }
    public void m(String imei) { this.imei = imei; }
    public void n(String starttime) { this.starttime = starttime; }
    public void o(String endtime) { this.endtime = endtime; }
    public void p(String sessionid) { this.sessionid = sessionid; }
    public void q(String logversion) { this.logversion = logversion; }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
