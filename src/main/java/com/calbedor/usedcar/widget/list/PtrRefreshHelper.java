/*
 * Connects a pull-to-refresh frame to an MVCHelper. Every constructor wraps the frame in
 * PtrFrameHandler, which installs a RefreshHeadView header and a PtrHandler that forwards pull
 * gestures to the listener set through setOnRefreshListener. The first two constructors also
 * supply a StatusViewFactory, either default or with the given empty-state icon, texts and button,
 * and always animate on showRefreshing. The third takes the status and footer views directly and
 * lets the caller choose that flag. A pull may begin only when canScrollUp says the content is
 * already at its top.
 */
package com.calbedor.usedcar.widget.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRefreshHelper<DATA> extends MVCHelper<DATA> {

    public PtrRefreshHelper(PtrClassicFrameLayout ptrFrame) {
        super(new PtrFrameHandler(ptrFrame, true));
        setLoadViewFactory(new StatusViewFactory());
    }

    public PtrRefreshHelper(PtrClassicFrameLayout ptrFrame, @DrawableRes int emptyIcon, String emptyText, String emptySubText,
                            String emptyButtonText, View.OnClickListener emptyButtonListener) {
        super(new PtrFrameHandler(ptrFrame, true));
        setLoadViewFactory(new StatusViewFactory(emptyIcon, emptyText, emptySubText, emptyButtonText, emptyButtonListener));
    }

    public PtrRefreshHelper(PtrClassicFrameLayout ptrFrame, ILoadViewFactory.ILoadView statusView, ILoadViewFactory.ILoadMoreView footerView,
                            boolean refreshOnCreate) {
        super(new PtrFrameHandler(ptrFrame, refreshOnCreate), statusView, footerView);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean canScrollUp(View view) {
        boolean ret = false;
        // Below API 14 an AbsListView can scroll up if it has children and either its first
        // visible item is past position 0 or that child's top sits above the top padding. For
        // example, position 0 with top -20 and padding 0 gives true.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                // Other views count as scrollable up if canScrollVertically says so or they have
                // any positive scrollY.
                ret = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            // From API 14 on, canScrollVertically with direction -1, meaning upward, decides
            // alone.
            ret = ViewCompat.canScrollVertically(view, -1);
        }
        return ret;
    }

    public static boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // The frame and header are not used; the answer is true exactly when the content is at its
        // top.
        return !canScrollUp(content);
    }

    private static class PtrFrameHandler implements IRefreshView {
        private PtrFrameLayout ptrLayout;
        private OnRefreshListener refreshCallback;
        private boolean animateOnRefresh;

        /**
         * Forwards a pull refresh to the callback set through setOnRefreshListener. Before that callback is set,
         * it does nothing.
         */
        private PtrHandler ptrHandler = new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshCallback != null) {
                    refreshCallback.onRefresh();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrRefreshHelper.checkCanDoRefresh(frame, content, header);
            }
        };

        public PtrFrameHandler(PtrFrameLayout ptrLayout, boolean animateOnRefresh) {
            this.ptrLayout = ptrLayout;
            this.animateOnRefresh = animateOnRefresh;

            // The frame must already have a parent when the handler is built; otherwise
            // construction throws a RuntimeException.
            if (this.ptrLayout.getParent() == null) {
                throw new RuntimeException("PtrClassicFrameLayout 必须有Parent");
            }

            RefreshHeadView headView = new RefreshHeadView(this.ptrLayout.getContext());
            // The header view is the root view of a freshly created RefreshHeadView.
            this.ptrLayout.setHeaderView(headView.getRootView());
            this.ptrLayout.setPtrHandler(ptrHandler);
        }

        @Override
        public View getContentView() {
            return ptrLayout.getContentView();
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener refreshCallback) {
            this.refreshCallback = refreshCallback;
        }

        @Override
        public void showRefreshComplete() {
            // This ends the frame's refreshing state so the header can collapse.
            ptrLayout.refreshComplete();
        }

        @Override
        public void showRefreshing() {
            // With animateOnRefresh false, showRefreshing does nothing.
            if (animateOnRefresh) {
                // The handler is removed while ptrLayout.autoRefresh(true, 150) runs, so that call cannot
                // reach refreshCallback through it. It is put back right after.
                ptrLayout.setPtrHandler(null);
                ptrLayout.autoRefresh(true, 150);
                ptrLayout.setPtrHandler(ptrHandler);
            }
        }

        @Override
        public View getSwitchView() {
            // The switch view is the whole frame, not its content view.
            return ptrLayout;
        }
    }
}
