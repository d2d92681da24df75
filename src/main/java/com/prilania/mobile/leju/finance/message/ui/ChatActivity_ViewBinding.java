/*
 * Connects the chat screen's message input and send button to the activity's etSend and tvSend
 * fields from the given root view, and clears both on unbind. ChatActivity.initListener needs both
 * fields set before it attaches its listeners.
 */
package com.prilania.mobile.leju.finance.message.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.etSend = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'etSend'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSend = null;
    target.tvSend = null;
  }
}
