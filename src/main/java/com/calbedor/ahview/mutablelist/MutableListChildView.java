/*
 * A swipeable level panel: a RelativeLayout whose first child is a vertical white LinearLayout
 * holding an optional top view, a weighted SectionListView, and optional bottom or custom views,
 * with an optional IndexBar pinned over the right edge. A ViewDragHelper drags that first child to
 * the right when pull-to-back is on. Touches reach the helper through onInterceptTouchEvent, which
 * first finds the scrollable descendant, and onTouchEvent. Drags are clamped to zero while that
 * descendant can still scroll left. On release the panel settles fully open or back to zero, and
 * the listener hears progress and the final swipe-back.
 */
package com.calbedor.ahview.mutablelist;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.R;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.ahview.util.DensityUtils;

public class MutableListChildView extends RelativeLayout {
	/**
	 * Share of the view width a drag must pass to count as a swipe-back.
	 */
	private final static float swipeRatio = 0.3f;
	private int level;
	private SectionedAdapter listAdapter;
	private View scrollableView;
	private ViewDragHelper dragHelper;
	private boolean half;
	private boolean customViewFlag;
	private int viewWidth = 0;
	private float swipeThreshold = 0f;
	/**
	 * Set lazily to child 0, the content layout, on the first intercepted touch; only this view
	 * can be captured for dragging.
	 */
	private View contentView;
	private View topView;
	private View bottomView;
	private View headerView;
	private IndexBar indexBar;
	private SectionListView listView;
	private View customView;
	private LinearLayout contentLayout;
	/**
	 * Absolute left offset of the dragged content view, updated on every position change; 0 means
	 * at rest, viewWidth means fully swiped away.
	 */
	private int dragOffset;
	private int dragState = ViewDragHelper.STATE_IDLE;

	private boolean enablePullToBack = true;
	private int basePadding;
	private OnSwipeBackListener swipeBackListener;

