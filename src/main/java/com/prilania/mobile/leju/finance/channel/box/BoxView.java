/*
 * Binds one card box, a header with a horizontal row of item cards, onto an already inflated view.
 * The constructor looks up the box's child views once. Each bind call then resets them to
 * defaults, applies the look chosen by the bean's show_type string, removes the previous cards and
 * calls renderItems to inflate one card per list entry. Card taps go back to the host through the
 * item and more-link listeners, carrying the box position and the entry index stored in the card's
 * tag. Company and star news rows instead open their link directly through IntentUtils.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.image.ImageLoader;
import com.widget.BindCompanyStockView;
import com.widget.link.FollowView;

import java.util.List;

/**
 * Keeps only view references and listeners, no bean, so the same instance can be bound again with
 * another BoxBean; every per-box value reaches the click handlers through lambdas and view tags.
 */
public class BoxView {

    /**
     * Used for inflating cards, reading resources, converting dp to pixels, loading images with
     * ImageLoader and starting redirects.
     */
    private Context context;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private TextView iconView;
    private TextView moreView;
    private FrameLayout boxContainer;
    /**
     * Holds the cards for every show_type except 16; it is emptied on each bind before new cards
     * are added.
     */
    private LinearLayout commonLayout;
    private RelativeLayout moreLayout;
    /**
     * Holds type 16 vote cards; it is visible only for that type and emptied only in that branch
     * of bind.
     */
    private LinearLayout voteLayout;
    /**
     * Wraps the card row; each bind scrolls it back to the start, and type 16 hides it.
     */
    private HorizontalScrollView bodyScrollView;
    /**
     * Receives the box position and the tapped card's list index; while it is null, card taps do
     * nothing.
     */
    private HomeHotAdapter.OnBoxItemClickListener itemClickListener;
    /**
     * Receives more_link and the box position from either the header more text or the type 12 more
     * block.
     */
    private MoreLinkListener moreLinkListener;
    /**
     * Glide request manager for vote, special, video and follow images; company logos and labels
     * use ImageLoader instead.
     */
    private RequestManager requestManager;
    /**
     * Shown only for show_type 11, where its width is stretched to the screen width.
     */
    private ImageView advanceIcon;

