/*
 * CrashGuardTask that reports a recorded "page" action, with a null second argument, to its
 * CircleManager.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.task.CrashGuardTask;

class PageTargetTask extends CrashGuardTask {
	
	private CircleManager host;
	
	PageTargetTask(CircleManager host) {
		this.host = host;
	}

	@Override
	public void execute() {
		host.onActionRecorded("page", null);
	}

}
