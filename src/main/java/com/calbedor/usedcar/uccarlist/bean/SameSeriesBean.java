/*
 * Carries a series id, a brand id and a province and city, each as an id plus a name, in one
 * Serializable value. The constructor sets every field, and each field can be changed later
 * through its setter.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.io.Serializable;

public class SameSeriesBean implements Serializable{
    private int seriesid;
    private String cname;
    private long cid; //城市id
    private int brandid;//品牌id
    private long pid; //省份id
    private String pname;//省份名字

    /**
     * The argument order differs from the field order: the city id comes before the city name, and
     * the brand id sits between city and province. Positional calls must follow the order
     * (seriesid, cid, cname, brandid, pid, pname).
     */
    public SameSeriesBean(int seriesid, long cid, String cname, int brandid, long pid, String pname) {
        this.seriesid = seriesid;
        this.cid = cid;
        this.cname = cname;
        this.brandid = brandid;
        this.pid = pid;
        this.pname = pname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

}