    public void setItemClickListener(HomeHotAdapter.OnBoxItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreLinkListener(MoreLinkListener moreLinkListener) {
        this.moreLinkListener = moreLinkListener;
    }

    /**
     * Every id looked up here must exist in the given view, because bind and renderItems use these
     * fields without null checks.
     */
    public BoxView(Context mContext, RequestManager manager, View view) {
        this.context = mContext;
        requestManager = manager;
        boxContainer = findView(view, R.id.box_ll);
        commonLayout = findView(view, R.id.common_ll);
        titleLayout = findView(view, R.id.box_title_rl);
        titleView = findView(view, R.id.select_title_tv);
        iconView = findView(view, R.id.select_icon);
        moreView = findView(view, R.id.look_more_tv);
        moreLayout = findView(view, R.id.more_rl);
        voteLayout = findView(view, R.id.vote_ll);
        bodyScrollView = findView(view, R.id.body_hsv);
        advanceIcon = findView(view, R.id.advance_gradually_iv);
    }

    /**
     * A null bean leaves the views untouched. position plays no part in layout; the click lambdas
     * capture it and hand it back to the listeners.
     */
    public void bind(final BoxBean bean, final int position) {
        if (bean == null) {
            return;
        }
        titleView.setText(bean.title);
        // The header badge shows only when icon_status is exactly "1"; null or any other value
        // hides it.
        if ("1".equals(bean.icon_status)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(bean.icon_name);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // The more text appears only with a non-empty more_link, so a tap on it always has a link
        // to report.
        if (TextUtils.isEmpty(bean.more_link)) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(view -> onMoreClick(bean, position, view));
        }
        // Every property that a show_type branch below may change is reset first, so a second bind
        // on the same views does not keep the previous box's colors, visibility, scroll offset or
        // background.
        titleView.setTextColor(Color.parseColor("#ff35383b"));
        moreView.setTextColor(Color.parseColor("#ff35383b"));
        moreLayout.setVisibility(View.GONE);
        bodyScrollView.setVisibility(View.VISIBLE);
        bodyScrollView.scrollTo(0, 0);
        titleLayout.setVisibility(View.VISIBLE);
        voteLayout.setVisibility(View.GONE);
        boxContainer.setBackground(context.getResources().getDrawable(R.drawable.card_icon));
        advanceIcon.setVisibility(View.GONE);
        // Type 11 draws bean.bg behind the whole box in place of the card drawable and switches
        // both header texts to white.
        if ("11".equals(bean.show_type)) {
            ImageLoader.loadBackground(context,bean.bg,boxContainer);
            advanceIcon.setVisibility(View.VISIBLE);
            // The layout width is overwritten with LejuApplication.screenWidth pixels, for example
            // 1080 on a screen 1080 pixels wide.
            ViewGroup.LayoutParams params = advanceIcon.getLayoutParams();
            params.width = LejuApplication.screenWidth;
            advanceIcon.setLayoutParams(params);
            titleView.setTextColor(Color.parseColor("#ffffff"));
            moreView.setTextColor(Color.parseColor("#ffffff"));

        } else if ("12".equals(bean.show_type)) {
            if (TextUtils.isEmpty(bean.more_link)) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(view -> onMoreLayoutClick(bean, position, view));
            }
            titleLayout.setVisibility(View.GONE);
            boxContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if ("16".equals(bean.show_type)) {
            bodyScrollView.setVisibility(View.GONE);
            voteLayout.setVisibility(View.VISIBLE);
            if (voteLayout.getChildCount() != 0) {
                voteLayout.removeAllViews();
            }
        }
        // Old cards must go before rendering, or each bind would add a second row after the
        // previous one.
        if (commonLayout.getChildCount() != 0) {
            commonLayout.removeAllViews();
        }
        renderItems(bean, position);
    }

    /**
     * Reports the box's more_link and position; the tapped view is not read.
     */
    private void onMoreClick(BoxBean bean, int position, View view) {
        if (moreLinkListener != null) {
            moreLinkListener.moreLinkClicked(bean.more_link, position);
        }
    }

    /**
     * Same report as onMoreClick, wired to the type 12 more block instead of the header text.
     */
    private void onMoreLayoutClick(BoxBean bean, int position, View view) {
        if (moreLinkListener != null) {
            moreLinkListener.moreLinkClicked(bean.more_link, position);
        }
    }

    /**
     * Builds one child view per list entry for the box's show_type. Each child stores its list
     * index as its tag, and click handlers read that tag back, so the tag must stay an Integer.
     * bean.list must not be null here; an empty list adds nothing and a missing or unknown type
     * renders nothing.
     */
    private void renderItems(BoxBean bean, final int position) {
        View itemView;
        List<BoxBean.BoxItemBean> list = bean.list;
        // A switch on a null String throws NullPointerException, so a missing show_type returns
        // before reaching it.
        if (bean.show_type == null) {
            return;
        }
        switch (bean.show_type) {
            case "16":
                // Vote cards get no layout params of their own, so their size and spacing come
                // from the inflated layout and addView.
                for (int i = 0; i < list.size(); i++) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_vote_layout, null);
                    ImageView voteIv = findView(itemView, R.id.card_vote_iv);
                    TextView voteTv = findView(itemView, R.id.card_vote_tv);
                    TextView voteBtTv = findView(itemView, R.id.card_vote_bt);
                    // pic is requested without an empty check, using options GlideUtil builds
                    // around the small default drawable.
                    requestManager.load(list.get(i).pic)
                            .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                            .into(voteIv);
                    if (!TextUtils.isEmpty(list.get(i).summary)) {
                        voteTv.setText(list.get(i).summary);
                    }
                    // The list index stored here is what onVoteItemClick casts back to Integer.
                    itemView.setTag(i);
                    itemView.setOnClickListener(v -> onVoteItemClick(position, v));
                    voteLayout.addView(itemView);
                }
                break;
            case "11":
                for (int i = 0; i < list.size(); i++) {
                    // Inflating with a null parent drops the root layout params from the XML,
                    // which is why new LinearLayout params are set on each card below.
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_text_layout, null);
                    TextView titleTv = findView(itemView, R.id.card_text_title);
                    TextView iconTv = findView(itemView, R.id.card_text_icon);
                    ImageView flowingIv = findView(itemView, R.id.living_iv);
                    TextView onTv = findView(itemView, R.id.card_text_one);
                    FrameLayout livingFl = findView(itemView, R.id.living_item_layout);
                    onTv.setText(list.get(i).media);
                    TextView twoTv = findView(itemView, R.id.card_text_two);
                    // findView is generic already; the explicit cast only names the type for the
                    // setData call on code_info.
                    BindCompanyStockView bindCompanyStockView = (BindCompanyStockView) findView(itemView, R.id.top_stock_view);
                    bindCompanyStockView.setData(list.get(i).code_info);
                    titleTv.setText(list.get(i).title);
                    // For type "4" entries the live frame is shown: status "0" gives the blue
                    // preview label 预告 with the foreshow icon, "1" shows only the living image,
                    // and any other value, null included, gives the grey 回放 replay label.
                    if ("4".equals(list.get(i).type)) {
                        livingFl.setVisibility(View.VISIBLE);
                        if ("0".equals(list.get(i).status)) {
                            iconTv.setVisibility(View.VISIBLE);
                            flowingIv.setVisibility(View.GONE);
                            iconTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.foreshow_icon), null, null, null);
                            // 3 dp is converted to pixels with DensityUtils.dip2px so the gap
                            // scales with screen density.
                            iconTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 3f));
                            iconTv.setTextColor(context.getResources().getColor(R.color.color_ff4987f1));
                            iconTv.setText("预告 ");
                        } else if ("1".equals(list.get(i).status)) {
                            flowingIv.setVisibility(View.VISIBLE);
                            iconTv.setVisibility(View.GONE);
                        } else {
                            iconTv.setVisibility(View.VISIBLE);
                            flowingIv.setVisibility(View.GONE);
                            iconTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.play_gray_icon), null, null, null);
                            iconTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 3f));
                            iconTv.setTextColor(context.getResources().getColor(R.color.color_606366));
                            iconTv.setText("回放");
                        }
                        // The second line shows the participant count, for example click_count
                        // "25" gives "25人参与".
                        twoTv.setText(list.get(i).click_count + "人参与");
                    } else {
                        livingFl.setVisibility(View.GONE);
                        flowingIv.setVisibility(View.GONE);
                        iconTv.setVisibility(View.GONE);
                        // Other entry types hide all live indicators and show show_time on the
                        // second line.
                        twoTv.setText(list.get(i).show_time);
                    }
                    // Margins follow one rule in every typed branch except 16: the first card gets
                    // 15 dp on the left, the last 15 dp on the right, all others 10 dp on the
                    // right. With three cards: card 0 has 15 left and 10 right, card 1 has 10
                    // right, card 2 has 15 right; a single card gets 15 on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    itemView.setTag(i);
                    itemView.setOnClickListener(v -> onTextItemClick(position, v));
                    commonLayout.addView(itemView);
                }
                break;
            case "12":
                // Special cards repeat the box's own title and header badge on every card, while
                // the entry's title goes into the body text.
                for (int i = 0; i < list.size(); i++) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_special_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    itemView.setTag(i);
                    itemView.setOnClickListener(v -> onSpecialItemClick(position, v));
                    ImageView bgIv = findView(itemView, R.id.bg_iv);
                    TextView iconTv = findView(itemView, R.id.icon_tv);
                    TextView titleTv = findView(itemView, R.id.title_tv);
                    TextView fromTv = findView(itemView, R.id.from_tv);
                    TextView timeTv = findView(itemView, R.id.time_tv);
                    TextView bodyTv = findView(itemView, R.id.body_tv);
                    FrameLayout statusFl = findView(itemView, R.id.status_fl);
                    ImageView livingIv = findView(itemView, R.id.living_iv);
                    TextView statusTv = findView(itemView, R.id.live_status);
                    titleTv.setText(bean.title);
                    // With an empty pic nothing is loaded, so bgIv keeps whatever the layout gives
                    // it.
                    if (!TextUtils.isEmpty(list.get(i).pic)) {
                        requestManager.load(list.get(i).pic)
                                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                .into(bgIv);
                    }
                    if ("1".equals(bean.icon_status)) {
                        iconTv.setVisibility(View.VISIBLE);
                        iconTv.setText(bean.icon_name);
                    } else {
                        iconTv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(list.get(i).title)) {
                        bodyTv.setText(list.get(i).title);
                    }
                    // Type "4" shows the status frame: status "0" prints 预告 plus show_time, for
                    // example "预告 10:00"; "1" shows only the living image; any other value prints
                    // 回放 plus show_time.
                    if ("4".equals(list.get(i).type)) {
                        statusFl.setVisibility(View.VISIBLE);
                        livingIv.setVisibility(View.GONE);
                        statusTv.setVisibility(View.VISIBLE);
                        if ("0".equals(list.get(i).status)) {
                            statusTv.setText("预告 " + list.get(i).show_time);
                        } else if ("1".equals(list.get(i).status)) {
                            livingIv.setVisibility(View.VISIBLE);
                            statusTv.setVisibility(View.GONE);
                        } else {
                            statusTv.setText("回放 " + list.get(i).show_time);
                        }
                        // An empty or null click_count still shows a count, "0人参与".
                        if (!TextUtils.isEmpty(list.get(i).click_count)) {
                            timeTv.setText(list.get(i).click_count + "人参与");
                        } else {
                            timeTv.setText("0人参与");
                        }
                    } else {
                        // Non-live entries show show_time, or clear the time text when it is
                        // empty, and hide the status frame.
                        if (!TextUtils.isEmpty(list.get(i).show_time)) {
                            timeTv.setText(list.get(i).show_time);
                        } else {
                            timeTv.setText("");
                        }
                        statusFl.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(list.get(i).media)) {
                        fromTv.setText(list.get(i).media);
                    }
                    commonLayout.addView(itemView);
                }
                break;
            case "13":
                for (int i = 0; i < list.size(); i++) {
                    // Video cards follow the same live rules as type 12, except that an empty
                    // click_count or show_time leaves timeTv with the text from the layout.
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_video_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    ImageView newsPic = findView(itemView, R.id.card_news_pic);
                    FrameLayout statusFl = findView(itemView, R.id.status_fl);
                    ImageView livingIv = findView(itemView, R.id.living_iv);
                    TextView statusTv = findView(itemView, R.id.live_status);
                    TextView titleTv = findView(itemView, R.id.card_news_title);
                    TextView textTv = findView(itemView, R.id.card_news_text);
                    TextView timeTv = findView(itemView, R.id.card_news_time);
                    // Uses a different placeholder, the preview image, from the other card types.
                    if (!TextUtils.isEmpty(list.get(i).pic)) {
                        requestManager.load(list.get(i).pic)
                                .apply(GlideUtil.getOptions(R.mipmap.work_preview_img))
                                .into(newsPic);
                    }
                    if ("4".equals(list.get(i).type)) {
                        statusFl.setVisibility(View.VISIBLE);
                        livingIv.setVisibility(View.GONE);
                        statusTv.setVisibility(View.VISIBLE);
                        if ("0".equals(list.get(i).status)) {
                            statusTv.setText("预告 " + list.get(i).show_time);
                        } else if ("1".equals(list.get(i).status)) {
                            livingIv.setVisibility(View.VISIBLE);
                            statusTv.setVisibility(View.GONE);
                        } else {
                            statusTv.setText("回放 " + list.get(i).show_time);
                        }
                        if (!TextUtils.isEmpty(list.get(i).click_count)) {
                            timeTv.setText(list.get(i).click_count + "人参与");
                        }
                    } else {
                        if (!TextUtils.isEmpty(list.get(i).show_time)) {
                            timeTv.setText(list.get(i).show_time);
                        }
                        statusFl.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(list.get(i).title)) {
                        titleTv.setText(list.get(i).title);
                    }
                    // The media line is hidden entirely when media is empty, rather than left
                    // blank.
                    if (!TextUtils.isEmpty(list.get(i).media)) {
                        textTv.setVisibility(View.VISIBLE);
                        textTv.setText(list.get(i).media);
                    } else {
                        textTv.setVisibility(View.GONE);
                    }
                    itemView.setTag(i);
                    itemView.setOnClickListener(v -> onVideoItemClick(position, v));
                    commonLayout.addView(itemView);
                }
                break;
            case "14":
                for (int i = 0; i < list.size(); i++) {
                    // Company cards show a logo, name, stock code with price change, and an
                    // optional news row.
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_company_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    ImageView logo = findView(itemView, R.id.card_company_iv);
                    TextView titleTv = findView(itemView, R.id.card_company_name_tv);
                    TextView shareTv = findView(itemView, R.id.card_company_number_tv);
                    TextView stockTv = findView(itemView, R.id.card_company_up_or_down_tv);
                    TextView percentageTv = findView(itemView, R.id.card_company_up_or_down_rage_tv);
                    TextView newsTagTv = findView(itemView, R.id.card_company_label);
                    LinearLayout newsLayout = findView(itemView, R.id.card_company_ll);
                    TextView newsTv = findView(itemView, R.id.card_company_introduce_tv);
                    ImageView statusLabel = findView(itemView, R.id.card_company_icon_iv);
                    LinearLayout sharesLl = findView(itemView, R.id.card_company_shares_ll);
                    // Both the logo (pic) and the status label image (cover) are loaded only when
                    // their URL is non-empty.
                    if (!TextUtils.isEmpty(list.get(i).pic)) {
                        ImageLoader.loadImage(context,list.get(i).pic,logo);
                    }
                    if (!TextUtils.isEmpty(list.get(i).cover)) {
                        ImageLoader.loadImage(context,list.get(i).cover,statusLabel);
                    }
                    if (!TextUtils.isEmpty(list.get(i).title)) {
                        titleTv.setText(list.get(i).title);
                    }
                    // A non-empty code shows the share row and its state depends on status; with
                    // no code the row turns INVISIBLE, which keeps its space in the layout, unlike
                    // GONE.
                    if (!TextUtils.isEmpty(list.get(i).code)) {
                        sharesLl.setVisibility(View.VISIBLE);
                        // Status "0" hides the change amount and shows the label 停牌 in
                        // common_color_03.
                        if ("0".equals(list.get(i).status)) {
                            stockTv.setVisibility(View.GONE);
                            percentageTv.setText("停牌");
                            percentageTv.setTextColor(context.getResources().getColor(R.color.common_color_03));
                        } else if ("1".equals(list.get(i).status)) {
                            // Status "1" uses the up icon and red for both texts, and adds a plus
                            // sign: zdf "2.15" shows "+2.15%".
                            stockTv.setVisibility(View.VISIBLE);
                            stockTv.setCompoundDrawablesWithIntrinsicBounds(
                                    context.getResources().getDrawable(R.mipmap.up_icon), null, null, null);
                            stockTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 6f));
                            stockTv.setTextColor(context.getResources().getColor(R.color.color_fc343a));
                            stockTv.setText(list.get(i).zde);
                            percentageTv.setText("+" + list.get(i).zdf + "%");
                            percentageTv.setTextColor(context.getResources().getColor(R.color.color_fc343a));
                        } else if ("2".equals(list.get(i).status)) {
                            // Status "2" uses the down arrow and green; the minus sign is removed
                            // from zde only, so zde "-0.30" shows "0.30" while zdf "-1.20" still
                            // shows "-1.20%". A blank zde leaves the layout's text.
                            stockTv.setVisibility(View.VISIBLE);
                            stockTv.setCompoundDrawablesWithIntrinsicBounds(
                                    context.getResources().getDrawable(R.mipmap.down_arrow), null, null, null);
                            stockTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 6f));
                            stockTv.setTextColor(context.getResources().getColor(R.color.green));
                            if (DataUtils.isNotBlank(list.get(i).zde)) {
                                stockTv.setText(list.get(i).zde.replace("-", ""));
                            }
                            percentageTv.setText(list.get(i).zdf + "%");
                            percentageTv.setTextColor(context.getResources().getColor(R.color.green));
                        } else {
                            stockTv.setVisibility(View.GONE);
                            percentageTv.setText("0.00%");
                            percentageTv.setTextColor(context.getResources().getColor(R.color.color_000000));
                        }
                    } else {
                        sharesLl.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(list.get(i).code)) {
                        shareTv.setText(list.get(i).code);
                    }
                    // The news tag is hidden unless dynamic has a title; only then does the news
                    // row get the index tag and a click listener, which lets onCompanyDynamicClick
                    // read dynamic without a null check.
                    newsTagTv.setVisibility(View.GONE);
                    if (list.get(i).dynamic != null && !TextUtils.isEmpty(list.get(i).dynamic.title)) {
                        newsTagTv.setVisibility(View.VISIBLE);
                        newsTv.setText(list.get(i).dynamic.title);
                        newsLayout.setTag(i);
                        newsLayout.setOnClickListener(v -> onCompanyDynamicClick(list, v));
                    }
                    itemView.setTag(i);
                    itemView.setOnClickListener(v -> onCompanyItemClick(position, v));
                    commonLayout.addView(itemView);
                }
                break;
            case "15":
                for (int i = 0; i < list.size(); i++) {
                    // Star cards show a cover image, name, position text and the newest dynamic
                    // with its media and time.
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_company_star_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    ImageView logo = findView(itemView, R.id.card_company_star_icon);
                    TextView titleTv = findView(itemView, R.id.card_company_star_name_tv);
                    TextView newTv = findView(itemView, R.id.card_company_star_introduce_tv);
                    TextView newsTagTv = findView(itemView, R.id.card_company_star_label);
                    TextView newsTv = findView(itemView, R.id.card_company_star_news_tv);
                    TextView fromTv = findView(itemView, R.id.card_company_star_from_tv);
                    TextView timeTv = findView(itemView, R.id.card_company_star_time_tv);
                    // newsTv is tagged as well, because onStarDynamicClick reads the index from
                    // the news text view, not from the card.
                    itemView.setTag(i);
                    newsTv.setTag(i);
                    itemView.setOnClickListener(v -> onStarItemClick(position, v));
                    if (!TextUtils.isEmpty(list.get(i).cover)) {
                        ImageLoader.loadImage(context,list.get(i).cover,logo);
                    }
                    if (!TextUtils.isEmpty(list.get(i).title)) {
                        titleTv.setText(list.get(i).title);
                    }
                    // An empty position clears the text so the layout's default never shows.
                    if (!TextUtils.isEmpty(list.get(i).position)) {
                        newTv.setText(list.get(i).position);
                    } else {
                        newTv.setText("");
                    }
                    // As in type "14", dynamic is checked for null, since type "15" items may
                    // arrive without one.
                    if (list.get(i).dynamic != null && !TextUtils.isEmpty(list.get(i).dynamic.title)) {
                        newsTv.setText(list.get(i).dynamic.title);
                        newsTagTv.setVisibility(View.VISIBLE);
                        newsTv.setOnClickListener(v -> onStarDynamicClick(list, v));
                    }
                    // Media and time are each filled only when dynamic exists and the field is
                    // non-empty; otherwise the layout text stays.
                    if (list.get(i).dynamic != null && !TextUtils.isEmpty(list.get(i).dynamic.media)) {
                        fromTv.setText(list.get(i).dynamic.media);
                    }
                    if (list.get(i).dynamic != null && !TextUtils.isEmpty(list.get(i).dynamic.show_time)) {
                        timeTv.setText(list.get(i).dynamic.show_time);
                    }
                    commonLayout.addView(itemView);
                }
                break;
            case "17":
                for (int i = 0; i < list.size(); i++) {
                    // Follow cards show an avatar, user name, description and a follow button.
                    itemView = LayoutInflater.from(context).inflate(R.layout.card_follow_layout, null);
                    itemView.setTag(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = DensityUtils.dip2px(context, 15f);
                    }
                    if (list.size() - 1 == i) {
                        params.rightMargin = DensityUtils.dip2px(context, 15f);
                    } else {
                        params.rightMargin = DensityUtils.dip2px(context, 10f);
                    }
                    itemView.setLayoutParams(params);
                    ImageView headurlIv = findView(itemView, R.id.card_follow_pic_iv);
                    ImageView leju_icon_iv = findView(itemView, R.id.card_follow_leju_icon);
                    TextView titleTv = findView(itemView, R.id.card_follow_title);
                    TextView desTv = findView(itemView, R.id.card_follow_des_tv);
                    FollowView followView = findView(itemView, R.id.card_follow_bt);
                    BoxBean.BoxItemBean followBeen = list.get(i);
                    // follow_type "0" passes 0 to the button and any other value, null included,
                    // passes 1; id and add_follow_type are passed unchanged.
                    followView.setData(TextUtils.equals("0", followBeen.follow_type) ? 0 : 1, followBeen.id, followBeen.add_follow_type);
                    // headurl is requested without an empty check, using the 130x130 default
                    // picture as the placeholder.
                    requestManager.load(list.get(i).headurl)
                            .apply(GlideUtil.getOptions(R.mipmap.default_pic_130x130))
                            .into(headurlIv);
                    if (!TextUtils.isEmpty(list.get(i).username)) {
                        titleTv.setText(list.get(i).username);
                    }
                    // Type "4" entries describe the user with position, all others with desc; an
                    // empty value clears the text.
                    if ("4".equals(list.get(i).type)) {
                        if (!TextUtils.isEmpty(list.get(i).position)) {
                            desTv.setText(list.get(i).position);
                        } else {
                            desTv.setText("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(list.get(i).desc)) {
                            desTv.setText(list.get(i).desc);
                        } else {
                            desTv.setText("");
                        }
                    }
                    // The extra icon appears only for types "1" and "2".
                    if ("1".equals(list.get(i).type) || "2".equals(list.get(i).type)) {
                        leju_icon_iv.setVisibility(View.VISIBLE);
                    } else {
                        leju_icon_iv.setVisibility(View.GONE);
                    }
                    itemView.setOnClickListener(v -> onFollowItemClick(position, v));
                    commonLayout.addView(itemView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every card handler works the same way: it casts the card's tag back to Integer and reports
     * it with the captured box position, so a card whose tag is not an Integer would throw
     * ClassCastException here.
     */
    private void onTextItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports star card taps; the tag is the one set on the card, not on its news text.
     */
    private void onStarItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports company card taps; a tap on the news row goes to onCompanyDynamicClick instead.
     */
    private void onCompanyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports special card taps with the index set on the type 12 card.
     */
    private void onSpecialItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports video card taps with the index set on the type 13 card.
     */
    private void onVideoItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports follow card taps; the follow button inside the card handles its own clicks.
     */
    private void onFollowItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * Reports vote card taps, so vote cards share the listener with every other type.
     */
    private void onVoteItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onBoxItemClick(position, (Integer) v.getTag());
        }
    }

    /**
     * The tag on the news row is the list index captured at render time, and the captured list is
     * the bean's list at that moment. The redirect goes through IntentUtils only when the link is
     * non-empty.
     */
    private void onCompanyDynamicClick(List<BoxBean.BoxItemBean> list, View v) {
        String uri = list.get((Integer) v.getTag()).dynamic.link;
        if (!TextUtils.isEmpty(uri)) {
            IntentUtils.uriRedirectOperate(context, list.get((Integer) v.getTag()).dynamic.link);
        }
    }

    /**
     * Same as onCompanyDynamicClick, but the index comes from the tag on the star card's news text
     * view.
     */
    private void onStarDynamicClick(List<BoxBean.BoxItemBean> list, View v) {
        String uri = list.get((Integer) v.getTag()).dynamic.link;
        if (!TextUtils.isEmpty(uri)) {
            IntentUtils.uriRedirectOperate(context, list.get((Integer) v.getTag()).dynamic.link);
        }
    }

    /**
     * Implemented by the host to open a box's more link; pos is the box position given to bind.
     */
    public interface MoreLinkListener {
        void moreLinkClicked(String link, int pos);
    }

    /**
     * Unchecked generic cast, so a wrong target type fails with ClassCastException at the caller's
     * assignment rather than here; an id missing from the container returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View container, int id) {
        return (T) container.findViewById(id);
    }
}
