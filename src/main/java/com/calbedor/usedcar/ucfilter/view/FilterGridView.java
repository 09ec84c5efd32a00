package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FilterGridView extends GridView {

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
    * Rewrite GridView `s onMeasure() method,
    * just set parameter heightMeasureSpec`s value as Integer.MAX_VALUE >> 2 with mode
    * {@link View.MeasureSpec#AT_MOST}, so that all items are measured.
    *
    * @param widthMeasureSpec not changed
    * @param heightMeasureSpec just set a new heightMeasureSpec
    */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits MeasureSpec reserves for size. AT_MOST with
        // this bound lets the grid report the full height of all rows instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
