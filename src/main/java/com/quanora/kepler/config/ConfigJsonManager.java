/*
 * Builds environment-dependent URLs for remote JSON configuration files and fetches those files
 * through a disk cache keyed by URL plus a time bucket. Both the base authority and the refresh
 * interval come from KeplerConfigMgr's production flag. The channel path segment comes from
 * setConfigChannel, so that must run before any config.json URL is built. Every fetch, including
 * channel resolution and the data helpers, goes through interceptAndCacheConfigStream, which tries
 * FileLruCache first and only then makes a network GET, writing the result back to the cache.
 */
package com.quanora.kepler.config;

import android.content.Context;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.FileLruCache;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.network.PAResponse;
import com.quanora.kepler.network.PAS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonManager {

    static final String TAG = ConfigJsonManager.class.getSimpleName();

    /**
     * Channel segment for CONFIG_PATH; until setConfigChannel runs it is null and String.format
     * writes the text "null" into the path.
     */
    private String configChannel;
    /**
     * Integer inserted as the first path segment by both CONFIG_PATH and CHANNEL_CONFIG_PATH.
     */
    private static int KEPLER_VERSION_PATH = 400;
    public static final String CONFIG_CHANNEL_DEFAULT = "default";
    /**
     * Appends a query parameter t holding the current time bucket, so both the cache key and the
     * request URL change once per update interval.
     */
    private static final String PATH_FORMAT = "%s?t=%d";
    public static final String ORIGINAL_VERSION = "0000";
    private static final String CONFIG_JSON_CACHE = "configjson";
    /**
     * Entries are keyed by the full time-stamped URL, so the first request in a new interval
     * always misses the cache and refetches.
     */
    private FileLruCache configJsonCache = new FileLruCache(CONFIG_JSON_CACHE, new FileLruCache.Limits());
    public static final String CHANNEL_CONFIG_PATH = "/%d/channel.json";
    // 配置服务，配置文件基路径
    public static final String[] CONFIG_BASE_URL_GROUP = new String[]{
            "https://cdn-prd.example/manager/prd/paem/keplerStrategy",
            "https://cdn-stg.example:10143/manager/stg/paem/kepler"
    };
    /**
     * Filled as version, channel, file name; with 400, "default" and "config.json" it gives
     * "/400/default/config/config.json", appended to the authority.
     */
    public static final String CONFIG_PATH = "/%d/%s/config/%s";
    /**
     * One hour in milliseconds for production; the staging value of 1 ms puts nearly every call in
     * a new bucket, so staging almost always refetches.
     */
    public static final long PRD_JSON_UPDATE_INTERVAL = 3600 * 1000;
    public static final long STG_JSON_UPDATE_INTERVAL = 1;

    public static final String COMMON_JSON = "common.json";

    public static final String[] ILOAN_PLUGINS =  new String[]{"iloan.json"};

    public static String[] ILOAN_RESOURCES =  new String[] {
            "/json/300/kepleribt.json",
            "/json/300/kepler_common.json"
    };
    public static final String[] OLOAN_PLUGINS =  new String[]{"oloan.json"};

    public static String[] OLOAN_RESOURCES =  new String[] {
            "/json/300/kepler_o2o.json"
    };

    public static String ILOAN_HOME_MODULE_ID = "kepleribt";
    public static String OLOAN_HOME_MODULE_ID = "kepler_o2o";

    /**
     * 单例对象
     */
    private static volatile ConfigJsonManager sInstance = null;

    /**
     * 构造方法
     */
    private ConfigJsonManager(){

    }
    /**
     * 获取该类的实例
     */
    public static ConfigJsonManager getInstance() {
        // Double-checked locking; the volatile field makes sure other threads only see a fully
        // constructed instance.
        if (sInstance == null) {
            synchronized (ConfigJsonManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigJsonManager();
                }
            }
        }
        return sInstance;
    }

    public void setConfigChannel(String channel){
        configChannel = channel;
    }

    public String getConfigJsonUrl(){
        return getConfigJsonUrlByFileName("config.json");
    }

    public String getConfigJsonUrlByFileName(String fileName){
        return getConfigAuthority() + String.format(Locale.getDefault(), CONFIG_PATH, KEPLER_VERSION_PATH, configChannel, fileName);
    }

    public String getResourceConfigUrlByFileName(String fileName){
        StringBuilder builder = new StringBuilder();
        // The name is appended directly after the authority, which has no trailing slash, so
        // fileName must start with "/" like the resource paths above.
        builder.append(getConfigAuthority()).append(fileName);
        return builder.toString();
    }


    public String getChannelConfigUrl(){
        // Gives the authority followed by "/400/channel.json".
        return getConfigAuthority() + String.format(Locale.getDefault(), CHANNEL_CONFIG_PATH, KEPLER_VERSION_PATH);
    }

    // 按环境选择配置服务基路径
    public String getConfigAuthority(){
        return KeplerConfigMgr.getInstance().isPrdEnv() ? CONFIG_BASE_URL_GROUP[0] : CONFIG_BASE_URL_GROUP[1];
    }

    public long getConfigUpdateInterval(){
        return KeplerConfigMgr.getInstance().isPrdEnv() ? PRD_JSON_UPDATE_INTERVAL : STG_JSON_UPDATE_INTERVAL;
    }

    public JSONObject interceptAndCacheConfigStream(String url){
        InputStream stream = null;
        // 时间戳按更新间隔取整，同一间隔内访问都拿到同一个url
        String encodeUrl = String.format(Locale.getDefault(), PATH_FORMAT, url, System.currentTimeMillis()/getConfigUpdateInterval());
        String jsonString = null;
        try{
            // A read failure is only printed, and the method then falls through to the network.
            stream = configJsonCache.get(encodeUrl);
            if (stream != null) {
                jsonString = Utility.readStreamToString(stream);
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            Utility.closeQuietly(stream);
        }
        // An empty or unparseable cached entry is treated as a miss, not as an error.
        if (!Utility.isNullOrEmpty(jsonString)){
            try {
                return new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cache miss: request the same time-stamped URL, so the stored entry matches the key used
        // for later lookups.
        PAResponse response = PAS.newGetForJSONObjectRequest(null, encodeUrl, null, null).executeAndWait();
        // Only error-free responses are cached; any failure returns an empty JSONObject, so
        // callers never receive null from this path.
        if (response != null && response.getError() == null){
            JSONObject configJSON = response.getJSONObject();
            OutputStream outputStream = null;
            try {
                outputStream = configJsonCache.openPutStream(encodeUrl);
                // A failed cache write is only printed, and the fetched object is still returned
                // to the caller.
                outputStream.write(configJSON.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utility.closeQuietly(outputStream);
            }
            return configJSON;
        }
        return new JSONObject();
    }

    public String interceptAndCacheChannelConfigStream(Context context) {
        // Looks up the channel by the app's package name first, then by KeplerSdk's application
        // id, and otherwise returns "default".
        JSONObject channelJson = interceptAndCacheConfigStream(getChannelConfigUrl());
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            if (channelJson.has(pkgName)){
                return channelJson.getString(pkgName);
            } else if (channelJson.has(KeplerSdk.getApplicationId())){
                return channelJson.getString(KeplerSdk.getApplicationId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CONFIG_CHANNEL_DEFAULT;
    }

    public JSONObject getConfigJSONObject(String fileName){
        // Returns only the "data" member, which is null when the document lacks it or it is not an
        // object (for example after a failed fetch).
        JSONObject layoutJSON = interceptAndCacheConfigStream(getConfigJsonUrlByFileName(fileName));
        return layoutJSON.optJSONObject("data");
    }

    public JSONObject getResourceConfigJSONObject(String fileName){
        // Returns the whole document with no "data" unwrapping, and no channel is involved in the
        // URL.
        return interceptAndCacheConfigStream(getResourceConfigUrlByFileName(fileName));
    }
}
