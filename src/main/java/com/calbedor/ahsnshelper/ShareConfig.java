/*
 * Holds per-platform share text parsed from a JSON object and answers lookups with a fallback to
 * the "default" entry. The constructor runs parseConfig, which fills a map from platform key to a
 * title/content/imageurl/url map and may also read a platform list. Every getter goes through
 * resolve, and isConfigComplete checks the resolved values. A null JSON, or one whose "default" is
 * missing or JSON null, leaves the map empty, so every getter returns "" and getPlatforms returns
 * null.
 */
package com.calbedor.ahsnshelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfig {

    public static final String KEY_DEFAULT = "default";
    public static final String KEY_WEIBO = "weibo";
    public static final String KEY_WEIXIN_FRIEND = "weichatfriend";
    public static final String KEY_WEIXIN_TIMELINE = "weichattimeline";
    public static final String KEY_QZONE = "qzone";
    public static final String KEY_SMS = "sms";
    public static final String KEY_EMAIL = "email";

    public static final String DEALER_RECOMMEND_TEXT = "示例商城推荐商家";
    public static final String LATEST_CAR_SOURCE_TEXT = "二手车最新优质车源";

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_IMAGE_URL = "imageurl";
    public static final String KEY_URL = "url";
    public static final String KEY_PLATFORM = "platform";

    /**
     * Set only when optString of "showsharebutton" yields "1"; otherwise it stays false.
     */
    public boolean showShareButton;
    /**
     * Stays null unless the JSON had a "default" entry and a "platform" array.
     */
    private List<String> platforms;
    /**
     * A platform whose JSON object was absent is stored with a null value, and resolve treats that
     * the same as a missing field.
     */
    private HashMap<String, HashMap<String, String>> platformConfigs;

    public ShareConfig(JSONObject jsonData){
        if(jsonData != null){
            parseConfig(jsonData);
        }else {
            platformConfigs = new HashMap<String, HashMap<String, String>>();
        }
    }

    public String getTitle(String platform) {
        return resolve(platform, KEY_TITLE);
    }

    public String getContent(String platform) {
        return resolve(platform, KEY_CONTENT);
    }

    public String getImageUrl(String platform) {
        return resolve(platform, KEY_IMAGE_URL);
    }

    public String getUrl(String platform) {
        return resolve(platform, KEY_URL);
    }

    public List<String> getPlatforms(){
        return platforms;
    }

    /**
     * Returns true at once if the default entry has all four fields. Otherwise every one of the
     * six named platforms must resolve all four fields, each taken from its own entry or from
     * default. Example: if default has no url, the result is true only if weibo, both WeChat keys,
     * qzone, sms and email each carry their own url.
     */
    public boolean isConfigComplete(){
        boolean result = isPlatformComplete(KEY_DEFAULT);
        if(result) return result;

        result = isPlatformComplete(KEY_WEIBO);
        if(!result) return result;

        result = isPlatformComplete(KEY_WEIXIN_FRIEND);
        if(!result) return result;

        result = isPlatformComplete(KEY_WEIXIN_TIMELINE);
        if(!result) return result;

        result = isPlatformComplete(KEY_QZONE);
        if(!result) return result;

        result = isPlatformComplete(KEY_SMS);
        if(!result) return result;

        result = isPlatformComplete(KEY_EMAIL);

        return result;
    }

    private boolean isPlatformComplete(String platform){
        return !TextUtils.isEmpty(getTitle(platform))
                && !TextUtils.isEmpty(getContent(platform))
                && !TextUtils.isEmpty(getImageUrl(platform))
                && !TextUtils.isEmpty(getUrl(platform));
    }

    // Falls back to the default platform's value when the field is missing.
    private String resolve(String platform, String field) {
        HashMap<String, String> platformConfig = platformConfigs.get(platform);
        if(platformConfig == null
                || TextUtils.isEmpty(platformConfig.get(field))){

            // The recursion goes at most one level deep, because the default key returns "" when
            // it also lacks the field.
            if(KEY_DEFAULT.equals(platform)){
                return "";
            }
            return resolve(KEY_DEFAULT, field);
        }

        return platformConfig.get(field);
    }

    private void parseConfig(JSONObject value){
        if("1".equals(value.optString("showsharebutton"))){
            this.showShareButton = true;
        }
        // Per-platform sections and the platform list are read only when default is present;
        // without it they are ignored even if given.
        if (!value.isNull(KEY_DEFAULT)) {
            platformConfigs = new HashMap<String, HashMap<String, String>>();
            platformConfigs.put(KEY_DEFAULT,parsePlatform(value.optJSONObject(KEY_DEFAULT)));
            platformConfigs.put(KEY_WEIBO,parsePlatform(value.optJSONObject(KEY_WEIBO)));
            platformConfigs.put(KEY_WEIXIN_FRIEND,parsePlatform(value.optJSONObject(KEY_WEIXIN_FRIEND)));
            platformConfigs.put(KEY_WEIXIN_TIMELINE,parsePlatform(value.optJSONObject(KEY_WEIXIN_TIMELINE)));
            platformConfigs.put(KEY_QZONE,parsePlatform(value.optJSONObject(KEY_QZONE)));
            platformConfigs.put(KEY_SMS,parsePlatform(value.optJSONObject(KEY_SMS)));
            platformConfigs.put(KEY_EMAIL,parsePlatform(value.optJSONObject(KEY_EMAIL)));
            parsePlatforms(value.optJSONArray(KEY_PLATFORM));
        } else {
            platformConfigs = new HashMap<String, HashMap<String, String>>();
        }
    }

    private HashMap<String, String> parsePlatform(JSONObject obj){
        // Null is kept as the map value, and resolve then falls back to default.
        if(obj == null) return null;

        HashMap<String, String> ret = new HashMap<String, String>();
        // optString yields "" for missing keys, so a parsed map always holds all four fields,
        // though some may be empty.
        ret.put(KEY_TITLE,obj.optString(KEY_TITLE));
        ret.put(KEY_CONTENT,obj.optString(KEY_CONTENT));
        ret.put(KEY_URL,obj.optString(KEY_URL));
        ret.put(KEY_IMAGE_URL,obj.optString(KEY_IMAGE_URL));
        return ret;
    }

    private void parsePlatforms(JSONArray arr){
        try {
            if(arr == null) return;
            platforms = new ArrayList<String>();
            for (int i = 0; i < arr.length(); i++) {
                platforms.add(arr.getString(i));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Replaces any parsed entry for that key; resolve later reads this map's values as strings.
     */
    public void putPlatformConfig(String platform, HashMap config){
        platformConfigs.put(platform,config);
    }

}
