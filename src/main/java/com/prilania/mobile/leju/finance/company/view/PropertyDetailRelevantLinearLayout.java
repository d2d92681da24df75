/*
 * Builds a vertical list of item cards from a list of PropertyCarListItemBean; an empty list hides
 * the view. Each bindItems() call drops the old children and inflates one card per bean. It fills
 * the title, expandable content, image grid, district, date, state, the first reply, praise and
 * comment counts, share button and author. Expand state and praise results are written back into
 * the beans, so a later bindItems() with the same list restores them. Taps on the card or its text
 * open PropertyCarDetailActivity with the item id. The measured widths of the text views are kept
 * in fields and shared across cards and calls.
 */
package com.prilania.mobile.leju.finance.company.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.ComplaintDetailBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridViewClickAdapter;
import com.prilania.mobile.leju.finance.view.assninegridview.ImageInfo;
import com.widget.expandable.ExpandableTextView;
import com.widget.link.CommentView;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class PropertyDetailRelevantLinearLayout extends LinearLayout {

    /**
     * Set from the Context given to bindItems(), so that Context must be an Activity or the cast
     * throws.
     */
    private Activity activity;


    public PropertyDetailRelevantLinearLayout(Context context) {
        super(context);
    }

    public PropertyDetailRelevantLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyDetailRelevantLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the host handle a share tap with the item's share data.
     */
    public interface OnItemViewClickListener {
        void onShare(Sharebean share);
    }

    /**
     * Read while each card is built, so it must be set before bindItems() for the share icons to
     * appear.
     */
    private OnItemViewClickListener itemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener l) {
        itemViewClickListener = l;
    }

    /**
     * Text widths in pixels, measured once after layout and then reused for every card; 0 means
     * not yet measured.
     */
    int contentWidth = 0;
    int replyWidth = 0;

    /**
     * context must be an Activity; it also inflates the cards and starts the detail activity.
     */
    public void bindItems(final Context context, List<PropertyCarListItemBean> list) {
        this.activity = (Activity) context;
        // Clearing first makes each call replace the cards rather than add to them.
        this.removeAllViews();
        // A null or empty list hides the whole view, and no cards are built.
        if (list != null && list.size() > 0) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                //内容布局
                final PropertyCarListItemBean item = list.get(i);
                // Inflated with no parent, so the item root's own layout_ attributes are dropped
                // and addView() below applies default params.
                View contentView = LayoutInflater.from(context).inflate(R.layout.item_property_car_list, null);
                LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.item_rootLayout);
                //标题
                TextView title_text = (TextView) contentView.findViewById(R.id.title_text);
                //内容
                ExpandableTextView content_text = (ExpandableTextView) contentView.findViewById(R.id.content_text);
                //九宫格图片
                AssNineGridView mGridView = (AssNineGridView) contentView.findViewById(R.id.mGridView);
                //回复内容
                ExpandableTextView reply_text = (ExpandableTextView) contentView.findViewById(R.id.reply_text);
                //回复内容布局
                RelativeLayout reply_layout = (RelativeLayout) contentView.findViewById(R.id.reply_layout);
                //发布小区
                TextView house_district = (TextView) contentView.findViewById(R.id.house_district);
                //发布时间
                TextView edit_time = (TextView) contentView.findViewById(R.id.edit_time);
                //发布人的姓名
                TextView user_name = (TextView) contentView.findViewById(R.id.user_name);
                //发布人的logo
                ImageView user_logo = (ImageView) contentView.findViewById(R.id.user_logo);
                //状态信息
                TextView state_text = (TextView) contentView.findViewById(R.id.state);
                //状态布局
                LinearLayout stateLayout = (LinearLayout) contentView.findViewById(R.id.stateLayout);
                //点赞数
                final TextView complaint_praise_num = (TextView) contentView.findViewById(R.id.complaint_praise_num);
                //评论数
                final CommentView complaint_commend_num = (CommentView) contentView.findViewById(R.id.complaint_commend_num);
                //分享
                ImageView complaint_share = (ImageView) contentView.findViewById(R.id.complaint_share);
                //点赞控件
                PraiseView mPraise = (PraiseView) contentView.findViewById(R.id.mPraise);
                mPraise.setPraiseType(1);


                title_text.setText(item.title);

                // Empty content hides the text; no expand listener is set then.
                if (TextUtils.isEmpty(item.content)) {
                    content_text.setVisibility(View.GONE);
                } else {
                    content_text.setVisibility(View.VISIBLE);
                    // The width is only known after layout, so the first bind passes 0 to
                    // bindText; the posted task stores the real width, and only later cards and
                    // later bindItems() calls get it.
                    if (contentWidth == 0) {
                        content_text.post(new Runnable() {
                            @Override
                            public void run() {
                                contentWidth = content_text.getWidth();
                            }
                        });
                    }
                    //设置内容
                    content_text.bindText(item.content, contentWidth, item.open);
                    // Expand and shrink write 1 or 0 into item.open, and bindText reads it back on
                    // the next bind, which keeps the expanded state across rebinds.
                    content_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView view) {
                            item.open = 1;
                        }

                        @Override
                        public void onShrink(ExpandableTextView view) {
                            item.open = 0;
                        }

                        // Tapping the text opens the same detail screen as tapping the whole card.
                        @Override
                        public void onTextClick(View view) {
                            Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                            intent.putExtra("parameter_key", item.id);
                            context.startActivity(intent);
                        }
                    });
                }

                //加载九宫格图片
                List<String> urlList = item.image;
                // Each URL serves as both thumbnail and full-size image; a null or empty list
                // hides the grid.
                if (urlList != null && urlList.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    List<ImageInfo> imageList = new ArrayList<>();
                    for (String url : urlList) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageList.add(info);
                    }
                    mGridView.setAdapter(new AssNineGridViewClickAdapter(context, imageList));
                } else {
                    mGridView.setVisibility(View.GONE);
                }

                //发布小区
                house_district.setText(item.house_district);

                // An empty create_date hides the time view rather than showing an empty label.
                if (TextUtils.isEmpty(item.create_date)) {
                    edit_time.setVisibility(View.GONE);
                } else {
                    edit_time.setVisibility(View.VISIBLE);
                    edit_time.setText(item.create_date);
                }

                //状态
                if (TextUtils.isEmpty(item.state_desc)) {
                    stateLayout.setVisibility(View.GONE);
                } else {
                    stateLayout.setVisibility(View.VISIBLE);
                    state_text.setText(item.state_desc);
                    // The state "1" gets color_55bfb0; every other state, including null, gets
                    // color_2e447e_60.
                    if ("1".equals(item.state)) {
                        state_text.setTextColor(context.getResources().getColor(R.color.color_55bfb0));
                    } else {
                        state_text.setTextColor(context.getResources().getColor(R.color.color_2e447e_60));
                    }
                }

                //设置回复
                List<ComplaintDetailBean.ReplyInfoBean> replyList = item.reply_set;
                if (replyList != null && replyList.size() > 0) {
                    // Only the first reply is shown; an empty first reply hides the whole reply
                    // block even if later replies have text.
                    final ComplaintDetailBean.ReplyInfoBean infoBean = replyList.get(0);
                    if (TextUtils.isEmpty(infoBean.content)) {
                        reply_layout.setVisibility(View.GONE);
                    } else {
                        reply_layout.setVisibility(View.VISIBLE);
                        // Uses the same deferred measure as the content text, storing into
                        // replyWidth.
                        if (replyWidth == 0) {
                            reply_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    replyWidth = reply_text.getWidth();
                                }
                            });
                        }
                        //设置回复内容
                        reply_text.bindText(infoBean.content, replyWidth, infoBean.open);
                        reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                            @Override
                            public void onExpand(ExpandableTextView view) {
                                // The open flag lives on the reply bean, so it is restored when
                                // the same list is bound again.
                                infoBean.open = 1;
                            }

                            @Override
                            public void onShrink(ExpandableTextView view) {
                                infoBean.open = 0;
                            }

                            @Override
                            public void onTextClick(View view) {
                                Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                                intent.putExtra("parameter_key", item.id);
                                context.startActivity(intent);
                            }
                        });
                    }
                } else {
                    reply_layout.setVisibility(View.GONE);
                }

                //设置点赞控件的初始状态
                mPraise.updateFromStrings(item.is_praise, item.praise_count, item.id);
                //监听点赞控件改变点赞后的改变数
                mPraise.setOnStateChangeListener((praiseState, praiseNum, sourceId) -> updatePraiseView(item, complaint_praise_num, praiseState, praiseNum, sourceId));

                //点赞人数显示
                if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                    // Shown only for a non-empty count other than "0"; for example "5" shows
                    // "5人顶".
                    complaint_praise_num.setVisibility(View.VISIBLE);
                    complaint_praise_num.setText(item.praise_count + "人顶");
                } else {
                    complaint_praise_num.setVisibility(View.GONE);
                }

                //设置数据
                complaint_commend_num.setData("0", item.comment_count, item.id);
                //评论后的状态数的改变
                complaint_commend_num.setOnStateChangeListener((commentState, commentNum, sourceId) -> updateCommentView(item, complaint_commend_num, commentState, commentNum, sourceId));
                //分享
                if (itemViewClickListener != null && item.share != null) {
                    // The icon shows only when a listener was set beforehand and the item has
                    // share data; a listener set later does not change cards that were already
                    // built.
                    complaint_share.setVisibility(View.VISIBLE);
                    complaint_share.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemViewClickListener.onShare(item.share);
                        }
                    });
                } else {
                    complaint_share.setVisibility(View.GONE);
                }


                // A missing userInfo leaves the name and avatar as the inflated layout had them.
                ComplaintDetailBean.UserInfoBean userInfo = item.userInfo;//获取用户信息
                if (userInfo != null) {
                    user_name.setText(userInfo.realname);
                    // The avatar loads with a circular crop and m_usr_def_blue as placeholder, but
                    // only when a URL is present.
                    if (!TextUtils.isEmpty(userInfo.headurl)) {
                        Glide.with(context).load(userInfo.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(user_logo);
                    }
                }

                //跳转到详情页面
                rootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the item id under the key "parameter_key".
                        Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                        intent.putExtra("parameter_key", item.id);
                        context.startActivity(intent);
                    }
                });

                // Cards are added in list order, so the view shows the items in the same order as
                // the list.
                this.addView(contentView);
            }
        } else {
            // Hidden for a null or empty list, and the children were already removed above.
            setVisibility(View.GONE);
        }
    }

    /**
     * 点赞数状态显示
     */
    private static void updatePraiseView(PropertyCarListItemBean praise, TextView praise_text, int is_praise, int praise_count, String item_id) {
        // Acts only if the event's id matches this card's item. It writes the new state back into
        // the bean as strings, so a later bind shows it. A count of 0 becomes "0" and hides the
        // label.
        if (TextUtils.equals(praise.id, item_id)) {
            praise.is_praise = String.valueOf(is_praise);
            praise.praise_count = String.valueOf(praise_count);
            if (!TextUtils.isEmpty(praise.praise_count) && !"0".equals(praise.praise_count)) {
                praise_text.setVisibility(View.VISIBLE);
                praise_text.setText(praise.praise_count + "人顶");
            } else {
                praise_text.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 评论后的数量的显示
     */
    private static void updateCommentView(PropertyCarListItemBean comment, CommentView tv_comment_num, int commentState, int comment_count, String sourceID) {
        // Only visibility changes: a count of 0 hides the comment view and any other count shows
        // it. commentState is not read, and the text is left to the CommentView.
        if (TextUtils.equals(comment.id, sourceID)) {
            if (comment_count == 0) {
                tv_comment_num.setVisibility(View.GONE);
            } else {
                tv_comment_num.setVisibility(View.VISIBLE);
            }
        }
    }
}
