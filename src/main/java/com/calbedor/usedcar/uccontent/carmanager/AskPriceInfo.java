/*
 * Holds one price inquiry row parsed by Gson. Each serialized field accepts either a capitalized
 * or an all-lowercase JSON key, so both spellings fill the same field. The icon field has no
 * SerializedName, so Gson matches it by its own field name. CarManageFragment receives lists of
 * these inside SellCarManagerBean and dials getMobile() when a row is clicked.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import com.calbedor.usedcar.IKeepBean;
import com.google.gson.annotations.SerializedName;

public class AskPriceInfo implements IKeepBean {
	@SerializedName(value = "OfferId",alternate = "offerid")
	private int OfferId;
	@SerializedName(value = "Price",alternate = "price")
	private double Price;
	@SerializedName(value = "PersonalName",alternate = "personalname")
	private String PersonalName;
	@SerializedName(value = "Mobile",alternate = "mobile")
	private String Mobile;
	@SerializedName(value = "UpdateTime",alternate = "updatetime")
	private String UpdateTime;
	
	private int icon;

	public int getIcon()
	{
		return icon;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public int getOfferId() {
		return OfferId;
	}

	public void setOfferId(int offerId) {
		this.OfferId = offerId;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		this.Price = price;
	}

	public String getPersonalName() {
		return PersonalName;
	}

	public void setPersonalName(String personalName) {
		this.PersonalName = personalName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.UpdateTime = updateTime;
	}
	

}
