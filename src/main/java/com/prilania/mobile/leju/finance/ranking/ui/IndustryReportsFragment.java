/*
 * Shows one paged list of reports whose category comes from the type argument set by newInstance.
 * initView reads the type, asks the presenter for the current page, and wires item taps, load-more
 * and error retry, all of which use the shared page and pageSize fields. The presenter answers
 * through showReports or showError. showReports advances page after each non-empty response, so
 * the next request fetches the following page.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.ReportsAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.ReportsBean;
import com.prilania.mobile.leju.finance.ranking.contract.IndustryReportsContract;
import com.prilania.mobile.leju.finance.ranking.presenter.IndustryReportsPresenter;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

@PresenterBinding(presenterClass = IndustryReportsPresenter.class)
public class IndustryReportsFragment extends BaseMvpFragment<IndustryReportsContract.IndustryReportsView, IndustryReportsContract.Presenter> implements IndustryReportsContract.IndustryReportsView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    /**
     * Read from the "type_key" argument, and -1 when the fragment was created without newInstance.
     */
    private int type;
    /**
     * The next page to request, starting at 1. showReports replaces the list on page 1 and appends
     * to it on later pages.
     */
    public int page = 1;
    public int pageSize = 10;
    private ReportsAdapter adapter;

    public static IndustryReportsFragment newInstance(int type) {
        IndustryReportsFragment fragment = new IndustryReportsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type_key", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView() {

        type = getArguments().getInt("type_key", -1);
        getPresenter().loadReports(appContext, type, page, pageSize);
        // Pull-to-refresh is off, so only load-more at the bottom fetches further pages.
        refreshLayout.setEnableRefresh(false);

        adapter = new ReportsAdapter(appContext, null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From API 26 on, the storage write permission is checked first. When it is
                // missing, it is requested with code 1 and this tap opens nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    requestPermissions(permissions, 1);
                } else {
                    openUrl(adapter.getItem(position).new_file_url);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one shown; for example, page 3 after two
                // successful responses.
                getPresenter().loadReports(appContext, type, page, pageSize);
            }
        });
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry asks for the same page that failed, since page only moves forward in
                // showReports.
                getPresenter().loadReports(appContext, type, page, pageSize);
            }
        });
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setClass(appContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("share", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showReports(ReportsBean bean) {
        // The load-more spinner and the loading layout are dismissed before the null check. A null
        // response therefore still ends the loading state but leaves page unchanged.
        refreshLayout.finishLoadMore();
        loadLayout.hide();

        if (bean == null || bean.data == null) {
            return;
        }

        if (page == 1) {
            adapter.clearItems();
            adapter.replaceItems(bean.data.data);
        } else {
            adapter.appendItems(bean.data.data);
        }

        // Example: after page 1 fills the list, page becomes 2, and the next load-more appends
        // page 2's items.
        page++;
    }

    @Override
    public void showError(String errorCode, String msg) {
        loadLayout.showError(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_industry_reports;
    }
}
