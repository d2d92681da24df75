/*
 * Connects the views of a MyMsgNewsPushAdapter message row to its holder's fields. The constructor
 * finds each required view by id and type, failing if one is missing or of the wrong class. unbind
 * nulls those fields and the target.
 */
package com.prilania.mobile.leju.finance.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MyMsgNewsPushAdapter$SystemMessageHolder_ViewBinding implements Unbinder {
  private MyMsgNewsPushAdapter.SystemMessageHolder target;

  public MyMsgNewsPushAdapter$SystemMessageHolder_ViewBinding(MyMsgNewsPushAdapter.SystemMessageHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mContet = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContet'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgNewsPushAdapter.SystemMessageHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTime = null;
    target.mContet = null;
    target.parent_layout = null;
  }
}
