/*
 * Builds the data tab screen and keeps it refreshed. showData lays out a newsflash ticker, one box
 * card, stock market tabs, finance ranking tabs, hot ranking pages and news tabs, each section
 * hiding itself when its data is empty. It receives this data from the bound presenter after
 * onItemSelected, or from a cached JSON string at startup. A main-thread Handler uses this
 * fragment as its callback: it runs a one-shot hot-search fetch and a repeating quote refresh, and
 * the lifecycle and visibility callbacks pause and restart that loop. Quote refreshes only push
 * new market lists into the existing stock fragments' arguments and do not rebuild the pages.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.BoxCardItem;
import com.prilania.mobile.leju.finance.channel.box.BoxItemHolder;
import com.prilania.mobile.leju.finance.channel.box.HomeHotBoxHolder;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.ui.BulletinFragment;
import com.prilania.mobile.leju.finance.company.ui.CompanyMoreNewsFragment;
import com.prilania.mobile.leju.finance.company.ui.SearchReportFragment;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.ranking.adapter.RankPagerAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankHeaderBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTitleBean;
import com.prilania.mobile.leju.finance.ranking.bean.StockCategoryBean;
import com.prilania.mobile.leju.finance.ranking.bean.StockMarketBean;
import com.prilania.mobile.leju.finance.ranking.contract.DataContract;
import com.prilania.mobile.leju.finance.ranking.listener.PositionListener;
import com.prilania.mobile.leju.finance.ranking.presenter.DataPresenter;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.dialog.ConfirmDialog;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.widget.HeaderEntrance;
import com.widget.MyScrollableLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据 Fragment
 */
@PresenterBinding(presenterClass = DataPresenter.class)
public class DataFragment extends BaseMvpFragment<DataContract.DataView, DataContract.Presenter> implements Handler.Callback, PositionListener, DataContract.DataView {


