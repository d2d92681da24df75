/*
 * Holds a view reference that setView sets and detachView clears; getView returns null after
 * detach, so subclasses should check isViewDetached before using it.
 */
package com.telbelix.presenter;

import com.common.util.handler.ShareHelper;

/**
 * MVP之P层，P层持有V层
 */
public abstract class BasePresenter<V> {
    private V view;
    protected ShareHelper uiExecutor = new ShareHelper();

    /**
     * 设置绑定view
     */
    public void setView(V screenView) {
        this.view = screenView;
    }

    public void detachView() {
        this.view = null;
    }

    protected V getView() {
        return view;
    }

    protected boolean isViewDetached() {
        return view == null;
    }
}
