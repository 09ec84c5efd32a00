/*
 * Sends log data and strategy requests over HTTP and reports each outcome as text to an
 * UploadCallback. All endpoint addresses share one base URL. upload posts raw bytes with a log
 * MIME type and passes along the current uploadEnabled value, while requestStrategy sends the app
 * id as a GET parameter. In both cases the callback gets the reply text on success and "" on
 * error, so a null reply is reported the same way as a failure.
 */
package com.calbedor.ahanalytics.storage;

import com.calbedor.ahnetwork.HttpRequest;

public class LogUploader {
	private static final String baseUrl = "https://collector.example";
	public static final String startLogUrl = baseUrl + "/App/start_log.ashx";
	public static final String flowLogUrl = baseUrl + "/App/flow_log.ashx";
	public static final String eventLogUrl = baseUrl + "/App/event_log.ashx";
	public static final String errorLogUrl = baseUrl + "/App/error_log.ashx";
	public static final String strategyUrl = baseUrl + "/App/strategy.ashx";
	/**
	 * Read on each upload call, so changing it affects only requests started afterwards.
	 */
	public static boolean uploadEnabled = true;
	
	public static void setUploadEnabled(boolean enabled) {
		uploadEnabled = enabled;
	}
	
	public static void upload(String url, String content, UploadCallback callback) {
		if (content == null) 
			throw new IllegalArgumentException("params must have value");
		// The string is encoded with the platform default charset before posting.
		upload(url, content.getBytes(), callback);
	}
	
	public static void upload(String url, byte[] content, UploadCallback callback) {
		if (content == null) 
			throw new IllegalArgumentException("params must have value");
		HttpRequest request = new HttpRequest("POST", url);
		// uploadEnabled is passed to the request as it is; this method still builds and starts the
		// request when it is false.
		request.setUploadDataType(content, HttpRequest.MimeType.USEDCAR_FILE_LOG, uploadEnabled);
		final UploadCallback  callback2 = callback;
		request.setHttpRequestListener(new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(HttpRequest sender, Object result) {
				// A null result becomes "", the same value that onError reports.
				String resultStr = result != null ? result.toString() : "";
				callback2.onResult(resultStr);
			}
			@Override
			public void onError(HttpRequest sender, HttpRequest.HttpError error) {
				callback2.onResult("");
			}});
		request.start();
	}

	/**
	 * Asks the strategy address for this app's log strategy (JSON with Interval, CheckDomain,
	 * CheckInterval). The callback gets the reply text, or "" on an error.
	 */
	public static void requestStrategy(String url, String appId, final UploadCallback callback) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		// The app id is the only query parameter.
		params.put("appid", appId);
		HttpRequest request = new HttpRequest("GET", url, params);
		request.setHttpRequestListener(new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(HttpRequest sender, Object result) {
				callback.onResult(result != null ? result.toString() : "");
			}
			@Override
			public void onError(HttpRequest sender, HttpRequest.HttpError error) {
				callback.onResult("");
			}});
		request.start();
	}

	public interface UploadCallback {
		void onResult(String result);
	}
}
