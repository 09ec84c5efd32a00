/*
 * Overlay that dims the screen with a mask and slides one content view down from its top edge.
 * Showing the same view again toggles it closed; showing a different view slides the old one up,
 * swaps it out and slides the new one down. Visibility is the shared state that showView and
 * hideWithListener branch on: it turns VISIBLE only when a slide-in starts and INVISIBLE only when
 * a slide-out ends. A tap on the mask that is not a drag hides the overlay, and PopupListener and
 * PopupFinishListener hear about finished shows and hides.
 */
package com.calbedor.usedcar.ucview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CustomPopupView extends RelativeLayout {
    private static final int SHOW_DURATION = 300;
    private static final int HIDE_DURATION = 200;

    private View popupView;
    private View maskView;
    private PopupListener popupListener;
    private PopupFinishListener finishListener;
    /**
     * Cached slide distance; addContentView resets it to 0, and the next animation reads it from
     * the content's height.
     */
    private int contentHeight;

    /**
     * Last touch position and accumulated movement of the current gesture on the mask, used to
     * tell a tap from a drag.
     */
    private float downX, downY;
    private float moveX, moveY;

    public CustomPopupView(Context context) {
        this(context, null);
    }

    public CustomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden; initMaskView adds the mask as the first child, so content added later
        // draws above it.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
        initMaskView(context);
    }

    /**
     * A null view does nothing. The current view toggles: it hides if visible, otherwise it slides
     * in. A new view while one is present goes to replaceView and returns at once. The first view
     * is added and slid in.
     */
    public synchronized void showView(View view) {
        if (view != null) {
            if (view != popupView) {
                if (popupView != null) {
                    replaceView(popupView, view);
                    return;
                } else {
                    addContentView(view);
                }
            }
            if (getVisibility() == View.VISIBLE) {
                hide();
            } else {
                animateContentIn();
                fadeInMask();
            }
        }
    }

    public void hide() {
        hideWithListener((PopupFinishListener) null);
    }

    /**
     * The listener is stored even when already hidden, so it also replaces one set through
     * setFinishListener; hide passes null and so clears it. It fires once the slide-out ends.
     */
    public synchronized void hideWithListener(PopupFinishListener finishListener) {
        this.finishListener = finishListener;
        if (getVisibility() != View.INVISIBLE) {
            animateContentOut();
            fadeOutMask();
        }
    }

    public boolean getPopupViewVisible() {
        return getVisibility() == View.VISIBLE;
    }

    private void animateContentIn() {
        if (popupView != null) {
            // If the content has not been laid out, getHeight is 0 and the content appears without
            // sliding. The cache then stays 0, so the height is read again on the next animation.
            if (contentHeight == 0) {
                contentHeight = popupView.getHeight();
            }
            ObjectAnimator anim = ObjectAnimator.ofFloat(popupView, "translationY", -contentHeight, 0);
            anim.setDuration(SHOW_DURATION);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Visibility turns VISIBLE as the slide starts, so the content and mask are
                    // drawn during the animation.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (popupListener != null) {
                        popupListener.onShow(popupView);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }
    }

    private void fadeInMask() {
        if (maskView != null) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
            anim.setDuration(SHOW_DURATION);
            anim.start();
        }
    }

    private void animateContentOut() {
        if (popupView != null) {
            if (contentHeight == 0) {
                contentHeight = popupView.getHeight();
            }
            ObjectAnimator anim = ObjectAnimator.ofFloat(popupView, "translationY", 0, -contentHeight);
            anim.setDuration(HIDE_DURATION);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Visibility goes INVISIBLE only after the slide-out ends, so a showView call
                    // during this animation still sees VISIBLE and calls hide again.
                    setVisibility(INVISIBLE);
                    if (popupListener != null) {
                        popupListener.onHide(popupView);
                    }
                    if (finishListener != null) {
                        finishListener.onFinish(popupView);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }
    }

    private void fadeOutMask() {
        if (maskView != null) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
            anim.setDuration(HIDE_DURATION);
            anim.start();
        }
    }

    private void addContentView(View view) {
        contentHeight = 0;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupView = view;
        addView(view);
    }

    private void initMaskView(Context context) {
        maskView = new LinearLayout(context);
        maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.aColorBlack50));
        maskView.setFocusable(true);
        // Being clickable makes the mask consume ACTION_DOWN, so the MOVE and UP events reach this
        // listener and touches do not pass to views below.
        maskView.setClickable(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(lp);
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        moveX = 0;
                        moveY = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Sums the absolute distance between successive events per axis, so
                        // back-and-forth motion counts in full. For example, three 8 px moves
                        // total 24 px, which is over the 20 px limit, and the UP is swallowed as a
                        // drag instead of hiding.
                        moveX += Math.abs(event.getX() - downX);
                        moveY += Math.abs(event.getY() - downY);
                        downX = event.getX();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (moveX > 20 || moveY > 20) {
                            return true;
                        }
                        hide();
                        break;
                }
                return false;
            }
        });
        addView(maskView);
    }

    /**
     * The old content slides out while the mask fades out; the mask fades back in when showView
     * animates the new content.
     */
    private void replaceView(final View oldView, final View newView) {
        animateReplace(oldView, newView);
        fadeOutMask();
    }

    private void animateReplace(final View oldView, final View newView) {
        if (oldView == null) {
            addContentView(newView);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(oldView, "translationY", 0, -oldView.getHeight());
            anim.setDuration(HIDE_DURATION);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the old content is removed, newView becomes popupView and the overlay
                    // is INVISIBLE, so showView takes its slide-in path. onHide for the old view
                    // is reported only after that show has started.
                    setVisibility(INVISIBLE);
                    removeView(popupView);
                    popupView = null;
                    addContentView(newView);
                    showView(newView);
                    if (popupListener != null) {
                        popupListener.onHide(oldView);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    public interface PopupListener {
        void onShow(View popupView);

        void onHide(View popupView);
    }

    public interface PopupFinishListener {
        void onFinish(View popupView);
    }

    public void setCustomPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public void setFinishListener(PopupFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
