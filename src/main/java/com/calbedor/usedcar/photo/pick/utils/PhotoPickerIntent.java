/*
 * Intent aimed at PhotoPickerActivity, whose setters store picker options as extras: maximum
 * count, camera button, GIF display, column count and whether editing follows. Only the context
 * constructor is public, so every instance targets that activity. The receiving side has to read
 * the same key strings used here.
 */
package com.calbedor.usedcar.photo.pick.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;

/**
 * Intent数据封装
 */

public class PhotoPickerIntent extends Intent {
    private PhotoPickerIntent() {
        super();
    }

    private PhotoPickerIntent(Intent o) {
        super(o);
    }

    private PhotoPickerIntent(String action) {
        super(action);
    }

    private PhotoPickerIntent(String action, Uri uri) {
        super(action, uri);
    }

    private PhotoPickerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * 设置最多选择图片张数的方法
     */
    public void setMaxCount(int count) {
        this.putExtra("MAX_COUNT", count);
    }

    /**
     * 设置是否显示拍照按钮的方法
     */
    public void setShowCamera(boolean showCamera) {
        this.putExtra("SHOW_CAMERA", showCamera);
    }

    /**
     * 设置是否显示gif图片 的方法
     */
    public void setShowGif(boolean showGif) {
        this.putExtra("SHOW_GIF", showGif);
    }

    /**
     * 设置照片列数 的方法
     */
    public void setColumn(int column) {
        // This key and edit_needed are lowercase, unlike the uppercase keys above.
        this.putExtra("column", column);
    }

    /**
     * 设置是否需要编辑
     */
    public void setEditNeeded(boolean isEdit) {
        this.putExtra("edit_needed", isEdit);
    }
}
