/*
 * Pairs a drawable with a mutable rectangle; the rectangle is shared, so moving it through the
 * highlight view moves the drawing.
 */
package com.calbedor.usedcar.photo.tag.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 贴纸：图片与它在图层上的位置
 */
public class Sticker {

    private final Drawable drawable;
    private final RectF rect;

    public Sticker(Drawable drawable, RectF rect) {
        this.drawable = drawable;
        this.rect = rect;
    }

    public RectF getRect() {
        return rect;
    }

    public void draw(Canvas canvas) {
        // Bounds are set from the current rect on every draw and fractions are truncated, e.g. a
        // left of 270.8 becomes 270.
        drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        drawable.draw(canvas);
    }
}
