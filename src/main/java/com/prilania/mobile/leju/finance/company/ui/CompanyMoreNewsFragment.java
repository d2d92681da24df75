/*
 * Shows a paged list of one company's news articles inside a scrollable container, seeded from
 * fragment arguments and extended from the server. setArguments stores the preset articles and
 * request parameters; onCreateView inflates and binds once, and initView builds the adapter and
 * listeners. When the fragment becomes visible with an empty adapter, initTitle shows the loading
 * overlay and requests the first page. An idle scroll at the bottom calls loadMore, which requests
 * rows after the last shown item's createtime. The response handler appends rows and updates the
 * shared loading, noMoreData and page flags that the scroll path reads.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements ScrollableContainer so the host scrollable layout can ask getScrollableView which
 * view scrolls.
 */
public class CompanyMoreNewsFragment extends BaseFragment2 implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer {

    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;
    Unbinder unbinder;

    private HomeHotAdapter adapter;
    private RefreshLoadMoreHelper refreshHelper;
    private View rootView;
    /**
     * Preset articles from the arguments; the adapter is built on this list, and it is null if the
     * "request_data" key is missing.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    /**
     * companyCode is sent as news_id and topColumn as topcolumn in every request.
     */
    private String companyCode, topColumn;
    /**
     * When false and companyCode is empty, requestNews shows the empty view instead of sending a
     * request.
     */
    private boolean canEmpty = true;
    private String title = "";

    private boolean loading; //是否加载中
    private boolean noMoreData;//false：加载更多 true：无更多数据
    /**
     * page only advances on the first non-empty response, so after that it stays at 2 and just
     * means "not the first page".
     */
    private int page = 1;//当前是第几页
    /**
     * Last started call, kept so onDestroy can cancel it.
     */
    private Call request;
    /**
     * Set by onHiddenChanged and setUserVisibleHint; initView reads it to decide whether to start
     * loading at once.
     */
    private boolean userVisible;//是否可见

