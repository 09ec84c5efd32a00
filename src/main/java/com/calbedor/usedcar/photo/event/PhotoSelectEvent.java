/*
 * Event holding the picked image paths; setPhotos stores the list reference and getPhotoPaths
 * returns that same list.
 */
package com.calbedor.usedcar.photo.event;

import com.calbedor.ahkit.bean.BaseEvent;

import java.util.ArrayList;

/**
 * 选图结束：所选图片的路径；没有路径表示取消
 */
public class PhotoSelectEvent extends BaseEvent {

    private ArrayList<String> photoPaths;

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotos(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }
}
