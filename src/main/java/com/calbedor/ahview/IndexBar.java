/*
 * Draws a vertical strip of index titles, one per equal-height slot, and turns touches on the
 * strip into a selected index. Touch handling maps the finger's y position to a slot, stores it as
 * selectedIndex and reports each newly selected in-range index to the listener. onDraw then
 * redraws the selected title larger, in its own color, and shifted left into the margin reserved
 * by selectedOffsetX. Lifting the finger, or touching outside the strip, clears the selection back
 * to -1.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexBar extends View {

    /**
     * True only while the last handled event was a move; this lets a drag continue into the left
     * margin, where a plain touch cannot start.
     */
    private boolean dragging;

    private OnIndexClickListener indexClickListener;
    /**
     * -1 means nothing is selected; otherwise this is an index into titles.
     */
    private int selectedIndex = -1;
    /**
     * Width in pixels of the left margin where the enlarged selected title is drawn; it is also
     * subtracted from the drawing width and added to the wrap-content width.
     */
    private int selectedOffsetX;

    private Paint paint = new Paint();
    private String[] titles;
    private float titleSize;
    private float selectedTitleSize;
    private int titleColor;
    private int titleSelectedColor;
    private int titlePadding;

    public IndexBar(Context context) {
        super(context);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Defaults are given in dp and converted to pixels for the current screen density, so the
     * selected title is twice the normal size.
     */
    public void init(){
        setTitleColor(Color.BLACK);
        setTitleSelectedColor(Color.BLACK);
        setTitleSize(dpToPx(14));
        setSelectedTitleSize(dpToPx(28));
        setSelectedOffsetX(dpToPx(50));
        setTitlePadding(dpToPx(8));
    }

    public OnIndexClickListener getOnIndexClickListener() {
        return indexClickListener;
    }

    public void setOnIndexClickListener(OnIndexClickListener indexClickListener) {
        this.indexClickListener = indexClickListener;
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * Null and the same array instance are ignored, so changing entries inside the current array
     * does not trigger a redraw.
     */
    public void setTitles(String[] titles) {
        if (titles == null) {
            return;
        }

        if (titles == this.titles) {
            return;
        }

        this.titles = titles;
        invalidate();
    }

    /**
     * 设置title 颜色
     */
    public void setTitleColor(int color){
        this.titleColor = color;
    }

    /**
     * 设置被选中title 颜色
     */
    public void setTitleSelectedColor(int color){
        this.titleSelectedColor = color;
    }

    /**
     * 设置文字大小
     * @param size 文字大小
     */
    public void setTitleSize(float size){
        this.titleSize = size;
    }

    /**
     * 设置选中的文字大小
     */
    public void setSelectedTitleSize(float size){
        this.selectedTitleSize = size;
    }

    /**
     * 设置间距
     */
    public void setTitlePadding(int padding){
        this.titlePadding = padding;
    }

    /**
     * 设置X偏移量
     */
    public void setSelectedOffsetX(int offsetX){
        this.selectedOffsetX = offsetX;
    }

    /**
     * Converts a value in dp to pixels.
     * 将dp转换为pixels
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 14 dp gives
        // 38.5 + 0.5 = 39 px.
        return (int) (dp * density + 0.5f);
    }

    public int pxToDp(float px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * 获取可用高度
     */
    private int getAvailableHeight(){
        return getHeight() - (getPaddingTop() + getPaddingBottom());
    }

    private int getAvailableWidth(){
        // Subtracts the selected-title margin as well as the padding, leaving the width in which
        // normal titles are centred.
        return getWidth() - (getPaddingLeft() + getPaddingRight()) - selectedOffsetX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(titles == null || titles.length == 0){
            return;
        }

        int availableWidth = getAvailableWidth();
        int availableHeight = getAvailableHeight();
        int viewWidth = getWidth();
        int count = titles.length;
        // Integer division: 260 px over 26 titles gives 10 px slots, and any remainder is left
        // empty at the bottom.
        int itemHeight = (int) (availableHeight / count);

        paint.setColor(titleColor);
        paint.setTextSize(titleSize);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        for(int i = 0;i < count;i++){
            // Measured at the normal text size, so the centring uses the unselected width even for
            // the selected title.
            int itemWidth = (int) (availableWidth - paint.measureText(titles[i]));
            int startX = itemWidth / 2;
            // viewWidth minus availableWidth equals both paddings plus selectedOffsetX. With width
            // 100, no padding, offset 50 and a title 10 px wide: availableWidth is 50, startX is
            // 20 and left is 70.
            float left = viewWidth - availableWidth + startX;
            // The baseline sits at the bottom of slot i, because drawText positions text by its
            // baseline.
            float top = getPaddingTop() + itemHeight * i + itemHeight;
            //如果被选中则加大字体,并向左边偏移
            int offset = 0;
            if(i == selectedIndex){
                // Cancels both the centring and the margin: in the example above, offset -70 moves
                // the title from x 70 to x 0.
                offset = -(startX + selectedOffsetX);
                paint.setColor(titleSelectedColor);
                paint.setTextSize(selectedTitleSize);
            }

            //这个方法绘制文字是左下点为原点
            canvas.drawText(titles[i], offset + left, top, paint);

            if(i == selectedIndex){
                // Restores the normal style so the following titles are not drawn large.
                paint.setColor(titleColor);
                paint.setTextSize(titleSize);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        int width;
        if(widthMode == MeasureSpec.EXACTLY){
            width = widthSize;
        }else{
            //需要加上用于绘制放大效果的偏移量
            width = getPaddingLeft() + selectedOffsetX + (int)titleSize + titlePadding * 2 + getPaddingRight();
        }

        if(heightMode == MeasureSpec.EXACTLY){
            height = heightSize;
        }else{
            int contentHeight = 0;
            height = getPaddingTop() + getPaddingBottom();
            if(titles != null && titles.length > 0){
                // Allows one text size of height per title; titlePadding is not added vertically.
                contentHeight = titles.length * (int)titleSize;
            }
            height += contentHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(titles == null || titles.length == 0){
            return false;
        }

        float x = ev.getX();
        float y = ev.getY();

        // Touches on the top or bottom padding, or in the left margin when no drag is in progress,
        // clear the selection and return false. Returning false for ACTION_DOWN means the rest of
        // that gesture is not delivered here.
        if(y <= getPaddingTop() || y >= (getHeight() - getPaddingBottom()) || (!dragging && x < selectedOffsetX)){
            selectIndex(-1);
            return false;
        }

        y = y - getPaddingTop();
        int action = ev.getAction();
        // Scales the y offset to a slot: with 260 px available and 26 titles, y 55 gives 5.5,
        // which truncates to 5.
        int index = (int) (y / getAvailableHeight() * titles.length);

        // Set before the switch so that the next event knows whether this one was a move.
        dragging = (action == 2);

        switch (action) {
            case 0: /* MotionEvent.ACTION_DOWN */
                selectIndex(index);
                break;
            case 1: /* MotionEvent.ACTION_UP */
                selectIndex(-1);
                break;
            case 2: /* MotionEvent.ACTION_MOVE */
                selectIndex(index);
                break;
            default:
                break;
        }
        return true;
    }

    private void selectIndex(int index){
        // Repeated events on the same slot neither notify the listener nor redraw.
        if(selectedIndex == index){
            return;
        }

        // Only in-range indexes reach the listener; -1 is stored and redrawn without any
        // notification.
        if (index >= 0 && index < titles.length) {
            if(indexClickListener != null){
                indexClickListener.onIndexClick(index, titles[index]);
            }
        }

        selectedIndex = index;
        invalidate();
    }

    public interface OnIndexClickListener{
        public void onIndexClick(int index, String str);
    }
}
