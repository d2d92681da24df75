/*
 * Finds each child view of a CompanyBalanceSheetLinearLayout by resource id inside the given
 * source view and assigns it to the matching field on the target; unbind later sets those same
 * fields back to null. ButterKnife's findRequiredView calls throw when an id is missing from the
 * source, and the AsType variants also check the view's class, so a layout lacking any of these
 * ten ids fails during construction rather than later. Unbind may run only once per binding
 * object.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class CompanyBalanceSheetLinearLayout_ViewBinding implements Unbinder {
	/**
	 * The binding keeps the target so unbind can reach its fields; it becomes null after the first
	 * unbind, which marks the bindings as cleared.
	 */
	private CompanyBalanceSheetLinearLayout target;

	public CompanyBalanceSheetLinearLayout_ViewBinding(CompanyBalanceSheetLinearLayout target, View source) {
		this.target = target;

		// mViewLine is stored as a plain View, so no type check applies; the quoted field name
		// only appears in the error raised when the id is absent.
		target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
		target.morefinanceBalanceSheetText = Utils.findRequiredViewAsType(source, R.id.morefinanceBalanceSheetText, "field 'morefinanceBalanceSheetText'", TextView.class);
		target.financeBalanceSheetType1 = Utils.findRequiredViewAsType(source, R.id.financeBalanceSheetType1, "field 'financeBalanceSheetType1'", TextView.class);
		target.financeBalanceSheetType2 = Utils.findRequiredViewAsType(source, R.id.financeBalanceSheetType2, "field 'financeBalanceSheetType2'", TextView.class);
		target.financeBalanceSheetType3 = Utils.findRequiredViewAsType(source, R.id.financeBalanceSheetType3, "field 'financeBalanceSheetType3'", TextView.class);
		target.financeBalanceSheetSelect = Utils.findRequiredViewAsType(source, R.id.financeBalanceSheetSelect, "field 'financeBalanceSheetSelect'", TextView.class);
		// The view under this id must be an MPAndroidChart CombinedChart; a view of any other
		// class fails the type check here.
		target.mBalanceSheetChart = Utils.findRequiredViewAsType(source, R.id.mBalanceSheetChart, "field 'mBalanceSheetChart'", CombinedChart.class);
		target.balanceSheet_empty_layout = Utils.findRequiredViewAsType(source, R.id.balanceSheet_empty_layout, "field 'balanceSheet_empty_layout'", LinearLayout.class);
		target.mBalanceSheetTableLayout = Utils.findRequiredViewAsType(source, R.id.mBalanceSheetTableLayout, "field 'mBalanceSheetTableLayout'", LinearLayout.class);
		target.mBalanceSheetBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBalanceSheetBottomLayout, "field 'mBalanceSheetBottomLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		CompanyBalanceSheetLinearLayout target = this.target;
		// A second unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After these assignments every bound field on the target is null, so target code that
		// touches them after unbind gets a NullPointerException.
		target.mViewLine = null;
		target.morefinanceBalanceSheetText = null;
		target.financeBalanceSheetType1 = null;
		target.financeBalanceSheetType2 = null;
		target.financeBalanceSheetType3 = null;
		target.financeBalanceSheetSelect = null;
		target.mBalanceSheetChart = null;
		target.balanceSheet_empty_layout = null;
		target.mBalanceSheetTableLayout = null;
		target.mBalanceSheetBottomLayout = null;
	}
}
