package com.prilania.cysdk.circle;

import com.prilania.cysdk.task.CrashGuardTask;

/**
 * Ends the tagging mode after its page has been finished.
 */
class FinishActivityTask extends CrashGuardTask {
    private final CircleManager manager;

    FinishActivityTask(CircleManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        // Stops the whole tagging mode, not only the finished page.
        manager.stopCircle();
    }
}
