/*
 * Attaches the fragment's ranking views by looking each one up by id in the inflated layout: the
 * header row, its three titles, the unit label, the list and the loader. unbind detaches them
 * again. DataFinanceFragment keeps this binding as its Unbinder and calls unbind in onDestroy. A
 * second unbind throws because target is already cleared.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class DataFinanceFragment_ViewBinding implements Unbinder {
  private DataFinanceFragment target;

  public DataFinanceFragment_ViewBinding(DataFinanceFragment target, View source) {
    this.target = target;

    // title_fl is only shown or hidden, so it is looked up as a plain View with no type check.
    target.title_fl = Utils.findRequiredView(source, R.id.title, "field 'title_fl'");
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title3_1 = Utils.findRequiredViewAsType(source, R.id.title3_1, "field 'title3_1'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    DataFinanceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After unbind these fields are null again, which the title1 check in initData and the
    // load_layout checks elsewhere guard against.
    target.title_fl = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title3_1 = null;
    target.list_view = null;
    target.load_layout = null;
  }
}
