package com.calbedor.usedcar.photo.tag.imagezoom.bitmap;

import android.graphics.Bitmap;

/**
 * 图片处理接口
 */
public interface BitmapProvider {
    /** 获得原图 */
    public Bitmap getBitmap();
}
