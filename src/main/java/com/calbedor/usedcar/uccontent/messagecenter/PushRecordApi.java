/*
 * Exposes four message-center endpoints as static calls: a page of records, the unread count, mark
 * all read, and mark one read. Each builds a sorted TreeMap of parameters and passes it with the
 * application context to AppSigner.signWithDefaults. The map it returns is the only data given to
 * RequestHelper.request besides the method and URL. The StringCallback parses a successful
 * response string with fromJson into a ResponseBean and hands it to the caller's ResponseCallback.
 * Failures pass the HttpError through unchanged, and a null callback still sends the request but
 * drops the outcome.
 */
package com.calbedor.usedcar.uccontent.messagecenter;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.HttpRequest.HttpError;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.funcmodule.ApiParams;
import com.calbedor.usedcar.uccontent.bean.PushRecordListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 消息中心API
 */
public class PushRecordApi extends RequestHelper {
    /**列表*/
    private static final String LIST_URL = "https://api.carmarket.example/phone/v54/messagecenter/getpushrecordlist.ashx";
    /**未读消息数*/
    private static final String UNREAD_URL = "https://api.carmarket.example/phone/v54/messagecenter/HasNewMessage.ashx";
    /**全部已读*/
    private static final String READ_ALL_URL = "https://api.carmarket.example/phone/v54/messagecenter/SetAllMessageRead.ashx";
    /**一条已读*/
    private static final String READ_ONE_URL = "https://api.carmarket.example/phone/v54/messagecenter/SetMessageRead.ashx";

    /**
     * Paging values are written into the parameter map by ApiParams.setPagingParams before the map
     * is handed to signWithDefaults.
     */
    public static void fetchRecords(final int page, final int pageSize, final ResponseCallback<PushRecordListBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        ApiParams.setPagingParams(params, page, pageSize);
        Map<String, String> headers = AppSigner.signWithDefaults(UsedCarApplication.getContext(), params);
        request("GET", LIST_URL, headers, new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // The anonymous TypeToken subclass keeps the generic argument available at
                    // runtime, so fromJson receives the full ResponseBean<PushRecordListBean> type
                    // rather than the raw class.
                    Type type = new TypeToken<ResponseBean<PushRecordListBean>>() {
                    }.getType();
                    ResponseBean<PushRecordListBean> result = fromJson(response, type);
                    callback.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    public static void fetchUnreadCount(final ResponseCallback<Integer> callback) {
        // The parameter map stays empty; the headers come from signWithDefaults alone.
        TreeMap<String, String> params = new TreeMap<>();
        Map<String, String> headers = AppSigner.signWithDefaults(UsedCarApplication.getContext(), params);
        request("GET", UNREAD_URL, headers, new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // Parsed as a boxed Integer, so a response without a result value yields null
                    // there rather than 0; the fragment checks for null before using it.
                    Type type = new TypeToken<ResponseBean<Integer>>() {
                    }.getType();
                    ResponseBean<Integer> result = fromJson(response, type);
                    callback.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    /**
     * Sent as POST with an empty parameter map, like the unread-count call.
     */
    public static void markAllRead(final ResponseCallback<Boolean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        Map<String, String> headers = AppSigner.signWithDefaults(UsedCarApplication.getContext(), params);
        request("POST", READ_ALL_URL, headers, new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // Parsed with the raw ResponseBean class instead of a TypeToken and passed on
                    // as ResponseBean<Boolean> by unchecked conversion; the fragment reads only
                    // isSuccess and message from it.
                    ResponseBean<Boolean> result = fromJson(response, ResponseBean.class);
                    callback.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    public static void markRead(long id, final ResponseCallback<Boolean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // The record id goes in as its decimal string under pushid, so id 1024 becomes "1024"
        // before signing.
        params.put("pushid", String.valueOf(id));
        Map<String, String> headers = AppSigner.signWithDefaults(UsedCarApplication.getContext(), params);
        request("POST", READ_ONE_URL, headers, new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                if (callback != null) {
                    // Same raw-class parsing as markAllRead; only the success flag and message are
                    // used by the caller.
                    ResponseBean<Boolean> result = fromJson(response, ResponseBean.class);
                    callback.onSuccess(request, result);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }
}
