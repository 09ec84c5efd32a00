/*
 * Shows one article in the WebFragment's WebView, with a bottom bar holding a reply count and a
 * reply input. initView reads the Article, the source and any push data from the launching intent.
 * initData must run after it: it configures the WebView, loads the article URL and fills the
 * count, either from the article or from a fetch. The input opens a ReplyManager whose successful
 * posts raise the local count, and a login-success event resends the pending reply. Links whose
 * query has u-c-t=0 are also handed to the system DownloadManager.
 */
package com.calbedor.usedcar.ucarticle;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.ucview_old1.WebFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyDetailFragment extends WebFragment {

    /**
     * Taken from the "KRouterMainSource" extra. "source_commentlist" changes what the count button
     * does, and "source_strategy_push" makes back behave like close.
     */
    private String sourceFrom;
    public static final String STRATEGY_ALL = "strategy_all";
    public static final String STRATEGY_V = "strategy_v";
    public static final String STRATEGY_BUY = "strategy_buy";
    public static final String STRATEGY_ROLE = "strategy_role";
    public static final String STRATEGY_MSG = "strategy_msg";
    public static final String STRATEGY_GUIDEBUY = "strategy_guidebuy";
    public static final String STRATEGY_DIRECTBUY = "strategy_directbuy";
    public static final String ACTION_STRATEGY_HOME_LIST = "action_strategy_home_list";
    public static final String MESSAGE_CENTER = "messagecenter";
    private WebView webView;
    private Article article;

    private View bottomView;
    private TextView replyCountText;
    private RelativeLayout replyCountLayout;
    private ImageView replyCountIcon;

    /**
     * The count shown in the bar. It is seeded from the article or a fetch and raised by one for
     * each successful reply without asking the server again.
     */
    private int replyCount = 0;
    /**
     * Lets the article-open event fire only on the first onPageFinished, since that callback runs
     * again for every later page load in the same WebView.
     */
    private boolean pageStatPending = true;
    private ReplyManager replyManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because it sets article and sourceFrom, which initData reads.
        initView(view);
        initData();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mWebContent.setIsJsLoadValidation(true);
        webView = mWebContent.getWebView();
        // Inflated without a parent and added to mLayoutBottom below, then kept hidden until a
        // page finishes loading.
        bottomView = LayoutInflater.from(mContext).inflate(R.layout.strategy_detail_bottom, null);
        replyCountLayout = (RelativeLayout) bottomView.findViewById(R.id.strategy_detail_tv_replycount_layout);
        replyCountText = (TextView) bottomView.findViewById(R.id.strategy_detail_tv_replycount_txt);
        replyCountIcon = (ImageView) bottomView.findViewById(R.id.strategy_detail_tv_replycount_img);

        // 设置评论数图标
        replyCountIcon.setImageResource(R.drawable.strategy_comments);
        replyCountText.setVisibility(View.VISIBLE);


        bottomView.findViewById(R.id.strategy_detail_tv_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportCommentInput(mContext, StrategyDetailFragment.class.getSimpleName());
                // With no article, the object id set earlier is kept, which is null at first.
                if (article != null) {
                    replyManager.setObjId(String.valueOf(article.getArticleid()));
                }
                replyManager.show();
                // The listener is replaced on every tap; each successful post adds one to the
                // displayed count.
                replyManager.setReplyListener(new ReplyManager.ReplyListener() {
                    @Override
                    public void onReplied() {
                        replyCount++;
                        updateReplyCount();
                    }
                });
            }
        });

        replyCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportCommentShow(mContext, StrategyDetailFragment.class.getSimpleName());
                // When this page was opened from the comment list, the button closes it to go back
                // there rather than opening another comment list on top.
                if ("source_commentlist".equals(sourceFrom)) {
                    onCloseClick();
                } else {
                    UsedCarRouter.openCommentList(null, article != null ? String.valueOf(article.getArticleid()) : null, null);
                }

            }
        });
        mLayoutBottom.addView(bottomView);
        bottomView.setVisibility(View.GONE);

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "KRouterMainModel" extra leaves article null, so initData loads no URL
                // and no object id is ever set for replies.
                sourceFrom = bundle.getString("KRouterMainSource");
                if (bundle.getString("KRouterMainModel") != null) {
                    article = JsonUtil.fromJson(bundle.getString("KRouterMainModel"), Article.class);
                }

                if (bundle.getString("pushJson") != null) {
                    String pushJsonStr = bundle.getString("pushJson");
                    Push push = JsonUtil.fromJson(pushJsonStr, Push.class);
                    PushDispatcher.recordPush(mContext, push);
                }

                String localPush = intent.getStringExtra("source_local_push");
                if (!TextUtils.isEmpty(localPush) && "true".equals(localPush)) {
                    EventReporter.reportPushNewUser(mContext, getClass().getSimpleName());
                }
            }
        }
    }

    private void updateReplyCount() {
        if (replyCountText != null) {
            replyCountText.setText(formatReplyCount(replyCount));
        }
    }

    /**
     * Counts below 10000 show exact digits. Larger counts show the whole number of ten-thousands
     * followed by "万+", capped at "9万+": 9999 gives "9999", 25300 gives "2万+" and 150000 gives
     * "9万+". Negative counts fall into the first branch and print as they are.
     */
    private String formatReplyCount(int replyCount) {
        String result = "";
        if (replyCount < 10000) {
            result = String.valueOf(replyCount);
        } else {
            if (replyCount < 20000) {
                result = "1万+";
            } else if (replyCount < 30000) {
                result = "2万+";
            } else if (replyCount < 40000) {
                result = "3万+";

            } else if (replyCount < 50000) {
                result = "4万+";

            } else if (replyCount < 60000) {
                result = "5万+";

            } else if (replyCount < 70000) {
                result = "6万+";

            } else if (replyCount < 80000) {
                result = "7万+";

            } else if (replyCount < 90000) {
                result = "8万+";

            } else {
                result = "9万+";
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        super.initData();
        // init replyManager
        replyManager = new ReplyManager(mContext);
        replyManager.setSource(ReplyManager.Source.STRATEGY_DETAIL);

        mWebContent.setOnBackClickListener(this);
        mWebContent.setOnCloseClickListener(this);

        if (article != null) {
            // Everything below needs an article; without one nothing is loaded and replyCount
            // stays 0.
            mJavaScriptBridgeEvent.setZoneShareBean(getClass().getSimpleName(),sourceFrom, ZoneEntity.fromArticle(article), "", 0);
            WebSettings settings = webView.getSettings();
            //支持缩放
            settings.setBuiltInZoomControls(true);
            //自适应屏幕
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setJavaScriptEnabled(true);
            // The app version is appended to the default user agent, giving "<default agent>
            // UsedCar/<versionName>".
            settings.setUserAgentString(settings.getUserAgentString() + " UsedCar/" + AppInfo.getVersionName(mContext));
            loadUrl(article.getUrl());
            replyCount = article.getReplycount();
            // A positive count with a known URL is used as it is. A zero count or an empty URL
            // triggers fetchReplyCount, which can also supply and load the missing URL.
            if (replyCount >= 1 && !TextUtils.isEmpty(article.getUrl())) {
                updateReplyCount();
            } else {
                fetchReplyCount(article.getArticleid());
            }
        }
    }

    @Override
    public void onCloseClick() {
        // When no MainTabActivity instance exists, the current intent is retargeted to it and
        // started before closing, so leaving this page lands on the main screen.
        if (MainTabActivity.getInstance() == null) {
            Intent mainTabItent = mContext.getIntent();
            mainTabItent.setClass(mContext, MainTabActivity.class);
            startActivity(mainTabItent);
        }
        super.onCloseClick();
    }


    @Override
    public boolean onBackPressedSupport() {
        // A page opened from a push treats back like close, so the same main-screen check applies;
        // returning true consumes the press.
        if (sourceFrom != null && sourceFrom.equals("source_strategy_push")) {
            onCloseClick();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageStatPending) {
            EventReporter.reportStrategyArticleClick(mContext, getClass().getSimpleName(), sourceFrom, article);
            pageStatPending = false;
        }

        if (mWebContent != null) {
            // Posted to the title bar's queue so it runs after the current callback returns, then
            // sets the fixed title.
            mWebContent.getTitleBar().post(new Runnable() {
                @Override
                public void run() {
                    mWebContent.getTitleBar().setTitleText("文章详情");
                }
            });

        }


        // The bar is shown after every finished page but hidden again when the article id is 0,
        // since that id would be sent as the reply's object id.
        bottomView.setVisibility(View.VISIBLE);
        if (article != null && article.getArticleid() == 0) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The contains test screens URLs cheaply; the loop then requires an exact "u-c-t" key with
        // the value "0". For "a/b/file.pdf?u-c-t=0&k=1" the pairs are "u-c-t=0" and "k=1", so one
        // download starts. Returning false always lets the WebView load the URL as well.
        if (url.contains("?")&&url.contains("u-c-t")) {
            String[] arrayUrl = url.substring(url.indexOf("?") + 1).split("&");
            for (int i = 0; i < arrayUrl.length; i++) {
                String[] params = arrayUrl[i].split("=");
                if (params.length > 1 && "u-c-t".equals(params[0]) && params[1].equals("0")) {
                    Toast.makeText(mContext, "正在下载..", Toast.LENGTH_SHORT).show();
                    downloadFile(url);
                }
            }
        }
        return false;
    }

    private void downloadFile(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

        //设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's file extension; an unknown extension gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);

        //在通知栏中显示
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //sdcard的目录下的download文件夹
        String path = url.substring(0, url.indexOf("?"));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path.substring(path.lastIndexOf("/") + 1));


        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);

    }

    /**
     * 获取文章评论数
     *
     * @param articleId
     */
    private void fetchReplyCount(long articleId) {
        // An id of 0 skips the request. This method is only called from initData's article branch,
        // so article is non-null inside the callback.
        if (articleId != 0) {
            UsedCarApi.getArticle(mContext, String.valueOf(articleId), new RequestHelper.StringCallback() {
                @Override
                public void onSuccess(HttpRequest request, String rep) {
                    // On a parse failure json is still the empty object created above, never null.
                    // optInt then gives 0 for the missing returncode, so the check passes and
                    // Article.fromJson receives a null result.
                    JSONObject json = new JSONObject();
                    try {
                        json = new JSONObject(rep);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json != null && json.optInt("returncode") == 0) {
                        Article result = Article.fromJson(json.optJSONObject("result"));
                        if (result != null) {
                            replyCount = result.getReplycount();
                            // A URL missing from the passed article is taken from the fetched one
                            // and loaded now; an existing URL is never replaced.
                            if (TextUtils.isEmpty(article.getUrl()) && !TextUtils.isEmpty(result.getUrl())) {
                                article.setUrl(result.getUrl());
                                loadUrl(article.getUrl());
                            }
                            updateReplyCount();
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {}
            });
        }

    }

    /**
     * 登录成功事件，进行评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(LoginSuccessEvent loginSuccessEvent) {
        // Runs on the main thread. sendReply checks login and empty input again, so an event with
        // nothing typed only shows the "请填写回复内容" toast.
        if (loginSuccessEvent != null) {
            replyManager.sendReply();
        }
    }
}
