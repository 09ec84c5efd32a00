/*
 * Fetches the online configuration from the server and keeps it in a private SharedPreferences
 * file that OnlineConfigFlags reads through getConfigValue. fetch runs only in the main process
 * and only with a network connection. On a successful response it writes every returned Key/Value
 * pair and then calls the optional Callback. The instance is a lazily created singleton with no
 * fields of its own, so all state lives in the preferences file.
 */
package com.calbedor.ahonlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.bean.OnlineConfigBean;

import java.util.List;
import java.util.TreeMap;

/**
 * 在线配置本地存储类
 */
public class OnlineConfigStore {

    private final static String configPrefsName = "sp_online_config";

    private static OnlineConfigStore instance;

    private OnlineConfigStore() {
    }

    public static synchronized OnlineConfigStore getInstance() {
        if (instance == null) {
            instance = new OnlineConfigStore();
        }
        return instance;
    }

    /**
     * 远程获取在线配置并存储到本地
     *
     * @param context   上下文
     * @param isvest    马甲包标记
     * @param callback  获取完毕回调
     */
    public void fetch(final Context context, int isvest, final Callback callback) {
        // 判断运行进程，仅主进程才进行网络请求
        String mainProcessName = AppInfo.getPackageName(context);
        String currProcessName = AppInfo.getProcessName(context);
        // A process whose name differs from the package name returns here with no request and no
        // callback, so only the main process writes fetched values.
        if (!mainProcessName.equals(currProcessName)) {
            return;
        }

        // 判断网络连接，未连接则不进行请求
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        // The platform and isvest values go into a sorted TreeMap, which fetchOnlineConfig signs
        // before sending.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("plaform", "2scapp.android");
        params.put("isvest", String.valueOf(isvest));
        OnlineConfigApi.fetchOnlineConfig(context, params, new RequestHelper.ResponseCallback<List<OnlineConfigBean>>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<List<OnlineConfigBean>> response) {
                // A null response or a missing result list ends here without calling the callback.
                // Failures reaching onFailure are also dropped without calling it.
                if (response == null || null == response.result) {
                    return;
                }
                for (OnlineConfigBean configBean : response.result) {
                    // 读取在线配置并存储
                    saveConfigValue(context, configBean.Key, configBean.Value);
                }
                // 如果注册回调事件则触发
                if (null != callback) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            }
        });
    }

    /**
     * 保存 key-value 对到本地存储
     *
     * @param context 上下文
     * @param key     键名称
     * @param value   键值
     */
    private void saveConfigValue(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                configPrefsName, Context.MODE_PRIVATE);
        // commit writes synchronously, so each pair is stored before the next one and before
        // onComplete runs. A key repeated in the list keeps its last value.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * 获取本地存储的配置数据
     *
     * @param context 上下文
     * @param key     键名称
     */
    public String getConfigValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                configPrefsName, Context.MODE_PRIVATE);
        // A key absent from the file reads as an empty string.
        return prefs.getString(key, "");
    }

    public interface Callback {
        /**
         * 获取完配置后回调
         */
        public void onComplete();
    }
}
