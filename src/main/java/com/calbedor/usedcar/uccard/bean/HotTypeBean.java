/*
 * Holds a list of popular car series, each with id, name, minimum price, scheme and logo.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.io.Serializable;
import java.util.List;

public class HotTypeBean implements Serializable {
    public List<HotBean> list;

    /**
     * Non-static inner class, so every HotBean instance needs an enclosing HotTypeBean.
     */
    public class HotBean implements IKeepBean {
        public int seriesid;
        public String seriesname;
        public String minprice;
        public String scheme;
        public String logo;

        @Override
        public String toString() {
            // Joins id, name and scheme with no separator, e.g. 12, "A", "s" gives "12As"; a null
            // field prints as "null".
            return seriesid + seriesname + scheme;
        }
    }
}
