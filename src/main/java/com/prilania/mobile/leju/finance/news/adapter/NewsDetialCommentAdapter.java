/*
 * Binds comment rows for a news detail list in one of two modes set at construction.
 * bindViewHolder clears the recycled holder, then fills the author, avatar, time, content, linked
 * article title and an optional quoted reply. Mode 1 shows a compact praise and reply summary,
 * while mode 0 goes through bindCommentState for an owner-only delete action, a reply button, the
 * reply count and a praise toggle. Delete, reply and praise taps go to listeners the host sets,
 * each given the row's bean and position. A tap on the reply count opens the comment detail
 * screen, and a tap on the title follows the article link.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.CommentsDetailActivity;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.List;

public class NewsDetialCommentAdapter extends BaseListAdapter<CommentBean> {

    private RequestManager glide;
    /**
     * Layout variant chosen by the caller: 1 shows the compact counts block and 0 shows the
     * interactive praise, reply and delete controls; any other value gets neither block.
     */
    private int mode = 0;

    private DeleteListener deleteListener;

    private PraiseListener praiseListener;

    private ReplyListener replyListener;
    /**
     * Title handed to the comment detail screen in mode 0 in place of the comment's own title; it
     * stays empty until setNewsTitle is called.
     */
    private String newsTitle = "";
    
    public NewsDetialCommentAdapter(Context context, RequestManager glide,List list, int mode) {
        super(context, list);
        this.mode = mode;
        this.glide = glide;
    }
    /**
     * When false, the reply button stays hidden in mode 0; it is read on each bind, so a change
     * shows only after the rows rebind.
     */
    private boolean replyEnabled = true;

    public void setReplyEnabled(boolean replyEnabled) {
        this.replyEnabled = replyEnabled;
    }

    public interface DeleteListener {
        void onDelete(CommentBean parent, int parentPosition);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface PraiseListener {
        void onPraise(CommentBean parent, int parentPosition);
    }

    public void setPraiseListener(PraiseListener listener) {
        this.praiseListener = listener;
    }

    public interface ReplyListener {
        void onReply(CommentBean parent, int parentPosition);
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type.
        return new CommentHolder(inflater, R.layout.comment_item_layout, parent);
    }

    @Override
    public List<CommentBean> getItems() {
        return super.getItems();
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable as a list item, so taps reach only the click listeners set on child
        // views.
        return false;
    }

    @Override
    public void bindViewHolder(ViewHolder vh, final CommentBean entity, final ViewGroup parent, final int position, int viewType) {
        final CommentHolder holder = (CommentHolder) vh;
        // Several fields below are set only when their value is non-empty, so clearing first keeps
        // a recycled row from showing the previous comment's text or firing its click handlers.
        resetHolder(holder);

        if (1 == mode) {
            holder.thumbUp.setVisibility(View.INVISIBLE);
            holder.thumbUpm.setVisibility(View.VISIBLE);
            // Counts are strings and only the exact text "0" means none, so null or empty counts
            // as present. Example: praise "5" with comment_count "0" takes the second branch and
            // shows only the text built from m_thumb_up.
            boolean isPraise = !"0".equals(entity.praise);
            boolean isComment = !"0".equals(entity.comment_count);
            if (isPraise && isComment) {
                holder.tvThumbUp.setVisibility(View.VISIBLE);
                holder.tvReplies.setVisibility(View.VISIBLE);
                holder.tvThumbUp.setText(String.format(context.getResources().getString(R.string.m_thumb_up_dot), entity.praise));
                holder.tvReplies.setText(String.format(context.getResources().getString(R.string.m_thumb_reply), entity.comment_count));
            } else if (isPraise && !isComment) {
                holder.tvReplies.setVisibility(View.GONE);
                holder.tvThumbUp.setVisibility(View.VISIBLE);
                holder.tvThumbUp.setText(String.format(context.getResources().getString(R.string.m_thumb_up), entity.praise));
            } else if (!isPraise && isComment) {
                holder.tvThumbUp.setVisibility(View.GONE);
                holder.tvReplies.setVisibility(View.VISIBLE);
                holder.tvReplies.setText(String.format(context.getResources().getString(R.string.m_thumb_reply), entity.comment_count));
            } else {
                holder.tvThumbUp.setVisibility(View.GONE);
                holder.tvReplies.setVisibility(View.GONE);
            }
        }

        // The request targets the holder's own avatar view, so a recycled row replaces the earlier
        // load for that view; options come from GlideUtil with the default avatar resource.
        glide.load(entity.pic_url)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(holder.ivAvatar);

        if (!TextUtils.isEmpty(entity.username)) {
            holder.tvNick.setText(entity.username);
        }
        // Any value other than "2", including null, hides the badge.
        if ("2".equals(entity.user_type)) { // 2-VIP
            holder.ivVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.time)) {
            holder.tvTimeStamp.setText(entity.time);
        }
        if (!TextUtils.isEmpty(entity.content)) {
            holder.tvConmentContent.setText(entity.content);
        }

        if (!TextUtils.isEmpty(entity.title)) {
            holder.tvNewsTitle.setVisibility(View.VISIBLE);
            // A deleted article keeps its title row but shows a fixed deleted-content label and
            // swallows taps instead of following detail_url.
            if ("1".equals(entity.is_deleted)) {
                holder.tvNewsTitle.setText("内容已删除");
                holder.tvNewsTitle.setOnClickListener(v -> ignoreClick(v));
            } else {
                holder.tvNewsTitle.setText(entity.title);
                holder.tvNewsTitle.setOnClickListener(v -> openDetailUrl(entity, v));
            }

        } else {
            holder.tvNewsTitle.setVisibility(View.GONE);
        }

        // The quoted reply block appears only when a reply object exists with a non-empty
        // reply_id, and the next block uses this visibility to decide whether to fill it.
        if (entity.reply != null && !TextUtils.isEmpty(entity.reply.reply_id)) {
            holder.rlRepy.setVisibility(View.VISIBLE);
        } else {
            holder.rlRepy.setVisibility(View.GONE);
        }

        if(holder.rlRepy.getVisibility() == View.VISIBLE && entity.reply != null){
            CommentBean.Reply entityreply = entity.reply;
            if (!TextUtils.isEmpty(entityreply.username)) {
                holder.tvReplyNick.setText(entityreply.username);
            }
            if (!TextUtils.isEmpty(entityreply.content)) {
                holder.tvReplyContent.setText(entityreply.content);
            }
            holder.tvReplyMore.setOnClickListener(v -> openCommentDetail(entity, v));
        }

        // The position is captured at bind time, so the listener receives it as it was then, even
        // if the list has changed without a rebind.
        holder.tvDel.setOnClickListener(v -> onDeleteClick(entity, position, v));

        // Mode 0 also sets thumbUp visible and thumbUpm gone, the reverse of mode 1.
        if (0 == mode) {
            bindCommentState(holder, entity, position);
        }
    }


    /**
     * Clears the text fields and the two click listeners that bindViewHolder may leave untouched
     * for the current entity.
     */
    private void resetHolder(CommentHolder holder) {
        holder.tvNick.setText("");
        holder.tvTimeStamp.setText("");
        holder.tvConmentContent.setText("");
        holder.tvNewsTitle.setText("");

        holder.tvReplyNick.setText("");
        holder.tvReplyMore.setOnClickListener(null);

        holder.tvDel.setOnClickListener(null);
    }

    private static void ignoreClick(View v) {
    }

    private void openDetailUrl(CommentBean entity, View v) {
        if (!TextUtils.isEmpty(entity.detail_url)) {
            IntentUtils.uriRedirectOperate(context, entity.detail_url);
        }
    }

    /**
     * In mode 0 the bean's title is overwritten with newsTitle before it is sent, so the list item
     * itself keeps that title afterwards. The detail screen receives the bean under "comment" and
     * the mode under "type", which requires CommentBean to be Parcelable or Serializable.
     */
    private void openCommentDetail(CommentBean entity, View v) {
        Intent it = new Intent(context, CommentsDetailActivity.class);
        if (0 == mode) {
            entity.title = newsTitle;
        }

        it.putExtra("comment", entity);
        it.putExtra("type", mode);
        context.startActivity(it);
    }

    /**
     * Does nothing without a listener; removing the row from the list is left to the listener.
     */
    private void onDeleteClick(CommentBean entity, int position, View v) {
        if (deleteListener != null) {
            deleteListener.onDelete(entity, position);
        }
    }

    private void bindCommentState(CommentHolder holder, final CommentBean entity, final int position) {
        //隐藏删除
        if (!TextUtils.isEmpty(entity.user_id) && UserBean.getInstance().userid.equals(entity.user_id)) {
            holder.tvDel.setVisibility(View.VISIBLE);
        } else {
            holder.tvDel.setVisibility(View.GONE);
        }
        // 回复
        String reply = String.format(context.getString(R.string.m_comments_reply_num), entity.comment_count);
        holder.tvReplyMore.setText(reply);

        holder.thumbUp.setVisibility(View.VISIBLE);
        holder.thumbUpm.setVisibility(View.GONE);

        if (!replyEnabled) {
            holder.news_comment_reply.setVisibility(View.GONE);
        } else {
            holder.news_comment_reply.setVisibility(View.VISIBLE);
            holder.news_comment_reply.setText("回复");
            holder.news_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(replyListener!=null) {
                        replyListener.onReply(entity,position);
                    }
                }
            });
        }
        // Praised state comes from locally saved praise records keyed by comment_id, not from the
        // bean; with no record, or isPraise false, the counter is unselected.
        CommentSaveBean bean = CommentSaveBean.getItem(entity.comment_id);
        if(bean!=null && bean.isPraise()){
            try {
                Integer.valueOf(bean.praise).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.news_comment_praise_num.setSelected(true);
        }else{
            holder.news_comment_praise_num.setSelected(false);
        }
        // A count of "0" leaves the counter blank instead of showing zero, and any other string is
        // shown as given.
        if("0".equals(entity.praise)){
            holder.news_comment_praise_num.setText("");
        }else
        holder.news_comment_praise_num.setText(entity.praise);
        holder.news_comment_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pulses the counter to 110 percent and back over 500 ms, then reports the tap;
                // the listener is called at once, not when the animation ends.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX",1.0f,1.1f,1.0f),
                        PropertyValuesHolder.ofFloat("scaleY",1.0f,1.1f,1.0f)

                );
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.setDuration(500);
                objectAnimator.start();

                if(praiseListener!=null){
                    praiseListener.onPraise(entity,position);
                }
            }
        });
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching binding class,
     * so every annotated id must exist in comment_item_layout.
     */
    static class CommentHolder extends ViewHolder {

        @BindView(R.id.tv_nick) public TextView tvNick;
        @BindView(R.id.face_image) public ImageView ivAvatar;
        @BindView(R.id.iv_vip) public ImageView ivVip;

        @BindView(R.id.ll_thumb_up) public LinearLayout thumbUp;
        @BindView(R.id.ll_thumb_up_m) public LinearLayout thumbUpm;
        @BindView(R.id.tv_thumb) public TextView tvThumbUp;
        @BindView(R.id.tv_replies) public TextView tvReplies;

        @BindView(R.id.tv_time_stamp) public TextView tvTimeStamp;
        @BindView(R.id.tv_comment_content) public TextView tvConmentContent;
        @BindView(R.id.tv_news_title) public TextView tvNewsTitle;
        @BindView(R.id.rl_reply) public RelativeLayout rlRepy;
        @BindView(R.id.tv_reply_nick) public TextView tvReplyNick;
        @BindView(R.id.tv_reply_content) public TextView tvReplyContent;
        @BindView(R.id.tv_reply_more) public TextView tvReplyMore;
        @BindView(R.id.tv_del) public TextView tvDel;

        @BindView(R.id.news_comment_praise_num)public TextView news_comment_praise_num;
        @BindView(R.id.news_comment_reply)public TextView news_comment_reply;

        public CommentHolder(LayoutInflater inflater, int resId, ViewGroup parent) {
            super(inflater, resId, parent);
            ButterKnife.bind(this, getItemView());
        }


    }
}
