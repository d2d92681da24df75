/*
 * Feeds property-car posts into a list with two row kinds: a placeholder row that invites the user
 * to publish, and a normal row with title, expandable texts, image grid, district, date, review
 * state, first reply, praise and comment counts. getItemViewType picks the kind from show_type,
 * createViewHolder inflates the matching layout, and bindViewHolder fills it. Toggle states are
 * written back into the item beans so recycled rows restore them. Text widths are measured once
 * and shared by all rows. Share clicks leave through an optional ShareListener.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.ComplaintDetailBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridViewClickAdapter;
import com.prilania.mobile.leju.finance.view.assninegridview.ImageInfo;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.expandable.ExpandableTextView;
import com.widget.link.CommentView;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class MyPropertyCarListAdapter extends BaseListAdapter<PropertyCarListItemBean> {
    /**
     * Optional. While it is null, tapping a row's share icon does nothing.
     */
    private ShareListener shareListener;
    private Context context;
    private RequestManager glideRequestManager;
    /**
     * Pixel width of a row's content text, shared by every row. It stays 0 until the first posted
     * measurement runs, and each bind passes its current value to bindText.
     */
    private int contentWidth;
    /**
     * Works like contentWidth, but for the reply text.
     */
    private int replyWidth;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public MyPropertyCarListAdapter(Context context, List<PropertyCarListItemBean> mItems) {
        super(context, mItems);
        this.context = context;
        this.glideRequestManager = Glide.with(context);
    }

    /**
     * Only a show_type of exactly "1" yields the placeholder kind 1. Any other value, null
     * included, yields the normal kind 0.
     */
    @Override
    public int getItemViewType(int position) {
        PropertyCarListItemBean bean = getItems().get(position);
        if ("1".equals(bean.show_type)) {
            return 1;
        }
        return 0;
    }

    /**
     * This count must cover both values getItemViewType returns, 0 and 1, so a recycled view is
     * only reused for a row of its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType, so 1 gets the placeholder layout and every
        // other value gets the normal item layout.
        if (1 == viewType) {
            return new EmpatyHolder(inflater, R.layout.property_car_list_empaty, parent);
        } else {
            return new NormalViewHolder(inflater, R.layout.item_my_property_car_list, parent);
        }
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, PropertyCarListItemBean item, ViewGroup parent, int position, int viewType) {
        if (1 == viewType) {
            EmpatyHolder holder = (EmpatyHolder) viewHolder;
            // The placeholder row shows no item data. Its action button runs onPublishClick.
            holder.load_layout.setEmptyLayout(R.mipmap.empty_follow, "暂无内容",
                    "还没有人发布直通车", "快去参与吧", this::onPublishClick);
        } else {
            NormalViewHolder holder = (NormalViewHolder) viewHolder;

            holder.title_text.setText(item.title);

            if (TextUtils.isEmpty(item.content)) {
                holder.content_layout.setVisibility(View.GONE);
            } else {
                holder.content_layout.setVisibility(View.VISIBLE);
                // A view's width is only known after layout, so the measurement is posted to the
                // view's queue. Until it runs, bindText receives 0; once set, the width is reused
                // for every later row.
                if (contentWidth == 0) {
                    holder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            contentWidth = holder.content.getWidth();
                        }
                    });
                }
                // item.open carries the expanded (1) or collapsed (0) state across rebinds. The
                // listener below keeps it current as the user toggles the text.
                holder.content.bindText(item.content, contentWidth, item.open);
                // The listener is replaced on each bind, so callbacks from a recycled view update
                // the item now shown rather than the one bound before.
                holder.content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView expandableTextView) {
                        item.open = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView expandableTextView) {
                        item.open = 0;
                    }

                    @Override
                    public void onTextClick(View view) {
                        Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                        intent.putExtra("parameter_key", item.id);
                        context.startActivity(intent);
                    }
                });
            }

            // Each URL serves as both the thumbnail and the full-size image. A null or empty list
            // hides the grid.
            List<String> image_urls = item.image;
            if (image_urls != null && image_urls.size() > 0) {
                holder.mGridView.setVisibility(View.VISIBLE);
                List<ImageInfo> imageInfo = new ArrayList<>();
                for (String url : image_urls) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    imageInfo.add(info);
                }
                holder.mGridView.setAdapter(new AssNineGridViewClickAdapter(context, imageInfo));
            } else {
                holder.mGridView.setVisibility(View.GONE);
            }

            holder.house_district.setText(item.house_district);
            if (TextUtils.isEmpty(item.create_date)) {
                holder.edit_time.setVisibility(View.GONE);
            } else {
                holder.edit_time.setVisibility(View.VISIBLE);
                holder.edit_time.setText(item.create_date);
            }

            // Status "2" shows the reject block in place of the share icon and the normal state
            // line.
            if ("2".equals(item.status)) {
                holder.complaint_share.setVisibility(View.GONE);
                holder.reject_state_layout.setVisibility(View.VISIBLE);
                holder.stateLayout.setVisibility(View.GONE);

                // An isShowRejectReason of "1" opens the reason section. Any other value, null
                // included, keeps it closed.
                if ("1".equals(item.isShowRejectReason)) {
                    holder.reject_reason_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.reject_reason_layout.setVisibility(View.GONE);
                }

                holder.reject_reason.setText(item.reject_reason);
                holder.reject_state.setText(item.state_desc);

                // Tapping the reject state toggles the reason section and stores the new choice in
                // the item, so it survives scrolling and rebinding.
                holder.reject_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.reject_reason_layout.getVisibility() == View.VISIBLE) {
                            holder.reject_reason_layout.setVisibility(View.GONE);
                            item.isShowRejectReason = "0";
                        } else {
                            holder.reject_reason_layout.setVisibility(View.VISIBLE);
                            item.isShowRejectReason = "1";
                        }

                    }
                });

            } else {
                // For any other status, the share icon stays visible only when the item carries
                // share data.
                holder.complaint_share.setVisibility(View.VISIBLE);

                //分享
                if (item.share != null) {
                    holder.complaint_share.setVisibility(View.VISIBLE);
                    holder.complaint_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shareListener != null) {
                                shareListener.onShare(item.share);
                            }
                        }
                    });

                } else {
                    holder.complaint_share.setVisibility(View.GONE);
                }


                holder.reject_state_layout.setVisibility(View.GONE);
                // The state line appears only when state_desc is non-empty. A state of "1" picks
                // color_55bfb0, and any other value picks color_2e447e_60.
                if (TextUtils.isEmpty(item.state_desc)) {
                    holder.stateLayout.setVisibility(View.GONE);
                } else {
                    holder.stateLayout.setVisibility(View.VISIBLE);
                    holder.state.setText(item.state_desc);
                    if ("1".equals(item.state)) {
                        holder.state.setTextColor(context.getResources().getColor(R.color.color_55bfb0));
                    } else {
                        holder.state.setTextColor(context.getResources().getColor(R.color.color_2e447e_60));
                    }
                }
            }

            // Only the first entry of reply_set is shown. Its own open flag stores its expanded
            // state, and its width is cached like the content width.
            List<ComplaintDetailBean.ReplyInfoBean> reply_info = item.reply_set;

            if (reply_info != null && reply_info.size() > 0) {
                ComplaintDetailBean.ReplyInfoBean bean = reply_info.get(0);
                if (TextUtils.isEmpty(bean.content)) {
                    holder.reply_layout.setVisibility(View.GONE);
                } else {
                    holder.reply_layout.setVisibility(View.VISIBLE);
                    if (replyWidth == 0) {
                        holder.reply_text.post(new Runnable() {
                            @Override
                            public void run() {
                                replyWidth = holder.reply_text.getWidth();
                            }
                        });
                    }
                    holder.reply_text.bindText(bean.content, replyWidth, bean.open);
                    holder.reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView expandableTextView) {
                            bean.open = 1;
                        }

                        @Override
                        public void onShrink(ExpandableTextView expandableTextView) {
                            bean.open = 0;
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
                holder.reply_layout.setVisibility(View.GONE);
            }

            // The praise listener is reset on each bind so it captures this item and holder.
            // updatePraiseState ignores any callback whose sourceId is not this item's id.
            holder.praiseView.updateFromStrings(item.is_praise, item.praise_count, item.id);
            holder.praiseView.setOnStateChangeListener((isselected, number, sourceId) -> updatePraiseState(item, holder, isselected, number, sourceId));
            // The count label shows only for a non-empty count other than "0". For example, "5"
            // becomes "5" plus the suffix, while "0" or null hides the label.
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }

            holder.complaint_commend_num.setData("0", item.comment_count, item.id);
            // Comment-state callbacks go to updateCommentState, which only changes this view's
            // visibility and writes nothing back to the item.
            holder.complaint_commend_num.setOnStateChangeListener((isselected, number, sourceId) -> updateCommentState(item, holder, isselected, number, sourceId));
            // A tap anywhere on the row opens the detail screen with the item id under
            // parameter_key, the same screen the expandable texts open on a text click.
            holder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PropertyCarDetailActivity.class);
                    intent.putExtra("parameter_key", item.id);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * A user who is not logged in is sent to the login screen with parameter_key "1", and the
     * early return stops there. A logged-in user goes straight to PropertyUserActivity.
     */
    private void onPublishClick(View view) {
        if (!UserBean.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("parameter_key", "1");
            context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(context, PropertyUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * When sourceId matches the bean id, this stores the new selection and count as strings and
     * redraws the label using the same rule as bindViewHolder. For example, isselected 1 and
     * number 4 give is_praise "1", praise_count "4" and a visible label.
     */
    private static void updatePraiseState(PropertyCarListItemBean bean, NormalViewHolder holder, int isselected, int number, String sourceId) {
        if (TextUtils.equals(bean.id, sourceId)) {
            bean.is_praise = String.valueOf(isselected);
            bean.praise_count = String.valueOf(number);
            if (!TextUtils.isEmpty(bean.praise_count) && !"0".equals(bean.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(bean.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the comment view when number is 0 and shows it otherwise, for a matching id only.
     * isselected is ignored and the bean is left unchanged.
     */
    private static void updateCommentState(PropertyCarListItemBean bean, NormalViewHolder holder, int isselected, int number, String sourceId) {
        if (TextUtils.equals(bean.id, sourceId)) {
            if (number == 0) {
                holder.complaint_commend_num.setVisibility(View.GONE);
            } else {
                holder.complaint_commend_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The host implements this to perform the actual sharing. It is called with the item's
     * Sharebean only for items whose share is non-null and whose status is not "2".
     */
    public interface ShareListener {
        void onShare(Sharebean sharebean);
    }

    /**
     * The fields are not private because ButterKnife's generated binding class assigns them
     * directly.
     */
    static class NormalViewHolder extends ViewHolder {


        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.title_text)
        protected TextView title_text;
        @BindView(R.id.content_text)
        protected ExpandableTextView content;
        @BindView(R.id.content_layout)
        protected RelativeLayout content_layout;
        @BindView(R.id.mGridView)
        protected AssNineGridView mGridView;
        @BindView(R.id.reply_text)
        protected ExpandableTextView reply_text;
        @BindView(R.id.reply_layout)
        protected RelativeLayout reply_layout;
        @BindView(R.id.house_district)
        protected TextView house_district;
        @BindView(R.id.edit_time)
        protected TextView edit_time;
        @BindView(R.id.state)
        protected TextView state;
        @BindView(R.id.reject_reason)
        protected TextView reject_reason;
        @BindView(R.id.reject_state)
        protected TextView reject_state;

        @BindView(R.id.stateLayout)
        protected LinearLayout stateLayout; //审核
        @BindView(R.id.reject_state_layout)
        protected LinearLayout reject_state_layout; //驳回
        @BindView(R.id.reject_reason_layout)
        protected LinearLayout reject_reason_layout; //驳回原因

        @BindView(R.id.mPraise)
        PraiseView praiseView;
        @BindView(R.id.complaint_praise_num)
        protected TextView complaint_praise_num;
        @BindView(R.id.complaint_commend_num)
        protected CommentView complaint_commend_num;
        @BindView(R.id.complaint_share)
        protected ImageView complaint_share;


        public NormalViewHolder(LayoutInflater inflater, int resourceId, ViewGroup parent) {
            super(inflater, resourceId, parent);
            // Binding must come before setPraiseType, because praiseView stays null until
            // ButterKnife assigns it.
            ButterKnife.bind(this, getItemView());
            praiseView.setPraiseType(1);
        }


    }

    /**
     * Holder for the placeholder row. Its only view is the LoadLayout that renders the empty
     * state.
     */
    static class EmpatyHolder extends ViewHolder {

        @BindView(R.id.load_layout)
        LoadLayout load_layout;

        public EmpatyHolder(LayoutInflater inflater, int resourceId, ViewGroup parent) {
            super(inflater, resourceId, parent);
            ButterKnife.bind(this, getItemView());
        }

    }
}
