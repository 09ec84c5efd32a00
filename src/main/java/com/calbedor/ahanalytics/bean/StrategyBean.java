/*
 * Upload strategy whose domain list is kept as one comma-separated string and split on demand.
 */
package com.calbedor.ahanalytics.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志策略: upload interval (seconds), domains to ping and the ping delay (seconds).
 */
public class StrategyBean {
    private int Interval;
    public String CheckDomain;
    public int CheckInterval;

    public int getInterval() {
        return Interval;
    }

    public void setInterval(int interval) {
        Interval = interval;
    }

    /**
     * Builds a fresh list on each call: "x, ,y" yields [x, y], with blanks dropped and names
     * trimmed. A null or empty CheckDomain gives an empty list, never null.
     */
    public List<String> getDomains() {
        List<String> domains = new ArrayList<String>();
        if (!TextUtils.isEmpty(CheckDomain)) {
            for (String domain : CheckDomain.split(",")) {
                if (!TextUtils.isEmpty(domain.trim())) {
                    domains.add(domain.trim());
                }
            }
        }
        return domains;
    }
}
