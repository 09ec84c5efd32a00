/*
 * Wraps one Sticker for the overlay: hit tests and drags act on the sticker's own rectangle in
 * place, so the next draw follows, and a focused view adds a frame.
 */
package com.calbedor.usedcar.photo.tag.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图层上的一张贴纸；获得焦点时画出选框，可拖动
 */
public class MyHighlightView {

    private final Sticker sticker;
    private final Paint framePaint = new Paint();
    private boolean focused;

    public MyHighlightView(Sticker sticker) {
        this.sticker = sticker;
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2-pixel white outline drawn on the sticker's bounds marks the focused sticker.
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public Sticker getSticker() {
        return sticker;
    }

    public boolean contains(float x, float y) {
        return sticker.getRect().contains(x, y);
    }

    public void offset(float dx, float dy) {
        sticker.getRect().offset(dx, dy);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void draw(Canvas canvas) {
        sticker.draw(canvas);
        if (focused) {
            canvas.drawRect(sticker.getRect(), framePaint);
        }
    }
}
