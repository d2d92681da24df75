/*
 * Activity base that binds an annotation-declared presenter to itself in onCreate and unbinds it
 * in onDestroy, leaving the other BaseActivity hooks empty.
 */
package com.telbelix.main;

import android.os.Bundle;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.telbelix.delegate.PresenterDelegate;
import com.telbelix.factory.PresenterFactory;
import com.telbelix.presenter.BasePresenter;
import com.telbelix.presenter.MvpView;

/**
 * 注解MVP
 */
public abstract class BaseInjectMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity {
    /**
     * Initialised during construction; getClass() returns the concrete subclass, so that subclass
     * must carry PresenterBinding or getPresenter returns null.
     */
    private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<V, P>(PresenterFactory.<V, P>create(getClass()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里V的实现类其实就是Activity和Fragment
        presenterDelegate.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach runs after super.onDestroy, so the presenter keeps its view until superclass
        // teardown finishes.
        presenterDelegate.detachView();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStatusChanged(int status) {

    }
}
