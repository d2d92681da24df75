/*
 * Shows a sales ranking for one rank type taken from the launching intent, and lets the user pick
 * a year and month to reload it. initData runs setup in a fixed order: view binding and status-bar
 * sizing, then the item, retry and picker listeners, then the empty year and month lists and the
 * rank type, and finally a first request with no date. Each response from the rank-list endpoint
 * refreshes the header and the list. Only the first usable calendar fills the picker's year and
 * month options and its default selection. yearIndex and monthIndex hold the current choice and
 * are shared by the picker, the retry handler and setCalendar.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants.CommonTagType;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyRankingSalesAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingDetailData;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingDetailData.CalendarData;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingDetailData.CalendarDataList;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingDetailData.CalendarDataList.MonthData;
import com.prilania.mobile.leju.finance.ranking.bean.CompanyRankingSalesData;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SalesRankingDetailActivity extends BaseActivity {

  @BindView(R.id.iv_top_cover) ImageView mIvTopCover;
  @BindView(R.id.status_bar_header) View mStatusBarHeader;
  @BindView(R.id.iv_ranking_type_icon) ImageView mIvRankingTypeIcon;
  @BindView(R.id.tv_statistics_unit) TextView mTvStatisticsUnit;
  @BindView(R.id.tv_ranking_date) BorderTextView mTvRankingDate;
  @BindView(R.id.lv_ranking_list) ListView mLvRankingList;
  @BindView(R.id.iv_statistics_company_icon) ImageView mIvStatisticsCompanyIcon;
  @BindView(R.id.ll_empty_layout) LinearLayout mLlEmptyLayout;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.iv_top_back) ImageView mIvTopBack;
  @BindView(R.id.iv_right) ImageView mIvRight;
  @BindView(R.id.load_layout) LoadLayout mLoadLayout;
  @BindView(R.id.status_bar_header_placeholder) View mStatusBarHeaderPlaceholder;
  @BindView(R.id.iv_top_back_placeholder) ImageView mIvTopBackPlaceholder;
  @BindView(R.id.ll_top_placeholder) LinearLayout mLlTopPlaceholder;

  /**
   * Created in initListener with no initial items; each response replaces its contents.
   */
  private CompanyRankingSalesAdapter adapter;
  /**
   * Built in initPresenter; setCalendar calls it too, so a response must not be handled before
   * initPresenter has run.
   */
  private OptionsPickerView datePicker;
  private Activity activity;
  /**
   * Holds the most recently posted request so onDestroy can cancel it.
   */
  private Call rankCall;

  /**
   * Parallel lists: monthsByYear.get(i) holds the month labels of years.get(i). Both are created
   * in initData2 and filled only by setCalendar.
   */
  private List<String> years;
  private List<List<String>> monthsByYear;

  /**
   * -1 means no year or month is selected; an index stays -1 when the calendar's default was not
   * found.
   */
  private int yearIndex = -1;
  private int monthIndex = -1;
  /**
   * Null until setCalendar accepts a calendar; until then the date label ignores taps and a retry
   * sends no date.
   */
  private CalendarData calendarData;
  private String rankType;
  private String pageTitle;
  private Context appContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both fields are assigned before super.onCreate runs, so any setup that call triggers can
    // already use them.
    appContext = this.getApplicationContext();
    this.activity = this;
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Response callbacks also return early once the activity is finishing, which covers a reply
    // that arrives despite the cancel.
    BaseHttpClient.cancelCall(rankCall);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_sales_ranking_detail;
  }

  @Override protected void initListener() {
    // Every @BindView field is null until this runs, so it must come before any view is used
    // below.
    ButterKnife.bind(activity);

    adapter = new CompanyRankingSalesAdapter(this, Glide.with(this), null);
    mLvRankingList.setAdapter(adapter);

    boolean isSetTransparentStatusBarSuccess = StatusBarUtils.setStatusBarTransparent(activity);
    StatusBarUtils.setStatusBarLightMode(activity, true);
    if (isSetTransparentStatusBarSuccess) {
      // The cast assumes both header views sit in a LinearLayout. They are resized to the
      // status-bar height only when transparency took effect, so content is not drawn under the
      // bar.
      LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) mStatusBarHeader.getLayoutParams();
      headerParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
      mStatusBarHeader.setLayoutParams(headerParams);

      headerParams = (LinearLayout.LayoutParams) mStatusBarHeaderPlaceholder.getLayoutParams();
      headerParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
      mStatusBarHeaderPlaceholder.setLayoutParams(headerParams);
    }
  }

  @Override protected void initPresenter() {
    mLvRankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are CompanyRankingSalesData, so the cast holds for any row.
        CompanyRankingSalesData item = (CompanyRankingSalesData) parent.getAdapter().getItem(position);
        // Calling equals on the constant means a null user_type simply counts as a normal company.
        boolean isPlatformCompany = CompanyInterfaceConstants.RankingUserType.PLATFORM_COMPANY.value.equals(item.user_type);
        CommonTagType tagType = isPlatformCompany ? CommonTagType.PLATFORM_COMPANY : CommonTagType.NORMAL_COMPANY;
        FollowHelper.openTagDetail(activity, tagType.value, item.rank_id, null);
      }
    });

    mLoadLayout.setErrorClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Loading is shown at once, and the reload runs 300 ms later.
        mLoadLayout.showLoading();
        ActivityUtil.postDelayed(new Runnable() {
          @Override
          public void run() {
            String year = null;
            String month = null;
            // A retry repeats the date currently chosen, or sends no date when nothing is
            // selected.
            if (calendarData != null && yearIndex != -1 && monthIndex != -1) {
              // If the default year or month was never found, an index stays -1 and no date is
              // sent.
              CalendarDataList currYearData = calendarData.data.get(yearIndex);
              MonthData currMonthData = currYearData.months.get(monthIndex);
              year = currYearData.year;
              month = currMonthData.value;
            }

            loadRankList(year, month);
          }
        },300);
      }
    });

    datePicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 and options2 index calendarData directly; this works because years and
        // monthsByYear were built from the same lists in the same order.
        CalendarDataList currYearData = calendarData.data.get(options1);
        MonthData currMonthData = currYearData.months.get(options2);
        mTvRankingDate.setText(getString(R.string.rank_list_date, currYearData.year, currMonthData.value));

        // A new date reloads only the list and header; setCalendar leaves the picker options as
        // they are because years is already filled.
        loadRankList(currYearData.year, currMonthData.value);

        // The indexes are saved so the next opening of the picker and any retry reuse this choice.
        yearIndex = options1;
        monthIndex = options2;
      }
    }).build();
    mTvRankingDate.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Prevents opening the picker before setCalendar has built any options.
        if (calendarData == null) {
          return;
        }

        // Options are set again on each opening, followed by the saved selection.
        datePicker.setPicker(years, monthsByYear);
        datePicker.setSelectOptions(yearIndex, monthIndex);
        datePicker.show();
      }
    });

    // The activity itself handles these clicks; onClick tells them apart by id.
    mIvTopBack.setOnClickListener(this);
    mIvRight.setOnClickListener(this);
    mIvTopBackPlaceholder.setOnClickListener(this);
  }

  @Override protected void initData() {
    // Order matters: initListener binds views and creates the adapter, initPresenter builds
    // datePicker, and initData2 creates the lists setCalendar appends to. All of these must exist
    // before the response to loadRankList is handled.
    initListener();
    initPresenter();
    initData2();

    // The first request carries no date; the response's calendar then supplies the default shown
    // in the label.
    loadRankList(null, null);
  }

  private void setCalendar(CalendarData calendar) {
    // A calendar is used only with a non-empty data list and a default_calendar; otherwise the
    // picker stays empty.
    if (calendar != null && !DataUtils.isEmpty(calendar.data)
        && calendar.default_calendar != null) {

      // The picker options are filled only once
      if (DataUtils.isNotEmpty(years)) {
        return;
      }

      // Example: years labelled A and B, B holding months m1, m2 and m3, with default B/m3. The
      // loop sets yearIndex to 1 and then monthIndex to 2.
      calendarData = calendar;
      CalendarDataList calendarDataList;
      for (int i = 0; i < calendar.data.size(); i++) {
        calendarDataList = calendar.data.get(i);
        // yearIndex is set before that year's months are scanned, so the month check below sees
        // the match within the same pass; if two years match, the later one wins.
        if (calendar.default_calendar.year != null
            && calendar.default_calendar.year.equals(calendarDataList.year)) {
          yearIndex = i;
        }
        years.add(calendarDataList.year);

        List<String> yearMonths = new ArrayList<>();
        if (DataUtils.isNotEmpty(calendarDataList.months)) {
          MonthData monthData;
          for (int j = 0; j < calendarDataList.months.size(); j++) {
            monthData = calendarDataList.months.get(j);

            // A month index is taken only in the year that matched the default year, so a matching
            // month value in any other year is not picked.
            if (yearIndex == i && calendar.default_calendar.month != null
                && calendar.default_calendar.month.equals(monthData.value)) {
              monthIndex = j;
            }
            yearMonths.add(monthData.value);
          }
        }
        // Every year adds a list, even an empty one, so monthsByYear stays aligned with years.
        monthsByYear.add(yearMonths);
      }

      // The label shows default_calendar's values even when neither index was found in the lists.
      mTvRankingDate.setText(
          getString(R.string.rank_list_date, calendar.default_calendar.year, calendar.default_calendar.month));
      datePicker.setSelectOptions(yearIndex, monthIndex);
    }
  }

  private void loadRankList(String year, String month) {
    // Shown on every call, including picker changes; each callback then replaces it with content,
    // empty or error state.
    mLoadLayout.showLoading();
    NewsHttpRequest httpRequest =
        new NewsHttpRequest(appContext, new HttpResponseHandler() {

          @Override public void onSuccess(JSONObject jsonObject) {
            // Stops a reply from touching the views of an activity that is closing.
            if (isFinishing()) {
              return;
            }
            CompanyRankingDetailData rankingInfoJsonData =
                GsonUtil.parseDataByGson(getDataObjectFromResponse(jsonObject), CompanyRankingDetailData.class);
            // An unparsable or missing data object clears the list and shows both empty states.
            if (rankingInfoJsonData == null) {
              adapter.replaceItems(null);
              mLoadLayout.showEmpty();
              mLlEmptyLayout.setVisibility(View.VISIBLE);
              return;
            }

            // On success the dark top placeholder is hidden and the status bar is switched back;
            // onFailure reverses both, so the placeholder header is visible whenever an error is
            // shown.
            StatusBarUtils.setStatusBarLightMode(activity, false);
            mLlTopPlaceholder.setVisibility(View.GONE);
            mTvTitle.setText(rankingInfoJsonData.title);
            pageTitle=rankingInfoJsonData.title;
            if(!TextUtils.isEmpty(pageTitle)){
                // The page name event is recorded only when the title is not empty.
                CyioUtils.getInstance().setEventObject("Toplist", "PageName", pageTitle);
            }
            mLoadLayout.hide();

            RequestManager requestManager = Glide.with(SalesRankingDetailActivity.this);
            requestManager.load(rankingInfoJsonData.bg).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(mIvTopCover);
            requestManager.load(rankingInfoJsonData.icon).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(mIvRankingTypeIcon);
            mTvStatisticsUnit.setText(rankingInfoJsonData.unit);
            // Runs on every response, but setCalendar fills the picker only the first time.
            setCalendar(rankingInfoJsonData.calendar);
            adapter.replaceItems(rankingInfoJsonData.rank_list);

            // The empty layout appears for a null or empty rank list.
            mLlEmptyLayout
                .setVisibility(DataUtils.isNotEmpty(rankingInfoJsonData.rank_list) ? View.GONE : View.VISIBLE);

            // Posted rather than called directly, so the scroll to the top happens after the list
            // has taken the new items.
            ActivityUtil.postDelayed(new Runnable() {
              @Override public void run() {
                mLvRankingList.setSelection(0);
              }
            }, 0);
          }


          @Override public boolean onFailure(String errorCode, String errorMessage) {
            if (isFinishing()) {
              return true;
            }
            mLoadLayout.showError(errorMessage);
            StatusBarUtils.setStatusBarLightMode(activity, true);
            mLlTopPlaceholder.setVisibility(View.VISIBLE);
            return true;
          }

          @Override
          public void onComplete() {
          }
        });

    // Null year and month are passed through as they are when no date is chosen.
    httpRequest.putParam("year", year);
    httpRequest.putParam("month", month);
    httpRequest.putParam("rank_type", rankType);
    // Each call overwrites rankCall, so onDestroy can cancel only the latest request.
    rankCall = httpRequest.post("v32/rank/getRankList");
  }

  private void initData2() {
    years = new ArrayList<>();
    monthsByYear = new ArrayList<>();

    // The rank type is read from the request_data extra and is null if the intent lacks it.
    rankType = getIntent().getStringExtra("request_data");
  }

  @Override protected void onStatusChanged(int status) {

  }

  @Override public void onClick(View v) {
    // The base handler runs first. Both back buttons close the page, and iv_right opens search.
    super.onClick(v);

    switch (v.getId()) {
      case R.id.iv_right:
        startActivity(new Intent(activity, SearchActivity.class));
        break;
      case R.id.iv_top_back_placeholder:
      case R.id.iv_top_back:
        finish();
        break;
    }
  }

  @Override protected String getPageName() {
    return PageName.COMPANY_SALES_RANKING.pageName;
  }
}
