/*
 * Event that carries a source label; the picker posts it with a fixed text just before showing its
 * edit prompt.
 */
package com.calbedor.usedcar.photo.event;

import com.calbedor.ahkit.bean.BaseEvent;

public class SellcarPhoteEditWarnEvent extends BaseEvent {

    public String source;

    public SellcarPhoteEditWarnEvent(String source) {
        this.source = source;
    }
}
