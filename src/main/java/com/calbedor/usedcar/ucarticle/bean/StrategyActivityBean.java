/*
 * Banner entry that adds article and link data to BaseBanner; unlike Article, its articleid and
 * imageType are Strings.
 */
package com.calbedor.usedcar.ucarticle.bean;

import com.calbedor.usedcar.uchomepage.bean.BaseBanner;

public class StrategyActivityBean extends BaseBanner {
    public int type;
    public String appLink;
    public String location;
    public String articleid;
    public String classname;
    public String shorturl;
    public int replycount;
    public String title;
    public String imageType;
    public int imageId;
    public int typeid;
}
