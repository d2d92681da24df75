/*
 * Looks up the divider line and the table container of a CompanyPDFLinearLayout by id, throwing if
 * either is missing or has the wrong type. unbind sets both fields to null and throws if it is
 * called a second time.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyPDFLinearLayout_ViewBinding implements Unbinder {
	private CompanyPDFLinearLayout target;

	public CompanyPDFLinearLayout_ViewBinding(CompanyPDFLinearLayout target, View source) {
		this.target = target;

		target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
		target.mFinancePDFTableLayout = Utils.findRequiredViewAsType(source, R.id.finance_pdf_table_layout, "field 'mFinancePDFTableLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		CompanyPDFLinearLayout target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewLine = null;
		target.mFinancePDFTableLayout = null;
	}
}
