/*
 * Holder for a pull-to-refresh header inflated from layout_head, with a sun, clouds, two
 * background strips and a frame-animated hippo. The constructor stores the context, inflates the
 * layout, runs initView to find the views and load their animations from that context, and then
 * starts all animations. Whether the hippo's AnimationDrawable is running decides whether
 * startAnimations does anything. updateState fills the text row: a city and a rolling count when
 * logged in, and a fixed phrase otherwise.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.ucview.scrolltext.RiseNumberTextView;

/**
 * 描述:下拉头
 */
public class RefreshHeadView extends BaseViewHolder {
	private TextView defaultText, addressText;
	private Context context;
	private RiseNumberTextView numberText;
	private LinearLayout headLayout;
	private ImageView hippoImage, backCloud1, backCloud2;
	private AnimationDrawable hippoAnimation;

	@Override
	public View getRootView() {
		return rootView;
	}

	@Override
	protected void initView() {
		hippoImage = findView(R.id.iv_hippo);
		backCloud1 = findView(R.id.iv_back1);
		backCloud2 = findView(R.id.iv_back2);

		headLayout = findView(R.id.layout_head_refresh_ll);

		addressText = findView(R.id.layout_head_refresh_text_address);
		numberText = findView(R.id.layout_head_refresh_text_num);
		numberText.setDuration(1000);
		defaultText = findView(R.id.layout_head_refresh_text_default);

		sunImage = findView(R.id.ivsun);
		cloudLeftImage1 = findView(R.id.ivcloudleft1);
		cloudLeftImage2 = findView(R.id.ivcloudleft2);
		cloudRightImage1 = findView(R.id.ivcloudright1);
		cloudRightImage2 = findView(R.id.ivcloudright2);

		// init animation for sun
		LinearInterpolator lirInterpolator = new LinearInterpolator();
		sunRotate = AnimationUtils.loadAnimation(context,
				R.anim.pull_sun_rotate);
		// A linear interpolator turns the sun at a constant speed, without easing between repeats.
		sunRotate.setInterpolator(lirInterpolator);

		bgTranslate1 = AnimationUtils.loadAnimation(context, R.anim.pull_head_bg_translate_1);
		bgTranslate2 = AnimationUtils.loadAnimation(context, R.anim.pull_head_bg_translate_2);
		// init animation for cloud
		cloudTranslate1 = AnimationUtils.loadAnimation(context,
				R.anim.pull_cloud_translate_1);
		cloudTranslate2 = AnimationUtils.loadAnimation(context,
				R.anim.pull_cloud_translate_2);
		// The third and fourth cloud animations reuse the first two resources but are separate
		// Animation objects, so each right-hand cloud runs its own instance.
		cloudTranslate3 = AnimationUtils.loadAnimation(context,
				R.anim.pull_cloud_translate_1);
		cloudTranslate4 = AnimationUtils.loadAnimation(context,
				R.anim.pull_cloud_translate_2);

		// The hippo image's drawable must be an AnimationDrawable, or this cast throws.
		hippoAnimation = (AnimationDrawable) hippoImage.getDrawable();

	}

	@Override
	public void onClick(View v) {
	}

	public RefreshHeadView(Context context) {
		// context must be set before initView, which loads every animation from it.
		this.context = context;
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.layout_head, null);
		initView();
		startAnimations();
	}

	public void startAnimations() {
		// While the hippo is running the call does nothing, so repeated calls don't restart the
		// clouds. Otherwise stopAnimations first clears any leftover view animations before they
		// are restarted.
		if (!hippoAnimation.isRunning()) {
			stopAnimations();
			backCloud1.startAnimation(bgTranslate1);
			backCloud2.startAnimation(bgTranslate2);
			sunImage.startAnimation(sunRotate);
			cloudLeftImage1.startAnimation(cloudTranslate1);
			cloudLeftImage2.startAnimation(cloudTranslate2);
			cloudRightImage1.startAnimation(cloudTranslate3);
			cloudRightImage2.startAnimation(cloudTranslate4);
			hippoAnimation.start();
		}
	}

	/**
	 * Clears every view animation and stops the hippo, which lets the next startAnimations run
	 * again.
	 */
	public void stopAnimations() {
		backCloud1.clearAnimation();
		backCloud2.clearAnimation();
		sunImage.clearAnimation();
		cloudLeftImage1.clearAnimation();
		cloudLeftImage2.clearAnimation();
		cloudRightImage1.clearAnimation();
		cloudRightImage2.clearAnimation();
		hippoAnimation.stop();
	}

	private ImageView sunImage, cloudLeftImage1, cloudLeftImage2,
			cloudRightImage1, cloudRightImage2;
	private Animation sunRotate, bgTranslate1, bgTranslate2, cloudTranslate1, cloudTranslate2, cloudTranslate3, cloudTranslate4;

	/**
	 * The head row is made visible in both cases. When logged in, the count view is shown and
	 * started toward num. When logged out, the address is cleared and the count is hidden.
	 */
	public void updateState(boolean hasLogin, String cityName, int num) {
		headLayout.setVisibility(View.VISIBLE);
		if (hasLogin) {
			addressText.setText(cityName);

			numberText.setVisibility(View.VISIBLE);
			numberText.setIntValue(num);
			numberText.start();

			defaultText.setText("辆车");
		} else {
			addressText.setText("");

			numberText.setVisibility(View.GONE);
			defaultText.setText("放手吧,少年");
		}
	}

}
