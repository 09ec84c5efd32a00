/*
 * Gives a bean a JSON text form by delegating to JsonUtil.toJson.
 */
package com.calbedor.ahkit.utils;

import com.calbedor.ahkit.device.JsonUtil;

public class BeanUtil {
    /**
     * 以 JSON 文本展示一个 bean，供 toString 使用
     */
    public static String asString(Object bean) {
        return JsonUtil.toJson(bean);
    }
}
