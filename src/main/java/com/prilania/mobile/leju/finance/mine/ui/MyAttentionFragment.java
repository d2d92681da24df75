/*
 * Shows the signed-in user's follows for one category (company, person, topic, column, special,
 * land) as a paged list, and opens a category-specific screen when a row is tapped. setArguments
 * fixes the category before the view exists. initView then picks a row layout and placeholder
 * image for that category, and initListener wires taps and scrolling. initTitle posts
 * page-numbered requests of 20 to v32/follow/getFollow, appends the results to attentionList and
 * sets the footer state. The scroll listener reaches initTitle again through loadMore, guarded by
 * the shared fields page, isLoading and hasReachedEnd.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.LandHomeActivity;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.mine.bean.AttentionBean;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.ui.CompanyLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonLibActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自己登陆的关注数据
 */
public class MyAttentionFragment extends BaseFragment2 {

    /**
     * Filled by ButterKnife in onCreateView; initView and everything after it read these views.
     */
    @BindView(R.id.list_view) ListView list_view;
    @BindView(R.id.load_layout) LoadLayout load_layout;

    private Unbinder unbinder;
    /**
     * Used when no arguments arrive. Any label not matched in the branches below takes the company
     * behaviour.
     */
    private String category = "公司";
    /**
     * Holds only the most recent request, so release can hand just that one to cancelCall.
     */
    private Call httpCall;
    /**
     * Backing list shared with the adapter. The code here only ever appends to it, and its size
     * decides whether the loading, empty or list view is shown.
     */
    private List<AttentionBean> attentionList = new ArrayList<>();
    private BaseListAdapter<AttentionBean> adapter;
    /**
     * Next page to request. It starts at 1 and advances only after a full page of 20, so a failed
     * fetch leaves it unchanged.
     */
    private int page = 1;
    /**
     * True from the start of initTitle until onComplete, so loadMore does not start a request over
     * a running one.
     */
    private boolean isLoading;
    private RequestManager glideRequests;
    /**
     * Set once a page comes back short or empty; only a full page clears it.
     */
    private boolean hasReachedEnd;
    private RefreshLoadMoreHelper refreshHelper;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A bundle without this key sets category to null, which equals none of the labels and
            // so takes every fallback branch.
            category = args.getString("parameter_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_loadlayout, container, false);
        // Binding must happen before initView, which reads list_view and load_layout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        initData();
        initListener();
        // Must be assigned before the adapter is attached, since every row's convert loads its
        // image through it. It is tied to this fragment's lifecycle.
        glideRequests = Glide.with(this);
        // The empty view's button leads to where the user can find items of this category to
        // follow.
        load_layout.setEmptyLayout(R.mipmap.empty_follow, "暂无关注", "关注感兴趣的" + category + "，让这里都是你想看的", "发现您喜欢的" + category, view -> openCategoryLibrary(view));
        // Person and company rows use the round-avatar layout. Every other category uses
        // item_attention with square image options.
        if (TextUtils.equals(category, "人物") || TextUtils.equals(category, "公司")) {
            adapter = new BaseListAdapter<AttentionBean>(appContext, attentionList, R.layout.search_result_item_person) {
                @Override
                public void convert(final AttentionBean item, int position) {
                    ImageView avatarHead = (ImageView) findCachedView(R.id.item_person_relation_avatar);
                    TextView position_tv = (TextView) findCachedView(R.id.item_person_relation_position);
                    TextView name_tv = (TextView) findCachedView(R.id.item_person_relation_name);
                    FollowView followView = (FollowView) findCachedView(R.id.item_person_relation_follow);

                    if (TextUtils.equals(category, "人物")) {
                        glideRequests.load(item.pic_url).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(avatarHead);
                    } else {
                        glideRequests.load(item.pic_url).apply(GlideUtil.getCircleOptions(R.mipmap.m_com_circle_def)).into(avatarHead);
                    }
                    name_tv.setText(item.name);
                    position_tv.setText(item.desc);

                    // 设置去除关注或关注状态
                    followView.setData(item.state, item.follow_id, item.tag_type);

                    // Writes the new state back into the item, so a row redrawn later, for example
                    // after recycling, shows the state the user chose rather than the one loaded
                    // from the server.
                    followView.setOnStateChangeListener((state, id) -> {
                        updateFollowState(item, state, id);
                    });
                }
            };
        } else {

            adapter = new BaseListAdapter<AttentionBean>(appContext, attentionList, R.layout.item_attention) {
                @Override
                public void convert(final AttentionBean item, int position) {
                    ImageView avatarHead = (ImageView) findCachedView(R.id.item_person_relation_avatar);
                    TextView position_tv = (TextView) findCachedView(R.id.item_person_relation_position);
                    TextView name_tv = (TextView) findCachedView(R.id.item_person_relation_name);
                    FollowView followView = (FollowView) findCachedView(R.id.item_person_relation_follow);
                    // The placeholder differs for land and column; topic, special and unknown
                    // labels share a generic one.
                    if (TextUtils.equals(category, "土地")) {
                        glideRequests.load(item.pic_url).apply(GlideUtil.getOptions(R.mipmap.default_land_icon)).into(avatarHead);
                    } else if (TextUtils.equals(category, "专栏")){
                        glideRequests.load(item.pic_url).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(avatarHead);
                    } else {
                        glideRequests.load(item.pic_url).apply(GlideUtil.getOptions(R.mipmap.subscribe_default)).into(avatarHead);
                    }
                    name_tv.setText(item.name);
                    position_tv.setText(item.desc);

                    // 设置去除关注或关注状态
                    followView.setData(item.state, item.follow_id, item.tag_type);
                    followView.setOnStateChangeListener((state, id) -> {
                        updateFollowState(item, state, id);
                    });
                }
            };
        }
        list_view.setAdapter(adapter);
        // Created after the adapter is set. It manages the footer, which initTitle and loadMore
        // switch between loading, error and no-more-data.
        refreshHelper = new RefreshLoadMoreHelper(list_view);
        refreshHelper.addFooterView();
    }

