/*
 * Common display item for content zones, built from articles, article ads, front ads or home
 * banners by the static from* factories. Each factory copies only the fields its source offers, so
 * the other fields stay null, and type and position stay 0. getShortUrlOrUrl prefers the short URL
 * and falls back to url. toString dumps all fields as JSON through JsonUtil.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.advertsdk.bean.AdvertItemBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleAD;
import com.calbedor.usedcar.uchomepage.bean.HomeBannerBean;

import java.io.Serializable;

public class ZoneEntity implements Serializable{

	private String title;
	
	private String icon;
	
	private String url;
	
	private String className;
	
	private String shorturl;
	
	private String content;
	
	private String articletitle;
	
	private String activityvss;
	
	private String id;
	
	/**
	 * None of the factories sets type or advertItemBean; they stay 0 and null unless assigned
	 * directly.
	 */
	public int type;
	
	private int position;
	
	public AdvertItemBean advertItemBean;
	
	
	public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActivityvss() {
		return activityvss;
	}

	public void setActivityvss(String activityvss) {
		this.activityvss = activityvss;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns shorturl whenever it is non-null, even if it is empty; otherwise returns url.
	 * Example: an entity from fromHomeBanner never gets a short URL, so this returns its url.
	 */
	public String getShortUrlOrUrl() {
		return shorturl!=null?shorturl:url;
	}

	public void setShorturl(String shorturl) {
		this.shorturl = shorturl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getArticletitle() {
		return articletitle;
	}

	public void setArticletitle(String articletitle) {
		this.articletitle = articletitle;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Dereferences a at once, so a null article throws NullPointerException. The article id is
	 * turned into text with String.valueOf, so an id of 12 becomes "12"; position, type and advert
	 * are not set.
	 */
	public static ZoneEntity fromArticle(Article a) {
		ZoneEntity ze = new ZoneEntity();
		ze.setUrl(a.getUrl());
		ze.setContent(a.getArticleintroduce());
		ze.setIcon(a.getImgurl());
		ze.setArticletitle(a.getArticletitle());
		ze.setShorturl(a.getShortUrl());
		ze.setId(String.valueOf(a.getArticleid()));
		ze.setClassName(a.getClassname());
		return ze;
	}
	
	/**
	 * Copies the link, text, image, title and short URL; id and className stay null.
	 */
	public static ZoneEntity fromArticleAd(ArticleAD ad){
	    ZoneEntity ze = new ZoneEntity();
        ze.setUrl(ad.link);
        ze.setContent(ad.context);
        ze.setIcon(ad.imageUrl);
        ze.setArticletitle(ad.title);
        ze.setShorturl(ad.shorturl);
        return ze;
	}
	
	/**
	 * The ad's url is stored as both url and short URL, so getShortUrlOrUrl returns it whether or
	 * not it is null.
	 */
	public static ZoneEntity fromAdfront(AdfrontBean a) {
		ZoneEntity ze = new ZoneEntity();
		ze.setUrl(a.url);
		ze.setIcon(a.imageUrl);
		ze.setArticletitle(a.title);
		ze.setShorturl(a.url);
		return ze;
	}
	
	/**
	 * Only the url and image are copied, so the title, article title and content stay null.
	 */
	public static ZoneEntity fromHomeBanner(HomeBannerBean a) {
		ZoneEntity ze = new ZoneEntity();
		ze.setUrl(a.url);
		ze.setIcon(a.imageUrl);
		return ze;
	}
	
	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}
}
