/*
 * Shows one paged list of people for a single typeset id, fetched through the bound presenter into
 * a ListView inside a pull-to-refresh layout. initView builds the adapter, wires the listeners and
 * starts the first refresh. The refresh and load-more listeners ask the presenter for pages of 10,
 * and the presenter answers through showRefreshedPersons, showPersons, showError and hideLoading.
 * pageIndex and totalCount are shared between the listeners and those callbacks: the callbacks
 * advance the page and record the server total, and load-more compares the adapter's size against
 * that total.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.PersonLibAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.RecommentPersonBean;
import com.prilania.mobile.leju.finance.ranking.contract.EnterpriseManageContract;
import com.prilania.mobile.leju.finance.ranking.presenter.EnterpriseManagePresenter;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@PresenterBinding(presenterClass = EnterpriseManagePresenter.class)
public class PersonLibraryClassifyListFragment extends BaseMvpFragment<EnterpriseManageContract.EnterpriseManageView, EnterpriseManageContract.Presenter>
        implements EnterpriseManageContract.EnterpriseManageView {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;

    private PersonLibAdapter adapter;
    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh and advances only after a
     * page arrives, so a failed request retries the same page.
     */
    int pageIndex = 1;
    /**
     * Server-reported total; it stays 0 until a response carries a non-empty total, and while it
     * is 0 load-more sees size >= 0 and stops at once.
     */
    int totalCount;

    /**
     * Stores the typeset id in the arguments; the listeners read it back under the same
     * "typeset_id" key on every request.
     */
    public static PersonLibraryClassifyListFragment newInstance(String typesetId) {
        Bundle args = new Bundle();
        args.putString("typeset_id", typesetId);
        PersonLibraryClassifyListFragment fragment = new PersonLibraryClassifyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_manage_list;
    }

    @Override
    protected void initView() {
        adapter = new PersonLibAdapter(appContext, Glide.with(this), null);
        listView.setAdapter(adapter);
        // The loading view stays until the first response, when showRefreshedPersons replaces it
        // with the list or the empty view.
        loadLayout.showLoading();
        setListeners();
        // autoRefresh fires onRefresh, so the listeners must be set before this call.
        refreshLayout.autoRefresh();
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Clears the no-more-data flag that an earlier load-more may have set, so paging
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getPresenter().loadRecommendPersons(getActivity(), "", getArguments().getString("typeset_id"), pageIndex, "10");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 已加载全部数据
                if (adapter.getItems().size() >= totalCount) {
                    hideLoading();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                getPresenter().loadRecommendPersons(getActivity(), "", getArguments().getString("typeset_id"), pageIndex, "10");
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position maps straight to an adapter item; the list has no header rows to offset.
        PersonIndexActivity.start2(activity, adapter.getItem(position).id);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity to callers that use this view's
        // context.
        return getActivity().getApplicationContext();
    }

    @Override
    public void showPersons(List<RecommentPersonBean.PersonListBean.ListBean> list, String total) {
        // An empty total keeps the previous totalCount; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(total)) {
            totalCount = Integer.parseInt(total);
        }
        pageIndex++;
        adapter.appendItems(list);
    }

    @Override
    public void showRefreshedPersons(List<RecommentPersonBean.PersonListBean.ListBean> list, String total) {
        if (!TextUtils.isEmpty(total)) {
            totalCount = Integer.parseInt(total);
        }
        // Items are cleared before the check so that an empty refresh leaves no stale rows behind
        // the empty view.
        adapter.clearItems();
        if(list!=null && list.size()>0) {
            loadLayout.hide();
            // Only a non-empty first page moves on to page 2; an empty result leaves pageIndex at
            // 1.
            pageIndex++;
            adapter.prependItems(list);
        }else {
            showEmpty();
        }
    }

    @Override
    public void showError(String errMsg, String errCode) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // After a failed load-more the existing rows stay visible; the empty view appears only
        // when nothing has loaded.
        if (adapter.getItems().size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();//刷新完毕
        refreshLayout.finishLoadMore();//加载完毕
    }

    @Override
    public void showEmpty() {
        loadLayout.showEmpty(refreshLayout);
    }
}
