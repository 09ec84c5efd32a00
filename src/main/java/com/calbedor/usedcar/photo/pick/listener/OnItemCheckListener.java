/*
 * Callback reporting that the item view at a position was checked or unchecked.
 */
package com.calbedor.usedcar.photo.pick.listener;

import android.view.View;

/**
 * Item选中监听
 */

public interface OnItemCheckListener {
    void onItemCheck(View view, int position, boolean isChecked);
}
