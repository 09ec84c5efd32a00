/*
 * One purchase order row: the car title, image, car id, latest message time, process status name
 * and a jump URL.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.IKeepBean;

public class PurchaseOrder implements IKeepBean {

	/**
	 * 车源标题
	 */
	public String carname;

	/**
	 * 车源图片
	 */
	public String imgurl;

	/**
	 * 车源id
	 */
	public int infoid;

	/**
	 * 最新消息时间
	 */
	public String lasttime;

	/**
	 * 流程状态
	 */
	public String statusname;

	/**
	 * 跳转链接
	 */
	public String url;

}
