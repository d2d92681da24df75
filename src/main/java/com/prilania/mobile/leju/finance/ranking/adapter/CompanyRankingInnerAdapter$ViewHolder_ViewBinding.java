/*
 * Binds the row views of CompanyRankingInnerAdapter.ViewHolder through ButterKnife. The
 * constructor looks up each view by id inside the inflated row and writes it into the holder's
 * package-visible fields. unbind later clears those same fields, and it may run only once per
 * binding.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CompanyRankingInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private CompanyRankingInnerAdapter.ViewHolder target;

  @UiThread
  public CompanyRankingInnerAdapter$ViewHolder_ViewBinding(CompanyRankingInnerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the row layout lacks the id or holds a view of another type,
    // ButterKnife throws, and the quoted field name appears in that message.
    target.ivCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'ivCompanyIcon'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'tvCompanyIntro'", TextView.class);
    target.tvDetailNotFollow = Utils.findRequiredViewAsType(source, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow'", TextView.class);
    target.tvDetailHasFollowed = Utils.findRequiredViewAsType(source, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed'", TextView.class);
    target.llProgressLoading = Utils.findRequiredViewAsType(source, R.id.ll_progress_loading, "field 'llProgressLoading'", LinearLayout.class);
    target.viewLl = Utils.findRequiredViewAsType(source, R.id.view_ll, "field 'viewLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyRankingInnerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row views.
    target.ivCompanyIcon = null;
    target.tvCompanyName = null;
    target.tvCompanyIntro = null;
    target.tvDetailNotFollow = null;
    target.tvDetailHasFollowed = null;
    target.llProgressLoading = null;
    target.viewLl = null;
  }
}
