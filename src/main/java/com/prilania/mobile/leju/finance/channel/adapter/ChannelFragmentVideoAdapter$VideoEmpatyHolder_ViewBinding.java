/*
 * Looks up and clears the single LoadLayout of the empty-list placeholder row, following the same
 * pattern as the video row's binding.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ChannelFragmentVideoAdapter$VideoEmpatyHolder_ViewBinding implements Unbinder {
  private ChannelFragmentVideoAdapter.VideoEmpatyHolder target;

  public ChannelFragmentVideoAdapter$VideoEmpatyHolder_ViewBinding(
      ChannelFragmentVideoAdapter.VideoEmpatyHolder target, View source) {
    this.target = target;

    // This throws if the inflated placeholder layout has no load_layout view of type LoadLayout.
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ChannelFragmentVideoAdapter.VideoEmpatyHolder target = this.target;
    // Only the first unbind succeeds; any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_layout = null;
  }
}