    /**
     * 打开分类库
     */
    private void openCategoryLibrary(View view) {
        // Topic and column both redirect to the same channel URI. Person and land open native
        // screens, and the company library is the fallback.
        if (TextUtils.equals(category, "人物")) {
            startActivity(new Intent(appContext, PersonLibActivity.class));
        } else if (TextUtils.equals(category, "话题") || TextUtils.equals(category, "专栏")) {
            IntentUtils.uriRedirectOperate(activity, "lejufinance://hot_channel?channel_id=redian");
        } else if (TextUtils.equals(category, "专题")) {
            IntentUtils.uriRedirectOperate(activity, "lejufinance://spcecial_channel?channel_id=topic");
        } else if (TextUtils.equals(category, "土地")) {
            startActivity(new Intent(appContext, LandHomeActivity.class));
        } else {
            startActivity(new Intent(appContext, CompanyLibActivity.class));
        }
    }

    /**
     * Left empty; initView still calls it first.
     */
    @Override
    protected void initData() {
    }

    /**
     * 更新关注状态
     */
    private static void updateFollowState(AttentionBean item, int state, String id) {
        // Comparing ids keeps a callback meant for a different follow from overwriting this item's
        // state.
        if (TextUtils.equals(item.follow_id, id)) {
            item.state = state;
        }
    }

    @Override
    protected void initListener() {
        list_view.setOnItemClickListener(MyAttentionFragment.this::onItemClick);

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging starts only when scrolling comes to rest and the last onScroll found the
                // end in view, so a fling past the end triggers one load, not one per scroll
                // frame.
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {
                    loadMore();
                }
            }

            // The end counts as in view when the last visible row is within one of the last row.
            // With 21 rows, first visible 12 and 8 visible, 20 ≥ 20 gives true. An empty adapter
            // never counts.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部后自动加载，判断是否loadMore
                atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes attentionList directly; this holds only while the list has no header
        // views, and a tap on the footer row would give an index past the end.
        AttentionBean item = attentionList.get(position);
        // 土地 公司 人物 专栏 专题 话题
        if (TextUtils.equals(category, "人物")) {
            // 跳转人物首页
            PersonIndexActivity.start2(activity, item.follow_id);
        } else if (TextUtils.equals(category, "话题")) {
            // 跳转H5
            if (!TextUtils.isEmpty(item.url)) {
                // Topic and special rows open their url only when it is non-empty; otherwise the
                // tap does nothing.
                IntentUtils.uriRedirectOperate(appContext, item.url);
            }
        } else if (TextUtils.equals(category, "专栏")) {
            // Columns prefer jump_url. Without it, a native column screen opens, keyed by
            // follow_id and titled with the item name.
            if (TextUtils.isEmpty(item.jump_url)) {
                startActivity(new Intent(getActivity(), ColumnActivity.class).putExtra("topicId", item.follow_id).putExtra(StringConstants.TITLE_KEY, item.name));
            } else {
                IntentUtils.uriRedirectOperate(appContext, item.jump_url);
            }
        } else if (TextUtils.equals(category, "专题")) {
            // 跳转H5
            if (!TextUtils.isEmpty(item.url)) {
                IntentUtils.uriRedirectOperate(appContext, item.url);
            }
        } else if (TextUtils.equals(category, "土地")) {
            // 跳转土地详情
            startActivity(new Intent(appContext, LandDetailActivity.class).putExtra("parameter_key", item.follow_id));
        } else {
            // 跳转公司首页
            startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data", item.follow_id));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing is loaded, so returning to a filled list keeps its rows
        // without a new request.
        if (attentionList.size() == 0) {
            initTitle();
        }
    }

