/*
 * Click handler that looks up or creates the TagStore tag for the current activity's page, opens
 * an EditWindowAq for that tag, and closes the mode chooser.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.view.View;

import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.collection.DeviceInfo2;

class ModeChooserEditClickListener implements android.view.View.OnClickListener {

	private CircleModeChooserDialog chooser;
	
	ModeChooserEditClickListener(CircleModeChooserDialog chooser){
		this.chooser = chooser;
	}
	
	@Override
	public void onClick(View v) {
		EditWindowAq dialog = new EditWindowAq();
		Activity activity = this.chooser.getCircleManager().getActivity();
		if(activity != null){
			DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();
			TrackingEvent tag = TagStore.getInstance().findOrCreatePageTag(deviceInfo.getPackageName(), deviceInfo.getPageName(activity), null);
			// A tag with a non-null id is replaced by tag.copy() before the edit window gets it. A
			// tag without an id is passed on exactly as it was returned.
			if(tag.id != null) {
				tag = tag.copy();
			}
			dialog.showForPage(tag, activity,null);
			this.chooser.getCircleManager().showDialog(dialog, EditWindowAq.class.getName());
		}
		// The chooser is dismissed even when there is no activity and no edit window opens.
		this.chooser.dismiss();
	}

}
