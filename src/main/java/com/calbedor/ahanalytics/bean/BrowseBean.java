package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 页面流日志: one page with its sequence number and start or end time.
 */
public class BrowseBean {
    private int seq;
    private String userid;
    private String deviceid;
    private String appid;
    private String appversion;
    private String channelid;
    private String pagename;
    private String starttime;
    private String endtime;
    private String sessionid;

    public void a(int seq) { this.seq = seq; }
    public void a(String userid) { this.userid = userid; }
    public void b(String deviceid) { this.deviceid = deviceid; }
    public void c(String appid) { this.appid = appid; }
    public void d(String appversion) { this.appversion = appversion; }
    public void e(String channelid) { this.channelid = channelid; }
    public void f(String pagename) { this.pagename = pagename; }
    public void g(String starttime) { this.starttime = starttime; }
    public void h(String endtime) { this.endtime = endtime; }
    public void i(String sessionid) { this.sessionid = sessionid; }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
