/*
 * Holds the state of one image as plain fields with getters and setters: a local path, an image
 * id, thumbnail and original URLs, a decoded thumbnail bitmap, a selection flag and an int state.
 * It is Serializable, but the bitmap is left out of serialization.
 */
package com.calbedor.usedcar.uccarlist.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalImage implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nativeImgUrl;// 本地上传的原始路径
    private String original_id;// 原始图片id
    private String thumbUrl;// 缩略图的网络地址
    /**
     * This field is transient, so Java serialization skips it; after deserialization it is null
     * and must be decoded or set again.
     */
    private transient Bitmap thumb;// 缩略图
    private String originalUrl;// 原始图的网络地址
    private String imgPath;
    private boolean isSelected;// 是否选中
    /**
     * No state values are given meaning here; the int is stored and returned exactly as set.
     */
    private int state;

    public String getNativeImgUrl() {
        return nativeImgUrl;
    }

    public void setNativeImgUrl(String nativeImgUrl) {
        this.nativeImgUrl = nativeImgUrl;
    }

    /**
     * The accessor is named getOriginalId / setOriginalId, but the field it reads and writes is
     * original_id.
     */
    public String getOriginalId() {
        return original_id;
    }

    public void setOriginalId(String original_id) {
        this.original_id = original_id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
