/*
 * A marker event with no fields, sent when a login succeeds.
 */
package com.calbedor.usedcar.bean.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 登录成功事件
 */

public class LoginSuccessEvent extends BaseEvent {

    public LoginSuccessEvent() {

    }
}
