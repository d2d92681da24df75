/*
 * Feeds a RecyclerView a channel list of ArticleBean rows with an optional header view in front.
 * Each row gets one of six cell types: header, video, three box layouts or an empty placeholder.
 * getItemViewType both returns the type and stores the shifted items index in the position field.
 * onBindViewHolder calls it first and then fetches the bean through getPosition, so the two must
 * run in that order. Video rows either play inline or show a cover that opens video_play_url. They
 * write playback progress and praise state back into the bean, so a later bind sees them. Box taps
 * open item URLs and report events through CyioUtils, and a ChannelNotifier listener rewrites
 * follow state inside show_type "17" boxes.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.manager.ChannelNotifier;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerModel;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerViewShort;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragmentVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RequestManager imageLoader;
    /**
     * This is the adapter's own list. setItems replaces its contents, and getItems hands it out
     * directly.
     */
    private List<ArticleBean> items = new ArrayList<>();
    private String sourceTag = "";
    private boolean showPinned = false;
    private boolean enabled = true;
    /**
     * When this is non-null, adapter position 0 is the header and every bean sits one position
     * later than its items index.
     */
    private View headerView;
    /**
     * Index into items of the row most recently passed to getItemViewType, already shifted by one
     * when a header is present; onBindViewHolder reads it instead of its own argument.
     */
    private int position;
    /** Kept here, since ChannelNotifier holds its listeners only weakly. */
    private final ChannelNotifier.ChannelListener channelListener;

    /**
     * This does not notify, so rows already on screen keep their label until they are bound again.
     */
    public void setShowPinned(boolean showPinned) {
        this.showPinned = showPinned;
    }

    public ChannelFragmentVideoAdapter(Context context, RequestManager imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        // Follow state changes from elsewhere are written back into the matching box item here, so
        // a rebind shows the new state without reloading the list. The notifier holds the listener
        // only weakly, so a discarded adapter can still be collected.
        channelListener = new ChannelNotifier.ChannelListener() {
            @Override
            public void onChanged(boolean isFollow, String position, String boxPosition, String id) {
                // A bad number string, a missing index or a null show_type or id throws before
                // follow_type is touched. The exception is printed and the event is dropped.
                try {
                    final int postion = Integer.parseInt(position);
                    final int boxPostion = Integer.parseInt(boxPosition);
                    // Only the outer index is checked against the list size. An out-of-range
                    // boxPosition throws and lands in the catch.
                    if (getItems().size() > postion && getItems().get(postion) instanceof BoxBean) {
                        BoxBean.BoxItemBean bItem = ((BoxBean) getItems().get(postion)).list.get(boxPostion);
                        // For example, isFollow true, position "3" and boxPosition "1" set
                        // follow_type to "1". That happens only when items.get(3) is a BoxBean
                        // with show_type "17" and its list.get(1).id equals id.
                        if (((BoxBean) getItems().get(postion)).show_type.equals("17") && bItem.id.equals(id)) {
                            if (isFollow) {
                                bItem.follow_type = "1";
                            } else {
                                bItem.follow_type = "0";
                            }

                            // Every row is refreshed because the notifier gives an items index,
                            // and with a header that index is one less than the adapter position.
                            ChannelFragmentVideoAdapter.this.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registration happens at construction. Until setItems runs, the list is empty and the
        // size check drops every event.
        ChannelNotifier.getInstance().addListener(channelListener);
    }

    ShareListener shareListener;

    public interface ShareListener {
        void onShare(Sharebean sharebean);
    }


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * A null list just empties the adapter. Only the references are copied, so the beans stay
     * shared with the caller and are mutated by progress, praise and follow updates.
     */
    public void setItems(List<? extends ArticleBean> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the live list. The channel listener and onBoxItemClick read it, and changes
     * made through it show only after a notify.
     */
    public List<? extends ArticleBean> getItems() {

        return items;
    }

    /**
     * Passing null removes the header, and items then start at adapter position 0 again.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 wraps the one supplied header view instead of inflating. Types 6, 2, 3 and 4
        // inflate their own layouts. Any other value, in practice 1, falls through to the video
        // row, and each tag mirrors the type.
        if (viewType == 0) {
            headerView.setTag(0);
            return new HeaderHolder(headerView);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.video_list_empaty, parent, false);
            view.setTag(6);
            return new VideoEmpatyHolder(context, view);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.card_common_layout, parent, false);
            itemView.setTag(2);
            return new CardViewHolder(context, imageLoader, itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.box_item_vertical_layout, parent, false);
            itemView.setTag(3);
            return new VerticalBoxViewHolder(context, imageLoader, itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.box_luyan_layout, parent, false);
            itemView.setTag(4);
            return new BoxViewHolder(context, imageLoader, itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.channel_fragment_video_item_layout, parent, false);
            itemView.setTag(1);
            return new ChannelVideoHolder(context, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This call also sets position as a side effect. Without it, getPosition below would
        // return the index from whichever row was typed last.
        final int cellType = getItemViewType(i);
        if (cellType == 1) {
            ChannelVideoHolder holder = ((ChannelVideoHolder) viewHolder);
            ArticleBean bean = items.get(getPosition());
            holder.bindItem(bean, i);
        } else if (cellType == 6) {
            VideoEmpatyHolder holder = ((VideoEmpatyHolder) viewHolder);
            holder.bind();
        } else if (cellType == 2) {
            if (items.get(getPosition()) instanceof BoxBean) {
                final BoxBean mBoxBean = (BoxBean) items.get(getPosition());
                CardViewHolder holder = ((CardViewHolder) viewHolder);
                // The card gets the items index, while the vertical box below is given the adapter
                // position i.
                holder.bind(mBoxBean, getPosition());
                // The listeners are replaced on every bind, so a recycled holder reports taps
                // against the box it currently shows.
                holder.setItemClickListener((position, itemPosition) -> onBoxItemClick(mBoxBean, position, itemPosition));
                holder.setMoreClickListener((url, position) -> onBoxMoreClick(mBoxBean, url, position));
            }
        } else if (cellType == 3) {
            final VerticalBoxViewHolder verticalBoxHolder = ((VerticalBoxViewHolder) viewHolder);
            if (items.get(getPosition()) instanceof BoxBean) {
                final BoxBean mBoxBean = (BoxBean) items.get(getPosition());
                verticalBoxHolder.bind(mBoxBean, i);
                verticalBoxHolder.setItemClickListener((position, itemPosition) -> onBoxItemTap(mBoxBean, position, itemPosition));
                verticalBoxHolder.setMoreClickListener((url, position) -> onBoxMoreTap(mBoxBean, url, position));
            }
        } else if (cellType == 4) {
            BoxViewHolder holder = ((BoxViewHolder) viewHolder);
            // No instanceof check is needed here, because getItemViewType returns 4 only for a
            // BoxBean with show_type "20".
            holder.bind((BoxBean) items.get(getPosition()), i);
        }
    }

    /**
     * Any failure while reporting the event is printed and swallowed, so the redirect to url still
     * runs.
     */
    private void onBoxMoreTap(BoxBean items, String url, int boxItemPosition) {
        try {
            final String mod_id = items.id;
            final String mod_title = items.title;
            CyioUtils.getInstance().setEventObject("BOXMore",
                    "BOXID", mod_id,
                    "BOXName", mod_title
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.uriRedirectOperate(context, url);
    }

    /**
     * A null box list exits before any redirect or event. An item with an empty url still gets its
     * BOXContent event reported.
     */
    private void onBoxItemTap(BoxBean boxBean, int itemPosition, int boxItemPosition) {
        if (boxBean.list == null) {
            return;
        }
        // This lookup sits outside the try, so an out-of-range boxItemPosition throws out of the
        // tap handler.
        BoxBean.BoxItemBean articleBean = boxBean.list.get(boxItemPosition);
        if (articleBean != null && !TextUtils.isEmpty(articleBean.url)) {
            String url = articleBean.url;
            IntentUtils.uriRedirectOperate(context, url);
        }
        try {
            // Reads the tapped box that was bound to this row.
            final BoxBean items = boxBean;
            final String mod_id = items.id;
            final String mod_title = items.title;

            if (items.list == null) {
                return;
            }
            final BoxBean.BoxItemBean item = items.list.get(boxItemPosition);

            final String ContentType = item.type;//类型
            final String ContentID = item.id;
            final String ContentName = item.title;
            CyioUtils.getInstance().setEventObject("BOXContent",
                    "BOXID", mod_id,
                    "BOXName", mod_title,
                    "ContentType", ContentType,
                    "ContentID", ContentID,
                    "ContentName", ContentName
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This behaves like onBoxMoreTap and serves the card rows instead of the vertical box rows.
     */
    private void onBoxMoreClick(BoxBean items, String url, int boxItemPosition) {
        try {
            final String mod_id = items.id;
            final String mod_title = items.title;
            CyioUtils.getInstance().setEventObject("BOXMore",
                    "BOXID", mod_id,
                    "BOXName", mod_title
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.uriRedirectOperate(context, url);
    }


    /**
     * Unlike onBoxItemTap, this skips the null check on the list and appends position parameters
     * for show_type "17".
     */
    private void onBoxItemClick(BoxBean boxBean, int itemPosition, int boxItemPosition) {
        BoxBean.BoxItemBean articleBean = boxBean.list.get(boxItemPosition);
        if (articleBean != null && !TextUtils.isEmpty(articleBean.url)) {
            String url = articleBean.url;
            // For example, "...?k=v" with id 9, itemPosition 2 and boxItemPosition 0 becomes
            // "...?k=v&id=9&itemPosition=2&inBoxPosition=0".
            if (boxBean.show_type.equals("17")) {
                url += "&id=" + articleBean.id + "&itemPosition=" + itemPosition + "&inBoxPosition=" + boxItemPosition;
            }
            IntentUtils.uriRedirectOperate(context, url);
        }
        // The box is fetched again through getItems at itemPosition. If that index holds a
        // non-box, the cast throws and no event is reported, although the redirect has already
        // run.
        try {
            final BoxBean items = (BoxBean) getItems().get(itemPosition);
            final String mod_id = items.id;
            final String mod_title = items.title;

            final BoxBean.BoxItemBean item = items.list.get(boxItemPosition);

            final String ContentType = item.type;//类型
            final String ContentID = item.id;
            final String ContentName = item.title;
            CyioUtils.getInstance().setEventObject("BOXContent",
                    "BOXID", mod_id,
                    "BOXName", mod_title,
                    "ContentType", ContentType,
                    "ContentID", ContentID,
                    "ContentName", ContentName
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is only meaningful right after getItemViewType. For the header row it is -1.
     */
    public int getPosition() {
        return position;
    }

    @Override
    public int getItemCount() {
        // For example, five items with a header give six rows.
        return headerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with a header, position 3 stores 2 and reads items.get(2). Position 0
        // stores -1 but returns 0 before items is touched.
        this.position = headerView != null ? position - 1 : position;
        if (headerView != null && position == 0) {
            return 0;
        } else if (items.get(getPosition()) instanceof BoxBean) {
            if (items.get(getPosition()) != null && "18".equals(items.get(getPosition()).show_type)) {
                return 3;
            } else if (items.get(getPosition()) != null && "20".equals(items.get(getPosition()).show_type)) {
                return 4;
            } else {
                return 2;
            }
        } else if ("1".equals(items.get(getPosition()).isEmpatyData)) {
            return 6;
        } else {
            return 1;
        }
    }

    /**
     * As an inner class, the holder reads the adapter's showPinned and imageLoader and uses its
     * helpers for clicks and state write-back. Its fields are filled by ButterKnife.bind in the
     * constructor.
     */
    class ChannelVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.item_title)
        TextView item_title;
        @BindView(R.id.video_zhiding)
        TextView video_zhiding;
        @BindView(R.id.video_item_cover)
        ImageView video_item_cover;
        @BindView(R.id.video_state_Img)
        ImageView video_state_Img;
        @BindView(R.id.video_source)
        TextView video_source;
        @BindView(R.id.video_view_num)
        TextView video_view_num;
        @BindView(R.id.mPraise)
        PraiseView mPraise;
        @BindView(R.id.share_img)
        ImageView share_img;
        @BindView(R.id.video_view)
        SuperPlayerViewShort video_view;
        @BindView(R.id.video_item_pause)
        ImageView video_item_pause;
        private Context context;

        public ChannelVideoHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            mPraise.setPraiseType(25);
        }

        public void bindItem(final ArticleBean bean, int position) {
            // The same flag applies to every video row alike.
            if (showPinned) {
                video_zhiding.setVisibility(View.VISIBLE);
            } else {
                video_zhiding.setVisibility(View.GONE);
            }
            // Inline-player rows hide the state icon. Otherwise video_status "0" and "1" pick
            // their icons, and any other value, including null, falls to live_after.
            if ("1".equals(bean.show_video_type)) {
                video_state_Img.setVisibility(View.GONE);
            } else {
                video_state_Img.setVisibility(View.VISIBLE);
                if ("0".equals(bean.video_status)) {//直播未开始
                    video_state_Img.setImageResource(R.mipmap.live_before);
                } else if ("1".equals(bean.video_status)) {//直播中
                    video_state_Img.setImageResource(R.mipmap.live_doing);
                } else {//直播结束
                    video_state_Img.setImageResource(R.mipmap.live_after);
                }
            }
            item_title.setText(bean.title);
            if (!TextUtils.isEmpty(bean.media)) {
                video_source.setVisibility(View.VISIBLE);
                video_source.setText(bean.media);
            } else {
                video_source.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.click_count)) {
                video_view_num.setVisibility(View.VISIBLE);
                video_view_num.setText(bean.click_count);
            } else {
                video_view_num.setVisibility(View.GONE);
            }
            if (("1").equals(bean.show_video_type)) {//显示播放器
                video_view.setVisibility(View.VISIBLE);
                video_item_cover.setVisibility(View.GONE);
                video_item_pause.setVisibility(View.GONE);
                // The reported current and duration are stored on the bean. Binding the same bean
                // again hands them back to playWithModel below.
                video_view.setOnVideoProgressListener((current, duration) -> {
                    setProgress(bean, current, duration);
                });
                SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                superPlayerModel.url = bean.video_play_url;
                // Only the first photo is used as the cover, and none is set when photo_manage is
                // null or empty.
                if (bean.photo_manage != null && bean.photo_manage.size() != 0) {
                    superPlayerModel.cover = bean.photo_manage.get(0).src;
                }
                video_view.playWithModel(superPlayerModel, bean.current, bean.duration);
            } else {
                video_item_cover.setVisibility(View.VISIBLE);
                if (("1").equals(bean.video_type)) {
                    video_item_pause.setVisibility(View.GONE);
                } else {
                    video_item_pause.setVisibility(View.VISIBLE);
                }
                video_view.setVisibility(View.GONE);
                // When there is no photo, no load is issued and the ImageView is left as it was.
                if (bean.photo_manage != null && bean.photo_manage.size() != 0) {
                    imageLoader
                            .load(bean.photo_manage.get(0).src)
                            .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                            .into(video_item_cover);
                }
            }
            // The praise view starts from the bean's string fields. The listener writes any change
            // back so the next bind shows it.
            mPraise.updateFromStrings(bean.is_praise, bean.zan_count,bean.id);
            mPraise.setOnStateChangeListener((isPraise, praise, id) -> {
                updatePraise(bean, isPraise, praise, id);
            });
            // These lambdas are set again on every bind, so they always capture the bean currently
            // shown.
            share_img.setOnClickListener(v -> {
                onShareClick(bean, v);
            });
            item_layout.setOnClickListener(v -> {
                onItemClick(bean,v);
            });
        }
    }

    /**
     * The method is static and keeps nothing. It only overwrites the bean's last reported position
     * and length.
     */
    private static void setProgress(final ArticleBean bean, final long mCurrent, final long mDuration) {
        bean.current = mCurrent;
        bean.duration = mDuration;
    }

    /**
     * Nothing changes unless id matches bean.id. The counts are stored as strings; for example, 1
     * and 12 become "1" and "12".
     */
    private static void updatePraise(ArticleBean bean, int isPraise, int praise, String id) {
        if (TextUtils.equals(bean.id, id)) {
            bean.is_praise = String.valueOf(isPraise);
            bean.zan_count = String.valueOf(praise);
        }
    }

    /**
     * With no listener set, the tap does nothing. Otherwise the share title, link and summary are
     * copied from the bean.
     */
    private void onShareClick(ArticleBean bean, View v) {

        if (shareListener != null) {
            Sharebean sharebeans = new Sharebean();
            sharebeans.title = bean.wechat_share_title;
            sharebeans.share_url = bean.link_url;
            sharebeans.desc = bean.wechat_share_summary;
            shareListener.onShare(sharebeans);
        }
    }

    /**
     * Rows with show_video_type "1" already play inline and ignore taps; every other video row
     * opens video_play_url.
     */
    private void onItemClick(ArticleBean bean, View v) {
        if (!"1".equals(bean.show_video_type)) {
            IntentUtils.uriRedirectOperate(context, bean.video_play_url);
        }
    }


    class VideoEmpatyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_layout)
        LoadLayout load_layout;

        public VideoEmpatyHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * bind takes no bean, so every placeholder row looks the same.
         */
        public void bind() {
            load_layout.showEmpty();
            load_layout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "", "", v -> {
                onRetryClick(v);
            });
        }

        // The empty state offers no retry action
        private void onRetryClick(View v) {
        }
    }
}
