/*
 * Builds the certified-car banner card: inflates its layout into the parent, scales the image to
 * the screen width, forwards taps on the content and the more button to an AuthInfoListener, and
 * loops a sliding animation. initView must run before getRootView or startAnimation have anything
 * to work on. The listener can be set before or after initView, since each click reads it at tap
 * time.
 */
package com.calbedor.usedcar.uccard.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.AuthInfoBinding;
import com.calbedor.usedcar.uccard.ICardView;

/**
 * @Description 首页--家认证车源KV卡片--视图试图
 */
class AuthInfoCardView implements ICardView {

	/**
	 * Set by initView and null before it.
	 */
	AuthInfoBinding mBinding;

	private AuthInfoListener mListener;

	@Override
	public View getRootView() {

		return mBinding.getRoot();
	}

	@Override
	public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
		//绑定布局
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_authinfo_view,parent,true);
		//处理图片宽度
		int w = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 30);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.authInfoImg.getLayoutParams();
		if(lp != null) {
			lp.width = w;
			lp.height = w * 585 / 1035;
		}
		//add click
		mBinding.authInfoContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(AuthInfoCardView.this.mListener != null) {
					AuthInfoCardView.this.mListener.onTitleClick();
				}
			}
		});
		mBinding.authInfoMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(AuthInfoCardView.this.mListener != null) {
					AuthInfoCardView.this.mListener.onMoreClick();
				}
			}
		});

	}
	public void startAnimation(Context context) {
		// Does nothing before initView.
		if(mBinding == null || mBinding.authInfoAnim == null) return;
		// Slides from 45 dp left to 100 dp right over 2 s, decelerating, and restarts from the
		// left without end; this class never stops it.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.authInfoAnim, "translationX", -DeviceUtil.dipToPx(context, 45), DeviceUtil.dipToPx(context, 100));
		objectAnimator.setDuration(2000);
		objectAnimator.setInterpolator(new DecelerateInterpolator());
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.setRepeatMode(ValueAnimator.RESTART);
		objectAnimator.start();
	}

	public void setAuthInfoListener(AuthInfoListener listener) {
		this.mListener = listener;
	}
	/**
	 * 事件回调
	 */
	public interface AuthInfoListener {
		/**
		 * onTitleClick fires for the content area, onMoreClick for the more button.
		 */
		void onTitleClick();
		void onMoreClick();
	}
}
