/*
 * Connects WXFileListAdapter.ViewHolder fields to the views of one row layout and disconnects them
 * again. The constructor looks up six views by id in the source view and assigns each to the
 * holder; unbind nulls the same six fields and can succeed only once per instance.
 */
package com.prilania.mobile.leju.finance.ugc.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class WXFileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WXFileListAdapter.ViewHolder target;

  public WXFileListAdapter$ViewHolder_ViewBinding(WXFileListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the field named in its message, if
    // the id is missing or the view has another class, so the layout must contain all six ids with
    // these types.
    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", FrameLayout.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_dateText = Utils.findRequiredViewAsType(source, R.id.item_dateText, "field 'item_dateText'", TextView.class);
    target.item_file_sizeText = Utils.findRequiredViewAsType(source, R.id.item_file_sizeText, "field 'item_file_sizeText'", TextView.class);
    target.item_check_img = Utils.findRequiredViewAsType(source, R.id.item_check_img, "field 'item_check_img'", ImageView.class);
    target.item_img_layout = Utils.findRequiredViewAsType(source, R.id.item_img_layout, "field 'item_img_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WXFileListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_rootLayout = null;
    target.item_title = null;
    target.item_dateText = null;
    target.item_file_sizeText = null;
    target.item_check_img = null;
    target.item_img_layout = null;
  }
}
