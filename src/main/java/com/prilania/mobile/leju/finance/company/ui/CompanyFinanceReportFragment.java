/*
 * Shows one company's finance report as a table with a fixed left column, a horizontally scrolling
 * header and a vertical list of rows. initTitle posts a request with the company code. The first
 * successful response builds one tab per report category. Every response appends its rows to
 * reports, which the adapter reads. Selecting a tab rebuilds the header cells and refills
 * columnWidths, a list the adapter also holds, so header and rows share widths. It then resets all
 * linked horizontal scroll views to zero through a delayed handler message. Reaching the bottom of
 * the list requests further rows with flag "up", keyed by the last shown row's time.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportData;
import com.prilania.mobile.leju.finance.home.adapter.FinanceReportAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.view.CustomRecyclerView;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.widget.LinkedHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class CompanyFinanceReportFragment extends BaseFragment2 implements Handler.Callback {
    @BindView(R.id.table_title)
    TextView table_title;
    @BindView(R.id.table_title_line)
    View table_title_line;

    @BindView(R.id.title_horsv)
    LinkedHorizontalScrollView title_hsv;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.recycler)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.body)
    View body;

    private RefreshLoadMoreHelper loadMoreHelper;
    private FinanceReportAdapter adapter;

    private View rootView;

    private String companyCode;
    private final int defaultIndex = -1;
    private String title = "";
    private int reportTime = -1;
    private String loadDirection;
    private List<CompanyFinanceReportData.ListBean> reports = new ArrayList<>();

    /**
     * Static set shared by every instance of this fragment; syncScrollPosition and handleMessage
     * scroll each member so all linked rows move together.
     */
    public static HashSet<LinkedHorizontalScrollView> scrollViews = new HashSet<>();
    private Handler handler;
    private float density;
    private LinearLayout.LayoutParams cellParams;
    /**
     * Header tab groups from the first response, one list of column titles per tab; it is indexed
     * by selectedIndex.
     */
    private List<List<String>> targetNames;
    /**
     * The same list object is passed to the adapter, so onTabSelected clears and refills it in
     * place rather than replacing it.
     */
    private List<Integer> columnWidths = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Header cells are reused across tabs; they are only ever appended, and surplus ones are
     * collapsed to zero width.
     */
    public List<TextView> titleViews = new ArrayList<>();
    private final int scrollDelay = 100;

    private boolean dataLoaded = false;
    private boolean loadingMore = false;

    /**
     * Moves every registered scroll view to the given x and records it in the shared lastScrollX,
     * keeping header and rows aligned.
     */
    private static void syncScrollPosition(int finalPosition) {
        for (LinkedHorizontalScrollView scrollView : scrollViews) {
            scrollView.scrollTo(finalPosition, 0);
        }
        LinkedHorizontalScrollView.lastScrollX = finalPosition;
    }

    @Override
    protected void initView() {
        handler = new Handler(Looper.getMainLooper(), this);
        density = getResources().getDisplayMetrics().density;
        // Width is the density rounded to whole pixels, about 1dp; for example, density 3 gives
        // (int) 3.5 = 3 px. Every divider made by createDivider shares this one LayoutParams
        // instance.
        cellParams = new LinearLayout.LayoutParams((int) (density + 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
        // Must run after ButterKnife.bind, because initData configures the bound views; initTitle
        // then starts the first request.
        initData();
        initListener();
        initTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // companyCode is sent as news_id in every request, and title is returned by getTitle.
        companyCode = args.getString("code");
        title = args.getString("name");
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound only once and cached, so later onCreateView calls
        // return the same view without re-running initView or refetching.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_finace_report_data, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(appContext.getResources().getDrawable(R.drawable.shape_line));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new FinanceReportAdapter(this, appContext, reports, columnWidths);
        mRecyclerView.setAdapter(adapter);

        loadMoreHelper = new RefreshLoadMoreHelper(appContext);
        loadMoreHelper.setOnErrorClickListener(view -> onErrorRetry(view));
        // The load-more helper's footer view is installed through the adapter's setHeaderView.
        adapter.setHeaderView(loadMoreHelper.getFooterView());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean dragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Remembers whether the user is dragging; onScrolled only updates the footer while
                // this is true.
                dragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                //如果还有更多数据
                if (loadMoreHelper.hasMore()) {
                    //如果手指向下拉动
                    if (mRecyclerView.hasDownwardMove()) {
                        if (loadMoreHelper.getState() != 0) {
                            loadMoreHelper.setFooterViewPull2Load();
                        }

                    } else {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = layoutManager.findLastCompletelyVisibleItemPosition();
                        //如果滚动到列表底部(最后一项完全可见(防误触))
                        if (position > 1 && position == recyclerView.getLayoutManager().getItemCount() - 1) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore) {
                                // loadingMore blocks repeat requests until onComplete clears it.
                                // reportTime becomes the time of reports entry position - 1. For
                                // example, with 11 adapter items and position 10, that is
                                // reports.get(9).
                                loadingMore = true;
                                loadDirection = "up";
                                CompanyFinanceReportData.ListBean listBean = reports.get(position - 1);
                                reportTime = listBean.time;
                                loadMoreHelper.setFooterViewStartLoading();
                                initTitle();
                            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                                    && loadMoreHelper.getState() != 1) {
                                loadMoreHelper.setFooterViewRelease2Load();
                            }
                        }
                    }
                }
            }

            /**
             * 移动每个子项过程中不停回调这个方法
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dragging && loadMoreHelper.hasMore()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    //如果最后一项完全可见，并且手指向上滚动中
                    if (position > 1 && position == recyclerView.getLayoutManager().getItemCount() - 1) {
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
        title_hsv.setTag(this);
        // Horizontal scrolling of the header drives syncScrollPosition, so every linked row
        // follows it.
        title_hsv.setOnScrollListener(scrollX -> syncScrollPosition(scrollX));
        LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams) table_title.getLayoutParams();
        // The fixed first column is 105dp wide; onTabSelected subtracts the same 105dp when
        // working out how far the header overflows the screen.
        tableParams.width = (int) (105 * density);
        tableParams.gravity = Gravity.CENTER;
        table_title.setLayoutParams(tableParams);

        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) table_title_line.getLayoutParams();
        lineParams.width = (int) density;
        table_title_line.setLayoutParams(lineParams);
        // The body stays hidden until bindReportData receives the first response.
        body.setVisibility(View.GONE);
    }

    /**
     * Retries with the current reportTime and loadDirection, so a failed page load asks for the
     * same page again.
     */
    private void onErrorRetry(View view) {
        loadMoreHelper.setFooterViewStartLoading();
        initTitle();
    }

    private void onTabSelected(RadioButton radioButton) {
        // Relies on bindReportData giving tab i the id R.id.rb1 + i; any other id falls outside
        // the range check and is ignored.
        selectedIndex = radioButton.getId() - R.id.rb1;
        // Total header width: each column's measured width, plus one divider width (about 1dp) for
        // each gap. For example, columns of 100, 120 and 80 px at density 3 give 300 + 2*3 = 306.
        int fontWidthSum = 0;
        if (selectedIndex >= 0 && selectedIndex < targetNames.size()) {
            List<String> names = targetNames.get(selectedIndex);
            int oldTitleCount = titleViews.size();
            int newTitleCount = names.size();
            TextView textView;
            ViewGroup.LayoutParams layoutParams;
            columnWidths.clear();
            // When the new tab has more columns, existing cells are retitled and resized first.
            // Then new cells are created, each after i = 0 preceded by a divider, so the cell and
            // divider sequence stays consistent.
            if (oldTitleCount < newTitleCount) {
                for (int i = 0; i < oldTitleCount; i++) {
                    String name = names.get(i);
                    int fontWidth = FinanceReportAdapter.measureColumnWidth(name);
                    fontWidthSum += fontWidth;
                    columnWidths.add(fontWidth);
                    if (i > 0) {
                        fontWidthSum += (int) (density + 0.5f);
                    }
                    textView = titleViews.get(i);
                    layoutParams = textView.getLayoutParams();
                    layoutParams.width = fontWidth;
                    textView.setLayoutParams(layoutParams);
                    textView.setText(name);
                }
                for (int i = oldTitleCount; i < newTitleCount; i++) {
                    String name = names.get(i);
                    int fontWidth = FinanceReportAdapter.measureColumnWidth(name);
                    fontWidthSum += fontWidth;
                    columnWidths.add(fontWidth);
                    LinearLayout.LayoutParams titleCellParams = new LinearLayout.LayoutParams(fontWidth, (int) (34 * density));
                    titleCellParams.gravity = Gravity.CENTER;
                    TextView cellView = createCellView(name);
                    if (i != 0) {
                        fontWidthSum += (int) (density + 0.5f);
                        View divider = createDivider();
                        title_hsv.addView(divider);
                    }
                    title_hsv.addView(cellView, titleCellParams);
                    titleViews.add(cellView);
                }
            } else {
                for (int i = 0; i < newTitleCount; i++) {
                    String name = names.get(i);
                    int fontWidth = FinanceReportAdapter.measureColumnWidth(name);
                    fontWidthSum += fontWidth;
                    columnWidths.add(fontWidth);
                    if (i > 0) {
                        fontWidthSum += (int) (density + 0.5f);
                    }
                    textView = titleViews.get(i);
                    layoutParams = textView.getLayoutParams();
                    layoutParams.width = fontWidth;
                    textView.setLayoutParams(layoutParams);
                    textView.setText(name);
                }
                // hide the title cells left over from a tab with more columns
                for (int i = newTitleCount; i < oldTitleCount; i++) {
                    textView = titleViews.get(i);
                    layoutParams = textView.getLayoutParams();
                    layoutParams.width = 0;
                    textView.setLayoutParams(layoutParams);
                }
            }
            // How far the header exceeds the space to the right of the 105dp column. For example,
            // a total of 1500 px, a screen 1080 px wide and density 3 give 1500 - 1080 + 315 =
            // 735.
            int wid = (int) (fontWidthSum - (appContext.getResources().getDisplayMetrics().widthPixels) + 105 * density);
            title_hsv.setWidth(wid);
            adapter.setSelectedPosition(selectedIndex);
            // Flings are stopped before the delayed reset. Otherwise a running fling could move
            // the views again after handleMessage has scrolled them to 0.
            for (LinkedHorizontalScrollView scrollView : scrollViews) {
                scrollView.stopFling();
            }
            handler.sendEmptyMessageDelayed(100, scrollDelay);
            trackTabClick(selectedIndex, radioButton.getText().toString());
        }
    }

    private void trackTabClick(int position, String name) {
        CyioUtils.getInstance().setEventObject("cdata_click",
                "pagename", "业绩报告",
                "loc", position,
                "cdataname", name);
    }

    /**
     * Handles the delayed message from onTabSelected whatever its what value: it scrolls all
     * linked views back to x = 0 and clears lastScrollX.
     */
    @Override
    public boolean handleMessage(Message msg) {
        for (LinkedHorizontalScrollView scrollView : scrollViews) {
            scrollView.scrollTo(0, 0);
        }
        LinkedHorizontalScrollView.lastScrollX = 0;
        return false;
    }

    @Override
    protected void initTitle() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Responses that arrive after the host activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                JSONObject data = GsonUtil.parseDataObject(jsonObject);
                if (data == null || data.length() == 0) {
                    return;
                }
                CompanyFinanceReportData mainInfoData = GsonUtil.parseDataByGson(data, CompanyFinanceReportData.class);
                if (mainInfoData != null) {
                    CompanyFinanceReportFragment.this.bindReportData(mainInfoData);
                }
            }

            @Override
            public void onComplete() {
                // Runs after every request, so a new load-more is allowed again whether the last
                // one succeeded or failed.
                loadingMore = false;
                if (activity != null && activity instanceof CompanyFinaceReportActivity) {
                    ((CompanyFinaceReportActivity) activity).hideLoading();
                }
            }

            @Override
            public boolean onFailure(String response, String errorMessage) {
                if (loadMoreHelper != null) {
                    // Shows the error footer, whose click calls onErrorRetry.
                    loadMoreHelper.setFooterViewLoadingError();
                }
                return true;
            }
        });
        // -1 means no page anchor yet, so the first request omits report_time. Load-more requests
        // send the time of the last shown row.
        if (reportTime != -1) {
            request.putParam("report_time", reportTime);
        }
        if (!TextUtils.isEmpty(loadDirection)) {
            request.putParam("flag", loadDirection);
        }
        request.putParam("sort", "desc");
        request.putParam("news_id", companyCode);
        request.post("v32/company/getReportDetails");
    }

    private void bindReportData(CompanyFinanceReportData mainInfoData) {
        // Tabs are built only from the first response. dataLoaded is set before the null and empty
        // checks, so a response without names never builds tabs and returns before any rows are
        // added.
        if (!dataLoaded) {
            dataLoaded = true;
            final List<String> name_list = mainInfoData.name_list;
            if (name_list == null) return;
            int count = name_list.size();
            int screenWidth = (int) (LejuApplication.screenWidth - getResources().getDimension(R.dimen.common_margin_medium));
            if (count == 0) return;
            if (count == 1) {

                RadioButton radioButton = createRadioButton(name_list.get(0));
                radioButton.setBackgroundResource(R.drawable.bg_rb_title_type);
                radioButton.setId(R.id.rb1);
                radioButton.setOnClickListener(view -> onSingleTabClick(view));
                radioGroup.addView(radioButton, new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                int btnWidth = screenWidth / count;
                // Because of operator precedence, this subtracts (rounded density * count) - 1.
                // For example, screenWidth 1040, count 4 and density 3 give btnWidth 260 and
                // leftWidth 260 - 11 = 249. The last button uses MATCH_PARENT to take whatever
                // width remains.
                int leftWidth = btnWidth - ((int) (density + 0.5f) * count - 1);
                LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(leftWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                RadioButton radioButton = createRadioButton(name_list.get(0));
                radioButton.setBackgroundResource(R.drawable.bg_rb_title_type_left);
                radioButton.setId(R.id.rb1);
                radioButton.setOnClickListener(view -> onFirstTabClick(view));
                radioGroup.addView(radioButton, btnLayoutParams);
                View diver = createDivider();
                diver.setBackgroundColor(getResources().getColor(R.color.color_ff4987f1));
                radioGroup.addView(diver);
                for (int i = 1; i < count - 1; i++) {
                    radioButton = createRadioButton(name_list.get(i));
                    radioButton.setBackgroundResource(R.drawable.bg_rb_title_type_center);
                    radioButton.setId(R.id.rb1 + i);
                    radioButton.setOnClickListener(view -> onMiddleTabClick(view));
                    radioGroup.addView(radioButton, btnLayoutParams);
                    diver = createDivider();
                    diver.setBackgroundColor(getResources().getColor(R.color.color_ff4987f1));
                    radioGroup.addView(diver);
                }
                radioButton = createRadioButton(name_list.get(count - 1));
                radioButton.setBackgroundResource(R.drawable.bg_rb_title_type_right);
                radioButton.setId(R.id.rb1 + count - 1);
                radioButton.setOnClickListener(view -> onLastTabClick(view));
                radioGroup.addView(radioButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            targetNames = mainInfoData.target_name;
        }
        if (body.getVisibility() == View.GONE) {
            body.setVisibility(View.VISIBLE);
        }
        List<CompanyFinanceReportData.ListBean> listBeans = mainInfoData.list;
        if (listBeans == null) {
            loadMoreHelper.setFooterViewHasNoMoreData();
            return;
        }
        // A page with fewer than 10 rows is taken as the end of the data.
        if (listBeans.size() < 10) {
            loadMoreHelper.setFooterViewHasNoMoreData();
        } else {
            loadMoreHelper.setFooterViewPull2Load();
        }
        reports.addAll(listBeans);
        // On the first load (no direction set), clearing the check and then clicking the tab runs
        // onTabSelected, which builds the header and column widths. Later pages only refresh the
        // adapter for the current tab.
        if (TextUtils.isEmpty(loadDirection)) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(selectedIndex * 2);
            radioGroup.clearCheck();
            radioButton.performClick();
        } else {
            adapter.setSelectedPosition(selectedIndex);
        }
    }

    private void onSingleTabClick(View view) {
        onTabSelected((RadioButton) view);
    }

    private void onFirstTabClick(View view) {
        onTabSelected((RadioButton) view);
    }

    private void onMiddleTabClick(View view) {
        onTabSelected((RadioButton) view);
    }

    private void onLastTabClick(View view) {
        onTabSelected((RadioButton) view);
    }

    private View createDivider() {
        View diver = new View(appContext);
        diver.setLayoutParams(cellParams);
        diver.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        return diver;
    }

    private TextView createCellView(String name) {
        TextView cellView = new TextView(appContext);
        cellView.setGravity(Gravity.CENTER);
        cellView.setTextSize(FinanceReportAdapter.textSize);
        cellView.setText(name);
        cellView.setTextColor(getResources().getColor(R.color.color_949799));
        return cellView;
    }

    private RadioButton createRadioButton(String title) {
        // Each tab is inflated from the radio_button layout with no parent; bindReportData adds it
        // to the group with its own layout params.
        RadioButton radioButton = (RadioButton) android.view.View.inflate(appContext, R.layout.radio_button, null);
        radioButton.setText(title);
        return radioButton;
    }

}