    @Override
    protected void initView() {
        initData();
        initListener();
        if (adapter != null) {
            // Loads now only if already visible and empty; otherwise the visibility callbacks
            // start the first load later.
            if (adapter.getItems().size() == 0 && userVisible) {
                initTitle();
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        // The else branch also runs when shown with rows already present, so the overlay is hidden
        // in that case too.
        if (!hidden && adapter != null && adapter.getItems().size() == 0) {
            initTitle();
        } else if (reprotLoadLayout != null) {
            reprotLoadLayout.hide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //标志着该fragment是否可见
        this.userVisible = isVisibleToUser;

        // This can be called before onCreateView, while adapter is still null, so nothing is
        // requested then; the stored flag lets initView act later.
        if (isVisibleToUser && adapter != null && adapter.getItems().size() == 0) {
            initTitle();
        } else if (reprotLoadLayout != null) {
            reprotLoadLayout.hide();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(request);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Bundle getters return null for missing string or list keys; only can_empty has a
        // default, true.
        articles = args.getParcelableArrayList("request_data");
        companyCode = args.getString("code");
        topColumn = args.getString("topcolumn");
        title = args.getString("name");
        canEmpty = args.getBoolean("can_empty", true);
    }

    @Override
    protected void initData() {
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        refreshHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
        // More than 9 preset rows (a full page of 10 or more) means more may exist, so the footer
        // starts in its loading state.
        if (articles != null && articles.size() > 9) {
            refreshHelper.addFooterView();
            refreshHelper.setFooterViewStartLoading();
        }
        // Only configures the empty view; requestNews and onSuccess call showEmpty when needed.
        reprotLoadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "", "", null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated root is cached, so a later call returns the same view without rebinding or
        // running initView again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, whose positions account for the
                // added footer view.
                ArticleBean articleBean = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(appContext, articleBean);
            }
        });

        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Computed in onScroll and acted on only when scrolling stops.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading only on idle keeps a fling from firing requests; loadMore's loading flag
                // blocks overlaps as well.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (atBottom && loadMore()) {
                        refreshHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The -1 lets one item, such as the footer, still be off screen: with 12 items,
                // first visible 6 and 5 visible, 6+5=11 >= 11, so atBottom is true.
                atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    /**
     * Returns true only when a request was started; busy, no more data, or offline returns false.
     */
    private boolean loadMore() {
        if (!loading && !noMoreData) {
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                // Offline: the footer flashes loading, then shows the error after 300 ms; loading
                // stays false so the next bottom scroll retries.
                refreshHelper.setFooterViewStartLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshHelper.setFooterViewLoadingError();
                    }
                }, 300);
                return false;
            }
            loading = true;
            // The cursor is "" for an empty list, else the createtime of the last shown item.
            if (adapter == null || adapter.getCount() < 1) {
                requestNews("");
            } else {
                requestNews(((ArticleBean) adapter.getItems().get(adapter.getCount() - 1)).createtime);
            }
            return true;
        }
        return false;
    }


    private void requestNews(String createtime) {
        // Without a company code, and with empty results not allowed, shows the empty view and
        // sends nothing.
        if (!canEmpty && TextUtils.isEmpty(companyCode)) {
            reprotLoadLayout.showEmpty();
            return;
        }
        refreshHelper.setFooterViewStartLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            // Per-request flag set in onSuccess and read by onComplete to pick the footer state;
            // it stays false after onFailure or a response dropped while finishing.
            private boolean success;

            @Override
            public void onSuccess(JSONObject response) {
                // Responses that arrive while the host activity is finishing are dropped.
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) return;
                this.success = true;
                CompanyDetailData detailData = GsonUtil.parseDataByGson(getDataObjectFromResponse(response), CompanyDetailData.class);
                // An empty page ends paging; on the first page with no rows shown it shows the
                // empty view, otherwise just hides the overlay.
                if (detailData == null || DataUtils.isEmpty(detailData.list)) {
                    if (page == 1 && adapter.getCount() < 1) {
                        reprotLoadLayout.showEmpty();
                    } else {
                        reprotLoadLayout.hide();
                    }
                    noMoreData = true;
                    return;
                }
                //成功获取数据，如果长度小于10，则认为已经没有更多数据了
                if (page == 1) {
                    // The first page sets noMoreData when it holds fewer than 10 rows: 7 rows ends
                    // paging, 10 keeps it. Later pages end only on an empty response.
                    if (detailData.list.size() < Integer.valueOf("10")) {
                        noMoreData = true;
                    }
                    page++;
                    // The footer is added only after the first page, so a single short page still
                    // gets its no-more-data footer.
                    refreshHelper.addFooterView();
                }

                reprotLoadLayout.hide();
                adapter.appendItems(detailData.list);
            }

            @Override
            public void onComplete() {
                // Picks the footer state from success and noMoreData, then clears loading so the
                // next bottom scroll may load again.
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) return;
                if (success) {
                    if (noMoreData) {
                        refreshHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshHelper.setFooterViewStartLoading();
                    }

                } else {
                    refreshHelper.setFooterViewLoadingError();
                }
                loading = false;
            }


            @Override
            public boolean onFailure(String errorNo, String errorMsg) {
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) return true;
                success = false;
                return false;
            }

        });

        // down is fixed at "0"; createtime carries the paging cursor and news_id the company code.
        request.putParam("down", "0");
        request.putParam("createtime", createtime);
        request.putParam("news_id", companyCode);
        request.putParam("topcolumn", topColumn);

        // The returned Call is kept so onDestroy can cancel it.
        this.request = request.post("v32/company/getNewsByTopcolumn");
    }


    /**
     * Starts the first load, but only when no preset articles were passed in.
     */
    @Override
    protected void initTitle() {
        if (articles == null || articles.size() == 0) {
            reprotLoadLayout.showLoading();
            requestNews("");
        }
    }

    @Override
    public void onDestroyView() {
        // Does not unbind, so the cached rootView keeps its bound views when it is reused.
        super.onDestroyView();
    }

    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

    @Override
    public CharSequence getTitle() {
        // Comes from the "name" argument; it is "" until setArguments runs.
        return title;
    }
}
