/*
 * Carries one spec's id, name, year text, year id, logo address and parent id, plus two boolean
 * flags, isCheck and moreHandle, which stay false until their setters change them. Instances are
 * built empty, from an id, name and year id, or from a string map read by fixed key names.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MSpec implements Serializable{
	private int specId;
	private String specName;
	private String year;
	private int yearId;//年份id
	private String logoUrl;//logo图地址
	private int fatherId;
	private boolean isCheck;//是否选中
	private boolean moreHandle = false;

	public MSpec()
	{
		
	}

	public MSpec(int specId, String specName, int yearId)
	{
		this.specId = specId;
		this.specName = specName;
		this.yearId=yearId;
	}

	/**
	 * The map must not be null, since the first get is unguarded. Each numeric key is optional and
	 * left at 0 when absent, but non-numeric text makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public MSpec(HashMap<String, String> map)
	{
		if(map.get("SpecId")!=null){
			this.specId = Integer.valueOf(map.get("SpecId"));	
		}
		this.specName = map.get("Name");
		// Year is kept as raw text while YearId is parsed separately from its own key; the two are
		// not checked against each other.
		this.year = map.get("Year");
		if(map.get("YearId")!=null)
		this.yearId = Integer.valueOf(map.get("YearId"));
		this.logoUrl = map.get("LogoUrl");
		if(map.get("FatherId")!=null){
			this.fatherId = Integer.valueOf(map.get("FatherId"));
		}
	}
	public int getSpecId() {
		return specId;
	}
	public void setSpecId(int specId) {
		this.specId = specId;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}

	public int getFatherId() {
		return fatherId;
	}

	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}

	public int getYearId() {
		return yearId;
	}

	public void setYearId(int yearId) {
		this.yearId = yearId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean isMoreHandle() {
		return moreHandle;
	}

	public void setMoreHandle(boolean moreHandle) {
		this.moreHandle = moreHandle;
	}
}
