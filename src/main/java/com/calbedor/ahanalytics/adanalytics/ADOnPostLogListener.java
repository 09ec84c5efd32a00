package com.calbedor.ahanalytics.adanalytics;

import com.calbedor.ahanalytics.storage.MlogFile;

import java.util.TreeMap;

/**
 * 广告log统计
 * Title: ADOnPostLogListener
 */

public interface ADOnPostLogListener {

	/**
	 * 返回待上传的参数TreeMap
	 * @param mlogPath
	 * @param mlogFile
	 * @return
	 */
    TreeMap<String, String> postData(String mlogPath, MlogFile mlogFile);
	
}
