/*
 * Runs alpha animations on a View: one holds the view transparent for a while and then fades it,
 * the other fades it and then notifies an optional callback. Both return at once for a null view
 * and start their animators without returning them, so callers cannot cancel them.
 */
package com.calbedor.usedcar.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 封装view相关的动画实现
 */

public class ViewAnimations {

    /**
     * 渐显逻辑
     */
    public static void fadeInThenShow(final View view, final float startAlpha, final float endAlpah) {
        if (view == null)
            return;
        // Animating alpha from 0 to 0 for 500 ms keeps the view invisible as a delay, and the real
        // fade starts only in onAnimationEnd.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0, 0);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The caller's alpha range is applied only after that delay, over 300 ms.
                ObjectAnimator innerAnim = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpah);
                innerAnim.setDuration(300);
                innerAnim.start();
            }
        });
        anim.start();
    }

    public static void fadeTo(final View view, final float startAlpha, final float endAlpha, final AnimationEndCallback callback) {
        if (view == null)
            return;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With a null callback the fade still runs, and nothing is notified.
                if (callback != null)
                    callback.onComplete();
            }
        });
        anim.start();
    }

    public interface AnimationEndCallback {
        void onComplete();
    }
}
