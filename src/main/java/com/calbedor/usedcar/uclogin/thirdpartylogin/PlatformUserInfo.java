/*
 * Profile details received from a platform, wrapping the PlatformInfo that insertPlatformRelation
 * reads.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import java.io.Serializable;

public class PlatformUserInfo implements Serializable {

	public PlatformInfo platformInfo;

	public String profileImageUrl;
	// 用户性别
	public int sex;
	// 用户所在地区Id
	public int area;
	// 用户地址
	public String address = "";
	// 用户姓名
	public String username;
}
