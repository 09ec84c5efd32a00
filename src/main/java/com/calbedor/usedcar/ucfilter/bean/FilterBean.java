/*
 * Holds one selectable filter option: a display title, the key and value it submits, a selected
 * flag, and optional child options of the same type, so options can form a tree.
 */
package com.calbedor.usedcar.ucfilter.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 具体的筛选项
 */
public class FilterBean implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 是否选中
     */
    public boolean selected = false;

    /**
     * 子项内容
     */
    public List<FilterBean> items;

    /**
     * key
     */
    public String key;

    /**
     * value
     */
    public String value;

    public String hex;

    /**
     * 是否为新项，"true"表示是
     */
    public String isNew;

    /**
     * 图标地址
     */
    public String icon;

    public String iconpre;

    /**
     * True only when isNew is exactly the string "true"; null, empty or any other text, such as
     * "TRUE", gives false.
     */
    public boolean isNewItem() {
        return !TextUtils.isEmpty(isNew) && "true".equals(isNew);
    }
}
