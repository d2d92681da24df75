/*
 * Handles the two screen or foreground states. One records when the app left and posts a history
 * upload. The other decides from the time away whether the next page change counts as a return
 * after more than 30 s, and then posts a JS option retry. The flags it sets in Config
 * (isLocalEnabled, isNetworkEnabled) are read by PageChangeLogRunnable and JsOptionRetryTask.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.utils.Logger2;

public class ScreenStateTask extends CrashGuardTask {
    private boolean screenLocked;


    public ScreenStateTask(boolean screenLocked) {
        // The shared Config flag is set as soon as the task is built, before it runs on
        // TaskRunner.
        Config.isDebugMode = screenLocked;
        this.screenLocked = screenLocked;
    }

    private void handleScreenState() {
        if (!this.screenLocked) { //如果是在后台，那么原有对象清空。
            // The stored time is what the later branch and PageChangeLogRunnable measure the away
            // interval from.
            SdkSettings.getInstance().setBackgroundProcessTime(System.currentTimeMillis());
            Logger2.info("", "========================锁屏幕时，上报历史日志");
            TaskRunner.post(new HistoryUploadTask(true));

            Config.activeActivity = null;

        } else { //判断程序是否刚打开
            Long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();

            // When the time has been cleared to -1, both flags keep their previous values. For
            // example, 45000 ms away gives 45 > 30, which sets both flags true.
            if (-1 != lastTime) {
                Config.isLocalEnabled = ((System.currentTimeMillis() - lastTime) / 1000) > 30;
                Config.isNetworkEnabled = Config.isLocalEnabled;
            }

            // The retry is posted with no collector, so it runs only if isNetworkEnabled was set
            // just above or earlier.
            TaskRunner.post(new JsOptionRetryTask());
        }
    }

    @Override
    public void execute() {

        handleScreenState();
    }
}
