/*
 * Item click listener for an AdapterView. It keeps a public reference to the
 * PCircleDialogFragmentBz it was constructed with.
 */
package com.prilania.cysdk.circle;

import android.view.View;
import android.widget.AdapterView;

class BzItemClickListener implements AdapterView.OnItemClickListener {
	
	public PCircleDialogFragmentBz dialog;
	
	BzItemClickListener(PCircleDialogFragmentBz dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}

}
