/*
 * Assigns the activity's five view fields by id from the source view and clears them again on
 * unbind. The constructor looks up each required view with its expected type; unbind drops the
 * stored target before nulling the fields, so a second call throws instead of clearing twice.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CompanyFinaceReportActivity_ViewBinding implements Unbinder {
  private CompanyFinaceReportActivity target;

  @UiThread
  public CompanyFinaceReportActivity_ViewBinding(CompanyFinaceReportActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent from the
    // layout or the view has another type.
    target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    target.mCompanyNewsViewPage = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mCompanyNewsViewPage'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorLayout.class);
    target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFinaceReportActivity target = this.target;
    // The target is nulled on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlDetailHeaderLayout = null;
    target.mCompanyNewsViewPage = null;
    target.mTabLayout = null;
    target.mSlContainer = null;
    target.mLoadLayout = null;
  }
}
