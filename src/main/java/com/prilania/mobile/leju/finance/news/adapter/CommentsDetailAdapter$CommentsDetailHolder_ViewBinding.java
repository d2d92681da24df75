/*
 * Connects the six view fields of a comment row holder to the row's views, and disconnects them
 * again. The constructor looks up each view id in the source view. findRequiredViewAsType throws
 * if a view is missing or has another type, so the row layout must contain all six. unbind nulls
 * every field and can succeed only once.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class CommentsDetailAdapter$CommentsDetailHolder_ViewBinding implements Unbinder {
  private CommentsDetailAdapter.CommentsDetailHolder target;

  public CommentsDetailAdapter$CommentsDetailHolder_ViewBinding(CommentsDetailAdapter.CommentsDetailHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeStamp'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_conent, "field 'tvContent'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsDetailAdapter.CommentsDetailHolder target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTimeStamp = null;
    target.tvContent = null;
    target.ivVip = null;
    target.tvDel = null;
  }
}
