/*
 * Wraps a WebView in a vertical layout: a title bar on top, and below it a frame that stacks a
 * pull-to-refresh container, a tap-to-retry failure message, a thin progress bar and a
 * LoadingBagView. The clients installed by initWebViewClient and initChromeClient drive the shared
 * flags loadSuccess and pageLoaded, and through them the title, progress, failure and loading
 * views, as pages start, progress, fail and finish. Mail, phone, map, SMS, payment, APK and
 * listener-approved URLs are handed to other apps through ACTION_VIEW intents; all other URLs go
 * to an optional WebClientListener. Title-bar buttons forward clicks to optional listener
 * interfaces, and setCookie writes a signed set of app cookies for two fixed domains. The file
 * chooser offers camera capture or an image picker through the hosting Activity with request code
 * 1, and the host reads the stored callbacks back through the getters to deliver the result.
 */
package com.calbedor.ahview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahview.util.AppUtils;
import com.calbedor.ahview.util.CustomWebViewClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both refresh interfaces so that a pull-to-refresh gesture and a tap on the loading
 * view's background both reload the page.
 */
public class AHWebView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, LoadingBagView.OnClickBackgroundListener {

    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ObservableWebView webView;
    private FrameLayout contentLayout;
    private TextView failureText;
    private ProgressBar progressBar;
    private LoadingBagView loadingBagView;

    private TitleBar titleBar;
    private CustomWebViewClient jsb;
    private WebClientListener webClientListener;

    private BackClickListener backClickListener;
    private CloseClickListener closeClickListener;
    private ShareClickListener shareClickListener;
    private HelpClickListener helpClickListener;
    private ContrastClickListener contrastClickListener;
    private ScrollListener scrollListener;

    /**
     * While null, the title follows page state: the loading text on start, the document title on
     * success, or the failure text. Once setTitleText gives it a value, page events leave the
     * title alone.
     */
    private String titleText = null;
    private String loadingTitle = "正在加载...";
    /**
     * Only a value equal to styleLoadingBag makes the page callbacks animate, hide or show an
     * error on loadingBagView.
     */
    private int progressBarStyle = styleProgress;
    /**
     * Cleared when a page finishes or fails. The runnable posted 300 ms after each page start
     * reads it to decide whether to start the loading animation, then always sets it back to true.
     */
    private boolean pageLoaded = true;
    /**
     * Reset to true on every page start and by reload. Errors and showLoadFailure set it to false,
     * and it decides which branch onPageFinished takes.
     */
    private boolean loadSuccess = true;
    /**
     * Master switch: updateProgressBar ANDs it with the requested visibility, so false keeps the
     * bar hidden whatever the page does.
     */
    private boolean showProgressBar = true;
    /**
     * Master switch that updateFailureView ANDs with the requested visibility.
     */
    private boolean showFailureState = true;
    private boolean jsLoadValidation = true;

    /**
     * Single-Uri callback from the openChooser variants. The array form below comes from
     * onShowFileChooser. Both are only stored here, and the host retrieves them to answer the
     * chooser's activity result.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Uri of the file the camera was told to write to. It is reset to null on every chooser launch
     * and stays null when no camera app or file is available.
     */
    private Uri cameraPhotoPath;
    private SchemeListener schemeListener;

    /**
     * styleNone has the same value, 1, as styleProgress, so setProgressBarStyle handles it through
     * the styleProgress branch.
     */
    public static int styleProgress = 1;
    public static final int styleNone = 1;
    public static int styleLoadingBag = 2;

