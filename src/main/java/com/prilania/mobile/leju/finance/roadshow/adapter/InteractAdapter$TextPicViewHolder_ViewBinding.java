/*
 * Fills the six view fields of InteractAdapter.TextPicViewHolder from the picture item layout,
 * requiring every id, and clears them on unbind. unbind drops the stored holder first, so a second
 * call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class InteractAdapter$TextPicViewHolder_ViewBinding implements Unbinder {
  private InteractAdapter.TextPicViewHolder target;

  public InteractAdapter$TextPicViewHolder_ViewBinding(InteractAdapter.TextPicViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.answer_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.answer_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'time'", TextView.class);
    target.pic_content = Utils.findRequiredViewAsType(source, R.id.pic_content, "field 'pic_content'", TextView.class);
    // pic_cl is the container the holder hides when an item has no image, so only visibility is
    // needed and it is looked up as a plain View.
    target.pic_cl = Utils.findRequiredView(source, R.id.pic_cl, "field 'pic_cl'");
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    InteractAdapter.TextPicViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.pic_content = null;
    target.pic_cl = null;
    target.pic = null;
  }
}
