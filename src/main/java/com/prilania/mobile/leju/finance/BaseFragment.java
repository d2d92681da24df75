/*
 * Folds the three ways a pager fragment is shown or hidden (user-visible hint, resume and pause,
 * hide and show) into one visible flag. Hooks are called only when that flag changes. The first
 * change to visible calls onVisible then onLazyLoad, and later ones call onVisible then
 * onUserVisible. Each change to not visible calls onInvisible, and nothing fires before the view
 * exists.
 */
package com.prilania.mobile.leju.finance;

/**
 * Lazily loading page: the first time it is shown it loads its data, and each later show or hide
 * is passed on to the page.
 */
public abstract class BaseFragment extends BaseFragment2 {

    private boolean visible = false;
    private boolean lazyLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before resume, or while the fragment is hidden, counts as not
        // visible; onResume checks the hint again.
        changeVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as hidden, whatever the hint says.
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden && isResumed() && getUserVisibleHint());
    }

    private void changeVisible(boolean isVisible) {
        // Equal values return early, so repeated resume or hint calls neither reload nor refresh.
        // Before the view exists the flag stays unchanged, so the first show after the view is
        // created still loads.
        if (getView() == null || visible == isVisible) {
            return;
        }
        visible = isVisible;
        if (isVisible) {
            onVisible();
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initAdapter() {
    }

    /**
     * 第一次可见时加载
     */
    protected void onLazyLoad() {
        // A subclass that overrides onLazyLoad without calling super skips onLoadData.
        onLoadData();
    }

    protected void onLoadData() {
    }

    /**
     * 再次可见
     */
    protected void onUserVisible() {
        onVisibleRefresh();
    }

    protected void onVisibleRefresh() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
