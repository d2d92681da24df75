/*
 * Wraps a payload string in a VariantLog and uploads it. The upload flag is set only after
 * uploadLog returns, because an exception jumps to run() and leaves the flag untouched.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.VariantLog;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.utils.Logger2;

public class LogUploadTask extends CrashGuardTask {
  private String payload;

  public LogUploadTask(String payload) {
    this.payload = payload;
  }

  @Override
  public void execute() {
    VariantLog variantLog = new VariantLog();
    variantLog.setVariant(payload);
    Logger2.debug("doRun---->", variantLog.toString());
    LogUploader.uploadLog(variantLog);
    SdkSettings.getInstance().setUploadFlag(true);
  }
}
