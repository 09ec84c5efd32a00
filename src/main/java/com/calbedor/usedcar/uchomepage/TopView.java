/*
 * Top section of the home page, holding a banner, an arc animation view and a wave animation,
 * stacked vertically. Both constructors inflate one layout into this view and wire the children up
 * at once, so every public method can assume they exist. The banner container's height is tied to
 * screen width, and a BannerView is created in code and placed inside it. Callers start, hide or
 * stop the wave through a WaveController, drive the arc view's size, visibility and refreshing
 * state, and trigger banner loading by handing over a listener.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.ArcAnimationView;
import com.calbedor.usedcar.ucview.WaveController;
import com.calbedor.usedcar.ucview.WaveView;

public class TopView extends LinearLayout {
    private Context context;
    private BannerView bannerView;
    private FrameLayout bannerContainer;
    private WaveView waveView;
    private ArcAnimationView arcView;
    /**
     * Both colors start as placeholders and are replaced from resources during initView before the
     * arc view reads them.
     */
    private int aniBackColor = 0xFFEDEEF1;
    private int aniForeColor = 0xFFEDEEF1;
    private WaveController waveController;

    public TopView(Context context) {
        super(context);
        initView(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The order matters: the layout must be inflated before findViewById, and the banner container
     * must exist before initBanner adds to it.
     */
    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(this.context).inflate(R.layout.home_layout_top, this);
        bannerContainer = (FrameLayout) findViewById(R.id.home_layout_banner);
        // The cast assumes the banner container's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
        // The banner is half as tall as the screen is wide, so a 1080-pixel-wide screen gives a
        // 540-pixel banner.
        params.height = (int) (DeviceUtil.getScreenWidth(this.context) * 0.5);
        bannerContainer.setLayoutParams(params);
        initBanner();
        arcView = (ArcAnimationView)findViewById(R.id.layout_head_arc_view);
        aniBackColor = ContextCompat.getColor(context, R.color.aBackground);
        aniForeColor = ContextCompat.getColor(context, R.color.transparent);
        arcView.setAniBackColor(aniBackColor);
        arcView.setAniForeColor(aniForeColor);
        initWave();
    }

    private void initWave() {
        waveView = (WaveView) findViewById(R.id.top_wave);
        // The controller is built once per view with a fixed wave color and a true flag, and every
        // wave method below goes through it.
        waveController = new WaveController(waveView, 0xFFF2F3F6, true);
    }
    public void startWaveAnimation(){
        if(waveController != null){
            waveController.show();
        }
    }

    /**
     * The name suggests progress, but the method asks the controller to hide with the value 100.
     */
    public void setWaveProgress(){
        if(waveController != null){
            waveController.hide(100);
        }
    }



    /**
     * Only the height changes, and requestLayout is needed so the new height is measured and
     * drawn.
     */
    public void setAniLayoutParams(int aniHeight){
        arcView.getLayoutParams().height = aniHeight;
        arcView.requestLayout();
    }

    public void setAniViewVisibility(boolean isShow){
        arcView.setVisibility(isShow? View.VISIBLE: View.GONE);
    }

    public void setRefreshing(boolean refreshing){
        arcView.setRefreshing(refreshing);
    }

    private void initBanner() {
        bannerView = new BannerView(context);
        bannerContainer.addView(bannerView);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Setting the listener also starts loading the banners; before initBanner has run nothing
     * happens.
     */
    public void setBannerListener(BannerView.LoadListener listener) {
        if(bannerView != null){
            bannerView.loadBanners(listener);
        }
    }

    public void stopWaveAnimation(){
        if(waveController != null){
            waveController.stop();
        }
    }

    /**
     * The container's bottom edge relative to its parent is returned, which is 0 until it has been
     * laid out and also 0 when the container is missing.
     */
    public int getBannerHeight() {
        return bannerContainer == null ? 0:bannerContainer.getBottom();
    }
}
