/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters, or
 * returns "" if the platform has no MD5.
 */
package com.calbedor.ums.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 唯一标识符生成MD5的方法
 */
public class Md5Util {
	public static String md5(String str) {
		String value = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// under different defaults.
			messageDigest.update(str.getBytes());
			byte[] byteData = messageDigest.digest();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				int tempByte = byteData[i] & 0xFF;
				// Pads single-digit values: byte 0x0a gives "0a", since toHexString alone returns
				// "a".
				if (tempByte < 0x10)
					stringBuffer.append("0");
				stringBuffer.append(Integer.toHexString(tempByte));
			}
			value = stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			LogUtil.debug("MD5Utility", "getMD5 error");
			e.printStackTrace();
		}
		return value;
	}
}
