/*
 * Supplies a RecyclerView list of articles through BaseListAdapter, with each article's show_type
 * mapped to a HomeHotAdapter.ItemType. That type's ordinal is the view type, and it picks both the
 * layout and the holder class. onCreateViewHolder2 builds the holder and copies the adapter's
 * listFrom into it. onBindViewHolder2 first applies check mode, click handling and the header to
 * every non-empty holder, then calls the holder's bindItem, whose bindCommon fills the shared
 * source, time, count and label views before the title, images and stock view of that type. Check
 * mode records ticked positions in a static map shared by every instance and can report the map's
 * size to a Handler.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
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

public class HomeHotRecycleViewAdapter extends BaseListAdapter<ArticleBean>
        implements HomeAdapterCallback {
    /**
     * 是否显示勾选框
     */
    public boolean checkMode;
    /**
     * Static, so every adapter instance and every holder share this one map. Keys are adapter
     * positions, not article ids, so an entry describes a row only while the list keeps its order.
     * In this class only onCheckChanged writes to it.
     */
    public static Map<Integer, String> checkedItems = new HashMap<>(); // 勾选模式下，保存已勾选的位置和对应的 id
    /**
     * Static and private; onCheckChanged sends to it only when it is non-null, so check mode works
     * without any handler.
     */
    private static Handler messageHandler;
    /**
     * Highlight text handed to every setSpanTitle call together with the bean; it starts as an
     * empty string.
     */
    private String searchKeyword = "";

    /**
     * 是否使用透明背景.
     */
    public boolean transparentBackground;

    /**
     * Glide request manager supplied by the caller. It is passed to every bindItem, so all
     * thumbnail, cover and avatar loads go through it.
     */
    private RequestManager requestManager;

    /**
     * Copied into each holder when the holder is created, so changing it affects only holders
     * created afterwards. FROMOTHER, the default, gets no source-specific step in bindCommon.
     */
    public ListFrom listFrom = ListFrom.FROMOTHER;
    /**
     * When it is non-null at bind time, tapping a row outside check mode reports that row's bean
     * here.
     */
    public OnArticleClickListener articleClickListener;
    /**
     * Written into every bound holder by setHeader. updateHeaderVisibility later shows the header
     * only at position 0, only for the home and personage sources, and only if this title is
     * non-empty.
     */
    private String headerTitle;
    private String headerTime;

    /**
     * Hands this adapter to BaseListAdapter as its HomeAdapterCallback helper before storing the
     * request manager that the bind paths use.
     */
    public HomeHotRecycleViewAdapter(Context context, RequestManager requestManager) {
        super(context);
        setHelper(this);
        this.requestManager = requestManager;
    }

    /**
     * Returns the ordinal of the ItemType for the item's show_type. onCreateViewHolder2 and
     * onBindViewHolder2 turn it back with ItemType.values(), so both sides rely on the same enum
     * order. The position must lie inside the list, because get(position) is called with no check.
     */
    @Override
    public int getItemViewType(int position) {
        return HomeHotAdapter.ItemType.getItemFromType(
                getItemList().get(position).show_type)
                .ordinal();
    }

    @Override
    public List<ArticleBean> getItemList() {
        return (super.getItemList());
    }

    /**
     * Chooses layout and holder by type. NONE, DEFAULT and any type without its own case get the
     * standard text row. LIVE_01 to LIVE_03 and VIDEO share one video layout but get different
     * holders. EMPATY gets the empty-state layout.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View view;
        CommonRecycleViewHolder holder;
        // viewType is an ItemType ordinal produced by getItemViewType; a value outside the enum's
        // range would throw ArrayIndexOutOfBoundsException here.
        HomeHotAdapter.ItemType itemType = HomeHotAdapter.ItemType.values()[viewType];
        switch (itemType) {
            case NONE:
            case DEFAULT:
                // attachToRoot is false: the parent supplies layout params, and RecyclerView
                // itself attaches the row.
                view = inflater.inflate(R.layout.home_hot_standard_item, parent, false);
                holder = new StandardHolder(view);
                break;
            case EMPATY:
                view = inflater.inflate(R.layout.option_zhuanlan_list_empaty, parent, false);
                holder = new EmpatyHolder(view);
                break;
            case SINGLEMAXIMG:
                view = inflater.inflate(R.layout.home_hot_max_single_img_item, parent, false);
                holder = new SingeMaxImgHolder(view);
                break;
            case SINGLEIMG:
                view = inflater.inflate(R.layout.home_hot_single_item, parent, false);
                holder = new SingleImgHolder(view);
                break;
            case IMGSET:
                view = inflater.inflate(R.layout.home_hot_imgset_item, parent, false);
                holder = new ImgSetHolder(view);
                break;
            case MULTIIMG:
                view = inflater.inflate(R.layout.home_hot_multi_recycleview_item, parent, false);
                holder = new MultiimgHolder(view);
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                view = inflater.inflate(R.layout.home_hot_video_item, parent, false);
                holder = new LiveHolder(view);
                break;
            case VIDEO:
                view = inflater.inflate(R.layout.home_hot_video_item, parent, false);
                holder = new VideoHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.home_hot_standard_item, parent, false);
                holder = new StandardHolder(view);
                break;
        }
        // The holder keeps its own copy of listFrom; bindCommon and the helpers it calls read that
        // copy, never the adapter's field.
        holder.setListFrom(listFrom);
        return holder;
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder viewHolder, int position) {
        // The type is recomputed from the position. The casts in the switch below therefore hold
        // because RecyclerView only hands this method a holder created for the view type that
        // getItemViewType returns for this position.
        HomeHotAdapter.ItemType itemType = HomeHotAdapter.ItemType.values()[getItemViewType(position)];
        final ArticleBean bean = items.get(position);

        // EmpatyHolder is also a CommonRecycleViewHolder, so it is excluded explicitly; its row
        // gets no check box, click listener or header.
        if (!(viewHolder instanceof EmpatyHolder) && viewHolder instanceof CommonRecycleViewHolder) {
            CommonRecycleViewHolder holder = (CommonRecycleViewHolder) viewHolder;
            // setCheckable runs before the setChecked calls below, so any listener they fire
            // already carries this position and id. Example: a box left checked by position 3 is
            // rebound at position 7, which is not in the map. It becomes unchecked, and removing
            // key 7 leaves the map unchanged.
            holder.setCheckable(checkMode, position, bean.id);

            // Only ever clears the background. When the flag is false, whatever background the
            // layout or setItemBackground gave the row stays.
            if (transparentBackground)
                holder.getItemView().setBackground(null);
            if (checkMode) {
                // The box state is restored from checkedItems on each bind, because the view is
                // recycled between positions and carries no per-position state of its own.
                if (checkedItems.containsKey(position)) {
                    holder.cb_check.setChecked(true);
                } else {
                    holder.cb_check.setChecked(false);
                }
                // In check mode a tap anywhere on the row toggles the box instead of opening the
                // article.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleCheckClick(viewHolder, v);
                    }
                });
            } else {
                // With no listener set, this bind installs no row click listener.
                if (articleClickListener != null) {
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(bean, v);
                        }
                    });
                }
            }

            // Must precede bindItem: bindCommon ends in updateHeaderVisibility, which decides
            // visibility from the header title text already in the view.
            holder.setHeader(headerTitle, headerTime);
        }

        switch (itemType) {
            case NONE:
            case DEFAULT:
                // Each case binds the row, applies the keyword highlight, and then settles the
                // divider. setSpanTitle runs after bindItem, so any text it sets replaces the
                // plain title that bindItem wrote.
                StandardHolder holder = (StandardHolder) viewHolder;
                holder.bindItem(bean, requestManager, position);
                holder.setSpanTitle(bean, searchKeyword);
                holder.updateBottomLine(position, getItemCount());
                break;
            case MULTIIMG:
                MultiimgHolder holderMulti = (MultiimgHolder) viewHolder;
                holderMulti.bindItem(bean, requestManager, position);
                holderMulti.setSpanTitle(bean, searchKeyword);
                holderMulti.updateBottomLine(position, getItemCount());
                break;
            // SingeMaxImgHolder has no updateBottomLine, so this row's divider keeps the
            // visibility its layout gives it.
            case SINGLEMAXIMG:
                SingeMaxImgHolder holderSingleMax = (SingeMaxImgHolder) viewHolder;
                holderSingleMax.bindItem(bean, requestManager, position);
                holderSingleMax.setSpanTitle(bean, searchKeyword);
                break;
            case SINGLEIMG:
                SingleImgHolder singleImgHolder = (SingleImgHolder) viewHolder;
                singleImgHolder.bindItem(bean, requestManager, position);
                singleImgHolder.setSpanTitle(bean, searchKeyword);
                singleImgHolder.updateBottomLine(position, getItemCount());
                break;
            case IMGSET:
                ImgSetHolder imgSetHolder = (ImgSetHolder) viewHolder;
                imgSetHolder.bindItem(bean, requestManager, position);
                imgSetHolder.setSpanTitle(bean, searchKeyword);
                imgSetHolder.updateBottomLine(position, getItemCount());
                break;
            case EMPATY:
                ((EmpatyHolder) viewHolder).showEmptyLayout();
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                LiveHolder liveHolder = (LiveHolder) viewHolder;
                // Writes news_type "15" into the bean object held in the list before binding, so
                // the change persists beyond this row.
                if (bean != null)
                    bean.news_type = "15";
                liveHolder.bindItem(bean, requestManager, position);
                liveHolder.setSpanTitle(bean, searchKeyword);
                liveHolder.updateBottomLine(position, getItemCount());
                break;
            case VIDEO:
                VideoHolder videoHolder = (VideoHolder) viewHolder;
                videoHolder.bindItem(bean, requestManager, position);
                // Here news_type is set after bindItem instead of before it as in the live case.
                // The bean in the list is changed either way.
                if (bean != null)
                    bean.news_type = "15";
                videoHolder.setSpanTitle(bean, searchKeyword);
                videoHolder.updateBottomLine(position, getItemCount());
                break;
            default:
                break;
        }

    }

    /**
     * Flips the row's check box. setChecked fires the listener that setCheckable installed, and
     * that listener updates checkedItems and notifies messageHandler, so the map changes through
     * the box and not directly. Example: an unchecked box at position 2 becomes checked, and
     * position 2 then maps to the row's article id.
     */
    private static void handleCheckClick(SimpleViewHolder viewHolder, View view) {
        CommonRecycleViewHolder holder = ((CommonRecycleViewHolder) viewHolder);
        if (holder.cb_check.isChecked()) {
            holder.cb_check.setChecked(false);
        } else {
            holder.cb_check.setChecked(true);
        }
    }

    /**
     * Text-only row: a title and a stock view on top of the shared views of
     * CommonRecycleViewHolder.
     */
    public static class StandardHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_title)
        public TextView item_title;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public StandardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_title, bean, text);
        }

        /**
         * Hides the divider on the last row only, using INVISIBLE so the row keeps its height.
         * Example: with 5 items, position 4 gets INVISIBLE and positions 0 to 3 get VISIBLE. The
         * else branch matters because a recycled holder may have been the last row before.
         */
        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        /**
         * bindCommon runs first and fills the shared views, including the header visibility,
         * before the title and stock data are set. Under IN_ACTIVITY the title takes that style's
         * title colour; other styles leave the colour unchanged.
         */
        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Row with up to three thumbnails, taken from bean.photo_manage in list order.
     */
    public static class MultiimgHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_threePic_title)
        public TextView item_threePic_title;
        @BindView(R.id.item_threePic_image1)
        public ImageView item_threePic_image1;
        @BindView(R.id.item_threePic_image2)
        public ImageView item_threePic_image2;
        @BindView(R.id.item_threePic_image3)
        public ImageView item_threePic_image3;
        @BindView(R.id.more_pic_icon)
        public ImageView more_pic_icon;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public MultiimgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_threePic_title, bean, text);
        }

        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_threePic_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            if (bean.photo_manage != null) {
                int imgNum = bean.photo_manage.size();
                // Caps the count at 3: 5 photos give 3 and 2 give 2. With a non-null but empty
                // list the count is 0, the default case runs, and no image request is made.
                imgNum = imgNum > 3 ? 3 : (imgNum <= 0 ? 0 : imgNum);
                // Slots without a photo still get a request with an empty model. Every slot
                // therefore gets a new request on each bind, even when this article has fewer than
                // three photos.
                switch (imgNum) {
                    case 1:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    case 2:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load(bean.photo_manage.get(1).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    case 3:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load(bean.photo_manage.get(1).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load(bean.photo_manage.get(2).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    default:
                        break;
                }
            } else {
                // A null photo list sends the empty-model request to all three slots, the same way
                // unused slots are handled above.
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image1);
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image2);
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image3);
            }
            // The more-pictures icon is hidden on every bind.
            more_pic_icon.setVisibility(View.GONE);

            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_threePic_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Image-set row: the same thumbnail logic as MultiimgHolder plus an image-count caption.
     */
    public static class ImgSetHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_threePic_title)
        public TextView item_threePic_title;
        @BindView(R.id.item_threePic_image1)
        public ImageView item_threePic_image1;
        @BindView(R.id.item_threePic_image2)
        public ImageView item_threePic_image2;
        @BindView(R.id.item_threePic_image3)
        public ImageView item_threePic_image3;
        @BindView(R.id.imgset_hot_item_num_text)
        public TextView imgset_hot_item_num_text;
        @BindView(R.id.imgset_hot_item_num_layout)
        public View imgset_hot_item_num_layout;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public ImgSetHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_threePic_title, bean, text);
        }

        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_threePic_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            if (bean.photo_manage != null) {
                int imgNum = bean.photo_manage.size();
                imgNum = imgNum > 3 ? 3 : (imgNum <= 0 ? 0 : imgNum);
                switch (imgNum) {
                    case 1:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    case 2:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load(bean.photo_manage.get(1).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load("")
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    case 3:
                        requestManager.load(bean.photo_manage.get(0).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image1);
                        requestManager.load(bean.photo_manage.get(1).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image2);
                        requestManager.load(bean.photo_manage.get(2).src)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(item_threePic_image3);
                        break;
                    default:
                        break;
                }
            } else {
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image1);
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image2);
                requestManager.load("")
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_threePic_image3);
            }

            if (!TextUtils.isEmpty(bean.img_count)) {
                // An img_count of "12" shows as "12图". An empty count leaves whatever text the
                // caption already has.
                imgset_hot_item_num_text.setText(bean.img_count + "图");
            }
            switch (itemStyle) {
                case IN_ACTIVITY:
                    // Unlike the other holders, this title takes the IN_ACTIVITY sub colour
                    // instead of its title colour.
                    item_threePic_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                    break;
                default:
                    break;
            }
        }
    }

    public static class SingleImgHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_img)
        public ImageView item_img;
        @BindView(R.id.item_title)
        public TextView item_title;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public SingleImgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_title, bean, text);
        }

        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            // Only the first photo is used. With a null or empty list no request is made, and
            // item_img keeps its current image.
            if (bean.photo_manage != null && bean.photo_manage.size() > 0) {
                requestManager.load(bean.photo_manage.get(0).src)
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_img);
            }
            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }
    }

    public static class SingeMaxImgHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_default_img)
        public ImageView item_default_img;
        @BindView(R.id.item_video_title)
        public TextView item_video_title;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public SingeMaxImgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_video_title, bean, text);
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_video_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            if (bean.photo_manage != null && bean.photo_manage.size() > 0) {
                requestManager.load(bean.photo_manage.get(0).src)
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop())
                        .into(item_default_img);
            }
            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_video_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 资讯模块的直播
     */
    public static class LiveHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_video_title)
        public TextView item_video_title;
        @BindView(R.id.item_video_label)
        public ImageView item_video_label;
        @BindView(R.id.item_default_img)
        public ImageView item_default_img;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public LiveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Also copies the title into the header title view. onBindViewHolder2 calls this after
         * bindItem, so the header visibility chosen in bindCommon was based on the header text
         * present before this call.
         */
        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_video_title, bean, text);
            item_header_title.setText(bean.title);
        }

        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_video_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            // Puts an eye icon with 2dp padding to the left of the count view, so in live rows the
            // click_count that bindCommon writes there appears beside that icon.
            Drawable eyeIcon = rootView.getContext().getResources().getDrawable(R.mipmap.road_show_eye);
            item_comment_num.setCompoundDrawablesWithIntrinsicBounds(eyeIcon, null, null, null);
            item_comment_num.setCompoundDrawablePadding(DensityUtils.dip2px(rootView.getContext(), 2.0f));
            if (bean.photo_manage != null && bean.photo_manage.size() > 0) {
                requestManager.load(bean.photo_manage.get(0).src)
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_default_img);
            }
            // The label is set to the live icon on every bind.
            item_video_label.setImageResource(R.mipmap.home_hot_item_live_icon);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_video_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same fields and layout as LiveHolder. It does not set the label image, does not touch the
     * header title, and loads the cover before adding the eye icon to the count view.
     */
    public static class VideoHolder extends CommonRecycleViewHolder {
        @BindView(R.id.item_video_title)
        public TextView item_video_title;
        @BindView(R.id.item_video_label)
        public ImageView item_video_label;
        @BindView(R.id.item_default_img)
        public ImageView item_default_img;
        @BindView(R.id.top_stock_view)
        BindCompanyStockView top_stock_view;

        public VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setSpanTitle(ArticleBean bean, String text) {
            SpanStringUtil.setSpanString(item_video_title, bean, text);
        }

        public void updateBottomLine(int pos, int itemCount) {
            if (itemCount - 1 == pos) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }
        }

        public void bindItem(ArticleBean bean, RequestManager requestManager, int pos) {
            bindCommon(bean, requestManager, pos);
            item_video_title.setText(bean.title);
            top_stock_view.setData(bean.code_info);
            if (bean.photo_manage != null && bean.photo_manage.size() > 0) {
                requestManager.load(bean.photo_manage.get(0).src)
                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                        .into(item_default_img);
            }
            Drawable eyeIcon = rootView.getContext().getResources().getDrawable(R.mipmap.road_show_eye);
            item_comment_num.setCompoundDrawablesWithIntrinsicBounds(eyeIcon, null, null, null);
            item_comment_num.setCompoundDrawablePadding(DensityUtils.dip2px(rootView.getContext(), 2.0f));
            switch (itemStyle) {
                case IN_ACTIVITY:
                    item_video_title.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-static, unlike the other holders, so each instance holds a reference to its enclosing
     * adapter.
     */
    class EmpatyHolder extends CommonRecycleViewHolder {
        @BindView(R.id.load_layout)
        LoadLayout load_layout;

        public EmpatyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Configures the empty-state image and text on the LoadLayout and then switches it to its
         * empty view. This runs on every bind of an EMPATY row.
         */
        public void showEmptyLayout() {
            load_layout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "", "", null);
            load_layout.showEmpty();
        }
    }

    /**
     * Base of every row holder. It owns the views shared by all row layouts, the check box logic,
     * and bindCommon, which each subclass's bindItem calls first.
     */
    public abstract static class CommonRecycleViewHolder extends SimpleViewHolder {
        @BindView(R.id.item_header_layout)
        public View item_header_layout;
        @BindView(R.id.item_attach_header_layout)
        public View item_attach_header_layout;
        @BindView(R.id.item_header_title)
        public TextView item_header_title;
        @BindView(R.id.item_header_time)
        public TextView item_header_time;
        @BindView(R.id.item_bottom_line)
        public View item_bottom_line;
        @BindView(R.id.face_image)
        public ImageView face_image;
        @BindView(R.id.name_text)
        public TextView name_text;
        /**
         * Visible only in check mode; its change listener is the path through which checkedItems
         * is updated.
         */
        @BindView(R.id.cb_check)
        public CheckBox cb_check;
        @BindView(R.id.item_text_label)
        public TextView item_text_label;
        @BindView(R.id.item_friend_label)
        public TextView item_friend_label;
        @BindView(R.id.item_follow_label)
        public TextView item_follow_label;
        @BindView(R.id.item_from)
        public TextView item_from;
        @BindView(R.id.item_comment_num)
        public TextView item_comment_num;
        @BindView(R.id.item_praise_num)
        public TextView item_praise_num;
        @BindView(R.id.item_time)
        public TextView item_time;
        /**
         * Holds the pinned or editor-recommendation label text that bindCommon writes.
         */
        @BindView(R.id.iv_home_hot_top)
        public TextView iv_home_hot_top;
        /**
         * Shown only when neither top flag is "1" and is_original is "1".
         */
        @BindView(R.id.iv_original_view)
        public View iv_original_view;
        /**
         * Selects the colour overrides in bindCommon and in the bindItem methods. Only IN_ACTIVITY
         * changes anything; DEFAULTSTYLE keeps the layout's colours.
         */
        public HomeHotAdapter.ItemViewStyle itemStyle = HomeHotAdapter.ItemViewStyle.DEFAULTSTYLE;
        /**
         * Set by the adapter at creation through setListFrom. It chooses the source-specific steps
         * in bindCommon, updateHeaderVisibility and bindAttachHeader.
         */
        public ListFrom listFrom = ListFrom.FROMOTHER;

        public CommonRecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * In check mode, replaces the box listener on every bind so that pos and articleId are
         * those of the current item. Outside check mode the box is hidden and its listener is left
         * in place.
         */
        public void setCheckable(boolean isCheckable, int pos, String articleId) {
            if (isCheckable) {
                cb_check.setVisibility(View.VISIBLE);
                cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(pos, articleId, buttonView, isChecked));
            } else {
                cb_check.setVisibility(View.GONE);
            }
        }

        /**
         * Static because it touches only static state: the shared map and the handler. Checking
         * puts pos to articleId, overwriting any earlier id for that position. Unchecking removes
         * the position, which does nothing when it is absent.
         */
        private static void onCheckChanged(int pos, String articleId, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkedItems.put(pos, articleId);
            } else {
                checkedItems.remove(pos);
            }
            if (messageHandler != null) {
                // The message's what is 1 and its obj is the boxed count of checked entries, for
                // example 3 after three rows have been ticked.
                Message localMessage = messageHandler.obtainMessage(1);
                localMessage.obj = checkedItems.size();
                messageHandler.sendMessage(localMessage);
            }
        }

        /**
         * A null title or time leaves the view empty, since TextView.setText treats null as empty
         * text.
         */
        public void setHeader(String title, String time) {
            item_header_title.setText(title);
            item_header_time.setText(time);
        }

        public void setListFrom(ListFrom listFrom) {
            this.listFrom = listFrom;
        }

        /**
         * Returns SimpleViewHolder's rootView. The adapter uses it as the row for click listeners
         * and backgrounds.
         */
        public View getItemView() {
            return rootView;
        }

        /**
         * Fills the views every row type shares, in this order: header hiding for -1000, follow
         * and friend labels, source text and width, top and original labels, click count, time,
         * praise count, source-specific steps, header visibility, then style colours. Most
         * branches set visibility both ways, because the holder is reused for other articles.
         */
        public void bindCommon(ArticleBean bean, RequestManager requestManager, int pos) {
            // A position of -1000 hides both header layouts here. Later steps still run:
            // updateHeaderVisibility resets the header, and for FROMOPTIONAL bindAttachHeader may
            // show the attach header again.
            if (pos == -1000) {
                item_header_layout.setVisibility(View.GONE);
                item_attach_header_layout.setVisibility(View.GONE);

            }
            // The follow text is set in both branches, but the label is visible only when follow
            // is "1".
            if ("1".equals(bean.follow)) {
                item_follow_label.setText("已关注");
                item_follow_label.setVisibility(View.VISIBLE);
            } else {
                item_follow_label.setText("未关注");
                item_follow_label.setVisibility(View.GONE);
            }
            if ("1".equals(bean.friends_read)) {
                item_friend_label.setVisibility(View.VISIBLE);
            } else {
                item_friend_label.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.media)) {
                item_from.setVisibility(View.GONE);
            } else {
                item_from.setVisibility(View.VISIBLE);
                try {
                    // The cast throws ClassCastException when item_from does not sit in a
                    // LinearLayout. The catch below keeps setText running in that case.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item_from.getLayoutParams();
                    // Resets to wrap-content with no weight on each bind, so a width set for a
                    // previous article does not carry over.
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.weight = 0;
                    // getWidth() is 0 until the parent has been laid out, so an initial bind
                    // usually takes the first branch below.
                    int parentWidth = ((View) item_from.getParent()).getWidth();
                    // 50dp converted to pixels; for example, a density of 3 gives 150.
                    int paddings = (int) (50f * LejuApplication.density);
                    // Width of eight CJK characters at size 12, used as the threshold for a long
                    // source name.
                    int referenceWidth = StringUtils.measureTextWidth("一二三四五六七八", 12);
                    // Example with screenWidth 1080 and paddings 150. A parent width of 0 takes
                    // this branch, and only SINGLEIMG rows with a long source get weight. A width
                    // of 800 takes the next branch, and any long source gets weight. A width of
                    // 1000 keeps wrap-content.
                    if (parentWidth < paddings) {
                        if (HomeHotAdapter.ItemType.getItemFromType(bean.show_type) == HomeHotAdapter.ItemType.SINGLEIMG && StringUtils.measureTextWidth(bean.media, 12) > referenceWidth) {
                            // Width 0 with weight 1 makes the source fill the row's remaining
                            // space instead of growing with its text.
                            lp.width = 0;
                            lp.weight = 1;
                        }
                    } else if (parentWidth < LejuApplication.screenWidth - paddings) {
                        if (StringUtils.measureTextWidth(bean.media, 12) > referenceWidth) {
                            lp.width = 0;
                            lp.weight = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item_from.setText(bean.media);
            }
            // lailian_top shows the pinned label. If edit_top is also "1", the edit_top check
            // below replaces it with the editor recommendation label.
            if ("1".equals(bean.lailian_top)) {
                iv_home_hot_top.setVisibility(View.VISIBLE);
                iv_original_view.setVisibility(View.GONE);
                iv_home_hot_top.setText("置顶");
            }
            if ("1".equals(bean.edit_top)) {
                iv_home_hot_top.setVisibility(View.VISIBLE);
                iv_original_view.setVisibility(View.GONE);
                iv_home_hot_top.setText("编辑推荐");
            } else if (!"1".equals(bean.lailian_top)) {
                iv_home_hot_top.setVisibility(View.GONE);
                if ("1".equals(bean.is_original)) {
                    iv_original_view.setVisibility(View.VISIBLE);
                } else {
                    iv_original_view.setVisibility(View.GONE);
                }
            }
            // Hidden for an empty count and for exactly "0"; any other string is shown as it is.
            if (!TextUtils.isEmpty(bean.click_count)&&!"0".equals(bean.click_count)) {
                item_comment_num.setVisibility(View.VISIBLE);
                item_comment_num.setText(bean.click_count);
            } else {
                item_comment_num.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.show_time)) {
                item_time.setVisibility(View.GONE);
            } else if (bean.show_time.split("-").length >= 3) {
                item_time.setVisibility(View.GONE);
            } else {
                item_time.setVisibility(View.VISIBLE);
            }
            item_time.setText(bean.show_time);
            // The praise view is hidden here, and the cases below only set GONE again, so in this
            // method it never becomes visible; its text is still updated.
            item_praise_num.setVisibility(View.GONE);
            item_praise_num.setText(bean.praise_count + "赞");
            // Sources with no case here (FROMHOME, FROMDETAIL, FROMOTHER) get no extra step.
            switch (listFrom) {
                case FROMCOMPANY:
                case FROMPERSONAGE:
                    if (!"0".equals(bean.praise_count)) {
                        item_praise_num.setVisibility(View.GONE);
                    }
                    break;
                case FROMPERSONAGEINTOP:
                    if (!"0".equals(bean.praise_count)) {
                        item_praise_num.setVisibility(View.GONE);
                    }
                    // Only FROMPERSONAGEINTOP rows get a background chosen by position.
                    setItemBackground(pos);
                    break;
                case FROMOPTIONAL:
                    // Only FROMOPTIONAL rows go through bindAttachHeader. For other sources the
                    // attach header keeps the layout's visibility unless the -1000 branch hid it.
                    bindAttachHeader(bean, requestManager, pos);
                    break;
            }
            updateHeaderVisibility(bean, pos);
            // Guards the switch, since switching on a null enum throws NullPointerException and
            // itemStyle is a public field that can be set to null.
            if (itemStyle != null) {
                switch (itemStyle) {
                    case IN_ACTIVITY:
                        item_from.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        item_time.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        item_comment_num.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        item_praise_num.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.subColor);
                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * Position 0 gets the gradient drawable and every other position gets white. Both branches
         * set a background, so a recycled row does not keep the first row's gradient.
         */
        private void setItemBackground(int pos) {
            if (pos == 0) {
                getItemView().setBackground(getItemView().getContext().getResources().getDrawable(R.drawable.bg_personage_index_gradient_first_part));
            } else {
                getItemView().setBackground(getItemView().getContext().getResources().getDrawable(R.color.white));

            }
        }

        /**
         * Resets the header to GONE, then for the home and personage sources shows it only at
         * position 0 and only with a non-empty title. Example: FROMHOME at position 0 with a title
         * shows the header; the same source at position 1 hides it.
         */
        private void updateHeaderVisibility(ArticleBean bean, int pos) {
            item_header_layout.setVisibility(View.GONE);
            switch (listFrom) {
                case FROMPERSONAGEINTOP:
                case FROMPERSONAGE:
                case FROMHOME:
                    if (pos == 0) {
                        // Reads the view's text, so setHeader must have run before bindItem for
                        // this check to see the current title.
                        if (TextUtils.isEmpty(item_header_title.getText())) {
                            item_header_layout.setVisibility(View.GONE);
                        } else {
                            item_header_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;

            }

        }

        /**
         * 显示附属信息头部（头像、名称），点击跳转到其链接
         */
        private void bindAttachHeader(ArticleBean bean, RequestManager requestManager, int pos) {
            // Hidden first, so a recycled row does not show a previous article's header when
            // attach_info is null or the type has no case below.
            item_attach_header_layout.setVisibility(View.GONE);
            if (bean.attach_info == null)
                return;
            CommonRecycleViewHolder holder = this;
            // The type is derived from the attach_type code; only TYPE2, TYPE4, TYPE5 and TYPE6
            // show the header.
            HomeHotAdapter.ItemFromType type = HomeHotAdapter.ItemFromType.fromCode(bean.attach_type);
            switch (type) {
                case TYPE2:
                case TYPE4:
                case TYPE5:
                case TYPE6:
                    item_attach_header_layout.setVisibility(View.VISIBLE);
                    requestManager.load(bean.attach_info.headurl)
                            .apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def))
                            .into(face_image);
                    name_text.setText(bean.attach_info.username);
                    // The raw code "2" adds a trailing icon with 6dp padding. Other codes clear
                    // any compound drawables a recycled view may still carry.
                    if ("2".equals(bean.attach_type)) {
                        Drawable drawable = getItemView().getContext().getResources().getDrawable(R.mipmap.ic_ranking_platform_num);
                        name_text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        name_text.setCompoundDrawablePadding(DensityUtils.dip2px(getItemView().getContext(), 6.0F));
                    } else {
                        name_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // Overrides the source visibility that bindCommon chose from bean.media: here
                    // only TYPE6 shows item_from.
                    if (type == HomeHotAdapter.ItemFromType.TYPE6) {
                        item_from.setVisibility(View.VISIBLE);
                    } else {
                        item_from.setVisibility(View.GONE);
                    }
                    // The listener captures this bean, so a tap opens the link of the article
                    // bound at that moment.
                    item_attach_header_layout.setOnClickListener(view -> holder.onAttachHeaderClick(bean, view));
                    break;
                default:
                    break;
            }

            // For the company and personage sources the attach header is hidden again, whatever
            // its type.
            switch (listFrom) {
                case FROMCOMPANY:
                case FROMPERSONAGE:
                case FROMPERSONAGEINTOP:
                    item_attach_header_layout.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Navigates only when attach_info is present and its link is non-empty; IntentUtils
         * handles the link itself.
         */
        private void onAttachHeaderClick(ArticleBean bean, View view) {
            if (bean.attach_info != null && !TextUtils.isEmpty(bean.attach_info.link)) {
                IntentUtils.uriRedirectOperate(getItemView().getContext(), bean.attach_info.link);
            }
        }
    }

    /**
     * Callback for tapping a row outside check mode.
     */
    public interface OnArticleClickListener {
        void onArticleClick(ArticleBean bean);
    }

    /**
     * Called only from a listener that is set after checking articleClickListener is not null.
     */
    private void onItemClick(ArticleBean data, View view) {
        articleClickListener.onArticleClick(data);
    }

    /**
     * Affects only holders created after this call, because each holder copies listFrom in
     * onCreateViewHolder2.
     */
    public void setListFrom(ListFrom listFrom) {
        this.listFrom = listFrom;
    }

    /**
     * 设置 Item的点击监听事件
     *
     * @param itemClickListener itemClick监听事件
     */
    public void setItemClickListener(OnArticleClickListener itemClickListener) {
        // Read on each bind, so rows bound earlier keep their previous click handling until they
        // are rebound. Setting null stops new row listeners from being installed but removes none.
        this.articleClickListener = itemClickListener;
    }

    public enum ListFrom {
        FROMHOME,// 0.主页
        FROMCOMPANY,//1.公司
        FROMPERSONAGE,//2.个人主页
        FROMDETAIL,//3.详情
        FROMOTHER,//4.其他情况
        /**
         * bindCommon gives position 0 of this source a gradient background and other positions
         * white, and updateHeaderVisibility may show the header at position 0.
         */
        FROMPERSONAGEINTOP,
        /**
         * Only this source makes bindCommon call bindAttachHeader.
         */
        FROMOPTIONAL, // 自选
    }
}
