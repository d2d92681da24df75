package com.telbelix.factory;

import com.telbelix.presenter.BasePresenter;
import com.telbelix.presenter.MvpView;

/**
 * 统一Presenter工厂抽象
 */
public interface PresenterProvider<V extends MvpView, P extends BasePresenter<V>> {
    /**
     * 创建Presenter
     */
    P createPresenter();
}
