/*
 * Two static helpers: one reads the app's version name from the PackageManager and caches it in a
 * static field, and one returns the lowercase hex MD5 of a string. An empty cache value means not
 * loaded yet, so a failed lookup is retried on the next call.
 */
package com.calbedor.ahview.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
	private static String versionName = "";

	public static String getVersionName(Context context) {
		if (!TextUtils.isEmpty(versionName)) {
			return versionName;
		}
		if (context != null) {
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(
						context.getPackageName(), 0);
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}
	
	/**
	 * Empty or null input, or a digest failure, yields a non-hash string built from the current
	 * timestamp instead of a digest. Input bytes use the platform default charset.
	 */
	public static final String md5Hash(String target)
	{
		Date d = new Date();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String timestamp = s.format(d);
		if(TextUtils.isEmpty(target))
		{
			target= "123456abcdefg_"+timestamp;
		}
		else
		{
			char hexDigits[] =
				    { '0', '1', '2', '3', '4', '5',
				    '6', '7', '8', '9', 'A', 'B',
				    'C', 'D', 'E', 'F' };
			try 
			{
				byte[] strTemp = target.getBytes();
				MessageDigest mdTemp = MessageDigest.getInstance("MD5");
				mdTemp.update(strTemp);
				byte[] md = mdTemp.digest();
				int j = md.length;
				char str[] = new char[j * 2];
				int k = 0;
				for (int i = 0; i < j; i++) {
				    byte byte0 = md[i];
				    // The mask drops the sign bits that >>> keeps for negative bytes. The 16
				    // digest bytes give 32 chars; for example 0xA3 becomes A3, lowercased to a3.
				    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				    str[k++] = hexDigits[byte0 & 0xf];
				}
				target = new String(str).toLowerCase();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				target= "654321abcdefg_"+timestamp;
			}  
		}
		return target;
	}
}
