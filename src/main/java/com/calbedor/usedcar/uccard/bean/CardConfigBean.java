/*
 * Plain data holder for the card configuration response, pairing a list of named method/value
 * properties with a list of view descriptors (class, id, name); the nested types are static, so
 * they can be created without an outer instance.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.io.Serializable;
import java.util.List;

/**
 * 通用卡片配置中心的返回对象
 */

public class CardConfigBean implements Serializable {
    public List<CardPropertyBean> cardProperty;
    public List<CardViewBean> cardView;

    public static class CardPropertyBean implements IKeepBean {
        public String method;
        public String name;
        public String value;
    }

    public static class CardViewBean implements IKeepBean {
        public String viewClass;
        public String viewId;
        public String viewName;
    }

}
