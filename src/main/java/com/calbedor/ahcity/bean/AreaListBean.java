/*
 * Serializable holder for three lists exposed only through getters and setters: one of HotAreaBean
 * and two of ProvinceBean. It has no logic, and every list stays null until its setter runs.
 */
package com.calbedor.ahcity.bean;

import java.io.Serializable;
import java.util.List;

public class AreaListBean implements Serializable {
    private List<HotAreaBean> HotAera; //热门大区

    private List<ProvinceBean> Country;

    private List<ProvinceBean> AreaLists;

    public List<HotAreaBean> getHotAera() {
        return HotAera;
    }

    public List<ProvinceBean> getCountry() {
        return Country;
    }

    public void setCountry(List<ProvinceBean> country) {
        Country = country;
    }

    public void setHotAera(List<HotAreaBean> hotAera) {
        HotAera = hotAera;
    }

    public List<ProvinceBean> getAreaLists() {
        return AreaLists;
    }

    public void setAreaLists(List<ProvinceBean> areaLists) {
        AreaLists = areaLists;
    }
}
