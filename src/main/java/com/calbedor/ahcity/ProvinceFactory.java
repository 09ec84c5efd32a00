/*
 * Builds a fresh mutable list holding one province entry, named 全国, with first letter "*" and id
 * 0; each call returns new objects.
 */
package com.calbedor.ahcity;

import com.calbedor.ahcity.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceFactory {

    public static List<ProvinceBean> defaultProvinces(){
        List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();

        ProvinceBean all = new ProvinceBean();
        all.setProvinceName("全国");
        all.setFirstLetter("*");
        all.setProvinceId(0L);
        provinces.add(all);

        return provinces;
    }
}
