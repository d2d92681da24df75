/*
 * Feeds a RecyclerView a mixed list of ArticleBean rows, optionally after a header view, and picks
 * a video row or one of three box layouts for each item. getItemViewType maps an adapter position
 * to a list index, stores it in a field and returns the type. onBindViewHolder calls it again so
 * that getPosition() points at the right item before binding. Box rows get click callbacks that
 * redirect through IntentUtils and log an event through CyioUtils. A listener registered with
 * ChannelNotifier in the constructor updates follow_type on matching box items and refreshes the
 * whole list.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.channel.manager.ChannelNotifier;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item index for the row being typed or bound: the adapter position minus one when headerView
     * is set. So the header row at adapter position 0 yields -1. It is written by getItemViewType
     * and read through getPosition().
     */
    private int position;
    /** Kept here, since ChannelNotifier holds its listeners only weakly. */
    private final ChannelNotifier.ChannelListener channelListener;
    private Context context;
    private RequestManager requestManager;
    private View headerView;
    /**
     * setItems and appendItems copy elements into this list rather than keeping the caller's list.
     * getItems hands out this same list, which the ChannelNotifier listener also reads.
     */
    private List<ArticleBean> items = new ArrayList<>();
    /**
     * Highlighted in video titles through SpanStringUtil. setKeyword sends no refresh, so a new
     * keyword shows only as rows are bound again.
     */
    private String keyword = "";
    private boolean showHeader = true;

    public ChannelVideoAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        // The listener parses the two position strings into a list index and an in-box index. It
        // flips follow_type only on a show_type "17" box whose item id still matches, which guards
        // against the list having changed since the jump. Parse or index failures are caught and
        // only logged. The notifier holds it only weakly, so a discarded adapter can still be
        // collected.
        channelListener = new ChannelNotifier.ChannelListener() {
            @Override
            public void onChanged(boolean follow, String itemPosition, String inBoxPosition, String id) {
                try {
                    int parseX = Integer.parseInt(itemPosition);
                    int parseY = Integer.parseInt(inBoxPosition);
                    if (getItems().size() > parseX) {
                        if (getItems().get(parseX) instanceof BoxBean) {
                            // The in-box item is fetched before the show_type check. A parseY
                            // outside that box's list therefore throws and is only logged,
                            // whatever the box type.
                            BoxBean.BoxItemBean boxItemBean = ((BoxBean) getItems().get(parseX)).list.get(parseY);
                            if (((BoxBean) getItems().get(parseX)).show_type.equals("17")) {
                                if (boxItemBean.id.equals(id)) {
                                    if (follow) {
                                        boxItemBean.follow_type = "1";
                                    } else {
                                        boxItemBean.follow_type = "0";
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ChannelNotifier.getInstance().addListener(channelListener);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A null list still clears the rows and refreshes, leaving the adapter empty.
     */
    public void setItems(List<? extends ArticleBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, a null list is ignored and no refresh is sent.
     */
    public void appendItems(List<? extends ArticleBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<? extends ArticleBean> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view is tagged with its view type. Any type other than 0, 2, 3 or 4 falls through
        // to the video row layout.
        if (viewType == 0) {
            // The header is not inflated: the single headerView instance becomes the holder's item
            // view.
            View view = headerView;
            view.setTag(0);
            return new HeaderHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.card_common_layout, parent, false);
            view.setTag(2);
            return new CardViewHolder(context,requestManager, view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.box_item_vertical_layout, parent, false);
            view.setTag(3);
            return new VerticalBoxViewHolder(context, requestManager,view);
        } else if(viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.box_luyan_layout, parent, false);
            view.setTag(4);
            return new BoxViewHolder(context,requestManager, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.channel_video_item_layout, parent, false);
            view.setTag(1);
            return new ChannelVideoHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calling getItemViewType here also rewrites the position field, so every getPosition()
        // below returns the list index for this adapter position. For example, with a header,
        // adapter position 3 binds items.get(2).
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ChannelVideoHolder h = (ChannelVideoHolder) holder;
            ArticleBean articleBean = items.get(getPosition());
            h.bind(articleBean,position);
        } else if (viewType == 2) {
            if(items.get(getPosition()) instanceof BoxBean) {
                BoxBean boxBean = (BoxBean) items.get(getPosition());
                CardViewHolder h = (CardViewHolder) holder;
                // Card rows receive the list index, while video rows and the other box rows below
                // receive the adapter position.
                h.bind(boxBean,getPosition());
                // Listeners are reattached on every bind, so a recycled holder's clicks act on the
                // box it was bound to last.
                h.setItemClickListener((itemPosition, inBoxPosition) -> onBoxItemClick(boxBean, itemPosition, inBoxPosition));
                h.setMoreClickListener((url, itemPosition) -> onBoxMoreClick(boxBean, url, itemPosition));
            }
        } else if(viewType == 3) {
            VerticalBoxViewHolder h = (VerticalBoxViewHolder) holder;
            if(items.get(getPosition()) instanceof BoxBean) {
                BoxBean boxBean = (BoxBean) items.get(getPosition());
                h.bind(boxBean,position);
                h.setItemClickListener((itemPosition, inBoxPosition) -> onCurrentBoxItemClick(boxBean,itemPosition,inBoxPosition));
                h.setMoreClickListener((url,itemPosition) -> onCurrentBoxMoreClick(boxBean,url,itemPosition));
            }
        } else if(viewType == 4) {
            BoxViewHolder  currentBoxViewHolder = (BoxViewHolder) holder;
            // No instanceof check is needed here, because getItemViewType returns 4 only for a
            // BoxBean.
            BoxBean boxBean = (BoxBean) items.get(getPosition());
            currentBoxViewHolder.bind(boxBean,position);
        }
    }

    /**
     * Redirects to the clicked item's url if it has one, then logs a BOXContent event. For a
     * show_type "17" box the url gains the item id and both positions. For example, url "a?b=1",
     * id "9", itemPosition 3 and inBoxPosition 0 give "a?b=1&id=9&itemPosition=3&inBoxPosition=0".
     */
    private void onBoxItemClick(BoxBean boxBean, int itemPosition, int inBoxPosition) {
        BoxBean.BoxItemBean boxItemBean = boxBean.list.get(inBoxPosition);
        if (boxItemBean != null && !TextUtils.isEmpty(boxItemBean.url)) {
            String uri = boxItemBean.url;
            if(boxBean.show_type.equals("17")) {
                uri = uri + "&id="+boxItemBean.id + "&itemPosition="+itemPosition+"&inBoxPosition="+inBoxPosition;
            }
            IntentUtils.uriRedirectOperate(context, uri);
        }

        try {
            // The event data comes from the box looked up again at itemPosition in the current
            // list, not from boxBean. A wrong index or a non-box item throws, and that is only
            // printed; the redirect has already run by then.
            BoxBean oldBoxBean = (BoxBean) getItems().get(itemPosition);
            String oldBoxId = oldBoxBean.id;
            String oldBoxName = oldBoxBean.title;
            BoxBean.BoxItemBean oldBoxItemBean = oldBoxBean.list.get(inBoxPosition);
            String oldContentType = oldBoxItemBean.type;
            String oldContentId = oldBoxItemBean.id;
            String oldContentName = oldBoxItemBean.title;
            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", oldBoxId, "BOXName", oldBoxName, "ContentType", oldContentType, "ContentID", oldContentId, "ContentName", oldContentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the BOXMore event first, inside its own try, so a logging failure cannot stop the
     * redirect to uri. itemPosition is not used.
     */
    private void onBoxMoreClick(BoxBean boxBean, String uri, int itemPosition) {
        try {
            String boxId = boxBean.id;
            String boxName = boxBean.title;
            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.uriRedirectOperate(context, uri);
    }


    private void onCurrentBoxItemClick(BoxBean boxBean, int itemPosition, int inBoxPosition) {
        // A box with no list ends the click with neither a redirect nor an event.
        if(boxBean.list == null) {
            return;
        }
        // Unlike onBoxItemClick, the url is used as it is, with no id or positions appended,
        // whatever the show_type.
        BoxBean.BoxItemBean boxItemBean = boxBean.list.get(inBoxPosition);
        if (boxItemBean != null && !TextUtils.isEmpty(boxItemBean.url)) {
            String uri = boxItemBean.url;
            IntentUtils.uriRedirectOperate(context, uri);
        }

        try {

            // This reads the clicked boxBean that was bound to this row.
            BoxBean currentBoxBean = boxBean;
            String boxId = currentBoxBean.id;
            String boxName = currentBoxBean.title;
            if(currentBoxBean.list == null) {
                return;
            }
            BoxBean.BoxItemBean currentBoxItemBean = currentBoxBean.list.get(inBoxPosition);
            String contentType = currentBoxItemBean.type;
            String contentId = currentBoxItemBean.id;
            String contentName = currentBoxItemBean.title;
            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", boxId, "BOXName", boxName, "ContentType", contentType, "ContentID", contentId, "ContentName", contentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as onBoxMoreClick: the event is logged first, then the redirect runs even if
     * logging threw.
     */
    private void onCurrentBoxMoreClick(BoxBean boxBean, String uri, int itemPosition) {

        try {
            String boxId = boxBean.id;
            String boxName = boxBean.title;
            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.uriRedirectOperate(context, uri);
    }



    public int getPosition() {
        return position;
    }

    /**
     * With showHeader set, the count is every item plus one for a header if present; for example,
     * 5 items and a header give 6. Otherwise rows are capped. With at most one item the count is 2
     * if there is a header, or the item count if not. With more than one item it is 3 with a
     * header and 2 without.
     */
    @Override
    public int getItemCount() {
        if(showHeader) {
            if (headerView != null) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        }else {
            if(items.size() <= 1) {
                if(headerView != null) {
                    return 2;
                }
                return items.size();
            }else {
                if(headerView != null) {
                    return 3;
                }
                return 2;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // getItemViewType stores the item index in the position field as a side effect, and
        // onBindViewHolder reads it back through getPosition(). RecyclerView
        // must call this for the same position just before binding; calls in any other order would
        // bind the wrong item.
        this.position = headerView != null ? position - 1 : position;
        // The header test comes first because getPosition() is -1 for the header row, and
        // items.get would throw.
        if (headerView != null && position == 0) {
            return 0;
        } else if(items.get(getPosition()) instanceof BoxBean) {
            if(items.get(getPosition()) != null && "18".equals(items.get(getPosition()).show_type)) {
                return 3;
            } else if(items.get(getPosition()) != null && "20".equals(items.get(getPosition()).show_type)){
                return 4;
            }
            return 2;
        }
        return 1;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Video row holder. As an inner class it uses the adapter's requestManager and keyword while
     * binding.
     */
    class ChannelVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.channel_video_item_iv)
        ImageView channelVideoItemIv;
        @BindView(R.id.channel_video_item_status_tv)
        TextView channelVideoItemStatusTv;
        @BindView(R.id.fl)
        FrameLayout fl;
        @BindView(R.id.channel_video_item_title)
        TextView channelVideoItemTitle;
        @BindView(R.id.channel_video_item_from_tv)
        TextView channelVideoItemFromTv;
        @BindView(R.id.channel_video_item_num_tv)
        TextView channelVideoItemNumTv;
        @BindView(R.id.living_iv)
        ImageView livingIv;
        @BindView(R.id.space)
        View space;
        private Context context;

        public ChannelVideoHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each status branch below sets the visibility of both the status text and the live icon.
         * The source line is likewise shown or hidden on every bind, so a recycled holder does not
         * keep the previous item's state for these views.
         */
        public void bind(ArticleBean article,int itemPosition) {
            // Only the first photo is loaded, with a default drawable from the GlideUtil options.
            // With no photos the image view keeps whatever it showed before.
            if (article.photo_manage != null && article.photo_manage.size() != 0 ) {
                requestManager.load(article.photo_manage.get(0).src)
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(channelVideoItemIv);
            }
            // video_status "0" shows the status text with show_time and hides the live icon. "1"
            // shows only the live icon. Any other value, null included, shows the status text with
            // a different label before show_time.
            if ("0".equals(article.video_status)) {
                livingIv.setVisibility(View.GONE);
                channelVideoItemStatusTv.setVisibility(View.VISIBLE);
                channelVideoItemStatusTv.setText("预告 " + article.show_time);
            } else if ("1".equals(article.video_status)) {
                channelVideoItemStatusTv.setVisibility(View.GONE);
                livingIv.setVisibility(View.VISIBLE);
            }  else {
                livingIv.setVisibility(View.GONE);
                channelVideoItemStatusTv.setVisibility(View.VISIBLE);
                channelVideoItemStatusTv.setText("回放 " + article.show_time);
            }

            if (!TextUtils.isEmpty(article.title)) {
                SpanStringUtil.setSpanString(channelVideoItemTitle, article.title, keyword);
            }

            if (!TextUtils.isEmpty(article.media)) {
                channelVideoItemFromTv.setText(article.media);
                channelVideoItemFromTv.setVisibility(View.VISIBLE);
            } else {
                channelVideoItemFromTv.setVisibility(View.GONE);
            }

            // An empty click_count leaves the previous text in place.
            if (!TextUtils.isEmpty(article.click_count)) {
                channelVideoItemNumTv.setText(article.click_count);
            }
            // A click anywhere on fl opens the item's video_play_url. The listener is replaced on
            // each bind, so it always uses the article bound last.
            fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.uriRedirectOperate(context, article.video_play_url);
                }
            });
        }
    }
}
