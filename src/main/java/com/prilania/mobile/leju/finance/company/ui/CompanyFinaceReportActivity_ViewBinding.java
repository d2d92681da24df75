/*
 * Copies the activity's four @BindView views out of the inflated layout and clears them again. The
 * constructor looks each id up in source, casts it to the field's type and assigns it straight
 * into the activity's package-visible fields. unbind nulls those fields and its own activity
 * reference, so a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CompanyFinaceReportActivity_ViewBinding implements Unbinder {
  private CompanyFinaceReportActivity activity;

  public CompanyFinaceReportActivity_ViewBinding(CompanyFinaceReportActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType fails, quoting the field name, if the id is missing or the view has
    // the wrong type.
    activity.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    activity.mCompanyNewsViewPage = Utils.findRequiredViewAsType(source, R.id.company_news_viewPage, "field 'mCompanyNewsViewPage'", ViewPager.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorLayout.class);
    activity.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'mLoadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    CompanyFinaceReportActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.mLlDetailHeaderLayout = null;
    target.mCompanyNewsViewPage = null;
    target.mTabLayout = null;
    target.mLoadLayout = null;
  }
}
