/*
 * Shows a subscription confirmation dialog. Subscription labels are listed in a two-line flow
 * layout, with a confirm text button and a cancel icon. mode chooses between two animation styles.
 * With FILTER_MODE, the whole content root plays the bottom-in and bottom-out view animations.
 * Otherwise contentLayout scales, fades and slides between its centered place and offsets computed
 * in measureOffsets, with a small bounce after entering. A click starts the exit animation first;
 * only when it ends is the matching listener called and the dialog cancelled.
 */
package com.calbedor.usedcar.ucview.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.ucview.FlowLayoutView;
import com.calbedor.usedcar.ucview.R;
import com.calbedor.usedcar.ucview.util.DimensionUtils;

import java.util.ArrayList;

public class SubscribeDialog extends Dialog implements View.OnClickListener {


    /**
     * Kept for the screen-size and dp conversions in the constructor and measureOffsets.
     */
    private Context context;

    private View rootView;
    private ImageView cancelButton;
    private TextView confirmButton;
    private ImageView successImage;
    private FlowLayoutView subscribesView;
    private LinearLayout contentLayout;
    private ArrayList<String> subscribes;

    private SubscribeClickListener cancelListener;
    private SubscribeClickListener confirmListener;

    /**
     * The width given to the flow layout, in px, converted once from 280 dp.
     */
    private int width;


    // ----- 动画 -----
    private AnimationSet enterAnimation;
    /**
     * Both view animations are loaded once and reused on each show. The casts require set roots in
     * both anim resources.
     */
    private AnimationSet exitAnimation;
    /**
     * Exit offsets filled in by measureOffsets. translationY is also where the entry slide starts
     * vertically, while the entry's horizontal start is a fixed 500.
     */
    private int translationX = 0;
    private int translationY = 0;

    /**
     * Length in ms of the scale, fade and slide sets, both in and out.
     */
    private int duration = 350;
    public final static String FILTER_MODE = "筛选";
    /**
     * null or any value other than FILTER_MODE selects the scale-and-slide style.
     */
    private String mode;

    /**
     * Set by the first click and reset in onStart. It keeps a second click from starting another
     * exit or calling a listener twice.
     */
    private boolean exiting = false;

    public interface SubscribeClickListener {
        public void onSubscribeClick(SubscribeDialog dialog);
    }

    public SubscribeDialog setCancelListener(SubscribeClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public SubscribeDialog setConfirmListener(SubscribeClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public SubscribeDialog(Context context) {
        // Back press and outside taps cancel the dialog. The 280 dp width is converted here, since
        // bindViews needs it before any measuring.
        super(context, R.style.subscribeDialog);
        this.context = context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in_anim);
        exitAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out_anim);
        width = DimensionUtils.dp2px(context, 280);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscribe_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        bindViews();
        // Runs after bindViews, because it measures contentLayout from the inflated layout.
        measureOffsets(); //获取弹框尺寸
    }

