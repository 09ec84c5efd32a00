/*
 * Builds a title bar of fixed height from a RelativeLayout with three parts: a left row holding a
 * back button and an optional extra button, a single-line title in the middle, and a right row of
 * three buttons that start out hidden. The constructor reads dimensions and then calls initViews,
 * which creates and styles all of these views once. After that, the public setters only change
 * text, icons, visibility and click listeners on those views. After each measure pass, onMeasure
 * pads the title on one side by the difference between the two rows' widths, so the text stays
 * centered on the whole bar.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义成title的actionbar
 * 
 */
public class TitleBar extends RelativeLayout{
    /**
     * Used to create the child views and to resolve color resources while styling them.
     */
    private Context context;

    // 头部左中右
    private TextView backView;
    private TextView left1View;
    private LinearLayout leftContainer;
    private TextView right1View;
    private TextView right2View;
    private TextView right3View;
    private LinearLayout rightContainer;
    private TextView titleView;

    /**
     * Used as the left and right padding of every button. It must be loaded before initViews runs,
     * because setFunctionKeysStyle reads it.
     */
    private int btnPaddingVertical = 0;
    /**
     * Both sizes are applied in dip units.
     */
    private int titleTextSize = 18;
    private int functionTextSize = 15;
    /**
     * Hold the last icon resource passed to setRight1Icon and setRight2Icon, or 0 until one is
     * set, so callers can tell which icon is showing.
     */
    private int mRight1Icon, mRight2Icon;
    public int getmRight1Icon() {
        return mRight1Icon;
    }

    public int getmRight2Icon() {
        return mRight2Icon;
    }

