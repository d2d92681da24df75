/*
 * Handles the app going to the background. It copies whether any activity is still started into
 * Config.isOfflineMode. Only when no activity is started does it record the background time. In
 * that case, if debug mode is on, a connection exists and CollectionUtils.isWap holds for the
 * device context, it also posts a HistoryUploadTask and clears Config.activeActivity.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.utils.CollectionUtils;
import com.prilania.cysdk.utils.Logger2;

public class BackgroundEnterTask extends CrashGuardTask {
  private ActivityLifecycleListener state;

  public BackgroundEnterTask(ActivityLifecycleListener state) {
    this.state = state;
  }

  @Override
  public void execute() {
    enterBackground();
  }

  //进入后台进程
  public void enterBackground() {
    Config.isOfflineMode = state.hasStartedActivities();
    if (!Config.isOfflineMode) {
      Logger2.info("", "==================  进入后台进程");
      // ForegroundTask and PageChangeTask count the seconds since this stored time, and both treat
      // a stored -1 as no background time.
      SdkSettings.getInstance().setBackgroundProcessTime(System.currentTimeMillis());
      //切入后台时，上报历史日志
      if (Config.isDebugMode && ConnectionChecker.isConnected() && CollectionUtils.isWap(DeviceInfo2.getInstance().getContext())) {
        Logger2.info("", "========================切入后台时，上报历史日志");
        TaskRunner.post(new HistoryUploadTask(true));
        Config.activeActivity = null;
      }
    }
  }
}