    public AHWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private boolean isVersionString(String v1) {
        if (!TextUtils.isEmpty(v1)) {
            Pattern p = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]{1,3}");
            Pattern p2 = Pattern.compile("[0-9]+\\.[0-9]+\\.[0-9]{1,3} beta");
            Matcher m = p.matcher(v1);
            Matcher m2 = p2.matcher(v1);
            return m.matches() || m2.matches();
        } else {
            return false;
        }
    }

    /**
     * Builds the view tree once. Children added later to contentLayout draw above earlier ones, so
     * the order is the web view at the bottom, then the failure text, the progress bar, and the
     * loading view on top. Every title-bar button except back starts GONE until showConfigButton
     * reveals it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        setOrientation(VERTICAL);

        titleBar = new TitleBar(context);
        titleBar.setBackOnClickListener(backOnClickListener);
        titleBar.setLeft1Icon(R.drawable.titlebar_delete, closeOnClickListener);
        titleBar.setRight1Text("帮助", helpOnClickListener);
        titleBar.setRight2Icon(R.drawable.navbar_share, shareOnClickListener);
        titleBar.setRight3Icon(R.drawable.navigation_contrast, contrastOnClickListener);
        titleBar.setRight3Visibility(GONE);
        titleBar.setLeft1Visibility(GONE);
        titleBar.setRight1Visibility(GONE);
        titleBar.setRight2Visibility(GONE);
        addView(titleBar);

        webView = new ObservableWebView(context);
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int l, int t) {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(l, t);
                }
            }
        });

        // Remote debugging stays on unless the version name looks like a release version
        String versionName = AppUtils.getVersionName(context);
        // setWebContentsDebuggingEnabled is a static method that exists only from API 19, hence
        // the SDK check.
        if (!isVersionString(versionName) && Build.VERSION.SDK_INT >= 19) {
            ObservableWebView.setWebContentsDebuggingEnabled(true);
        }

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is a raw value of 2 pixels, giving a thin strip across the top of the
        // content.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        failureText = new TextView(context);
        LayoutParams failureTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        failureText.setLayoutParams(failureTextParams);
        failureText.setGravity(Gravity.CENTER);
        failureText.setText("连接失败，点击屏幕重新加载");
        failureText.setBackgroundColor(Color.WHITE);
        failureText.setVisibility(View.GONE);
        failureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        contentLayout = new FrameLayout(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until setIsOnDownRefresh(true) is called.
        swipeRefreshLayout.setEnabled(false);

        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(webView);
        contentLayout.addView(swipeRefreshLayout);
        contentLayout.addView(failureText);
        contentLayout.addView(progressBar);

        // This calls the overridable getLoadingView during construction, so a subclass override
        // runs before the subclass's own fields are initialized.
        loadingBagView = getLoadingView();
        loadingBagView.setOnClickBackgroundListener(this);
        contentLayout.addView(loadingBagView);

        addView(contentLayout);
    }

    /**
     * Public and non-final so a subclass can supply a different LoadingBagView. Only init calls
     * it, once per instance.
     */
    public LoadingBagView getLoadingView() {
        return new LoadingBagView(context);
    }

    /**
     * Appends to the current user agent with no separator, so the caller supplies any leading
     * space. Each call appends again; for example, two calls with " X" give "... X X".
     */
    public void setUserAgent(String useragent){
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent+useragent);
    }

    /**
     * Must be called before loading for the flag, title, progress and failure handling to take
     * effect. Each call replaces the client with a new instance.
     */
    public void initWebViewClient() {
        jsb = new CustomWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean shouldOverride = true;

                // Returning true from this branch tells the WebView not to load the URL itself.
                // The scheme listener is consulted only when none of the fixed prefixes matched,
                // and any URL ending in "apk" is sent out as well.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("sms:")
                        || url.startsWith("usedcar") || url.startsWith("ucdealer") || url.startsWith("weixin://wap/pay?")
                        || (schemeListener != null && schemeListener.shouldInterceptScheme(url)) || url.endsWith("apk")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WebView", "No activity found for " + url, e);
                    }
                } else if (url.startsWith("intent") && url.toLowerCase().contains("scheme=mqqwpa")) {
                    Uri uri = Uri.parse(url);
                    final String url_mqqwpa = String.format("mqqwpa://%s%s?%s", uri.getHost(),
                            uri.getPath(), uri.getQuery());
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url_mqqwpa));
                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WebView", "No activity found for " + url_mqqwpa, e);
                    }
                } else {
                    // If a WebClientListener is set, its result alone decides whether the WebView
                    // loads the URL. Otherwise CustomWebViewClient decides.
                    if (webClientListener != null) {
                        shouldOverride = webClientListener.shouldOverrideUrlLoading(view, url);
                    } else {
                        shouldOverride = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return shouldOverride;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != webClientListener) {
                    webClientListener.onPageFinished(view, url);
                }
                // A load that reported an error still arrives here with loadSuccess false. In that
                // case the failure view set by onReceivedError stays visible, and only the title
                // changes.
                if (loadSuccess) {
                    pageLoaded = false;
                    updateProgressBar(false);
                    updateFailureView(false);

                    if (progressBarStyle == styleLoadingBag) {
                        loadingBagView.hide();
                    }
                    if (titleText == null) {
                        setTitle(view.getTitle());
                    }
                } else {
                    if (titleText == null) {
                        setTitle("加载失败");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Clearing pageLoaded here stops the pending 300 ms runnable from starting the
                // loading animation over the error.
                pageLoaded = false;
                if (null != webClientListener) {
                    webClientListener.onReceivedError(view, errorCode, description, failingUrl);
                }
                // Set before onPageFinished runs so that its failure branch is taken.
                loadSuccess = false;
                updateFailureView(true);

                if (progressBarStyle == styleLoadingBag) {
                    loadingBagView.showDefaultError();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation starts optimistic, so a retry after an error can succeed
                // without the caller resetting anything.
                loadSuccess = true;
                if (titleText == null) {
                    setTitle(loadingTitle);
                }

                if (null != webClientListener) {
                    webClientListener.onPageStarted(view, url, favicon);
                }
                // The Handler binds to the calling thread's looper, which is the UI thread for
                // WebView callbacks. The animation therefore starts only for loads still
                // unfinished, with no error, after 300 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadSuccess) {
                            if (pageLoaded) {
                                if (progressBarStyle == styleLoadingBag) {
                                    loadingBagView.startRefreshing();
                                }
                            }
                        }
                        pageLoaded = true;
                    }
                }, 300);
            }
        };
        webView.setWebViewClient(jsb);
    }

    public void initChromeClient() {
        webView.setWebChromeClient(new FileChooserChromeClient());
    }

    public CustomWebViewClient getJsb() {
        return jsb;
    }

    public void setWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    /**
     * Starts the reload and hides the spinner immediately, without waiting for the page. Load
     * progress then shows through the progress bar or loading view.
     */
    @Override
    public void onRefresh() {
        webView.reload();
        swipeRefreshLayout.setRefreshing(false);
    }


    public void setmFilePathCallbacks(ValueCallback<Uri[]> mUploadMessage) {
        this.filePathCallbacks = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmFilePathCallbacks() {
        return filePathCallbacks;
    }

    public void setmFilePathCallback(ValueCallback<Uri> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public ValueCallback<Uri> getmFilePathCallback() {
        return filePathCallback;
    }

    /**
     * Creates the file in the public Pictures directory. The name is "JPEG_", a yyyyMMdd_HHmmss
     * timestamp and "_", plus the random part createTempFile adds and ".jpg". An IOException
     * propagates to launchChooser, which then offers no camera option.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir
        );

        return imageFile;
    }

    /**
     * Marks the page as failed without a WebView error. It also turns the showFailureState switch
     * on permanently, so later failures show the failure text even if it had been disabled.
     */
    public void showLoadFailure() {
        loadSuccess = false;
        setShowFailureState(true);
        if (progressBarStyle == styleLoadingBag) {
            loadingBagView.showDefaultError();
        }
        if (titleText == null) {
            setTitle("加载失败");
        }
    }

    /**
     * Resets loadSuccess before reloading, so the retry is judged on its own outcome. The failure
     * text and the loading view's background tap both retry through here.
     */
    public void reload() {
        loadSuccess = true;
        webView.reload();
    }

    /**
     * Does nothing for an empty URL or after destroyWebView. A registered converter may rewrite
     * the URL; an empty result keeps the original.
     */
    public void loadUrl(String urlString) {
        if (!TextUtils.isEmpty(urlString) && webView != null) {
            if (ApplicationHolder.getCallback() != null) {
                String resultUrl = ApplicationHolder.getCallback().convert(urlString);
                if (!TextUtils.isEmpty(resultUrl)) {
                    urlString = resultUrl;
                }
            }
            webView.loadUrl(urlString);
        }
    }

    /**
     * Only the base URL goes through the converter; the data is passed unchanged. An empty base
     * URL means nothing is loaded.
     */
    public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!TextUtils.isEmpty(baseUrl) && webView != null) {
            String hostUrl = baseUrl;
            if (ApplicationHolder.getCallback() != null) {
                String resultUrl = ApplicationHolder.getCallback().convert(hostUrl);
                if (!TextUtils.isEmpty(resultUrl)) {
                    hostUrl = resultUrl;
                }
            }
            webView.loadDataWithBaseURL(hostUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * styleProgress shows the bar and hides the loading view. styleLoadingBag hides the bar. Any
     * other value is only stored.
     */
    public void setProgressBarStyle(int progressBarStyle) {
        this.progressBarStyle = progressBarStyle;
        if (progressBarStyle == styleProgress) {
            updateProgressBar(true);
            loadingBagView.hide();
        } else if (progressBarStyle == styleLoadingBag) {
            updateProgressBar(false);
        }
    }

    /**
     * Compares references against the frame's direct children only; nested views are not searched.
     */
    private boolean isChildOfContent(View view) {
        boolean isChild = false;
        int total = contentLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            if (contentLayout.getChildAt(i) == view) {
                isChild = true;
                break;
            }
        }
        return isChild;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setIsJsLoadValidation(boolean enabled) {
        jsLoadValidation = enabled;
    }

    public void setIsOnDownRefresh(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void onBackgroundRefresh() {
        reload();
    }

    /**
     * Also applies the setting at once, so passing true shows the bar even when no page is
     * loading.
     */
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        updateProgressBar(showProgressBar);
    }

    /**
     * The bar is visible only when both the master switch and the request are true. For example,
     * with showProgressBar false, a progress callback of 40 still leaves it GONE.
     */
    private void updateProgressBar(boolean visible) {
        if (showProgressBar && visible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Passing true shows the failure text immediately, not just on the next error.
     */
    public void setShowFailureState(boolean showFailureState) {
        this.showFailureState = showFailureState;
        updateFailureView(showFailureState);
    }

    private void updateFailureView(boolean visible) {
        if (showFailureState && visible) {
            failureText.setVisibility(VISIBLE);
        } else {
            failureText.setVisibility(GONE);
        }
    }

    /**
     * If the WebView has history, it goes back one page. The close button is revealed in a posted
     * runnable, which runs after this click handler returns. With no history, back acts as close.
     * The back listener is notified in both cases, after navigation.
     */
    private OnClickListener backOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (webView.canGoBack()) {
                webView.goBack();
                if(titleBar.getLeft1().getVisibility() != VISIBLE){
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showConfigButton(Config.CLOSCE);
                        }
                    });
                }
            } else {
                if (null != closeClickListener) {
                    closeClickListener.onCloseClick();
                }
            }
            if (null != backClickListener) {
                backClickListener.onBackClick();
            }
        }
    };

    private OnClickListener closeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick();
            }
        }
    };

    private OnClickListener shareOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != shareClickListener) {
                Log.d("WebView", "AHWebView onShareClick()");
                shareClickListener.onShareClick();
            }
        }
    };

    private OnClickListener helpOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != helpClickListener) {
                helpClickListener.onHelpClick();
            }
        }
    };

    private OnClickListener contrastOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != contrastClickListener) {
                Log.d("WebView", "AHWebView mOnContrastClick()");
                contrastClickListener.onContrastClick();
            }
        }
    };

    /**
     * Adds its fixed entries to the caller's map, creating a new map for null. Each entry,
     * including path and expires, is written as its own key=value cookie on both domains. The
     * expiry is the current time plus one year, formatted yyyy-MM-dd HH:mm:ss.
     */
    public void setCookie(HashMap<String, String> cookies) {
        if (cookies == null) {
            cookies = new HashMap<String, String>();
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        date.setYear(date.getYear() + 1);

        cookies.put("path", "/");
        cookies.put("isFromApp", "1");
        cookies.put("expires", df.format(date));
        cookies.put("domain", "");

        cookies.put("app_key", "APP_KEY_PLACEHOLDER");
        cookies.put("app_platform", "Android");
        cookies.put("app_sysver", android.os.Build.VERSION.RELEASE);
        // Computed after app_key, app_platform and app_sysver are in the map, so they are part of
        // the signature. Any of the other signed keys the caller left out contributes the text
        // "null".
        cookies.put("app_sign", signParams(cookies));

        // createInstance must run before the getInstance().sync() call at the end, which flushes
        // the cookies to storage.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            // The "domain" entry is not written as a cookie named domain. Instead, each of the two
            // domains gets a domain attribute string.
            if ("domain".equals(entry.getKey())) {
                cookieManager.setCookie(".cars-portal.example", "domain=.cars-portal.example");
                cookieManager.setCookie(".auto-portal.example", "domain=.auto-portal.example");
            } else {
                final String domain = ".cars-portal.example";
                String cookieStr = entry.getKey() + "=" + entry.getValue();
                cookieManager.setCookie(domain, cookieStr);
                final String domain2 = ".auto-portal.example";
                cookieManager.setCookie(domain2, cookieStr);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    // Concatenates the app parameters in a fixed order and hashes them with a salt
    private String signParams(HashMap<String, String> params) {
        StringBuilder signTmp = new StringBuilder();
        signTmp.append("app_deviceid").append(params.get("app_deviceid"));
        signTmp.append("app_devicename").append(params.get("app_devicename"));
        signTmp.append("app_key").append(params.get("app_key"));
        signTmp.append("app_platform").append(params.get("app_platform"));
        signTmp.append("app_sysver").append(params.get("app_sysver"));
        signTmp.append("app_userid").append(params.get("app_userid"));
        signTmp.append("app_ver").append(params.get("app_ver"));
        // Each key name comes before its value, and the keys are in a fixed order. For example,
        // app_platform Android contributes "app_platformAndroid". The joined string is wrapped in
        // the same salt on both sides before hashing.
        String tmp = "SIGN_SALT_PLACEHOLDER" + signTmp.toString() + "SIGN_SALT_PLACEHOLDER";
        return AppUtils.md5Hash(tmp);
    }

    /**
     * Detaches all children first, then stops and destroys the WebView. Afterwards webView is
     * null; loadUrl and loadData check for this and do nothing.
     */
    public void destroyWebView() {
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * A non-null text becomes fixed and overrides page titles. Passing null hands the title back
     * to page events, starting with the next page start.
     */
    public void setTitleText(String text) {
        titleText = text;
        setTitle(titleText);
    }

    private void setTitle(String text) {
        if (titleBar != null) {
            titleBar.setTitleText(text);
        }
    }

    /**
     * Maps each Config to a title-bar slot: BACk to back, CLOSCE to left1, HELP to right1, SHARE
     * to right2 and CONTRAST to right3. The matching click handlers are wired in init.
     */
    public void showConfigButton(Config config) {
        switch (config) {
            case BACk:
                titleBar.setBackVisibility(VISIBLE);
                break;
            case CLOSCE:
                titleBar.setLeft1Visibility(VISIBLE);
                break;
            case HELP:
                titleBar.setRight1Visibility(VISIBLE);
                break;
            case SHARE:
                titleBar.setRight2Visibility(VISIBLE);
                break;
            case CONTRAST:
                titleBar.setRight3Visibility(VISIBLE);
                break;
        }
    }

    /**
     * Uses the same slot mapping as showConfigButton, but there is no case for CONTRAST.
     */
    public void hideConfigButton(Config config) {
        switch (config) {
            case BACk:
                titleBar.setBackVisibility(GONE);
                break;
            case CLOSCE:
                titleBar.setLeft1Visibility(GONE);
                break;
            case HELP:
                titleBar.setRight1Visibility(GONE);
                break;
            case SHARE:
                titleBar.setRight2Visibility(GONE);
                break;
        }
    }

    public Uri getmCameraPhotoPath() {
        return cameraPhotoPath;
    }


    public static enum Config {
        BACk, CLOSCE, SHARE, HELP, CONTRAST
    }

    public void setOnBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public static interface BackClickListener {
        void onBackClick();
    }

    public void setOnCloseClickListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public static interface CloseClickListener {
        void onCloseClick();
    }

    public void setOnShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public static interface ShareClickListener {
        void onShareClick();
    }

    public void setOnHelpClickListener(HelpClickListener helpClickListener) {
        this.helpClickListener = helpClickListener;
    }

    public static interface HelpClickListener {
        void onHelpClick();
    }

    public void setOnContrastClickListener(ContrastClickListener contrastClickListener) {
        this.contrastClickListener = contrastClickListener;
    }

    public static interface ContrastClickListener {
        void onContrastClick();
    }

    public void setOnScrollChangedCallback(ScrollListener scrollChangedCallback) {
        this.scrollListener = scrollChangedCallback;
    }

    public static interface ScrollListener {
        void onScrollChanged(int l, int t);
    }

    public void setmSchemeAddListener(SchemeListener schemeListener) {
        this.schemeListener = schemeListener;
    }

    /**
     * Returning true sends the URL to another app through an ACTION_VIEW intent instead of loading
     * it. It is asked only about URLs that none of the fixed schemes matched.
     */
    public static interface SchemeListener {
        boolean shouldInterceptScheme(String schemeUrl);
    }

    /**
     * The page start, finish and error callbacks run alongside the internal handling.
     * onPageStarted is called after the title is set, and onPageFinished before the progress and
     * failure views update. The shouldOverrideUrlLoading result is returned to the WebView
     * unchanged.
     */
    public static interface WebClientListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int error, String description, String failingUrl);
    }

    public ShareClickListener getOnShareClickListener(){
        return shareClickListener;
    }

    /**
     * Handles file uploads, JavaScript confirm dialogs and progress. Both chooser entry points
     * store their callback in the outer view and open the same chooser.
     */
    private class FileChooserChromeClient extends WebChromeClient {

        public void openChooser(ValueCallback<Uri> uploadMsg) {
            if (filePathCallback != null) {
                filePathCallback = null;
            }
            filePathCallback = uploadMsg;
            launchChooser();
        }

        /**
         * The accept type and capture hints are ignored; the chooser always offers images.
         */
        public void openChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
            openChooser(uploadMsg);
        }

        public void openChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openChooser(uploadMsg);
        }

        /**
         * Returning true means the WebView waits for the stored callback to be invoked. The host
         * must do that from its activity result, or the page will get no answer.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
            if (AHWebView.this.filePathCallbacks != null) {
                AHWebView.this.filePathCallbacks = null;
            }
            AHWebView.this.filePathCallbacks = filePathCallbacks;
            launchChooser();
            return true;
        }

        /**
         * The camera intent is offered only when a camera app resolves and the output file was
         * created; otherwise it is dropped. The image picker is the main intent, with the camera
         * as an extra initial choice. Because the context is cast to Activity, the view must be
         * created with an Activity context.
         */
        private void launchChooser() {
            File imageFile = null;
            cameraPhotoPath = null;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    imageFile = createImageFile();
                } catch (IOException ex) {
                    Log.e("FileChooser", "Unable to create Image File", ex);
                }

                if (imageFile != null) {
                    cameraPhotoPath = Uri.fromFile(imageFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoPath);
                } else {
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
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            ((Activity) context).startActivityForResult(chooserIntent, 1);
        }

        /**
         * OK confirms and Cancel cancels the JavaScript confirm. The cancel listener answers
         * cancel when the dialog is dismissed any other way, so the page always gets a result. The
         * key listener consumes every key, including back, so keys cannot dismiss the dialog.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        /**
         * At 100 the bar hides. Below 100, a hidden bar is asked to show, subject to
         * showProgressBar, and the value is applied; for example, 45 fills 45 of the default
         * maximum of 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                updateProgressBar(false);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    updateProgressBar(true);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

}
