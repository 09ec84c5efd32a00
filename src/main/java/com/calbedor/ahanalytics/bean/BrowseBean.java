/*
 * Collects one page-flow record through setters and renders it with toJson(), which hands the
 * whole object to JsonUtil. Fields left unset stay null, or 0 for seq.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

/**
 * 页面流日志: one page with its sequence number and start or end time.
 */
public class BrowseBean {
    /**
     * Defaults to 0 until setSeq is called, unlike the String fields, which default to null.
     */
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

    public void setSeq(int seq) { this.seq = seq; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public void setAppid(String appid) { this.appid = appid; }
    public void setAppversion(String appversion) { this.appversion = appversion; }
    public void setChannelid(String channelid) { this.channelid = channelid; }
    public void setPagename(String pagename) { this.pagename = pagename; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public void setSessionid(String sessionid) { this.sessionid = sessionid; }

    /**
     * Serializes again on every call, so the output reflects the fields as they are at that
     * moment. A later setter call changes the next result, not one already returned.
     */
    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
