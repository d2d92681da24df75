package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.SdkSettings;

/**
 * Uploads the stored history logs.
 */
public class HistoryLogFlushTask extends CrashGuardTask {
    @Override
    public void execute() {
        SdkSettings.uploadHistoryLogs(SdkSettings.getInstance().getHistoryLogs(), false);
    }
}
