/*
 * Pairs the AdvertItemBean list with a separate jsonData string.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class AdvertResultBean implements IKeepBean {

    public List<AdvertItemBean> list;
    public String jsonData;
}
