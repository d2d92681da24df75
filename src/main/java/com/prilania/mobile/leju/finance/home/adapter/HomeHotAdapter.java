/*
 * Turns a mixed list of ArticleBean items into feed rows of many layouts, with check-box
 * selection, ad rows, box cards and an empty-state row. getItemViewType picks an ItemType ordinal
 * from the item's class or its show_type string, createViewHolder builds the matching holder, and
 * bindViewHolder passes through bindAttach, which casts holder and item by that same ordinal
 * before binding. Article holders extend BaseViewHolder, whose bindCommon fills the labels they
 * share before each subclass adds its title and images. Selection state lives in the static
 * selectedItems map and is reported through the static messageHandler, so every adapter instance
 * shares both. Clicks go to listeners supplied through the setters, or to IntentUtils redirects
 * with CyioUtils event logging, and a ChannelNotifier listener rewrites follow_type inside box
 * entries and redraws.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.manager.ChannelNotifier;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxCardItem;
import com.prilania.mobile.leju.finance.channel.box.BoxItemHolder;
import com.prilania.mobile.leju.finance.channel.box.FinanceSwitcherItem;
import com.prilania.mobile.leju.finance.channel.box.HomeHotBoxHolder;
import com.prilania.mobile.leju.finance.channel.box.NewsFlashHolder;
import com.prilania.mobile.leju.finance.channel.box.NewsFlashItem;
import com.prilania.mobile.leju.finance.channel.box.NewsRankBannerItem;
import com.prilania.mobile.leju.finance.channel.box.PropertyRankItem;
import com.prilania.mobile.leju.finance.channel.box.StockRankItem;
import com.prilania.mobile.leju.finance.channel.box.WeekSubjectItem;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.bean.HotFinalFinanceRankBean;
import com.prilania.mobile.leju.finance.home.bean.HotFinalStockRankBean;
import com.prilania.mobile.leju.finance.home.bean.HotNewsFlashReportEntryBean;
import com.prilania.mobile.leju.finance.home.bean.HotNewsRankEntryBean;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.bean.PropertyRankListBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.optional.ui.FastNewsFragment;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.BindCompanyStockView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every element of the backing list must be an ArticleBean or subclass, because getItem,
 * getItemViewType and bindViewHolder all cast to it without a check.
 */
public class HomeHotAdapter extends BaseListAdapter {
    private Context mContext;
    private RequestManager glideManager;
    /**
     * Called by EmptyViewHolder's buttons with 0 for the switch-city action and 1 for the
     * view-all-cities action; a null listener makes both buttons do nothing.
     */
    public EmptyActionListener emptyListener;
    /**
     * Header text and time are not drawn here; bindAttach hands them to every BaseViewHolder on
     * each bind, so a setHeaderText call shows up on the next redraw.
     */
    private String headerTitle;
    private String headerTime;
    /**
     * Static, so the handler set through any instance is the one every check box in every adapter
     * reports to; onCheckChanged sends what = 1 with the current selection count as obj.
     */
    private static Handler messageHandler;
    /**
     * Static map from list position to item id, shared by all adapters; check boxes write it and
     * bindAttach reads it to restore checked state on recycled rows.
     */
    public static Map<Integer, String> selectedItems = new HashMap<>();
    private static ItemCallback mCallBack;
    private AdClickListener adClickListener;
    /**
     * When true, rows show a check box and a row click toggles it instead of calling
     * articleClickListener.
     */
    public boolean checkMode;
    public HomeHotAdapter.ArticleClickListener articleClickListener;
    /**
     * Copied into each BaseViewHolder only when createViewHolder builds it, so changing it later
     * affects only holders created afterwards.
     */
    public ListFrom listFrom = ListFrom.FROMOTHER;
    /**
     * Passed to the article holders' setHighlightText on every bind; the default empty string is
     * forwarded to SpanStringUtil as is.
     */
    private String highlightText = "";
    private boolean enabled = true;
    /**
     * When true, bindAttach sets each row's background to null before binding.
     */
    public boolean transparentBackground;
    /** Kept here, since ChannelNotifier holds its listeners only weakly. */
    private final ChannelNotifier.ChannelListener channelListener;


