/*
 * Adds a single int result to BaseBean; no result values are interpreted here.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.ahkit.bean.BaseBean;

public class ShopFavorBean extends BaseBean {
    public int result;    //请求结果
}
