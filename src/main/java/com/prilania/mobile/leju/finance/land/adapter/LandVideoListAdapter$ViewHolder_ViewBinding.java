/*
 * Binds the nine views of a video list row to LandVideoListAdapter.ViewHolder, and clears them on
 * unbind. Construction fails if the row layout lacks any listed id or holds a view of another
 * type. unbind is allowed once; a second call throws.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LandVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LandVideoListAdapter.ViewHolder target;

  public LandVideoListAdapter$ViewHolder_ViewBinding(LandVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mVideoItemIv = Utils.findRequiredViewAsType(source, R.id.video_item_iv, "field 'mVideoItemIv'", ImageView.class);
    target.mVideoItemStatusTv = Utils.findRequiredViewAsType(source, R.id.video_item_status_tv, "field 'mVideoItemStatusTv'", TextView.class);
    target.mVideoItemTitle = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'mVideoItemTitle'", TextView.class);
    target.mVideoItemFromTv = Utils.findRequiredViewAsType(source, R.id.video_item_from_tv, "field 'mVideoItemFromTv'", TextView.class);
    target.mVideoItemNumTv = Utils.findRequiredViewAsType(source, R.id.video_item_num_tv, "field 'mVideoItemNumTv'", TextView.class);
    // The field mShowTime is bound from the id tvShowTime, so renaming either one needs this
    // lookup changed too.
    target.mShowTime = Utils.findRequiredViewAsType(source, R.id.tvShowTime, "field 'mShowTime'", TextView.class);
    target.livingIv = Utils.findRequiredViewAsType(source, R.id.living_iv, "field 'livingIv'", ImageView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    // topView is looked up without a type check, so any View works for that id.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
  }

  @Override
  public void unbind() {
    LandVideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields is what lets the null check above catch a
    // repeated unbind.
    this.target = null;

    target.mVideoItemIv = null;
    target.mVideoItemStatusTv = null;
    target.mVideoItemTitle = null;
    target.mVideoItemFromTv = null;
    target.mVideoItemNumTv = null;
    target.mShowTime = null;
    target.livingIv = null;
    target.root_layout = null;
    target.topView = null;
  }
}
