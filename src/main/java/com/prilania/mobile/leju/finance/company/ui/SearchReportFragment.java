/*
 * Shows a paged list of reports for the name and code given in the fragment arguments, fetching
 * ten per page from a bulletin-list endpoint. onCreateView inflates and binds once, then initView
 * builds the adapter and listeners and starts page 1 if the fragment is visible with an empty
 * list. Visibility callbacks can also start page 1, while scrolling to the bottom requests the
 * next page. The loading, page and noMoreData fields are shared by the scroll listener and the
 * response handler so that only one load-more runs at a time and a failed page is retried. The
 * list view is also handed out as the scrollable view of an enclosing container.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.adapter.SearchReportAdapter;
import com.prilania.mobile.leju.finance.home.bean.ReportMoreBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchReportFragment extends BaseFragment2 implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer {

    @BindView(R.id.lv_company_dynamic)
    ListView lvReprot;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;
    Unbinder unbinder;
    private View rootView;
    /**
     * Set from both setUserVisibleHint and onHiddenChanged; initView reads it to decide whether to
     * start the first load.
     */
    private boolean userVisible;
    private SearchReportAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; the adapter's clear, prepend and append
     * calls change what it shows.
     */
    private List<CompanyDetailData.ResearchReportData.ListBean> reports = new ArrayList<>();
    private RefreshLoadMoreHelper loadMoreHelper;
    /**
     * Both default to empty, but setArguments replaces them with Bundle.getString results, which
     * are null when a key is absent.
     */
    private String name = "";
    private String code = "";
    /**
     * True from the start of requestReports until onComplete, so the scroll listener does not fire
     * a second page request while one is pending.
     */
    private boolean loading;
    /**
     * One-based page number sent to the server; it is raised before a load-more request and
     * lowered again in onComplete when that request fails.
     */
    private int page = 1;
    /**
     * Once true, reaching the bottom no longer requests pages until a page-1 reload resets it.
     */
    private boolean noMoreData;

    @Override
    protected void initView() {
        initData();
        initListener();
        // The first load starts only when the list is still empty and the fragment is visible, so
        // reopening a filled list does not refetch.
        if (adapter != null && adapter.getItems().size() == 0 && userVisible) {
            initTitle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        userVisible = !hidden;
        // When hidden, not yet built (adapter null) or already showing items, only the loading
        // overlay is hidden; only a visible, built, empty list triggers a page-1 load.
        if (hidden || adapter == null || adapter.getItems().size() != 0) {
            if (reprotLoadLayout != null) {
                reprotLoadLayout.hide();
            }
        } else {
            initTitle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && adapter != null && adapter.getItems().size() == 0) {
            initTitle();
        } else {
            if (reprotLoadLayout != null) {
                reprotLoadLayout.hide();
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // TextUtils.equals in requestReports accepts a null code, so a missing key falls
            // through to the company endpoint.
            name = args.getString("name");
            code = args.getString("code");
        }
    }

    @Override
    protected void initData() {
        adapter = new SearchReportAdapter(appContext, reports);
        lvReprot.setAdapter(adapter);
        loadMoreHelper = new RefreshLoadMoreHelper(lvReprot);
        // The empty state shows an image and a message saying there is no content, used when page
        // 1 returns no items.
        reprotLoadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "", "", null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance; later calls return the cached
        // rootView, so binding and initView do not run again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        adapter.setListener(new SearchReportAdapter.OnReportClickListener() {
            @Override
            public void onReportClick(CompanyDetailData.ResearchReportData.ListBean report) {
                Intent intent = new Intent(appContext, SimpleNewsDetailActivity.class);
                // Type 1 is the only type SimpleNewsDetailActivity loads; an empty code is passed
                // along with the report id.
                intent.putExtra("reportId", report.report_id);
                intent.putExtra("code", "");
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        });

        lvReprot.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll and read once scrolling stops, so a load-more is triggered
            // only when a fling or drag ends near the end of the list.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {
                    if (!loading && !noMoreData) {
                        // The page is raised before the request so that requestReports sends the
                        // next page number; onComplete undoes this if the request fails.
                        page++;
                        requestReports();
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as the bottom when the last visible position reaches the second-to-last
                // item: with 20 items, first 12 and 7 visible gives 19 >= 19, which is true, while
                // first 11 gives 18, which is false. An empty list never counts.
                atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
            }
        });

    }

    @Override
    protected void initTitle() {
        // A page-1 reload resets paging and covers the list with the loading overlay until the
        // response hides it or shows the empty state.
        page = 1;
        reprotLoadLayout.showLoading();
        requestReports();
    }

    private void requestReports() {
        loading = true;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            // Set only when onSuccess runs while the screen is still alive; onComplete reads it to
            // choose between a footer state and an error footer with page rollback.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject json) {
                if (ActivityUtil.isActivityFinishing(SearchReportFragment.this)) {
                    return;
                }
                succeeded = true;

                if (json == null) {
                    return;
                }
                ReportMoreBean reportBeans = GsonUtil.parseDataByGson(json, ReportMoreBean.class);
                if (reportBeans == null) {
                    return;
                }
                // Page 1 replaces the whole list by clearing first, so a reload does not stack
                // onto older items.
                if (page == 1) {
                    adapter.clearItems();
                    if (reportBeans.data != null && reportBeans.data.size() > 0) {
                        // A first page of more than 8 items keeps load-more enabled: 9 or 10 items
                        // (pagesize 10) allow another page, while 1 to 8 end paging at once.
                        if (reportBeans.data.size() > 8) {
                            noMoreData = false;
                        } else {
                            noMoreData = true;
                        }
                        adapter.prependItems(reportBeans.data);
                        reprotLoadLayout.hide();
                    } else {
                        noMoreData = true;
                        reprotLoadLayout.showEmpty();
                    }
                    // The footer is added after every page-1 success, whether the list is filled
                    // or empty.
                    loadMoreHelper.addFooterView();
                } else {
                    // For later pages, any non-empty result keeps paging on; an empty page ends it
                    // and shows a short toast saying there is no more data.
                    if (reportBeans.data != null && reportBeans.data.size() > 0) {
                        noMoreData = false;
                        adapter.appendItems(reportBeans.data);
                    } else {
                        noMoreData = true;
                        Toast.makeText(appContext, "没有更多数据了",
                                Toast.LENGTH_SHORT).show();
                    }
                    reprotLoadLayout.hide();
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SearchReportFragment.this)) {
                    return;
                }
                if (succeeded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    // A failed load-more steps page back so the next scroll to the bottom asks for
                    // the same page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last so the scroll listener stays blocked until the footer state is
                // settled.
                loading = false;
            }

            @Override
            public boolean onFailure(String statusCode, String errorMsg) {
                // Only a failed first page switches to the empty overlay; a failed later page
                // keeps the items already shown.
                if (page == 1 && reprotLoadLayout != null) {
                    reprotLoadLayout.showEmpty();
                }
                return true;
            }
        });

        request.putParam("type", 2);
        request.putParam("page", page);
        request.putParam("pagesize", 10);
        // The code value "data" selects the data endpoint and sends no code; any other code,
        // including null or empty, is posted to the company endpoint with that code.
        if (TextUtils.equals("data", code)) {
            request.post("v32/data/getbulletinlist");
        } else {
            request.putParam("code", code);
            request.post("v32/company/getbulletinlist");
        }
    }

    @Override
    public CharSequence getTitle() {
        // The title is the name argument, which may be null if the arguments lacked it.
        return name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getScrollableView() {
        // Exposes the report list as the view the enclosing scrollable layout tracks for scroll
        // position.
        return lvReprot;
    }
}
