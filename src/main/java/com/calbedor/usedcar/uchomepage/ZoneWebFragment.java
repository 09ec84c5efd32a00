/*
 * Shows a zone web page described by a ZoneEntity that arrives as JSON in the launching intent.
 * Setup runs in a fixed order: initView reads the intent, then initData registers the share data
 * with the bridge, reports the click, fetches the article's short URL and finally loads the page.
 * The share button is shown and hidden based on shared state: the launch source, whether the
 * current load failed, and whether a short URL request is still pending. The page can push share
 * data and page-view names through a JavaScript bridge, and links flagged with the u-c-t parameter
 * are also handed to the system DownloadManager.
 */
package com.calbedor.usedcar.uchomepage;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahsnshelper.ShareManager;
import com.calbedor.ahview.AHWebView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*** 专区内容 */

public class ZoneWebFragment extends WebFragment {
    /**
     * When the launch source equals this value, the share button stays hidden after a page
     * finishes.
     */
    public static final String HOME_GOOD_CAR_SALE = "home_good_car_sale";
    public static final String ACTION_AD_FRONT = "action_adfront";
    public static final String ACTION_AD_FRONT_ACTIVITY = "action_adfront_activity";
    /**
     * Launch source from the intent; once a zone entity has been parsed it is never null, because
     * a missing value is replaced by an empty string.
     */
    private String source;
    private ZoneEntity zoneEntity;
    private SharedPreferences prefs;
    /**
     * Set when the device is offline at page start or when the WebView reports an error, and
     * cleared on every new page start; while set, the share button is not shown.
     */
    private boolean loadFailed;
    /*** pv统计需要的参数 */
    private HashMap<String, String> pvParams;
    /*** 分享内容 */
    private String shareData;

    private WebView webView;

    private String imageType;
    private int focusId;

    /**
     * True only when the intent extra equals "true"; it triggers a single push report during
     * setup.
     */
    private boolean fromLocalPush;

    /*** 请求shorturl时设置为false，请求成功后设置为true */
    private boolean needsShareRefresh = true;

