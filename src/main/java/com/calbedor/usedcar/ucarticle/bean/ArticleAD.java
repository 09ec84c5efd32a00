/*
 * Gson-mapped ad entry for the article feed, holding image data, link targets, an article
 * reference and front-ad beans; ArticleAdBannerHolder shows lists of these.
 */
package com.calbedor.usedcar.ucarticle.bean;

import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleAD implements Serializable {

    public String location;
    public int imageType;
    /**
     * On Gson deserialization either imageUrl or ImageUrl fills this field.
     */
    @SerializedName(value = "imageUrl", alternate = {"ImageUrl"})
    public String imageUrl;
    public int imageId;
    public String classname;
    public String title;
    public long articleid;
    public String link;
    public String appLink;
    public String shorturl;
    public int replycount;
    public String context;
    public List<AdfrontBean> adfrontBean;
}
