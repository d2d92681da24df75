/*
 * Runtime-retained type annotation naming one BasePresenter subclass, so reflection can read that
 * class from an annotated type.
 */
package com.telbelix.inject;

import com.telbelix.base.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})

public @interface InjectCreatePresenter {
    Class<? extends BasePresenter> value();
}
