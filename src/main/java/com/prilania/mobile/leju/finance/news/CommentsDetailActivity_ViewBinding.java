/*
 * Connects the header-row fields of CommentsDetailActivity to the views of one inflated source
 * view, in ButterKnife's binding style. The constructor looks up each view by id in the source and
 * assigns it to the matching public field of the target. unbind clears those fields, and it can
 * succeed only once per instance. The activity calls ButterKnife.bind(this, view) with the
 * inflated comment item, so the source here is that header view.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class CommentsDetailActivity_ViewBinding implements Unbinder {
    private CommentsDetailActivity target;

    public CommentsDetailActivity_ViewBinding(CommentsDetailActivity target, View source) {
        this.target = target;

      // Each lookup throws if the id is missing from the source or the view has another type; the
      // quoted field name goes into that error message.
      target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
       target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.face_image, "field 'ivAvatar'", ImageView.class);
        // ivVip, tvDel and the other fields assigned here are the ones initListener fills or hides
        // from the CommentBean.
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);

        target.thumbUp = Utils.findRequiredViewAsType(source, R.id.ll_thumb_up, "field 'thumbUp'", LinearLayout.class);
        target.tv_Praise = Utils.findRequiredViewAsType(source, R.id.news_comment_praise_num, "field 'tv_Praise'", TextView.class);
        target.tv_Replies = Utils.findRequiredViewAsType(source, R.id.news_comment_reply, "field 'tv_Replies'", TextView.class);

      target.thumbUpm = Utils.findRequiredViewAsType(source, R.id.ll_thumb_up_m, "field 'thumbUpm'", LinearLayout.class);
        target.tvThumbUp = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumbUp'", TextView.class);
        target.tvReplies = Utils.findRequiredViewAsType(source, R.id.tv_replies, "field 'tvReplies'", TextView.class);

        target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tv_time_stamp, "field 'tvTimeStamp'", TextView.class);
        target.tvConmentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvConmentContent'", TextView.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.rlRepy = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlRepy'", RelativeLayout.class);
        target.tvReplyNick = Utils.findRequiredViewAsType(source, R.id.tv_reply_nick, "field 'tvReplyNick'", TextView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.tvReplyMore = Utils.findRequiredViewAsType(source, R.id.tv_reply_more, "field 'tvReplyMore'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);

    }

    @Override
    public void unbind() {
        CommentsDetailActivity target = this.target;
        // A second unbind fails fast, so double-unbinding shows up as an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so the instance no longer keeps the activity once
        // unbind runs.
        this.target = null;

        // Nulling each field lets the header views be collected, and it means later use of these
        // fields after unbind sees null.
        target.tvNick = null;
        target.ivAvatar = null;
        target.ivVip = null;

        target.thumbUp = null;
        target.tv_Praise = null;
        target.tv_Replies = null;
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

    }
}
