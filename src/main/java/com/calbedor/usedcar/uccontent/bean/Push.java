/*
 * Carries one push message payload as a serializable bean. The string constants TYPE_1 through
 * TYPE_18 label the kinds of push, as the comments beside them say. The private fields, each with
 * a getter and setter, hold what those kinds use: a task id, car id, extra params, path, title,
 * content, role, badge, links, article ids and an image. toString renders the whole object as JSON
 * through JsonUtil.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.ahkit.device.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;

public class Push implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 7296360483170558941L;
	
	
	/**
	 * Type codes are Strings, so compare them with equals rather than ==.
	 */
	public static final String TYPE_1 = "1";//车源信息推送
	
	public static final String TYPE_2 = "2";//我的订阅推送
	
	public static final String TYPE_3 = "3";//我的收藏价格变化
	
	public static final String TYPE_4 = "4";//来电分配

	public static final String TYPE_5 = "5";//发布跳转列表
	
	public static final String TYPE_6 = "6";//系统消息
	
	public static final String TYPE_7 = "7";//蒲公英
	
	public static final String TYPE_12 = "12";// 指定车源运费凭证推送
	
	public static final String TYPE_13 = "13";// 画像推荐车推送
	
	public static final String TYPE_17 = "17";// 每日惊喜车推荐
	
	public static final String TYPE_16 = "16";// 系统消息–百科页         
	
	public static final String TYPE_18 = "18";//攻略
	
	//我的订阅:1点击推送
    private String taskid;
    
    //车源信息:5
    private String carid;

    /**
     * Free-form key-value parameters. As a HashMap, this field is serialized along with the bean.
     */
    private HashMap<String,String> param;
	
    //新车
	private String path;
	
	private String title;
	
	private String content;
	
	private String type;
	
	private String role;
	
	private String badge;
	
	private String url;
	
	//攻略
	private String articleids;
	
	/**
	 * Sub-type is a separate String and is not tied to the TYPE_ constants here.
	 */
	private String subType;
	
	private String img;
	
	private String shorturl;
	
    /**
     * Single article id, kept apart from the articleids field above.
     */
    private String articleid;

    
	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}
	
	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}
	
	public HashMap<String, String> getParam() {
		return param;
	}

	public void setParam(HashMap<String, String> param) {
		this.param = param;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getArticleids() {
		return articleids;
	}

	public void setArticleids(String articleids) {
		this.articleids = articleids;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getShorturl() {
		return shorturl;
	}

	public void setShorturl(String shorturl) {
		this.shorturl = shorturl;
	}

	public String getArticleid() {
        return articleid;
    }

	public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

	@Override
	public String toString() {
		// Serializes every field through JsonUtil, so printing or logging a Push shows its full
		// payload.
		return JsonUtil.toJson(this);
	}
}
