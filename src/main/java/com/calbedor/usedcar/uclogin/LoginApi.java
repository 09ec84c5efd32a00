/*
 * Wraps four signed HTTP calls to the account service: syncing info to the account, password
 * login, SMS-code login and fetching counts of new car listings. Each call puts its parameters in
 * a TreeMap, which keeps them sorted by key, and passes that map to AppSigner.signWithDefaults.
 * The signed result is sent through the inherited request method. Replies are parsed with Gson
 * into ResponseBean types and handed to the caller's callback, failures pass the HttpError through
 * unchanged, and a null callback means the reply is dropped.
 */
package com.calbedor.usedcar.uclogin;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uclogin.bean.User;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginApi extends RequestHelper {

    private static final String syncInfoUrl="https://appapi.carmarket.example/phone/v50/ucenter/SyncInfoToAccount.ashx";
    private static final String loginUrl = "https://appapi.carmarket.example/phone/v40/ucenter/login.ashx";
    private static final String checkCodeUrl = "https://appapi.carmarket.example/phone/v40/mobilecar/checkcode.ashx";
    private static final String newCarCountUrl = "https://appapi.carmarket.example/n/Phone/V52/Car/GetNewCarCount.ashx";

    /**
     * Sends no parameters of its own, only what the signer adds, and parses the reply into a raw
     * ResponseBean with no typed payload.
     */
    public static void syncInfoToAccount(Context context, final ResponseCallback<ResponseBean> callback){
        TreeMap<String, String> pramsMap = new TreeMap<String, String>();
        request(context, "GET", syncInfoUrl, AppSigner.signWithDefaults(context, pramsMap), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String s) {
                if (callback != null) {
                    ResponseBean responseBean = fromJson(s, ResponseBean.class);
                    callback.onSuccess(request, responseBean);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }


    //登录
    public static void login(Context context, String userPhoneName, String userPwd,String validCode,final ResponseCallback<User> callback) {
        // The TreeMap orders keys as name, pwd, validecode whatever the insertion order, which
        // gives the signer a stable parameter order.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("name", userPhoneName);
        treeMap.put("pwd", userPwd);
        // The verification code is sent only when it is non-empty, so a null or empty code yields
        // a request carrying just name and pwd.
        if (!TextUtils.isEmpty(validCode)){
            treeMap.put("validecode",validCode);
        }

        request(context, "POST", loginUrl, AppSigner.signWithDefaults(context, treeMap), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String s) {
                if (callback != null) {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a User inside the ResponseBean instead of a generic map.
                    ResponseBean<User> responseBean = fromJson(s, new TypeToken<ResponseBean<User>>() {
                    }.getType());
                    callback.onSuccess(request, responseBean);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    //手机号验证码登录
    public static void checkCode(Context context, String phone, String verificationCode,final ResponseCallback<User> callback) {
        // Sorted order here is mcode then mobile, and both values are sent as given with no empty
        // check.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("mobile", phone);
        treeMap.put("mcode", verificationCode);

        request(context, "POST", checkCodeUrl, AppSigner.signWithDefaults(context, treeMap), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String s) {
                if (callback != null) {
                    ResponseBean<User> responseBean = fromJson(s, new TypeToken<ResponseBean<User>>() {
                    }.getType());
                    callback.onSuccess(request, responseBean);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }

    // 读取新车源数量
    public static void getNewCarCount(String countUrls,long time,final ResponseCallback<HashMap<String,Integer>> callback){
        // keys carries the caller's countUrls string, and cid carries time as a decimal string,
        // e.g. 12345 becomes "12345". Unlike the other calls, this one takes no Context: it signs
        // with the application context and uses the request overload without one. The reply is
        // parsed into a map from string keys to integer counts.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("keys", countUrls);
        treeMap.put("cid", String.valueOf(time));

        request("POST", newCarCountUrl, AppSigner.signWithDefaults(UsedCarApplication.getContext(),treeMap), new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String s) {
                if (callback != null) {
                    ResponseBean<HashMap<String,Integer>> responseBean = fromJson(s, new TypeToken<ResponseBean<HashMap<String,Integer>>>() {
                    }.getType());
                    callback.onSuccess(request, responseBean);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (callback != null) {
                    callback.onFailure(request, error);
                }
            }
        });
    }
}
