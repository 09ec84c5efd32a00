/*
 * Holds the response for the appointment-to-view-cars list: the public result field carries one
 * page of booked cars plus the paging counters that place that page. Result keeps the page as a
 * list of CarInfo records, and each record combines the car's listing details, its dealer and the
 * appointment or order identifiers. Both nested classes are plain holders whose setters store
 * values unchanged and whose getters return them, so any checking or formatting happens in the
 * code that reads them.
 */
package com.calbedor.usedcar.uccarlist.bean;

import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * 预约看车
 */

public class AppointmentBean
        extends BaseBean{

    /**
     * Left null until assigned, so readers need to check it before reaching the list or the
     * counters.
     */
    public Result result;

    /**
     * Declared as a non-static inner class, so every Result instance is tied to an enclosing
     * AppointmentBean and cannot be created without one.
     */
    public class Result implements IKeepBean{
        /**
         * May be null if never set; getList hands back this same reference rather than a copy, so
         * changes made through it show up here.
         */
        private List<CarInfo> list;
        /**
         * The four paging counters are stored independently; nothing here checks that pageindex
         * stays within pagecount or that pagecount matches rowcount divided by pagesize.
         */
        private int pagesize;
        private int rowcount;
        private int pagecount;
        private int pageindex;
        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
        public int getPagesize() {
            return pagesize;
        }

        public void setRowcount(int rowcount) {
            this.rowcount = rowcount;
        }
        public int getRowcount() {
            return rowcount;
        }

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }
        public int getPagecount() {
            return pagecount;
        }

        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }
        public int getPageindex() {
            return pageindex;
        }

        public void setList(List<CarInfo> list) {
            this.list = list;
        }
        public List<CarInfo> getList() {
            return list;
        }

        /**
         * Also a non-static inner class, so each CarInfo needs an enclosing Result instance. Each
         * record holds one appointment, mixing car fields, dealer fields and the order fields
         * declared further down.
         */
        public class CarInfo  implements IKeepBean{

            private  String seriesname;//车系名称
            private  String specname;//车型名称
            /**
             * Kept as text exactly as received; no date parsing happens in this class.
             */
            private String appointmenttime;//预约看车时间
            private int dealertype;//经销商类型
            private String brandname;//品牌名
            /**
             * Mileage, registration date, publish date and price are all stored as strings, so any
             * arithmetic or sorting on them needs parsing by the caller.
             */
            private String mileage;//行驶公里数
            private String registrationdate;//上牌时间
            /**
             * An int used as a yes/no flag per its comment rather than a boolean, so callers
             * compare the number themselves; extrepair and iscompany follow the same pattern.
             */
            private   int istestreport;//是否可查检测报告
            /**
             * Held as long, unlike brandid and the other int ids, so values beyond the int range
             * fit.
             */
            private   long seriesid;//车系id
            private   String carname;//车名
            private   String image;//车型图片
            private   int brandid;//品牌id
            private   String publishdate;//上架时间
            private   String price;//售价
            private   int extrepair;//是否有外地车标签
            private   int iscompany;//是否商户
            /**
             * The only field with two setters: setCarid(long) and setCarid(int), where the int
             * form widens into this long field.
             */
            private   long carid;//车源id

            public int getOrderid() {
                return orderid;
            }

            public void setOrderid(int orderid) {
                this.orderid = orderid;
            }

            /**
             * Declared after its accessors; the placement of field declarations has no effect on
             * how the getters and setters behave.
             */
            private int orderid;//预约单id

            public int getOfferid() {
                return offerid;
            }

            public void setOfferid(int offerid) {
                this.offerid = offerid;
            }

            private int offerid;//出价id

            public int getDealerid() {
                return dealerid;
            }

            public void setDealerid(int dealerid) {
                this.dealerid = dealerid;
            }

            private int dealerid;//	商家id

            public String getDealername() {
                return dealername;
            }

            public void setDealername(String dealername) {
                this.dealername = dealername;
            }

            private String dealername;//商家名称

            public int getDpstatus() {
                return dpstatus;
            }

            public void setDpstatus(int dpstatus) {
                this.dpstatus = dpstatus;
            }

            /**
             * Stored as a raw int code; this class does not check or interpret its values.
             */
            private int dpstatus;//	同价状态

            /**
             * Long overload of the car id setter; a call with an int argument picks the int
             * overload below instead, with the same stored result.
             */
            public void setCarid(long carid) {
                this.carid = carid;
            }

            private int sourceid;//来源id
            private String pdate;//拍卖时间
            private String inserttime;//下单时间
            private String cityname ;//城市名称

            public int getSourceid() {
                return sourceid;
            }

            public void setSourceid(int sourceid) {
                this.sourceid = sourceid;
            }

            public String getPdate() {
                return pdate;
            }

            public void setPdate(String pdate) {
                this.pdate = pdate;
            }

            public String getInserttime() {
                return inserttime;
            }

            public void setInserttime(String inserttime) {
                this.inserttime = inserttime;
            }

            public String getCityname() {
                return cityname;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }

            public void setSeriesname(String seriesname) {
                this.seriesname = seriesname;
            }
            public void setSpecname(String specname) {
                this.specname = specname;
            }
            public void setAppointmenttime(String appointmenttime) {
                this.appointmenttime = appointmenttime;
            }
            public void setDealertype(int dealertype) {
                this.dealertype = dealertype;
            }
            public void setBrandname(String brandname) {
                this.brandname = brandname;
            }
            public void setMileage(String mileage) {
                this.mileage = mileage;
            }
            public void setRegistrationdate(String registrationdate) {
                this.registrationdate = registrationdate;
            }
            public void setIstestreport(int istestreport) {
                this.istestreport = istestreport;
            }
            public void setSeriesid(long seriesid) {
                this.seriesid = seriesid;
            }
            public void setCarname(String carname) {
                this.carname = carname;
            }
            public void setImage(String image) {
                this.image = image;
            }
            public void setBrandid(int brandid) {
                this.brandid = brandid;
            }
            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }
            public void setPrice(String price) {
                this.price = price;
            }
            public void setExtrepair(int extrepair) {
                this.extrepair = extrepair;
            }
            public void setIscompany(int iscompany) {
                this.iscompany = iscompany;
            }
            /**
             * Int overload; the value is widened to long on assignment, so ids beyond the int
             * range must go through the long overload.
             */
            public void setCarid(int carid) {
                this.carid = carid;
            }
            public void setSpecid(int specid) {
                this.specid = specid;
            }
            public String getSeriesname() {
                return seriesname;
            }

            public String getSpecname() {
                return specname;
            }

            public String getAppointmenttime() {
                return appointmenttime;
            }
            public int getDealertype() {
                return dealertype;
            }
            public String getBrandname() {
                return brandname;
            }
            public String getMileage() {
                return mileage;
            }
            public String getRegistrationdate() {
                return registrationdate;
            }
            public int getIstestreport() {
                return istestreport;
            }
            public long getSeriesid() {
                return seriesid;
            }
            public String getCarname() {
                return carname;
            }
            public String getImage() {
                return image;
            }
            public int getBrandid() {
                return brandid;
            }
            public String getPublishdate() {
                return publishdate;
            }
            public String getPrice() {
                return price;
            }
            public int getExtrepair() {
                return extrepair;
            }
            public int getIscompany() {
                return iscompany;
            }
            public long getCarid() {
                return carid;
            }
            public int getSpecid() {
                return specid;
            }

            /**
             * Declared last but set through setSpecid above; getSpecid returns 0 until it is set.
             */
            private int specid;//车型id
        }

    }
}
