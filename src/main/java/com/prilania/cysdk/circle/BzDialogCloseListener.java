/*
 * Click listener that dismisses the PCircleDialogFragmentBz it was built with whenever the
 * attached view is clicked.
 */
package com.prilania.cysdk.circle;

import android.view.View;

class BzDialogCloseListener implements android.view.View.OnClickListener {

	private PCircleDialogFragmentBz dialog;
	
	BzDialogCloseListener(PCircleDialogFragmentBz dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
