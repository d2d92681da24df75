/*
 * Screen that lists news for a tag in a pull-to-refresh ListView, with a header image and follow
 * controls. When the intent's type is 1, it lists a topic tied to a column instead. init() reads
 * the intent, builds the list header, wires listeners, then requests page 1. Refresh and error
 * retry reset page to 1, while load-more requests the current page and appends it. Each successful
 * response advances the page counter, so it equals 2 right after the first page, which is how the
 * first response is recognised for setting up the header, follow state and share data. Follow
 * clicks go to a FollowView from FollowObserver, whose state changes come back through
 * updateFollowState().
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopicResultBean;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.util.FollowObserver;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.widget.FollowView;

import okhttp3.Call;

import org.json.JSONObject;

public class TagActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detail_right_share)
    View topicIvShare;
    @BindView(R.id.ll_subscribe)
    FrameLayout ll_follow;
    @BindView(R.id.view_subscribe_progress)
    View followLoading;

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_newsflash)
    ListView rvNewsflash;
    @BindView(R.id.half_header_not_followed_iv)
    BorderTextView notFollowed;
    @BindView(R.id.half_header_has_followed_iv)
    View hasFollowed;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;

    /**
     * title and topicId come from the intent and are sent with every list request. They keep these
     * empty defaults only when there is no intent.
     */
    private String title = "";
    private String topicId = "";
    /**
     * Next page to request. It is reset to 1 for a fresh load and incremented by every successful
     * response, including empty ones.
     */
    private int page = 1;
    /**
     * Time of the last accepted follow click, used to drop clicks that come within 500 ms of it.
     */
    private long lastClickTime = 0;
    private Context context;
    private HomeHotAdapter adapter;
    private Intent intent;
    /**
     * Handles follow state for the title-bar follow button. It is reused from FollowObserver when
     * one already exists for topicId.
     */
    private FollowView followView;
    private Call call;


    private View headerView;
    private TextView headerTitle;
    private TextView headerFollow;
    private TextView headerDesc;
    /**
     * FollowView inside the list header, used when the topic belongs to a column.
     */
    private FollowView headerFollowView;


    private ShareUtils shareUtils;
    /**
     * Share payload built from the first page's share data. It stays null until that data arrives.
     */
    private Sharebean shareInfo;

    /**
     * Selects the endpoint in loadTopicList and the header layout. A value other than 0 or 1 sends
     * no request.
     */
    private int type = 0;

    /**
     * 圖片板塊
     */
    ImageView topicImage;

    /**
     * Order matters here: setListener() uses topicImage, which initView() creates, so initView()
     * must run first. shareUtils is created after the first request is sent; it is used only by
     * share clicks.
     */
    @Override
    protected void init() {
        context = this;
        loadIntentData();
        initView();
        setListener();
        page = 1;
        loadTopicList(true);

        shareUtils = new ShareUtils(this);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void loadData(int id) {
    }

    @Override
    protected void initView() {

        // The header is a FrameLayout that stacks the inflated topic_header view over the topic
        // image. The image is 150 times the density factor high, e.g. 450 px at density 3.
        FrameLayout frameLayout = new FrameLayout(this);
        topicImage = new ImageView(this);
        topicImage.setScaleType(ImageView.ScaleType.FIT_XY);
        frameLayout.addView(topicImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 150)));

        headerView = View.inflate(this, R.layout.topic_header, null);
        headerTitle = headerView.findViewById(R.id.title);
        headerFollow = headerView.findViewById(R.id.follow);
        headerFollowView = headerView.findViewById(R.id.follow_view);
        headerDesc = headerView.findViewById(R.id.desc);
        frameLayout.addView(headerView);
        headerFollowView.setTAG(1);

        rvNewsflash.addHeaderView(frameLayout);//必须在listview设置setAdapter之前addHeaderView
        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        rvNewsflash.setAdapter(adapter);

        // The loading view covers refreshLayout until the first response picks content, empty or
        // error. The title and follow button stay hidden until the first page decides which header
        // to use.
        loadLayout.showLoading(refreshLayout);
        tvTitle.setVisibility(View.GONE);
        ll_follow.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        ll_follow.setOnClickListener(v -> onFollowClick(v));

        topicImage.setOnClickListener(v -> onTopicImageClick(v));
        refreshLayout.setOnRefreshListener((OnRefreshListener) refresh -> onRefresh(refresh));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> onLoadMore(refresh));
        loadLayout.setErrorClickListener(v -> onErrorRetry(v));
        rvNewsflash.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    @OnClick({2131297920, 2131298085, 2131296975})
    public void onViewClicked(View view) {
        // Only the back and share ids are handled here. Share opens the grid only while the
        // activity is attached to a window.
        switch (view.getId()) {
            case R.id.topic_iv_back:
                finish();
                break;
            case R.id.iv_detail_right_share:
                if (attached) {
                    shareUtils.showShareGrid(shareInfo);
                }
                break;
        }
    }

    private void onFollowClick(View v) {
        // Debounce: with an accepted click at 1000 ms, a click at 1300 ms is ignored, but one at
        // 1600 ms acts.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Both follow buttons are hidden and the spinner shown until updateFollowState() sets one
        // of them again.
        followLoading.setVisibility(View.VISIBLE);
        notFollowed.setVisibility(View.GONE);
        hasFollowed.setVisibility(View.GONE);
        followView.getFollowedData();
    }

    private void onTopicImageClick(View v) {
        // The tag holds the link stored from top_image on the first page. When there is no custom
        // image the tag is null, so the click does nothing.
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            String link = (String) tag;
            if (!TextUtils.isEmpty(link)) {
                IntentUtils.uriRedirectOperate(this, link);
            }
        }
    }

    private void onRefresh(RefreshLayout refresh) {
        // Refresh restarts at page 1 and replaces the list.
        page = 1;
        loadTopicList(true);
    }

    private void onLoadMore(RefreshLayout refresh) {
        // Load-more keeps page as it is, since the last success already moved it past the loaded
        // page.
        loadTopicList(false);
    }

    private void onErrorRetry(View v) {
        page = 1;
        loadTopicList(true);
    }

    /**
     * Tracks window attachment. Share clicks and follow-state updates are ignored while it is
     * false.
     */
    boolean attached;

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the ListView's header-wrapping adapter, so position counts the
        // header row. The instanceof check skips that row and any item that is not an article.
        Object adapterItem = parent.getAdapter().getItem(position);
        if (adapterItem instanceof ArticleBean) {
            ArticleBean item = (ArticleBean) adapterItem;
            IntentUtils.NewsParams params = new IntentUtils.NewsParams();
            params.setId(item.id).setLink(item.url).setShowType(item.show_type).setVideo_url(item.video_play_url);
            IntentUtils.redirectNewsDetail(context, params);
        }
    }

    /**
     * "1" means followed. Any other value, including null, shows the not-followed button, and the
     * spinner is hidden either way.
     */
    public void updateFollowState(String data) {
        if (attached) {
            if ("1".equals(data)) {
                hasFollowed.setVisibility(View.VISIBLE);
                notFollowed.setVisibility(View.GONE);
            } else {
                hasFollowed.setVisibility(View.GONE);
                notFollowed.setVisibility(View.VISIBLE);
            }
            followLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * 加载标签频道新闻数据
     *
     * @param isFirst true:加载第一页，直接替换第一页的数据，并刷新页面，false：加载下一页数据，直接追加并刷新页面
     */
    private void loadTopicList(final boolean isFirst) {

        HttpRequest request = new HttpRequest(this, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // page advances before any checks, so even an empty or unparsable response moves
                // on to the next page.
                page++;
                JSONObject dataJson = GsonUtil.parseDataObject(jsonObject);
                // Empty data shows the empty state only on a first load. An empty load-more
                // returns quietly.
                if (dataJson == null || dataJson.length() == 0) {
                    if (isFirst) {
                        loadLayout.showEmpty();
                    }
                    return;
                }
                final TopicResultBean bean = GsonUtil.parseDataByGson(dataJson, TopicResultBean.class);
                if (bean == null) {
                    if (isFirst) {
                        loadLayout.showError();
                    }
                    return;
                }
                // A first load replaces the adapter contents. With no items the empty view is
                // shown and the header setup below is skipped.
                if (isFirst) {
                    adapter.clear();
                    if (bean.topic_list != null && bean.topic_list.list != null && bean.topic_list.list.size() > 0) {
                        adapter.setData(bean.topic_list.list);
                        loadLayout.showContent(refreshLayout);

                        // page is 2 here exactly when this response was for page 1, because it was
                        // incremented at the top of onSuccess.
                        if (page == 2) {//第一页更新一些固定信息,比如分享链接，关注状态等一些header数据。
                            // With a top image, the image is shown and its link stored as the tag
                            // for onTopicImageClick. Otherwise the image is hidden, its tag
                            // cleared and the default background loaded into it.
                            if (bean.topic_list.top_image != null && !TextUtils.isEmpty(bean.topic_list.top_image.image)) {
                                topicImage.setVisibility(View.VISIBLE);
                                Glide.with(TagActivity.this).load(bean.topic_list.top_image.image).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(topicImage);
                                topicImage.setTag(bean.topic_list.top_image.link);
                            } else {
                                topicImage.setVisibility(View.GONE);
                                topicImage.setTag(null);
                                Glide.with(TagActivity.this).load(R.mipmap.topic_header_bg).into(topicImage);
                            }

                            //如果type == 1,那么就是小订阅号的话题，需要显示小订阅号
                            if (type == 1) {
                                //如果标签没有提供column,那么就是不是一个小订阅号话题
                                if (bean.topic_list.column != null && !TextUtils.isEmpty(bean.topic_list.column.id)) {
                                    // A column topic without its own top image still shows the
                                    // default background, overriding the hide above.
                                    if (bean.topic_list.top_image == null
                                            || TextUtils.isEmpty(bean.topic_list.top_image.image)) {
                                        topicImage.setVisibility(View.VISIBLE);
                                        Glide.with(TagActivity.this).load(R.mipmap.topic_header_bg).into(topicImage);
                                    }
                                    tvTitle.setVisibility(View.GONE);
                                    ll_follow.setVisibility(View.GONE);
                                    headerView.setVisibility(View.VISIBLE);
                                    headerTitle.setText(bean.topic_list.column.column_name);
                                    headerDesc.setText(bean.topic_list.column.column_desc);

                                    if (TextUtils.isEmpty(bean.topic_list.column.follow_num)) {
                                        headerFollow.setVisibility(View.GONE);
                                    } else {
                                        headerFollow.setVisibility(View.VISIBLE);
                                        headerFollow.setText(bean.topic_list.column.follow_num);
                                    }
                                    headerFollowView.setData(bean.topic_list.column.is_follow, bean.topic_list.column.id, "9");
                                } else {
                                    headerView.setVisibility(View.GONE);
                                    tvTitle.setVisibility(View.VISIBLE);
                                    ll_follow.setVisibility(View.VISIBLE);
                                    // A topic without a column falls back to the title bar and its
                                    // follow button, the same as type 0.
                                    followView.setData(bean.topic_list.follow_type, topicId, CompanyInterfaceConstants.CommonTagType.SUBSCRIBE.value);
                                }
                            } else {
                                headerView.setVisibility(View.GONE);
                                tvTitle.setVisibility(View.VISIBLE);
                                ll_follow.setVisibility(View.VISIBLE);
                                followView.setData(bean.topic_list.follow_type, topicId, CompanyInterfaceConstants.CommonTagType.SUBSCRIBE.value);
                            }
                            //分享数据解析
                            if (bean.topic_list.share != null && !TextUtils.isEmpty(bean.topic_list.share.url)) {
                                topicIvShare.setVisibility(View.VISIBLE);
                                shareInfo = new Sharebean();
                                shareInfo.desc = bean.topic_list.share.desc;
                                shareInfo.title = bean.topic_list.share.title;
                                shareInfo.share_cover = bean.topic_list.share.image;
                                shareInfo.share_url = bean.topic_list.share.url;

                                shareInfo.add_share_title_str = "1";
                            } else {
                                topicIvShare.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        loadLayout.showEmpty();//没有内容，显示空布局
                    }
                } else {
                    // Load-more appends bean.list, not topic_list.list as the first page does. A
                    // null list is reported with a toast.
                    if (bean.list != null) {
                        adapter.addData(bean.list);
                    } else {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    loadLayout.showContent(refreshLayout);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    refreshLayout.g();
                    refreshLayout.h();
                }
            }

            @Override
            public boolean onFailure(final String errorCode, final String errorMessage) {
                // On a first load a failure replaces the screen with the error view, whose retry
                // calls onErrorRetry. On load-more it only shows a toast and keeps the list.
                if (isFirst) {
                    loadLayout.showError();
                } else {
                    Toast.makeText(context, "加载更多数据错误", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // page is read when the request is built, so load-more sends the value left by the last
        // success.
        request.addParam("title", title);
        request.addParam("page", page);//页数
        request.addParam("count", "10");//10条
        request.addParam("tag_id", topicId);//頻道ID
        // type selects the endpoint. With any other type no request is sent and call keeps its
        // previous value.
        if (this.type == 0) {
            call = request.send("v2/tag/getTagList");
        } else if (this.type == 1) {
            call = request.send("v2/column/getTagList");
        }
    }

    private void loadIntentData() {
        intent = getIntent();
        // Without an intent, the fields keep their defaults.
        if (intent == null) {
            return;
        }
        title = intent.getStringExtra(StringConstants.TITLE_KEY);
        topicId = intent.getStringExtra("topicId");//頻道ID
        type = intent.getIntExtra("type", 0);//0:新闻的标签，1:小订阅号类型的话题
        tvTitle.setText(intent.getStringExtra(StringConstants.TITLE_KEY));
        // A FollowView already registered for this topic is reused, otherwise a new one is
        // created. Its state listener is set here in both cases.
        followView = FollowObserver.getInstance().getFollowView(topicId);
        if (followView == null) {
            followView = new FollowView(context);
        }
        followView.setOnStateChangeListener((type, followId) -> onFollowStateChanged(type, followId));
    }

    private void onFollowStateChanged(int type, String followId) {
        // The follow state code is passed on as a string, so 1 reads as followed in
        // updateFollowState().
        updateFollowState(String.valueOf(type));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the latest list request to HttpUtil.cancel. Each request replaces call, so only
        // the most recent one is passed.
        HttpUtil.cancel(call);
    }


}
