/*
 * Shows a page-numbered list of research report items from the "v32/option/yanbao" endpoint,
 * filtered by the "type" argument, in the same refresh layout as the news list. A load starts only
 * while the fragment is both resumed and visible, including after a matching broadcast, and each
 * such load restarts at page 1. A refresh resets page and the no-more-data state, then calls
 * loadYanBao(REFRESH), which replaces the list. A load-more sends the current page and appends the
 * results. The loading flag drops overlapping requests, and onSuccess advances page.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter;
import com.prilania.mobile.leju.finance.optional.adapter.OptionalYanBaoAdapter;
import com.prilania.mobile.leju.finance.optional.bean.EmptyData;
import com.prilania.mobile.leju.finance.optional.bean.YanBaoBean;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalYanBaoFragment extends LazyLoadFragment {


    @BindView(com.prilania.mobile.leju.finance.lib.R.id.listView)
    ListView listView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;

    private Unbinder unbinder;

    /**
     * Request modes compared inside loadYanBao; unlike the news list, the mode itself is not sent
     * to the server.
     */
    public int LOAD_MORE = 0;
    public int REFRESH = 1;

    private Context context;
    private OptionalYanBaoAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    private boolean loading;
    private YanBaoReceiver receiver;

    /**
     * Cleared by the first successful response; until then a failed REFRESH shows the full-page
     * error.
     */
    boolean firstLoad = true;
    private String type = "0";
    /**
     * Next page to request; it starts at 1, is reset to 1 before each refresh, and is advanced in
     * onSuccess.
     */
    private int page = 1;

    boolean visibleToUser = false;
    boolean resumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_option_news_layout, null);
        context = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        this.type = args.getString("type", "0");
        super.setArguments(args);
    }

    @Override
    protected void initialize() {
        context = getActivity();

        receiver = new YanBaoReceiver();
        context.registerReceiver(receiver,
                new IntentFilter(OptionalStockAdapter.Companion.getOptionDataKey()));
        initViews();
        initListeners();
    }

    @Override
    protected void initViews() {
        // Same height tiers as the news list: with density 2.75 at height 2000, 25 * 2.75 = 68.75
        // truncates to 68 px.
        int emptyViewPaddingTop;
        if (LejuApplication.screenHeight <= 1920) {
            emptyViewPaddingTop = (int) (LejuApplication.density * 15f);
        } else if (LejuApplication.screenHeight < 2200) {
            emptyViewPaddingTop = (int) (LejuApplication.density * 25f);
        } else {
            emptyViewPaddingTop = (int) (LejuApplication.density * 40f);
        }
        loadLayout.setEmptyLayout(emptyViewPaddingTop, R.mipmap.empty_yanbao,
                "实时关注公司研报", "权威数据", "读懂公司最新发展趋势", "立即去关注", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
            }
        });
        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);

        // The adapter starts with null items and is filled only by showData and appendData.
        adapter = new OptionalYanBaoAdapter(context, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

        mRefreshLayout.setEnableLoadMore(true);

        // restarts paging from the first page
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Checked before page is reset, so a refresh that arrives during a running request
            // leaves page and the no-more-data state untouched.
            if (loading) {
                mRefreshLayout.finishRefresh();
                return;
            }
            page = 1;
            mRefreshLayout.setNoMoreData(false);
            loadYanBao(REFRESH);
        });

        // loads the next page
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Requests the page left by the last successful response; no cursor is read from the
            // adapter.
            loadYanBao(LOAD_MORE);
        });

        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed retry restarts paging the same way a pull-to-refresh does.
                        page = 1;
                        mRefreshLayout.setNoMoreData(false);
                        loadYanBao(REFRESH);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void loadLazyData() {
        // Each lazy load restarts at page 1 and re-enables load-more after an earlier
        // setNoMoreData(true).
        mRefreshLayout.setNoMoreData(false);
        page = 1;
        loadYanBao(REFRESH);
    }

    @Override
    protected void onInitComplete() {

    }

    /**
     * Posts the current page together with type. isLoadMore only decides how the answer is
     * applied: REFRESH replaces the list, and any other value appends.
     */
    public void loadYanBao(int isLoadMore) {
        if (loading) {
            mRefreshLayout.finishRefresh();
            // A dropped call stops the indicator it would have started; a load-more stops its own
            // indicator as well.
            if (isLoadMore != REFRESH) {
                mRefreshLayout.finishLoadMore();
            }
            return;
        }
        loading = true;
        loadingHelper.setLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both flags are cleared before the activity check, so they are reset even when
                // the activity is gone.
                firstLoad = false;
                loading = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                if (dataObject == null || dataObject.length() == 0) {
                    if (isLoadMore == REFRESH) {
                        showData(null);
                    } else {
                        // page advances even when a load-more gets no data: at page 3, an empty
                        // answer sets page to 4 and marks no more data.
                        page++;
                        appendData(null);
                    }
                    return;
                }
                JSONArray array = dataObject.optJSONArray("list");
                if (array == null || array.length() < 1) {
                    if (isLoadMore == REFRESH) {
                        JSONObject object = dataObject.optJSONObject("empty_data");
                        if (object == null || object.length() == 0) {
                            showData(null);
                        } else {
                            EmptyData emptyData = GsonUtil.parseDataByGson(object, EmptyData.class);
                            if (emptyData == null) {
                                showData(null);
                            } else {
                                String sub_title = emptyData.getSub_title();
                                String third_title = "";
                                // A sub_title with a newline is split over two lines: "a\nb" gives
                                // "a" and "b", and any text after a second newline is dropped.
                                if (emptyData.getSub_title() != null && emptyData.getSub_title().contains("\n")) {
                                    String parts[] = emptyData.getSub_title().split("\n");
                                    if (parts != null && parts.length > 1) {
                                        sub_title = parts[0];
                                        third_title = parts[1];
                                    }
                                }
                                // Overrides the empty layout from initViews, with top padding 0
                                // and no click listener.
                                loadLayout.setEmptyLayout(0, R.mipmap.empty_yanbao,
                                        emptyData.getTitle(), sub_title, third_title,
                                        emptyData.getButton_title(), false, null);
                                showData(null);
                            }
                        }
                    } else {
                        appendData(null);
                        page++;
                    }
                    return;
                }
                List<YanBaoBean.YanBaoItemInfo> list = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<YanBaoBean.YanBaoItemInfo>>() {
                });
                // page advances once per non-empty answer, before the answer is applied, so a
                // refresh that returns items leaves page at 2.
                page++;
                if (isLoadMore == REFRESH) {
                    showData(list);
                } else {
                    appendData(list);
                }
            }

            @Override
            public void onComplete() {
                // Only the flag is reset here; the indicators are stopped by showData, appendData
                // or onFailure.
                loading = false;
            }

            @Override
            public boolean onFailure(String explain, String msgCode) {
                loading = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return false;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The full-page error appears only when a refresh fails before any request has
                // succeeded.
                if (isLoadMore == REFRESH && firstLoad) {
                    loadingHelper.setLoadFailed(context.getResources().getString(R.string.empty_load_data_str_1));
                }
                return false;
            }
        });
        request.addParam("type", type + "");
        // Sent as the current value, so load-more asks for the page after the last successful one.
        request.addParam("page", page);
        request.post("v32/option/yanbao");
    }


    /**
     * Replaces the whole list. A null or empty list clears the adapter and shows the empty state;
     * otherwise the empty view is removed before the items are set.
     */
    public void showData(List<YanBaoBean.YanBaoItemInfo> list) {
        mRefreshLayout.finishRefresh();
        if (list == null || list.isEmpty()) {
            adapter.replaceItems(null);
            loadingHelper.setEmptyData();
        } else {
            loadingHelper.removeEmptyView();
            adapter.replaceItems(list);

        }
    }

    public void appendData(List<YanBaoBean.YanBaoItemInfo> list) {
        // A null or empty list leaves the adapter unchanged and calls setNoMoreData(true) instead of
        // appending.
        mRefreshLayout.finishLoadMore();
        // The empty view is hidden on every load-more result, whether or not items arrive.
        loadingHelper.removeEmptyView();
        if (list == null || list.isEmpty()) {
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        adapter.appendItems(list);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver from initialize before the view fields are nulled.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show changes and pager visibility hints write the same flag, so the latest change
        // decides.
        this.visibleToUser = !hidden;
        loadIfVisible();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Each time both conditions hold, the list reloads from page 1.
     */
    private void loadIfVisible() {
        if (resumed && visibleToUser) {
            loadLazyData();
        }
    }

    /**
     * Any broadcast with the option-data action triggers loadIfVisible; the intent's contents are
     * not read.
     */
    class YanBaoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadIfVisible();
        }
    }

}
