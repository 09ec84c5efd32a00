/*
 * A static registry from page position to the overlay that last got a sticker there; the map
 * outlives any single screen until init clears it. addSticker builds a centred sticker and
 * registers the overlay, later calls query it or switch its editing, and drawStickers copies the
 * stickers onto an output canvas.
 */
package com.calbedor.usedcar.photo.tag.sticker.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.tag.sticker.MyHighlightView;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.calbedor.usedcar.photo.tag.sticker.Sticker;

import java.util.HashMap;
import java.util.Map;

/**
 * 每页图片的贴纸（按页序号）；一页一张，用于遮挡隐私
 */
public class StickerManager {

    public interface StickerCallback {
        void onStickerAdded(Sticker sticker);
    }

    private static final Map<Integer, MyImageViewDrawableOverlay> overlays = new HashMap<>();

    /**
     * 进入编辑页时清空上一次的贴纸
     */
    public static void init() {
        overlays.clear();
    }

    public static boolean hasSticker(int position) {
        // True only when an overlay is registered for the page and still holds at least one
        // sticker view.
        return overlays.containsKey(position) && !overlays.get(position).getHighlightViews().isEmpty();
    }

    /**
     * 在图层中央加一张宽为图层一半、高为其 1/4 的贴纸
     */
    public static void addSticker(int position, MyImageViewDrawableOverlay overlay, Context context, StickerCallback callback) {
        // Sizes come from the overlay's current layout, e.g. 1080×1920 gives a 540×135 sticker at
        // left 270 and top 892.5; before layout the width is 0 and so is the sticker.
        float width = overlay.getWidth() / 2f;
        float height = width / 4f;
        float left = (overlay.getWidth() - width) / 2f;
        float top = (overlay.getHeight() - height) / 2f;
        Sticker sticker = new Sticker(ContextCompat.getDrawable(context, R.drawable.sticker_cover),
                new RectF(left, top, left + width, top + height));
        overlay.addHighlightView(new MyHighlightView(sticker));
        overlays.put(position, overlay);
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
    }

    public static void setStickerEditable(int position, boolean editable) {
        if (overlays.containsKey(position)) {
            // Does nothing for a page that never had a sticker.
            overlays.get(position).setEditable(editable);
        }
    }

    /**
     * 把该页的贴纸画到 canvas（与图层同尺寸）上
     */
    public static void drawStickers(int position, Canvas canvas, MyImageViewDrawableOverlay overlay) {
        // Draws the stickers alone, without focus frames, in the overlay's coordinates.
        for (MyHighlightView view : overlay.getHighlightViews()) {
            view.getSticker().draw(canvas);
        }
    }
}
