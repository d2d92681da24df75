/*
 * Runtime field annotation naming a content id, a content type and optional column and label keys,
 * which ExposureParams.buildPageParams reads from a class's declared fields.
 */
package com.ralsanex.exposure.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据渠道 作用在 item 的实体属性上
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentExposure {

    String getContentId();

    String getContentType();

    String getContentColumn() default "";

    String getContentLabel() default "";
}
