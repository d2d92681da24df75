/*
 * Looks up each view a ChannelVideoHolder needs by resource id under its item view and stores it
 * in the holder's matching field. unbind sets those fields back to null. The constructor does
 * every lookup at once, and unbind may run only once per instance.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChannelVideoAdapter$ChannelVideoHolder_ViewBinding implements Unbinder {
  private ChannelVideoAdapter.ChannelVideoHolder target;

  /**
   * Each lookup throws, naming the field, if the id is missing under source or the view has the
   * wrong class. A layout change therefore fails while the holder is being built, not later.
   */
  public ChannelVideoAdapter$ChannelVideoHolder_ViewBinding(
      ChannelVideoAdapter.ChannelVideoHolder target, View source) {
    this.target = target;

    target.channelVideoItemIv = Utils.findRequiredViewAsType(source,
        R.id.channel_video_item_iv, "field 'channelVideoItemIv'", ImageView.class);
    target.channelVideoItemStatusTv = Utils.findRequiredViewAsType(source,
        R.id.channel_video_item_status_tv, "field 'channelVideoItemStatusTv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source,
        R.id.fl, "field 'fl'", FrameLayout.class);
    target.channelVideoItemTitle = Utils.findRequiredViewAsType(source,
        R.id.channel_video_item_title, "field 'channelVideoItemTitle'", TextView.class);
    target.channelVideoItemFromTv = Utils.findRequiredViewAsType(source,
        R.id.channel_video_item_from_tv, "field 'channelVideoItemFromTv'", TextView.class);
    target.channelVideoItemNumTv = Utils.findRequiredViewAsType(source,
        R.id.channel_video_item_num_tv, "field 'channelVideoItemNumTv'", TextView.class);
    target.livingIv = Utils.findRequiredViewAsType(source,
        R.id.living_iv, "field 'livingIv'", ImageView.class);
    // space only has to exist; it is kept as a plain View with no type check.
    target.space = Utils.findRequiredView(source,
        R.id.space, "field 'space'");
  }

  @Override
  public void unbind() {
    ChannelVideoAdapter.ChannelVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail the check above instead of
    // nulling the fields again.
    this.target = null;

    target.channelVideoItemIv = null;
    target.channelVideoItemStatusTv = null;
    target.fl = null;
    target.channelVideoItemTitle = null;
    target.channelVideoItemFromTv = null;
    target.channelVideoItemNumTv = null;
    target.livingIv = null;
    target.space = null;
  }
}
