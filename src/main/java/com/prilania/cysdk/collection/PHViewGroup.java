package com.prilania.cysdk.collection;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The PopupWindow variant, created when the root path is "/PopupWindow". HViewGroup checks for
 * this type to handle animations differently.
 */
public class PHViewGroup extends HViewGroup {
	PHViewGroup(Context context, ViewGroup parent, String label) {
		super(context, parent, label);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
