/*
 * Builds a white horizontal strip of centered TextView tabs, one per string resource id in the
 * title array, each given a bottom underline drawable as wide as its text. createTabs is what
 * creates the tabs; it runs from the constructor that takes titles and from setTabTitles, and it
 * relies on the context field already being set. Each tab is stored in a map keyed by its title
 * id. Callers fetch that map through getTextViews and pass the tabs to selectTab to show one as
 * selected and the rest as unselected.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahview.util.DensityUtils;

import java.util.HashMap;

public class TextViewTabLinearLayout extends LinearLayout {
    /**
     * Held so createTabs and selectTab can build views and load drawables; every constructor
     * assigns it before createTabs can run.
     */
    private Context context;
    /**
     * tab标题数据
     */
    private int[] tabTitles;
    /**
     * Keyed by the title's string resource id, so two tabs with the same id leave only the later
     * TextView in the map, although both stay in the layout.
     */
    private HashMap<Integer, TextView> textViewMap = new HashMap<Integer, TextView>();

    public TextViewTabLinearLayout(Context context) {
        super(context);
        this.context = context;
        initStyle();
    }

    public TextViewTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStyle();
    }

    public TextViewTabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initStyle();
    }

    /**
     * @param tabTitles    tab的数据
     */
    public TextViewTabLinearLayout(Context context, int[] tabTitles) {
        super(context);
        initStyle();
        this.tabTitles = tabTitles;
        // Must come before createTabs, which builds each TextView with this context.
        this.context = context;
        createTabs();
    }

    public void setTabTitles(int[] tabTitles) {
        this.tabTitles = tabTitles;
        createTabs();
    }

    /**
     * 初始化TabLinearLayout的样式
     */
    private void initStyle() {
        // Tabs are laid out side by side and centered as a group, since each one wraps its content
        // width.
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.correlation_line_bottom);
    }

    private void createTabs() {
        // One LayoutParams object is shared by every tab; wrap width means a tab's width is its
        // text width plus the side padding.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // setText(int) treats the value as a string resource id, not as a number to display.
            tv.setText(tabTitles[i]);
            tv.setTextColor(getResources().getColorStateList(R.color.tab_tv_selector));
            tv.setClickable(true);
            // The side padding is converted from 40 dp to pixels for the screen density; the top
            // padding of 5 is in raw pixels.
            tv.setPadding(DensityUtils.dipToPx(context, 40), 5, DensityUtils.dipToPx(context, 40), 0);
            tv.setCompoundDrawablePadding(5);
            tv.setLayoutParams(params);
            Drawable selectedDrawable = getResources().getDrawable(R.drawable.correlation_line_bottom_h);
            // The underline is exactly as wide as the measured text, not the padded tab. For
            // example, text measuring 60 px gets a 60 px line at the drawable's minimum height.
            selectedDrawable.setBounds(0, 0, (int) tv.getPaint().measureText(tv.getText().toString()), selectedDrawable.getMinimumHeight());
            // setCompoundDrawables uses the bounds set just above, so every new tab starts out
            // underlined until selectTab shrinks the line on unselected tabs.
            tv.setCompoundDrawables(null, null, null, selectedDrawable);
            textViewMap.put(tabTitles[i], tv);
            this.addView(tv);
        }
    }

    /**
     * Returns the map itself, so changes a caller makes to it affect this layout's map.
     */
    public HashMap<Integer, TextView> getTextViews() {
        return textViewMap;
    }

    /**
     * Underlines the selected tab at its text width and sets its selected state, which the color
     * selector uses. Each other tab passed in is unselected and given a zero-width line of the
     * same height, so the bottom drawable space stays the same and the text does not shift
     * vertically.
     */
    public void selectTab(TextView seccessTv, TextView... failedTv) {
        seccessTv.setCompoundDrawables(null, null, null, null);
        Drawable selectedDrawable = context.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
        selectedDrawable.setBounds(0, 0, (int) seccessTv.getPaint().measureText(seccessTv.getText().toString()), selectedDrawable.getMinimumHeight());

        seccessTv.setCompoundDrawables(null, null, null, selectedDrawable);
        seccessTv.setSelected(true);
        for (TextView failtv : failedTv) {
            failtv.setSelected(false);
            Drawable drawable = context.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
            drawable.setBounds(0, 0, 0, selectedDrawable.getMinimumHeight());
            failtv.setCompoundDrawables(null, null, null, drawable);
        }
    }
}
