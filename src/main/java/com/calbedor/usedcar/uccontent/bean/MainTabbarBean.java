/*
 * Loads the bottom tab bar configuration from the asset file tabbar/tabbarimage.cnf and caches its
 * tab list in a static field. getBean parses on the first call and returns the cached list after
 * that. When the file is missing, has no tabs or fails to parse, the cache stays null, so every
 * later call tries to parse again. The nested types mirror the JSON: each tab has a title, colors,
 * normal and selected images, a path, params and statistics entries.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;

import java.util.List;

/**
 * 功能：首页Tabbar底部栏model
 */
public class MainTabbarBean implements IKeepBean {
    private static List<TabbarBean> instance = null;
    public List<TabbarBean> tabbar;

    /**
     * Returns null, not an empty list, when nothing could be loaded, so callers must check for
     * null.
     */
    public static List<TabbarBean> getBean() {
        if (instance == null) {
            parseJson();
        }
        return instance == null ? null : instance;
    }

    private static void parseJson() {
        try {
            if (AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).hasFile("tabbar/tabbarimage.cnf")) {
                MainTabbarBean result = JsonUtil.fromJson(AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("tabbar/tabbarimage.cnf"), MainTabbarBean.class);
                // Only a non-empty tab list is cached; a file that parses to zero tabs leaves
                // instance null.
                if (result != null && result.tabbar != null && result.tabbar.size() > 0) {
                    instance = result.tabbar;
                }
            }
        } catch (Exception e) {
            // Any exception while reading or parsing keeps the cache null, and the next getBean
            // call retries.
            instance = null;
        }
    }

    public static class TabbarBean implements IKeepBean {

        public String title;
        public String titlenormalcolor16;
        public String titleselectcolor16;
        public String imagenormal;
        public String imageselect;
        public String path;
        public ParamsBean params;
        public StatisticsBean statistics;


        public static class ParamsBean implements IKeepBean {
            public String referrer;
            public String source;
        }

        public static class StatisticsBean implements IKeepBean {

            public List<UsedcarBean> usedcar;

            public static class UsedcarBean implements IKeepBean {

                public String type;
                public String id;
            }
        }
    }
}
