/*
 * Connects EditGroupDialogActivity to its layout: the constructor finds the content field and both
 * buttons by id, as required views of the expected types, and stores them in the activity. unbind
 * clears them again.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class EditGroupDialogActivity_ViewBinding implements Unbinder {
  private EditGroupDialogActivity target;

  public EditGroupDialogActivity_ViewBinding(EditGroupDialogActivity target, View source) {
    this.target = target;

    target.contentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentText'", EditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    EditGroupDialogActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
