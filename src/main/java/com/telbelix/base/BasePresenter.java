package com.telbelix.base;

/**
 * P层基类，各 Contract 的 Presenter 继承它
 */
public abstract class BasePresenter<V> extends com.telbelix.presenter.BasePresenter<V> {
}
