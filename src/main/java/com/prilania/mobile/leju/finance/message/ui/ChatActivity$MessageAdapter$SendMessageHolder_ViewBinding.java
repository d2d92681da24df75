/*
 * Connects a sent-message row to its views. Beyond the fields a received row gets, it also finds
 * the send-failed icon and the sending progress bar, which ChatActivity's adapter shows or hides
 * by message status. The constructor fills all six holder fields from the row view, and unbind
 * nulls them and clears the saved target.
 */
package com.prilania.mobile.leju.finance.message.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChatActivity$MessageAdapter$SendMessageHolder_ViewBinding implements Unbinder {
  private ChatActivity.MessageAdapter.SendMessageHolder target;

  public ChatActivity$MessageAdapter$SendMessageHolder_ViewBinding(ChatActivity.MessageAdapter.SendMessageHolder target,
      View source) {
    this.target = target;

    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'mTimeStamp'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.msg_usericon, "field 'mAvatar'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mContent'", TextView.class);
    // The row layout must hold iv_send_fail as an ImageView and sending_state as a ProgressBar, or
    // construction throws before the later fields are set.
    target.mSendFail = Utils.findRequiredViewAsType(source, R.id.iv_send_fail, "field 'mSendFail'", ImageView.class);
    target.mSending = Utils.findRequiredViewAsType(source, R.id.sending_state, "field 'mSending'", ProgressBar.class);
    target.mLLContent = Utils.findRequiredViewAsType(source, R.id.chat_ll_content, "field 'mLLContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity.MessageAdapter.SendMessageHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeStamp = null;
    target.mAvatar = null;
    target.mContent = null;
    target.mSendFail = null;
    target.mSending = null;
    target.mLLContent = null;
  }
}
