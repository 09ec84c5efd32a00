/*
 * Mutable record of one error log, filled only through setters and read back only as JSON through
 * toJson. There are no getters, so the serialized text is the one way its values leave the object.
 */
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

    public void setLevel(int level) { this.level = level; }
    public void setErrorname(String errorname) { this.errorname = errorname; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public void setAppid(String appid) { this.appid = appid; }
    public void setAppversion(String appversion) { this.appversion = appversion; }
    public void setChannelid(String channelid) { this.channelid = channelid; }
    public void setSessionid(String sessionid) { this.sessionid = sessionid; }
    public void setError(String error) { this.error = error; }
    public void setTime(String time) { this.time = time; }

    /**
     * Serializes the fields as they stand at call time. Any field never set keeps its Java
     * default: null for the strings and 0 for level.
     */
    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
