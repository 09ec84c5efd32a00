/*
 * Serializable record of one browsing-history entry: series name, guide price, cover, visit time,
 * a JSON string of the car item, a numeric car id and a sales status, each with a plain getter and
 * setter. The three display strings start as empty strings. datetime, carItemJson and salesStatus
 * start as null, and carId starts at 0, which BrowsedCarsFragment treats as having no id.
 */
package com.calbedor.usedcar.uccardetail.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 基本功能：详情页-浏览历史
 */
public class CarDetailHistory implements Serializable {

    /**
     * 车系名
     */
    private String seriesName = "";

    /**
     * 指导价
     */
    private String bookPrice ="";

    /**
     * 封面
     */
    private String cover = "";

    /**
     * 时间
     */
    private Date datetime;

    /**
     * carItem
     */
    private String carItemJson;

    /**
     * 车辆 id
     */
    private long carId;

    /**
     * 销售状态
     */
    private String salesStatus;

    /**
     * BrowsedCarsFragment.fillSaleStatus fills this from the sale-status reply by matching carId
     * against CarSaleStatus.infoid.
     */
    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getCarItemJson() {
        return carItemJson;
    }

    public void setCarItemJson(String carItemJson) {
        this.carItemJson = carItemJson;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }
}
