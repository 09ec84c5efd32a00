/*
 * Callback that receives the view that was clicked.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.view.View;

public interface ViewClickCallback {

    /**
     * view点击回调事件
     */
    void onViewClick(View view);
}
