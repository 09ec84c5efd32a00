/*
 * Single callback that takes one request's statistics as a JSON string.
 */
package com.calbedor.ahnetwork.aop;

/**
 * Receives each request's statistics as JSON (set through NetWorkStatistics.setNetWorkStatisticsListener).
 */
public interface NetWorkStatisticsListener {
    void setNetWorkStatisticsListener(String json);
}
