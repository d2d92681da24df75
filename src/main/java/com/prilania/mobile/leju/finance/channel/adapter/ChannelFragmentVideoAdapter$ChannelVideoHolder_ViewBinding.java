/*
 * Connects the views of one video-row layout to the fields of ChannelVideoHolder and later clears
 * them. The constructor fills every field from the inflated row. unbind empties those fields again
 * and can run only once.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerViewShort;
import com.widget.link.PraiseView;

public class ChannelFragmentVideoAdapter$ChannelVideoHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. After unbind it is null, and it serves as the
   * guard against a second unbind.
   */
  private ChannelFragmentVideoAdapter.ChannelVideoHolder target;

  public ChannelFragmentVideoAdapter$ChannelVideoHolder_ViewBinding(ChannelFragmentVideoAdapter.ChannelVideoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // class. The quoted field name only feeds the error message.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.video_zhiding = Utils.findRequiredViewAsType(source, R.id.video_zhiding, "field 'video_zhiding'", TextView.class);
    target.video_item_cover = Utils.findRequiredViewAsType(source, R.id.video_item_cover, "field 'video_item_cover'", ImageView.class);
    target.video_state_Img = Utils.findRequiredViewAsType(source, R.id.video_state_Img, "field 'video_state_Img'", ImageView.class);
    target.video_source = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'video_source'", TextView.class);
    target.video_view_num = Utils.findRequiredViewAsType(source, R.id.video_view_num, "field 'video_view_num'", TextView.class);
    target.mPraise = Utils.findRequiredViewAsType(source, R.id.mPraise, "field 'mPraise'", PraiseView.class);
    target.share_img = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'share_img'", ImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", SuperPlayerViewShort.class);
    target.video_item_pause = Utils.findRequiredViewAsType(source, R.id.video_item_pause, "field 'video_item_pause'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelFragmentVideoAdapter.ChannelVideoHolder target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above trips even on a
    // later call.
    this.target = null;

    // Nulling every bound field lets the holder stop referencing the row's views, including the
    // player view.
    target.item_layout = null;
    target.item_title = null;
    target.video_zhiding = null;
    target.video_item_cover = null;
    target.video_state_Img = null;
    target.video_source = null;
    target.video_view_num = null;
    target.mPraise = null;
    target.share_img = null;
    target.video_view = null;
    target.video_item_pause = null;
  }
}
