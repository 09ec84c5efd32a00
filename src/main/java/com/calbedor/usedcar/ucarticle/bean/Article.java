/*
 * Serializable model of one feed article, built field by field from an org.json object by fromJson
 * and read by the list holders through its getters and the public typeid and authorname fields.
 * The TYPE_ constants are the values typeid is compared against; ArticleHolder.bindTitle shows the
 * introduction in place of the title when typeid equals TYPE_STRATEGY. Nothing is validated, so
 * missing JSON keys leave empty strings or zeros, and the holders decide what an empty value
 * means.
 */
package com.calbedor.usedcar.ucarticle.bean;

import com.calbedor.ahkit.device.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Article implements Serializable {

    /**
     * Values matched against typeid; among the shown holders, only TYPE_STRATEGY is checked.
     */
    public static final int TYPE_STRATEGY = 7;
    public static final int TYPE_NORMAL = 100;
    public static final int TYPE_SPECIAL = 8;
    public static final int TYPE_TOPIC = 200;
    public static final int TYPE_VIDEO = 201;

    private long articleid;
    private String articletitle;
    private String articlepublishdate;
    private String articleintroduce;
    private String imgurl;
    private String classname;
    private String typename;
    private String url;
    private String shortUrl;
    private int classid;
    /**
     * Public and assigned directly by fromJson rather than through a setter; bindTitle reads it to
     * choose between introduction and title.
     */
    public int typeid;
    private int replycount;
    /**
     * fromJson reads neither authorname nor statisticsid, so both stay null unless assigned
     * directly; bindAuthorInfo falls back to a fixed name when authorname is empty.
     */
    public String authorname;
    public String statisticsid;

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public long getArticleid() {
        return articleid;
    }

    public void setArticleid(long articleid) {
        this.articleid = articleid;
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text such as
     * "12a", and the old id is then kept because the assignment never runs.
     */
    public void setArticleidFromString(String articleid) {
        this.articleid = Long.parseLong(articleid);
    }

    public String getArticletitle() {
        return articletitle;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public String getArticleintroduce() {
        return articleintroduce;
    }

    public void setArticleintroduce(String articleintroduce) {
        this.articleintroduce = articleintroduce;
    }

    public String getArticlepublishdate() {
        return articlepublishdate;
    }

    public void setArticlepublishdate(String articlepublishdate) {
        this.articlepublishdate = articlepublishdate;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    /**
     * Never returns null: a null json gives an Article whose strings are null and numbers zero.
     * The org.json opt methods return "" for a missing string key and 0 for a missing number, so a
     * payload without imgurl yields an empty URL, which loadImage treats as no image.
     */
    public static Article fromJson(JSONObject json) {
        Article article = new Article();
        if (json != null) {
            article.setArticleid(json.optLong("articleid"));
            article.setArticletitle(json.optString("articletitle"));
            article.setArticlepublishdate(json.optString("articlepublishdate"));
            article.setArticleintroduce(json.optString("articleintroduce"));
            article.setImgurl(json.optString("imgurl"));
            article.setClassid(json.optInt("classid"));
            article.setClassname(json.optString("classname"));
            article.setTypename(json.optString("typename"));
            article.setUrl(json.optString("url"));
            // The JSON key is lowercase shorturl while the field is shortUrl.
            article.setShortUrl(json.optString("shorturl"));
            article.typeid = json.optInt("typeid");
            article.setReplycount(json.optInt("replycount"));
        }
        return article;
    }

    @Override
    public String toString() {
        // The text depends entirely on how JsonUtil serializes this object's fields.
        return JsonUtil.toJson(this);
    }
}
