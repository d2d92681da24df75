/*
 * Shows a paged, horizontally scrollable table of company quarterly and annual report figures,
 * filtered by market, industry and report period and split into tabs whose names come from the
 * server. Every filter or tab change goes through onStatusChanged, which posts one request built
 * from the current selections and that tab's ReportState. The response is appended to that state
 * and passed to bindReportData, which fills the filter labels, builds the tab buttons on first use
 * and updates the visible rows only for the tab still on screen. selectTab copies a tab's cached
 * rows into the adapter list, resizes the column headers and resets every linked horizontal
 * scroller. A filter change drops all cached tab states, so late answers for the old filter are
 * ignored, while scrolling to the bottom asks for the next page using the last row's id.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportData;
import com.prilania.mobile.leju.finance.home.adapter.FinanceReportAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.bean.ReportState;
import com.prilania.mobile.leju.finance.ranking.view.CustomRecyclerView;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.CustomPopupWindow;
import com.widget.LinkedHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 季报年报
 */
public class YearReportActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.title_horsv)
    LinkedHorizontalScrollView title_hsv;
    @BindView(R.id.recycler)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.table_title)
    TextView table_title;
    @BindView(R.id.table_title_line)
    View table_title_line;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.filter_finance_stock)
    TextView filter_finance_stock;
    @BindView(R.id.filter_finance_classify)
    TextView filter_finance_classify;
    @BindView(R.id.filter_finance_time)
    TextView filter_finance_time;
    @BindView(R.id.body)
    View body;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    View search_tv;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.container)
    View container;

    /**
     * Rows the adapter shows. They are refilled from the current tab's ReportState on each bind or
     * tab switch rather than kept per tab.
     */
    private List<CompanyFinanceReportData.ListBean> reportItems = new ArrayList<>();
    /**
     * Paging state and fetched rows, keyed by tab index. Any filter change clears the whole map,
     * which is how responses still in flight for an old filter are recognised and dropped.
     */
    private Map<Integer, ReportState> reportStates = new HashMap<>();
    private Context context;
    private RefreshLoadMoreHelper loadMoreHelper;
    private FinanceReportAdapter reportAdapter;
    /**
     * Column widths in pixels for the tab on screen. The list is shared with the adapter and
     * rebuilt by selectTab each time a tab is shown.
     */
    private List<Integer> titleWidths = new ArrayList<>();
    /**
     * Divider width is density plus 0.5, truncated, so 1dp rounded to whole pixels: density 2.75
     * gives 3px.
     */
    private LinearLayout.LayoutParams dividerParams;
    private float density;
    private ListView filterListView, timeListView;
    private CustomPopupWindow popupWindow;
    private TextView currentFilterView;
    /**
     * news_id value marking a state whose next request is a first page: no news_id is sent, and
     * the response replaces the cached rows instead of extending them.
     */
    private final int unsetIndex = -1;
    /**
     * allMarkets and allIndustries hold the latest lists from the server; shownMarkets backs the
     * single filter ListView and is refilled with one of them before the popup opens.
     */
    private List<CompanyFinanceReportData.MarketBean> allMarkets = new ArrayList<>(),
            allIndustries = new ArrayList<>(),
            shownMarkets = new ArrayList<>();
    private CompanyFinanceReportData.MarketBean selectedMarket, selectedIndustry;
    private BaseListAdapter<CompanyFinanceReportData.MarketBean> marketAdapter;
    /**
     * Report periods per market kind; shownCalendar receives the list matching the selected market
     * before the period popup opens.
     */
    private List<CompanyFinanceReportData.CalendarBean.Bean> szCalendar = new ArrayList<>(),
            hkCalendar = new ArrayList<>(),
            shownCalendar = new ArrayList<>();
    private CompanyFinanceReportData.CalendarBean.Bean selectedTime;
    private BaseListAdapter<CompanyFinanceReportData.CalendarBean.Bean> timeAdapter;
    private List<String> tabNames;
    /**
     * False until bindReportData has built the tab buttons; a market change resets it so the tabs
     * are rebuilt from the next response.
     */
    private boolean titlesInitialized = false;
    /**
     * Compared with a market id after toUpperCase to tell the SZ market from the other one; the
     * result picks the calendar, the analytics page name and marketType.
     */
    private final String szCode = "SZ";
    private Handler handler;
    /**
     * Static, so every registered scroller across instances is moved together by scrollAllTo and
     * handleMessage.
     */
    public static HashSet<LinkedHorizontalScrollView> scrollViews = new HashSet<LinkedHorizontalScrollView>();
    /**
     * Set by the window attach callbacks; the share grid opens only while it is true.
     */
    boolean isAttached;
    private ShareUtils shareUtils;
    private Sharebean shareBean;
    private Call shareCall, reportCall;
    private boolean keyboardShown = false;
    /**
     * currentTab is the index of the tab on screen; marketType is 0 for the SZ market and 1
     * otherwise and is passed with the tab to the adapter.
     */
    private int currentTab = 0, marketType = 0;

    /**
     * Only the shown flag is used: a filter tap while the keyboard is up closes the search instead
     * of opening a popup.
     */
    private IPanelHeightTarget keyboardListener = new IPanelHeightTarget() {
        @Override
        public void onKeyboardShowing(boolean shown) {
            keyboardShown = shown;
        }

        @Override
        public void refreshHeight(int height) {

        }

        @Override
        public int getHeight() {
            return 0;
        }
    };
    private SearchResultFragment searchFragment;

    @Override
    protected void initData() {
        // Main-looper handler whose messages all go to handleMessage, used for the delayed
        // horizontal scroll reset.
        handler = new Handler(Looper.getMainLooper(), this);
        context = this;
        shareUtils = new ShareUtils(this);
        density = getResources().getDisplayMetrics().density;
        dividerParams = new LinearLayout.LayoutParams((int) (density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        // Search results live in the container view, which stays hidden until text is typed.
        searchFragment = new SearchResultFragment();
        searchFragment.setSearchType(3);
        // 搜索
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.container, searchFragment);
        fragmentTransaction.commit();
        KeyboardUtil.attach(this, keyboardListener);
        // initListener must run before the first request because it builds the load helper, the
        // adapter, the filter lists and the popup that responses and clicks rely on.
        initListener();
        // 第一个分类从头加载
        ReportState reportState = new ReportState();
        // Seeding news_id -1 makes tab 0's first response take the refresh path in bindReportData,
        // which clicks tab 0 and lays out its headers.
        reportState.news_id = -1;
        reportStates.put(0, reportState);
        onStatusChanged(currentTab);
        initPresenter();
        loadShareInfo();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_report;
    }

    @Override
    protected void initListener() {
        container.setVisibility(View.GONE);
        searchEt.setCursorVisible(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_line));
        mRecyclerView.addItemDecoration(itemDecoration);
        loadMoreHelper = new RefreshLoadMoreHelper(context);
        // After a failed load, tapping the footer resends the current tab's request with its state
        // unchanged, so the same page is asked for again.
        loadMoreHelper.setOnErrorClickListener(this::onErrorRetry);
        title_hsv.setTag(this);

        // Scrolling the header row moves every registered table scroller to the same offset.
        title_hsv.setOnScrollListener(offset -> scrollAllTo(offset));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only while the finger drags; onScrolled uses it so the footer hint changes only
            // during a drag.
            private boolean dragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                // Paging and footer hints apply only while the load helper reports more data.
                if (loadMoreHelper.hasMore()) {
                    if (mRecyclerView.hasDownwardMove()) { // 有下拉的趋势
                        // The state checks skip a setter while getState already reports the value
                        // paired with it here: 0 with pull-to-load, 1 with release-to-load.
                        if (loadMoreHelper.getState() != 0) {
                            loadMoreHelper.setFooterViewPull2Load();
                        }
                        return;
                    }
                    // 是否滑到最后一项
                    LinearLayoutManager layoutMgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterCount = layoutMgr.findLastCompletelyVisibleItemPosition();
                    // The last completely visible position must be the adapter's last and greater
                    // than 1, so a list of two positions or fewer never pages. Example: with 21
                    // items, last visible position 20 qualifies.
                    if (adapterCount > 1 && adapterCount == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // 当前滚动状态空闲时，加载一次
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Next page request: flag "up" plus the id of the row one before the
                            // last visible position, taken as the last data row. With last visible
                            // position 20, data index 19 supplies news_id.
                            ReportState currentState = reportStates.get(currentTab);
                            int listIndex = adapterCount - 1;
                            CompanyFinanceReportData.ListBean bean = currentState.data.get(listIndex);
                            currentState.flag = "up";
                            currentState.news_id = bean.id;
                            loadMoreHelper.setFooterViewStartLoading();
                            onStatusChanged(currentTab);
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 只有不是处于底部上拉状态的时候，并且手指还拖拽列表时，才上拉
                            if (loadMoreHelper.getState() != 1) {
                                loadMoreHelper.setFooterViewRelease2Load();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // During a drag with more data, the footer switches to release when the bottom is
                // fully visible and back to pull when it is not.
                if (dragging && loadMoreHelper.hasMore()) {
                    LinearLayoutManager layoutMgr = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int adapterCount = layoutMgr.findLastCompletelyVisibleItemPosition();
                    if (adapterCount > 1 && adapterCount == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (loadMoreHelper.getState() != 1) {
                            loadMoreHelper.setFooterViewRelease2Load();
                        }
                    } else {
                        if (loadMoreHelper.getState() != 0) {
                            loadMoreHelper.setFooterViewPull2Load();
                        }
                    }
                }
            }
        });
        // The adapter reads reportItems and titleWidths directly, so both lists are changed in
        // place and never replaced.
        reportAdapter = new FinanceReportAdapter(this, context, reportItems, titleWidths);
        reportAdapter.setHeaderView(loadMoreHelper.getFooterView());
        reportAdapter.setMode(1);
        mRecyclerView.setAdapter(reportAdapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) table_title.getLayoutParams();
        // The fixed first column header is 105dp wide; the same 105dp appears in the scroll width
        // computed in selectTab.
        params.width = (int) (density * 105);
        params.gravity = Gravity.CENTER;
        table_title.setLayoutParams(params);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) table_title_line.getLayoutParams();
        lineParams.width = (int) density;
        table_title_line.setLayoutParams(lineParams);
        // The table body stays hidden until the first response is bound or a request fails.
        body.setVisibility(View.GONE);
        initMarketFilter();
        initTimeFilter();
        initPopup();
    }

    private void onErrorRetry(View view) {
        loadMoreHelper.setFooterViewStartLoading();
        onStatusChanged(currentTab);
    }

    /**
     * Static; moves every registered scroller and records the offset in lastScrollX.
     */
    private static void scrollAllTo(int scrollX) {
        for (LinkedHorizontalScrollView obj : scrollViews) {
            obj.scrollTo(scrollX, 0);
        }
        LinkedHorizontalScrollView.lastScrollX = scrollX;
    }

    private void initMarketFilter() {
        filterListView = new ListView(context);
        filterListView.setBackgroundColor(Color.WHITE);
        // One adapter serves both the market and the industry popup; convert picks which selection
        // to mark from the id of currentFilterView.
        filterListView.setAdapter(marketAdapter = new BaseListAdapter<CompanyFinanceReportData.MarketBean>(this, shownMarkets, R.layout.item_text_view) {
            @Override
            public void convert(CompanyFinanceReportData.MarketBean item, int position) {
                TextView textView = (TextView) findCachedView(R.id.item_text_view);
                textView.setText(item.name);
                int id = currentFilterView.getId();
                if (id == R.id.filter_finance_stock) {
                    if (selectedMarket != null) {
                        textView.setSelected(TextUtils.equals(item.id, selectedMarket.id));
                    }
                } else if (id == R.id.filter_finance_classify) {
                    if (selectedIndustry != null) {
                        textView.setSelected(TextUtils.equals(item.id, selectedIndustry.id));
                    }
                }
            }
        });
        filterListView.setDivider(null);
        filterListView.setDividerHeight(0);
        filterListView.setOnItemClickListener((parent, view, position, id) -> onMarketItemClick(parent, view, position, id));
    }

    private void onMarketItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyFinanceReportData.MarketBean newItem = shownMarkets.get(position);
        int filterId = currentFilterView.getId();
        if (filterId == R.id.filter_finance_stock) {
            // Tapping the market already selected only closes the popup; no request is sent.
            if (selectedMarket != null && TextUtils.equals(newItem.id, selectedMarket.id)) {
                popupWindow.hide();
                return;
            }
            // A new market clears industry and period so bindReportData picks the first industry
            // and the first period of the matching calendar, and forces the tabs to be rebuilt at
            // tab 0.
            selectedMarket = newItem;
            selectedIndustry = null;
            selectedTime = null;
            titlesInitialized = false;
            currentTab = 0;
            // Dropping every tab state makes responses still in flight find no state and be
            // ignored.
            resetStates(0);
        } else if (filterId == R.id.filter_finance_classify) {
            if (selectedIndustry != null && TextUtils.equals(newItem.id, selectedIndustry.id)) {
                popupWindow.hide();
                return;
            }
            selectedIndustry = newItem;
            resetStates(1);
        }
        // The reload is for currentTab: tab 0 after a market change, the unchanged tab after an
        // industry change.
        loadMoreHelper.setFooterViewStartLoading();
        onStatusChanged(currentTab);
        currentFilterView.setText(newItem.name);
        currentFilterView.setSelected(false);
        popupWindow.hide();
    }

    /**
     * Clears every tab's cached rows and paging state; the argument is not read.
     */
    private void resetStates(int what) {
        reportStates.clear();
    }

    private void initTimeFilter() {
        timeListView = new ListView(context);
        timeListView.setBackgroundColor(Color.WHITE);
        // Period rows are matched to the selection by their int id.
        timeListView.setAdapter(timeAdapter = new BaseListAdapter<CompanyFinanceReportData.CalendarBean.Bean>(this, shownCalendar, R.layout.item_text_view) {
            @Override
            public void convert(CompanyFinanceReportData.CalendarBean.Bean item, int position) {
                TextView textView = (TextView) findCachedView(R.id.item_text_view);
                textView.setText(item.name);
                // selectedTime may still be unset after a market change, so no row is marked then.
                // The period popup opens only once a market is known.
                textView.setSelected(selectedTime != null && item.id == selectedTime.id);
            }
        });
        timeListView.setDivider(null);
        timeListView.setDividerHeight(0);
        timeListView.setOnItemClickListener((parent, view, position, id) -> onTimeItemClick(parent, view, position, id));
    }

    private void onTimeItemClick(AdapterView<?> parent, View view, int position, long id) {
        int newItem = shownCalendar.get(position).id;
        // Re-picking the current period only closes the popup.
        if (selectedTime != null && selectedTime.id == newItem) {
            popupWindow.hide();
            return;
        }
        // A new period keeps market, industry and the current tab; all tab states are dropped
        // before the reload.
        selectedTime = shownCalendar.get(position);
        resetStates(2);
        loadMoreHelper.setFooterViewStartLoading();
        onStatusChanged(currentTab);
        currentFilterView.setText(selectedTime.name);
        popupWindow.hide();
    }

    /**
     * Applies one response for tab: refreshes filter lists and defaults, builds the tab buttons
     * once, records paging for tab and, only when tab is on screen, updates footer and rows. It
     * returns with nothing shown when the market or industry list is empty, the calendar is
     * missing or name_list is null.
     */
    private void bindReportData(CompanyFinanceReportData data, int tab) {
        List<CompanyFinanceReportData.MarketBean> market = data.market;
        if (market == null || market.size() == 0) {
            return;
        }
        // The market list is replaced only when its size changes; a list of the same size is kept
        // as it was.
        if (allMarkets.size() != market.size()) {
            allMarkets.clear();
            allMarkets.addAll(market);
            if (selectedMarket == null) {
                // The loop has no break, so if several ids match SZ the last one becomes selected.
                for (CompanyFinanceReportData.MarketBean marketBean : market) {
                    if (TextUtils.equals(szCode, marketBean.id.toUpperCase())) {
                        selectedMarket = marketBean;
                        marketType = 0;
                    }
                }
            }
        }
        if (selectedMarket != null) {
            filter_finance_stock.setText(selectedMarket.name);
        }
        List<CompanyFinanceReportData.MarketBean> industry = data.industry;
        if (industry != null && industry.size() != 0) {
            allIndustries.clear();
            allIndustries.addAll(industry);
            if (selectedIndustry == null) {
                // With no industry chosen, the first one in the response becomes the default.
                selectedIndustry = industry.get(0);
            }
            filter_finance_classify.setText(selectedIndustry.name);
            CompanyFinanceReportData.CalendarBean calendarBean = data.calendar;
            if (calendarBean == null) {
                return;
            }
            szCalendar.clear();
            hkCalendar.clear();
            szCalendar.addAll(calendarBean.sz);
            hkCalendar.addAll(calendarBean.hk);
            // The period default is the first entry of the calendar matching the selected market,
            // or of the first market in the response when none is selected.
            if (selectedTime == null) {
                if (selectedMarket == null) {
                    if (TextUtils.equals(szCode, market.get(0).id)) {
                        selectedTime = szCalendar.get(0);
                    } else {
                        selectedTime = hkCalendar.get(0);
                    }
                } else {
                    if (TextUtils.equals(szCode, selectedMarket.id.toUpperCase())) {
                        selectedTime = szCalendar.get(0);
                    } else {
                        selectedTime = hkCalendar.get(0);
                    }
                }
                filter_finance_time.setText(selectedTime.name);
            }
            List<CompanyFinanceReportData.ListBean> listBeans = data.list;
            // Tabs are rebuilt when not yet built or when the header scroller has no children, and
            // either case moves the tab on screen back to 0.
            if (!titlesInitialized || title_hsv.getChildCount() == 0) {
                titlesInitialized = true;
                currentTab = 0;
                // 根据 name_list 现在修改 RadioGroup 中的内容
                tabNames = data.name_list;
                if (tabNames == null) {
                    return;
                }
                int tabCount = tabNames.size();
                radioGroup.removeAllViews();
                // Tab row width is the screen width less common_margin_medium.
                int totalWidth = (int) (LejuApplication.screenWidth - getResources().getDimension(R.dimen.common_margin_medium));
                switch (tabCount) {
                    case 0:
                        return;

                    case 1:
                        // A single tab takes the whole row width and its own background shape.
                        RadioButton singleTab = createTabButton(tabNames.get(0));
                        singleTab.setBackgroundResource(R.drawable.bg_rb_title_type);
                        singleTab.setId(R.id.rb1);
                        singleTab.setOnClickListener(this::onSingleTabClick);
                        radioGroup.addView(singleTab, new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                        break;

                    default:
                        // Example: total width 1000px, 3 tabs, density 3: 1000 / 3 = 333, then 3 *
                        // 3 - 1 = 8 is subtracted, giving 325px per tab.
                        int buttonWidth = totalWidth / tabCount;
                        buttonWidth -= (int) (density + 0.5f) * tabCount - 1;
                        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);

                        // Children alternate button and divider, so tab i sits at child index 2 *
                        // i; ids are rb1 plus the tab index, which selectTab turns back into the
                        // index.
                        RadioButton leftTab = createTabButton(tabNames.get(0));
                        leftTab.setBackgroundResource(R.drawable.bg_rb_title_type_left);
                        leftTab.setId(R.id.rb1);
                        leftTab.setOnClickListener(this::onLeftTabClick);
                        radioGroup.addView(leftTab, tabParams);

                        View divider = createDivider();
                        int color = getResources().getColor(R.color.color_ff4987f1);
                        divider.setBackgroundColor(color);
                        radioGroup.addView(divider);

                        for (int i = 1, size = tabCount - 1; i < size; i++) {
                            RadioButton centerTab = createTabButton(tabNames.get(i));
                            centerTab.setBackgroundResource(R.drawable.bg_rb_title_type_center);
                            centerTab.setId(R.id.rb1 + i);
                            centerTab.setOnClickListener(this::onCenterTabClick);
                            radioGroup.addView(centerTab, tabParams);

                            View centerDivider = createDivider();
                            centerDivider.setBackgroundColor(color);
                            radioGroup.addView(centerDivider);
                        }

                        RadioButton rightTab = createTabButton(tabNames.get(tabCount - 1));
                        rightTab.setBackgroundResource(R.drawable.bg_rb_title_type_right);
                        rightTab.setId(R.id.rb1 + tabCount - 1);
                        rightTab.setOnClickListener(this::onRightTabClick);
                        // The last tab uses MATCH_PARENT and takes whatever width is left.
                        radioGroup.addView(rightTab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        break;
                }
            }
            if (body.getVisibility() == View.GONE) {
                body.setVisibility(View.VISIBLE);
            }
            load_layout.hide();
            // Non-null here, because onSuccess returns before calling this method when the tab has
            // no state.
            ReportState reportState = reportStates.get(tab);
            // A response for a tab no longer on screen only records that tab's paging state; the
            // footer and the shown rows stay with the current tab.
            if (tab != currentTab) {
                // A page of fewer than 5 rows means no further pages: a page of 4 sets hasMore
                // false.
                reportState.hasMore = listBeans != null && listBeans.size() >= 5;
                reportState.target_name = data.target_name;
                return;
            }
            // A null list ends paging and leaves the visible rows as they were.
            if (listBeans == null) {
                loadMoreHelper.setFooterViewHasNoMoreData();
                reportState.hasMore = false;
                return;
            } else if (listBeans.size() < 5) {
                loadMoreHelper.setFooterViewHasNoMoreData();
                reportState.hasMore = false;
            } else {
                reportState.hasMore = true;
                loadMoreHelper.setFooterViewPull2Load();
            }
            reportState.target_name = data.target_name;
            // The visible rows become the tab's whole cached list, not just this page.
            reportItems.clear();
            reportItems.addAll(reportState.data);
            if (reportState.news_id == -1) { // 如果是刷新的话
                // On a first page the tab button at child index currentTab * 2 is clicked after
                // clearCheck, which runs selectTab and rebuilds the headers; later pages only pass
                // tab and market to the adapter again.
                RadioButton rb = (RadioButton) radioGroup.getChildAt(currentTab * 2);
                radioGroup.clearCheck();
                rb.performClick();
            } else {
                reportAdapter.setSelection(currentTab, marketType);
            }

        }
    }

    /**
     * All four tab handlers go to selectTab; they differ only in the button shape they are
     * attached to.
     */
    private void onSingleTabClick(View view) {
        selectTab((RadioButton) view);
    }

    private void onLeftTabClick(View view) {
        selectTab((RadioButton) view);
    }

    private void onCenterTabClick(View view) {
        selectTab((RadioButton) view);
    }

    private void onRightTabClick(View view) {
        selectTab((RadioButton) view);
    }

    /**
     * Shows the tab of rb. It expects selectedMarket and tabNames to be set. It sets marketType,
     * derives the tab index, fetches a never-loaded tab, tops up a short one, then sets the
     * footer, resizes headers and resets horizontal scroll.
     */
    private void selectTab(RadioButton rb) {
        if (TextUtils.equals(szCode, selectedMarket.id.toUpperCase())) {
            marketType = 0;
        } else {
            marketType = 1;
        }
        // The tab index is the id offset from rb1, e.g. rb1 + 2 gives 2; ids outside the tab range
        // stop here.
        currentTab = rb.getId() - R.id.rb1;
        if (currentTab < 0 || currentTab >= tabNames.size()) {
            return;
        }
        // 看下这个类型的数据有没有访问过，没有的话则访问网络，有的话就直接使用之前的数据
        ReportState reportState = reportStates.get(currentTab);
        reportItems.clear();
        // titleWidths is rebuilt below from the tab's header names.
        titleWidths.clear();
        // A never-fetched tab gets a first-page state and a request.
        if (reportState == null) {
            reportState = new ReportState();
            reportState.news_id = -1;
            reportStates.put(currentTab, reportState);
            loadMoreHelper.setFooterViewStartLoading();
            onStatusChanged(currentTab);
        } else {
            // 如果此列表总的数据量少于10，并且后台说还有更多数据，那么就再请求一次
            if (reportState.data.size() < 10 && reportState.hasMore) {
                if (reportState.data.size() == 0) {
                    return;
                }
                CompanyFinanceReportData.ListBean bean = reportState.data.get(reportState.data.size() - 1);
                reportState.flag = "up";
                reportState.news_id = bean.id;
                loadMoreHelper.setFooterViewStartLoading();
                onStatusChanged(currentTab);
            }
            // Cached rows show at once; a top-up response appends to them later.
            reportItems.addAll(reportState.data);
        }
        // Footer rule: more data and no rows shows loading, more data with rows shows the pull
        // hint, otherwise no more data.
        if (reportState.hasMore) {
            if (reportItems.size() == 0) {
                loadMoreHelper.setFooterViewStartLoading();
            } else {
                loadMoreHelper.setFooterViewPull2Load();
            }
        } else {
            loadMoreHelper.setFooterViewHasNoMoreData();
        }
        reportAdapter.setSelection(currentTab, marketType);
        // Headers change only when the tab's state holds target_name from a response.
        if (reportState.target_name != null && reportState.target_name.size() != 0) {
            if (tabNames == null) {
                return;
            }
            // 修改每个表格标题视图
            for (int i = 0, firstRound = reportState.target_name.size(); i < firstRound; i++) {
                List<String> titles = reportState.target_name.get(i);
                int totalWidth = 0;
                int titleSize = titleViews.size();
                int newTitleCount = titles.size();
                // Existing header views are reused from index 0; extra names add new views, each
                // after the first preceded by a divider, and spare views get width 0 so they take
                // no space.
                if (titleSize < newTitleCount) { // 先改有的，再加新的
                    for (int j = 0; j < titleSize; j++) {
                        String name = titles.get(j);
                        // The total sums the column widths plus one divider between neighbouring
                        // columns.
                        int titleWidth = FinanceReportAdapter.measureColumnWidth(name);
                        totalWidth += titleWidth;
                        titleWidths.add(titleWidth);
                        if (j > 0) {
                            totalWidth += (int) (density + 0.5f);
                        }
                        TextView tv = titleViews.get(j);
                        ViewGroup.LayoutParams params = tv.getLayoutParams();
                        params.width = titleWidth;
                        tv.setLayoutParams(params);
                        tv.setText(name);
                    }
                    for (int j = titleSize, second = newTitleCount; j < second; j++) {
                        String name = titles.get(j);
                        int titleWidth = FinanceReportAdapter.measureColumnWidth(name);
                        totalWidth += titleWidth;
                        titleWidths.add(titleWidth);
                        // Each header cell is 34dp high.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(titleWidth, (int) (34 * density));
                        params.gravity = Gravity.CENTER;
                        TextView titleView = createTitleView(name);
                        if (j != 0) {
                            totalWidth += (int) (density + 0.5f);
                            title_hsv.addView(createDivider());
                        }
                        title_hsv.addView(titleView, params);
                        titleViews.add(titleView);
                    }
                } else { // 只改变原有的
                    for (int j = 0; j < newTitleCount; j++) {
                        String name = titles.get(j);
                        int titleWidth = FinanceReportAdapter.measureColumnWidth(name);
                        totalWidth += titleWidth;
                        titleWidths.add(titleWidth);
                        if (j > 0) {
                            totalWidth += (int) (density + 0.5f);
                        }
                        TextView tv = titleViews.get(j);
                        ViewGroup.LayoutParams params = tv.getLayoutParams();
                        params.width = titleWidth;
                        tv.setLayoutParams(params);
                        tv.setText(name);
                    }
                    // 多出的标题宽度置零
                    for (int j = newTitleCount, second = titleSize; j < second; j++) {
                        TextView tv = titleViews.get(j);
                        ViewGroup.LayoutParams params = tv.getLayoutParams();
                        params.width = 0;
                        tv.setLayoutParams(params);
                    }
                }
                // 头部宽度计算完毕
                totalWidth = (int) (totalWidth - context.getResources().getDisplayMetrics().widthPixels + 105 * density);
                title_hsv.setWidth(totalWidth);
                break;
            }
            // 修改列表项
            reportAdapter.setSelection(currentTab, marketType);
            // 改变标题横向滑动的scroll x坐标
            for (LinkedHorizontalScrollView obj : scrollViews) {
                obj.stopFling();
            }
            handler.sendEmptyMessageDelayed(scrollMessage, 100);
            // One analytics event per tab shown with headers.
            trackTypeClick(currentTab, rb.getText().toString());
        }
    }

    /**
     * The page name sent with the event depends on the market: none selected, SZ, or the other
     * market.
     */
    private void trackTypeClick(int currentTab, String category) {
        if (selectedMarket == null) {
            CyioUtils.getInstance().setEventObject("type_click", "pagename", "季报年报", "loc", currentTab,
                    "typename", category);
        } else if (TextUtils.equals(szCode, selectedMarket.id.toUpperCase())) {
            CyioUtils.getInstance().setEventObject("type_click", "pagename", "季报年报-沪深市场", "loc", currentTab,
                    "typename", category);
        } else {
            CyioUtils.getInstance().setEventObject("type_click", "pagename", "季报年报-港股市场", "loc", currentTab,
                    "typename", category);
        }
    }

    /**
     * Treats every message alike, as only the scroll reset is sent: all scrollers go to x 0 and
     * lastScrollX is reset.
     */
    @Override
    public boolean handleMessage(Message msg) {
        for (LinkedHorizontalScrollView obj : scrollViews) {
            obj.scrollTo(0, 0);
        }
        LinkedHorizontalScrollView.lastScrollX = 0;
        return false;
    }

    /**
     * Header cell views in column order, reused across tabs and widened, narrowed or added by
     * selectTab.
     */
    public List<TextView> titleViews = new ArrayList<>();
    /**
     * What-code of the delayed scroll reset; handleMessage does not check it.
     */
    private final int scrollMessage = 100;

    /**
     * status is a tab index and is sent as the type parameter. The tab's state is created before
     * the parameters are built, so the callback finds it unless a filter change clears the map in
     * between.
     */
    @Override
    protected void onStatusChanged(int status) {
        load_layout.showLoading();
        NewsHttpRequest reportRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // Responses arriving while the activity finishes or after it is destroyed are
                // dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                JSONObject data = GsonUtil.parseDataObject(json);
                if (data == null || data.length() == 0) {
                    return;
                }
                CompanyFinanceReportData reportData = GsonUtil.parseDataByGson(data, CompanyFinanceReportData.class);
                if (reportData == null) {
                    return;
                }
                ReportState reportState = reportStates.get(status);
                // A filter change drops every tab's state, so an answer for a tab not asked again
                // since then is for the old filter.
                if (reportState == null) {
                    return;
                }
                // A first-page response replaces the cached rows; paging responses append.
                if (reportState.news_id == unsetIndex) {
                    reportState.data.clear();
                }
                if (reportData.list != null) {
                    reportState.data.addAll(reportData.list);
                }
                bindReportData(reportData, status);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String responseError, String exception) {
                // On failure the body is made visible so the footer's error state, and its retry
                // click, can be seen.
                load_layout.hide();
                body.setVisibility(View.VISIBLE);
                loadMoreHelper.setFooterViewLoadingError();
                return true;
            }
        });
        ReportState reportState = reportStates.get(status);
        if (reportState == null) {
            reportState = new ReportState();
            reportState.news_id = unsetIndex;
            reportStates.put(status, reportState);
        }
        // The very first request carries none of these filters; the defaults are then read from
        // its response in bindReportData.
        if (selectedMarket != null) {
            reportRequest.putParam("market", selectedMarket.id);
        }
        if (selectedIndustry != null) {
            reportRequest.putParam("industry", selectedIndustry.id);
        }
        if (selectedTime != null) {
            reportRequest.putParam("report_time", selectedTime.id);
        }
        // Once paging starts the state keeps flag "up" for its later requests.
        if (!TextUtils.isEmpty(reportState.flag)) {
            reportRequest.putParam("flag", reportState.flag);
        }
        reportRequest.putParam("type", status);
        if (reportState.news_id != unsetIndex) {
            reportRequest.putParam("news_id", reportState.news_id);
        }
        // Only the latest call is kept, for cancelling in onDestroy.
        reportCall = reportRequest.post("v32/company/getCompanyReportsItera");
    }

    /**
     * shareBean stays null until this request succeeds; failures are ignored.
     */
    private void loadShareInfo() {
        NewsHttpRequest shareRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data = GsonUtil.parseDataObject(json);
                if (data == null || data.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(data, Sharebean.class);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String responseError, String exception) {
                return false;
            }
        });
        shareRequest.putParam("source", "jbnb");
        shareCall = shareRequest.post("v32/company/getShareInfo");
    }

    private View createDivider() {
        View divider = new View(context);
        // Every divider shares the same dividerParams instance.
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        return divider;
    }

    private TextView createTitleView(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(FinanceReportAdapter.textSize);
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.color_949799));
        return view;
    }

    private RadioButton createTabButton(String text) {
        // Each tab button is inflated from the radio_button layout.
        RadioButton rb = (RadioButton) View.inflate(context, R.layout.radio_button, null);
        rb.setText(text);
        return rb;
    }

    @OnClick({R.id.search_content, R.id.search_clear, R.id.filter_finance_stock, R.id.filter_finance_classify, R.id.filter_finance_time,
            R.id.back, R.id.header_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.header_share: // 分享
                if (isAttached) {
                    shareUtils.showShareGrid(shareBean);
                }
                break;
            case R.id.filter_finance_stock:
                // While the keyboard is up, a filter tap only closes the search.
                if (keyboardShown) {
                    hideSearch();
                    return;
                }
                // The shared filter list shows markets or industries depending on which label was
                // tapped, and the popup's content view is swapped to it.
                shownMarkets.clear();
                shownMarkets.addAll(allMarkets);
                marketAdapter.notifyDataSetChanged();
                popupWindow.removeAllViews();
                popupWindow.addView(filterListView);
                showFilterPopup((TextView) view);
                break;

            case R.id.filter_finance_classify:
                if (keyboardShown) {
                    hideSearch();
                    return;
                }
                shownMarkets.clear();
                shownMarkets.addAll(allIndustries);
                marketAdapter.notifyDataSetChanged();
                popupWindow.removeAllViews();
                popupWindow.addView(filterListView);
                showFilterPopup((TextView) view);
                break;

            case R.id.filter_finance_time:
                if (keyboardShown) {
                    hideSearch();
                    return;
                }
                shownCalendar.clear();
                // Without a selected market no period popup opens and the list stays empty.
                if (selectedMarket == null) {
                    return;
                }
                if (TextUtils.equals(szCode, selectedMarket.id.toUpperCase())) {
                    shownCalendar.addAll(szCalendar);
                } else {
                    shownCalendar.addAll(hkCalendar);
                }
                timeAdapter.notifyDataSetChanged();
                popupWindow.removeAllViews();
                popupWindow.addView(timeListView);
                showFilterPopup((TextView) view);
                break;
            case R.id.search_clear:
                // Clearing the search also empties the results and hides the overlay container and
                // the clear button.
                hideSearch();
                searchEt.setText("");
                searchFragment.clearResults();
                container.setVisibility(View.GONE);
                searchClear.setVisibility(View.GONE);
                break;
            case R.id.search_content:
                searchEt.setVisibility(View.VISIBLE);
                search_tv.setVisibility(View.GONE);
                // 这里要将光标改为显示
                searchEt.setCursorVisible(true);
                KeyboardUtil.showKeyboard(searchEt);
                searchEt.requestFocus();
                // Opening the search closes any open filter popup.
                popupWindow.hide();
                break;
        }
    }

    /**
     * Hides the keyboard and swaps the input back to the label; the typed text and results stay.
     */
    private void hideSearch() {
        KeyboardUtil.hideKeyboard(searchEt);
        searchEt.setVisibility(View.GONE);
        search_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化弹窗
     */
    public void initPopup() {
        // The popup is created once and reused for all three filters.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow(this);
            popupWindow.setOnDismissListener(() -> onPopupDismiss());
        }
    }

    private void onPopupDismiss() {
        currentFilterView.setSelected(false);
    }

    /**
     * 显示筛选弹窗
     *
     * @param filterView 触发弹窗的文本视图
     */
    public void showFilterPopup(TextView filterView) {
        // The popup height is 145dp. The label is marked selected and remembered only when show
        // succeeds; adapters and click handlers read currentFilterView afterwards.
        boolean success = popupWindow.show(filterView, (int) (145 * LejuApplication.density));
        if (success) {
            currentFilterView = filterView;
            filterView.setSelected(true);
        }
    }

    @Override
    protected void initPresenter() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the results and searches the trimmed text; emptying the
                // text hides only the clear button, and the container stays until clear is tapped.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    searchFragment.search(s.toString().trim());
                } else {
                    searchClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both in-flight requests so their callbacks do not run after destroy.
        BaseHttpClient.cancelCall(shareCall);
        BaseHttpClient.cancelCall(reportCall);
    }
}
