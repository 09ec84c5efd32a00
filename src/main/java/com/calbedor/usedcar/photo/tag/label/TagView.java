/*
 * Base view for one tag: it holds its TagInfo, shows the name and background, and loops a
 * three-step pulse animation over three icons. Subclasses inflate a layout, assign the icon and
 * text fields, and override setTagBackground; refreshView then fills the text and restarts the
 * loop. The loop plays tagIcon's white animation, then the black ones on firstIcon and secondIcon.
 * Each step starts 10 ms after the previous one ends, for as long as animating is true. Clicks are
 * passed with the tag's data to an optional listener.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

public class TagView extends RelativeLayout implements View.OnClickListener {
    /**
     * Guards the loop: each end-of-animation callback schedules the next step only while this is
     * true.
     */
    public boolean animating = false;

    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView tagIcon;
    protected ImageView brandIcon;
    protected TextView nameText;
    private TagInfo data;

    /**
     * Runs the 10 ms gaps between steps; clearAnimations empties it so no queued step restarts the
     * loop.
     */
    private Handler handler = new Handler();
    public Animation blackAnimation1;
    public Animation blackAnimation2;
    public Animation whiteAnimation;

    private OnTagClickListener tagClickListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two instances of the same black animation, so the first and second icons each keep their
        // own listener and state.
        blackAnimation1 = AnimationUtils.loadAnimation(context, R.anim.black_anim);
        blackAnimation2 = AnimationUtils.loadAnimation(context, R.anim.black_anim);
        whiteAnimation = AnimationUtils.loadAnimation(context, R.anim.white_anim);

        setOnClickListener(this);
    }

    public final void clearAnimations() {
        animating = false;
        // Removing queued steps as well as clearing the flag also stops a step that is already
        // waiting out its 10 ms.
        handler.removeCallbacksAndMessages(null);
        firstIcon.clearAnimation();
        secondIcon.clearAnimation();
        tagIcon.clearAnimation();
    }

    public final void animateFirstIcon(final ImageView icon) {
        // The listener is replaced on each call and captures the icon passed in.
        blackAnimation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animating) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            icon.clearAnimation();
                            // reset lets the same Animation object start again in the next cycle.
                            blackAnimation1.reset();
                            animateSecondIcon(secondIcon);
                        }
                    }, 10);
                }
            }
        });
        icon.clearAnimation();
        icon.startAnimation(blackAnimation1);
    }

    public final void animateSecondIcon(final ImageView icon) {
        blackAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (animating) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            icon.clearAnimation();
                            blackAnimation2.reset();
                            animateThirdIcon(tagIcon);
                        }
                    }, 10);
                }

            }
        });
        icon.clearAnimation();
        icon.startAnimation(blackAnimation2);
    }

    public final void animateThirdIcon(final ImageView icon) {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (animating) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            icon.clearAnimation();
                            whiteAnimation.reset();
                            animateFirstIcon(firstIcon);
                        }
                    }, 10);
                }
            }
        });
        icon.clearAnimation();
        icon.startAnimation(whiteAnimation);
    }

    protected final void refreshView() {
        // The text is only filled when a subclass has set nameText and data exists; the animation
        // restarts either way.
        if (nameText != null && data != null) {
            brandIcon.setVisibility(View.VISIBLE);
            nameText.setText(data.bname);
            nameText.setVisibility(View.VISIBLE);
            setTagBackground(data.tagType);
        }

        // Clearing first makes the restart a fresh cycle; otherwise startAnimating would skip it
        // because a cycle is already running.
        clearAnimations();
        startAnimating();
    }

    /**
     * Does nothing here; subclasses map the type to a background.
     */
    public void setTagBackground(int res) {
    };

    public void startAnimating() {
        // Only the first call starts a cycle, so the loop never runs twice at once.
        if (!animating) {
            animating = true;
            animateThirdIcon(tagIcon);
        }
    }

    public void setData(TagInfo data) {
        this.data = data;
        refreshView();
    }

    /**
     * Same display update as refreshView, but the running animation is left alone.
     */
    public void bindData(TagInfo data) {
        this.data = data;
        if (nameText != null && this.data != null) {
            brandIcon.setVisibility(View.VISIBLE);
            nameText.setText(this.data.bname);
            nameText.setVisibility(View.VISIBLE);
            setTagBackground(this.data.tagType);
        }
    }

    public TagInfo getData() {
        return data;
    }

    public interface OnTagClickListener {

        void onTagClick(View v, TagInfo tag);
    }

    public void setTagViewListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (tagClickListener != null) {
            tagClickListener.onTagClick(v, data);
        }
    }

}
