/*
 * Upload job whose public fields are set once in the constructor. Nothing here checks that exactly
 * one of path and content is filled.
 */
package com.calbedor.ahanalytics.bean;

/**
 * One upload job: a stored log file (path) or a single record sent at once (content).
 */
public class PostLogBean {
    public String type;
    public String path;
    public String content;

    public PostLogBean(String type, String path, String content) {
        this.type = type;
        this.path = path;
        this.content = content;
    }
}
