/*
 * Describes one third-party account for the login requests. The platform id decides which
 * identifier ThirdPartyLoginApi sends, and the token and login details fill the request
 * parameters. The three constants are the platform ids those methods compare against.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import java.io.Serializable;

/**
 * Serializable, so it can be carried in an Intent or Bundle.
 */
public class PlatformInfo implements Serializable {

	// 微信老原始id
	public static final String PLATFORM_ID_WEIXIN_ORIGINAL = "32";
	// qqid
	public static final String PLATFORM_ID_QQ = "33";

	// 微信新联合id
	public static final String PLATFORM_ID_WEIXIN_UNION = "34";

	// 平台ID
	public String plantformid;
	// 第三方平台openid
	public String openid;
	// 用户ID
	public String userid;
	// 原始ID 
	public String orginalid;

	// unionId
	public String unionId;

	// token
	public String token;
	// tokenSecret
	public String tokenSecret;
	// 有效时间
	public String expiresIn = "7776000";
	// 刷新Token
	public String refreshTokent;
	// 第三方用户ID
	public String oAuthUserId;


	// 原始名称
	public String orginalName;
	// 原始注册日期
	public String orginalRegisterDate;
	// 关联类型
	public int relationType;
	public String addressSource;
	// 首次登录日期
	public String firstLoginDate;
	// 首次登录IP
	public String firstLoginIP;
	// 首次登录位置
	public int firstLoginPosition;
	// 最近一次登录日期
	public String lastLoginDate;
	// 最近一次登录IP
	public String lastLoginIP;
	// 最近一次登录位置
	public int lastLoginPosition;

	public String platformName;

	/**
	 * Only the platform id and name are set here. The caller fills every other field, and
	 * expiresIn starts with its default.
	 */
	public PlatformInfo(String platformId,String platformName) {
		this.plantformid = platformId;
		this.platformName = platformName;
	}
}
