/*
 * Binds the checkbox, icon, title and content views of a topic row to the holder's public fields,
 * and clears them again. Each lookup fails with an IllegalStateException naming the field when its
 * id is missing from the layout. unbind nulls the stored holder before clearing the four fields,
 * so calling it a second time throws "Bindings already cleared."
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MyAttentionFragemnt$AttentionAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private MyAttentionFragemnt.AttentionAdapter.TopicViewHolder target;

  @UiThread
  public MyAttentionFragemnt$AttentionAdapter$TopicViewHolder_ViewBinding(MyAttentionFragemnt.AttentionAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckBox'", CheckBox.class);
    target.mUsrIcon = Utils.findRequiredViewAsType(source, R.id.user_account_pic, "field 'mUsrIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionFragemnt.AttentionAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mUsrIcon = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
