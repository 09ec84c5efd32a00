/*
 * ListView that keeps the header of the topmost visible section drawn over the list while it
 * scrolls, using a SectionedAdapter to map flat positions to sections. The list is its own scroll
 * listener and forwards each event to any outside listener. On each scroll it takes the section of
 * the first visible adapter row, gets and lays out that section's header, and works out how far an
 * approaching header row pushes it up. dispatchDraw paints the pinned header at that offset. The
 * click helpers turn list positions into section and item numbers.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Extends a ListView to allow for "Section" headers, where items can be divided into groups.
 * The header of the current section is pinned to the top of the list while scrolling.
 * The adapter set on this list must be a {@link SectionedAdapter}.
 */
public class SectionListView extends ListView implements AbsListView.OnScrollListener{
    /**
     * The same object as the adapter passed to setAdapter, cast to SectionedAdapter.
     */
    private SectionedAdapter sectionAdapter;
    /**
     * The outside listener; the real scroll-listener slot stays taken by the list itself.
     */
    private OnScrollListener scrollListener;
    //当前 section 的视图类型
    private int currentSection = 0;
    //是否固定头部
    private boolean pinHeaders = true;
    /**
     * The section that the current stickyHeader was last laid out for.
     */
    private int headerSection = 0;
    //固定的头部视图
    private View stickyHeader;
    //header offset
    private float headerOffset;
    //measure mode
    private int measureMode;

    public SectionListView(Context context) {
        super(context);
        // Calls the ListView implementation directly, because this class overrides
        // setOnScrollListener to store the outside listener instead.
        super.setOnScrollListener(this);
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }



    @Override
    public void setSelector(int resID){
        super.setSelector(resID);
    }

    /**
     * For pinned headers, you can set to false if you do not want the SectionListView implementation to
     * manage the pinned header functionality.
     */
    public void setPinHeaders(boolean pinned) {
        pinHeaders = pinned;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops any pinned header from the previous adapter. The cast throws ClassCastException
        // for an adapter that is not a SectionedAdapter; null leaves sectionAdapter null, which
        // onScroll treats as nothing to pin.
        stickyHeader = null;

        sectionAdapter = (SectionedAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        // In these cases nothing is pinned, and every visible child is made visible again in case
        // an earlier scroll hid an in-list header.
        if (sectionAdapter==null || sectionAdapter.getCount()==0 || !pinHeaders || firstVisibleItem<getHeaderViewsCount()) {
            stickyHeader = null;
            headerOffset = 0;

            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i - firstVisibleItem);
                if (header!=null) header.setVisibility(View.VISIBLE);
            }
            return;
        }

