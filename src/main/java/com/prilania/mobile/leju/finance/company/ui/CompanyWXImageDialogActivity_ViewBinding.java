/*
 * Binds the dialog activity's two image views by looking them up by id in the root and assigning
 * them to its fields; unbind nulls them and clears the target.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyWXImageDialogActivity_ViewBinding implements Unbinder {
	private CompanyWXImageDialogActivity target;

	/**
	 * Each view must exist with the given id and type, or the lookup fails and names the field.
	 */
	public CompanyWXImageDialogActivity_ViewBinding(CompanyWXImageDialogActivity target, View source) {
		this.target = target;

		target.wxImg = Utils.findRequiredViewAsType(source, R.id.wxImg, "field 'wxImg'", ImageView.class);
		target.closedImg = Utils.findRequiredViewAsType(source, R.id.closedImg, "field 'closedImg'", ImageView.class);
	}

	@Override
	public void unbind() {
		CompanyWXImageDialogActivity target = this.target;
		// The target is cleared on the first unbind, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.wxImg = null;
		target.closedImg = null;
	}
}
