/*
 * Turns a string map into JSON object text; mapToString just delegates, so both methods always
 * give identical output.
 */
package com.calbedor.ums.common;

import org.json.JSONObject;

import java.util.HashMap;

public class MapUtil {

    /**
     * 页面参数转为字符串 (the same JSON text as toJsonString); null or empty gives "".
     */
    public static String mapToString(HashMap<String, String> map) {
        return toJsonString(map);
    }

    /**
     * {"k":"v",...}; null or empty gives "".
     */
    public static String toJsonString(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        // JSONObject escapes quotes in keys and values, so x"y is written as "x\"y".
        return new JSONObject(map).toString();
    }
}