    /**
     * These are color resource ids, not color values; ContextCompat.getColor turns them into
     * colors when the views are styled.
     */
    private int titleTextColor = R.color.aColorGray1;
    private int functionTextColor = R.color.aColorBlue;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 标题栏整体样式
        int titleHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.title_height);
        // Read before initViews, so the buttons it creates get this padding rather than the
        // default 0.
        btnPaddingVertical = this.context.getResources().getDimensionPixelOffset(R.dimen.title_btn_padding_vertical);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight));
        this.setBackgroundResource(R.drawable.titlebar_bg);

        // 标题栏被划分为左中右三个部分，保证中间部分永远处于中间位置，动态计算左右两边的width或padding。

        // 创建各视图
        initViews();
    }

    public TitleBar(final Context context) {
        // A code-created bar goes through the same setup as an inflated one, with no attributes.
        this(context, null);
    }

    private void initViews() {
        /*****************头部左边部分************************/
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A value of -1 is RelativeLayout.TRUE, which turns on rules that take no anchor view.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

        leftContainer = new LinearLayout(context);
        // These ids are what the title's LEFT_OF and RIGHT_OF rules point to, so they must match
        // the ids used in setTitleStyle.
        leftContainer.setId(R.id.id_ll_left);
        leftContainer.setLayoutParams(layoutParams);

        backView = new TextView(context);
        setFunctionKeysStyle(backView);
        // By default the back button shows only the return arrow, placed to the left of any text.
        backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.navbar_return, 0, 0, 0);

        left1View = new TextView(context);
        setFunctionKeysStyle(left1View);
        // Stays hidden until setLeft1Icon or setLeft1Text makes it visible.
        left1View.setVisibility(View.GONE);

        // 可以向leftContainer添加其他view
        leftContainer.addView(backView);
        leftContainer.addView(left1View);

        /*****************头部中间部分************************/
        titleView = new TextView(context);
        setTitleStyle(titleView);

        /*****************头部右边部分************************/
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        rightContainer = new LinearLayout(context);
        rightContainer.setId(R.id.id_ll_right);
        rightContainer.setLayoutParams(layoutParams2);

        right1View = new TextView(context);
        setFunctionKeysStyle(right1View);
        // The three right buttons stay hidden until one of their icon or text setters makes them
        // visible.
        right1View.setVisibility(View.GONE);

        right2View = new TextView(context);
        setFunctionKeysStyle(right2View);
        right2View.setVisibility(View.GONE);

        right3View = new TextView(context);
        setFunctionKeysStyle(right3View);
        right3View.setVisibility(View.GONE);

        // 可以向rightContainer添加其他view
        rightContainer.addView(right1View);
        rightContainer.addView(right2View);
        rightContainer.addView(right3View);

        /*****************头部各部分添加到titleBar************************/
        this.addView(leftContainer);
        this.addView(titleView);
        this.addView(rightContainer);

    }

    /**
     * 标题样式
     */
    private void setTitleStyle(final TextView view) {
        LayoutParams rllp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title is centered and also kept between the two rows, so long text cannot overlap
        // the buttons; instead it is cut off with an ellipsis at the end.
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        rllp.addRule(RelativeLayout.LEFT_OF, R.id.id_ll_right);
        rllp.addRule(RelativeLayout.RIGHT_OF, R.id.id_ll_left);

        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(rllp);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        view.setTextColor(ContextCompat.getColor(context,titleTextColor));

        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 头部功能按钮的样式
     */
    private void setFunctionKeysStyle(final TextView view) {
        LayoutParams rlltv = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(rlltv);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, functionTextSize);
        view.setTextColor(ContextCompat.getColor(context,functionTextColor));
        // Only horizontal padding is set; the height comes from MATCH_PARENT, and the text is
        // centered vertically by gravity.
        view.setPadding(btnPaddingVertical, 0, btnPaddingVertical, 0);
        view.setBackgroundResource(R.drawable.titlebar_tv_click_selector);
    }

    /**
     * The rows' widths from the latest measure pass, updated on every onMeasure.
     */
    int leftWidth = 0, rightWidth = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the two rows have measured widths to compare.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skips the centering if a measure pass arrives before initViews has created the views.
        if (leftContainer != null && rightContainer != null && titleView != null) {
            leftWidth = leftContainer.getMeasuredWidth();
            rightWidth = rightContainer.getMeasuredWidth();
            // Example: left row 48 px, right row 144 px. The title area then sits 48 px left of
            // the bar's center, so 96 px of left padding moves its text center 48 px right, back
            // to the middle.
            if (rightWidth > leftWidth) {
                titleView.setPadding(rightWidth - leftWidth, 0, 0, 0);
            } else if (rightWidth < leftWidth) {
                titleView.setPadding(0, 0, leftWidth - rightWidth, 0);
            } else {
                // If both rows are equally wide, the title area is already centered, so any
                // padding left from an earlier pass is cleared.
                titleView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /*
     * 设置头部的View的显示状态
     */
    public void setBackVisibility(final int visibility) {
        // The setters check for null and do nothing if the views do not exist yet.
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }
    
    public void setLeft1Visibility(final int visibility) {
        if (left1View != null) {
            left1View.setVisibility(visibility);
        }
    }
    
    public void setRight1Visibility(final int visibility) {
        if (right1View != null) {
            right1View.setVisibility(visibility);
        }
    }
    public void setRight2Visibility(final int visibility) {
        if (right2View != null) {
            right2View.setVisibility(visibility);
        }
    }

    public void setRight3Visibility(final int visibility) {
        if (right3View != null) {
            right3View.setVisibility(visibility);
        }
    }

    /*
     * 设置头部的View的文字
     */
    public void setBackText(final CharSequence text) {
        if (backView != null) {
            // Showing text removes the back arrow and resets the side padding, so the button shows
            // text only.
            backView.setText(text);
            backView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            backView.setPadding(btnPaddingVertical, 0, btnPaddingVertical, 0);
        }
    }
    public void setBackResource(final int resourceId) {
        if (backView != null) {
            // Clears any text so only the given icon shows, placed at the left.
            backView.setText("");
            backView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            backView.setPadding(btnPaddingVertical, 0, btnPaddingVertical, 0);
        }
    }

    public void setBackText(final int resourceId) {
        if (backView != null) {
            backView.setText(resourceId);
            backView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            backView.setPadding(btnPaddingVertical, 0, btnPaddingVertical, 0);
        }
    }

    public void setBackOnClickListener(final OnClickListener listener) {
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setTitleText(final CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleText(final int resourceId) {
        if (titleView != null) {
            titleView.setText(resourceId);
        }
    }

    public void setLeft1Icon(final int resourceId, final OnClickListener listener) {
        if (left1View != null) {
            // Calling this both shows the hidden button and replaces its text with the icon and
            // listener.
            left1View.setVisibility(View.VISIBLE);
            left1View.setText("");
            left1View.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            left1View.setOnClickListener(listener);
        }
    }
    
    public void setLeft1Text(final CharSequence text, final OnClickListener listener) {
        if (left1View != null) {
            left1View.setVisibility(View.VISIBLE);
            left1View.setText(text);
            left1View.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            left1View.setOnClickListener(listener);
          
        }
    }
    public void setRight1Icon(final int resourceId, final OnClickListener listener) {
        if (right1View != null) {
            right1View.setVisibility(View.VISIBLE);
            right1View.setText("");
            mRight1Icon = resourceId;
            // Right-side icons are drawn as the right compound drawable, while the left buttons
            // put their icons on the left.
            right1View.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRight1Icon, 0);
            right1View.setOnClickListener(listener);
        }
    }
    
    public void setRight1Text(final CharSequence text, final OnClickListener listener) {
        if (right1View != null) {
            right1View.setVisibility(View.VISIBLE);
            right1View.setText(text);
            // Setting text removes any icon, but mRight1Icon keeps its old value.
            right1View.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            right1View.setOnClickListener(listener);
        }
    }

    public void setRight2Icon(final int resourceId, final OnClickListener listener) {
        if (right2View != null) {
            right2View.setVisibility(View.VISIBLE);
            right2View.setText("");
            mRight2Icon = resourceId;
            right2View.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRight2Icon, 0);
            right2View.setOnClickListener(listener);
        }
       
    }

    public void setRight2Text(final CharSequence text, final OnClickListener listener) {
        if (right2View != null) {
            right2View.setVisibility(View.VISIBLE);
            right2View.setText(text);
            right2View.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            right2View.setOnClickListener(listener);
        }
    }
    
    public void setRight3Icon(final int resourceId, final OnClickListener listener) {
        if (right3View != null) {
            right3View.setVisibility(View.VISIBLE);
            right3View.setText("");
            // Unlike right1 and right2, the icon is not stored in a field.
            right3View.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
            right3View.setOnClickListener(listener);
        }
    }

    /**
     * These return the live child views, so callers can restyle or reposition them directly.
     */
    public TextView getRight1(){
        return right1View;
    }
    
    public TextView getRight2(){
        return right2View;
    }

    public TextView getTvTitle(){
        return titleView;
    }

    public TextView getTvBack(){
        return backView;
    }

    public TextView getLeft1(){
        return left1View;
    }

    /**
     * dp值转像素
     */
    private int dpToPx(final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 7 dp at density
        // 1.5 gives 10.5 + 0.5 = 11 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 像素转dp值
     */
    private int pxToDp(final float px) {
        // Uses the same rounding in reverse. For example, 15 px at density 1.5 gives 10 + 0.5,
        // which truncates to 10 dp.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
