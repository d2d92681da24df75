/*
 * Shows a list of company news articles inside a scrollable container and loads more as the user
 * nears the end. setArguments supplies the starting articles, the column to query and the tab
 * title. onCreateView inflates and initialises only once, then reuses the view. When no articles
 * were passed in, initView fetches a first batch keyed on the current time; each later batch is
 * keyed on the createtime of the last row shown. loadNews's callback appends rows and, with the
 * loading and noMoreData fields, decides the footer state.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class DataDynamicFragment extends BaseFragment implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer
{
    @BindView(R.id.lv_company_dynamic)
    ListView                   mLvCompanyDynamic;

    private String               name;
    private List<ArticleBean> articles;

    private boolean loading;
    private boolean noMoreData;
    private RefreshLoadMoreHelper refreshLoadMoreHelper;

    private String topColumn;
    private Call request;
    private HomeHotAdapter adapter;
    private View rootView;

    @Override
    protected void init() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel(request);
    }

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        // The bundle is read directly, so it must be non-null and set before onCreateView, since
        // initView uses articles and loadNews uses topColumn.
        this.articles = (List<ArticleBean>) args.getSerializable("request_data");
        this.topColumn = args.getString("request_flag");
        this.name = args.getString("name");
    }

    @Override
    protected void initView() {
        // Passed-in articles seed the adapter directly. With none, the current time in
        // milliseconds, as a string, starts the first fetch.
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        refreshLoadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
        if (articles == null || articles.size() == 0)
        {
            loadNews(System.currentTimeMillis() + "");
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Cached so later calls reuse the bound list and init runs once per fragment instance.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    @Override
    protected void initListener()
    {
        mLvCompanyDynamic.setOnItemClickListener((parent, view, position, id) -> openArticle(parent, view, position, id));
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // true when the last or second-to-last item is visible
            private boolean nearEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Loads only after scrolling stops near the end, and shows the loading footer only
                // if loadMore started a request.
                if (scrollState == SCROLL_STATE_IDLE && nearEnd)
                {
                    if (loadMore())
                    {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // True when the last or second-to-last row is on screen. Example: 6 + 3 >= 10 - 1.
                nearEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private void openArticle(AdapterView<?> parent, View view, int position, long id)
    {
        ArticleBean article = (ArticleBean) parent.getAdapter().getItem(position);
        IntentUtils.redirectNewsDetail(appContext, article);
    }

    /**
     * Returns true only when a request was started. It returns false while loading, after the end,
     * or when offline, where the footer shows loading and then an error after 300 ms.
     */
    private boolean loadMore()
    {
        if (loading || noMoreData)
        {
            return false;
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (!networkAvailable)
        {
            refreshLoadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
            }, 300L);
            return false;
        }
        loading = true;

        // the next page is requested relative to the create time of the last loaded article
        List<ArticleBean> items = adapter.getItems();
        // Paging goes by time rather than page number: the server is asked for articles relative
        // to this createtime.
        String createTime = items.get(adapter.getCount() - 1).createtime;
        loadNews(createTime);

        return true;
    }

    private void loadNews(String createTime)
    {
        // Shows the loading footer for every fetch, including the first one from initView.
        refreshLoadMoreHelper.setFooterViewStartLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback()
        {
            // Each loadNews builds a new callback, so this starts false for every request.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject result)
            {
                if (ActivityUtil.isActivityFinishing(DataDynamicFragment.this))
                {
                    return;
                }
                succeeded = true;
                JSONObject data = getDataObjectFromResponse(result);
                CompanyDetailData detailData = GsonUtil.parseDataByGson(data, CompanyDetailData.class);
                // A missing body or an empty list is the only sign of the end here; a short batch
                // still leaves noMoreData false.
                if (detailData == null
                        || CollectionUtil.isEmpty(detailData.list))
                {
                    noMoreData = true;
                }
                else
                {
                    // New articles always go to the end of the list; nothing here replaces
                    // existing rows.
                    adapter.appendItems(detailData.list);
                    refreshLoadMoreHelper.addFooterView();
                }
            }

            @Override
            public void onComplete()
            {
                if (ActivityUtil.isActivityFinishing(DataDynamicFragment.this))
                {
                    return;
                }

                if (succeeded)
                {
                    if (noMoreData)
                    {
                        refreshLoadMoreHelper.setFooterViewHasNoMoreData();
                    }
                    else
                    {
                        refreshLoadMoreHelper.setFooterViewStartLoading();
                    }
                }
                else
                {
                    // A failed request gets the error footer here; loading is cleared in either
                    // case.
                    refreshLoadMoreHelper.setFooterViewLoadingError();
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String code, String msg)
            {
                if (ActivityUtil.isActivityFinishing(DataDynamicFragment.this))
                {
                    return true;
                }
                succeeded = false;
                return false;
            }
        });
        request.addParam("down", "0");
        request.addParam("createtime", createTime);
        request.addParam("count", Integer.valueOf(10));
        request.addParam("topcolumn", topColumn);
        this.request = request.post("v2/company/getNewsByTopcolumn");
    }

    @Override
    protected void initData() {

    }

    @Override
    public View getScrollableView() {
        // Hands the list to the enclosing scrollable layout as its inner scrolling view.
        return mLvCompanyDynamic;
    }

    @Override
    public CharSequence getTitle() {
        // The tab title comes from the "name" argument and is null if that argument was absent.
        return name;
    }

}
