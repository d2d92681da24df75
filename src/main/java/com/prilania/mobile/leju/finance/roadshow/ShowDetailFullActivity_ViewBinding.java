/*
 * ButterKnife view binding for ShowDetailFullActivity. The constructor looks up each annotated id
 * in the given root view, checks its type, and stores it in the matching activity field. unbind
 * clears the binding and sets every one of those fields back to null.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerViewVerticel;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.link.PraiseView;

public class ShowDetailFullActivity_ViewBinding implements Unbinder {
  private ShowDetailFullActivity target;

  /**
   * Each lookup is required, so a missing view or a wrong type throws. The quoted field name is
   * used in that error message.
   */
  public ShowDetailFullActivity_ViewBinding(ShowDetailFullActivity target, View source) {
    this.target = target;

    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperPlayerView'", SuperPlayerViewVerticel.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", PraiseView.class);
    target.praise_view = Utils.findRequiredView(source, R.id.praise_view, "field 'praise_view'");
    target.zan_tv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'zan_tv'", TextView.class);
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
    target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
    target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
  }

  @Override
  public void unbind() {
    ShowDetailFullActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected after destruction. Any activity code that
    // runs later then sees null views.
    target.mSuperPlayerView = null;
    target.cover = null;
    target.load_layout = null;
    target.status = null;
    target.shadow = null;
    target.back = null;
    target.title = null;
    target.praise = null;
    target.praise_view = null;
    target.zan_tv = null;
    target.comment_tv = null;
    target.tv_lock = null;
    target.send_edt = null;
    target.send_btn = null;
    target.root_layout = null;
    target.news_commend_edit_layout = null;
  }
}
