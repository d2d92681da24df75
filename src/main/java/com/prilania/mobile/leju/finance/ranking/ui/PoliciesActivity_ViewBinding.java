/*
 * Connects a PoliciesActivity to its layout. The constructor looks up each required view in the
 * source hierarchy and stores it in the activity's fields. It attaches debounced click listeners
 * to four of those views, and every listener forwards to the activity's single onViewClicked
 * handler. Those four views are also kept in this object's own fields so that unbind can later
 * detach their listeners. Bindings are made once, and unbind may run only once; it clears the
 * activity's view fields and the listeners.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PoliciesActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, which nulls it; a second unbind call is detected by finding it already
   * null.
   */
  private PoliciesActivity target;

  /**
   * Kept only so unbind can remove the area view's listener; viewSource1, viewSource2 and
   * viewSource3 do the same for the promulgation time, classification and back-button views.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  public PoliciesActivity_ViewBinding(final PoliciesActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'ivTopCover'", ImageView.class);
    target.statusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'statusBarHeader'");
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names both the field and the handler so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onViewClicked'");
    // castView fails if the view found under this id is not a TextView.
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener drops a tap that follows too quickly after one already handled;
    // the clicked view is passed on, so onViewClicked must tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.promulgation_time, "field 'promulgationTime' and method 'onViewClicked'");
    target.promulgationTime = Utils.castView(view, R.id.promulgation_time, "field 'promulgationTime'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.classification, "field 'classification' and method 'onViewClicked'");
    target.classification = Utils.castView(view, R.id.classification, "field 'classification'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvRankingList = Utils.findRequiredViewAsType(source, R.id.lv_ranking_list, "field 'lvRankingList'", ListView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'llEmptyLayout'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.statusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'statusBarHeaderPlaceholder'");
    target.ivTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'ivTopBackPlaceholder'", ImageView.class);
    target.llTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'llTopPlaceholder'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The back button is bound for clicks only and has no activity field, so viewSource3 is the
    // sole reference that lets unbind clear it.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onViewClicked'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PoliciesActivity target = this.target;
    // The target is read and nulled first so a repeated unbind fails fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released together with the layout.
    target.ivTopCover = null;
    target.statusBarHeader = null;
    target.area = null;
    target.promulgationTime = null;
    target.classification = null;
    target.lvRankingList = null;
    target.llEmptyLayout = null;
    target.loadLayout = null;
    target.statusBarHeaderPlaceholder = null;
    target.ivTopBackPlaceholder = null;
    target.llTopPlaceholder = null;
    target.refreshLayout = null;
    target.title = null;
    target.container = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