    @Override
    protected void initTitle() {
        // The full-screen loading state is shown only for the first fill; later pages show
        // progress in the footer alone.
        if (attentionList.size() == 0) {
            load_layout.showLoading();
        }
        isLoading = true;
        refreshHelper.setFooterViewStartLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            // Starts false in each new handler and only onSuccess sets it, so onComplete treats a
            // request that did not succeed as an error.
            private boolean hasData;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The fragment may have lost its activity while the request was in flight, and
                // view updates are then skipped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                load_layout.setInitLoading();
                hasData = true;
                JSONObject data = jsonObject.optJSONObject("data");
                // Missing data or list ends paging. load_layout is hidden only when earlier rows
                // exist; otherwise onComplete shows the empty view.
                if (data == null || data.isNull("list")) {
                    if (attentionList.size() > 0) {
                        load_layout.hide();
                    }
                    hasReachedEnd = true;
                    return;
                }
                JSONArray list = data.optJSONArray("list");
                if (list == null || list.length() == 0) {
                    hasReachedEnd = true;
                    if (attentionList.size() > 0) {
                        load_layout.hide();
                    }
                    return;
                }
                // A parse that yields nothing is handled like an empty page below.
                List<AttentionBean> temp = GsonUtil.parseTypeTokenDataByGson(list, new TypeToken<List<AttentionBean>>(){});
                if (temp == null || temp.size() == 0) {
                    // 无数据
                    hasReachedEnd = true;
                    if (attentionList.size() > 0) {
                        load_layout.hide();
                    }
                } else {
                    load_layout.hide();
                    // 判断是否还有数据
                    if (temp.size() < 20) {
                        hasReachedEnd = true;
                    } else {
                        hasReachedEnd = false;
                        page++;
                    }
                    attentionList.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onFailure(String failureType, String desc) {
                hasData = false;
                return false;
            }

            @Override
            public void onComplete() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // An empty list shows the empty view whether the request succeeded or failed. With
                // rows present, a failure puts the footer into its error state instead.
                if (attentionList.size() == 0) {
                    load_layout.showEmpty();
                    refreshHelper.setFooterViewHasNoMoreData();
                } else if (hasData) {
                    if (hasReachedEnd) {
                        refreshHelper.setFooterViewHasNoMoreData();
                    } else {
                        refreshHelper.setFooterViewStartLoading();
                    }
                } else {
                    refreshHelper.setFooterViewLoadingError();
                }
                // Cleared last, after the footer is settled, so loadMore can start the next page.
                isLoading = false;
            }
        });
        request.putParam("page", page);
        // Maps the category to the server's follow_type: person 2, topic 4, special 12, column 9,
        // land 13, and 3 for company or any other label.
        request.putParam("follow_type", TextUtils.equals(category, "人物") ? 2 : TextUtils.equals(category, "话题") ? 4 : TextUtils.equals(category, "专题") ? 12 : TextUtils.equals(category, "专栏") ? 9 : TextUtils.equals(category, "土地") ? 13 : 3);
        request.putParam("pagesize", 20);
        // The returned Call replaces the previous one in httpCall.
        httpCall = request.post("v32/follow/getFollow");
    }

    /**
     * Returns whether a request was started; the scroll listener ignores the value.
     */
    private boolean loadMore() {
        if (!isLoading && !hasReachedEnd) {
            // Offline, no request is sent and page is untouched. The footer shows loading briefly
            // and then turns to error after 300 ms, and a later scroll to the end tries again.
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                refreshHelper.setFooterViewStartLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshHelper.setFooterViewLoadingError();
                    }
                }, 300);
                return false;
            }
            initTitle();
            return true;
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            // If release runs twice, the second unbind throws IllegalStateException from the
            // binding, which the catch prints and absorbs.
            BaseHttpClient.cancelCall(httpCall);
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs after the superclass teardown.
        release();
    }
}