    private void bindViews() {
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        successImage = (ImageView) findViewById(R.id.subscribe_dialog_img_load_success);
        cancelButton = (ImageView) findViewById(R.id.subscribe_dialog_img_cancel);
        confirmButton = (TextView) findViewById(R.id.subscribe_dialog_tv_confirm);
        subscribesView = (FlowLayoutView) findViewById(R.id.subscribe_dialog_fv_subscribes);
        subscribesView.setWidth(width);
        subscribesView.setMaxLine(2);
        subscribesView.enableInflatedItems();

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Replays a list given before onCreate. A null list leaves the flow view as inflated.
        setSubscribes(subscribes);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Measures contentLayout with unspecified specs to get its natural size before layout, then
     * derives the exit offsets from the screen size. The pivot at (1, 1) px makes scaling grow
     * from and shrink toward the top-left corner.
     */
    private void measureOffsets() {
        if (contentLayout != null) {
            contentLayout.setPivotX(1f);
            contentLayout.setPivotY(1f);
        }

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentLayout.measure(width, height);
        int measuredHeight = contentLayout.getMeasuredHeight();
        int measuredWidth = contentLayout.getMeasuredWidth();

        // Example, with a screen 1080 wide, a 15 dp conversion of 45 and a measured width of 840:
        // 1080 - 45 - (1080 - 840) / 2 = 915. The height uses the same formula with 90 dp, so
        // 1920, 270 and 600 give 1920 - 270 - 660 = 990.
        translationX = (int) (DimensionUtils.getScreenWidth(context) - DimensionUtils.dp2px(context, 15) - (DimensionUtils.getScreenWidth(context) - measuredWidth) / 2.0);
        translationY = (int) (DimensionUtils.getScreenHeight(context) - DimensionUtils.dp2px(context, 90) - (DimensionUtils.getScreenHeight(context) - measuredHeight) / 2.0);

    }


    @Override
    protected void onStart() {
        exiting = false;
        // The mode is compared with equals, so a null mode falls to animateIn.
        if (mode != null && mode.equals(FILTER_MODE)) {
            rootView.startAnimation(enterAnimation);
        } else {
            animateIn();
        }
    }

    public ArrayList<String> getSubscribes() {
        return subscribes;
    }

    /**
     * A null list is only stored. A non-null list clears the prompt text and rebuilds the items
     * once the view is bound; before that, bindViews applies it.
     */
    public SubscribeDialog setSubscribes(ArrayList<String> subscribes) {
        this.subscribes = subscribes;
        if (subscribesView != null && this.subscribes != null) {
            subscribesView.setPromptText("");
            subscribesView.setListData(this.subscribes);
            subscribesView.refreshItems();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while an exit is already running.
        if (exiting) {
            return;
        }
        exiting = true;
        if (mode != null && mode.equals(FILTER_MODE)) {
            animateOutWithCallback(v);

        } else {
            animateOut(v);
        }
    }

    private void animateOutWithCallback(final View v) {
        // The exit animation object is shared across shows, so any earlier listener is cleared and
        // replaced. The new listener is set in the same call, before a frame runs, so it still
        // receives the end.
        rootView.startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(null);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cancel icon and the confirm text each call their own listener. The dialog is
                // cancelled either way, even without a listener.
                if (v.getId() == R.id.subscribe_dialog_img_cancel) {
                    if (cancelListener != null) {
                        cancelListener.onSubscribeClick(SubscribeDialog.this);
                    }

                } else if (v.getId() == R.id.subscribe_dialog_tv_confirm) {
                    if (confirmListener != null) {
                        confirmListener.onSubscribeClick(SubscribeDialog.this);
                    }
                }
                // Uses cancel rather than dismiss, so an OnCancelListener set on the dialog also
                // runs.
                SubscribeDialog.this.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateIn() {
        // Grows from zero scale and alpha while sliding in from 500 px to the right and from
        // translationY below, all over duration.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 500, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", this.translationY, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX)
                .with(scaleY)
                .with(alpha)
                .with(translationX)
                .with(translationY);
        animatorSet.setDuration(duration);
        animatorSet.start();

        // Added after start, but it still fires, because the set ends on later frames. It chains a
        // bounce: scale up to 1.01 over 100 ms, then back to 1 over another 100 ms.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 1.01f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 1.01f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setDuration(100);
                animatorSet.start();

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1.01f, 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1.01f, 1f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(scaleX).with(scaleY);
                        animatorSet.setDuration(100);
                        animatorSet.start();
                    }
                });
            }
        });

    }


    private void animateOut(final View v) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1f, 0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0.0f);
        // Mirrors the entry, shrinking and fading toward the offsets measured in measureOffsets.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, this.translationX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, this.translationY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX)
                .with(scaleY)
                .with(alpha)
                .with(translationX)
                .with(translationY);
        animatorSet.setDuration(duration);
        animatorSet.start();

        // Listens on the translationY child, which shares the set's duration and so ends with it.
        // The click is then handled the same way as in the filter-mode exit.
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (v.getId() == R.id.subscribe_dialog_img_cancel) {
                    if (cancelListener != null) {
                        cancelListener.onSubscribeClick(SubscribeDialog.this);
                    }

                } else if (v.getId() == R.id.subscribe_dialog_tv_confirm) {
                    if (confirmListener != null) {
                        confirmListener.onSubscribeClick(SubscribeDialog.this);
                    }
                }
                SubscribeDialog.this.cancel();
            }
        });

    }


}
