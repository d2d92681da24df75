/*
 * Binds a list of TodayHeadBean items into rows, choosing one of seven holder types over six
 * layouts by each item's show_type. getItemViewType turns show_type into an ItemType ordinal.
 * createViewHolder turns that ordinal back into a holder and layout. bindViewHolder casts the
 * holder and calls its bindData, which first runs the shared bindCommon for source, counts, follow
 * label and attached-author block. When selectable is set, each row shows a checkbox whose state
 * lives in the static checkedPositions map, keyed by list position and shared by every adapter
 * instance; clicking a row flips its box, and changes report the map size to messageHandler when
 * one is set.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.SpanStringUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.widget.BindCompanyStockView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHotTodayHeadAdapter extends BaseListAdapter<TodayHeadBean> {
    /**
     * Static, so every adapter instance shares it. It maps a row's list position to that item's id
     * while the row's box is ticked. onCheckChanged writes it, and bindViewHolder reads it to
     * restore the box when a recycled row is bound to a position.
     */
    public static Map<Integer, String> checkedPositions = new HashMap<>();

    /**
     * Base for all seven row holders. It finds the views every row layout shares and binds the
     * common fields in bindCommon, which each subclass's bindData calls before filling its own
     * title and images.
     */
    public abstract static class ViewHolder extends BaseListAdapter.ViewHolder {

        /**
         * Shows data.media. bindCommon may stretch its width, and bindAttach hides it again for
         * TYPE2 attachments.
         */
        public TextView fromText;
        /**
         * 评论数
         */
        public TextView commentNum;
        /**
         * 赞数
         */
        public TextView praiseNum;
        /**
         * Made visible on every bindCommon call, whatever the item.
         */
        public TextView hotTopLabel;
        /**
         * 发布时间
         */
        public TextView timeText;
        /**
         * 选择框
         */
        public CheckBox checkBox;
        /**
         * 标题栏
         */
        public View attachLayout;
        /**
         * Avatar and name of the attached author; only bindAttach fills them, and only for
         * attach_type TYPE2.
         */
        public ImageView faceImage;
        public TextView nameText;

        public TextView headerTitleView;
        public TextView headerTimeView;

        public TextView textLabel;//文章
        public TextView friendLabel;//朋友圈
        public TextView followLabel;//关注

        public View bottomLine;

        /**
         * Set from the adapter's listFrom when createViewHolder builds the holder. bindCommon and
         * bindAttach read it to hide praise counts and the attached-author block on company and
         * personal lists.
         */
        public ListFrom listFrom = ListFrom.FROMOTHER;

        /**
         * Chooses the text colours. With IN_ACTIVITY the detail texts get detailColor and titles
         * mostly get titleColor; DEFAULTSTYLE leaves the colours that are already on the views.
         */
        public ItemViewStyle itemStyle = ItemViewStyle.DEFAULTSTYLE;

        public ViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);
            // Runs before any subclass constructor body, so the shared views exist before a
            // subclass looks up its own ones.
            initViews();
        }

        /**
         * bindCommon uses all of these views, so every layout chosen in createViewHolder has to
         * carry these shared ids.
         */
        public void initViews() {
            attachLayout = findChildView(getItemView(), R.id.item_attach_header_layout);
            headerTitleView = (TextView) findChildView(getItemView(), R.id.item_header_title);
            headerTimeView = (TextView) findChildView(getItemView(), R.id.item_header_time);
            bottomLine = findChildView(getItemView(), R.id.item_bottom_line);

            faceImage = (ImageView) findChildView(getItemView(), R.id.face_image);
            nameText = (TextView) findChildView(getItemView(), R.id.name_text);
            checkBox = (CheckBox) findChildView(getItemView(), R.id.cb_check);
            praiseNum = (TextView) findChildView(getItemView(), R.id.item_praise_num);
            hotTopLabel = (TextView) findChildView(getItemView(), R.id.iv_home_hot_top);
            textLabel = (TextView) findChildView(getItemView(), R.id.item_text_label);
            friendLabel = (TextView) findChildView(getItemView(), R.id.item_friend_label);
            followLabel = (TextView) findChildView(getItemView(), R.id.item_follow_label);

            fromText = (TextView) findChildView(getItemView(), R.id.item_from);
            commentNum = (TextView) findChildView(getItemView(), R.id.item_comment_num);
            praiseNum = (TextView) findChildView(getItemView(), R.id.item_praise_num);
            timeText = (TextView) findChildView(getItemView(), R.id.item_time);
        }

        /**
         * The listener is replaced on every bind so that it captures the current position and id;
         * a recycled row would otherwise report changes for the row it showed before. When
         * selectable is false the box is only hidden.
         */
        public void bindCheckBox(boolean selectable, int position, String id) {
            if (selectable) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener((button, isChecked) -> onCheckChanged(position, id, button, isChecked));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        /**
         * Ticking stores position to id in checkedPositions, and a repeated tick on the same
         * position overwrites the id; unticking removes the position. It then sends message what 1
         * with the new map size as obj. For example, ticking rows 2 and 5 sends 1 then 2, and
         * unticking row 2 then sends 1. Nothing is sent while messageHandler is null.
         */
        private static void onCheckChanged(int position,String id, CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                checkedPositions.put(position,id);
            } else {
                checkedPositions.remove(position);
            }
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage(1);
                msg.obj = checkedPositions.size();
                messageHandler.sendMessage(msg);
            }

        }


        /**
         * Writes the same adapter-wide title and time into every row. bindViewHolder calls it
         * before the type-specific binding, so VideoViewHolder and SingleMaxImgViewHolder can
         * replace the title with their keyword span.
         */
        public void setHeader(String headerTitle, String headerTime) {
            headerTitleView.setText(headerTitle);
            headerTimeView.setText(headerTime);
        }

        /**
         * Binds the fields shared by every row type and is the first step of each subclass's
         * bindData. Most checks set visibility in both branches because holders are reused for
         * other items and would otherwise keep the previous item's state.
         */
        public void bindCommon(TodayHeadBean data, RequestManager manager, int position) {
            // A position of -1000 hides the attached-author block before anything else is bound.
            if (position == -1000) {
                attachLayout.setVisibility(View.GONE);
            }

            hotTopLabel.setVisibility(View.VISIBLE);


            // Only the exact string "1" counts as followed; null, empty or any other value hides
            // the label.
            if ("1".equals(data.follow)) {
                followLabel.setText("已关注");
                followLabel.setVisibility(View.VISIBLE);
            } else {
                followLabel.setText("未关注");
                followLabel.setVisibility(View.GONE);
            }
            // A null or empty media name hides the source text. Otherwise the width rule below
            // decides whether the text wraps its content or takes the leftover width in its row.
            if (TextUtils.isEmpty(data.media)) {
                fromText.setVisibility(View.GONE);
            } else {
                fromText.setVisibility(View.VISIBLE);
                // Any exception thrown while adjusting the layout params is printed and skipped,
                // and the source text is still set afterwards.
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fromText.getLayoutParams();
                    // Resets to wrap-content with no weight on each bind, so a recycled row does
                    // not keep the stretched setting from an earlier item. getLayoutParams returns
                    // the view's own params object, so it is changed in place.
                    params.width=LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.weight=0;
                    int parentWidth = ((View) fromText.getParent()).getWidth();
                    // 50 dp converted to pixels, for example 150 px at density 3. The reference
                    // width is that of eight characters at size 12, and a source name stretches
                    // only when it measures wider than that.
                    int itemWidth = (int) (50 * LejuApplication.density);
                    int eightTextLength = StringUtils.measureTextWidth("一二三四五六七八",12);
                    // A parent narrower than 50 dp, including one not yet laid out, whose getWidth
                    // is 0, lets only rows that HomeHotAdapter.ItemType maps to SINGLEIMG stretch.
                    // A parent narrower than the screen minus 50 dp lets any row stretch, and a
                    // wider parent never does.
                    if (parentWidth < itemWidth) {
                        if (HomeHotAdapter.ItemType.getItemFromType(data.show_type) == HomeHotAdapter.ItemType.SINGLEIMG && StringUtils.measureTextWidth(data.media,12) > eightTextLength) {
                            params.width = 0;
                            params.weight = 1;
                        }

                    } else if (parentWidth < LejuApplication.screenWidth - itemWidth) {
                        // Example: at density 2 on a 1080 px screen itemWidth is 100, so a 600 px
                        // parent falls in this branch. A media name wider than eight characters
                        // then gets width 0 and weight 1, taking the remaining space instead of
                        // pushing its siblings.
                        if (StringUtils.measureTextWidth(data.media,12) >  eightTextLength) {
                            params.width = 0;
                            params.weight = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fromText.setText(data.media);
            }


            // commentNum shows click_count and is hidden when that value is empty or exactly "0".
            if (TextUtils.isEmpty(data.click_count) || "0".equals(data.click_count)) {
                commentNum.setVisibility(View.GONE);
            } else {
                commentNum.setVisibility(View.VISIBLE);
                commentNum.setText(data.click_count);
            }

            // The time and praise texts get their values but stay hidden; no branch below makes
            // either of them visible.
            timeText.setVisibility(View.GONE);

            timeText.setText(data.show_time);

            praiseNum.setVisibility(View.GONE);
            praiseNum.setText(data.praise_count + "赞");


            // Company and personal lists hide the praise count unless it is "0". The pinned
            // personal list also sets its row background by position and then falls through into
            // the empty default.
            switch (listFrom) {
                case FROMCOMPANY:
                case FROMPERSONAGE:
                    if (!"0".equals(data.praise_count)) {
                        praiseNum.setVisibility(View.GONE);
                    }
                    break;
                case FROMPERSONAGEINTOP:
                    if (!"0".equals(data.praise_count)) {
                        praiseNum.setVisibility(View.GONE);
                    }
                    // Runs after the clearBackground reset in bindViewHolder, so on this list the
                    // gradient or white background always wins.
                    setItemBackground(position);
                default:
                    break;
            }


            // Runs after the source text is set, because a TYPE2 attachment hides fromText again.
            bindAttach(data, manager, position);


            // Only IN_ACTIVITY recolours the detail texts; DEFAULTSTYLE keeps whatever colours the
            // layout or an earlier bind gave them.
            if (itemStyle != null) {
                switch (itemStyle) {
                    case IN_ACTIVITY:

                        fromText.setTextColor(ItemViewStyle.IN_ACTIVITY.detailColor);
                        timeText.setTextColor(ItemViewStyle.IN_ACTIVITY.detailColor);
                        commentNum.setTextColor(ItemViewStyle.IN_ACTIVITY.detailColor);
                        praiseNum.setTextColor(ItemViewStyle.IN_ACTIVITY.detailColor);
                        break;
                    case DEFAULTSTYLE:
                        break;
                }
            }
        }

        /**
         * 设置 从个人主页置顶 的背景
         *
         * @param position
         */
        private void setItemBackground(int position) {
            // The first row gets the gradient drawable and every other row gets plain white, so a
            // row that moves away from position 0 after recycling loses the gradient.
            if (position == 0)
                getItemView().setBackground(getItemView().getContext().getResources().getDrawable(R.drawable.bg_personage_index_gradient_first_part));
            else
                getItemView().setBackground(getItemView().getContext().getResources().getDrawable(R.color.white));
        }

        /**
         * Shows the author avatar and name only when attach_info is present and attach_type maps
         * to TYPE2. It then forces the block hidden again on company and personal lists, so the
         * block never shows on those lists.
         */
        private void bindAttach(TodayHeadBean data, RequestManager manager, int position) {

            // Hidden first so that a recycled row whose previous item had an attachment stops
            // showing it when this item has none.
            attachLayout.setVisibility(View.GONE);


            if (data.attach_info == null) return;

            // Null or unknown attach_type values map to TYPE1, which leaves the block hidden.
            ItemFromType fromType = ItemFromType.fromValue(data.attach_type);
            switch (fromType) {
                case TYPE1:
                    break;
                case TYPE2:
                    attachLayout.setVisibility(View.VISIBLE);
                    // Loads the avatar through the adapter's Glide manager, using GlideUtil's
                    // circle options with the default session image resource.
                    manager.load(data.attach_info.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(faceImage);
                    nameText.setText(data.attach_info.username);
                    fromText.setVisibility(View.GONE);
                    break;
                case TYPE3:
                    break;
            }

            switch (listFrom) {
                case FROMCOMPANY:
                case FROMPERSONAGE:
                case FROMPERSONAGEINTOP:
                    attachLayout.setVisibility(View.GONE);
                    break;
            }


        }

        /**
         * In this file it is called from createViewHolder, so a holder keeps the listFrom the
         * adapter had when the holder was created.
         */
        public void setListFrom(ListFrom listFrom) {
            this.listFrom = listFrom;
        }
    }

    /**
     * Tells bindCommon and bindAttach which list the rows belong to. Only FROMCOMPANY,
     * FROMPERSONAGE and FROMPERSONAGEINTOP change the binding; the others bind alike.
     */
    public enum ListFrom {
        FROMHOME, FROMCOMPANY, FROMPERSONAGE, FROMDETAIL, FROMOTHER,FROMPERSONAGEINTOP
    }

    /**
     * Row for VIDEO items, inflated from the video layout that the live rows also use. It shows
     * the title, a cover from params.src and the stock view.
     */
    public static class VideoViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView labelImage;
        public ImageView coverImage;

        BindCompanyStockView stockView;

        public VideoViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_video_title);
            labelImage = (ImageView) findChildView(getItemView(), R.id.item_video_label);
            coverImage = (ImageView) findChildView(getItemView(), R.id.item_default_img);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);
        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            // The span goes to the header title, not titleView. It is called after setHeader, so
            // the spanned text replaces the plain header title set there.
            SpanStringUtil.setSpanString(headerTitleView, data, keyword);
        }

        /**
         * bindCommon runs first, then the title, the cover and the stock data from code_info. When
         * params is null no cover request is made, so the view keeps its previous image.
         */
        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            if (data.params != null) {
                manager.load(data.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(coverImage);
            }
            stockView.setData(data.code_info);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }
        }
    }

    /**
     * Row for NONE, DEFAULT and every type that has no case of its own in createViewHolder; it
     * shows only a title and the stock view.
     */
    public static class StandardViewHolder extends ViewHolder {

        public TextView titleView;
        BindCompanyStockView stockView;

        public StandardViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_title);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);
        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            // Runs after bindData, so the keyword-highlighted title replaces the plain title set
            // there.
            SpanStringUtil.setSpanString(titleView, data, keyword);
        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            stockView.setData(data.code_info);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }
        }

        /**
         * Hides the divider on the last row but keeps its space. With 10 items, position 9 gets
         * INVISIBLE and positions 0 to 8 get VISIBLE. bindViewHolder skips this call when
         * hideBottomLine is set.
         */
        public void setBottomLineVisibility(int position, int size) {
            if (size - 1 == position) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Row with up to three thumbnails taken from photo_manage, plus a title and the stock view.
     */
    public static class MultiImgViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView image1, image2, image3;
        public ImageView moreIcon;

        BindCompanyStockView stockView;

        public MultiImgViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_threePic_title);
            image1 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image1);
            image2 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image2);
            image3 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image3);
            moreIcon = (ImageView) findChildView(getItemView(), R.id.more_pic_icon);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);
        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            SpanStringUtil.setSpanString(titleView, data, keyword);
        }

        public void setBottomLineVisibility(int position, int size) {
            if (size - 1 == position) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            stockView.setData(data.code_info);
            if (data.photo_manage != null) {
                int size = data.photo_manage.size();
                // Clamps the count to 0..3: five photos show only the first three, while an empty
                // list matches no case below and issues no loads.
                if (size > 3) size = 3;
                else if (size <= 0) size = 0;

                switch (size) {
                    case 1:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        // Each slot without a photo still gets a fresh request into it, because in
                        // Glide a new into() on a view replaces the request that view held from an
                        // earlier row.
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                    case 2:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        manager.load(data.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                    case 3:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        manager.load(data.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load(data.photo_manage.get(2).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                }
            } else {
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
            }
            // The more-pictures icon is hidden on every bind, whatever the photo count.
            moreIcon.setVisibility(View.GONE);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }

        }
    }

    /**
     * Row for IMGSET items: up to three thumbnails, filled the same way as MultiImgViewHolder,
     * plus a picture-count text.
     */
    public static class ImgSetViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView image1, image2, image3;
        public TextView numText;
        public View numLayout;

        BindCompanyStockView stockView;

        public ImgSetViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_threePic_title);
            image1 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image1);
            image2 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image2);
            image3 = (ImageView) findChildView(getItemView(), R.id.item_threePic_image3);
            numText = (TextView) findChildView(getItemView(), R.id.imgset_hot_item_num_text);
            numLayout = findChildView(getItemView(), R.id.imgset_hot_item_num_layout);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);
        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            SpanStringUtil.setSpanString(titleView, data, keyword);
        }

        public void setBottomLineVisibility(int position, int size) {
            if (size - 1 == position) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            stockView.setData(data.code_info);
            if (data.photo_manage != null) {
                int size = data.photo_manage.size();
                // Same clamp to three photos as MultiImgViewHolder; an empty list issues no loads.
                if (size > 3) size = 3;
                else if (size <= 0) size = 0;
                switch (size) {
                    case 1:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                    case 2:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        manager.load(data.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                    case 3:
                        manager.load(data.photo_manage.get(0).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                        manager.load(data.photo_manage.get(1).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                        manager.load(data.photo_manage.get(2).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
                        break;
                }
            } else {
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image1);
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image2);
                manager.load("").apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(image3);
            }

            // A value such as "12" is shown with the count suffix appended. An empty img_count
            // skips the update, so numText keeps its previous text.
            if (!TextUtils.isEmpty(data.img_count)) {
                numText.setText(data.img_count + "图");
            }
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.detailColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }
        }
    }

    /**
     * Row for the three LIVE types. It uses the video layout, loads the cover from params.src and
     * sets the live label icon on every bind.
     */
    public static class LiveViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView labelImage;
        public ImageView coverImage;
        BindCompanyStockView stockView;

        public LiveViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);
            titleView = (TextView) findChildView(getItemView(), R.id.item_video_title);
            labelImage = (ImageView) findChildView(getItemView(), R.id.item_video_label);
            coverImage = (ImageView) findChildView(getItemView(), R.id.item_default_img);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);

        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            SpanStringUtil.setSpanString(titleView, data, keyword);
        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            stockView.setData(data.code_info);
            if (data.params != null) {
                manager.load(data.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(coverImage);
            }
            labelImage.setImageResource(R.mipmap.home_hot_item_live_icon);
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }
        }
    }

    /**
     * Row for SINGLEMAXIMG items: a large cover from params.src with a title and the stock view.
     * Like VideoViewHolder, it puts the keyword span on the header title.
     */
    public static class SingleMaxImgViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView coverImage;
        BindCompanyStockView stockView;

        public SingleMaxImgViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_video_title);
            coverImage = (ImageView) findChildView(getItemView(), R.id.item_default_img);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);

        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            SpanStringUtil.setSpanString(headerTitleView, data, keyword);
        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            titleView.setText(data.title);
            stockView.setData(data.code_info);
            if (data.params != null) {
                manager.load(data.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(coverImage);
            }

            // Handles only IN_ACTIVITY, reading the colour from HomeHotAdapter's style constants
            // rather than from this class's own.
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(HomeHotAdapter.ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
            }

        }
    }

    /**
     * Row for SINGLEIMG items: a title, one image from params.src and the stock view.
     */
    public static class SingleImgViewHolder extends ViewHolder {

        public TextView titleView;
        public ImageView imageView;
        BindCompanyStockView stockView;

        public SingleImgViewHolder(LayoutInflater mInflater, int itemLayoutRes, ViewGroup hostGroup) {
            super(mInflater, itemLayoutRes, hostGroup);

            titleView = (TextView) findChildView(getItemView(), R.id.item_title);
            imageView = (ImageView) findChildView(getItemView(), R.id.item_img);
            stockView = (BindCompanyStockView) findChildView(getItemView(), R.id.top_stock_view);
        }

        public void setSpanText(TodayHeadBean data, String keyword) {
            SpanStringUtil.setSpanString(titleView, data, keyword);
        }

        public void setBottomLineVisibility(int position, int size) {
            if (size - 1 == position) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

        }

        public void bindData(TodayHeadBean data, RequestManager manager, int position) {
            bindCommon(data, manager, position);
            stockView.setData(data.code_info);
            titleView.setText(data.title);
            if (data.params != null) {
                manager.load(data.params.src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imageView);
            }
            switch (itemStyle) {
                case IN_ACTIVITY:
                    titleView.setTextColor(ItemViewStyle.IN_ACTIVITY.titleColor);
                    break;
                case DEFAULTSTYLE:
                    break;
            }
        }
    }

    /**
     * Each constant holds two colours: titleColor for titles, and detailColor for the source,
     * time, count and praise texts.
     */
    public enum ItemViewStyle {
        IN_ACTIVITY(Color.parseColor("#885D33"), Color.parseColor("#B49267")),
        DEFAULTSTYLE(Color.parseColor("#323538"), Color.parseColor("#BFBFBF"));

        ItemViewStyle(int title, int dtl) {
            this.titleColor = title;
            this.detailColor = dtl;
        }

        public int titleColor;
        public int detailColor;
    }

    public enum ItemFromType {
        TYPE1("1"), TYPE2("2"), TYPE3("3");

        private ItemFromType(String typeValue) {
            this.value = typeValue;
        }

        private String value;

        /**
         * Maps attach_type to a constant, with TYPE1 as the result for null or unknown values. For
         * example, "2" gives TYPE2 and "5" gives TYPE1. The loop has no break, so the last match
         * wins; since the values are distinct, there is at most one match.
         */
        public static ItemFromType fromValue(String typeValue) {
            ItemFromType result = TYPE1;
            for (ItemFromType type : values()) {
                if (type.value.equals(typeValue)) {
                    result = type;
                }
            }

            return result;
        }
    }

    /**
     * Maps show_type strings to row kinds. The declaration order, not the string value, fixes the
     * ordinal used as the view type: SINGLEIMG, with value "2", has ordinal 3, and MULTIIMG, with
     * "3", has ordinal 2. Reordering or inserting constants changes every view type number.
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
        SINGLEMAXIMG("10");

        public String value;

        ItemType(String value) {
            this.value = value;
        }

        /**
         * Null or unknown show_type maps to NONE, which createViewHolder gives the standard
         * layout.
         */
        public static ItemType fromValue(String typeValue) {
            ItemType result = NONE;
            for (ItemType type : values()) {
                if (type.value.equals(typeValue)) {
                    result = type;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Receives the checked-count messages from onCheckChanged. While it is null, check changes
     * still update the map but notify no one.
     */
    private static Handler messageHandler;

    /**
     * 清除背景
     */
    public boolean clearBackground;
    /**
     * 是否选择框
     */
    public boolean selectable;

    /**
     * When true, bindViewHolder skips setBottomLineVisibility, so the dividers keep the visibility
     * they already had.
     */
    public boolean hideBottomLine = false;
    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }

    /**
     * Passed unchanged to every row's header views through setHeader.
     */
    private String headerTitle;
    private String headerTime;

    /**
     * The Glide manager given to every bindData call, so all image requests in the list are tied
     * to its lifecycle.
     */
    private RequestManager glideManager;

    public HomeHotTodayHeadAdapter(Context mContext, RequestManager glideManager, List<TodayHeadBean> data) {
        super(mContext, data);
        this.glideManager = glideManager;
    }


    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup hostGroup, int viewType) {
        // viewType is the ItemType ordinal produced by getItemViewType, so values()[viewType]
        // recovers the type. For example, show_type "10" gives ordinal 10, which is SINGLEMAXIMG.
        ItemType itemType = ItemType.values()[viewType];

        ViewHolder holder = null;
        switch (itemType) {
            // The default label shares the standard branch, so AD and any other type without its
            // own case gets a StandardViewHolder, and holder is never left null.
            default:
            case NONE:
            case DEFAULT:
                holder = new StandardViewHolder(inflater, R.layout.home_hot_standard_item, hostGroup);
                break;
            case SINGLEIMG:
                holder = new SingleImgViewHolder(inflater, R.layout.home_hot_single_item, hostGroup);
                break;
            case MULTIIMG:
                holder = new MultiImgViewHolder(inflater, R.layout.home_hot_multi_item, hostGroup);
                break;
            case SINGLEMAXIMG:
                holder = new SingleMaxImgViewHolder(inflater, R.layout.home_hot_max_single_img_item, hostGroup);
                break;
            case IMGSET:
                holder = new ImgSetViewHolder(inflater, R.layout.home_hot_imgset_item, hostGroup);
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                // All three live types share one holder class and the video layout; VIDEO uses the
                // same layout with its own holder.
                holder = new LiveViewHolder(inflater, R.layout.home_hot_video_item, hostGroup);
                break;
            case VIDEO:
                holder = new VideoViewHolder(inflater, R.layout.home_hot_video_item, hostGroup);
                break;
        }

        // Copies the adapter's current listFrom; changing the field later affects only holders
        // created afterwards.
        holder.setListFrom(listFrom);
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType constant, 11 in all, so the ordinals 0..10 returned by
        // getItemViewType stay below this count, as Android's adapter contract requires.
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's show_type decides the row kind; for example, "3" maps to MULTIIMG, which is
        // ordinal 2.
        TodayHeadBean bean = getItems().get(position);
        ItemType itemType = ItemType.fromValue(bean.show_type);
        return itemType.ordinal();
    }

    @Override
    public TodayHeadBean getItem(int position) {
        return super.getItem(position);
    }


    /**
     * Binds one row in a fixed order: optional background clear, then the checkbox listener and
     * checked state, then the header, then the type's bindData and keyword span, then the divider.
     */
    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, TodayHeadBean data, ViewGroup hostGroup, int position, int viewType) {
        ItemType itemType = ItemType.values()[viewType];
        // Runs before bindData, so a background that setItemBackground sets later on the pinned
        // personal list overrides it.
        if (clearBackground) {
            holder.getItemView().setBackground(null);
        }

        ViewHolder vh = (ViewHolder) holder;

        // The new listener is installed before setChecked below, so the state change that call
        // causes reaches this position's listener and only rewrites this row's own entry in
        // checkedPositions.
        vh.bindCheckBox(selectable, position,data.id);

        if (selectable) {
            // Restores the box from the shared map by position, because the holder may have shown
            // another position before.
            if (checkedPositions.containsKey(position)) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }

            // Clicking anywhere on the row flips the box, which goes through the checkbox listener
            // and updates checkedPositions.
            holder.getItemView().setOnClickListener(v -> toggleChecked(holder, v));
        }

        vh.setHeader(headerTitle, headerTime);

        switch (itemType) {
            case NONE:
            case DEFAULT:
                // The cast matches because createViewHolder built this holder for the same
                // ordinal.
                StandardViewHolder strHolder = (StandardViewHolder) holder;
                strHolder.bindData(data, glideManager, position);
                strHolder.setSpanText(data, keyword);
                // getCount() gives the total number of rows, so the last row is the one whose
                // position equals getCount() minus one.
                if (!hideBottomLine) strHolder.setBottomLineVisibility(position, getCount());
                break;
            case SINGLEIMG:
                SingleImgViewHolder singleImgHolder = (SingleImgViewHolder) holder;
                singleImgHolder.bindData(data, glideManager, position);
                singleImgHolder.setSpanText(data, keyword);
                if (!hideBottomLine) singleImgHolder.setBottomLineVisibility(position, getCount());
                break;
            case MULTIIMG:
                MultiImgViewHolder multiImgHolder = (MultiImgViewHolder) holder;
                multiImgHolder.bindData(data, glideManager, position);
                multiImgHolder.setSpanText(data, keyword);
                if (!hideBottomLine) multiImgHolder.setBottomLineVisibility(position, getCount());
                break;
            case SINGLEMAXIMG:
                SingleMaxImgViewHolder singleMaxImgViewHolder = (SingleMaxImgViewHolder) holder;
                singleMaxImgViewHolder.bindData(data, glideManager, position);
                singleMaxImgViewHolder.setSpanText(data, keyword);
                break;
            case IMGSET:
                ImgSetViewHolder imgSetViewHolder = (ImgSetViewHolder) holder;
                imgSetViewHolder.bindData(data, glideManager, position);
                imgSetViewHolder.setSpanText(data, keyword);
                if (!hideBottomLine) imgSetViewHolder.setBottomLineVisibility(position, getCount());
                break;
            case LIVE_01:
            case LIVE_02:
            case LIVE_03:
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                liveViewHolder.bindData(data, glideManager, position);
                liveViewHolder.setSpanText(data, keyword);
                break;
            case VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bindData(data, glideManager, position);
                videoViewHolder.setSpanText(data, keyword);
                break;
            default:
                break;
        }
    }



    /**
     * Inverts the checked state. setChecked fires the listener set in bindCheckBox, which updates
     * the map and sends the notification.
     */
    private static void toggleChecked(BaseListAdapter.ViewHolder holder, View view) {
        ViewHolder vh = (ViewHolder) holder;
        if (vh.checkBox.isChecked()) {
            vh.checkBox.setChecked(false);
        } else {
            vh.checkBox.setChecked(true);
        }
    }

    /**
     * Copied into each holder only when the holder is created, so it has to be set before the list
     * creates its rows.
     */
    public ListFrom listFrom = ListFrom.FROMOTHER;

    /**
     * The keyword passed to every setSpanText call, which runs after bindData.
     */
    private String keyword = "";

}
