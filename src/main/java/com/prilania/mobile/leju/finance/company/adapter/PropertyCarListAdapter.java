/*
 * Fills a list of property-car items into rows of two kinds: one empty-state row when an item's
 * show_type is "1", and a full post row for any other value. getItemViewType picks the kind,
 * createViewHolder inflates the matching layout, and bindViewHolder copies bean fields into views.
 * It hides each section whose data is empty and wires clicks to the detail screen, the login or
 * user page, or the share listener. The expand, praise and comment callbacks write back into the
 * bean, so a recycled row shows the same state when rebound. The widths of the content and reply
 * text are shared by all rows through two adapter fields.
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

public class PropertyCarListAdapter extends BaseListAdapter<PropertyCarListItemBean> {
    /**
     * May stay null; share taps are then ignored.
     */
    private PropertyCarListAdapter.ShareListener shareListener;

    public void setShareListener(PropertyCarListAdapter.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private Context mContext;
    /**
     * Both are zero until a posted measurement sets them. Rows bound before that pass width 0 to
     * bindText, and later rows reuse the measured value.
     */
    private int contentWidth, replyWidth;
    private Activity activity;
    private RequestManager glideRequests;

    public PropertyCarListAdapter(Context context, List<PropertyCarListItemBean> items) {
        super(context, items);
        this.mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException. goToUserPage
        // needs activity for startActivityForResult.
        activity = (Activity) mContext;
        glideRequests = Glide.with(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or any other show_type gives type 0. For example, "1" gives 1, and "2" or null
        // gives 0.
        if ("1".equals(getItems().get(position).show_type)) {
            return 1;
        }
        return 0;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // Type 1 gets the empty-state layout, and every other type gets the post layout.
            return new PropertyCarListAdapter.EmpatyHolder(inflater, R.layout.property_car_list_empaty, parent);
        }
        return new PropertyCarListAdapter.NormalViewHolder(inflater, R.layout.item_property_car_list, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final PropertyCarListItemBean bean, ViewGroup parent, int position, int viewType) {
        if (1 == viewType) {
            PropertyCarListAdapter.EmpatyHolder emHolder = (PropertyCarListAdapter.EmpatyHolder) holder;
            // The empty view's click goes to goToUserPage, which sends the user to the login page
            // or the user page.
            emHolder.load_layout.showEmpty();
            emHolder.load_layout.setEmptyLayout(R.mipmap.empty_content, "", "还没有人发布直通车", "快去参与吧", view -> PropertyCarListAdapter.this.goToUserPage(view));
            return;
        }
        else {
            // Type 0 rows were built by createViewHolder as NormalViewHolder, so this cast
            // matches.
            PropertyCarListAdapter.NormalViewHolder normalHolder = (PropertyCarListAdapter.NormalViewHolder) holder;

            normalHolder.title_text.setText(bean.title);
            // Null or "" content hides the whole content block and skips the expand wiring.
            if (TextUtils.isEmpty(bean.content)) {
                normalHolder.content_layout.setVisibility(View.GONE);
            } else {
                normalHolder.content_layout.setVisibility(View.VISIBLE);
                // the width is only known after layout, so it is measured once and reused
                if (contentWidth == 0) {
                    // The Runnable runs after layout, so this bind still passes the old width.
                    // Each bind that finds the width still zero posts another measurement.
                    normalHolder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            contentWidth = normalHolder.content.getWidth();

                        }
                    });
                }
                // bean.open carries the expanded state, so a row rebound to this bean opens or
                // closes the same way as before.
                normalHolder.content.bindText(bean.content, contentWidth, bean.open);
                // The listener is replaced on every bind, so a recycled row writes open only to
                // its current bean.
                normalHolder.content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView view) {
                        bean.open = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView view) {
                        bean.open = 0;
                    }

                    @Override
                    public void onTextClick(View view) {
                        Intent intent = new Intent(mContext, PropertyCarDetailActivity.class);
                        // The detail screen receives the item id under "parameter_key". The reply
                        // click and the row click below send the same extra.
                        intent.putExtra("parameter_key", bean.id);
                        mContext.startActivity(intent);
                    }
                });
            }

            // A null or empty image list hides the grid. Otherwise each URL is used as both the
            // large image and the thumbnail, and a new grid adapter is set on every bind.
            List<String> mImageIds = bean.image;
            if (mImageIds != null && mImageIds.size() > 0) {
                normalHolder.mGridView.setVisibility(View.VISIBLE);
                List<ImageInfo> mImageList = new ArrayList<>();
                for (String id : mImageIds) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setBigImageUrl(id);
                    imageInfo.setThumbnailUrl(id);
                    mImageList.add(imageInfo);
                }
                AssNineGridViewClickAdapter adapter = new AssNineGridViewClickAdapter(mContext, mImageList);
                normalHolder.mGridView.setAdapter(adapter);

            } else {
                normalHolder.mGridView.setVisibility(View.GONE);
            }

            normalHolder.house_district.setText(bean.house_district);
            // An empty create_date hides the time view, so no stale text shows on a recycled row.
            if (TextUtils.isEmpty(bean.create_date)) {
                normalHolder.edit_time.setVisibility(View.GONE);
            } else {
                normalHolder.edit_time.setVisibility(View.VISIBLE);
                normalHolder.edit_time.setText(bean.create_date);
            }

            if (TextUtils.isEmpty(bean.state_desc)) {
                normalHolder.stateLayout.setVisibility(View.GONE);
            } else {
                normalHolder.stateLayout.setVisibility(View.VISIBLE);
                normalHolder.state.setText(bean.state_desc);
                // A state of "1" uses color_55bfb0, and any other value, null included, uses
                // color_2e447e_60.
                if ("1".equals(bean.state)) {
                    normalHolder.state.setTextColor(mContext.getResources().getColor(R.color.color_55bfb0));
                } else {
                    normalHolder.state.setTextColor(mContext.getResources().getColor(R.color.color_2e447e_60));
                }
            }

            List<ComplaintDetailBean.ReplyInfoBean> reply_set = bean.reply_set;
            // Only the first reply is shown. An empty reply list, or a first reply with empty
            // content, hides the reply block.
            if (reply_set != null && reply_set.size() > 0) {
                ComplaintDetailBean.ReplyInfoBean firstReply = reply_set.get(0);
                if (TextUtils.isEmpty(firstReply.content)) {
                    normalHolder.reply_layout.setVisibility(View.GONE);

                } else {
                    normalHolder.reply_layout.setVisibility(View.VISIBLE);
                    if (replyWidth == 0) {
                        normalHolder.reply_text
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        replyWidth = normalHolder.reply_text
                                                .getWidth();

                                    }
                                });
                    }
                    // Takes a local copy of the reply that the anonymous listener can capture.
                    // Expanding writes open to that reply, but a text click opens the detail of
                    // the parent item, bean.id.
                    ComplaintDetailBean.ReplyInfoBean finalBean = firstReply;
                    normalHolder.reply_text.bindText(firstReply.content, replyWidth,
                            firstReply.open);
                    normalHolder.reply_text.setExpandListener(new ExpandableTextView.OnExpandListener() {
                        @Override
                        public void onExpand(ExpandableTextView view) {
                            finalBean.open = 1;

                        }

                        @Override
                        public void onShrink(ExpandableTextView view) {
                            finalBean.open = 0;

                        }

                        @Override
                        public void onTextClick(View view) {
                            Intent intent = new Intent(mContext, PropertyCarDetailActivity.class);
                            intent.putExtra("parameter_key", bean.id);
                            mContext.startActivity(intent);
                        }
                    });

                }
            } else {
                normalHolder.reply_layout.setVisibility(View.GONE);
            }

            // The praise view takes its state from the bean's strings and the item id. Changes go
            // to updatePraise, which updates the bean and the count label.
            normalHolder.praiseView.updateFromStrings(bean.is_praise, bean.praise_count, bean.id);
            normalHolder.praiseView.setOnStateChangeListener((praised, count, sourceId) ->
                    updatePraise(bean, normalHolder, praised, count, sourceId));
            // For example, a praise_count of "3" shows "3人顶", while "0", null or "" hides the
            // label.
            if (!TextUtils.isEmpty(bean.praise_count) && !"0".equals(bean.praise_count)) {
                normalHolder.complaint_praise_num.setVisibility(View.VISIBLE);
                normalHolder.complaint_praise_num.setText(bean.praise_count + "人顶");
            } else {
                normalHolder.complaint_praise_num.setVisibility(View.GONE);
            }

            // The first argument is always "0" here. Comment count changes go to updateCommend.
            normalHolder.complaint_commend_num.setData("0", bean.comment_count, bean.id);
            normalHolder.complaint_commend_num.setOnStateChangeListener((praised, count, sourceId) ->
                    updateCommend(bean, normalHolder, praised, count, sourceId));


            // With no share data the button is hidden. Otherwise a tap passes this item's
            // Sharebean to the listener, if one is set.
            if (bean.share != null) {
                normalHolder.complaint_share.setVisibility(View.VISIBLE);
                normalHolder.complaint_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareListener != null) {
                            shareListener.onShare(bean.share);
                        }
                    }
                });
            } else {
                normalHolder.complaint_share.setVisibility(View.GONE);
            }

            // When userInfo is null, or has no headurl, Glide's pending load on the avatar is
            // cleared first. Without that, an old request could finish and overwrite the default
            // image on a recycled row.
            ComplaintDetailBean.UserInfoBean userInfoBean = bean.userInfo;
            if (userInfoBean != null) {
                normalHolder.user_name.setText(userInfoBean.realname);
                // With no headurl, the default avatar is shown. When userInfo is null, the name
                // is cleared and the default avatar is shown as well.
                if (!TextUtils.isEmpty(userInfoBean.headurl)){
                    Glide.with(mContext)
                            .load(userInfoBean.headurl)
                            .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                            .into(normalHolder.user_logo);
                } else {
                    Glide.with(mContext).clear(normalHolder.user_logo);
                    normalHolder.user_logo.setImageResource(R.mipmap.m_usr_def_blue);
                }
            } else {
                normalHolder.user_name.setText("");
                Glide.with(mContext).clear(normalHolder.user_logo);
                normalHolder.user_logo.setImageResource(R.mipmap.m_usr_def_blue);
            }

            // A tap anywhere on the row opens the detail for this item id.
            normalHolder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PropertyCarDetailActivity.class);
                    intent.putExtra("parameter_key", bean.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * A logged-out user is sent to LoginActivity through startActivityForResult, with request code
     * 999 and extra "1", so the result comes back to activity. A logged-in user goes to
     * PropertyUserActivity.
     */
    private void goToUserPage(View view) {
        boolean islogin = UserBean.getInstance().isLogin();
        if (!islogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("parameter_key", "1");
            activity.startActivityForResult(intent, 999);
        } else {
            Intent i = new Intent(mContext, PropertyUserActivity.class);
            mContext.startActivity(i);
        }
    }


    /**
     * Holds the views of one post row. The fields are filled by ButterKnife.bind in the
     * constructor.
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

        @BindView(R.id.user_name)
        protected TextView user_name;
        @BindView(R.id.user_logo)
        protected ImageView user_logo;
        @BindView(R.id.state)
        protected TextView state;
        @BindView(R.id.stateLayout)
        protected LinearLayout stateLayout;

        @BindView(R.id.mPraise)
        PraiseView praiseView;
        @BindView(R.id.complaint_praise_num)
        protected TextView complaint_praise_num;
        @BindView(R.id.complaint_commend_num)
        protected CommentView complaint_commend_num;
        @BindView(R.id.complaint_share)
        protected ImageView complaint_share;

        public NormalViewHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            // Binding must come before setPraiseType, since praiseView is null until the bind
            // runs.
            ButterKnife.bind(this, getItemView());
            praiseView.setPraiseType(1);
        }

    }

    /**
     * Holds the loading layout of the single empty-state row.
     */
    static class EmpatyHolder extends ViewHolder {
        @BindView(R.id.load_layout)
        LoadLayout load_layout;

        public EmpatyHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }

    }

    /**
     * Acts only when the callback's id equals this bean's id, so a callback carrying another
     * item's id changes nothing. For example, praise 1 and count 4 store "1" and "4" and show
     * "4人顶". A count of 0 stores "0" and hides the label.
     */
    private static void updatePraise(PropertyCarListItemBean bean, PropertyCarListAdapter.NormalViewHolder holder, int praise, int count, String uuid) {
        if (TextUtils.equals(bean.id, uuid)) {
            bean.is_praise = String.valueOf(praise);
            bean.praise_count = String.valueOf(count);
            if (!TextUtils.isEmpty(bean.praise_count) && !"0".equals(bean.praise_count)) {
                holder.complaint_praise_num.setVisibility(View.VISIBLE);
                holder.complaint_praise_num.setText(bean.praise_count + "人顶");
            } else {
                holder.complaint_praise_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a matching id, only visibility changes. A count of 0 hides the comment view and any
     * other count shows it, while the bean's comment_count is left as it was.
     */
    private static void updateCommend(PropertyCarListItemBean bean, PropertyCarListAdapter.NormalViewHolder holder, int commend, int count, String uuid) {
        if (TextUtils.equals(bean.id, uuid)) {
            if (count == 0) {
                holder.complaint_commend_num.setVisibility(View.GONE);
            } else {
                holder.complaint_commend_num.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types match the values getItemViewType returns, 0 and 1.
        return 2;
    }

    /**
     * Receives the tapped item's share data. It is called only after a non-null listener has been
     * set through setShareListener.
     */
    public interface ShareListener {
        void onShare(Sharebean bean);
    }
}
