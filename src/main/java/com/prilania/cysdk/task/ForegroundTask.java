/*
 * Handles the return to the foreground, when an activity is started. It compares now with the
 * stored background time and sets Config.isLocalEnabled and Config.isNetworkEnabled only when more
 * than 30 seconds have passed. A stored -1 leaves both flags as they were.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;

public class ForegroundTask extends CrashGuardTask {
  private ActivityLifecycleListener state;

  public ForegroundTask(ActivityLifecycleListener state) {
    this.state = state;
  }

  @Override
  public void execute() {
    Config.isOfflineMode = state.hasStartedActivities();
    if (Config.isOfflineMode) {
      Long bgProcessTime = SdkSettings.getInstance().getBackgroundProcessTime();
      if (-1 != bgProcessTime) {
        long curTime = System.currentTimeMillis();
        // Whole seconds: 45500 ms away gives 45, so both flags become true, while exactly 30 gives
        // false.
        long interval = (curTime - bgProcessTime) / 1000;
        Config.isLocalEnabled = interval > 30;
        Config.isNetworkEnabled = Config.isLocalEnabled;
      }
      Logger2.info("", "==================  进入***前台进程===ConstFile.needChangeSessionid = " + Config.isLocalEnabled);
    }
  }
}
