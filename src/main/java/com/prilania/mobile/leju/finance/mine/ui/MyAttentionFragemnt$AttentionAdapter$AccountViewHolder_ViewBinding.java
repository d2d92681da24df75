/*
 * Binds the five views of an account row to the holder's public fields, and clears them again. The
 * constructor finds each view under the source view by its id and casts it to the field's type.
 * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when a view is
 * missing, so the row layout must contain all five ids. unbind can run only once: it drops the
 * holder reference first, then nulls every field, and a second call throws.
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
import com.prilania.mobile.leju.finance.view.BadgeStringView;

public class MyAttentionFragemnt$AttentionAdapter$AccountViewHolder_ViewBinding implements Unbinder {
  private MyAttentionFragemnt.AttentionAdapter.AccountViewHolder target;

  @UiThread
  public MyAttentionFragemnt$AttentionAdapter$AccountViewHolder_ViewBinding(MyAttentionFragemnt.AttentionAdapter.AccountViewHolder target,
      View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckBox'", CheckBox.class);
    target.mUsrIcon = Utils.findRequiredViewAsType(source, R.id.user_account_pic, "field 'mUsrIcon'", ImageView.class);
    target.unRead = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unRead'", BadgeStringView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionFragemnt.AttentionAdapter.AccountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mUsrIcon = null;
    target.unRead = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
