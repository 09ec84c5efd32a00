/*
 * Carries one recommended dealer's data as a BaseSearchBean: cname, pname, cid and pid, dealerid
 * and dealername, onsellnum, dealerscore, dpcount, the isgold and iswhitelist ints, address, phone
 * and a carlist of CarBean entries. Most fields sit behind getters and setters. dealerscore and
 * dpcount are public and are read directly. itemType and position default to 0 and change only
 * through their setters, and isCollected starts false.
 */
package com.calbedor.usedcar.uchomepage.bean;

import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.uccarlist.search.BaseSearchBean;

import java.util.List;

public class ShopRecommendBean extends BaseSearchBean {
    /**
     * Stays 0 until setItemType is called, and nothing else in the class reads or changes it.
     */
    private int itemType = 0;
    private String cname;
    private String kindid;
    private String pname;
    private int pid;
    private int dealerid;
    private String dealername;
    private int onsellnum;
    public float dealerscore;
    public int dpcount;
    private int cid;
    /**
     * isgold and iswhitelist are stored as ints, not booleans. The class only stores them and
     * gives no meaning to their values.
     */
    private int isgold;
    private int iswhitelist;
    /**
     * The field and its getter share the name isCollected, so the setter is named setCollected and
     * assigns the field without this.
     */
    private boolean isCollected;
    private String address;
    private List<CarBean> carlist;
    private String phone;
    private int position;

    public int getIswhitelist() {
        return iswhitelist;
    }

    public void setIswhitelist(int iswhitelist) {
        this.iswhitelist = iswhitelist;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKindid() {
        return kindid;
    }

    public void setKindid(String kindid) {
        this.kindid = kindid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getDealerid() {
        return dealerid;
    }

    public void setDealerid(int dealerid) {
        this.dealerid = dealerid;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public int getOnsellnum() {
        return onsellnum;
    }

    public void setOnsellnum(int onsellnum) {
        this.onsellnum = onsellnum;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIsgold() {
        return isgold;
    }

    public void setIsgold(int isgold) {
        this.isgold = isgold;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes made by the caller show
     * up in this bean.
     */
    public List<CarBean> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarBean> carlist) {
        this.carlist = carlist;
    }

    /**
     * CarBean is a non-static inner class, so each instance is bound to an enclosing
     * ShopRecommendBean. Its fields are public and read directly.
     */
    public class CarBean implements IKeepBean {

        public String image;
        public int carid;
        public String publicdate;
        public int cpcid;
        public int pricetype;

    }
}
