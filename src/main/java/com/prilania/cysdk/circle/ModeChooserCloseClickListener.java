/*
 * Click handler that dismisses the mode chooser and then asks its CircleManager to refresh the tip
 * window.
 */
package com.prilania.cysdk.circle;

import android.view.View;

class ModeChooserCloseClickListener implements android.view.View.OnClickListener {
	private CircleModeChooserDialog chooser;
	
	ModeChooserCloseClickListener(CircleModeChooserDialog chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		this.chooser.dismiss();
		this.chooser.getCircleManager().refreshTipWindow();
	}

}
