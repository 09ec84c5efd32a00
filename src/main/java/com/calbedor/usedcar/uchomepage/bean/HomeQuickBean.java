/*
 * Holds one quick-entry item: an image url, a name, a target url, an EventTracker and an int type
 * that defaults to 0. The target url is not returned as stored. The getter decides each time
 * whether to add the selected city's parameters.
 */
package com.calbedor.usedcar.uchomepage.bean;

import android.content.Context;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.analytics.pending.EventTracker;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;

public class HomeQuickBean implements IKeepBean {
    private String imgurl;
    private String name;
    private String url;
    private EventTracker statistics;
    private int type = 0;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The city is read on every call, so the same bean gives a different url after the city
     * changes. With no selected city, the stored url comes back unchanged, even if it is null.
     */
    public String getUrl(Context context) {
        SelectCityBean currCity = CitySelectUtil.getSelectedCity(context);//从跳过去的URL上带上城市信息
        return currCity == null ? url : CityParamEncoder.appendCityParams(url, currCity);//获取拼接城市后的路径
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EventTracker getStatistics() {
        return statistics;
    }

    public void setStatistics(EventTracker statistics) {
        this.statistics = statistics;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
