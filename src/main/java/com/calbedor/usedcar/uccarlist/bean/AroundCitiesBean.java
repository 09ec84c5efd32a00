package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.ArrayList;
import java.util.List;

public class AroundCitiesBean implements IKeepBean {
    private int facttype;
    private List<City> list;
    private transient boolean nationwideAdded;

    public int getFacttype() {
        return facttype;
    }

    public void setFacttype(int facttype) {
        this.facttype = facttype;
    }

    /**
     * Never returns null; a missing list is created first. The first call after the list is set
     * inserts a "全国" entry (cityid "0", count 0) at index 0 of the stored list itself; later
     * calls return the same list without adding further entries.
     */
    public List<City> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!nationwideAdded) {
            City city = new City();
            city.setCityId("0");
            city.setCount(0);
            city.setCityname("全国");
            list.add(0, city);
            nationwideAdded = true;
        }
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
        this.nationwideAdded = false;
    }


    public static class City implements IKeepBean{
        private String cityid;
        private String cityname;
        private int count;

        public String getCityId() {
            return cityid;
        }

        public void setCityId(String cityId) {
            this.cityid = cityId;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

}
