package com.prilania.mobile.leju.finance;

/**
 * Page whose data is loaded the first time it is shown; it is told when it is shown in a pager and,
 * while shown, when the screen resumes, pauses or stops.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    @Override
    protected void onLazyLoad() {
        // onLoadData() runs first through super, then loadLazyData(), then onInitComplete().
        super.onLazyLoad();
        loadLazyData();
        onInitComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may fire on top of BaseFragment's show callbacks, and again on the next onResume().
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop are reported only for a page that counts as shown. BaseFragment.onPause
        // has already marked it hidden by then.
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentStop();
        }
    }

    protected void initialize() {
    }

    /**
     * 懒加载数据
     */
    protected void loadLazyData() {
    }

    protected void onInitComplete() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void onFragmentStop() {
    }
}
