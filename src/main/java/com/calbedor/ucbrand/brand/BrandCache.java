/*
 * Keeps two brand lists in the "usedcar_pre" preferences file. The browse history is stored as a
 * JSON array of MBrands with brandId/brandName/brandLogo keys. The hot brands are stored as the
 * raw server body, with id/name/logourl entries under "result". fetchHotBrands fills the hot-brand
 * cache in the background, and readHotBrands parses whatever is cached, seeding a built-in
 * response first when nothing is stored yet. Callers read the lists synchronously and never wait
 * for the network.
 */
package com.calbedor.ucbrand.brand;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.SpHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucbrand.bean.MBrands;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandCache extends RequestHelper {

    /**
     * =====热门品牌信息key=====
     */
    public static final String HOT_BRAND_KEY = "filter_hot_brand";
    /**
     * =====历史浏览的车源品牌=====
     */
    public static final String BROWSE_BRAND_KEY = "filter_browse_brand";
    private static final String API_PATH_V37 = "/phone/v37";
    /**
     * =====通用热门品牌url=====
     */
    public static final String HOT_BRAND_URL = "https://appsapi.carmarket.example" + API_PATH_V37 + "/OfferNews/GetHotBrand.ashx";

    /**
     * Returns "[]" when nothing is stored, so readBrowseBrands parses an empty array instead of
     * failing on an empty string.
     */
    public static String readBrowseBrandJson(Context context) {
        String json = SpHelper.getString(context, "usedcar_pre", BROWSE_BRAND_KEY);
        return TextUtils.isEmpty(json) ? "[]" : json;
    }


    /**
     * readBrowseBrands reads entries back by brandId, brandName and brandLogo, so the JSON written
     * here must carry those keys for entries to round-trip.
     */
    public static void saveBrowseBrands(Context context, List<MBrands> beans) {
        SpHelper.putString(context, "usedcar_pre", BROWSE_BRAND_KEY, JsonUtil.toJson(beans));
    }

    /**
     * May return an empty value before the first successful fetch or seed; readHotBrands treats
     * that case by seeding.
     */
    public static String readHotBrandJson(Context context) {
        return SpHelper.getString(context, "usedcar_pre", HOT_BRAND_KEY);
    }

    /**
     * Overwrites the previous body as is; nothing here checks that it parses.
     */
    public static void saveHotBrandJson(Context context, String json) {
        SpHelper.putString(context, "usedcar_pre", HOT_BRAND_KEY, json);
    }

    /**
     * Returns an empty list when there is no history, and null when the stored text is not a valid
     * JSON array, so callers can tell corrupt data from an empty history.
     */
    public static ArrayList<MBrands> readBrowseBrands(Context context) {
        JSONArray json;
        ArrayList<MBrands> beans = null;
        try {
            json = new JSONArray(readBrowseBrandJson(context));
            beans = new ArrayList<>();
            if (json == null || json == null) {
                return beans;
            }
            // Each field is read with opt*, so a missing key gives 0 or "" instead of throwing.
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.optJSONObject(i);
                MBrands brand = new MBrands();
                brand.setBrandId(item.optInt("brandId"));
                brand.setBrandName(item.optString("brandName"));
                brand.setBrandLogo(item.optString("brandLogo"));
                beans.add(brand);
            }
        } catch (JSONException ex) {
            // Discards any entries already added: a parse failure yields null, not a partial list.
            beans = null;
        }
        return beans;
    }

    /**
     * Outcomes: nothing stored means the built-in response is saved and parsed. Malformed JSON
     * returns the empty list created below. A body whose "result" is missing or JSON null returns
     * null from parseBrands.
     */
    public static ArrayList<MBrands> readHotBrands(Context context) {
        ArrayList<MBrands> beans = new ArrayList<>();
        String json = readHotBrandJson(context);
        if (TextUtils.isEmpty(json)) {
            // Built-in response used when no body has been cached yet, so the hot-brand list is
            // never empty on first run.
            json = "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}";
            // Persists the same text, so later calls read it from storage until fetchHotBrands
            // replaces it.
            BrandCache.saveHotBrandJson(context, "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carmarket.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}");
        }
        try {
            beans = parseBrands(new JSONObject(json));
        } catch (JSONException ignored) {
            // On a parse error the empty list from the start of the method is returned.
            return beans;
        }
        return beans;
    }

    /**
     * Returns null when the object or its "result" is missing or JSON null, and an empty list when
     * "result" is not an array. For example, {"result":[{"id":1,"name":"A","logourl":"u"}]} gives
     * one MBrands with id 1, name "A" and logo "u".
     */
    private static ArrayList<MBrands> parseBrands(JSONObject json) {
        if (json == null || json.isNull("result")) {
            return null;
        }
        JSONArray array;
        ArrayList<MBrands> beans = new ArrayList<>();
        array = json.optJSONArray("result");
        if (array == null) {
            return beans;
        }
        MBrands bean;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            bean = new MBrands();
            // A missing or non-numeric id becomes 0.
            bean.setBrandId(item.optInt("id"));
            bean.setBrandName(item.optString("name"));
            bean.setBrandLogo(item.optString("logourl"));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 请求热门品牌
     */
    public static void fetchHotBrands(final Context context, long pid) {
        // TreeMap keeps the parameters ordered by key when they are passed to AppSigner.
        TreeMap<String, String> params = new TreeMap<>();
        // The five listed values are all sent as 0, and any other pid passes unchanged. For
        // example, 100000 is sent as "0" and 110000 as "110000".
        pid = pid == 100000L || pid == 200000L
                || pid == 300000L || pid == 400000L || pid == -1000L ? 0L : pid;
        params.put("pid", String.valueOf(pid));
        // Asynchronous: readHotBrands called right after this still returns the previous cache.
        request(context, "GET", HOT_BRAND_URL, AppSigner.signWithDefaults(context, params), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest httpRequest, String content) {
                // BaseBean is parsed only to check returncode; the raw content, not the bean, is
                // what gets stored.
                BaseBean base = JsonUtil.fromJson(content, BaseBean.class);
                if (base != null && base.returncode == 0) {
                    String history = BrandCache.readHotBrandJson(context);
                    // Skips the write when the body equals the cached one, avoiding a redundant
                    // preferences write.
                    if (!TextUtils.isEmpty(content) && !content.equals(history)) {
                        BrandCache.saveHotBrandJson(context, content);
                    }
                }
            }

            // A failed request leaves the existing cache, or the built-in seed, in place.
            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {

            }
        });
    }
}
