/*
 * One blocking GET that expects a JSON object back. The static factory folds extra query
 * parameters into the URL. executeAndWait opens the connection, sends the headers, and turns every
 * outcome into a PAResponse instead of throwing.
 */
package com.quanora.kepler.network;

import android.content.Context;
import android.net.Uri;

import com.quanora.kepler.exception.KeplerException;
import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.internal.Utility;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request of the SDK whose answer is a JSON object.
 */
public class PAS {

    private final String url;
    private final Map<String, String> headers;

    private PAS(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * GET of url with optional extra query parameters and headers.
     */
    public static PAS newGetForJSONObjectRequest(Context context, String url, Map<String, String> headers,
                                                 Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            // buildUpon keeps the URL's existing query and appends each parameter encoded after
            // it; for example, page=2 is added after any parameters already present.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return new PAS(url, headers);
    }

    /**
     * Runs the request on the calling thread (never the main thread).
     */
    public PAResponse executeAndWait() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = ServerProtocol.safeHttpURLConnection(new URL(url));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // getResponseCode sends the request, so the headers must be set before this call.
            int code = connection.getResponseCode();
            // Only 200 counts as success; a 204 or a 304, for example, becomes an error reading
            // HTTP 304 for the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                return new PAResponse(null, new KeplerException("HTTP " + code + " for " + url));
            }
            in = connection.getInputStream();
            // A body that is not a JSON object raises JSONException, which the catch turns into an
            // error response.
            return new PAResponse(new JSONObject(Utility.readStreamToString(in)), null);
        } catch (Exception e) {
            // Bad URLs, refused schemes, timeouts and parse failures all end up here, wrapped with
            // the original exception as cause.
            return new PAResponse(null, new KeplerException(e.getMessage(), e));
        } finally {
            // Runs on every path, including the early non-200 return.
            Utility.closeQuietly(in);
            Utility.disconnectQuietly(connection);
        }
    }
}
