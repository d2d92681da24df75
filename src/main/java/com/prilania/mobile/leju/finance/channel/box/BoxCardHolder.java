/*
 * Binds a card box: a title, an optional tag label and a 'more' link, then a lead item with
 * picture, stock view and video state, then further items inflated as rows into a container. The
 * constructor looks up the views once, and bind can then run many times on the same recycled view.
 * bind clears the row container before refilling it, so rebinding does not stack rows. Taps go to
 * two listeners set from outside. The more-link listener gets the box's link and the adapter
 * position. The box-item listener gets the adapter position plus the item's index inside the box,
 * read back from each view's tag.
 */
package com.prilania.mobile.leju.finance.channel.box;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.BindCompanyStockView;

import java.util.List;

public class BoxCardHolder {
    private TextView moreLinkTv;
    private ImageView boxPic;
    private RelativeLayout boxLayout;
    private LinearLayout itemParent;
    /**
     * Optional; while null, taps on the more link do nothing.
     */
    private MoreLinkListener moreLinkListener;
    private Context context;
    private RequestManager glideRequests;
    /**
     * Optional; while null, taps on the picture and on the rows are ignored.
     */
    private HomeHotAdapter.OnBoxItemClickListener boxItemListener;
    private TextView selectTitleTv;
    private TextView selectIconTv;
    private TextView firstItemTitle;
    private TextView firstItemFrom;
    private TextView firstItemTime;
    private ImageView livingIv;
    private TextView videoStatusTv;
    private FrameLayout videoLayout;
    /**
     * Shows the lead item's code_info; each extra row inflates its own stock view under the same
     * id.
     */
    BindCompanyStockView topStockView;

    public void setBoxItemListener(HomeHotAdapter.OnBoxItemClickListener boxItemListener) {
        this.boxItemListener = boxItemListener;
    }

    public void setMoreLinkListener(MoreLinkListener listener) {
        this.moreLinkListener = listener;
    }

    /**
     * The views are looked up once here, and bind only updates them, so one holder serves every
     * rebind of a recycled view.
     */
    public BoxCardHolder(Context context, RequestManager glideRequests, View convertView) {
        this.context = context;
        this.glideRequests = glideRequests;
        moreLinkTv = findView(convertView, R.id.look_more_tv);
        boxPic = findView(convertView, R.id.box_pic);
        boxLayout = findView(convertView, R.id.box_ll);
        itemParent = findView(convertView, R.id.item_parent);
        selectTitleTv = findView(convertView, R.id.select_title_tv);
        selectIconTv = findView(convertView, R.id.select_icon);
        firstItemTitle = findView(convertView, R.id.first_item_title);
        firstItemFrom = findView(convertView, R.id.first_item_from);
        firstItemTime = findView(convertView, R.id.first_item_time);
        livingIv = findView(convertView, R.id.living_iv);
        videoStatusTv = findView(convertView, R.id.channel_video_item_status_tv);
        videoLayout = findView(convertView, R.id.video_layout);
        topStockView = findView(convertView, R.id.top_stock_view);
    }

    /**
     * @param item 内容
     */
    public void bind(final BoxBean item, final int position) {
        // A null item returns at once, and the views keep what the previous bind put there.
        if (item == null) return;
        // An empty title keeps the previous text, while the lead item's title and time below are
        // written on every bind.
        if (!TextUtils.isEmpty(item.title)) {
            selectTitleTv.setText(item.title);
        }
        // Only the string "1" shows the tag label; null or any other value hides it.
        if ("1".equals(item.icon_status)) {
            selectIconTv.setVisibility(View.VISIBLE);
            selectIconTv.setText(item.icon_name);
        } else {
            selectIconTv.setVisibility(View.GONE);
        }
        // The listener is attached only when a link exists; a view that is GONE receives no taps.
        if (TextUtils.isEmpty(item.more_link)) {
            moreLinkTv.setVisibility(View.GONE);
        } else {
            moreLinkTv.setVisibility(View.VISIBLE);
            moreLinkTv.setOnClickListener(view -> onMoreLinkClick(item, position, view));
        }
        // Text color and card background are set on every bind, so a recycled view always ends up
        // with these values.
        moreLinkTv.setTextColor(Color.parseColor("#ff35383b"));
        boxLayout.setBackground(context.getResources().getDrawable(R.drawable.card_icon));
        // Rows from the previous bind are removed before bindItems appends new ones; without this
        // a rebound view would keep the old rows and add more.
        if (itemParent.getChildCount() != 0) {
            itemParent.removeAllViews();
        }
        bindItems(item, position);
    }

    /**
     * Passes the more_link of the item captured when bind ran.
     */
    private void onMoreLinkClick(BoxBean item, int position, View view) {
        if (moreLinkListener != null) {
            moreLinkListener.moreLinkClicked(item.more_link, position);
        }
    }

