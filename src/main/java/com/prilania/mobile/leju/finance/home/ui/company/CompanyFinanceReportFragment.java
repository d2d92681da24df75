/*
 * Shows a company's financial report as a table: a row of segment tabs picks a group of metric
 * columns, a header row of column titles scrolls sideways in step with the table rows, and the
 * vertical list loads older periods when the user drags past its end. onCreateView inflates the
 * view once and calls initPage, which ends in loadData. On the first reply, bindReportData builds
 * the tabs and then appends rows to the list. A tab click runs selectTab, which resizes the header
 * and refills the column widths used by the adapter. The horizontal offset is shared through the
 * static scrollViews set and LinkedHorizontalScrollView.sharedScrollX.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.home.adapter.CompanyFinanceTableAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyFinanceReportData;
import com.prilania.mobile.leju.finance.home.ui.company.detail.CompanyFinaceReportActivity;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.widget.LinkedHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 公司业绩报告
 */
public class CompanyFinanceReportFragment extends BaseFragment implements Handler.Callback {

    /**
     * Static, so it is shared by every instance of this fragment. syncScroll and handleMessage
     * move each member to the same x offset.
     */
    public static HashSet<LinkedHorizontalScrollView> scrollViews = new HashSet<>();
    @BindView(R.id.body)
    View body;
    private Handler handler;
    private View rootView;
    private float density;
    private LinearLayout.LayoutParams itemLayoutParams;
    private RefreshLoadMoreHelper refreshHelper;
    @BindView(R.id.title_horsv)
    LinkedHorizontalScrollView title_hsv;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.table_title)
    TextView table_title;
    @BindView(R.id.table_title_line)
    View table_title_line;
    private CompanyFinanceTableAdapter adapter;
    /**
     * One list of column titles per tab, taken from target_name of the first reply. selectTab
     * indexes it by tab position.
     */
    private List<List<String>> targetNames;
    private final int defaultIndex = -1;
    /**
     * Sent as the news_id parameter on every request.
     */
    private String reportCode;
    /**
     * Stays null for the first page, and is set to "up" once the list pages past its end.
     */
    private String loadDirection;
    private String title = "";
    /**
     * -1 means no report_time parameter is sent. Otherwise it holds the time of the last loaded
     * row, which acts as the paging cursor.
     */
    private int reportTime = -1;
    private List<CompanyFinanceReportData.ListBean> items = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in setupViews. selectTab clears and refills it
     * in place rather than replacing it.
     */
    private List<Integer> columnWidths = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Header cells are kept across tab changes. Surplus cells are shrunk to zero width instead of
     * being removed.
     */
    public List<TextView> titleViews = new ArrayList<>();
    private final int resetScrollWhat = 100;
    private boolean hasTitles = false;

    @Override
    protected void initPage() {
        // Uses the main looper with this fragment as the callback, so the delayed scroll reset in
        // handleMessage runs on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        density = getResources().getDisplayMetrics().density;
        // Divider width is density + 0.5 truncated, a rounded 1dp: at density 2.75 this gives 3
        // px. The same expression is added per divider when summing column widths.
        itemLayoutParams = new LinearLayout.LayoutParams((int) (density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        setupViews();
        setupListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        reportCode = args.getString("code");
        title = args.getString("name");
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration mDividerLinearItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mDividerLinearItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_line));
        recyclerView.addItemDecoration(mDividerLinearItemDecoration);
        // The adapter gets the items and columnWidths lists, which later code mutates in place
        // instead of passing new lists.
        adapter = new CompanyFinanceTableAdapter(this, context, items, columnWidths);
        recyclerView.setAdapter(adapter);
        refreshHelper = new RefreshLoadMoreHelper(context);
        refreshHelper.setOnErrorClickListener(this::onRetryClick);
        adapter.addFooterView(refreshHelper.getFooterView());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recorded so that onScrolled updates the footer prompt only while a drag is in
                // progress.
                isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                if (!refreshHelper.hasMore()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: 25 rows plus the footer give 26 items, so a last fully visible position
                // of 25 means the end is on screen. The > 1 check skips lists with almost nothing
                // in them.
                if (lastItemPosition > 1 && lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadDirection = "up";
                        // The last position is the footer added above, so lastItemPosition - 1 is
                        // the last data row. Its time becomes the report_time cursor for the next
                        // page.
                        reportTime = items.get(lastItemPosition - 1).time;
                        refreshHelper.setFooterViewStartLoading();
                        loadData();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Changes the footer only when its state is not already 1, so repeated
                        // scroll events do not reset it.
                        if (refreshHelper.getState() != 1) {
                            refreshHelper.setFooterViewRelease2Load();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isDragging) {
                    return;
                }
                if (!refreshHelper.hasMore()) {
                    return;
                }
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = llm.findLastCompletelyVisibleItemPosition();
                // Same end-of-list test as in onScrollStateChanged. Leaving the end while still
                // dragging switches the footer back to the pull prompt.
                if (lastItemPosition > 1 && lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    if (refreshHelper.getState() != 1) {
                        refreshHelper.setFooterViewRelease2Load();
                    }
                } else {
                    if (refreshHelper.getState() != 0) {
                        refreshHelper.setFooterViewPull2Load();
                    }
                }
            }
        });
        title_hsv.setTag(this);
        // Scrolling the header moves every linked row view to the same offset.
        title_hsv.setOnScrollListener(l -> {
            syncScroll(l);
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) table_title.getLayoutParams();
        // The fixed 105dp title column is also subtracted in the scroll distance that selectTab
        // computes.
        layoutParams.width = (int) (105 * density);
        layoutParams.gravity = Gravity.CENTER;
        table_title.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) table_title_line.getLayoutParams();
        layoutParams.width = (int) (1 * density);
        table_title_line.setLayoutParams(layoutParams);
        // Kept hidden until bindReportData receives the first usable reply.
        body.setVisibility(View.GONE);
    }

    /**
     * Reuses the current reportTime and loadDirection, so the page that failed is requested again.
     */
    private void onRetryClick(View view) {
        refreshHelper.setFooterViewStartLoading();
        loadData();
    }

    private static void syncScroll(int left) {
        for (LinkedHorizontalScrollView s : scrollViews) {
            s.scrollTo(left, 0);
        }
        // Recorded so that views registered later can start at the current offset.
        LinkedHorizontalScrollView.sharedScrollX = left;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view means inflation, binding and initPage run only once per fragment
        // instance, even when the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_finace_report_data, null);
            ButterKnife.bind(this, rootView);
            initPage();
        }
        return rootView;
    }

    private void selectTab(RadioButton rb) {
        // Tab ids are consecutive from R.id.rb1 (set in bindReportData), so the third tab, with id
        // rb1 + 2, gives index 2.
        selectedIndex = rb.getId() - R.id.rb1;
        if (selectedIndex >= 0 && selectedIndex < targetNames.size()) {
            List<String> titles = targetNames.get(selectedIndex);
            int curColumSize = titleViews.size();
            int nextColumSize = titles.size();
            columnWidths.clear();
            int totalWidth = 0;
            // With enough cells already present, existing header cells are reused; otherwise the
            // existing ones are refilled and new cells are appended.
            if (curColumSize >= nextColumSize) {
                int i = nextColumSize;
                for (; i < curColumSize; ++i) {
                    TextView tv = titleViews.get(i);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = 0;
                    tv.setLayoutParams(lp);
                }

                for (int j = 0; j < nextColumSize; ++j) {
                    String title = titles.get(j);
                    int w = CompanyFinanceTableAdapter.measureWidth(title);
                    totalWidth += w;
                    columnWidths.add(w);
                    if (j > 0) {
                        // A divider sits between adjacent columns. Example: columns of 200 and 240
                        // px at density 2 give 200 + 240 + 2 = 442.
                        totalWidth += (int) (density + 0.5f);
                    }

                    TextView tv = titleViews.get(j);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = w;
                    tv.setLayoutParams(lp);
                    tv.setText(title);
                }
            } else {
                for (int j = 0; j < curColumSize; ++j) {
                    String title = titles.get(j);
                    int w = CompanyFinanceTableAdapter.measureWidth(title);
                    totalWidth += w;
                    columnWidths.add(w);
                    if (j > 0) {
                        totalWidth += (int) (density + 0.5f);
                    }

                    TextView tv = titleViews.get(j);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = w;
                    tv.setLayoutParams(lp);
                    tv.setText(title);
                }
                for (int j = curColumSize; j < nextColumSize; ++j) {
                    String title = titles.get(j);
                    int w = CompanyFinanceTableAdapter.measureWidth(title);
                    totalWidth += w;
                    columnWidths.add(w);
                    // Each new header cell is 34dp tall and centred.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, (int) (34 * density));
                    lp.gravity = Gravity.CENTER;
                    TextView tv = createCell(title);
                    // A divider is added before every new cell except the first column, so
                    // dividers only fall between cells.
                    if (j != 0) {
                        totalWidth += (int) (density + 0.5f);
                        View v = createDivider();
                        title_hsv.addView(v);
                    }
                    title_hsv.addView(tv, lp);
                    titleViews.add(tv);
                }
            }

            // The width the header can scroll is the column total minus the screen width plus the
            // fixed title column. Example: 1500 - 1080 + 105 * 3 = 735 at density 3.
            int scrollDistance = (int) (totalWidth - context.getResources().getDisplayMetrics().widthPixels + 105 * density);
            title_hsv.setWidth(scrollDistance);
            adapter.setSelectedTab(selectedIndex);
            // Each linked view refreshes so it picks up the new column widths.
            for (LinkedHorizontalScrollView s : scrollViews) {
                s.refresh();
            }

            // After 100 ms, handleMessage scrolls every linked view back to 0 for the new column
            // set.
            handler.sendEmptyMessageDelayed(resetScrollWhat, 100);
            trackTabClick(selectedIndex, rb.getText().toString());
        }
    }

    private void trackTabClick(int index, String name) {
        CyioUtils.getInstance().setEventObject("cdata_click", "pagename", "业绩报告", "loc", index, "cdataname", name);
    }

    @Override
    public boolean handleMessage(Message msg) {
        for (LinkedHorizontalScrollView s : scrollViews) {
            s.scrollTo(0, 0);
        }
        LinkedHorizontalScrollView.sharedScrollX = 0;
        // Returns false, so the message is not marked as handled by this callback.
        return false;
    }

    @Override
    protected void loadData() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Drops the reply if the hosting activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                JSONObject data = GsonUtil.parseDataObject(response);
                // A missing or empty data object leaves the rows and the footer state unchanged.
                if (data == null || data.length() == 0) {
                    return;
                }

                CompanyFinanceReportData report = GsonUtil.parseDataByGson(data, CompanyFinanceReportData.class);
                if (report != null) {
                    bindReportData(report);
                }
            }

            @Override
            public void onComplete() {
                if (activity != null && activity instanceof CompanyFinaceReportActivity) {
                    ((CompanyFinaceReportActivity) activity).hideLoading();
                }
            }

            @Override
            public boolean onFailure(String errorCodeStr, String error) {
                if (refreshHelper != null) {
                    refreshHelper.setFooterViewLoadingError();
                }
                return true;
            }
        });

        // The first request sends neither report_time nor flag. Later pages send both.
        if (reportTime != -1) {
            request.addParam("report_time", reportTime);
        }
        if (!TextUtils.isEmpty(loadDirection)) {
            request.addParam("flag", loadDirection);
        }
        request.addParam("sort", "desc");
        request.addParam("news_id", reportCode);
        request.sendRequest("v2/company/getReportDetails");
    }

    private void bindReportData(CompanyFinanceReportData report) {
        if (!hasTitles) {
            // Set before the checks below, so building the tabs is attempted only on the first
            // successful reply.
            hasTitles = true;
            List<String> title_btn = report.name_list;
            if (title_btn == null) {
                return;
            }

            int totalColum = title_btn.size();
            int w = (int) (LejuApplication.screenWidth - getResources().getDimension(R.dimen.common_margin_medium));
            RadioButton rb;
            View v;
            if (totalColum == 0) {
                return;
            } else if (totalColum != 1) {
                // Example: a usable width of 1050 px, 3 tabs and density 3 give 1050 / 3 - (3 * 3
                // - 1) = 350 - 8 = 342 px per tab.
                w = w / totalColum - (((int) (density + 0.5f)) * totalColum - 1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.FILL_PARENT);
                rb = createTabButton(title_btn.get(0));
                rb.setBackgroundResource(R.drawable.bg_rb_title_type_left);
                rb.setId(R.id.rb1);
                rb.setOnClickListener(this::onFirstTabClick);
                radioGroup.addView(rb, lp);
                v = createDivider();
                v.setBackgroundColor(getResources().getColor(R.color.color_ff4987f1));
                radioGroup.addView(v);

                for (int i = 1; i < totalColum - 1; ++i) {
                    rb = createTabButton(title_btn.get(i));
                    rb.setBackgroundResource(R.drawable.bg_rb_title_type_center);
                    rb.setId(R.id.rb1 + i);
                    rb.setOnClickListener(this::onMiddleTabClick);
                    radioGroup.addView(rb, lp);
                    v = createDivider();
                    v.setBackgroundColor(getResources().getColor(R.color.color_ff4987f1));
                    radioGroup.addView(v);
                }

                // The last tab fills whatever width the row has left.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                rb = createTabButton(title_btn.get(totalColum - 1));
                rb.setBackgroundResource(R.drawable.bg_rb_title_type_right);
                rb.setId(R.id.rb1 + totalColum - 1);
                rb.setOnClickListener(this::onLastTabClick);
                radioGroup.addView(rb, lp);
            } else {
                rb = createTabButton(title_btn.get(0));
                rb.setBackgroundResource(R.drawable.bg_rb_title_type);
                rb.setId(R.id.rb1);
                rb.setOnClickListener(this::onSingleTabClick);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.FILL_PARENT);
                radioGroup.addView(rb, lp);
            }

            // Assigned only after the tabs are built. The early returns above leave it null.
            targetNames = report.target_name;
        }

        if (body.getVisibility() == View.GONE) {
            body.setVisibility(View.VISIBLE);
        }

        List<CompanyFinanceReportData.ListBean> hqList = report.list;
        if (hqList == null) {
            // A reply with no list ends paging, but the rows already loaded stay.
            refreshHelper.setFooterViewHasNoMoreData();
            return;
        }

        // A page shorter than 10 rows is treated as the last one.
        if (hqList.size() < 10) {
            refreshHelper.setFooterViewHasNoMoreData();
        } else {
            refreshHelper.setFooterViewPull2Load();
        }

        items.addAll(hqList);
        // On the first page, clicking the selected tab lets selectTab lay out the header and
        // columns. Later pages only tell the adapter the current tab again.
        if (TextUtils.isEmpty(loadDirection)) {
            // tab buttons and dividers alternate inside the group
            RadioButton rb = (RadioButton) this.radioGroup.getChildAt(selectedIndex * 2);
            // Clearing the group first means the programmatic click re-checks the button and fires
            // its listener.
            radioGroup.clearCheck();
            rb.performClick();
        } else {
            adapter.setSelectedTab(selectedIndex);
        }
    }

    /**
     * All four tab handlers behave the same and forward the clicked button to selectTab.
     */
    private void onSingleTabClick(View v) {
        selectTab((RadioButton) v);
    }

    private void onFirstTabClick(View v) {
        selectTab((RadioButton) v);
    }

    private void onMiddleTabClick(View v) {
        selectTab((RadioButton) v);
    }

    private void onLastTabClick(View v) {
        selectTab((RadioButton) v);
    }

    @Override
    public CharSequence getTitle() {
        // Holds the "name" argument, or "" if setArguments was never called.
        return title;
    }

    private View createDivider() {
        View v = new View(context);
        v.setLayoutParams(itemLayoutParams);
        v.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        return v;
    }

    private TextView createCell(String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(CompanyFinanceTableAdapter.textSize);
        cell.setText(text);
        cell.setTextColor(getResources().getColor(R.color.color_949799));
        return cell;
    }

    private RadioButton createTabButton(String text) {
        // Inflated from a layout so every tab shares its styling. The caller sets the background
        // and id.
        RadioButton rb = (RadioButton) View.inflate(context, R.layout.radio_button, null);
        rb.setText(text);
        return rb;
    }
}
