/*
 * Fills a SpecialChannelViewHolder's view fields from the views in its row and clears them again
 * on unbind, using ButterKnife's lookup helpers.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.RadiusImageView;

public class SpecialChannelAdpter$SpecialChannelViewHolder_ViewBinding implements Unbinder {
   private SpecialChannelAdpter.SpecialChannelViewHolder target;

   /**
    * Each lookup is by id within the row view; a missing view, or for the typed lookups one of the
    * wrong class, makes ButterKnife throw, with the quoted field name in the message.
    */
   public SpecialChannelAdpter$SpecialChannelViewHolder_ViewBinding(SpecialChannelAdpter.SpecialChannelViewHolder target, View source) {
      this.target = target;
      target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", RadiusImageView.class);
      target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.iconTv = Utils.findRequiredViewAsType(source, R.id.icon_tv, "field 'iconTv'", TextView.class);
      target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
      target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
   }

   @Override
   public void unbind() {
      SpecialChannelAdpter.SpecialChannelViewHolder target = this.target;
      // The target is nulled on the first unbind, so a second call fails with
      // IllegalStateException instead of clearing the fields twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.bgIv = null;
         target.titleTv = null;
         target.iconTv = null;
         target.line = null;
         target.space = null;
      }
   }
}
