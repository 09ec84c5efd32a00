/*
 * Draws a row of small squares as a position indicator: one inactive square per item, then one
 * larger active square over the square at the current index. The constructor reads types, colors
 * and sizes from XML attributes, falling back to dp defaults, and setupPaints turns the types into
 * paint styles. onMeasure sizes the view to fit count squares plus padding unless the parent fixes
 * the size. onDraw and measureWidth both step by getRightSquareSeparation, so the drawn row fits
 * the measured width. The public setters change state and then invalidate.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

public class AHSquareFlowIndicator extends View {

    /**
     * Codes compared against the integer values of the activeType and inactiveType attributes.
     */
    private static final int STROKE_TYPE = 0;
    private static final int FILL_TYPE = 1;

    private int activeColor = Color.WHITE;
    /**
     * Default inactive color: ARGB white with a partial alpha byte, so it is translucent.
     */
    private int inactiveColor = 0x99FFFFFF;

    /**
     * strokePaint draws the inactive squares and takes its style from inactiveType; fillPaint
     * draws the active square and takes its style from activeType.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * currentIndex is not range-checked against count, so an index of count or more draws the
     * active square past the end of the row.
     */
    private int count = 6;
    private int currentIndex = 0;

    private float inactiveSquareSize;
    private float activeSquareSize;
    private float squareSeparation;

    public AHSquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These defaults stay in force when attrs is null or an attribute is absent.
        float defaultInactiveSquareSize = DimensionUtils.dpToPx(getContext(), 3);
        float defaultActiveSquareSize = DimensionUtils.dpToPx(getContext(), 5);
        float defaultSquareSeparation = DimensionUtils.dpToPx(getContext(), 6);

        inactiveSquareSize = defaultInactiveSquareSize;
        activeSquareSize = defaultActiveSquareSize;
        squareSeparation = defaultSquareSeparation;

        int activeType = FILL_TYPE;
        int inactiveType = FILL_TYPE;

        // attrs is null when the one-argument constructor is used from code.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AHSquareFlowIndicator);

            activeType = a.getInt(R.styleable.AHSquareFlowIndicator_activeType, FILL_TYPE);
            inactiveType = a.getInt(R.styleable.AHSquareFlowIndicator_inactiveType, FILL_TYPE);

            activeColor = a.getColor(R.styleable.AHSquareFlowIndicator_activeColor, Color.WHITE);
            inactiveColor = a.getColor(R.styleable.AHSquareFlowIndicator_inactiveColor, 0x99FFFFFF);

            inactiveSquareSize = a.getDimension(R.styleable.AHSquareFlowIndicator_inactiveSquareSize, defaultInactiveSquareSize);
            activeSquareSize = a.getDimension(R.styleable.AHSquareFlowIndicator_activeSquareSize, defaultActiveSquareSize);
            squareSeparation = a.getDimension(R.styleable.AHSquareFlowIndicator_separation, defaultSquareSeparation);

            // The TypedArray must be recycled after reading; it cannot be read after this.
            a.recycle();
        }

        // Must run after the colors are read, because it copies activeColor and inactiveColor into
        // the paints.
        setupPaints(activeType, inactiveType);
    }

    public AHSquareFlowIndicator(Context context) {
        this(context, null);
    }

    /**
     * Unknown type values fall back differently for the two paints: any inactive value other than
     * FILL_TYPE gives STROKE, and any active value other than STROKE_TYPE gives FILL.
     */
    private void setupPaints(int activeType, int inactiveType) {
        switch (inactiveType) {
            case FILL_TYPE:
                strokePaint.setStyle(Paint.Style.FILL);
                break;
            default:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
        }
        strokePaint.setColor(inactiveColor);

        switch (activeType) {
            case STROKE_TYPE:
                fillPaint.setStyle(Paint.Style.STROKE);
                break;
            case FILL_TYPE:
            default:
                fillPaint.setStyle(Paint.Style.FILL);
                break;
        }
        fillPaint.setColor(activeColor);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Half the size difference, used to centre each inactive square inside the active square's
        // box. With active 5px and inactive 3px this is 1, so an inactive square spans top+1 to
        // top+4 within the 5px band.
        final float deltaOfTwoSquareSize = (activeSquareSize - inactiveSquareSize) / 2;
        final float rightOfSquareSeparation = getRightSquareSeparation();
        final int pL = getPaddingLeft();
        float left, top, right, bottom;

        Log.d("TAG", "*************");
        Log.d("TAG", "leftPadding = " + pL);
        Log.d("TAG", "squareSeparation = " + rightOfSquareSeparation);

        // 绘制未选中的方块
        for (int iLoop = 0; iLoop < count; iLoop++) {
            // Each square steps by its own size plus the gap. With pL 0, delta 1, size 3 and gap
            // 6, the left edges are 1, 10, 19 and so on.
            left = pL + deltaOfTwoSquareSize + iLoop * (inactiveSquareSize + rightOfSquareSeparation);
            top = getPaddingTop() + deltaOfTwoSquareSize;
            right = left + inactiveSquareSize;
            bottom = top + inactiveSquareSize;

            canvas.drawRect(left, top, right, bottom, strokePaint);
            Log.d("TAG", "iLoop = " + iLoop);
            Log.d("TAG", "left = " + left);
            Log.d("TAG", "top = " + top);
            Log.d("TAG", "right = " + right);
            Log.d("TAG", "bottom = " + bottom);
            Log.d("TAG", "canvas width = " + canvas.getWidth());
            Log.d("TAG", "--");
        }

        // 绘制选中的方块
        left = pL + currentIndex * (inactiveSquareSize + rightOfSquareSeparation);
        top = getPaddingTop();
        right = left + activeSquareSize;
        bottom = top + activeSquareSize;
        canvas.drawRect(left, top, right, bottom, fillPaint);
        Log.d("TAG", "=============");
        Log.d("TAG", "left = " + left);
        Log.d("TAG", "top = " + top);
        Log.d("TAG", "right = " + right);
        Log.d("TAG", "bottom = " + bottom);
        Log.d("TAG", "*************");
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // A wrap_content width depends on the count, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Only a redraw is needed, because the measured size does not depend on the index.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = measureWidth(widthSpec);
        int height = measureHeight(heightSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the spec size. AT_MOST takes the content width capped at the spec size, and
     * UNSPECIFIED takes the content width as is.
     */
    private int measureWidth(int widthSpecSize) {
        int width = widthSpecSize;

        int specMode = MeasureSpec.getMode(widthSpecSize);
        int specSize = MeasureSpec.getSize(widthSpecSize);

        if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
        } else {
            float rightOfSquareSeparation = getRightSquareSeparation();
            float paddingLeftAndRight = getPaddingLeft() + getPaddingRight();

            // The full difference is used, not half, because the active square can stick out by
            // half on each end of the row.
            float deltaOfTwoSquareSize = (activeSquareSize - inactiveSquareSize);

            // Example: count 6, sizes 3 and 5, gap 6, no padding gives 30 + 18 + 2 + 1 = 51. The
            // last active square ends at 50. The added 1 keeps fractional pixels from being cut
            // off by the cast.
            int result = (int) (paddingLeftAndRight
                    + rightOfSquareSeparation * (count - 1)
                    + count * inactiveSquareSize
                    + deltaOfTwoSquareSize + 1f);

            if (specMode == MeasureSpec.AT_MOST) {
                width = Math.min(result, specSize);
            } else {
                width = result;
            }
        }

        return width;
    }

    private int measureHeight(int heightSpecSize) {
        int height = heightSpecSize;

        int specMode = MeasureSpec.getMode(heightSpecSize);
        int specSize = MeasureSpec.getSize(heightSpecSize);

        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            // Example: a 5px active square with no padding gives 6; the added 1 keeps a fractional
            // size from being cut off by the cast.
            int result = (int) (activeSquareSize + getPaddingTop() + getPaddingBottom() + 1f);

            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(result, specSize);
            } else {
                height = result;
            }
        }
        return height;
    }

    /**
     * Changes the active paint only; the activeColor field keeps its old value.
     */
    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * Takes dp values. These size setters only redraw, and do not request a new measure.
     */
    public void setInactiveSquareSize(int sizeDp) {
        inactiveSquareSize = DimensionUtils.dpToPx(getContext(), sizeDp);
        invalidate();
    }

    public void setActiveSquareSize(int sizeDp) {
        activeSquareSize = DimensionUtils.dpToPx(getContext(), sizeDp);
        invalidate();
    }

    public void setSquareSeparation(int separationDp) {
        squareSeparation = DimensionUtils.dpToPx(getContext(), separationDp);
        invalidate();
    }

    /**
     * The gap is squareSeparation, but never less than half the size difference, so the active
     * square does not overlap its neighbours. It is floored to whole pixels and is at least 1.
     * Example: a separation of 6.3 gives 6; a separation of 0 with sizes 5 and 3 gives 1.
     */
    private float getRightSquareSeparation() {
        return Math.max((float) Math.floor(Math.max(squareSeparation, (activeSquareSize - inactiveSquareSize) / 2)), 1f);
    }
}
