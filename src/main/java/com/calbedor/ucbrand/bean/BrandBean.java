/*
 * Holds a brand, a series and a list of specs as one event object, all three set by a single
 * setter call.
 */
package com.calbedor.ucbrand.bean;

import com.calbedor.ahkit.bean.BaseEvent;

import java.util.List;

public class BrandBean extends BaseEvent {

	public MBrands mBrands;
	public MSeries mSeries;
	public List<MSpec> mSpecList;

	public void setBrandInfo(MBrands mBrands, MSeries mSeries, List<MSpec> mSpecList) {
		this.mBrands = mBrands;
		this.mSeries = mSeries;
		this.mSpecList = mSpecList;
	}
}
