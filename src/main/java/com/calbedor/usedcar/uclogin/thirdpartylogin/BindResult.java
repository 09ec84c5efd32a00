/*
 * Result body of the bind-status query, carrying a token and a user id.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import com.calbedor.usedcar.IKeepBean;

public class BindResult implements IKeepBean {
	public String token;
	public int userid;
}
