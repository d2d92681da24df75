/*
 * Runtime-retained field annotation: an item id and type are required, and the tag and label
 * default to empty strings.
 */
package com.ralsanex.exposure.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposureField {
    /**
     * 资源id
     */
    String itemId();

    /**
     * 资源类型
     */
    String itemType();

    /**
     * 标签类型
     */
    String itemTag() default "";

    /**
     * 资源label
     */
    String itemLabel() default "";
}
