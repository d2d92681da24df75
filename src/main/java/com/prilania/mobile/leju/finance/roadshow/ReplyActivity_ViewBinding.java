/*
 * Finds ReplyActivity's views inside a given root view and stores them in the activity's fields,
 * then clears those fields again on unbind. The constructor does every lookup at once and keeps
 * the activity. unbind may run only once: it drops that reference first, so a second call throws.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from source or has the wrong type; the quoted text
    // names the field in that error.
    target.select_person = Utils.findRequiredViewAsType(source, R.id.select_person, "field 'select_person'", TextView.class);
    target.bottom_confirm = Utils.findRequiredViewAsType(source, R.id.bottom_confirm, "field 'bottom_confirm'", TextView.class);
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // This lookup passes a literal integer id rather than an R.id constant, and binds a plain View
    // with no type check.
    target.header_back = Utils.findRequiredView(source, 2131296978, "field 'header_back'");
    target.load_layout = Utils.findRequiredViewAsType(source, 2131297347, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ReplyActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.select_person = null;
    target.bottom_confirm = null;
    target.header_title = null;
    target.et = null;
    target.header_back = null;
    target.load_layout = null;
  }
}
