/*
 * Fragment base that binds an annotation-declared presenter, inflates the subclass layout into a
 * shared container, and runs lazy loading: the first visible event after view creation calls
 * loadData, later visible events call onRevisible, hidden ones onBecomeInvisible. Visibility comes
 * from setUserVisibleHint once the view exists, or from onViewCreated when no hint arrived and the
 * fragment is already visible.
 */
package com.telbelix.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.telbelix.delegate.PresenterDelegate;
import com.telbelix.factory.PresenterFactory;
import com.telbelix.presenter.BasePresenter;
import com.telbelix.presenter.MvpView;

/**
 * 注解MVP结构
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment2 {
    protected View rootView;
    protected FrameLayout container;
    protected Unbinder unbinder;//使用ButterKnife注解
    /**
     * True until loadData runs for the current view; reset on every onCreateView.
     */
    protected boolean needLazyLoad;//是否需要懒加载
    private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(PresenterFactory.<V, P>create(getClass()));
    private String className = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached before inflation so the presenter is bound when initView runs; later
        // onCreateView calls do not rebind while still attached.
        presenterDelegate.attachView((V) this);
        className = getClass().getSimpleName();
        rootView = inflater.inflate(R.layout.base_fragment_container, container, false);
        this.container = rootView.findViewById(R.id.container);
        inflateContentLayout();
        // Reset after each inflation so a recreated view loads again on its next first visibility.
        resetLoadState();
        return rootView;
    }

    /**
     * inflate内容界面布局
     */
    protected void inflateContentLayout() {
        // A layout id of 0 skips inflation, ButterKnife binding and initView.
        if (getLayoutId() != 0) {
            // Inflated without a parent, so the layout's root layout_* attributes are not applied
            // when added to the container.
            View child = View.inflate(activity, getLayoutId(), null);
            container.addView(child);
            // Binding rootView after addView lets ButterKnife find views from the child layout.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 尚未设置过UserVisibleHint且当前可见时，触发首次可见
        if (!userVisibleHintSet && getUserVisibleHint()) {
            Log.i("BaseInjectMvpFragment", className + "--onViewCreated");
            // Covers a fragment visible at view creation with no hint delivered since, so the
            // first-visible load still runs.
            needLazyLoad = true;
            onVisibilityChanged(true);
            isVisibleToUser = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterDelegate != null) {
            presenterDelegate.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public FrameLayout getContainer() {
        return container;
    }

    private boolean isVisibleToUser;//是否对用户可见
    /**
     * When true, onViewCreated leaves visibility handling to setUserVisibleHint.
     */
    private boolean userVisibleHintSet;

    private void resetLoadState() {
        isVisibleToUser = false;
        needLazyLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before onCreateView are dropped; onViewCreated then reads the current hint.
        if (rootView == null) {
            return;
        }
        userVisibleHintSet = true;
        if (isVisibleToUser) {
            // Every visible hint notifies, even when already visible, so onRevisible can run
            // repeatedly.
            onVisibilityChanged(true);
            this.isVisibleToUser = true;
            return;
        }
        // A hidden hint notifies only if the fragment was marked visible.
        if (this.isVisibleToUser) {
            onVisibilityChanged(false);
            this.isVisibleToUser = false;
        }
    }

    protected void onVisibilityChanged(boolean isVisible) {
        Log.d("BaseInjectMvpFragment", this.getClass().getSimpleName() + "--> isVisible: " + isVisible);
        if (isVisible) {
            if (needLazyLoad) {
                Log.d("BaseInjectMvpFragment", this.getClass().getSimpleName() + "--> 首次可见 懒加载");
                // If the activity is finishing or the fragment not added, needLazyLoad stays true
                // and the next visible event retries.
                if (activity != null && !activity.isFinishing() && rootView != null && this.isAdded()) {
                    loadData();
                    needLazyLoad = false;
                } else {
                    Log.e("BaseInjectMvpFragment", "当前fragment状态异常 无法加载数据");
                }
            } else {
                onRevisible();
                Log.d("BaseInjectMvpFragment", this.getClass().getSimpleName() + "--> 非首次 不加载");
            }
        } else {
            onBecomeInvisible();
        }
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 再次可见
     */
    protected void onRevisible() {
        Log.e("BaseInjectMvpFragment", "可见操作：" + className);
    }

    /**
     * 由可见状态切换到不可见
     */
    protected void onBecomeInvisible() {
        Log.w("BaseInjectMvpFragment", "不可见操作：" + className);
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

    @Override
    protected void initTitle() {

    }

    /**
     * Return 0 to supply no content layout.
     */
    protected abstract int getLayoutId();
}
