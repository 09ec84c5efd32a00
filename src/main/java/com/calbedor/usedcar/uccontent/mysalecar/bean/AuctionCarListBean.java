/*
 * Holds one page of auction car records parsed from JSON: a rowcount plus AuctionCarBean entries.
 * Each entry carries its own sell-channel flags, depreciation data and a log of TimeLineBean
 * steps. The methods only derive yes/no answers from the parsed fields.
 */
package com.calbedor.usedcar.uccontent.mysalecar.bean;

import com.calbedor.usedcar.IKeepBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionCarListBean implements IKeepBean {

    public int rowcount;
    public List<AuctionCarBean> list;

    public class AuctionCarBean implements IKeepBean {
        public String carid;
        public String carname;
        public String updatetime;
        public String marketprice;
        public String seriesname;
        public int seriesid;
        public int pid;
        public int cclid;
        public String specname;
        public int returnsid;
        public int specid;
        public String brandname;
        public String mobile;
        public int brandid;
        public String pname;
        public int isstatistics;
        public SellChannelBean sellChannelBean;
        public DevaluatedPriceBean devaluatedPriceBean;
        private String subStatusName;


        /**
         * Gson fills this field from the key "firstregtime" or, failing that, "registrationtime",
         * and writes it back under "firstregtime".
         */
        @SerializedName(value = "firstregtime", alternate = "registrationtime")
        public String registrationtime;
        public String createtime;
        public String cname;
        public int cid;
        public String mileage;
        public int returntype;
        public int errorstatus;

        public List<TimeLineBean> log;

        public boolean expansionStatus = false;

        /**
         * True only when isstatistics is exactly 1 and both devaluatedPriceBean and its array are
         * present; an empty array still counts, so isstatistics=1 with zero bars returns true.
         */
        public boolean isShowHistogram() {

            if (isstatistics == 1 && devaluatedPriceBean != null && devaluatedPriceBean.array != null) {
                return true;
            }
            return false;
        }

        /**
         * Only the value 1 counts as an error; 0 or 2 both return false.
         */
        public boolean isError() {
            return errorstatus == 1;
        }



        /**
         * An int left out of the JSON stays 0, so a 0 in any one of the three ids gives true;
         * brandid=5, seriesid=12, specid=0 returns true.
         */
        public boolean isSeriesAndSpecideEmpty() {
            boolean result = false;
            if(brandid == 0 || seriesid == 0 || specid == 0)
                result = true;
            return result;
        }
    }


    public class TimeLineBean implements IKeepBean{
        public String title;
        public int status;
        public String opttime;
        public String subtitle;
        public String statusname;
    }
}
