/*
 * Binds the views of MoreFinanceDataActivity's layout to the activity's fields and releases them
 * again, following the same pattern as the company info binding. The constructor resolves 20
 * required views by id from source and casts each one. unbind refuses a second call, drops the
 * target and nulls the same 20 fields. After a header and filter area, the views form four
 * sections, each made of a container LinearLayout, a CustomExpandableListView and an ImageView.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.expandlistview.CustomExpandableListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout;

public class MoreFinanceDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null signals that the bindings are gone.
   */
  private MoreFinanceDataActivity target;

  /**
   * Any id missing from source, or bound to a view of another class, makes findRequiredViewAsType
   * throw IllegalStateException naming the quoted field text, so this layout must hold all 20 ids.
   */
  public MoreFinanceDataActivity_ViewBinding(MoreFinanceDataActivity target, View source) {
    this.target = target;

    target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    target.report_type_layout = Utils.findRequiredViewAsType(source, R.id.report_type_layout, "field 'report_type_layout'", LinearLayout.class);
    target.report_type_text = Utils.findRequiredViewAsType(source, R.id.report_type_text, "field 'report_type_text'", TextView.class);
    target.money_type_text = Utils.findRequiredViewAsType(source, R.id.money_type_text, "field 'money_type_text'", TextView.class);
    target.report_time_text = Utils.findRequiredViewAsType(source, R.id.report_time_text, "field 'report_time_text'", TextView.class);
    // Cast to TabIndicatorTitleLayout, not the TabIndicatorTitleLayout1 used by the company info
    // binding, so this id must resolve to that class in this layout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator_layout, "field 'mTabLayout'", TabIndicatorTitleLayout.class);
    target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", NestedScrollView.class);
    // The gjzb, lrb, fzb and llb sections repeat one shape: layout, list and image, with ids built
    // from the same prefix. A new section needs three lookups here and three nulling lines in
    // unbind.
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

  @Override
  public void unbind() {
    MoreFinanceDataActivity target = this.target;
    // A repeated unbind throws here rather than nulling the activity's fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order the constructor set them, field for field.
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
