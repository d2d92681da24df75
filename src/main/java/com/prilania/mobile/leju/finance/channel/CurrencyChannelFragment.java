/*
 * Shows one channel tab as a pull-to-refresh article list under a composite header. The header
 * holds recommended items, sub-channel tags, top boxes, a weekly rank switcher, entrances and an
 * optional property section with a sortable top-three ranking. loadChannel fetches the whole
 * channel payload into the shared LinkedLists. refreshHeaderViews, initView and the bind methods
 * then rebuild the views from those lists. Pull-down prepends newer articles and load-more appends
 * older ones, each using the createtime of the list's first or last article as a cursor. The
 * property ranking runs its own request, tracked in rankCall, which error and empty states and
 * view destruction cancel.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.ChannelEarningsBean;
import com.prilania.mobile.leju.finance.channel.bean.PropertyChannelTitleBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotTodayHeadAdapter;
import com.prilania.mobile.leju.finance.home.bean.MarketRankBean;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.home.view.MarketRankSwitcherView;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.model.PersonageRequests;
import com.prilania.mobile.leju.finance.ranking.bean.PropertyRankBean;
import com.prilania.mobile.leju.finance.ranking.ui.PropertyRankActivity;
import com.prilania.mobile.leju.finance.ranking.ui.ValueRankActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.prilania.mobile.leju.finance.view.flowlayout.FlowLayout;
import com.prilania.mobile.leju.finance.view.flowlayout.TagAdapter;
import com.prilania.mobile.leju.finance.view.flowlayout.TagFlowLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.PageChannelProvider;
import com.ralsanex.exposure.tracking.ContentExposure;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.HeaderEntrance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrencyChannelFragment extends LazyLoadFragment {

    @BindView(R.id.ll_top_tip_header)
    LinearLayout llTopTipHeader;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ExposureListView list;
    @BindView(R.id.tv_tip_info)
    TextView tvTipInfo;
    /**
     * Built over mergedArticles in initData; initView replaces its items with the merged article,
     * box and platform list after each data change.
     */
    private HomeHotAdapter homeAdapter;

    private HomeHotTodayHeadAdapter todayHeadAdapter;

    private View headerView;
    private MyFullListView recommendListView; // 头部重点推荐
    private TagFlowLayout tagFlowLayout;
    private HeaderEntrance headerEntrance;
    private MarketRankSwitcherView marketRankSwitcher;
    private LinearLayout marketRankLayout;
    TopBoxLinearLayout topBoxLayout;
    private LoadLayout headerLoadLayout;

    Unbinder unbinder;
    private RequestManager glideManager;
    private TopTabBean topTab;
    /**
     * Tag names from the latest channel response. Each full or incremental load clears and refills
     * it, and refreshHeaderViews turns it into the tag bar.
     */
    private List<String> subChannels = new ArrayList<>();
    private LinkedList<TodayHeadBean> topList = new LinkedList<>();
    /**
     * Articles kept newest first: pull-down inserts at index 0 and load-more appends. That order
     * lets getFirst and getLast supply the createtime cursors for the two directions.
     */
    private LinkedList<ArticleBean> articleList = new LinkedList<>();
    private LinkedList<BoxBean> boxList = new LinkedList<>();
    private LinkedList<ArticleBean> platformList = new LinkedList<>();
    /**
     * The exposure annotation tells the tracking list to read each item's id, show_type and
     * topcolumn. This same instance is handed to homeAdapter, and initView refills it from
     * articleList.
     */
    @ContentExposure(getContentId = "id", getContentType = "show_type", getContentColumn = "topcolumn")
    private LinkedList<ArticleBean> mergedArticles = new LinkedList<>();
    /**
     * Caps the property ranking at three rows, matching the count of 3 sent in loadPropertyRank.
     */
    private final int maxRankCount = 3;
    /**
     * Insertion position handed to ArticleListMerger. It starts at 3 and changes only when a full
     * load returns a box, taking bean.box.position.
     */
    private int boxPosition = 3;
    private TipHelper tipHelper;
    private View propertyHeaderView;
    private Drawable ascDrawable;

    private View carView;
    private View surveyView;
    private FrameLayout bodyLayout;
    private Drawable normalDrawable;
    private Drawable descDrawable;
    private LinearLayout propertyRankLayout;
    /**
     * The three arrays are parallel, with one entry per rank row, and are sized to the number of
     * rows currently shown.
     */
    public TextView[] rankTitle1Views;
    public TextView[] rankTitle2Views;
    public TextView[] rankTitle3Views;
    /**
     * The latest property rank request. cancelRankCall sets it to null, and the rank handler's
     * onComplete checks that.
     */
    private Call rankCall;
    public TextView sortView;
    /**
     * Time of the last accepted sort tap, used by toggleSort to ignore taps within 600 ms.
     */
    private long lastSortClickTime;
    /**
     * Selected sub-channel name, sent as sub_channel on every request; an empty string means no
     * selection. Tag clicks change it, and so does the first-tag fallback in refreshHeaderViews.
     */
    String subChannel = "";
    /**
     * Starts true so the first pull-down does a full loadChannel(0). onTagClick sets it when the
     * tag changes, and a non-empty full load clears it.
     */
    boolean refreshPending = true;

    @Override
    public void setArguments(Bundle args) {
        // Reads the TopTabBean stored under parameter_key from the bundle just passed to super.
        // The load methods read topTab.id, so this argument must be present before any load runs.
        super.setArguments(args);
        Bundle argument = getArguments();
        if (argument != null) {
            topTab = (TopTabBean) argument.getSerializable("parameter_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding comes first so that initData can add the header and adapter to the bound list.
        // initData must run before initListener, because the listeners attach to headerLoadLayout
        // and recommendListView, which initData creates. The loading state covers refreshLayout
        // until the first response arrives.
        View view = inflater.inflate(R.layout.channel_currency_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        loadLayout.showLoading(refreshLayout);
        return view;
    }

    @Override
    protected void loadLazyData() {
        // The first lazy load uses type 0, so a successful response shows the fixed up-to-date tip
        // rather than an article count.
        loadChannel(0);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Rebuilds the merged list from articleList on every call, so box and platform items
        // inserted by an earlier merge are not carried over. The merged result then replaces the
        // adapter's items, with boxes placed using boxPosition.
        if (mergedArticles.size() != 0) {
            mergedArticles.clear();
        }
        mergedArticles.addAll(articleList);
        homeAdapter.replaceItems(ArticleListMerger.mergeAdsByPosition(
                mergedArticles, boxList, platformList, null, null, boxPosition));
    }

    @Override
    public CharSequence getTitle() {
        return topTab != null ? topTab.title : "";
    }

    @Override
    protected void initData() {
        // The header view is added to the list before setAdapter, since older ListView versions
        // accept header views only before an adapter is set. The list ends up with exactly one
        // header, which onArticleItemClick relies on.
        glideManager = Glide.with(this);
        headerView = LayoutInflater.from(appContext).inflate(R.layout.channel_currency_header_layout, null);
        headerEntrance = (HeaderEntrance) headerView.findViewById(R.id.header_entrance);
        recommendListView = (MyFullListView) headerView.findViewById(R.id.recommend_listview);
        tagFlowLayout = (TagFlowLayout) headerView.findViewById(R.id.mTagFlowLayout);
        marketRankLayout = (LinearLayout) headerView.findViewById(R.id.market_rank_layout);
        marketRankSwitcher = (MarketRankSwitcherView) headerView.findViewById(R.id.switcher_layout);
        headerLoadLayout = (LoadLayout) headerView.findViewById(R.id.header_load_layout);
        homeAdapter = new HomeHotAdapter(activity, glideManager, mergedArticles);
        topBoxLayout = (TopBoxLinearLayout) headerView.findViewById(R.id.top_box_ll);
        list.addHeaderView(headerView);
        list.setAdapter(homeAdapter);
        list.setExposurePageChannelListener(
                new PageChannelProvider() {
                    @Override
                    public String getPageChannel() {
                        // The exposure page channel is a fixed prefix followed by the tab title,
                        // or an empty string when no tab was given.
                        return topTab != null ? "首页-" + topTab.title : "";
                    }
                });

        // Update tips for refreshes and loads appear inside llTopTipHeader.
        tipHelper = new TipHelper(appContext, llTopTipHeader);
    }

    /**
     * 物业头
     */
    private void bindPropertyHeader(final PropertyChannelTitleBean bean) {
        // A null bean returns early and leaves any existing property section untouched. The first
        // non-null call inflates the section and inserts it as child 1 of headerView, which must
        // be a LinearLayout. It also builds the rank table with its title row as child 0. Later
        // calls reuse these views and only rebind images and reload the ranking.
        if (bean == null) {
            return;
        }
        if (propertyHeaderView == null) {
            propertyHeaderView = View.inflate(appContext, R.layout.channel_property_header_layout, null);
            ((LinearLayout) headerView).addView(propertyHeaderView, 1);
            carView = propertyHeaderView.findViewById(R.id.property_car);
            surveyView = propertyHeaderView.findViewById(R.id.property_survey);
            bodyLayout = (FrameLayout) propertyHeaderView.findViewById(R.id.body);
            propertyHeaderView.findViewById(R.id.rank_more).setOnClickListener(this::onRankMoreClick);
            carView.setOnClickListener(v -> onCarClick(bean, v));
            surveyView.setOnClickListener(v -> onSurveyClick(bean, v));
            bodyLayout.setVisibility(View.GONE);

            normalDrawable = appContext.getResources().getDrawable(R.mipmap.rank_normal_2);
            descDrawable = appContext.getResources().getDrawable(R.mipmap.rank_desc_2);
            ascDrawable = appContext.getResources().getDrawable(R.mipmap.rank_asc_2);
            // The sort icons are 12 dp wide and shifted down by 1 dp; at density 3 the bounds are
            // (0, 3, 36, 39). Explicit bounds are needed because setCompoundDrawables draws with
            // the drawable's own bounds rather than its intrinsic size.
            int iconWidth = (int) (12 * LejuApplication.density);
            int iconTop = (int) LejuApplication.density;
            normalDrawable.setBounds(0, iconTop, iconWidth, iconWidth + iconTop);
            ascDrawable.setBounds(0, iconTop, iconWidth, iconWidth + iconTop);
            descDrawable.setBounds(0, iconTop, iconWidth, iconWidth + iconTop);
            propertyRankLayout = new LinearLayout(appContext);
            bodyLayout.addView(propertyRankLayout);
            propertyRankLayout.setOrientation(LinearLayout.VERTICAL);
            propertyRankLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            View propertyRankTitleView = View.inflate(appContext, R.layout.item_property_rank_title, null);
            // The title row is 30 dp tall with 1 dp side margins, and sits 45 dp below the top of
            // the body frame.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (30 * LejuApplication.density));
            lp.leftMargin = (int) LejuApplication.density;
            lp.rightMargin = lp.leftMargin;
            lp.topMargin = (int) (45 * LejuApplication.density);

            propertyRankLayout.addView(propertyRankTitleView, lp);
            propertyRankTitleView.setBackgroundColor(appContext.getResources().getColor(R.color.color_f0f5fd));
            TextView view1 = propertyRankTitleView.findViewById(R.id.title1);
            TextView view2 = propertyRankTitleView.findViewById(R.id.title2);
            sortView = propertyRankTitleView.findViewById(R.id.title3);
            view1.setTextColor(getResources().getColor(R.color.color_2f447e));
            view2.setTextColor(getResources().getColor(R.color.color_2f447e));
            sortView.setTextColor(getResources().getColor(R.color.color_2f447e));
            sortView.setOnClickListener(this::onSortClick);
        }

        // bean.ztc and bean.wuye are dereferenced here, so both must be non-null. An empty image
        // URL hides the matching entry view.
        if (TextUtils.isEmpty(bean.ztc.img)) {
            carView.setVisibility(View.GONE);
        } else {
            carView.setVisibility(View.VISIBLE);
            glideManager
                    .asBitmap()
                    .load(bean.ztc.img)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        public void showBitmap(Bitmap resource,
                                com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The entry height is half of the scaled image height: newWidth is the
                            // screen width minus 40 dp, and the height is newWidth × bitmap height
                            // ÷ bitmap width ÷ 2. For a 1080 px screen at density 3 and a 600×300
                            // bitmap, that gives 960 × 300 / 600 / 2 = 240 px. The same
                            // LayoutParams object is then applied to surveyView, so both entries
                            // share that height.
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            float newWidth = LejuApplication.screenWidth - LejuApplication.density * 40;
                            ViewGroup.LayoutParams lp = carView.getLayoutParams();
                            lp.height = (int) (newWidth * height / width / 2);
                            carView.setLayoutParams(lp);
                            surveyView.setLayoutParams(lp);
                            carView.setBackground(new BitmapDrawable(resource));
                        }
                    });
        }

        if (TextUtils.isEmpty(bean.wuye.img)) {
            surveyView.setVisibility(View.GONE);
        } else {
            surveyView.setVisibility(View.VISIBLE);
            glideManager
                    .asBitmap()
                    .load(bean.wuye.img)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            showBitmap(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        public void showBitmap(Bitmap resource,
                                com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            surveyView.setBackground(new BitmapDrawable(resource));
                        }
                    });
        }

        // Every bind resets the sort column to descending and reloads the ranking, matching the
        // tag convention toggleSort reads.
        sortView.setCompoundDrawables(null, null, descDrawable, null);
        sortView.setTag("desc");
        loadPropertyRank("desc");
    }

    private void onRankMoreClick(View view) {
        startActivity(new Intent(appContext, PropertyRankActivity.class));
    }

    private void onCarClick(PropertyChannelTitleBean bean, View v) {
        IntentUtils.uriRedirectOperate(appContext, bean.ztc.url);
    }

    private void onSurveyClick(PropertyChannelTitleBean bean, View v) {
        IntentUtils.uriRedirectOperate(appContext, bean.wuye.url);
    }

    /**
     * Delegates to toggleSort with the sort header view created in bindPropertyHeader.
     */
    private void onSortClick(View view) {
        toggleSort(sortView);
    }

    private void bindPropertyRank(List<PropertyRankBean> list) {
        // Must run after bindPropertyHeader has built bodyLayout and propertyRankLayout, which
        // holds because loadPropertyRank is first started from there. An empty result hides the
        // whole rank table. removeViews keeps child 0, the title row, and drops the previous data
        // rows before new ones are inflated.
        if (list == null || list.size() == 0) {
            bodyLayout.setVisibility(View.GONE);
            return;
        }

        bodyLayout.setVisibility(View.VISIBLE);
        propertyRankLayout.removeViews(1, propertyRankLayout.getChildCount() - 1);
        int borderWidth = (int) (5 * LejuApplication.density);
        // Shows at most three rows. The view arrays are reallocated only when the row count
        // changes; otherwise their slots are overwritten in place.
        int size = Math.min(list.size(), maxRankCount);
        if (rankTitle1Views == null || rankTitle1Views.length != size) {
            rankTitle1Views = new TextView[size];
            rankTitle2Views = new TextView[size];
            rankTitle3Views = new TextView[size];
        }
        for (int i = 0; i < size; i++) {
            View view = View.inflate(appContext, R.layout.item_property_rank, null);
            rankTitle1Views[i] = view.findViewById(R.id.title1);
            rankTitle2Views[i] = view.findViewById(R.id.title2);
            rankTitle3Views[i] = view.findViewById(R.id.title3);

            PropertyRankBean bean = list.get(i);
            String rank = bean.getRank();

            rankTitle1Views[i].setText(rank);
            rankTitle2Views[i].setText(bean.getProperty_company());
            rankTitle3Views[i].setText(bean.getScore_num());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first row gets a top margin and the third row a bottom margin, each 5 dp. With
            // fewer than three rows, no bottom margin is added.
            if (i == 0) {
                lp.topMargin = borderWidth;
            } else if (i == 2) {
                lp.bottomMargin = borderWidth;
            }
            propertyRankLayout.addView(view, lp);
            view.setOnClickListener(v -> onRankItemClick(bean, v));
        }
    }

    private void onRankItemClick(PropertyRankBean bean, View v) {
        // Opens company details only for a non-empty news id other than "0"; in any other case the
        // tap does nothing.
        if (!TextUtils.isEmpty(bean.getProperty_news_id()) && !TextUtils.equals("0", bean.getProperty_news_id())) {
            startActivity(new Intent(appContext, CompanyDetailActivity.class)
                    .putExtra("request_data", bean.getProperty_news_id()));
        }
    }

    private void toggleSort(TextView sortView) {
        // Taps less than 600 ms after the last accepted one are ignored. A String tag of "asc"
        // flips to desc. Any other tag, including "desc" or a non-String tag, becomes asc. For
        // example, tag "desc" gives sort "asc", the ascending icon and a SORT_ASC request.
        long now = System.currentTimeMillis();
        if (now - lastSortClickTime < 600) {
            return;
        }
        lastSortClickTime = now;
        String sort;
        Object tag = sortView.getTag();
        if (tag instanceof String) {
            if ("asc".equals(tag)) {
                sort = "desc";
                sortView.setCompoundDrawables(null, null, descDrawable, null);
            } else {
                sort = "asc";
                sortView.setCompoundDrawables(null, null, ascDrawable, null);
            }
        } else {
            sort = "asc";
            sortView.setCompoundDrawables(null, null, ascDrawable, null);
        }
        sortView.setTag(sort);
        loadPropertyRank(sort);
    }

    private void loadPropertyRank(String sort) {
        // A previous rank request that has already been executed is cancelled before the new one
        // is stored in rankCall.
        if (rankCall != null && rankCall.isExecuted()) {
            rankCall.cancel();
        }
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onComplete() {
                // A null rankCall means the request was dropped because the page left its
                // content state or the view was destroyed.
                if (rankCall != null) {
                    loadLayout.hide();
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {

                return false;
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The response's data object must contain a non-empty "list" array. If the object
                // or array is missing or empty, the rank table is hidden; otherwise the array is
                // parsed with Gson and bound.
                JSONObject obj = GsonUtil.parseDataObject(response);
                if (obj == null || obj.length() == 0) {
                    bodyLayout.setVisibility(View.GONE);
                    return;
                }

                JSONArray array = obj.optJSONArray("list");
                if (array == null || array.length() == 0) {
                    bodyLayout.setVisibility(View.GONE);
                    return;
                }

                List<PropertyRankBean> list = GsonUtil.parseTypeTokenDataByGson(array,
                        new TypeToken<List<PropertyRankBean>>() {
                        });

                bindPropertyRank(list);
            }
        });

        // The sort string is upper-cased after a fixed prefix, so "desc" is sent as SORT_DESC.
        // Page 1 with count 3 matches maxRankCount. rankCall is assigned here, so onComplete sees
        // this call unless it is cancelled first.
        request.putParam("score_sort", "SORT_" + sort.toUpperCase());
        request.putParam("page", 1);
        request.putParam("count", 3);
        rankCall = request.post("v32/question/scoreRank");
    }

    /**
     * Setting rankCall to null makes the rank handler's onComplete skip hiding loadLayout. This is
     * used when loadChannel shows an error or a full-page empty state, and in onDestroyView.
     */
    private void cancelRankCall() {
        if (rankCall != null) {
            rankCall.cancel();
            rankCall = null;
        }
    }

    private void refreshHeaderViews() {
        // Hides the header empty state, then creates a new today-head adapter over topList on
        // every call. bindTopBox must therefore run after this method for its bottom-line setting
        // to reach the adapter actually in use.
        headerLoadLayout.setVisibility(View.GONE);
        if (topList.size() != 0) {
            recommendListView.setVisibility(View.VISIBLE);
            todayHeadAdapter = new HomeHotTodayHeadAdapter(appContext, glideManager, topList);
            recommendListView.setAdapter(todayHeadAdapter);
        } else {
            recommendListView.setVisibility(View.GONE);
        }
        if (subChannels.size() != 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Five tags fill each row: the screen width minus 30 dp of padding and four 8 dp gaps,
            // divided by 5. For a 1080 px screen at density 3, that is (1080 − 90 − 96) / 5 = 178
            // px per tag.
            final int dynamicItemWidth = (LejuApplication.screenWidth
                    - DensityUtils.dip2px(appContext, 30)
                    - DensityUtils.dip2px(appContext, 8) * 4)
                    / 5;
            final int itemHeight = DensityUtils.dip2px(appContext, 30);
            final int horizontalSpace = DensityUtils.dip2px(appContext, 8);
            final int verticalSpace = DensityUtils.dip2px(appContext, 10);
            tagFlowLayout.setAdapter(
                    new TagAdapter<String>(subChannels) {
                        @Override
                        public View getView(FlowLayout parent, int position, String tagName) {
                            TextView textView = new TextView(appContext);
                            LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(dynamicItemWidth, itemHeight);
                            // Positions 4, 9, 14 and so on end a row of five, so they get no right
                            // margin; every other tag keeps the 8 dp gap.
                            if (position != 0 && position % 5 == 4) {
                                lp.rightMargin = 0;
                            } else {
                                lp.rightMargin = horizontalSpace;
                            }
                            lp.bottomMargin = verticalSpace;
                            lp.gravity = Gravity.CENTER;
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(lp);
                            textView.setSingleLine(true);
                            textView.setMaxEms(4);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            // Only non-empty names get text, styling and a tag; onTagClick reads
                            // that tag back as the sub-channel name.
                            if (!TextUtils.isEmpty(tagName)) {
                                textView.setTag(tagName);
                                if (!TextUtils.isEmpty(tagName)) {
                                    textView.setText(tagName);
                                    textView.setBackgroundResource(
                                            R.drawable.newsflash_header_tag_bg_selector);
                                    textView.setTextColor(
                                            appContext
                                                    .getResources()
                                                    .getColorStateList(
                                                            R.color.newsflash_header_tag_color_selector));
                                }
                            }
                            return textView;
                        }
                    });
            // Keeps the current subChannel selected if the new tag list still contains it.
            // Otherwise the first tag is selected and adopted. For example, subChannel "" with
            // tags [A, B] selects A and sets subChannel to "A".
            int selectedPos = -1;
            if (subChannels.contains(subChannel)) {
                selectedPos = subChannels.indexOf(subChannel);
            }
            if (selectedPos >= 0) {
                tagFlowLayout.setSelectedList(selectedPos);
            } else {
                tagFlowLayout.setSelectedList(0);
                subChannel = subChannels != null && subChannels.size() > 0 ? subChannels.get(0) : "";
            }
            tagFlowLayout.setOnTagClickListener(this::onTagClick);
        } else {
            // With no tags, the selection is cleared, so later requests send an empty sub_channel.
            subChannel = "";
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        // refreshPending becomes true only when a different tag was tapped. In that case
        // autoRefresh leads onPullDownRefresh into a full loadChannel(0) for the new sub-channel;
        // tapping the same tag gives an incremental refresh instead.
        String subChannelNew = (String) view.getTag();
        refreshPending = !subChannel.equals(subChannelNew);
        subChannel = subChannelNew;
        refreshLayout.autoRefresh();
        return false;
    }

    public void bindTopBox(final ChannelEarningsBean bean) {
        // A missing or empty top_box list hides the box row and tells the today-head adapter to
        // hide its bottom line. Otherwise the row is shown and filled with the boxes.
        if (null == bean || null == bean.top_box || bean.top_box.isEmpty()) {
            topBoxLayout.setVisibility(View.GONE);
            if (todayHeadAdapter != null) {
                todayHeadAdapter.setHideBottomLine(true);
                todayHeadAdapter.notifyDataSetChanged();
            }
            return;
        }

        List<BoxBean> topBox = bean.top_box;
        topBoxLayout.setVisibility(View.GONE);
        if (topBox.isEmpty()) {
            return;
        }
        topBoxLayout.setVisibility(View.VISIBLE);

        topBoxLayout.addBoxes(activity, glideManager, topBox);
    }

    public void bindWeekRank(final ChannelEarningsBean bean) {
        // Shows the weekly rank area only when the payload has a non-empty rank list. Tapping the
        // area opens ValueRankActivity with topTab.id under parameter_key.
        if (bean == null || bean.week_ranklist == null || bean.week_ranklist.list == null
                || bean.week_ranklist.list.size() <= 0) {
            marketRankLayout.setVisibility(View.GONE);
            return;
        }

        marketRankLayout.setVisibility(View.VISIBLE);
        marketRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, ValueRankActivity.class);
                intent.putExtra("parameter_key", topTab.id);
                startActivity(intent);
            }
        });

        MarketRankBean weekRanks = bean.week_ranklist;

        List<MarketRankBean.MarketRankItemInfo> rankList = weekRanks.list;
        // An odd-length list gets a blank item flagged isEmpaty = "1", which makes the length
        // even. This changes the bean's own list; for example, 5 items become 6.
        if (rankList.size() % 2 != 0) {
            //添加一条空白数据，处理布局问题
            MarketRankBean.MarketRankItemInfo emptyInfo = new MarketRankBean.MarketRankItemInfo();
            emptyInfo.isEmpaty = "1";
            rankList.add(emptyInfo);
        }

        List<MarketRankBean> ranksList = new ArrayList<>();
        // Items are grouped into pages of two that share the source image fields. numIndex is
        // 1-based, so i = 0 gives "1" and "2", and i = 2 gives "3" and "4".
        for (int i = 0; i < rankList.size(); i += 2) {
            MarketRankBean ranks = new MarketRankBean();
            ranks.img = weekRanks.img;
            ranks.img_hight = weekRanks.img_hight;
            ranks.img_width = weekRanks.img_width;
            List<MarketRankBean.MarketRankItemInfo> list = new ArrayList<>();
            MarketRankBean.MarketRankItemInfo info1 = rankList.get(i);
            info1.numIndex = String.valueOf(i + 1);
            list.add(info1);

            if ((i + 1) < rankList.size()) {
                MarketRankBean.MarketRankItemInfo info2 = rankList.get(i + 1);
                info2.numIndex = String.valueOf(i + 2);
                list.add(info2);
            }
            ranks.list = list;
            ranksList.add(ranks);
        }

        // The switcher receives the pages before its cycle starts.
        if (ranksList.size() > 0) {
            marketRankSwitcher.setData(ranksList);
            marketRankSwitcher.startCycle();
        } else {
            marketRankLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Error retry does a type-0 load, which shows the up-to-date tip. Both empty-state retries
        // use type 1, which shows an article count. The header empty click also hides the header
        // empty view before reloading.
        loadLayout.setErrorClickListener(this::onErrorRetry);
        headerLoadLayout.setEmptyClickListener(this::onHeaderEmptyClick);
        loadLayout.setEmptyClickListener(this::onEmptyRetry);
        refreshLayout.setOnRefreshListener(layout -> onPullDownRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        recommendListView.setOnItemClickListener((parent, view, position, id) ->
                onTodayHeadItemClick(parent, view, position, id));
        list.setOnItemClickListener((parent, view, position, id) ->
                onArticleItemClick(parent, view, position, id));
    }

    private void onErrorRetry(View v) {
        loadLayout.showLoading();
        loadChannel(0);
    }

    private void onHeaderEmptyClick(View v) {
        headerLoadLayout.setVisibility(View.GONE);
        loadLayout.showLoading();
        loadChannel(1);
    }

    private void onEmptyRetry(View v) {
        loadLayout.showLoading();
        loadChannel(1);
    }

    private void onPullDownRefresh(final RefreshLayout layout) {
        // Falls back to a full reload when nothing is shown yet or a different tag was chosen. The
        // refresh indicator is finished at once because loadChannel drives its own loading state.
        if (homeAdapter.getItems().size() == 0 || refreshPending) {
            loadChannel(0);
            layout.finishRefresh();
            return;
        }

        // The incremental request asks for articles newer than the first (newest) article's
        // createtime, with down set to PersonageRequests.defaultPage.
        ContentValues q = new ContentValues(4);
        q.put("sub_channel", subChannel);
        q.put("channel_id", topTab.id);
        q.put("createtime", articleList.getFirst().createtime);
        q.put("down", PersonageRequests.defaultPage);
        ChannelApi.loadSelfSelectEarnings(appContext, q, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                layout.finishRefresh();
                ChannelEarningsBean eb = (ChannelEarningsBean) data;
                // prePos < 0 means the earlier articles no longer belong to the selection and are
                // cleared. That happens when tags exist but no longer include subChannel, or when
                // no tags exist but subChannel is a name other than empty or "全部". With tags that
                // still include subChannel, prePos is its index; with no tags and an empty or "全部"
                // subChannel, prePos is 0.
                int prePos = -1;
                if (subChannels.size() != 0) {
                    subChannels.clear();
                }
                if (eb.sub_channel != null && eb.sub_channel.size() != 0) {
                    subChannels.addAll(eb.sub_channel);
                }
                if (subChannels.size() > 0) {
                    if (subChannels.contains(subChannel)) {
                        prePos = subChannels.indexOf(subChannel);
                    }
                    if (prePos < 0 && articleList != null) {
                        articleList.clear();
                    }
                } else if (!TextUtils.isEmpty(subChannel) && !"全部".equals(subChannel)) {
                    if (articleList != null) {
                        articleList.clear();
                    }
                } else {
                    prePos = 0;
                }
                if (eb.article_list != null && eb.article_list.list != null) {
                    // New articles go in front, so the first element stays the newest and remains
                    // the cursor for the next pull-down.
                    articleList.addAll(0, eb.article_list.list);
                }
                if (topList.size() != 0) {
                    topList.clear();
                }
                if (eb.top != null && eb.top.size() != 0) {
                    topList.addAll(eb.top);
                }
                // Boxes and platform items are replaced, but boxPosition is not updated on this
                // path.
                if (boxList.size() != 0) {
                    boxList.clear();
                }
                if (platformList.size() != 0) {
                    platformList.clear();
                }
                if (eb.box != null && eb.box.list != null && eb.box.list.size() != 0) {
                    boxList.addAll(eb.box.list);
                }
                if (eb.lailian_platform != null && eb.lailian_platform.size() != 0) {
                    platformList.addAll(eb.lailian_platform);
                }
                // A cleared list shows the fixed up-to-date tip. A kept list shows the number of
                // new articles, or the load-finished tip when none arrived.
                if (prePos < 0) {
                    tipHelper.showTip("已更新至最新");
                } else {
                    if (eb.article_list == null || eb.article_list.list == null || eb.article_list.list.isEmpty()) {
                        tipHelper.showLoadFinish();
                    } else {
                        tipHelper.showUpdatingTip(String.valueOf(eb.article_list.list.size()));
                    }
                }
                // Header views are rebuilt before bindTopBox, so the bottom-line setting lands on
                // the today-head adapter that refreshHeaderViews just created.
                refreshHeaderViews();
                initView();

                bindTopBox(eb);
                bindWeekRank(eb);
                bindPropertyHeader(eb.property_question);
                headerEntrance.bindEntrances(eb.entrance_list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error only the refresh indicator stops; lists and views keep their current
                // content.
                layout.finishRefresh();
            }
        });
    }

    private void onLoadMore(final RefreshLayout layout) {
        // With nothing shown, there is no last article to page from, so load-more is marked
        // exhausted straight away.
        if (homeAdapter.getItems().size() == 0) {
            layout.setNoMoreData(true);
            layout.finishLoadMore();
            return;
        }

        ContentValues q = new ContentValues(4);
        q.put("sub_channel", subChannel);
        q.put("channel_id", topTab.id);
        // The request asks for articles older than the last article's createtime, with down set to
        // PersonageRequests.startIndex.
        q.put("createtime", articleList.getLast().createtime);
        q.put("down", PersonageRequests.startIndex);
        ChannelApi.loadSelfSelectArticles(appContext, q, new ChannelCallback() {
            @Override
            public void onData(Object data) {
                layout.finishLoadMore();
                ArticleListBean bean = (ArticleListBean) data;
                // A null or empty page marks the end of data; otherwise the articles are appended.
                // initView rebuilds the merged list in both cases.
                if (bean == null || bean.list.isEmpty()) {
                    layout.setNoMoreData(true);
                } else {
                    articleList.addAll(articleList.size(), bean.list);
                }
                initView();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed page also marks no more data. The next loadChannel call re-enables
                // loading through setNoMoreData(false).
                layout.setNoMoreData(true);
                layout.finishLoadMore();
            }

        });
    }

    private void onTodayHeadItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigates only for items whose params are present.
        TodayHeadBean todayHead = (TodayHeadBean) parent.getAdapter().getItem(position);
        if (todayHead != null && todayHead.params != null) {
            IntentUtils.redirectNewsDetail(appContext, todayHead);
        }
    }

    private void onArticleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has one header, so adapter positions are shifted down by one. A tap on the
        // header gives −1 and is ignored; position 1 maps to merged item 0.
        if (homeAdapter.getItems() == null || homeAdapter.getItems().isEmpty()) {
            return;
        }
        if (list.getHeaderViewsCount() != 0) {
            position--;
        }
        if (position < 0) {
            return;
        }
        ArticleBean item = (ArticleBean) homeAdapter.getItems().get(position);
        IntentUtils.redirectNewsDetail(appContext, item);
    }

    /**
     * A full channel load with no createtime cursor. loadType 1 shows an article count tip and 0
     * shows the fixed up-to-date tip. Load-more is re-enabled first, because earlier pages or
     * errors may have marked it exhausted.
     */
    protected void loadChannel(final int loadType) {
        refreshLayout.setNoMoreData(false);
        ContentValues q = new ContentValues(2);
        q.put("channel_id", topTab.id);
        q.put("sub_channel", subChannel);

        ChannelApi.loadSelfSelectEarnings(appContext, q, new ChannelCallback() {
            @Override
            public void onData(Object data) {

                // Responses that arrive while the host is finishing are dropped before any view is
                // touched.
                if (ActivityUtil.isActivityFinishing(CurrencyChannelFragment.this)) {
                    return;
                }
                ChannelEarningsBean bean = (ChannelEarningsBean) data;
                // The property section and entrances are bound before the emptiness check, so they
                // still show when the article and top lists are empty.
                if (bean != null) {
                    bindPropertyHeader(bean.property_question);
                    headerEntrance.bindEntrances(bean.entrance_list);
                }
                // The empty state applies when the bean is missing, or when both the article list
                // and the top list are empty; && binds tighter than ||.
                if (bean == null
                        || (bean.article_list == null || bean.article_list.list == null
                        || bean.article_list.list.size() == 0)
                        && (bean.top == null || bean.top.size() == 0)) {
                    // In the empty case, the tags come from the response when present, and all
                    // other lists are cleared so the list and header render empty.
                    if (subChannels.size() != 0) {
                        subChannels.clear();
                    }
                    if (bean != null && bean.sub_channel != null && bean.sub_channel.size() != 0) {
                        subChannels.addAll(bean.sub_channel);
                    }
                    if (articleList != null) {
                        articleList.clear();
                    }
                    if (boxList.size() != 0) {
                        boxList.clear();
                    }
                    if (platformList.size() != 0) {
                        platformList.clear();
                    }
                    if (topList.size() != 0) {
                        topList.clear();
                    }
                    initView();
                    refreshHeaderViews();

                    // When tags exist, the page stays visible with the header empty state below
                    // the tag bar, so another tag can be chosen or the empty view tapped to
                    // reload. Without tags, the full-page empty state replaces everything and any
                    // rank request is cancelled.
                    if (subChannels.size() > 0) {
                        loadLayout.hide(refreshLayout);
                        headerLoadLayout.setVisibility(View.VISIBLE);
                        headerLoadLayout.showEmpty();
                    } else {
                        refreshHeaderViews();
                        headerLoadLayout.setVisibility(View.GONE);
                        cancelRankCall();
                        loadLayout.showEmpty(refreshLayout);
                    }
                    return;
                }

                loadLayout.hide(refreshLayout);
                headerLoadLayout.setVisibility(View.GONE);

                // A non-empty response replaces all lists rather than merging, and it clears
                // refreshPending so the next pull-down is incremental.
                if (articleList != null) {
                    articleList.clear();
                }
                refreshPending = false;

                if (bean.article_list != null && bean.article_list.list != null) {
                    articleList.addAll(bean.article_list.list);
                }
                if (boxList.size() != 0) {
                    boxList.clear();
                }
                if (platformList.size() != 0) {
                    platformList.clear();
                }
                if (bean.box != null && bean.box.list != null) {
                    // boxPosition changes only when the payload carries a box object with a list.
                    boxPosition = bean.box.position;
                    boxList.addAll(bean.box.list);
                }
                if (bean.lailian_platform != null && bean.lailian_platform.size() > 0) {
                    platformList.addAll(bean.lailian_platform);
                }
                if (subChannels.size() != 0) {
                    subChannels.clear();
                }
                if (bean.sub_channel != null && bean.sub_channel.size() != 0) {
                    subChannels.addAll(bean.sub_channel);
                }
                if (topList.size() != 0) {
                    topList.clear();
                }
                if (bean.top != null && bean.top.size() != 0) {
                    topList.addAll(bean.top);
                }
                if (loadType == 1) {
                    if (bean.article_list == null || bean.article_list.list == null || bean.article_list.list.isEmpty()) {
                        tipHelper.showLoadFinish();
                    } else {
                        tipHelper.showUpdatingTip(String.valueOf(bean.article_list.list.size()));
                    }
                } else {
                    tipHelper.showTip("已更新至最新");
                }
                // Same order as the incremental refresh: header views, then the merged list, then
                // the top box and weekly rank, which depend on the new today-head adapter and the
                // fresh payload.
                refreshHeaderViews();
                initView();

                bindTopBox(bean);
                bindWeekRank(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

                if (ActivityUtil.isActivityFinishing(CurrencyChannelFragment.this)) {
                    return;
                }
                // On failure, any running rank request is cancelled, the error message covers
                // refreshLayout, and the header empty state is hidden so it does not show above
                // the error.
                cancelRankCall();
                loadLayout.showError(refreshLayout, errorMsg);
                headerLoadLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cancels the rank request and releases ButterKnife bindings; channel callbacks that touch
     * bound views are not cancelled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRankCall();
        unbinder.unbind();
    }
}
