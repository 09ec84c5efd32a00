/*
 * Holds a new-car guide price, a reference price and a URL, all as strings.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.usedcar.IKeepBean;

public class RPBean implements IKeepBean {
    public String newcarprice;//新车指导价
    public String referenceprice;//参考价
    public String url;
}
