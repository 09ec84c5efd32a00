/*
 * Carries an event tag string and an optional payload object, and offers a null-safe check of a
 * bean's tag against a name. The string constants at the end are the tag values, and EventTag is a
 * source-only annotation that marks the constructor parameters meant to take one of them. Because
 * the class is Serializable, serializing a bean also serializes obj, which fails when the payload
 * is not Serializable.
 */
package com.calbedor.usedcar.bean.event;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件类型实体类
 *
 */
public class EventBean implements Serializable {
    /**
     * Leaves the payload null by delegating with null.
     */
    public EventBean(@EventTag String process) {
        this(process, null);
    }

    public EventBean(@EventTag String process, Object obj) {
        this.process = process;
        this.obj = obj;
    }

    //事件编号
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTag {
    }

    /**
     * Returns false when the bean is null or when its tag or the name is null or empty, so two
     * empty tags never match. For example, a bean tagged EVENT_NAME_8 matches the name "未知" and
     * nothing else.
     */
    public static boolean matchesName(EventBean eventBean, String name) {
        return eventBean != null && !TextUtils.isEmpty(eventBean.getProcess()) && !TextUtils.isEmpty(name)
                && name.equals(eventBean.getProcess());
    }

    private String process;//事件编号

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    private Object obj;//传递的参数

    /**
     * 主页面-跳转到买车页-返回顶部
     */
    public static final String EVENT_NAME_4 = "主页面-跳转到买车页-返回顶部";

    /**
     * 主页面-展示或者隐藏Tabbar
     */
    public static final String EVENT_NAME_5 = "主页面-展示或者隐藏Tabbar";

    /**
     * 我的-消息中心-小红点
     */
    public static final String EVENT_NAME_6 = "我的-消息中心-小红点";

    /**
     * 首页个性化专题刷新机制增加
     */
    public static final String EVENT_NAME_7 = "首页个性化专题刷新机制增加";

    /**
     * 猜你想搜的关键字
     */
    public static final String EVENT_NAME_1 = "猜你想搜的关键字";

    /**
     * 我的小红点
     */
    public static final String EVENT_NAME_2 = "我的小红点";

    /**
     * 首页-快速找车更多
     */
    public static final String EVENT_NAME_3 = "首页-快速找车更多";

    /**
     * 未知
     */
    public static final String EVENT_NAME_8 = "未知";
}
