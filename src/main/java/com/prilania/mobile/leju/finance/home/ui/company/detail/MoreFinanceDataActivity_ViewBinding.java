/*
 * Attaches the views of the finance data screen to MoreFinanceDataActivity's fields and releases
 * them again. Besides the header, load layout, tab strip and scroll container, it binds three
 * report text views. It also binds four repeating groups, each made of a section layout, a
 * CustomExpandableListView and an ImageView. The constructor fills fields in the same order unbind
 * clears them, and unbind may run only once per binding.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.ui.company.expandlistview.CustomExpandableListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout;

public class MoreFinanceDataActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the views have been released.
     */
    private MoreFinanceDataActivity target;

    /**
     * Each lookup searches source for the id and casts the result to the given class. A missing id
     * or a wrong type throws and stops binding at that field, so the activity's layout has to
     * contain all twenty ids.
     */
    @UiThread
    public MoreFinanceDataActivity_ViewBinding(MoreFinanceDataActivity target, View source) {

        this.target = target;

        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
        target.report_type_layout = Utils.findRequiredViewAsType(source, R.id.report_type_layout, "field 'report_type_layout'", LinearLayout.class);
        target.report_type_text = Utils.findRequiredViewAsType(source, R.id.report_type_text, "field 'report_type_text'", TextView.class);
        target.money_type_text = Utils.findRequiredViewAsType(source, R.id.money_type_text, "field 'money_type_text'", TextView.class);
        target.report_time_text = Utils.findRequiredViewAsType(source, R.id.report_time_text, "field 'report_time_text'", TextView.class);
        // This screen uses TabIndicatorTitleLayout, so the view with R.id.tab_layout here must be
        // that type rather than another tab layout class.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorTitleLayout.class);
        target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", NestedScrollView.class);
        // The four report groups share one pattern of section layout, expandable list and image;
        // adding a group means adding three lookups here and three nulls in unbind.
        target.company_gjzb_layout = Utils.findRequiredViewAsType(source, R.id.company_gjzb_layout, "field 'company_gjzb_layout'", LinearLayout.class);
        target.company_gjzb_list = Utils.findRequiredViewAsType(source, R.id.company_gjzb_list, "field 'company_gjzb_list'", CustomExpandableListView.class);
        target.gjzb_report = Utils.findRequiredViewAsType(source, R.id.gjzb_report, "field 'gjzb_report'", ImageView.class);
        target.company_lrb_layout = Utils.findRequiredViewAsType(source, R.id.company_lrb_layout, "field 'company_lrb_layout'", LinearLayout.class);
        target.company_lrb_list = Utils.findRequiredViewAsType(source, R.id.company_lrb_list, "field 'company_lrb_list'", CustomExpandableListView.class);
        target.lrb_report = Utils.findRequiredViewAsType(source, R.id.lrb_report, "field 'lrb_report'", ImageView.class);
        target.company_fzb_layout = Utils.findRequiredViewAsType(source, R.id.company_fzb_layout, "field 'company_fzb_layout'", LinearLayout.class);
        target.company_fzb_list = Utils.findRequiredViewAsType(source, R.id.company_fzb_list, "field 'company_fzb_list'", CustomExpandableListView.class);
        target.fzb_report = Utils.findRequiredViewAsType(source, R.id.fzb_report, "field 'fzb_report'", ImageView.class);
        target.company_llb_layout = Utils.findRequiredViewAsType(source, R.id.company_llb_layout, "field 'company_llb_layout'", LinearLayout.class);
        target.company_llb_list = Utils.findRequiredViewAsType(source, R.id.company_llb_list, "field 'company_llb_list'", CustomExpandableListView.class);
        target.llb_report = Utils.findRequiredViewAsType(source, R.id.llb_report, "field 'llb_report'", ImageView.class);
    }

    /**
     * Calling this a second time throws IllegalStateException, because the first call has already
     * set target to null.
     */
    @Override
    @CallSuper
    public void unbind() {

        MoreFinanceDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before nulling the views keeps the check above true for any later
        // call.
        this.target = null;

        // Setting each view field to null stops the activity from referring to its old views after
        // unbinding.
        target.mLlDetailHeaderLayout = null;
        target.mLoadLayout = null;
        target.report_type_layout = null;
        target.report_type_text = null;
        target.money_type_text = null;
        target.report_time_text = null;
        target.mTabLayout = null;
        target.mSlContainer = null;
        target.company_gjzb_layout = null;
        target.company_gjzb_list = null;
        target.gjzb_report = null;
        target.company_lrb_layout = null;
        target.company_lrb_list = null;
        target.lrb_report = null;
        target.company_fzb_layout = null;
        target.company_fzb_list = null;
        target.fzb_report = null;
        target.company_llb_layout = null;
        target.company_llb_list = null;
        target.llb_report = null;
    }
}
