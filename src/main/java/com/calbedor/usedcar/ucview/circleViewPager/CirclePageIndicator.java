/*
 * Draws a dot for each page of an attached ViewPager. setViewPager registers this view as the
 * pager's page-change listener and reads the current page. onPageSelected stores the new page and
 * redraws. onDraw reads the adapter's count each time, so a changed count shows on the next draw.
 */
package com.calbedor.usedcar.ucview.circleViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page in a centred row; the current page's circle is filled white, the others grey.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels, default 8; the gap between centres is three times this.
     */
    private float radius = 8;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Other pages get a translucent white outline and the current page a solid white disc.
        pagePaint.setColor(0x88FFFFFF);
        pagePaint.setStyle(Paint.Style.STROKE);
        currentPaint.setColor(0xFFFFFFFF);
        currentPaint.setStyle(Paint.Style.FILL);
    }

    public void setStokeRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Changes only the style of the non-current dots.
     */
    public void setStrokeStyle(Paint.Style style) {
        pagePaint.setStyle(style);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager, or while the pager has no adapter, nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centres the row. Width 300 and radius 8 give gap 24; with 5 pages the row spans 96, so
        // startX is 102 and the centres fall at 102, 126, 150, 174 and 198.
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, y, radius, i == currentPage ? currentPaint : pagePaint);
        }
    }

    /**
     * Only completed selections move the highlight; scrolling between pages is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
