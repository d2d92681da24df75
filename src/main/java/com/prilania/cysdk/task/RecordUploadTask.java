/*
 * Uploads one already-built log record through LogUploader, with failures reported as crashes by
 * CrashGuardTask.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.BaseLog;
import com.prilania.cysdk.collection.LogUploader;

public class RecordUploadTask extends CrashGuardTask {
  private BaseLog log;

  public RecordUploadTask(BaseLog log) {
    this.log = log;
  }

  @Override
  public void execute() {
    LogUploader.uploadLog(log);
  }

}
