/*
 * Shows a paged list of one company's news articles in a ListView, and supplies that list as the
 * scrollable view for a ScrollableHelper container. initData requests the first page from
 * "v2/company/getLandNews" with an empty createtime. When the user stops scrolling near the
 * bottom, the next page is requested using the last article's createtime as the cursor. The
 * loading and noMoreData flags decide whether a request may start, and onComplete sets the footer
 * to loading, no-more-data or error. Tapping a row opens that article's detail page.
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

public class MoreLandNewsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    @BindView(R.id.lv_company_dynamic)
    ListView mLvCompanyDynamic;


    private View rootView;
    private String companyCode;

    private HomeHotAdapter adapter;
    /**
     * Given to the adapter when it is constructed; new pages go in through adapter.addData.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    private RefreshLoadMoreHelper loadMoreHelper;

    /**
     * The most recent call; each loadNews overwrites it, and onDestroy cancels whichever one is
     * stored.
     */
    private Call request;
    /**
     * True from the moment a request is decided until its onComplete runs; it blocks overlapping
     * loads.
     */
    private boolean loading;
    /**
     * Set when a response brings no articles, or when the first page brings fewer than 10; nothing
     * here sets it back to false.
     */
    private boolean noMoreData;
    private String companyName = "";

    /**
     * Raised only on the first non-empty response, so the fewer-than-10 check applies to the first
     * page alone.
     */
    private int page = 1;

    @Override
    protected void init() {
        initView();
        initListener();
        // initView must run before initData, because loadNews uses the loadMoreHelper that
        // initView creates.
        initData();
    }

    @Override
    public View getScrollableView() {
        return mLvCompanyDynamic;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight when the fragment is destroyed.
        if (null != request) {
            HttpUtil.cancel(request);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        companyCode = args.getString("code");
        companyName = args.getString("name");
    }

    @Override
    protected void initView() {
        adapter = new HomeHotAdapter(context, Glide.with(this), articles, true);
        mLvCompanyDynamic.setAdapter(adapter);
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
    protected void initListener() {
        mLvCompanyDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.NewsParams params = new IntentUtils.NewsParams();
                ArticleBean articleBean = (ArticleBean) parent.getAdapter().getItem(position);
                params.setId(articleBean.id).setLink(articleBean.url).setShowType(articleBean.show_type).setVideo_url(articleBean.video_play_url);
                IntentUtils.redirectNewsDetail(context, params);
            }
        });
        mLvCompanyDynamic.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load starts only when scrolling comes to rest while atBottom is true;
                // tryLoadMore returns true only if it actually sent a request.
                if (scrollState == SCROLL_STATE_IDLE && atBottom && tryLoadMore()) {
                    loadMoreHelper.setFooterViewStartLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last visible index counts within one item of the end. Example: 20 items,
                // first visible 12, 7 visible gives 19 >= 19, so atBottom is true.
                atBottom = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private boolean tryLoadMore() {
        // Refuses while a request is running or after the end has been reached.
        if (loading || noMoreData) {
            return false;
        } else if (!NetworkUtil.Companion.isNetworkAvailable(context)) {
            loadMoreHelper.setFooterViewStartLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.setFooterViewLoadingError();
                }
            }, 300);
            return false;
        } else {
            // Set before the request so that further scroll events cannot start a second one.
            loading = true;
            if (null != adapter && adapter.getCount() >= 1) {
                // Cursor is the createtime of the adapter's last article; an empty adapter sends
                // an empty cursor instead.
                String createtime = adapter.getData().get(adapter.getCount() - 1).createtime;
                loadNews(createtime);
            } else {
                loadNews("");
            }
            return true;
        }
    }

    private void loadNews(String createtime) {

        loadMoreHelper.setFooterViewStartLoading();
        HttpRequest httpRequest = new HttpRequest(context, new HttpCallback() {
            private boolean success;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this))
                    return;
                // Recorded so that onComplete can choose between the data footers and the error
                // footer.
                success = true;
                JSONObject data = getDataObjectFromResponse(jsonObject);
                CompanyDetailData companyDetailData = GsonUtil.parseDataByGson(data, CompanyDetailData.class);
                if (null == companyDetailData || CollectionUtil.isEmpty(companyDetailData.list)) {
                    // A null or empty list ends paging; nothing is appended and no footer is
                    // added.
                    noMoreData = true;
                    return;
                }
                if (page == 1) {
                    // A first page shorter than 10 articles, for example 7, means there is nothing
                    // further to fetch.
                    if (companyDetailData.list.size() < Integer.valueOf("10")) {
                        noMoreData = true;
                    }
                    page++;
                }
                adapter.addData(companyDetailData.list);
                // A footer is added after every non-empty page.
                loadMoreHelper.addFooterView();
            }

            @Override
            public boolean onFailure(String errnum, String errmsg) {
                if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this))
                    return true;
                // success starts false, so onComplete shows the error footer whether or not this
                // line runs.
                success = false;
                return false;
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(MoreLandNewsFragment.this)) {
                    return;
                }
                // The footer reflects the last outcome: no-more-data or still loading after a
                // success, and error after a failure.
                if (success) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last so that the next scroll can load again; when the activity is
                // finishing, the early return leaves loading true.
                loading = false;
            }
        });
        // down is "0" for every page; only createtime changes between requests, and it is empty
        // for the first one.
        httpRequest.addParam("down", "0");
        httpRequest.addParam("createtime", createtime);
        httpRequest.addParam("news_id", companyCode);
        // Stored so that onDestroy can cancel it.
        request = httpRequest.execute("v2/company/getLandNews");
    }

    @Override
    protected void initData() {
        // Marked as loading before the first request, so that scrolling during it cannot start a
        // duplicate.
        loading = true;
        loadNews("");
    }

    @Override
    public CharSequence getTitle() {
        return companyName;
    }
}
