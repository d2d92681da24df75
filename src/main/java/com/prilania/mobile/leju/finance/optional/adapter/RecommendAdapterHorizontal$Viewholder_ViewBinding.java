/*
 * Wires the views of one horizontal recommendation cell into the fields of
 * RecommendAdapterHorizontal.Viewholder, and clears them. The constructor looks up each view by id
 * under the cell's root view. unbind nulls every field and drops the holder reference, so each
 * binding can be cleared once only.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.FollowView;

public class RecommendAdapterHorizontal$Viewholder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind.
   */
  private RecommendAdapterHorizontal.Viewholder target;

  @UiThread
  public RecommendAdapterHorizontal$Viewholder_ViewBinding(
      RecommendAdapterHorizontal.Viewholder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing from the cell or points at
    // a view of another type.
    target.recommendIv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommendIv'", ImageView.class);
    target.recommondTitleNameTv = Utils.findRequiredViewAsType(source, R.id.recommond_title_name_tv, "field 'recommondTitleNameTv'", TextView.class);
    target.recommondSharesNameTv = Utils.findRequiredViewAsType(source, R.id.recommond_shares_name_tv, "field 'recommondSharesNameTv'", TextView.class);
    target.recommondDescTv = Utils.findRequiredViewAsType(source, R.id.recommond_desc_tv, "field 'recommondDescTv'", TextView.class);
    // The view under this id must be a FollowView, or binding fails here.
    target.recommondFocusView = Utils.findRequiredViewAsType(source, R.id.recommond_focusView, "field 'recommondFocusView'", FollowView.class);
    target.recommendLejuIconIv = Utils.findRequiredViewAsType(source, R.id.recommend_leju_icon_iv, "field 'recommendLejuIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapterHorizontal.Viewholder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendIv = null;
    target.recommondTitleNameTv = null;
    target.recommondSharesNameTv = null;
    target.recommondDescTv = null;
    target.recommondFocusView = null;
    target.recommendLejuIconIv = null;
  }
}
