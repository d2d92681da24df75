/*
 * Binds the fragment's list and load layout by looking them up by id in the inflated root and
 * assigning them to its fields; unbind nulls those fields and forgets the target.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CompanyMoreNewsFragment_ViewBinding implements Unbinder {
	private CompanyMoreNewsFragment target;

	/**
	 * Each lookup requires its view to exist and be of the given type, with the quoted field name
	 * used in the error.
	 */
	public CompanyMoreNewsFragment_ViewBinding(CompanyMoreNewsFragment target, View source) {
		this.target = target;

		target.mLvCompanyDynamic = Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
		target.reprotLoadLayout = Utils.findRequiredViewAsType(source, R.id.reprot_load_layout, "field 'reprotLoadLayout'", LoadLayout.class);
	}

	@Override
	public void unbind() {
		CompanyMoreNewsFragment target = this.target;
		// A second unbind throws, because the target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLvCompanyDynamic = null;
		target.reprotLoadLayout = null;
	}
}