    @BindView(R.id.homehot_newsflash_layout)
    View data_speed_ll;
    @BindView(R.id.ts_homehot_newsflash_title)
    NewsflashTextSwitcher newsflash;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.header_entrance)
    HeaderEntrance mHeaderEntrance;
    @BindView(R.id.ts_homehot_newsflash_icon)
    ImageView ts_homehot_newsflash_icon;
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.tab_head_stock)
    MagicIndicator tab_head_stock;
    @BindView(R.id.tab_head_finance)
    MagicIndicator tab_head_finance;
    @BindView(R.id.tab_head_hot)
    MagicIndicator tab_head_hot;
    @BindView(R.id.view_pager_stock)
    CustomViewPager view_pager_stock;
    @BindView(R.id.view_pager_finance)
    CustomViewPager view_pager_finance;
    @BindView(R.id.view_pager_hot)
    CustomViewPager view_pager_hot;
    @BindView(R.id.vp_content)
    CustomViewPager vp_content;


    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.tab_layout)
    MagicIndicator tab_layout;
    @BindView(R.id.status_bar_header)
    View mStatusBarHeader;
    @BindView(R.id.fl_data_selected)
    FrameLayout fl_data_selected;
    @BindView(R.id.line_finance_rank)
    View line_finance_rank;
    @BindView(R.id.line_hot_rank)
    View line_hot_rank;
    @BindView(R.id.line_data_selected)
    View line_data_selected;
    @BindView(R.id.title_finance_rank)
    View title_finance_rank;
    @BindView(R.id.title_hot_rank)
    View title_hot_rank;
    @BindView(R.id.line1_hot_rank)
    View line1_hot_rank;
    @BindView(R.id.rank_more)
    View rank_more;

    /**
     * Type of the currently selected hot ranking page. showData resets it to the first entry and
     * onPageSelected updates it, and the "more" button reads it to choose which activity to open.
     */
    private String hotRankType = "1";//热榜类别
    /**
     * Fixed tab labels. setupStockPages adds only the labels of markets that actually produced a
     * fragment, so index 1 can end up as the only tab.
     */
    private String[] tabTitles = new String[]{"沪深", "港股"};

    /**
     * Stock page fragments kept between refreshes. While exactly two exist, new market data is
     * passed to them through their arguments instead of creating new pages.
     */
    private List<DataStockFragment> stockFragments = new ArrayList<>();
    /**
     * Backing list for the hot ranking pager and its navigator. It is cleared and refilled in
     * place on each showData call, so the adapters created in setupHotRankPages keep pointing at
     * it.
     */
    private List<DataBeanNew.CutingSignRankBean> hotRankList = new ArrayList<>();
    /**
     * Built lazily on the first click of the appended "custom" finance tab and reused on later
     * clicks.
     */
    private ConfirmDialog titleDialog;///自定义标签
    /**
     * Time of the last presenter load in epoch milliseconds. Zero marks that no load has happened
     * yet, and the handler timers are scheduled only on that first load.
     */
    private long lastRefreshTime = 0;//最新一次刷新的时间
    /**
     * Message codes handled in handleMessage: a one-shot hot-search fetch and the repeating quote
     * refresh tick.
     */
    private static final int MSG_FETCH_DATA = 100;
    private static final int MSG_TICK_TRACE = 101;

    /**
     * Created on the main looper in initView before anything posts to it. pauseRefresh and
     * startRefresh check it for null because lifecycle callbacks can arrive before initView.
     */
    private Handler uiHandler;
    /**
     * Last list given to the ticker. openNewsflashItem resolves the clicked position against it.
     */
    private List<NewsflashBean.NewsflashTimeLineBean> newsflashItems;
    /**
     * Kept so the next setupNewsPages call can detach it before adding a new one, which keeps a
     * single listener on vp_content across reloads.
     */
    private ViewPager.OnPageChangeListener newsPageListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        // Must come before onItemSelected, because the first load schedules messages on this
        // handler.
        uiHandler = new Handler(Looper.getMainLooper(), this);
        // Starts the first network load. The cached data shown further down calls
        // loadLayout.hide(), so cached content covers the loading state until the fresh response
        // replaces it.
        onItemSelected(4);
        adjustHeaderTopMargin();
        initListener();
        // Retrying goes through the same throttled path, so a retry within 5 seconds of the
        // previous load does nothing.
        loadLayout.setErrorClickListener(v -> onErrorRetry(v));
        mHeaderEntrance.setTabIndex(0);
        ts_homehot_newsflash_icon.setImageResource(R.mipmap.data_line_icon);
        newsflash.setScrollInterval(5000);
        // The ticker reports a position. openNewsflashItem checks it against the stored list
        // before using it.
        newsflash.setCallback(position -> openNewsflashItem(position));
        // Restores the last hot-search line saved by loadHotSearch so the search bar is not blank
        // before the network answers.
        String hot_data = SharedPrefUtil.get("cache_hot_data", "");
        if (!TextUtils.isEmpty(hot_data)) {
            search_tv.setText(hot_data);
        }
        // Renders the last full response that was saved under this key. If parsing fails and
        // yields null, showData shows the empty state.
        String data = SharedPrefUtil.get("cache_data", "");
        if (!TextUtils.isEmpty(data)) {
            showData(GsonUtil.parseDataByGson(data, DataBeanNew.class));
        }
    }

    private void onErrorRetry(View v) {
        onItemSelected(4);
    }

    private void openNewsflashItem(int position) {
        // Guards against a click arriving before any list was set, or after a shorter list
        // replaced it.
        if (newsflashItems != null && newsflashItems.size() > position) {
            NewsflashBean.NewsflashTimeLineBean item = newsflashItems.get(position);
            ArticleBean articleBean = new ArticleBean();
            articleBean.id = item.id;
            IntentUtils.redirectNewsDetail(appContext, articleBean);
            // Logs the click event with the item's content as the data name.
            CyioUtils.getInstance().setEventObject("data_click", "pagename", "数据", "dataname", item.content);
        }
    }

    private void adjustHeaderTopMargin() {
        // Pushes the scrollable container below the status bar by setting its top margin to the
        // measured bar height. The cast requires its parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSlContainer.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeightByReflect(activity);
        mSlContainer.setLayoutParams(layoutParams);
    }

    private void bindStockArguments(ArrayList<StockMarketBean> hsMarket, ArrayList<StockMarketBean> hkMarket) {
        // Each bundle replaces the fragment's whole argument set under the "city" key, with the
        // Hu-Shen list going to index 0 and the Hong Kong list to index 1.
        if (hsMarket != null && stockFragments.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("city", hsMarket);
            // setArguments throws once a fragment's state is saved. Returning here also skips the
            // Hong Kong fragment for this round, and the next tick tries again.
            if (stockFragments.get(0).isStateSaved()) return;//防止崩溃
            stockFragments.get(0).setArguments(bundle);
        }
        // A second fragment exists only when both markets were non-empty when the pages were
        // built, so a size of 2 means index 1 is the Hong Kong page.
        if (hkMarket != null && stockFragments.size() == 2) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("city", hkMarket);
            stockFragments.get(1).setArguments(bundle);
        }
    }

    /**
     * 重置tab菜单和ViewPager
     */
    private void resetTabPager(ViewPager tabPage, MagicIndicator indicator) {
        try {
            // Detaching the old adapter and views lets a new adapter with new fragments be set on
            // the same pager.
            if (tabPage.getAdapter() != null) {
                tabPage.setAdapter(null);
                tabPage.setOffscreenPageLimit(0);
                tabPage.removeAllViews();
                tabPage.invalidate();
            }
            // Lets the indicator drop the old titles before the caller installs a new navigator.
            // Any exception here is printed and ignored so the rebuild can continue.
            if (indicator.getNavigator() != null) {
                indicator.getNavigator().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupStockPages(ArrayList<StockMarketBean> hsMarket, ArrayList<StockMarketBean> hkMarket, ArrayList<StockCategoryBean> arr) {
        // Rebuilds only when the previous build did not produce both markets. For example, a build
        // with only Hu-Shen data leaves size 1, so the next showData rebuilds again.
        if (stockFragments.size() != 2) {
            stockFragments.clear();
            final List<String> stockTitles = new ArrayList<>();
            // Empty or null market lists get no fragment and no tab.
            if (hsMarket != null && hsMarket.size() > 0) {
                stockFragments.add(DataStockFragment.newInstance(hsMarket, arr, 1, 3));
                stockTitles.add(tabTitles[0]);
            }
            if (hkMarket != null && hkMarket.size() > 0) {
                stockFragments.add(DataStockFragment.newInstance(hkMarket, arr, 2, 3));
                stockTitles.add(tabTitles[1]);
            }
            // With neither market present, the whole stock block is hidden and the cached list
            // stays empty.
            if (stockFragments.size() == 0) {
                tab_head_stock.setVisibility(View.GONE);
                view_pager_stock.setVisibility(View.GONE);
                return;
            }
            // Clears any previous adapter before the new one is attached below.
            resetTabPager(view_pager_stock, tab_head_stock);
            tab_head_stock.setVisibility(View.VISIBLE);
            view_pager_stock.setVisibility(View.VISIBLE);
            final TabPagerAdapter tabAdapter = new TabPagerAdapter(appContext, stockFragments, getChildFragmentManager());
            // Keeps every stock page alive (at most two), so switching tabs does not recreate
            // them.
            view_pager_stock.setOffscreenPageLimit(stockFragments.size());
            view_pager_stock.setAdapter(tabAdapter);
            CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
            commonNavigator.setAdapter(new RankingNavigatorAdapter(appContext) {
                @Override
                public String getTitle(int index) {
                    // The titles follow the markets that actually got a fragment.
                    return stockTitles.get(index);
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setText(getTitle(index));
                    titleView.setTextSize(16);
                    titleView.setPadding(CommonUtils.dp2px(appContext, getHorizontalPadding()),
                            CommonUtils.dp2px(appContext, getVerticalPadding()),
                            CommonUtils.dp2px(appContext, getHorizontalPadding()), 0);
                    titleView.setNormalColor(appContext.getResources().getColor(R.color.color_606366));
                    titleView.setSelectedColor(appContext.getResources().getColor(R.color.color_323538));
                    titleView.setIsBoldText(true);
                    // Clicking a title delegates to onItemClick, which switches the stock pager.
                    titleView.setOnClickListener(view -> onTitleClick(index, view));
                    return titleView;
                }

                private void onTitleClick(int index, View view) {
                    onItemClick(index);
                }

                @Override
                public int getCount() {
                    return stockTitles.size();
                }

                @Override
                public int getHorizontalPadding() {
                    return 10;
                }

                @Override
                public void onItemClick(int position) {
                    view_pager_stock.setCurrentItem(position);
                }
            });
            tab_head_stock.setNavigator(commonNavigator);
            ViewPagerHelper.bind(tab_head_stock, view_pager_stock);
        } else {
            bindStockArguments(hsMarket, hkMarket);
        }
    }

    private void setupFinancePages(final List<FinanceRankHeaderBean> headerList, final List<FinanceRankHeaderBean> headerListMore,
                                   ArrayList<RankTitleBean> titleDataList, ArrayList<FinanceRankBean> rankList) {
        // With no header list, the finance block, including its divider and title, is hidden and
        // nothing is built.
        if (headerList == null || headerList.size() == 0) {
            line_finance_rank.setVisibility(View.GONE);
            title_finance_rank.setVisibility(View.GONE);
            tab_head_finance.setVisibility(View.GONE);
            view_pager_finance.setVisibility(View.GONE);
            return;
        }
        line_finance_rank.setVisibility(View.VISIBLE);
        title_finance_rank.setVisibility(View.VISIBLE);
        tab_head_finance.setVisibility(View.VISIBLE);
        view_pager_finance.setVisibility(View.VISIBLE);
        resetTabPager(view_pager_finance, tab_head_finance);
        List<DataFinanceFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < headerList.size(); i++) {
            DataFinanceFragment financeFragment = new DataFinanceFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter_key", headerList.get(i));
            // Only the first page receives the column titles and rows from the initial response.
            // The other pages get just their header bean.
            if (i == 0) {
                //详细参数已经第一次查询上来了，因此这里直接传进去，免得重复查询
                bundle.putParcelableArrayList(StringConstants.TITLE_KEY, titleDataList);
                bundle.putParcelableArrayList("data", rankList);
            }
            financeFragment.setArguments(bundle);
            fragmentList.add(financeFragment);
        }
        // Appends a "更多" tab marked "custom" to the caller's header list. The navigator then has
        // one more title than the pager has pages, and that extra title opens a dialog instead of
        // a page.
        if (headerListMore != null && headerListMore.size() > 0) {
            headerList.add(new FinanceRankHeaderBean("更多", "custom"));
        }
        TabPagerAdapter tabAdapter = new TabPagerAdapter(appContext, fragmentList, getChildFragmentManager());
        // Uses fragmentList rather than headerList, because the appended "custom" header has no
        // fragment.
        view_pager_finance.setOffscreenPageLimit(fragmentList.size());
        view_pager_finance.setAdapter(tabAdapter);
        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
        commonNavigator.setAdapter(new RankingNavigatorAdapter(appContext) {
            @Override
            public String getTitle(int index) {
                return headerList.get(index).name;
            }

            @Override
            public int getCount() {
                return headerList.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }

            @Override
            public void onItemClick(int position) {
                // A header whose field is "custom" opens the list of extra rankings. Every other
                // title maps to the pager page with the same index.
                if ("custom".equals(headerList.get(position).field)) {
                    // The dialog, its list adapter and its listeners capture headerListMore from
                    // the first time it was built, so a later response with a different more-list
                    // reuses the old dialog.
                    if (titleDialog == null) {
                        final View rootView = View.inflate(appContext, R.layout.layout_title_listview, null);
                        titleDialog = new ConfirmDialog(activity, rootView);
                        rootView.findViewById(R.id.close).setOnClickListener(v -> onCloseClick(v));
                        ListView listView = (ListView) rootView.findViewById(R.id.listView);
                        listView.setAdapter(new BaseListAdapter<FinanceRankHeaderBean>(appContext, headerListMore, R.layout.item_text_view) {
                            @Override
                            public void convert(FinanceRankHeaderBean data, int position) {
                                TextView textView = (TextView) findCachedView(R.id.item_text_view);
                                textView.setText(data.name);
                                FrameLayout.LayoutParams flVGp = (FrameLayout.LayoutParams) textView.getLayoutParams();
                                flVGp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                flVGp.leftMargin = (int) (LejuApplication.density * 20);
                                // Headers flagged as titles are drawn as small grey section labels
                                // with only a top margin. Items get larger dark text with 8dp
                                // above and below. For example, at density 3 the item margin is
                                // 24px.
                                if (data.isTitle()) {
                                    textView.setTextSize(13);
                                    textView.setTextColor(getResources().getColor(R.color.color_949799));
                                    flVGp.topMargin = (int) (LejuApplication.density * 15f);
                                    flVGp.bottomMargin = 0;
                                } else {
                                    textView.setTextSize(15);
                                    textView.setTextColor(getResources().getColor(R.color.color_323538));
                                    int margin = (int) (LejuApplication.density * 8f);
                                    flVGp.topMargin = margin;
                                    flVGp.bottomMargin = margin;
                                }
                                textView.setLayoutParams(flVGp);
                            }
                        });
                        // The list position is resolved against headerListMore, the same list the
                        // adapter shows.
                        listView.setOnItemClickListener((parent, view, position1, id) -> onTitleItemClick(headerListMore, parent, view, position1, id));
                    }
                    titleDialog.show();
                } else {
                    view_pager_finance.setCurrentItem(position);
                }
            }

            private void onCloseClick(View v) {
                titleDialog.dismiss();
            }

            private void onTitleItemClick(List<FinanceRankHeaderBean> headerListMore, AdapterView<?> parent, View view, int position, long id) {
                FinanceRankHeaderBean financeRankHeaderBean = headerListMore.get(position);
                // Section-title rows are not clickable. Tapping one leaves the dialog open.
                if (!financeRankHeaderBean.isTitle()) {
                    FinanceRankActivity.start(activity, financeRankHeaderBean);
                    titleDialog.dismiss();
                }
            }
        });
        tab_head_finance.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab_head_finance, view_pager_finance);
    }

    private void setupHotRankPages() {
        // The adapter shares hotRankList, which showData fills before calling this method.
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(activity, hotRankList);
        view_pager_hot.setAdapter(pagerAdapter);
        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
        commonNavigator.setAdapter(new RankingNavigatorAdapter(appContext) {
            @Override
            public String getTitle(int index) {
                return hotRankList.get(index).title;
            }

            @Override
            public int getCount() {
                // Called again when the navigator is rebuilt. The count follows the current
                // contents of the shared list.
                return hotRankList == null ? 0 : hotRankList.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }

            @Override
            public void onItemClick(int position) {
                view_pager_hot.setCurrentItem(position);
            }
        });
        tab_head_hot.setNavigator(commonNavigator);

        ViewPagerHelper.bind(tab_head_hot, view_pager_hot);
        // The page height is set per page because the pages differ in content. Selecting a page
        // also records its type for the "more" button and logs the selection.
        view_pager_hot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page without a description gets 482dp and one with a description gets 518dp,
                // converted to px through the app density. For example, at density 3 this is
                // 1446px versus 1554px.
                if (TextUtils.isEmpty(hotRankList.get(position).desc)) {
                    view_pager_hot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 482))); //没有文字描述,设置固定高度
                } else {
                    view_pager_hot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 518))); //有文字描述,设置固定高度
                }
                // The existing comment covers this. hotRankType then drives onRankMoreClick's
                // choice between the two ranking activities.
                hotRankType = hotRankList.get(position).type;//更新更多菜单的type
                CyioUtils.getInstance().setEventObject("hotlist_click", "pagename", "数据", "hotlistname", hotRankList.get(position).title, "loc", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void setupNewsPages(final List<DataBeanNew.CutingSignNewsBean> newsSignList, ArrayList<ArticleBean> newsList) {
        // Leaves the current news tabs untouched when the response has none, unlike the other
        // sections, which hide themselves.
        if (newsSignList == null || newsSignList.size() == 0) {
            return;
        }
        // Clears the previous news adapter before the new fragments are attached.
        resetTabPager(vp_content, tab_layout);
        List fragmentContent = new ArrayList<>();
        for (int i = 0; i < newsSignList.size(); i++) {
            DataBeanNew.CutingSignNewsBean cuting = newsSignList.get(i);
            // Type "2" maps to a report list and type "1" to a bulletin list. Any other type,
            // including null, becomes a company news list keyed by its topcolumn.
            if ("2".equals(cuting.type)) {
                SearchReportFragment searchReportFragment = new SearchReportFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", cuting.title);
                bundle.putString("code", "data");
                searchReportFragment.setArguments(bundle);
                fragmentContent.add(searchReportFragment);
            } else if ("1".equals(cuting.type)) {
                BulletinFragment bulletinFragment = new BulletinFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", cuting.title);
                bundle.putString("code", "data");
                bulletinFragment.setArguments(bundle);
                fragmentContent.add(bulletinFragment);
            } else {
                CompanyMoreNewsFragment companyMoreNewsFragment = new CompanyMoreNewsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("request_flag", "");
                bundle.putString("topcolumn", cuting.topcolumn);
                bundle.putString("name", cuting.title);
                // Only the company news fragment at index 0 gets the news list already loaded with
                // this response. A report or bulletin fragment at index 0 gets no preloaded data.
                if (i == 0)
                    bundle.putParcelableArrayList("request_data", newsList);
                companyMoreNewsFragment.setArguments(bundle);
                fragmentContent.add(companyMoreNewsFragment);
            }
        }
        tab_layout.setVisibility(View.VISIBLE);
        vp_content.setVisibility(View.VISIBLE);
        //加载新闻页
        TabPagerAdapter tabAdapter = new TabPagerAdapter(appContext, fragmentContent, getChildFragmentManager());
        // Keeps every news page alive, so the scroll container can switch between them without
        // recreating fragments.
        vp_content.setOffscreenPageLimit(fragmentContent.size());
        vp_content.setAdapter(tabAdapter);
        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
        commonNavigator.setAdapter(new RankingNavigatorAdapter(appContext) {
            @Override
            public String getTitle(int index) {
                return newsSignList.get(index).title;
            }

            @Override
            public int getCount() {
                return newsSignList == null ? 0 : newsSignList.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }

            @Override
            public void onItemClick(int position) {
                vp_content.setCurrentItem(position);
            }
        });
        tab_layout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab_layout, vp_content);
        // Each news page fragment must implement ScrollableContainer, or this cast throws. The
        // first page becomes the initial scroll target of the outer layout. This also fails when
        // every sign produced no page, but the loop always adds one fragment per sign.
        mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentContent.get(0));
        // Detaching the listener from the previous build stops it from acting on the old adapter's
        // items.
        if (newsPageListener != null) {
            vp_content.removeOnPageChangeListener(newsPageListener);
        }
        newsPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When the page changes, the outer layout scrolls with the new page's view, which
                // must be a ListView for the cast, and that list is moved back to its first row.
                mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) tabAdapter.getItems().get(position));
                ((ListView) ((ScrollableHelper.ScrollableContainer) tabAdapter.getItems().get(position)).getScrollableView()).setSelection(0);
                CyioUtils.getInstance().setEventObject("channel_click", "pagename", "数据",
                        "loc", position, "channel_name", newsSignList.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        vp_content.addOnPageChangeListener(newsPageListener);
    }

    private void showNewsflash(List<NewsflashBean.NewsflashTimeLineBean> speed_data) {
        // A null or empty list hides the ticker row and keeps the previous newsflashItems, which
        // are no longer reachable by click because the row is hidden.
        if (speed_data != null && speed_data.size() != 0) {
            data_speed_ll.setVisibility(View.VISIBLE);
            newsflashItems = speed_data;
            newsflash.setTexts(newsflashItems);
        } else {
            data_speed_ll.setVisibility(View.GONE);
        }
    }

    private void showBoxCards(List<BoxBean> beans) {
        // No boxes, or a first box with no items, hides the card area and its divider.
        if (beans == null || beans.size() == 0) {
            fl_data_selected.setVisibility(View.GONE);
            line_data_selected.setVisibility(View.GONE);
            return;
        }
        // 目前只管Box数组的第一个
        final BoxBean bean = beans.get(0);
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            fl_data_selected.setVisibility(View.GONE);
            line_data_selected.setVisibility(View.GONE);
            return;
        }
        fl_data_selected.setVisibility(View.VISIBLE);
        line_data_selected.setVisibility(View.VISIBLE);
        HomeHotAdapter.ItemType type = HomeHotAdapter.ItemType.getItemFromType(bean.show_type);
        // Clears the previous card so repeated showData calls do not stack cards.
        fl_data_selected.removeAllViews();
        switch (type) {
            case BOX_ONE:
            case BOX_TWO:
            case BOX_THREE:
            case BOX_FOUR:
            case BOX_FIVE:
            case BOX_SIX:
            case BOX_SEVEN: {
                // All seven BOX_ types share one holder and layout. Item clicks and "more"-link
                // clicks are routed to the handlers below. Types not listed leave the area visible
                // but empty.
                HomeHotBoxHolder holder = new HomeHotBoxHolder(appContext, Glide.with(this), R.layout.card_common_layout, fl_data_selected);
                holder.bind(bean, 0);
                fl_data_selected.addView(holder.getItemView());
                holder.bindHotAdapter((h, index) -> onBoxItemClick(bean, h, index));
                holder.setItemListener((linkTitle, linkFlag) -> onBoxLinkClick(linkTitle, linkFlag));
                break;
            }
            case BOX_VERTICAL: {
                BoxCardItem newsBoxHolder = new BoxCardItem(appContext, Glide.with(this), R.layout.box_item_vertical_layout, fl_data_selected);
                newsBoxHolder.bind(bean, 0);
                fl_data_selected.addView(newsBoxHolder.getItemView());
                newsBoxHolder.setBoxItemListener((h, index) -> onVerticalBoxItemClick(bean, h, index));
                newsBoxHolder.setMoreLinkListener((title, pos) -> onVerticalBoxLinkClick(title, pos));
                break;
            }
            case BOX_LUYAN: {
                BoxItemHolder boxItemHolder = new BoxItemHolder(activity, Glide.with(this), R.layout.box_luyan_layout, fl_data_selected);
                boxItemHolder.bind(bean, 0);
                fl_data_selected.addView(boxItemHolder.getItemView());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Box卡片项点击
     */
    private void onBoxItemClick(final BoxBean bean, int h, int index) {
        // Items are looked up by index in the same bean the card was bound with.
        if (bean.list == null) return;
        final BoxBean.BoxItemBean boxItem = bean.list.get(index);
        if (boxItem == null || TextUtils.isEmpty(boxItem.url)) return;
        String url = boxItem.url;
        // For show_type "17", the item id and its two positions are appended. For example, url
        // "u?a=1" with id 9, h 2 and index 0 becomes "u?a=1&id=9&itemPosition=2&inBoxPosition=0".
        if (bean.show_type.equals("17")) {
            url += ("&id=" + boxItem.id + "&itemPosition=" + h + "&inBoxPosition=" + index);
        }
        IntentUtils.uriRedirectOperate(activity, url);
    }

    private void onBoxLinkClick(String linkTitle, int linkFlag) {
        IntentUtils.uriRedirectOperate(activity, linkTitle);
    }

    private void onVerticalBoxItemClick(final BoxBean bean, int h, int index) {
        if (bean.list == null) return;
        final BoxBean.BoxItemBean boxItem = bean.list.get(index);
        if (boxItem == null || TextUtils.isEmpty(boxItem.url)) return;
        String url = boxItem.url;
        IntentUtils.uriRedirectOperate(activity, url);
    }

    private void onVerticalBoxLinkClick(String title, int pos) {
        IntentUtils.uriRedirectOperate(activity, title);
    }

    @Override
    protected void initListener() {
        rank_more.setOnClickListener(v -> onRankMoreClick(v));
    }

    private void onRankMoreClick(View v) {
        // A type longer than 15 characters opens HonorRankActivity with both position arguments
        // set to -1. Shorter types, including the default "1", go to HotRankActivity through the
        // "rank_type" extra.
        if (hotRankType != null && hotRankType.length() > 15) {// 长类型跳到单独的Activity显示
            HonorRankActivity.start(activity, hotRankType, -1, -1);
        } else {
            Intent intent = new Intent(activity, HotRankActivity.class);
            intent.putExtra("rank_type", hotRankType);
            activity.startActivity(intent);
        }
        CyioUtils.getInstance().setEventObject("hotlistmore_click", "pagename", "数据");
    }


    @OnClick(R.id.search_ll)
    public void onViewClick(View view) {
        // Only the search bar is bound to this handler, but the id is checked anyway before
        // opening search.
        if (view.getId() == R.id.search_ll) {
            startActivity(new Intent(appContext, SearchActivity.class));
            CyioUtils.getInstance().setEventObject("searchtext_click", "pagename", "数据");
        }
    }

    @Override
    public void showData(DataBeanNew dbn) {
        // Network callbacks can arrive after the host activity is closing, so rendering stops
        // there.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        if (dbn == null) {
            loadLayout.showEmpty();
            return;
        }
        loadLayout.hide();
        // Sections are filled in page order. Each setup method decides for itself whether to show
        // or hide its block.
        mHeaderEntrance.bindFunctionEntries(dbn.function_entry);
        // 根据不同的接口返回组织页面
        showNewsflash(dbn.speed_data);
        showBoxCards(dbn.box);
        setupStockPages(dbn.SH_data, dbn.HK_data, dbn.stock_header_list);
        setupFinancePages(dbn.finance_header, dbn.finance_header_more, dbn.finance_table_title, dbn.finance_rank_list);
        // Cleared before the branch so an empty response also empties the hot pager's backing
        // list.
        hotRankList.clear();
        if (dbn.cuting_sign_rank == null || dbn.cuting_sign_rank.size() == 0) {
            line_hot_rank.setVisibility(View.GONE);
            title_hot_rank.setVisibility(View.GONE);
            tab_head_hot.setVisibility(View.GONE);
            line1_hot_rank.setVisibility(View.GONE);
            view_pager_hot.setVisibility(View.GONE);
            rank_more.setVisibility(View.GONE);
        } else {
            line_hot_rank.setVisibility(View.VISIBLE);
            title_hot_rank.setVisibility(View.VISIBLE);
            tab_head_hot.setVisibility(View.VISIBLE);
            line1_hot_rank.setVisibility(View.VISIBLE);
            view_pager_hot.setVisibility(View.VISIBLE);
            rank_more.setVisibility(View.VISIBLE);
            hotRankList.addAll(dbn.cuting_sign_rank);
            // Starts the "more" button on the first ranking's type, matching the pager, which
            // shows page 0 after a rebuild.
            hotRankType = hotRankList.get(0).type;
            setupHotRankPages();
        }
        setupNewsPages(dbn.cuting_sign_news, dbn.news);

    }

    @Override
    public void showError(String code, String message) {
        loadLayout.showError(message);
    }

    @Override
    public void onItemSelected(int tabIndex) {
        // Only tab index 4 triggers a load. The throttle allows at most one presenter load per 5
        // seconds. For example, calls at t=0, 3s and 6s load at 0 and 6s only.
        if (tabIndex == 4) {
            final long cur_time = System.currentTimeMillis();
            // On the very first call lastRefreshTime is 0, so the difference is the full current
            // time and the check always passes.
            if ((cur_time - lastRefreshTime) > 5000) {
                loadLayout.showLoading();
                getPresenter().loadData(appContext);
                // Only the first load clears the handler and schedules the hot-search fetch after
                // 5s and the first quote tick after SHARE_UPDATE_INTERVAL_DATA. Later loads leave
                // the running tick loop alone.
                if (lastRefreshTime == 0) {//第一次刷新
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.sendEmptyMessageDelayed(MSG_FETCH_DATA, 5000);
                    uiHandler.sendEmptyMessageDelayed(MSG_TICK_TRACE, StringConstants.SHARE_UPDATE_INTERVAL_DATA);
                }
                lastRefreshTime = cur_time;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing here because the Handler is not subclassed.
        switch (msg.what) {
            case MSG_FETCH_DATA:
                loadHotSearch();
                break;
            case MSG_TICK_TRACE:
                // Drops any queued tick first, so ticks started by both startRefresh and the first
                // load merge into one chain.
                uiHandler.removeMessages(MSG_TICK_TRACE);
                // The sign of the work state picks the next delay. A positive state fetches quotes
                // and waits SHARE_UPDATE_INTERVAL_DATA, a negative state waits 30 times
                // SHARE_UPDATE_INTERVAL without fetching, and zero waits 5 times
                // SHARE_UPDATE_INTERVAL.
                if (TimeUtils.getStockWorkState() > 0) {
                    loadTraceData();
                    uiHandler.sendEmptyMessageDelayed(MSG_TICK_TRACE, StringConstants.SHARE_UPDATE_INTERVAL_DATA);
                } else if (TimeUtils.getStockWorkState() < 0) {
                    uiHandler.sendEmptyMessageDelayed(MSG_TICK_TRACE, StringConstants.SHARE_UPDATE_INTERVAL * 30L);
                } else {
                    uiHandler.sendEmptyMessageDelayed(MSG_TICK_TRACE, StringConstants.SHARE_UPDATE_INTERVAL * 5L);
                }
                break;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the tick loop and showing starts it again. The same pairing is used for the
        // visibility hint and for onStop and onResume.
        if (hidden) {
            pauseRefresh();
        } else {
            this.startRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.startRefresh();
        } else {
            pauseRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.startRefresh();
    }

    /**
     * Removes every pending message, including a hot-search fetch that has not run yet.
     * startRefresh only restarts the tick, so that fetch is not rescheduled.
     */
    public void pauseRefresh() {
        if (uiHandler != null) {
            // Can be called before initView has created the handler, for example from
            // setUserVisibleHint.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void startRefresh() {
        if (uiHandler != null) {
            // Runs a tick right away. handleMessage removes duplicates and reschedules based on
            // the current work state.
            uiHandler.sendEmptyMessage(MSG_TICK_TRACE);
        }
    }

    /**
     * 加载热搜数据
     */
    private void loadHotSearch() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (activity.isDestroyed() || activity.isFinishing()) return;
                JSONObject rsObj = GsonUtil.parseDataObject(obj);
                // Missing or empty data leaves the search bar text and cache unchanged.
                if (rsObj == null || rsObj.length() == 0) return;
                JSONArray array = rsObj.optJSONArray("list");
                if (array == null) return;
                List<SearchBean> dataList = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<SearchBean>>() {
                });
                if (dataList != null) {
                    int size = dataList.size();
                    if (size > 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("热搜：");
                        // At most four hot words are used, matching the count requested below.
                        if (size > 4) size = 4;
                        for (int i = 0; i < size; i++) {
                            builder.append(dataList.get(i).hot_word);
                            builder.append(" / ");
                        }
                        // Removes the trailing " / " of 3 characters. For example, words x and y
                        // build "热搜：x / y / " and become "热搜：x / y".
                        String hot_search = builder.substring(0, builder.length() - 3);
                        search_tv.setText(hot_search);
                        // Saved so initView and onFailure can show the last line when no fresh
                        // data is available.
                        SharedPrefUtil.put("cache_hot_data", hot_search);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String message) {
                // On failure the bar is refilled from the cache, and returning false passes the
                // failure on to the request's own handling.
                String hot_cache = SharedPrefUtil.get("cache_hot_data", "");
                if (!TextUtils.isEmpty(hot_cache)) {
                    search_tv.setText(hot_cache);
                }
                return false;
            }
        });
        // Asks the server for four words, the same cap applied when the text is built.
        request.addParam("count", 4);
        request.post("v32/search/hotSearch");
    }

    /**
     * 获取最新行情
     */
    private void loadTraceData() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (activity.isDestroyed() || activity.isFinishing())
                    return;
                JSONObject rsObj = GsonUtil.parseDataObject(obj);
                // Unlike the hot search, an empty object is still parsed here. Missing market
                // lists then arrive as null and bindStockArguments skips them.
                if (rsObj == null)
                    return;
                DataBeanNew dbn = GsonUtil.parseDataByGson(rsObj, DataBeanNew.class);
                if (dbn != null) {
                    // Updates only the existing stock fragments' arguments. The rest of the page
                    // keeps the data from the last showData.
                    bindStockArguments(dbn.SH_data, dbn.HK_data);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }
        });
        request.post("v32/data/getTraceData");
    }
}
