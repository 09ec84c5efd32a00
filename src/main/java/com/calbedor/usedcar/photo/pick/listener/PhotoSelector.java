/*
 * Contract for holding a photo selection: ask whether a photo may be selected, select it, then
 * read back, count or clear the selection.
 */
package com.calbedor.usedcar.photo.pick.listener;

import com.calbedor.usedcar.photo.pick.model.PickedPhoto;

import java.util.List;

/**
 * 图片选择器
 */

public interface PhotoSelector {
    boolean canSelect(PickedPhoto photo); // 是否能选中

    void select(PickedPhoto photo); // 选中照片

    List<PickedPhoto> getSelectedPhotos(); // 选中的照片

    int getCount(); // 选中的照片数量

    void clear(); // 清除选中照片
}
