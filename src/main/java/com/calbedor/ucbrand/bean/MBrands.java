/*
 * Carries a brand's id, name, first letter and logo address. It can be built empty, from explicit
 * values, or from a string map read by fixed key names, and it implements Serializable.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MBrands implements Serializable {

	private int brandId;
	private String brandName;
	private String firstLetter;
	private String brandLogo;

	public MBrands()
	{

	}
	/**
	 * A null map leaves every field at its default. A missing BrandId keeps the id at 0, and a
	 * non-numeric one makes Integer.valueOf throw NumberFormatException; missing text keys give
	 * null fields.
	 */
	public MBrands(HashMap<String, String> map)
	{
		if (map != null) {
			String brandId = map.get("BrandId");
			if (brandId != null)
				this.brandId = Integer.valueOf(brandId.toString());
			this.brandName = map.get("Name");
			this.brandLogo = map.get("LogoUrl");
			this.firstLetter = map.get("FirstLetter");
		}
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public MBrands(int brandId, String brandName, String brandLogo)
	{
		this.brandId = brandId;
		this.brandName = brandName;
		this.brandLogo = brandLogo;
	}

	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

}
