/*
 * Rebuilds its children from a list of box beans, choosing a layout and view holder by each bean's
 * show_type. Type "18" gets a vertical box, "20" gets a BoxViewHolder, and anything else,
 * including a null entry, gets a card. The vertical and card branches attach item and "more" click
 * listeners. These open the clicked url through IntentUtils and record an analytics event through
 * CyioUtils, and any exception while building the event is printed and swallowed.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.CardViewHolder;
import com.prilania.mobile.leju.finance.channel.adapter.VerticalBoxViewHolder;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxView;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.List;

public class TopBoxLinearLayout extends LinearLayout {
    public TopBoxLinearLayout(Context context) {
        super(context);
    }

    public TopBoxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBoxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBoxes(Context mContext, RequestManager mGlideRequestManager, List<BoxBean> boxList) {
        // Clearing first means each call replaces the earlier boxes instead of appending to them.
        removeAllViews();
        for (int pos = 0; pos < boxList.size(); pos++) {

            if (boxList.get(pos) != null && "18".equals(boxList.get(pos).show_type)) {
                // Inflating with a null parent drops the layout root's layout_ parameters, so
                // addView gives the view default LinearLayout parameters.
                View view = LayoutInflater.from(mContext).inflate(R.layout.box_item_vertical_layout, null);
                VerticalBoxViewHolder verticalBoxViewHolder = new VerticalBoxViewHolder(mContext, mGlideRequestManager, view);
                final BoxBean boxBean = boxList.get(pos);
                verticalBoxViewHolder.bind(boxBean, pos);
                verticalBoxViewHolder.setItemClickListener((boxIndex, itemIndex) -> {
                    BoxBean.BoxItemBean boxItemBean;
                    // A box with no list ignores the click entirely, with no redirect and no
                    // event.
                    if (boxBean.list == null) {
                        return;
                    }
                    boxItemBean = boxBean.list.get(itemIndex);
                    // The redirect is skipped when the item is null or its url is empty, but the
                    // event below is still recorded.
                    if (boxItemBean != null && !TextUtils.isEmpty(boxItemBean.url)) {
                        IntentUtils.uriRedirectOperate(mContext, boxItemBean.url);
                        //处理模块点击事件
                    }
                    try {
                        String boxId;
                        String boxName;
                        String contentType;
                        String contentId;
                        String contentName;
                        // The event reads boxList by the callback's boxIndex, while the redirect
                        // above used the captured boxBean.
                        boxId = boxList.get(boxIndex).id;
                        boxName = boxList.get(boxIndex).title;
                        if (boxList.get(boxIndex).list == null) {
                            return;
                        }
                        contentType = boxList.get(boxIndex).list.get(itemIndex).type;
                        contentId = boxList.get(boxIndex).list.get(itemIndex).id;
                        contentName = boxList.get(boxIndex).list.get(itemIndex).title;
                        CyioUtils.getInstance().setEventObject("BOXContent",
                                "BOXID", boxId,
                                "BOXName", boxName,
                                "ContentType", contentType,
                                "ContentID", contentId,
                                "ContentName", contentName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // The event is recorded first, and a failure there still lets the redirect run.
                verticalBoxViewHolder.setMoreClickListener((url, pos1) -> {
                    try {
                        String boxId;
                        String boxName;
                        boxId = boxBean.id;
                        boxName = boxBean.title;
                        CyioUtils.getInstance().setEventObject("BOXMore",
                                "BOXID", boxId,
                                "BOXName", boxName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IntentUtils.uriRedirectOperate(mContext, url);
                });

                this.addView(view);
            }
            else if (boxList.get(pos) != null && "20".equals(boxList.get(pos).show_type)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.box_luyan_layout, null);
                BoxViewHolder boxViewHolder = new BoxViewHolder(mContext, mGlideRequestManager, view);
                // This branch attaches no click listeners here.
                boxViewHolder.bind(boxList.get(pos), pos);
                this.addView(view);

            } else {
                View rView = LayoutInflater.from(mContext).inflate(R.layout.card_common_layout, null);
                CardViewHolder cardViewHolder = new CardViewHolder(mContext, mGlideRequestManager, rView);
                cardViewHolder.bind(boxList.get(pos), pos);
                cardViewHolder.setItemClickListener(new HomeHotAdapter.OnBoxItemClickListener() {
                    @Override
                    public void onBoxItemClick(int boxIndex, int itemPosition) {
                        // This runs outside any try block, so a null list or url makes
                        // the click throw.
                        String str = boxList.get(boxIndex).list.get(itemPosition).url;
                        // For type "17", url "a?x=1", item id "9", boxIndex 2 and itemPosition 3
                        // give "a?x=1&id=9&itemPosition=2&inBoxPosition=3". The parts are joined
                        // with "&", so the url needs an existing query part for them to read as
                        // parameters.
                        if ("17".equals(boxList.get(boxIndex).show_type)) {
                            str = str + "&id=" + boxList.get(boxIndex).list.get(itemPosition).id + "&itemPosition="
                                    + boxIndex + "&inBoxPosition=" + itemPosition;
                        }
                        // The redirect runs before the analytics block, so an event failure cannot
                        // block navigation.
                        IntentUtils.uriRedirectOperate(mContext, str);

                        //模块点击内容
                        try {
                            String boxId;
                            String boxName;
                            String contentType;
                            String contentId;
                            String contentName;
                            boxId = boxList.get(boxIndex).id;
                            boxName = boxList.get(boxIndex).title;
                            contentType = boxList.get(boxIndex).list.get(itemPosition).type;
                            contentId = boxList.get(boxIndex).list.get(itemPosition).id;
                            contentName = boxList.get(boxIndex).list.get(itemPosition).title;
                            CyioUtils.getInstance().setEventObject("BOXContent",
                                    "BOXID", boxId,
                                    "BOXName", boxName,
                                    "ContentType", contentType,
                                    "ContentID", contentId,
                                    "ContentName", contentName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                cardViewHolder.setMoreClickListener(new BoxView.MoreLinkListener() {
                    @Override
                    public void moreLinkClicked(String url, int Position) {

                        //模块点击更多
                        try {
                            String boxId;
                            String boxName;
                            // Position is used as an index into boxList.
                            boxId = boxList.get(Position).id;
                            boxName = boxList.get(Position).title;
                            CyioUtils.getInstance().setEventObject("BOXMore",
                                    "BOXID", boxId,
                                    "BOXName", boxName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs after the try block, so it happens whether or not the event was
                        // recorded.
                        IntentUtils.uriRedirectOperate(mContext, url);
                    }
                });

                this.addView(rView);
            }
        }

    }
}
