/*
 * Holds a banner's image and link for Gson, and each field accepts several JSON key spellings
 * through alternate names.
 */
package com.calbedor.usedcar.uchomepage.bean;

import com.calbedor.usedcar.IKeepBean;
import com.google.gson.annotations.SerializedName;

public class BaseBanner implements IKeepBean {

    @SerializedName(value = "imageUrl", alternate = {"ImageUrl", "imgpath"})
    public String imageUrl;
    @SerializedName(value = "url", alternate = {"link"})
    public String url;


}
