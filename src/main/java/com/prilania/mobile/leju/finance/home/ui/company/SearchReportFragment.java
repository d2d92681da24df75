/*
 * Shows a paged list of a company's bulletin reports inside a scrollable container, asking for ten
 * rows per request for the company code taken from the arguments. The views are bound first, and
 * then setupAdapter, setupListeners and loadData run in that order, because the listeners need the
 * adapter and the first request needs both. Each request is given a ReportLoadCallback, which
 * reads and writes this fragment's adapter, page counter, layouts and uiExecutor. Tapping a row
 * opens the detail screen for that report's id.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.SearchReportAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.ui.company.detail.SimpleNewsDetailActivity;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ui.handler.util.NewsDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SearchReportFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    Unbinder unbinder;
    @BindView(R.id.lv_reprot)
    ListView lvReprot;
    @BindView(R.id.reportRefreshLayout)
    SmartRefreshLayout reportRefreshLayout;
    private View rootView;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;


    /**
     * This list starts empty, and rows reach the screen through the adapter calls that
     * ReportLoadCallback makes.
     */
    private List<CompanyDetailData.ResearchReportData.ListBean> reportList = new ArrayList<>();
    private String companyName = "";
    private String companyCode = "";
    SearchReportAdapter adapter;
    /**
     * The next page to request, starting at 1. Only ReportLoadCallback.onSuccess advances it.
     */
    int page = 1;
    NewsDetailModel uiExecutor = new NewsDetailModel();


    @Override
    protected void initialize() {
        setupAdapter();
        setupListeners();
        loadData();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Bundle.getString returns null for a missing key, so a missing name or code leaves
            // these fields null instead of empty.
            companyName = args.getString("name");
            companyCode = args.getString("code");
        }
    }

    @Override
    protected void setupAdapter() {
        adapter = new SearchReportAdapter(context, reportList);
        lvReprot.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_report, null);
            // This first bind fills the view fields so that initialize can use lvReprot and
            // reportRefreshLayout. Its Unbinder is not kept.
            ButterKnife.bind(this, rootView);
            initialize();
        }
        // Binding again on every creation restores the fields that onDestroyView set to null, and
        // keeps the Unbinder that onDestroyView will call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void setupListeners() {
        adapter.setOnItemClickListener(new SearchReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CompanyDetailData.ResearchReportData.ListBean item) {
                Intent intent = new Intent(context, SimpleNewsDetailActivity.class);
                intent.putExtra("reportId", item.report_id);
                // The detail screen receives the report id, an empty code and type 1.
                intent.putExtra("code", "");
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        });

        reportRefreshLayout.b(false);
        reportRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the current page without clearing the rows already shown.
                loadReports(false);
            }
        });

    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so the callback clears the adapter and then chooses between
        // content and the empty view.
        loadReports(true);
    }

    private void loadReports(final boolean isRefresh) {
        HttpRequest request = new HttpRequest(context, new ReportLoadCallback(this, isRefresh));
        request.addParam("type", 2);
        request.addParam("page", page);
        request.addParam("code", companyCode);
        // Each page holds ten rows, and the page number comes from the counter that each success
        // advances.
        request.addParam("pagesize", 10);
        request.send("v2/company/getbulletinlist");
    }

    @Override
    public CharSequence getTitle() {
        return companyName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which is why the callback checks them for null when
        // a response arrives after the view is gone.
        unbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        // Lets the scrollable container follow the scrolling of the report list.
        return lvReprot;
    }


}
