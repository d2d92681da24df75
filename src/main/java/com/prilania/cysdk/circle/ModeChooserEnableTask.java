/*
 * CrashGuardTask tied to a CircleModeChooserDialog. Its execute() step asks the
 * ActivityLifecycleListener singleton to collect views, with the flag set to true.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.task.CrashGuardTask;

class ModeChooserEnableTask extends CrashGuardTask {
	
	private CircleModeChooserDialog chooser;
	
	ModeChooserEnableTask(CircleModeChooserDialog chooser) {
		this.chooser = chooser;
	}

	@Override
	public void execute() {
		ActivityLifecycleListener.getInstance().collectViews(true);
	}

}
