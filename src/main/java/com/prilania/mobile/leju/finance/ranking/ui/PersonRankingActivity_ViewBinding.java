/*
 * Connects PersonRankingActivity's @BindView fields to real views: the constructor looks up each
 * id inside the given root view and stores the result in the matching field, and unbind sets every
 * one of those fields back to null. The two are meant to run in that order, each once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonRankingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private PersonRankingActivity target;

  @UiThread
  public PersonRankingActivity_ViewBinding(PersonRankingActivity target, View source) {
    this.target = target;

    // ButterKnife's required-view helpers throw when the id is missing from the layout, naming the
    // quoted field in the message; the variants taking a class also check the view's type.
    target.ivTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'ivTopCover'", ImageView.class);
    // statusBarHeader and statusBarHeaderPlaceholder are plain View fields, so these two lookups
    // skip the type check.
    target.statusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'statusBarHeader'");
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.lvSoleList = Utils.findRequiredViewAsType(source, R.id.lv_sole_list, "field 'lvSoleList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'llEmptyLayout'", LinearLayout.class);
    target.statusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'statusBarHeaderPlaceholder'");
    target.ivTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder'", ImageView.class);
    target.llTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'llTopPlaceholder'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonRankingActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, then each bound field on the activity is released.
    this.target = null;

    target.ivTopCover = null;
    target.statusBarHeader = null;
    target.ivTopBack = null;
    target.titleLayout = null;
    target.lvSoleList = null;
    target.refreshLayout = null;
    target.llEmptyLayout = null;
    target.statusBarHeaderPlaceholder = null;
    target.ivTopBackPlaceholder = null;
    target.llTopPlaceholder = null;
    target.title = null;
    target.loadLayout = null;
  }
}
