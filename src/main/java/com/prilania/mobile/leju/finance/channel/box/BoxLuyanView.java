/*
 * Fills a road-show box module: a title, a more link that opens RoadShowListActivity, and either
 * one large card or a horizontal strip of cards, one per item. The constructor looks up every
 * child view once. bind hides the more link and strip, sets the title and link listener, and then
 * hands off to bindItems, which picks the layout from the item count. Each card is styled by its
 * item's state string, and a tap opens ShowDetailActivity with the item's luyan_id under
 * parameter_key. One instance is reused across rows, so each bind restyles every view it shows.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.roadshow.ShowDetailActivity;
import com.prilania.mobile.leju.finance.roadshow.ui.RoadShowListActivity;
import com.widget.SlideListenerHorizontalScrollView;

import java.util.List;

public class BoxLuyanView {

    /**
     * Used for resource lookups, for inflating strip cards and for starting activities.
     */
    private Context context;

    //rootView
    private LinearLayout itemParent;

    //模块标题
    private TextView titleView;

    //更多直播预告按钮
    private TextView moreLink;

    //视频预告图片背景和时间和 文字
    private RelativeLayout oneItemLayout;
    /**
     * Its background drawable, not its image, is swapped per state.
     */
    private ImageView oneItemImage;

    /**
     * Holds the state icon in the single card's bottom-right corner.
     */
    private ImageView bottomRightStateImage;

    /**
     * Holds the state badge image (live_before, live_doing or live_after) in the single card's
     * top-left corner.
     */
    private ImageView topLeftStateImage;//左上角文字

    private TextView timeText;
    private TextView titleText;//标题

    //多个item布局,可以左右滑动
    private SlideListenerHorizontalScrollView moreItemLayout;

    //多个item可以左右滑动存放view
    private LinearLayout horizontalItemLayout;

    /**
     * The parameter shadows the itemParent field; the field receives the item_parent child found
     * inside the row. Each lookup happens once here, and later binds reuse the fields.
     */
    public BoxLuyanView(Context context, RequestManager requestManager, View itemParent) {
        this.context = context;

        //rootView
        this.itemParent = findView(itemParent, R.id.item_parent);
        //标题
        this.titleView = findView(itemParent, R.id.title);
        //更多按钮
        moreLink = findView(itemParent, R.id.moreLink);
        //一个item布局
        oneItemLayout = findView(itemParent, R.id.one_item_layout);
        //一个item图片背景
        oneItemImage = findView(itemParent, R.id.one_item_img_bg);
        //一个item右下角状态图片
        bottomRightStateImage = findView(itemParent, R.id.bottom_right_state_img);
        //一个item左上角状态
        topLeftStateImage = findView(itemParent, R.id.top_left_state_text);
        //直播预告开始时间
        timeText = findView(itemParent, R.id.time_text);
        //直播预告标题
        titleText = findView(itemParent, R.id.video_title);
        //多个item可左右滑动
        moreItemLayout = findView(itemParent, R.id.more_item_layout);
        //可以左右滑动item布局
        horizontalItemLayout = findView(itemParent, R.id.mHorizontaItemLayout);

    }

    /**
     * 绑定数据
     *
     * @param bean 模块数据
     * @param type 类型
     */
    public void bind(BoxBean bean, int type) {
        /**
         * 设置Title(无更多显示)
         */
        moreLink.setVisibility(View.GONE);
        // Hiding the strip first makes a reused row start collapsed; bindItems shows again what
        // the current data needs.
        moreItemLayout.setVisibility(View.GONE);
        if (bean != null) {
            titleView.setText(bean.title);
            // The listener is set on every bind with a bean, though the link becomes visible only
            // when there are two or more items.
            moreLink.setOnClickListener(v -> openRoadShowList(v));
            bindItems(bean, type);
        }
    }


    /**
     * Starts the road-show list screen from the stored context with no extras.
     */
    private void openRoadShowList(View view) {
        Intent intent = new Intent(context, RoadShowListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定Item数据
     *
     * @param bean 模块数据
     */
    private void bindItems(BoxBean bean, int type) {


        // Layout follows the item count: one item shows the single card, two or more show the
        // scrolling strip and the more link, and zero items or a null list hide the card, strip
        // and link.
        List<BoxBean.BoxItemBean> lists = bean.list;
        if (lists != null) {
            int listsize = lists.size();

            if (listsize == 1) {                                                                   //内容只有一个显示item

                final BoxBean.BoxItemBean item = lists.get(0);

                moreLink.setVisibility(View.GONE);
                oneItemLayout.setVisibility(View.VISIBLE);
                moreItemLayout.setVisibility(View.GONE);

                //直播预告状态 1:预告 2:直播中 其他:回放
                if ("1".equals(item.state)) {

                    // Each state branch sets the same five properties, so a reused row never keeps
                    // another state's icon or colors. Any state other than "1" or "2", null
                    // included, gets the replay style.
                    topLeftStateImage.setImageResource(R.mipmap.live_before);
                    oneItemImage.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_f5f7fc_radius_4));
                    bottomRightStateImage.setImageResource(R.mipmap.live_before_bottom_icon);
                    timeText.setTextColor(context.getResources().getColor(R.color.color_9ba8be));
                    titleText.setTextColor(context.getResources().getColor(R.color.color_47516c));

                } else if ("2".equals(item.state)) {

                    topLeftStateImage.setImageResource(R.mipmap.live_doing);
                    oneItemImage.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_fcf6f4_radius_4));
                    bottomRightStateImage.setImageResource(R.mipmap.live_doing_bottom_icon);
                    timeText.setTextColor(context.getResources().getColor(R.color.color_c89e9d));
                    titleText.setTextColor(context.getResources().getColor(R.color.color_725352));

                } else {

                    topLeftStateImage.setImageResource(R.mipmap.live_after);
                    oneItemImage.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_f5f6f7_radius_4));
                    bottomRightStateImage.setImageResource(R.mipmap.live_after_bottom_icon);
                    timeText.setTextColor(context.getResources().getColor(R.color.color_939799));
                    titleText.setTextColor(context.getResources().getColor(R.color.color_323538));

                }

                // Empty or null show_time and title hide their text views instead of showing blank
                // text; visibility is set both ways because the views are reused.
                if (TextUtils.isEmpty(item.show_time)) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(item.show_time);
                }

                if (TextUtils.isEmpty(item.title)) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(item.title);
                }

                // The listener captures this bind's item, so a tap opens its detail; a later bind
                // replaces the listener.
                oneItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShowDetailActivity.class);
                        intent.putExtra("parameter_key", item.luyan_id);
                        context.startActivity(intent);
                    }
                });
            } else if (listsize > 1) {

                // The more link appears only in the multi-item layout, always with the same fixed
                // text color.
                moreLink.setVisibility(View.VISIBLE);
                oneItemLayout.setVisibility(View.GONE);
                moreLink.setTextColor(Color.parseColor("#ff35383b"));

                moreItemLayout.setVisibility(View.VISIBLE);

                // The strip is emptied first because the holder is reused; without this, a rebound
                // row would also keep the previous row's cards.
                if (horizontalItemLayout.getChildCount() != 0) {
                    horizontalItemLayout.removeAllViews();//清空item
                }

                for (int j = 0; j < listsize; j++) {
                    final BoxBean.BoxItemBean item = lists.get(j);
                    // Each item gets a freshly inflated card with no parent, which is added at the
                    // end of this pass, so cards follow the list order.
                    View view = LayoutInflater.from(context).inflate(R.layout.box_luyan_more_item_layout, null);

                    ImageView moreItemImageBg = view.findViewById(R.id.item_img_bg);//更多中图片背景
                    ImageView moreItemBottomImg = view.findViewById(R.id.bottom_right_state_img);//右下角图片
                    ImageView moreItemTopImg = view.findViewById(R.id.top_left_state_text);  //左上角图片文字
                    TextView moreItemTimeText = view.findViewById(R.id.time_text);    //时间
                    TextView moreTitleText = view.findViewById(R.id.video_title);  //标题


                    // Styling mirrors the single-card branch state for state, applied to this
                    // card's own views.
                    if ("1".equals(item.state)) {

                        moreItemTopImg.setImageResource(R.mipmap.live_before);
                        moreItemImageBg.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_f5f7fc_radius_4));
                        moreItemBottomImg.setImageResource(R.mipmap.live_before_bottom_icon);
                        moreItemTimeText.setTextColor(context.getResources().getColor(R.color.color_9ba8be));
                        moreTitleText.setTextColor(context.getResources().getColor(R.color.color_47516c));

                    } else if ("2".equals(item.state)) {

                        moreItemTopImg.setImageResource(R.mipmap.live_doing);
                        moreItemImageBg.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_fcf6f4_radius_4));
                        moreItemBottomImg.setImageResource(R.mipmap.live_doing_bottom_icon);
                        moreItemTimeText.setTextColor(context.getResources().getColor(R.color.color_c89e9d));
                        moreTitleText.setTextColor(context.getResources().getColor(R.color.color_725352));

                    } else {

                        moreItemTopImg.setImageResource(R.mipmap.live_after);
                        moreItemImageBg.setBackground(context.getResources().getDrawable(R.drawable.rect_frame_f5f6f7_radius_4));
                        moreItemBottomImg.setImageResource(R.mipmap.live_after_bottom_icon);
                        moreItemTimeText.setTextColor(context.getResources().getColor(R.color.color_939799));
                        moreTitleText.setTextColor(context.getResources().getColor(R.color.color_323538));

                    }

                    if (TextUtils.isEmpty(item.show_time)) {
                        moreItemTimeText.setVisibility(View.GONE);
                    } else {
                        moreItemTimeText.setVisibility(View.VISIBLE);
                        moreItemTimeText.setText(item.show_time);
                    }

                    if (TextUtils.isEmpty(item.title)) {
                        moreTitleText.setVisibility(View.GONE);
                    } else {
                        moreTitleText.setVisibility(View.VISIBLE);
                        moreTitleText.setText(item.title);
                    }


                    // Each card's listener captures its own item, so a tap opens the matching road
                    // show.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowDetailActivity.class);
                            intent.putExtra("parameter_key", item.luyan_id);
                            context.startActivity(intent);
                        }
                    });


                    horizontalItemLayout.addView(view);

                }
            } else {
                //为零个项时候隐藏
                moreLink.setVisibility(View.GONE);
                oneItemLayout.setVisibility(View.GONE);
                moreItemLayout.setVisibility(View.GONE);
            }
        } else {
            //为null隐藏
            moreLink.setVisibility(View.GONE);
            oneItemLayout.setVisibility(View.GONE);
            moreItemLayout.setVisibility(View.GONE);
        }


    }


    /**
     * 查找view
     *
     * @param view 父view
     * @param id   view id
     * @return 找到的view
     */
    public <T extends View> T findView(View view, int id) {
        // The return type is inferred from the assignment target, so a view of another type fails
        // with ClassCastException at the assignment.
        return view.findViewById(id);
    }

}
