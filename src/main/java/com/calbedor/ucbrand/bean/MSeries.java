/*
 * Carries a series' id, name, parent id, factory id, factory name and a price string. It can be
 * built empty, from an id and a name, or from a string map read by fixed key names. Only setPrice
 * fills the price; no constructor sets it.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;
import java.util.HashMap;

//实体类封装了车系id和名字
public class MSeries implements Serializable{
	
	private int seriesId;
	private String seriesName;
	private int fatherId;
	private int factoryId;
	private String factoryName;
	private String price;//车系价格
	
	public MSeries()
	{
		
	}
	/**
	 * This constructor does not check for a null map. SeriesId must be present and numeric,
	 * because Integer.valueOf throws NumberFormatException on null or non-numeric text.
	 */
	public MSeries(HashMap<String, String> map)
	{
			this.seriesId = Integer.valueOf(map.get("SeriesId"));
			this.seriesName = map.get("Name");
			// FatherId and FactoryId are optional and store 0 when absent, but a present,
			// non-numeric value still throws NumberFormatException.
			if (map.get("FatherId") != null) {
				this.fatherId = Integer.valueOf(map.get("FatherId"));
			}else {
				this.fatherId = 0;
			}
			if (map.get("FactoryId") != null) {
				this.factoryId = Integer.valueOf(map.get("FactoryId"));
			}else {
				this.factoryId = 0;
			}
			this.factoryName = map.get("FactoryName");
	}
	
	public MSeries(int seriesId, String seriesName)
	{
		this.seriesId = seriesId;
		this.seriesName = seriesName;
	}
	public int getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public int getFatherId() {
		return fatherId;
	}
	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}
	public int getFactoryId() {
		return factoryId;
	}
	public void setFactoryId(int factoryId) {
		this.factoryId = factoryId;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
