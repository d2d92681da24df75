/*
 * When executed, posts a ScheduledNoOpTask that refers back to this task through MainLooperHolder;
 * that task does nothing when it runs.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.task.CrashGuardTask;

class ScheduleTask extends CrashGuardTask {

    public CircleManager manager;

    ScheduleTask(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        MainLooperHolder.post(new ScheduledNoOpTask(this));
    }
}
