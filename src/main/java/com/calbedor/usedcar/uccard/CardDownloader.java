/*
 * Keeps the cached card configuration in step with the server. initCardConfig first seeds the
 * cache from the assets card_config.json and cards_home.json when nothing is cached, then fetches
 * the main config tree. It compares each module's cardId and lastTime with the cached tree and
 * requests details only for new or changed cards, sent as "cardId^lastTime" entries joined by
 * commas. Finally it saves the new main config together with whatever detail JSON came back. Both
 * requests carry a "setting" parameter of "test" or "official" and are signed by AppSigner before
 * being sent.
 */
package com.calbedor.usedcar.uccard;

import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AssetUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uccard.bean.CardConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDownloader extends RequestHelper {

    private static final String URL_APPCARDMAINCONFIG = "https://api.usedcar.example/phone/v58/app/AppCardMainConfig.ashx";
    private static final String URL_APPCARDSUBCONFIG = "https://api.usedcar.example/phone/v59/app/AppCardSubConfig.ashx";

    //缓存为空时从本地assets加载默认配置
    private static void initData() {
        if (CardDataCache.getAppCardMainConfig() != null) {
            return;
        }
        if (UsedCarApplication.getContext() == null) {
            return;
        }
        String json = AssetUtils.readAssetText(UsedCarApplication.getContext(), "card_config.json");
        String localData = AssetUtils.readAssetText(UsedCarApplication.getContext(), "cards_home.json");
        Gson gson = new Gson();
        CardConfig config = gson.fromJson(json, CardConfig.class);
        if (config != null) {
            // Seeds both the main tree and the per-card entries from the bundled files in one
            // call.
            CardDataCache.saveAppCardConfig(config, localData);
        }
    }

    /**
     * initData runs synchronously first, so the cached tree used for comparison below is the asset
     * copy when nothing had been downloaded yet.
     */
    public static void initCardConfig() {
        initData();
        getAppCardMainConfig(new AppCardConfigCallback<CardConfig>() {

            @Override
            public void onSuccess(CardConfig config) {
                if (config == null) {
                    return;
                }
                if (config.root == null || config.root.isEmpty()) {
                    return;
                }
                List<String> cardIds = new ArrayList<>();
                // Flattened modules below the roots; root items themselves are not compared.
                List<CardConfig.CardConfigItem> config_all = getAllModules(config.root);
                // Stale card entries are dropped right away, before any detail request, so they
                // are gone even if that request fails.
                CardDataCache.disuseCards(config_all);
                // Read before the new config is saved, so the comparison is against the previously
                // stored tree.
                List<CardConfig.CardConfigItem> cache_all = getAllModules(CardDataCache.getAppCardMainConfig());
                // When no root has sub-modules, config_all is null and nothing is saved.
                if (config_all != null) {
                    for (CardConfig.CardConfigItem config_item : config_all) {
                        if (config_item == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(config_item.cardId)) {
                            continue;
                        }
                        boolean isNeedUpdate = true;
                        if (cache_all != null) {
                            for (CardConfig.CardConfigItem sp_item : cache_all) {
                                if (sp_item == null) {
                                    continue;
                                }
                                // A card is skipped only when a cached module has both the same id
                                // and the same lastTime, e.g. cached "a" at 100 versus new "a" at
                                // 101 gives "a^101" in the request.
                                if (config_item.cardId.equals(sp_item.cardId) && config_item.lastTime.equals(sp_item.lastTime)) {
                                    isNeedUpdate = false;
                                }
                            }
                        }
                        if (isNeedUpdate) {
                            cardIds.add(config_item.cardId + "^" + config_item.lastTime);
                        }
                    }
                    if (cardIds == null || cardIds.isEmpty()) {
                        // Nothing changed, so only the main tree is stored and the existing card
                        // entries are kept.
                        CardDataCache.saveAppCardConfig(config, null);
                        return;
                    }
                    getAppCardConfigByCardIds(cardIds, new AppCardConfigCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            String json = null;
                            if (result != null) {
                                json = result.toString();
                            }
                            // On request failure json is null, so the new tree is saved without
                            // touching the card entries.
                            CardDataCache.saveAppCardConfig(config, json);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list when there are no roots or no sub-modules, which
     * callers have to check for.
     */
    private static List<CardConfig.CardConfigItem> getAllModules(List<CardConfig.CardConfigItem> config_root) {
        if (config_root == null || config_root.isEmpty()) {
            return null;
        }
        List<CardConfig.CardConfigItem> all_module = new LinkedList<>();
        for (CardConfig.CardConfigItem item : config_root) {
            CardDataCache.addModuleCard(all_module, item.subComponents);
        }
        if (all_module == null || all_module.isEmpty()) {
            return null;
        }
        return all_module;
    }

    private static void addPublicParams(Map<String, String> signParams) {
        if (signParams == null) {
            return;
        }
        // The environment flag selects server data with "test" or "official".
        signParams.put("setting", OnlineConfigFlags.isTestEnvironment(UsedCarApplication.getContext()) ? "test" : "official");
    }

    public static void getAppCardMainConfig(final AppCardConfigCallback<CardConfig> callback) {
        // TreeMap keeps the parameters sorted by key before signing.
        TreeMap<String, String> signParams = new TreeMap<>();
        addPublicParams(signParams);
        //增加官方签名和时间搓
        AppSigner.signWithDefaults(UsedCarApplication.getContext(), signParams);
        TypeToken<ResponseBean<CardConfig>> type = new TypeToken<ResponseBean<CardConfig>>() {
        };
        request("GET", URL_APPCARDMAINCONFIG, signParams, type, new ResponseCallback<CardConfig>() {

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CardConfig> respInfo) {
                // The callback fires only for a successful response with a result; onFailure does
                // nothing, so a failed main request leaves the cache untouched.
                if (null != callback && null != respInfo && respInfo.isSuccess() && null != respInfo.result) {
                    callback.onSuccess(respInfo.result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError httpError) {
            }

        });

    }


    /**
     * Joins ids with commas, e.g. ["a^1", "b^2"] becomes "a^1,b^2"; an empty list sends nothing
     * and never calls back.
     */
    public static void getAppCardConfigByCardIds(List<String> cardIds, final AppCardConfigCallback<JSONObject> callback) {
        if (cardIds == null || cardIds.isEmpty()) {
            return;
        }
        TreeMap<String, String> signParams = new TreeMap<>();
        addPublicParams(signParams);
        int length = cardIds.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(cardIds.get(i));
        }
        signParams.put("cards", sb.toString());
        //增加官方签名和时间搓
        AppSigner.signWithDefaults(UsedCarApplication.getContext(), signParams);
        request("GET", URL_APPCARDSUBCONFIG, signParams, new StringCallback() {

            @Override
            public void onSuccess(HttpRequest request, String json) {
                if (null != callback && !TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optInt returns 0 when "returncode" is missing, so a body without it but
                        // with a "result" object is passed on; a non-zero code or bad JSON never
                        // calls back.
                        if (jsonObject.optInt("returncode") == 0 && jsonObject.optJSONObject("result") != null) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            callback.onSuccess(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError httpError) {

                // A failed request reports null, which initCardConfig treats as "save the tree
                // without card details".
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public interface AppCardConfigCallback<T> {
        void onSuccess(T model);
    }


}
