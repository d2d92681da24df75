/*
 * Shows a channel list in a RecyclerView with an optional header row at adapter position 0,
 * followed by one row per article. getItemViewType picks the row kind from the article's class and
 * show_type, and it also stores the matching data index in the position field, which
 * onBindViewHolder reads back through getPosition(); binding therefore depends on getItemViewType
 * having just run for the same index. Box rows delegate drawing to box holders and send taps back
 * here, where the adapter opens the target URI and logs an analytics event. A ChannelNotifier
 * listener updates follow state in type-17 boxes and redraws the list.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.channel.manager.ChannelNotifier;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.widget.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class SpecialChannelAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the rows; setItems replaces its contents, and indices into it
     * never count the header.
     */
    private List<ArticleBean> items = new ArrayList<>();
    private RequestManager glide;
    private Context context;
    private View headerView;
    /**
     * Data index last computed by getItemViewType: the adapter position minus one when a header is
     * set, so it is -1 for the header row itself.
     */
    private int position;
    /** Kept here, since ChannelNotifier holds its listeners only weakly. */
    private final ChannelNotifier.ChannelListener channelListener;

    public SpecialChannelAdpter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;

        // This adapter never removes the listener; the notifier holds it only weakly, so a
        // discarded adapter can still be collected.
        channelListener = new ChannelNotifier.ChannelListener() {
            @Override
            public void onChanged(boolean isFollowed, String parentPosition, String childPosition, String id) {
                // parentPosition is an index into items, not an adapter position, and
                // childPosition is an index into that box's list; a non-numeric string or a child
                // index out of range throws and is only logged by the catch below.
                try {
                    int ppos = Integer.parseInt(parentPosition);
                    int cpos = Integer.parseInt(childPosition);
                    if (getItems().size() > ppos && getItems().get(ppos) instanceof BoxBean) {
                        BoxBean.BoxItemBean item = ((BoxBean) (getItems().get(ppos))).list.get(cpos);
                        // Only boxes with show_type "17" carry follow state; when the item id
                        // matches, follow_type becomes "1" if followed and "0" otherwise, and the
                        // whole list is redrawn.
                        boolean typeTrue = ((BoxBean) (getItems().get(ppos))).show_type.equals("17");
                        if (typeTrue && item.id.equals(id)) {
                            if (isFollowed) {
                                item.follow_type = "1";
                            } else {
                                item.follow_type = "0";
                            }
                            notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ChannelNotifier.getInstance().addListener(channelListener);
    }


    /**
     * Null just clears the rows; any other list is copied, so the caller can change it afterwards
     * without changing what is shown.
     */
    public void setItems(List<? extends ArticleBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, yet a header adds one to getItemCount and shifts every
     * data index by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public int getPosition() {
        return position;
    }

    public List<? extends ArticleBean> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 wraps the view given to setHeaderView, and getItemViewType only returns 0
        // when that view is set.
        if (viewType == 0) {
            return new SpecialChannelAdpter.HeaderViewHolder(headerView);
        }

        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.channel_special_item_layout, parent, false);
            return new SpecialChannelViewHolder(context, v);
        }

        if (viewType == 3) {
            View v = LayoutInflater.from(context).inflate(R.layout.box_item_vertical_layout, parent, false);
            return new VerticalBoxViewHolder(context, glide, v);
        }
        if (viewType == 4) {
            View v = LayoutInflater.from(context).inflate(R.layout.box_luyan_layout, parent, false);

            v.setTag(4);
            return new BoxViewHolder(context, glide, v);
        }
        // Type 2, and any type not handled above, gets the common card layout.
        View v = LayoutInflater.from(context).inflate(R.layout.card_common_layout, parent, false);
        return new CardViewHolder(context, glide, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Called again here so that the position field, and with it getPosition(), holds this
        // row's data index before items is read.
        int type = getItemViewType(index);
        if (type == 1) {
            ((SpecialChannelViewHolder) holder).bind(items.get(getPosition()), index);
        } else if (type == 2) {
            if (items.get(getPosition()) instanceof BoxBean) {
                final BoxBean bean = (BoxBean) items.get(getPosition());
                ((CardViewHolder) holder).bind((BoxBean) items.get(getPosition()), getPosition());
                ((CardViewHolder) holder).setItemClickListener((position, viewType) -> SpecialChannelAdpter.this.trackBoxItemClick(bean, position, viewType));
                ((CardViewHolder) holder).setMoreClickListener((label, old_layout) -> SpecialChannelAdpter.this.trackBoxMoreClick(bean, label, old_layout));
            }
        } else if (type == 3) {
            VerticalBoxViewHolder verticalHolder = (VerticalBoxViewHolder) holder;
            if (items.get(getPosition()) instanceof BoxBean) {
                final BoxBean bean = (BoxBean) items.get(getPosition());

                // The vertical box gets the adapter index, header included, while the type-2 card
                // above gets the data index.
                verticalHolder.bind(bean, index);
                verticalHolder.setItemClickListener((group, groupType) -> openBoxItem(bean, group, groupType));
                verticalHolder.setMoreClickListener((label, groupType) -> openBoxMore(bean, label, groupType));
            }
        } else if (type == 4) {
            BoxViewHolder boxHolder = (BoxViewHolder) holder;
            boxHolder.bind((BoxBean) items.get(getPosition()), index);
        }
    }

    /**
     * group is used as an index into items and viewType as an index into the box's list. For
     * show_type "17", the tapped item's id and both indices are appended to its URL, so "u?a=1"
     * with id "9", group 2 and viewType 0 becomes "u?a=1&id=9&itemPosition=2&inBoxPosition=0"; the
     * URL is only opened when it is non-empty.
     */
    private void trackBoxItemClick(BoxBean bean, int group, int viewType) {
        BoxBean.BoxItemBean item = bean.list.get(viewType);
        if (item != null && !TextUtils.isEmpty(item.url)) {
            String uri = item.url;
            if (bean.show_type.equals("17")) {
                uri += "&id=" + item.id + "&itemPosition=" + group + "&inBoxPosition=" + viewType;
            }
            IntentUtils.uriRedirectOperate(context, uri);
        }

        // Logging looks the box up again in items by group, so a group that is out of range or not
        // a BoxBean only loses the event; the redirect above has already run.
        try {
            BoxBean rowBean = (BoxBean) getItems().get(group);
            String bOXID = rowBean.id;
            String bOXName = rowBean.title;

            BoxBean.BoxItemBean rowItem = rowBean.list.get(viewType);
            String contentType = rowItem.type;
            String contentID = rowItem.id;
            String contentName = rowItem.title;

            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", bOXID, "BOXName", bOXName, "ContentType", contentType, "ContentID", contentID, "ContentName", contentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is logged before the redirect, and a failure while logging still lets the redirect
     * run.
     */
    private void trackBoxMoreClick(BoxBean bean, String uri, int group) {
        try {
            String bOXID = bean.id;
            String bOXName = bean.title;

            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", bOXID, "BOXName", bOXName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.uriRedirectOperate(context, uri);
    }

    /**
     * Opens the tapped child and then logs it with the tapped box.
     */
    private void openBoxItem(BoxBean bean, int group, int viewType) {
        // A box without a list opens nothing and logs nothing; unlike trackBoxItemClick, no
        // position data is added to the URL, and the event uses the bound box rather than one
        // looked up by group.
        if(bean.list == null) return;

        // viewType is the index into the box's list; this lookup sits outside the try, so an
        // out-of-range index propagates to the caller.
        BoxBean.BoxItemBean item = bean.list.get(viewType);
        if (item != null && !TextUtils.isEmpty(item.url)) {
            String uri = item.url;
            IntentUtils.uriRedirectOperate(context, uri);
        }

        try {
            String bOXID = bean.id;
            String bOXName = bean.title;

            if(bean.list == null) return;

            BoxBean.BoxItemBean item1 = bean.list.get(viewType);
            String contentType = item1.type;
            String contentID = item1.id;
            String contentName = item1.title;

            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", bOXID, "BOXName", bOXName, "ContentType", contentType, "ContentID", contentID, "ContentName", contentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as trackBoxMoreClick: it logs the BOXMore event, then opens uri even if logging
     * failed.
     */
    private void openBoxMore(BoxBean bean, String uri, int group) {
        try {
            String bOXID = bean.id;
            String bOXName = bean.title;

            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", bOXID, "BOXName", bOXName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.uriRedirectOperate(context, uri);
    }


    @Override
    public int getItemCount() {
        // One extra row for the header when it is set; for example, three items with a header give
        // 4.
        return headerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // also records the data index of this row, read back through getPosition()
        this.position = headerView != null ? position - 1 : position;
        // The header check comes before any lookup in items, so the -1 index stored for the header
        // row is never used to read items.
        if (headerView != null && position == 0) {
            return 0;
        }

        // Non-box articles, null entries included, become plain special rows (type 1); box rows
        // map show_type "18" to 3, "20" to 4 and anything else to 2.
        if (!(items.get(getPosition()) instanceof BoxBean)) {
            return 1;
        }

        if (items.get(getPosition()) != null && "18".equals(items.get(getPosition()).show_type)) {
            return 3;
        }
        if (items.get(getPosition()) != null && "20".equals(items.get(getPosition()).show_type)) {
            return 4;
        }
        return 2;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SpecialChannelViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        @BindView(R.id.bg_iv)
        RadiusImageView bgIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.icon_tv)
        TextView iconTv;
        @BindView(R.id.line)
        TextView line;
        @BindView(R.id.space)
        View space;

        public SpecialChannelViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the adapter position, so the divider is hidden and the spacer shown only on
         * the very last row of the whole list.
         */
        public void bind(ArticleBean bean, int position) {
            // 设置图片最大宽度
            int maxImgWidth = LejuApplication.screenWidth;
            // 设置图片最大高度
            int maxImgHeigth = LejuApplication.screenHeight / 3;

            // The image fills the row's width and wraps its content in height, with maximum bounds
            // of the screen width and a third of the screen height; for a 1080 by 1920 screen,
            // that is 1080 by 640.
            ViewGroup.LayoutParams params = bgIv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bgIv.setLayoutParams(params);
            bgIv.setMaxWidth(maxImgWidth);
            bgIv.setMaxHeight(maxImgHeigth);

            glide.load(bean.topic_pic)
                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                    .into(bgIv);

            // An empty title leaves the TextView's current text as it is.
            if (!TextUtils.isEmpty(bean.title)) {
                titleTv.setText(bean.title);
            }

            bgIv.setOnClickListener(v -> onImageClick(bean, v));
            titleTv.setOnClickListener(v -> onTitleClick(bean, v));

            if (getItemCount() - 1 == position) {
                line.setVisibility(View.GONE);
                space.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }
        }

        private void onImageClick(ArticleBean bean, View view) {
            IntentUtils.uriRedirectOperate(context, bean.url);
        }

        private void onTitleClick(ArticleBean bean, View view) {
            IntentUtils.uriRedirectOperate(context, bean.url);
        }
    }
}
