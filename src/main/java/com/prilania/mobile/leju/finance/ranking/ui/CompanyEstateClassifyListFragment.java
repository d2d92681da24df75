/*
 * Shows a pull-to-refresh, paged list of companies for the typeset_id passed in its arguments, and
 * opens a company's detail screen on tap. Fetching is left to the bound presenter, which answers
 * through showRefreshedCompanies for a first page and showCompanies for later pages. The page
 * counter and the server's total count are shared between those callbacks and the load-more
 * listener. Each delivered page advances page, and load-more stops once the adapter holds totalNum
 * items. initView must attach the listeners before calling autoRefresh, so that the first refresh
 * reaches the presenter.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.CompanyLibAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.RecommendComBean;
import com.prilania.mobile.leju.finance.ranking.contract.CompanyEstateContract;
import com.prilania.mobile.leju.finance.ranking.presenter.CompanyEstatePresenter;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@PresenterBinding(presenterClass = CompanyEstatePresenter.class)
public class CompanyEstateClassifyListFragment extends BaseMvpFragment<CompanyEstateContract.CompanyEstateView, CompanyEstateContract.Presenter>
        implements CompanyEstateContract.CompanyEstateView {

    /**
     * Stores the category id under "typeset_id"; both refresh and load-more read it back from the
     * arguments on every request.
     */
    public static CompanyEstateClassifyListFragment newInstance(String typeset_id) {
        Bundle bundle = new Bundle();
        bundle.putString("typeset_id", typeset_id);
        CompanyEstateClassifyListFragment fragment  = new CompanyEstateClassifyListFragment();
        fragment.setArguments(bundle);
        return fragment ;
    }

    @BindView(R.id.list_view)
    ListView listView ;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    private CompanyLibAdapter adapter;

    /**
     * Next page to request; reset to 1 on refresh and incremented after each delivered page, so
     * after the first page it is 2.
     */
    int  page = 1;
    /**
     * Total item count from the last response that carried one; while it is 0, load-more reports
     * no more data at once.
     */
    int totalNum = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_estatelist;
    }

    @Override
    protected void initView() {

        loadLayout.showLoading(refreshLayout);
        adapter = new CompanyLibAdapter(appContext, Glide.with(this), null);

        listView.setAdapter(adapter);
        setListeners();
        // autoRefresh fires the refresh listener registered just above, which requests page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 设置监听器
     */
    public void setListeners() {

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the end-of-list state left by an earlier load-more so paging can resume
                // after a refresh.
                refreshLayout.setNoMoreData(false);
                page = 1 ;
                getPresenter().loadRecommendCompanies(appContext,getArguments().getString("typeset_id"),page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalNum 25 and pages of 10, the adapter holds 10, 20, then 25
                // items; the next pull finds 25 >= 25, stops the spinner and marks the end.
                if (adapter.getItems().size() >= totalNum) {
                    hideLoading();
                    refreshLayout.setNoMoreData(true);
                } else {
                    getPresenter().loadRecommendCompanies(appContext,getArguments().getString("typeset_id"),page);
                }
            }
        });

        listView.setOnItemClickListener((parent,view,position,id)->onItemClick(parent,view,position, id));
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list has no header, so position indexes the adapter directly; the company id is
        // passed as "request_data".
        startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data",adapter.getItem(position).id));
    }

    @Override
    public void showCompanies(List<RecommendComBean.CompanyList.ComList> companies,String totalCount) {
        // An empty count keeps the previous total; a non-empty one must parse as an int.
        if(!TextUtils.isEmpty(totalCount)){
            totalNum = Integer.parseInt(totalCount);
        }
        loadLayout.hide(refreshLayout);
        page++;
        adapter.appendItems(companies);
    }

    @Override
    public void showRefreshedCompanies(List<RecommendComBean.CompanyList.ComList> companies,String totalCount) {
        if(!TextUtils.isEmpty(totalCount)){
            totalNum = Integer.parseInt(totalCount);
        }
        // Rows are cleared before the check so that an empty refresh replaces old rows with the
        // empty view.
        adapter.clearItems();
        if(companies != null && companies.size()>0){
            loadLayout.hide(refreshLayout);
            page++;
            adapter.prependItems(companies);
        }else{
            showEmpty();
        }
    }

    @Override
    public void hideLoading() {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        loadLayout.showEmpty(refreshLayout);
    }

    @Override
    public void showError(String message, String buttonTitle) {
        // An error turns into the empty view only when nothing is listed; rows already shown stay
        // in place.
        if (adapter.getItems().size() == 0) {
            showEmpty();
        }
    }
}
