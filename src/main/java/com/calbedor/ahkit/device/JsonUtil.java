/*
 * Thin wrappers around Gson that convert JSON text to objects and objects to JSON, creating a new
 * Gson on every call.
 */
package com.calbedor.ahkit.device;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            // Any parse or mapping exception is logged and turned into null, so callers must check
            // the result.
            return new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
            Log.e("baseModel-formJson", "json can not convert to " + classOfT.getName(), e);
        }
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return new Gson().fromJson(json, typeOfT);
        } catch (Exception e) {
            // The log names the class of the Type object itself, not the target type.
            Log.e("baseModel-formJson", "json can not convert to " + typeOfT.getClass().getName(), e);
        }
        return null;
    }

    public static String toJson(Object src) {
        return new Gson().toJson(src);
    }
}
