/*
 * Static helpers for images and drawable state: Base64 encoding and decoding of bitmaps, matrix
 * scaling, badge size and byte-size calculations, selector drawables and ColorStateLists built
 * from two or four colours, and badge drawables drawn on a canvas. The methods are independent
 * except that createSelectorFromBitmaps wraps its bitmaps and delegates to createSelector, the
 * String form of createColorStateList parses and delegates to the int form, and createCountBadge
 * and createBadge both delegate to drawBadge. drawBadge takes its Context from UsedCarApplication
 * rather than from the caller and returns null when that Context is null.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 将Base64字符串转换成Bitmap图片
     *
     * @param base64String
     * @return
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        // 将Base64字符解码成一个字节数组
        Bitmap bitmap = null;
        // Any exception, such as malformed Base64, is caught and printed so the caller gets null;
        // BitmapFactory also returns null when the bytes are not a decodable image.
        try {
            byte[] data = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将bitmap图片压缩成Base64字符串
     *
     * @param bitmap image
     * @param scale  0-100
     * @return
     */
    public static String compressToBase64(Bitmap bitmap, int scale) {
        String result = null;
        // An out-of-range quality is reset to 100 rather than clamped, so -5 becomes 100, not 0.
        if (scale < 0 || scale > 100) {
            scale = 100;
        }
        ByteArrayOutputStream bos = null;
        try {
            // A null or recycled bitmap skips encoding and the method returns null.
            if (bitmap != null && !bitmap.isRecycled()) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, scale, bos);
                bos.flush();
                bos.close();
                // toByteArray still works after close because closing a ByteArrayOutputStream has
                // no effect, which is also why the second flush and close in finally do no harm;
                // Base64.DEFAULT wraps the output with line breaks.
                result = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Unlike decodeBase64Bitmap, nothing is caught here: malformed Base64 throws
     * IllegalArgumentException to the caller, and undecodable bytes return null.
     */
    public static Bitmap decodeBase64(String string) {
        byte[] data = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 缩放图片
     *
     * @param btImage
     * @param changeX
     * @param changeY
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap btImage, double changeX, double changeY) {
        // 获得图片的宽高
        float width = btImage.getWidth();
        float height = btImage.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // changeX and changeY are target sizes in pixels, not factors: a 200x100 bitmap with
        // changeX 100 and changeY 100 gets scale 0.5 by 1.0 and comes out 100x100; filtering is on
        // for a smoother result.
        matrix.postScale((float) changeX / width, (float) changeY / height);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(btImage, 0, 0, (int) width, (int) height, matrix, true);
        return newbm;
    }

    /**
     * @param context
     * @param screenWidthPadding
     * @param paddingMarginMode
     * @param divide
     * @param badgeOriginalSize
     * @param badgeRecOriginalSize
     * @return
     */
    public static int[] calculateBadgeSize(Context context, int screenWidthPadding, int paddingMarginMode, float divide, int badgeOriginalSize, int badgeRecOriginalSize) {
        // Returns null for a null context or a zero divide or badgeRecOriginalSize; otherwise
        // returns {width, height} in pixels.
        if (context == null || divide == 0 || badgeRecOriginalSize == 0) {
            return null;
        }
        int[] badgeSize = new int[2];
        //图标宽度
        int size = (int) ((DeviceUtil.getScreenWidth(context) - screenWidthPadding - paddingMarginMode) / divide);
        // Width is the screen width less both paddings, divided and truncated; e.g. (1080 - 40 -
        // 20) / 4 = 255.
        badgeSize[0] = (size);
        // Height keeps the ratio of the two original sizes after both go from dip to pixels: with
        // 40dip and 20dip at density 3 (120 and 60 px), 255 * 60 / 120 = 127 by integer division.
        badgeSize[1] = (size * DeviceUtil.dipToPx(context, badgeRecOriginalSize)) / DeviceUtil.dipToPx(context, badgeOriginalSize);
        // When the result truncates to zero, e.g. the remaining width is smaller than divide, both
        // sides fall back to the original sizes converted to pixels.
        if (badgeSize[0] == 0 || badgeSize[1] == 0) {
            badgeSize[0] = DeviceUtil.dipToPx(context, badgeOriginalSize);
            badgeSize[1] = DeviceUtil.dipToPx(context, badgeRecOriginalSize);
        }
        return badgeSize;
    }

    /**
     * 得到bitmap的大小
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the allocation size is used, which can exceed getByteCount for a
            // reconfigured bitmap; API 12 to 18 use getByteCount, and older versions compute row
            // bytes times height.
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        } else
            return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Both bitmaps are wrapped with the context's Resources so they get its screen density.
     */
    public static StateListDrawable createSelectorFromBitmaps(Context mContext, Bitmap normal, Bitmap pressed) {
        return createSelector(new BitmapDrawable(mContext.getResources(), normal), new BitmapDrawable(mContext.getResources(), pressed));
    }

    /**
     * StateListDrawable picks the first entry whose state set matches, so order matters: the first
     * entry requires not focused, not selected and not pressed and shows normal, and every other
     * combination shows pressed. The first four entries all require not pressed, so a pressed view
     * always falls through to the last two.
     */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, normal);
        drawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return drawable;
    }

    /**
     * 根据两种文字颜色，创建ColorStateList
     *
     * @param normalColor   pressed状态和默认状态下的颜色
     * @param pressedColor  selected、focused状态下的颜色
     * @return ColorStateList
     */
    public static ColorStateList createColorStateList(String normalColor, String pressedColor) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // "FF0000" without the leading '#'.
        return createColorStateList(Color.parseColor(normalColor), Color.parseColor(pressedColor));
    }


    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        // ColorStateList also takes the first matching state set, so a view that is both pressed
        // and selected shows normalColor because pressed is listed first; the empty set at the end
        // is the default for every other state.
        final int colors[] = new int[]{normalColor, pressedColor, pressedColor, normalColor};
        final int states[][] = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[]{}};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createFullColorStateList(int normalColor, int pressedColor, int selectedColor, int windowFocanedColor) {
        // Colours pair by index with the state sets below: pressed and enabled gets pressedColor,
        // enabled and focused gets selectedColor, any other enabled state normalColor; a disabled
        // but focused view gets selectedColor, a disabled view in a focused window
        // windowFocanedColor, and anything else normalColor.
        final int colors[] = new int[]{pressedColor, selectedColor, normalColor, selectedColor, windowFocanedColor, normalColor};
        final int states[][] = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }
    /**
     * 生成数字图标
     *
     * @param count
     * @return
     */
    public static Drawable createCountBadge(int count) {
        // Passing UNSET_COLOR as the stroke makes drawBadge draw only an outline in the text
        // colour instead of a filled shape.
        return drawBadge(String.valueOf(count), BitmapUtils.UNSET_COLOR, R.color.aColorOriange);
    }

    public static Drawable createBadge(String badge) {
        // Filled red shape with white text.
        return drawBadge(badge, R.color.aColorRed, R.color.white);
    }

    /**
     * 创建带数字和文字的 Badge
     *
     * @param text
     * @param strokeColor
     * @param textColor
     * @return
     */
    private static Drawable drawBadge(String text, @ColorRes int strokeColor, @ColorRes int textColor) {
        Drawable badgeDrawble = null;
        Context context = UsedCarApplication.getContext();
        if (null != context) {
            // getDimensionPixelSize already returns pixels, and the sizes below are multiplied
            // again by the density cast to int, so a density of 2.75 counts as 2; padding is 4
            // times that value, and frameHeight is ceil(textSize * 1.3), e.g. 24 gives 32.
            float density = context.getResources().getDisplayMetrics().density;
            // For this one device model the density is forced to 1, so the dimension sizes are not
            // multiplied again.
            if ("Moto X Pro".equals(DeviceUtil.getModel())) {
                density = 1f;
            }
            Bitmap bitmap = null;
            Canvas canvas = null;
            Paint paint = null;
            //文字大小
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.a_font_small) * (int) density;
            //圆角弧度
            int radius = context.getResources().getDimensionPixelSize(R.dimen.home_count_strock_r) * (int) density;
           //内边距
            final int padding = 4 * (int) density;
            // 底框高度
            int frameHeight = (int) Math.ceil(textSize * 1.3f);
            // 底框描边
            int strokeLength = context.getResources().getDimensionPixelSize(R.dimen.home_count_strock_width);
            paint = new Paint();
            paint.setAntiAlias(true);
            // With a stroke colour the shape is filled and outlined in that colour; with
            // UNSET_COLOR only its outline is drawn, in the text colour.
            if (strokeColor != UNSET_COLOR) {
                paint.setColor(ContextCompat.getColor(context, strokeColor));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                paint.setColor(ContextCompat.getColor(context, textColor));
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setStrokeWidth(strokeLength);
            paint.setTextSize(textSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so e.g. ascent -22 and descent 6 give a height of 16.
            int textHeight = (int) Math.abs(fm.descent + fm.ascent);//文字高度
            int textWidth = (int) Math.ceil(paint.measureText(text + ""));//文字宽度

            // Baseline example: frameHeight 32, textHeight 16, stroke 2 give (32 - 16) / 2 + 16 +
            // 2 = 26.
            int paddingLeft = (frameHeight + strokeLength - textWidth) / 2;
            int paddingTop = (frameHeight - textHeight) / 2 + textHeight + strokeLength;
            // A single character gets a circle of diameter frameHeight; empty or longer text gets
            // a rounded rectangle sized to the text. Both bitmaps are taller by padding and their
            // shapes start padding pixels lower, leaving a blank band at the top.
            if (!TextUtils.isEmpty(text) && text.length() == 1) {
                bitmap = Bitmap.createBitmap(frameHeight + strokeLength * 2, frameHeight + strokeLength * 2+padding, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawCircle(((frameHeight + strokeLength) / 2), ((frameHeight + strokeLength) / 2)+padding, frameHeight / 2, paint);
            } else {
                // Width adds a third of frameHeight and one stroke to the text width, e.g. 40 + 32
                // / 3 + 2 = 52.
                int width = textWidth + frameHeight / 3 + strokeLength;
                int height = frameHeight + strokeLength+padding;
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawRoundRect(new RectF(strokeLength / 2, strokeLength / 2+padding, width - strokeLength / 2, height - strokeLength / 2), radius, radius, paint);
                //重新计算一下padding
                paddingLeft = (width - textWidth) / 2;
            }

            // The text is drawn filled in textColor over the shape, shifted down by padding to
            // stay in line with the shifted shape.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeLength * 2);
            paint.setColor(ContextCompat.getColor(context, textColor));
            canvas.drawText(text + "", paddingLeft, paddingTop+padding, paint);
            // Without a Resources argument the drawable uses the default density for its intrinsic
            // size.
            badgeDrawble = new BitmapDrawable(bitmap);
        }
        return badgeDrawble;
    }
    public static final int UNSET_COLOR = -1;

}
