/*
 * Registers named handlers on a web view's JavaScript bridge. Page script can use them to ask
 * native code for device, user, city and config data, send signed HTTP requests, log analytics
 * events, pick or take photos, fetch a bound phone number and open share dialogs. The constructor
 * takes the bridge from the web view and calls every bind method once. Each handler either answers
 * at once through its JsResponder or pushes a later result back through callHandler. Work on
 * views, dialogs and toasts is posted as a Message to mHandler, whose switch is the only place
 * where share state, title bar buttons and the progress dialog change.
 */
package com.calbedor.usedcar.uccarlist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahkit.RequestHelper.StringCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.ahsnshelper.ShareHelper;
import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.util.CustomWebViewClient;
import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.analytics.UmengTracker;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.ShopHistoryStore;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.ucpublishcar.bean.SupportCityListBean;
import com.calbedor.usedcar.ucpublishcar.citylist.CityListRequester;
import com.calbedor.usedcar.ucview.ProgressDialog;
import com.calbedor.usedcar.ucview_old1.TokenRequest;
import com.calbedor.usedcar.ucview_old1.bean.PayResult;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.permission.PermissionCallback;
import com.calbedor.usedcar.permission.PermissionUtil;
import com.pingan.sparta.ActFlighting;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptBridgeEvent {
    /**
     * Message.what codes handled by mHandler. They share one number space with the HANDLER_WHAT_*
     * constants below (100, -100, 101), so a new code must not reuse any of these values.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SHARE_PAGE_FLAG = 3;
    private static final int SHARE_CONTENT = 4;
    private static final int SHARE_PAGE_ONCHANNEL_FLAG = 5;

    /**
     * Stays null when the constructor gets no web view, and so does mJsb, because the bridge is
     * taken from it.
     */
    private AHWebView mWebView;
    private CustomWebViewClient mJsb;
    private Context mContext;
    /**
     * Read and cleared by the payEvent handler, so a single call uses up the gate.
     */
    private boolean isPayEventAvailably;
    /**
     * Optional extra share view, shown or hidden together with the title bar share button when a
     * sharePage config arrives.
     */
    private View mShareView;

    /**
     * Id sent by the page in its last showFileChooser call, exposed through getShowFileChooserId
     * for whoever handles the chooser result.
     */
    private String mShowFileChooserId;
    /**
     * Absolute path of the temp file the camera writes to. It is set only after that file has been
     * created.
     */
    private String cameraPhotoPath;

    /**
     * Created on first show and reused by later shows and dismisses.
     */
    private ProgressDialog mCustomProgressDialog = null;
    /**
     * Number from the binding callback. It is cleared as soon as it has been sent to the page, so
     * each number is delivered at most once.
     */
    private String mBindAsyncPhone = null;
    /**
     * Set to true once a number has reached the page. The two delayed checks read it so they do
     * not deliver again or show a dialog after success.
     */
    private boolean mBindAsyncPhoneComplete = false;
    /**
     * The dismiss code is negative, so it cannot collide with the small positive SDK and share
     * codes above.
     */
    private final int HANDLER_WHAT_CUSTOMPROGRESSDIALOG_SHOW = 100;
    private final int HANDLER_WHAT_CUSTOMPROGRESSDIALOG_DISMISS = -100;
    private final int HANDLER_WHAT_TOAST_SHORT = 101;

    public String getShowFileChooserId() {
        return mShowFileChooserId;
    }

    /**
     * Request code given to startActivityForResult for the chooser. Activity results and handler
     * messages are separate spaces, so sharing the value 1 with SDK_PAY_FLAG causes no clash.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;


    /**
     * mHandler is a field initializer, so Java builds it before this body runs and every handler
     * registered here can already post to it. Each bind method registers under its own name.
     */
    public JavaScriptBridgeEvent(Context context, AHWebView webview) {
        mContext = context;
        if (webview != null) {
            mJsb = webview.getJsb();
        }
        mWebView = webview;
        sharePage();
        sharePageOnChannel();
        payEvent();
        checkQQInstalled();
        statisticsEvent();
        httpRequest();
        invokePublicParam();
        h5safeinfo();
        getC2BCityIds();
        getRentalCityIds();
        getCitiesAggr();
        showFileChooser();
        bindIntentApplicationGeo();
        bindIntentHaoCarCitys();
        bindShowShareView();
        bindIntentUMengPublicParam();
        bindGetCacheSize();
        bindIntentNewWebView();
        bindIntentDealerInfo();
        bindAsyncGetPhone();
    }

    /**
     * Uses a pooled Message and routes dialog and toast work through mHandler's queue, whatever
     * thread the caller is on.
     */
    private void sendHandlerMessage(int what, String text) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = text;
        mHandler.sendMessage(msg);
    }

    private void showCustomProgressDialog(String msg) {
        // Shows only for non-empty text and only when the context is an Activity that is not
        // finishing, so no window is opened over an activity that is going away.
        if (!TextUtils.isEmpty(msg) && null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (mCustomProgressDialog == null) {
                mCustomProgressDialog = new ProgressDialog(mContext);
            }
            mCustomProgressDialog.setMessage(msg);
            mCustomProgressDialog.show();
        }
    }

    private void dismissCustomProgressDialog() {
        // Same activity guard as showing. It does nothing when the dialog was never created.
        if (null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (null != mContext && null != mCustomProgressDialog) {
                mCustomProgressDialog.dismiss();
            }
        }
    }

    private void bindAsyncGetPhoneCallBack(JsResponder callBack) {
        // Runs only when a number is waiting. It marks completion, answers the page, then clears
        // the number so a later check finds it empty and does not answer twice. If the put fails,
        // the page gets an empty object.
        if (!TextUtils.isEmpty(mBindAsyncPhone)) {
            mBindAsyncPhoneComplete = true;
            JSONObject json = new JSONObject();
            try {
                json.put("phone", mBindAsyncPhone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBack.respond(json);
            mBindAsyncPhone = null;
        }
    }

    public void bindAsyncGetPhone() {
        // The binding callback and two delayed checks race to deliver the number. Whichever sees
        // it first answers, and the others skip. Example: the number arrives at 300 ms, so the
        // callback delivers, the 500 ms check sees completion and does nothing, and the 5 s check
        // only sends a dismiss. If it arrives at 2 s, the dialog appears at 500 ms, the callback
        // delivers at 2 s, and the dialog stays until the 5 s dismiss.
        mJsb.registerHandler("asyncGetPhone", new JsCallback() {
            @Override
            public void onCall(Object data, final JsResponder callBack) {
                // Returns without answering when there is no web view or the payload is not a
                // JSONObject, so the page gets no response.
                if (mWebView == null || null == data || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject json = (JSONObject) data;
                // optLong gives 0 for a missing or non-numeric infoid, and the check below rejects
                // that case.
                long infoid = json.optLong("infoid");
                String fromtype = json.optString("fromtype");
                if (infoid < 1) {
                    return;
                }
                // Drops a number left over from an earlier call, so only this request's result can
                // be delivered.
                mBindAsyncPhone = null;
                CallBindingApi.bindCallNumber(mContext, infoid, fromtype, new CallBindingApi.BindingNumberCallback() {

                    @Override
                    public void onNumberReceived(String phoneNumber) {
                        mBindAsyncPhone = phoneNumber;
                        bindAsyncGetPhoneCallBack(callBack);
                    }
                });

                mWebView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!mBindAsyncPhoneComplete) {
                            if (!TextUtils.isEmpty(mBindAsyncPhone)) {
                                bindAsyncGetPhoneCallBack(callBack);
                            } else {
                                // Nothing has arrived within 500 ms, so a progress dialog is shown
                                // while the request is still running.
                                sendHandlerMessage(HANDLER_WHAT_CUSTOMPROGRESSDIALOG_SHOW, "电话获取中...");
                            }
                        }
                    }
                }, 500);

                mWebView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Dismiss is always sent. It is harmless when the dialog was never shown,
                        // because the dismiss path ignores a null dialog.
                        sendHandlerMessage(HANDLER_WHAT_CUSTOMPROGRESSDIALOG_DISMISS, null);
                        if (!mBindAsyncPhoneComplete) {
                            if (!TextUtils.isEmpty(mBindAsyncPhone)) {
                                bindAsyncGetPhoneCallBack(callBack);
                            } else {
                                // After 5 s with no number, the page gets no answer and the user
                                // sees a failure toast instead.
                                sendHandlerMessage(HANDLER_WHAT_TOAST_SHORT, "电话获取失败，请稍后再试");
                            }
                        }
                    }
                }, 5000);
            }
        });
    }

    public void bindIntentDealerInfo() {
        // Saves the whole payload as JSON text in ShopHistoryStore. The cast assumes the payload
        // is a JSONObject, and no response is sent.
        mJsb.registerHandler("intentDealerInfo", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder arg1) {
                if (null != data) {
                    ShopHistoryStore.addHistoryJson(((JSONObject) data).toString());
                }
            }
        });
    }

    public void bindIntentNewWebView() {
        // Opens the url with ACTION_VIEW, so the system chooses the handling app. A missing or
        // empty url is ignored, and nothing is sent back.
        mJsb.registerHandler("intentWebView", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder arg1) {
                if (data != null) {
                    String url = ((JSONObject) data).optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    }
                }

            }
        });
    }

    public void bindGetCacheSize() {
        // Cuts each size at its "MB" suffix and trims the rest. For example, "512 MB" becomes "512
        // " and then "512". Because indexOf must be greater than 0, a string that starts with "MB"
        // or has no "MB" is kept whole.
        mJsb.registerHandler("getCacheSize", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {

                JSONObject json = new JSONObject();
                String memorySize = DeviceUtil.getAvailMemory(mContext);
                if (!TextUtils.isEmpty(memorySize) && memorySize.indexOf("MB") > 0) {
                    memorySize = memorySize.substring(0, memorySize.indexOf("MB"));
                }

                String diskSize = DeviceUtil.getDataAvailable(mContext);
                if (!TextUtils.isEmpty(diskSize) && diskSize.indexOf("MB") > 0) {
                    diskSize = diskSize.substring(0, diskSize.indexOf("MB"));
                }

                try {
                    json.put("memorysize", memorySize.trim());
                    json.put("disksize", diskSize.trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callBack.respond(json);
            }
        });
    }

    private void bindIntentUMengPublicParam() {
        // Reports online config flags as booleans. Several keys differ from their getters:
        // isOpenDnsPing comes from isDnsPingEnabled, isOpenHtmlDnsOnBeta from isTestEnvironment,
        // and activityPrefectureVisibility from isActivityPrefectureVisible. The page reads these
        // exact keys.
        mJsb.registerHandler("intentUMengPublicParam", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                JSONObject json = new JSONObject();
                try {
                    boolean isOpenHttpDns = OnlineConfigFlags.isHttpDnsEnabled(mContext);
                    boolean onStopCollectAgent = OnlineConfigFlags.isCollectAgentStopped(mContext);
                    boolean javascriptbridgeOptimize = OnlineConfigFlags.isJavascriptBridgeOptimizeEnabled(mContext);
                    boolean isEnableDnsPing = OnlineConfigFlags.isDnsPingEnabled(mContext);
                    boolean isEnableHtmlDns = OnlineConfigFlags.isHtmlDnsEnabled(mContext);
                    boolean isEnableHtmlDnsOnBeta = OnlineConfigFlags.isTestEnvironment(mContext);
                    boolean isEnableActivityLifecycle = OnlineConfigFlags.isActivityLifecycleEnabled(mContext);

                    boolean useBeta = OnlineConfigFlags.isActivityPrefectureVisible(mContext);

                    json.put("isOpenHttpDns", isOpenHttpDns);
                    json.put("onStopCollectAgent", onStopCollectAgent);
                    json.put("javascriptbridgeOptimize", javascriptbridgeOptimize);
                    json.put("isOpenDnsPing", isEnableDnsPing);
                    json.put("isOpenHtmlDns", isEnableHtmlDns);
                    json.put("isOpenHtmlDnsOnBeta", isEnableHtmlDnsOnBeta);
                    json.put("activitylifecycle", isEnableActivityLifecycle);
                    json.put("activityPrefectureVisibility", useBeta);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.respond(json);
            }
        });
    }

    public void bindIntentApplicationGeo() {
        // Numeric ids are sent as strings. Latitude and longitude are added only when both a
        // selected city and a geo city exist. With no selected city, the page gets an empty
        // object.
        mJsb.registerHandler("intentApplicationGeo", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                JSONObject json = new JSONObject();
                try {
                    SelectCityBean city = CitySelectUtil.getSelectedCity(mContext);
                    SelectCityBean geoCity = AppPreferences.getGeoCity();
                    if (city != null) {
                        json.put("cid", String.valueOf(city.getCityId()));
                        json.put("cname", city.getCityName());
                        json.put("pid", String.valueOf(city.getProvinceId()));
                        json.put("pname", city.getProvinceName());
                        json.put("areaid", String.valueOf(city.getHotAreaId()));
                        json.put("areaname", city.getHotAreaName());
                        if (geoCity != null) {
                            json.put("latitude", String.valueOf(geoCity.getLat()));
                            json.put("longitude", String.valueOf(geoCity.getLng()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.respond(json);
            }
        });
    }

    public void bindIntentHaoCarCitys() {
        // The key is left out when the id string is empty, so the page then gets {}.
        mJsb.registerHandler("intentHaoCarCitys", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                JSONObject json = new JSONObject();
                try {
                    String haocarcityid = DynamicDomainBean.getHaocarcityid();
                    if (!TextUtils.isEmpty(haocarcityid)) {
                        json.put("haocarcityids", haocarcityid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.respond(json);
            }
        });
    }

    public void bindShowShareView() {
        // Replays the last config stored by sharePage or a sharePageOnChannel "all" call. Before
        // one has arrived, nothing happens, and no response is ever sent.
        mJsb.registerHandler("showShareView", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                if (null != mShareData) {
                    Message msg = new Message();
                    msg.what = SHARE_CONTENT;
                    msg.obj = mShareData;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    public void payEvent() {
        // Registers only when a bridge exists. The first accepted call clears isPayEventAvailably,
        // so later calls are ignored while it stays false.
        if (mJsb != null) {
            mJsb.registerHandler("payEvent", new JsCallback() {

                @Override
                public void onCall(Object data, JsResponder arg1) {
                    if (data != null && data instanceof JSONObject && isPayEventAvailably) {
                        isPayEventAvailably = false;
                        JSONObject json = (JSONObject) data;
                        String payType = json.optString("payType");
                        if ("alipay".equals(payType)) {
                        }
                    }
                }
            });
        }
    }


    /**
     * Last share config. It is written on mHandler's thread, by SHARE_PAGE_FLAG and by the channel
     * "all" case, and read by showShareView.
     */
    private ShareConfig mShareData;
    public void sharePage() {
        if (mJsb != null) {
            // The config is built on the bridge's calling thread and posted for the UI work. The
            // listener is called right away on that same thread, so it can run before the title
            // bar has been updated.
            mJsb.registerHandler("sharePage", new JsCallback() {

                @Override
                public void onCall(Object data1, JsResponder callBack) {
                    if (data1 != null && data1 instanceof JSONObject) {
                        JSONObject json = (JSONObject) data1;
                        ShareConfig data = new ShareConfig(json);
                        Message msg = new Message();
                        msg.what = SHARE_PAGE_FLAG;
                        msg.obj = data;
                        mHandler.sendMessage(msg);

                        if (mSharedDataListener != null && data != null) {
                            mSharedDataListener.onSharedData(data);
                        }
                    }
                }
            });
        }
    }


    /**
     * Responder of the most recent sharePageOnChannel call. It is saved even when the payload is
     * invalid and overwritten by each call, so a share result goes to whichever call came last.
     */
    public JsResponder mSharePageOnChannelCallback = null;
    public void sharePageOnChannel() {
        if (mJsb != null) {
            mJsb.registerHandler("sharePageOnChannel", new JsCallback() {

                @Override
                public void onCall(Object data, JsResponder callBack) {
                    mSharePageOnChannelCallback = callBack;
                    if (data != null && data instanceof JSONObject) {
                        Message msg = new Message();
                        msg.what = SHARE_PAGE_ONCHANNEL_FLAG;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    public void setShareView(View shareView) {
        mShareView = shareView;
    }

    public void checkQQInstalled() {
        // Reports whether the named package is installed. Any exception is swallowed, and then the
        // page gets no answer.
        mJsb.registerHandler("checkQQInstalled", new JsCallback() {

            @Override
            public void onCall(Object data1, JsResponder callBack) {
                JSONObject result = new JSONObject();
                try {
                    result.put("result", DeviceUtil.isAppInstalled("com.tencent.mobileqq"));
                    callBack.respond(result);
                } catch (Exception e) {
                }
            }
        });
    }

    public void statisticsEvent() {
        // Handles two independent optional blocks, "umeng" and "usedcar"; a payload can carry
        // either, both or neither. In each block, a params object is turned into a HashMap through
        // JsonUtil before logging.
        mJsb.registerHandler("statisticsEvent", new JsCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onCall(Object jsonObject, JsResponder callBack) {
                if (jsonObject != null && jsonObject instanceof JSONObject) {

                    JSONObject json = (JSONObject) jsonObject;

                    if (mContext != null) {
                        JSONObject umengstar = json.optJSONObject("umeng");
                        if (umengstar != null) {
                            String id = umengstar.optString("id");
                            // With a params object, the event is tracked with those params.
                            // Otherwise only the id is tracked.
                            if (id != null && umengstar.optJSONObject("params") != null) {
                                String value = umengstar.optJSONObject("params").toString();
                                HashMap<String, String> map = (HashMap<String, String>) JsonUtil.fromJson(value, HashMap.class);
                                UmengTracker.trackEventWithParams(mContext, id, map);
                            } else {
                                UmengTracker.trackEvent(mContext, id);
                            }
                        }


						/*
                         * usedcar{ id: 'checkSuccess', type: 0, params: {} }
						 */

                        JSONObject usedcar = json.optJSONObject("usedcar");
                        // The usedcar block logs through AhAnalytics, using the context class's
                        // simple name as the page name.
                        if (usedcar != null) {
                            String analyticId = usedcar.optString("id");
                            String starttime = usedcar.optString("starttime");
                            String endtime = usedcar.optString("endtime");
                            String analyticType = usedcar.optString("type");

                            // The type must be all digits and fit in an int to be logged with
                            // params. "3" passes. "99999999999" is all digits but fails parseInt,
                            // so neither branch logs. "" passes isDigitsOnly but fails parseInt.
                            // "-1" fails the digit check but parses, so the else branch logs it
                            // without params.
                            if (analyticId != null && usedcar.optJSONObject("params") != null && analyticType != null && TextUtils.isDigitsOnly(analyticType) && isIntType(analyticType)) {
                                String value = usedcar.optJSONObject("params").toString();
                                HashMap<String, String> map = (HashMap<String, String>) JsonUtil.fromJson(value, HashMap.class);
                                AhAnalytics.logEvent(mContext, analyticId, Integer.parseInt(analyticType), mContext.getClass().getSimpleName(), map);
                            } else if (isIntType(analyticType)) {
                                AhAnalytics.logEvent(mContext, analyticId, Integer.parseInt(analyticType), mContext.getClass().getSimpleName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when Integer.parseInt succeeds. A null value also throws
     * NumberFormatException, so it returns false.
     */
    private static boolean isIntType(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void invokePublicParam() {
        // Builds the public request parameters the page needs. username and mobile are added only
        // when non-null, isuserlogin only when logged in (as "1"). A JSONException stops filling,
        // and whatever was built so far is still sent.
        mJsb.registerHandler("invokePublicParam", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder callBack) {
                JSONObject result = new JSONObject();
                try {
                    result.put("deviceid", UserInfo.getDeviceId(mContext));
                    result.put("udid", RequestParams.buildUdid(mContext, UserInfo.getDeviceId(mContext)));
                    result.put("userkey", UserInfo.getUserKey(mContext));
                    result.put("platform", "android");
                    User user = UserStore.getUser(mContext);
                    if (user != null) {
                        if (user.getUsername() != null) {
                            result.put("username", user.getUsername());
                        }
                        if (user.getMobile() != null) {
                            result.put("mobile", user.getMobile());
                        }
                    }
                    if (UserStore.isLoggedIn(mContext)) {
                        result.put("isuserlogin", "1");
                    }
                    // Network type 0 maps to wifi, and 2, 3 and 4 map to 2g, 3g and 4g. Any other
                    // value, such as 1 or -1, leaves networkid out.
                    int netWorkStatus = NetworkUtils.getNetworkType(mContext);
                    if (netWorkStatus == 0) {
                        result.put("networkid", "wifi");
                    } else if (netWorkStatus == 2) {
                        result.put("networkid", "2g");
                    } else if (netWorkStatus == 3) {
                        result.put("networkid", "3g");
                    } else if (netWorkStatus == 4) {
                        result.put("networkid", "4g");
                    }

                } catch (JSONException e) {
                }
                callBack.respond(result);
            }
        });
    }


    public void h5safeinfo() {
        // Asks ActFlighting for a report. A non-empty report gives returncode 0 and the report as
        // result.identifier. An empty report or an exception gives returncode 1, an empty result,
        // and the exception's message (empty when the report was just empty).
        mJsb.registerHandler("h5safeinfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder callBack) {
                JSONObject result = new JSONObject();
                try {
                    ActFlighting actFlighting = new ActFlighting(mContext);
                    String buildReport = null;
                    String message = "";
                    try {
                        buildReport = actFlighting.buildReport();
                    } catch (Exception e) {
                        message = e.getMessage();
                    }

                    if (!TextUtils.isEmpty(buildReport)) {
                        result.put("returncode", 0);
                        result.put("message", "ok");
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("identifier", buildReport);
                        result.put("result", resultObj);
                    } else {
                        result.put("returncode", 1);
                        result.put("message", message);
                        result.put("result", new JSONObject());
                    }
                } catch (JSONException e) {
                }
                callBack.respond(result);

            }
        });
    }


	/*
     * 获得C2B业务的城市ids，返回值结构为JSONArray,结构为[ 城市ID 1,城市ID 2..]
	 */

    private void getC2BCityIds() {
        mJsb.registerHandler("getC2BCityIds", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder callBack) {
                // Without a responder there is no one to answer, so the work is skipped.
                if (callBack == null)
                    return;
                try {
                    // A null list becomes an empty one, so the page receives [] instead of
                    // nothing. The list goes through JsonUtil text and is parsed back into a
                    // JSONArray, and a parse failure leaves the page unanswered.
                    List<Integer> cities = CityListRequester.getC2bCities();
                    if (null == cities) {
                        cities = new ArrayList<Integer>();
                    }
                    JSONArray jsonArray = new JSONArray(JsonUtil.toJson(cities));
                    callBack.respond(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


	/*
	 * 获取租借的城市ids ，结构为[ 城市ID 1,城市ID 2..]
	 */

    private void getRentalCityIds() {
        mJsb.registerHandler("getRentalCityIds", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                if (callBack == null)
                    return;
                try {
                    // Same flow as the C2B city list, using the rental city ids.
                    List<Integer> cities = CityListRequester.getRentalCities();
                    if (null == cities) {
                        cities = new ArrayList<Integer>();
                    }
                    JSONArray jsonArray = new JSONArray(JsonUtil.toJson(cities));
                    callBack.respond(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCitiesAggr() {
        mJsb.registerHandler("getCitiesAggr", new JsCallback() {

            @Override
            public void onCall(Object data, JsResponder callBack) {
                if (callBack == null)
                    return;
                try {
                    // Uses the cached city list, or an empty bean when there is no cache. The bean
                    // is serialized by JsonUtil and parsed into the JSONObject sent to the page.
                    SupportCityListBean bean = CityListRequester.loadCachedCities();
                    if (null == bean) {
                        bean = new SupportCityListBean();
                    }
                    JSONObject json = new JSONObject(JsonUtil.toJson(bean));
                    callBack.respond(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * HTTP Request Event name: httpRequest Parameter: { url: 'targeturl',
     * callback: 'xxxxxx' // 回调函数 } data = { callback: 'xxxxxxxx',
     * responseText: 'responseText' }
     */
    private void httpRequest() {
        // Sends a signed request for the page. The answer is not returned through callBack; it
        // goes through callHandler("httpRequestCallback"), carrying the page's callback name so
        // the page can route it.
        mJsb.registerHandler("httpRequest", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder callBack) {
                if (null == data || !(data instanceof JSONObject)) return;
                JSONObject json = (JSONObject) data;

                String method;
                // Only the exact upper-case strings are accepted, so "post" or a missing method
                // makes the call return with no request and no answer.
                if ("POST".equals(json.optString("method"))) {
                    method = "POST";
                } else if ("GET".equals(json.optString("method"))) {
                    method = "GET";
                } else {
                    return;
                }
                String url = json.optString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Without a callback name the page could not match the later result, so the
                // request is not sent.
                final String callback = json.optString("callback");
                if (TextUtils.isEmpty(callback)) {
                    return;
                }

                // Headers stay null when the page sends none. Every value is copied as a string.
                HashMap<String, String> header = null;
                if (json.optJSONObject("headers") != null) {
                    JSONObject headerJson = json.optJSONObject("headers");
                    header = new HashMap<String, String>();
                    Iterator<?> it = headerJson.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        header.put(key, headerJson.optString(key));
                    }
                }
                TreeMap<String, String> params = null;
                if (json.optJSONObject("params") != null) {
                    JSONObject paramJson = json.optJSONObject("params");
                    // Params go into a TreeMap, so they are iterated in key order. For example,
                    // {b:1,a:2} is handed over as a then b.
                    params = new TreeMap<String, String>();
                    Iterator<?> it = paramJson.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        params.put(key, paramJson.optString(key));
                    }
                }
                TokenRequest.requestSigned(mContext, method, url, params, header, new StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest btHttpRequest, String responseText) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("callback", callback);
                            result.put("responseText", responseText);
                            mJsb.callHandler("httpRequestCallback", result, null);
                        } catch (JSONException jsonException) {
                            // If building the result fails, the page still gets a call, but with a
                            // null payload and no callback name.
                            mJsb.callHandler("httpRequestCallback", null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest btHttpRequest, HttpRequest.HttpError btHttpError) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("callback", callback);
                            // A cancelled request is reported as "cancel". Every other failure is
                            // reported as "network error".
                            if (btHttpError == HttpRequest.HttpError.CANCEl) {
                                result.put("errormessage", "cancel");
                            } else {
                                result.put("errormessage", "network error");
                            }

                            mJsb.callHandler("httpRequestCallback", result, null);
                        } catch (JSONException jsonException) {
                            mJsb.callHandler("httpRequestCallback", null, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Path of the last camera file created by showFileChooser. It is null until one has been made.
     */
    public String getCameraPhotoPath() {
        return cameraPhotoPath;
    }


    private void showFileChooser() {
        // Asks for camera and storage-read permissions first, and goes on only if all are granted.
        // It then opens a chooser for image content, with the camera added as an extra option. The
        // cast requires the context to be an Activity. The result reaches that activity's
        // onActivityResult with FILECHOOSER_RESULTCODE, not this callBack.
        mJsb.registerHandler("showFileChooser", new JsCallback() {
            @Override
            public void onCall(final Object data, final JsResponder callBack) {
                //动态权限申请
                PermissionUtil.requestPermissions(mContext, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean areAllGranted, String[] grantedPerms, String[] deniedPerms) {
                        if (areAllGranted) {
                            if (data != null && data instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) data;
                                mShowFileChooserId = jsonObject.optString("id");
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Ensure that there's a camera activity to handle the intent
                                if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                                    // Create the File where the photo should go
                                    File photoFile = null;
                                    try {
                                        photoFile = createImageFile();
                                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                                    } catch (IOException ex) {
                                    }
                                    // Continue only if the File was successfully created
                                    if (photoFile != null) {
                                        // Stored before the chooser launches, so the path can be
                                        // read through getCameraPhotoPath when the result comes
                                        // back.
                                        cameraPhotoPath = photoFile.getAbsolutePath();
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                    } else {
                                        // When no file could be created, the camera option is
                                        // dropped, and the gallery picker is still offered.
                                        takePictureIntent = null;
                                    }
                                }


                                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                contentSelectionIntent.setType("image/*");
                                Intent[] intentArray;
                                if (takePictureIntent != null) {
                                    intentArray = new Intent[]{takePictureIntent};
                                } else {
                                    // An empty array means the chooser lists only the content
                                    // picker.
                                    intentArray = new Intent[0];
                                }

                                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                                ((Activity) mContext).startActivityForResult(chooserIntent,
                                        FILECHOOSER_RESULTCODE);
                                Log.i("sylar", "showFileChooser--end");
                            }
                        } else {
                            // Shown when any of the permissions was denied. In that case no
                            // chooser opens.
                            Toast.makeText(mContext, "您拒绝了该权限，会影响软件使用，可以在设置-权限管理中开启！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is built from a timestamp in yyyyMMdd_HHmmss form. createTempFile adds a unique
        // number and the .jpg suffix, so two calls in the same second still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Uses the public Pictures directory. If that directory cannot be written, createTempFile
        // throws IOException, and the caller then leaves out the camera option.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Zone share data set by setZoneShareBean and read only by onShareEvent for reporting.
     */
    private class ShareBean {
        public String title;
        public String content;
        public ZoneEntity zone;
        public String imageUrl;
        public int type;
    }

    private class DetailShareBean {
        public String title;
        public String content;
        public CarInfoBean carInfo;
    }

    private ShareBean mShareBean;

    /**
     * 用于圈子分享的对象
     *
     * @param title    标题
     * @param content  内容
     * @param zone     圈子对象
     * @param imageUrl 图片url
     * @param type     分享类型
     */
    public void setZoneShareBean(String title, String content, ZoneEntity zone, String imageUrl, int type) {
        // Replaces any earlier zone share data. The new data is reported every time a share dialog
        // opens.
        mShareBean = new ShareBean();
        mShareBean.title = title;
        mShareBean.content = content;
        mShareBean.zone = zone;
        mShareBean.imageUrl = imageUrl;
        mShareBean.type = type;
    }

    private DetailShareBean mDetailShareBean;

    public void setDetailShareBean(String title, String content, CarInfoBean carInfo) {
        mDetailShareBean = new DetailShareBean();
        mDetailShareBean.title = title;
        mDetailShareBean.content = content;
        mDetailShareBean.carInfo = carInfo;
    }

    private void onShareEvent() {
        // Runs after each share dialog opens. Nothing is reported when setZoneShareBean was never
        // called.
        if (mShareBean != null) {
            EventReporter.reportShareEvent(mContext, mShareBean.title, mShareBean.content, mShareBean.zone,
                    mShareBean.imageUrl, mShareBean.type);
        }
    }

    /**
     * Called with the config from sharePage on the bridge's calling thread, and from the channel
     * "all" case on mHandler's thread.
     */
    private SharedDataListener mSharedDataListener;

    public void setOnRequestSharedData(SharedDataListener listener) {
        mSharedDataListener = listener;
    }

    public interface SharedDataListener {
        void onSharedData(ShareConfig configs);
    }

    /**
     * Built with the no-argument Handler constructor, which binds it to the Looper of the thread
     * creating this object. That thread must therefore have a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_CUSTOMPROGRESSDIALOG_SHOW:
                    if (msg.obj != null && msg.obj instanceof String) {
                        showCustomProgressDialog(msg.obj.toString());
                    }
                    break;
                case HANDLER_WHAT_CUSTOMPROGRESSDIALOG_DISMISS:
                    dismissCustomProgressDialog();
                    break;
                case HANDLER_WHAT_TOAST_SHORT:
                    if (msg.obj != null && msg.obj instanceof String) {
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case SDK_PAY_FLAG: {
                    // Expects msg.obj to be a String that PayResult can parse. The status and info
                    // are passed to the page as aliPayCallBack.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    JSONObject jsonResult = new JSONObject();
                    try {
                        jsonResult.put("returncode", resultStatus);
                        jsonResult.put("message", resultInfo);
                        mJsb.callHandler("aliPayCallBack", jsonResult, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case SHARE_CONTENT: {
                    // Opens the share dialog for the config carried by the message, then reports
                    // the zone share event.
                    ShareConfig shareData = (ShareConfig) msg.obj;
                    new ShareDialog(mContext, shareData).show();
                    onShareEvent();
                    break;
                }
                case SHARE_PAGE_FLAG: {
                    ShareConfig data = (ShareConfig) msg.obj;
                    // Stored even when no button change follows, so showShareView can replay it.
                    mShareData = data;
                    // The button is shown only when the config asks for it and is complete. It is
                    // hidden when the config does not ask for it. When it is wanted but
                    // incomplete, the buttons keep their previous state.
                    if (data.showShareButton && data.isConfigComplete()) {
                        // Both click paths capture this config, so a click opens it even if a
                        // newer config has been stored since.
                        final ShareConfig shareData = data;
                        View.OnClickListener listener = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Message msg = new Message();
                                msg.what = SHARE_CONTENT;
                                msg.obj = shareData;
                                mHandler.sendMessage(msg);
                            }
                        };
                        mWebView.setOnShareClickListener(new AHWebView.ShareClickListener() {

                            @Override
                            public void onShareClick() {
                                Message msg = new Message();
                                msg.what = SHARE_CONTENT;
                                msg.obj = shareData;
                                mHandler.sendMessage(msg);
                            }
                        });
                        // Only a slot whose icon is the share drawable is changed. The first right
                        // slot is checked before the second.
                        if (mWebView.getTitleBar().getmRight1Icon() == R.drawable.navbar_share) {
                            mWebView.getTitleBar().setRight1Visibility(View.VISIBLE);
                            if (mWebView.getTitleBar().getRight1() != null) {
                                mWebView.getTitleBar().getRight1().setOnClickListener(listener);
                            }
                        } else if (mWebView.getTitleBar().getmRight2Icon() == R.drawable.navbar_share) {
                            mWebView.getTitleBar().setRight2Visibility(View.VISIBLE);
                            if (mWebView.getTitleBar().getRight2() != null) {
                                mWebView.getTitleBar().getRight2().setOnClickListener(listener);
                            }
                        }
                        if (mShareView != null) {
                            mShareView.setVisibility(View.VISIBLE);
                        }
                    } else if (!data.showShareButton) {
                        if (mWebView.getTitleBar().getmRight1Icon() == R.drawable.navbar_share) {
                            mWebView.getTitleBar().setRight1Visibility(View.GONE);
                        } else if (mWebView.getTitleBar().getmRight2Icon() == R.drawable.navbar_share) {
                            mWebView.getTitleBar().setRight2Visibility(View.GONE);
                        }
                        if (mShareView != null) {
                            mShareView.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
                case SHARE_PAGE_ONCHANNEL_FLAG: {
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        JSONObject data = (JSONObject) msg.obj;
                        String channelType = data.optString("channel");
                        if (!TextUtils.isEmpty(channelType)) {
                            // Channel "all" stores the config, opens the full share dialog and
                            // notifies the listener. Any other non-empty channel shares straight
                            // to that channel through ShareHelper. An empty channel is ignored.
                            if ("all".equals(channelType)) {
                                mShareData = new ShareConfig(data);
                                Message msg2 = new Message();
                                msg2.what = SHARE_CONTENT;
                                msg2.obj = mShareData;
                                mHandler.sendMessage(msg2);

                                if (mSharedDataListener != null && mShareData != null) {
                                    mSharedDataListener.onSharedData(mShareData);
                                }
                            } else {
                                ShareConfig shareConfig = new ShareConfig(data);
                                new ShareHelper(mContext, shareConfig, channelType).share(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA shareMedia) {
                                        Log.i("hcp", "share onStart->" + shareMedia);
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA shareMedia) {
                                        Log.i("hcp", "share onResult->" + shareMedia);
                                        // Success is reported as "1". Error and cancel below are
                                        // reported as "0".
                                        notifyResult(1);
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                        Log.i("hcp", "share onError->" + shareMedia);
                                        notifyResult(0);
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA shareMedia) {
                                        Log.i("hcp", "share onCancel->" + shareMedia);
                                        notifyResult(0);
                                    }

                                    // Answers the saved responder with the result as a string. If
                                    // building the JSON fails, the responder is cleared, so later
                                    // results are not sent to it.
                                    private void notifyResult(int result) {
                                        Log.i("hcp", "share result->" + mSharePageOnChannelCallback);
                                        if (mSharePageOnChannelCallback != null) {
                                            JSONObject json = new JSONObject();
                                            try {
                                                json.put("result", String.valueOf(result));
                                                mSharePageOnChannelCallback.respond(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Log.i("hcp", "share result->JSONException:" + e.getMessage());
                                                mSharePageOnChannelCallback = null;
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

}
