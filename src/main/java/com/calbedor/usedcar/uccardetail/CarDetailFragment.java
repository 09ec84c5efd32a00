/*
 * Shows one used car's detail screen as a fragment that holds three web views: the main detail
 * page and two sub pages (parameters and reviews) that sit in a pull-down container. onCreate
 * reads the car and its ids from the launch arguments. initView builds the views and registers
 * JavaScript bridge handlers on the detail page's bridge, then loads the detail page from a local
 * offline copy or from a remote URL. Most bridge callbacks post message codes to the fragment's
 * Handler, so that view changes run on its looper. They share carInfo, actionLocked, the timing
 * fields and the sub-page URLs. Lifecycle methods report page-stay state, save the last browsed
 * car, and release the web views and the call-state listener.
 */
package com.calbedor.usedcar.uccardetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahanalytics.storage.DeviceUtils;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahsnshelper.ShareCallback;
import com.calbedor.ahsnshelper.ShareManager;
import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.LoadingBagView;
import com.calbedor.ahview.util.CustomWebViewClient;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.config.AppConfigBase;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DialogHelper;
import com.calbedor.usedcar.util.UserAgentBuilder;
import com.calbedor.usedcar.animation.BezierAnimators;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastNavigator;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CpcTracker;
import com.calbedor.usedcar.uccarlist.JavaScriptBridgeEvent;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.collect.CarCollectFragment;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.widget.CarDetailLoadingView;
import com.calbedor.usedcar.widget.MapNavigationDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车详情
 */
public class CarDetailFragment extends WebFragment implements AHWebView.CloseClickListener, AHWebView.ContrastClickListener {
    /**
     * Message codes that handleMessage switches on. Codes 12 to 17 are declared near the field
     * list, and every code in both groups must stay distinct.
     */
    private static final int MSG_NAV_FAILED = 0;
    private static final int MSG_LOAD_URL = 1;
    private static final int MSG_PAGE_ERROR = 2;
    private static final int MSG_PAGE_FINISHED = 3;
    private static final int MSG_SHOW_TABS = 5;
    private static final int MSG_TOP_BUTTON = 11;

    /**
     * Opens the detail screen with no item label and position 0 by delegating to startAt.
     */
    public static void start(Context context, CarListViewFragment.SourceEnum source, CarInfoBean car) {
        startAt(context, source, car, null, 0);
    }

    /**
     * Turns the source enum and the car into strings for the router. Nothing happens when car or
     * context is null, and the caller gets no sign of it.
     */
    public static void startAt(Context context, CarListViewFragment.SourceEnum source, CarInfoBean car, String item, int currentPosition) {
        if (car != null && context != null) {
            CarDetailRouter.openCarDetailAt(source.toString(), car.toString(), currentPosition, item);
        }

    }

    /**
     * The bundle set here is read in onCreate under keys such as "KRouterMainModel", "carid",
     * "cpcID", "carSourceid", "KRouterMainSource", "title" and "currentPosition".
     */
    public static CarDetailFragment newInstance(Bundle arguments) {
        CarDetailFragment carDetailFragment = new CarDetailFragment();
        carDetailFragment.setArguments(arguments);
        return carDetailFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container's layout params are not applied to the
        // root view while it is inflated.
        return inflater.inflate(R.layout.new_cardetail, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, carInfo stays null and carId, cpcId, carSourceId and currentPosition
        // keep their default of 0.
        if (getArguments() != null) {
            Bundle paramsArg = getArguments();
            String carMainParam = paramsArg.getString("KRouterMainModel");
            if (!TextUtils.isEmpty(carMainParam)) {
                // carInfo and originalCarInfo point to the same object until the intentCarInfo
                // handler replaces carInfo. After that, originalCarInfo still feeds statistics and
                // the getCarDetailBasicInfo response.
                carInfo = JsonUtil.fromJson(carMainParam, CarInfoBean.class);
                originalCarInfo = carInfo;
            }
            // An explicit argument wins over the car's own field. The string goes through
            // Integer.valueOf, so a non-numeric value throws NumberFormatException here.
            if (paramsArg.containsKey("carid")) {
                carId = Integer.valueOf(paramsArg.getString("carid"));
            } else if (carInfo != null) {
                carId = carInfo.getCarid();
            }
            if (paramsArg.containsKey("cpcID")) {
                cpcId = Integer.valueOf(paramsArg.getString("cpcID"));
            } else if (carInfo != null) {
                cpcId = carInfo.getCpcid();
            }
            if (paramsArg.containsKey("carSourceid")) {
                carSourceId = Integer.valueOf(paramsArg.getString("carSourceid"));
            } else if (carInfo != null) {
                carSourceId = carInfo.getCarSourceId();
            }
            if (paramsArg.containsKey("KRouterMainSource")) {
                // valueOf needs the exact constant name. Any other string throws
                // IllegalArgumentException.
                source = CarListViewFragment.SourceEnum.valueOf(paramsArg.getString("KRouterMainSource"));
            }
            if (paramsArg.containsKey("title")) {
                title = paramsArg.getString("title");
            }
            if (paramsArg.containsKey("currentPosition")) {
                currentPosition = Integer.valueOf(paramsArg.getString("currentPosition"));
            } else if (carInfo != null) {
                currentPosition = carInfo.getCurPosition();
            }
            // Records carId in the history even when it is still 0 because neither the argument
            // nor the car was present.
            CarIdHistory.addCarId(carId);
        }
        // shouldReport makes the first onPause send leave state 1, pairing it with the enter state
        // 0 sent on the next line.
        shouldReport = true;
        reportPageState(0);
        CpcTracker.getInstance().reportStay(mContext, originalCarInfo, title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtil.hideSoftInput(mContext);
        // inBackground is set in onPause. Enter state 0 is sent again only when the app itself
        // went to the background, not when the user returns from another screen of the app.
        if (inBackground) {
            inBackground = false;
            shouldReport = true;
            reportPageState(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mContext != null && (mContext instanceof BaseActivity)) {
            inBackground = ((BaseActivity) mContext).isAppInBackground(mContext);
        }
        // Trace: onCreate sets shouldReport, the first pause sends 1 and clears it, and later
        // pauses inside the app send nothing. A pause into the background sends 1, and the
        // matching resume re-arms the flag and sends 0.
        if (shouldReport || inBackground) {
            shouldReport = false;
            reportPageState(1);
        }
        InputMethodUtil.hideSoftInput(mContext);
        // Releases the lock that the quality, shop and navigation handlers set, so their screens
        // can open again after the user comes back.
        actionLocked = false;
        // Saves the level id as a string under "LASTBROWSE" and the car id as a long under
        // "CARDETAILID". This happens only when carInfo is present. commit writes synchronously on
        // this thread.
        SharedPreferences sharedPreferences = AppPreferences.getPreferences();
        if (sharedPreferences != null){
            if (carInfo != null){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("LASTBROWSE", String.valueOf(carInfo.getLevelid()));
                editor.putLong("CARDETAILID", carInfo.getCarid());
                editor.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the timing pair only when at least one timing is still 0, for example when the
        // page finished but intentCarInfo never arrived. When both were set, the intentCarInfo
        // handler has already sent it.
        if (pageStayTime == 0 || loadSeconds == 0) {
            EventReporter.reportCountPair(mContext, pageStayTime, loadSeconds);
        }
        if (detailWeb != null) {
            detailWeb.destroyWebView();
        }
        if (parameterWeb != null) {
            parameterWeb.destroyWebView();
        }
        if (mouthWeb != null) {
            mouthWeb.destroyWebView();
        }
        // Stops call-state callbacks that dialCarPhone may have registered, so they no longer
        // reach this fragment after it is destroyed.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Picks the local detail.html only when the online-file setting is off, the extracted file
     * exists and the assets manager has "detail.data". Otherwise it uses the remote page URL.
     * Offline state 1 or 0 is reported to match the choice.
     */
    private void loadDetailPage() {
        EventReporter.startDetailLoadMonitor(mContext, source);
        if (!AppPreferences.isOnlineFileEnabled() && new File(AppConfigBase.HTML_CONFIG_PATH + "/detail/detail.html").exists() && AppConfigBase.getAssetsManager(mContext).hasFile("detail.data")) {
            detailUrl = "file:///" + AppConfigBase.HTML_CONFIG_PATH + "/detail/detail.html";
            EventReporter.reportOfflineLoadState(1);
        } else {
            detailUrl = DynamicDomainBean.getCarDetailPageUrl();
            EventReporter.reportOfflineLoadState(0);
        }

        // Hides the pull container so the screen starts on the detail tab, as showDetailTab does.
        if (pullRefresh != null) {
            pullRefresh.setVisibility(View.GONE);
        }

        // When no remote URL is available, detailUrl is null and no page loads.
        if (detailUrl != null) {
            loadUrl(detailUrl, detailWeb);
        }
        EventReporter.reportCarDetailPage(mContext, getClass().getSimpleName(), "点击-app-二手车-车源详情页面-详情tab");

    }

    /**
     * The order matters. Views are looked up before the web views are built, because scroll
     * callbacks use titleLayout, the icons and tabLayout. The sub pages need webContainer, and the
     * page load comes last so every bridge handler exists before page script runs.
     */
    @Override
    public void initView(View view) {
        webContainer = (FrameLayout) view.findViewById(R.id.layout_web);
        mainLayout = (RelativeLayout) view.findViewById(R.id.layout_main);
        tabLayout = (LinearLayout) view.findViewById(R.id.ll_tab);
        webContainer = (FrameLayout) view.findViewById(R.id.layout_web);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        titleLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_cardetail_title));
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        view.findViewById(R.id.layout_back).setOnClickListener(this);
        shareLayout = (FrameLayout) view.findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(this);
        collectLayout = (FrameLayout) view.findViewById(R.id.layout_collect);
        collectLayout.setOnClickListener(this);
        collectIcon = (ImageView) view.findViewById(R.id.iv_collect_icon);
        collectCount = (ImageView) view.findViewById(R.id.iv_collect_count);
        collectCount.setVisibility(View.GONE);
        shareIcon = (ImageView) view.findViewById(R.id.iv_share_icon);
        detailsTab = (TextView) view.findViewById(R.id.tv_tab_details);
        detailsTab.setOnClickListener(this);
        parameterTab = (TextView) view.findViewById(R.id.tv_tab_parameter);
        parameterTab.setOnClickListener(this);
        mouthTab = (TextView) view.findViewById(R.id.tv_tab_mouth);
        mouthTab.setOnClickListener(this);
        hLine = view.findViewById(R.id.h_line);
        initPullRefresh(view);
        initDetailWeb(view);
        initParameterWeb();
        initMouthWeb();
        loadDetailPage();
    }

    /**
     * 初始化下拉条
     */
    private void initPullRefresh(View view) {
        // Pulling stays disabled until a parameter or review tab enables it. The header view
        // carries the hint text that the position callback changes.
        pullRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.layout_web_pull);
        PtrIndicator indicator = new PtrIndicator();
        pullRefresh.setPtrIndicator(indicator);
        View headView = LayoutInflater.from(mContext).inflate(R.layout.car_detail_header_view, null);
        headerText = (TextView) headView.findViewById(R.id.tv_header);
        pullRefresh.setHeaderView(headView);
        pullRefresh.setEnabled(false);

        pullRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // Once the finger lifts after a pull of at least 30 dp, the screen switches back
                // to the detail tab. pullTriggered stops further switches while the header springs
                // back, until a sub tab resets it.
                if (!isUnderTouch && !pullTriggered) {
                    if (ptrIndicator.getCurrentPosY() >= DeviceUtil.dipToPx(mContext, defaultPullToRefreshParam)) {
                        showDetailTab();
                        pullTriggered = true;
                    }
                }

                // Past 89 dp the hint changes to the release prompt. It changes back only when
                // showParameterTab or showMouthTab sets the pull prompt again.
                if (ptrIndicator.getCurrentPosY() >= DeviceUtil.dipToPx(mContext, pushImageDistance) && headerText != null) {
                    headerText.setText("释放返回图文详情");
                }
            }
        });
    }

