/*
 * Describes one configured card: its class, ids, a list of view entries that each carry their own
 * property list, and card-level properties given as method/value pairs; all types are plain
 * public-field holders with no logic.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class Card implements IKeepBean {

    public String cardClass;
    public String apcIds;
    public List<CardViewEntity> cardView;
    public List<PropertyEntity> cardProperty;

    public static class CardViewEntity implements IKeepBean {
        public String viewId;
        public String viewClassForApp;
        public List<PropertyEntity> property;
    }

    public static class PropertyEntity implements IKeepBean {
        public String method;
        public String value;
    }
}
