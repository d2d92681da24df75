/*
 * Connects a received-message row to its views. The constructor looks up the time, avatar, content
 * and content-container views by id inside the row view and stores them on the holder, and unbind
 * later sets them back to null. Each binding can be unbound once, because the saved target is
 * cleared and a second call fails.
 */
package com.prilania.mobile.leju.finance.message.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChatActivity$MessageAdapter$ReceiveMessageHolder_ViewBinding implements Unbinder {
  private ChatActivity.MessageAdapter.ReceiveMessageHolder target;

  public ChatActivity$MessageAdapter$ReceiveMessageHolder_ViewBinding(ChatActivity.MessageAdapter.ReceiveMessageHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the call throw, and
    // the quoted field name goes into that error message.
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'mTimeStamp'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.msg_usericon, "field 'mAvatar'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mContent'", TextView.class);
    target.mLLContent = Utils.findRequiredViewAsType(source, R.id.chat_ll_content, "field 'mLLContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity.MessageAdapter.ReceiveMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeStamp = null;
    target.mAvatar = null;
    target.mContent = null;
    target.mLLContent = null;
  }
}
