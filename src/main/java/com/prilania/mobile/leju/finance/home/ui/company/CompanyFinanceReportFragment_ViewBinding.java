/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor looks up
 * each id in the source view and stores the typed result in the matching field. unbind clears
 * those fields again and can run only once.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.LinkedHorizontalScrollView;

public class CompanyFinanceReportFragment_ViewBinding implements Unbinder {
  private CompanyFinanceReportFragment target;

  @UiThread
  public CompanyFinanceReportFragment_ViewBinding(CompanyFinanceReportFragment target,
      View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or has the wrong type. The
    // field text is used in that error.
    target.title_hsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'title_hsv'", LinkedHorizontalScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.table_title = Utils.findRequiredViewAsType(source, R.id.table_title, "field 'table_title'", TextView.class);
    target.table_title_line = Utils.findRequiredView(source, R.id.table_title_line, "field 'table_title_line'");
    target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFinanceReportFragment target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_hsv = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.table_title = null;
    target.table_title_line = null;
    target.body = null;
  }
}
