/*
 * Holds the quick-brand list: a list of entries, each with a brand name, a logo and a url, exposed
 * through getters only.
 */
package com.calbedor.usedcar.uchomepage.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * Result of quicksearchbrand.ashx: {brandlist[{brandname, brandlogo, url}]}.
 */
public class QuickCarBrandListBean implements IKeepBean {
    /**
     * No setter exists; if nothing fills this field, getBrandlist returns null.
     */
    private List<QuickCarBrandBean> brandlist;

    public List<QuickCarBrandBean> getBrandlist() {
        return brandlist;
    }

    public static class QuickCarBrandBean implements IKeepBean {
        private String brandname;
        private String brandlogo;
        private String url;

        public String getBrandname() {
            return brandname;
        }

        public String getBrandlogo() {
            return brandlogo;
        }

        public String getUrl() {
            return url;
        }
    }
}
