/*
 * Shows one company's bulletins in a list that loads more pages on demand, and opens a detail
 * screen when a row is tapped. The arguments bundle supplies a company name, returned as the
 * title, and a code, sent with every request. The view tree is inflated once and cached in
 * rootView. setupViews then runs adapter setup, listeners and the first load in that order, since
 * the listeners attach to the adapter. Each load sends the current page; its response is handled
 * in a task posted to uiHandler, which advances the page counter and either replaces or appends
 * the adapter's rows.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.util.handler.NewsDetailModel;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BulletinAdapter;
import com.prilania.mobile.leju.finance.home.bean.BulletinMoreBean;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.ui.company.detail.SimpleNewsDetailActivity;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BulletinFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Handed to the adapter when it is created; rows then change only through adapter calls.
     */
    private List<CompanyDetailData.BulletinData.ListBean> bulletins = new ArrayList<>();
    private String companyName = "";
    private String companyCode = "";

    Unbinder unbinder;
    private View rootView;

    @BindView(R.id.lv_reprot)
    ListView lvReprot;
    @BindView(R.id.reportRefreshLayout)
    SmartRefreshLayout reportRefreshLayout;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;

    BulletinAdapter adapter;
    /**
     * Page number for the next request. It starts at 1 and rises by one on each success callback.
     */
    int page = 1;
    NewsDetailModel uiHandler = new NewsDetailModel();

    @Override
    protected void setupViews() {
        setupAdapter();
        setupListeners();
        loadData();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getString yields null for a missing key, so the "" defaults are replaced by null when
        // "name" or "code" is absent.
        if (args != null) {
            companyName = args.getString("name");
            companyCode = args.getString("code");
        }
    }

    @Override
    protected void setupAdapter() {
        adapter = new BulletinAdapter(context, bulletins);
        lvReprot.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps the loaded rows across view re-creation, so
        // setupViews and the first load run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_report, null);
            ButterKnife.bind(this, rootView);
            setupViews();
        }
        // Binding again on every call yields a fresh unbinder and restores the view fields that an
        // earlier onDestroyView cleared, since the cached tree is reused.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void setupListeners() {
        adapter.setOnBulletinClickListener(new BulletinAdapter.OnBulletinClickListener() {
            @Override
            public void onBulletinClick(CompanyDetailData.BulletinData.ListBean bean) {
                Intent intent = new Intent(context, SimpleNewsDetailActivity.class);
                intent.putExtra("reportId", bean.ID);
                intent.putExtra("code", bean.code);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        });

        reportRefreshLayout.b(false);
        reportRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                loadBulletins(false);
            }
        });
    }

    @Override
    protected void loadData() {
        loadBulletins(true);
    }

    /**
     * With isRefresh true, rows are replaced and the empty view shows when none arrive. With
     * false, rows are appended and a toast reports when nothing more came.
     */
    private void loadBulletins(final boolean isRefresh) {
        HttpRequest request = new HttpRequest(activity, new HttpCallback() {

            BulletinMoreBean moreBean;

            @Override
            public void onSuccess(JSONObject response) {
                uiHandler.post(() -> {
                    // Incremented before the null checks, so the page moves on even when the body
                    // is missing or fails to parse. For example, the first load sends page 1, and
                    // the next load-more sends page 2.
                    page++;
                    if (response == null) {
                        return;
                    }
                    moreBean = GsonUtil.parseDataByGson(response, BulletinMoreBean.class);
                    if (moreBean == null) {
                        return;
                    }
                    if (isRefresh) {
                        adapter.clear();
                        if (moreBean.data != null && moreBean.data.size() > 0) {
                            adapter.setList(moreBean.data);
                            // View fields are null-checked because unbind clears them after
                            // onDestroyView, and a response can arrive after that.
                            if (reprotLoadLayout != null) {
                                reprotLoadLayout.showContent(reportRefreshLayout);
                            }
                        } else if (reprotLoadLayout != null) {
                            reprotLoadLayout.showEmpty();
                        }
                    } else {
                        if (moreBean.data != null && moreBean.data.size() > 0) {
                            adapter.appendList(moreBean.data);
                        } else {
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        // After a load-more the content view is shown whether or not rows were
                        // added.
                        if (reprotLoadLayout != null) {
                            reprotLoadLayout.showContent(reportRefreshLayout);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                // Runs directly rather than through uiHandler, and checks for null because the
                // layout may already be unbound.
                if (reportRefreshLayout != null) {
                    reportRefreshLayout.g();
                    reportRefreshLayout.h();
                }
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                uiHandler.post(() -> {
                    // A failed load-more leaves the current rows and page untouched; only a failed
                    // first or refresh load switches to the empty view with the empty-data text.
                    if (isRefresh && reprotLoadLayout != null) {
                        reprotLoadLayout.showEmpty();
                        reprotLoadLayout.setSingleEmptyText(getString(R.string.empty_data));
                    }
                });
                return true;
            }
        });
        request.addParam("type", 1);
        // The page value is read here when the request is built, before any response increments
        // it.
        request.addParam("page", page);
        request.addParam("code", companyCode);
        request.addParam("pagesize", 10);
        request.execute("v2/company/getbulletinlist");
    }

    @Override
    public CharSequence getTitle() {
        // Can be null when the bundle had no "name" entry.
        return companyName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the unbinder from the most recent onCreateView, clearing the view fields bound to
        // the cached tree.
        unbinder.unbind();
    }

    @Override
    public View getScrollableView() {
        // The list is the view the ScrollableHelper container reports for this fragment.
        return lvReprot;
    }
}
