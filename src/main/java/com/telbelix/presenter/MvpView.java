package com.telbelix.presenter;

/**
 * MVP之V层接口
 */
public interface MvpView {
}
