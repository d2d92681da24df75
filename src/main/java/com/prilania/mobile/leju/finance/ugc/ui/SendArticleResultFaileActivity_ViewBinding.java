/*
 * Assigns the four view fields of a SendArticleResultFaileActivity from its root view when
 * constructed, throwing if a required view is missing or has the wrong type. unbind resets those
 * fields to null and throws if it is called a second time.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SendArticleResultFaileActivity_ViewBinding implements Unbinder {
  private SendArticleResultFaileActivity target;

  public SendArticleResultFaileActivity_ViewBinding(SendArticleResultFaileActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, 2131296403, "field 'mBack'", ImageView.class);
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.publish_msg_text = Utils.findRequiredViewAsType(source, R.id.publish_msg_text, "field 'publish_msg_text'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    SendArticleResultFaileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a later unbind call throw.
    this.target = null;

    target.mBack = null;
    target.msg_text = null;
    target.publish_msg_text = null;
    target.back_btn = null;
  }
}