    /**
     * Index 0 fills the fixed lead views, and each later index inflates a row from
     * home_hot_standard_item and appends it to itemParent. Example: a list of 3 items gives the
     * lead card plus 2 rows tagged 1 and 2. A null or empty list leaves the lead views with their
     * previous content.
     */
    private void bindItems(BoxBean item, int position) {
        List<BoxBean.BoxItemBean> list = item.list;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // With no picture URL any pending load is cleared and the default picture is
                    // shown.
                    if (!TextUtils.isEmpty(list.get(i).pic)) {
                        glideRequests.load(list.get(i).pic).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(boxPic);
                    } else {
                        glideRequests.clear(boxPic);
                        boxPic.setImageResource(R.mipmap.default_pic_690x388);
                    }
                    // Always tagged 0 here; onFirstItemClick reads it back as the index inside the
                    // box.
                    boxPic.setTag(i);
                    boxPic.setOnClickListener(view -> onFirstItemClick(position, view));
                    topStockView.setData(list.get(i).code_info);
                    // Title and time are rewritten even when empty, so hidden views hold no stale
                    // text; media text is set only when present.
                    if (TextUtils.isEmpty(list.get(i).title)) {
                        firstItemTitle.setVisibility(View.GONE);
                    } else {
                        firstItemTitle.setVisibility(View.VISIBLE);
                    }
                    firstItemTitle.setText(list.get(i).title);
                    if (TextUtils.isEmpty(list.get(i).media)) {
                        firstItemFrom.setVisibility(View.GONE);
                    } else {
                        firstItemFrom.setVisibility(View.VISIBLE);
                        firstItemFrom.setText(list.get(i).media);
                    }
                    if (TextUtils.isEmpty(list.get(i).show_time)) {
                        firstItemTime.setVisibility(View.GONE);
                    } else {
                        firstItemTime.setVisibility(View.VISIBLE);
                    }
                    firstItemTime.setText(list.get(i).show_time);
                    // Type "4" shows the video overlay, and status picks its state: "0" shows the
                    // 预告 label, "1" shows the live icon, and anything else, null included, shows
                    // the 回放 label.
                    if ("4".equals(list.get(i).type)) {  //视频
                        videoLayout.setVisibility(View.VISIBLE);
                        if ("0".equals(list.get(i).status)) {
                            livingIv.setVisibility(View.GONE);
                            videoStatusTv.setVisibility(View.VISIBLE);
                            videoStatusTv.setText("预告 ");
                        } else if ("1".equals(list.get(i).status)) {
                            videoStatusTv.setVisibility(View.GONE);
                            livingIv.setVisibility(View.VISIBLE);
                        } else {
                            livingIv.setVisibility(View.GONE);
                            videoStatusTv.setVisibility(View.VISIBLE);
                            videoStatusTv.setText("回放 ");
                        }
                    } else {
                        videoLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Inflated with a null parent, so layout params on the row's root element are
                    // not applied when it is added.
                    View convertView = LayoutInflater.from(context).inflate(R.layout.home_hot_standard_item, null);
                    LinearLayout parentLayout = findView(convertView, R.id.bg_layout_ll);
                    // The row background becomes the transparent color, so rows sit on the card
                    // background set in bind.
                    parentLayout.setBackground(context.getResources().getDrawable(R.color.transparent));
                    TextView title = findView(convertView, R.id.item_title);
                    BindCompanyStockView htb = findView(convertView, R.id.top_stock_view);
                    htb.setData(list.get(i).code_info);
                    if (TextUtils.isEmpty(list.get(i).title)) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                    }
                    title.setText(list.get(i).title);
                    TextView author = findView(convertView, R.id.item_from);
                    if (TextUtils.isEmpty(list.get(i).media)) {
                        author.setVisibility(View.GONE);
                    } else {
                        author.setVisibility(View.VISIBLE);
                        author.setText(list.get(i).media);
                    }
                    TextView date = findView(convertView, R.id.item_time);
                    // Rows never show a time; only the lead item does.
                    date.setVisibility(View.GONE);
                    // The tag is the item's index in list, which onItemClick hands to the
                    // listener.
                    convertView.setTag(i);
                    convertView.setOnClickListener(view -> onItemClick(position, view));
                    itemParent.addView(convertView);
                }
            }
        }
    }

    /**
     * Reads the index from boxPic's tag, which bindItems always sets to 0.
     */
    private void onFirstItemClick(int position, View view) {
        if (boxItemListener != null) {
            boxItemListener.onBoxItemClick(position, (Integer) boxPic.getTag());
        }
    }

    /**
     * The tapped row's tag gives the index inside the box, for example 2 for the third item.
     */
    private void onItemClick(int position, View view) {
        if (boxItemListener != null) {
            boxItemListener.onBoxItemClick(position, (Integer) view.getTag());
        }
    }

    /**
     * T is inferred from the assignment target, so pairing an id with the wrong view type fails
     * with ClassCastException at the caller's assignment.
     */
    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }

    /**
     * Receives the box's more_link and the adapter position given to bind.
     */
    public interface MoreLinkListener {
        void moreLinkClicked(String link, int position);
    }
}
