/*
 * Mutable record of one event log, filled through setters and read back only as JSON through
 * toJson, with no getters and no checks on any value.
 */
package com.calbedor.ahanalytics.bean;

import com.calbedor.ahanalytics.storage.JsonUtil;

import java.util.Map;

/**
 * 事件日志: event title, type, id, start/end time and its parameters.
 */
public class LogEventBean {
    private int eventtype;
    /**
     * A raw Map, so keys and values of any type pass through. setParams keeps the caller's map by
     * reference, so changes made to that map before toJson show up in the output.
     */
    private Map params;
    private String title;
    private String appid;
    private String appversion;
    private String channelid;
    private String eventid;
    private String starttime;
    private String endtime;
    private String sessionid;

    public void setEventtype(int eventtype) { this.eventtype = eventtype; }
    public void setParams(Map params) { this.params = params; }
    public void setTitle(String title) { this.title = title; }
    public void setAppid(String appid) { this.appid = appid; }
    public void setAppversion(String appversion) { this.appversion = appversion; }
    public void setChannelid(String channelid) { this.channelid = channelid; }
    public void setEventid(String eventid) { this.eventid = eventid; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public void setSessionid(String sessionid) { this.sessionid = sessionid; }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
