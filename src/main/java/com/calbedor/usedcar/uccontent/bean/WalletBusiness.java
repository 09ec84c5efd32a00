/*
 * One wallet entry: a title, content text, a login-required flag and a target URL.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;

public class WalletBusiness implements Serializable {
	
	public String title;
	
	public String content;
	
	/**
	 * 0:无需登录，1:需要登录
	 */
	public int islogin;

	public String url;

}
