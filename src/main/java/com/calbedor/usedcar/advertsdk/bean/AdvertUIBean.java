/*
 * Display content for one advert, built from AdvertCommonPartBean parts, some single and some in
 * lists, plus AdvertAddInfoBean info. Because combines holds more AdvertUIBean values, the tree
 * can nest to any depth, and any field may be null.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class AdvertUIBean implements IKeepBean {

    public AdvertCommonPartBean background;

    public AdvertCommonPartBean title;

    public AdvertCommonPartBean subtitle;

    public AdvertCommonPartBean description;

    public AdvertCommonPartBean img;

    public AdvertCommonPartBean gif;

    public List<AdvertCommonPartBean> imgs;

    public List<AdvertCommonPartBean> buttons;

    public AdvertCommonPartBean video;

    public List<AdvertUIBean> combines;

    public AdvertAddInfoBean info;
}