    /**
     * 初始化详情web页面
     */
    private void initDetailWeb(View view) {
        // Each web view overrides getLoadingView so its loading state shows CarDetailLoadingView.
        detailWeb = new AHWebView(mContext) {
            @Override
            public LoadingBagView getLoadingView() {
                return new CarDetailLoadingView(mContext);
            }
        };
        detailWeb.setUserAgent(UserAgentBuilder.buildUserAgent(mContext));
        FrameLayout webContainer = (FrameLayout) view.findViewById(R.id.layout_web_detail);
        webContainer.addView(detailWeb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailWeb.setProgressBarStyle(AHWebView.styleLoadingBag);
        detailWeb.setTitleBarVisibility(View.GONE);
        detailWeb.setShowFailureState(false);
        // Returning false keeps link loads inside detailWeb. Errors and finished loads are posted
        // to the handler, which measures page timing.
        detailWeb.setWebClientListener(new AHWebView.WebClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handler.sendEmptyMessage(MSG_PAGE_ERROR);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                EventReporter.initAnalytics();
                handler.sendEmptyMessage(MSG_PAGE_FINISHED);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Start mark for the page time that MSG_PAGE_FINISHED or MSG_PAGE_ERROR works out.
                pageStartTime = System.currentTimeMillis();
            }
        });
        detailWeb.initWebViewClient();
        detailWeb.initChromeClient();
        // mJsb is taken after the web client is set up. Every register* call below uses it, so
        // those calls must come after this line.
        mJsb = detailWeb.getJsb();
        initJsbBind();
        // Returning true consumes long presses, so the web view's own long-press handling never
        // runs.
        detailWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        detailWeb.setOnScrollChangedCallback(new AHWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                // Worked case: scrolling to t=10 first switches to the solid white title, then the
                // second check (t<=20) switches straight back in the same call. The solid title
                // and tabs therefore appear only once t passes 20. titleOverImage limits the icon
                // swaps to real transitions.
                if (t > 0 && titleOverImage) {
                    titleOverImage = false;
                    titleLayout.setBackgroundColor(Color.WHITE);
                    backButton.setImageResource(R.drawable.cardetail_back_black);
                    collectIcon.setImageResource(R.drawable.cardetail_library_black);
                    shareIcon.setImageResource(R.drawable.cardetail_share_black);

                    tabLayout.setVisibility(View.VISIBLE);
                }
                if (t <= 20 && !titleOverImage) {
                    titleOverImage = true;
                    titleLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_cardetail_title));
                    backButton.setImageResource(R.drawable.cardetail_back_white);
                    collectIcon.setImageResource(R.drawable.cardetail_library_white);
                    shareIcon.setImageResource(R.drawable.cardetail_share_white);

