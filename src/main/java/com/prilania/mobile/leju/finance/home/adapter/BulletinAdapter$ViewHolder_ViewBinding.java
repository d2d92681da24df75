/*
 * Binds BulletinAdapter.ViewHolder to its row. The constructor finds the report_title,
 * report_company_name and report_time TextViews and the view element in source and stores them in
 * the holder's fields, failing if a required view is missing or has another type. unbind nulls
 * those four fields and its own holder reference, so a second call throws IllegalStateException.
 * ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class BulletinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BulletinAdapter.ViewHolder holder;

  @UiThread
  public BulletinAdapter$ViewHolder_ViewBinding(BulletinAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    holder.reportCompanyName = Utils.findRequiredViewAsType(source, R.id.report_company_name, "field 'reportCompanyName'", TextView.class);
    holder.reportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'reportTime'", TextView.class);
    holder.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.reportTitle = null;
    holder.reportCompanyName = null;
    holder.reportTime = null;
    holder.view = null;
  }
}
