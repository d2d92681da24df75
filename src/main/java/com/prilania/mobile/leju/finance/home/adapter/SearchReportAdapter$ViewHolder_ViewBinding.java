/*
 * Butter Knife view binding for the search report holder. The constructor looks up three required
 * TextViews and one plain view by id and stores them in the holder, and unbind clears all four. A
 * second unbind throws because the target was already cleared.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SearchReportAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private SearchReportAdapter.ViewHolder target;

  public SearchReportAdapter$ViewHolder_ViewBinding(SearchReportAdapter.ViewHolder target, View source)
  {
    this.target = target;
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.reportCompanyName = Utils.findRequiredViewAsType(source, R.id.report_company_name, "field 'reportCompanyName'", TextView.class);
    target.reportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'reportTime'", TextView.class);
    // The divider view is fetched without a type check, since the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind()
  {
    SearchReportAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.reportTitle = null;
    target.reportCompanyName = null;
    target.reportTime = null;
    target.view = null;
  }
}
