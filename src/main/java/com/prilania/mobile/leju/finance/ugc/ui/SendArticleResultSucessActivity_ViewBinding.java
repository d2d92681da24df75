/*
 * Assigns the four view fields of a SendArticleResultSucessActivity from its root view when
 * constructed, throwing if a required view is missing or has the wrong type. unbind resets those
 * fields to null and throws if it is called again.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SendArticleResultSucessActivity_ViewBinding implements Unbinder {
  private SendArticleResultSucessActivity target;

  public SendArticleResultSucessActivity_ViewBinding(SendArticleResultSucessActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, 2131296403, "field 'mBack'", ImageView.class);
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.to_send_list_btn = Utils.findRequiredViewAsType(source, R.id.to_send_list_btn, "field 'to_send_list_btn'", TextView.class);
    target.to_write_btn = Utils.findRequiredViewAsType(source, R.id.to_write_btn, "field 'to_write_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    SendArticleResultSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail with IllegalStateException.
    this.target = null;

    target.mBack = null;
    target.msg_text = null;
    target.to_send_list_btn = null;
    target.to_write_btn = null;
  }
}
