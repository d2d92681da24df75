/*
 * Looks up twelve views by resource id in a source view tree and stores each in a field of a
 * CompanyPlatformDetailActivity, then nulls those fields again on unbind. The constructor must run
 * before unbind, and unbind may succeed only once for each instance, since the held target is the
 * only state and it is cleared on the first call.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CompanyPlatformDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private CompanyPlatformDetailActivity target;

  @UiThread
  public CompanyPlatformDetailActivity_ViewBinding(CompanyPlatformDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong class; the quoted
    // text names the field in that error.
    target.mRlTopPlaceholder =
        Utils.findRequiredViewAsType(source, R.id.rl_top_placeholder, "field 'mRlTopPlaceholder'", RelativeLayout.class);
    // This one is stored as a plain View, so no class check is done.
    target.mStatusBarHeaderPlaceholder =
        Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'mStatusBarHeaderPlaceholder'");
    target.mIvTopBackPlaceholder =
        Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'mIvTopBackPlaceholder'", ImageView.class);
    target.mIvTopSharePlaceholder =
        Utils.findRequiredViewAsType(source, R.id.iv_top_share_placeholder, "field 'mIvTopSharePlaceholder'", ImageView.class);
    target.mLvCompanyDynamic =
        Utils.findRequiredViewAsType(source, R.id.lv_company_dynamic, "field 'mLvCompanyDynamic'", ListView.class);
    target.mLlDetailHeaderLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    target.mLoadLayout =
        Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    target.mRlBottomLayout =
        Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.mLlBottomProgressLoading =
        Utils.findRequiredViewAsType(source, R.id.ll_bottom_progress_loading, "field 'mLlBottomProgressLoading'", LinearLayout.class);
    target.mLlBottomNotFollow =
        Utils.findRequiredViewAsType(source, R.id.ll_bottom_not_follow, "field 'mLlBottomNotFollow'", LinearLayout.class);
    target.mLlBottomHasFollowed =
        Utils.findRequiredViewAsType(source, R.id.ll_bottom_has_followed, "field 'mLlBottomHasFollowed'", LinearLayout.class);
    target.mTvPrivateLetter =
        Utils.findRequiredViewAsType(source, R.id.tv_private_letter, "field 'mTvPrivateLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPlatformDetailActivity target = this.target;
    // A second call to unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails fast even while the fields are being
    // reset.
    this.target = null;

    // Nulling every bound field drops the activity's references to these views.
    target.mRlTopPlaceholder = null;
    target.mStatusBarHeaderPlaceholder = null;
    target.mIvTopBackPlaceholder = null;
    target.mIvTopSharePlaceholder = null;
    target.mLvCompanyDynamic = null;
    target.mLlDetailHeaderLayout = null;
    target.mLoadLayout = null;
    target.mRlBottomLayout = null;
    target.mLlBottomProgressLoading = null;
    target.mLlBottomNotFollow = null;
    target.mLlBottomHasFollowed = null;
    target.mTvPrivateLetter = null;
  }
}