                    tabLayout.setVisibility(View.GONE);
                }
                // Runs on every scroll, so the background alpha follows the offset even when no
                // transition happened.
                updateTitleAlpha(titleLayout, t);
            }
        });
        // These registrations apply only to the detail page's bridge. The sub pages get only
        // initCarDetailData.
        registerIntentCarInfo();
        registerTitleBarVisible();
        registerCarDetailParams();
        registerShowBigImage();
        registerSamePriceMore();
        registerSamePriceClick();
        registerCarDetailCall();
        registerOtherConnect();
        registerBasicInfoMore();
        registerQuality();
        registerEvaluate();
        registerSellerShop();
        registerAddrNav();
        registerSellerExpand();
        registerShare();
        registerBasicInfo();
        registerParamsInfo();
        registerTopButtonEnabled();
        registerContactDialog();
        registerContrast();
        registerCpcShow();
        registerCpcClick();
        registerCollectSuccess();
        registerHideCollectNum();
        registerNavFirstTab();
        // The share helper receives the carInfo reference held at this point, which comes from the
        // launch arguments.
        shareEvent = new JavaScriptBridgeEvent(getActivity(), detailWeb);
        shareEvent.setDetailShareBean(getClass().getSimpleName(), "分享", carInfo);
        // The TelephonyManager is kept so dialCarPhone can listen for call states and onDestroy
        // can stop listening.
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 初始化参数页面
     */
    private void initParameterWeb() {
        // Added to the shared webContainer. Its only bridge handler is initCarDetailData, and it
        // sets no web client listener.
        parameterWeb = new AHWebView(mContext) {
            @Override
            public LoadingBagView getLoadingView() {
                return new CarDetailLoadingView(mContext);
            }
        };
        parameterWeb.setUserAgent(UserAgentBuilder.buildUserAgent(mContext));
        addWebView(parameterWeb);
        parameterWeb.setTitleBarVisibility(View.GONE);
        parameterWeb.initWebViewClient();
        parameterWeb.initChromeClient();
        parameterJsb = parameterWeb.getJsb();
        registerInitData(parameterJsb);
        parameterWeb.setOnScrollChangedCallback(new AHWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                // The offset is kept so showParameterTab can choose the pull state later. Pulling
                // is allowed only when the page is at its top.
                parameterScrollY = t;
                if (pullRefresh != null) {
                    if (t > 0) {
                        pullRefresh.setEnabled(false);
                    } else {
                        pullRefresh.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 初始化口碑页面
     */
    private void initMouthWeb() {
        // Added after parameterWeb to the same container, so it draws on top when both are
        // visible.
        mouthWeb = new AHWebView(mContext) {
            @Override
            public LoadingBagView getLoadingView() {
                return new CarDetailLoadingView(mContext);
            }
        };
        mouthWeb.setUserAgent(UserAgentBuilder.buildUserAgent(mContext));
        addWebView(mouthWeb);
        mouthWeb.setTitleBarVisibility(View.GONE);
        mouthWeb.setWebClientListener(new AHWebView.WebClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link in the review page opens in a new screen with a right-to-left
                // transition. It returns true even when mContext is null, so the link never loads
                // in mouthWeb itself.
                if (mContext != null) {
                    Intent intent = new Intent(mContext, FragmentRootActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_EVALUATION_DETAIL);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.activity_enter_right_left, R.anim.activity_nomove);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
        mouthWeb.initWebViewClient();
        mouthWeb.initChromeClient();
        mouthJsb = mouthWeb.getJsb();
        registerInitData(mouthJsb);
        mouthWeb.setOnScrollChangedCallback(new AHWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                mouthScrollY = t;
                if (pullRefresh != null) {
                    if (t > 0) {
                        pullRefresh.setEnabled(false);
                    } else {
                        pullRefresh.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Both sub pages fill the same FrameLayout, and the tab methods choose which one shows by
     * setting visibility.
     */
    private void addWebView(AHWebView webView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, layoutParams);
    }

    /**
     * 根据滑动距离更新title透明度
     */
    private void updateTitleAlpha(RelativeLayout titleLayout, int distanceY) {
        // alpha = 255 / bottom * distance. With bottom 150 px, distance 75 gives 127, and distance
        // 300 gives 510, which is clamped to 255. The guards skip a zero bottom, a missing
        // background and offsets of 0 or less.
        if (titleLayout != null && titleLayout.getBackground() != null && titleLayout.getBottom() != 0 && distanceY > 0) {
            int alpha = (int) (255F / titleLayout.getBottom() * distanceY);
            if (alpha > 255) {
                alpha = 255;
            }
            titleLayout.getBackground().setAlpha(alpha);
            // The divider shows only once the title is solid, nearly opaque (above 250) and
            // scrolled past 180 px. Every other case hides it.
            if (hLine != null && !titleOverImage && alpha > 250 && distanceY > 180) {
                hLine.setVisibility(View.VISIBLE);
            } else {
                hLine.setVisibility(View.GONE);
            }
            // Near the top, the title drawable is loaded again and replaces the one whose alpha
            // was just set.
            if (distanceY <= 20) {
                titleLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_cardetail_title));
            }
        }
    }

    /**
     * 获取车信息
     */
    private void registerIntentCarInfo() {
        // Posts MSG_SHOW_TABS to reveal share and collect. It then rebuilds carInfo from the page
        // JSON, keeping the earlier isNew flag and registration date and the carSourceId from the
        // launch arguments. Finally it records history, reports the click and the car's owner
        // type, and sends the load time.
        mJsb.registerHandler("intentCarInfo", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    handler.sendEmptyMessage(MSG_SHOW_TABS);
                    JSONObject paramsObject = (JSONObject) data;
                    EventReporter.initAnalytics();
                    if (data != null) {
                        // With no earlier carInfo, the rebuilt car is marked not new and keeps the
                        // page's registration date.
                        int isNew = 0;
                        String regDate = null;
                        if (carInfo != null) {
                            isNew = carInfo.isNew() ? 1 : 0;
                            regDate = carInfo.getRegistrationdate();
                        }
                        carInfo = new Gson().fromJson(paramsObject.toString(), CarInfoBean.class);
                        if (regDate != null) {
                            carInfo.setRegistrationdate(regDate);
                        }
                        if (carInfo != null) {
                            carInfo.setIsnew(isNew);
                        }
                        if (carSourceId != 0) {
                            carInfo.setCarSourceId(carSourceId);
                        }

                        if (carInfo != null) {
                            CarDetailHistoryStore.recordCarInfo(carInfo);
                            EventReporter.reportCarClick(getActivity(), CarDetailFragment.class.getSimpleName(), source, carInfo, title);
                            EventReporter.reportCarBelong(getActivity(), source, carInfo);
                        }
                        // Counts from requestStartTime, set when the page finished, and rounds up
                        // to whole seconds. For example, 2300 ms gives 2 plus 1, which is 3, while
                        // exactly 2000 ms gives 2.
                        long loadTime = System.currentTimeMillis() - requestStartTime;
                        loadSeconds = (int) (loadTime / 1000);
                        if (loadTime % 1000 > 0) {
                            loadSeconds += 1;
                        }
                        EventReporter.reportCountPair(mContext, pageStayTime, loadSeconds);
                    }
                }
            }
        });
    }

    /**
     * 标题栏样式
     */
    private void registerTitleBarVisible() {
        // getString needs a "visible" key. Without it the JSONException is logged and the title
        // bar does not change. The value is passed through the handler because it changes a view.
        mJsb.registerHandler("setCarDetailTitleBarVisible", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    try {
                        String titleVisible = object.getString("visible");
                        Message message = handler.obtainMessage();
                        message.what = MSG_TITLE_VISIBLE;
                        message.obj = titleVisible;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取车参数
     */
    private void registerCarDetailParams() {
        // All four keys must be present. A missing one throws before MSG_SUB_PAGES is sent, so
        // neither sub page loads, though fields assigned before the failure keep their new values.
        mJsb.registerHandler("carDetailParams", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        carMoreConfigUrl = jsonObject.getString("carMoreConfigUrl");
                        kouBeiUrl = jsonObject.getString("kouBeiUrl");
                        infoText = jsonObject.getString("info");
                        // footerheight is cut to an int and later used in dp as the pull
                        // container's bottom margin.
                        footerHeight = (int) jsonObject.getDouble("footerheight");
                        handler.sendEmptyMessage(MSG_SUB_PAGES);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens the image viewer only when carInfo has image URLs. A missing position defaults to 0
     * through optInt, and vrUrl is added only when non-empty.
     */
    private void registerShowBigImage() {
        mJsb.registerHandler("showBigImage", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    if (carInfo != null && carInfo.getImgurls() != null) {
                        EventReporter.reportDetailPhotoClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo);
                        EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "图片");
                        int position = jsonObject.optInt("position");
                        String phone = jsonObject.optString("phone");
                        String contact_title = jsonObject.optString("title");
                        String vrUrl = jsonObject.optString("vrUrl");
                        Intent intent = new Intent(mContext, FragmentRootActivity.class);
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_IMAGES);
                        intent.putExtra("position", position);
                        intent.putExtra("imageList", carInfo.getImgurls());
                        intent.putExtra("carBelong", carInfo.getCarSourceId());
                        intent.putExtra("carId", carInfo.getCarid());
                        intent.putExtra("phone", phone);
                        intent.putExtra("contact_title", contact_title);
                        intent.putExtra("car_info", carInfo);
                        intent.putExtra("KRouterMainSource", source);
                        intent.putExtra("title", title);
                        if (!TextUtils.isEmpty(vrUrl)) {
                            intent.putExtra("vrUrl", vrUrl);
                        }
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Ignores the page data and opens the similar-cars list filtered by the current car's price,
     * level, series and city id.
     */
    private void registerSamePriceMore() {
        mJsb.registerHandler("gotoCarDetailSamePriceMore", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (carInfo != null) {
                    EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "相似车源推荐-更多");
                    Intent intent = new Intent(mContext, FragmentRootActivity.class);
                    intent.putExtra("detail_from", true);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.SIMILAR_CARS_SOURCE);
                    intent.putExtra("priceregion", carInfo.getPrice());
                    intent.putExtra("levelid", carInfo.getLevelid());
                    intent.putExtra("seriesid", carInfo.getSeriesid());
                    intent.putExtra("cid", carInfo.getCid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 相似车源中的点击事件
     */
    private void registerSamePriceClick() {
        // Parses the page's list and opens the car at "index". The index arrives as a string, and
        // a non-numeric value throws NumberFormatException from parseInt. An index at or past the
        // list size does nothing.
        mJsb.registerHandler("carDetailSamePriceClick", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    Gson gson = new Gson();
                    CarInfoListBean infoBean = gson.fromJson(jsonObject.toString(), CarInfoListBean.class);
                    int index = 0;
                    if (!TextUtils.isEmpty(jsonObject.optString("index"))) {
                        index = Integer.parseInt(jsonObject.optString("index"));
                    }
                    if (infoBean != null && infoBean.getCarlist() != null && infoBean.getCarlist().size() > index) {
                        CarInfoBean sameCar = infoBean.getCarlist().get(index);
                        EventReporter.reportSamePriceClick(mContext, CarDetailFragment.class.getSimpleName(), sameCar);
                        EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "相似车源推荐");
                        // 保存相似车源浏览信息
                        BrowseHistory.addGlancedCar(sameCar.getCarid(), AppPreferences.getPreferences());
                        // Overwrites this fragment's source field, so every later report from this
                        // screen carries the similar-source value.
                        source = CarListViewFragment.SourceEnum.CAR_DETALE_SIMILAR_SOURCE;
                        CarDetailRouter.openCarDetailAt(source.toString(), sameCar.toString(), index, String.valueOf(sameCar.getCarid()), String.valueOf(sameCar.getCpcid()), String.valueOf(sameCar.getCarSourceId()));
                    }
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void registerCarDetailCall() {
        // Passes the page object to dialCarPhone, which takes the number from its "tel" field.
        mJsb.registerHandler("carDetailCall", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "拨打电话");
                    dialCarPhone(object);
                }
            }
        });
    }

    /**
     * 车源详情-更多方式
     */
    @Deprecated
    private void registerOtherConnect() {
        // Only sends the click report. It starts no action.
        mJsb.registerHandler("carDetailOtherConnect", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "更多联系方式");
            }
        });
    }

    /**
     * 基础信息更多
     */
    private void registerBasicInfoMore() {
        // Posts MSG_BASIC_INFO, which shows the parameter tab on the handler's thread.
        mJsb.registerHandler("carDetailBasicInfoMore", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                handler.sendEmptyMessage(MSG_BASIC_INFO);
            }
        });
    }

    /**
     * 认证
     */
    private void registerQuality() {
        // actionLocked stops repeated taps from opening a second quality screen until onPause
        // clears it. Only the four known click names are reported, but the screen opens for any
        // name.
        mJsb.registerHandler("carDetailQuality", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    if (!actionLocked) {
                        String name = object.optString("clickname");
                        if("保障车".equals(name)){
                            EventReporter.reportCarDetailClick(mContext,CarDetailFragment.class.getSimpleName(),carInfo,"保障车");
                        }else if("品牌认证".equals(name)){
                            EventReporter.reportCarDetailClick(mContext,CarDetailFragment.class.getSimpleName(),carInfo,"品牌认证");
                        }else if("原厂质保".equals(name)){
                            EventReporter.reportCarDetailClick(mContext,CarDetailFragment.class.getSimpleName(),carInfo,"原厂质保");
                        }else if("延长质保".equals(name)){
                            EventReporter.reportCarDetailClick(mContext,CarDetailFragment.class.getSimpleName(),carInfo,"延长质保");
                        }
                        actionLocked = true;
                        Intent intent = new Intent(mContext, FragmentRootActivity.class);
                        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_QUAALITY);
                        intent.putExtra("url", object.optString("url"));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 口碑
     */
    private void registerEvaluate() {
        // Posts MSG_EVALUATE, which shows the review tab.
        mJsb.registerHandler("carDetailEvaluate", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                handler.sendEmptyMessage(MSG_EVALUATE);
            }
        });
    }

    /**
     * 车源详情-商家信息商家
     */
    private void registerSellerShop() {
        // Uses the same lock as the quality handler. It passes the page URL, carInfo, title,
        // source and the shop-source marker to the store screen.
        mJsb.registerHandler("carDetailSellerInfoShop", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;

                    if (!actionLocked) {
                        if (data != null) {
                            actionLocked = true;
                            Intent intent = new Intent(mContext, FragmentRootActivity.class);
                            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CARDETAIL_STORE);
                            EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "商家店铺");
                            intent.putExtra("url", jsonObject.optString("url"));
                            intent.putExtra("data", carInfo);
                            intent.putExtra("title", title);
                            intent.putExtra("source", source);
                            intent.putExtra("source_shop", CarDetailWebStoreFragment.Source.CAR_DETAIL);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 车源详情-地址导航
     */
    private void registerAddrNav() {
        Log.d("dialogaaa", Thread.currentThread().getName());
        // Shows a loading dialog and arms a 10 s MSG_NAV_FAILED timeout, removing any earlier one
        // first. It then asks for the device location, and the callback builds the
        // current-position POI and a destination car from the page's "latitude", "longtitude" and
        // "addr".
        mJsb.registerHandler("addrNav", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    final JSONObject object = (JSONObject) data;
                    if (!actionLocked || data != null) {
                        EventReporter.reportShopNavigationClick(mContext, CarDetailFragment.class.getSimpleName(), source, carInfo);
                        EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "地图导航");
                        actionLocked = true;
                        showLoading(getResources().getString(R.string.merchantinfo_positioning));
                        handler.removeMessages(MSG_NAV_FAILED);
                        handler.sendEmptyMessageDelayed(MSG_NAV_FAILED, 10000);
                        locationRequestCount = 0;
                        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                            @Override
                            public void onLocation(LocationBean locationBean) {
                                Log.d("LocationHelper", "CarDetailFragment页定位成功");
                                // The lock is released on every callback, including ones with no
                                // location.
                                actionLocked = false;
                                // Returning here leaves the loading dialog up. The 10 s timeout
                                // then dismisses it and shows the failure toast.
                                if (locationBean == null || mContext.isFinishing()) {
                                    return;
                                }
                                locationRequestCount++;
                                // The pending MSG_NAV_FAILED is not removed. When it fires, the
                                // dialog is no longer showing, so it does nothing.
                                dismissLoading();
                                BaiduPoi baiduPoi = new BaiduPoi();
                                baiduPoi.setName(locationBean.getAddress());
                                baiduPoi.setAddress(locationBean.getAddress());
                                // Coordinates are copied only when an address came back. Otherwise
                                // the POI keeps its default latitude and longitude.
                                if (locationBean.getAddress() != null) {
                                    baiduPoi.setLat(locationBean.getLatitude());
                                    baiduPoi.setLng(locationBean.getLongitude());
                                }
                                baiduPoi.setCity(locationBean.getCityName());
                                CarInfoBean carInfoBean = new CarInfoBean();
                                // optDouble gives NaN for a missing key, so the destination then
                                // holds the string "NaN".
                                carInfoBean.setLatitude(String.valueOf(object.optDouble("latitude")));
                                carInfoBean.setLongitude(String.valueOf(object.optDouble("longtitude")));
                                carInfoBean.setCaraddress(object.optString("addr"));
                                // locationRequestCount was reset to 0 before the request, so only
                                // the first callback for this request opens the map dialog.
                                if (locationRequestCount == 1) {
                                    MapNavigationDialog dialog = new MapNavigationDialog(mContext, R.style.dialog_bottom_style, carInfoBean, baiduPoi);
                                    dialog.show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reports only when the page says the section expanded (status "1").
     */
    private void registerSellerExpand() {
        mJsb.registerHandler("carDetailSellerInfoExpand", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    if ("1".equals(jsonObject.optString("status"))) {
                        EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "显示更多内容");
                    }
                }
            }
        });
    }

    /**
     * Same share path as the title-bar share button.
     */
    private void registerShare() {
        mJsb.registerHandler("carDetailShare", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                EventReporter.reportCarDetailClick(mContext, CarDetailFragment.class.getSimpleName(), carInfo, "分享");
                share();
            }
        });
    }

    /**
     * Answers the page with the original car's JSON. When that is empty it falls back to
     * "{carid:N}", which org.json accepts with an unquoted key; carId 123 yields {"carid":123}.
     * Malformed JSON is logged and no response is sent.
     */
    private void registerBasicInfo() {
        mJsb.registerHandler("getCarDetailBasicInfo", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                String blog = null;
                if (originalCarInfo != null) {
                    blog = originalCarInfo.getCarItemJson();
                }
                if (TextUtils.isEmpty(blog)) {
                    blog = "{carid:" + carId + "}";
                }
                if (blog != null) {
                    try {
                        JSONObject object = new JSONObject(blog);
                        SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(mContext);
                        // Adds location ids from the selected city. A city name adds cid and pid,
                        // otherwise a province name adds pid, otherwise a hot area name adds
                        // areaid, and with none of them nothing is added.
                        if (selectCityBean != null) {
                            if (selectCityBean.getCityName() != null) {
                                object.put("cid", selectCityBean.getCityId());
                                object.put("pid", selectCityBean.getProvinceId());
                            } else if (selectCityBean.getProvinceName() != null) {
                                object.put("pid", selectCityBean.getProvinceId());
                            } else if (selectCityBean.getHotAreaName() != null) {
                                object.put("areaid", selectCityBean.getHotAreaId());
                            }
                        }
                        jsResponder.respond(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies every page key into a TreeMap, so the keys are in sorted order when signed. A blank
     * "udid" is replaced by a generated one. "_sign" is added after signing, so it is not part of
     * its own input.
     */
    private void registerParamsInfo() {
        mJsb.registerHandler("getParamsInfo", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        String value = object.optString(key);
                        if("udid".equals(key) && TextUtils.isEmpty(value)){
                            treeMap.put("udid",RequestParams.buildUdid(mContext, UserInfo.getUserId(mContext)));
                        }else{
                            treeMap.put(key,value);
                        }
                    }
                    String sign = RequestParams.sign(treeMap);
                    treeMap.put("_sign",sign);
                    jsResponder.respond(new JSONObject(treeMap));
                }

            }
        });
    }


    /**
     * Registered on both sub pages' bridges. It answers with infoText, which is null until
     * carDetailParams has arrived.
     */
    private void registerInitData(CustomWebViewClient customJsBridge) {
        customJsBridge.registerHandler("initCarDetailData", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                try {
                    jsResponder.respond(infoText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the page's "hideCollectNumTip" handler on the given bridge with no data and ignores
     * the reply.
     */
    private void registerHideCollectTip(CustomWebViewClient client) {
        client.callHandler("hideCollectNumTip", null, new CustomWebViewClient.JsResponder() {
            @Override
            public void respond(Object data) {

            }

        });
    }

    /**
     * layout_back forwards to iv_back through performClick, so both routes finish the activity.
     * Tapping collect hides the badge before opening the collect screen.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                backButton.performClick();
                break;
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_tab_details:
                showDetailTab();
                break;
            case R.id.tv_tab_parameter:
                showParameterTab();
                break;
            case R.id.tv_tab_mouth:
                showMouthTab();
                break;
            case R.id.layout_collect:
                collectCount.setVisibility(View.GONE);
                EventReporter.reportCollectClick(mContext, getClass().getSimpleName());
                CarCollectFragment.startCarDetail(mContext, carInfo);
                break;
            case R.id.layout_share:
                share();
                break;
        }
    }

    /**
     * Only highlights the tab and hides the pull container. The sub pages keep their visibility.
     */
    private void showDetailTab() {
        highlightTab(detailsTab);
        if (pullRefresh != null) {
            pullRefresh.setVisibility(View.GONE);
        }
        EventReporter.reportCarDetailPage(mContext, getClass().getSimpleName(), "点击-app-二手车-车源详情页面-详情tab");
    }

    /**
     * Sets a 55 dp top padding and a footer-height bottom margin. Pulling is enabled only if the
     * parameter page is at its top, and the review page is hidden. pullTriggered is reset so a
     * pull can return to the detail tab again.
     */
    private void showParameterTab() {
        highlightTab(parameterTab);
        setPullPadding(resetPaddingParam, footerHeight);
        registerHideCollectTip(mJsb);
        if (pullRefresh != null) {
            if (parameterScrollY > 0) {
                pullRefresh.setEnabled(false);
            } else {
                pullRefresh.setEnabled(true);
            }
            pullRefresh.setVisibility(View.VISIBLE);
        }
        if (parameterWeb != null) {
            parameterWeb.setVisibility(View.VISIBLE);
        }
        if (mouthWeb != null) {
            mouthWeb.setVisibility(View.GONE);
        }
        registerHideCollectTip(mouthJsb);

        if (headerText != null) {
            headerText.setText("下拉返回图文详情");
        }
        pullTriggered = false;
        EventReporter.reportCarParameterPage(mContext, getClass().getSimpleName(), "点击-app-二手车-车源详情页面-参数tab");
    }

    /**
     * Shows the review page without hiding parameterWeb. This works because mouthWeb was added
     * later and draws on top. It otherwise mirrors showParameterTab, using the review page's
     * scroll offset.
     */
    private void showMouthTab() {
        highlightTab(mouthTab);
        setPullPadding(resetPaddingParam, footerHeight);
        registerHideCollectTip(mJsb);
        if (pullRefresh != null) {
            if (mouthScrollY > 0) {
                pullRefresh.setEnabled(false);
            } else {
                pullRefresh.setEnabled(true);
            }
            pullRefresh.setVisibility(View.VISIBLE);
        }
        if (mouthWeb != null) {
            mouthWeb.setVisibility(View.VISIBLE);
        }

        if (headerText != null) {
            headerText.setText("下拉返回图文详情");
        }
        pullTriggered = false;
        EventReporter.reportCarCommentPage(mContext, getClass().getSimpleName(), "点击-app-二手车-车源详情页面-口碑tab");
    }

    /**
     * Both values are in dp and are converted to pixels. The cast requires pullRefresh to sit in a
     * RelativeLayout and throws ClassCastException otherwise.
     */
    private void setPullPadding(int topPadding, int bottomPadding) {
        if (pullRefresh != null) {
            pullRefresh.setPadding(0, DeviceUtil.dipToPx(mContext, topPadding), 0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullRefresh.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DeviceUtil.dipToPx(mContext, bottomPadding));
            pullRefresh.setLayoutParams(layoutParams);
        }
    }

    /**
     * "1" shows the title bar, any other non-empty value hides it, and null or empty leaves it
     * unchanged.
     */
    private void setTitleVisible(String visible) {
        if (!TextUtils.isEmpty(visible) && titleLayout != null) {
            titleLayout.setVisibility("1".equals(visible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 高亮Tab
     */
    private void highlightTab(TextView tab) {
        if (detailsTab != null) {
            detailsTab.setBackgroundResource(0);
            detailsTab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        }
        if (parameterTab != null) {
            parameterTab.setBackgroundResource(0);
            parameterTab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        }
        if (mouthTab != null) {
            mouthTab.setBackgroundResource(0);
            mouthTab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        }
        if (tab != null) {
            tab.setBackgroundResource(R.drawable.bgoriange_underline);
            tab.setTextColor(ContextCompat.getColor(mContext, R.color.aColorOriange));
        }
    }

    /**
     * A count of 0 returns at once. Above 99 the badge reads "99+". A star view then flies along a
     * Bezier path from near the tap point, given in dp by the page, to just above the collect
     * icon. One point sits at 70% of the screen height, for example 1344 px on a 1920 px screen.
     */
    public void showCollectCount(int count, final int left, final int bottom) {
        if (collectCount == null || collectIcon == null || count == 0 || mContext == null || mainLayout == null) {
            return;
        }
        String text = String.valueOf(count);
        if (count > 99) {
            text = "99+";
        }
        Drawable bitmapText = BitmapUtils.createBadge(text);
        collectCount.setImageDrawable(bitmapText);
        int[] location = new int[2];
        collectIcon.getLocationInWindow(location);

        final ImageView star = new ImageView(mContext);
        star.setImageResource(R.drawable.cardetail_collection_sucess);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DeviceUtil.dipToPx(mContext, left), 0, 0, DeviceUtil.dipToPx(mContext, bottom));
        mainLayout.addView(star, layoutParams);

        int startX = DeviceUtil.dipToPx(mContext, 24) + left;
        int startY = DeviceUtil.getScreenHeight(mContext) - DeviceUtil.dipToPx(mContext, bottom + 24);
        Point p0 = new Point(startX, startY);

        int endX = location[0] + collectIcon.getWidth() / 2;
        int endY = location[1] - collectIcon.getHeight() / 2;
        Point p2 = new Point(endX, endY);
        int startAndEndY = (int) (DeviceUtil.getScreenHeight(mContext) * 0.7);
        Point p1 = new Point(location[0], startAndEndY);
        ValueAnimator animator = BezierAnimators.ofBezier(p1, p0, p2);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                star.setX(point.x);
                star.setY(point.y);
            }
        });
        // When the flight ends, the star is removed and the badge appears with a 500 ms pulse from
        // scale 1.0 to 1.2 and back.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mainLayout.removeView(star);
                collectCount.setVisibility(View.VISIBLE);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(collectCount, "scaleX", 1.0F, 1.2F, 1.0F);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(collectCount, "scaleY", 1.0F, 1.2F, 1.0F);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setDuration(500);
                animatorSet.start();
            }
        });
    }

    /**
     * A share listener set on detailWeb takes priority. Otherwise the share content is built from
     * carInfo: a dealer or personal page link, a title of price plus car name, and the first image
     * URL.
     */
    private void share() {
        if (detailWeb.getOnShareClickListener() != null) {
            detailWeb.getOnShareClickListener().onShareClick();
        } else {
            StringBuffer weiboTitle = new StringBuffer();
            StringBuffer shareUrl = new StringBuffer();
            if (carInfo.isDealerFromType()) {
                long dealerId = UserInfo.getDealerId(mContext);
                shareUrl.append("https://m.usedcar.example/dealer/").append(dealerId).append("/").append(carInfo.getCarid()).append(".html");
            } else {
                shareUrl.append("https://m.usedcar.example/personal/").append(carInfo.getCarid()).append(".html");
            }
            weiboTitle.append(carInfo.getPrice() + "万，" + carInfo.getCarname() + "#车易购#" + " " + shareUrl.toString());
            String shareImageUrl;
            if (TextUtils.isEmpty(carInfo.getImgurls()) || carInfo.getImgurls().split(",").length <= 0) {
                shareImageUrl = "http://img.usedcar.example/2scapp/image/display_load.png";
            } else {
                // String.replace changes every "www" in the first image URL, not only the first
                // one.
                shareImageUrl = carInfo.getImgurls().split(",")[0].replace("www", "img");
            }
            String shareTitle = carInfo.getPrice() + "万 " + carInfo.getCarname();
            String shareText = "价格：" + carInfo.getPrice() + "万 \n上牌：" + carInfo.getFirstregtime() + "\n 里程：" + carInfo.getMileage() + "万公里";
            ShareManager.shareWithCallback(mContext, weiboTitle.toString(), shareText, shareImageUrl, shareTitle, shareUrl.toString(), 3, new ShareCallback() {
                @Override
                public void onShareSuccess() {
                }

                // Only failures are reported, with their label. Success does nothing.
                @Override
                public void onError(String label) {
                    EventReporter.reportSourceDetailShare(mContext, "CarDetailFragment", carInfo, label);
                }
            });
        }
    }

    //拨打车商电话
    private void dialCarPhone(JSONObject object) {
        // Does nothing without both source and carInfo. A null object takes the car's 400 number,
        // or else the dealer's phone. Otherwise "tel" is used, and optString gives "" when it is
        // missing. After that the lead and call statistics are sent.
        if (source != null && carInfo != null) {
            if (object == null) {
                if (carInfo != null && carInfo.getPhone400() != null && !carInfo.getPhone400().equals("")) {
                    if (TextUtils.isEmpty(carInfo.getPhone400name())) {
                        phoneNumber = carInfo.getPhone400();
                    } else {
                        phoneNumber = carInfo.getPhone400();
                    }
                } else if (carInfo != null && carInfo.getDealer() != null) {
                    phoneNumber = carInfo.getDealer().getPhone();

                }
            } else {
                phoneNumber = object.optString("tel");
            }


            String userPhone = DeviceUtils.getPhoneNumber(mContext);
            UsedCarApi.getCarInfo(mContext, userPhone, phoneNumber, carInfo, null);
            EventReporter.reportSalesLeadsClickDefault(getActivity(), getClass().getSimpleName(), source, carInfo, 1, title);

            String carOfferJson = com.calbedor.usedcar.uccarlist.UsedCarApi.buildCarOfferJson(carInfo,cpcId,currentPosition,source);

            EventReporter.reportSourceDetailCall(mContext,getClass().getSimpleName(),source,carInfo,phoneNumber,title,carOfferJson);
            //车源详情页点击电话事件
            EventReporter.reportCarStatistics(mContext, carInfo, 1);
            //电话
            EventReporter.incrementPhoneEventNum(mContext);
            // Call-state listening starts only for a non-empty number. phoneStateListener then
            // times the call.
            if (!TextUtils.isEmpty(phoneNumber)) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            }
        }
    }

    /**
     * Sends the state and the device's phone number to the page's "intentCallState" handler. A
     * JSONException is swallowed, so a partly filled object may be sent, and no reply is read.
     */
    private void reportCallState(int state) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("state", state);
            paramsObject.put("phone", DeviceUtils.getPhoneNumber(mContext));
        } catch (JSONException e) {
        }
        mJsb.callHandler("intentCallState", paramsObject, null);
    }

    /**
     * A missing "enabled" key reads as 0 and disables the back button. The value goes through the
     * handler because it changes a view.
     */
    protected void registerTopButtonEnabled() {
        mJsb.registerHandler("setCarDetailTopButtonEnabled", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    boolean enabled = ((JSONObject) data).optInt("enabled") != 0;
                    Message message = Message.obtain();
                    message.what = MSG_TOP_BUTTON;
                    message.obj = enabled;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The local title read from the page shadows the field, so the lead report carries the
     * dialog's title. The dialog is shown on the UI thread.
     */
    private void registerContactDialog() {
        mJsb.registerHandler("showCarDetailContactDialog", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    final String title = object.optString("title");
                    final String wechatcode = object.optString("wechatcode");
                    final String salesqq = object.optString("salesqq");
                    final String wechatpic = object.optString("wechatpic");
                    EventReporter.reportSalesLeadsClickDefault(mContext, CarDetailFragment.class.getSimpleName(), source, carInfo,
                            14, title);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showContactDialog(mContext, title, salesqq, wechatcode, wechatpic);
                        }
                    });
                }
            }
        });
    }

    /**
     * Finishes the activity directly rather than through finishActivity.
     */
    @Override
    public void onCloseClick() {
        mContext.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so every key event counts as handled. Only back finishes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return true;
    }


    /**
     * Posts MSG_CONTRAST, which runs onContrastClick on the handler's thread.
     */
    private void registerContrast() {
        mJsb.registerHandler("showCarDetailContrast", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                handler.sendEmptyMessage(MSG_CONTRAST);
            }
        });
    }

    /**
     * The click is always reported when carInfo exists. The contrast screen opens only when the
     * car has a spec id above 0.
     */
    @Override
    public void onContrastClick() {
        if (carInfo != null) {
            EventReporter.reportCarDetailClick(mContext, getClass().getSimpleName(), carInfo, "对比");
            if (carInfo.getSpecid() > 0) {
                ContrastNavigator.startContrast(getClass().getSimpleName(), mContext, carInfo,
                        ContrastMainFragment.Source.CAR_DETAIL_CONTRAST, source, title);
            }
        }
    }

    /**
     * cpc车源曝光统计
     */
    private void registerCpcShow() {
        // Reads the car list from the whole object and the base parameters from the "filter"
        // string. An empty filter parses to null and skips the report. A malformed one throws
        // Gson's JsonSyntaxException.
        mJsb.registerHandler("cpcStatisticsShow", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    Gson gson = new Gson();
                    CarInfoListBean carInfoListBean = gson.fromJson(jsonObject.toString(), CarInfoListBean.class);
                    //CPC基本参数
                    String filter = jsonObject.optString("filter");
                    Gson gson1 = new Gson();
                    Map<String, String> basicParams = gson1.fromJson(filter, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (carInfoListBean != null && carInfoListBean.getCarlist() != null && carInfoListBean.getCarlist().size() > 0 && basicParams != null) {
                        CpcTracker.getInstance().reportShow(mContext.getApplicationContext(), null, basicParams, carInfoListBean.getCarlist(), jsonObject.optString("item"));
                    }
                }
            }
        });
    }

    /**
     * cpc车源点击统计
     */
    private void registerCpcClick() {
        // Same parsing as the show report. The "index" defaults to 0 and must be below the list
        // size before the clicked car is taken.
        mJsb.registerHandler("cpcStatisticsClick", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder call) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    Gson gson = new Gson();
                    CarInfoListBean carInfoListBean = gson.fromJson(jsonObject.toString(), CarInfoListBean.class);
                    //CPC基本参数
                    String filter = jsonObject.optString("filter");
                    Gson gson1 = new Gson();
                    Map<String, String> basicParams = gson1.fromJson(filter, new TypeToken<Map<String, String>>() {
                    }.getType());
                    //车源下标
                    int index = jsonObject.optInt("index");
                    if (carInfoListBean != null && carInfoListBean.getCarlist() != null && carInfoListBean.getCarlist().size() > 0 && basicParams != null && index < carInfoListBean.getCarlist().size()) {
                        CpcTracker.getInstance().reportClick(mContext.getApplicationContext(), null, basicParams, index, carInfoListBean.getCarlist(), carInfoListBean.getCarlist().get(index), jsonObject.optString("item"));

                    }
                }
            }
        });
    }


    /**
     * Missing total, left or bottom read as 0, and a total of 0 makes showCollectCount return
     * without animating.
     */
    private void registerCollectSuccess() {
        mJsb.registerHandler("collectSuccess", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (data != null && data instanceof JSONObject && mContext != null) {
                    final JSONObject jsonObject = (JSONObject) data;
                    final int total = jsonObject.optInt("total");
                    final int left = jsonObject.optInt("left");
                    final int bottom = jsonObject.optInt("bottom");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCollectCount(total, left, bottom);
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the badge on the UI thread because bridge callbacks may not run there.
     */
    private void registerHideCollectNum() {
        mJsb.registerHandler("hideCollectNum", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        collectCount.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Switches to the detail tab on the UI thread and replies with returncode 0. When no responder
     * is given, nothing happens.
     */
    private void registerNavFirstTab() {
        mJsb.registerHandler("cardetailnavFirstTab", new CustomWebViewClient.JsCallback() {
            @Override
            public void onCall(Object data, CustomWebViewClient.JsResponder jsResponder) {
                if (mContext != null && jsResponder != null) {
                    final CustomWebViewClient.JsResponder jsResponder1 = jsResponder;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDetailTab();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("returncode", 0);
                                jsonObject.put("message", "切换成功");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsResponder1.respond(jsonObject);
                        }
                    });
                }
            }
        });
    }


    /**
     * Adds the car JSON only when the bundle has no "carinfo". It also adds position, cpc id,
     * source and title, as "item", before the base dialog reads them.
     */
    @Override
    protected void showBargainDialog(Bundle bundle) {
        if (bundle != null) {
            if (TextUtils.isEmpty(bundle.getString("carinfo")) && carInfo != null) {
                bundle.putString("carinfo", JsonUtil.toJson(carInfo));
            }
            bundle.putInt("currentPosition", currentPosition);
            bundle.putInt("cpcId", cpcId);
            if (source != null) {
                bundle.putSerializable("CarListViewFragment.SourceEnum", source);
            }
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("item", title);
            }
        }
        super.showBargainDialog(bundle);
    }


    /**
     * State 0 marks entering the page and 1 marks leaving it.
     */
    private void reportPageState(int state) {
        EventReporter.reportStayCarDetail(mContext, getClass().getSimpleName(), state);
    }

    private static final int MSG_CONTRAST = 12;
    private static final int MSG_SUB_PAGES = 14;
    private static final int MSG_BASIC_INFO = 15;
    private static final int MSG_EVALUATE = 16;
    private static final int MSG_TITLE_VISIBLE = 17;
    private RelativeLayout titleLayout;
    private FrameLayout webContainer;
    private LinearLayout tabLayout;
    private ImageView backButton;
    private FrameLayout shareLayout;
    private FrameLayout collectLayout;
    private ImageView collectIcon;
    private ImageView collectCount;
    private ImageView shareIcon;
    private TextView detailsTab;
    private TextView parameterTab;
    private TextView mouthTab;
    private RelativeLayout mainLayout;
    private View hLine;
    private AHWebView detailWeb;
    private AHWebView parameterWeb;
    private CustomWebViewClient parameterJsb;
    private AHWebView mouthWeb;
    private CustomWebViewClient mouthJsb;
    private String carMoreConfigUrl;
    private String kouBeiUrl;
    private String infoText;
    protected long carId;
    private int parameterScrollY;
    private int mouthScrollY;
    /**
     * Set by MSG_PAGE_ERROR and cleared at the next finish. That finish skips its timing because
     * it follows an error.
     */
    private boolean loadFailed;
    /**
     * Set when the quality, shop or navigation handler opens something, and cleared in onPause or
     * when a location callback arrives.
     */
    private boolean actionLocked;
    private String detailUrl;
    private int carSourceId;
    private String phoneNumber;
    /**
     * Whole seconds from page start to finish, rounded up. After an error it can be negative.
     */
    private int pageStayTime;
    private long pageStartTime;
    private int loadSeconds;
    /**
     * Set when the page finishes, and ends the interval that intentCarInfo turns into loadSeconds.
     */
    private long requestStartTime;


    private TelephonyManager telephonyManager;
    private JavaScriptBridgeEvent shareEvent;
    private int locationRequestCount;

    private int cpcId;


    private int currentPosition;

    protected CarInfoBean carInfo;
    //上传统计数据的时候，使用的是原始的车源数据
    protected CarInfoBean originalCarInfo;
    private CarListViewFragment.SourceEnum source;
    private String title;
    private PtrClassicFrameLayout pullRefresh;
    //默认的下拉的距离
    private final int defaultPullToRefreshParam = 30;
    //重置的padding
    private final int resetPaddingParam = 55;
    //提示释放返回图文详情的下拉距离
    private final int pushImageDistance = 89;

    /**
     * Bottom margin in dp used until carDetailParams sends the page's footer height.
     */
    private int footerHeight = 54;

    private TextView headerText;

    private boolean pullTriggered = false;

    private boolean shouldReport = false;

    //记录通话开始的时间
    private long callStartTime;

    public static final int LOG_INTERVAL_MS = 1900;
    private Boolean titleOverImage = true;
    //是否在后台
    boolean inBackground = false;

    /**
     * Turns bridge callbacks into view work on this Handler's looper. MSG_LOAD_URL is the only
     * code not posted by the callbacks shown here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_URL:
                    loadUrl(detailUrl, detailWeb);
                    break;
                case MSG_SHOW_TABS:
                    shareLayout.setVisibility(View.VISIBLE);
                    collectLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_PAGE_FINISHED:
                    // Skips timing when the activity is finishing or the load failed, but always
                    // clears loadFailed. For example, 1500 ms gives pageStayTime 2, and
                    // requestStartTime then starts the wait for intentCarInfo.
                    if (!mContext.isFinishing() && !loadFailed) {
                        detailWeb.showConfigButton(AHWebView.Config.SHARE);
                        long pageEndTime = System.currentTimeMillis();
                        long pageTime = pageEndTime - pageStartTime;
                        pageStayTime = (int) (pageTime / 1000);
                        if (pageTime % 1000 > 0) {
                            pageStayTime += 1;
                        }
                        requestStartTime = System.currentTimeMillis();
                    }
                    loadFailed = false;
                    break;
                case MSG_PAGE_ERROR:
                    // Trace: 1500 ms gives 1 second, and the leftover milliseconds turn it into -1
                    // - 1, which is -2. An exact 2000 ms stays 2. The pair is sent at once.
                    if (!mContext.isFinishing()) {
                        loadFailed = true;
                        long pageEndTime = System.currentTimeMillis();
                        long pageTime = pageEndTime - pageStartTime;
                        pageStayTime = (int) (pageTime / 1000);
                        if (pageTime % 1000 > 0) {
                            pageStayTime = -pageStayTime - 1;
                        }
                        EventReporter.reportCountPair(mContext, pageStayTime, loadSeconds);
                    }
                    break;
                case MSG_NAV_FAILED:
                    // Acts only if the positioning dialog is still up, so a location that already
                    // arrived gets no toast.
                    if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                        dismissLoading();
                        Toast.makeText(mContext, "导航失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                    break;
                case MSG_TOP_BUTTON:
                    if (msg.obj != null && (msg.obj instanceof Boolean)) {
                        boolean enabled = (boolean) msg.obj;
                        backButton.setEnabled(enabled);
                    }
                    break;
                case MSG_CONTRAST:
                    onContrastClick();
                    break;
                case MSG_SUB_PAGES:
                    // Each sub page loads only when its URL from carDetailParams is non-empty.
                    if (parameterWeb != null && !TextUtils.isEmpty(carMoreConfigUrl)) {
                        loadUrl(carMoreConfigUrl, parameterWeb);
                    }
                    if (mouthWeb != null && !TextUtils.isEmpty(kouBeiUrl)) {
                        loadUrl(kouBeiUrl, mouthWeb);
                    }
                    break;
                case MSG_BASIC_INFO:
                    showParameterTab();
                    break;
                case MSG_EVALUATE:
                    showMouthTab();
                    break;
                case MSG_TITLE_VISIBLE:
                    String visible = (String) msg.obj;
                    setTitleVisible(visible);
                    break;
            }
        }
    };

    /**
     * Off-hook records the start time and tells the page state 1. Idle after a call tells the page
     * state 4 and works out the duration. It reports the duration if positive and more than 1 s
     * after the last report, then stops listening. If the last report was 800 ms earlier, nothing
     * is reported and listening continues.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                //挂断状态
                case TelephonyManager.CALL_STATE_IDLE:
                    // Idle with callStartTime 0, meaning no call went off hook since listening
                    // began, is ignored.
                    if (callStartTime != 0) {
                        reportCallState(4);
                        long callEndTime = System.currentTimeMillis();
                        long time = callEndTime - callStartTime;
                        callStartTime = 0;
                        if (time > 0 && (callEndTime - lastCallLogTime) > 1000) {
                            lastCallLogTime = callEndTime;
                            EventReporter.reportPhoneCallTime(CarDetailFragment.this.mContext, CarDetailFragment.class.getSimpleName(), time, carInfo);
                            if (telephonyManager != null) {
                                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                            }
                        }
                    }

                    callStartTime = 0;
                    break;
                //通话中
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    reportCallState(1);
                    callStartTime = System.currentTimeMillis();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                default:
                    break;
            }
        }
    };

    /**
     * Static, so the 1 s report throttle is shared by every detail screen in the process.
     */
    private static long lastCallLogTime = 0;
}
