/*
 * Shows a paged list of bulletin articles in a ListView, fetching pages from the server and
 * switching a LoadLayout between loading, empty and content states. Arguments supply the title,
 * code and company id. The first page is fetched when the view is built or when the fragment
 * becomes visible with an empty adapter, and further pages when scrolling settles near the bottom.
 * The page counter and the loading and noMoreData flags are shared by the scroll listener and the
 * response handler, which replaces, appends or rolls back pages and updates the list footer.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.company.bean.BulletinMoreBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公司动态fragment-公告
 */
public class BulletinFragment extends BaseFragment2 implements ScrollableHelper.ScrollableContainer {

    @BindView(R.id.lv_company_dynamic)
    ListView mListView;
    @BindView(R.id.reprot_load_layout)
    LoadLayout reprotLoadLayout;

    Unbinder unbinder;
    /**
     * Created in initData and null until the view is first built, which is why the visibility
     * callbacks check it before reading its items.
     */
    private HomeHotAdapter adapter;
    private List<ArticleBean> articles = new ArrayList<>();

    private String name = "";
    private String code = "";
    /**
     * With canEmpty false, an empty company id makes loadBulletinList show the empty view without
     * sending any request.
     */
    private String companyId = "";
    //control the page if can display empty view or not
    private boolean canEmpty = true;

    /**
     * One-based page sent to the server; page 1 replaces the list while higher pages append to it.
     */
    private int page = 1;
    private RefreshLoadMoreHelper loadMoreHelper;
    /**
     * True from sending a request until onComplete, so the scroll listener cannot start a second
     * load-more meanwhile.
     */
    private boolean loading;
    /**
     * Set by each successful response; blocks further load-more and picks the footer's
     * no-more-data state.
     */
    private boolean noMoreData;

    /**
     * Cached so onCreateView inflates, binds and initialises only once; later calls return the
     * same view.
     */
    private View rootView;
    /**
     * Holds the latest visibility from either callback, so initView starts the first load only if
     * the fragment is already shown.
     */
    private boolean userVisible;

