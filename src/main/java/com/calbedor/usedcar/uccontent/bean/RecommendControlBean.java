/*
 * Holds a single int flag that switches recommendations on or off.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;

public class RecommendControlBean implements Serializable {
	/**
	 * 0-开启
	 * 1-关闭
	 */
	public int isturnoff;
}
