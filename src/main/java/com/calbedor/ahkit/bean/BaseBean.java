/*
 * Common envelope fields that every response subclass inherits; ResponseBean adds the result.
 */
package com.calbedor.ahkit.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：returncode 为 0 表示成功，message 为说明
 */
public class BaseBean implements Serializable {
    public int returncode;
    public String message;
}
