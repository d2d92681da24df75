/*
 * CrashGuardTask that holds a PCircleDialogFragmentBz. Its execute() step asks the
 * ActivityLifecycleListener singleton to collect views, with the flag set to true.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.task.CrashGuardTask;

class BzEnableTask extends CrashGuardTask {
	
	private PCircleDialogFragmentBz dialog;
	
	BzEnableTask(PCircleDialogFragmentBz dialog) {
		this.dialog = dialog;
	}

	@Override
	public void execute() {
		ActivityLifecycleListener.getInstance().collectViews(true);
	}

}
