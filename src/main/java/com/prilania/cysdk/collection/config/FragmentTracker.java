/*
 * Records the class name of a Fragment that has just become visible as the current page in
 * SdkConstants.defaultString. It moves the page that was there before into
 * SdkConstants.emptyString, then posts a PageChangeTracker task through TaskRunner. Each of the
 * three public entry points applies its own visibility test before calling updateCurrentPage. Each
 * also locks the single shared instance, so the read-and-replace of the two shared strings from
 * one entry point does not interleave with another.
 */
package com.prilania.cysdk.collection.config;

import androidx.fragment.app.Fragment;

import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.PageChangeTracker;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.SdkConstants;

/**
 * 监听Fragment切换
 */
public class FragmentTracker implements FragmentCallback {


    /**
     * Eagerly created single instance; it is also the monitor every public method locks on.
     */
    private static final FragmentTracker instance = new FragmentTracker();

    private String TAG = "FragmentLifeCycle";

    private FragmentTracker() {
    }

    public static FragmentTracker getInstance() {
        return instance;
    }


    /**
     * The comparison ignores case. If defaultString is "a.B" and the fragment class is "a.C",
     * emptyString becomes "a.B" and defaultString becomes "a.C". If defaultString is empty or
     * already equals the class name, only defaultString is rewritten and emptyString keeps its
     * value.
     */
    private void updateCurrentPage(Fragment fragment) {
        String CurrentString = fragment.getClass().getName();
        if (!"".equalsIgnoreCase(SdkConstants.defaultString) &&
                !CurrentString.equalsIgnoreCase(SdkConstants.defaultString)) {
            SdkConstants.emptyString = SdkConstants.defaultString;
            SdkConstants.defaultString = CurrentString;
        } else {
            SdkConstants.defaultString = CurrentString;
        }

        //触发页面事件
        dispatchPageEvent(fragment);

        Logger2.debug(TAG, "oncreate() \n 当前页面名---->" + SdkConstants.defaultString);
        Logger2.debug(TAG, "oncreate() \n 上个页面名---->" + SdkConstants.emptyString);
    }

    /**
     * 触发页面事件
     */
    private void dispatchPageEvent(Fragment fragment) {
        PageChangeTracker pageTask = new PageChangeTracker(fragment, this, true, false);
        TaskRunner.post(pageTask);

    }


    /**
     * A resumed fragment counts as shown only when it is not hidden and its user-visible hint is
     * set.
     */
    public void onFragmentResume(Fragment fragment) {
        synchronized (instance) {
            if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                updateCurrentPage(fragment);
                Logger2.debug(TAG, fragment.getClass().getName() + "onResume()");
            }

        }
    }


    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        synchronized (instance) {
            if (!hidden) updateCurrentPage(fragment);
            Logger2.debug(TAG, fragment.getClass().getName() + "onHiddenChanged()" + hidden);
        }
    }


    public void onFragmentVisibilityChanged(Fragment fragment, boolean isVisibleToUser) {
        synchronized (instance) {
            if (fragment.isResumed() && isVisibleToUser) {
                updateCurrentPage(fragment);
                Logger2.debug(TAG, fragment.getClass().getName() + "setUserVisibleHint()");
            }
        }
    }


}
