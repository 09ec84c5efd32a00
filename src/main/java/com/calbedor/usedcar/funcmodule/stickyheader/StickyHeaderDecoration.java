/*
 * Draws grouped-list headers for a RecyclerView laid out by a LinearLayoutManager. Each adapter
 * position stored as a value in positionKeys starts a group: it gets a header band of headerHeight
 * above it carrying the key as its title and an optional right-aligned subtitle from
 * subPositionKeys. Every other row gets the theme divider. getItemOffsets reserves that space,
 * onDraw paints dividers and inline headers into it, and onDrawOver paints a pinned copy of the
 * current group's header at the top, pushing it upward as the next group's header approaches.
 * headerHeight is 0 until setHeaderHeight is called, so headers take no space before then.
 */
package com.calbedor.usedcar.funcmodule.stickyheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "FloatingItemDecoration";
    /**
     * A single-entry attribute array, so obtainStyledAttributes resolves the theme's list divider
     * at index 0.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    /**
     * Top offset, in pixels, for rows that start no group.
     */
    private int dividerHeight;
    private int headerHeight;
    private Paint titlePaint;
    /**
     * Line height of the title font (bottom minus top) and its bottom extent. Together they centre
     * the text vertically in the header band.
     */
    private float titleHeight;
    private float titleDescent;
    private Paint subtitlePaint;
    private float subtitleHeight;
    private float subtitleDescent;
    private Paint backgroundPaint;
    /**
     * Maps a group title to the adapter position of that group's first row. Lookups scan the
     * values, so if two titles share a position, the one HashMap iterates first wins.
     */
    private Map<String, Integer> positionKeys = new HashMap<>();
    /**
     * Maps a subtitle to a position. It has the same shape as positionKeys and may be empty.
     */
    private Map<String, Integer> subPositionKeys = new HashMap<>();
    private boolean stickyEnabled = true;
    private Context context;

    /**
     * Reads the divider from the context's theme and measures it before the paints are built.
     */
    public StickyHeaderDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        dividerHeight = divider.getIntrinsicHeight();
        initPaints(context);
    }

    private void initPaints(Context context) {
        // Kept so that dip margins can be converted to pixels at draw time.
        this.context = context;
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics()));
        titlePaint.setColor(context.getResources().getColor(R.color.aColorGray2));
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        titleHeight = fontMetrics.bottom - fontMetrics.top;
        titleDescent = fontMetrics.bottom;

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        subtitlePaint.setColor(context.getResources().getColor(R.color.aColorGray3));
        Paint.FontMetrics subfontMetrics = subtitlePaint.getFontMetrics();
        subtitleHeight = subfontMetrics.bottom - subfontMetrics.top;
        subtitleDescent = subfontMetrics.bottom;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(context.getResources().getColor(R.color.aBackground));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs beneath the children, filling the gaps that getItemOffsets reserved.
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs above the children, so the pinned header covers the rows scrolled under it.
        super.onDrawOver(c, parent, state);
        if (!stickyEnabled)
            return;
        // Requires a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisibilePos = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibilePos == RecyclerView.NO_POSITION)
            return;
        // This is the title of the group the first visible row belongs to, found by walking back
        // to the nearest group start. Null or empty means nothing is pinned.
        String title = findKeyAtPosition(firstVisibilePos);
        if (TextUtils.isEmpty(title))
            return;
        boolean flag = false;
        // The pinned header can need pushing only when the next row starts a different group.
        if (findKeyAtPosition(firstVisibilePos + 1) != null && !title.equals(findKeyAtPosition(firstVisibilePos + 1))) {
            if (parent.findViewHolderForAdapterPosition(firstVisibilePos) != null) {
                View child = parent.findViewHolderForAdapterPosition(firstVisibilePos).itemView;
                // 下一个分组标题顶上来时，把当前悬浮标题向上推
                if (child != null && child.getTop() + child.getMeasuredHeight() < headerHeight) {
                    // Example: headerHeight 40 and a first row with top -10 and height 30 give a
                    // bottom of 20 < 40. The canvas shifts up by 20, so the pinned header ends
                    // where that row ends. save/restore stops the shift from leaking into later
                    // drawing.
                    c.save();
                    flag = true;
                    c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
                }
            }
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int top = parent.getPaddingTop();
        final int bottom = top + headerHeight;
        c.drawRect(left, top, right, bottom, backgroundPaint);
        float margLeft = (float) DeviceUtil.dipToPx(context, 10);
        // Baseline = bottom - (headerHeight - titleHeight)/2 - titleDescent centres the line box.
        // With top 0, header 40, titleHeight 18 and descent 4, the baseline is 40 - 11 - 4 = 25.
        c.drawText(title, margLeft, bottom - (headerHeight - titleHeight) / 2 - titleDescent, titlePaint);
        // The subtitle is matched at the exact first visible position and not walked back. It is
        // pinned only while that row is itself a group start.
        String subtitle = findKeyForPosition(subPositionKeys, firstVisibilePos);
        if (!TextUtils.isEmpty(subtitle)) {
            margLeft = (float) DeviceUtil.dipToPx(context, 10);
            // Right-aligned 10dip from the RecyclerView's full width, ignoring right padding.
            c.drawText(subtitle, parent.getWidth() - subtitlePaint.measureText(subtitle) - margLeft, bottom - (headerHeight - subtitleHeight) / 2 - subtitleDescent, subtitlePaint);
        }
        // Restores only if the push-up branch saved the canvas.
        if (flag)
            c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Group starts get a top offset of headerHeight; all other rows get dividerHeight.
        int pos = parent.getChildViewHolder(view).getAdapterPosition();
        if (positionKeys.containsValue(pos))
            outRect.set(0, headerHeight, 0, 0);
        else
            outRect.set(0, dividerHeight, 0, 0);
    }

    /**
     * Walks from position down to 0, checking every key at each step. It returns the nearest group
     * title at or before position, or null if no group starts there.
     */
    private String findKeyAtPosition(int position) {
        while (position >= 0) {
            for (String key : positionKeys.keySet()) {
                if (positionKeys.get(key) == position)
                    return key;
            }
            position--;
        }
        return null;
    }

    /**
     * For each attached child, this fills the band above it that getItemOffsets reserved, measured
     * past the child's top margin. It uses the layout position, while getItemOffsets uses the
     * adapter position.
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            if (!positionKeys.containsValue(params.getViewLayoutPosition())) {
                final int top = child.getTop() - params.topMargin - dividerHeight;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                //draw title
                final int top = child.getTop() - params.topMargin - headerHeight;
                final int bottom = top + headerHeight;
                c.drawRect(left, top, right, bottom, backgroundPaint);
                float margLeft = (float) DeviceUtil.dipToPx(context, 10);
                // The inline header shows the title whose stored position equals this row's
                // position.
                c.drawText(findKeyForPosition(positionKeys, params.getViewLayoutPosition()), margLeft, bottom - (headerHeight - titleHeight) / 2 - titleDescent, titlePaint);
                String subtitle = findKeyForPosition(subPositionKeys, params.getViewLayoutPosition());
                if (!TextUtils.isEmpty(subtitle)) {
                    c.drawText(subtitle, parent.getWidth() - subtitlePaint.measureText(subtitle) - margLeft, bottom - (headerHeight - subtitleHeight) / 2 - subtitleDescent, subtitlePaint);
                }
            }
        }
    }

    /**
     * Exact-match lookup that returns "" when nothing matches, unlike findKeyAtPosition, which
     * walks back and returns null.
     */
    private String findKeyForPosition(Map<String, Integer> positionKeys, int position) {
        for (String key : positionKeys.keySet()) {
            if (positionKeys.get(key) == position) {
                return key;
            }
        }
        return "";
    }

    /* Public interface */
    public void setStickyEnabled(boolean enabled) {
        // Disabling this only drops the pinned header; inline headers and dividers still draw.
        this.stickyEnabled = enabled;
    }

    public void setPositionKeys(Map<String, Integer> positionKeys, Map<String, Integer> subPositionKeys) {
        // Both maps are copied into this object's own maps, so later changes to the caller's maps
        // have no effect. Passing null clears that map. Nothing here triggers a redraw.
        this.positionKeys.clear();
        if (positionKeys != null) {
            this.positionKeys.putAll(positionKeys);
        }
        this.subPositionKeys.clear();
        if (subPositionKeys != null) {
            this.subPositionKeys.putAll(subPositionKeys);
        }
    }

    public void setHeaderHeight(int height) {
        // Header band height in pixels, used for both the reserved offset and the drawn band.
        this.headerHeight = height;
    }
}
