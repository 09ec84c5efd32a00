/*
 * Parses tabbar/tabbarimage.cnf from the assets into a TabbarImageBean on first use and caches it
 * in a static field. The bean holds shared normal and selected title colors plus lists of titles,
 * normal images and selected images. getBean returns the cache or parses the file. A missing file
 * leaves the cache null, so later calls retry. No exception is caught here, so read or parse
 * errors reach the caller.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.config.AppConfigBase;

import java.util.List;

public class TabbarImageBean implements IKeepBean {

    private static TabbarImageBean instance = null;

    public String titlenormalcolor16;
    public String titleselectcolor16;
    public List<String> title;
    public List<String> imagenormal;
    public List<String> imageselect;

    public static TabbarImageBean getBean() {
        if (instance == null) {
            parseJson();
        }
        return instance == null ? null : instance;
    }

    private static void parseJson() {
        if(AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).hasFile("tabbar/tabbarimage.cnf")){
            instance = JsonUtil.fromJson(AppConfigBase.getAssetsManager(UsedCarApplication.getContext()).readFile("tabbar/tabbarimage.cnf"), TabbarImageBean.class);
        }
    }
}
