/*
 * Adds ad-slot data to a car entry: list position, tracking urls and an ad marker that isHaveAd
 * turns into a boolean.
 */
package com.calbedor.usedcar.uccarlist.bean;

import android.text.TextUtils;

public class CpcCarInfoBean  extends CarInfoBean{

    public int position;
    public String pvid;
    public String ishavead; //是否有广告
    public String url; //出价路由
    public String thirdadurl;
    public String thirdclickurl[]; //第三方监测url数组

    public String rdposturl; //第三方点击路由



    /**
     * Empty, null or the literal text "null" give false; only exactly "1" gives true, so "0" or
     * "yes" give false as well.
     */
    public boolean isHaveAd(){
        if(TextUtils.isEmpty(ishavead) || "null".equals(ishavead)){
            return false;
        }else{
            return "1".equals(ishavead) ? true : false;
        }
    }
}
