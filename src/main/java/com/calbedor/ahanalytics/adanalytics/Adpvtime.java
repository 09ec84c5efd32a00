/*
 * Holds one ad record as five strings fixed at construction. There are no setters, so each value
 * is set only once.
 */
package com.calbedor.ahanalytics.adanalytics;

import java.io.Serializable;

/**
 * 一次广告曝光/可见记录, sent inside the _adpvtime JSON array.
 */
public class Adpvtime implements Serializable {
    private String url;
    private String type;
    private String dispatchtime;
    private String showtime;
    private String arsc;

    /**
     * Parameters map in order; dispatchTime and showTime are stored in the lower-case fields
     * dispatchtime and showtime.
     */
    public Adpvtime(String url, String type, String dispatchTime, String showTime, String arsc) {
        this.url = url;
        this.type = type;
        this.dispatchtime = dispatchTime;
        this.showtime = showTime;
        this.arsc = arsc;
    }
}
