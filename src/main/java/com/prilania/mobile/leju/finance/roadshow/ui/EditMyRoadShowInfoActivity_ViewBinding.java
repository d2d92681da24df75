/*
 * Butter Knife binding for EditMyRoadShowInfoActivity: the constructor looks up five views by id
 * and assigns them to the activity's fields, and unbind clears those fields again.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class EditMyRoadShowInfoActivity_ViewBinding implements Unbinder {
  private EditMyRoadShowInfoActivity target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class throws at bind time with
   * the field name in the message.
   */
  public EditMyRoadShowInfoActivity_ViewBinding(EditMyRoadShowInfoActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", EditText.class);
    target.save_bt = Utils.findRequiredViewAsType(source, R.id.save_bt, "field 'save_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    EditMyRoadShowInfoActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.loadLayout = null;
    target.mBack = null;
    target.mTitle = null;
    target.content_text = null;
    target.save_bt = null;
  }
}
