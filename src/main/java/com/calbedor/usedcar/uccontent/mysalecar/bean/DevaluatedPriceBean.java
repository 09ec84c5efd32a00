/*
 * Carries depreciation figures for one car: two price gaps and the HistogramBean bars (a price
 * with a title) that AuctionCarBean.isShowHistogram checks for.
 */
package com.calbedor.usedcar.uccontent.mysalecar.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.ArrayList;

public class DevaluatedPriceBean implements IKeepBean{

    public int cclid;
    public ArrayList<HistogramBean> array;
    public double gapnewprice;//对比新车
    public double gapfutureprice;//对比未来价格

    public class HistogramBean implements IKeepBean{
        public double price;
        public String title;
    }

}
