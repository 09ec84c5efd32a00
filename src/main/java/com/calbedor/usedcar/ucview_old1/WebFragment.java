/*
 * Hosts one AHWebView page and connects its title-bar buttons, page events and JavaScript bridge
 * to this fragment. onCreate reads the address from the arguments. A subclass then calls initView,
 * which builds the web view and takes its bridge, then initData, which registers the bridge
 * handlers, and finally loadUrl. The page's intentToAskPriceView call leads to showBargainDialog,
 * and onPageStarted and onPageFinished keep isJsBridgeReady in step with the page. Back presses
 * walk the page history before leaving, and subclasses fill the empty click and page hooks.
 */
package com.calbedor.usedcar.ucview_old1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.util.CustomWebViewClient;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEvent;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEventCommon;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.BargainDialog;
import com.calbedor.usedcar.util.CitySelectHelper;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.UserAgentBuilder;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the pages that show one AHWebView: the view goes into the container layout_web, extra views
 * into mLayoutBottom under it. Subclasses call initView(view) and initData() themselves, then loadUrl.
 * The address comes from the argument "loadUrl" or, when opened by FragmentRootActivity, "url".
 */
public class WebFragment extends BaseFragment implements AHWebView.BackClickListener, AHWebView.CloseClickListener,
        AHWebView.ShareClickListener, AHWebView.HelpClickListener, AHWebView.WebClientListener {

    /**
     * Null until initView runs, or until loadUrl picks up a web view a subclass placed in
     * layout_web. The methods that use it check for null first.
     */
    protected AHWebView mWebContent;
    /**
     * The web view's bridge, taken in initView. initJsbBind does nothing while it is null, so
     * initView must run before initData.
     */
    protected CustomWebViewClient mJsb;
    /**
     * Address read in onCreate. Nothing in this class loads it; the subclass passes it to loadUrl.
     */
    protected String mLoadUrl;
    protected JavaScriptBridgeEvent mJavaScriptBridgeEvent;
    protected JavaScriptBridgeEventCommon mJavaScriptBridgeEventCommon;
    /** The page's city button: the city picker opens over the parent (tab) page, as on the home page. */
    protected JavaScriptBridgeEventCommon.OnCityClickListener mCityClickListener = new JavaScriptBridgeEventCommon.OnCityClickListener() {
        @Override
        public void onCityClick() {
            // The picker opens with the currently selected city under the key "city".
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", CitySelectUtil.getSelectedCity(mContext));
            // With no parent fragment, or one that is not a SupportFragment, the tap does nothing.
            if (getParentFragment() instanceof SupportFragment) {
                ((SupportFragment) getParentFragment()).extraTransaction().start(CitySelectHelper.createCityPicker(getActivity(), bundle));
            }
        }
    };
    protected ViewGroup mLayoutBottom;
    /** True from the end of a page load until the next load starts: the page's bridge is there. */
    protected boolean isJsBridgeReady;
    protected boolean mIsWebViewClickHandling;
    /** Set for pages that are a tab of the main screen: closing them must not finish the host. */
    private boolean noViewClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them mLoadUrl stays null, and loadUrl ignores an empty
        // address.
        if (getArguments() != null) {
            mLoadUrl = getArguments().getString("loadUrl");
            // "loadUrl" wins when both keys are present; "url" is only read when "loadUrl" is
            // absent.
            if (mLoadUrl == null) {
                mLoadUrl = getArguments().getString("url");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the frame is inflated here; the web view is created and added later by initView.
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    protected void initView(View view) {
        FrameLayout webLayout = (FrameLayout) view.findViewById(R.id.layout_web);
        mLayoutBottom = (ViewGroup) view.findViewById(R.id.layout_bottom);
        mWebContent = new AHWebView(mContext);
        webLayout.addView(mWebContent, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebContent.setUserAgent(UserAgentBuilder.buildUserAgent(mContext));
        // Starts with only the back button shown, which is the state resetBrand returns to.
        mWebContent.showConfigButton(AHWebView.Config.BACk);
        mWebContent.setOnBackClickListener(this);
        mWebContent.setOnCloseClickListener(this);
        mWebContent.setOnShareClickListener(this);
        mWebContent.setOnHelpClickListener(this);
        mWebContent.initWebViewClient();
        mWebContent.initChromeClient();
        // Routes the web view's page events to this fragment's shouldOverrideUrlLoading,
        // onPageStarted, onPageFinished and onReceivedError.
        mWebContent.setWebClientListener(this);
        mJsb = mWebContent.getJsb();
        // Whether the bridge runs in optimised mode comes from the online configuration flag, read
        // each time initView runs.
        mJsb.setOptimizeEnabled(OnlineConfigFlags.isJavascriptBridgeOptimizeEnabled(mContext));
        mJavaScriptBridgeEvent = new JavaScriptBridgeEvent(mContext, mWebContent);
    }

    protected void initData() {
        initJsbBind();
    }

    /**
     * Handlers every web page may call: the page asks for the price inquiry dialog of a car.
     */
    protected void initJsbBind() {
        // If this is called before initView, or by a subclass that supplies its own web view, no
        // handler is registered.
        if (mJsb == null) {
            return;
        }
        mJsb.registerHandler("intentToAskPriceView", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder responder) {
                Bundle bundle = new Bundle();
                // Data that is not a JSONObject leaves "carinfo" unset in the bundle.
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    JSONObject car = json.optJSONObject("carinfo");
                    // The car comes from the nested "carinfo" object when there is one, otherwise
                    // the whole payload is taken as the car. For example, {"carinfo":{…}} passes
                    // the inner object, and {"a":1} passes itself.
                    bundle.putString("carinfo", car != null ? car.toString() : json.toString());
                }
                showBargainDialog(bundle);
            }
        });
    }

    /**
     * Opens the price inquiry dialog for the car in "carinfo" (JSON); subclasses add the list source
     * ("CarListViewFragment.SourceEnum"), the title ("item") and the list position first.
     */
    protected void showBargainDialog(Bundle bundle) {
        // Returns without a dialog when the bundle or context is missing, or when "carinfo" does
        // not parse to a car.
        if (bundle == null || mContext == null) {
            return;
        }
        CarInfoBean carInfo = JsonUtil.fromJson(bundle.getString("carinfo"), CarInfoBean.class);
        if (carInfo == null) {
            return;
        }
        // A car with an owner source is shown as BUSINESS, and any other car as PERSON.
        BargainDialog.CarSource carSource = carInfo.hasOwnerSource() ? BargainDialog.CarSource.BUSINESS : BargainDialog.CarSource.PERSON;
        CarListViewFragment.SourceEnum listSource =
                (CarListViewFragment.SourceEnum) bundle.getSerializable("CarListViewFragment.SourceEnum");
        // Keys a subclass did not add come back as Bundle defaults: null for "item" and the
        // source, and 0 for cpcId and currentPosition.
        BargainDialog.show(getFragmentManager(), getClass().getSimpleName(), mContext, carSource, "", carInfo,
                bundle.getString("item"), listSource, null, null, bundle.getInt("cpcId"), bundle.getInt("currentPosition"));
    }

    /**
     * Loads into the page's web view: the one initView made, or else the one a subclass put into
     * layout_web itself (the wallet).
     */
    public void loadUrl(String url) {
        // Before the view exists there is no container to search, so only an mWebContent that is
        // already set can be used.
        View webLayout = getView() != null ? getView().findViewById(R.id.layout_web) : null;
        // Checks only the container's first child, and only when initView has not already made a
        // web view.
        if (mWebContent == null && webLayout instanceof ViewGroup && ((ViewGroup) webLayout).getChildAt(0) instanceof AHWebView) {
            mWebContent = (AHWebView) ((ViewGroup) webLayout).getChildAt(0);
        }
        loadUrl(url, mWebContent);
    }

    public void loadUrl(String url, AHWebView webView) {
        // A null web view or an empty address makes the call do nothing.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Adds the app's cookies (device, model, user, version) to the given ones, for AHWebView.setCookie.
     */
    public HashMap<String, String> setCookie(Context context, HashMap<String, String> cookies) {
        // A null map is replaced, so the result is never null. Entries already under these four
        // keys are overwritten.
        if (cookies == null) {
            cookies = new HashMap<String, String>();
        }
        cookies.put("app_deviceid", String.valueOf(UserInfo.getDeviceId(context)));
        cookies.put("app_devicename", Build.MODEL);
        cookies.put("app_userid", String.valueOf(UserInfo.getUserId(context)));
        cookies.put("app_ver", AppInfo.getVersionName(context));
        return cookies;
    }

    public HashMap<String, String> setCookie(Context context) {
        return setCookie(context, new HashMap<String, String>());
    }

    /**
     * Builds the {returncode, message} reply given to pages. On a JSONException, the object is
     * returned with whatever was filled in before the failure.
     */
    public JSONObject executeCallBack(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("returncode", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject executeCallBackSuccess() {
        // Success means code 0 with an empty message.
        return executeCallBack(0, "");
    }

    public void setNoViewClose(boolean noViewClose) {
        this.noViewClose = noViewClose;
    }

    /**
     * Back to the title bar of a first page: back button only, no close button.
     */
    public void resetBrand() {
        if (mWebContent != null) {
            mWebContent.hideConfigButton(AHWebView.Config.CLOSCE);
        }
    }

    /**
     * Closes the page, unless it is a tab of the main screen.
     */
    public void closePage() {
        // noViewClose starts false, so a page finishes its host activity unless
        // setNoViewClose(true) was called.
        if (!noViewClose) {
            finishActivity();
        }
    }

    /**
     * Empty here, so the title bar's back button does nothing unless a subclass overrides this.
     */
    @Override
    public void onBackClick() {
    }

    @Override
    public void onCloseClick() {
        closePage();
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onHelpClick() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every address itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isJsBridgeReady = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        isJsBridgeReady = true;
        // The flag is set before the subclass hook runs, so the hook can already use the bridge.
        onPageFinishedToWeb(view, url);
    }

    protected void onPageFinishedToWeb(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * The page's file chooser (AHWebView, request code 1) gets the picked file, or the photo taken
     * into getmCameraPhotoPath(); null when cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or no pending chooser callback, get only the super call.
        if (requestCode == 1 && mWebContent != null && mWebContent.getmFilePathCallbacks() != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A result with no data, as after a camera capture, falls back to the camera photo
                // path.
                Uri picked = data != null && data.getData() != null ? data.getData() : mWebContent.getmCameraPhotoPath();
                results = picked != null ? new Uri[]{picked} : null;
            }
            // The chooser callback is answered on every outcome, with null when cancelled, and
            // then cleared. A WebView file chooser that is left unanswered does not open again.
            mWebContent.getmFilePathCallbacks().onReceiveValue(results);
            mWebContent.setmFilePathCallbacks(null);
        }
    }

    /**
     * Back goes through the page history first.
     */
    @Override
    public boolean onBackPressed() {
        // Back first goes one page back in the web view. The fragment's own back handling runs
        // only when there is no history left.
        if (mWebContent != null && mWebContent.getWebView() != null && mWebContent.getWebView().canGoBack()) {
            mWebContent.getWebView().goBack();
            return true;
        }
        return super.onBackPressed();
    }
}
