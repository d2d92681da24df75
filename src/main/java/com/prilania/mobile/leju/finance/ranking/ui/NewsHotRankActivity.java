/*
 * Shows a ranked list of articles for the rank type read from the launching Intent, loaded from
 * the hotlineNews endpoint. initData builds a header scaled to the screen width and a footer
 * around a ListView, wires the listeners through initPresenter, and fires the first request
 * through onStatusChanged. Refresh and the empty-view tap repeat that request. The success handler
 * fills the shared articles list, the header image and texts, the follow state and the share
 * payload. While the list scrolls, the title bar fades from transparent to solid white by how far
 * the header has moved, and the follow and share controls follow it.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.NewsHotRankBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 资讯热榜
 */
public class NewsHotRankActivity extends BaseActivity {

    @BindView(R.id.root )
    RelativeLayout root;
    @BindView(R.id.mStatusBarHeaderRl )
    View mStatusBarHeaderRl;
    @BindView(R.id.back_fl )
    ImageView back_fl;
    @BindView(R.id.share_fl )
    ImageView share_fl;
    @BindView(R.id.iv_back )
    ImageView iv_back;
    @BindView(R.id.iv_share )
    ImageView iv_share;
    @BindView(R.id.horizontal_divider )
    View horizontal_divider;
    @BindView(R.id.title_bar_layout )
    View title_bar_layout;
    @BindView(R.id.tv_title )
    TextView tv_title;

    @BindView(R.id.not_follow )
    View not_follow;
    @BindView(R.id.has_follow )
    ImageView has_follow;

    @BindView(R.id.follow_progress )
    View follow_progress;

    @BindView(R.id.ll_follow )
    View ll_follow;

