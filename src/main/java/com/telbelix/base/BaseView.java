package com.telbelix.base;

import com.telbelix.presenter.MvpView;

/**
 * V层接口，各 Contract 的 View 继承它
 */
public interface BaseView extends MvpView {
}
