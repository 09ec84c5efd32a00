/*
 * Recommended apps list with a version and a platform, holding Recommend items that each have a
 * name, description, icon and URL.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 荐应用
 */
public class RecommendAppBean implements Serializable {

	public String version;

	public String platform;

	public ArrayList<Recommend> array;

	public class Recommend implements Serializable{
		public String name;
		public String description;
		public String icon;
		public String url;
	}
}
