/*
 * Shows one topic's article list with pull-to-refresh, load-more and follow buttons. initData
 * reads the title and topic id from the intent, creates the adapter and listeners, then posts the
 * first request for page 1. Each list reply is handed to taskRunner. A refresh rebuilds the
 * adapter from topic_list.list and sets the follow buttons from topc_info, while a load-more
 * appends the top-level list. The shared page counter moves forward on each handled success and is
 * reset by refresh and retry. The follow buttons call FollowHelper and swap which button is
 * visible only when the call succeeds.
 */
package com.prilania.mobile.leju.finance.search;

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

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.search.bean.TopicResultBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.common.util.handler.ShareHelper;

import org.json.JSONObject;

/**
 * topic模块首页
 */

public class TopicActivity extends BaseActivity {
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.ll_follow)
    FrameLayout llFollow;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;
    /**
     * Kept from getIntent so the title and topic id can be read from its extras.
     */
    private Intent intent;
    private String title = "";
    /**
     * Sent as topic_id on every list request and used as the id for the follow calls; it is null
     * if the intent has no such extra.
     */
    private String topicId = "";
    /**
     * Page number for the next list request. It starts at 1, is reset to 1 by refresh and by error
     * retry, and goes up by one each time a success reply is handled.
     */
    int page = 1;
    /**
     * Set to this activity in initData, then used by the item click, the toasts and the follow
     * calls.
     */
    Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void onStatusChanged(int statusBarHeight) {

    }

    /**
     * The order matters: extras are read before the first request so that title and topicId go out
     * as parameters, and initListener creates the adapter before any reply can fill it.
     */
    @Override
    protected void initData() {
        context = this;
        readIntentExtras();
        initListener();
        initPresenter();
        page = 1;
        loadTopicList(true);
    }


    @Override
    protected void initListener() {
        // One adapter serves the whole screen. A refresh clears and refills it, and a load-more
        // appends to it.
        hotAdapter = new HomeHotAdapter(this, Glide.with(this), null);
        rvNewsflash.setAdapter(hotAdapter);

        // The loading view stays until the first reply hides it or replaces it with the empty or
        // error view.
        loadLayout.showLoading(refreshLayout);
    }

    @Override
    protected void initPresenter() {
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        loadLayout.setErrorClickListener(view -> onErrorRetry(view));
        // Only ArticleBean rows open a detail page; a click on any other item type does nothing.
        rvNewsflash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ArticleBean) {
                    ArticleBean articleBean = (ArticleBean) item;
                    IntentUtils.redirectNewsDetail(context, articleBean);
                }
            }
        });
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadTopicList(true);
    }

    /**
     * 加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Page is not reset here, so a load-more asks for the page left by the last success. The
        // first load sends 1 and leaves 2, so the next load-more sends 2 and leaves 3.
        loadTopicList(false);
    }

    /**
     * 出错后重新加载
     */
    private void onErrorRetry(View view) {
        page = 1;
        loadTopicList(true);
    }

    /**
     * Every success and failure reply of the list request is handed to this runner instead of
     * being handled inline.
     */
    ShareHelper taskRunner = new ShareHelper();
    HomeHotAdapter hotAdapter;

    /**
     * With refresh true, the reply replaces the list and the follow buttons; with false, it
     * appends the next page.
     */
    private void loadTopicList(final boolean refresh) {
        NewsHttpRequest request = new NewsHttpRequest(
                this,
                new HttpResponseHandler() {
                    TopicResultBean result;

                    @Override
                    public void onSuccess(final JSONObject response) {
                        taskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The counter moves before any check, so an empty or unparsable
                                // reply still advances to the next page.
                                page++;
                                JSONObject dataObject = GsonUtil.parseDataObject(response);
                                // On a refresh an empty reply shows the empty view and a parse
                                // failure the error view; a load-more keeps the list as it is.
                                if (dataObject == null || dataObject.length() == 0) {
                                    if (refresh) {
                                        loadLayout.showEmpty();
                                    }
                                    return;
                                }
                                result = GsonUtil.parseDataByGson(dataObject, TopicResultBean.class);
                                if (result == null) {
                                    if (refresh) {
                                        loadLayout.showError();
                                    }
                                    return;
                                }
                                if (refresh) {
                                    //刷新
                                    hotAdapter.clearItems();//刷新前清除数据；
                                    applyTopicResult(result);
                                    if (result.topic_list != null && result.topic_list.list != null && result.topic_list.list.size() > 0) {
                                        hotAdapter.prependItems(result.topic_list.list);
                                        loadLayout.hide(refreshLayout);
                                    } else {
                                        loadLayout.showEmpty();
                                    }
                                } else {
                                    // A null list shows the no-more-data toast. An empty but
                                    // non-null list appends nothing and shows no toast.
                                    if (result.list != null) {
                                        hotAdapter.appendItems(result.list);//加载更多
                                    } else {
                                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                    // After a load-more the list is shown whether or not any items
                                    // were added.
                                    loadLayout.hide(refreshLayout);
                                }
                            }
                        });

                    }

                    // Both indicators are finished whichever one started the request. The null
                    // check covers a reply that arrives after unbind has set refreshLayout to
                    // null.
                    @Override
                    public void onComplete() {
                        //结束刷新
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public boolean onFailure(String errorCode, String errorMessage) {
                        taskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                // A failed refresh shows the error view, whose click runs
                                // onErrorRetry from page 1. A failed load-more keeps the list and
                                // only shows a toast.
                                if (refresh) {
                                    loadLayout.showError();
                                } else {
                                    Toast.makeText(context, "加载更多数据错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        return false;
                    }
                }
        );
        request.addParam("title", title);
        request.addParam("page", page);
        // Page size is fixed at 10, and page is read when the request is built, not when the reply
        // arrives.
        request.addParam("pagesize", 10);
        request.addParam("topic_id", topicId);
        request.addParam("user_id", UserBean.getInstance().userid);
        request.post("v32/topic/topicList");
    }

    /**
     * A follow_type of 1 shows the followed button and any other value shows the follow button;
     * both stay hidden when there is no topic info.
     */
    private void applyTopicResult(TopicResultBean result) {
        // Both buttons are hidden first so that state from an earlier refresh does not linger.
        hideFollowButtons();
        if (result.topc_info != null && result.topc_info.size() > 0 && result.topc_info.get(0) != null) {
            if (result.topc_info.get(0).follow_type == 1) {
                setFollowState(false);
            } else {
                setFollowState(true);
            }
        }

    }

    /**
     * Exactly one button is shown: true shows the not-follow button and false shows the followed
     * one.
     */
    private void setFollowState(boolean canFollow) {
        if (canFollow) {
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

    /**
     * 读取传递参数
     */
    private void readIntentExtras() {
        intent = getIntent();
        title = intent.getStringExtra(StringConstants.TITLE_KEY);
        topicId = intent.getStringExtra("topicId");
        //初始化基本信息
        if (intent == null) {
            return;
        }
        // The title extra is wrapped in hash marks, so "abc" becomes "#abc#".
        tvTitle.setText(String.format("#%s#", intent.getStringExtra(StringConstants.TITLE_KEY)));
    }


    /**
     * The not-follow button runs unfollowTopic, which adds a follow, and the followed button runs
     * followTopic, which cancels one. A title click matches no branch and does nothing.
     */
    @OnClick({R.id.topic_iv_back, R.id.tv_detail_not_follow, R.id.tv_detail_has_followed, R.id.tv_title})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.topic_iv_back) {
            finish();
        } else if (i == R.id.tv_detail_not_follow) {
            //未关注按钮的点击事件
            unfollowTopic();

        } else if (i == R.id.tv_detail_has_followed) {
            //已关注按钮的点击事件
            followTopic();

        }
    }

    /**
     * Cancels the follow for topicId and switches to the not-follow button only on success, so a
     * failed call leaves the buttons unchanged.
     */
    private void followTopic() {
        //取消关注此话题
        FollowHelper.cancelFollow(context, topicId, CompanyInterfaceConstants.CommonTagType.TOPIC.value, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                //上报后的回调；
                setFollowState(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });

    }

    /**
     * Adds a follow for topicId and shows the followed button only on success.
     */
    private void unfollowTopic() {
        //添加关注此话题
        FollowHelper.addFollow(context, topicId, CompanyInterfaceConstants.CommonTagType.TOPIC.value, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                //上报后的回调；添加关注后的回调
                setFollowState(false);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }
        });
    }
}
