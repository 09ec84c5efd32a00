/*
 * One order view entry: a title, a subtitle, an int show flag and a link URL.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;

public class MyOrderView implements Serializable {

	public String title;

	public String subtitle;

	public int show;

	public String linkUrl;

}
