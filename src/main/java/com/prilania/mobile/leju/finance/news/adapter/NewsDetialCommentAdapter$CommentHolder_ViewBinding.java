/*
 * Binds each view field of a comment row holder to its view in the inflated row, and clears those
 * fields again on unbind. The constructor looks up each id under the given source view and casts
 * it to the field's declared type. It fails during construction if an id is absent or has another
 * type, and the field-name string is used in that failure message. unbind must run at most once
 * per binding: it drops the held holder first, so a second call throws, and then nulls every field
 * it set.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.R;

public class NewsDetialCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set in the constructor and nulled by the first
   * unbind, which is how a repeated unbind is detected.
   */
  private NewsDetialCommentAdapter.CommentHolder target;

  /**
   * source is the row root, and every id below must exist under it with the matching widget class,
   * because each lookup is a required one.
   */
  public NewsDetialCommentAdapter$CommentHolder_ViewBinding(NewsDetialCommentAdapter.CommentHolder target, View source) {
    this.target = target;

    // Ids and field names do not always match, for example face_image feeds ivAvatar and rl_reply
    // feeds rlRepy, so keep both sides in step with the layout and the holder annotations.
    target.tvNick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.face_image, "field 'ivAvatar'", ImageView.class);
    target.ivVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.thumbUp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_thumb_up, "field 'thumbUp'", LinearLayout.class);
    target.thumbUpm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_thumb_up_m, "field 'thumbUpm'", LinearLayout.class);
    target.tvThumbUp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumbUp'", TextView.class);
    target.tvReplies = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);
    target.tvTimeStamp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time_stamp, "field 'tvTimeStamp'", TextView.class);
    target.tvConmentContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvConmentContent'", TextView.class);
    target.tvNewsTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.rlRepy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlRepy'", RelativeLayout.class);
    target.tvReplyNick = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_nick, "field 'tvReplyNick'", TextView.class);
    target.tvReplyContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tvReplyMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_more, "field 'tvReplyMore'", TextView.class);
    target.tvDel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.news_comment_praise_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_comment_praise_num, "field 'news_comment_praise_num'", TextView.class);
    target.news_comment_reply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_comment_reply, "field 'news_comment_reply'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads into a local first so the field can be nulled before the views are released; a null
    // here means unbind already ran.
    NewsDetialCommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's list one for one; a field bound there but not cleared here keeps
    // its view reachable from the holder.
    target.tvNick = null;
    target.ivAvatar = null;
    target.ivVip = null;
    target.thumbUp = null;
    target.thumbUpm = null;
    target.tvThumbUp = null;
    target.tvReplies = null;
    target.tvTimeStamp = null;
    target.tvConmentContent = null;
    target.tvNewsTitle = null;
    target.rlRepy = null;
    target.tvReplyNick = null;
    target.tvReplyContent = null;
    target.tvReplyMore = null;
    target.tvDel = null;
    target.news_comment_praise_num = null;
    target.news_comment_reply = null;
  }
}
