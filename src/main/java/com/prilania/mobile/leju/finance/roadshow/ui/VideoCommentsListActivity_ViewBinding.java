/*
 * Butter Knife binding for VideoCommentsListActivity. The constructor looks up nineteen views by
 * id in the given source view and assigns each to the matching activity field; the layout, refresh
 * and list views, the comment input row, and the praise, favorite and save controls at the bottom.
 * Eleven lookups also check the view's class and eight take any View. unbind clears every field
 * and can run only once.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.widget.link.PraiseView;

public class VideoCommentsListActivity_ViewBinding implements Unbinder {
  private VideoCommentsListActivity target;

  /**
   * Every lookup is required, so a missing id throws at bind time with the field name in the
   * message.
   */
  public VideoCommentsListActivity_ViewBinding(VideoCommentsListActivity target, View source) {
    this.target = target;

    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
    // findRequiredView checks only that the view exists, not its class, so fields bound this way
    // are typed as plain View.
    target.content_layout = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.commend_edit_layout = Utils.findRequiredView(source, R.id.commend_edit_layout, "field 'commend_edit_layout'");
    // Typed lookups like this one also throw when the view found is not of the given class.
    target.news_detial_comment_label = Utils.findRequiredViewAsType(source, R.id.news_detial_comment_label, "field 'news_detial_comment_label'", TextView.class);
    target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
    target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
    target.news_detail_bottom = Utils.findRequiredView(source, R.id.news_detail_bottom, "field 'news_detail_bottom'");
    target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
    target.news_detail_comment_hint_text = Utils.findRequiredView(source, R.id.news_detail_comment_hint_text, "field 'news_detail_comment_hint_text'");
    target.news_detial_commend_icon = Utils.findRequiredViewAsType(source, R.id.news_detial_commend_icon, "field 'news_detial_commend_icon'", ImageView.class);
    target.news_detail_praise_icon = Utils.findRequiredViewAsType(source, R.id.news_detail_praise_icon, "field 'news_detail_praise_icon'", ImageView.class);
    target.news_detail_praise_btn = Utils.findRequiredView(source, R.id.news_detail_praise_btn, "field 'news_detail_praise_btn'");
    target.news_praise_count_text = Utils.findRequiredViewAsType(source, R.id.news_praise_count_text, "field 'news_praise_count_text'", TextView.class);
    target.news_detail_favorite_btn = Utils.findRequiredView(source, R.id.news_detail_favorite_btn, "field 'news_detail_favorite_btn'");
    target.news_detail_img_save = Utils.findRequiredViewAsType(source, R.id.news_detail_img_save, "field 'news_detail_img_save'", ImageView.class);
    // The praise animation view is a PraiseView from com.widget.link, checked by class like the
    // other typed fields.
    target.mPraise = Utils.findRequiredViewAsType(source, R.id.mPraise, "field 'mPraise'", PraiseView.class);
  }

  @Override
  public void unbind() {
    VideoCommentsListActivity target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, so the activity no longer
    // holds its views.
    target.root_layout = null;
    target.content_layout = null;
    target.refreshLayout = null;
    target.listview = null;
    target.load_layout = null;
    target.commend_edit_layout = null;
    target.news_detial_comment_label = null;
    target.send_edt = null;
    target.send_btn = null;
    target.news_detail_bottom = null;
    target.news_commend_edit_layout = null;
    target.news_detail_comment_hint_text = null;
    target.news_detial_commend_icon = null;
    target.news_detail_praise_icon = null;
    target.news_detail_praise_btn = null;
    target.news_praise_count_text = null;
    target.news_detail_favorite_btn = null;
    target.news_detail_img_save = null;
    target.mPraise = null;
  }
}
