/*
 * Connects the views of a subscription row to MySubscribeListAdapter.ViewHolder. The constructor
 * finds the root layout, title, description and swipe layout by id, and each must exist with the
 * expected type. unbind clears those fields and the target, so the holder no longer refers to the
 * views.
 */
package com.prilania.mobile.leju.finance.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.view.SwipeLayout;

public class MySubscribeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySubscribeListAdapter.ViewHolder target;

  public MySubscribeListAdapter$ViewHolder_ViewBinding(MySubscribeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.follow_desc_view = Utils.findRequiredViewAsType(source, R.id.follow_desc_view, "field 'follow_desc_view'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_Layout, "field 'mSwipeLayout'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    MySubscribeListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.item_rootLayout = null;
    target.item_title = null;
    target.follow_desc_view = null;
    target.mSwipeLayout = null;
  }
}
