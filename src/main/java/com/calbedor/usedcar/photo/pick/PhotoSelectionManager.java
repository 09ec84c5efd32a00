/*
 * Keeps the grid's selected paths in the order they were checked. toggle asks the listener first
 * and applies the change only if it agrees, while updateSelection merges what the preview screen
 * returns.
 */
package com.calbedor.usedcar.photo.pick;

import com.calbedor.usedcar.photo.pick.listener.OnPhotoCheckListener;
import com.calbedor.usedcar.photo.pick.model.PickedPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格中选中的图片（按选中顺序的路径）；每次勾选先问 OnPhotoCheckListener，返回 false 则不变
 */
public class PhotoSelectionManager {

    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private OnPhotoCheckListener onPhotoCheckListener;

    public void setOnPhotoCheckListener(OnPhotoCheckListener listener) {
        this.onPhotoCheckListener = listener;
    }

    public ArrayList<String> getSelectedPhotos() {
        // Returns the live list, not a copy, so a caller that edits it changes the selection
        // itself.
        return selectedPhotos;
    }

    public boolean isSelected(PickedPhoto photo) {
        return selectedPhotos.contains(photo.getPath());
    }

    /**
     * 切换一张图的选中状态，返回是否切换成功
     */
    public boolean toggle(int position, PickedPhoto photo) {
        boolean selected = isSelected(photo);
        if (onPhotoCheckListener != null
                && !onPhotoCheckListener.onCheckChanged(position, photo, selected, selectedPhotos.size())) {
            return false;
        }
        if (selected) {
            selectedPhotos.remove(photo.getPath());
        } else {
            selectedPhotos.add(photo.getPath());
        }
        return true;
    }

    /**
     * 预览页返回后：去掉取消的，补上新选的
     */
    public void updateSelection(List<String> selected, List<String> canceled) {
        // Removal runs first and new paths are appended without duplicates; e.g. [a,b,c] with
        // canceled [b] and selected [c,d] becomes [a,c,d].
        if (canceled != null) {
            selectedPhotos.removeAll(canceled);
        }
        if (selected != null) {
            for (String path : selected) {
                if (!selectedPhotos.contains(path)) {
                    selectedPhotos.add(path);
                }
            }
        }
    }
}
