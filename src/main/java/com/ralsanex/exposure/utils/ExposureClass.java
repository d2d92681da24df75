/*
 * Runtime-retained annotation for types and methods, carrying one optional channel string that
 * defaults to empty.
 */
package com.ralsanex.exposure.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExposureClass {
    String channel() default "";
}
