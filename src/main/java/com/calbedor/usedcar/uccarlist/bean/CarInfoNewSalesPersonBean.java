/*
 * Holds one sales agent's contact card: id, name, phone and QQ, avatar, type, WeChat details,
 * privacy settings and IM availability. Setters store values as given; the only derived value is
 * isOpenim, which turns the integer IM flag into a boolean. The fixed serialVersionUID keeps
 * previously serialized instances readable while compatible field changes are made.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.io.Serializable;

/**
 * 新版，经纪人信息
 */
public class CarInfoNewSalesPersonBean implements Serializable {
    private static final long serialVersionUID = 1L;
	private  long  salesid; //经纪人 id
	private String salesname;//经纪人名称
	private String salesphone;//经纪人电话
	private String salesqq;//经纪人的qq号码
	private String salesimageurl; //经纪人头像
	private String salestype;//经纪人类型
	/**
	 * Plain boolean with isCheck and setCheck accessors, independent of every other field.
	 */
	private boolean check;
	private int isopenim;//经纪人是否开启IM
	private String description;//经纪人描述

	/**
	 * Stored as a raw int; this class does not decide whether virtualnumber replaces salesphone.
	 */
	private int ishidephone;//隐私保护状态
	private String virtualnumber; //虚拟号码
	private String wechatcode; //经纪人官方微信号

	public String getWechatcode() {
		return wechatcode;
	}

	public void setWechatcode(String wechatcode) {
		this.wechatcode = wechatcode;
	}

	public String getWechatpic() {
		return wechatpic;
	}

	public void setWechatpic(String wechatpic) {
		this.wechatpic = wechatpic;
	}

	private String wechatpic; //经纪人官方微信二维码图片

	public int getIshidephone() {
		return ishidephone;
	}

	public void setIshidephone(int ishidephone) {
		this.ishidephone = ishidephone;
	}

	public String getVirtualnumber() {
		return virtualnumber;
	}

	public void setVirtualnumber(String virtualnumber) {
		this.virtualnumber = virtualnumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	public long getSalesid() {
		return salesid;
	}

	public void setSalesid(long salesid) {
		this.salesid = salesid;
	}

	public String getSalesname() {
		return salesname;
	}

	public void setSalesname(String salesname) {
		this.salesname = salesname;
	}

	public String getSalesphone() {
		return salesphone;
	}

	public void setSalesphone(String salesphone) {
		this.salesphone = salesphone;
	}

	public String getSalesqq() {
		return salesqq;
	}

	public void setSalesqq(String salesqq) {
		this.salesqq = salesqq;
	}

	public String getSalesimageurl() {
		return salesimageurl;
	}

	public void setSalesimageurl(String salesimageurl) {
		this.salesimageurl = salesimageurl;
	}

	public String getSalestype() {
		return salestype;
	}

	public void setSalestype(String salestype) {
		this.salestype = salestype;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Any non-zero value counts as open, so 1 and 2 both give true and only 0 gives false; the raw
	 * int has a setter but no int getter.
	 */
	public boolean isOpenim() {
		return isopenim != 0;
	}

	public void setIsopenim(int isopenim) {
		this.isopenim = isopenim;
	}

	private int saleslinktime; //联系经纪人时间
}
