/*
 * Connects the fields of a SubscribeActivity to the views under a given root view, and clears them
 * again on unbind. The constructor looks up each view by resource id through ButterKnife's Utils,
 * which throws an IllegalStateException if a required view is missing or, for the typed lookups,
 * has another class; the quoted field name appears only in that message. unbind nulls the same
 * fields so the activity stops holding the views.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Set from binding until unbind; null means unbind already ran.
   */
  private SubscribeActivity target;

  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.tab_head = Utils.findRequiredViewAsType(source, R.id.tab_head, "field 'tab_head'", MagicIndicator.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.bottom_confirm = Utils.findRequiredViewAsType(source, R.id.bottom_confirm, "field 'bottom_confirm'", TextView.class);
    // Looked up without a type, so header_back, like fl_card, accepts any view class and is stored
    // as a plain View.
    target.header_back = Utils.findRequiredView(source, R.id.header_back, "field 'header_back'");
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.tvSendNotice = Utils.findRequiredViewAsType(source, R.id.tv_send_notice, "field 'tvSendNotice'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_desc = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'tv_card_desc'", TextView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.fl_card = Utils.findRequiredView(source, R.id.fl_card, "field 'fl_card'");
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second call fails with the exception.
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_head = null;
    target.ll_user = null;
    target.ll_company = null;
    target.cb = null;
    target.protocol = null;
    target.bottom_confirm = null;
    target.header_back = null;
    target.load_layout = null;
    target.tvErr = null;
    target.tvSendNotice = null;
    target.tv_card_title = null;
    target.tv_card_desc = null;
    target.iv_card = null;
    target.fl_card = null;
  }
}
