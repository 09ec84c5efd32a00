/*
 * Adds the contents of one car-list page to the shared paging fields: ordinary cars, paid CPC cars
 * and ad-slot descriptors, each held in its own list. Setters store references unchanged, so any
 * list is null when it was never set.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.util.List;

public class CarInfoListBean extends BaseListBean {
    private List<CpcCarInfoBean> cpclist;
    private List<CarInfoAdvListBean> adlist;
    private int cpcnum;//cpc投放数
    /**
     * An int rather than a boolean, so callers decide which values mean more pages remain.
     */
    private int hasmore;//是否有更多
    private int thousandfacestotal;
    private String urtype;
    public List<CpcCarInfoBean> getCpclist() {
        return cpclist;
    }

    public void setCpclist(List<CpcCarInfoBean> cpclist) {
        this.cpclist = cpclist;
    }

    public List<CarInfoAdvListBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<CarInfoAdvListBean> adlist) {
        this.adlist = adlist;
    }

    public int getCpcnum() {
        return cpcnum;
    }

    public void setCpcnum(int cpcnum) {
        this.cpcnum = cpcnum;
    }

    public int getHasmore() {
        return hasmore;
    }

    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }

    public int getThousandfacestotal() {
        return thousandfacestotal;
    }

    public void setThousandfacestotal(int thousandfacestotal) {
        this.thousandfacestotal = thousandfacestotal;
    }

    public String getUrtype() {
        return urtype;
    }

    public void setUrtype(String urtype) {
        this.urtype = urtype;
    }
    /**
     * The list of regular cars, kept separate from cpclist even though CpcCarInfoBean extends
     * CarInfoBean, so the two kinds never mix in one list here.
     */
    private List<CarInfoBean> carlist;

    public List<CarInfoBean> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarInfoBean> carlist) {
        this.carlist = carlist;
    }



}