        //取消header的总头部
        final int refreshView = firstVisibleItem - getHeaderViewsCount();
        // refreshView is the first visible row as an adapter position: with 2 list header views
        // and firstVisibleItem 5, it is 3.
        final int section = sectionAdapter.getSectionForPosition(refreshView);
        final int viewType = sectionAdapter.getSectionViewType(section);
        // The old pinned view is offered for reuse only when the new section has the same view
        // type as the previous one.
        stickyHeader = getSectionView(section, (currentSection == viewType ? stickyHeader : null));
        layoutHeader(stickyHeader);
        currentSection = viewType;
        headerOffset = 0.0f;
        // Walks the visible rows by adapter position; the child index is the distance from
        // refreshView.
        for (int i = refreshView; i < refreshView + visibleItemCount; i++) {
            if (sectionAdapter.isSectionHeader(i)) {
                View header = getChildAt(i-refreshView);
                float headerTop = header.getTop();
                float pinnedViewHeight = stickyHeader.getMeasuredHeight();
                header.setVisibility(View.VISIBLE);
                // A header row that partly overlaps the pinned one pushes it up: pinned height 40,
                // row top 30 and row height 40 give headerOffset -10, so the pinned header is
                // drawn 10 px above the top.
                if (pinnedViewHeight >= headerTop && headerTop > 0) {
                    headerOffset = 	headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    // A header row at or above the top is hidden, because the pinned copy covers
                    // its place.
                    header.setVisibility(INVISIBLE);
                }
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Gets a header view. Uses recycled view if applicable
     */
    private View getSectionView(int section, View oldView) {
        // A fresh layout is needed when the section has changed or when the adapter had no view to
        // reuse.
        boolean shouldLayout = (section != headerSection || oldView == null);
        View view = sectionAdapter.getSectionView(section, oldView, this);
        if (shouldLayout) {
            // a new section, thus a new header. We should lay it out again
            layoutHeader(view);
            headerSection = section;
        }
        return view;
    }

    /**
     * Measures & layouts a header
     */
    private void layoutHeader(View header) {
        // Skips headers that are already measured and laid out and have not asked for layout
        // since.
        if (!header.isLayoutRequested()) return;

        // Uses the list's measured width with the width mode saved in onMeasure.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureMode);
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        int height;
        // A positive fixed height in the header's layout params is used exactly; otherwise the
        // header takes its natural height.
        if (layoutParams != null && layoutParams.height > 0) {
            height = MeasureSpec.makeMeasureSpec(layoutParams.height,MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        }
        header.measure(width, height);
        // Laid out at the origin; dispatchDraw moves it into place with a canvas translation.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * Draws the pinned section header over the top of the list
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draw the regular contents of the listview
        try
        {
            super.dispatchDraw(canvas);
        }
        // Errors while drawing the children are ignored
        catch (IndexOutOfBoundsException err)
        {

        }
        catch (StackOverflowError err)
        {
        }
        if (sectionAdapter != null && pinHeaders && stickyHeader != null) {
            // Saving first lets the translation and the clip be undone after the header is drawn.
            final int saveCount = canvas.save();
            // headerOffset is zero or negative, so the header only ever moves up.
            canvas.translate(0, headerOffset);
            // Clips to the header's own height so nothing below it is painted.
            canvas.clipRect(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
            stickyHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for layoutHeader, which measures the pinned header outside the normal layout
        // pass.
        measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    /**
     * An overload of the standard setter that takes the section-aware listener type.
     */
    public void setOnItemClickListener(final OnSectionItemClickListener sectionItemClickListener) {
        super.setOnItemClickListener(sectionItemClickListener);
    }

    public void setOnItemLongClickListener(final OnSectionItemLongClickListener sectionItemLongClickListener) {
        super.setOnItemLongClickListener(sectionItemLongClickListener);
    }

    public static abstract class OnSectionItemClickListener implements
            OnItemClickListener {
        public abstract void onSectionItemClick(AdapterView<?> adapterView,
                                                View view, int section, int item, long id);

        public abstract void onHeaderClick(AdapterView<?> adapterView,
                                           View view, int section, long id);

        /**
         * Need to overload {@link #onSectionItemClick(AdapterView, View, int, int, long)} and
         * {@link #onHeaderClick(AdapterView, View, int, long)} instead!
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            SectionedAdapter adapter;

            // When the list has header or footer views, ListView wraps the adapter in
            // HeaderViewListAdapter. Positions then include those views, and the section adapter
            // is the wrapped one.
            if (adapterView.getAdapter().getClass()
                    .equals(HeaderViewListAdapter.class)) {
                HeaderViewListAdapter hadapter = (HeaderViewListAdapter) adapterView
                        .getAdapter();

                int headerCount = hadapter.getHeadersCount();
                int footerCount = hadapter.getFootersCount();

                // Return for headers and footers.
                if (position < headerCount
                        || position >= (adapterView.getCount() - footerCount)) {
                    return;
                }

                // Converts to an adapter position: 2 list header views and position 5 give 3.
                position = position - headerCount;
                adapter = (SectionedAdapter) hadapter
                        .getWrappedAdapter();
            } else {
                adapter = (SectionedAdapter) adapterView.getAdapter();
            }
            int section = adapter.getSectionForPosition(position);
            int item = adapter.getPositionInSection(position);

            // -1 from getPositionInSection marks a section header row.
            if (item == -1) {
                this.onHeaderClick(adapterView, view, section, id);
            } else {
                this.onSectionItemClick(adapterView, view, section, item, id);
            }
        }
    }

    public static abstract class OnSectionItemLongClickListener implements
            OnItemLongClickListener {
        public abstract boolean onSectionItemLongClick(
                AdapterView<?> adapterView, View view, int section, int item,
                long id);

        /**
         * Need to overload {@link #onSectionItemLongClick(AdapterView, View, int, int, long)}
         * instead!
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                       int position, long id) {
            SectionedAdapter adapter;

            if (adapterView.getAdapter().getClass()
                    .equals(HeaderViewListAdapter.class)) {

                HeaderViewListAdapter hadapter = (HeaderViewListAdapter) adapterView
                        .getAdapter();

                int headerCount = hadapter.getHeadersCount();
                int footerCount = hadapter.getFootersCount();

                // Return for headers and footers.
                if (position < headerCount
                        || position >= (adapterView.getCount() - footerCount)) {
                    return false;
                }

                position = position - headerCount;
                adapter = (SectionedAdapter) hadapter
                        .getWrappedAdapter();
            } else {
                adapter = (SectionedAdapter) adapterView.getAdapter();
            }
            int section = adapter.getSectionForPosition(position);
            int item = adapter.getPositionInSection(position);

            if (item != -1) {
                this.onSectionItemLongClick(adapterView, view, section,
                        item, id);
            }
            // Consumes the long press for every adapter row, header rows included, although only
            // item rows reach onSectionItemLongClick.
            return true;
        }
    }


    public static interface OnInterceptTouchListener {
        public boolean intercept(MotionEvent event);
    }

    private OnInterceptTouchListener interceptListener;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(interceptListener != null){
            // When a listener is set, its answer fully replaces the ListView's own decision about
            // whether to take over the gesture.
            return interceptListener.intercept(event);
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setmOnInterceptTouchEvent(OnInterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }
}
