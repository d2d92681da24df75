/*
 * Finds each view HotRankFragment needs in the inflated layout, stores it in the fragment's
 * fields, and routes clicks on the filter and the sortable headers to onClickView. The constructor
 * does all binding at once; unbind clears the fields and listeners, and may run only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

/**
 * Keeps the clickable views so that unbind can still detach their listeners after the fragment's
 * fields are cleared.
 */
public class HotRankFragment_ViewBinding implements Unbinder {
  private HotRankFragment target;

  private View filterView;
  private View title1View;
  private View title3View;
  private View title3_1View;
  private View title4View;
  private View title4_1View;

  public HotRankFragment_ViewBinding(HotRankFragment target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the described field when its id is missing from
    // the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_hot_rank_title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_hot_rank_filter, "field 'filter' and method 'onClickView'");
    target.filter = Utils.castView(view, R.id.item_hot_rank_filter, "field 'filter'", TextView.class);
    filterView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap does not start two
    // reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.root_ll = Utils.findRequiredView(source, R.id.root_ll, "field 'root_ll'");
    view = Utils.findRequiredView(source, R.id.title1, "field 'title1' and method 'onClickView'");
    target.title1 = Utils.castView(view, R.id.title1, "field 'title1'", TextView.class);
    title1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title3, "field 'title3' and method 'onClickView'");
    target.title3 = Utils.castView(view, R.id.title3, "field 'title3'", TextView.class);
    title3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title3_1, "field 'title3_1' and method 'onClickView'");
    target.title3_1 = Utils.castView(view, R.id.title3_1, "field 'title3_1'", TextView.class);
    title3_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title4, "field 'title4' and method 'onClickView'");
    target.title4 = Utils.castView(view, R.id.title4, "field 'title4'", TextView.class);
    title4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title4_1, "field 'title4_1' and method 'onClickView'");
    target.title4_1 = Utils.castView(view, R.id.title4_1, "field 'title4_1'", TextView.class);
    title4_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    HotRankFragment target = this.target;
    // A second call throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.filter = null;
    target.root_ll = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title3_1 = null;
    target.title4 = null;
    target.title4_1 = null;
    target.list_view = null;

    // Listeners are detached through the kept view references, since the fragment's fields are
    // already null.
    filterView.setOnClickListener(null);
    filterView = null;
    title1View.setOnClickListener(null);
    title1View = null;
    title3View.setOnClickListener(null);
    title3View = null;
    title3_1View.setOnClickListener(null);
    title3_1View = null;
    title4View.setOnClickListener(null);
    title4View = null;
    title4_1View.setOnClickListener(null);
    title4_1View = null;
  }
}
