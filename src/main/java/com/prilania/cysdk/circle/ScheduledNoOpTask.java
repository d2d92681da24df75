/*
 * CrashGuardTask that keeps a reference to the ScheduleTask that posted it and does nothing when
 * executed.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.task.CrashGuardTask;

class ScheduledNoOpTask extends CrashGuardTask {
    private ScheduleTask parent;

    ScheduledNoOpTask(ScheduleTask parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
    }
}
