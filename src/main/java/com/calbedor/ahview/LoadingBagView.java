/*
 * Full-size grey panel that shows a spinning image above a line of text, used to cover content
 * while it loads. It starts hidden. refresh() and startRefreshing() show the spinner with the
 * loading text, while showError() stops the spin and makes the panel clickable again. A tap then
 * calls refresh(), which also asks the background listener to reload. showMessage() shows plain
 * text without the image and detaches the tap handler; hide() stops the animation and removes the
 * panel from layout.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Description loading 控件
 */
public class LoadingBagView extends LinearLayout implements View.OnClickListener {

    private OnClickBackgroundListener backgroundClickListener;

    protected ImageView loadingImage;
    protected TextView notifyTextView;

    // 加载中 提示文字
    private String refreshingText = "努力加载中...";

    // 加载失败 提示文字
    private String failText = "加载失败，点击屏幕重新加载!";

    protected Animation rotateAnimation;

    private boolean enabled=true;

    public LoadingBagView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // 大容器
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        setOrientation(LinearLayout.VERTICAL);

        // 相对容器 加载动画和文字提示
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingImage = new ImageView(context);
        loadingImage.setLayoutParams(lp2);
        loadingImage.setBackgroundResource(R.drawable.network_refresh);

        notifyTextView = new TextView(context);
        notifyTextView.setLayoutParams(lp2);
        notifyTextView.setTextColor(Color.parseColor("#777777"));
        notifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        notifyTextView.setPadding(0, dpToPx(context, 15), 0, 0);

        // Spins from 0 to 359 degrees around the image centre every 600 ms, repeating forever at a
        // constant speed.
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(600);
        LinearInterpolator lp3 = new LinearInterpolator();
        rotateAnimation.setInterpolator(lp3);

        // The panel is its own click handler, so any tap on it goes to onClick and starts a
        // refresh.
        setOnClickListener(this);
        addView(loadingImage);
        addView(notifyTextView);
        // Hidden from the start; one of the show methods must be called to display it.
        hide();
    }


    public void setRefreshingLabel(String refreshingLabel) {
        refreshingText = refreshingLabel;
    }

    public void setPrepareLabel(String pullLabel) {
        // Writes the same field as setRefreshingLabel and setRefreshingStr.
        this.refreshingText = pullLabel;
    }


    @Override
    public void onClick(View v) {
        refresh();
    }

    //关闭
    public void hide() {
        // Stops the rotation so it does not keep running while the panel is gone.
        loadingImage.clearAnimation();
        setVisibility(View.GONE);
    }

    //开启
    public void show() {
        // Brings the image back after showMessage has hidden it.
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }


    @Override
    public void setEnabled(boolean isEnable){
        // The View implementation is not called, so the view's own enabled state is unchanged. The
        // flag is only returned by getEnabled, and the call just shows or hides the panel.
        this.enabled=isEnable;
        if (isEnable==true) {
            show();
        } else {
            hide();
        }
    }

    public void showMessage(String str){
        notifyTextView.setVisibility(View.VISIBLE);
        notifyTextView.setText(str);
        loadingImage.setVisibility(View.GONE);
        // With the click listener removed, later taps no longer call refresh().
        setOnClickListener(null);
        setVisibility(View.VISIBLE);
    }

    public void setGravityNotifyTxt(int gravity) {
        if (notifyTextView != null)
            notifyTextView.setGravity(gravity);
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * 刷新结果
     *
     */
    public void refresh() {
        // Not clickable while loading, so taps during a load do not start another one; showError
        // makes the panel clickable again.
        setClickable(false);
        notifyTextView.setVisibility(View.VISIBLE);
        notifyTextView.setText(refreshingText);
        show();
        loadingImage.startAnimation(rotateAnimation);
        if(backgroundClickListener!=null){
            // Called only after the view is in its loading state, so a listener that fails at once
            // can call showError and have its message replace the loading text.
            backgroundClickListener.onBackgroundRefresh();
        }
    }

    /**
     * Shows the default load failure message.
     */
    public void showDefaultError() {
        showError(failText);
    }

    /**
     * Shows the given error message and stops the loading animation.
     */
    public void showError(String str) {
        setVisibility(View.VISIBLE);
        // Re-enables taps so the user can retry through onClick.
        setClickable(true);
        notifyTextView.setVisibility(View.VISIBLE);
        notifyTextView.setText(str);
        loadingImage.clearAnimation();
    }

    /**
     * Shows the loading animation without notifying the listener.
     */
    public void startRefreshing() {
        // The same steps as refresh() without the listener call, for loads started by code rather
        // than by a tap.
        setClickable(false);
        notifyTextView.setVisibility(View.VISIBLE);
        notifyTextView.setText(refreshingText);
        show();
        loadingImage.startAnimation(rotateAnimation);
    }


    public void setRefreshingStr(String str){
        refreshingText = str;
    }

    public void setPrepareStr(String str){
        // Sets the text used by showDefaultError.
        failText = str;
    }

    public void setOnClickBackgroundListener(OnClickBackgroundListener backgroundClickListener){
        this.backgroundClickListener = backgroundClickListener;
    }

    public interface OnClickBackgroundListener{
        void onBackgroundRefresh();
    }

    /**
     * Converts an int in dp to pixels.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 15 dp gives 41.25 + 0.5, which truncates
        // to 41.
        return (int) (dp * density + 0.5f);
    }

}
