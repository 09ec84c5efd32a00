/*
 * Pairs a log type with one record's text through public fields, with no checks on either.
 */
package com.calbedor.ahanalytics.bean;

/**
 * One record to append to the log store of its type.
 */
public class WriteLogBean {
    public String type;
    public String content;

    public WriteLogBean(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
