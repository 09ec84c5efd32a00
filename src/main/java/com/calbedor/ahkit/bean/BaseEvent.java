/*
 * Base of bus events, carrying one finishing flag that subclasses inherit.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

/**
 * EventBus 事件的基类；子类（如选中的城市、品牌）也经 Bundle 传递，所以可序列化
 */
public class BaseEvent implements Serializable {
    private boolean finishing;

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }
}
