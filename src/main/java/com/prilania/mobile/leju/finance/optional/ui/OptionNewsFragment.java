/*
 * Shows a list of articles fetched from the "v32/option/news" endpoint, filtered by the "type"
 * argument, inside a pull-to-refresh layout. loadIfVisible is the only gate to loadLazyData, and
 * it starts a load only while the fragment is both resumed and visible. That check runs on
 * lifecycle changes, visibility changes and a matching broadcast. A refresh calls loadNews with
 * empty cursors and replaces the list through showNews. A load-more reads id and createtime from
 * the last adapter item and appends through appendNews. The shared loading flag drops any request
 * started while another is in flight.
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

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LazyLoadFragment;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.optional.adapter.OptionalStockAdapter;
import com.prilania.mobile.leju.finance.optional.bean.EmptyData;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionNewsFragment extends LazyLoadFragment {


    @BindView(com.prilania.mobile.leju.finance.lib.R.id.listView)
    ListView listView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;

    private Unbinder unbinder;

    /**
     * Request modes; the chosen value is also sent to the server as the "down" request parameter.
     */
    public int LOAD_MORE = 0;
    public int REFRESH = 1;

    private Context context;
    private HomeHotAdapter adapter;
    private ListViewLoadingHelper loadingHelper;
    /**
     * True while a request is in flight; loadNews returns early while it is set, and the handler
     * callbacks clear it.
     */
    private boolean loading;
    /**
     * Sent as the "type" request parameter; set from the "type" argument in setArguments, or "0"
     * when the key is absent.
     */
    private String type = "0";

    private OptionNewsFragment.NewsReceiver receiver;

    /**
     * Paging cursor of the oldest shown item, copied from the adapter's last item before each
     * load-more.
     */
    String lastId = "";
    String lastCreateTime = "";


    /**
     * Stays true until the first request completes. Until then onFailure may show the full-page
     * error, and getLastId/getLastCreateTime return "" for REFRESH.
     */
    boolean firstLoad = true;
    /**
     * Together with resumed, this gates loadIfVisible: both must be true for a load to start.
     */
    boolean visibleToUser = false;
    boolean resumed = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_option_news_layout, null);
        context = getActivity();
        // Binding must happen before initialize, because initViews and initListeners use the bound
        // views; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }


    @Override
    public void setArguments(Bundle args) {
        // Read before super stores the bundle. args must not be null, since getString is called on
        // it directly.
        type = args.getString("type", "0");
        super.setArguments(args);
    }

    @Override
    protected void initialize() {
        context = getActivity();

        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // lifetime.
        receiver = new OptionNewsFragment.NewsReceiver();
        context.registerReceiver(receiver,
                new IntentFilter(OptionalStockAdapter.Companion.getOptionDataKey()));
        initViews();
        initListeners();

    }

    @Override
    protected void initViews() {
        // Top padding of the default empty view grows with screen height. For example, with
        // density 3.0 it is 45 px at height 1920, 75 px at 2000 and 120 px at 2400.
        int emptyViewPaddingTop;
        if (LejuApplication.screenHeight <= 1920) {
            emptyViewPaddingTop = (int) (LejuApplication.density * 15f);
        } else if (LejuApplication.screenHeight < 2200) {
            emptyViewPaddingTop = (int) (LejuApplication.density * 25f);
        } else {
            emptyViewPaddingTop = (int) (LejuApplication.density * 40f);
        }
        loadLayout.setEmptyLayout(emptyViewPaddingTop, R.mipmap.empty_news,
                "实时掌握公司最新动态", "注册资本变化、财报解析、融资动态、", "公司动向全掌握", "立即去关注公司", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The helper switches loadLayout between the loading, empty and failed states around
        // listView.
        loadingHelper = new ListViewLoadingHelper(loadLayout, listView);

        // The adapter starts with null items and is filled only by showNews and appendNews.
        adapter = new HomeHotAdapter(context, Glide.with(this), null);
        adapter.setListFrom(HomeHotAdapter.ListFrom.FROMOPTIONAL);
        listView.setAdapter(adapter);

        // Each row is cast to ArticleBean, which matches what showNews and appendNews put into the
        // adapter.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            ArticleBean bean = (ArticleBean) adapterView.getItemAtPosition(position);
            IntentUtils.redirectNewsDetail(context, bean);
        });
    }

    @Override
    protected void initListeners() {

        mRefreshLayout.setEnableLoadMore(true);

        // reloads the newest news from the top
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadNews(REFRESH, "", ""));

        // loads older news after the last shown item
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Both cursors come from the last adapter item. With an empty adapter both are "", so
            // loadNews sends neither "id" nor "createtime".
            lastId = getLastId(LOAD_MORE);
            lastCreateTime = getLastCreateTime(LOAD_MORE);
            loadNews(LOAD_MORE, lastId, lastCreateTime);
        });

        // Retry from the error state: the loading view is shown at once, and a refresh from the
        // top is posted after 1000 ms.
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingHelper.setLoading();
                mRefreshLayout.finishLoadMore();
                WindowUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        loadNews(REFRESH, "", "");
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void loadLazyData() {
        // loadIfVisible calls this each time the fragment is resumed and visible, so each such
        // change reloads from the top.
        loadNews(REFRESH, "", "");
    }

    @Override
    protected void onInitComplete() {

    }

    /**
     * Posts one request. isLoadMordOrNot is sent as "down"; dataById and twentyFourNewFlashTime
     * are sent as "id" and "createtime" only when non-empty. On success a REFRESH replaces the
     * list and a LOAD_MORE appends to it.
     */
    public void loadNews(int isLoadMordOrNot, String dataById, String twentyFourNewFlashTime) {
        // A call during an in-flight request only stops the refresh indicator; the running
        // request's onComplete stops the rest.
        if (loading) {
            mRefreshLayout.finishRefresh();
            return;
        }
        loading = true;
        loadingHelper.setLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // If the activity or the view is gone, this returns before touching any view.
                // onComplete still clears the loading flag.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                loading = false;
                mRefreshLayout.finishRefresh();
                JSONObject dataObject = response.optJSONObject("data");
                // A missing or empty "data" object is handled like an empty list: REFRESH shows
                // the empty state, and LOAD_MORE marks that there is no more data.
                if (dataObject == null || dataObject.length() == 0) {
                    if (isLoadMordOrNot == REFRESH) {
                        showNews(null);
                    } else {
                        appendNews(null);
                    }
                    return;
                }

                JSONArray jsonArray = dataObject.optJSONArray("list");
                if (jsonArray == null || jsonArray.length() == 0) {
                    if (isLoadMordOrNot == REFRESH) {
                        // On an empty refresh the response may carry "empty_data", whose texts
                        // replace the default empty-view texts.
                        JSONObject object = dataObject.optJSONObject("empty_data");
                        if (object == null || object.length() == 0) {
                            showNews(null);
                        } else {
                            EmptyData emptyData = GsonUtil.parseDataByGson(object, EmptyData.class);
                            if (emptyData == null) {
                                showNews(null);
                            } else {
                                String sub_title = emptyData.getSub_title();
                                String third_title = "";
                                // A sub_title containing a newline is split over two lines: "a\nb"
                                // gives sub_title "a" and third_title "b", and "a\nb\nc" drops
                                // "c". "a\n" splits into one part, so the sub_title stays
                                // unchanged.
                                if (emptyData.getSub_title() != null && emptyData.getSub_title().contains("\n")) {
                                    String parts[] = emptyData.getSub_title().split("\n");
                                    if (parts != null && parts.length > 1) {
                                        sub_title = parts[0];
                                        third_title = parts[1];
                                    }
                                }
                                // Overrides the empty layout configured in initViews, with top
                                // padding 0 and no click listener.
                                loadLayout.setEmptyLayout(0, R.mipmap.empty_news,
                                        emptyData.getTitle(), sub_title, third_title,
                                        emptyData.getButton_title(), false, null);
                                showNews(null);
                            }
                        }
                    } else {
                        appendNews(null);
                    }
                    return;
                }
                List<ArticleBean> list = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<ArticleBean>>() {
                });
                // A non-empty list goes to showNews for REFRESH and to appendNews for any other
                // mode.
                if (isLoadMordOrNot == REFRESH) {
                    showNews(list);
                } else {
                    appendNews(list);
                }
            }

            @Override
            public void onComplete() {
                // Both flags are cleared before the view check, so they are reset even after the
                // fragment's view is gone.
                loading = false;
                firstLoad = false;
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                // Stops both indicators, whichever mode ran.
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String explain, String msgCode) {
                loading = false;
                if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                    return false;
                }
                mRefreshLayout.finishRefresh();
                // The full-page error appears only when the very first refresh fails; later
                // failures only stop the refresh indicator.
                if (isLoadMordOrNot == REFRESH && firstLoad) {
                    loadingHelper.setLoadFailed(context.getResources().getString(R.string.empty_load_data_str_1));
                }
                return false;
            }
        });
        request.addParam("down", isLoadMordOrNot);
        if (!TextUtils.isEmpty(twentyFourNewFlashTime)) {
            request.addParam("createtime", twentyFourNewFlashTime);
        }
        if (!TextUtils.isEmpty(dataById)) {
            request.addParam("id", dataById + "");
        }
        request.addParam("type", type + "");
        request.post("v32/option/news");
    }


    /**
     * Replaces the whole list. A null or empty list clears the adapter and shows the empty state;
     * otherwise the empty view is removed before the items are set.
     */
    public void showNews(List<ArticleBean> list) {
        mRefreshLayout.finishRefresh();
        if (list == null || list.isEmpty()) {
            adapter.replaceItems(null);
            loadingHelper.setEmptyData();

        } else {
            loadingHelper.removeEmptyView();
            adapter.replaceItems(list);
        }
    }

    /**
     * A null or empty list leaves the adapter unchanged and calls setNoMoreData(true) instead of appending.
     */
    public void appendNews(List<ArticleBean> list) {
        mRefreshLayout.finishLoadMore();
        // The empty view is hidden on every load-more result, before the list is checked.
        loadingHelper.removeEmptyView();
        if (list == null || list.isEmpty()) {
            mRefreshLayout.setNoMoreData(true);
            return;
        }
        adapter.appendItems(list);
    }


    /**
     * Returns the id used as a paging cursor: the last item's id for LOAD_MORE, or the first
     * item's id for REFRESH once firstLoad is false. Returns "" for a null or empty adapter, for
     * any other type, or for REFRESH before the first load completes.
     */
    String getLastId(int type) {
        if (adapter.getItems() == null) {
            return "";
        }
        if (adapter.getItems().size() <= 0) {
            return "";
        }
        if (type == LOAD_MORE) {
            return ((ArticleBean) adapter.getItems().get(adapter.getItems().size() - 1)).id;
        } else if (type == REFRESH) {

            if (firstLoad) {
                return "";
            } else {
                return ((ArticleBean) adapter.getItems().get(0)).id;
            }
        } else {
            return "";
        }
    }

    /**
     * Mirrors getLastId, reading createtime instead of id from the same item under the same rules.
     */
    String getLastCreateTime(int type) {
        if (adapter.getItems() == null) {
            return "";
        }
        if (adapter.getItems().size() <= 0) {
            return "";
        }
        if (type == LOAD_MORE) {
            return ((ArticleBean) adapter.getItems().get(adapter.getItems().size() - 1)).createtime;
        } else if (type == REFRESH) {

            if (firstLoad) {
                return "";
            } else {
                return ((ArticleBean) adapter.getItems().get(0)).createtime;
            }
        } else {
            return "";
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver from initialize; the view fields are nulled right after, so no
        // view may be touched from here on.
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
        // Hide/show changes and pager visibility hints write the same flag, so whichever changed
        // last decides.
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
        // Paired with onPause, so a fragment that is visible but paused does not load.
        resumed = true;
        loadIfVisible();

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    private void loadIfVisible() {
        if (resumed && visibleToUser) {
            loadLazyData();
        }
    }


    /**
     * Any broadcast with the option-data action reloads the list if the fragment is resumed and
     * visible; the intent's contents are not read.
     */
    class NewsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadIfVisible();
        }
    }


}
