package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

import java.util.Map;

/**
 * 事件日志: event title, type, id, start/end time and its parameters.
 */
public class LogEventBean {
    private int eventtype;
    private Map params;
    private String title;
    private String appid;
    private String appversion;
    private String channelid;
    private String eventid;
    private String starttime;
    private String endtime;
    private String sessionid;

    public void a(int eventtype) { this.eventtype = eventtype; }
    public void a(Map params) { this.params = params; }
    public void c(String title) { this.title = title; }
    public void d(String appid) { this.appid = appid; }
    public void e(String appversion) { this.appversion = appversion; }
    public void f(String channelid) { this.channelid = channelid; }
    public void g(String eventid) { this.eventid = eventid; }
    public void h(String starttime) { this.starttime = starttime; }
    public void i(String endtime) { this.endtime = endtime; }
    public void j(String sessionid) { this.sessionid = sessionid; }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
