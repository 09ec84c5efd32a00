/*
 * Wraps HttpRequest for callers: each helper builds a request, attaches a listener when a callback
 * is given, starts it and returns it as a handle. Every listener first calls shouldCancel with the
 * given Context and drops the event when that Context is a finishing Activity. The JSON variant
 * parses the response into a ResponseBean through JsonUtil with a caller-supplied TypeToken; the
 * string, download and upload variants pass the response on as text. With a null callback or
 * listener the request still starts and its outcome is ignored.
 */
package com.calbedor.ahkit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 接口请求辅助类
 */
public class RequestHelper {

    /**
     * Protected static wrappers over JsonUtil, for this class and its subclasses.
     */
    protected static <T> T fromJson(String str, Class<T> classOfT) {
        return com.calbedor.ahkit.device.JsonUtil.fromJson(str,classOfT);
    }

    protected static <T> T fromJson(String json, Type type) {
        return com.calbedor.ahkit.device.JsonUtil.fromJson(json,type);
    }

    protected static String toJson(Object entity) {
        return com.calbedor.ahkit.device.JsonUtil.toJson(entity);
    }

    /**
     * Passes a null context, so shouldCancel never drops this request's callbacks.
     */
    protected static <T> HttpRequest request(String method,
                                  String url,
                                  final Map<String, String> params,
                                  final TypeToken typeToken,
                                  final ResponseCallback<T> callback) {
        return request(null,method,url,params,typeToken,callback);
    }

    protected static <T> HttpRequest request(final Context context,
                                  String method,
                                  String url,
                                  final Map<String, String> params,
                                  final TypeToken typeToken,
                                  final ResponseCallback<T> callback) {
        // Built without headers; only the StringCallback overload below sets them.
        HttpRequest httpRequest = new HttpRequest(method, url, params);
        if (callback != null) {
            httpRequest.setHttpRequestListener(new HttpRequest.RequestListener() {
                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    // shouldCancel is checked when the result arrives, not at start, so an
                    // Activity that began finishing in between drops the result.
                    if (!shouldCancel(context)) {
                        ResponseBean<T> responseBean = null;
                        if (response != null) {
                            // typeToken must describe ResponseBean<T> itself, since its Type
                            // drives the parse; a null typeToken throws NullPointerException here
                            // whenever a response is non-null.
                            responseBean = RequestHelper.<ResponseBean<T>>fromJson(response.toString(), typeToken.getType());
                            // Logs both the raw response and the bean written back to JSON at
                            // debug level on every response.
                            Log.d("GJP", "response = " + response);
                            Log.d("GJP", "responseBean = " + toJson(responseBean));
                        }
                        // A null response reaches the callback as a null ResponseBean, so
                        // onSuccess must handle null.
                        callback.onSuccess(httpRequest, responseBean);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        callback.onFailure(httpRequest, error);
                    }
                }
            });
        }
        // The listener is attached before start, so the request never runs without it.
        httpRequest.start();

