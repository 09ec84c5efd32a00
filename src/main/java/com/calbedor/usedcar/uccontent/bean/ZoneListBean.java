/*
 * Wraps a list of ZoneEntity ad items together with an activityvss string, each with a getter and
 * setter; adlist is null until it is set.
 */
package com.calbedor.usedcar.uccontent.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class ZoneListBean implements IKeepBean {

	private String activityvss;

	private List<ZoneEntity> adlist;

	public String getActivityvss() {
		return activityvss;
	}

	public void setActivityvss(String activityvss) {
		this.activityvss = activityvss;
	}

	public List<ZoneEntity> getAdlist() {
		return adlist;
	}

	public void setAdlist(List<ZoneEntity> adlist) {
		this.adlist = adlist;
	}

}
