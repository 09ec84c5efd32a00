package com.calbedor.usedcar.funcmodule.carlistview.bean;

import java.io.Serializable;

/**
 * One car card in the preemptive slot. The price fields are strings that the holder shows with a 万
 * suffix.
 */
public class CarPreemptiveBean implements Serializable{

    public String img;// 车的图片链接
    public String link; // 跳转链接

    public long brandid; //品牌id
    public String brandname;//品牌名称
    public long seriesid;//车系id
    public String seriesname;//车系名称
    public long specid;//车型id
    public String specname;//车型名称
    public long cid;//车id
    public String carname;//车名称
    public String cname; //商家名称
    public long postion; // 车在列表中的位置
    public String tags;// 车的标签

    public String monthlymortgage;//月供价格
    public String firstpayment;//首付
    public String dynamicprice;//报价

}
