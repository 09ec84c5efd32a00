/*
 * Wraps a BaseBean response whose result holds the HomeBannerBean list, which stays null until
 * setResult is called.
 */
package com.calbedor.usedcar.uchomepage.bean;

import com.calbedor.ahkit.bean.BaseBean;

import java.util.List;

public class HomeActivityBean extends BaseBean {

    private List<HomeBannerBean> result;

    public List<HomeBannerBean> getResult() {
        return result;
    }

    public void setResult(List<HomeBannerBean> result) {
        this.result = result;
    }

}
