/*
 * Moves the top bar, update-date strip, sliding panel, filter popup and two bottom floating groups
 * by animating translationY. Each method cancels its running animator and starts a new one from
 * the view's current offset, so rapid calls blend instead of jumping. animateTopViews caches
 * titleHeight, and the two bottom methods reuse that value, so they depend on it having run first,
 * as updateBottomPanel arranges. The bottom bar height is computed once and cached.
 */
package com.calbedor.usedcar.funcmodule.carlistview.animation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;

/**
 * 车源列表页顶部及底部悬浮区域的位移动画
 */
public class CarListAnimator {
    private Context context;
    private View topView;
    private View lastDateView;
    private View slidingView;
    private View popupView;
    private View bottomRightView;
    private View bottomCenterView;

    private ObjectAnimator topAnimator;
    private ObjectAnimator lastDateAnimator;
    private ObjectAnimator slidingAnimator;
    private ObjectAnimator popupAnimator;
    private ObjectAnimator bottomRightAnimator;
    private ObjectAnimator bottomCenterAnimator;

    /**
     * Zero until animateTopViews loads title_height; before that, the non-rocket branches of the
     * bottom methods offset by zero.
     */
    public int titleHeight = 0;
    private int bottomBarHeight = 0;
    private int pendingOffset = 0;

    public CarListAnimator(Context context, View topLayout, View dateLayout, View slidingLayout, View popupView, View bottabLayout,View bottomCenterLayout) {
        this.context = context;
        this.topView = topLayout;
        this.lastDateView = dateLayout;
        this.slidingView = slidingLayout;
        this.popupView = popupView;
        this.bottomRightView = bottabLayout;
        this.bottomCenterView = bottomCenterLayout;
    }

    /**
     * Lazily caches main_tab_height plus 38dp; zero is the "not yet computed" mark, so a zero
     * result would be recomputed on each call.
     */
    private int getBottomBarHeight() {
        if (bottomBarHeight == 0) {
            bottomBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.main_tab_height) +
                    DeviceUtil.dipToPx(context, 38);
        }
        return bottomBarHeight;
    }

    /**
     * 顶部相关view的位移动画
     * @param isExpand
     */
    public void animateTopViews(boolean isExpand) {
        if (context == null) {
            return;
        }
        if (slidingView == null) {
            return;
        }
        // Loaded here and not in the constructor, so the two bottom methods see a non-zero value
        // only after this first call.
        if (titleHeight == 0) {
            titleHeight = context.getResources().getDimensionPixelOffset(R.dimen.title_height);
        }

        // Cancelling leaves each view at its current offset, which the new animators below read as
        // their start value.
        if (topAnimator != null && topAnimator.isRunning()) {
            topAnimator.cancel();
        }
        if (lastDateAnimator != null && lastDateAnimator.isRunning()) {
            lastDateAnimator.cancel();
        }
        if (slidingAnimator != null && slidingAnimator.isRunning()) {
            slidingAnimator.cancel();
        }
        if (popupAnimator != null && popupAnimator.isRunning()) {
            popupAnimator.cancel();
        }

        // With titleHeight 100: expanded puts the top bar at 0 and the date strip and panel at
        // 100; collapsed puts the top bar at -100 and the others at 0.
        float top1End = isExpand ? 0 : -titleHeight;
        float top2End = isExpand ? titleHeight : 0;
        topAnimator = ObjectAnimator.ofFloat(topView, "translationY", topView.getTranslationY(), top1End);
        lastDateAnimator = ObjectAnimator.ofFloat(lastDateView, "translationY", lastDateView.getTranslationY(), top2End);
        slidingAnimator = ObjectAnimator.ofFloat(slidingView, "translationY", slidingView.getTranslationY(), top2End);
        // The popup always sits one title height below the panel, for example 200 when expanded
        // and 100 when collapsed with titleHeight 100.
        float pendingTop = isExpand ? titleHeight * 2 : titleHeight;
        popupAnimator = ObjectAnimator.ofFloat(popupView, "translationY", popupView.getTranslationY(), pendingTop);

        topAnimator.start();
        lastDateAnimator.start();
        slidingAnimator.start();
        popupAnimator.start();
    }

    /**
     * 右下悬浮区域的位移动画
     * @param isShowRocket
     * @param isSellPage
     */
    public void animateBottomRight(boolean isShowRocket, boolean isSellPage) {

        if (context == null) {
            return;
        }
        if (bottomRightView == null) {
            return;
        }
        if (bottomRightAnimator != null && bottomRightAnimator.isRunning()) {
            bottomRightAnimator.cancel();
        }

        // The group rises by the bottom bar height when the rocket is shown on an expanded page,
        // by titleHeight when it is not, and returns to 0 whenever isSellPage is false.
        int offsetHeight = 0;
        if (isShowRocket) {
            offsetHeight = isSellPage ? getBottomBarHeight() : 0;
        } else {
            offsetHeight = (isSellPage ? titleHeight : 0);
        }
        float bottomBarEnd = (isSellPage ? -offsetHeight : 0);
        bottomRightAnimator = ObjectAnimator.ofFloat(bottomRightView, "translationY",
                bottomRightView.getTranslationY(), bottomBarEnd);
        bottomRightAnimator.setDuration(500);
        bottomRightAnimator.start();
    }

    /**
     * 底部居中悬浮区域的位移动画
     *
     * @param isShowRocket
     * @param isSellPage
     */
    public void animateBottomCenter(boolean isShowRocket, boolean isSellPage) {
        if (bottomCenterView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (bottomCenterAnimator != null && bottomCenterAnimator.isRunning()) {
            bottomCenterAnimator.cancel();
        }
        // Negative values lift the view and positive ones push it down: on a collapsed page it
        // drops by the bar or title height plus 55dp, for example 100 + 55dp with the rocket
        // hidden.
        int offsetHeight = 0;
        if (isShowRocket) {
            offsetHeight = isSellPage ? -getBottomBarHeight() : getBottomBarHeight() + DeviceUtil.dipToPx(context, 55);
        } else {
            offsetHeight = (isSellPage ? -titleHeight : titleHeight + DeviceUtil.dipToPx(context, 55));
        }
        // Starting from the current translation lets a cancelled move continue smoothly to the new
        // target over 500ms.
        bottomCenterAnimator = ObjectAnimator.ofFloat(bottomCenterView, "translationY",
                bottomCenterView.getTranslationY(), offsetHeight);
        bottomCenterAnimator.setDuration(500);
        bottomCenterAnimator.start();
    }

}
