/*
 * CrashGuardTask whose execute() step calls saveEdit() on the EditWindowAq it was constructed
 * with.
 */
package com.prilania.cysdk.circle;

import com.prilania.cysdk.task.CrashGuardTask;

class EditWindowRefreshTask extends CrashGuardTask {
	
	private EditWindowAq dialog;
	
	EditWindowRefreshTask(EditWindowAq dialog) {
		this.dialog = dialog;
	}

	@Override
	public void execute() {
		this.dialog.saveEdit();
	}
}
