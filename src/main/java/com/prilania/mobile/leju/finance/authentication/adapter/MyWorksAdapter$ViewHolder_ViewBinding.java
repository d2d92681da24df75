/*
 * A ButterKnife binder for MyWorksAdapter.ViewHolder. The constructor looks up each child view of
 * the inflated item by id and stores it in the holder's fields, and unbind clears those fields
 * again. It is meant for the UI thread, and unbind succeeds only once per binder.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MyWorksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; afterwards it is null, which marks the binder as spent.
   */
  private MyWorksAdapter.ViewHolder target;

  @UiThread
  public MyWorksAdapter$ViewHolder_ViewBinding(MyWorksAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and the quoted field description appears in that error.
    target.ivWorkCover = Utils.findRequiredViewAsType(source, R.id.iv_work_cover, "field 'ivWorkCover'", ImageView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tvPublishStatus'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.tvNotPassReason = Utils.findRequiredViewAsType(source, R.id.tv_not_pass_reason, "field 'tvNotPassReason'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // shareShelter is declared as a plain View, so the untyped lookup is enough.
    target.shareShelter = Utils.findRequiredView(source, R.id.share_shelter, "field 'shareShelter'");
    target.tvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWorkCover = null;
    target.tvArticleTitle = null;
    target.tvPublishStatus = null;
    target.tvOperationTime = null;
    target.tvNotPassReason = null;
    target.tvShare = null;
    target.shareShelter = null;
    target.tvCommentsNum = null;
  }
}
