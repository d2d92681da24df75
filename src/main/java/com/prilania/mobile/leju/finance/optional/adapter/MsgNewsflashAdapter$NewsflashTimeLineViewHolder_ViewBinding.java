/*
 * Fills the fourteen view fields of the newsflash timeline row holder from its item view, and
 * nulls them again in unbind. Each id is resolved with Butter Knife's Utils: findRequiredView for
 * the four fields typed as plain View, and findRequiredViewAsType for the others, which also
 * checks the view's class. Either lookup throws when the layout lacks the id, so a missing view
 * fails when the holder is created, not later when it is bound. unbind works once: it clears
 * target before nulling the fields, and a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.link.PraiseView;

public class MsgNewsflashAdapter$NewsflashTimeLineViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and emptied by unbind, which uses the null to detect a repeated call.
   */
  private MsgNewsflashAdapter.NewsflashTimeLineViewHolder target;

  public MsgNewsflashAdapter$NewsflashTimeLineViewHolder_ViewBinding(
      MsgNewsflashAdapter.NewsflashTimeLineViewHolder target, View source) {
    this.target = target;

    // Most ids match their field names. tvUpOrDown reads tvNewsflashCompanySharesUpOrDown and
    // praiseView reads tvNewsflashPraise, so renaming one side means changing the other by hand.
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tvShowTime, "field 'tvShowTime'", TextView.class);
    target.tvNewsflashContent = Utils.findRequiredViewAsType(source, R.id.tvNewsflashContent, "field 'tvNewsflashContent'", TextView.class);
    // The share button, the related view and both image layouts are plain View fields, so only
    // their presence is checked.
    target.tvNewsflashShare = Utils.findRequiredView(source, R.id.tvNewsflashShare, "field 'tvNewsflashShare'");
    target.tvNewsflashCompanyName = Utils.findRequiredViewAsType(source, R.id.tvNewsflashCompanyName, "field 'tvNewsflashCompanyName'", TextView.class);
    target.tvUpOrDown = Utils.findRequiredViewAsType(source, R.id.tvNewsflashCompanySharesUpOrDown, "field 'tvUpOrDown'", TextView.class);
    target.tvNewsflashRelated = Utils.findRequiredView(source, R.id.tvNewsflashRelated, "field 'tvNewsflashRelated'");
    target.tvNewsflashLabel = Utils.findRequiredViewAsType(source, R.id.tvNewsflashLabel, "field 'tvNewsflashLabel'", TextView.class);
    target.top_img_layout = Utils.findRequiredView(source, R.id.top_img_layout, "field 'top_img_layout'");
    target.topHorizontalImg = Utils.findRequiredViewAsType(source, R.id.top_horizontal_img, "field 'topHorizontalImg'", ImageView.class);
    target.topVerticalImg = Utils.findRequiredViewAsType(source, R.id.top_vertical_img, "field 'topVerticalImg'", ImageView.class);
    target.bottom_img_layout = Utils.findRequiredView(source, R.id.bottom_img_layout, "field 'bottom_img_layout'");
    target.bottomHorizontalImg = Utils.findRequiredViewAsType(source, R.id.bottom_horizontal_img, "field 'bottomHorizontalImg'", ImageView.class);
    target.bottomVerticalImg = Utils.findRequiredViewAsType(source, R.id.bottom_vertical_img, "field 'bottomVerticalImg'", ImageView.class);
    // A view of any class other than PraiseView under this id fails the class check here.
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.tvNewsflashPraise, "field 'praiseView'", PraiseView.class);
  }

  @Override
  public void unbind() {
    MsgNewsflashAdapter.NewsflashTimeLineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reports that the bindings are already gone.
    this.target = null;

    target.tvShowTime = null;
    target.tvNewsflashContent = null;
    target.tvNewsflashShare = null;
    target.tvNewsflashCompanyName = null;
    target.tvUpOrDown = null;
    target.tvNewsflashRelated = null;
    target.tvNewsflashLabel = null;
    target.top_img_layout = null;
    target.topHorizontalImg = null;
    target.topVerticalImg = null;
    target.bottom_img_layout = null;
    target.bottomHorizontalImg = null;
    target.bottomVerticalImg = null;
    target.praiseView = null;
  }
}
