/*
 * Represents one search suggestion or hot keyword: the inherited keyword text plus a type tag, a
 * numeric id, result count, price range, brand name and a score, and it can be passed between
 * Android components as a Parcelable. The id getters fall back to deriving a brand or series id
 * from typetag and id when the explicit field is empty. Gson fills seriesId and brandId from
 * either the camel-case or the lower-case JSON key through the SerializedName alternates.
 */
package com.calbedor.usedcar.uccarlist.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calbedor.usedcar.uccarlist.search.BaseSearchBean;
import com.google.gson.annotations.SerializedName;

public class HotKeyworkBean extends BaseSearchBean implements Parcelable {

    @SerializedName(alternate = "seriesid", value = "seriesId")
    private String seriesId;

    @SerializedName(alternate = "brandid", value = "brandId")
    private  String brandId;

    private String typetag;
    private int id;
    private int numfound;
    private String minprice;
    private String maxprice;
    private String brandname;
    private float kbscore;

    public HotKeyworkBean() {}


    /**
     * An explicit seriesId wins; otherwise only typetag "2" turns id into the series id. For
     * example typetag "2" with id 45 returns "45", while any other or missing tag returns "".
     */
    public String getSeriesId() {
        if(!TextUtils.isEmpty(seriesId)){
            return seriesId;
        }else{

            if(TextUtils.isEmpty(typetag)){
                return "";
            }
            return  "2".equals(typetag) ? String.valueOf(id) : "";
        }


    }

    /**
     * Same fallback as getSeriesId but keyed on typetag "1": typetag "1", id 33 and no brandId
     * give "33". Returns "" rather than null when nothing applies.
     */
    public String getBrandId() {

        if(!TextUtils.isEmpty(brandId)){
            return brandId;
        }else{
            if(TextUtils.isEmpty(typetag)){
                return "";
            }
            return "1".equals(typetag) ? String.valueOf(id) : "";
        }
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getTypetag() {
        return typetag;
    }

    public void setTypetag(String type) {
        this.typetag = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumfound() {
        return numfound;
    }

    public void setNumfound(int numfound) {
        this.numfound = numfound;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public float getKbscore() {
        return kbscore;
    }

    public void setKbscore(float kbscore) {
        this.kbscore = kbscore;
    }

    public static final Creator<HotKeyworkBean> CREATOR = new Creator<HotKeyworkBean>() {
        @Override
        public HotKeyworkBean createFromParcel(Parcel parcel) {
            return new HotKeyworkBean(parcel);
        }

        @Override
        public HotKeyworkBean[] newArray(int i) {
            return new HotKeyworkBean[i];
        }
    };
    
    /**
     * The write order is the parcel format: the Parcel constructor reads the same ten values in
     * exactly this order, so adding, removing or reordering a field means changing both methods
     * together. keyword is the field inherited from the superclass.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(keyword);
        parcel.writeString(typetag);
        parcel.writeInt(id);
        parcel.writeInt(numfound);
        parcel.writeString(minprice);
        parcel.writeString(maxprice);
        parcel.writeString(seriesId);
        parcel.writeString(brandId);
        parcel.writeString(brandname);
        parcel.writeFloat(kbscore);
    }

    /**
     * Reads back in the order written.
     */
    public HotKeyworkBean(Parcel parcel) {
        keyword = parcel.readString();
        typetag = parcel.readString();
        id = parcel.readInt();
        numfound = parcel.readInt();
        minprice = parcel.readString();
        maxprice = parcel.readString();
        seriesId = parcel.readString();
        brandId = parcel.readString();
        brandname = parcel.readString();
        kbscore = parcel.readFloat();
    }
}
