/*
 * Builds a presenter provider from the PresenterBinding annotation on a view class and creates
 * presenters by reflective no-arg construction.
 */
package com.telbelix.factory;

import com.telbelix.annotation.PresenterBinding;
import com.telbelix.presenter.BasePresenter;
import com.telbelix.presenter.MvpView;

/**
 * MVP容器+Presenter统一工厂类
 */
public class PresenterFactory<V extends MvpView, P extends BasePresenter<V>> implements PresenterProvider<V, P> {
    private final Class<P> presenterClass;

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * 创建presenterProvider
     *
     * @param viewClass MvpView容器，这里把V的实现类(Activity和Fragment)传递进来
     */
    public static <V extends MvpView, P extends BasePresenter<V>> PresenterFactory<V, P> create(Class<?> viewClass) {
        // PresenterBinding is not marked @Inherited, so only an annotation declared directly on
        // this class is found.
        PresenterBinding annotation = viewClass.getAnnotation(PresenterBinding.class);
        Class<P> presenterClass = null;
        if (annotation != null) {
            presenterClass = (Class<P>) annotation.presenterClass();
        }
        // Returns null when the annotation is absent; PresenterDelegate then yields a null
        // presenter.
        return presenterClass != null ? new PresenterFactory<>(presenterClass) : null;
    }

    @Override
    public P createPresenter() {
        try {
            // Each call makes a new instance; any reflective failure, such as no accessible no-arg
            // constructor, becomes a RuntimeException.
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xxx.class)注解");
        }
    }
}
