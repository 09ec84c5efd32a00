/*
 * Fills its parent with a frame that centers an image showing a frame-by-frame animation, started
 * as soon as the view is constructed; start and stop control it later.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LoadingAnimation extends FrameLayout {

    private AnimationDrawable animation;

    public LoadingAnimation(Context context) {
        this(context, null);
    }

    public LoadingAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 自身属性
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 内部的图片
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.loading_animation_list);
        image.setLayoutParams(params);
        this.addView(image);

        // 启动动画
        animation = (AnimationDrawable) image.getDrawable();
        start();
    }

    public void start() {
        animation.start();
    }

    /**
     * Stopping leaves the current frame on screen until start is called again.
     */
    public void stop() {
        animation.stop();
    }
}
