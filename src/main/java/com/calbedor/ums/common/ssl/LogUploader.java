/*
 * Sends one report synchronously. The event name picks the endpoint, the JSON text is UTF-8
 * encoded and gzip-compressed as the request body, and only the response code is checked.
 */
package com.calbedor.ums.common.ssl;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.common.GzipUtil;
import com.calbedor.ums.common.IoUtils;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上报发送器: posts one JSON payload, gzip-compressed, to UPLOAD_URL_HTTPS followed by the event
 * name (UPLOAD_EVENT_NAME, or the topic of a real-time log). Runs on the caller's thread.
 */
public class LogUploader {

    private static final int TIMEOUT_MS = 15000;

    /**
     * @return true when the server answers HTTP 200; an I/O failure is thrown to the caller
     */
    public static boolean upload(Context context, String json, String topic) throws Exception {
        // A null or empty topic falls back to the default event name.
        String eventName = TextUtils.isEmpty(topic) ? UmsConfig.UPLOAD_EVENT_NAME : topic;
        HttpURLConnection connection = (HttpURLConnection) new URL(UmsConfig.UPLOAD_URL_HTTPS + eventName).openConnection();
        OutputStream os = null;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Declares the gzip body so the server decompresses it before reading the JSON.
            connection.setRequestProperty("Content-Encoding", "gzip");
            os = connection.getOutputStream();
            os.write(GzipUtil.compress(json.getBytes("UTF-8")));
            os.flush();
            int code = connection.getResponseCode();
            LogUtil.debug("UMS_LogUploader", eventName + " response " + code);
            // Any other status, including other 2xx codes, gives false; the response body is never
            // read.
            return code == HttpURLConnection.HTTP_OK;
        } finally {
            // Runs both on success and on exceptions, so the stream is closed and the connection
            // released either way.
            IoUtils.closeAll(os);
            connection.disconnect();
        }
    }
}
