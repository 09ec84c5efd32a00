package com.calbedor.usedcar.ucarticle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

/**
 * Vertical LinearLayout whose child 0 must be the content TextView and child 1 the toggle
 * TextView. A click on either one flips between collapsed and expanded.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    private static final int DEFAULT_MAX_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ALPHA = 0.7f;

    protected TextView contentText;
    protected TextView toggleView;

    private boolean needsMeasure;
    private boolean animating;
    private boolean collapsed = true;

    /**
     * Full text height at unlimited lines, taken in onMeasure only when the text exceeds
     * maxLinesCollapsed.
     */
    private int heightDelta;
    /**
     * Despite the name, this is the measured height in the collapsed state. It is the target
     * height when collapsing.
     */
    private int expandedHeight;
    /**
     * View height minus text height, captured after layout. ExpandAnimation subtracts it to get
     * the text's share of the animated height.
     */
    private int textTopOffset;

    private int position;
    private Drawable collapseDrawable;
    private Drawable expandDrawable;
    private int animDuration = DEFAULT_ANIM_DURATION;
    private float alphaFrom = DEFAULT_ALPHA;
    private int maxLinesCollapsed;

    private OnExpandStateChangeListener listener;
    /**
     * Keyed by list position so a recycled row restores its own state. Positions never seen
     * default to collapsed. Views with the same id share one map.
     */
    private static SparseArray<SparseBooleanArray> collapsedStatesById = new SparseArray<SparseBooleanArray>();
    private SparseBooleanArray collapsedStates;
    private Context context;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            // initAttributes forces VERTICAL. The layout relies on the text sitting above the
            // toggle.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View v) {
        // The toggle stays hidden when the text fits in maxLinesCollapsed, so clicks then change
        // nothing.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Flipped before building the animation, so the branch below reads the new state.
        collapsed = !collapsed;
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                collapsed ? expandDrawable : collapseDrawable, null);
        if (collapsedStates != null) {
            collapsedStates.put(position, collapsed);
        }
        animating = true;
        Animation animation;
        if (collapsed) {
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), expandedHeight);
        } else {
            // Expanding target = current height + full text height - current text height. For
            // example, a view of 200 with text of 160 and a full height of 400 grows to 440.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(),
                    getHeight() + heightDelta - contentText.getHeight());
        }
        // Keeps the end frame until clearAnimation runs in onAnimationEnd.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(contentText, !collapsed);
                }
                if (collapsed) {
                    // The line limit changes only when the animation ends. During the animation,
                    // setMaxHeight in applyTransformation bounds the text.
                    contentText.setMaxLines(maxLinesCollapsed);
                    contentText.setEllipsize(TextUtils.TruncateAt.END);
                    toggleView.setText("展开评论");
                } else {
                    toggleView.setText("收起评论");
                    contentText.setMaxLines(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentText, alphaFrom);
            }
        });
        // Drops any running animation so two never drive the height at once.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Touches are swallowed while animating, so a second click cannot start a competing animation.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is running, do intercept the events
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Reset and set the flag to need measure after that
        needsMeasure = false;

        // Measure and check if the lines more than max lines
        // temporarily hide the toggle and show again if needed
        toggleView.setVisibility(GONE);
        // Measures with the toggle hidden and no line limit to get the true line count.
        contentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "mCollapsed = " + collapsed);
        // Text fits, so the toggle stays GONE from the step above.
        if (contentText.getLineCount() <= maxLinesCollapsed) {
            contentText.setMaxLines(contentText.getLineCount());
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        } else {
            // Needs getLayout() to be non-null, which the super.onMeasure above provides.
            heightDelta = measureTextHeight(contentText);
            if (collapsed) {
                contentText.setMaxLines(maxLinesCollapsed);
                contentText.setEllipsize(TextUtils.TruncateAt.END);
            }
            // restore the visibility of the toggle
            toggleView.setVisibility(VISIBLE);
            // Re-measure with new setting
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Now the view is collapsed, save the height and the offset above the text
            if (collapsed) {
                // getHeight() is only valid after layout, so the offset is read on the next
                // message loop pass.
                contentText.post(new Runnable() {
                    @Override
                    public void run() {
                        textTopOffset = getHeight() - contentText.getHeight();
                    }
                });
                // Recorded only in the collapsed state. When expanded, the last collapsed value is
                // kept.
                expandedHeight = getMeasuredHeight();
            }
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set the text content to display
     */
    public void setText(@Nullable CharSequence text) {
        needsMeasure = true;
        contentText.setText(text);
        // Null or empty text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the content text and restore the collapsed state saved for the given position.
     */
    public void setTextForPosition(@Nullable CharSequence text, int position) {
        this.position = position;

        // Read before clearAnimation and setText so the drawable and the next measure use this
        // position's state.
        boolean collapsedState = collapsedStates.get(position, true);
        // Set the state before requestLayout is called
        clearAnimation();
        collapsed = collapsedState;
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                collapsed ? expandDrawable : collapseDrawable, null);
        // Set the text content
        setText(text);
        // Force requestLayout when we are displaying a different text,
        // which means the layout may be totally changed.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Get text content
     */
    @Nullable
    public CharSequence getText() {
        // Returns "" if called before inflation has bound the children.
        return contentText == null ? "" : contentText.getText();
    }

    /**
     * Read the styled attributes of the ExpandableTextView
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Indices 0 to 4 are positions in the R.styleable.ExpandableTextView array and must match
        // its attribute order.
        maxLinesCollapsed = typedArray.getInt(0, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        alphaFrom = typedArray.getFloat(2, DEFAULT_ALPHA);
        expandDrawable = typedArray.getDrawable(3);
        collapseDrawable = typedArray.getDrawable(4);

        // Set default expand and collapse drawable
        if (expandDrawable == null) {
            expandDrawable = getDrawableCompat(getContext(), R.drawable.home_place_2);
        }
        if (collapseDrawable == null) {
            collapseDrawable = getDrawableCompat(getContext(), R.drawable.icon_blue_arrow_up);
        }
        // Recycled only after every value has been read.
        typedArray.recycle();
        // Force vertical orientation
        setOrientation(VERTICAL);
        // Hide the view until text is set
        setVisibility(GONE);
    }

    /**
     * Bind the toggler and content view
     */
    private void bindViews() {
        collapsedStates = collapsedStatesById.get(getId());
        if (collapsedStates == null) {
            collapsedStates = new SparseBooleanArray();
            collapsedStatesById.put(getId(), collapsedStates);
        }
        // Content
        contentText = ((TextView) getChildAt(0));
        contentText.setId(R.id.expandable_text);

        toggleView = ((TextView) getChildAt(1));
        toggleView.setId(R.id.expand_collapse);
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                collapsed ? expandDrawable : collapseDrawable, null);
        toggleView.setOnClickListener(this);
        contentText.setOnClickListener(this);
        toggleView.setText("展开评论");
    }

    /**
     * Listener which is designed for fetching the collapsed/expand states changes
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Utils
     */
    private static boolean isApiAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isApiAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        if (isApiAtLeast11()) {
            // Below API 11, a zero-length AlphaAnimation that keeps its final frame stands in for
            // setAlpha.
            v.setAlpha(alpha);
        } else {
            Animation anim = new AlphaAnimation(alpha, alpha);
            anim.setDuration(0);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
        final Resources res = context.getResources();
        if (isApiAtLeast21()) {
            return res.getDrawable(id, context.getTheme());
        } else {
            return res.getDrawable(id);
        }
    }

    /**
     * Perform expand/collapse animation
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View targetView;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation. For example, going from 200 to 440 at 0.5 gives 320.
            final int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            int newTextHeight = newHeight - textTopOffset;

            // Limit the text to the animated height minus the offset above it
            contentText.setMaxHeight(newTextHeight);

            // Fade the text in as the animation progresses
            if (Float.compare(alphaFrom, 1) != 0) {
                setViewAlpha(contentText, alphaFrom + (1 - alphaFrom) * interpolatedTime);
            }

            // Update the height of the view to animate its layout change
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework the animation resizes the view, so the parent redraws beyond the
            // old bounds.
            return true;
        }
    }

    /**
     * Measure the text height
     *
     * @param textView - text to be measured
     * @return the measured height
     */
    private static int measureTextHeight(@NonNull TextView textView) {
        final int textPadding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        // getLineTop(lineCount) is the bottom of the last line. For example, 10 lines of 20 plus
        // padding of 8 gives 208.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textPadding;
    }

}
