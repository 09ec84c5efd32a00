/*
 * Opens HTTP connections for the SDK with 30 s connect and read timeouts.
 */
package com.quanora.kepler.internal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ServerProtocol {

    private static final int TIMEOUT_MS = 30000;

    /**
     * Opens an http(s) connection with the SDK's timeouts; other URL schemes are refused.
     */
    public static HttpURLConnection safeHttpURLConnection(URL url) throws IOException {
        String protocol = url.getProtocol();
        // Rejecting other schemes before openConnection also guarantees that the cast to
        // HttpURLConnection below holds.
        if (!"https".equals(protocol) && !"http".equals(protocol)) {
            throw new IOException("unsupported protocol: " + protocol);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Two separate limits apply: one for establishing the connection and one for each wait for
        // incoming data.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
