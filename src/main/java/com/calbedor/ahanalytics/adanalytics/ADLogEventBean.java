/*
 * Serializable value object for one ad event, turned to JSON with JsonUtil.toJson. The upload
 * listener parses it back and converts it to a string map, so its JSON keys become the upload
 * parameter keys.
 */
package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.storage.JsonUtil;

import java.io.Serializable;

/**
 * 广告log统计
 * Title: ADLogEventBean
 */

public class ADLogEventBean implements Serializable {
    private int platform = 2;
    private int pm = 2;
    private int a = 3;
    private String v = "";
    private String _timestamp = "";
    /**
     * Holds the JSON of one Adpvtime as created by ADLog; after merging in the upload listener it
     * holds a JSON array of them.
     */
    private String _adpvtime = "";
    private String requestUrl = "";


    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String get_timestamp() {
        return _timestamp;
    }

    public void set_timestamp(String _timestamp) {
        this._timestamp = _timestamp;
    }

    public String get_adpvtime() {
        return _adpvtime;
    }

    public void set_adpvtime(String _adpvtime) {
        this._adpvtime = _adpvtime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
