/*
 * Declares five list callbacks: reset, scroll-to-top, load and refresh completion.
 */
package com.calbedor.usedcar.funcmodule.carlistview;

public interface CarRecyclerCallback {
    void resetState();

    void onMoneyAddClosed();

    void scrollToTop();

    void onLoadComplete();

    void onRefreshComplete();
}
