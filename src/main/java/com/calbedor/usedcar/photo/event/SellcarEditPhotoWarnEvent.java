/*
 * Event that carries whether the user chose to edit the picked photos: PhotoPickerActivity sets
 * isEdit true for the edit button and false for the decline button.
 */
package com.calbedor.usedcar.photo.event;

import com.calbedor.ahkit.bean.BaseEvent;

public class SellcarEditPhotoWarnEvent extends BaseEvent {

    public boolean isEdit;

}
