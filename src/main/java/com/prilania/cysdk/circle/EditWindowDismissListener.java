/*
 * Click listener that dismisses the EditWindowAq it was constructed with whenever its view is
 * clicked.
 */
package com.prilania.cysdk.circle;

import android.view.View;

class EditWindowDismissListener implements View.OnClickListener {
	
	private EditWindowAq dialog;
	
	EditWindowDismissListener(EditWindowAq dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
