/*
 * Attaches a listener to an androidx Fragment that turns its lifecycle and visibility callbacks
 * into page-change tracking. bind creates a binder whose constructor registers a
 * PageLifeCycleListener through LifeCycleRegistrar. The listener acts whenever the fragment
 * becomes visible by resuming, by being un-hidden or by having its user-visible hint set. It then
 * records the fragment's class name as the current page in SdkConstants, keeps the page before it,
 * and posts a PageChangeTask through TaskRunner. Destroy clears both page strings.
 */
package com.prilania.cysdk.collection.glide_lifecycle;

import androidx.fragment.app.Fragment;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.PageChangeTask;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.SdkConstants;

public class LifeCycleBinder {

    private LifeCycleBinder(Fragment fragment) {
        attachListener(fragment);
    }


    /**
     * A null fragment registers nothing, yet bind still returns a binder.
     */
    private void attachListener(Fragment fragment) {
        if (fragment != null) {
            LifeCycleRegistrar.register(fragment, new PageLifeCycleListener(fragment));
        }
    }


    public static LifeCycleBinder bind(Fragment fragment) {
        return new LifeCycleBinder(fragment);
    }


    private class PageLifeCycleListener implements FragmentVisibilityListener {

        Fragment fragment;
        private String TAG = "FragmentLifeCycle";

        public PageLifeCycleListener(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onStart() {
            KeyValue startPage = SdkSettings.getInstance().getKeyValues();
            Logger2.debug(TAG, fragment + "" + "onStart()" + "   lastPage=>" + startPage.key);
        }

        @Override
        public void onStop() {
            Logger2.debug(TAG, fragment + "" + "onStop()");
        }

        @Override
        public void onDestroy() {
            // Both page strings go back to empty, so the next updateCurrentPage stores its class
            // name without moving anything into emptyString.
            SdkConstants.defaultString = "";
            SdkConstants.emptyString = "";
        }

        @Override
        public void onResume() {
            // On resume, a hidden fragment or one whose user-visible hint is off is not treated as
            // the shown page.
            if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                //更新页面信息
                updateCurrentPage();
            }
            Logger2.debug(TAG, fragment + "" + "onResume()");
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            if (!hidden) {
                //更新页面信息
                updateCurrentPage();
            }
            Logger2.debug(TAG, fragment + "" + "hidden()");
        }

        @Override
        public void onViewCreated() {
        }

        @Override
        public void onActivityCreated() {

        }

        @Override
        public void onUserVisibleHintChanged(boolean isUserVisibleHint) {
            // Only a fragment that is already resumed counts when its hint turns visible; before
            // resume, onResume makes the same decision.
            if (fragment.isResumed() && isUserVisibleHint) {
                //更新页面信息
                updateCurrentPage();
            }
            Logger2.debug(TAG, fragment + "" + "setUserVisibleHint()");
        }


        /**
         * Re-checks isHidden for every trigger. The name swap ignores case: with defaultString
         * "a.B" and class "a.C", the result is emptyString "a.B" and defaultString "a.C". A repeat
         * of "a.C" leaves emptyString untouched.
         */
        private void updateCurrentPage() {
            if (!fragment.isHidden()) {
                String CurrentString = fragment.getClass().getName();
                if (!"".equalsIgnoreCase(SdkConstants.defaultString) &&
                        !CurrentString.equalsIgnoreCase(SdkConstants.defaultString)) {
                    SdkConstants.emptyString = SdkConstants.defaultString;
                    SdkConstants.defaultString = CurrentString;
                } else {
                    SdkConstants.defaultString = CurrentString;
                }

                //触发页面事件
                dispatchPageEvent();

                Logger2.debug(TAG, "oncreate() \n 当前页面名---->" + SdkConstants.defaultString);
                Logger2.debug(TAG, "oncreate() \n 上个页面名---->" + SdkConstants.emptyString);
            }
        }

        /**
         * 触发页面事件
         */
        private void dispatchPageEvent() {
            PageChangeTask pageTask = new PageChangeTask(fragment, this, true, false);
            TaskRunner.post(pageTask);
        }
    }

}
