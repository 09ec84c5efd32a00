/*
 * Stores card configuration in a private SharedPreferences file: the whole main config tree as one
 * Gson JSON string, and each card's detail JSON under "cardsConfig." plus its cardId.
 * saveAppCardConfig writes both parts, getAppCardMainConfig and getCard parse them back with Gson,
 * and getCardsByIndex picks one root of the tree. disuseCards drops card entries whose ids are no
 * longer configured, and addModuleCard flattens the tree into a list. Every method first checks
 * that preferences are available and returns early or null when they are not.
 */
package com.calbedor.usedcar.uccard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uccard.bean.Card;
import com.calbedor.usedcar.uccard.bean.CardConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 说明: 卡片缓存数据
 */
public class CardDataCache {

    /**
     * Created lazily on first use; stays null while the application context is null, which is why
     * each caller checks for null.
     */
    public static SharedPreferences getPreferences() {
        Context context = UsedCarApplication.getContext();
        if (preferences == null && context != null) {
            //SharedPreferences的获取方式，
            preferences = context.getSharedPreferences("CardDataCache", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static SharedPreferences preferences;

    /*PreferenceKey*/
    private static final String KEY_APPCARDMAIN_CONFIG = "AppCardMainConfig";
    /**
     * Key prefix for per-card entries, e.g. card id "abc" is stored under "cardsConfig.abc".
     */
    private static final String KEY_CARDS_CONFIG_START = "cardsConfig.";

    /*保持两个大数据*/
    public static synchronized void saveAppCardConfig(CardConfig config, String json) {
        saveAppCardMainConfig(config);
        if (!TextUtils.isEmpty(json)) {
            saveCards(json);
        }
    }

    /*卡片的主信息*/
    private static void saveAppCardMainConfig(CardConfig config) {
        if (null == getPreferences()) {
            return;
        }
        // A null config is stored as "", which getAppCardMainConfig reads back as "no config".
        String json = "";
        if (config != null) {
            Gson gson = new Gson();
            json = gson.toJson(config);
        }
        getPreferences().edit().putString(KEY_APPCARDMAIN_CONFIG, json).apply();
    }

    /*按照下标获取相应的卡片*/
    public static CardConfig.CardConfigItem getCardsByIndex(int modetype) {
        List<CardConfig.CardConfigItem> allConfig = getAppCardMainConfig();
        if (allConfig != null && !allConfig.isEmpty()) {
            CardConfig.CardConfigItem root = allConfig.get(modetype);
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * Depth-first pre-order flattening of the given sub-items: for [A] where A has subs [B, C] and
     * B has [D], caches receives A, B, D, C.
     */
    public static void addModuleCard(List<CardConfig.CardConfigItem> caches, List<CardConfig.CardConfigItem> subComponents) {
        if (caches == null || subComponents == null || subComponents.isEmpty()) {
            return;
        }
        for (CardConfig.CardConfigItem item : subComponents) {
            caches.add(item);
            addModuleCard(caches, item.subComponents);
        }
    }

    public static List<CardConfig.CardConfigItem> getAppCardMainConfig() {
        if (null == getPreferences()) {
            return null;
        }
        String json = getPreferences().getString(KEY_APPCARDMAIN_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            CardConfig config = gson.fromJson(json, CardConfig.class);
            if (config != null) {
                // A config with an empty root list counts as absent, so callers only ever get a
                // non-empty list or null.
                if (config.root != null && !config.root.isEmpty()) {
                    return config.root;
                }
            }
        }
        return null;
    }

    /*处理得比较简单粗暴*/
    private static void saveCards(String json) {
        if (null == getPreferences()) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.keys() == null) {
            return;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JSONObject value = jsonObject.optJSONObject(key);
            if (value != null) {
                // Each card gets its own edit/apply, so entries are written one by one rather than
                // as one batch.
                getPreferences().edit().putString(KEY_CARDS_CONFIG_START + key, value.toString()).apply();
            }
        }
    }

    /**
     * 移除已不包含当前配置内容的数据
     */
    public static void disuseCards(List<CardConfig.CardConfigItem> newList) {
        if (newList == null || newList.isEmpty()) {
            return;
        }
        if (getPreferences() == null) {
            return;
        }

        List<String> cardIds = new ArrayList<>();
        for (CardConfig.CardConfigItem item : newList) {
            if (item != null && !TextUtils.isEmpty(item.cardId)) {
                cardIds.add(item.cardId);
            }
        }
        /*先判断新的数据结构是否包含这个卡片*/
        Map<String, ?> map = getPreferences().getAll();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && key.startsWith(KEY_CARDS_CONFIG_START)
                        && !cardIds.contains(key.substring(KEY_CARDS_CONFIG_START.length()))) {
                    getPreferences().edit().remove(key).apply();
                }
            }
        }
    }

    /**
     * Returns null for an empty id, a missing entry or unavailable preferences.
     */
    public static Card getCard(String id) {
        if (null == getPreferences() || TextUtils.isEmpty(id)) {
            return null;
        }
        Gson gson = new Gson();
        String json = getPreferences().getString(KEY_CARDS_CONFIG_START + id, null);
        Card card = null;
        if (!TextUtils.isEmpty(json)) {
            card = gson.fromJson(json, Card.class);
        }
        return card;
    }

}