	/**
	 * In half mode the panel is inset from the left and top, and the content layout gets a 20dp
	 * left pad. That pad leaves room for the shadow or no-shadow background that setLayerShadow
	 * may apply. At density 2 the insets are 160px and 90px and the pad 40px. Full panels fill the
	 * parent and cannot be pulled back until setEnablePullToBack(true).
	 */
	public MutableListChildView(Context context, boolean half, boolean customView) {
		super(context);
		this.half = half;
		customViewFlag = customView;
		basePadding = DensityUtils.dipToPx(context, 20);
		this.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams mainparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		if (half) {
			mainparams.leftMargin = DensityUtils.dipToPx(context, 80);
			mainparams.topMargin = DensityUtils.dipToPx(context, 45);
			contentLayout.setPadding(basePadding, 0, 0, 0);
			enablePullToBack = true;
		} else {
			mainparams.leftMargin = 0;
			mainparams.topMargin = 0;
			enablePullToBack = false;
			contentLayout.setPadding(0, 0, 0, 0);
		}

		this.setLayoutParams(mainparams);

		contentLayout.setBackgroundColor(Color.WHITE);

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 makes the list take whatever height the top and bottom views leave.
		listParams.weight = 1;
		listView = new SectionListView(context);
		listView.setLayoutParams(listParams);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		contentLayout.addView(listView);
		// The content layout is added first, so it stays child 0, which onLayout, onMeasure and
		// findScrollableView all rely on; an index bar is added after it.
		addView(contentLayout);

		dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// super positions any other children, such as the index bar, by their RelativeLayout
		// rules; child 0 is then placed over them to fill the padded area.
		super.onLayout(changed, left, top, right, bottom);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		if (getChildCount() != 0) {
			View contentView = getChildAt(0);
			int w = width - getPaddingLeft() - getPaddingRight();
			int h = height - getPaddingTop() - getPaddingBottom();
			left = getPaddingLeft();
			top = getPaddingTop();

			contentView.layout(left, top, left + w, top + h);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		// The threshold is fixed at the first size change and kept on later ones, e.g. a width of
		// 720 gives 216px.
		swipeThreshold = swipeThreshold > 0 ? swipeThreshold : viewWidth
				* swipeRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() <= 0) {
			return;
		}
		int mMeasuredWidth = getMeasuredWidth();
		int mMeasuredHeight = getMeasuredHeight();
		int fl = getPaddingLeft() + getPaddingRight();
		int ft = getPaddingTop() + getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(mMeasuredWidth - fl,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(mMeasuredHeight - ft,
				MeasureSpec.EXACTLY);
		getChildAt(0).measure(widthSpec, heightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Must run before the helper sees the event so contentView and scrollableView are set
		// before tryCaptureView and clampViewPositionHorizontal use them.
		findScrollableView();
		boolean interceptTap = false;
		if (isEnabled())
			interceptTap = dragHelper.shouldInterceptTouchEvent(ev);
		else
			dragHelper.cancel();

		return interceptTap ? interceptTap : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps receiving the rest of the gesture, so the helper can track the
		// whole drag once it has intercepted.
		dragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	public void computeScroll() {
		// Called every frame while a settle animation is running; invalidating keeps the animation
		// going until the helper reports it is done.
		if (dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setEnablePullToBack(boolean enabled) {
		enablePullToBack = enabled;
	}

	private void settleTo(int finalLeft) {
		// Settles only vertically at 0; the helper calls computeScroll on later frames to move the
		// view.
		if (dragHelper.settleCapturedViewAt(finalLeft, 0))
			ViewCompat.postInvalidateOnAnimation(this);
	}

	private void notifySwipeBack() {
		if (swipeBackListener != null) {
			swipeBackListener.onSwipeBack();
		}
	}

	private boolean canScrollBack() {
		// A negative direction asks whether the content can still scroll toward its start.
		return ViewCompat.canScrollHorizontally(scrollableView, -1);
	}

	private class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			return view == contentView && enablePullToBack;
		}

		@Override
		public int getViewHorizontalDragRange(View view) {
			return viewWidth;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// While the inner scrollable view can still move left, or the drag goes left of zero,
			// the panel stays put so ordinary scrolling wins. Otherwise it is clamped between the
			// left padding and viewWidth.
			if (canScrollBack() || left <= 0)
				return 0;

			int leftBound = getPaddingLeft();
			int rightBound = viewWidth;

			return Math.min(Math.max(left, leftBound), rightBound);
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == dragState)
				return;

			// Settled fully to the right after a drag: treat as swiped back
			if ((dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING)
					&& state == ViewDragHelper.STATE_IDLE
					&& dragOffset == viewWidth) {
				notifySwipeBack();
			}
			dragState = state;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top,
				int dx, int dy) {
			// Both ratios are capped at 1. With width 1000, threshold 300 and offset 450, the
			// listener receives 1.0 and 0.45.
			dragOffset = Math.abs(left);

			float offsetRatio = dragOffset / swipeThreshold;
			if (offsetRatio >= 1f)
				offsetRatio = 1f;
			float offsetRatioToWidth = ((float) dragOffset / (float) viewWidth);
			if (offsetRatioToWidth >= 1f) {
				offsetRatioToWidth = 1f;
			}
			if (swipeBackListener != null)
				swipeBackListener.onSwipeProgress(offsetRatio,
						offsetRatioToWidth);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Nothing to do at either rest position; otherwise the settle ends in
			// onViewDragStateChanged.
			if (dragOffset == 0 || dragOffset == viewWidth)
				return;

			// Offsets at or past the threshold settle fully to the right, which then triggers the
			// swipe-back notice; smaller ones spring back. With width 1000 and threshold 300, 350
			// goes to 1000 and 200 goes to 0.
			final int finalLeft = dragOffset >= swipeThreshold ? viewWidth
					: dragOffset < swipeThreshold ? 0 : 0;
			settleTo(finalLeft);
		}
	}

	/**
	 * Runs its search once, since contentView stays set after the first call.
	 */
	private void findScrollableView() {
		if (contentView == null) {
			contentView = getChildAt(0);

			if (scrollableView == null && contentView != null) {
				if (contentView instanceof ViewGroup) {
					ViewGroup group = (ViewGroup) contentView;
					findScrollableChild(group);
				} else {
					scrollableView = contentView;
				}
			}
		}
	}

	/**
	 * Defaults to the group itself. It then picks the first direct child that is a list,
	 * ScrollView, ViewPager or WebView; deeper descendants are not searched.
	 */
	private void findScrollableChild(ViewGroup group) {
		scrollableView = group;
		int childCount = group.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View child = group.getChildAt(i);
				if (child instanceof AbsListView ||
				 child instanceof ScrollView ||
				 child instanceof ViewPager ||
				 child instanceof WebView) {
					scrollableView = child;
					break;
				}
			}
		}
	}

