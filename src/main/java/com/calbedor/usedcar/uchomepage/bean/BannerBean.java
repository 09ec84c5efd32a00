/*
 * Pairs a banner's kind, one of ACTIVITY, STRATEGY or AD, with its image and link data.
 */
package com.calbedor.usedcar.uchomepage.bean;

import com.calbedor.usedcar.IKeepBean;

/**
 * Banner 类型
 */

public class BannerBean implements IKeepBean {
    public int type;
    public static final int ACTIVITY = 1;//活动类型
    public static final int STRATEGY = 2;//攻克类型
    public static final int AD = 3;//广告 类型
    public BaseBanner baseBanner;


}
