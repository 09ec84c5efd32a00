// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): makes the status view
// (loading / failure / empty) and the load-more footer.
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {
    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    /** Lets a load-more footer put its view under the list. */
    interface FootViewAdder {
        View getContentView();

        View addFootView(View view);
    }

    interface ILoadMoreView {
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFail(Exception e);

        void showNomore();
    }

    interface ILoadView {
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        /** A failure while data is already shown. */
        void tipFail(Exception e);

        /** A failure with nothing shown yet. */
        void showFail(Exception e);

        void showEmpty();
    }
}
