/*
 * Attaches the nine views of a policy row to its holder: the title, four value text views, and the
 * four layouts that wrap those values so a whole labelled line can be hidden. Each is found by ID
 * in source and cast to TextView or LinearLayout, failing when the layout lacks the view or it has
 * another type. unbind nulls all of them; it works once and throws on a repeat call.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PoliciesAdapter$PolicyViewHolder_ViewBinding implements Unbinder {
  private PoliciesAdapter.PolicyViewHolder target;

  public PoliciesAdapter$PolicyViewHolder_ViewBinding(PoliciesAdapter.PolicyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.promulgationDate = Utils.findRequiredViewAsType(source, R.id.promulgation_date, "field 'promulgationDate'", TextView.class);
    target.issuedNumber = Utils.findRequiredViewAsType(source, R.id.issued_number, "field 'issuedNumber'", TextView.class);
    target.issuedAgency = Utils.findRequiredViewAsType(source, R.id.issued_agency, "field 'issuedAgency'", TextView.class);
    target.implementationDate = Utils.findRequiredViewAsType(source, R.id.implementation_date, "field 'implementationDate'", TextView.class);
    // The wrapper layouts, not the text views, are what PoliciesAdapter shows or hides.
    target.promulgationDateLl = Utils.findRequiredViewAsType(source, R.id.promulgation_date_ll, "field 'promulgationDateLl'", LinearLayout.class);
    target.issuedNumberLl = Utils.findRequiredViewAsType(source, R.id.issued_number_ll, "field 'issuedNumberLl'", LinearLayout.class);
    target.issuedAgencyLl = Utils.findRequiredViewAsType(source, R.id.issued_agency_ll, "field 'issuedAgencyLl'", LinearLayout.class);
    target.implementationDateLl = Utils.findRequiredViewAsType(source, R.id.implementation_date_ll, "field 'implementationDateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PoliciesAdapter.PolicyViewHolder target = this.target;
    // target is nulled first, so this check turns a repeated unbind into an IllegalStateException
    // instead of a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.promulgationDate = null;
    target.issuedNumber = null;
    target.issuedAgency = null;
    target.implementationDate = null;
    target.promulgationDateLl = null;
    target.issuedNumberLl = null;
    target.issuedAgencyLl = null;
    target.implementationDateLl = null;
  }
}
