package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.ActionLog;
import com.prilania.cysdk.collection.LogUploader;

public class CrashUploadTask extends CrashGuardTask {
  private ActionLog crashInfo;

  public CrashUploadTask(ActionLog crashInfo) {
    this.crashInfo = crashInfo;
  }

  @Override
  public void execute() {
    // A failure here goes through sendCrash, which posts no new CrashUploadTask for it.
    LogUploader.uploadLog(crashInfo);
  }
}
