/*
 * Stores the attach context in three fields along with the host activity. It calls onFirstVisible
 * once, the first time the fragment is resumed, visible by hint, not hidden and has a view.
 * setUserVisibleHint, onResume and onHiddenChanged each check the conditions they do not
 * themselves imply, because any of these can be the last to become true. init runs the setup hooks
 * in the fixed order view, listener, title, data.
 */
package com.prilania.mobile.leju.finance;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity and contexts, and tells the page once when
 * it is first shown to the user.
 */
public abstract class BaseFragment2 extends Fragment {

    protected Activity activity;
    protected Context context;
    protected Context mContext;
    protected Context appContext;

    private boolean firstVisibleDone = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        appContext = context.getApplicationContext();
        // getActivity is read after super.onAttach, when the fragment is attached to its host.
        activity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            checkFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            checkFirstVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            checkFirstVisible();
        }
    }

    private void checkFirstVisible() {
        // A call made before the view exists does not count, so the page is still told on a later
        // qualifying call.
        if (!firstVisibleDone && getView() != null) {
            firstVisibleDone = true;
            onFirstVisible();
        }
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstVisible() {
    }

    /**
     * 再次点击当前频道时刷新
     */
    public void onRefresh2() {
    }

    protected void init() {
        // Views are built before listeners, title and data, so those steps find the views already
        // in place.
        initView();
        initListener();
        initTitle();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected void initTitle() {
    }

    /**
     * 页签标题
     */
    public CharSequence getTitle() {
        // Null means no tab title; pages shown as tabs override this.
        return null;
    }
}
