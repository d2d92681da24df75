/*
 * Shows the article list for one topic, identified by the title and topic id passed in the
 * launching intent, with pull-to-refresh, paging and a follow toggle. init reads the intent,
 * creates the list adapter, attaches listeners and fires the first request. Refresh, retry and
 * load-more all go through requestList, which shares the page counter. A refresh response also
 * carries the topic's follow state, which picks which of the two follow buttons is shown, and the
 * follow and unfollow calls flip that choice on success.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.async.ui.handler.UiHandler;
import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopicResultBean;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.json.JSONObject;

public class TopicActivity extends BaseActivity{


    @BindView(R.id.topic_iv_back)
    ImageView topicIvBack;

    @BindView(R.id.tv_detail_not_follow)
    BorderTextView tvDetailNotFollow;
    @BindView(R.id.tv_detail_has_followed)
    BorderTextView tvDetailHasFollowed;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_newsflash)
    ListView rvNewsflash;
    Context context;
    HomeHotAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;

    private Intent intent;
    private String title = "";
    private String topicId = "";
    @BindView(R.id.ll_follow)
    FrameLayout llFollow;

    /**
     * Next page to request; it is reset to 1 before any full reload and advanced by one on every
     * successful response, whatever its content.
     */
    int page = 1;
    /**
     * Response callbacks post their work through this handler before touching views or the
     * adapter.
     */
    UiHandler uiExecutor = new UiHandler();

    @Override
    protected void init() {
        context = this;
        // readIntent must run before requestList, which sends the title and topicId it reads.
        readIntent();

        initView();

        setListener();

        page = 1;
        requestList(true);
    }

    @Override
    protected void loadData(final int rollType) {

    }

    @Override
    protected void initView() {


        // The adapter is built once and reused: a refresh clears and refills it, and load more
        // appends to it. The loading view covers refreshLayout until the first response arrives.
        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        rvNewsflash.setAdapter(adapter);
        loadLayout.showLoading(refreshLayout);

    }

    @Override
    protected void setListener() {

        refreshLayout.setOnRefreshListener(this::refreshData);

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::loadMore);

        loadLayout.setErrorClickListener(this::retryLoad);

        // Only ArticleBean rows open a detail screen; the row's id, url, show type and video url
        // are copied into the navigation parameters.
        rvNewsflash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getAdapter().getItem(position);
                if(o instanceof ArticleBean){
                    ArticleBean bean = (ArticleBean) o;
                    IntentUtils.NewsParams params = new IntentUtils.NewsParams();
                    params.setId(bean.id).setLink(bean.url).setShowType(bean.show_type).setVideo_url(bean.video_play_url);
                    IntentUtils.redirectNewsDetail(context, params);
                }
            }
        });

    }

    /**
     * Pull-to-refresh and the error view's retry both restart from page 1 and replace the list,
     * while load more keeps the current page counter and appends.
     */
    private void refreshData(RefreshLayout refreshlayout) {
        page = 1;
        requestList(true);
    }

    private void loadMore(RefreshLayout refreshlayout) {
        requestList(false);
    }

    private void retryLoad(View v) {
        page = 1;
        requestList(true);
    }

    /**
     * Sends one page request; refresh selects whether the response replaces the list and topic
     * header or is appended to the list. Example: after init the first call sends page 1 and
     * success moves page to 2, so the next load more asks for page 2 with pagesize 10.
     */
    private void requestList(final boolean refresh) {
        HttpRequest request = new HttpRequest(this, new HttpCallback() {

            TopicResultBean result;

            @Override
            public void onSuccess(final JSONObject response) {
                uiExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counter advances before parsing, so a page whose data is empty or
                        // fails to parse still moves page forward.
                        page++;
                        JSONObject data = GsonUtil.parseDataObject(response);
                        // A missing or empty data object leaves a load-more list untouched, while
                        // a refresh shows the empty view.
                        if(data != null && data.length() != 0){
                            result = GsonUtil.parseDataByGson(data, TopicResultBean.class);
                            // On a parse failure a refresh shows the error view; load more keeps
                            // its previous state.
                            if(result == null) {
                                if(refresh){
                                    loadLayout.showError();
                                }
                                return;
                            }
                            if(refresh){
                                adapter.clearData();
                                showTopicInfo(result);
                                // A refresh reads its articles from topic_list.list, whereas a
                                // load more reads them from result.list directly.
                                if(result.topic_list != null && result.topic_list.list != null && result.topic_list.list.size()>0){
                                    adapter.setData(result.topic_list.list);
                                    loadLayout.showContent(refreshLayout);
                                }else{
                                    loadLayout.showEmpty();
                                }
                            }else{
                                // On load more a null list is treated as the end of the data and
                                // only a toast is shown; the content view is shown either way.
                                if(result.list != null){
                                    adapter.addData(result.list);
                                }else{
                                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                                loadLayout.showContent(refreshLayout);
                            }
                        }else if(refresh){
                            loadLayout.showEmpty();
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                // Runs for refresh and load more alike, so both indicators are finished; the null
                // check covers a call after unbind has cleared the views.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public boolean onFailure(String e, String state) {
                // A failed refresh replaces the screen with the error view, whose click retries
                // from page 1; a failed load more only shows a toast and keeps the list.
                uiExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if(refresh){
                            loadLayout.showError();
                        }else{
                            Toast.makeText(context, "加载更多数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                return false;
            }

        });

        // user_id is read from the UserBean instance each time a request is built.
        request.addParam("title", title);
        request.addParam("page", page);
        request.addParam("pagesize", 10);
        request.addParam("topic_id", topicId);
        request.addParam("user_id", UserBean.getInstance().userid);
        request.send("v2/topic/topicList");
    }


    private void showTopicInfo(TopicResultBean resultBean) {

        // Both buttons start hidden and stay hidden when there is no topic info.
        hideFollowButtons();

        // Only the first topc_info entry is used; follow_type 1 shows the already-followed button,
        // and any other value shows the follow button.
        if(resultBean.topc_info != null && resultBean.topc_info.size() > 0 && resultBean.topc_info.get(0) != null){
            if(resultBean.topc_info.get(0).follow_type == 1){
                updateFollowState(false);
            }else{
                updateFollowState(true);
            }
        }

    }

    /**
     * true shows only the follow button and false only the already-followed one, so exactly one of
     * the two is visible afterwards.
     */
    private void updateFollowState(boolean showFollowButton) {
        if (showFollowButton) {
            tvDetailNotFollow.setVisibility(View.VISIBLE);
            tvDetailHasFollowed.setVisibility(View.GONE);
        } else {
            tvDetailHasFollowed.setVisibility(View.VISIBLE);
            tvDetailNotFollow.setVisibility(View.GONE);
        }
    }

    private void hideFollowButtons() {
        tvDetailNotFollow.setVisibility(View.GONE);
        tvDetailHasFollowed.setVisibility(View.GONE);
    }
    private void readIntent() {
        intent = getIntent();
        title = intent.getStringExtra(StringConstants.TITLE_KEY);
        topicId = intent.getStringExtra("topicId");
        if(intent == null) return;
        // The title is shown wrapped in hash signs; for example, a title of gold becomes #gold#.
        tvTitle.setText(String.format("#%s#", intent.getStringExtra(StringConstants.TITLE_KEY)));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_topic;
    }


    /**
     * A click on the back icon closes the screen; the two follow buttons call the follow API and
     * swap the visible button when the call succeeds.
     */
    @OnClick({R.id.topic_iv_back, R.id.tv_detail_not_follow, R.id.tv_detail_has_followed, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topic_iv_back:
                this.finish();
                break;
            case R.id.tv_detail_not_follow:
                followTopic();
                break;
            case R.id.tv_detail_has_followed:
                unfollowTopic();
                break;
        }
    }

    /**
     * On success the follow button is shown again; a failure leaves the buttons as they are.
     */
    private void unfollowTopic() {
        FollowApi.unfollow(context, topicId, CompanyInterfaceConstants.CommonTagType.TOPIC.value,
                new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                updateFollowState(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String e, String state) {
                return false;
            }
        });
    }
    /**
     * On success the already-followed button replaces the follow button; both follow and unfollow
     * send the topic id with the TOPIC tag type.
     */
    private void followTopic() {
        FollowApi.follow(context, topicId, CompanyInterfaceConstants.CommonTagType.TOPIC.value, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                updateFollowState(false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String e, String state) {
                return false;
            }
        });

    }

}
