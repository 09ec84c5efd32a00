// Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served by any registry): a ViewPager
// in a frame that can loop its pages endlessly and turn them on a timer.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class UltraViewPager extends RelativeLayout {
    /** Copies of the pages a looping pager runs through; it starts in the middle one. */
    private static final int LOOP_COPIES = 400;

    public enum ScrollMode {
        /**
         * Only horizontal here; UltraViewPager also has VERTICAL, which setScrollMode switches to,
         * while this stub's setScrollMode does nothing.
         */
        HORIZONTAL
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private boolean autoScrollRunning;
    private PagerAdapter adapter;
    private LoopAdapter loopAdapter;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter shown = viewPager.getAdapter();
            if (shown != null && shown.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < shown.getCount() ? next : 0, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Pages scroll horizontally, as a ViewPager does. */
    public void setScrollMode(ScrollMode scrollMode) {
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop != infiniteLoop) {
            this.infiniteLoop = infiniteLoop;
            if (adapter != null) {
                setAdapter(adapter);
            }
        }
    }

    /** Turns to the next page every intervalInMillis while the pager is on screen and not touched. */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        stopAutoScroll();
        startAutoScroll();
    }

    /** Shows the adapter's pages; with an endless loop, page positions run on past its count (position % count). */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        if (loopAdapter != null) {
            loopAdapter.release();
            loopAdapter = null;
        }
        if (infiniteLoop) {
            loopAdapter = new LoopAdapter(adapter);
            viewPager.setAdapter(loopAdapter);
            int count = adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem(count * (LOOP_COPIES / 2), false);
            }
        } else {
            viewPager.setAdapter(adapter);
        }
    }

    private void startAutoScroll() {
        if (autoScrollInterval > 0 && !autoScrollRunning && getWindowToken() != null) {
            autoScrollRunning = true;
            handler.postDelayed(turnPage, autoScrollInterval);
        }
    }

    private void stopAutoScroll() {
        autoScrollRunning = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Repeats the pages of an adapter LOOP_COPIES times. */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter inner;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            int count = inner.getCount();
            return count > 1 ? count * LOOP_COPIES : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int count = inner.getCount();
            inner.destroyItem(container, count > 0 ? position % count : position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return inner.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
