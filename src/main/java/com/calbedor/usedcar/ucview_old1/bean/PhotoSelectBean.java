/*
 * Serializable holder for photo-selection settings: a type, a selected count, a compression factor
 * and a preview width and height. Each has a plain getter and setter with no validation, and each
 * field stays null or zero until it is set.
 */
package com.calbedor.usedcar.ucview_old1.bean;

import java.io.Serializable;

public class PhotoSelectBean implements Serializable {
	private String type;
	private int selectedcount;
	private float compress;
	/**
	 * The preview fields keep underscore names but are reached through the camel-case accessors
	 * getPreviewWidth and getPreviewHeight.
	 */
	private int preview_width;
	private int preview_height;

	public float getCompress() {
		return compress;
	}

	public void setCompress(float compress) {
		this.compress = compress;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSelectedcount() {
		return selectedcount;
	}

	public void setSelectedcount(int selectedcount) {
		this.selectedcount = selectedcount;
	}

	public int getPreviewWidth() {
		return preview_width;
	}

	public void setPreviewWidth(int preview_width) {
		this.preview_width = preview_width;
	}

	public int getPreviewHeight() {
		return preview_height;
	}

	public void setPreviewHeight(int preview_height) {
		this.preview_height = preview_height;
	}
}
