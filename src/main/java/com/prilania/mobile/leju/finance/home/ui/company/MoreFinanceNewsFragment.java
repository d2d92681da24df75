/*
 * Shows a company's finance news in a ListView that loads further batches when the user scrolls to
 * the bottom, and hands that list to a scrollable container. Arguments give only the news id and
 * title, so onCreateView builds the adapter, attaches listeners and always fetches the first
 * batch. Each later fetch sends the createtime of the last article shown as its cursor. The
 * loading and noMoreData flags, shared by the scroll listener and the HTTP callback, stop
 * overlapping requests and requests past the end. Unlike the company news list, it has no
 * empty-state view and no preloaded articles.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 公司财经新闻
 */

public class MoreFinanceNewsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;

    /**
     * Starts empty and is given to HomeHotAdapter; setArguments here does not replace it.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private HomeHotAdapter adapter;

    /**
     * Set by loadMore and cleared in onComplete; the first fetch from loadFirstPage does not set
     * it.
     */
    private boolean loading;
    /**
     * Never cleared once set, so paging ends for the rest of the fragment's life.
     */
    private boolean noMoreData;
    private RefreshLoadMoreHelper loadMoreHelper;
    private Call call;
    private String title = "";
    /**
     * Not sent to the server; it marks whether the first non-empty response has arrived, which
     * limits the 10-item check to that response.
     */
    private int page = 1;
    private String newsId;
    /**
     * Cached so a second onCreateView reuses the view without binding or fetching again.
     */
    private View rootView;

    @Override
    protected void init() {
        initAdapter();
        initListeners();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request stored in call.
        HttpUtil.cancel(call);
    }


    @Override
    public void setArguments(Bundle args) {
        // args must be non-null; only the code and name keys are read.
        super.setArguments(args);
        this.newsId = args.getString("code");
        this.title = args.getString("name");
    }

    @Override
    protected void initAdapter() {
        adapter = new HomeHotAdapter(activity, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
        // No footer is added here; it first appears after a non-empty response.
        loadMoreHelper = new RefreshLoadMoreHelper(mLvCompanyDynamic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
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
                // Reads the article through the list's own adapter so positions match the rows
                // shown, footer included.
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
                // Requests more only when scrolling stops at the bottom, and sets the loading
                // footer when a request started.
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
                // Counts as bottom one row early. For example, with 11 rows, first visible 3 and 7
                // visible, 3 + 7 = 10 >= 10.
                isBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

        });
    }

    /**
     * Returns true only when a request starts. When offline it shows loading, then the error
     * footer after 300 ms, and leaves loading false so a later scroll retries.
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
        // The last article's createtime is the cursor for the next batch; with no articles it
        // sends "".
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
        loadMoreHelper.setFooterViewStartLoading();
        HttpRequest request = new HttpRequest(activity, new HttpCallback() {
            // Stays false unless onSuccess runs, which turns the footer to the error state in
            // onComplete.
            boolean success;

            @Override
            public void onSuccess(JSONObject response) {
                if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) {
                    return;
                }
                success = true;
                CompanyDetailData detailData = GsonUtil.parseDataByGson(
                        getDataObjectFromResponse(response), CompanyDetailData.class);
                // An empty or unparseable response simply ends paging; nothing else on screen
                // changes.
                if (detailData == null || CollectionUtil.isEmpty(detailData.list)) {
                    noMoreData = true;
                } else {
                    // Only the first non-empty batch is size-checked. For example, 4 items ends
                    // paging and 10 keeps it open.
                    if (page == 1) {
                        if (detailData.list.size() < Integer.valueOf("10")){
                            noMoreData = true;
                        }
                        ++page;
                    }
                    adapter.addItems(detailData.list);
                    loadMoreHelper.addFooterView();
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) {
                    return;
                }
                // Picks the footer state from the outcome, then clears loading so the next bottom
                // scroll can load.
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
                if (ActivityUtil.isActivityFinishing(MoreFinanceNewsFragment.this)) {
                    return true;
                }
                success = false;
                return false;
            }
        });
        request.addParam("down", "0");
        request.addParam("createtime", createTime);
        request.addParam("news_id", newsId);
        // The Call is stored so onDestroy can cancel it.
        call = request.request("v2/company/getFinanceNews");
    }

    @Override
    protected void loadFirstPage() {
        // Always runs, because no preloaded list exists for this screen.
        loadNews("");
    }

    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

    @Override
    public CharSequence getPageTitle() {
        return title;
    }

}
