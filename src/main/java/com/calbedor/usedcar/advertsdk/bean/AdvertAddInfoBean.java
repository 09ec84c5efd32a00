/*
 * Holds the extra details that hang off AdvertUIBean.info: series and brand ids and names, dealer
 * name and phone text, a content type, video and carousel markers, a publish time, two tracking
 * URL strings and timing values. It has only public fields and no logic, so an unset int reads as
 * 0 and an unset String as null.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

public class AdvertAddInfoBean implements IKeepBean {

    /**
     * seriesid:车系
     * brandid:品牌
     * contentstype:内容的类别
     * videoid:视频标记
     * videonumber：轮播图总数量
     * pubtime:发布时间
     * order:视频广告最大展示位置
     * dspname:渠道
     * showtimepvurl:曝光时长url
     * closepvurl:关闭pv监播
     */

    public String dspname;

    public int seriesid;

    public int brandid;

    public String seriesname;

    public String brandname;

    public String dealername;

    public String dealertel;

    public int skipbtn;

    public String clickphone;

    public String headimg;

    public int contentstype;

    public String videoid;

    public String videonumber;

    public String pubtime;

    public int order;

    public String showtimepvurl;

    public String closepvurl;

    public int showtime; //曝光时长

    public int playtime; //播放时长

    public long countdown;//倒计时时间
}