    /**
     * The RequestManager is kept and handed to every holder bind and to the box holders, so all
     * images in the list load through that one Glide manager.
     */
    public HomeHotAdapter(Context context, RequestManager thumbGrabber, List items) {
        super(context, items);
        this.mContext = context;
        this.glideManager = thumbGrabber;
        // The listener is registered on the ChannelNotifier singleton once per adapter instance.
        // It refreshes the follow_type of one entry inside a box and then re-renders the list.
        // The notifier holds it only weakly, so a discarded adapter can still be collected.
        channelListener = new ChannelNotifier.ChannelListener() {
            @Override
            public void onChanged(boolean updateFollowState, String position, String boxPosition, String id) {
                try {
                    int itemIndex = Integer.parseInt(position);
                    int boxIndex = Integer.parseInt(boxPosition);
                    // Only the upper bound of the item index is checked here; a negative index
                    // throws from get and ends in the catch, and an item that is not a BoxBean is
                    // ignored.
                    if (getItems().size() > itemIndex && getItems().get(itemIndex) instanceof BoxBean) {
                        BoxBean.BoxItemBean bean = (((BoxBean) getItems().get(itemIndex)).list.get(boxIndex));
                        if ((((BoxBean) getItems().get(itemIndex)).show_type.equals("17")) && bean.id.equals(id)) {
                            if (updateFollowState) {
                                bean.follow_type = "1";
                            } else {
                                bean.follow_type = "0";
                            }
                        } else {
                            // A box of another show_type or an entry with a different id leaves
                            // the data alone and returns before notifyDataSetChanged, so no redraw
                            // happens.
                            return;
                        }
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registered once per instance; the field above keeps the listener reachable for as long
        // as the adapter is.
        ChannelNotifier.getInstance().addListener(channelListener);
    }

    /**
     * The target field is static, so the callback set last through any instance replaces the one
     * set by every other instance.
     */
    public void setItemCallback(ItemCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Chains to the main constructor first, so the ChannelNotifier registration also happens for
     * adapters built with a transparent background.
     */
    public HomeHotAdapter(Context context, RequestManager thumbGrabber, List items, boolean transparentBackground) {
        this(context, thumbGrabber, items);
        this.transparentBackground = transparentBackground;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Casts whatever the base list holds at that position; an element that is not an ArticleBean
     * throws ClassCastException here.
     */
    public ArticleBean getArticle(int position) {
        return (ArticleBean) super.getItem(position);
    }

    @Override
    public int getCount() {
        // While enabled is true the row count is the list size; otherwise exactly one row is
        // reported whatever the list holds.
        return enabled ? super.getCount() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Routing through getArticle means bindViewHolder always receives an ArticleBean-typed
        // value, which bindAttach then narrows further per type.
        return getArticle(position);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        BaseViewHolder holder = null;
        switch (ItemType.values()[itemType]) {
            case NONE:
            case DEFAULT:
                // NONE is also the fallback of getItemFromType for unknown show_type codes, so
                // unrecognised plain articles end up on the standard layout.
                holder = new StandardViewHolder(inflater, R.layout.home_hot_standard_item, parent);
                break;
            case SINGLEIMG:
                holder = new SingleImgViewHolder(inflater, R.layout.home_hot_single_item, parent);
                break;
            case MULTIIMG:
                holder = new MultiImgViewHolder(inflater, R.layout.home_hot_multi_item, parent);
                break;
            case VIDEO:
                holder = new VideoViewHolder(inflater, R.layout.home_hot_video_item, parent);
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                // All three live codes ("6", "7", "8") reuse the video layout file but bind
                // through LiveViewHolder, which adds the live icon.
                holder = new LiveViewHolder(inflater, R.layout.home_hot_video_item, parent);
                break;
            case IMGSET:
                holder = new ImgSetViewHolder(inflater, R.layout.home_hot_imgset_item, parent);
                break;
            case AD:
                // Built through the Context constructor of BaseViewHolder instead of the inflater
                // one, so view lookup follows the order of that constructor.
                holder = new AdViewHolder(mContext, R.layout.home_hot_ad_item, parent);
                break;
            case SINGLEMAXIMG:
                holder = new MaxSingleImgViewHolder(inflater, R.layout.home_hot_max_single_img_item, parent);
                break;
            case EMPATY:
                holder = new EmptyViewHolder(inflater, R.layout.adapter_list_empaty, parent);
                break;
            case BOX_ONE:
            case BOX_TWO:
            case BOX_THREE:
            case BOX_FOUR:
            case BOX_FIVE:
            case BOX_SIX:
            case BOX_SEVEN:
                // Codes "11" to "17" share this holder and layout; the show_type still matters
                // later because handleBoxItemClick adds extra URL parameters only for "17".
                return new HomeHotBoxHolder(mContext, glideManager, R.layout.card_common_layout, parent);
            case BOX_VERTICAL:
                return new BoxCardItem(mContext, glideManager, R.layout.box_item_vertical_layout, parent);
            case BOX_LUYAN:
                return new BoxItemHolder(mContext, glideManager, R.layout.box_luyan_layout, parent);
            case NEWSFlASHREPORT:
                return new NewsFlashItem(mContext, R.layout.news_flash_report_item_layout, parent);
            case HOT_NEWS_RANK:
                return new NewsRankBannerItem(mContext, R.layout.hot_news_rank_card_layout, parent);
            case WEEKSUBJECT:
                return new WeekSubjectItem(mContext, R.layout.hot_week_subject_card_layout, parent);
            case STOCKRANKLIST:
                return new StockRankItem(mContext, R.layout.hot_stock_rank_layout, parent);
            case FINACERANKLIST:
                return new FinanceSwitcherItem(mContext, R.layout.hot_fiance_rank_layout, parent);
            case PROPERTYDEGREERANKLIST:
                return new PropertyRankItem(mContext, R.layout.property_rank_item_layout, parent);
            default:
                holder = new StandardViewHolder(inflater, R.layout.home_hot_standard_item, parent);
                break;
        }
        // The adapter's current listFrom is fixed into the holder here; bindCommon and its helpers
        // read this copy on every later bind.
        holder.setListFrom(listFrom);
        return holder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, ViewGroup parent, int position, int type) {
        // The item was already typed as ArticleBean by getItem, so the cast only narrows the
        // Object parameter.
        bindAttach(holder, (ArticleBean) item, parent, position, type);
    }

    /**
     * Works in two phases: check-box, click and header setup for any BaseViewHolder, then a type
     * switch whose casts rely on createViewHolder having built the matching holder for the same
     * ordinal.
     */
    public void bindAttach(ViewHolder holder, ArticleBean item, ViewGroup parent, int position, int type) {
        ItemType itemType = ItemType.values()[type];
        if (transparentBackground) {
            // Setting the background to null removes whatever the layout or an earlier bind drew
            // behind the row.
            holder.getItemView().setBackground(null);
        }
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            // The checked-change listener is installed before setChecked below, so a state change
            // made here fires onCheckChanged, which rewrites selectedItems for this position and
            // posts the count again. Example: position 4 is in the map and the recycled box was
            // unchecked, so setChecked(true) puts (4, id) again and sends count unchanged.
            baseHolder.setupCheckBox(checkMode, position, item.id);
            if (checkMode) {
                // The checked state is read from the static map by list position, so a recycled
                // box shows the state of the row it now displays rather than the row it showed
                // before.
                if (selectedItems.containsKey(position)) {
                    baseHolder.checkBox.setChecked(true);
                } else {
                    baseHolder.checkBox.setChecked(false);
                }
                // In check mode the whole row toggles its box; the listener set by setupCheckBox
                // then records the change.
                holder.getItemView().setOnClickListener((view) -> toggleCheck(holder, view));
            } else if (this.articleClickListener != null) {
                // Outside check mode a click listener is set only when articleClickListener is
                // present.
                holder.getItemView().setOnClickListener((view) -> onArticleClick(item, view));
            }

            // Header text must be set before the type-specific bind, because bindCommon's
            // updateHeaderVisibility decides visibility from whether headerTitle already has text.
            baseHolder.setHeaderText(headerTitle, headerTime);
        }

        switch (itemType) {
            // Each article case binds content first, then setHighlightText rewrites the title with
            // highlight spans over the plain text that bindAttach set, then updateDivider hides
            // the line under the last row.
            case NONE:
            case DEFAULT:
                ((StandardViewHolder) holder).bindAttach(item, glideManager, position);
                ((StandardViewHolder) holder).setHighlightText(item, highlightText);
                ((StandardViewHolder) holder).updateDivider(position, getCount());
                break;
            case VIDEO:
                ((VideoViewHolder) holder).bindAttach(item, glideManager, position);
                // news_type is overwritten with "15" on the list item itself, after binding for
                // VIDEO, so the change persists for later binds and for anything that reads the
                // item afterwards.
                if (item != null)
                    item.news_type = "15";
                ((VideoViewHolder) holder).setHighlightText(item, highlightText);
                ((VideoViewHolder) holder).updateDivider(position, getCount());
                break;
            case SINGLEIMG:
                ((SingleImgViewHolder) holder).bindAttach(item, glideManager, position);
                ((SingleImgViewHolder) holder).setHighlightText(item, highlightText);
                ((SingleImgViewHolder) holder).updateDivider(position, getCount());
                break;
            case IMGSET:
                ((ImgSetViewHolder) holder).bindAttach(item, glideManager, position);
                ((ImgSetViewHolder) holder).setHighlightText(item, highlightText);
                ((ImgSetViewHolder) holder).updateDivider(position, getCount());
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                // Live items get the same news_type "15" overwrite, here before bindAttach rather
                // than after it.
                if (item != null)
                    item.news_type = "15";
                ((LiveViewHolder) holder).bindAttach(item, glideManager, position);
                ((LiveViewHolder) holder).setHighlightText(item, highlightText);
                ((LiveViewHolder) holder).updateDivider(position, getCount());
                break;
            case MULTIIMG:
                ((MultiImgViewHolder) holder).bindAttach(item, glideManager, position);
                ((MultiImgViewHolder) holder).setHighlightText(item, highlightText);
                ((MultiImgViewHolder) holder).updateDivider(position, getCount());
                break;
            case AD:
                final AdViewHolder myHolder = (AdViewHolder) holder;

                // Only AdBean instances bind; a plain ArticleBean whose show_type is "9" also maps
                // to AD, and for it the method returns with the recycled holder's old content left
                // in place.
                if (item instanceof AdBean) {
                    final AdBean ad = (AdBean) item;
                    // position is captured at bind time; the close button removes that index from
                    // the list and then reports the ad and the same index to adClickListener when
                    // one is set.
                    myHolder.closeAdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeItemAt(position);
                            if (adClickListener != null) {
                                adClickListener.onAdClick(ad, position);
                            }
                        }
                    });

                    myHolder.bindAttach(item, glideManager, position);
                } else {
                    return;
                }

                break;
            // This holder has no updateDivider, so its bottom line keeps whatever visibility the
            // layout or an earlier bind gave it.
            case SINGLEMAXIMG:
                ((MaxSingleImgViewHolder) holder).bindAttach(item, glideManager, position);
                ((MaxSingleImgViewHolder) holder).setHighlightText(item, highlightText);
                break;

            case BOX_ONE:
            case BOX_TWO:
            case BOX_THREE:
            case BOX_FOUR:
            case BOX_FIVE:
            case BOX_SIX:
            case BOX_SEVEN:
                HomeHotBoxHolder hotBoxHolder = (HomeHotBoxHolder) holder;
                BoxBean boxItem = (BoxBean) item;
                hotBoxHolder.bind(boxItem, position);
                // The lambda captures the BoxBean bound here, and the holder supplies the list
                // position and the index of the tapped entry inside the box.
                hotBoxHolder.bindHotAdapter((itemPosition, boxPosition) -> {
                    handleBoxItemClick(boxItem, itemPosition, boxPosition);
                });
                // The "more" link passes its URL and an index to handleBoxMoreClick together with
                // the captured box.
                hotBoxHolder.setItemListener((url, index) -> {
                    handleBoxMoreClick(boxItem, url, index);
                });
                break;
            case BOX_VERTICAL:
                BoxCardItem cardItem = (BoxCardItem) holder;
                BoxBean verticalBoxItem = (BoxBean) item;
                cardItem.bind(verticalBoxItem, position);
                // Vertical boxes go through their own handlers, which check the entry list for
                // null and never add the show_type "17" parameters.
                cardItem.setBoxItemListener((itemPosition, boxPosition) -> {
                    handleVerticalBoxItemClick(verticalBoxItem, itemPosition, boxPosition);
                });
                cardItem.setMoreLinkListener((url, index) -> {
                    handleVerticalBoxMoreClick(verticalBoxItem, url, index);
                });
                break;
            case BOX_LUYAN:
                BoxItemHolder boxItemHolder = (BoxItemHolder) holder;
                BoxBean luyanItem = (BoxBean) item;
                // Luyan boxes only bind data; no click listeners are wired from the adapter for
                // them.
                boxItemHolder.bind(luyanItem, position);
                break;
            case NEWSFlASHREPORT:
                NewsFlashItem rankItem = (NewsFlashItem) holder;
                HotNewsFlashReportEntryBean rankData = (HotNewsFlashReportEntryBean) item;
                rankItem.bind(rankData);
                rankItem.setClickListener(new NewsFlashHolder.ReportClickListener() {
                    @Override
                    public void onReportClick() {
                        try {
                            // mContext must be a MainActivity and switchTab must return a
                            // FastNewsFragment; any ClassCastException, or a null fragment
                            // reaching getArguments, ends in the catch and nothing more happens.
                            FastNewsFragment fastNewsFragment = (FastNewsFragment) ((MainActivity) mContext).switchTab(R.id.tab_item_02);
                            Bundle fastBundle = fastNewsFragment.getArguments();
                            // The "showNoticePage" flag goes into the fragment's arguments,
                            // reusing the existing Bundle or attaching a new one, and
                            // selectNoticePage(true) is then also called directly on the returned
                            // fragment.
                            if (fastBundle != null) {
                                fastBundle.putString("showNoticePage", "1");
                            } else {
                                fastBundle = new Bundle();
                                fastBundle.putString("showNoticePage", "1");
                                fastNewsFragment.setArguments(fastBundle);
                            }

                            fastNewsFragment.selectNoticePage(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case HOT_NEWS_RANK:
                NewsRankBannerItem hotRankItem = (NewsRankBannerItem) holder;
                HotNewsRankEntryBean banner = (HotNewsRankEntryBean) item;
                hotRankItem.bind(banner);
                break;
            case WEEKSUBJECT:
                ((WeekSubjectItem) holder).bind((HotRankDataBean.WeekSubjectBean) item);
                break;
            case STOCKRANKLIST:
                ((StockRankItem) holder).bind((HotFinalStockRankBean) item);
                break;
            case FINACERANKLIST:
                ((FinanceSwitcherItem) holder).bind((HotFinalFinanceRankBean) item);
                break;
            case PROPERTYDEGREERANKLIST:
                ((PropertyRankItem) holder).bind((PropertyRankListBean) item);
                break;
            case EMPATY:
                ((EmptyViewHolder) holder).bindAttach(item, glideManager, position);
                break;

        }
    }

    /**
     * Only flips the box; the actual bookkeeping happens in the checked-change listener that
     * setupCheckBox installed, which updates selectedItems and notifies messageHandler.
     */
    private static void toggleCheck(ViewHolder holder, View view) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        if (baseHolder.checkBox.isChecked()) {
            baseHolder.checkBox.setChecked(false);
        } else {
            baseHolder.checkBox.setChecked(true);
        }
    }

    private void onArticleClick(ArticleBean item, View view) {
        // Reached only through the listener installed in bindAttach, which is set only when
        // articleClickListener is non-null.
        this.articleClickListener.onArticleClick(item);
    }

    /**
     * Navigation uses the captured box, while the event logging re-reads the box from the adapter
     * list at itemPosition; an exception from the entry lookup before the try stops both steps.
     */
    private void handleBoxItemClick(BoxBean boxItem, int itemPosition, int boxPosition) {
        BoxBean.BoxItemBean bean = boxItem.list.get(boxPosition);
        if (bean != null && !TextUtils.isEmpty(bean.url)) {
            String url = bean.url;
            if (boxItem.show_type.equals("17")) {
                url = url + "&id=" + bean.id + "&itemPosition=" + itemPosition + "&inBoxPosition=" + boxPosition;
            }
            IntentUtils.uriRedirectOperate(mContext, url);
        }
        // The logging is wrapped so that a changed list, such as a non-BoxBean or a missing index
        // at itemPosition, only prints a stack trace after the redirect has already run.
        try {
            BoxBean originBoxBean = ((BoxBean) getItems().get(itemPosition));
            String boxId = originBoxBean.id;
            String boxName = originBoxBean.title;
            BoxBean.BoxItemBean boxItemBean = originBoxBean.list.get(boxPosition);
            String contentType = boxItemBean.type;
            String contentId = boxItemBean.id;
            String contentName = boxItemBean.title;
            // Records a "BOXContent" event with the box id and title and the tapped entry's type,
            // id and title, passed as alternating key and value arguments.
            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", boxId, "BOXName", boxName, "ContentType", contentType, "ContentID",
                    contentId, "ContentName", contentName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs a "BOXMore" event with the box id and title, then redirects; the logging sits in its
     * own try so that a failure there still leaves the redirect to run.
     */
    private void handleBoxMoreClick(BoxBean boxItem, String url, int itemPosition) {
        try {
            String boxId = boxItem.id;
            String boxName = boxItem.title;
            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.uriRedirectOperate(mContext, url);
    }

    private void handleVerticalBoxItemClick(BoxBean boxItem, int itemPosition, int boxPosition) {
        // A box without an entry list is ignored before any lookup, so neither navigation nor
        // logging happens.
        if (boxItem.list == null) return;
        BoxBean.BoxItemBean bean = boxItem.list.get(boxPosition);
        if (bean != null && !TextUtils.isEmpty(bean.url)) {
            String url = bean.url;
            IntentUtils.uriRedirectOperate(mContext, url);
        }
        try {
            BoxBean originBoxBean = ((BoxBean) getItems().get(itemPosition));
            String boxId = originBoxBean.id;
            String boxName = originBoxBean.title;
            // Returning inside the try only skips logging; the redirect above has already run.
            if (originBoxBean.list == null) return;
            BoxBean.BoxItemBean boxItemBean = originBoxBean.list.get(boxPosition);
            String contentType = boxItemBean.type;
            String contentId = boxItemBean.id;
            String contentName = boxItemBean.title;
            CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", boxId, "BOXName", boxName, "ContentType", contentType, "ContentID",
                    contentId, "ContentName", contentName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as handleBoxMoreClick: log "BOXMore", then redirect to the URL the card supplied.
     */
    private void handleVerticalBoxMoreClick(BoxBean boxItem, String url, int itemPosition) {

        try {
            String boxId = boxItem.id;
            String boxName = boxItem.title;
            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentUtils.uriRedirectOperate(mContext, url);
    }

    public void setListFrom(ListFrom listFrom) {
        this.listFrom = listFrom;
    }

    /**
     * Only stores the values; nothing is redrawn until the list binds again.
     */
    public void setHeaderText(String headerTitle, String time) {
        this.headerTitle = headerTitle;
        this.headerTime = time;
    }

    @Override
    public int getItemViewType(int i) {
        // Casts to ArticleBean first, so an element of any other class throws here before any row
        // is built.
        ArticleBean item = (ArticleBean) (this.getItems().get(i));
        // Checks run in a fixed order: an AdBean with params becomes AD, then each special bean
        // class maps to its own type, and everything else, including an AdBean whose params are
        // null, falls through to the show_type lookup at the end.
        if (item instanceof AdBean && ((AdBean) item).params != null) {
            return ItemType.AD.ordinal();
        } else if (item instanceof BoxBean) {
            // Boxes are typed by their own show_type; for example "18" gives BOX_VERTICAL, and an
            // unlisted code such as "19" gives NONE and therefore the standard article holder.
            return ItemType.getItemFromType(((BoxBean) item).show_type).ordinal();
        } else if (item instanceof HotNewsFlashReportEntryBean) {
            return ItemType.NEWSFlASHREPORT.ordinal();
        } else if (item instanceof HotNewsRankEntryBean) {
            return ItemType.HOT_NEWS_RANK.ordinal();
        } else if (item instanceof HotRankDataBean.WeekSubjectBean) {
            return ItemType.WEEKSUBJECT.ordinal();
        } else if (item instanceof HotFinalStockRankBean) {
            return ItemType.STOCKRANKLIST.ordinal();
        } else if (item instanceof HotFinalFinanceRankBean) {
            return ItemType.FINACERANKLIST.ordinal();
        } else if (item instanceof PropertyRankListBean) {
            return ItemType.PROPERTYDEGREERANKLIST.ordinal();
        }
        return ItemType.getItemFromType(item.show_type).ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // The count matches the number of ItemType constants, so every ordinal returned by
        // getItemViewType is a valid view type, and adding a constant widens the range
        // automatically.
        return ItemType.values().length;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Copies into the existing static map instead of replacing it, so every adapter sharing that
     * map sees the new selection, then redraws so the boxes pick it up.
     */
    public void setSelectedItems(Map<Integer, String> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.putAll(selectedItems);
        this.notifyDataSetChanged();
    }

    public void setEmptyListener(EmptyActionListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Read by BaseViewHolder to decide praise-label handling, the attach header, the row
     * background and header visibility.
     */
    public enum ListFrom {
        FROMHOME, FROMCOMPANY, FROMPERSONAGE, FROMDETAIL, FROMOTHER, FROMPERSONAGEINTOP, FROMOPTIONAL;
    }

    public void setArticleClickListener(HomeHotAdapter.ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    /**
     * Each constant pairs with the show_type string it matches exactly; view types are the
     * declaration ordinals, not these codes, and the declared order is not numeric ("3" comes
     * before "2").
     */
    public enum ItemType {
        NONE("0"),
        DEFAULT("1"),
        MULTIIMG("3"),
        SINGLEIMG("2"),
        VIDEO("5"),
        IMGSET("4"),
        LIVE_01("6"),
        LIVE_02("7"),
        LIVE_03("8"),
        AD("9"),
        SINGLEMAXIMG("10"),
        BOX_ONE("11"),
        BOX_TWO("12"),
        BOX_THREE("13"),
        BOX_FOUR("14"),
        BOX_FIVE("15"),
        BOX_SIX("16"),
        BOX_SEVEN("17"),
        BOX_VERTICAL("18"),
        BOX_LUYAN("20"),
        HOT_NEWS_RANK("99"),
        NEWSFlASHREPORT("100"),
        WEEKSUBJECT("101"),
        STOCKRANKLIST("102"),
        FINACERANKLIST("103"),
        PROPERTYDEGREERANKLIST("104"),
        EMPATY("0300");

        public String type;

        private ItemType(String type) {
            this.type = type;
        }

        /**
         * Linear search over the constants returning the first exact match; null or an unknown
         * code, such as "300" against "0300", yields NONE.
         */
        public static ItemType getItemFromType(String type) {
            ItemType itemType = NONE;
            ItemType[] values;
            int length = (values = values()).length;

            for (int i = 0; i < length; ++i) {
                ItemType value = values[i];
                if (value.type.equals(type)) {
                    itemType = value;
                    break;
                }
            }

            return itemType;
        }
    }

    /**
     * Holds the views every article layout may carry and binds them in bindCommon; subclasses look
     * up their own title and image views and call bindCommon first in their bindAttach.
     */
    public abstract static class BaseViewHolder extends ViewHolder {
        public View headerLayout;
        public TextView headerTitle;
        public TextView headerTime;
        public View attachLayout;
        public ImageView faceImage;
        public TextView followLabel;
        public TextView nameText;
        public TextView textLabel;
        public TextView friendLabel;
        public TextView fromLabel;
        public TextView commentCount;
        public TextView praiseCount;
        public TextView timeLabel;
        public TextView topLabel;
        public CheckBox checkBox;
        public View originalView;
        public View bottomLine;
        public HomeHotAdapter.ItemViewStyle itemStyle;
        public HomeHotAdapter.ListFrom listFrom;

        /**
         * Used by AdViewHolder; it looks up the same ids as the inflater constructor, in a
         * different order.
         */
        public BaseViewHolder(Context context, int layout, ViewGroup parent) {
            super(context, layout, parent);
            this.itemStyle = HomeHotAdapter.ItemViewStyle.DEFAULTSTYLE;
            this.listFrom = ListFrom.FROMOTHER;
            this.headerLayout = this.findChildView(this.getItemView(), R.id.item_header_layout);
            this.attachLayout = this.findChildView(this.getItemView(), R.id.item_attach_header_layout);
            this.headerTitle = (TextView) this.findChildView(this.getItemView(), R.id.item_header_title);
            this.headerTime = (TextView) this.findChildView(this.getItemView(), R.id.item_header_time);
            this.bottomLine = this.findChildView(this.getItemView(), R.id.item_bottom_line);
            this.faceImage = (ImageView) this.findChildView(this.getItemView(), R.id.face_image);
            this.nameText = (TextView) this.findChildView(this.getItemView(), R.id.name_text);
            this.checkBox = (CheckBox) this.findChildView(this.getItemView(), R.id.cb_check);
            this.textLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_text_label);
            this.friendLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_friend_label);
            this.followLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_follow_label);
            this.fromLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_from);
            this.commentCount = (TextView) this.findChildView(this.getItemView(), R.id.item_comment_num);
            this.praiseCount = (TextView) this.findChildView(this.getItemView(), R.id.item_praise_num);
            this.timeLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_time);
            this.topLabel = (TextView) this.findChildView(this.getItemView(), R.id.iv_home_hot_top);
            this.originalView = this.findChildView(this.getItemView(), R.id.iv_original_view);
        }

        public BaseViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.itemStyle = HomeHotAdapter.ItemViewStyle.DEFAULTSTYLE;
            this.listFrom = ListFrom.FROMOTHER;
            this.praiseCount = (TextView) this.findChildView(this.getItemView(), R.id.item_praise_num);
            this.textLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_text_label);
            this.friendLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_friend_label);
            this.followLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_follow_label);
            this.fromLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_from);
            this.commentCount = (TextView) this.findChildView(this.getItemView(), R.id.item_comment_num);
            this.praiseCount = (TextView) this.findChildView(this.getItemView(), R.id.item_praise_num);
            this.timeLabel = (TextView) this.findChildView(this.getItemView(), R.id.item_time);
            this.topLabel = (TextView) this.findChildView(this.getItemView(), R.id.iv_home_hot_top);
            this.originalView = this.findChildView(this.getItemView(), R.id.iv_original_view);
            this.headerLayout = this.findChildView(this.getItemView(), R.id.item_header_layout);
            this.attachLayout = this.findChildView(this.getItemView(), R.id.item_attach_header_layout);
            this.headerTitle = (TextView) this.findChildView(this.getItemView(), R.id.item_header_title);
            this.headerTime = (TextView) this.findChildView(this.getItemView(), R.id.item_header_time);
            this.bottomLine = this.findChildView(this.getItemView(), R.id.item_bottom_line);
            this.faceImage = (ImageView) this.findChildView(this.getItemView(), R.id.face_image);
            this.nameText = (TextView) this.findChildView(this.getItemView(), R.id.name_text);
            this.checkBox = (CheckBox) this.findChildView(this.getItemView(), R.id.cb_check);
        }

        /**
         * In check mode the listener is re-installed on every bind so it captures this bind's
         * position and id; outside check mode the box is only hidden and keeps its earlier
         * listener.
         */
        public void setupCheckBox(boolean checkMode, int position, String id) {
            if (checkMode) {
                this.checkBox.setVisibility(View.VISIBLE);
                this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onCheckChanged(position, id, buttonView, isChecked);
                });
            } else {
                this.checkBox.setVisibility(View.GONE);
            }

        }

        /**
         * Example: checking rows 2 and 5 leaves {2: id2, 5: id5} and sends obj 2; unchecking row 2
         * removes that key and sends obj 1. No message is sent while messageHandler is null.
         */
        private static void onCheckChanged(int position, String id, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                HomeHotAdapter.selectedItems.put(position, id);
            } else {
                HomeHotAdapter.selectedItems.remove(position);
            }
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage(1);
                message.obj = HomeHotAdapter.selectedItems.size();
                messageHandler.sendMessage(message);
            }
        }

        public void setHeaderText(String title, String time) {
            // Both views are used without a null check, so every layout bound through this holder
            // must contain the header title and time ids.
            this.headerTitle.setText(title);
            this.headerTime.setText(time);
        }

        public void setListFrom(ListFrom listFrom) {
            this.listFrom = listFrom;
        }

        /**
         * Fills the shared labels in a fixed order and finishes with header visibility and style
         * colours; subclasses set the title after it returns. Position -1000 hides the header and
         * attach layouts up front.
         */
        public void bindCommon(ArticleBean item, RequestManager glide, int position) {
            if (position == -1000) {
                this.headerLayout.setVisibility(View.GONE);
                this.attachLayout.setVisibility(View.GONE);
            }
            // Only the value "1" shows the follow label; any other value, including null, sets its
            // alternate text but keeps it hidden.
            if ("1".equals(item.follow)) {
                this.followLabel.setText("已关注");
                this.followLabel.setVisibility(View.VISIBLE);
            } else {
                this.followLabel.setText("未关注");
                this.followLabel.setVisibility(View.GONE);
            }
            // friends_read must equal "1" for the friend label to show; a null value hides it.
            if ("1".equals(item.friends_read)) {
                this.friendLabel.setVisibility(View.VISIBLE);
            } else {
                this.friendLabel.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.media)) {
                this.fromLabel.setVisibility(View.GONE);
            } else {
                this.fromLabel.setVisibility(View.VISIBLE);
                try {
                    // The label's params must be LinearLayout params; a ClassCastException, or any
                    // other failure in the sizing, is caught and the media text is still set
                    // below.
                    LinearLayout.LayoutParams mediaLayoutParam = (LinearLayout.LayoutParams) this.fromLabel.getLayoutParams();
                    mediaLayoutParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mediaLayoutParam.weight = 0.0f;
                    View parent = (View) this.fromLabel.getParent();
                    // getWidth returns 0 before the parent has been laid out, which is what the
                    // first branch catches.
                    int parentWidth = parent.getWidth();


                    // Example: density 3 gives padding 150 px. A parent width of 0 lets only
                    // SINGLEIMG items switch to weight 1, and only when their media text at size
                    // 12 is wider than the eight-character reference text. A parent width of 900
                    // on a 1080 px screen is below 930, so any over-wide media switches; a width
                    // of 1000 keeps wrap content.
                    int padding = (int) (50 * LejuApplication.density);
                    int maxMediaWidth = StringUtils.measureTextWidth("一二三四五六七八", 12);

                    if (parentWidth < padding) {

                        if (ItemType.getItemFromType(item.show_type) == ItemType.SINGLEIMG && StringUtils.measureTextWidth(item.media, 12) > maxMediaWidth) {
                            // Width 0 with weight 1 makes the label take only the space left in
                            // its row instead of pushing its siblings out.
                            mediaLayoutParam.width = 0;
                            mediaLayoutParam.weight = 1.0f;
                        }

                    } else if (parentWidth < LejuApplication.screenWidth - padding) {
                        if (StringUtils.measureTextWidth(item.media, 12) > maxMediaWidth) {
                            mediaLayoutParam.width = 0;
                            mediaLayoutParam.weight = 1.0f;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.fromLabel.setText(item.media);
            }
            // lailian_top sets the "置顶" label. If edit_top is also "1", the edit_top check below
            // replaces it with the editor recommendation label.
            if ("1".equals(item.lailian_top)) {
                this.topLabel.setVisibility(View.VISIBLE);
                this.originalView.setVisibility(View.GONE);
                this.topLabel.setText("置顶");
            }
            if ("1".equals(item.edit_top)) {
                this.topLabel.setVisibility(View.VISIBLE);
                this.originalView.setVisibility(View.GONE);
                this.topLabel.setText("编辑推荐");
            } else if (!"1".equals(item.lailian_top)) {
                this.topLabel.setVisibility(View.GONE);
                if ("1".equals(item.is_original)) {
                    this.originalView.setVisibility(View.VISIBLE);
                } else {
                    this.originalView.setVisibility(View.GONE);
                }
            }
            // click_count is shown in the commentCount view; an empty value or "0" hides it.
            if (!TextUtils.isEmpty(item.click_count) && !"0".equals(item.click_count)) {
                this.commentCount.setVisibility(View.VISIBLE);
                this.commentCount.setText(item.click_count);
            } else {
                this.commentCount.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.show_time)) {
                this.timeLabel.setVisibility(View.GONE);
            } else {
                // A show_time with three or more dash-separated parts, such as "a-b-c", hides the
                // label, while one with fewer, such as "10:30", shows it; the text itself is set
                // in every case on the next line.
                String[] split = item.show_time.split("-");
                if (split.length >= 3) {
                    this.timeLabel.setVisibility(View.GONE);
                } else {
                    this.timeLabel.setVisibility(View.VISIBLE);
                }
            }
            this.timeLabel.setText(item.show_time);
            // The praise label is hidden here, and none of the listFrom branches below makes it
            // visible again, so it stays hidden after bindCommon.
            this.praiseCount.setVisibility(View.GONE);
            this.praiseCount.setText(item.praise_count + "赞");
            // FROMPERSONAGE has no break and runs on into the FROMCOMPANY case. FROMOPTIONAL is
            // the only source that binds the attach header, and FROMPERSONAGEINTOP also repaints
            // the row background.
            switch (this.listFrom) {
                case FROMPERSONAGE:
                    if (!"0".equals(item.praise_count)) {
                        this.praiseCount.setVisibility(View.GONE);
                    }
                case FROMCOMPANY:
                    if (!"0".equals(item.praise_count)) {
                        this.praiseCount.setVisibility(View.GONE);
                    }
                    break;
                case FROMOPTIONAL:
                    // This calls BaseViewHolder's private bindAttach; a subclass's public
                    // bindAttach with the same parameters does not override a private method, so
                    // the call cannot re-enter the subclass binding.
                    this.bindAttach(item, glide, position);
                    break;
                case FROMPERSONAGEINTOP:
                    if (!"0".equals(item.praise_count)) {
                        this.praiseCount.setVisibility(View.GONE);
                    }
                    updateBackground(position);
                    break;
            }

            // Must run after the adapter has set the header text, because it decides visibility
            // from the title's current text.
            updateHeaderVisibility(item, position);
            // Only IN_ACTIVITY changes colours here; DEFAULTSTYLE, set by both constructors, keeps
            // the layout's colours.
            if (this.itemStyle != null) {
                switch (this.itemStyle) {
                    case IN_ACTIVITY:
                        this.fromLabel.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        this.timeLabel.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        this.commentCount.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        this.praiseCount.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                }
            }

        }

        private void updateBackground(int position) {

            // The first row gets the gradient drawable and every other row the white colour
            // resource, so a recycled first-row view is reset when it moves down.
            if (position == 0) {
                this.getItemView().setBackground(this.getItemView().getContext().getResources().getDrawable(R.drawable.bg_personage_index_gradient_first_part));
            } else {
                this.getItemView().setBackground(this.getItemView().getContext().getResources().getDrawable(R.color.white));
            }

        }

        private void updateHeaderVisibility(ArticleBean item, int position) {
            // Hidden first so that every source not listed below, and every row other than the
            // first, ends with no header.
            this.headerLayout.setVisibility(View.GONE);
            switch (this.listFrom) {
                case FROMOTHER:
                    break;
                case FROMPERSONAGE:
                case FROMPERSONAGEINTOP:
                case FROMHOME:
                    // For home and personage lists the header shows only at position 0 and only
                    // when the adapter supplied a non-empty title.
                    if (position == 0) {
                        if (TextUtils.isEmpty(this.headerTitle.getText())) {
                            this.headerLayout.setVisibility(View.GONE);
                        } else {
                            this.headerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

        }

        private void bindAttach(ArticleBean item, RequestManager glide, int position) {
            // Hidden before the checks so that an item without attach_info, or of an attach type
            // that shows nothing, clears any attach header left by an earlier bind.
            this.attachLayout.setVisibility(View.GONE);
            if (item.attach_info == null) {
                return;
            }
            // TYPE2, TYPE4, TYPE5 and TYPE6 show the attach header with avatar and name; TYPE1,
            // TYPE3 and unknown codes, which map to TYPE1, leave it hidden.
            HomeHotAdapter.ItemFromType fromType = HomeHotAdapter.ItemFromType.fromCode(item.attach_type);
            switch (fromType) {
                case TYPE2:
                case TYPE4:
                case TYPE5:
                case TYPE6:
                    this.attachLayout.setVisibility(View.VISIBLE);
                    glide.load(item.attach_info.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(this.faceImage);
                    this.nameText.setText(item.attach_info.username);
                    // Code "2" adds the ranking icon to the right of the name; every other code
                    // clears the compound drawables so a recycled view does not keep it.
                    if ("2".equals(item.attach_type)) {
                        Drawable drawableZan = this.getItemView().getContext().getResources().getDrawable(R.mipmap.ic_ranking_platform_num);
                        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableZan, null);
                        nameText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getItemView().getContext(), 6.0f));
                    } else {
                        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // This overrides the media rule from bindCommon: for TYPE6 the from label is
                    // made visible, and for the other shown types it is hidden even when media is
                    // non-empty.
                    if (fromType == ItemFromType.TYPE6) {
                        this.fromLabel.setVisibility(View.VISIBLE);
                    } else {
                        this.fromLabel.setVisibility(View.GONE);
                    }
                    // The click listener captures this bind's item, so a recycled header opens the
                    // link of the item it currently shows.
                    this.attachLayout.setOnClickListener((view) -> {
                        this.onAttachClick(item, view);
                    });
            }

            switch (this.listFrom) {
                case FROMCOMPANY:
                case FROMPERSONAGE:
                case FROMPERSONAGEINTOP:
                    this.attachLayout.setVisibility(View.GONE);
            }

        }

        private void onAttachClick(ArticleBean item, View view) {
            // Redirects only when attach_info is present and carries a non-empty link.
            if (item.attach_info != null && !TextUtils.isEmpty(item.attach_info.link)) {
                IntentUtils.uriRedirectOperate(this.getItemView().getContext(), item.attach_info.link);
            }

        }
    }

    /**
     * Text-only article row: title, company stock view and the shared labels.
     */
    public static class StandardViewHolder extends BaseViewHolder {
        public TextView titleView;

        public StandardViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_title);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;


        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void updateDivider(int position, int size) {
            // Example: with a count of 10 the row at position 9 gets an INVISIBLE divider, keeping
            // its space, while positions 0 to 8 show it.
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            // code_info is handed to the stock view on every bind, including null.
            this.stockView.setData(item.code_info);
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }
        }
    }

    /**
     * Article row with one thumbnail taken from the first entry of photo_manage.
     */
    public static class SingleImgViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView image;

        public SingleImgViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_title);
            this.image = (ImageView) this.findChildView(getItemView(), R.id.item_img);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void updateDivider(int position, int size) {
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            // The thumbnail loads only when photo_manage has at least one entry; otherwise the
            // ImageView is not touched in this bind.
            if (item.photo_manage != null && item.photo_manage.size() > 0) {
                glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image);
            }
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }
        }
    }

    /**
     * Large single-image row; it uses the video layout's title and image ids and has no
     * updateDivider.
     */
    public static class MaxSingleImgViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView image;

        public MaxSingleImgViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_video_title);
            this.image = (ImageView) this.findChildView(getItemView(), R.id.item_default_img);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            if (item.photo_manage != null && item.photo_manage.size() > 0) {
                // centerCrop() is applied to these request options, unlike the plain options used by other
                // holders.
                glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop()).into(this.image);
            }
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }
        }
    }

    /**
     * An inner, non-static class so that its buttons can reach emptyListener on the adapter that
     * created it.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        LoadLayout loadLayout;

        public EmptyViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.loadLayout = (LoadLayout) this.findChildView(getItemView(), R.id.load_layout);
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            // Any emptySource other than "local" or "local_sub_channel", including null, gets the
            // plain empty page with no button or callback.
            if (!"local".equals(item.emptySource) && !"local_sub_channel".equals(item.emptySource)) {
                loadLayout.setEmptyLayout(
                        R.mipmap.empty_content,
                        "暂无内容",
                        "",
                        "",
                        null);
            } else {
                float paddingBottom;
                // Bottom padding steps with screen height: up to 1920 gives 10, below 2200 gives
                // 20, and above that 30, each times density. Example: height 2000 and density 3
                // give 60 px.
                if (LejuApplication.screenHeight <= 1920) {
                    paddingBottom = 10.0F * LejuApplication.density;
                } else if (LejuApplication.screenHeight < 2200) {
                    paddingBottom = 20.0F * LejuApplication.density;
                } else {
                    paddingBottom = 30.0F * LejuApplication.density;
                }

                int paddingBottom1 = (int) paddingBottom;
                // "local" offers the switch-city action (0) and "local_sub_channel" offers the
                // view-all-cities action (1); both go through emptyListener.
                if ("local".equals(item.emptySource)) {
                    loadLayout.setEmptyLayout(
                            paddingBottom1,
                            R.mipmap.empty_content,
                            "城市站正在建设中",
                            "查看其它城市热点资讯",
                            "切换城市",
                            (view) -> {
                                this.onSwitchCityClick(view);
                            });
                } else if ("local_sub_channel".equals(item.emptySource)) {
                    loadLayout.setEmptyLayout(
                            paddingBottom1,
                            R.mipmap.empty_content,
                            "暂无数据",
                            "",
                            "查看全部城市资讯",
                            (view) -> {
                                this.onViewAllCityClick(view);
                            });
                }
            }

            // Called for every source once the empty layout has been configured.
            loadLayout.showEmpty();
        }

        private void onSwitchCityClick(View view) {
            if (HomeHotAdapter.this.emptyListener != null) {
                HomeHotAdapter.this.emptyListener.onEmptyAction(0);
            }
        }

        private void onViewAllCityClick(View view) {
            if (HomeHotAdapter.this.emptyListener != null) {
                HomeHotAdapter.this.emptyListener.onEmptyAction(1);
            }
        }
    }

    /**
     * Video article row: title, label icon, cover image and a view-count icon drawn beside
     * commentCount.
     */
    public static class VideoViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView labelIcon;
        public ImageView defaultImage;

        public VideoViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_video_title);
            this.labelIcon = (ImageView) this.findChildView(getItemView(), R.id.item_video_label);
            this.defaultImage = (ImageView) this.findChildView(getItemView(), R.id.item_default_img);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void updateDivider(int position, int size) {
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            if (item.photo_manage != null && item.photo_manage.size() > 0) {
                glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.defaultImage);
            }
            // The icon and its 2 dp padding are re-applied on each bind, since the shared comment
            // label in the layout carries no icon of its own.
            Drawable drawableZan = this.getItemView().getContext().getResources().getDrawable(R.mipmap.road_show_eye);
            commentCount.setCompoundDrawablesWithIntrinsicBounds(drawableZan, null, null, null);
            commentCount.setCompoundDrawablePadding(DensityUtils.dip2px(this.getItemView().getContext(), 2.0f));
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }

        }
    }

    /**
     * Live row on the video layout; it binds like the video row and also sets the live icon.
     */
    public static class LiveViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView liveIcon;
        public ImageView defaultImage;

        public LiveViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_video_title);
            this.liveIcon = (ImageView) this.findChildView(getItemView(), R.id.item_video_label);
            this.defaultImage = (ImageView) this.findChildView(getItemView(), R.id.item_default_img);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
            // Also copies the item title into the header title view, which the adapter's
            // setHeaderText call has just filled.
            headerTitle.setText(bean.title);
        }

        public void updateDivider(int position, int size) {
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            Drawable drawableZan = this.getItemView().getContext().getResources().getDrawable(R.mipmap.road_show_eye);
            commentCount.setCompoundDrawablesWithIntrinsicBounds(drawableZan, null, null, null);
            commentCount.setCompoundDrawablePadding(DensityUtils.dip2px(this.getItemView().getContext(), 2.0f));
            if (item.photo_manage != null && item.photo_manage.size() > 0) {
                glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.defaultImage);
            }
            // Set on every bind so a reused view always carries the live icon.
            this.liveIcon.setImageResource(R.mipmap.home_hot_item_live_icon);
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }

        }
    }

    /**
     * Three-picture article row; photo_manage entries beyond the third are ignored and the
     * more-pictures icon is always hidden.
     */
    public static class MultiImgViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView moreIcon;

        public MultiImgViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_threePic_title);
            this.image1 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image1);
            this.image2 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image2);
            this.image3 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image3);
            this.moreIcon = (ImageView) this.findChildView(getItemView(), R.id.more_pic_icon);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void updateDivider(int position, int size) {
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            // The count is clamped to three. Example: 5 photos load entries 0 to 2, 2 photos load
            // entries 0 and 1 and send "" to the third slot, and an empty list matches no case, so
            // the images are left as they were.
            if (item.photo_manage != null) {
                int lenght = item.photo_manage.size();
                if (lenght > 3) {
                    lenght = 3;
                } else if (lenght <= 0) {
                    lenght = 0;
                }
                switch (lenght) {
                    case 3:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load(item.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load(item.photo_manage.get(2).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                        break;
                    case 2:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load(item.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                        break;
                    case 1:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                }
            } else {
                // A null photo_manage sends "" to all three slots with the placeholder options.
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
            }
            // Hidden on each bind whatever the photo count.
            this.moreIcon.setVisibility(View.GONE);
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
            }

        }
    }

    /**
     * Picture-set row: up to three images as in MultiImgViewHolder, plus a picture-count label.
     */
    public static class ImgSetViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView imageCountText;
        public View imageCountLayout;

        public ImgSetViewHolder(LayoutInflater inflater, int id, ViewGroup parent) {
            super(inflater, id, parent);
            this.titleView = (TextView) this.findChildView(getItemView(), R.id.item_threePic_title);
            this.image1 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image1);
            this.image2 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image2);
            this.image3 = (ImageView) this.findChildView(getItemView(), R.id.item_threePic_image3);
            this.imageCountText = (TextView) this.findChildView(getItemView(), R.id.imgset_hot_item_num_text);
            this.imageCountLayout = this.findChildView(getItemView(), R.id.imgset_hot_item_num_layout);
            this.stockView = (BindCompanyStockView) findChildView(this.getItemView(), R.id.top_stock_view);
        }

        BindCompanyStockView stockView;

        public void setHighlightText(ArticleBean bean, String highlight) {
            SpanStringUtil.setSpanString(this.titleView, bean, highlight);
        }

        public void updateDivider(int position, int size) {
            if (size - 1 == position) {
                this.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        public void bindAttach(ArticleBean item, RequestManager glide, int position) {
            this.bindCommon(item, glide, position);
            this.titleView.setText(item.title);
            this.stockView.setData(item.code_info);
            if (item.photo_manage != null) {
                int lenght = item.photo_manage.size();
                if (lenght > 3) {
                    lenght = 3;
                } else if (lenght <= 0) {
                    lenght = 0;
                }

                switch (lenght) {
                    case 3:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load(item.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load(item.photo_manage.get(2).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                        break;
                    case 2:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load(item.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                        break;
                    case 1:
                        glide.load(item.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                        glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
                }

            } else {
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image1);
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image2);
                glide.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(this.image3);
            }

            // An empty img_count leaves the count text unchanged, so a recycled row keeps its
            // earlier count.
            if (!TextUtils.isEmpty((item.img_count))) {
                imageCountText.setText(item.img_count + "图");
            }

            // In IN_ACTIVITY style the title here takes subColor, while the other holders give
            // their titles titleColor.
            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
            }

        }
    }

    /**
     * Ad row; it looks up its own set of label views by id, which it binds in addition to the
     * shared views bindCommon fills.
     */
    public static class AdViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView defaultImage;
        public View closeAdButton;
        public View headerLayout2;
        public TextView friendLabel2;
        public TextView fromLabel2;
        public TextView commentCount2;
        public TextView timeLabel2;
        public ImageView videoLabel;
        public TextView advertSwitchName;

        public AdViewHolder(Context context, int id, ViewGroup parent) {
            super(context, id, parent);
            this.headerLayout2 = this.findChildView(this.getItemView(), R.id.item_header_layout);
            this.titleView = (TextView) this.findChildView(this.getItemView(), R.id.item_video_title);
            this.friendLabel2 = (TextView) this.findChildView(this.getItemView(), R.id.item_friend_label);
            this.fromLabel2 = (TextView) this.findChildView(this.getItemView(), R.id.item_from);
            this.commentCount2 = (TextView) this.findChildView(this.getItemView(), R.id.item_comment_num);
            this.timeLabel2 = (TextView) this.findChildView(this.getItemView(), R.id.item_time);
            this.videoLabel = (ImageView) this.findChildView(this.getItemView(), R.id.item_video_label);
            this.defaultImage = (ImageView) this.findChildView(this.getItemView(), R.id.item_default_img);
            this.closeAdButton = this.findChildView(this.getItemView(), R.id.close_ad_btn);
            this.advertSwitchName = (TextView) this.findChildView(this.getItemView(), R.id.item_advert_switch_name);
        }

        /**
         * Runs bindCommon first and then overrides parts of it: the top and original labels are
         * always hidden and the second comment view is hidden too.
         */
        public void bindAttach(final ArticleBean item, RequestManager glide, int position) {

            this.bindCommon(item, glide, position);
            if (TextUtils.isEmpty(item.title)) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setText(item.title);
                this.titleView.setVisibility(View.VISIBLE);
            }

            this.topLabel.setVisibility(View.GONE);
            this.originalView.setVisibility(View.GONE);

            AdBean adBean = (AdBean) item;

            this.commentCount2.setVisibility(View.GONE);

            if (TextUtils.isEmpty(item.advert_switch_name)) {
                this.advertSwitchName.setVisibility(View.GONE);
            } else {
                this.advertSwitchName.setVisibility(View.VISIBLE);
                this.advertSwitchName.setText(item.advert_switch_name);
            }

            if (TextUtils.isEmpty(item.media)) {
                this.fromLabel2.setVisibility(View.GONE);
            } else {
                this.fromLabel2.setVisibility(View.VISIBLE);
            }
            this.fromLabel2.setText(item.media);

            // Each non-empty impression URL is reported on every bind, so rebinding the same row
            // after scrolling reports it again.
            if (item != null && !TextUtils.isEmpty(item.imp_url)) {
                ADDataCollectionUtil.getADImpUrl(this.context, item.imp_url);
            }

            if (item != null && !TextUtils.isEmpty(item.imp_url_leju)) {
                ADDataCollectionUtil.getADImpUrl(this.context, item.imp_url_leju);
            }


            // getItemViewType picks AD for an AdBean only after its params are found non-null; the
            // image loads centre-cropped.
            glide.load(adBean.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop()).into(this.defaultImage);

            this.defaultImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For ad_land_type "miniprogram" the ad opens through uriWXLaunchMiniProgram
                    // when origin_id is non-empty, and a non-empty params.link is reported through
                    // getADImpUrl instead of being opened; any other type redirects to
                    // params.link.
                    if ("miniprogram".equals(adBean.ad_land_type)) {
                        String originId = adBean.origin_id;
                        String app_path = adBean.app_path;
                        if (!TextUtils.isEmpty(originId)) {
                            IntentUtils.uriWXLaunchMiniProgram(context, originId, app_path);
                        }
                        if (!TextUtils.isEmpty(adBean.params.link)) {
                            ADDataCollectionUtil.getADImpUrl(context, adBean.params.link);
                        }

                    } else {
                        IntentUtils.uriRedirectOperate(context, adBean.params.link);
                    }
                }
            });

            switch (this.itemStyle) {
                case IN_ACTIVITY:
                    this.titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    this.friendLabel2.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                    this.fromLabel2.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                    this.commentCount2.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                    this.timeLabel2.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                    this.praiseCount.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
            }

        }
    }

    /**
     * Colour pairs for the title and the secondary labels, parsed once when the enum loads.
     */
    public static enum ItemViewStyle {
        IN_ACTIVITY(Color.parseColor("#885D33"), Color.parseColor("#B49267")),
        DEFAULTSTYLE(Color.parseColor("#323538"), Color.parseColor("#BFBFBF"));

        public int titleColor;
        public int subColor;

        private ItemViewStyle(int titleColor, int subColor) {
            this.titleColor = titleColor;
            this.subColor = subColor;
        }
    }

    public static enum ItemFromType {
        TYPE1("1"), TYPE2("2"), TYPE3("3"), TYPE4("4"), TYPE5("5"), TYPE6("6");
        private String typeCode;

        private ItemFromType(String typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Scans every constant without stopping at a match; the codes are distinct, so the result
         * is the same as the first match, and null or an unknown code gives TYPE1.
         */
        public static ItemFromType fromCode(String typeCode) {
            ItemFromType fromItemType = TYPE1;
            ItemFromType[] values;
            int length = (values = values()).length;

            for (int i = 0; i < length; ++i) {
                ItemFromType type = values[i];
                if (type.typeCode.equals(typeCode)) {
                    fromItemType = type;
                }
            }

            return fromItemType;
        }
    }

    public interface OnBoxItemClickListener {
        void onBoxItemClick(int itemPosition, int boxPosition);
    }

    /**
     * Called from the ad close button after the row has already been removed from the list.
     */
    public interface AdClickListener {
        void onAdClick(AdBean item, int position);
    }

    public interface ItemCallback {
    }

    /**
     * actionType is 0 for the switch-city button and 1 for the view-all-cities button of the empty
     * row.
     */
    public interface EmptyActionListener {
        void onEmptyAction(int actionType);
    }

    /**
     * Receives the bound item of a tapped row when the adapter is not in check mode.
     */
    public interface ArticleClickListener {
        void onArticleClick(ArticleBean item);
    }
}
