/*
 * Plain data holder with public fields and no logic. Every value is set and read by other classes,
 * and renaming a field here changes the JSON it is turned into.
 */
package com.calbedor.ahnetwork.aop;

/**
 * One measured request: filled by NetworkStatisticsAop, completed by NetWorkStatistics.statistics()
 * and handed on as Gson JSON.
 */
public class NetWorkStatisticsBean {
    public String reqDate;
    public String url;
    public String method;
    public String serIp;
    public String reqHeader;
    public String reqParam;
    public String respHeader;
    public String resp;
    public String error;
    public String net;
    public String carrier;
    public String add;
    public String gps;
    public String locIp;
    public String dns;
    public long addQueueNanoTime;
    public long reqStartNanoTime;
    public long queTime;
    public long respTime;
    public long readTime;
    public long downContentLength;
    public long upContentLength;
    public int respCode;
    public float upSpeed;
    public float downSpeed;
}
