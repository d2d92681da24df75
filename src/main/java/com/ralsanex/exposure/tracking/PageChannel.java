/*
 * Runtime annotation for types or methods that carries one channel string, empty by default;
 * buildPageParams reads only the type-level one.
 */
package com.ralsanex.exposure.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面渠道 修饰 页面所属频道，提供给埋点配置使用
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageChannel {
    String getChannel() default "";
}
