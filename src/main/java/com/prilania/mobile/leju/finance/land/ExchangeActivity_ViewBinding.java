/*
 * Binds ExchangeActivity's view fields by id from a source view and clears them again on unbind.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails here with the named field
    // in the message.
    target.pinnedRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'pinnedRadioGroup'", RadioGroup.class);
    target.pinnedBodyTitle = Utils.findRequiredView(source, R.id.body_title, "field 'pinnedBodyTitle'");
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds references to the views.
    target.pinnedRadioGroup = null;
    target.pinnedBodyTitle = null;
    target.list_view = null;
    target.load_layout = null;
  }
}
