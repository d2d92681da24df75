/*
 * Lazily creates a presenter through its provider and binds it to a view at most once per
 * attach/detach cycle; attachView creates the presenter if needed, and getPresenter may be called
 * at any point.
 */
package com.telbelix.delegate;

import com.telbelix.factory.PresenterProvider;
import com.telbelix.presenter.BasePresenter;
import com.telbelix.presenter.MvpView;

/**
 * Presenter绑定delegate。
 * 在Activity和Fragment中使用PresenterDelegate，
 * 在Activity或者Fragment置入Presenter的 创建，绑定，和解绑 逻辑
 */
public class PresenterDelegate<V extends MvpView, P extends BasePresenter<V>> {
    private P presenter;
    private PresenterProvider<V, P> presenterProvider;
    /**
     * Guards against repeated binding: a second attachView before detachView is ignored, even with
     * a different view.
     */
    private boolean attached;

    public PresenterDelegate(PresenterProvider<V, P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * 创建Presenter实体
     */
    public P getPresenter() {
        // With a null provider the presenter stays null, so attach and detach do nothing and
        // callers get null.
        if (presenterProvider != null && presenter == null) {
            presenter = presenterProvider.createPresenter();
        }
        return presenter;
    }

    /**
     * 绑定view，一般在Activity的onCreate()或Fragment的onCreateView()方法中执行
     */
    public void attachView(V view) {
        getPresenter();
        if (presenter != null && !attached) {
            presenter.setView(view);
            attached = true;
        }
    }

    /**
     * 解绑，一般在组件的onDestroy()方法中执行
     */
    public void detachView() {
        if (presenter != null && attached) {
            presenter.detachView();
            attached = false;
        }
    }
}
