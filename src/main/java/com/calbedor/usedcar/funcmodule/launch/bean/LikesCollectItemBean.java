/*
 * Data holders for one question and its options. The client fills in parentPosition when binding
 * the option.
 */
package com.calbedor.usedcar.funcmodule.launch.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class LikesCollectItemBean implements IKeepBean {
    public boolean isMultiple;
    public List<ItemBean> items;
    public String name;
    public String typeName;

    public class ItemBean implements IKeepBean {
        public boolean isSelected;
        public String itemName;
        public int parentPosition;
        public int type;
    }
}