    @BindView(R.id.refreshLayout )
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view )
    ListView list_view;
    @BindView(R.id.loadLayout )
    LoadLayout loadLayout;

    private ShareUtils shareUtils;
    private int statusBarHeight, titleBarHeight;

    private View headerView;

    private String rankType;//类型：0：24小时 ，1：一周，2：城市热榜
    private String channelId;// 城市 Id
    private Typeface dinTypeface;
    private BaseListAdapter<ArticleBean> adapter;
    /**
     * Backing list handed to the adapter once. Reloads clear and refill this same instance, so the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<ArticleBean> articles = new ArrayList<>();

    private ImageView headerImage, titleImage;
    private TextView followNoticeText, updateNoticeText;
    private FollowView followView;

    /**
     * Pixel height of the header image, computed in initData. The scroll handler reuses it to
     * decide when the title bar fades or turns solid.
     */
    private int headerHeight;
    /**
     * Null until a successful load supplies it. showShare does nothing while it is null, so the
     * share buttons and the footer have no effect before data arrives.
     */
    private Sharebean shareBean;

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_news_hot_rank;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            rankType = intent.getStringExtra("type");
            if (TextUtils.equals(rankType, "2")) {
                // 城市热榜需要传入 城市 ID
                channelId = intent.getStringExtra("parameter_key");
            }
        }
        // Falls back to "0" when no type was passed, or when type "2" came without a city id,
        // because the city request needs channel_id. For example, type "2" with no parameter_key
        // loads the "0" ranking with the 24-hour title.
        if (TextUtils.isEmpty(rankType) || (TextUtils.equals(rankType, "2") && TextUtils.isEmpty(channelId))) {
            rankType = "0";
        }

        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN_Alternate_Bold.ttf");
        View footerView = View.inflate(this, R.layout.news_hot_rank_footer, null);
        footerView.setOnClickListener(this::onFooterClick);

        headerView = View.inflate(this, R.layout.news_hot_rank_header, null);
        headerImage = (ImageView) headerView.findViewById(R.id.image);
        titleImage = (ImageView) headerView.findViewById(R.id.title_image);
        followNoticeText = (TextView) headerView.findViewById(R.id.desc);
        updateNoticeText = (TextView) headerView.findViewById(R.id.tip);
        followView = (FollowView) headerView.findViewById(R.id.follow_view);
        followView.setOnStateChangeListener(this::onFollowStateChanged);

        if (TextUtils.equals("1", rankType)) {
            tv_title.setText("一周资讯热榜");
            titleImage.setImageResource(R.mipmap.news_hot_rank_title_week);
        } else if (TextUtils.equals("2", rankType)) {
            tv_title.setText("城市资讯热榜");
            titleImage.setImageResource(R.mipmap.news_hot_rank_title_city);
            // 城市热榜屏蔽 关注功能
            followView.setVisibility(View.GONE);
            has_follow.setVisibility(View.GONE);
            not_follow.setVisibility(View.GONE);
        } else {
            tv_title.setText("24小时资讯热榜");
            titleImage.setImageResource(R.mipmap.news_hot_rank_title);
        }

        // Header sizes scale with screen width, and integer division truncates each one. On a 1080
        // px wide screen, headerHeight = 1080*370/750 = 532, the follow anchor = 345 and the title
        // image top margin = 264.
        headerHeight = LejuApplication.screenWidth * 370 / 750;
        int foloowTopMargin = LejuApplication.screenWidth * 240 / 750;
        int titleImageTopMargin = LejuApplication.screenWidth * 184 / 750;

        ((FrameLayout.LayoutParams) titleImage.getLayoutParams()).topMargin = titleImageTopMargin;
        ((FrameLayout.LayoutParams) headerImage.getLayoutParams()).height = headerHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) followNoticeText.getLayoutParams();
        layoutParams.topMargin = (int) (foloowTopMargin + 10 * LejuApplication.density);

        layoutParams = (FrameLayout.LayoutParams) followView.getLayoutParams();
        // Subtracting the view's own layout height puts its bottom edge 5 density units below the
        // follow anchor. followNoticeText starts 10 units below that same anchor.
        layoutParams.topMargin = (int) (foloowTopMargin + 5 * LejuApplication.density - layoutParams.height);

        layoutParams = (FrameLayout.LayoutParams) updateNoticeText.getLayoutParams();
        // Places the update tip 10 density units above the bottom edge of the header image.
        layoutParams.topMargin = (int) (headerHeight - 10 * LejuApplication.density);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // The header shifts every list position by one, which onArticleClick undoes.
        list_view.addHeaderView(headerView);
        list_view.addFooterView(footerView);
        list_view.setAdapter(adapter = new BaseListAdapter<ArticleBean>(this, articles, R.layout.news_hot_rank_item) {
            String separator = "    ";

            @Override
            public void convert(ArticleBean item, int position) {
                // position counts from 0 in the adapter data, so the first article shows rank 1.
                // Ranks 1 to 3 get their own colours and all other ranks share one.
                int sort = position + 1;
                TextView sort_index = (TextView) findCachedView(R.id.sort);
                TextView title = (TextView) findCachedView(R.id.title);
                TextView desc = (TextView) findCachedView(R.id.desc);
                View iv = findCachedView(R.id.iv_original_view);

                if (sort == 1) {
                    sort_index.setTextColor(getResources().getColor(R.color.color_f14844));
                } else if (sort == 2) {
                    sort_index.setTextColor(getResources().getColor(R.color.color_fb7143));
                } else if (sort == 3) {
                    sort_index.setTextColor(getResources().getColor(R.color.color_fb9243));
                } else {
                    sort_index.setTextColor(getResources().getColor(R.color.color_949799));
                }

                // 原创标志
                if ("1".equals(item.is_original)) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                sort_index.setTypeface(dinTypeface, Typeface.BOLD);
                sort_index.setText(String.valueOf(sort));

                title.setText(item.title);

                // Builds the grey line from media, click count and time, in that order. Each part
                // is followed by four spaces and is skipped when empty, so an item with only a
                // click count shows just that count plus the separator.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(item.media)) {
                    builder.append(item.media).append(separator);
                }
                if (!TextUtils.isEmpty(item.click_count)) {
                    builder.append(item.click_count).append(separator);
                }
                if (!TextUtils.isEmpty(item.show_time)) {
                    // show_time is appended only when splitting on '-' gives fewer than three
                    // parts. A value such as "a-b-c" yields three parts and is dropped.
                    String[] split = item.show_time.split("-");
                    if (split.length < 3) { // 完整日期不显示
                        builder.append(item.show_time);
                    }
                }
                desc.setText(builder);
            }
        });

        // Called only after the list has its header and adapter, because the scroll handler it
        // installs reads headerView, headerHeight and ll_follow.
        initPresenter();


        adjustStatusBar();
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The loading view shows until the request returns. Success hides it and failure swaps it
        // for the error view.
        loadLayout.showLoading();

        title_bar_layout.setVisibility(View.VISIBLE);
        // With ll_follow gone, the scroll handler returns at once. The title bar therefore stays
        // visible until the first successful load switches to the transparent header mode.
        ll_follow.setVisibility(View.GONE);

        // onStatusChanged never reads its status argument. 0 is passed here, from the empty view
        // and from pull-to-refresh.
        onStatusChanged(0);

        // Starts in the not-followed look until the server reports is_follow.
        updateFollowButton(0);
    }

    private void onFooterClick(View view) {
        showShare();
    }

    private void onFollowStateChanged(int status, String message) {
        updateFollowButton(status);
    }

    /**
     * Back icons finish the screen and share icons open the share grid. Either follow icon shows
     * the spinner and asks FollowView to reload its state; updateFollowButton hides the spinner
     * again.
     */
    @OnClick({R.id.back_fl, R.id.iv_back, R.id.iv_share, R.id.share_fl, R.id.has_follow, R.id.not_follow})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.share_fl:
                showShare();
                break;
            case R.id.has_follow:
            case R.id.not_follow:
                // 点击 关注 ， 重新去后台请求数据
                follow_progress.setVisibility(View.VISIBLE);
                followView.getFollowedData();
                break;
        }
    }

    private void showShare() {
        // The ShareUtils instance and its channel listener are created on first use and reused
        // afterwards.
        if (shareBean != null) {
            if(shareUtils == null){
                shareUtils = new ShareUtils(this);
                shareUtils.setListener(this::onShareChannelSelected);
            }
            shareUtils.showShareGrid1(shareBean);
        }
    }

    private void onShareChannelSelected(String channel) {
        // 复制链接
        if (TextUtils.equals(String.valueOf(8), channel)) {
            StringUtils.copyClipboard(shareBean.share_url);
        }
    }

    @Override
    protected void initPresenter() {
        // Registering even an empty listener makes the bar clickable, so taps on it are consumed
        // instead of reaching views behind it.
        title_bar_layout.setOnClickListener(NewsHotRankActivity::onTitleBarClick);

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            // True when the solid style must be applied on the next pass into the solid range. It
            // is cleared after applying, so repeated scroll callbacks skip the work, and set again
            // once the header moves back into the fading or hidden range.
            private boolean styleReset = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Until the first successful load makes ll_follow visible, scrolling leaves the
                // title bar alone.
                if (ll_follow.getVisibility() == View.GONE) {
                    return;
                }

                // Position 0 is the header and 1 is the first article. Beyond 1 the header is
                // fully off screen, so the bar is forced solid, once.
                if (list_view.getFirstVisiblePosition() > 1) {
                    if (styleReset) {
                        updateTitleBarStyle(true);
                        styleReset = false;
                    }
                    return;
                }
                int top = Math.abs(headerView.getTop());
                // Example with headerHeight 532, density 3, status bar 72 and title bar 144: the
                // bar turns solid once the header has moved up 532-15-72-144 = 301 px or more. The
                // style is also reapplied if the bar was hidden meanwhile.
                if (top >= headerHeight - 5 * LejuApplication.density - statusBarHeight - titleBarHeight) {
                    if (styleReset || title_bar_layout.getVisibility() == View.GONE) {
                        updateTitleBarStyle(true);
                        styleReset = false;
                    }
                } else if (top > titleBarHeight) {
                    styleReset = true;
                    // Between titleBarHeight and that threshold, alpha grows with the scroll. With
                    // the same numbers the divisor is 532-144-144-30 = 214, so top 200 gives
                    // 128*255/214 = 152. Top 300 gives 271, which updateTitleBarAlpha clamps to
                    // fully solid.
                    updateTitleBarAlpha((int) ((top - statusBarHeight) * 255 / (headerHeight - statusBarHeight * 2 - titleBarHeight - 10 * LejuApplication.density)));//计算比例
                } else {
                    // Within the first titleBarHeight of scroll the bar is hidden, leaving the
                    // transparent header and its back_fl/share_fl icons.
                    styleReset = true;
                    if (title_bar_layout.getVisibility() == View.VISIBLE) {
                        updateTitleBarStyle(false);
                    }
                }
            }
        });

        list_view.setOnItemClickListener(this::onArticleClick);

        loadLayout.setEmptyClickListener(this::onEmptyClick);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onArticleClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include the header, so the header count is subtracted. A tap on the
        // header gives -1 and is ignored.
        int adapterPos = position - list_view.getHeaderViewsCount();
        if (adapterPos < 0) {
            return;
        }
        ArticleBean bean = articles.get(adapterPos);
        IntentUtils.redirectNewsDetail(context, bean);
    }

    private void onEmptyClick(View view) {
        onStatusChanged(0);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        onStatusChanged(0);
    }

    private static void onTitleBarClick(View v) {
    }

    /**
     * 设置titlebar透明度
     */
    private void updateTitleBarAlpha(int alpha) {
        // Any value above 250, including overshoots such as 271, becomes 255 and switches to the
        // full solid style instead of a nearly opaque fade.
        if (alpha > 250) alpha = 255;
        if (alpha == 255) {//完全不透明
            updateTitleBarStyle(true);
            return;
        }
        title_bar_layout.setVisibility(View.VISIBLE);
        title_bar_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        mStatusBarHeaderRl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        StatusBarUtils.setStatusBarLightMode(this, true);
        tv_title.setTextColor(Color.argb(alpha, 50, 53, 56));
        // The back_fl/share_fl pair fades out as iv_back/iv_share fade in. At alpha 100 the first
        // pair sits at 155 and the second at 100.
        back_fl.setImageAlpha(255 - alpha);
        share_fl.setImageAlpha(255 - alpha);
        iv_back.setImageAlpha(alpha);
        iv_share.setImageAlpha(alpha);
        horizontal_divider.setAlpha(alpha / 255.0f);
        has_follow.setImageAlpha(alpha);
        not_follow.setAlpha(alpha / 255.0f);
    }

    private void updateTitleBarStyle(boolean show) {
        // Light status bar mode follows the bar: on while the white bar shows, off while the
        // header is transparent.
        StatusBarUtils.setStatusBarLightMode(this, show);
        if (show) {
            title_bar_layout.setVisibility(View.VISIBLE);
            title_bar_layout.setBackgroundColor(Color.WHITE);
            mStatusBarHeaderRl.setBackgroundColor(Color.WHITE);
            tv_title.setTextColor(getResources().getColor(R.color.color_323538));
            back_fl.setImageAlpha(0);
            share_fl.setImageAlpha(0);
            iv_back.setImageAlpha(255);
            iv_share.setImageAlpha(255);
            horizontal_divider.setAlpha(1.0f);
            has_follow.setImageAlpha(255);
            not_follow.setAlpha(1.0f);
        } else {
            // Hiding restores just the back_fl/share_fl icons. The other views keep their last
            // alpha and colour until the bar is shown or faded again, which resets them.
            title_bar_layout.setVisibility(View.GONE);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
            back_fl.setImageAlpha(255);
            share_fl.setImageAlpha(255);
        }
    }

    /**
     * 更新title bar 与 悬浮 “关注” 状态
     */
    private void updateFollowButton(int status) {
        if (TextUtils.equals(rankType, "2")){
            // 城市榜单不需要显示 “关注” 按钮
            return;
        }

        if (status == 1) { // 已关注
            followView.setBackgroundResource(R.drawable.shape_white_7d_frame_radius_13);
            followView.setTextColor(Color.parseColor("#97FFFFFF"));
            has_follow.setVisibility(View.VISIBLE);
            not_follow.setVisibility(View.GONE);
        } else {  //未关注
            followView.setBackgroundResource(R.drawable.shape_white_radius_13);
            followView.setTextColor(Color.parseColor("#DB1D0B"));
            has_follow.setVisibility(View.GONE);
            not_follow.setVisibility(View.VISIBLE);
        }
        // Any non-city update hides the spinner that onClicked showed, whether it comes from a
        // reload or from the FollowView listener.
        follow_progress.setVisibility(View.GONE);
    }

    private void adjustStatusBar() {
        // Only when the status bar was made transparent is the spacer resized to the measured
        // statusBarHeight and made transparent. Otherwise it keeps its layout size.
        boolean success = StatusBarUtils.setStatusBarTransparent(this);
        if (success) {
            //修改半透明状态栏的高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarHeaderRl.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mStatusBarHeaderRl.setLayoutParams(layoutParams);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStatusChanged(int status) {

        // Each call builds a new request from rankType, plus channel_id for city rankings, and
        // keeps its Call in request.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                // An empty or missing data object, or one that cannot be mapped to
                // NewsHotRankBean, leaves the current loading, error or list state as it is.
                if (data != null && data.length() != 0) {
                    NewsHotRankBean newsHotRankBean = GsonUtil.parseDataByGson(data, NewsHotRankBean.class);
                    if (newsHotRankBean == null) {
                        return;
                    }
                    loadLayout.hide();

                    // On the first successful load the bar is still visible from initData. This
                    // switches to the transparent header mode: bar hidden, ll_follow shown, light
                    // status bar mode off.
                    if (title_bar_layout.getVisibility() == View.VISIBLE) {
                        title_bar_layout.setVisibility(View.GONE);
                        ll_follow.setVisibility(View.VISIBLE);
                        StatusBarUtils.setStatusBarLightMode(NewsHotRankActivity.this, false);
                    }

                    Glide.with(NewsHotRankActivity.this).load(newsHotRankBean.getImage_url())
                            .apply(GlideUtil.getOptions(
                                    R.mipmap.news_hot_rank_title_bg).centerCrop())
                            .into(headerImage);

                    followNoticeText.setText(newsHotRankBean.getFollow_notice());
                    updateNoticeText.setText(newsHotRankBean.getUpdate_notice());

                    // Clears and refills in place, so the list reference held by the adapter stays
                    // valid.
                    articles.clear();
                    articles.addAll(newsHotRankBean.getList());
                    adapter.notifyDataSetChanged();

                    // Hands FollowView the server's follow flag before the buttons are updated.
                    // The third argument is "24" for the weekly ranking and "20" otherwise.
                    followView.setData(newsHotRankBean.is_follow(), "1", TextUtils.equals("1", rankType) ? "24" : "20");

                    updateFollowButton(newsHotRankBean.is_follow());

                    shareBean = newsHotRankBean.getShare();

                }
            }

            @Override
            public void onComplete() {
                // Ends the pull-to-refresh animation started by onRefresh.
                refreshLayout.finishRefresh();
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                // Replaces the loading view with the error view.
                loadLayout.showError();
                return false;
            }
        });

        request.putParam("type", rankType);
        if (TextUtils.equals(rankType, "2")) {
            request.putParam("channel_id", channelId);
        }

        // Stores the Call so onDestroy can cancel it. A later request overwrites it, so only the
        // latest one is cancelled.
        this.request = request.send("v32/default/hotlineNews");
    }

    @Override
    protected void onDestroy() {
        BaseHttpClient.cancelCall(request);
        super.onDestroy();
    }


    private Call request;

}