	/**
	 * A shadow background applies whenever asked. Without a shadow, half panels still get the
	 * plain background image and 20dp pad, and full panels get plain white with no pad.
	 */
	public void setLayerShadow(boolean enableShadow) {
		if (enableShadow) {
			contentLayout.setBackgroundResource(R.drawable.background_with_shadow);
			contentLayout.setPadding(basePadding, 0, 0, 0);
		} else if (!enableShadow && half == true) {
			contentLayout.setBackgroundResource(R.drawable.background_no_shadow);
			contentLayout.setPadding(basePadding, 0, 0, 0);
		} else {
			contentLayout.setBackgroundColor(Color.WHITE);
			contentLayout.setPadding(0, 0, 0, 0);
		}
	}

	public SectionListView getListView() {
		return listView;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getHalf() {
		return half;
	}

	public void setHalf(boolean half) {
		this.half = half;
	}

	public boolean getCustomViewFlag() {
		return customViewFlag;
	}

	public void setIsCustomView(boolean customViewFlag) {
		this.customViewFlag = customViewFlag;
	}

	public View getTopView() {
		return topView;
	}

	/**
	 * Inserted at index 0 so it sits above the list; a previous top view is removed first. The
	 * argument must be non-null because its layout params are set directly.
	 */
	public void setTopView(View topView) {
		if (this.topView != null) {
			contentLayout.removeView(this.topView);
		}

		this.topView = topView;
		topView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(topView, 0);
	}

	public View getCustomView() {
		return customView;
	}

	/**
	 * Appended at the end of the content layout, below the list and any bottom view already added.
	 */
	public void setCustomView(View view) {
		if (customView != null) {
			contentLayout.removeView(customView);
		}
		customView = view;
		LinearLayout.LayoutParams customViewparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		customView.setLayoutParams(customViewparams);

		contentLayout.addView(customView);
	}

	public View getBottomView() {
		return bottomView;
	}

	public void setBottomView(View bottomView) {
		if (this.bottomView != null) {
			contentLayout.removeView(this.bottomView);
		}
		this.bottomView = bottomView;
		bottomView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		contentLayout.addView(this.bottomView);
	}

	public View getHeaderView() {
		return headerView;
	}

	public void setHeaderView(View headerView) {
		if (this.headerView != null) {
			listView.removeHeaderView(this.headerView);
		}
		this.headerView = headerView;
		listView.addHeaderView(headerView);
	}

	public IndexBar getIndexBar() {
		return indexBar;
	}

	/**
	 * Added to this RelativeLayout, not the content layout, aligned to the right and full height.
	 * It therefore stays in place while the content is dragged.
	 */
	public void setIndexBar(IndexBar indexBar) {
		if (this.indexBar != null) {
			this.removeView(this.indexBar);
		}
		this.indexBar = indexBar;
		RelativeLayout.LayoutParams indexBarParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		indexBarParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
		this.indexBar.setLayoutParams(indexBarParams);
		this.addView(this.indexBar);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}

	public SectionedAdapter getListAdapter() {
		return listAdapter;
	}

	public void setListAdapter(SectionedAdapter adapter) {
		this.listAdapter = adapter;
		listView.setAdapter(adapter);
	}

	public void setOnSwipeBackListener(OnSwipeBackListener listener) {
		swipeBackListener = listener;
	}

	/**
	 * onSwipeProgress gets the offset as a share of the threshold and of the width, both capped at
	 * 1. onSwipeBack fires once a drag settles fully to the right.
	 */
	public interface OnSwipeBackListener {
		void onSwipeProgress(float threshold, float offsetToWidth);
		void onSwipeBack();
	}
}
