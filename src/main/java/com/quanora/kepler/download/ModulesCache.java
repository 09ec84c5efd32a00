/*
 * Keeps each module's configuration as a JSON string in a private SharedPreferences file, keyed by
 * module name. save turns a Modules into JSON and stores it, load parses the string back into a
 * new Modules, and contains and clear check or remove a single key.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Defaults;
import com.quanora.kepler.internal.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存Module的配置文件，持久化
 */

public final class ModulesCache {

    static final String SHARED_PREFERENCES_NAME =
            "com.quanora.kepler.AccessTokenManager.SharedPreferences";


    private final SharedPreferences sharedPreferences;

    ModulesCache() {
        // Reads the SDK's application context when the cache is built, so that context must
        // already be available.
        sharedPreferences = KeplerSdk.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 加载到内存
     * @param name
     * @return
     */
    Modules load(String name) {
        String jsonString = sharedPreferences.getString(name, Defaults.defaultValue(String.class));

        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return new Modules(jsonObject);
            } catch (JSONException e) {
            }
        }
        // A null string and text that is not valid JSON both end here, since the parse exception
        // is swallowed; callers cannot tell a missing entry from a corrupt one.
        return null;
    }

    /**
     * 保存到SharedPreferences
     * @param name
     * @param module
     */
    void save(String name,Modules module) {
        Validate.notNull(module, "modules");
        JSONObject jsonObject = module.toJSONObject();
        if (jsonObject != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. Nothing is written when toJSONObject returns null.
            sharedPreferences.edit()
                    .putString(name, jsonObject.toString())
                    .apply();
        }
    }

    /**
     * 是否已缓存
     * @param name
     * @return
     */
    boolean contains(String name) {
        return sharedPreferences.contains(name);
    }

    /**
     * 清除
     * @param name
     */
    void clear(String name) {
        sharedPreferences.edit()
                .remove(name)
                .apply();
    }
}
