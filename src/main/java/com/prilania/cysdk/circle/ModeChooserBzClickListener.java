/*
 * Click handler that replaces the mode chooser with a PCircleDialogFragmentBz showing the
 * chooser's tags.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.view.View;

class ModeChooserBzClickListener implements android.view.View.OnClickListener {
	
	private CircleModeChooserDialog chooser;

	ModeChooserBzClickListener(CircleModeChooserDialog chooser){
		this.chooser = chooser;
	}
	
	@Override
	public void onClick(View v) {
		// The click is ignored, and the chooser stays open, when the tag list is null or has fewer
		// than two entries, or when the manager has no current activity.
		if(this.chooser.getTags() != null && this.chooser.getTags().size() > 1){
			Activity activity = this.chooser.getCircleManager().getActivity();
			if(activity != null){
				PCircleDialogFragmentBz fragment = new PCircleDialogFragmentBz();
				fragment.init(activity, this.chooser.getTags());
				this.chooser.getCircleManager().showDialog(fragment, PCircleDialogFragmentBz.class.getName());
				this.chooser.dismiss();
			}
		}
	}

}
