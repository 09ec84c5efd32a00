/*
 * Event type with no fields of its own; it carries nothing beyond what BaseEvent holds.
 */
package com.calbedor.usedcar.photo.event;

import com.calbedor.ahkit.bean.BaseEvent;

public class SellcarPhoteEditEvent extends BaseEvent {
}
