// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): the pull-to-refresh view
// MVCHelper drives.
package com.shizhefei.mvc;

import android.view.View;

public interface IRefreshView {
    /** The list (RecyclerView) that shows the data. */
    View getContentView();

    /** The view that loading, failure and empty layouts take the place of. */
    View getSwitchView();

    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    void showRefreshComplete();

    void showRefreshing();

    interface OnRefreshListener {
        void onRefresh();
    }
}
