/*
 * One setting from the server; OnlineConfigStore saves Value under Key.
 */
package com.calbedor.ahonlineconfig.bean;

import com.calbedor.ahkit.bean.BaseBean;

/**
 * 在线配置 API Bean
 */
public class OnlineConfigBean extends BaseBean {
    public String Key;
    public String Value;
}
