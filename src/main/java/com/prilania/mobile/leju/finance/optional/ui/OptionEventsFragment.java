/*
 * Shows one paged list, either announcements (requestType 0) or stock moves (requestType 1),
 * chosen by the arguments before the view is created. onCreateView binds the views, then initView
 * registers a reload broadcast receiver, sets up the empty layout and adapter, and wires
 * pull-to-refresh, load-more and retry. Each fetch goes through loadList, which posts to one of
 * two endpoints with a direction flag and an optional id/create_time cursor, then passes the
 * result to setEvents to replace rows or appendEvents to add them. A shared loading flag allows
 * one request at a time, and initialLoad decides whether a failure shows the error screen. Lazy
 * loads run only when the fragment is both resumed and visible.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prilania.mobile.leju.finance.optional.adapter.OptionEventStockAdapter;
import com.prilania.mobile.leju.finance.optional.bean.EmptyData;
import com.prilania.mobile.leju.finance.optional.bean.OptionEventOrStockBean;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新公告、个股动向列表
 * 根据 requestType 区分，0 为最新公告，1 为个股动向
 */
public class OptionEventsFragment extends LazyLoadFragment {
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private Unbinder unbinder;
    private Context context;
    private ListViewLoadingHelper loadingHelper;
    private OptionEventStockAdapter adapter;
    /**
     * Set before a request is posted and cleared in onSuccess, onFailure and onComplete.
     */
    private boolean loading; // 当前接口调用状态 true =正在请求接口，false = 当前没有接口在请求
    /**
     * These values are sent as the server's "down" parameter, and loadList and the cursor getters
     * compare against these fields, so changing them changes the request.
     */
    public int directionLoadMore = 0; // 滑动到列表底部加载更多
    public int directionRefresh = 1; // 下拉刷新
    private ReloadReceiver reloadReceiver;
    /**
     * Selects the empty layout, the adapter type (0 or 2) and the endpoint. It is read from the
     * arguments in setArguments.
     */
    private int requestType = 0; // 0 为最新公告，1 为个股动向 默认 0
    /**
     * Passed through unchanged as the "type" request parameter.
     */
    private String type = "0"; // 默认 0

    /**
     * Cursor for paging: onLoadMore fills these from the adapter's last row.
     */
    String lastItemId = "";
    String lastCreateTime = "";
    /**
     * Cleared in onComplete. While it is true, a refresh failure shows the full error screen and
     * the cursor getters return "" for a refresh.
     */
    boolean initialLoad = true; // 首次请求尚未完成

    /**
     * loadIfVisible fetches only when both are true; visibility comes from setUserVisibleHint or
     * onHiddenChanged, and resumed comes from onResume and onPause.
     */
    boolean visibleToUser = false;
    boolean resumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View wrapper = inflater.inflate(R.layout.fragment_option_news_layout, null);

        context = getActivity();
        // Binding must come before initView, which uses the bound loadLayout, listView and refresh
        // layout.
        unbinder = ButterKnife.bind(this, wrapper);

