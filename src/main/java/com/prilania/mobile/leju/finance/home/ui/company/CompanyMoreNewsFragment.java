/*
 * Shows a company's news in a ListView that pages forward as the user scrolls to the bottom, and
 * hands that list to a scrollable container through getScrollableView. Arguments can supply a
 * preloaded article list, plus the news id, top column and page title. onCreateView inflates once
 * and runs init, which builds the adapter, attaches the listeners and fetches the first batch only
 * when nothing was preloaded. Each fetch sends the createtime of the last article shown as its
 * cursor. The loading and noMoreData flags are shared by the scroll listener and the HTTP
 * callback, and they stop overlapping requests and requests past the end.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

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
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtil;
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
 * 公司动态新闻
 */

public class CompanyMoreNewsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Filled in by CompanyMoreNewsFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;

    /**
     * Given to HomeHotAdapter in initAdapter; setArguments replaces it with the caller's list,
     * which is null when the bundle has no "request_data".
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private HomeHotAdapter adapter;

    /**
     * Set by loadMore before a request and cleared in onComplete; loadFirstPage calls loadNews
     * directly and does not set it.
     */
    private boolean loading;
    /**
     * Once set it is never cleared in this class, so scrolling stops triggering requests for the
     * rest of the fragment's life.
     */
    private boolean noMoreData;
    private RefreshLoadMoreHelper loadMoreHelper;
    private Call call;
    private String title = "";
    /**
     * Not sent to the server; it only marks whether the first non-empty response has arrived,
     * which gates the 10-item check and the empty-state view.
     */
    private int page = 1;
    private String newsId, topColumn;
    /**
     * Kept so a second onCreateView returns the same view without binding, rebuilding the adapter
     * or fetching again.
     */
    private View rootView;

    /**
     * Order matters: loadMoreHelper and the adapter must exist before the listeners can fire and
     * before loadNews touches the footer.
     */
    @Override
    protected void init() {
        initAdapter();
        initListeners();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the request held in call, which is the most recent one loadNews started.
        HttpUtil.cancel(call);
    }


    /**
     * args is read directly, so it must not be null; this runs before onCreateView, which is why
     * initAdapter can use articles.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.articles = (List<ArticleBean>) args.getSerializable("request_data");
        this.newsId = args.getString("code");
        this.topColumn = args.getString("topcolumn");
        this.title = args.getString("name");
    }

    @Override
    protected void initAdapter() {
        adapter = new HomeHotAdapter(activity, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
        // Adds the footer at once when a list was passed in, even an empty one; otherwise it is
        // first added after a non-empty response.
        if (articles != null){
            loadMoreHelper.addFooterView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, and only the first time, because rootView is cached.
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    @Override
    protected void initListeners() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.NewsParams params = new IntentUtils.NewsParams();
                // Reads the article through parent.getAdapter() rather than the field, so
                // positions match the rows the list actually shows, footer included.
                ArticleBean item = (ArticleBean) parent.getAdapter().getItem(position);
                params.setId(item.id).setLink(item.url)
                        .setShowType(item.show_type)
                        .setVideo_url(item.video_play_url);
                IntentUtils.redirectNewsDetail(activity, params);
            }
        });
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean isBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped and the last onScroll saw the bottom,
                // not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isBottom) {
                        if (loadMore()) {
                            loadMoreHelper.setFooterViewStartLoading();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as bottom one row early. For example, with 21 rows (20 articles plus the
                // footer), first visible 12 and 8 visible, 12 + 8 = 20 >= 21 - 1, so it is true.
                isBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

        });
    }

    /**
     * Returns true only when a request was started. When offline it shows the loading footer,
     * switches it to the error state after 300 ms and returns false, leaving loading unset so the
     * next idle scroll at the bottom tries again.
     */
    private boolean loadMore() {
        if (loading || noMoreData) {
            return false;
        }
        if (!NetworkUtil.Companion.isNetworkAvailable(activity)) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.setFooterViewLoadingError();
                }
            }, 300);

            return false;
        }
        loading = true;
        // Uses the createtime of the last loaded article as the paging cursor; with an empty
        // adapter it sends "" like the first page.
        if (adapter != null && adapter.getCount() >= 1) {
            ArticleBean lastItem = adapter.getItems().get(adapter.getCount() - 1);
            loadNews(lastItem.createtime);
        } else {
            // 没有任何数据
            loadNews("");
        }
        return true;
    }

    private void loadNews(String createTime) {
        // The callback's success flag starts false, so a request that reaches onComplete without
        // onSuccess ends with the error footer.
        loadMoreHelper.setFooterViewStartLoading();
        HttpRequest request = new HttpRequest(activity, new HttpCallback() {
            boolean success;

            @Override
            public void onSuccess(JSONObject response) {
                // When the host is finishing, nothing is parsed or shown; onComplete also returns
                // early in that case.
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) {
                    return;
                }
                success = true;
                CompanyDetailData detailData = GsonUtil.parseDataByGson(
                        getDataObjectFromResponse(response), CompanyDetailData.class);
                if (detailData == null || CollectionUtil.isEmpty(detailData.list)) {
                    // Shows the empty state only when the first page came back empty and nothing
                    // was preloaded; otherwise the content already shown stays visible. Either way
                    // paging stops.
                    if (page == 1 && (articles == null || articles.isEmpty())){
                        reprotLoadLayout.showEmpty();
                        reprotLoadLayout.setSingleEmptyText("暂无数据");
                    }else{
                        reprotLoadLayout.showContent();
                    }
                    noMoreData = true;
                } else {
                    // Only the first non-empty response is checked. For example, 7 items ends
                    // paging and 10 keeps it open; page is then raised, so later responses skip
                    // this check.
                    if (page == 1) {
                        if (detailData.list.size() < Integer.valueOf("10")){
                            noMoreData = true;
                        }
                        ++page;
                    }
                    // Appends to what is already shown and makes sure the footer is present for
                    // the next load.
                    adapter.addItems(detailData.list);
                    loadMoreHelper.addFooterView();
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) {
                    return;
                }
                // Sets the footer from the outcome: no-more-data, ready to load, or error; then
                // loading is cleared so the scroll listener can request again.
                if (success) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData(); // 没有数据
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                if (ActivityUtil.isActivityFinishing(CompanyMoreNewsFragment.this)) {
                    return true;
                }
                success = false;
                return false;
            }
        });
        // Sends the cursor, news id and top column; the Call is kept so onDestroy can cancel it.
        request.addParam("down", "0");
        request.addParam("createtime", createTime);
        request.addParam("news_id", newsId);
        request.addParam("topcolumn", topColumn);
        call = request.request("v2/company/getNewsByTopcolumn");
    }

    @Override
    protected void loadFirstPage() {
        // Skips the first fetch when the caller preloaded articles; paging then starts from the
        // last preloaded createtime.
        if (articles == null || articles.size() == 0) {
            loadNews("");
        }
    }

    @Override
    public View getScrollableView() {
        // Lets the scrollable container decide scrolling from this list's position.
        return mLvCompanyDynamic;
    }

    @Override
    public CharSequence getPageTitle() {
        // The "name" argument, or "" when setArguments never ran.
        return title;
    }
}
