/*
 * Feeds a list of PropertyCarListItemBean entries into a list view using five row layouts:
 * reply-bearing and reply-less entries flagged isRecomend, a title row with three sort buttons,
 * normal entries, and an empty placeholder. getItemViewType picks the layout from flags on each
 * item, createViewHolder inflates the matching holder, and bindViewHolder fills it. Along the way
 * it stores expand, praise and tab state back onto the item, so a reused row shows that state
 * again. Two measured text widths are cached in fields and shared across rows. User actions leave
 * the adapter either as activity starts or through the PropertyCarActionListener set by the host.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.ComplaintDetailBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.company.ui.PropertyCarDetailActivity;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridViewClickAdapter;
import com.prilania.mobile.leju.finance.view.assninegridview.ImageInfo;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.expandable.ExpandableTextView;
import com.widget.link.CommentView;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class PropertyCarRecommendListAdapter extends BaseListAdapter<PropertyCarListItemBean> {
    /**
     * Width in pixels of the content text. It is read from the first content view after layout and
     * then reused for every row. A value of 0 means not yet measured, and that is what triggers
     * the measuring post in bindViewHolder.
     */
    private int contentWidth;
    /**
     * Same as contentWidth but for reply text; it is measured from whichever reply_text view is
     * bound while the field is still 0.
     */
    private int replyContentWidth;
    /**
     * Counts shown in the title row. When this is null or its zhitongche_count is empty, the title
     * row's number text keeps whatever it showed before.
     */
    public PropertyCarListBean.DivTotal divTotal;
    /**
     * The constructor's context cast to Activity. It is used to start the detail, login and user
     * screens, to read colors and to load images.
     */
    private Activity activity;
    private RequestManager glideManager;
    /**
     * Host callbacks for tab changes, sharing and the empty-state button. It may be null: the
     * share icon is then hidden, and tab and retry actions change only local state.
     */
    private PropertyCarActionListener actionListener;

    /**
     * Set this before rows are bound if the share icon should appear, because its visibility is
     * decided at bind time.
     */
    public void setActionListener(PropertyCarActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The title row reads divTotal only when it is bound, so a new value shows once that row is
     * bound again.
     */
    public void setDivTotal(PropertyCarListBean.DivTotal divTotal) {
        this.divTotal = divTotal;
    }

    public PropertyCarRecommendListAdapter(Context context, List<PropertyCarListItemBean> list) {
        super(context, list);
        // Throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        glideManager = Glide.with(context);
    }

    /**
     * Maps an item to a type code from 0 to 4. Items flagged isRecomend get 0 when reply_set has
     * at least one entry, else 1. Other items use isTitleOrEmpaty: "1" gives 2, "2" gives 4, and
     * anything else, null included, gives 3. Example: isRecomend false with isTitleOrEmpaty "2"
     * yields 4, the empty placeholder; isRecomend true with an empty reply_set yields 1.
     */
    @Override
    public int getItemViewType(int position) {
        final PropertyCarListItemBean itemBean = getItems().get(position);
        if (itemBean.isRecomend) {//包含基本布局类型 包括带回复的和不带回复的共2种
            if (itemBean.reply_set != null && itemBean.reply_set.size() > 0) {
                return 0;//有回复得
            } else {
                return 1;//无回复得
            }
        } else {
            //包括title添加等标记类型 和基本类型共3种
            String isTitleOrEmpaty = itemBean.isTitleOrEmpaty;
            if ("1".equals(isTitleOrEmpaty)) {
                return 2;//title
            } else if ("2".equals(isTitleOrEmpaty)) {
                return 4;//缺省视图
            } else {
                return 3;//普通
            }
        }
    }

    /**
     * Must stay greater than the largest code getItemViewType returns, which is 4. The list view
     * keeps a separate reuse pool per code, and a code at or above this count breaks view
     * recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 5;//根据itemType的类型值来决定(列表里除了普通item还有title布局和空布局，他们应该分开因为item不需要其它标记)
    }

    /**
     * Each type code maps to one holder class and layout, and these must match the casts in
     * bindViewHolder. Any code outside 0 to 4 falls back to the normal row.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0://有回复视图
                viewHolder = new HasReplyViewHolder(inflater, R.layout.item_property_has_reply_list, parent);
                break;
            case 1://无回复视图
                viewHolder = new NoReplyViewHolder(inflater, R.layout.item_property_no_reply_list, parent);
                break;
            case 2://title视图
                viewHolder = new TitleViewHolder(inflater, R.layout.property_car_list_title, parent);
                break;
            case 3://普通视图（其实最类似无回复的）
                viewHolder = new NormalViewHolder(inflater, R.layout.item_property_car_list, parent);
                break;
            case 4://缺省视图
                viewHolder = new EmpatyViewHolder(inflater, R.layout.property_car_list_empaty, parent);
                break;
            default://默认（预留）
                viewHolder = new NormalViewHolder(inflater, R.layout.item_property_car_list, parent);
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on viewType and casts the holder to the class createViewHolder made for that
     * code. Views are set to VISIBLE or GONE in both branches of their checks, because the holder
     * may have shown another item before.
     */
    @Override
    public void bindViewHolder(ViewHolder viewHolder, final PropertyCarListItemBean item, ViewGroup parent,
                               int position, int viewType) {
        if (0 == viewType) {//有回复得
            final HasReplyViewHolder holder = (HasReplyViewHolder) viewHolder;
            // loaction_view is hidden only at list position 0 and shown at every other position.
            if (position == 0) {
                holder.loaction_view.setVisibility(View.GONE);
            } else {
                holder.loaction_view.setVisibility(View.VISIBLE);
            }
            // The reply author's avatar always shows the default property logo; no per-reply image
            // is loaded.
            Glide.with(activity).load(R.mipmap.property_default_logo).apply(GlideUtil.getCircleOptions(R.mipmap.property_default_logo)).into(holder.reply_user_logo);
            holder.title_text.setText(item.title);
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                // contentWidth is shared by all rows. While it is 0, a post reads the content
                // view's width once layout has run. The bindText call below uses whatever the
                // field holds at that moment, and later binds pick up the measured value.
                if (contentWidth == 0) {//mark 因属于运行时不固定值，要动态测量，所以要在post里面
                    holder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the view has been laid out. If the view still reports 0,
                            // the field stays 0 and the next bind posts again.
                            contentWidth = holder.content.getWidth();
                        }
                    });
                }
                // item.open carries the expanded state into bindText. The listener below writes 1
                // on expand and 0 on shrink, so a reused row restores the right state for each
                // item.
                holder.content.bindText(item.content, contentWidth, item.open);
                holder.content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView extv) {
                        item.open = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView extv) {
                        item.open = 0;
                    }

                    @Override
                    public void onTextClick(View v) {
                        // Tapping the text opens the same detail screen as tapping the whole row,
                        // keyed by item.id under the parameter_key extra.
                        Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                        intent.putExtra("parameter_key", item.id);
                        activity.startActivity(intent);
                    }
                });
            }
            //图片；
            holder.mGridView.setVisibility(View.GONE);
            //小区
            holder.house_district.setText(item.house_district);
            //时间
            if (TextUtils.isEmpty(item.create_date)) {
                holder.edit_time.setVisibility(View.GONE);
            } else {
                holder.edit_time.setVisibility(View.VISIBLE);
                holder.edit_time.setText(item.create_date);
            }
            //问题状态完成
            if (!TextUtils.isEmpty(item.state_desc)) {
                // The state row appears only when state_desc is non-empty. A state of "1" picks
                // the color_55bfb0 resource; any other value, null included, picks
                // color_2e447e_60.
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.state.setText(item.state_desc);
                if ("1".equals(item.state)) {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_55bfb0));
                } else {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_2e447e_60));
                }
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }
            //首个回复
            List<ComplaintDetailBean.ReplyInfoBean> reply_set = item.reply_set;
            // Only the first entry of reply_set is displayed; later replies are not shown in the
            // list.
            if (reply_set != null && reply_set.size() > 0) {
                //装配回复
                final ComplaintDetailBean.ReplyInfoBean reply = reply_set.get(0);
                //名字
                holder.reply_user_name.setText(reply.author);
                if (!TextUtils.isEmpty(reply.create_date)) {
                    holder.reply_edit_time.setText(reply.create_date + "回复");
                    holder.reply_edit_time.setVisibility(View.VISIBLE);
                } else {
                    holder.reply_edit_time.setVisibility(View.GONE);
                }
                //t回复的大于号里面的东西即回复的小区
                if (!TextUtils.isEmpty(reply.to)) {
                    holder.reply_house_district.setText(reply.to);
                    holder.reply_house_district.setVisibility(View.VISIBLE);
                } else {
                    holder.reply_house_district.setVisibility(View.GONE);
                }
                //具体回复内容
                if (TextUtils.isEmpty(reply.content)) {
                    holder.reply_text.setVisibility(View.GONE);
                } else {
                    holder.reply_text.setVisibility(View.VISIBLE);

                    // replyContentWidth is cached the same way as contentWidth, measured from this
                    // row's reply_text.
                    if (replyContentWidth == 0) {
                        holder.reply_text.post(new Runnable() {
                            @Override
                            public void run() {
                                replyContentWidth = holder.reply_text.getWidth();
                            }
                        });
                    }
                    // reply.open lives on the reply bean, so each reply keeps its own expanded
                    // state, separate from the parent item's open flag.
                    holder.reply_text.bindText(reply.content, replyContentWidth, reply.open);
                    holder.reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView extv) {
                            reply.open = 1;
                        }

                        @Override
                        public void onShrink(ExpandableTextView extv) {
                            reply.open = 0;
                        }

                        @Override
                        public void onTextClick(View v) {
                            Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                            intent.putExtra("parameter_key", item.id);
                            activity.startActivity(intent);
                        }
                    });
                }
            } else {
                holder.reply_text.setVisibility(View.GONE);
            }

            // updateFromStrings seeds the praise view with the item's string flag, its count and
            // its id. The id is what lets the callback below tell whether a change belongs to this
            // item.
            holder.praiseView.updateFromStrings(item.is_praise, item.praise_count, item.id);
            // The lambda calls the updatePraiseState overload whose holder parameter matches this
            // holder's static type, HasReplyViewHolder. Each holder class needs its own overload,
            // because none of them extends another.
            holder.praiseView.setOnStateChangeListener((praiseState, praiseCount, sourceId) -> {
                updatePraiseState(item, holder, praiseState, praiseCount, sourceId);
            });
            // The count label appears only for a non-empty count other than "0". For example,
            // praise_count "12" shows 12 followed by the suffix, while "0" or an empty string
            // hides the label.
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }


            // complaint_commend_num takes the item's comment_count and id. Its state callback goes
            // to the updateCommentVisibility overload for this holder type.
            holder.complaint_commend_num.setData("0", item.comment_count, item.id);
            holder.complaint_commend_num.setOnStateChangeListener((commentState, commentCount, sourceId) -> {
                updateCommentVisibility(item, holder, commentState, commentCount, sourceId);
            });


            // Sharing needs both a host listener and a share bean on the item; if either is
            // missing, the icon is hidden.
            if (null == actionListener || null == item.share) {
                holder.complaint_share.setVisibility(View.GONE);
            } else {
                holder.complaint_share.setVisibility(View.VISIBLE);
                // The click reads item.share through the captured item when the icon is tapped.
                holder.complaint_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onShare(item.share);
                    }
                });
            }

            //设置点击详情监听
            holder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                    // Whole-row tap. The detail screen is identified only by item.id.
                    intent.putExtra("parameter_key", item.id);
                    activity.startActivity(intent);
                }
            });
            //用户昵称
            showUser(item.userInfo, holder.user_name, holder.user_logo);
        } else if (1 == viewType) {//无回复得
            // Repeats the has-reply steps, but shows the item's images and treats the reply area
            // as a single reply_layout container.
            final NoReplyViewHolder holder = (NoReplyViewHolder) viewHolder;
            if (position == 0) {
                holder.loaction_view.setVisibility(View.GONE);
            } else {
                holder.loaction_view.setVisibility(View.VISIBLE);
            }
            holder.title_text.setText(item.title);
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                if (contentWidth == 0) {//mark 因属于运行时不固定值，要动态测量，所以要在post里面
                    holder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            contentWidth = holder.content.getWidth();
                        }
                    });
                }
                holder.content.bindText(item.content, contentWidth, item.open);
                holder.content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView extv) {
                        item.open = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView extv) {
                        item.open = 0;
                    }

                    @Override
                    public void onTextClick(View v) {
                        Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                        intent.putExtra("parameter_key", item.id);
                        activity.startActivity(intent);
                    }
                });
            }

            //图片；
            List<String> image = item.image;
            // Each image URL becomes an ImageInfo with the same URL for thumbnail and large image,
            // and a new grid adapter is built on every bind. A null or empty list hides the grid.
            if (image != null && image.size() > 0) {
                holder.mGridView.setVisibility(View.VISIBLE);
                List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();
                for (String s : image) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(s);
                    info.setBigImageUrl(s);
                    mImageInfos.add(info);
                }
                holder.mGridView.setAdapter(new AssNineGridViewClickAdapter(activity, mImageInfos));
            } else {
                holder.mGridView.setVisibility(View.GONE);
            }
            //小区
            holder.house_district.setText(item.house_district);
            //时间
            if (TextUtils.isEmpty(item.create_date)) {
                holder.edit_time.setVisibility(View.GONE);
            } else {
                holder.edit_time.setVisibility(View.VISIBLE);
                holder.edit_time.setText(item.create_date);
            }
            //问题状态完成
            if (!TextUtils.isEmpty(item.state_desc)) {
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.state.setText(item.state_desc);
                if ("1".equals(item.state)) {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_55bfb0));
                } else {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_2e447e_60));
                }
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }

            List<ComplaintDetailBean.ReplyInfoBean> reply_set = item.reply_set;
            if (reply_set != null && reply_set.size() > 0) {
                //装配回复
                final ComplaintDetailBean.ReplyInfoBean reply = reply_set.get(0);
                // The reply container shows only when the first reply has non-empty content;
                // otherwise the whole container is hidden, not just the text.
                if (TextUtils.isEmpty(reply.content)) {
                    holder.reply_layout.setVisibility(View.GONE);
                } else {
                    holder.reply_layout.setVisibility(View.VISIBLE);
                    if (replyContentWidth == 0) {
                        holder.reply_text.post(new Runnable() {
                            @Override
                            public void run() {
                                replyContentWidth = holder.reply_text.getWidth();
                            }
                        });
                    }
                    holder.reply_text.bindText(reply.content, replyContentWidth, reply.open);
                    holder.reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView extv) {
                            reply.open = 1;
                        }

                        @Override
                        public void onShrink(ExpandableTextView extv) {
                            reply.open = 0;
                        }

                        @Override
                        public void onTextClick(View v) {
                            Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                            intent.putExtra("parameter_key", item.id);
                            activity.startActivity(intent);
                        }
                    });
                }
            } else {
                holder.reply_layout.setVisibility(View.GONE);
            }
            holder.praiseView.updateFromStrings(item.is_praise, item.praise_count, item.id);
            // Resolves to the NoReplyViewHolder overload of updatePraiseState.
            holder.praiseView.setOnStateChangeListener((praiseState, praiseCount, sourceId) -> {
                updatePraiseState(item, holder, praiseState, praiseCount, sourceId);
            });
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
            holder.complaint_commend_num.setData("0", item.comment_count, item.id);
            holder.complaint_commend_num.setOnStateChangeListener((commentState, commentCount, sourceId) -> {
                updateCommentVisibility(item, holder, commentState, commentCount, sourceId);
            });
            if (null == actionListener || null == item.share) {
                holder.complaint_share.setVisibility(View.GONE);
            } else {
                holder.complaint_share.setVisibility(View.VISIBLE);
                holder.complaint_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onShare(item.share);
                    }
                });
            }
            //用户昵称及图片
            showUser(item.userInfo, holder.user_name, holder.user_logo);
            //设置点击详情监听
            holder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                    intent.putExtra("parameter_key", item.id);
                    activity.startActivity(intent);
                }
            });
        } else if (2 == viewType) {//TITLE视图
            // The title row stores the chosen sort on the item as isTitleType "0", "1" or "2" and
            // reports tab index 0, 1 or 2 to the host.
            final TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Radio button ids map to sort codes: newList_btn to 0, hotList_btn to 1 and
                    // hasDealList_btn to 2. Any other id changes nothing.
                    switch (i) {
                        case R.id.newList_btn://随时间排序
                            // isTitleType is written before the host is told, so when this row is
                            // bound again it restores the same button.
                            item.isTitleType = "0";
                            if (null != actionListener) {
                                actionListener.onTabSelected(0);
                            }
                            break;
                        case R.id.hotList_btn://随热度
                            item.isTitleType = "1";
                            if (null != actionListener) {
                                actionListener.onTabSelected(1);
                            }
                            break;
                        case R.id.hasDealList_btn://追踪问题反馈
                            item.isTitleType = "2";
                            if (null != actionListener) {
                                actionListener.onTabSelected(2);
                            }
                            break;
                    }
                }
            });
            // Restores the checked button from isTitleType. A value other than "0", "1" or "2"
            // leaves the group's current selection untouched.
            if ("1".equals(item.isTitleType)) {
                holder.radioGroup.check(R.id.hotList_btn);
            } else if ("0".equals(item.isTitleType)) {
                holder.radioGroup.check(R.id.newList_btn);
            } else if ("2".equals(item.isTitleType)) {
                holder.radioGroup.check(R.id.hasDealList_btn);
            }
            // num_text is written only when divTotal has a non-empty zhitongche_count.
            if (divTotal != null && !TextUtils.isEmpty(divTotal.zhitongche_count)) {
                holder.num_text.setText(divTotal.zhitongche_count);
            }
        } else if (3 == viewType) {//普通视图（其实基本复制无回复的的）
            // Normal rows follow the no-reply steps but never touch loaction_view, because
            // NormalViewHolder has no such field.
            final NormalViewHolder holder = (NormalViewHolder) viewHolder;
            holder.title_text.setText(item.title);
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                if (contentWidth == 0) {//mark 因属于运行时不固定值，要动态测量，所以要在post里面
                    holder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            contentWidth = holder.content.getWidth();
                        }
                    });
                }
                holder.content.bindText(item.content, contentWidth, item.open);
                holder.content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView extv) {
                        item.open = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView extv) {
                        item.open = 0;
                    }

                    @Override
                    public void onTextClick(View v) {
                        Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                        intent.putExtra("parameter_key", item.id);
                        activity.startActivity(intent);
                    }
                });
            }
            //图片；
            List<String> image = item.image;
            // Same image conversion as in the no-reply branch: one ImageInfo per URL, with
            // thumbnail and large image both set to that URL.
            if (image != null && image.size() > 0) {
                holder.mGridView.setVisibility(View.VISIBLE);
                List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();
                for (String s : image) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(s);
                    info.setBigImageUrl(s);
                    mImageInfos.add(info);
                }
                holder.mGridView.setAdapter(new AssNineGridViewClickAdapter(activity, mImageInfos));
            } else {
                holder.mGridView.setVisibility(View.GONE);
            }
            //小区
            holder.house_district.setText(item.house_district);
            //时间
            if (TextUtils.isEmpty(item.create_date)) {
                holder.edit_time.setVisibility(View.GONE);
            } else {
                holder.edit_time.setVisibility(View.VISIBLE);
                holder.edit_time.setText(item.create_date);
            }
            //问题状态完成
            if (!TextUtils.isEmpty(item.state_desc)) {
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.state.setText(item.state_desc);
                if ("1".equals(item.state)) {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_55bfb0));
                } else {
                    holder.state.setTextColor(activity.getResources().getColor(R.color.color_2e447e_60));
                }
            } else {
                holder.stateLayout.setVisibility(View.GONE);
            }
            List<ComplaintDetailBean.ReplyInfoBean> reply_set = item.reply_set;
            // Type 3 is chosen without looking at reply_set, so a normal item can carry replies.
            // The first reply's content decides whether reply_layout shows.
            if (reply_set != null && reply_set.size() > 0) {
                //装配回复
                final ComplaintDetailBean.ReplyInfoBean reply = reply_set.get(0);
                if (TextUtils.isEmpty(reply.content)) {
                    holder.reply_layout.setVisibility(View.GONE);
                } else {
                    holder.reply_layout.setVisibility(View.VISIBLE);
                    if (replyContentWidth == 0) {
                        holder.reply_text.post(new Runnable() {
                            @Override
                            public void run() {
                                replyContentWidth = holder.reply_text.getWidth();
                            }
                        });
                    }
                    holder.reply_text.bindText(reply.content, replyContentWidth, reply.open);
                    holder.reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView extv) {
                            reply.open = 1;
                        }

                        @Override
                        public void onShrink(ExpandableTextView extv) {
                            reply.open = 0;
                        }

                        @Override
                        public void onTextClick(View v) {
                            Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                            intent.putExtra("parameter_key", item.id);
                            activity.startActivity(intent);
                        }
                    });
                }
            } else {
                holder.reply_layout.setVisibility(View.GONE);
            }
            holder.praiseView.updateFromStrings(item.is_praise, item.praise_count, item.id);
            // Resolves to the NormalViewHolder overload of updatePraiseState.
            holder.praiseView.setOnStateChangeListener((praiseState, praiseCount, sourceId) -> {
                updatePraiseState(item, holder, praiseState, praiseCount, sourceId);
            });
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
            holder.complaint_commend_num.setData("0", item.comment_count, item.id);
            holder.complaint_commend_num.setOnStateChangeListener((commentState, commentCount, sourceId) -> {
                updateCommentVisibility(item, holder, commentState, commentCount, sourceId);
            });
            if (null == actionListener || null == item.share) {
                holder.complaint_share.setVisibility(View.GONE);
            } else {
                holder.complaint_share.setVisibility(View.VISIBLE);
                holder.complaint_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onShare(item.share);
                    }
                });
            }
            //用户昵称及图片
            showUser(item.userInfo, holder.user_name, holder.user_logo);
            //设置点击详情监听
            holder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PropertyCarDetailActivity.class);
                    intent.putExtra("parameter_key", item.id);
                    activity.startActivity(intent);
                }
            });
        } else if (4 == viewType) {
            // The placeholder always switches load_layout to its empty state, then picks the texts
            // and the action by isReplyedEmpatyType: "1" wires the button to onBrowseHotClick, and
            // any other value wires it to onJoinClick.
            final EmpatyViewHolder holder = (EmpatyViewHolder) viewHolder;
            holder.load_layout.showEmpty();
            //缺省两种一沉底一新加
            if ("1".equals(item.isReplyedEmpatyType)) {
                // Both variants use the empty_content image and an empty first string; only the
                // two texts and the action differ.
                holder.load_layout.setEmptyLayout(R.mipmap.empty_content, "", "客户还没来及回复哟", "先去看看热门吧", v -> onBrowseHotClick(v));
            } else {
                holder.load_layout.setEmptyLayout(R.mipmap.empty_content, "", "还没有人发布直通车", "快去参与吧", v -> onJoinClick(v));
            }
        }
    }

    /**
     * Shows the user's name and avatar. Without userInfo the name is cleared, and without an
     * avatar the default one shows, so a reused row keeps nothing of the row before.
     */
    private void showUser(ComplaintDetailBean.UserInfoBean userInfo, TextView name, ImageView logo) {
        name.setText(userInfo != null ? userInfo.realname : "");
        if (userInfo != null && !TextUtils.isEmpty(userInfo.headurl)) {
            // Both paths load through Glide.with(activity) with the same circular options, so the
            // request follows the activity's lifecycle.
            Glide.with(activity).load(userInfo.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(logo);
        } else {
            Glide.with(activity).load(R.mipmap.m_usr_def_blue).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(logo);
        }
    }

    /**
     * Holder for the placeholder row. Its only view is the LoadLayout that shows the empty state.
     */
    static class EmpatyViewHolder extends ViewHolder {
        @BindView(R.id.load_layout)
        LoadLayout load_layout;

        public EmpatyViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // ButterKnife.bind fills load_layout through the matching _ViewBinding class, and the
            // holder cannot be used before this line.
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Holder for type 3 rows. It has the same fields as NoReplyViewHolder except loaction_view but
     * is not a subclass of it, which is why the update helpers are overloaded per holder class.
     */
    static class NormalViewHolder extends ViewHolder {
        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.title_text)
        protected TextView title_text;
        @BindView(R.id.content_text)
        protected ExpandableTextView content;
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
        @BindView(R.id.user_name)
        protected TextView user_name;
        @BindView(R.id.user_logo)
        protected ImageView user_logo;
        @BindView(R.id.state)
        protected TextView state;
        @BindView(R.id.stateLayout)
        protected LinearLayout stateLayout;
        @BindView(R.id.complaint_praise_num)
        protected TextView complaint_praise_num;
        @BindView(R.id.complaint_commend_num)
        protected CommentView complaint_commend_num;
        @BindView(R.id.complaint_share)
        protected ImageView complaint_share;
        @BindView(R.id.mPraise)
        PraiseView praiseView;

        public NormalViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
            // setPraiseType must come after ButterKnife.bind, because praiseView is null until the
            // binding fills it.
            praiseView.setPraiseType(1);
        }
    }

    /**
     * Holder for the title row: the sort radio group and the count text.
     */
    static class TitleViewHolder extends ViewHolder {
        @BindView(R.id.tag_layout)
        LinearLayout tag_layout;
        @BindView(R.id.num_text)
        TextView num_text;
        @BindView(R.id.radioGroup)
        RadioGroup radioGroup;

        public TitleViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }

    }

    /**
     * Holder for type 1 rows. It adds loaction_view to the fields of the normal row.
     */
    static class NoReplyViewHolder extends ViewHolder {
        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.title_text)
        protected TextView title_text;
        @BindView(R.id.content_text)
        protected ExpandableTextView content;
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
        @BindView(R.id.user_name)
        protected TextView user_name;
        @BindView(R.id.user_logo)
        protected ImageView user_logo;
        @BindView(R.id.state)
        protected TextView state;
        @BindView(R.id.stateLayout)
        protected LinearLayout stateLayout;
        @BindView(R.id.complaint_praise_num)
        protected TextView complaint_praise_num;
        @BindView(R.id.complaint_commend_num)
        protected CommentView complaint_commend_num;
        @BindView(R.id.complaint_share)
        protected ImageView complaint_share;
        @BindView(R.id.mPraise)
        PraiseView praiseView;
        @BindView(R.id.loaction_view)
        protected View loaction_view;

        public NoReplyViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
            // Same ordering rule as NormalViewHolder: the praise type is set only after binding.
            praiseView.setPraiseType(1);
        }
    }

    /**
     * Holder for type 0 rows. Besides the shared fields, it holds reply author, time, district and
     * avatar views. It has no reply_layout, so the reply text is hidden on its own.
     */
    static class HasReplyViewHolder extends ViewHolder {
        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.title_text)
        protected TextView title_text;
        @BindView(R.id.content_text)
        protected ExpandableTextView content;
        @BindView(R.id.mGridView)
        protected AssNineGridView mGridView;
        @BindView(R.id.reply_text)
        protected ExpandableTextView reply_text;
        @BindView(R.id.reply_user_name)
        protected TextView reply_user_name;
        @BindView(R.id.reply_edit_time)
        protected TextView reply_edit_time;
        @BindView(R.id.reply_house_district)
        protected TextView reply_house_district;
        @BindView(R.id.house_district)
        protected TextView house_district;
        @BindView(R.id.edit_time)
        protected TextView edit_time;
        @BindView(R.id.user_name)
        protected TextView user_name;
        @BindView(R.id.user_logo)
        protected ImageView user_logo;
        @BindView(R.id.state)
        protected TextView state;
        @BindView(R.id.stateLayout)
        protected LinearLayout stateLayout;
        @BindView(R.id.complaint_praise_num)
        protected TextView complaint_praise_num;
        @BindView(R.id.complaint_commend_num)
        protected CommentView complaint_commend_num;
        @BindView(R.id.complaint_share)
        protected ImageView complaint_share;
        @BindView(R.id.mPraise)
        PraiseView praiseView;
        @BindView(R.id.loaction_view)
        protected View loaction_view;
        @BindView(R.id.reply_user_logo)
        protected ImageView reply_user_logo;

        public HasReplyViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
            praiseView.setPraiseType(1);
        }
    }

    /**
     * Handles the empty-state button when isReplyedEmpatyType is "1". It only forwards to
     * onRetryRequested and does nothing without a listener.
     */
    private void onBrowseHotClick(View v) {
        if (null != actionListener) {
            actionListener.onRetryRequested();
        }
    }

    /**
     * Handles the other empty-state button. A logged-out user is sent to LoginActivity through
     * startActivityForResult with request code 999, so the result returns to the host activity's
     * onActivityResult. A logged-in user goes straight to PropertyUserActivity.
     */
    private void onJoinClick(View v) {
        // Login state is read when the button is clicked, so a login completed after the row was
        // bound is taken into account.
        if (!UserBean.getInstance().isLogin()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("parameter_key", "1");
            activity.startActivityForResult(intent, 999);
        } else {
            Intent intent = new Intent(activity, PropertyUserActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs when the comment view reports a change. It acts only if the reported id matches the
     * item that was bound when the listener was set, then hides the comment view at count 0 and
     * shows it otherwise. Example: a sourceId equal to item.id with commentCount 3 makes the view
     * visible.
     */
    private static void updateCommentVisibility(PropertyCarListItemBean item, HasReplyViewHolder holder, int commentState, int commentCount,
                                                String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            if (commentCount == 0) {
                holder.complaint_commend_num.setVisibility(View.GONE);
            } else {
                holder.complaint_commend_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the new praise flag and count back onto the item as strings, so a later rebind passes
     * them to updateFromStrings. It then refreshes the count label with the same rule as
     * bindViewHolder. Example: praiseState 1 and praiseCount 5 store is_praise "1" and
     * praise_count "5" and show the label, while praiseCount 0 hides it.
     */
    private static void updatePraiseState(PropertyCarListItemBean item, HasReplyViewHolder holder, int praiseState, int praiseCount,
                                          String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            // The id check keeps values reported for another item from being stored onto this one.
            item.is_praise = String.valueOf(praiseState);
            item.praise_count = String.valueOf(praiseCount);
            // String.valueOf of an int is never empty, so here only a count of 0 hides the label.
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
        }
    }


    /**
     * NormalViewHolder version of the comment visibility update. The logic is identical; it is
     * separate because the holder classes share no type that declares complaint_commend_num.
     */
    private static void updateCommentVisibility(PropertyCarListItemBean item, NormalViewHolder holder, int commentState, int commentCount,
                                                String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            if (commentCount == 0) {
                holder.complaint_commend_num.setVisibility(View.GONE);
            } else {
                holder.complaint_commend_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * NormalViewHolder version of updatePraiseState, with the same write-back and the same label
     * rule.
     */
    private static void updatePraiseState(PropertyCarListItemBean item, NormalViewHolder holder, int praiseState, int praiseCount,
                                          String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            item.is_praise = String.valueOf(praiseState);
            item.praise_count = String.valueOf(praiseCount);
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * NoReplyViewHolder version of the comment visibility update.
     */
    private static void updateCommentVisibility(PropertyCarListItemBean item, NoReplyViewHolder holder, int commentState, int commentCount,
                                                String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            if (commentCount == 0) {
                holder.complaint_commend_num.setVisibility(View.GONE);
            } else {
                holder.complaint_commend_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * NoReplyViewHolder version of updatePraiseState.
     */
    private static void updatePraiseState(PropertyCarListItemBean item, NoReplyViewHolder holder, int praiseState, int praiseCount,
                                          String sourceId) {
        if (TextUtils.equals(item.id, sourceId)) {
            item.is_praise = String.valueOf(praiseState);
            item.praise_count = String.valueOf(praiseCount);
            if (!TextUtils.isEmpty(item.praise_count) && !"0".equals(item.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(item.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks the host supplies through setActionListener. onTabSelected receives 0, 1 or 2 for
     * newList_btn, hotList_btn and hasDealList_btn; onShare receives the item's Sharebean;
     * onRetryRequested fires from the browse-hot empty state.
     */
    public interface PropertyCarActionListener {
        void onTabSelected(int tabPosition);

        void onShare(Sharebean sharebean);

        void onRetryRequested();
    }
}
