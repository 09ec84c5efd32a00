/*
 * Splits a URL's query string into a map of decoded parameters.
 */
package com.calbedor.ums.common;

import java.net.URLDecoder;
import java.util.HashMap;

public class UrlParser {

    /**
     * Query parameters of url, values URL-decoded (UTF-8), e.g. "http://h/p?cur=a&x=%20" gives
     * {cur=a, x= }. A null url gives null; no query gives an empty map.
     */
    public static HashMap<String, String> parseParams(String url) {
        if (url == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // Everything after the first '?' is the query, up to any '#' fragment.
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Empty pairs are skipped, so "a=1&&b" yields {a=1, b=}; a repeated key keeps its last
        // value.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            // Splitting at the first '=' keeps any later ones in the value, so "a=b=c" maps a to
            // "b=c".
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                params.put(key, value);
            }
        }
        return params;
    }
}
