package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 错误日志: level, name and text of one error.
 */
public class LogErrorBean {
    private int level;
    private String errorname;
    private String userid;
    private String deviceid;
    private String appid;
    private String appversion;
    private String channelid;
    private String sessionid;
    private String error;
    private String time;

    public void a(int level) { this.level = level; }
    public void a(String errorname) { this.errorname = errorname; }
    public void b(String userid) { this.userid = userid; }
    public void c(String deviceid) { this.deviceid = deviceid; }
    public void d(String appid) { this.appid = appid; }
    public void e(String appversion) { this.appversion = appversion; }
    public void f(String channelid) { this.channelid = channelid; }
    public void g(String sessionid) { this.sessionid = sessionid; }
    public void h(String error) { this.error = error; }
    public void i(String time) { this.time = time; }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
