/*
 * Shows a paged list of property-service companies ranked by score, with a collapsing header, a
 * score sort toggle, a period picker and sharing. Data flows from onStatusChanged, which posts the
 * sort order, page, period id and a page size of 20 to the scoreRank endpoint. Its handler fills
 * the header from the first response and appends or replaces rankList before the adapter redraws.
 * The status argument picks the kind of request: Integer.MIN_VALUE reloads the header too, -1 is a
 * re-sort and 1 is load-more. A scroll listener fades the title bar from transparent to white as
 * the header image scrolls away.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.PropertyRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyRankActivity extends BaseActivity {
    private static void onHeaderClick(View view) {

    }

    /**
     * Back closes the screen, share opens the share grid for shareBean, and the join button opens
     * the URL stored in its tag.
     */
    @OnClick( {R.id.share_fl, R.id.back_fl, R.id.to_join} )
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                finish();
                break;
            case R.id.share_fl:
                // shareBean is null until the first full load parses the response's share field.
                shareUtils.showShareGrid2(shareBean);
                break;
            case R.id.to_join:
                // The tag is set from the response's url field in onSuccess, so it is empty until
                // a first-page load with status Integer.MIN_VALUE has succeeded.
                IntentUtils.uriRedirectOperate(this, (String) to_join.getTag());
                break;
        }
    }

    @BindView(R.id.id_status_bar_header_top_rl)
    View mStatusBarHeaderRl;
    @BindView(R.id.back_fl)
    ImageView back_fl;
    @BindView(R.id.title_rl)
    FrameLayout title_rl;
    @BindView(R.id.share_fl)
    ImageView share_fl;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.to_join)
    TextView to_join;
    @BindView(R.id.body)
    RelativeLayout body;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    /**
     * Filled in initData and used in the scroll maths that decides when the header has scrolled
     * under the title bar.
     */
    private int statusBarHeight;
    private BaseListAdapter<PropertyRankBean> adapter;
    private List<PropertyRankBean> rankList = new ArrayList<>();
    private FrameLayout headerFrame;
    private ImageView titleImage;
    private View columnTitleView;
    public TextView multiLineTitle;
    public TextView noticeText;
    public TextView scoreSortView;
    public TextView timeText;
    /**
     * Bounds are set once in initListener, because setCompoundDrawables draws with the drawable's
     * own bounds and ignores its intrinsic size.
     */
    private Drawable normalIcon, ascIcon, descIcon;
    /**
     * Either "asc" or "desc"; it is upper-cased into the score_sort parameter, for example
     * SORT_DESC.
     */
    private String sortOrder;
    /**
     * One-based page number; load-more increments it, and re-sorting or picking a period resets it
     * to 1 so the next response replaces rankList.
     */
    private int page = 1;
    private int titleBarHeight;
    private Call httpCall;
    private ShareUtils shareUtils;
    private Sharebean shareBean;
    private String posterUrl;
    /**
     * Height of the header image, used as the end of the scroll range over which the title bar
     * fades in.
     */
    private int imageHeight;
    private TextView introduceText;
    private AreaPickerDialog timePicker;
    /**
     * Stays null until the user picks a period, so the first requests are sent without a chosen
     * period.
     */
    private String timeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_rank;
    }

    @Override
    protected void initData() {
        // The status bar height is read before the placeholder view is resized, because the
        // placeholder is made exactly this tall.
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        shareUtils = new ShareUtils(this);
        // With a transparent status bar the content starts behind it, so the placeholder view
        // sized below keeps the title bar under it.
        StatusBarUtils.setStatusBarTransparent(this);

        //设置状态栏占位高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarHeaderRl.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mStatusBarHeaderRl.setLayoutParams(layoutParams);
        // Starts in the light style (white bar, dark icons); onComplete switches to the
        // transparent style once page 1 has loaded.
        applyTitleStyle(true);
        initListener();
        // The first request runs before initPresenter attaches the load-more and scroll listeners;
        // MIN_VALUE marks it as a full load that also fills the header.
        onStatusChanged(Integer.MIN_VALUE);
        initPresenter();
    }

    @Override
    protected void initListener() {
        to_join.setText("参加调查");

        // Three arrow icons for the score column: neutral, ascending and descending.
        normalIcon = context.getResources().getDrawable(R.mipmap.rank_normal_2);
        descIcon = context.getResources().getDrawable(R.mipmap.rank_desc_2);
        ascIcon = context.getResources().getDrawable(R.mipmap.rank_asc_2);
        // Sizes are dp values times screen density; for example at density 3, w is 36 px and
        // margin30n is 45 px.
        int margin30 = (int) (16 * LejuApplication.density);
        int margin30n = (int) (15 * LejuApplication.density);
        int w = (int) (12 * LejuApplication.density);
        int margin16 = (int) (8 * LejuApplication.density);
        int margin10 = (int) (5 * LejuApplication.density);
        int margin1 = (int) (1 * LejuApplication.density);
        // Each icon is drawn w by w, shifted down by one dp so it sits level with the text.
        normalIcon.setBounds(0, margin1, w, w + margin1);
        ascIcon.setBounds(0, margin1, w, w + margin1);
        descIcon.setBounds(0, margin1, w, w + margin1);
        adapter = new BaseListAdapter<PropertyRankBean>(this, rankList, R.layout.item_property_rank1) {
            @Override
            public void convert(PropertyRankBean item, int position) {
                View bg_bottom = findCachedView(R.id.bg_bottom);
                View body = findCachedView(R.id.body);
                View top_line = findCachedView(R.id.top_line);
                View left_line = findCachedView(R.id.left_line);
                View right_line = findCachedView(R.id.right_line);

                TextView title1 = (TextView) findCachedView(R.id.title1);
                TextView title2 = (TextView) findCachedView(R.id.title2);
                TextView title3 = (TextView) findCachedView(R.id.title3);
                // rankList.size() - 1 is the last data row; the header and footer are not counted
                // in the adapter's positions.
                if (position == rankList.size() - 1) {
                    bg_bottom.setVisibility(View.VISIBLE);
                    top_line.setVisibility(View.VISIBLE);
                    left_line.setVisibility(View.GONE);
                    right_line.setVisibility(View.GONE);
                    body.setBackgroundColor(Color.TRANSPARENT);
                    if (position % 2 == 0) {
                        top_line.setBackgroundColor(getResources().getColor(R.color.color_598bf4));
                        bg_bottom.setBackgroundResource(R.drawable.rect_rank_bottom_598bf4);
                    } else {
                        bg_bottom.setBackgroundResource(R.drawable.rect_rank_bottom_76a1fd);
                        top_line.setBackgroundColor(getResources().getColor(R.color.color_76a1fd));
                    }
                } else {
                    top_line.setVisibility(View.GONE);
                    bg_bottom.setVisibility(View.GONE);
                    left_line.setVisibility(View.VISIBLE);
                    right_line.setVisibility(View.VISIBLE);
                    if (position % 2 == 0) {
                        body.setBackgroundColor(getResources().getColor(R.color.color_598bf4));
                    } else {
                        body.setBackgroundColor(getResources().getColor(R.color.color_76a1fd));
                    }
                }
                // Rank, company name and score are shown as the strings the bean returns.
                title1.setText(item.getRank());
                title2.setText(item.getProperty_company());
                title3.setText(item.getScore_num());
            }
        };
        listView.setAdapter(adapter);
        // The footer holds the intro text sent with a full load; it is hidden when that text is
        // empty.
        introduceText = new TextView(context);
        introduceText.setTextSize(12);
        introduceText.setTextColor(Color.WHITE);
        introduceText.setAlpha(0.8f);
        introduceText.setPadding(margin30n, margin16, margin30n, margin16);
        introduceText.setLineSpacing(3 * LejuApplication.density, 1.0f);
        listView.addFooterView(introduceText);
        // The header is one FrameLayout in which every child is anchored to the bottom with
        // different bottom margins, so the title, summary row and column titles stack over the
        // lower part of the image.
        headerFrame = new FrameLayout(context);
        listView.addHeaderView(headerFrame);
        titleImage = new ImageView(this);
        titleImage.setImageResource(R.mipmap.property_rank_title);
        titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        columnTitleView = View.inflate(context, R.layout.item_property_rank_title, null);
        columnTitleView.setBackgroundResource(R.drawable.rect_5b5db0_rank_title);
        // Only the score column in the header is clickable for sorting; its tag carries the
        // current order.
        scoreSortView = columnTitleView.findViewById(R.id.title3);

        multiLineTitle = new TextView(this);
        multiLineTitle.setId(R.id.rb1);
        // Sets both the single-line bar title and the two-line header title; the server title
        // replaces them after the first full load.
        setTitleText3("物业服务满意度榜单");
        multiLineTitle.setTextColor(Color.WHITE);
        multiLineTitle.setTextSize(30);
        multiLineTitle.setEllipsize(TextUtils.TruncateAt.END);
        multiLineTitle.setLines(2);
        multiLineTitle.setGravity(Gravity.CENTER);
        multiLineTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout summaryRow = new LinearLayout(context);
        summaryRow.setGravity(Gravity.BOTTOM);
        noticeText = new TextView(this);
        noticeText.setText("榜单每10分钟更新一次");
        noticeText.setTextColor(Color.parseColor("#E2ECFD"));
        noticeText.setTextSize(11);
        noticeText.setAlpha(0.8f);
        noticeText.setLines(1);
        noticeText.setEllipsize(TextUtils.TruncateAt.END);
        timeText = new TextView(this);
        timeText.setGravity(Gravity.CENTER_VERTICAL);
        timeText.setText("请选择");
        timeText.setLines(1);
        timeText.setTextColor(getResources().getColor(R.color.color_323538));
        timeText.setTextSize(12);
        timeText.setBackgroundResource(R.drawable.shape_white_radius_2);
        timeText.setPadding(margin1 + margin10, 0, margin10, 0);

        // Calendar icon on the left and a more arrow on the right of the period selector, sized
        // like the sort icons.
        Drawable d = context.getResources().getDrawable(R.mipmap.ic_calendar);
        d.setBounds(0, margin1, w, w + margin1);
        Drawable d2 = context.getResources().getDrawable(R.mipmap.more_1);
        d2.setBounds(0, margin1, w, w + margin1);
        timeText.setCompoundDrawables(d, null, d2, null);
        timeText.setCompoundDrawablePadding((int) (3 * LejuApplication.density));
        LinearLayout.LayoutParams lpTime = new LinearLayout.LayoutParams((int) (102 * LejuApplication.density), (int) (23 * LejuApplication.density));
        lpTime.leftMargin = (int) (5 * LejuApplication.density);
        lpTime.bottomMargin = (int) (3 * LejuApplication.density);
        // With width 0 and weight 1 the notice takes all space left after the fixed 102-dp period
        // selector.
        summaryRow.addView(noticeText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        summaryRow.addView(timeText, lpTime);

        // Keeps a 375:205 aspect ratio against screen width; for example a 1080 px wide screen
        // gives 205 * 1080 / 375 = 590 px (integer division).
        imageHeight = 205 * LejuApplication.screenWidth / 375;
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 205 * LejuApplication.screenWidth / 375);
        // The 20-dp bottom margin leaves room below the image, where the 30-dp column-title row
        // overlaps the lower edge of the image.
        flp.bottomMargin = (int) (20 * LejuApplication.density);
        headerFrame.addView(titleImage, flp);
        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * LejuApplication.density));
        flp2.gravity = Gravity.BOTTOM;
        flp2.leftMargin = margin30n;
        flp2.rightMargin = margin30n;
        headerFrame.addView(columnTitleView, flp2);

        // A 1-dp line in the row blue along the bottom of the header, inset by margin30 on both
        // sides.
        FrameLayout.LayoutParams flp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * LejuApplication.density));
        flp3.gravity = Gravity.BOTTOM;
        flp3.leftMargin = margin30;
        flp3.rightMargin = margin30;
        View v = new View(this);
        v.setBackgroundColor(getResources().getColor(R.color.color_598bf4));
        headerFrame.addView(v, flp3);
        FrameLayout.LayoutParams flp4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * LejuApplication.density));
        flp4.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Sits 37 dp above the header bottom, just above the 30-dp column-title row.
        flp4.bottomMargin = (int) (37 * LejuApplication.density);
        flp4.leftMargin = margin30n;
        flp4.rightMargin = margin30n;
        headerFrame.addView(summaryRow, flp4);
        FrameLayout.LayoutParams flp5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp5.gravity = Gravity.BOTTOM;
        // The two-line title sits 77 dp above the bottom, above the notice row.
        flp5.bottomMargin = (int) (77 * LejuApplication.density);
        flp5.leftMargin = margin30n;
        flp5.rightMargin = margin30n;
        headerFrame.addView(multiLineTitle, flp5);

        // The default order is descending; the tag, the icon and sortOrder must agree, because
        // toggleSortOrder reads the tag to choose the next state.
        scoreSortView.setCompoundDrawables(null, null, descIcon, null);
        scoreSortView.setTag("desc");
        sortOrder = "desc";

        scoreSortView.setOnClickListener(view -> onSortClicked(view));
        timeText.setOnClickListener(view -> onTimeClicked(view));
    }

    private void onSortClicked(View view) {
        // A new order restarts from page 1; status -1 shows the loading overlay but does not
        // reload the header fields.
        sortOrder = toggleSortOrder(scoreSortView);
        page = 1;
        onStatusChanged(-1);
    }

    private void onTimeClicked(View view) {
        // The picker exists only after a full load returned a non-empty time_list, so taps before
        // that do nothing.
        if (timePicker != null) {
            timePicker.show();
        }
    }

    /**
     * Flips the order stored in the view's tag and updates the arrow: "asc" becomes "desc";
     * "desc", any other string or a non-string tag becomes "asc". The new value is stored back in
     * the tag and returned.
     */
    private String toggleSortOrder(TextView textView) {
        Object desc = textView.getTag();
        String asc;
        if (desc instanceof String) {
            if ("asc".equals(desc)) {
                textView.setCompoundDrawables(null, null, descIcon, null);
                asc = "desc";
            } else {
                textView.setCompoundDrawables(null, null, ascIcon, null);
                asc = "asc";
            }
        } else {
            textView.setCompoundDrawables(null, null, ascIcon, null);
            asc = "asc";
        }
        textView.setTag(asc);
        return asc;
    }

    @Override
    protected void initPresenter() {
        // Pull-to-refresh is turned off; only load-more at the bottom is enabled.
        mStatusBarHeaderRl.setOnClickListener(v -> onHeaderClick(v));
        shareUtils.setListener(type -> onShareTypeSelected(type));
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout)); //设置上拉加载事件监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Stops applyTitleStyle(true) from being called on every scroll event once the header
            // is past the threshold; it is set again when the user scrolls back into the fade
            // range.
            private boolean canApplyLight = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows the header cannot scroll, so the title bar is left as it is.
                if (rankList.size() == 0) {
                    return;
                }
                // Position 0 is the header and 1 is the first row; past that the header has left
                // the screen, so the bar stays fully light.
                if (listView.getFirstVisiblePosition() > 1) {
                    if (canApplyLight) {
                        applyTitleStyle(true);
                        canApplyLight = false;
                    }
                    return;
                }
                // While the header is the first visible child, its negative top is how far the
                // list has scrolled.
                int nowY = Math.abs(headerFrame.getTop());
                // Fully light once the image bottom nears the title bar. Example with density 3,
                // imageHeight 590, status bar 72 and title bar 132: the threshold is 590 - 15 - 72
                // - 132 = 371 px.
                if (nowY >= imageHeight - 5 * LejuApplication.density - statusBarHeight - titleBarHeight) {
                    if (canApplyLight) {
                        applyTitleStyle(true);
                        canApplyLight = false;
                    }
                } else if (nowY > titleBarHeight) {
                    canApplyLight = true;
                    // The fade runs from 0 up to about 255 across the remaining image height. With
                    // the same numbers and nowY 200: (200 - 72) * 255 / (590 - 144 - 132 - 30) =
                    // 32640 / 284, about 114.
                    applyTitleAlpha((int) ((nowY - statusBarHeight) * 255 / (imageHeight - statusBarHeight * 2 - titleBarHeight - 10 * LejuApplication.density)));
                } else {
                    // Near the top the transparent style is applied once; the visibility check
                    // skips the call when the title is already hidden.
                    if (title.getVisibility() == View.VISIBLE) {
                        applyTitleStyle(false);
                        canApplyLight = true;
                    }
                }
            }

        });


        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    /**
     * Type "6" loads the poster as a bitmap, saves it and opens an image share; type "8" copies
     * the share URL to the clipboard. Other types do nothing here.
     */
    private void onShareTypeSelected(String shareType) {
        if (TextUtils.equals(String.valueOf(6), shareType)) {
            if (TextUtils.isEmpty(posterUrl)) {
                Toast.makeText(context, "poster url is empty", Toast.LENGTH_SHORT).show();
                return;
            }

            // The loading overlay is set up lazily before its first use; the same pattern is
            // repeated in onStatusChanged and onComplete.
            if (!load_layout.isInitialized()) {
                load_layout.setInitLogoLoading();
            }
            load_layout.showLoading();
            Glide.with(this)
                    .asBitmap().load(posterUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Share share = new Share();
                            share.mBitmap = resource;
                            share.wType = Share.WXType.PIC;
                            // The image share gets both the bitmap and the path of the saved copy.
                            share.maxImgUrl = BitmapUtil.saveBitmap(resource);
                            if (shareUtils != null) {
                                shareUtils.showShareImage(share);
                            }

                            if (load_layout != null) {
                                load_layout.hide();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (load_layout != null) {
                                load_layout.hide();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                                Toast.makeText(PropertyRankActivity.this.context, "poster is error", Toast.LENGTH_SHORT).show();
                            if (load_layout != null) {
                                load_layout.hide();
                            }
                        }
                    });
            return;
        } else if (TextUtils.equals(String.valueOf(8), shareType)) {
            if (shareBean != null) {
                StringUtils.copyClipboard(shareBean.share_url);
            }
            return;
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        onStatusChanged(1);
    }

    /**
     * Positions include the header and footer; ListView's adapter returns null for views added
     * with addHeaderView or addFooterView, so those taps are ignored along with rows whose news id
     * is empty or "0".
     */
    private void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PropertyRankBean brand = (PropertyRankBean) adapterView.getAdapter().getItem(position);
        if (brand == null || TextUtils.isEmpty(brand.getProperty_news_id()) || TextUtils.equals("0", brand.getProperty_news_id())) {
            return;
        }
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        intent.putExtra("request_data", brand.getProperty_news_id());
        startActivity(intent);
    }

    /**
     * Light means a white bar, dark icons, a visible dark title and dark status-bar text;
     * otherwise the bar is transparent over the image, with light icons and no title. Both
     * branches reset the icon alpha that applyTitleAlpha may have lowered.
     */
    private void applyTitleStyle(boolean isLight) {
        StatusBarUtils.setStatusBarLightMode(this, isLight);
        if (isLight) {
            title_rl.setBackgroundColor(Color.WHITE);
            mStatusBarHeaderRl.setBackgroundColor(Color.WHITE);
            back_fl.setImageResource(R.drawable.ic_light_back);
            share_fl.setImageResource(R.mipmap.ic_title_light_share);
            title.setVisibility(View.VISIBLE);
            title.setTextColor(getResources().getColor(R.color.color_323538));
        } else {
            title_rl.setBackgroundColor(Color.TRANSPARENT);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
            back_fl.setImageResource(R.drawable.ic_dark_back);
            share_fl.setImageResource(R.mipmap.ic_title_dark_share);
            title.setVisibility(View.GONE);
        }
        back_fl.setImageAlpha(255);
        share_fl.setImageAlpha(255);
    }

    private void applyTitleAlpha(int alpha) {
        // Above 250 the bar is treated as opaque and the full light style is applied instead.
        if (alpha > 250) {
            applyTitleStyle(true);
            return;
        }
        title_rl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        mStatusBarHeaderRl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        StatusBarUtils.setStatusBarLightMode(this,true);
        back_fl.setImageResource(R.drawable.ic_light_back);
        share_fl.setImageResource(R.mipmap.ic_title_light_share);
        title.setVisibility(View.VISIBLE);
        // Fades the title in the same RGB as color_323538, so at full alpha it matches the light
        // style.
        title.setTextColor(Color.argb(alpha, 50, 53, 56));
        back_fl.setImageAlpha(alpha);
        share_fl.setImageAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is cancelled; httpCall is overwritten by each
        // onStatusChanged.
        BaseHttpClient.cancelCall(httpCall);
    }

    /**
     * A single "#" splits the title into two lines for the header and is removed from the bar
     * title: "Top#List" gives "TopList" and "Top\nList". With no "#", more than one "#" or an
     * empty side (for example "A#"), both views show the raw text.
     */
    private void setTitleText3(String string) {
        String twoLineText = string;
        if (string.contains("#")) {
            String[] arrs = string.split("#");
            if (arrs.length == 2 && arrs[0].length() > 0 && arrs[1].length() > 0) {
                twoLineText = arrs[0] + "\n" + arrs[1];
                string = arrs[0] + arrs[1];
            }
        }
        title.setText(string);
        multiLineTitle.setText(twoLineText);
    }

    @Override
    protected void onStatusChanged(int status) {
        // Only negative statuses (initial load, re-sort, period change) show the overlay;
        // load-more (1) relies on the refresh layout's own footer.
        if (status < 0) {
            if (!load_layout.isInitialized()) {
                load_layout.setInitLogoLoading();
            }
            load_layout.showLoading();
        }
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String errorInfo, String url) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The payload is unwrapped first; an empty result returns without touching the
                // list, so onComplete alone clears the loading state.
                data = GsonUtil.parseDataObject(data);
                if (data == null || data.length() == 0) {
                    return;
                }

                if (page == 1) {
                    // Header fields are read only on a full load; re-sort and load-more responses
                    // only feed the list.
                    if (status == Integer.MIN_VALUE) {

                        String notice = data.optString("notice");
                        String title = data.optString("title");
                        String image_url = data.optString("image_url");
                        posterUrl = data.optString("poster_url");
                        String url = data.optString("url");
                        String share = data.optString("share");
                        shareBean = GsonUtil.parseDataByGson(share, Sharebean.class);
                        loadHeaderImage(image_url);
                        setTitleText3(title);
                        noticeText.setText(notice);
                        to_join.setTag(url);
                        // The picker is built once; later full loads after a period change keep
                        // the existing picker and its choices.
                        if (timePicker == null) {
                            JSONArray time_list = data.optJSONArray("time_list");
                            if (time_list == null || time_list.length() == 0) {
                                timeText.setVisibility(View.GONE);
                            } else {
                                timeText.setVisibility(View.VISIBLE);
                                List<RankTimeBean> timeList = GsonUtil.parseTypeTokenDataByGson(time_list, new TypeToken<List<RankTimeBean>>() {
                                });
                                setupTimePicker(timeList);
                            }
                        }
                        String introduce = data.optString("introduce");
                        if (TextUtils.isEmpty(introduce)) {
                            introduceText.setVisibility(View.GONE);
                        } else {
                            introduceText.setVisibility(View.VISIBLE);
                            introduceText.setText(introduce);
                        }
                    }
                }
                JSONArray list = data.optJSONArray("list");

                // An empty page ends paging without clearing rankList, so on page 1 the previous
                // rows remain.
                if (list == null || list.length() == 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                    return;
                }
                List<PropertyRankBean> morerankList = GsonUtil.parseTypeTokenDataByGson(list,
                        new TypeToken<List<PropertyRankBean>>() {
                        });
                if (morerankList == null || morerankList.size() == 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                    return;
                }

                // Fewer than the 20 requested rows means this was the last page.
                if (morerankList.size() < 20) {
                    mSmartRefreshLayout.setNoMoreData(true);
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
                // Page 1 replaces the rows, so a re-sort or period change does not append to the
                // old order.
                if (page == 1) {
                    rankList.clear();
                }
                rankList.addAll(morerankList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
                load_layout.hide();
                // After a page-1 load the list is at its top, so the transparent bar over the
                // image is restored; after load-more the light style is kept.
                if (page == 1) {
                    applyTitleStyle(false);
                } else {
                    applyTitleStyle(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
        });

        // The sort order is sent upper-cased with a prefix, for example "desc" becomes SORT_DESC.
        httpRequest.putParam("score_sort", "SORT_" + sortOrder.toUpperCase());
        httpRequest.putParam("page", page);
        httpRequest.putParam("time_id", timeId);
        httpRequest.putParam("count", 20);
        httpCall = httpRequest.post("v32/question/scoreRank");
    }

    /**
     * Reuses the area picker as a one-level list: each period becomes a Province carrying its
     * description and id, with no cities or counties. The first period is shown and preselected,
     * but timeId is set only when the user picks one.
     */
    private void setupTimePicker(List<RankTimeBean> timeBeen) {
        if (timePicker != null || timeBeen == null || timeBeen.size() == 0) {
            return;
        }
        List<Province> provinceList = new ArrayList<>();//省的集合

        for (RankTimeBean timeBean : timeBeen) {
            Province province = new Province();
            province.setAreaName(timeBean.time_desc);
            province.setAreaId(timeBean.time_id);

            provinceList.add(province);
        }

        if (provinceList.size() > 0) {
            Province firstProvince = provinceList.get(0);
            timeText.setText(firstProvince.getAreaName());
            timePicker = new AreaPickerDialog(this, provinceList);
            //setDefault可以设置默认的值
            timePicker.setSelected(firstProvince, null, null);
            timePicker.setOnAddressPickedListener((province, city, county) -> onTimeSelected(province, city, county));
        }
    }

    private void onTimeSelected(Province province, City city, County county) {
        timeText.setText(province.getAreaName());
        timeId = province.getAreaId();
        page = 1;
        // Integer.MIN_VALUE reloads the header fields as well as page 1 for the chosen period.
        onStatusChanged(Integer.MIN_VALUE);
    }

    /**
     * The loaded image is set as the ImageView's background, not its image, over the placeholder
     * set earlier with setImageResource.
     */
    private void loadHeaderImage(String url) {
        Glide.with(this)
                .asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        titleImage.setBackground(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }
}