    /*** 首次页面加载完成时进行一次统计 */
    private boolean firstPagePending = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mWebContent.setIsJsLoadValidation(false);
        webView = mWebContent.getWebView();
        // Intent values must be read here, before initData hands source, zoneEntity, imageType and
        // focusId to the bridge.
        initParams();
    }

    @Override
    protected void initData() {
        super.initData();
        mJavaScriptBridgeEvent.setZoneShareBean(getClass().getSimpleName(), source, zoneEntity, imageType, focusId);
        initListener();
        initWeb();
    }

    /**
     * Each early return leaves the fields at their defaults; without a zone entity, source also
     * stays null, which later stops the article fetch and the page load.
     */
    private void initParams() {
        if (getActivity() == null) return;
        Intent intent = getActivity().getIntent();
        if (intent.getExtras() == null) return;
        if (intent.getExtras().getString("KRouterMainModel") != null) {
            zoneEntity = JsonUtil.fromJson(intent.getExtras().getString("KRouterMainModel"), ZoneEntity.class);
        }
        if (zoneEntity == null) return;//没有专区信息，不传入
        if (intent.getExtras().getString("KRouterMainSource") != null) {
            source = intent.getExtras().getString("KRouterMainSource");
        }
        if (intent.getExtras().getString("imagetype") != null) {
            imageType = intent.getExtras().getString("imagetype");
        }
        if (intent.getExtras().getString("focusid") != null) {
            // The focus id arrives as a string and is parsed into an int.
            focusId = Integer.valueOf(intent.getExtras().getString("focusid"));
        }
        String source_local_push = intent.getExtras().getString("source_local_push");
        fromLocalPush = !TextUtils.isEmpty(source_local_push) && "true".equals(source_local_push);
        if (source == null) {
            source = "";
        }
        if (fromLocalPush) {
            EventReporter.reportPushNewUser(mContext, getClass().getSimpleName());
        }
    }

    private void initListener() {
        EventReporter.reportAdClick(mContext, getClass().getSimpleName(), source, mContext.getIntent(), zoneEntity);
        mWebContent.setOnBackClickListener(this);
        mWebContent.setOnCloseClickListener(this);
    }

    /**
     * The article fetch starts before settings are applied and the page is loaded, so the short
     * URL can arrive while the page is still loading.
     */
    private void initWeb() {
        if (zoneEntity != null) {
            fetchArticle(zoneEntity.getId());
        }
        if (prefs == null) {
            prefs = mContext.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
        }
        if (zoneEntity == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // 缩放按钮的出现
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // 网页适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 启动javascript的支持
        settings.setJavaScriptEnabled(true);
        // 增加useragent
        settings.setUserAgentString(settings.getUserAgentString() + " UsedCar/" + AppInfo.getVersionName(mContext));
        // A user id of 0 is treated as not logged in, and the page-view params then stay empty.
        Long userId = UserInfo.getUserId(mContext);
        pvParams = new HashMap<String, String>();
        if (userId != 0) {
            pvParams.put("userid#4", userId + "");
        }
        // The page reaches the bridge's methods through the name "Android".
        webView.addJavascriptInterface(new JsBridge(), "Android");
        loadUrl(zoneEntity.getUrl());
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread.
     */
    public class JsBridge {

        /*** 由网页调用，发送pv统计 */
        @JavascriptInterface
        public void repuestPV(final String pvName) {
            EventReporter.reportUmengEvent(mContext,
                    getClass().getSimpleName(), pvName, pvParams);
        }

        /**
         * The data is stored first, then a message is posted so the button is changed on the
         * handler's thread and not on the bridge's thread.
         */
        @JavascriptInterface
        public void repuestShareData(final String data) {
            shareData = data;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Message 0 is the only one handled and shows the share button; any other code is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setShareVisible(true);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * For the launch-ad source the main tab screen is always started. For other sources it is
     * started only when no instance exists, and each case uses its own exit animation.
     */
    @Override
    public void onCloseClick() {
        if (source != null && source.equals("source_launch_ad")) {
            Intent intent = mContext.getIntent();
            intent.setClass(mContext, MainTabActivity.class);
            startActivity(intent);
        }
        if (source != null && source.equals("source_launch_ad")) {
            mContext.overridePendingTransition(0, R.anim.activity_exit_left_right);
        } else {
            if (MainTabActivity.getInstance() == null) {
                Intent intent = mContext.getIntent();
                intent.setClass(mContext, MainTabActivity.class);
                startActivity(intent);
            }
            mContext.overridePendingTransition(0, R.anim.activity_vertical_exit);
        }
        super.onCloseClick();
    }

    /**
     * Back always closes the page and never steps back through web history. Push and launch-ad
     * sources take the full close path that may open the main tab screen, and every other source
     * closes directly.
     */
    @Override
    public boolean onBackPressedSupport() {
        // 针对push打开专区
        if (source != null
                && (source.equals("source_home_ad_push") || source.equals("source_launch_ad"))) {
            onCloseClick();
        } else {
            super.onCloseClick();
        }
        return true;
    }

    /**
     * Share data from the page takes priority over the zone entity. The string is URL-decoded
     * first and then split into key=value pairs, with at most one split per pair, so
     * "title%3DCar%26context%3DHi" gives title "Car" and context "Hi".
     */
    private void share() {
        EventReporter.reportShareEvent(mContext, getClass().getSimpleName(),
                source, zoneEntity, imageType, focusId);
        if (shareData != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            String urlDecoder = null;
            try {
                urlDecoder = URLDecoder.decode(shareData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            String[] split = urlDecoder.split("&");
            for (int i = 0; i < split.length; i++) {
                // A pair with no "=" gets an empty value, and a value holding "=" stays whole
                // because the limit is 2.
                String[] split2 = split[i].split("=", 2);
                data.put(split2[0], split2.length > 1 ? split2[1] : "");
            }
            ShareManager.share(mContext,
                    data.get("context"),
                    data.get("ImageUrl"),
                    data.get("title"),
                    data.get("shorturl"),
                    2);

        } else {
            if (zoneEntity == null) {
                return;
            }
            // An empty source uses share style 0 and any other source uses 2; the short URL falls
            // back to the page URL when it is empty.
            int shareStyle = TextUtils.isEmpty(source) ? 0
                    : 2;
            String shortUrl = zoneEntity.getShortUrlOrUrl();
            if (TextUtils.isEmpty(shortUrl)) {
                shortUrl = zoneEntity.getUrl();
            }
            ShareManager.share(mContext, zoneEntity.getContent(),
                    zoneEntity.getIcon(),
                    zoneEntity.getArticletitle(),
                    shortUrl,
                    shareStyle);
        }
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        share();
    }

    /**
     * A new page hides the share button unless a short URL request is pending or the source is
     * home-ad push; a device that is offline at this point counts as a failed load.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
        if (needsShareRefresh) {
            if (!"source_home_ad_push".equals(source)) {
                setShareVisible(false);
            }
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            loadFailed = true;
        }
    }

    /**
     * The share button comes back only when the load did not fail and the source is none of the
     * four listed ones.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (firstPagePending) {
            EventReporter.reportZoneEntityClick(mContext, getClass().getSimpleName(), source, zoneEntity);
            firstPagePending = false;
        }
        if (!loadFailed) {
            if (!"source_home_ad_push".equals(source)
                    && !"source_launch_ad".equals(source)
                    && !"forget_password".equals(source)
                    && !HOME_GOOD_CAR_SALE.equals(source)) {
                setShareVisible(true);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
    }

    /**
     * Any link the page follows hides the share button, except for the home-ad push source. The
     * method always returns false, so the WebView still loads the link even when a download is
     * also started.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.logDebug(ZoneWebFragment.class, url);
        if (!"source_home_ad_push".equals(source)) {
            setShareVisible(false);
        }
        if (!url.contains("?") || !url.contains("u-c-t")) {
            return false;
        }
        String param = url.substring(url.indexOf("?") + 1);
        String[] split = param.split("&");
        for (int i = 0; i < split.length; i++) {
            final String[] split2 = split[i].split("=");
            if (split2.length > 1 && "u-c-t".equals(split2[0]) && split2[1].equals("0")) {
                Toast.makeText(mContext, "正在下载..", Toast.LENGTH_SHORT).show();
                downloadFile(url);
            }
        }
        return false;
    }

    private void downloadFile(String url) {
        String fileName = url.substring(url.lastIndexOf("/", url.indexOf("?")) + 1, url.indexOf("?"));
        if (!isPlainFileName(fileName)) {
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

        // 设定下载文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // 设置下载后文件存放的位置
        request.setDestinationInExternalPublicDir("/download/", fileName);

        // 将下载请求放入队列
        DownloadManager downloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);// 加入下载
    }

    /**
     * Rejects names that are empty, "." or "..", or that contain a slash, backslash or NUL, so the
     * name is a single entry inside the download directory.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && !".".equals(name)
                && !"..".equals(name)
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * The request is skipped when source is null or the id is empty. While it runs,
     * needsShareRefresh is false so page starts do not hide the button; a failure leaves it false,
     * and a success stores the short URL and shows the button unless the load failed.
     */
    private void fetchArticle(String articleId) {
        if (source == null) return;
        if (TextUtils.isEmpty(articleId)) return;
        needsShareRefresh = false;
        UsedCarApi.getArticle(mContext, articleId,
                new RequestHelper.StringCallback() {
                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                    }

                    @Override
                    public void onSuccess(HttpRequest httpRequest, String result) {
                        JSONObject jsObject = new JSONObject();
                        try {
                            jsObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsObject != null && jsObject.optInt("returncode") == 0) {
                            Article mArticle = Article.fromJson(jsObject.optJSONObject("result"));
                            zoneEntity.setShorturl(mArticle.getShortUrl());
                            needsShareRefresh = true;
                            if (!loadFailed) {
                                setShareVisible(true);
                            }
                        }
                    }
                });
    }

    /**
     * Showing needs a zone entity with both content and icon set, otherwise the request is
     * ignored; hiding always applies.
     */
    private void setShareVisible(boolean visible) {
        if (visible) {
            if (zoneEntity != null
                    && !TextUtils.isEmpty(zoneEntity.getContent())
                    && !TextUtils.isEmpty(zoneEntity.getIcon())) {
                mWebContent.showConfigButton(AHWebView.Config.SHARE);
            }
        } else {
            mWebContent.hideConfigButton(AHWebView.Config.SHARE);
        }
    }
}
