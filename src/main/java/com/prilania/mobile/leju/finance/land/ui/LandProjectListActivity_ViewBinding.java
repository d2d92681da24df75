/*
 * Attaches LandProjectListActivity's view fields to the views found under a source view, and
 * routes back-image clicks to onViewClicked through a debouncing listener. unbind reverses this
 * once, nulling each field and detaching the listener.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.widget.LandProjectListConditionView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LandProjectListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to detect a cleared binding.
   */
  private LandProjectListActivity target;

  /**
   * Kept so unbind can still detach the listener after target.back is nulled.
   */
  private View backView;

  /**
   * Every lookup is required, so a missing view or a view of the wrong class fails here with an
   * exception naming the field.
   */
  public LandProjectListActivity_ViewBinding(final LandProjectListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.chapter_publish_btn = Utils.findRequiredViewAsType(source, R.id.chapter_publish_btn, "field 'chapter_publish_btn'", TextView.class);
    target.mLandConditionView = Utils.findRequiredViewAsType(source, R.id.mLandConditionView, "field 'mLandConditionView'", LandProjectListConditionView.class);
    // The id for listView comes from the lib module's R class rather than this app's R.
    target.listView = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.lib.R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LandProjectListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.chapter_publish_btn = null;
    target.mLandConditionView = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.loadLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
