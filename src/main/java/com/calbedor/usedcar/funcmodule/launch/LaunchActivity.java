/*
 * Runs the launch screen: it sets up branding, a first-run guide and push and analytics reporting,
 * then decides where the user goes next. On each resume it requests one launch ad and arms a 3000
 * ms timeout on messageHandler; the ad reply, a download callback or the timeout then posts
 * messages that show a static image or a cached GIF page, start the skip countdown, or leave.
 * Every exit (countdown end, skip tap, back key, timeout, failed ad) meets in skipToMain. That
 * method routes by the "push" extra, or shows the guide pages, or opens MainTabActivity.
 */
package com.calbedor.usedcar.funcmodule.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahanalytics.AhAnalytics;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.httpdns.HttpDnsResolver;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontRequest;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uclibrary.FileRequestHelper;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.util.AppVerifier;
import com.calbedor.usedcar.util.BitmapSaver;
import com.calbedor.usedcar.util.LogUtils;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.uccard.CardDownloader;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.ViewListPagerAdapter;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;
import com.calbedor.usedcar.ucview.AdWebView;
import com.evtelin.sdk.request.GetRequestTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchActivity extends BaseActivity {

	private RelativeLayout advertLayout;
	private RelativeLayout guideLayout;
	private ViewPager guideViewPager;
	private ImageView guideStartButton;
	private LinearLayout guideIndicator;

	private SharedPreferences prefs;
	/**
	 * 启动页后台加载时间
	 */
	private static final int splashDelay = 3000;
	/**
	 * Message codes for messageHandler; each ad outcome posts one of these instead of acting at
	 * once, so a single switch decides the next step.
	 */
	private static final int msgGoMain = 3;
	private static final int msgShowSkip = 5;
	private static final int msgShowGif = 11;
	private static final int msgTimeout = 1006;

	private ImageView adImageView;
	private String adUrl;
	private List<AdfrontBean> adList;
	private AdWebView adWebView;
	private String localPushSource;

	private TextView skipText;
	private ImageView[] indicators = null;
	private ImageView channelImage = null;

	private boolean firstResume = true;

	/**
	 * Click handling for the GIF ad shown in the web view, kept in step with the imageView3 branch
	 * of onClick.
	 */
	private AdWebView.AdWebViewListener webViewListener = new AdWebView.AdWebViewListener() {
		@Override
		public void onPageLoaded() {

		}

		@Override
		public void onImageClicked() {
			EventReporter.reportStartAdClick(activity, LaunchActivity.class
					.getSimpleName(),"广告");
			// The ad opens only when adUrl holds text after "u=": "...?u=abc" passes, while
			// "...?u=" or a URL without "u=" is ignored and the screen stays.
			if (!TextUtils.isEmpty(adUrl)&&!adUrl.endsWith("u=")&&adUrl.contains("u=")) {
				ZoneEntity entity = new ZoneEntity();
				entity.setUrl(adUrl);
				ZoneRouter.openZone("source_launch_ad",entity.toString(), null);
				finish();
			}
		}
	};

	/**
	 * Seconds shown on the skip label; it counts down from 4, so the first visible value is 3.
	 */
	int skipCountdown = 4;
	Handler countdownHandler = new Handler();
	/**
	 * Trace from 4: the first run shows "3s", the next (1 s later) "2s", the next (2 s) sets "1s"
	 * and then at once hits the second check. skipToMain then removes the callback just posted, so
	 * the main screen opens about 2 s after the countdown starts.
	 */
	Runnable countdownRunnable = new Runnable() {
		public void run() {
			if (skipText==null){
				skipText = ((TextView) findViewById(R.id.txt_skip));
			}
			if (skipCountdown > 1) {
				skipCountdown--;
				skipText.setText("点击跳过"+skipCountdown+"s");
				countdownHandler.postDelayed(this, 1000);
			}
			if (skipCountdown <= 1) {
				skipToMain();
			}
		}
	};

	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once the activity is finishing, late messages are dropped, so a timeout that arrives
			// after another exit cannot navigate a second time.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case msgGoMain:
				skipToMain();
				break;
			case msgShowSkip:
				skipText = ((TextView) findViewById(R.id.txt_skip));
				skipText.setVisibility(View.VISIBLE);
				skipText.setOnClickListener(LaunchActivity.this);
				if (skipText==null){
					skipText = ((TextView) findViewById(R.id.txt_skip));
				}
				// A delay of 0 makes the first tick run right after the label becomes visible.
				countdownHandler.postDelayed(countdownRunnable, 0);
				break;
			case msgShowGif:
				// A ready GIF cancels the 3000 ms timeout, so the splash stays for the countdown
				// instead.
				messageHandler.removeMessages(msgTimeout);
				sendEmptyMessage(msgShowSkip);
				// obj is the local GIF file, set by loadAdvert for a cache hit or by loadAdImage
				// after a download.
				File path = (File) msg.obj;
				adImageView.setVisibility(View.GONE);
				adWebView.setVisibility(View.VISIBLE);
				if (adWebView != null) {
					adWebView.loadImageHtml(path.toString());
				}
				break;
			case msgTimeout:
				skipToMain();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launchactivity);
		if(AppVerifier.isUsedCarPackage()){
			ImageView iv1= ((ImageView) findViewById(R.id.iv_launch_icon));
			ImageView iv2= ((ImageView) findViewById(R.id.iv_launch_icon_mj));
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
		}
		// The stored launch count only grows while it would be at most 2. Stored 0 becomes 1, 1
		// becomes 2, and at 2 the computed 3 is not written, so it stays 2.
		int launch_start_num = AppPreferences.getInt("launch_start_num", 0) + 1;
		if (launch_start_num <= 2) {
			AppPreferences.setInt("launch_start_num", launch_start_num);
		}

		advertLayout = (RelativeLayout) findViewById(R.id.advert_layout);
		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
		channelImage = (ImageView) findViewById(R.id.iv_first);
		channelImage.setVisibility(View.GONE);

		// A stored user with no mobile number is cleared.
		if(TextUtils.isEmpty(UserStore.getMobile(activity))){
			UserStore.clearUser(activity);
		}

		CardDownloader.initCardConfig();
		// Only the "sougou" and "360" channels show an extra channel image; every other channel
		// keeps it hidden.
		if (AppInfo.isSameChannel(activity, "sougou")) {
			channelImage.setVisibility(View.VISIBLE);
			channelImage.setImageResource(R.mipmap.launch_sogou);
		} else if (AppInfo.isSameChannel(activity, "360")) {
			channelImage.setVisibility(View.VISIBLE);
			channelImage.setImageResource(R.mipmap.launch_360);
		}

		LaunchService.launch(activity);

		/** 是否为第一次进入 */
		if (shouldShowGuide()) {
			initGuide();
		}
		localPushSource = getIntent().getStringExtra("source_local_push");
		// Only the exact string "true" counts as a wake-up from a local push.
		if (!TextUtils.isEmpty(localPushSource)&&"true".equals(localPushSource)){
			EventReporter.reportPushWake(activity,
					this.getClass()
							.getSimpleName());
		}

		// The push is recorded here, and skipToMain reads the same extra again later to choose its
		// destination.
		Push push = (Push) getIntent().getSerializableExtra("push");
		if (push!=null) {
			PushDispatcher.recordPush(this,push);
			AhAnalytics.setRestartFlag(true);
		}

		prefs = getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
		MobclickAgent.openActivityDurationTrack(false);
		EventReporter.sLocationCount = 0;
		prefs.edit().putBoolean("showActvities", true).commit();
		// From here on, DNS resolver results reach analytics through HttpDnsLogger.
		HttpDnsResolver.setLogger(new HttpDnsLogger());
		reportBaiduSem();
		//监听消息推送的开启关闭操作
		int pushState=prefs.getInt("push_opened_message",0);
		String state="";
		// Only a stored 1 reports "open"; the default 0 and any other value report "close".
		if (pushState==1){
			state="open";
		}else {
			state="close";
		}
		EventReporter.reportPushState(activity,this.getClass()
				.getSimpleName(),state);
	}

	private void reportBaiduSem() {
		// The request is sent only on the "baidu_sem" Umeng channel, with two fixed parameters and
		// an empty ignored-key list.
		if ("baidu_sem".equals(AppInfo.getUmengChannel(activity))) {
			Map<String, Object> requestParams = new HashMap<String, Object>();
			ArrayList<String> ignoredKeys = new ArrayList<String>();
			requestParams.put("atscu", "YOUR_ATSCU_CODE");
			requestParams.put("atsev", 999);
			GetRequestTask task = new GetRequestTask(activity, requestParams, ignoredKeys);
			task.execute();
		}
	}

	/**
	 * Views must be found before pages are built, and pages before listeners, because each later
	 * step uses the fields set by the earlier one.
	 */
	private void initGuide() {
		findGuideViews();
		setupGuidePages();
		setupGuideListeners();
	}

	private void findGuideViews() {
		guideViewPager = (ViewPager) findViewById(R.id.guide_viewpage);
		guideStartButton = (ImageView) findViewById(R.id.guide_start);
		guideIndicator = (LinearLayout) findViewById(R.id.guide_indicator);
	}

	private void setupGuidePages() {
		// Three pages, so indicators has three entries and index 2 is the last page.
		int[] guideBackgrounds = new int[]{R.drawable.guide_1,
				R.drawable.guide_2,R.drawable.guide_4};
		ArrayList<View> guideViews = new ArrayList<View>();
		ImageView guideImage = null;
		LinearLayout.LayoutParams pram = null;
		// Sets the left and right margin for each indicator dot.
		int w = DeviceUtil.pxToDip(activity, 14.0F);
		indicators = new ImageView[guideBackgrounds.length];
		for (int i = 0; i < guideBackgrounds.length; i++) {
			guideImage = new ImageView(activity);
			guideImage.setImageResource(guideBackgrounds[i]);
			guideViews.add(guideImage);
			pram = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pram.setMargins(w, 0, w, 0);
			indicators[i] = new ImageView(activity);
			indicators[i].setLayoutParams(pram);
			indicators[i].setImageResource(R.drawable.indicators_normal);
			// The first dot starts selected to match page 0, which the pager shows first.
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.indicators_select);
			}
			guideIndicator.addView(indicators[i]);
		}
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(guideViews);
		guideViewPager.setAdapter(adapter);
	}

	private void setupGuideListeners() {
		guideStartButton.setOnClickListener(this);
		guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With three pages, reaching index 2 shows the animated start button in place of
				// the dots. Leaving the last page hides the button again and brings the dots back.
				if (position == indicators.length - 1) {
					showGuideStart();
				} else {
					guideStartButton.clearAnimation();
					guideStartButton.setVisibility(View.INVISIBLE);
					guideIndicator.setVisibility(View.VISIBLE);
				}
				// Marks the dot at position as selected and resets every other dot to normal.
				for (int i = 0; i < indicators.length; i++) {
					indicators[position].setImageResource(R.drawable.indicators_select);
					if (position != i) {
						indicators[i].setImageResource(R.drawable.indicators_normal);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	private void showGuideStart() {
		AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.modal_in);
		guideStartButton.startAnimation(set);
		guideStartButton.setVisibility(View.VISIBLE);
		guideIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through skipToMain (push routing or guide) before the default back handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipToMain();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so each return to this screen starts a new ad request and a new
		// timeout.
		loadAdvert();
		if (firstResume) {
			EventReporter.reportLaunchFrequency(activity, LaunchActivity.class
					.getSimpleName());
			firstResume = false;
		}
		EventReporter.reportPageResume(activity, LaunchActivity.class
				.getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending timeout, go-main and show-skip messages so none runs after the activity is
		// gone.
		messageHandler.removeCallbacksAndMessages(null);
		if (adWebView != null) {
			adWebView = null;
		}
	}

	private void loadAdvert() {
		AdfrontRequest.requestDeliver(activity,new RequestHelper.ResponseCallback<AdfrontBean>() {
			@Override
			public void onSuccess(HttpRequest req, ResponseBean<AdfrontBean> header) {
				// A failed reply, an error status or an empty result leads to the main screen
				// after 300 ms, the same as onFailure.
				if (header != null && header.isSuccess() && header.result != null) {
					EventReporter.reportStartPageAd(activity,LaunchActivity.class
							.getSimpleName());
					AdfrontBean data = header.result;
					adList = new ArrayList<AdfrontBean>();
					adList.add(data);
					// The ad is given up if the activity is closing, no fragment manager exists,
					// or neither a static nor a GIF URL was sent.
					if (isFinishing() || getSupportFragmentManager() == null
							|| (TextUtils.isEmpty(data.imageUrl) && TextUtils.isEmpty(data.imgpathgif))) {
						messageHandler.removeMessages(msgTimeout);
						messageHandler.sendEmptyMessageDelayed(msgGoMain, 300);
						return;
					}
					String imgPath = data.imageUrl;
					String gifPath = data.imgpathgif;
					adUrl = data.url;
					if (adImageView == null) {
						adImageView = ((ImageView) findViewById(R.id.imageView3));
					}
					adImageView.setOnClickListener(LaunchActivity.this);
					if (adWebView == null) {
						adWebView = ((AdWebView) findViewById(R.id.launcher_webview));
					}
					// gif图请求
					if (TextUtils.isEmpty(gifPath) && !TextUtils.isEmpty(imgPath)) {
						showAdImage(imgPath);
					} else if (!TextUtils.isEmpty(gifPath)) {
						// The cache file path is the save directory string joined with a name
						// taken from the GIF URL. A later launch with the same URL finds it
						// through isFileExists.
						File filegif = new File(BitmapSaver.getSaveDir(activity)
								+ BitmapSaver.getFileName(gifPath));
						if (BitmapSaver.isFileExists(filegif.getAbsolutePath())) {
							// 广告缓存
							Message msg = messageHandler.obtainMessage();
							msg.what = msgShowGif;
							msg.obj = filegif;
							messageHandler.sendMessage(msg);
						} else {
							if (!TextUtils.isEmpty(imgPath)) {
								showAdImage(imgPath);
							}
							loadAdImage(gifPath, filegif);
						}
					}

					adWebView.setOnWebViewClientListener(webViewListener);
					// A valid ad cancels the timeout, and the skip label appears 300 ms later
					// whichever image path was taken.
					messageHandler.removeMessages(msgTimeout);
					messageHandler.sendEmptyMessageDelayed(msgShowSkip, 300);
				} else {
					messageHandler.removeMessages(msgTimeout);
					messageHandler.sendEmptyMessageDelayed(msgGoMain, 300);
				}
			}

			@Override
			public void onFailure(HttpRequest req, HttpRequest.HttpError error) {
				messageHandler.removeMessages(msgTimeout);
				messageHandler.sendEmptyMessageDelayed(msgGoMain, 300);
			}
		});
		// Armed after the request starts; any reply removes it, so it fires only when no answer
		// arrives within 3000 ms.
		messageHandler.sendEmptyMessageDelayed(msgTimeout, splashDelay);
	}

	/**
	 * The static image view and the GIF web view are mutually exclusive; msgShowGif swaps them
	 * back.
	 */
	private void showAdImage(String imgPath) {
		adImageView.setVisibility(View.VISIBLE);
		adWebView.setVisibility(View.GONE);
		ImageLoader.loadRoundedImage(activity, imgPath, 0, 0, adImageView);
	}

	private void loadAdImage(final String gifPath, final File filegif) {
		if (filegif != null) {
			FileRequestHelper.downloadFile(activity,gifPath,filegif.getAbsolutePath(), new RequestHelper.DownloadListener() {
				@Override
				public void onProgress(HttpRequest req, long total, long current) {
				}

				@Override
				public void onDownloadSuccess(HttpRequest httpRequest, String filepath) {
					// The GIF is shown through the same msgShowGif path as a cache hit.
					Message msg = messageHandler.obtainMessage();
					msg.what = msgShowGif;
					msg.obj = filegif;
					messageHandler.sendMessage(msg);
				}

				@Override
				public void onDownloadFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
					// A failed GIF download leaves right away, with no 300 ms delay.
					messageHandler.sendEmptyMessage(msgGoMain);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageView3:
			EventReporter.reportStartAdClick(activity, this.getClass()
					.getSimpleName(),"广告");
			// The same "u=" rule as the web view listener applies here.
			if (adUrl != null && !adUrl.equals("")&&!adUrl.endsWith("u=")&&adUrl.contains("u=")) {
				ZoneEntity entity = new ZoneEntity();
				entity.setUrl(adUrl);
				ZoneRouter.openZone("source_launch_ad",entity.toString(), null);
				finish();
			}
			break;
		case R.id.txt_skip:
			EventReporter.reportStartAdClick(activity, this.getClass()
					.getSimpleName(),"跳过");
			skipToMain();
			break;
		case R.id.guide_start:
			// The guide is marked done only from its start button, so skipping past the guide in
			// other ways shows it again next launch.
			goToMainTab();
			AppPreferences.setBoolean("isGuide555", true);
			break;
		}
	}

	/**
	 * 跳过动画
	 */
	private void skipToMain() {
		// The countdown is stopped first, so a pending tick cannot call back in after this method
		// has started navigating.
		countdownHandler.removeCallbacks(countdownRunnable);
		// Several triggers can reach this method; after the first one calls finish, later calls
		// return here.
		if (isFinishing()) {
			return;
		} else {
			Push push = (Push) getIntent().getSerializableExtra("push");
			if (push != null && push.getType() != null) {
				// Types "1", "12" and "13" all open the followed-car list with the push attached.
				if ((push.getType().equals("1"))
						|| (push.getType()
								.equals("12"))
						|| (push.getType()
								.equals("13"))) {
					Intent intent = new Intent(this, ConcernCarListNewActivity.class);
					intent.putExtra("push", push);
					intent.putExtra("from", "nofication_concerncarlist");
					startActivity(intent);
					finish();
				} else if (push.getType().equals("6")) {
					// Type 6 needs both article ids and a url, otherwise it falls back to the main
					// tab. Ids containing "-" open the strategy list; a single id the comment list.
					if (push.getArticleids() == null
							|| push.getArticleids().equals("")
							|| push.getUrl() == null
							|| push.getUrl().equals("")) {
						goToMainTab();
						return;
					}
					// Example: "123" builds one Article for the comment list, while "123-456"
					// opens the strategy list with the raw id string.
					if (!push.getArticleids().contains("-")) {
						Article article = new Article();
						article.setArticleidFromString(push.getArticleids());
						article.setUrl(push.getUrl());
						UsedCarRouter.openCommentList("source_strategy_push",
								article.toString(), push.toString());
					} else {
						startActivity(UsedCarRouter.buildPushStrategyListIntent(push.toString(), push.getArticleids(), "nofication_concerncarlist", true));
					}
					finish();
				} else if (push.getType().equals("7")) {
					// Type 7 needs both subType and URL; missing either falls back to the main
					// tab.
					if (push.getSubType() == null
							|| push.getSubType().equals("")
							|| push.getUrl() == null
							|| push.getUrl().equals("")) {
						goToMainTab();
						return;
					}
					ZoneEntity entity = new ZoneEntity();
					entity.setUrl(push.getUrl());
					entity.setTitle(push.getTitle());
					entity.setContent(push.getContent());
					entity.setIcon(push.getImg());
					entity.setShorturl(push.getShorturl());
					ZoneRouter.openZone("source_home_ad_push",
							entity.toString(), null, push.toString());
					finish();
				} else if (push.getType().equals("16")) {
					UsedCarRouter.openCommentList("source_strategy_push",push.getArticleid(),null);
					finish();
				} else if (push.getType().equals("17")) {
					// When no MainTabActivity exists, one is started first, so the scheme page
					// opens above the main screen. goToMainTab has already called finish, and the
					// lines below still run.
					if (MainTabActivity.getInstance() == null)
						goToMainTab();
					// The deep link is built from the push path plus encoded params, stored back
					// on the push, then opened as a VIEW intent.
					push.setUrl("usedcar://scheme.example/" + push.getPath() + "?param=" + PushDispatcher.buildEncodedParams(push.getParam()));
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(push.getUrl())));
					finish();
				} else if (push.getType().equals("18")) {
					// Type 18 opens car management only when a car id is present; otherwise it
					// opens the main tab.
					if (!TextUtils.isEmpty(push.getCarid())) {
						Intent intent = new Intent(activity, FragmentRootActivity.class);
						intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_MANAGE);
						intent.putExtra("carid", push.getCarid());
						startActivity(intent);
						finish();
					} else {
						goToMainTab();
					}
				} else {
					goToMainTab();
				}
			} else {
				// With no push, a pending guide replaces the ad layout, and this activity stays
				// open until the start button is tapped.
				if (shouldShowGuide()) {
					advertLayout.setVisibility(View.INVISIBLE);
					guideLayout.setVisibility(View.VISIBLE);
				} else {
					goToMainTab();
				}
				PushDispatcher.recordPush(this, null);
			}
		}
	}

	/** 是否为第一次进入 */
	public boolean shouldShowGuide() {
		// The guide applies only to version names containing "5.5.5", and only until isGuide555 is
		// set.
		String versionName = AppInfo.getVersionName(activity);
		return !TextUtils.isEmpty(versionName) && versionName.contains("5.5.5")
				&& !AppPreferences.getBoolean("isGuide555", false);
	}

	private void goToMainTab() {
		Intent intent = getIntent();
		// A CHOOSECAR launch reuses the incoming intent, redirected to MainTabActivity, so its
		// action and extras reach the main screen. Any other launch starts a plain intent.
		if (intent != null && "com.calbedor.usedcar.CHOOSECAR".equals(intent.getAction())) {
			intent.setClass(activity, MainTabActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(activity, MainTabActivity.class));
			LogUtils.logInfo(LaunchActivity.class, "startActivity");
		}
		finish();
		/** 设置activity 出场动画 */
		overridePendingTransition(0, R.anim.activity_exit_alpha);
	}

	/**
	 * Passes each HttpDnsResolver callback straight to the matching EventReporter call without
	 * changing the values.
	 */
	public static class HttpDnsLogger implements HttpDnsResolver.Logger {

		@Override
		public void onDnsSuccess(final String host, final long time, final int count) {
			EventReporter.reportDnsSuccessTime(host, time, count);
		}

		@Override
		public void onDnsFailure(final String error) {
			EventReporter.reportDnsFailure(error);
		}

		@Override
		public void onDnsState(final int is_en) {
			EventReporter.reportDnsState(is_en);
		}
	}
}
