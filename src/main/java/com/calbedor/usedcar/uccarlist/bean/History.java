/*
 * Records one viewed car (id, price text, series name, cover image and view time) and converts
 * lists of these into CarDetailHistory objects. The string fields start as empty strings rather
 * than null, so an entry with only carId set still yields non-null text; datetime starts null.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class History implements Serializable {
    private long carId;
    private String bookPrice = "";
    private String seriesName = "";
    private String cover = "";
    private Date datetime;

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

    /**
     * Walks the input from the last index down, so [A, B, C] becomes [C, B, A]. A null input gives
     * an empty list rather than null, and a null element produces an empty CarDetailHistory
     * instead of being skipped, so the output size always equals the input size.
     */
    public static ArrayList<CarDetailHistory> toCarDetailHistories(List<History> historyList){
        ArrayList<CarDetailHistory> carDetailHistoryList = new ArrayList<>();
        if(historyList != null){
            for(int i = historyList.size()-1; i >= 0; -- i){
                History history = historyList.get(i);
                CarDetailHistory carDetailHistory = toCarDetailHistory(history);
                carDetailHistoryList.add(carDetailHistory);
            }
        }
        return carDetailHistoryList;
    }

    /**
     * Always returns a new object; for a null history it comes back with none of the five fields
     * set.
     */
    public static CarDetailHistory toCarDetailHistory(History history){
        CarDetailHistory carDetailHistory = new CarDetailHistory();
        if(history != null){
            carDetailHistory.setCarId(history.getCarId());
            carDetailHistory.setBookPrice(history.getBookPrice());
            carDetailHistory.setCover(history.getCover());
            carDetailHistory.setDatetime(history.getDatetime());
            carDetailHistory.setSeriesName(history.getSeriesName());
        }
        return carDetailHistory;
    }
}
