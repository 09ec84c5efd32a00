/*
 * Holds one subscription record as public fields: an int id and match count, with the area,
 * location, filter and date values kept as strings.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.ahkit.bean.BaseBean;

public class SubscribeResultBean extends BaseBean {
    public int id;
    public int count;//条件符合的车源数量
    public String areaname;
    public String isloan;
    public String city;
    public String sourceid;
    public String lastdate;//上次提交时间
    public String province;
    public String ispic;//有图
    public String pid;
    public String dealertype;
    public String levelid;

}
