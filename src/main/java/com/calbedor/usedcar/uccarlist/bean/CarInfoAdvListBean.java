/*
 * Public ad grouping fields read directly, with no accessors or checks.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.usedcar.IKeepBean;

public class CarInfoAdvListBean implements IKeepBean{

    public int adareaid; //车商广告分组id
    public int adbrandid; //广告品牌id
    public int adnum; //品牌中广告的数量
}
