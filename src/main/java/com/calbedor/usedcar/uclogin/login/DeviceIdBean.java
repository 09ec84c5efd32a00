/*
 * Holds one public integer device id and implements IKeepBean.
 */
package com.calbedor.usedcar.uclogin.login;

import com.calbedor.usedcar.IKeepBean;

public class DeviceIdBean implements IKeepBean {

	public int deviceid;
	
}
