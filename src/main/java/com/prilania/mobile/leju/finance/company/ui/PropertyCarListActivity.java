/*
 * Shows a scrollable screen with a header image, a list of hot recommended items and a tabbed list
 * of complaints loaded from the server, with pull-to-refresh, load-more and a title bar that fades
 * in as the header scrolls away. initData wires things in a fixed order: initListener inflates the
 * header and adapter, initPresenter sets up the share tools, scroll and refresh listeners, and
 * onStatusChanged(0) loads the first page. The adapter calls back into onTabSelected, onShare and
 * onRetryRequested, and load-more goes through requestMoreComplaints. All three request methods
 * share displayItems, hotItems, titleItem, type and requestCall. Only one request runs at a time,
 * because each new one cancels the previous call. Sharing either captures the list plus a QR code
 * footer as one bitmap, or copies a link to the clipboard.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.adapter.PropertyCarRecommendListAdapter;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as the adapter's action listener, so share, tab-switch and retry events from list rows come
 * back here and reuse the same request state.
 */
public class PropertyCarListActivity extends BaseActivity implements View.OnClickListener,
        PropertyCarRecommendListAdapter.PropertyCarActionListener {

    @BindView(R.id.topic_iv_back)
    ImageView topic_iv_back;

    @BindView(R.id.ll_detail_header_layout)
    View ll_detail_header_layout;

    @BindView(R.id.edit_float)
    ImageView edit_float;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_detail_right_share)
    ImageView iv_detail_right_share;

    @BindView(R.id.back_fl)
    ImageView back_fl;//返回键

    @BindView(R.id.share_fl)
    ImageView share_fl;//转发键

    @BindView(R.id.horizontal_divider)
    View horizontal_divider;

    @BindView(R.id.ll_subscribe)
    View ll_subscribe;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.status_bar_header_rl)
    View mStatusBarHeaderRl;

    /**
     * Handles page-level sharing: the share grid opened from the title bar buttons, and the
     * generated screenshot image.
     */
    private ShareUtils shareImageUtils; // 分享图片工具类
    /**
     * Handles per-item sharing started from onShare; its copy-link channel copies shareUrl rather
     * than the page-level shareBean URL.
     */
    private ShareUtils shareGridUtils; // 格栅分享的工具类
    /**
     * Both are pixel heights; the scroll listener subtracts them from headerHeight to decide when
     * the title bar turns opaque.
     */
    private int statusBarHeight, titleBarHeight;
    private ImageView qrCodeImage; // 二维码

    private View headerView;
    private ImageView headerBgImage;
    /**
     * Header image height in pixels, scaled from screen width in initListener; the scroll
     * listener's thresholds are measured against it.
     */
    private int headerHeight;
    ImageView carImage;
    TextView recommendTitle;

    /**
     * Footer with the QR code, captured under the list snapshot when sharing as an image.
     */
    private View bottomShareView; // 分享图片的附加信息

    private PropertyCarRecommendListAdapter recommendAdapter;

    /**
     * Cached hot items from the last index load, so loadComplaints can rebuild the list on a tab
     * switch without refetching them.
     */
    private List<PropertyCarListItemBean> hotItems = new ArrayList<>(); // 热门推荐的item列表
    /**
     * The exact list handed to the adapter: hot items, then an optional title row, then the
     * complaint rows or an empty-state row.
     */
    private List<PropertyCarListItemBean> displayItems = new ArrayList<>(); // 展示的item
    /**
     * Section title row created by onStatusChanged; loadComplaints re-inserts it after the hot
     * items, and it stays null when the index had no natural list.
     */
    private PropertyCarListItemBean titleItem;

    /**
     * Sent as the "type" request parameter; onTabSelected sets it, while onStatusChanged and
     * onRetryRequested reset it to 0.
     */
    public int type = 0;// 2-已回复
    /**
     * The single in-flight request; each request method cancels it before posting, so a late
     * response from an older request cannot overwrite newer data.
     */
    private Call requestCall;
    /**
     * Page-level share data from the index response; it stays null until the first successful
     * load, and the share buttons do nothing until then.
     */
    private Sharebean shareBean;
    /**
     * URL of the item most recently shared through onShare, read later by copyShareLink.
     */
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_property_car_list_layout;
    }

    @Override
    protected void initData() {
        tv_title.setText("物业直通车");

        // 沉浸式
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) this.getResources().getDimension(R.dimen.title_bar_height);

        // Must run before initPresenter, which sets a listener on carImage and reads headerView;
        // both are only created here.
        initListener();

        // Placed after statusBarHeight is computed, because the placeholder is sized from it.
        adjustStatusBarPadding();

        initPresenter();

        StatusBarUtils.setStatusBarLightMode(this, true);

        loadLayout.showLoading();

        /** 标题栏头部的布局*/
        ll_detail_header_layout.setVisibility(View.VISIBLE);

        ll_subscribe.setVisibility(View.GONE);

        iv_detail_right_share.setVisibility(View.VISIBLE);

        // Starts the first index request; loadLayout shows loading until onSuccess hides it or
        // onFailure shows the error view.
        onStatusChanged(0);
    }

    @Override
    protected void initListener() {
        headerView = View.inflate(this, R.layout.property_car_list_header, null);

        headerBgImage = (ImageView) headerView.findViewById(R.id.head_bg_image);
        carImage = (ImageView) headerView.findViewById(R.id.property_car_img);
        recommendTitle = (TextView) headerView.findViewById(R.id.recommend_title);
        // Keeps the header at a fixed aspect ratio of the screen width, e.g. a 750 px wide screen
        // gives 750 * 183 / 375 = 366 px.
        headerHeight = LejuApplication.screenWidth * 183 / 375;
        ((LinearLayout.LayoutParams) headerBgImage.getLayoutParams()).height = headerHeight;
        list_view.addHeaderView(headerView);

        // Created with no items; every later update goes through replaceItems(displayItems).
        recommendAdapter = new PropertyCarRecommendListAdapter(this, null);
        recommendAdapter.setActionListener(this);
        list_view.setAdapter(recommendAdapter);

    }

    @OnClick({R.id.back_fl, R.id.topic_iv_back,
            R.id.iv_detail_right_share, R.id.share_fl, R.id.property_car_img, R.id.edit_float})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.share_fl:
            case R.id.iv_detail_right_share:
                //组装，获取分享数据
                if (shareBean != null) {
                    shareImageUtils.showShareGrid2(shareBean);
                }
                break;
            case R.id.back_fl:
            case R.id.topic_iv_back:
                this.finish();
                break;
            case R.id.property_car_img:
            case R.id.edit_float:
                // Guests are sent to login with request code 999; onActivityResult opens
                // PropertyUserActivity once login returns RESULT_OK.
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("parameter_key", "1");
                    startActivityForResult(intent, 999);
                    return;
                }
                Intent intent = new Intent(context, PropertyUserActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    protected void initPresenter() {
        ll_detail_header_layout.setOnClickListener(view -> onHeaderClick(view));

        // 分享图片工具类
        shareImageUtils = new ShareUtils(this);

        bottomShareView = View.inflate(context, R.layout.item_share_pic_bottom, null);
        qrCodeImage = (ImageView) bottomShareView.findViewById(R.id.iv_code);
        // Added at index 0, so it is drawn first, beneath the other children of root. Its height
        // is 99 times density, e.g. 297 px at density 3.
        root.addView(bottomShareView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (99 * LejuApplication.density)));

        shareImageUtils.setListener(share_type -> handleShareChannel(share_type));

        // 分享格栅工具类
        shareGridUtils = new ShareUtils(this);
        // Only the copy-link channel is handled for item shares; copyShareLink ignores any other
        // channel.
        shareGridUtils.setListener(type -> copyShareLink(type));

        // The car image lives in the separately inflated header, so its click is routed to
        // onClicked here.
        carImage.setOnClickListener(this::onClicked);

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Stops the opaque title bar from being reapplied on every scroll event past the
            // threshold. It is re-armed whenever the header scrolls back below the threshold.
            private boolean canShowHeader = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 根据头部滑出的距离切换标题栏
                int scroll = Math.abs(headerView.getTop());
                // The header's top goes negative as it scrolls out, so its absolute value is the
                // scrolled distance. With headerHeight 366, density 2, status bar 48 and title bar
                // 88, the bar turns opaque once 366 - 10 - 48 - 88 = 220 px have scrolled.
                if (scroll >= headerHeight - 5 * LejuApplication.density - statusBarHeight - titleBarHeight) {
                    // Also reapplies when the bar is GONE, because onSuccess hides it on reload
                    // even if the header is still scrolled past the threshold.
                    if (canShowHeader||ll_detail_header_layout.getVisibility()==View.GONE) {
                        applyHeaderMode(true); // 改变背景颜色
                        canShowHeader = false;
                    }
                } else if (scroll > titleBarHeight) {
                    canShowHeader = true;
                    // Maps the distance to an alpha value. With the numbers above, scrolling 150
                    // px gives (150 - 48) * 255 = 26010, divided by 366 - 96 - 88 - 20 = 162, so
                    // alpha is about 160.
                    int percent = (scroll - statusBarHeight) * 255;
                    percent /= headerHeight - statusBarHeight * 2 - titleBarHeight - 10 * LejuApplication.density;
                    updateTitleAlpha(percent);
                } else {
                    // Near the top, the bar is hidden, and only if it is currently visible, so the
                    // floating buttons show again.
                    canShowHeader = true;
                    if (ll_detail_header_layout.getVisibility()==View.VISIBLE) {
                        applyHeaderMode(false);
                    }
                }
            }
        });

        list_view.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        loadLayout.setEmptyClickListener(view -> onEmptyClick(view));
        refreshLayout.setEnableRefresh(true); // 是否可以下拉刷新
        refreshLayout.setEnableLoadMore(true); // 是否可以上拉加载

        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

    }


    private static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private static void onHeaderClick(View view) {
    }

    private void handleShareChannel(String channel) {


        // 获取整屏，包括列表还有数据，iv二维码，bottomshareView
        // 加载效果
        // 渠道 6 为分享图片，8 为复制链接
        if (TextUtils.equals(String.valueOf(6), channel)) {
            // Shows the loading overlay while the screenshot is built; shareImage hides it again
            // on the UI thread.
            if (!loadLayout.isInitialized()) {
                loadLayout.setInitLogoLoading();
            }
            loadLayout.showLoading();

            // The QR code encodes the page share URL and is drawn into the footer before the
            // capture.
            final Bitmap bm = BitmapUtil.createQRcodeImage(shareBean.share_url);
            if (bm != null) {
                qrCodeImage.setImageBitmap(bm);
            }
            // Scrolls the list to its first row so the capture starts from the header.
            list_view.setSelection(0);
            // 在子线程生成分享图片
            Thread t = new Thread() {

                @Override
                public void run() {
                    try {
                        // Waits 200 ms after the scroll to the top, so the capture is taken after
                        // that scroll.
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Stacks the list snapshot on top of the QR footer snapshot into one bitmap,
                    // which is also saved, and its path goes into maxImgUrl.
                    Bitmap result = BitmapUtil.mergeBitmap_TB(BitmapUtil.shotView(list_view), BitmapUtil.shotView(bottomShareView));
                    final Share share_data = new Share();
                    share_data.mBitmap = result;
                    share_data.wType = Share.WXType.PIC;
                    share_data.maxImgUrl = BitmapUtil.saveBitmap(result);

                    // Share UI and loadLayout are touched only on the UI thread.
                    runOnUiThread(() -> shareImage(share_data));

                }

                private void shareImage(final Share share_data) {
                    // The activity may have closed while the bitmap was built, so nothing is shown
                    // in that case.
                    if (PropertyCarListActivity.this.isFinishing() || PropertyCarListActivity.this.isDestroyed()) {
                        return;
                    }
                    if (shareImageUtils != null) {
                        shareImageUtils.showShareImage(share_data);
                    }
                    if (loadLayout != null) {
                        loadLayout.hide();
                    }
                }
            };
            t.start();
        } else if (TextUtils.equals(String.valueOf(8), channel)) {
            // 仅仅复制链接
            StringUtils.copyClipboard(shareBean.share_url);
        }

    }

    /**
     * Reads shareUrl, which onShare sets just before opening this grid, so the copied link belongs
     * to the item that was tapped.
     */
    private void copyShareLink(String channel) {
        if (TextUtils.equals(String.valueOf(8), channel)) {
            // 只复制链接
            StringUtils.copyClipboard(shareUrl);
        }
    }

    /**
     * Clears the no-more-data state before reloading; otherwise load-more would stay disabled
     * after an empty result.
     */
    private void onEmptyClick(View view) {
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        onStatusChanged(0);
    }

    /**
     * Paging continues from the last adapter item; see requestMoreComplaints.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestMoreComplaints();
    }

    /**
     * Re-enables load-more and reloads from the index request, which also resets type to 0.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        onStatusChanged(0);
    }

    /**
     * @param alpha 透明度
     */
    private void updateTitleAlpha(int alpha) {
        // Above 250, the bar is treated as fully opaque and switches to the same state
        // applyHeaderMode(true) sets.
        if (alpha > 250) {
            applyHeaderMode(true);
        } else {
            ll_detail_header_layout.setVisibility(View.VISIBLE);
            ll_detail_header_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            mStatusBarHeaderRl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            StatusBarUtils.setStatusBarLightMode(this, true);
            tv_title.setTextColor(Color.argb(alpha, 50, 53, 56));
            // The floating back and share buttons stay invisible while the bar is fading in, so
            // only one set of icons shows.
            back_fl.setImageAlpha(0);
            share_fl.setImageAlpha(0);
            topic_iv_back.setImageAlpha(alpha);// 图标的透明度
            // The divider fades with the bar, e.g. alpha 128 gives about 0.5.
            horizontal_divider.setAlpha(alpha / 255.0f);
        }

    }

    /**
     * true gives the opaque white bar with its own back icon and divider; false hides the bar and
     * shows the floating back and share buttons over the header image.
     */
    private void applyHeaderMode(boolean isAlpha) {
        StatusBarUtils.setStatusBarLightMode(this, isAlpha);
        if (isAlpha) {
            ll_detail_header_layout.setVisibility(View.VISIBLE);
            ll_detail_header_layout.setBackgroundColor(Color.WHITE);
            mStatusBarHeaderRl.setBackgroundColor(Color.WHITE);
            tv_title.setTextColor(getResources().getColor(R.color.color_323538));
            back_fl.setImageAlpha(0);
            share_fl.setImageAlpha(0);
            topic_iv_back.setImageAlpha(255);
            horizontal_divider.setAlpha(1.0f);
        } else {
            // Only the status-bar placeholder goes transparent; the bar's own background is left
            // alone because the bar is GONE.
            ll_detail_header_layout.setVisibility(View.GONE);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);

            back_fl.setImageAlpha(255);
            share_fl.setImageAlpha(255);
        }

    }

    /**
     * Resizes and clears the status-bar placeholder only when the status bar was made transparent;
     * otherwise the layout keeps its default.
     */
    private void adjustStatusBarPadding() {
        if (StatusBarUtils.setStatusBarTransparent(this)) {
            RelativeLayout.LayoutParams headerLp = (RelativeLayout.LayoutParams) mStatusBarHeaderRl.getLayoutParams();
            headerLp.height = statusBarHeight;
            mStatusBarHeaderRl.setLayoutParams(headerLp);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Loads the index page: hot recommendations, the natural list, header background and share
     * data. It rebuilds displayItems from scratch each time.
     */
    @Override
    protected void onStatusChanged(int status) {
        // 请求网络数据
        if (requestCall != null)
            BaseHttpClient.cancelCall(requestCall);

        // Goes back to the default tab, and the request below sends this value.
        type = 0;
        NewsHttpRequest params = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(org.json.JSONObject response) {
                // The response can arrive after the activity has closed; views are not touched
                // then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                org.json.JSONObject dataJson;

                loadLayout.hide(); // 隐藏加载页面
                // Clears all cached list state first, so every early return below leaves a fresh
                // list, not stale rows.
                hotItems.clear();
                displayItems.clear();
                titleItem = null;

                dataJson = GsonUtil.parseDataObject(response);
                // An empty or missing data object shows a single empty-state row and disables
                // load-more.
                if (dataJson == null || dataJson.length() == 0) {

                    PropertyCarListItemBean emptyBean = new PropertyCarListItemBean();
                    emptyBean.isTitleOrEmpaty = "2";
                    // 没有请求到数据
                    displayItems.add(emptyBean);
                    recommendAdapter.replaceItems(displayItems);
                    refreshLayout.setEnableLoadMore(false); // 没有更多加载
                    return;
                }
                PropertyCarListBean listData = GsonUtil.parseDataByGson(dataJson, PropertyCarListBean.class);
                if (listData != null) {
                    // Passed to the adapter before the rows, so rows it later binds can use it.
                    recommendAdapter.setDivTotal(listData.div_total);
                }
                // Hides the title bar on reload; the scroll listener shows it again based on the
                // new scroll position.
                if (ll_detail_header_layout.getVisibility() == View.VISIBLE) {
                    ll_detail_header_layout.setVisibility(View.GONE);
                    StatusBarUtils.setStatusBarLightMode(PropertyCarListActivity.this, false);
                }
                // A missing background URL keeps the current header image; the default mipmap is
                // only Glide's placeholder.
                if (listData != null && !TextUtils.isEmpty(listData.top_background)) {
                    Glide.with(PropertyCarListActivity.this).load(listData.top_background).apply(GlideUtil.getOptions(R.mipmap.property_car_title_bg).centerCrop()).into(headerBgImage);
                }

                if (listData == null) {
                    PropertyCarListItemBean emptyBean = new PropertyCarListItemBean();
                    emptyBean.isTitleOrEmpaty = "2";
                    // 没有请求到数据
                    displayItems.add(emptyBean);
                    recommendAdapter.replaceItems(displayItems);
                    refreshLayout.setEnableLoadMore(false); // 没有更多加载
                    return;
                }
                boolean hasHot = false;
                boolean hasNatural = false;

                if (listData.hot_recommend != null && listData.hot_recommend.size() > 0) {
                    hasHot = true;
                }

                if (hasHot) {
                    recommendTitle.setVisibility(View.VISIBLE);
                    for (int i = 0; i < listData.hot_recommend.size(); i++) {
                        // Marks the rows as hot recommendations before they go into both lists, so
                        // the adapter can tell them apart.
                        listData.hot_recommend.get(i).isRecomend = true;
                    }
                    displayItems.addAll(listData.hot_recommend);
                    // Kept apart from displayItems so loadComplaints can restore the hot section
                    // after a tab switch.
                    hotItems.addAll(listData.hot_recommend);
                } else {
                    recommendTitle.setVisibility(View.GONE);
                }

                if (listData.list != null && listData.list.size() > 0) {
                    hasNatural = true;
                }

                if (hasNatural) {
                    // The title row gets a line above it only when hot items come before it ("1"
                    // with hot items, "0" without).
                    if (hasHot) {
                        titleItem = new PropertyCarListItemBean();
                        titleItem.isTitleOrEmpaty = "1";
                        titleItem.isTitleShowLine = "1";
                        titleItem.isTitleType = "0";
                        displayItems.add(titleItem);
                        displayItems.addAll(listData.list);
                    } else {
                        titleItem = new PropertyCarListItemBean();
                        titleItem.isTitleOrEmpaty = "1";
                        titleItem.isTitleShowLine = "0";
                        titleItem.isTitleType = "0";
                        displayItems.add(titleItem);
                        displayItems.addAll(listData.list);
                    }
                } else {
                    // With hot items but no natural list, no title row is added and titleItem
                    // stays null.
                    if (!hasHot) {
                        // 没有自然投诉，也没有热门推荐才会出现空页
                        PropertyCarListItemBean emptyBean = new PropertyCarListItemBean();
                        emptyBean.isTitleOrEmpaty = "2";
                        displayItems.add(emptyBean);
                    }
                }

                recommendAdapter.replaceItems(displayItems);
                // Enables the title-bar share buttons once data has loaded.
                shareBean = listData.share;
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String code, String message) {
                if (isDestroyed() || isFinishing()) {
                    return true;
                }
                // On failure, the error view covers the list.
                loadLayout.showError();
                return false;
            }

        });
        params.addParam("type", type);

        requestCall = params.post("v32/zhitongche/getIndexList");
    }

    /**
     * Fetches the next page of the current tab and appends it to displayItems. Paging uses fields
     * of the adapter's last item, read by the getters below.
     */
    protected void requestMoreComplaints() {
        if (requestCall != null)
            BaseHttpClient.cancelCall(requestCall);

        NewsHttpRequest params = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                org.json.JSONObject dataJson;

                dataJson = GsonUtil.parseDataObject(response);
                if (dataJson == null || dataJson.length() == 0) {
                    return;
                }

                PropertyCarListBean listData = GsonUtil.parseDataByGson(dataJson, PropertyCarListBean.class);
                // A page with fewer than 9 rows, or none, is treated as the last page, e.g. 9 rows
                // keeps load-more on and 8 turns it off.
                if (listData == null || listData.list == null || listData.list != null && listData.list.size() < 9) {
                    refreshLayout.setNoMoreData(true);
                }

                if (listData != null && listData.list != null) {
                    // Rows are appended after whatever is already shown, including hot items and
                    // the title row.
                    displayItems.addAll(listData.list);
                }
                recommendAdapter.replaceItems(displayItems);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        // createtime is always sent, as an empty string when the adapter has no items.
        params.addParam("createtime", getCreateTime());

        params.addParam("type", type);
        // Extra sort keys are sent only when non-empty; reply_time only for type 2.
        if (type == 2) {
            // 仅仅已回复的加载更多的时候带上这个参数
            if (!TextUtils.isEmpty(getReplyTime())) {
                params.addParam("reply_time", getReplyTime()); // 回复时间
            }
        }

        if (!TextUtils.isEmpty(getReadNum())) {
            params.addParam("read_num", getReadNum()); // 已阅读数
        }
        if (!TextUtils.isEmpty(getLastId())) {
            params.addParam("id", getLastId()); // 最后一条的id
        }
        requestCall = params.post("v32/zhitongche/getComplaintList");
    }

    /**
     * Reloads the list for the tab in type. It keeps the cached hot items and title row at the top
     * and replaces only the rows below them.
     */
    protected void loadComplaints() {
        if (requestCall != null)
            BaseHttpClient.cancelCall(requestCall);

        NewsHttpRequest params = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }


                org.json.JSONObject dataJson;
                // Rebuilds from the cached head first, so any previous tab's rows are dropped
                // before the new rows are added.
                displayItems.clear();
                displayItems.addAll(hotItems);
                if (titleItem != null) {
                    displayItems.add(titleItem);
                }

                dataJson = GsonUtil.parseDataObject(response);
                if (dataJson == null || dataJson.length() == 0) {
                    PropertyCarListItemBean emptyBean = new PropertyCarListItemBean();
                    emptyBean.isTitleOrEmpaty = "2";
                    // 已回复的列表会返回空的，这里要对这种情况兼容
                    if (type == 2) {
                        emptyBean.isReplyedEmpatyType = "1";
                    }
                    displayItems.add(emptyBean);

                    recommendAdapter.replaceItems(displayItems);
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }

                PropertyCarListBean listData = GsonUtil.parseDataByGson(dataJson, PropertyCarListBean.class);
                // Uses the same rule as paging: fewer than 9 rows means there are no further
                // pages.
                if (listData == null || listData.list == null || listData.list != null && listData.list.size() < 9) {
                    refreshLayout.setNoMoreData(true);
                }

                // A response with no rows adds an empty row and turns load-more off completely,
                // not just marks it as finished.
                if (listData == null || listData.list == null || listData.list.size() < 1) {
                    PropertyCarListItemBean emptyBean = new PropertyCarListItemBean();
                    emptyBean.isTitleOrEmpaty = "2";
                    // 已回复的列表会返回空的，这里要对这种情况兼容
                    if (type == 2) {
                        emptyBean.isReplyedEmpatyType = "1";
                    }
                    displayItems.add(emptyBean);
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    displayItems.addAll(listData.list);
                }
                recommendAdapter.replaceItems(displayItems);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public boolean onFailure(String code, String message) {
                return true;
            }
        });
        params.addParam("type", type);
        requestCall = params.post("v32/zhitongche/getComplaintList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Finishes the login gate started in onClicked: a successful login continues to the same
        // screen the tap would have opened.
        if (999 == requestCode) {
            Intent intent = new Intent(context, PropertyUserActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Gives the last adapter item's create_time as the paging cursor, or "" when there are no
     * items. The three getters below read the same last item.
     */
    String getCreateTime() {
        if (recommendAdapter.getItems() == null) {
            return "";
        }
        if (recommendAdapter.getItems().size() <= 0) {
            return "";
        }
        return recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1).create_time;
    }

    String getReplyTime() {//已回复的最后一条回复时间
        if (recommendAdapter.getItems() == null) {
            return "";
        }
        if (recommendAdapter.getItems().size() <= 0) {
            return "";
        }
        return recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1).reply_time;
    }

    String getReadNum() {//最后一条的已阅读人数
        if (recommendAdapter.getItems() == null) {
            return "";
        }
        if (recommendAdapter.getItems().size() <= 0) {
            return "";
        }
        return recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1).read_num;
    }

    String getLastId() {//最后一条id
        if (recommendAdapter.getItems() == null) {
            return "";
        }
        if (recommendAdapter.getItems().size() <= 0) {
            return "";
        }
        return recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1).id;
    }

    /**
     * Cancels any pending request before teardown, so it is not left running for a closed
     * activity.
     */
    @Override
    protected void onDestroy() {
        BaseHttpClient.cancelCall(requestCall);
        super.onDestroy();
    }

    @Override
    public void onShare(Sharebean shareBean) {
        if (shareBean != null) {
            shareUrl = shareBean.share_url;
            shareGridUtils.showShareGrid1(shareBean);
        }
    }

    @Override
    public void onTabSelected(int typeId) {
        this.type = typeId;
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true); // 可以加载更多

        loadComplaints();
    }

    @Override
    public void onRetryRequested() {
        type = 0;
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        onStatusChanged(0);
    }
}
