/*
 * Shows a paged list of transactions for one day, which the user picks in a three-level year,
 * month and day picker. The first request sends empty date fields. Its reply carries a calendar
 * that fills the picker lists and, since nothing is picked yet, selects the last year, month and
 * day. Later requests come from a new pick, load-more or the error retry, and all go through
 * loadPickedDay, which reads the three selected indices back into those lists. page is shared by
 * all of them. A new pick resets it to 1, and it advances only after a non-empty page arrives, so
 * page 1 replaces the rows and later pages append.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ranking.adapter.TransactionAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.TransactionBean;
import com.prilania.mobile.leju.finance.ranking.contract.TransactionDataContract;
import com.prilania.mobile.leju.finance.ranking.presenter.TransactionDataPresenter;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseInjectMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@PresenterBinding(presenterClass = TransactionDataPresenter.class)
public class TransactionDataActivity extends BaseInjectMvpActivity<TransactionDataContract.TransactionDataView, TransactionDataContract.Presenter> implements TransactionDataContract.TransactionDataView {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mLlEmptyLayout;
    @BindView(R.id.ll_top_placeholder)
    LinearLayout mLlTopPlaceholder;
    @BindView(R.id.status_bar_header_placeholder)
    View mStatusBarHeaderPlaceholder;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView mIvTopBackPlaceholder;
    @BindView(R.id.iv_top_cover)
    ImageView mIvTopCover;
    @BindView(R.id.status_bar_header)
    View mStatusBarHeader;
    @BindView(R.id.tv_ranking_date)
    BorderTextView mTvRankingDate;
    @BindView(R.id.iv_statistics_company_icon)
    ImageView mIvStatisticsCompanyIcon;
    @BindView(R.id.lv_ranking_list)
    ListView mLvRankingList;
    @BindView(R.id.srf_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;

    private TransactionAdapter adapter;
    /**
     * Parallel picker lists: monthLists.get(y) holds the months of year y, and
     * dayLists.get(y).get(m) holds the days of month m in that year. Each entry is the value
     * followed by its unit character.
     */
    private List<String> years;
    private List<List<String>> monthLists;
    /**
     * Scratch lists reused while showTransactions rebuilds the picker data.
     */
    List<String> monthList;
    private List<List<List<String>>> dayLists;
    List<String> dayList;
    List<List<String>> dayListsOfMonth;

    /**
     * -1 means no day is selected yet. All three indices stay -1 until the first reply that
     * carries a calendar, and the retry handler checks this to decide what to send.
     */
    private int selectedYearIndex = -1;
    private int selectedMonthIndex = -1;
    private int selectedDayIndex = -1;

    private OptionsPickerView pickerView;


    /**
     * 1-based number of the next page to request. It is reset by a pick and advanced by a
     * non-empty reply.
     */
    private int page = 1;
    private int pageSize = 20;

    @OnClick({R.id.iv_top_back, R.id.iv_top_back_placeholder})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_data;
    }

    @Override
    protected void initData() {
        // initListener must run before initViews. initViews sends the first request, and the
        // handling of its reply calls pickerView, which initListener builds.
        super.initData();
        initListener();
        initViews();
    }

    protected void initViews() {
        super.initView();
        // When the status bar is made transparent, both header spacers are given the status bar
        // height so the content starts below it.
        boolean isWhiteTheme = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        if (isWhiteTheme) {
            LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) mStatusBarHeader.getLayoutParams();
            statusParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            mStatusBarHeader.setLayoutParams(statusParams);
            LinearLayout.LayoutParams statusParamsPlaceholder = (LinearLayout.LayoutParams) mStatusBarHeaderPlaceholder.getLayoutParams();
            statusParamsPlaceholder.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            mStatusBarHeaderPlaceholder.setLayoutParams(statusParams);
        }
        // Pull-to-refresh stays off; paging uses load-more only, which is switched on once a page
        // with items arrives.
        refreshLayout.setEnableRefresh(false);

        // The lists are created before the first request because its reply fills them.
        years = new ArrayList<>();
        monthLists = new ArrayList<>();
        dayLists = new ArrayList<>();
        mLoadLayout.showLoading();
        // First load: page 1 with no date.
        getPresenter().loadTransactions(context, "", "", "", page, pageSize);

        adapter = new TransactionAdapter(context, null);
        mLvRankingList.setAdapter(adapter);


    }

    @Override
    protected void initListener() {
        pickerView = new OptionsPickerBuilder(TransactionDataActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The label reuses the picked list entries, which already end in their unit
                // characters.
                mTvRankingDate.setText(getString(R.string.translate_list_date
                        , "" + years.get(options1)
                        , "" + monthLists.get(options1).get(options2)
                        , "" + dayLists.get(options1).get(options2).get(options3)));

                selectedYearIndex = options1;
                selectedMonthIndex = options2;
                selectedDayIndex = options3;

                // A new day starts at page 1, so its reply replaces the rows instead of appending.
                page = 1;

                loadPickedDay();
            }
        }).build();

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page of the same day; page was already advanced by the
                // previous non-empty reply.
                loadPickedDay();
            }

        });

        mTvRankingDate.setOnClickListener(v -> {
            // Opens the picker on the current selection rather than on its own last wheel
            // positions.
            pickerView.setSelectOptions(selectedYearIndex, selectedMonthIndex, selectedDayIndex);
            pickerView.show();
        });

        mLoadLayout.setErrorClickListener(v -> {
            // Retry sends the picked date with the current page once a date is known; before
            // that it sends empty date fields to ask for the server's default date.
            if (selectedYearIndex == -1) {
                getPresenter().loadTransactions(context, "", "", "", page, pageSize);
            } else {
                loadPickedDay();
            }
        });

    }

    /**
     * Asks for the current page of the picked day; each entry ends with its unit character,
     * which is cut off before the request.
     */
    private void loadPickedDay() {
        // Each entry loses its last character before sending, e.g. a month entry "12月" is sent as
        // "12".
        String year = years.get(selectedYearIndex);
        String month = monthLists.get(selectedYearIndex).get(selectedMonthIndex);
        String day = dayLists.get(selectedYearIndex).get(selectedMonthIndex).get(selectedDayIndex);
        getPresenter().loadTransactions(context, year.substring(0, year.length() - 1),
                month.substring(0, month.length() - 1), day.substring(0, day.length() - 1), page, pageSize);
    }

    @Override
    public void showTransactions(TransactionBean transactionBean) {
        // The load-more indicator is stopped whether or not the reply has items.
        mLoadLayout.hide();
        refreshLayout.finishLoadMore();

        if (null != transactionBean) {

            if (null != transactionBean.transaction_list && transactionBean.transaction_list.size() > 0) {
                mLlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
                // Page 1 clears the rows and then adds; later pages append. page is incremented
                // afterwards, so the next load-more asks for the following page.
                if (page == 1) {
                    adapter.clearItems();
                    adapter.prependItems(transactionBean.transaction_list);
                } else {
                    adapter.appendItems(transactionBean.transaction_list);
                }
                page++;
            } else {
                // An empty page 1 turns off load-more, clears the rows and shows the empty layout.
                // An empty later page changes nothing, so the rows already shown stay and
                // load-more stays on.
                if (page == 1) {
                    refreshLayout.setEnableLoadMore(false);
                    adapter.clearItems();
                    mLlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

            if (null != transactionBean.calendar) {
                // Cleared only when the response has a calendar, so the picker lists stay in
                // step with the kept indices.
                years.clear();
                monthLists.clear();
                dayLists.clear();
                // Rebuilds the three nested lists so that each index matches the same position in
                // the calendar, as the picker and loadPickedDay expect.
                for (int i = 0; i < transactionBean.calendar.size(); i++) {
                    years.add(transactionBean.calendar.get(i).year + "年");
                    monthList = new ArrayList<>();
                    dayListsOfMonth = new ArrayList<>();

                    for (int j = 0; j < transactionBean.calendar.get(i).data.size(); j++) {
                        String monthStr = transactionBean.calendar.get(i).data.get(j).mouth + "月";
                        monthList.add(monthStr);
                        dayList = new ArrayList<>();
                        for (int k = 0; k < transactionBean.calendar.get(i).data.get(j).data.size(); k++) {
                            dayList.add(transactionBean.calendar.get(i).data.get(j).data.get(k).date + "日");
                        }
                        dayListsOfMonth.add(dayList);
                    }
                    dayLists.add(dayListsOfMonth);
                    monthLists.add(monthList);
                }

                // The default is the last entry at every level. For example, with two years, three
                // months in the last year and ten days in its last month, the indices become 1, 2
                // and 9.
                if (selectedYearIndex == -1) {
                    int defYearIndex = transactionBean.calendar.size() - 1;
                    int defMonthIndex = transactionBean.calendar.get(defYearIndex).data.size() - 1;
                    int defDayIndex = transactionBean.calendar.get(defYearIndex).data.get(defMonthIndex).data.size() - 1;
                    mTvRankingDate.setText(getString(R.string.translate_list_date, transactionBean.calendar.get(defYearIndex).year + "年", transactionBean.calendar.get(defYearIndex).data.get(defMonthIndex).mouth + "月", transactionBean.calendar.get(defYearIndex).data.get(defMonthIndex).data.get(defDayIndex).date + "日"));
                    selectedYearIndex = defYearIndex;
                    selectedMonthIndex = defMonthIndex;
                    selectedDayIndex = defDayIndex;

                }
                // The fresh lists are handed to the picker, then the wheels are set back to the
                // selection, which is kept across calendar reloads.
                pickerView.setPicker(years, monthLists, dayLists);
                pickerView.setSelectOptions(selectedYearIndex, selectedMonthIndex, selectedDayIndex);
            }
        }
    }

    @Override
    public void showError(String error, String errorCode) {
        // Switches the page to the error state with the server code; tapping it runs the retry
        // handler set in initListener.
        mLoadLayout.showError(errorCode);
    }


}
