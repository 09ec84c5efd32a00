/*
 * Holds one integer device id field on top of the shared BaseBean type.
 */
package com.calbedor.usedcar.uclogin.bean;

import com.calbedor.ahkit.bean.BaseBean;

public class DeviceIdBean extends BaseBean {

	public int deviceid;

}
