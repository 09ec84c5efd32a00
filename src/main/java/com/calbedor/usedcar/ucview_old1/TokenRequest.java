/*
 * Builds token-service URLs by joining a fixed base with one of two paths and sends them as POST
 * requests through the inherited request helper. requestSigned instead signs a key-ordered
 * parameter map with default settings and sends it with the method, URL and headers the caller
 * gives.
 */
package com.calbedor.usedcar.ucview_old1;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;

import java.util.Map;
import java.util.TreeMap;

public class TokenRequest extends RequestHelper{
	private static final String BASE_URL = "http://token.service.example";
	
	private static final String SEARCH_TOKEN_PATH = "/service/search/token";
	private static final String NEW_TOKEN_PATH = "/service/get/tokenNew";

	public static void requestSearchToken(Map<String, String> requestMap, StringCallback responseHandler) {
		String url = BASE_URL + SEARCH_TOKEN_PATH;
		request("POST", url, requestMap, responseHandler);
	}

	 public static void requestNewToken(Map<String, String> requestMap, StringCallback responseHandler) {
		 String url = BASE_URL + NEW_TOKEN_PATH;
		 request("POST", url, requestMap, responseHandler);
	 }
	 
	/**
	 * 专门为签名设置的请求
	 */
	public static void requestSigned(Context context, String method, String url, TreeMap<String, String> requestMap, Map<String, String> headers, StringCallback responseHandler) {
		// The TreeMap keeps parameters in key order before signing, and the map returned by the
		// signer is what gets sent.
		Map<String, String> sortedMap = AppSigner.signWithDefaults(context, requestMap);
		request(context, method, url, sortedMap, headers, responseHandler);
	}
}
