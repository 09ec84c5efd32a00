/*
 * Finds the param value in a link, or takes the whole text as that value, and decodes it as JSON.
 * It then sets or removes the cid, pid and areaid of the chosen city and encodes the JSON back
 * into the same place.
 */
package com.calbedor.usedcar.util;

import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 说明：把选中城市（cid、pid、areaid）写进跳转链接的 param（URL 编码的 JSON）
 */
public class CityParamEncoder {

    /**
     * url 可以是带 "param=" 的链接，也可以是 param 本身；返回同一形式，param 为 URL 编码。
     * 解析不出 JSON 或没有城市时原样返回。
     */
    public static String appendCityParams(String url, SelectCityBean city) {
        if (TextUtils.isEmpty(url) || city == null) {
            return url;
        }
        int start = url.indexOf("param=");
        // Without "param=", the value starts at 0, so everything up to the first "&" is treated as
        // the JSON.
        start = start < 0 ? 0 : start + "param=".length();
        int end = url.indexOf('&', start);
        // A param that is the last field runs to the end of the text.
        if (end < 0) {
            end = url.length();
        }
        try {
            JSONObject param = new JSONObject(URLDecoder.decode(url.substring(start, end), "UTF-8"));
            putId(param, "cid", city.getCityId());
            putId(param, "pid", city.getProvinceId());
            putId(param, "areaid", city.getHotAreaId());
            // Only the value is replaced. The text around it, such as "a?param=" before and "&b=1"
            // after, is kept as it was.
            return url.substring(0, start) + URLEncoder.encode(param.toString(), "UTF-8") + url.substring(end);
        } catch (Exception e) {
            // Any failure, such as a value that is not JSON or an unknown charset, returns the
            // input unchanged.
            return url;
        }
    }

    private static void putId(JSONObject param, String key, long id) throws JSONException {
        // An invalid id removes whatever value the key had. Valid ids are stored as strings, for
        // example "110100" rather than a number.
        if (CitySelectUtil.isValidCityId(id)) {
            param.put(key, String.valueOf(id));
        } else {
            param.remove(key);
        }
    }
}
