package com.calbedor.usedcar.photo.tag.imagezoom.callback;

/**
 * 缩放回调
 */
public interface ZoomCallback {
    /** 当缩放变化时 */
    public void onZoomChanged();
}
