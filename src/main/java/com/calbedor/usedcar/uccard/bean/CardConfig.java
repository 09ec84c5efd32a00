/*
 * Versioned tree of card configuration entries: each entry has an id and a time string and may
 * nest further entries in subComponents, so the structure is recursive with no depth limit in this
 * type.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.io.Serializable;
import java.util.List;

public class CardConfig implements Serializable {

    public static class CardConfigItem implements IKeepBean {
        public String cardId;
        public String lastTime;
        public List<CardConfigItem> subComponents;
    }

    public String ver;
    public List<CardConfigItem> root;
}
