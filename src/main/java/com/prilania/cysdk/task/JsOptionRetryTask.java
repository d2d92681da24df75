/*
 * Re-sends the app options to the H5 page held by the tracker's VdsJsHelper.
 * Config.isNetworkEnabled acts as the retry flag: this task does nothing unless it is set, and it
 * is cleared once the options have been posted. ScreenStateTask posts an instance with no
 * collector, so the collector check is skipped on that path.
 */
package com.prilania.cysdk.task;

import android.view.View;
import android.webkit.WebView;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.collection.VdsJsHelper;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;

import java.lang.ref.WeakReference;

public class JsOptionRetryTask extends CrashGuardTask {
    /**
     * Optional. When null, execute skips the started-activities check and goes straight to the
     * tracker checks.
     */
    private ActivityLifecycleListener collector;//收集类的全局变量

    public JsOptionRetryTask(ActivityLifecycleListener collector) {
        this.collector = collector;
    }

    public JsOptionRetryTask() {
    }

    @Override
    public void execute() {
        if (collector != null) {
            // The started-activities result is stored in the shared Config flag before the early
            // return, so other readers see it even when no retry happens.
            Config.isOfflineMode = collector.hasStartedActivities();
            if (!Config.isOfflineMode) {
                return;
            }
        }

        if (null == Tracker.getInstance() || !Config.isNetworkEnabled) {
            return;
        }
        WeakReference<VdsJsHelper> mJsHelper = Tracker.getInstance().getVdsHelperRef();
        if (mJsHelper == null) {
            return;
        }
        final VdsJsHelper helper = mJsHelper.get();
        if (helper == null) {
            return;
        }
        // The helper's view may be gone or may not be a WebView. Either case ends the attempt
        // without clearing the retry flag, so a later run can try again.
        View srcView = helper.getViewRef().get();

        if (srcView == null || !(srcView instanceof WebView)) {
            return;
        }
        Logger2.info("", "=================================retry init js Option");
        // sendAppOptions runs through the view's post, so it is called on the thread that owns the
        // WebView. The flag is cleared only after that call has run.
        srcView.post(new Runnable() {
            @Override
            public void run() {
                helper.sendAppOptions(srcView);
                //已向h5发送配置，不再重试
                Config.isNetworkEnabled = false;
            }
        });

    }
}
