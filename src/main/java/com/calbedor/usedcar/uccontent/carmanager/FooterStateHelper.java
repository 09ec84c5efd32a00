/*
 * Manages a single LoadingFooter at the end of a RecyclerView whose adapter is a
 * HeaderFooterAdapter. showFooter creates and adds the footer when the adapter has none yet, and
 * otherwise updates the one already there; getFooterState and setFooterState read or change that
 * footer's state. All three fetch the footer through getFooter() and cast it to LoadingFooter, so
 * they rely on the adapter's footer being a LoadingFooter. Adapters of any other type are left
 * untouched.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterStateHelper {
    // 显示footer
    public static void showFooter(Activity context, RecyclerView recyclerView, int state, LoadingFooter.State footerState, View.OnClickListener onClickListener) {
        // Nothing is added for a missing or finishing activity, because a new footer view is built
        // with this activity as its context.
        if (context == null || context.isFinishing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // With an adapter of another type the call ends here silently and no footer is shown.
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            if (headerFooterAdapter.getFooterCount() <= 0) {
                // 先加一个footerview
                LoadingFooter lFooter = new LoadingFooter(context);
                lFooter.setState(footerState);
                // The listener is attached only in the NetWorkError and Normal states. For other
                // states the listener passed in is not set on the new footer.
                if (footerState == LoadingFooter.State.NetWorkError) {
                    lFooter.setOnClickListener(onClickListener);
                }
                if (footerState == LoadingFooter.State.Normal) {
                    lFooter.setOnClickListener(onClickListener);
                }
                headerFooterAdapter.addFooter(lFooter);
            } else {
                //存在footer，赋值状态
                LoadingFooter lFooter = (LoadingFooter) ((HeaderFooterAdapter) adapter).getFooter();
                if (lFooter != null) {
                    lFooter.setState(footerState);
                    // On an existing footer, a listener set by an earlier call stays attached when
                    // the state changes to a value other than NetWorkError or Normal.
                    if (footerState == LoadingFooter.State.NetWorkError) {
                        lFooter.setOnClickListener(onClickListener);
                    }
                    if (footerState == LoadingFooter.State.Normal) {
                        lFooter.setOnClickListener(onClickListener);
                    }
                }
            }
        }
    }

    /**
     * Returns Normal when the adapter is not a HeaderFooterAdapter, has no footer, or getFooter()
     * gives null, so a caller cannot tell "no footer" apart from a footer in the Normal state.
     */
    public static LoadingFooter.State getFooterState(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null && (adapter instanceof HeaderFooterAdapter) && ((HeaderFooterAdapter) adapter).getFooterCount() > 0) {
            LoadingFooter lFooter = (LoadingFooter) ((HeaderFooterAdapter) adapter).getFooter();
            if (lFooter != null) {
                return lFooter.getState();
            }
        }
        return LoadingFooter.State.Normal;
    }
    
    /**
     * Unlike showFooter, this never creates a footer; with no footer present the call does
     * nothing.
     */
    public static void setFooterState(RecyclerView rv, LoadingFooter.State footerState) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null && (adapter instanceof HeaderFooterAdapter) && ((HeaderFooterAdapter) adapter).getFooterCount() > 0) {
            LoadingFooter lFooter = (LoadingFooter) ((HeaderFooterAdapter) adapter).getFooter();
            if (lFooter != null) {
                lFooter.setState(footerState);
            }
        }
    }
}
