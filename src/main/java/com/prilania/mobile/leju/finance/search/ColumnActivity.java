/*
 * Shows a column's detail screen: a ListView of articles beneath an inflated header with a banner,
 * logo and follow controls, filled page by page from a POST request keyed by the "topicId" intent
 * extra. initData sizes the status bar, reads the intent, builds the views (initListener),
 * attaches handlers (initPresenter) and then requests page 1. Refresh, error retry and load-more
 * all go through loadData, which shares currentPage with those handlers. Scrolling fades a white
 * title bar in over the header through updateTitleAlpha and setTitleBarLight. Share type "6"
 * captures the list and a QR strip on a background thread, merges the two captures and hands the
 * result back on the UI thread.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.search.bean.TopicResultBean;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideCircleTransform;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.widget.link.FollowView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 专栏详情界面
 */
public class ColumnActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.status_bar_header_rl)
    View mStatusBarHeaderRl;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.follow_progress)
    View follow_progress;
    @BindView(R.id.ll_follow)
    View ll_follow;
    @BindView(R.id.has_follow)
    ImageView has_follow;
    @BindView(R.id.not_follow)
    View not_follow;
    @BindView(R.id.title_bar_layout)
    View title_bar_layout;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_newsflash)
    ListView rvNewsflash;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.body)
    RelativeLayout body;
    @BindView(R.id.header_top_shadow)
    View header_top_shadow;
    @BindView(R.id.horizontal_divider)
    View horizontal_divider;
    /**
     * The dark icons sit over the header image; updateTitleAlpha gives them 255 minus the alpha it
     * gives the light-bar icons iv_back, iv_share and iv_logo, so one set fades out as the other
     * fades in.
     */
    @BindView(R.id.iv_dark_share)
    ImageView iv_dark_share;
    @BindView(R.id.iv_dark_back)
    ImageView iv_dark_back;
    private ImageView headerBg, qr_code, headerLogo, tipIcon;
    /**
     * shareView is the bottom strip holding the QR code; it is captured and merged with the list
     * capture when an image share is built.
     */
    private View shareView;
    private View headerView, headerContent;
    private ShareUtils shareUtils;
    private Context activityContext;
    private Sharebean shareBean;
    private Intent launchIntent;
    private Call requestCall;
    /**
     * currentPage is the page the next request asks for: reset to 1 before a refresh and
     * incremented on every successful response. scrollTopThreshold is the header scroll distance
     * at which the title bar becomes fully opaque.
     */
    private int currentPage = 1, scrollTopThreshold;
    private HomeHotAdapter adapter;
    private TextView headerTitle, headerFollowNum, headerReadNum, headerDesc, tipText;
    private FollowView followView;
    private FrameLayout headerRight;
    private String topicName = "";
    private String topicId = "";
    /**
     * Time in milliseconds of the last accepted follow tap, used to ignore taps that come within
     * 500 ms of it.
     */
    private long lastClickTime = 0;

    @Override
    protected void initData() {
        activityContext = ColumnActivity.this;
        setupStatusBar();
        launchIntent = getIntent();
        // Without an intent nothing past this point runs: no listeners, no request and no
        // ShareUtils.
        if (launchIntent == null) {
            return;
        }
        // topicId is sent as the "tag_id" request parameter; it is null when the extra is absent.
        topicId = launchIntent.getStringExtra("topicId");

        // initListener must run first: initPresenter attaches a click listener to headerBg, which
        // initListener looks up, and onSuccess in loadData uses the adapter and header views that
        // initListener creates.
        initListener();

        initPresenter();

        currentPage = 1;
        loadData(true);

        // ShareUtils is created after the first request has been issued; that response is
        // delivered through the callback, so it is not handled in the middle of initData.
        shareUtils = new ShareUtils(this);
        shareView = View.inflate(context, R.layout.item_share_pic_bottom, null);
        qr_code = (ImageView) shareView.findViewById(R.id.iv_code);

        // Inserting at child index 0 places the strip first in body's drawing order and gives it a
        // height of 99 × density pixels.
        body.addView(shareView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (99 * LejuApplication.density)));

        // 6: share the list as one long image, 8: copy the link
        shareUtils.setListener(type -> {
            // Both branches read shareBean.share_url; shareBean is built only from a first-page
            // response that carries a share url.
            if (TextUtils.equals(String.valueOf(6), type)) {
                if (!loadLayout.isInitialized()) {
                    loadLayout.setInitLogoLoading();
                }
                loadLayout.showLoading();
                Bitmap QRCode = BitmapUtil.createQRcodeImage(shareBean.share_url);
                if (QRCode != null) {
                    qr_code.setImageBitmap(QRCode);
                }
                // Jumping to the first row before capture makes the screenshot begin with the
                // header.
                rvNewsflash.setSelection(0);

                new Thread() {
                    @Override
                    public void run() {

                        try {
                            // The 200 ms pause gives the list time to redraw at the new selection
                            // before it is captured.
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The activity may have finished during the sleep, so the capture is
                        // skipped.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // The list capture and the QR strip capture are merged into one bitmap;
                        // the bitmap and its saved path both go into the Share.
                        Bitmap listBitmap = BitmapUtil.shotView(rvNewsflash);
                        Bitmap qrBitmap = BitmapUtil.shotView(shareView);
                        Bitmap bitmap = BitmapUtil.mergeBitmap_TB(listBitmap, qrBitmap);
                        Share share = new Share();
                        share.mBitmap = bitmap;
                        share.wType = Share.WXType.PIC;
                        share.maxImgUrl = BitmapUtil.saveBitmap(bitmap);
                        // Showing the share sheet and hiding the loader touch views, so they are
                        // posted back to the UI thread.
                        runOnUiThread(() -> onShareImageReady(share));
                    }

                    // The lifecycle is checked again because the activity can finish between the
                    // post and this run.
                    private void onShareImageReady(Share share) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (shareUtils != null) {
                            shareUtils.showShareImage(share);
                        }

                        if (loadLayout != null) {
                            loadLayout.hide();
                        }
                    }
                }.start();

            } else if (TextUtils.equals(String.valueOf(8), type)) {
                // Type 8 copies only the share url to the clipboard.
                StringUtils.copyClipboard(shareBean.share_url);
            }
        });
    }

    /**
     * When the status bar is made transparent, the header spacer view takes the status bar's
     * height and a transparent background, so the layout below it starts under the bar.
     */
    private void setupStatusBar() {
        boolean transparent = StatusBarUtils.setStatusBarTransparent(this);
        if (transparent) {
            //  改变为状态栏  这个view的高度
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mStatusBarHeaderRl.getLayoutParams();
            //获取view 对象布局参数
            para.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            mStatusBarHeaderRl.setLayoutParams(para);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column;
    }

    @Override
    protected void initListener() {
        // Starting state: dark icons fully opaque, while the title text, light icons, divider and
        // follow icons are at alpha 0; the follow block stays hidden until a response supplies
        // column data.
        tv_title.setText("专栏");
        ll_follow.setVisibility(View.GONE);
        tv_title.setTextColor(Color.argb(0, 50, 53, 56));
        iv_dark_back.setImageAlpha(255);
        iv_dark_share.setImageAlpha(255);
        iv_back.setImageAlpha(0);
        iv_logo.setImageAlpha(0);
        iv_share.setImageAlpha(0);
        horizontal_divider.setAlpha(0);
        has_follow.setImageAlpha(0);
        not_follow.setAlpha(0.0f);

        // The header is added as a ListView header, so it scrolls with the rows, and onScroll
        // reads its getTop to measure scroll distance.
        headerView = View.inflate(this, R.layout.column_header, null);
        headerBg = headerView.findViewById(R.id.bg);
        headerContent = headerView.findViewById(R.id.header);
        headerTitle = headerView.findViewById(R.id.title);
        headerFollowNum = headerView.findViewById(R.id.follow_num);
        headerReadNum = headerView.findViewById(R.id.read_num);
        headerDesc = headerView.findViewById(R.id.desc);
        followView = headerView.findViewById(R.id.follow_view);
        headerLogo = headerView.findViewById(R.id.logo);
        ImageView headerLogoBg = headerView.findViewById(R.id.logo_bg_1);
        headerRight = headerView.findViewById(R.id.right);
        tipText = headerView.findViewById(R.id.tip);
        tipIcon = headerView.findViewById(R.id.tip_iv);
        Glide.with(this).asBitmap().load(R.drawable.ic_tip_hand).into(tipIcon);
        Glide.with(this).load(R.drawable.ic_default_small_color).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(headerLogoBg);

        // Both sizes scale a 375-unit design width. Example: screenWidth 1080 and a 72 px status
        // bar give 145*1080/375 = 417 (integer division), minus 72 = 345 for the threshold, and
        // 160*1080/375 = 460 px for the banner height.
        scrollTopThreshold = 145 * LejuApplication.screenWidth / 375 - StatusBarUtils.getStatusBarHeightByReflect(this);
        ViewGroup.LayoutParams layoutParams = headerBg.getLayoutParams();
        layoutParams.height = 160 * LejuApplication.screenWidth / 375;
        // The header is added before setAdapter.
        rvNewsflash.addHeaderView(headerView);

        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        rvNewsflash.setAdapter(adapter);
        // The loading view covers refreshLayout until the first response arrives.
        loadLayout.showLoading(refreshLayout);
    }

    @Override
    protected void initPresenter() {
        // Taps within 500 ms of the last accepted one are ignored. The icons are swapped for the
        // progress view; once the follow state changes, updateFollowState, registered in loadData,
        // hides the progress view again.
        ll_follow.setOnClickListener(v -> {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            follow_progress.setVisibility(View.VISIBLE);
            not_follow.setVisibility(View.GONE);
            has_follow.setVisibility(View.GONE);
            followView.getFollowedData();
        });
        // The tag holds top_image.link as set in onSuccess; only a non-empty String triggers the
        // redirect.
        headerBg.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag != null && tag instanceof String) {
                String url = (String) tag;
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.uriRedirectOperate(ColumnActivity.this, url);
                }
            }
        });
        // A pull-to-refresh restarts at page 1, and loadData(true) replaces the list.
        refreshLayout.setOnRefreshListener(layout -> {
            currentPage = 1;
            loadData(true);
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more asks for whatever currentPage the last success left it at.
                loadData(false);
            }
        });
        loadLayout.setErrorClickListener(v -> {
            currentPage = 1;
            loadData(true);
        });
        // parent.getAdapter() returns the adapter that wraps the header, so position maps directly
        // to it; the header row is not an ArticleBean and is ignored.
        rvNewsflash.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof ArticleBean) {
                ArticleBean articleBean = (ArticleBean) item;
                IntentUtils.redirectNewsDetail(activityContext, articleBean);
            }
        });
        rvNewsflash.setOnScrollListener(new AbsListView.OnScrollListener() {
            // lightPending is true while the bar is not yet fully light, so setTitleBarLight(true)
            // runs once per transition instead of on every scroll callback.
            private boolean lightPending = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Past position 1 the header row is off screen and its top no longer measures the
                // scroll, so the bar is forced fully light.
                if (rvNewsflash.getFirstVisiblePosition() > 1) {
                    if (lightPending) {
                        setTitleBarLight(true);
                        lightPending = false;
                    }
                    return;
                }
                // Example: threshold 345 and header top -200 give alpha 200*255/345 = 147 (integer
                // division); a top of 345 or more makes the bar fully light.
                int top = Math.abs(headerView.getTop());
                if (top >= scrollTopThreshold) {
                    if (lightPending) {
                        setTitleBarLight(true);
                        lightPending = false;
                    }
                } else {
                    lightPending = true;
                    int alpha = top * 255 / scrollTopThreshold;
                    updateTitleAlpha(alpha);
                }
            }
        });
    }

    /**
     * Alphas above 250 snap the bar to fully light and alphas below 5 snap it to hidden; values in
     * between blend the white background, title and icons.
     */
    private void updateTitleAlpha(int alpha) {
        if (alpha > 250) {
            setTitleBarLight(true);
            return;
        }
        if (alpha < 5) {
            setTitleBarLight(false);
            return;
        }
        title_bar_layout.setVisibility(View.VISIBLE);
        title_bar_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        mStatusBarHeaderRl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        // Light status bar mode is switched on throughout the blended range, not only when the bar
        // is fully opaque.
        StatusBarUtils.setStatusBarLightMode(this, true);
        tv_title.setTextColor(Color.argb(alpha, 0x32, 0x35, 0x38));//323538
        iv_dark_back.setImageAlpha(255 - alpha);
        iv_dark_share.setImageAlpha(255 - alpha);
        iv_back.setImageAlpha(alpha);
        iv_share.setImageAlpha(alpha);
        iv_logo.setImageAlpha(alpha);
        horizontal_divider.setAlpha(alpha / 255.f);
        has_follow.setImageAlpha(alpha);
        not_follow.setAlpha(alpha / 255.f);
        // Above alpha 100 the bar consumes taps so they do not reach the header beneath; below
        // that it is set non-clickable so taps pass through.
        if (alpha > 100) {
            title_bar_layout.setClickable(true);
            title_bar_layout.setOnClickListener(v -> {
                onDarkTitleBarClick(v);
            });
        } else {
            title_bar_layout.setClickable(false);
        }
    }

    /**
     * light=true makes the bar opaque white with the light icons fully visible and the bar
     * catching taps; light=false hides the bar, clears the status spacer and restores the dark
     * icons.
     */
    private void setTitleBarLight(boolean light) {
        StatusBarUtils.setStatusBarLightMode(this, light);
        if (light) {
            title_bar_layout.setVisibility(View.VISIBLE);
            title_bar_layout.setBackgroundColor(Color.WHITE);
            mStatusBarHeaderRl.setBackgroundColor(Color.WHITE);
            tv_title.setTextColor(this.getResources().getColor(R.color.color_323538));
            iv_dark_back.setImageAlpha(0);
            iv_dark_share.setImageAlpha(0);
            iv_back.setImageAlpha(255);
            iv_share.setImageAlpha(255);
            iv_logo.setImageAlpha(255);
            horizontal_divider.setAlpha(1.f);
            has_follow.setImageAlpha(255);
            not_follow.setAlpha(1.0f);
            title_bar_layout.setClickable(true);
            title_bar_layout.setOnClickListener(v -> {
                onLightTitleBarClick(v);
            });
        } else {
            title_bar_layout.setVisibility(View.GONE);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
            iv_dark_back.setImageAlpha(255);
            iv_dark_share.setImageAlpha(255);
        }
    }

    /**
     * Empty on purpose; its only job is to make the bar consume clicks.
     */
    private static void onLightTitleBarClick(View v) {
        //把事件拦截，不要处理，防止向下传播
    }

    private static void onDarkTitleBarClick(View v) {
        //把事件拦截，不要处理，防止向下传播
    }


    /**
     * Requests a page of 10 articles for topicId. refresh=true replaces the list and, on the
     * page-1 response, rebuilds the header, follow state and share data; refresh=false appends
     * rows.
     */
    private void loadData(boolean refresh) {
        NewsHttpRequest request = new NewsHttpRequest(this, new HttpResponseHandler() {
            // Records the new follow result on the bean and restyles the control: result 0 gives
            // the blue unfollowed look, any other value gives the grey followed look. The tip text
            // comes from the tags stored under the two drawable ids in onSuccess.
            private void updateFollowState(TopicResultBean bean, int result, String followType) {
                bean.topic_list.column.is_follow = result;
                if (result == 0) {
                    followView.setBackgroundResource(R.drawable.shape_4987f2_radius_15);
                    followView.setTextColor(Color.WHITE);
                    has_follow.setVisibility(View.GONE);
                    not_follow.setVisibility(View.VISIBLE);
                    tipIcon.setVisibility(View.VISIBLE);
                    Object tipUnFollow = tipText.getTag(R.drawable.shape_4987f2_radius_15);
                    if (tipUnFollow != null) {
                        tipText.setText(tipUnFollow.toString());
                    }
                } else {
                    followView.setBackgroundResource(R.drawable.shape_fafbfd_radius_15);
                    followView.setTextColor(Color.parseColor("#c0c0c0"));
                    has_follow.setVisibility(View.VISIBLE);
                    not_follow.setVisibility(View.GONE);
                    tipIcon.setVisibility(View.GONE);
                    Object tipFollowed = tipText.getTag(R.drawable.shape_fafbfd_radius_15);
                    if (tipFollowed != null) {
                        tipText.setText(tipFollowed.toString());
                    }
                }
                follow_progress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The page advances before parsing, so a success with an empty or unparsable body
                // still moves currentPage forward.
                currentPage += 1;
                JSONObject jsonObject = GsonUtil.parseDataObject(result);
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                final TopicResultBean bean = GsonUtil.parseDataByGson(jsonObject, TopicResultBean.class);
                if (bean == null) {
                    return;
                }
                // A refresh clears the adapter first; with no list it shows the empty view and
                // skips the header setup.
                if (refresh) {
                    adapter.clearItems();
                    if (bean.topic_list == null || bean.topic_list.list == null || bean.topic_list.list.size() <= 0) {
                        loadLayout.showEmpty();
                        return;
                    }
                    adapter.prependItems(bean.topic_list.list);
                    loadLayout.hide(refreshLayout);
                    // currentPage is 2 only when the page-1 request succeeded. Refresh resets the
                    // page to 1, so every refresh also rebuilds the header.
                    if (currentPage == 2) {
                        StatusBarUtils.setStatusBarLightMode(ColumnActivity.this, false);
                        // The header shows only when both a top image and column data are present.
                        if (bean.topic_list.top_image == null || TextUtils.isEmpty(bean.topic_list.top_image.image) || bean.topic_list.column == null) {
                            headerView.setVisibility(View.GONE);
                        } else {
                            headerView.setVisibility(View.VISIBLE);
                            Glide.with(ColumnActivity.this).load(bean.topic_list.top_image.image).centerCrop().into(headerBg);
                            headerBg.setTag(bean.topic_list.top_image.link);
                            if (TextUtils.isEmpty(bean.topic_list.column.column_logo)) {
                                headerRight.setVisibility(View.GONE);
                                iv_logo.setVisibility(View.GONE);
                            } else {
                                headerRight.setVisibility(View.VISIBLE);
                                iv_logo.setVisibility(View.VISIBLE);
                                Glide.with(ColumnActivity.this).load(bean.topic_list.column.column_logo).apply(RequestOptions.bitmapTransform(new GlideCircleTransform())).into(headerLogo);
                                Glide.with(ColumnActivity.this).load(bean.topic_list.column.column_logo).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(iv_logo);
                            }
                            tv_title.setText(bean.topic_list.column.column_name);
                            headerTitle.setText(bean.topic_list.column.column_name);
                            headerFollowNum.setText(bean.topic_list.column.follow_num);
                            headerReadNum.setText(bean.topic_list.column.readNum);
                            headerDesc.setText(bean.topic_list.column.column_desc);
                            ll_follow.setVisibility(View.VISIBLE);

                            // The listener closes over this response's bean, so follow changes are
                            // written into it.
                            followView.setOnStateChangeListener((followState, followType) -> updateFollowState(bean, followState, followType));
                            followView.setData(bean.topic_list.column.is_follow, bean.topic_list.column.id, bean.topic_list.follow_type);
                            if (bean.topic_list.column.is_follow == 0) {
                                followView.setBackgroundResource(R.drawable.shape_4987f2_radius_15);
                                followView.setTextColor(Color.WHITE);
                                tipIcon.setVisibility(View.VISIBLE);
                                tipText.setText(bean.topic_list.column.desc);
                            } else {
                                tipText.setText(bean.topic_list.column.desc_followed);
                                tipIcon.setVisibility(View.GONE);
                                followView.setBackgroundResource(R.drawable.shape_fafbfd_radius_15);
                                followView.setTextColor(Color.parseColor("#c0c0c0"));
                            }
                            // Both tip strings are kept on tipText under drawable-id keys so
                            // updateFollowState can switch the text without the bean.
                            tipText.setTag(R.drawable.shape_4987f2_radius_15, bean.topic_list.column.desc);
                            tipText.setTag(R.drawable.shape_fafbfd_radius_15, bean.topic_list.column.desc_followed);
                        }

                        // Without a share url shareBean is reset to null, so the previous page's
                        // share data is not reused.
                        if (bean.topic_list.share == null || TextUtils.isEmpty(bean.topic_list.share.url)) {
                            shareBean = null;
                        } else {
                            shareBean = new Sharebean();
                            shareBean.desc = bean.topic_list.share.desc;
                            shareBean.title = bean.topic_list.share.title;
                            shareBean.share_cover = bean.topic_list.share.image;
                            shareBean.share_url = bean.topic_list.share.url;
                            shareBean.add_share_title_str = "1";
                        }
                        // After a rebuild the bar returns to the transparent state, matching a
                        // list at its top.
                        setTitleBarLight(false);
                    }
                } else {
                    // Load-more rows are read from the top-level bean.list, while refresh rows
                    // come from topic_list.list.
                    if (bean.list == null || bean.list.size() == 0) {
                        Toast.makeText(activityContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.appendItems(bean.list);
                    }
                    loadLayout.hide(refreshLayout);
                }
            }

            @Override
            public boolean onFailure(String tip, String code) {
                // A failed refresh shows the error view, and its click handler retries page 1; a
                // failed load-more only shows a toast and keeps the current rows.
                if (refresh) {
                    loadLayout.showError();
                } else {
                    Toast.makeText(activityContext, "加载更多数据错误", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            @Override
            public void onComplete() {
                // Stops both the refresh and the load-more indicators whichever kind of request
                // ran.
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        request.putParam("page", currentPage);
        request.putParam("count", "10");
        request.putParam("tag_id", topicId);
        // requestCall holds only the latest call; onDestroy passes it to cancelCall.
        requestCall = request.post("v32/column/getTagList");
    }

    @OnClick({R.id.iv_share, R.id.iv_back, R.id.iv_dark_back, R.id.iv_dark_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_dark_back:
                finish();
                break;
            case R.id.iv_dark_share:
            case R.id.iv_share:
                // The share grid opens only while the activity's window is attached.
                if(attached){
                    shareUtils.showShareGrid2(shareBean);
                }
                break;
        }
    }
    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow; read by the share click
     * handler.
     */
    boolean attached;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached =true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached =false;
    }

    @Override
    @SuppressWarnings({"EmptyMethod"})
    protected void onStatusChanged(int orientation) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the last request issued to cancelCall as the activity is destroyed.
        BaseHttpClient.cancelCall(requestCall);
    }

}
