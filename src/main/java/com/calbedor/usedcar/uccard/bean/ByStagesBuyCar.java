/*
 * Holds the image address and two page addresses for the instalment-purchase card, and is
 * serializable so it can travel as a whole. The two address getters do not simply return the
 * stored field. On each call they look up the currently selected city through the application
 * context. When a city is selected they return the address with city parameters added, and the
 * stored value itself is left as set.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.CityParamEncoder;

import java.io.Serializable;

/**
 * 贷款买车
 */
public class ByStagesBuyCar implements Serializable {
    private String imageUrl;
    private String isloanAndPrice;
    private String isloan;


    /**
     * 获取图片地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 设置图片地址
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 获取分期买车车源页面的地址，有选中城市时带上城市参数
     */
    public String getIsloanAndPrice() {
        // The city is read on every call, so a later city change shows up without calling the
        // setter again.
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());
        // With no selected city the raw address is returned as stored, which is null if the setter
        // was never called.
        if (cityBean == null) {
            return isloanAndPrice;
        }
        return CityParamEncoder.appendCityParams(isloanAndPrice, cityBean);
    }

    /**
     * 设置分期买车车源页面的地址
     */
    public void setIsloanAndPrice(String isloanAndPrice) {
        this.isloanAndPrice = isloanAndPrice;
    }

    /**
     * 获取首页分期买车卡片的请求地址，有选中城市时带上城市参数
     */
    public String getIsloan() {
        // Same lookup as the other address getter, so both addresses always follow the same
        // selected city.
        SelectCityBean cityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getContext());
        if (cityBean == null) {
            return isloan;
        }
        return CityParamEncoder.appendCityParams(isloan, cityBean);
    }

    /**
     * 设置首页分期买车卡片的请求地址
     */
    public void setIsloan(String isloan) {
        this.isloan = isloan;
    }

}
