/*
 * Carries one filter's outcome: the filter title, the label strings shown for it, and the
 * key/value pairs submitted with the form. FilterItem.buildResult fills the public fields
 * directly. The two setters replace both collections at once and set a collection to null when
 * there is nothing to hold.
 */
package com.calbedor.usedcar.ucfilter.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选记录
 */
public class FilterResult implements Serializable {

    /**
     * 筛选项
     */
    public String title;

    /**
     * 筛选条件标签名
     */
    public List<String> titleValue;

    /**
     * 用于表单提交的筛选内容
     */
    public Map<String, String> keyValue;

    public FilterResult() {
    }

    public FilterResult(String title) {
        this.title = title;
    }

    /**
     * @param tVal 标签名
     * @param key  baseDic
     * @param val  baseDic对应的值
     */
    public void setSingleValue(String tVal, String key, String val) {
        // Replaces rather than appends. An existing list or map is cleared and reused in place, so
        // anything holding the same instance sees the change. An empty label nulls titleValue, and
        // an empty key or val nulls keyValue.
        if (!TextUtils.isEmpty(tVal)) {
            if (titleValue == null) {
                titleValue = new ArrayList<>();
            }
            titleValue.clear();
            titleValue.add(tVal);
        } else {
            titleValue = null;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            keyValue = null;
        } else {
            if (keyValue == null) {
                keyValue = new HashMap<>();
            }
            keyValue.clear();
            keyValue.put(key, val);
        }
    }

    /**
     * @param tVal     标签名
     * @param baseDics baseDic
     */
    public void setValues(String tVal, Map<String, String> baseDics) {
        // putAll copies the mappings, so later changes to baseDics are not reflected here; a null
        // or empty map nulls keyValue.
        if (!TextUtils.isEmpty(tVal)) {
            if (titleValue == null) {
                titleValue = new ArrayList<>();
            }
            titleValue.clear();
            titleValue.add(tVal);
        } else {
            titleValue = null;
        }
        if (baseDics == null || baseDics.isEmpty()) {
            keyValue = null;
        } else {
            if (keyValue == null) {
                keyValue = new HashMap<>();
            }
            keyValue.clear();
            keyValue.putAll(baseDics);
        }
    }

    /**
     * 输出describe描述
     */
    public String describe() {
        // For example, title 价格, labels ["a","b"] and {k: "v"} give "价格:[a,b]-->{k:v;}\n". Pairs
        // follow the map's iteration order, and a null title prints as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(title).append(":[");
        if (titleValue != null && titleValue.size() > 0) {
            for (int i = 0; i < titleValue.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(titleValue.get(i));
            }
        }
        builder.append("]-->{");
        if (keyValue != null && !keyValue.isEmpty()) {
            for (Map.Entry<String, String> entry : keyValue.entrySet()) {
                builder.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
            }
        }
        return builder.append("}\n").toString();
    }
}
