/*
 * Shows the article list for one tag. It reads the title and tag id from the launching intent,
 * posts paged requests for that tag, and fills a ListView whose header is a tappable banner. A
 * refresh reply with items also sets up the banner, title, follow control and share data, while
 * load more appends later pages. Follow state flows through a FollowView whose change listener
 * switches between a followed view, a not-followed view and a spinner. The share panel's picture
 * option captures the list plus a QR code footer on a background thread and hands the merged
 * bitmap back to ShareUtils on the UI thread.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.search.bean.TopicResultBean;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.link.FollowView;
import com.widget.link.FollowObserverRegistry;

import okhttp3.Call;

import org.json.JSONObject;

public class TagActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detail_right_share)
    View topicIvShare;
    @BindView(R.id.body)
    FrameLayout body;
    @BindView(R.id.rv_newsflash)
    ListView rvNewsflash;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.ll_subscribe)
    FrameLayout ll_follow;
    @BindView(R.id.half_header_not_followed_iv)
    BorderTextView notFollowed;
    @BindView(R.id.half_header_has_followed_iv)
    View hasFollowed;
    @BindView(R.id.view_subscribe_progress)
    View followLoading;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;

    private HomeHotAdapter adapter;
    /**
     * Only the most recent request is held, and onDestroy cancels that one.
     */
    private Call requestCall;
    /**
     * Tracks whether the window is attached; follow-state updates and the share grid are acted on
     * only while it is true.
     */
    boolean attached;
    private Context activityContext;
    private Intent intent;
    /**
     * title and topicId start empty, but initIntentData replaces them with the intent extras,
     * which go out as request parameters on every page.
     */
    private String title = "";
    private String topicId = "";
    ImageView headerImage;
    /**
     * Next page to request. A successful reply increments it first, so after a refresh that reset
     * it to 1 it reads 2, which loadTopicList uses to recognise the first page.
     */
    private int page = 1;
    private ShareUtils shareUtils;
    private Sharebean shareBean;
    private ImageView qrImageView;
    private View shareBottomView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.cancelCall(requestCall);
    }

    @Override
    protected void initData() {
        activityContext = this;
        // Order matters here: initIntentData creates followView and initListener creates
        // headerImage. initPresenter then attaches listeners to both, and the first load's reply
        // uses followView.
        initIntentData();
        initListener();
        initPresenter();
        page = 1;
        loadTopicList(true);
        shareUtils = new ShareUtils(this);
        // The QR footer is inflated once and added as body's first child, full width and 99 dp
        // tall. FrameLayout therefore draws it beneath the other children, while it stays in the
        // hierarchy and gets laid out for capture.
        shareBottomView = View.inflate(context, R.layout.item_share_pic_bottom, null);
        qrImageView = shareBottomView.findViewById(R.id.iv_code);
        body.addView(shareBottomView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (99 * LejuApplication.density)));
        // Type "6" builds a shareable picture of the list and type "8" copies the share URL.
        // shareBean is filled only by a refresh reply that carries a share URL.
        shareUtils.setListener(type -> {
                if (TextUtils.equals(String.valueOf(6), type)) {
                    //分享
                    if (!loadLayout.isInitialized()) loadLayout.setInitLogoLoading();
                    loadLayout.showLoading();
                    // The QR bitmap encodes the share URL; if creation returns null, the footer
                    // keeps whatever image it already had.
                    Bitmap bitmap = BitmapUtil.createQRcodeImage(shareBean.share_url);
                    if (bitmap != null) {
                        qrImageView.setImageBitmap(bitmap);
                    }
                    // Scrolling to the top, followed by the 200 ms pause, gives the list and the
                    // QR image time to redraw before the views are captured off the UI thread.
                    rvNewsflash.setSelection(0);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The activity can finish during the pause, so the capture is skipped
                            // once it is finishing or destroyed.
                            if(!isFinishing() && !isDestroyed()) {
                                // The list capture and the footer capture are merged into one
                                // bitmap. That bitmap is saved, and the result of saveBitmap is
                                // stored as maxImgUrl alongside it.
                                final Bitmap mBitmap = BitmapUtil.mergeBitmap_TB(
                                        BitmapUtil.shotView(rvNewsflash), BitmapUtil.shotView(shareBottomView)
                                );
                                final Share share = new Share();
                                share.mBitmap = mBitmap;
                                share.wType = Share.WXType.PIC;
                                share.maxImgUrl = BitmapUtil.saveBitmap(mBitmap);
                                runOnUiThread(() -> showShareResult(share));
                            }
                        }

                        private void showShareResult(Share share) {
                            // This is checked again on the UI thread because the activity may have
                            // ended while the bitmap was being built. The loading view shown
                            // before the thread started is hidden here.
                            if(!isFinishing() && !isDestroyed()) {
                                if (shareUtils != null) {
                                    shareUtils.showShareImage(share);
                                }

                                if (loadLayout != null) {
                                    loadLayout.hide();
                                }
                            }
                        }
                    }.start();
                } else if (TextUtils.equals(String.valueOf(8), type)) {
                    //复制链接
                    StringUtils.copyClipboard(shareBean.share_url);
                }
        });
    }

    @Override
    protected void initListener() {
        // The banner is a 150 dp ImageView stretched to fit, wrapped in a FrameLayout and added as
        // the list header. It scrolls with the articles and shifts every item position by one.
        FrameLayout layout = new FrameLayout(this);
        headerImage = new ImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (LejuApplication.density * 150)
        );
        layout.addView(headerImage, params);
        rvNewsflash.addHeaderView(layout);
        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        rvNewsflash.setAdapter(adapter);
        // The loading view covers the refresh layout. The title and follow control stay hidden
        // until a refresh reply arrives with items.
        loadLayout.showLoading(refreshLayout);
        tvTitle.setVisibility(View.GONE);
        ll_follow.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        ll_follow.setOnClickListener(this::onFollowClicked);
        headerImage.setOnClickListener(this::onHeaderImageClicked);

        // Pull-to-refresh and the error retry both restart from page 1. Load more keeps the
        // current page, which already points past the last page received.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadLayout.setErrorClickListener(this::onErrorRetry);

        rvNewsflash.setOnItemClickListener(this::onItemClick);
    }

    private long lastClickTime = 0;

    private void onFollowClicked(View view) {
        // Clicks less than 500 ms after the previous accepted one are dropped. For example, a tap
        // at 1000 ms after one accepted at 700 ms is ignored, and lastClickTime stays at 700.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            // 快速点击屏蔽
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Both follow states are hidden and the spinner shown. They stay that way until the
        // FollowView's state listener reaches updateFollowState, which hides the spinner again.
        followLoading.setVisibility(View.VISIBLE);
        notFollowed.setVisibility(View.GONE);
        hasFollowed.setVisibility(View.GONE);

        followView.getFollowedData();
    }

    private void onHeaderImageClicked(View view) {
        // The tag holds the banner's link, set from a refresh reply. It is null when that reply
        // had no banner image, so the click then does nothing.
        Object tag = view.getTag();
        if (tag != null && tag instanceof String) {
            String uri = (String) tag;
            if (!TextUtils.isEmpty(uri)) {
                IntentUtils.uriRedirectOperate(this, uri);
            }
        }
    }

    private void onRefresh(RefreshLayout layout) {
        page = 1;
        loadTopicList(true);
    }

    private void onLoadMore(RefreshLayout layout) {
        loadTopicList(false);
    }

    private void onErrorRetry(View view) {
        page = 1;
        loadTopicList(true);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once a header is added, the ListView returns a wrapping adapter, so position counts the
        // header row. That row yields no ArticleBean and fails the instanceof check.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof ArticleBean) {
            ArticleBean articleBean = (ArticleBean) object;
            IntentUtils.redirectNewsDetail(activityContext, articleBean);
        }
    }

    /**
     * Only "1" counts as followed; any other value, null included, shows the not-followed view.
     * While the window is detached nothing changes, the spinner included.
     */
    public void updateFollowState(String state) {
        if(attached) {
            if ("1".equals(state)) {
                hasFollowed.setVisibility(View.VISIBLE);
                notFollowed.setVisibility(View.GONE);
            } else {
                hasFollowed.setVisibility(View.GONE);
                notFollowed.setVisibility(View.VISIBLE);
            }

            followLoading.setVisibility(View.GONE);
        }
    }

    private void loadTopicList(final boolean refresh) {
        HttpRequest topicListRequest = new HttpRequest(this, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // page rises on every successful reply, even an empty one. A refresh that fetched
                // page 1 leaves it at 2, so the next load more asks for page 2.
                page++;
                JSONObject data = GsonUtil.parseDataObject(json);
                // On a refresh an empty reply shows the empty view and a parse failure the error
                // view; a load more keeps the list as it is.
                if (data == null || data.length() == 0) {
                    if (refresh) {
                        loadLayout.showEmpty();
                    }
                    return;
                }
                TopicResultBean topicBean = GsonUtil.parseDataByGson(data, TopicResultBean.class);
                if (topicBean == null) {
                    if (refresh) {
                        loadLayout.showError();
                    }
                    return;
                }

                // A refresh reads items from topic_list.list and replaces the adapter's contents.
                // A load more reads them from the top-level list and appends them.
                if (refresh) {
                    adapter.clearItems();
                    if (topicBean.topic_list != null && topicBean.topic_list.list != null &&
                            topicBean.topic_list.list.size() > 0) {
                        adapter.prependItems(topicBean.topic_list.list);
                        loadLayout.hide(refreshLayout);

                        // Refresh paths reset page to 1 before requesting, so page is 2 here. The
                        // banner, title, follow control and share data are therefore set up again
                        // on each refresh reply with items.
                        if (page == 2) {
                            if (topicBean.topic_list.top_image != null &&
                                    !TextUtils.isEmpty(topicBean.topic_list.top_image.image)) {
                                headerImage.setVisibility(View.VISIBLE);
                                Glide.with(TagActivity.this)
                                        .load(topicBean.topic_list.top_image.image)
                                        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                                        .into(headerImage);
                                headerImage.setTag(topicBean.topic_list.top_image.link);
                            } else {
                                // Without a banner image the header is hidden and its link tag
                                // cleared, so a link from an earlier refresh is not followed.
                                headerImage.setVisibility(View.GONE);
                                headerImage.setTag(null);
                                Glide.with(TagActivity.this)
                                        .load(R.mipmap.topic_header_bg)
                                        .into(headerImage);
                            }

                            tvTitle.setVisibility(View.VISIBLE);
                            ll_follow.setVisibility(View.VISIBLE);
                            followView.setData(topicBean.topic_list.follow_type, topicId, "4");

                            if (topicBean.topic_list.share != null && !TextUtils.isEmpty(topicBean.topic_list.share.url)) {
                                topicIvShare.setVisibility(View.VISIBLE);
                                // shareBean is rebuilt only when the reply has a share URL;
                                // otherwise the share icon is hidden.
                                shareBean = new Sharebean();
                                shareBean.desc = topicBean.topic_list.share.desc;
                                shareBean.title = topicBean.topic_list.share.title;
                                shareBean.share_cover = topicBean.topic_list.share.image;
                                shareBean.share_url = topicBean.topic_list.share.url;
                                shareBean.add_share_title_str = "1";
                            } else {
                                topicIvShare.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        loadLayout.showEmpty();
                    }
                } else {
                    if (topicBean.list != null) {
                        adapter.appendItems(topicBean.list);
                    } else {
                        // A missing list on load more is treated as the end of the data, and a
                        // toast tells the user there is nothing more.
                        Toast.makeText(activityContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    loadLayout.hide(refreshLayout);
                }
            }

            @Override
            public void onComplete() {
                // This runs after either outcome and ends both the refresh and the load-more
                // animation, because the callback is not told which one started the request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public boolean onFailure(String code, String message) {
                // A failed refresh replaces the list with the error view, whose retry reloads page
                // 1. A failed load more keeps the list and only shows a toast.
                if (refresh) {
                    loadLayout.showError();
                } else {
                    Toast.makeText(activityContext, "加载更多数据错误", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        // Sends the tag title and id with the current page and a fixed page size of 10. The
        // returned Call is kept so onDestroy can cancel it.
        topicListRequest.putParam("title", title);
        topicListRequest.putParam("page", page);
        topicListRequest.putParam("count", "10");
        topicListRequest.putParam("tag_id", topicId);

        requestCall = topicListRequest.post("v32/tag/getTagList");
    }

    private void initIntentData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }
        title = intent.getStringExtra(StringConstants.TITLE_KEY);
        topicId = intent.getStringExtra("topicId");
        tvTitle.setText(intent.getStringExtra(StringConstants.TITLE_KEY));
        // Reuses the first observer registered under this tag id, cast to FollowView, and creates
        // a new FollowView only when none is registered.
        followView = (FollowView) FollowObserverRegistry.getInstance().getFirstObserver(topicId);
        if (followView == null) {
            followView = new FollowView(activityContext);
        }
        // The listener turns the int state into a string for updateFollowState, so state 1 shows
        // the followed view.
        followView.setOnStateChangeListener(this::onFollowStateChange);
    }

    private FollowView followView;
    private void onFollowStateChange(int state, String payload) {
        updateFollowState(String.valueOf(state));
    }

    @OnClick({R.id.iv_detail_right_share, R.id.tv_title, R.id.topic_iv_back})
    public void onViewClicked(View view) {
        // The share icon opens the share grid only while attached, and the back arrow finishes the
        // activity. Any other id passes through the switch with no action.
        switch (view.getId()) {
            case R.id.iv_detail_right_share:
                if (attached) {
                    shareUtils.showShareGrid2(shareBean);
                }
                break;
            case R.id.topic_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStatusChanged(int state) {

    }
}
