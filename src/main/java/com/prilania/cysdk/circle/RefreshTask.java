/*
 * CrashGuardTask whose execution calls stopCircle on its CircleManager.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.task.CrashGuardTask;

class RefreshTask extends CrashGuardTask{
    private CircleManager manager;

    RefreshTask(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.stopCircle();
    }
}
