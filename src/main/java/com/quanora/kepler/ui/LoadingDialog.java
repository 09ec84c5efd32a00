/*
 * Builds a full-screen, transparent, title-less dialog whose centred vertical layout holds an
 * animated ball view above a text label, both in the same orange colour. startAnim and stopAnim
 * return the dialog, so callers chain them with show and dismiss, and setMessage replaces the
 * label text.
 */
package com.quanora.kepler.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	LinearLayout linearLayout = null;

	private LVPlayBall mLVPlayBall;

	private TextView tv_text;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		setOwnerActivity((Activity) context);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		linearLayout = new LinearLayout(context);
		final float density = context.getResources().getDisplayMetrics().density;
		final LayoutParams linps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linps);
		linearLayout.setGravity(Gravity.CENTER);

		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		linearLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
		mLVPlayBall = new LVPlayBall(context);
		mLVPlayBall.setBallColor(Color.parseColor("#ff6000"));
		mLVPlayBall.setViewColor(Color.parseColor("#ff6000"));
		// The ball view is 50 dp square converted to pixels, e.g. 150 px at density 3.0.
		final LinearLayout.LayoutParams ballPs = new LinearLayout.LayoutParams((int)
		        (50 * density), (int) (50 * density));
		linearLayout.addView(mLVPlayBall, ballPs);

		tv_text = new TextView(context);
		LayoutParams txtPS = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_text.setLayoutParams(txtPS);

		linearLayout.addView(tv_text);
		tv_text.setText("加载中...");
		tv_text.setTextColor(Color.parseColor("#ff6000"));
		tv_text.setTop(8);
		setContentView(linearLayout,
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setCanceledOnTouchOutside(false);
		// Not cancelable by default; KeplerDialog's three-argument show overrides this.
		setCancelable(false);
	}

	public LoadingDialog startAnim() {
		if (mLVPlayBall != null) {
			mLVPlayBall.startAnim();
		}
		return this;
	}

	public LoadingDialog stopAnim() {
		if (mLVPlayBall != null) {
			mLVPlayBall.stopAnim();
		}
		return this;
	}

	public LoadingDialog setMessage(String text) {
		if (tv_text != null) {
			tv_text.setText(text);
		}
		return this;
	}
}