    @Override
    protected void initView() {
        // Runs once after binding; the adapter is new and empty here, so the empty-items check
        // passes and only visibility decides whether to load.
        initData();
        initListener();
        if (adapter != null && adapter.getItems().size() == 0) {
            if (userVisible) {
                initTitle();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        // Showing the fragment with nothing loaded starts the first-page load and keeps the
        // loading view; every other case, hiding included, hides the load layout.
        if (!hidden) {
            if (adapter != null && adapter.getItems().size() == 0) {
                initTitle();
                return;
            }
        }
        if (reprotLoadLayout != null) {
            reprotLoadLayout.hide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Same rule for pager-driven visibility; a hint that arrives before the view exists finds
        // a null adapter and only records visibility.
        if (isVisibleToUser) {
            if (adapter != null && adapter.getItems().size() == 0) {
                initTitle();
                return;
            }
        }
        if (reprotLoadLayout != null) {
            reprotLoadLayout.hide();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Bundle.getString returns null for a missing key, so absent arguments replace the
            // empty defaults with null.
            name = args.getString("name");
            code = args.getString("code");
            companyId = args.getString("company_id");
            canEmpty = args.getBoolean("can_empty", true);
        }
    }

    @Override
    protected void initData() {
        // The empty layout is configured once here and shown later through showEmpty.
        adapter = new HomeHotAdapter(appContext, Glide.with(this), articles, true);
        mListView.setAdapter(adapter);
        loadMoreHelper = new RefreshLoadMoreHelper(mListView);
        reprotLoadLayout.setEmptyLayout(R.mipmap.empty_content,"暂无内容","","",null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the root gets no layout params from the container.
            rootView = inflater.inflate(R.layout.fragment_company_dynamic, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() rather than the adapter field, so
                // the lookup follows whatever adapter the ListView currently reports.
                ArticleBean article = (ArticleBean) parent.getAdapter().getItem(position);
                IntentUtils.redirectNewsDetail(appContext, article);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll callback and read only when scrolling settles to idle.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (atBottom && !loading && !noMoreData) {
                        // Page is raised before the request is sent, and a failed load-more
                        // rolls it back, so the next attempt asks for the same page again.
                        page++;
                        loadBulletinList();
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts as bottom once the last visible row reaches the second-to-last item: with
                // 20 items, first visible 12 and 7 visible, 19 >= 19 gives true.
                atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    @Override
    protected void initTitle() {
        // Resetting to 1 makes the response replace the list instead of appending.
        page = 1;
        reprotLoadLayout.showLoading();
        loadBulletinList();
    }

    private void loadBulletinList() {
        // This early return leaves the loading flag untouched.
        if (!canEmpty && TextUtils.isEmpty(companyId)) {
            reprotLoadLayout.showEmpty();
            return;
        }

        loading = true;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            // Read in onComplete to tell success from failure; a null body or unparsable data
            // still counts as success.
            private boolean succeeded;

            @Override
            public void onSuccess(JSONObject data) {
                // The fragment had finished, this request result is invalid.
                if (ActivityUtil.isActivityFinishing(BulletinFragment.this)) {
                    return;
                }

                succeeded = true;

                if (data == null) {
                    return;
                }

                BulletinMoreBean bulletinBean = GsonUtil.parseDataByGson(data, BulletinMoreBean.class);
                if (bulletinBean == null) {
                    return;
                }

                if (page == 1)
                {
                    //head request

                    //clear items
                    adapter.clearItems();
                    if (bulletinBean.data != null && bulletinBean.data.size() > 0) {
                        // More than 8 items counts as having more even though pagesize asks for
                        // 10: 9 items keeps load-more on, 8 turns it off.
                        if (bulletinBean.data.size() > 8)
                        {
                            //has more
                            noMoreData = false;
                        }
                        else
                        {
                            //no more data
                            noMoreData = true;
                        }
                        adapter.prependItems(bulletinBean.data);
                        reprotLoadLayout.hide();
                    } else {
                        noMoreData = true;
                        reprotLoadLayout.showEmpty();
                    }
                    // The footer is added after every first-page success, whether or not items
                    // arrived.
                    loadMoreHelper.addFooterView();
                }
                else
                {
                    //load more

                    if (bulletinBean.data != null && bulletinBean.data.size() > 0) {
                        // Any non-empty later page keeps load-more on, whatever its size.
                        noMoreData = false;
                        adapter.appendItems(bulletinBean.data);
                    } else {
                        noMoreData = true;
                        Toast.makeText(appContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                    if (reprotLoadLayout!=null)
                    {
                        reprotLoadLayout.hide();
                    }
                }
            }

            @Override
            public void onComplete() {
                // The fragment had finished, this request result is invalid.
                if (ActivityUtil.isActivityFinishing(BulletinFragment.this)) {
                    return;
                }

                // Runs after both outcomes; the footer shows no-more, loading or error, and
                // loading is cleared last so the scroll listener can fire again.
                if (succeeded) {
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    if (page > 1) {
                        // Undoes the scroll listener's increment; page 1 is never lowered.
                        page--;
                    }
                    loadMoreHelper.setFooterViewLoadingError();
                }
                loading = false;
            }

            @Override
            public boolean onFailure(String error, String message) {
                // Only a failed first page shows the empty view; later failures keep the list and
                // rely on the error footer set in onComplete.
                if (page == 1 && reprotLoadLayout != null) {
                    reprotLoadLayout.showEmpty();
                }

                return true;
            }
        });

        request.putParam("type", 1);
        request.putParam("page", page);
        request.putParam("pagesize", 10);
        // Code "data" posts to the data endpoint without code or company id; any other code, null
        // included, sends both to the company endpoint.
        if (TextUtils.equals("data", code)) {
            request.post("v32/data/getbulletinlist");
        } else {
            request.putParam("code", code);
            request.putParam("company_id", companyId);
            request.post("v32/company/getbulletinlist");
        }
    }

    @Override
    public CharSequence getTitle() {
        // Tab title from the name argument, null if the bundle had none.
        return name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getScrollableView() {
        // Gives the outer scrollable layout this list to check its scroll position.
        return mListView;
    }
}
