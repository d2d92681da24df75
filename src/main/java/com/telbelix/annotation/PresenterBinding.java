/*
 * Runtime-retained class annotation naming the presenter type that PresenterFactory reads by
 * reflection and instantiates.
 */
package com.telbelix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.telbelix.presenter.BasePresenter;

/**
 * 用于指定Presenter注解
 */
@Target(ElementType.TYPE) //类或者接口
@Retention(RetentionPolicy.RUNTIME)//运行期
public @interface PresenterBinding {
    /**
     * Needs a no-arg constructor that Class.newInstance can call.
     */
    Class<? extends BasePresenter> presenterClass();
}