        return httpRequest;
    }

    protected static HttpRequest request(String method,
                              String url,
                              final Map<String, String> params,
                              final StringCallback callback) {
        // The null fifth argument selects the header-taking overload with no headers and no
        // context, so callbacks are never dropped.
        return request(null,method,url,params,null,callback);
    }

    protected static <T> HttpRequest request(final Context context,
                                  String method,
                                  String url,
                                  final Map<String, String> params,
                                  final StringCallback callback) {
        // Same as above but with a context, so shouldCancel can drop callbacks.
        return request(context,method,url,params,null,callback);
    }

    protected static <T> HttpRequest request(final Context context,
                                  String method,
                                  String url,
                                  final Map<String, String> params,
                                  Map<String, String> headers,
                                  final StringCallback callback) {
        HttpRequest httpRequest = new HttpRequest(method, url, params);
        if (httpRequest != null) {
            // Headers are passed on as given, null included.
            httpRequest.setHeaders(headers);
        }
        if (callback != null) {
            httpRequest.setHttpRequestListener(new HttpRequest.RequestListener() {
                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        // Maps a null response to null instead of calling toString on it.
                        String responseString = response == null ? null : response.toString();
                        callback.onSuccess(httpRequest, responseString);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        callback.onFailure(httpRequest, error);
                    }
                }
            });
        }
        httpRequest.start();

        return httpRequest;
    }

    protected static HttpRequest requestFile(final Context context,
                                  String path,
                                  String localPath,
                                  final DownloadListener listener) {
        // Always a GET with no parameters; the save path is set on the request before it starts.
        HttpRequest httpRequest = new HttpRequest("GET", path);
        if (httpRequest != null) {
            httpRequest.setSavePath(localPath);
        }

        if (listener != null) {
            httpRequest.setHttpRequestListener(new HttpRequest.ProgressListener() {
                @Override
                public void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize) {
                    if (!shouldCancel(context)) {
                        // Progress goes through unchanged. shouldCancel is checked on each call,
                        // so progress stops reaching the listener once the Activity is finishing,
                        // while nothing here stops the transfer.
                        listener.onProgress(httpRequest, totalSize, finishedSize);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        // The response object, whatever HttpRequest gives after saving, is passed
                        // on as text or null.
                        listener.onDownloadSuccess(httpRequest, response == null ? null : response.toString());
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onDownloadFailure(httpRequest, error);
                    }
                }
            });
        }
        httpRequest.start();
        return httpRequest;
    }

    protected static HttpRequest requestUpload(final Context context,
                                    String path,
                                    byte[] data,
                                    HttpRequest.MimeType mimeType,
                                    Map<String, String> params,final UploadListener listener) {
        // A POST carrying params, with the byte data and its MIME type set on the request before
        // start.
        HttpRequest httpRequest = new HttpRequest("POST", path, params);
        if (httpRequest != null) {
            httpRequest.setUploadDataType(data, mimeType);
        }
        if (listener != null) {
            httpRequest.setHttpRequestListener(new HttpRequest.ProgressListener() {
                @Override
                public void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize) {
                    if (!shouldCancel(context)) {
                        listener.onProgress(httpRequest, totalSize, finishedSize);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        // Same null handling as the download success path.
                        listener.onUploadSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onUploadFailure(httpRequest, error);
                    }
                }
            });
        }
        httpRequest.start();
        return httpRequest;
    }

    /**
     * Same flow as the byte-array overload, but names a local file path for the upload.
     */
    protected static HttpRequest requestUpload(final Context context,
                                    String path,
                                    String localPath,
                                    HttpRequest.MimeType mimeType,
                                    Map<String, String> params,final UploadListener listener) {
        HttpRequest httpRequest = new HttpRequest("POST", path, params);
        if (httpRequest != null) {
            httpRequest.setUploadPathType(localPath, mimeType);
        }
        if (listener != null) {
            httpRequest.setHttpRequestListener(new HttpRequest.ProgressListener() {
                @Override
                public void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize) {
                    if (!shouldCancel(context)) {
                        listener.onProgress(httpRequest, totalSize, finishedSize);
                    }
                }

                @Override
                public void onSuccess(HttpRequest httpRequest, Object response) {
                    if (!shouldCancel(context)) {
                        listener.onUploadSuccess(httpRequest, response != null ? response.toString() : null);
                    }
                }

                @Override
                public void onError(HttpRequest httpRequest, HttpRequest.HttpError error) {
                    if (!shouldCancel(context)) {
                        listener.onUploadFailure(httpRequest, error);
                    }
                }
            });
        }
        httpRequest.start();
        return httpRequest;
    }

    /**
     * Returns true only when context is an Activity whose isFinishing() is true; a null context or
     * any other Context, such as an Application or Service, never cancels. Because listeners call
     * it at callback time, an Activity that finishes mid-request stops receiving results.
     */
    protected static boolean shouldCancel(Context context) {
        boolean shouldCancel = false;
        if(context != null) {
            if(context != null) {
                if(context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if(activity == null || activity.isFinishing()) {
                        shouldCancel = true;
                    }
                }
            }else {
                shouldCancel = true;
            }

        }

        return shouldCancel;
    }

    /**
     * responseBean is null on success when HttpRequest reports a null response.
     */
    public interface ResponseCallback<T> {
        void onSuccess(HttpRequest httpRequest, ResponseBean<T> responseBean);
        void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error);
    }

    /**
     * response is null when HttpRequest reports a null response object.
     */
    public interface StringCallback {
        void onSuccess(HttpRequest httpRequest, String response);
        void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error);
    }

    /**
     * The distinct download/upload names let one class implement both DownloadListener and
     * UploadListener with separate success and failure handlers. A single onProgress then serves both.
     */
    public interface DownloadListener {
        void onDownloadSuccess(HttpRequest httpRequest, String response);
        void onDownloadFailure(HttpRequest httpRequest, HttpRequest.HttpError error);
        void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize);
    }

    /**
     * Receives callbacks from both requestUpload overloads, each result passed as text or null.
     */
    public interface UploadListener {
        void onUploadSuccess(HttpRequest httpRequest, String response);
        void onUploadFailure(HttpRequest httpRequest, HttpRequest.HttpError error);
        void onProgress(HttpRequest httpRequest, long totalSize, long finishedSize);
    }
}
