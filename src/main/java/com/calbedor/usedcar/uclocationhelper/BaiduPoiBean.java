/*
 * Holds a place-search response made of a message, an integer status and a list of result entries,
 * each with uid, name, district, business area, city id and city. Both levels are plain
 * Serializable property holders filled through setters, with no parsing or checks of their own.
 */
package com.calbedor.usedcar.uclocationhelper;

import java.io.Serializable;
import java.util.List;

public class BaiduPoiBean implements Serializable {

    private String message;
    private List<ResultEntity> result;
    private int status;
    public void setMessage(String message) {
        this.message = message;
    }
    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getMessage() {
        return message;
    }
    /**
     * Returns the stored list itself, or null if setResult was never called.
     */
    public List<ResultEntity> getResult() {
        return result;
    }
    public int getStatus() {
        return status;
    }

    /**
     * Declared as a non-static inner class, so each entry belongs to an enclosing BaiduPoiBean
     * instance. Unlike BaiduPoi, it carries a uid but no address or coordinates.
     */
    public class ResultEntity implements Serializable{
        private String uid;
        private String name;
        private String district;
        private String business;
        private String cityid;
        private String city;

        public void setUid(String uid) {
            this.uid = uid;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setDistrict(String district) {
            this.district = district;
        }
        public void setBusiness(String business) {
            this.business = business;
        }
        public void setCityid(String cityid) {
            this.cityid = cityid;
        }
        public void setCity(String city) {
            this.city = city;
        }
        public String getUid() {
            return uid;
        }
        public String getName() {
            return name;
        }
        public String getDistrict() {
            return district;
        }
        public String getBusiness() {
            return business;
        }
        public String getCityid() {
            return cityid;
        }
        public String getCity() {
            return city;
        }
    }
}
