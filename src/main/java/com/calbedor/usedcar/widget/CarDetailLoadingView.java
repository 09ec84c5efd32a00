/*
 * Loading view for the detail page that adds a LoadingAnimation child to the inherited loading
 * view. The animation shows only during startRefreshing. Every hide, error and message override
 * first runs the parent's version and then hides the animation again, so the parent's own views
 * take its place.
 */
package com.calbedor.usedcar.widget;

import android.content.Context;
import android.view.View;

import com.calbedor.ahview.LoadingBagView;
import com.calbedor.usedcar.ucview.LoadingAnimation;

/**
 * 类描述： 详情页加载视图【自定义】
 * 
 */
public class CarDetailLoadingView extends LoadingBagView {
	private LoadingAnimation loadingAnimation = null;

	public CarDetailLoadingView(Context context) {
		super(context);
		loadingAnimation = new LoadingAnimation(context);
		// The animation starts hidden so that the parent's states show until a refresh begins.
		this.addView(loadingAnimation);
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public void hide(){
		super.hide();
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public void showDefaultError() {
		super.showDefaultError();
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public void showMessage(String message) {
		super.showMessage(message);
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError(String message) {
		super.showError(message);
		if (loadingAnimation != null) {
			loadingAnimation.setVisibility(View.GONE);
		}
	}

	@Override
	public void startRefreshing(){
		super.startRefreshing();
		if (loadingAnimation != null) {
			// The inherited loading image and notice text are hidden here so that only the
			// animation shows while refreshing.
			loadingImage.setVisibility(View.GONE);
			notifyTextView.setVisibility(View.GONE);
			loadingAnimation.setVisibility(View.VISIBLE);
		}
	}
}
