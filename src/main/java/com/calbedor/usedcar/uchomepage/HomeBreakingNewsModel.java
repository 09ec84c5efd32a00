/*
 * Builds a news-ticker list from two report endpoints and delivers the merged result in one
 * callback. loadNews resets the shared static state and sends the report-bar request at once. It
 * sends the concern-report request only after a device ID lookup calls back. Both requests, on
 * success or failure, go through handleResponse. handleResponse counts arrivals, appends each
 * non-empty successful result unless its JSON matches the last one accepted, and calls the
 * listener when the second arrival is counted. getDefaultNews returns a shuffled fixed list of
 * tips with no network access.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.IKeepBean;
import com.calbedor.usedcar.funcmodule.service.DeviceIdHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class HomeBreakingNewsModel extends RequestHelper {
    private final static String CONCERN_REPORT_URL = "https://appapi.carmarket.example/phone/v56/Push/ConcernReport.ashx";
    private final static String REPORT_BAR_URL = "https://appsapi.carmarket.example/phone/v57/app/reportbar.ashx";

    /**
     * Item mapped by Gson. type defaults to 0, which getTypeName turns into an empty label.
     */
    public static class BreakingNewsBean implements IKeepBean {
        public int type = 0;
        public String title;
        public String scheme;

        public BreakingNewsBean(String title) {
            this.title = title;
        }

        /**
         * Types 1 to 5 get a label, and 4 and 5 share the same one. Any other value gives "".
         */
        public String getTypeName(){
            String typeName = "";
            switch (type){
                case 1: typeName = "攻略"; break;
                case 2: typeName = "活动"; break;
                case 3: typeName = "订阅"; break;
                case 4: typeName = "动态"; break;
                case 5: typeName = "动态"; break;
            }

            return typeName;
        }
    }

    /**
     * Builds a new list on every call, so shuffling never reorders a list returned earlier.
     */
    public static List<BreakingNewsBean> getDefaultNews() {
        List<BreakingNewsBean> newsList = new ArrayList<BreakingNewsBean>();
        newsList.add(new BreakingNewsBean("小划痕不是事故车"));
        newsList.add(new BreakingNewsBean("喷漆厚度可以决定是否做过钣金修复"));
        newsList.add(new BreakingNewsBean("车主梁上的螺丝被拧动过的车有风险"));
        newsList.add(new BreakingNewsBean("二手车过户勿忘环保变更，避免被罚款"));
        newsList.add(new BreakingNewsBean("买车前记得看看出险次数"));
        newsList.add(new BreakingNewsBean("记得每两年更换一次刹车油"));
        newsList.add(new BreakingNewsBean("车辆交易后，保险要及时过户"));
        newsList.add(new BreakingNewsBean("跑高速抖动是轮胎磨损或胎压不均所致"));
        Collections.shuffle(newsList);
        return newsList;
    }

    /**
     * Reset at each load. A response whose JSON equals the last accepted one is not added again.
     */
    private static String lastResponse = null;

    /**
     * Static and shared by every call. loadNews clears it and then fills it from both responses.
     */
    private static List<BreakingNewsBean> newsList = new ArrayList<BreakingNewsBean>();
    /**
     * Counts finished requests, whether they succeeded or failed, for the current load. The
     * listener fires when it reaches 2.
     */
    private static int responseCount = 0;
    public static void loadNews(final Context context, final OnFinishListener listener) {
        //初始化数据
        newsList.clear();
        responseCount = 0;
        // Resetting this lets the first response of a new load be accepted even if it matches one
        // from an earlier load.
        lastResponse = null;

        String url = REPORT_BAR_URL;
        TreeMap<String, String> paramMap = new TreeMap<>();
        TypeToken<ResponseBean<List<BreakingNewsBean>>> type = new TypeToken<ResponseBean<List<BreakingNewsBean>>>() {};
        HomeBreakingNewsModel.request(context, "GET", url, AppSigner.signWithDefaults(context, paramMap), type, new ResponseCallback<List<BreakingNewsBean>>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<List<BreakingNewsBean>> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                handleResponse(null, listener);
            }
        });

        // The second request starts only when the device ID callback runs, whatever code it
        // reports. The two responses can therefore arrive in either order.
        DeviceIdHelper.getInstance().requestDeviceId(new DeviceIdHelper.OnDeviceIdListener() {
            @Override
            public void onDeviceIdResult(int code) {
                //请求汽车快报
                String url = CONCERN_REPORT_URL;
                TreeMap<String, String> paramMap = new TreeMap<>();
                TypeToken<ResponseBean<List<BreakingNewsBean>>> type = new TypeToken<ResponseBean<List<BreakingNewsBean>>>() {
                };
                HomeBreakingNewsModel.request(context, "GET", url, AppSigner.signWithDefaults(context, paramMap), type, new ResponseCallback<List<BreakingNewsBean>>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<List<BreakingNewsBean>> response) {
                        handleResponse(response, listener);
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        handleResponse(null, listener);
                    }
                });
            }
        });
    }

    /**
     * synchronized so updates to the count and list from the two callbacks cannot interleave.
     * Example: the first arrival has 3 items, giving count 1 and a list of 3. The second fails,
     * giving count 2, and the listener receives those 3 items.
     */
    private static synchronized void handleResponse(ResponseBean<List<BreakingNewsBean>> response, OnFinishListener listener) {
        responseCount += 1;

        if (response != null && response.isSuccess() && response.result != null && response.result.size() > 0) {
            String data = JsonUtil.toJson(response);
            // Compares the whole serialized response. If both endpoints return identical payloads,
            // the items are added only once.
            if(!data.equals(lastResponse)) {
                lastResponse = data;
                newsList.addAll(response.result);
            }
        }

        //两个请求都已返回
        if (responseCount == 2) {
            // The listener is called without a null check, so loadNews needs a non-null listener.
            listener.onFinish(newsList);
        }
    }
    public interface OnFinishListener {
        void onFinish(List<BreakingNewsBean> datas);
    }
}
