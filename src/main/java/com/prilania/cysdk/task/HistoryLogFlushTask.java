/*
 * Runs a HistoryUploadTask built with false directly on the calling thread, without posting it
 * through TaskRunner.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.SdkSettings;

public class HistoryLogFlushTask extends CrashGuardTask {
    @Override
    public void execute() {
        new HistoryUploadTask(false).execute();
    }
}
