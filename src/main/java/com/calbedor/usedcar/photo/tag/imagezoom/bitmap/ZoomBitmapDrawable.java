/*
 * Draws one bitmap at the canvas origin without scaling and reports the bitmap's pixel size as
 * both intrinsic and minimum size. Alpha, colour filter and anti-aliasing all go to a single Paint
 * that has dithering and bitmap filtering on. getBitmap returns the same bitmap the drawable
 * paints.
 */
package com.calbedor.usedcar.photo.tag.imagezoom.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 绘制位图的Drawable
 */
public class ZoomBitmapDrawable extends Drawable implements BitmapProvider {

    protected Bitmap bitmap;
    protected Paint paint;

    public ZoomBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public ZoomBitmapDrawable(Resources res, InputStream is) {
        // The Resources argument is not used; the stream is decoded as is.
        this(BitmapFactory.decodeStream(is));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getOpacity() {
        // Translucent because the bitmap may carry alpha and setAlpha can fade it.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        // invalidateSelf asks the host to redraw so the new anti-alias setting shows.
        invalidateSelf();
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

}