        initView();
        return wrapper;
    }

    @Override
    public void setArguments(Bundle args) { // 获取外部传的数据
        // Missing keys fall back to announcements (0) and type "0".
        requestType = args.getInt("requestType", 0);
        type = args.getString("type", "0");
        super.setArguments(args);
    }

    @Override
    protected void initView() {
        context = getActivity();

        reloadReceiver = new ReloadReceiver();
        // Registered each time the view is created and unregistered in onDestroyView. Any
        // broadcast with the option-data action calls loadIfVisible.
        context.registerReceiver(reloadReceiver,
                new IntentFilter(OptionalStockAdapter.Companion.getOptionDataKey()));

        // initData creates loadingHelper, which initListener uses, so this order must stay.
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        int padding;
        // Example: a screen height of 2160 with density 3 falls in the middle band, giving 25 * 3
        // = 75 px. Heights up to 1920 use 15 and heights of 2200 or more use 40.
        if (LejuApplication.screenHeight <= 1920) {
            padding = (int) (15 * LejuApplication.density);
        } else if (LejuApplication.screenHeight < 2200) {
            padding = (int) (25 * LejuApplication.density);
        } else {
            padding = (int) (40 * LejuApplication.density);
        }

        if (requestType == 1) { // 个股动向
            loadLayout.setEmptyLayout(padding, R.mipmap.empty_yidong,
                    "实时监控上市公司股价波动", "关注后将为您提供",
                    "上市公司股价异动监控和提醒服务", "立即去关注公司",
                    false, view -> openSearchForChanges(view));

        } else { // 最新公告
            loadLayout.setEmptyLayout(padding, R.mipmap.empty_notice,
                    "实时关注公司公告", "官方数据",
                    "掌握公司一举一动", "立即去关注",
                    false, view -> openSearchForEvents(view));
        }

        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);

        //设置adapter
        adapter = new OptionEventStockAdapter(context, null);
        // Announcements use adapter type 0 and stock moves use type 2.
        if (requestType == 0) { // 最新公告
            adapter.setType(0);
        } else { // 个股动向
            adapter.setType(2);
        }
        listView.setAdapter(adapter);
    }

    private void openSearchForChanges(View view) { // 打开搜索页 个股动向
        startActivity(new Intent(context, SearchActivity.class));
    }

    private void openSearchForEvents(View view) { // 打开搜索页 最新公告
        startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Retry from the error screen shows the loading state, stops any load-more animation, then
        // refreshes from the top after 1000 ms.
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        loadList(directionRefresh, "", "");
                    }
                }, 1000L);
            }
        });
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // 下拉刷新
        loadList(directionRefresh, "", "");
    }

    private void onLoadMore(RefreshLayout refreshlayout) { // 加载更多
        // The cursor comes from the adapter's last row. With no rows both values are "", so the
        // request carries no cursor but still sends down=0.
        lastItemId = getLastItemId(directionLoadMore);
        lastCreateTime = getLastCreateTime(directionLoadMore);
        loadList(directionLoadMore, lastItemId, lastCreateTime);
    }

    @Override
    protected void loadLazyData() {
        // A lazy load always refreshes from the top with no cursor.
        loadList(directionRefresh, "", "");
    }

    public void loadList(int direction, String lastItemId, String lastCreateTime) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) { // 当前是否有接口正在请求中，有不再请求
            // 如果上一次请求还在，刷新动画应该关闭
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;

        loadingHelper.setLoading();

        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // If the activity is gone or the view is destroyed, the callback returns before
                // touching views, because unbind has set them to null. In that case loading stays
                // set here and onComplete clears it.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                loading = false;

                mRefreshLayout.finishRefresh();

                JSONObject jsonObject = response.optJSONObject("data");
                // A missing or empty data object is treated as an empty page: a refresh shows the
                // empty state and a load-more marks that there is no more data.
                if (jsonObject != null && jsonObject.length() != 0) {
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (jsonArray == null || jsonArray.length() == 0) { // 如果没数据，需要显示服务器返回的empty信息
                        // Only a refresh shows the server's empty text; an empty load-more page
                        // just ends paging through appendEvents(null).
                        if (direction == directionRefresh) {
                            JSONObject emptyDataObject = jsonObject.optJSONObject("empty_data");

                            if (emptyDataObject != null && emptyDataObject.length() != 0) {
                                EmptyData emptyData = GsonUtil.parseDataByGson(emptyDataObject, EmptyData.class);

                                // A null parse result keeps the empty layout set in initData.
                                if (emptyData == null) {
                                    setEvents(null);
                                    return;
                                }

                                String subTitle = emptyData.getSub_title();
                                String emptyDesc = "";
                                // Example: "A\nB" gives subtitle "A" and description "B", while
                                // "A\nB\nC" drops "C". For "A\n", split drops the trailing empty
                                // string and returns one element, so the subtitle stays "A\n".
                                if (emptyData.getSub_title() != null && emptyData.getSub_title().contains("\n")) { // 描述中存在换行时，拆分描述
                                    String[] lines = emptyData.getSub_title().split("\n");
                                    if (lines != null && lines.length > 1) {
                                        subTitle = lines[0];
                                        emptyDesc = lines[1];
                                    }
                                }

                                // Server text is shown with zero padding and a null click handler,
                                // unlike the layout set in initData.
                                if (requestType == 1) {
                                    loadLayout.setEmptyLayout(0, R.mipmap.empty_yidong,
                                            emptyData.getTitle(), subTitle,
                                            emptyDesc, emptyData.getButton_title(),
                                            false, null);

                                } else {
                                    loadLayout.setEmptyLayout(0, R.mipmap.empty_notice,
                                            emptyData.getTitle(), subTitle,
                                            emptyDesc, emptyData.getButton_title(),
                                            false, null);
                                }

                                setEvents(null);
                            } else {
                                setEvents(null);
                            }
                        } else {
                            appendEvents(null);
                        }
                        return;
                    }

                    List<OptionEventOrStockBean> list = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<OptionEventOrStockBean>>() {
                    });

                    if (direction == directionRefresh) {
                        mRefreshLayout.finishRefresh();
                        setEvents(list);
                    } else {
                        appendEvents(list);
                    }
                } else {
                    if (direction == directionRefresh) { // 刷新，直接显示空数据，无需弹框提示
                        setEvents(null);
                    } else {
                        appendEvents(null);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Both flags are reset before the activity check, so they change even when the
                // screen is already gone.
                initialLoad = false;

                loading = false;

                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                loading = false;
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return false;
                }

                mRefreshLayout.finishRefresh();
                // Only a refresh during the first load shows the error screen with retry. Later
                // failures remove the empty view and keep the rows already shown.
                if (direction == directionRefresh && initialLoad) { // 首次刷新失败时显示加载失败
                    loadingHelper.setLoadFailed(context.getResources().getString(R.string.empty_load_data_str_1));
                } else {
                    loadingHelper.removeEmptyView();
                }
                return false;
            }
        });

        // createtime and id are sent only when non-empty, so a refresh called with "" and "" sends
        // no cursor.
        httpRequest.putParam("down", direction);
        if (!TextUtils.isEmpty(lastCreateTime))
            httpRequest.putParam("createtime", lastCreateTime);
        if (!TextUtils.isEmpty(lastItemId))
            httpRequest.putParam("id", lastItemId);
        httpRequest.putParam("type", type);
        // Announcements post to v32/option/event and stock moves post to v32/option/change.
        if (requestType == 0) { // 最新公告
            httpRequest.post("v32/option/event");
        } else { // 个股动向
            httpRequest.post("v32/option/change");
        }
    }

    /**
     * Replaces all rows. A null or empty list clears the adapter and shows the empty state.
     */
    public void setEvents(List<OptionEventOrStockBean> list) {
        if (list == null || list.isEmpty()) {
            adapter.replaceItems(null);
            loadingHelper.setEmptyData();
            return;
        }

        loadingHelper.removeEmptyView();

        adapter.replaceItems(list);
    }

    /**
     * Ends the load-more animation, then appends rows. An empty page sets no-more-data on the
     * refresh layout instead.
     */
    public void appendEvents(List<OptionEventOrStockBean> list) {
        mRefreshLayout.finishLoadMore();

        loadingHelper.removeEmptyView();
        if (list == null || list.isEmpty()) {
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        adapter.appendItems(list);
    }

    /**
     * Picks the paging id: the last row's for load-more, the first row's for a refresh after the
     * first load, and "" otherwise. Example: rows with ids 9, 8, 7 give "7" for load-more and "9"
     * for refresh. In this class it is only called with directionLoadMore.
     */
    String getLastItemId(int direction) {
        if (adapter.getItems() == null) {
            return "";
        }

        if (adapter.getItems().size() <= 0) {
            return "";
        }

        if (direction == directionLoadMore) { // 加载更多
            return adapter.getItems().get(adapter.getItems().size() - 1).id;
        } else if (direction == directionRefresh) { // 下拉刷新
            if (initialLoad) {
                return "";
            }

            return adapter.getItems().get(0).id;
        } else {
            return "";
        }
    }

    /**
     * Uses the same row choice as getLastItemId, applied to create_time.
     */
    String getLastCreateTime(int direction) {
        if (adapter.getItems() == null) {
            return "";
        }

        if (adapter.getItems().size() <= 0) {
            return "";
        }

        if (direction == directionLoadMore) {
            return adapter.getItems().get(adapter.getItems().size() - 1).create_time;
        } else if (direction == directionRefresh) {
            if (initialLoad) {
                return "";
            }

            return adapter.getItems().get(0).create_time;
        } else {
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The receiver is registered in initView each time the view is created, so it is removed
        // together with the view.
        if (reloadReceiver != null) {
            context.unregisterReceiver(reloadReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show and hide through fragment transactions and tries a fetch when the fragment
        // becomes shown.
        visibleToUser = !hidden;

        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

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
     * Each qualifying call asks for a full refresh, which loadList drops if a request is already
     * running.
     */
    private void loadIfVisible() {
        if (resumed && visibleToUser) {
            loadLazyData();
        }
    }

    /**
     * Any matching broadcast reloads the list, but only while the fragment is resumed and visible.
     */
    class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadIfVisible();
        }
    }
}
