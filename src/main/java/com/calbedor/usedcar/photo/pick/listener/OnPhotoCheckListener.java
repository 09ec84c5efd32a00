/*
 * Callback for a photo check change that carries the position, a full-selection flag and a count,
 * and returns a boolean.
 */
package com.calbedor.usedcar.photo.pick.listener;

import com.calbedor.usedcar.photo.pick.model.PickedPhoto;

/**
 * 图片选中监听
 */

public interface OnPhotoCheckListener {
    boolean onCheckChanged(int position, PickedPhoto photo, boolean isCheckFull, int count);
}
