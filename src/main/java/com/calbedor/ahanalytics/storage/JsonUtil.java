package com.calbedor.ahanalytics.storage;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Thin Gson wrappers. A new Gson instance is created on every call.
 */
public class JsonUtil {
	/**
	 * from json to bean
	 * 
	 * @param json
	 *            json string
	 * @param clazz
	 *            bean type
	 * @return bean, or null if the json can't be converted
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		T result = null;
		Gson gson = new Gson();
		try {
			result = gson.fromJson(json, clazz);
		} catch (Exception e) {
			Log.e(JsonUtil.class.getSimpleName(),  "json can not convert to "+clazz.getName(), e);
		}
		return result;
	}

	/**
	 * from json to bean
	 * 
	 * @param json
	 *            json string
	 * @param typeToken
	 *            bean type
	 * @return bean, or null if the json can't be converted
	 */
	public static <T> T fromJson(String json, Type typeToken) {
		T result = null;
		Gson gson = new Gson();
		try {
			result = gson.fromJson(json, typeToken);
		} catch (Exception e) {
			Log.e("baseModel-formJson","json can not convert to "+typeToken.getClass().getName(), e);
		}
		return result;
	}

	/**
	 * Serializes obj with Gson default settings.
	 */
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
}
