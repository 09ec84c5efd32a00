/*
 * Carries a city name and a nearby-city list, which AroundTitleViewHolder shows as a notice and as
 * tabs.
 */
package com.calbedor.usedcar.funcmodule.carlistview.bean;

import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;

import java.io.Serializable;
import java.util.List;

public class AroundTitleBean implements Serializable {
    public String cityName;
    public List<AroundCitiesBean.City> mCities;
}
