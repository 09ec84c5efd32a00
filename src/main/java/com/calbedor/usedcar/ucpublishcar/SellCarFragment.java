/*
 * Hosts the sell-car web page inside a WebFragment and connects it to native car storage, editors
 * and the title bar over a JS bridge. onCreate reads the car JSON and source from the arguments.
 * On lazy init, setupPage configures the title bar, registers every bridge handler, then loads
 * either the simple sale-car page or the complex auction page. The page pulls car info, saves and
 * deletes local cars, and opens native screens whose results come back through onActivityResult.
 * Back presses and title bar buttons go to the page once the bridge reports ready, and a later
 * city change rebuilds the whole page.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.carmanager.LocalCarManager;
import com.calbedor.usedcar.ucview.UsedCarVerticalDialog;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖车
 */
public class SellCarFragment extends WebFragment {
    /**
     * Argument key for a raw query string, without a leading "?", that loadSaleCarUrl appends to
     * the sale-car URL.
     */
    public static final String KEY_PARAMS = "params";
    public static final String KEY_SOURCE = "Source";
    public static final String KEY_CAR_INFO_JSON = "CarInfoJsonString";
    public static final String TAB_QUERY_T1 = "t=1";
    public static final String KEY_NO_ANIMATION = "isNoAnimation";

    /**
     * Stays null when no source argument is given; isSaleCarMode then decides by car JSON and city
     * alone, and getSourceLabel reports the default label.
     */
    private Source source = null;
    /**
     * Set by whichever loader ran last; onBackPressed closes a complex page directly instead of
     * sending the back key to the page.
     */
    private boolean isComplexPage = true;

    /**
     * Must be set through setFromMainTab before setupPage runs, because it controls back-button
     * visibility, tab-bar padding and how the image manager is launched.
     */
    private boolean fromMainTab;
    private String carInfoJson;
    public TitleBar titleBar;

    /**
     * Held only through setSellCarCallback.
     */
    private BooleanCallback sellCarCallback;

    private static final String KEY_C2B_STATE = "c2bState";
    /**
     * Matched as literal text, so it only hits JSON written with no space around the colon, e.g.
     * {"c2bState":"0"}.
     */
    private static final String C2B_STATE_ZERO_JSON = "\"c2bState\":\"0\"";

