/*
 * A marker event with no fields, sent when the user signs out.
 */
package com.calbedor.usedcar.bean.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 退出登录事件
 */
public class SignOutEvent extends BaseEvent {

    public SignOutEvent() {

    }
}
