/*
 * Shows a full-screen translucent dialog whose bottom panel of share buttons slides in on creation
 * and slides out before dismissal. Each share sends the chosen platform's content through the
 * UMeng ShareAction API. onCreate binds the views, applies optional visibility flags, starts the
 * entry animation through showPanel and installs a default UMShareListener if none was set.
 * onClick builds each share from ShareConfig lookups for the matching platform key. The Context
 * passed in must be an Activity, because every share casts it to one.
 */
package com.calbedor.ahsnshelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AlertDialog implements
		View.OnClickListener {

	private final int shownOffset = 0;
	/**
	 * Pixel values for translationY; hiddenOffset is computed in onCreate because it needs the
	 * display density.
	 */
	private int hiddenOffset = 0;
	/**
	 * Durations in milliseconds: the item durations drive the per-button overshoot animations and
	 * the panel durations drive the container slide.
	 */
	private final int showItemDuration = 600;
	private final int hideItemDuration = 400;
	private final int showPanelDuration = 300;
	private final int hidePanelDuration = 400;

	private LinearLayout rootLayout;
	private RelativeLayout shareContainer;
	private TextView momentsButton;
	private TextView weixinButton;
	private TextView weiboButton;
	private TextView qzoneButton;
	private TextView smsButton;
	private TextView linkButton;
	/**
	 * Only the four buttons added to this list in onCreate are animated; the SMS and link buttons
	 * stay still.
	 */
	private List<View> shareButtons = new ArrayList<View>();
	/**
	 * Optional flags in the order moments, WeChat, Weibo, Qzone; they are applied only if exactly
	 * four are given.
	 */
	private ArrayList<Boolean> buttonVisibility;

	private Context context;
	private ShareConfig config;
	private ShareCallback callback;
	private UMShareListener shareListener;
	private static final int SHARE_BUTTON_COUNT = 4;
	/**
	 * Time of the last accepted share result; it starts at 0, so the first result always passes
	 * the three-second check.
	 */
	private long lastShareTime;

	public ShareDialog(Context context, ShareConfig config) {
		super(context, R.style.dialog_translucent);
		this.context = context;
		this.config = config;
	}

	public ShareDialog(Context context, ShareConfig config,
			ArrayList<Boolean> buttonVisibility) {
		super(context, R.style.dialog_translucent);
		this.context = context;
		this.config = config;
		this.buttonVisibility = buttonVisibility;
	}

	public void setShareListener(UMShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_layout);

		final Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// The window covers the whole screen, so a tap on the root layout outside the panel
			// reaches onClick and closes the dialog.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
		}

		// 270 dp is the distance the panel starts below its shown position; at density 2.0 this
		// gives 540 px.
		hiddenOffset = dpToPx(context, 270);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		rootLayout.setOnClickListener(this);
		shareContainer = (RelativeLayout) findViewById(R.id.rl_share);

		momentsButton = (TextView) findViewById(R.id.share_layout_pengyouquan);
		momentsButton.setOnClickListener(this);
		shareButtons.add(momentsButton);

		weixinButton = (TextView) findViewById(R.id.share_layout_weixin);
		weixinButton.setOnClickListener(this);
		shareButtons.add(weixinButton);

		weiboButton = (TextView) findViewById(R.id.share_layout_xinlang);
		weiboButton.setOnClickListener(this);
		shareButtons.add(weiboButton);

		qzoneButton = (TextView) findViewById(R.id.share_layout_qzong);
		qzoneButton.setOnClickListener(this);
		shareButtons.add(qzoneButton);

		smsButton = (TextView) findViewById(R.id.share_layout_duanxin);
		smsButton.setOnClickListener(this);

		linkButton = (TextView) findViewById(R.id.share_layout_lianjie);
		linkButton.setOnClickListener(this);

		if (buttonVisibility != null
				&& buttonVisibility.size() == SHARE_BUTTON_COUNT) {
			applyVisibility(buttonVisibility);
		}

		// Must run after the views are bound, because animatePanel reads shareContainer and
		// shareButtons.
		showPanel();

		// The default listener is installed only when setShareListener was not called before
		// onCreate.
		if (shareListener == null) shareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				// SMS and email results produce no toast and no success callback.
				if (share_media == SHARE_MEDIA.SMS
						|| share_media == SHARE_MEDIA.EMAIL) {
					return;
				}

				// Ignore repeated results within three seconds
				if (System.currentTimeMillis() - lastShareTime < 3000) {
					return;
				}
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				// Refreshed only on accepted results, so the three-second window is measured from
				// the last toast shown.
				lastShareTime = System.currentTimeMillis();

				if (callback != null) {
					callback.onShareSuccess();
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				Log.i("jdoe", "share error");
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				Log.i("jdoe", "share cancel");
			}
		};
	}

	@Override
	public void onClick(View v) {
		String share_platform = null;
		// A tap on the backdrop slides the panel out, and the dialog is dismissed when that
		// animation ends.
		if (v.getId() == R.id.ll_root) {
			hidePanel();
			return;
		} else if (v.getId() == R.id.share_layout_pengyouquan) {
			UMWeb web = new UMWeb(config
					.getUrl(ShareConfig.KEY_WEIXIN_TIMELINE));
			web.setTitle(config.getTitle(ShareConfig.KEY_WEIXIN_TIMELINE));
			web.setThumb(new UMImage(context, config
					.getImageUrl(ShareConfig.KEY_WEIXIN_TIMELINE)));
			web.setDescription(config
					.getContent(ShareConfig.KEY_WEIXIN_TIMELINE));
			// Throws ClassCastException if the dialog was built with a Context that is not an
			// Activity.
			new ShareAction((Activity) context)
					.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(shareListener)
					.withText(config.getContent(ShareConfig.KEY_WEIXIN_TIMELINE))
					.withMedia(web).share();
			share_platform = "微信朋友圈";
		} else if (v.getId() == R.id.share_layout_weixin) {
			UMWeb web = new UMWeb(
					config.getUrl(ShareConfig.KEY_WEIXIN_FRIEND));
			web.setTitle(config.getTitle(ShareConfig.KEY_WEIXIN_FRIEND));
			web.setThumb(new UMImage(context, config
					.getImageUrl(ShareConfig.KEY_WEIXIN_FRIEND)));
			web.setDescription(config
					.getContent(ShareConfig.KEY_WEIXIN_FRIEND));
			new ShareAction((Activity) context)
					.setPlatform(SHARE_MEDIA.WEIXIN)
					.setCallback(shareListener)
					.withText(config.getContent(ShareConfig.KEY_WEIXIN_FRIEND))
					.withMedia(web).share();
			share_platform = "微信";
		} else if (v.getId() == R.id.share_layout_xinlang) {
			// Weibo receives text plus an image only, with no UMWeb link card.
			new ShareAction((Activity) context)
					.setPlatform(SHARE_MEDIA.SINA)
					.setCallback(shareListener)
					.withText(config.getContent(ShareConfig.KEY_WEIBO))
					.withMedia(new UMImage(context, config.getImageUrl(ShareConfig.KEY_WEIBO)))
					.share();
			share_platform = "新浪微博";
		} else if (v.getId() == R.id.share_layout_qzong) {
			UMWeb web = new UMWeb(config.getUrl(ShareConfig.KEY_QZONE));
			web.setTitle(config.getTitle(ShareConfig.KEY_QZONE));
			web.setThumb(new UMImage(context, config
					.getImageUrl(ShareConfig.KEY_QZONE)));
			web.setDescription(config.getContent(ShareConfig.KEY_QZONE));
			new ShareAction((Activity) context)
					.setPlatform(SHARE_MEDIA.QZONE)
					.setCallback(shareListener)
					.withText(config.getContent(ShareConfig.KEY_QZONE))
					.withMedia(web).share();
			share_platform = "QQ空间";
		}
		// Reached after every click other than the root. The SMS and link buttons match no branch
		// and pass a null label.
		if (callback != null) {
			callback.onError(share_platform);
		}
	}

	/**
	 * Indexes 0 to 3 map to moments, WeChat, Weibo and Qzone, and false hides a button with GONE.
	 * A list shorter than four throws IndexOutOfBoundsException.
	 */
	public void applyVisibility(ArrayList<Boolean> visibility) {
		setMomentsVisibility(visibility.get(0) ? View.VISIBLE : View.GONE);
		setWeixinVisibility(visibility.get(1) ? View.VISIBLE : View.GONE);
		setWeiboVisibility(visibility.get(2) ? View.VISIBLE : View.GONE);
		setQzoneVisibility(visibility.get(3) ? View.VISIBLE : View.GONE);
	}

	private void showPanel() {
		// Type 0 moves the views from 270 dp below up to their resting position.
		animatePanel(hiddenOffset, shownOffset, showItemDuration,
				showPanelDuration, 0);
	}

	private void hidePanel() {
		animatePanel(shownOffset, hiddenOffset, hideItemDuration,
				hidePanelDuration, 1);
	}

	// type 0 slides the panel in, type 1 slides it out and dismisses the dialog
	private void animatePanel(int begin, int end, int itemDuration,
			int duration, int type) {
		// The container slides linearly over the panel duration, while the buttons below follow
		// their own overshoot curves.
		ObjectAnimator moveY = ObjectAnimator.ofFloat(shareContainer,
				"translationY", begin, end);
		moveY.setDuration(duration);
		moveY.start();
		if (type == 1) {
			// Only the hide path attaches a listener, so the dialog closes after the 400 ms
			// container slide finishes.
			moveY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ShareDialog.this.dismiss();
				}
			});
		}

		for (int i = 0; i < shareButtons.size(); i++) {
			View v = shareButtons.get(i);
			ObjectAnimator move = ObjectAnimator.ofFloat(v, "translationY",
					begin, end);
			move.setDuration(itemDuration);
			// computeValue passes t*150 as time and 150 as duration, so the 150 cancels out and
			// the back-out curve runs on t directly. At t=1, postFix is 0, which yields exactly
			// the end value; before that the button passes the target briefly.
			OvershootEvaluator evaluator = new OvershootEvaluator();
			evaluator.setFraction(150f);
			move.setEvaluator(evaluator);
			// Buttons are staggered 70 ms apart: 0, 70, 140, 210 ms in list order when showing,
			// and the reverse order when hiding.
			if (type == 0) {
				move.setStartDelay(i * 70);
			} else {
				move.setStartDelay((shareButtons.size() - i - 1) * 70);
			}
			move.start();
		}
	}

	private void setMomentsVisibility(int visibility) {
		// Buttons are null until onCreate binds them, so a call made before then changes nothing.
		if (momentsButton != null) {
			momentsButton.setVisibility(visibility);
		}
	}

	private void setWeixinVisibility(int visibility) {
		if (weixinButton != null) {
			weixinButton.setVisibility(visibility);
		}
	}

	private void setWeiboVisibility(int visibility) {
		if (weiboButton != null) {
			weiboButton.setVisibility(visibility);
		}
	}

	public void setQzoneVisibility(int visibility) {
		if (qzoneButton != null) {
			qzoneButton.setVisibility(visibility);
		}
	}

	private static int dpToPx(Context ctx, int dps) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel; 270 dp at density 1.5 gives 405.5, which
		// truncates to 405.
		int pixels = (int) (dps * scale + 0.5f);
		return pixels;
	}
}
