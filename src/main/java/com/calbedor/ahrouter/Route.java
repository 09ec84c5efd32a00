package com.calbedor.ahrouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在类型上的路由注解
 */
@Inherited
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Route {
    /**
     * 路由路径
     */
    String path() default "";

    /**
     * 路由主机
     */
    String host() default "";

    /**
     * 路由别名
     */
    String[] aliases() default {};

    /**
     * 过滤器类型
     */
    String[] filters() default {};
}