    /**
     * Packs all three values into the fragment arguments so onCreate can read them back, including
     * after the fragment is recreated.
     */
    public static SellCarFragment newInstance(String carInfoJson, String params, Serializable source) {
        SellCarFragment sellCarFragment = new SellCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CAR_INFO_JSON, carInfoJson);
        bundle.putString(KEY_PARAMS, params);
        bundle.putSerializable(KEY_SOURCE, source);
        sellCarFragment.setArguments(bundle);
        return sellCarFragment;
    }

    public enum Source{
        SALECAR,//卖车页
        INDEX_QUICKNAVIGATION,//首页快速导航
        SALECAR_SUCCESS,//卖车成功页
        SALECAR_ASSESSMENT,//卖车估价页
        MYSALECAR_UNDONE,//我卖的车未填完
        MYSALECAR_NODATA,//我卖的车无数据
        CAR_LIST,//买车列表页
        CAR_DETAIL,//详情页
        BULLETIN,
        OTHER,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window so page inputs stay visible
        // above it.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        if(getArguments()!=null){
            if(getArguments().getSerializable(KEY_SOURCE)!=null){
                source = (Source) getArguments().getSerializable(KEY_SOURCE);
            }
            // An empty string is treated like a missing value, so carInfoJson stays null and the
            // intentCarInfo handler later builds a new draft.
            if(!TextUtils.isEmpty(getArguments().getString(KEY_CAR_INFO_JSON))){
                carInfoJson = getArguments().getString(KEY_CAR_INFO_JSON);
            }
        }
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState){
        super.onLazyInitView(savedInstanceState);

            setupPage();

    }

    /**
     * Can run more than once; onCityChanged calls it again, which reloads the page and registers
     * every handler again on the same bridge.
     */
    private void setupPage() {
        initView(getView());
        initData();

        // The title bar comes from the web content; if there is none, the previously stored
        // titleBar is kept and configured below.
        if (mWebContent != null && mWebContent.getTitleBar() != null) {
            titleBar = mWebContent.getTitleBar();
            if (fromMainTab){
                titleBar.setBackVisibility(View.INVISIBLE);
            }else{
                titleBar.setBackVisibility(View.VISIBLE);
            }
        }

        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set once the loaded page reports it handles the left-button event, so the
                    // page decides what back means instead of the page being closed.
                    if(titlebarBackIntercepted) {
                        fireTitlebarLeftButtonPress();
                    } else {
                        closePage();
                    }
                }
            });
        }

        // Handlers are registered before loadStartPage so that they exist by the time the page
        // starts calling the bridge.
        registerSourceHandler();
        registerCarInfoHandler();
        registerCarDetailEditorHandler();
        registerDeleteLocalCarHandler();
        registerSaveCarInfoHandler();
        registerImageManageHandler();
        registerTitlebarButtonsHandler();

        loadStartPage();

        if (fromMainTab) {
            setNoViewClose(true);
            resetBrand();
        }
    }

    /**
     * Picks the page with isSaleCarMode. On the simple page with no car JSON it also offers to
     * resume an unsaved local car.
     */
    private void loadStartPage() {
        if (mWebContent == null){
            return;
        }
        if (isSaleCarMode()) {
            loadSaleCarUrl();
            if (TextUtils.isEmpty(carInfoJson)) {
                showUnfinishedCarDialog();
            }
        } else {
            loadComplexSellCarUrl();
        }
        if (fromMainTab) {
            // Pads the bottom by the tab-bar height so the fixed main tab bar does not cover the
            // page.
            setContentPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.main_tab_height));
        }
    }

    /**
     * Sale-car mode applies when the car JSON has c2bState "0", or otherwise by source and city.
     * Because && binds tighter than ||, the city clause is true only when the city is none of
     * supported, transfer or publish. Example: source CAR_LIST in a supported city gives false, so
     * the complex page loads.
     */
    private boolean isSaleCarMode() {
        if (carInfoJson != null && carInfoJson.indexOf(KEY_C2B_STATE) >= 0 &&
                carInfoJson.indexOf(C2B_STATE_ZERO_JSON) >= 0) {
            return true;
        }
        if (source == Source.OTHER ||
            source == Source.MYSALECAR_UNDONE ||
            source == Source.SALECAR_ASSESSMENT ||
            source == Source.SALECAR_SUCCESS ||
            !CitySelectUtil.isSupportedCity() &&
            !CitySelectUtil.isTransferCity() &&
            !CitySelectUtil.isPublishCity()) {
            return true;
        }
        return false;
    }

    private void loadSaleCarUrl() {
        String queryString = "";
        if (getArguments()!=null && !TextUtils.isEmpty(getArguments().getString(KEY_PARAMS))) {
            queryString = "?"+getArguments().getString(KEY_PARAMS);
        }
        if (AppPreferences.isOnlineFileEnabled() || !new File(AppConfigBase.HTML_CONFIG_PATH + "/salecar/salecar.html").exists()) {
            mLoadUrl = DynamicDomainBean.getSaleCarUrl() + queryString;
        }else{
            mLoadUrl = "file:///" + AppConfigBase.HTML_CONFIG_PATH + "/salecar/salecar.html"+queryString;
        }
        if (mLoadUrl!=null) {
            loadUrl(mLoadUrl);
        }

        isComplexPage = false;
    }

    /**
     * Uses the same online/local choice as loadSaleCarUrl, but with no query string.
     */
    private void loadComplexSellCarUrl() {
        if (AppPreferences.isOnlineFileEnabled() || !new File(AppConfigBase.HTML_CONFIG_PATH + "/auction/auction-1.html").exists()) {
            mLoadUrl =  DynamicDomainBean.getComplexSellCar();
        } else {
            mLoadUrl =  "file:///" + AppConfigBase.HTML_CONFIG_PATH + "/auction/auction-1.html";
        }
        if (mLoadUrl!=null) {
            loadUrl(mLoadUrl);
        }

        isComplexPage = true;
    }

    /**
     * Only the first unsaved car is offered. Confirming turns it into carInfoJson and pushes it to
     * the page. Cancel and close both discard all unsaved cars.
     */
    public void showUnfinishedCarDialog() {
        ArrayList<CarInfoBean> unsavedCars = LocalCarManager.getUnsavedLocalCars((List) null);
        if(unsavedCars!=null&&unsavedCars.size()>0) {
            final CarInfoBean carInfo = unsavedCars.get(0);
            new UsedCarVerticalDialog(mContext)
                    .setContent("您有未发布的车辆信息\n是否继续填写？")
                    .setIconResource(R.drawable.pop_sell)
                    .setConfirmText("好,继续填写")
                    .setCancelText("不, 创建新的")
                    .setConfirmListener(new UsedCarVerticalDialog.VerticalDialogClickListener() {
                        @Override
                        public void onVerticalDialogClick(UsedCarVerticalDialog dialog) {
                            dialog.dismiss();

                            try {
                                // Stored in the field so that a later intentCarInfo request from
                                // the page returns this same car.
                                carInfoJson = new Gson().toJson(carInfo);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(carInfoJson);
                                // Pushes the resumed car to the page through the same handler name
                                // that the page uses to request car info.
                                mJsb.callHandler("intentCarInfo", jsonObject, null);
                            } catch (JSONException e) {

                            }
                        }
                    })
                    .setCancelListener(new UsedCarVerticalDialog.VerticalDialogClickListener() {
                        @Override
                        public void onVerticalDialogClick(UsedCarVerticalDialog dialog) {
                            dialog.dismiss();
                            LocalCarManager.clearUnsavedCars();
                        }
                    })
                    .setCloseListener(new UsedCarVerticalDialog.VerticalDialogClickListener() {
                        @Override
                        public void onVerticalDialogClick(UsedCarVerticalDialog dialog) {
                            dialog.dismiss();
                            LocalCarManager.clearUnsavedCars();
                        }
                    }).show();
        }
    }
    /**
     * Does nothing unless the web content sits in a FrameLayout. The padding goes on the web
     * content itself, not on its margins.
     */
    public void setContentPaddingBottom(int margin) {
        if (mWebContent == null || !(mWebContent.getLayoutParams() instanceof FrameLayout.LayoutParams)){
            return;
        }
        mWebContent.setPadding(0, 0, 0, margin);
    }

    protected void registerImageManageHandler(){
        // The page passes its image configuration, which the native image manager receives as the
        // "Config" string extra. Request code 8 routes the result to deleteCarImage or
        // drawCarImage in onActivityResult.
        mJsb.registerHandler("intentSaleCarImageManage",new JsCallback(){
            @Override
            public void onCall(Object data, JsResponder responder) {
                if(data!=null){
                        Intent intent = new Intent(mContext,FragmentRootActivity.class);
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SELLCARIMAGEMANAGE);
                        intent.putExtra("Config", data.toString());
                        if(fromMainTab){
                            // From the main tab the fragment starts the activity itself; otherwise
                            // the hosting context starts it.
                            startActivityForResult(intent,8);
                        }else{
                            mContext.startActivityForResult(intent,8);
                        }
                }
            }
        });
    }

    /**
     * Tells the page to remove the image slot identified by mark. JSON errors are ignored, so
     * nothing is sent in that case.
     */
    protected void deleteCarImage(String mark){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mark",mark);
            mJsb.callHandler("saleCarImageManageDelete", jsonObject, null);
        } catch (JSONException e) {
        }

    }


    /**
     * Tells the page to show the local image file for slot mark, using the key "imagelocalurl".
     */
    protected void drawCarImage(String mark ,String imageLocalUrl){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mark",mark);
            jsonObject.put("imagelocalurl",imageLocalUrl);
            mJsb.callHandler("saleCarImageManageDraw", jsonObject, null);
        } catch (JSONException e) {

        }

    }

    /**
     * A null source, OTHER and BULLETIN all fall through to the default label "其他".
     */
    private String getSourceLabel(Source source) {
        String sourceLabel = "其他";
        if (source != null) {
            switch (source) {
                case SALECAR:
                    sourceLabel = "卖车页";
                    break;
                case INDEX_QUICKNAVIGATION:
                    sourceLabel = "首页快速导航";
                    break;
                case SALECAR_SUCCESS:
                    sourceLabel = "卖车成功页";
                    break;
                case SALECAR_ASSESSMENT:
                    sourceLabel = "卖车估价页";
                    break;
                case MYSALECAR_UNDONE:
                    sourceLabel = "我卖的车未填完";
                    break;
                case MYSALECAR_NODATA:
                    sourceLabel = "我卖的车无数据";
                    break;
                case CAR_LIST:
                    sourceLabel = "买车列表页";
                    break;
                case CAR_DETAIL:
                    sourceLabel = "详情页";
                    break;
            }
        }
        return sourceLabel;
    }

    /**
     * Answers the page with {"source": label}. A null responder gets no answer.
     */
    protected void registerSourceHandler() {
        mJsb.registerHandler("intentSaleCarSource", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                if(responder!=null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("source", getSourceLabel(source));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responder.respond(jsonObject);
                }
            }
        });
    }

    /**
     * Replies with code 2 when data is absent or not a JSON object, 0 on success, and 1 on parse
     * failure. If the isincludetransferfee key is missing, get throws JSONException and the reply
     * is code 1.
     */
    protected void registerSaveCarInfoHandler() {
        mJsb.registerHandler("saveCarInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                if (data == null || !(data instanceof JSONObject)) {
                    responder.respond(executeCallBack(2, "缺少车源信息！"));
                    return;
                }
                try {
                    JSONObject dataJson = (JSONObject) data;

                    // Converts a non-boolean flag to a boolean so Gson can map it. optInt gives 1
                    // for 1 or "1", which becomes true; any other value becomes false.
                    if (!(dataJson.get("isincludetransferfee") instanceof Boolean)) {
                        int intValue = dataJson.optInt("isincludetransferfee");
                        dataJson.remove("isincludetransferfee");
                        dataJson.put("isincludetransferfee", intValue == 1 ? true : false);
                    }

                    Gson gson = new Gson();
                    CarInfoBean carInfoBean = gson.fromJson(dataJson.toString(), CarInfoBean.class);

                    LocalCarManager.saveLocalCar(carInfoBean);

                    responder.respond(executeCallBack(0, "保存成功！"));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    responder.respond(executeCallBack(1, "保存失败！"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    responder.respond(executeCallBack(1, "保存失败！"));
                }
            }
        });
    }

    /**
     * The responder is stored and answered later from onActivityResult when the editor returns. A
     * missing usercomment or template key throws, so no editor opens.
     */
    protected void registerCarDetailEditorHandler() {
        mJsb.registerHandler("showCarDetailEditor", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                pendingJsCallback = responder;
                try {
                    Intent intent = new Intent(mContext, FragmentRootActivity.class);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SELL_CAR_DESCRIBE);
                    JSONObject obj = (JSONObject) data;
                    String usercomment = obj.getString("usercomment");
                    JSONArray jsonArrayTemplate = obj.getJSONArray("template");
                    // Template strings are copied into a String[] extra. An empty array adds no
                    // "template" extra at all.
                    if (jsonArrayTemplate != null && jsonArrayTemplate.length() > 0) {
                        String[] usercommentTemplate = new String[jsonArrayTemplate.length()];
                        for (int i = 0; i < jsonArrayTemplate.length(); i++) {
                            usercommentTemplate[i] = jsonArrayTemplate.getString(i);
                        }
                        intent.putExtra("template", usercommentTemplate);
                    }
                    intent.putExtra("usercomment", usercomment);
                    startActivityForResult(intent, 7);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds only the most recent showCarDetailEditor responder; a second request replaces the
     * first.
     */
    private JsResponder pendingJsCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image-manager results need a non-empty mark. An empty imagelocalurl means the image was
        // removed, and any other value means it was replaced.
        if(requestCode==8 && data!=null && !TextUtils.isEmpty(data.getStringExtra("mark"))){
            String mark = data.getStringExtra("mark");
            String imagelocalurl = data.getStringExtra("imagelocalurl");
            if(TextUtils.isEmpty(imagelocalurl)){
                deleteCarImage(mark);
            }else{
                drawCarImage(mark,imagelocalurl);
            }
        }

        // The editor result is matched on the result code 7, not the request code, and answered as
        // {"usercomment": text}.
        switch (resultCode) {
            //编辑车辆描述
            case 7:
                if (pendingJsCallback != null) {
                    String usercomment = data.getStringExtra("usercomment");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("usercomment", usercomment);
                        pendingJsCallback.respond(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pendingJsCallback.respond(executeCallBack(1, "Err:" + e.getMessage()));
                    }
                }
                break;

        }
    }

    /**
     * Both a missing data object and an empty carid reply with code 1. Otherwise carid is parsed
     * as a long, e.g. "42" removes local car 42.
     */
    protected void registerDeleteLocalCarHandler() {
        mJsb.registerHandler("deleteLocalCarInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                if (data == null || !(data instanceof JSONObject)) {
                    responder.respond(executeCallBack(1, "缺少车源Id！"));
                    return;
                }

                JSONObject dataJson = (JSONObject) data;
                String carId = dataJson.optString("carid");
                if (TextUtils.isEmpty(carId)) {
                    responder.respond(executeCallBack(1, "缺少车源Id！"));
                    return;
                }
                LocalCarManager.removeLocalCar(Long.valueOf(carId));
                responder.respond(executeCallBackSuccess());
            }
        });
    }

    /**
     * With no stored car JSON, replies with a new draft whose carid is the negated current time in
     * milliseconds (e.g. 5000 gives -5000) and whose state is -1. Otherwise replies with the
     * stored JSON parsed again. Any failure is only logged, and no reply is sent.
     */
    protected void registerCarInfoHandler() {
        mJsb.registerHandler("intentCarInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                JSONObject jsonObject = null;
                try {
                    if (TextUtils.isEmpty(carInfoJson)) {
                        jsonObject = new JSONObject();
                        jsonObject.put("carid", -System.currentTimeMillis());
                        jsonObject.put("state", -1);
                    }
                    if (jsonObject == null) {
                        jsonObject = new JSONObject(carInfoJson);
                    }
                    responder.respond(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads at most the first two entries of "buttons", each with "name" and "tag". One entry
     * hides the second button. No usable first entry, or no title bar, replies with code 1.
     */
    protected void registerTitlebarButtonsHandler() {
        mJsb.registerHandler("setTitlebarRightButtons", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                JSONObject button1 = null;
                JSONObject button2 = null;
                if (data != null && data instanceof JSONObject) {
                    try {
                        JSONObject dataJson = (JSONObject) data;
                        JSONArray buttons = dataJson.optJSONArray("buttons");
                        if (buttons != null) {
                            if (buttons.length() > 0) {
                                button1 = buttons.getJSONObject(0);
                                if (buttons.length() > 1) {
                                    button2 = buttons.getJSONObject(1);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(button1!=null && titleBar!=null) {
                    final JSONObject button = button1;
                    // Title bar changes are posted to the view's queue because the bridge callback
                    // may not run on the UI thread.
                    titleBar.post(new Runnable() {
                        public void run() {
                            titleBar.setRight1Text(button.optString("name"), new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Taps before the bridge is ready are dropped, so the page
                                    // never gets a press it cannot receive.
                                    if(isJsBridgeReady)
                                        fireTitlebarRightButtonPress(button.optString("tag"));
                                }
                            });
                        }
                    });
                    if(button2!=null) {
                        final JSONObject button1f = button2;
                        titleBar.post(new Runnable() {
                            public void run() {
                                titleBar.setRight2Text(button1f.optString("name"), new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if(isJsBridgeReady)
                                            fireTitlebarRightButtonPress(button1f.optString("tag"));
                                    }
                                });
                            }
                        });
                    } else {
                        titleBar.post(new Runnable() {
                            public void run() {
                                titleBar.setRight2Visibility(View.GONE);
                            }
                        });
                    }
                } else {
                    responder.respond(executeCallBack(1, "缺少参数！"));
                    return;
                }
            }
        });
    }

    private static final String EVENT_TITLEBAR_LEFT_PRESS = "titlebarLeftButtonPress";
    private boolean titlebarBackIntercepted;

    @Override
    protected void onPageFinishedToWeb(WebView view, String url) {
        super.onPageFinishedToWeb(view, url);
        // the page reports the events it handles; intercept the back button if it handles the left titlebar press
        mWebContent.getJsb().queryJsMethods(new JsResponder() {
            public void respond(Object arg) {
                if(arg instanceof JSONArray) {
                    JSONArray events = (JSONArray) arg;
                    for (int i=0; i<events.length(); i++) {
                        // The readiness check happens when the answer arrives; if the bridge is
                        // not ready then, the back button is not intercepted for this page load.
                        if (isJsBridgeReady && EVENT_TITLEBAR_LEFT_PRESS.equals(events.optString(i))) {
                            titlebarBackIntercepted = true;
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sent with no payload or callback when the page has claimed the left title bar button.
     */
    protected void fireTitlebarLeftButtonPress() {
        mJsb.callHandler(EVENT_TITLEBAR_LEFT_PRESS, null, null);
    }

    /**
     * Sends the tag of the tapped right button so the page can tell the two buttons apart.
     */
    protected void fireTitlebarRightButtonPress(String tag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tag", tag);
            mJsb.callHandler("titlebarRightButtonPress", jsonObject, null);
        } catch (JSONException e) {
        }
    }

    private void fireBackKeyPress() {
        mJsb.callHandler("backKeyPress", null, null);
    }

    /**
     * Always reports the back press as handled. When the parent does not consume it, the simple
     * page receives the key through the bridge, while the complex page or a page without a ready
     * bridge is closed.
     */
    @Override
    public boolean onBackPressed() {
        if (!super.onBackPressed()) {
            if (isComplexPage) {
                closePage();
            } else {
                if (isJsBridgeReady) {
                    fireBackKeyPress();
                } else {
                    closePage();
                }
            }
        }
        return true;
    }

    public void setFromMainTab(boolean fromMainTab) {
        this.fromMainTab = fromMainTab;
    }

    private SelectCityBean city;
    /**
     * The first call with a null stored city only records the city. A later change, compared by
     * toString, drops the car JSON and rebuilds the page so it is chosen again for the new city.
     */
    public void onCityChanged() {
        SelectCityBean newCity = CitySelectUtil.getSelectedCity(mContext);
        if (city != null && newCity != null) {
            if (!city.toString().equals(newCity.toString())) {
                city = newCity;
                carInfoJson = null;
                setupPage();
            }
        } else {
            city = newCity;
        }
    }

    /**
     * Like pushCarInfo, this does nothing if the bridge has not been created yet.
     */
    public void resetSaleCarState() {
        if (mJsb != null) {
            mJsb.callHandler("resetSaleCarState", null, null);
        }
    }

    /**
     * Sends car data to the page under the same handler name used by the unfinished-car dialog.
     */
    public void pushCarInfo(JSONObject jsonObject) {
        if (mJsb != null) {
            mJsb.callHandler("intentCarInfo", jsonObject, null);
        }
    }

    public void setSellCarCallback(BooleanCallback callback) {
        sellCarCallback = callback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                if(mContext instanceof MainTabActivity) {
                    ((MainTabActivity)mContext).handleBackPress();
                }
                consumed = true;
                break;
        }

        return consumed;
    }
}
