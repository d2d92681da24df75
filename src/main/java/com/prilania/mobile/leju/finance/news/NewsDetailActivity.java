/*
 * Shows one news article whose id comes from the "parameter_key" extra: cached news is drawn at
 * once, then onStatusChanged posts the detail request, binds the parsed NewsDetailEntry into the
 * header, WebView body and side lists, and chains loadRecommendAndComments for related lists and
 * comments. Body HTML goes into an asset template with images swapped for placeholders, which
 * script fills with Base64 data once the page finishes. Praise, favorite, follow, comment and
 * share taps post requests whose handlers update newsDetailEntry or local NewsSaveBean and
 * CommentSaveBean records, then rerun the matching refresh or bind method.
 */
package com.prilania.mobile.leju.finance.news;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.AttachInfoBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.MvpBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.mine.util.MineMenuConfig;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CodeBean;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.news.bean.NewsImageBean;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;
import com.prilania.mobile.leju.finance.news.bean.NewsShareImageUrlBean;
import com.prilania.mobile.leju.finance.news.view.NewsDetailBottomNewLayout;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.ranking.ui.CompanyLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonLibActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.LabelsView;
import com.prilania.mobile.leju.finance.view.NewsDetailCompanyLinearLayout;
import com.prilania.mobile.leju.finance.view.NewsDetailPersonLinearLayout;
import com.prilania.mobile.leju.finance.view.dialog.CallConfirmDialog;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.Permission;
import com.widget.BindCompanyStockView;
import com.widget.link.FollowView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

/**
 * 资讯详情
 */
public class NewsDetailActivity extends BaseActivity {
    public static final String TAG = NewsDetailActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this Activity. It holds the whole "tel:" URL
     * that NewsWebViewClient intercepted. The call dialog reads it directly when CALL_PHONE is
     * already granted. Otherwise the grant callback in requestCallPermission reads it after the
     * permission request returns.
     */
    private static String pendingPhoneNumber = "";
    /**
     * Request codes for the login screen. onActivityResult matches them to replay the click that
     * needed a login: send, favorite or praise. They only have to differ from each other and from
     * the code 1 that shareNewsImage passes to requestPermissions.
     */
    private final int loginRequestSend = 999;
    private final int loginRequestFavorite = 998;
    private final int loginRequestPraise = 997;
    /**
     * The plain view fields from here on are looked up with findViewById in initListener, not
     * bound by ButterKnife. They stay null until initListener has run, so initPresenter and the
     * bind methods depend on that order.
     */
    View middleSourceLayout;
    TextView sourceText;
    TextView authorText;
    TextView digestText;
    View topAttachLayout;
    View adPointLayout;
    ImageView adPointImg;
    // 顶部关注模块
    ImageView attachHeadImg;
    TextView attachNameText;
    TextView attachTimeText;
    View commentLayout;
    View commentListLayout;
    View commentEmptyLayout;
    ListView commentListView;
    View companyLayout;
    View companyMoreBtn;
    NewsDetailCompanyLinearLayout companyContent;
    View personLayout;
    View personMoreBtn;
    NewsDetailPersonLinearLayout personContent;
    ImageView topPraiseIcon;
    TextView topPraiseCountText;
    TextView praiseStateText;
    ImageView topSaveIcon;
    TextView topSaveText;
    TextView collectionStateText;
    LinearLayout specialTopLayout;
    ImageView specialLogo;
    TextView specialNameText;
    TextView specialFollowNumText;
    TextView specialDescText;
    FollowView specialFollowView;
    View specialLine;
    RelativeLayout bannerLayout;
    ImageView bannerImg;
    ImageView bannerCloseImg;
    /**
     * Most recent progress dialog from showSendingDialog. Each call builds a new one and
     * overwrites this reference, so dismissSendingDialog can close just the latest instance.
     */
    LoadingDialog sendingDialog;
    /**
     * Holds the start time in milliseconds while the detail request runs. onSuccess then
     * overwrites it with the elapsed time; for example, a start of 10000 and a finish at 10350
     * leave 350.
     */
    long requestStartTime;
    View mvpFollowLayout;
    View mvpNotFollowView;
    View mvpHasFollowedView;
    View mvpProgressLoading;
    View attachFollowLayout;
    View attachNotFollowView;
    View attachHasFollowedView;
    View attachProgressLoading;
    LabelsView tagLabelsView;
    LinearLayout tagLayout;
    View newsInfoLayout;
    TextView topSourceText;
    TextView topTimeText;
    ImageView originalIcon;
    TextView clickNumText;
    BindCompanyStockView topStockView;
    View shareQzoneView;
    View shareWeixinView;
    View shareWeiboView;
    View shareTimelineView;
    View commentMoreBtn;
    /**
     * Created in initListener over mLlDetailHeaderLayout. initPresenter, the follow methods,
     * refreshFollowState and bindNewsContent read its child views, such as mFlFollow,
     * mTvDetailName and the follow icons, so it must exist before any of them runs.
     */
    CommonDetailHeaderUtil headerUtil;
    NewsDetailBottomNewLayout specialColumnLayout;
    NewsDetailBottomNewLayout relevantLayout;
    NewsDetailBottomNewLayout hotLayout;
    NewsDetailBottomNewLayout originalLayout;
    /**
     * Callback that WebView passed along with the current full-screen view. onKeyUp calls
     * onCustomViewHidden on it when back is released during full-screen playback.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    WebView webView;
    View mvpLayout;
    View scrollLine;
    TextView mvpNameText;
    TextView articleCountText;
    TextView fansCountText;
    TextView readCountText;
    TextView mvpDescText;
    ImageView mvpIcon;
    ImageView mvpHeadImg;
    TextView newsTitleText;
    /**
     * Fields annotated with BindView are filled from the content view by ButterKnife.bind in
     * onCreate and are null before that call.
     */
    @BindView(R.id.icon_right)
    ImageView icon_right;
    @BindView(R.id.iv_detail_back)
    View iv_detail_back;
    @BindView(R.id.iv_detail_icon)
    ImageView iv_detail_icon;
    @BindView(R.id.iv_detail_right_share)
    View iv_detail_right_share;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;
    @BindView(R.id.news_detail_bottom)
    View news_detail_bottom;
    @BindView(R.id.news_detail_comment_btn)
    View news_detail_comment_btn;
    @BindView(R.id.news_detail_comment_hint_text)
    View news_detail_comment_hint_text;
    @BindView(R.id.news_detail_favorite_btn)
    View news_detail_favorite_btn;
    @BindView(R.id.news_detail_img_save)
    ImageView news_detail_img_save;
    @BindView(R.id.news_detail_praise_btn)
    View news_detail_praise_btn;
    @BindView(R.id.news_detail_praise_icon)
    ImageView news_detail_praise_icon;
    @BindView(R.id.news_detail_scrollview)
    NestedScrollView news_detail_scrollview;
    @BindView(R.id.news_detail_tv_save)
    TextView news_detail_tv_save;
    @BindView(R.id.news_detial_commend_icon)
    ImageView news_detial_commend_icon;
    @BindView(R.id.news_detial_comment_label)
    TextView news_detial_comment_label;
    @BindView(R.id.news_praise_count_text)
    TextView news_praise_count_text;
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    @BindView(R.id.send_btn)
    View send_btn;
    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.title_back)
    View title_back;
    @BindView(R.id.title_layout)
    View title_layout;
    /**
     * Sent as the "page" parameter of the recommend-and-comment request.
     */
    int pageIndex = 1;
    /**
     * Article ids already shown in the column and hour lists. The list is cleared at the start of
     * each detail load and filled by bindSpecialColumn and bindHourNewsList. It is then joined
     * with "|" into the filter_id parameter of loadRecommendAndComments, which runs after both of
     * them in onSuccess.
     */
    List<String> filterIds = new ArrayList<>();
    /**
     * Full-screen view that WebView handed to onShowCustomView. A non-null value marks full-screen
     * playback: it makes a second onShowCustomView refuse its view, and it lets onKeyUp treat back
     * as leaving full screen.
     */
    private View customView;
    /**
     * Holds customView while video is full screen; onHideCustomView empties and hides it again.
     */
    private FrameLayout videoContainer;
    /**
     * Calls tracked for cancellation in onDestroy. The detail, recommend, comment-send and delete
     * requests are added here.
     */
    private List<Call> requestCalls = new ArrayList<>();
    private LinearLayout praiseLayout;
    private LinearLayout collectionLayout;
    /**
     * Page model. It is replaced by a new object for the cached news and again for each detail
     * response. loadRecommendAndComments then extends it in place, and the follow, comment and
     * praise handlers change it. This is why most methods null-check it and its news field first.
     */
    private NewsDetailEntry newsDetailEntry;
    /**
     * One entry per body image, pairing the image URL with the element id "news_img" plus its
     * index, so loadImagesAsBase64 can address each placeholder in the page.
     */
    private List<NewsImageBean> newsImages;
    private NewsDetialCommentAdapter commentAdapter;
    private String newsId;
    /**
     * Decides whether send posts a top-level comment or a reply. The reply listener sets TOCOMMENT
     * together with replyCommentId, and tapping the comment hint sets TONEWS again.
     */
    private ReplyToType replyType = ReplyToType.TONEWS;
    /**
     * Id of the comment being replied to, sent as comment_id when replyType is TOCOMMENT.
     */
    private String replyCommentId;
    /**
     * Share payload built when the title-bar share button is tapped. The share-channel listener in
     * initData checks it before sharing the generated image or copying its share_url.
     */
    private Sharebean shareBean;
    /**
     * Cached detail data for newsId. When it is non-null the page has already been drawn from it,
     * so onStatusChanged skips the loading state.
     */
    private HttpCacheData cacheData = null;
    private Context mContext;
    /**
     * Share model filled by bindNewsContent with title, link, summary and cover. mBitmap caches
     * the cover bitmap, so the four share buttons skip a reload while it is present and not
     * recycled.
     */
    private Share shareData;
    /**
     * Glide target for the generated share image. It is created on the first usable shareNewsImage
     * response and reused afterwards.
     */
    private com.bumptech.glide.request.target.SimpleTarget<Bitmap> imageTarget;
    private ShareUtils shareUtils;
    /**
     * File path of the saved share image, handed to shareData.maxImgUrl. It is reset to null
     * before each save attempt.
     */
    private String savedImagePath;
    /**
     * Preview list built in the same loop and order as newsImages, so the index the page passes to
     * onImageClick selects the matching image here.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Handler created on the main thread. JavaScript interface methods run on a WebView background
     * thread, so onImageClick posts through this handler before starting an Activity.
     */
    private Handler handler = new Handler();

    @Override
    protected String getPageName() {
        return PageName.NewsDetailPage.pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail_1;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields from the content view; any use of them before this line sees
        // null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // mContext is this Activity; the request helpers, dialogs and listeners below use it as
        // their context.
        mContext = this;
        shareUtils = new ShareUtils(this);
        // 6：分享图片，8：复制链接
        shareUtils.setListener(channel -> {
            if (TextUtils.equals(String.valueOf(6), channel)) {
                if (shareBean != null) {
                    shareNewsImage();
                }
            } else if (TextUtils.equals(String.valueOf(8), channel)) {
                if (shareBean != null) {
                    StringUtils.copyClipboard(shareBean.share_url);
                }
            }
        });
        // Starts shareData with an empty image list, so bindNewsContent can append the cover with
        // images.add.
        Share.Builder builder = new Share.Builder();
        builder.setQQShareImages(new ArrayList<>());
        shareData = builder.build();

        // Article id from the "parameter_key" extra. It keys the cache, the detail, recommend,
        // comment and share-image requests, and the analytics events. A missing extra leaves it
        // null.
        newsId = getIntent().getStringExtra("parameter_key");

        // initListener must run before initPresenter, because it creates headerUtil and looks up
        // the views that initPresenter attaches listeners to.
        initListener();
        initPresenter();
        // Renders cached data before any network call. The cache holds the whole "data" object
        // stored by onStatusChanged, but only its "news" part is parsed here, so companies, lists
        // and comments wait for the network response. A JSONException is printed and the page
        // simply waits for the request.
        cacheData = HttpCacheUtil.getCacheEntry(newsId);
        if (cacheData != null) {
            String cachedContent = cacheData.getCachedContent();
            try {
                JSONObject data = new JSONObject(cachedContent);
                JSONObject jsonObject = data.optJSONObject("news");

                newsDetailEntry = new NewsDetailEntry();
                newsDetailEntry.news = GsonUtil.parseDataByGson(jsonObject, NewsDetailEntry.NewsBean.class);
                bindNewsContent();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Records the view event for this news id through CyioUtils before the load starts.
        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_VIEW, "NewsID", newsId);

        // Starts the detail request through the same method that the error view's retry calls.
        this.onStatusChanged(0);
        // Sets the WebView clients and settings, plus the "imagelistener" bridge that the body's
        // image onclick handlers call.
        initWebView();
    }

    @Override
    protected void initListener() {
        load_layout.setBackgroundColor(Color.WHITE);
        icon_right.setVisibility(View.VISIBLE);
        icon_right.setImageResource(R.mipmap.ic_title_light_share);
        headerUtil = new CommonDetailHeaderUtil(this, mLlDetailHeaderLayout, false);

        send_edt.setHint(R.string.comment_input_hint);
        videoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        bannerImg = (ImageView) findViewById(R.id.banner_img);
        bannerCloseImg = (ImageView) findViewById(R.id.banner_img_close);
        topStockView = (BindCompanyStockView) findViewById(R.id.top_stock_view);
        webView = (WebView) findViewById(R.id.news_conent_webview);
        mvpLayout = findViewById(R.id.news_mvp_layout);
        mvpNameText = (TextView) findViewById(R.id.news_mvp_name);
        articleCountText = (TextView) findViewById(R.id.article_count_text);
        fansCountText = (TextView) findViewById(R.id.current_fensi_text);
        readCountText = (TextView) findViewById(R.id.article_read_count_text);
        mvpDescText = (TextView) findViewById(R.id.news_mvp_desc_text);
        mvpIcon = (ImageView) findViewById(R.id.news_mvp_icon);
        scrollLine = findViewById(R.id.scroll_view_line);
        mvpHeadImg = (ImageView) findViewById(R.id.news_mvp_head_img);
        newsTitleText = (TextView) findViewById(R.id.news_detail_info_title);
        middleSourceLayout = findViewById(R.id.news_middle_source_layout);
        sourceText = (TextView) findViewById(R.id.news_source_text);
        authorText = (TextView) findViewById(R.id.news_author_text);
        digestText = (TextView) findViewById(R.id.news_digest_text);
        topAttachLayout = findViewById(R.id.news_detail_top_layout);
        mvpIcon = (ImageView) findViewById(R.id.news_mvp_icon);
        adPointLayout = findViewById(R.id.ad_point_layout);
        adPointImg = (ImageView) findViewById(R.id.ad_point_img);
        attachHeadImg = (ImageView) findViewById(R.id.attach_head_img);
        attachNameText = (TextView) findViewById(R.id.attach_name);
        attachTimeText = (TextView) findViewById(R.id.attach_time);
        commentLayout = findViewById(R.id.news_comment_layout);
        commentListLayout = findViewById(R.id.news_comment_list_layout);
        commentEmptyLayout = findViewById(R.id.news_comment_empty_layout);
        companyLayout = findViewById(R.id.news_company_layout);
        companyMoreBtn = findViewById(R.id.news_company_more);
        companyContent = findViewById(R.id.news_company_content);
        personLayout = findViewById(R.id.news_person_layout);
        personMoreBtn = findViewById(R.id.news_person_more);
        personContent = findViewById(R.id.news_person_content);
        praiseLayout = findViewById(R.id.dianzan_layout);
        collectionLayout = findViewById(R.id.colletion_layout);
        topPraiseIcon = (ImageView) findViewById(R.id.top_detail_praise_icon);
        topPraiseCountText = (TextView) findViewById(R.id.top_praise_count_text);
        praiseStateText = (TextView) findViewById(R.id.dianzan_state_text);
        topSaveIcon = (ImageView) findViewById(R.id.top_detail_img_save);
        topSaveText = (TextView) findViewById(R.id.top_detail_tv_save);
        collectionStateText = (TextView) findViewById(R.id.collection_state_text);
        commentListView = (ListView) findViewById(R.id.comment_listview);
        mvpFollowLayout = findViewById(R.id.mvp_ll_follow);
        mvpNotFollowView = findViewById(R.id.mvp_detail_not_follow);
        mvpHasFollowedView = findViewById(R.id.mvp_detail_has_followed);
        mvpProgressLoading = findViewById(R.id.mvp_progress_loading);
        attachFollowLayout = findViewById(R.id.attach_ll_follow);
        attachNotFollowView = findViewById(R.id.attach_detail_not_follow);
        attachHasFollowedView = findViewById(R.id.attach_detail_has_followed);
        attachProgressLoading = findViewById(R.id.attach_progress_loading);
        tagLabelsView = (LabelsView) findViewById(R.id.news_tags_item);
        tagLayout = (LinearLayout) findViewById(R.id.news_Label_layout);
        newsInfoLayout = findViewById(R.id.news_info_layout);
        topSourceText = (TextView) findViewById(R.id.news_top_source_text);
        clickNumText = (TextView) findViewById(R.id.item_click_num);
        originalIcon = (ImageView) findViewById(R.id.original_view);
        topTimeText = (TextView) findViewById(R.id.news_top_time_text);
        shareQzoneView = findViewById(R.id.share_qqzone);
        shareWeixinView = findViewById(R.id.share_weixin);
        shareWeiboView = findViewById(R.id.share_weibo);
        shareTimelineView = findViewById(R.id.share_weixin_timeline);
        commentMoreBtn = findViewById(R.id.news_comment_more_btn);
        specialColumnLayout = (NewsDetailBottomNewLayout) findViewById(R.id.specialColumnLayout);
        relevantLayout = (NewsDetailBottomNewLayout) findViewById(R.id.mRelevantNewsLayout);
        hotLayout = (NewsDetailBottomNewLayout) findViewById(R.id.mHotNewsLayout);
        originalLayout = (NewsDetailBottomNewLayout) findViewById(R.id.mOriginalNewsLayout);
        specialTopLayout = (LinearLayout) findViewById(R.id.specical_top_layout);
        specialLogo = (ImageView) findViewById(R.id.specical_logo);
        specialNameText = (TextView) findViewById(R.id.specical_name);
        specialFollowNumText = (TextView) findViewById(R.id.specical_fllowNum);
        specialDescText = (TextView) findViewById(R.id.specical_desc);
        specialFollowView = (FollowView) findViewById(R.id.specical_focusView);
        specialLine = findViewById(R.id.specicalLine);

    }

    @Override
    protected void initPresenter() {
        // Every view registered here routes to this Activity's onClick, which dispatches on the
        // view id.
        title_back.setOnClickListener(this);
        iv_detail_back.setOnClickListener(this);

        iv_detail_right_share.setOnClickListener(this);
        icon_right.setOnClickListener(this);
        commentMoreBtn.setOnClickListener(this);

        news_detail_praise_btn.setOnClickListener(this);
        news_detail_favorite_btn.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        news_detail_comment_hint_text.setOnClickListener(this);
        news_detail_comment_btn.setOnClickListener(this);
        shareQzoneView.setOnClickListener(this);
        shareWeixinView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        shareTimelineView.setOnClickListener(this);

        mvpFollowLayout.setOnClickListener(this);
        attachFollowLayout.setOnClickListener(this);
        headerUtil.mFlFollow.setOnClickListener(this);

        headerUtil.mFlFollow.setOnClickListener(this);
        iv_detail_icon.setOnClickListener(this);
        topAttachLayout.setOnClickListener(this);
        mvpLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        companyMoreBtn.setOnClickListener(this);
        personMoreBtn.setOnClickListener(this);
        adPointImg.setOnClickListener(this);
        // Retry on the error view repeats the detail load.
        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.this.onStatusChanged(0);
            }
        });
        send_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sending needs between 1 and 140 characters. An empty field disables the button,
                // as does one of 141 characters; 140 characters enables it.
                if (TextUtils.isEmpty(s) || s.length() > 140) {
                    send_btn.setEnabled(false);
                } else {
                    send_btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Swaps the bottom action bar for the comment editor while the soft keyboard is up, and
        // back again when it hides. Nothing changes before the news has loaded.
        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState state) {
                if (newsDetailEntry == null) {
                    return;
                }
                if (newsDetailEntry.news == null) {
                    return;
                }
                switch (state) {
                    case SHOW: {
                        if (news_detail_bottom != null) {
                            news_detail_bottom.setVisibility(View.GONE);
                        }
                        if (news_commend_edit_layout != null) {
                            news_commend_edit_layout.setVisibility(View.VISIBLE);
                        }
                        if (send_edt != null) {
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                        break;
                    }
                    case HIDE: {
                        if (news_detail_bottom != null) {
                            news_detail_bottom.setVisibility(View.VISIBLE);
                        }
                        if (news_commend_edit_layout != null) {
                            news_commend_edit_layout.setVisibility(View.GONE);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Shows the collapsed title bar once the scroll position reaches the top edge of
        // scrollLine. For example, with scrollLine at 600 px, scrollY 599 hides the bar and 600
        // shows it.
        news_detail_scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (news_detail_scrollview.getScrollY() < scrollLine.getTop()) {
                    headerUtil.hideTitleBar();
                } else {
                    headerUtil.showTitleBar();
                }
            }
        });

        // The adapter receives the first three entries of newsDetailEntry.comment_list.list
        // through bindCommentList. A position from its callbacks therefore also indexes that full
        // list.
        commentAdapter = new NewsDetialCommentAdapter(this, Glide.with(this), null, 0);

        commentListView.setAdapter(commentAdapter);
        commentListView.setFocusable(false);
        // Deleting needs a login. After confirmation, deleteComment removes the entry at the given
        // position once the server accepts.
        commentAdapter.setDeleteListener(new NewsDetialCommentAdapter.DeleteListener() {
            @Override
            public void onDelete(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(mContext, null);
                    return;
                }

                AlertViewDialog.Builder builder = new AlertViewDialog.Builder(NewsDetailActivity.this.mContext);
                builder.setMessage(getString(R.string.m_del_comment)).setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> sureDelete(bean, position, dialog, which)).setNegativeButton(getString(R.string.cancel), (dialog, which) -> cancelDelete(dialog, which));
                builder.create().show();
            }

            private void sureDelete(CommentBean bean, int position, DialogInterface dialog, int which) {
                deleteComment(bean.comment_id, position);
                dialog.dismiss();
            }

            private void cancelDelete(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        commentAdapter.setPraiseListener(new NewsDetialCommentAdapter.PraiseListener() {
            @Override
            public void onPraise(CommentBean bean, int position) {
                //点赞
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(mContext, null);
                    return;
                }
                // The position must still fall inside the current list, which may have changed
                // since the row was drawn.
                if (newsDetailEntry == null || newsDetailEntry.comment_list == null || newsDetailEntry.comment_list.list == null || newsDetailEntry.comment_list.list.size() <= position) {
                    return;
                }

                // The local CommentSaveBean decides the direction. With no record, or one not
                // marked as praised, a praise is posted. Otherwise cancelCommentPraise reverts the
                // praise locally without a request.
                CommentSaveBean commentSaveBean = CommentSaveBean.getItem(newsDetailEntry.comment_list.list.get(position).comment_id);
                if (commentSaveBean == null || !commentSaveBean.isPraise()) {
                    praiseComment(newsDetailEntry.comment_list.list.get(position), BottomOperate.ZAN_OPERATE);
                } else {
                    cancelCommentPraise(newsDetailEntry.comment_list.list.get(position), BottomOperate.CANCEL_ZAN_OPERATE);
                }
            }
        });

        commentAdapter.setReplyListener(new NewsDetialCommentAdapter.ReplyListener() {
            @Override
            public void onReply(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(mContext, null);
                    return;
                }
                // Reply mode stays set after this tap: later sends go to replyCommentId until the
                // comment hint is tapped.
                replyType = ReplyToType.TOCOMMENT;
                replyCommentId = bean.comment_id;
                KeyBoard.showKeyBoard(mContext, send_edt);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tracked requests so their handlers do not touch the views of a destroyed
        // Activity. The WebView is destroyed next, which is why replaceImageById checks
        // isDestroyed.
        for (Call call : requestCalls) {
            BaseHttpClient.cancelCall(call);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity.onClick runs first, then the local switch on the view id.
        super.onClick(v);
        RequestManager requestManager = Glide.with(this);
        switch (v.getId()) {
            // The header and attach follow buttons share one toggle: is_follow "0" follows, and
            // any other value unfollows.
            case R.id.attach_ll_follow:
            case R.id.fl_follow:
                if (newsDetailEntry != null && newsDetailEntry.news != null && newsDetailEntry.news.attach_info != null) {
                    if ("0".equals(newsDetailEntry.news.attach_info.is_follow)) {
                        followAttach();
                    } else {
                        unfollowAttach();
                    }
                }
                break;
            // Praise toggle. An article already praised locally is un-praised only in local
            // storage through saveNewsPraiseState, with no request. Otherwise the event is logged
            // and a praise is posted.
            case R.id.dianzan_layout:
            case R.id.news_detail_praise_btn:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
                    if (newsSaveBean != null && newsSaveBean.isPraise()) {
                        saveNewsPraiseState(BottomOperate.CANCEL_ZAN_OPERATE);
                    } else {
                        // 统计点赞事件
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_NewsZan, "NewsID", newsId);

                        submitNewsOperation(BottomOperate.ZAN_OPERATE);
                    }
                }
                break;
            // Favorite needs a login. Without one, the login screen starts with
            // loginRequestFavorite, and onActivityResult clicks this button again on success.
            case R.id.colletion_layout:
            case R.id.news_detail_favorite_btn:
                if (!UserBean.getInstance().isLogin()) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), loginRequestFavorite);
                    return;
                }
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
                    // With no local record, or one not favorited, this posts add; a favorited
                    // record posts del.
                    if (newsSaveBean == null || !newsSaveBean.isFavorites()) {
                        submitNewsOperation(BottomOperate.ADD_OPERATE);
                    } else {
                        submitNewsOperation(BottomOperate.DEL_OPERATE);
                    }
                }
                break;
            // The share buttons follow one pattern. When the cached cover bitmap is missing or
            // recycled, Glide loads news.cover, stores it in shareData.mBitmap and shares from
            // onResourceReady. On failure mBitmap is cleared and the general share grid opens
            // instead. With a usable bitmap the share happens at once.
            case R.id.share_qqzone:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    if (shareData.mBitmap == null || shareData.mBitmap.isRecycled()) {
                        requestManager.asBitmap().load(newsDetailEntry.news.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                shareData.mBitmap = resource;
                                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "QQ空间");
                                shareUtils.shareToQzone(shareData);
                            }

                            // Fallback when the cover cannot be loaded: clears mBitmap and opens
                            // the general share grid with the share event name and this news id.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareData.mBitmap = null;
                                shareUtils.showShareGrid(shareData, CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    } else {
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "QQ空间");
                        shareUtils.shareToQzone(shareData);
                    }
                }
                break;
            // Same flow as the case above, with its own share call and channel label.
            case R.id.share_weibo:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    if (shareData.mBitmap == null || shareData.mBitmap.isRecycled()) {
                        requestManager.asBitmap().load(newsDetailEntry.news.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                shareData.mBitmap = resource;
                                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "微博");
                                shareUtils.shareToSinaWeiBo(shareData);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareData.mBitmap = null;
                                shareUtils.showShareGrid(shareData, CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    } else {
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "微博");
                        shareUtils.shareToSinaWeiBo(shareData);
                    }
                }
                break;
            // Same flow, using the friends target type.
            case R.id.share_weixin:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    if (shareData.mBitmap == null || shareData.mBitmap.isRecycled()) {
                        requestManager.asBitmap().load(newsDetailEntry.news.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                shareData.mBitmap = resource;
                                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "微信");
                                shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIENDS);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareData.mBitmap = null;
                                shareUtils.showShareGrid(shareData, CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    } else {
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "微信");
                        shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIENDS);
                    }
                }
                break;
            // Same flow, using the friend-circle target type.
            case R.id.share_weixin_timeline:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    if (shareData.mBitmap == null || shareData.mBitmap.isRecycled()) {
                        requestManager.asBitmap().load(newsDetailEntry.news.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                shareData.mBitmap = resource;
                                CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "朋友圈");
                                shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareData.mBitmap = null;
                                shareUtils.showShareGrid(shareData, CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    } else {
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_SHARE, "NewsID", newsId, "ShareChannel", "朋友圈");
                        shareUtils.shareToWechat(shareData, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                    }
                }
                break;
            case R.id.title_back:
            case R.id.iv_detail_back:
                finish();
                break;
            // Builds shareBean from the loaded news and opens the second share grid. The listener
            // set in initData then handles that grid's image-share and copy-link channels using
            // this shareBean.
            case R.id.icon_right:
            case R.id.iv_detail_right_share:
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    shareBean = new Sharebean();
                    shareBean.desc = newsDetailEntry.news.zhaiyao;
                    shareBean.title = newsDetailEntry.news.title;
                    shareBean.share_cover = newsDetailEntry.news.cover;
                    shareBean.share_url = newsDetailEntry.news.share_url;
                    shareUtils.showShareGrid2(shareBean);
                }
                break;
            // Posting a comment needs a login. After login, onActivityResult clicks send again,
            // which posts whatever text is still in the editor.
            case R.id.send_btn:
                if (!UserBean.getInstance().isLogin()) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), loginRequestSend);
                    return;
                }
                String commentContent = send_edt.getText().toString();
                // replyType picks either a top-level comment with an empty parent id or a reply to
                // replyCommentId.
                switch (replyType) {
                    case TONEWS:
                        sendComment(commentContent, newsId, "", ReplyToType.TONEWS);
                        break;
                    case TOCOMMENT:
                        sendComment(commentContent, newsId, replyCommentId, ReplyToType.TOCOMMENT);
                        break;
                }
                break;
            // Mvp follow button: "0" follows and other values unfollow. It returns early while
            // news or its mvp block is missing.
            case R.id.mvp_ll_follow:
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
                    return;
                }
                if ("0".equals(newsDetailEntry.news.mvp.is_follow)) {
                    followMvp();
                } else {
                    unfollowMvp();
                }
                break;
            case R.id.news_person_more:
                startActivity(new Intent(mContext, PersonLibActivity.class));
                break;
            case R.id.news_company_more:
                startActivity(new Intent(mContext, CompanyLibActivity.class));
                break;
            // Ad tap. With land type "miniprogram", it launches through uriWXLaunchMiniProgram
            // using origin_id and app_path when an id exists, and reports the ad url through
            // ADDataCollectionUtil. Any other type redirects to the ad url.
            case R.id.ad_point_img:
                if (newsDetailEntry != null && newsDetailEntry.news != null && newsDetailEntry.news.advert_point != null) {
                    if ("miniprogram".equals(newsDetailEntry.news.advert_point.ad_land_type)) {
                        String miniprogram_id = newsDetailEntry.news.advert_point.origin_id;
                        String miniprogram_path = newsDetailEntry.news.advert_point.app_path;
                        if (!TextUtils.isEmpty(miniprogram_id)) {
                            IntentUtils.uriWXLaunchMiniProgram(mContext, miniprogram_id, miniprogram_path);
                        }

                        if (!TextUtils.isEmpty(newsDetailEntry.news.advert_point.url)) {
                            ADDataCollectionUtil.getADImpUrl(mContext, newsDetailEntry.news.advert_point.url);
                        }
                    } else {
                        if (!TextUtils.isEmpty(newsDetailEntry.news.advert_point.url)) {
                            IntentUtils.uriRedirectOperate(mContext, newsDetailEntry.news.advert_point.url);
                        }
                    }
                }
                break;
            // The comment count button and the "more" link open the full list, or show a prompt
            // while total is 0 or the list is missing. News, comment_list and the title travel as
            // extras, and any exception while starting the list screen is printed.
            case R.id.news_detail_comment_btn:
            case R.id.news_comment_more_btn:
                if (newsDetailEntry == null || newsDetailEntry.comment_list == null || newsDetailEntry.comment_list.total <= 0) {
                    ToastUtils.getInstance().showToast(mContext, "欢迎发表精彩评论~");
                    return;
                }
                //跳转到评论列表界面
                try {
                    Intent intent = new Intent(mContext, CommentsListActivity.class);
                    intent.putExtra("parameter_key", newsDetailEntry.news);
                    intent.putExtra("comment_list", newsDetailEntry.comment_list);
                    if (newsDetailEntry != null && newsDetailEntry.news != null) {
                        intent.putExtra("news_title", newsDetailEntry.news.title);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The mvp block and the attach block below each open the detail of their own uid and
            // tag_type through FollowHelper.openTagDetail.
            case R.id.news_mvp_layout:
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
                    return;
                }
                FollowHelper.openTagDetail(this, newsDetailEntry.news.mvp.tag_type, newsDetailEntry.news.mvp.uid, "");
                break;
            case R.id.iv_detail_icon:
            case R.id.news_detail_top_layout: {
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.attach_info == null) {
                    return;
                }
                FollowHelper.openTagDetail(this, newsDetailEntry.news.attach_info.tag_type, newsDetailEntry.news.attach_info.uid, "");
                break;
            }
            // Tapping the hint starts a top-level comment and clears any reply mode left by the
            // reply listener.
            case R.id.news_detail_comment_hint_text:
                replyType = ReplyToType.TONEWS;
                KeyBoard.showKeyBoard(mContext, send_edt);
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK is handled. The request code picks the button to click again, so the action
     * that needed a login reruns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case loginRequestSend:
                        send_btn.performClick();
                        break;
                    case loginRequestFavorite:
                        news_detail_favorite_btn.performClick();
                        break;
                    case loginRequestPraise:
                        news_detail_praise_btn.performClick();
                        break;
                }
                break;
        }
    }

    private void showSendingDialog() {
        sendingDialog = new LoadingDialog.LoadingDialogBuilder(mContext).setType(1).setMessage("发送中").build(true);
        sendingDialog.show();
    }

    private void dismissSendingDialog() {
        if (sendingDialog != null && sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }
    }

    /**
     * Shows a short-lived success dialog that a Handler closes after 1000 ms. It is a separate
     * instance from sendingDialog.
     */
    private void showSendSuccessDialog() {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(mContext).setType(2).setMessage("发送成功").build(true);
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Follows the mvp account; it does nothing when the block is missing or is_follow is already
     * "1". On success is_follow becomes "1" and is copied to attach_info when both blocks carry
     * the same uid, so the header and body follow buttons agree. onComplete hides the spinner and
     * redraws both through refreshFollowState.
     */
    private void followMvp() {
        if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
            return;
        }
        if ("1".equals(newsDetailEntry.news.mvp.is_follow)) {
            return;
        }
        mvpProgressLoading.setVisibility(View.VISIBLE);
        FollowHelper.addFollow(mContext, newsDetailEntry.news.mvp.uid, newsDetailEntry.news.mvp.tag_type, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
                    return;
                }
                newsDetailEntry.news.mvp.is_follow = "1";
                if (newsDetailEntry.news.attach_info != null && newsDetailEntry.news.attach_info.uid.equals(newsDetailEntry.news.mvp.uid)) {
                    newsDetailEntry.news.attach_info.is_follow = newsDetailEntry.news.mvp.is_follow;
                }
            }

            @Override
            public void onComplete() {
                mvpProgressLoading.setVisibility(View.GONE);
                refreshFollowState();
            }
        });
    }

    /**
     * Mirror of followMvp: skips when is_follow is already "0", cancels the follow, then sets "0"
     * and copies it to attach_info when the uids match.
     */
    private void unfollowMvp() {
        if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
            return;
        }
        if ("0".equals(newsDetailEntry.news.mvp.is_follow)) {
            return;
        }
        mvpProgressLoading.setVisibility(View.VISIBLE);
        FollowHelper.cancelFollow(mContext, newsDetailEntry.news.mvp.uid, newsDetailEntry.news.mvp.tag_type, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.mvp == null) {
                    return;
                }
                newsDetailEntry.news.mvp.is_follow = "0";
                if (newsDetailEntry.news.attach_info != null && newsDetailEntry.news.attach_info.uid.equals(newsDetailEntry.news.mvp.uid)) {
                    newsDetailEntry.news.attach_info.is_follow = newsDetailEntry.news.mvp.is_follow;
                }
            }

            @Override
            public void onComplete() {
                mvpProgressLoading.setVisibility(View.GONE);
                refreshFollowState();
            }
        });
    }

    /**
     * Follows the attach account while showing both the header spinner and the body spinner. On
     * success it sets "1" and copies it to mvp when the uids match; onComplete then clears both
     * spinners and redraws.
     */
    private void followAttach() {
        if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.attach_info == null) {
            return;
        }
        if ("1".equals(newsDetailEntry.news.attach_info.is_follow)) {
            return;
        }
        headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
        attachProgressLoading.setVisibility(View.VISIBLE);
        FollowHelper.addFollow(mContext, newsDetailEntry.news.attach_info.uid, newsDetailEntry.news.attach_info.tag_type, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.attach_info == null) {
                    return;
                }
                newsDetailEntry.news.attach_info.is_follow = "1";
                if (newsDetailEntry.news.mvp != null && newsDetailEntry.news.attach_info.uid.equals(newsDetailEntry.news.mvp.uid)) {
                    newsDetailEntry.news.mvp.is_follow = newsDetailEntry.news.attach_info.is_follow;
                }
            }

            @Override
            public void onComplete() {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                attachProgressLoading.setVisibility(View.GONE);
                refreshFollowState();
            }
        });
    }

    /**
     * Mirror of followAttach that cancels the follow and sets "0".
     */
    private void unfollowAttach() {
        if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.attach_info == null) {
            return;
        }
        if ("0".equals(newsDetailEntry.news.attach_info.is_follow)) {
            return;
        }
        headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
        attachProgressLoading.setVisibility(View.VISIBLE);
        FollowHelper.cancelFollow(mContext, newsDetailEntry.news.attach_info.uid, newsDetailEntry.news.attach_info.tag_type, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry == null || newsDetailEntry.news == null || newsDetailEntry.news.attach_info == null) {
                    return;
                }
                newsDetailEntry.news.attach_info.is_follow = "0";
                if (newsDetailEntry.news.mvp != null && newsDetailEntry.news.attach_info.uid.equals(newsDetailEntry.news.mvp.uid)) {
                    newsDetailEntry.news.mvp.is_follow = newsDetailEntry.news.attach_info.is_follow;
                }
            }

            @Override
            public void onComplete() {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                attachProgressLoading.setVisibility(View.GONE);
                refreshFollowState();
            }
        });
    }

    /**
     * Posts a comment or reply. Empty text returns at once, and the comment event is logged before
     * the news check. On success a local CommentBean or Reply is built from the returned
     * comment_id and the current user, so the list updates without a reload. The editor is then
     * cleared and the sending dialog swapped for the success dialog. Failure closes the sending
     * dialog and shows a toast.
     */
    public void sendComment(String contentTxt, String newsId, String commentId, final ReplyToType type) {
        if (TextUtils.isEmpty(contentTxt)) {
            return;
        }
        final String content = contentTxt;
        // 统计评论事件
        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_COMMENT, "NewsID", newsId);
        final String parentId = commentId;
        if (newsDetailEntry == null || newsDetailEntry.news == null) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                dismissSendingDialog();
                ToastUtils.getInstance().showToast(mContext, "评论失败");
                return false;
            }

            @Override
            public void onSuccess(JSONObject jsonData) {
                // The new comment id comes from data.comment_id in the response.
                JSONObject data = jsonData.optJSONObject("data");
                String commentId = data.optString("comment_id");
                switch (type) {
                    case TOCOMMENT:
                        // Reply case: addReplyToComment attaches the reply to the parent whose
                        // comment id equals parentId and raises that parent's comment_count by
                        // one.
                        CommentBean.Reply reply = new CommentBean.Reply();
                        reply.reply_id = commentId;
                        reply.parent_id = parentId;
                        reply.username = UserBean.getInstance().nickname;
                        reply.user_id = UserBean.getInstance().userid;
                        reply.content = content;
                        reply.time = TimeUtils.getCurrDateString();
                        //评论成功在上面显示
                        addReplyToComment(reply);
                        break;
                    case TONEWS:
                        // Top-level case: the new comment starts with comment_count "0", and
                        // addComment inserts it at the head of the list.
                        CommentBean bean = new CommentBean();
                        bean.comment_id = commentId;
                        bean.archive_id = newsDetailEntry.news.id;
                        bean.comment_count = "0";
                        bean.content = content;
                        bean.pic_url = UserBean.getInstance().picurl;
                        bean.username = UserBean.getInstance().nickname;
                        bean.time = TimeUtils.getCurrDateString();
                        bean.user_id = UserBean.getInstance().userid;
                        addComment(bean);
                        break;
                }
                send_edt.setText("");
                dismissSendingDialog();
                showSendSuccessDialog();
            }

            @Override
            public void onComplete() {
                send_edt.setText("");
            }
        });
        // Both modes send article_id; a reply also sends comment_id with the parent id.
        request.putParam("body", content);
        request.putParam("ucode", UserBean.getInstance().ucode);
        switch (type) {
            case TOCOMMENT:
                request.putParam("article_id", newsId);
                request.putParam("comment_id", parentId);
                break;
            case TONEWS:
                request.putParam("article_id", newsId);
                break;
        }
        // The sending dialog opens after post returns, while the request is in flight; the
        // handlers above dismiss it.
        okhttp3.Call call = request.post("v32/user/addComment");
        requestCalls.add(call);
        showSendingDialog();
    }

    @Override
    protected void onStatusChanged(int status) {
        // With cached content already on screen the loading state is skipped, so the cached page
        // stays visible during the refresh.
        if (cacheData == null) {
            load_layout.showLoading();
        }
        // Cleared so that ids from a previous load do not reappear in the next filter_id.
        if (filterIds != null) {
            filterIds.clear();
        }
        requestStartTime = System.currentTimeMillis();
        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                // Once the Activity is finishing the failure is ignored; otherwise the message
                // goes to the error view, whose retry calls this method again. Both paths return
                // true.
                if (isFinishing()) {
                    return true;
                }
                if (load_layout != null) {
                    load_layout.showError(message);
                }
                return true;
            }

            @Override
            public void onSuccess(JSONObject jsonData) {
                if (isFinishing()) {
                    return;
                }
                // Elapsed time of the request in milliseconds, replacing the start time.
                requestStartTime = System.currentTimeMillis() - requestStartTime;
                JSONObject data = jsonData.optJSONObject("data");
                if (data != null) {
                    // The sections are parsed into a fresh NewsDetailEntry, so fields set by an
                    // earlier recommend-and-comment response are dropped until that request runs
                    // again.
                    JSONObject newsData = data.optJSONObject("news");
                    newsDetailEntry = new NewsDetailEntry();
                    newsDetailEntry.news = GsonUtil.parseDataByGson(newsData, NewsDetailEntry.NewsBean.class);
                    JSONObject companyListData = data.optJSONObject("company_list");
                    newsDetailEntry.company_list = GsonUtil.parseDataByGson(companyListData, NewsDetailEntry.CompanyBeanListInfo.class);
                    JSONObject personListData = data.optJSONObject("person_list");
                    newsDetailEntry.person_list = GsonUtil.parseDataByGson(personListData, NewsDetailEntry.PersonBeanListInfo.class);
                    JSONObject topBannerData = data.optJSONObject("top_banner");
                    newsDetailEntry.top_banner = GsonUtil.parseDataByGson(topBannerData, NewsDetailEntry.TopBanner.class);
                    newsDetailEntry.point_content = data.optString("point_content");
                    JSONObject columnData = data.optJSONObject("column");
                    newsDetailEntry.column = GsonUtil.parseDataByGson(columnData, NewsDetailEntry.ColumnInfo.class);
                    JSONObject noticeListData = data.optJSONObject("notice_list");
                    newsDetailEntry.notice_list = GsonUtil.parseDataByGson(noticeListData, NewsDetailEntry.NoticeItemList.class);
                    // hour_news_list stays null when the array is absent, and bindHourNewsList
                    // then hides the hot list.
                    JSONArray hourDatas = data.optJSONArray("hour_news_list");
                    if (hourDatas != null) {
                        newsDetailEntry.hour_news_list = GsonUtil.parseTypeTokenDataByGson(hourDatas, new TypeToken<List<ArticleBean>>() {
                        });
                    }
                    // Example: point_content "revenue rose sharply" with point_content_high
                    // ["rose"] becomes "revenue <font color='#5F6366'>rose</font> sharply". A
                    // phrase that occurs several times is wrapped at each occurrence, because
                    // String.replace replaces every match.
                    JSONArray pointContent = data.optJSONArray("point_content_high");
                    if (pointContent != null) {
                        List<String> pointList = GsonUtil.parseTypeTokenDataByGson(pointContent, new TypeToken<List<String>>() {
                        });
                        if (!TextUtils.isEmpty(newsDetailEntry.point_content) && pointList != null && pointList.size() > 0) {
                            for (String point : pointList) {
                                // Each highlighted phrase from point_content_high is wrapped in a
                                // grey font tag before the digest is rendered through
                                // Html.fromHtml. The phrase is matched as literal text. If
                                // point_content is empty, the list is left untouched.
                                newsDetailEntry.point_content = newsDetailEntry.point_content.replace(point, "<font color='#5F6366'>" + point + "</font>");
                            }
                        }
                    }

                    // An absent or empty company_code array clears the stock view by passing null;
                    // otherwise the parsed codes are shown.
                    JSONArray codeDatas = data.optJSONArray("company_code");
                    if (codeDatas == null || codeDatas.length() < 1) {
                        topStockView.setData(null);
                    } else {
                        List<CodeBean> codeBeans = GsonUtil.parseTypeTokenDataByGson(codeDatas, new TypeToken<List<CodeBean>>() {
                        });
                        topStockView.setData(codeBeans);
                    }
                }
                // Bind order matters here. bindSpecialColumn and bindHourNewsList add ids to
                // filterIds before loadRecommendAndComments reads them. Company and person binding
                // are wrapped so an exception there does not stop the binds that follow.
                if (newsDetailEntry != null) {
                    bindTopBanner();
                    bindSpecialColumn(newsDetailEntry.column);
                    bindNewsContent();
                    try {
                        bindCompanyList();
                        bindPersonList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshFavoriteState();
                    bindHourNewsList();
                    bindNoticeLists();
                    loadRecommendAndComments();
                }
                // The raw data object is cached under newsId after binding, and initData reads its
                // news part the next time this article opens.
                if (data != null) {
                    HttpCacheUtil.putCacheEntry(newsId, data.toString());
                }

            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                }
            }
        });
        request.putParam("news_id", newsId);
        okhttp3.Call call = request.post("v32/details/newNewsDetails/");
        requestCalls.add(call);
    }

    private void loadRecommendAndComments() {
        // Fetches the recommend, top and original lists and the comment list for newsId into the
        // current newsDetailEntry. A section missing from the response keeps its previous value,
        // and binding happens in onComplete.
        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                if (isFinishing()) {
                }
                return true;
            }

            @Override
            public void onSuccess(JSONObject jsonData) {
                if (isFinishing()) {
                    return;
                }
                JSONObject data = jsonData.optJSONObject("data");
                if (data != null) {
                    JSONArray recommendDatas = data.optJSONArray("recommend_list");
                    if (recommendDatas != null) {
                        newsDetailEntry.recommend_list = GsonUtil.parseTypeTokenDataByGson(recommendDatas, new TypeToken<List<ArticleBean>>() {
                        });
                    }
                    JSONArray topDatas = data.optJSONArray("top_list");
                    if (topDatas != null) {
                        newsDetailEntry.top_list = GsonUtil.parseTypeTokenDataByGson(topDatas, new TypeToken<List<ArticleBean>>() {
                        });
                    }
                    JSONArray originalDatas = data.optJSONArray("original_list");
                    if (originalDatas != null) {
                        newsDetailEntry.original_list = GsonUtil.parseTypeTokenDataByGson(originalDatas, new TypeToken<List<ArticleBean>>() {
                        });
                    }
                    JSONObject commentListData = data.optJSONObject("comment_list");
                    if (commentListData != null) {
                        newsDetailEntry.comment_list = GsonUtil.parseDataByGson(commentListData, CommentListBean.class);
                    }
                }
            }

            // Binds comments, recommendations and originals after the request ends, unless the
            // Activity is finishing.
            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                if (newsDetailEntry != null) {
                    bindCommentList();
                    bindRecommendList();
                    bindOriginalList();
                }
            }
        });
        request.putParam("news_id", newsId);
        request.putParam("page", pageIndex);

        // filter_id joins the collected ids with "|": ids 11, 12 and 13 give "11|12|13". An empty
        // list sends no filter_id at all.
        if (filterIds != null) {
            StringBuffer filterIdSB = new StringBuffer();
            for (int i = 0; i < filterIds.size(); i++) {
                if (i == 0) {
                    filterIdSB.append(filterIds.get(i));
                } else {
                    filterIdSB.append("|" + filterIds.get(i));
                }
            }
            String filterid = filterIdSB.toString();
            if (!TextUtils.isEmpty(filterid)) {
                request.putParam("filter_id", filterid);
            }
        }

        okhttp3.Call call = request.post("v32/details/recommendAndComment/");
        requestCalls.add(call);
    }

    private void bindNoticeLists() {
        // Without notice_list, each bottom layout receives null as its item content; otherwise
        // each gets its matching part of notice_list.
        if (newsDetailEntry == null || newsDetailEntry.notice_list == null) {
            specialColumnLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Special_News, null);
            relevantLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Relevant_News, null);
            hotLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Hot_Rank_News, null);
            originalLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.OriginalNews, null);
            return;
        }
        NewsDetailEntry.NoticeItemList notice_list = newsDetailEntry.notice_list;
        specialColumnLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Special_News, notice_list.column);
        relevantLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Relevant_News, notice_list.recommend);
        hotLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.Hot_Rank_News, notice_list.hour);
        originalLayout.setItemContent(NewsDetailBottomNewLayout.NewsType.OriginalNews, notice_list.original);
    }

    private void bindTopBanner() {
        // The banner is skipped while MineMenuConfig reports the menu as hidden. The close button
        // below sets that flag to false, so later binds hide the banner too.
        if (!MineMenuConfig.getMenuVisible()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        if (newsDetailEntry.top_banner == null || TextUtils.isEmpty(newsDetailEntry.top_banner.img)) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams iconP = (RelativeLayout.LayoutParams) bannerImg.getLayoutParams();
        try {
            int imgHeight = 0, imgWidth = 0;
            try {
                // Integer.valueOf throws NumberFormatException for null or non-numeric text, which
                // leaves the zero that selects the fallback ratio.
                imgHeight = Integer.valueOf(newsDetailEntry.top_banner.img_height);
                imgWidth = Integer.valueOf(newsDetailEntry.top_banner.img_width);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The height keeps the banner's aspect ratio across the screen width: a 750 x 200
            // image on a 1080 px screen gives 1080 * 200 / 750 = 288 px. Missing, non-numeric or
            // zero sizes fall back to a 750:100 ratio, which is 144 px on the same screen. Integer
            // division truncates.
            if (imgHeight > 0 && imgWidth > 0) {
                iconP.height = LejuApplication.screenWidth * imgHeight / imgWidth;
            } else {
                iconP.height = LejuApplication.screenWidth * 100 / 750;
            }
            iconP.width = LejuApplication.screenWidth;
            bannerImg.setLayoutParams(iconP);
            bannerLayout.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.DATA keeps the downloaded source data in Glide's disk cache.
            Glide.with(context).load(newsDetailEntry.top_banner.img).diskCacheStrategy(DiskCacheStrategy.DATA).into(bannerImg);
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.uriRedirectOperate(context, newsDetailEntry.top_banner.link);
                }
            });
            bannerCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineMenuConfig.setMenuVisible(false);
                    bannerLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindNewsContent() {
        // Draws the article from newsDetailEntry.news: share data, title, source, author, ad,
        // digest, attach and mvp blocks, tags, the favorite seed and finally the body HTML. It
        // runs for cached data and again for each network response, so most blocks set their
        // visibility in both branches.
        RequestManager requestManager = Glide.with(this);
        if (newsDetailEntry.news == null) {
            return;
        }
        // 显示底部的转发分享等菜单
        news_detail_bottom.setVisibility(View.VISIBLE);
        NewsDetailEntry.NewsBean newsData = newsDetailEntry.news;
        shareData.title = newsData.title;
        shareData.linkUrl = newsData.share_url;
        shareData.summary = newsData.zhaiyao;
        shareData.images.add(newsData.cover);
        // Preloads the cover into shareData.mBitmap so the share buttons can share without
        // waiting. There is no failure override, so a failed load leaves mBitmap as it was.
        requestManager.asBitmap().load(newsData.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                shareData.mBitmap = resource;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        newsTitleText.setText(newsData.title);
        // Empty media hides both source labels. Otherwise the body label gets a "来源：" prefix and
        // the top label shows the bare name.
        if (TextUtils.isEmpty(newsData.media)) {
            sourceText.setVisibility(View.GONE);
            topSourceText.setVisibility(View.GONE);
        } else {
            sourceText.setVisibility(View.VISIBLE);
            topSourceText.setVisibility(View.VISIBLE);
            sourceText.setText("来源：" + newsData.media);
            topSourceText.setText(newsData.media);
        }

        if ("1".equals(newsData.is_original)) {
            //如果是1则为原创 则显示原创图标  0则不显示
            originalIcon.setVisibility(View.VISIBLE);
        } else {
            originalIcon.setVisibility(View.GONE);
        }

        // A click count that is empty or "0" is hidden rather than shown as zero.
        if (TextUtils.isEmpty(newsData.click_count) || "0".equals(newsData.click_count)) {
            clickNumText.setVisibility(View.GONE);
        } else {
            clickNumText.setVisibility(View.VISIBLE);
            clickNumText.setText(newsData.click_count);
        }

        // An empty author also hides newsInfoLayout; the check below sets the labelled text when
        // an author exists.
        if (TextUtils.isEmpty(newsData.author)) {
            authorText.setVisibility(View.GONE);
            newsInfoLayout.setVisibility(View.GONE);
        } else {
            authorText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(newsData.author)) {
            authorText.setVisibility(View.GONE);
        } else {
            authorText.setVisibility(View.VISIBLE);
            authorText.setText("作者：" + newsData.author);
        }

        // Ad sizing. The width is the screen minus 15 dp on each side; for example, 1080 px at
        // density 3 gives 990 px. The height follows image_height/image_width, or the 69:35
        // fallback, which gives 990 * 35 / 69 = 502 px.
        if (newsDetailEntry != null && newsDetailEntry.news != null && newsDetailEntry.news.advert_point != null && !TextUtils.isEmpty(newsDetailEntry.news.advert_point.image)) {
            adPointLayout.setVisibility(View.VISIBLE);
            int imgWidth = (int) (LejuApplication.screenWidth - 15 * LejuApplication.density * 2);
            ViewGroup.LayoutParams lp = adPointLayout.getLayoutParams();
            int adImageHeight = 0, adImageWidth = 0;
            try {
                adImageHeight = Integer.valueOf(newsDetailEntry.news.advert_point.image_height);
                adImageWidth = Integer.valueOf(newsDetailEntry.news.advert_point.image_width);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (adImageHeight > 0 && adImageWidth > 0) {
                lp.height = imgWidth * adImageHeight / adImageWidth;
            } else {
                lp.height = imgWidth * 35 / 69;
            }
            // The cast to LinearLayout.LayoutParams requires adPointLayout's parent to be a
            // LinearLayout. The side margins repeat the 15 dp taken off the width.
            lp.width = imgWidth;
            ((LinearLayout.LayoutParams) lp).topMargin = (int) (10 * LejuApplication.density);
            ((LinearLayout.LayoutParams) lp).bottomMargin = (int) (18 * LejuApplication.density);
            ((LinearLayout.LayoutParams) lp).leftMargin = (int) (15 * LejuApplication.density);
            ((LinearLayout.LayoutParams) lp).rightMargin = (int) (15 * LejuApplication.density);
            adPointLayout.setLayoutParams(lp);
            Glide.with(context).load(newsDetailEntry.news.advert_point.image).placeholder(R.mipmap.default_pic_690x350).into(adPointImg);
        } else {
            adPointLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(newsDetailEntry.point_content)) {
            digestText.setVisibility(View.GONE);
        } else {
            digestText.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the font tags that onStatusChanged wrapped around the
            // highlighted phrases.
            digestText.setText(Html.fromHtml(newsDetailEntry.point_content));
        }
        topTimeText.setText(newsData.show_time);
        if (TextUtils.isEmpty(newsData.show_time)) {
            topTimeText.setVisibility(View.GONE);
        } else {
            topTimeText.setVisibility(View.VISIBLE);
        }
        // A praise count of "0" blanks both counters; refreshFavoriteState later rewrites them
        // from the local praise state.
        news_praise_count_text.setText(newsData.praise_count);
        if ("0".equals(newsData.praise_count)) {
            news_praise_count_text.setText("");
            topPraiseCountText.setText("");
        }

        // Attach block. It is hidden first, then shown only when there is a head image URL, which
        // also fills the collapsed header. When the attach uid matches the current user's id, the
        // attach, follow, info and source blocks are hidden. Without attach info or a head URL,
        // the header avatar, name, date and follow button are hidden and newsInfoLayout is shown.
        AttachInfoBean attachInfo = newsDetailEntry.news.attach_info;
        topAttachLayout.setVisibility(View.GONE);
        if (attachInfo != null) {
            if (!TextUtils.isEmpty(attachInfo.headurl)) {
                newsInfoLayout.setVisibility(View.GONE);
                topAttachLayout.setVisibility(View.VISIBLE);
                requestManager.load(attachInfo.headurl).apply(GlideUtil.getOptions(R.mipmap.m_session_def)).into(attachHeadImg);
                attachNameText.setText(attachInfo.username);
                attachTimeText.setText(newsData.show_time);
                requestManager.load(attachInfo.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def)).into(iv_detail_icon);
                headerUtil.mTvDetailName.setText(attachInfo.username);
                headerUtil.mTvDetailDate.setText(newsData.show_time);
                if (attachInfo.uid.equals(UserBean.getInstance().userid)) {
                    newsInfoLayout.setVisibility(View.GONE);
                    topAttachLayout.setVisibility(View.GONE);
                    headerUtil.mFlFollow.setVisibility(View.GONE);
                    middleSourceLayout.setVisibility(View.GONE);
                }

            } else {
                topAttachLayout.setVisibility(View.GONE);
                iv_detail_icon.setVisibility(View.GONE);
                headerUtil.mFlFollow.setVisibility(View.GONE);
                headerUtil.mTvDetailName.setVisibility(View.GONE);
                headerUtil.mTvDetailDate.setVisibility(View.GONE);
                newsInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topAttachLayout.setVisibility(View.GONE);
            iv_detail_icon.setVisibility(View.GONE);
            headerUtil.mFlFollow.setVisibility(View.GONE);
            headerUtil.mTvDetailName.setVisibility(View.GONE);
            headerUtil.mTvDetailDate.setVisibility(View.GONE);
            newsInfoLayout.setVisibility(View.VISIBLE);
        }
        // Unless attach_type is "2", the collapsed header shows the article title in place of the
        // attach name set above.
        if (newsDetailEntry == null || newsDetailEntry.news == null || !"2".equals(newsDetailEntry.news.attach_type)) {
            headerUtil.mTvDetailName.setVisibility(View.VISIBLE);
            headerUtil.mTvDetailName.setText(newsDetailEntry.news.title);

        }
        MvpBean mvp = newsDetailEntry.news.mvp;
        // The mvp block shows only when there is a head URL. user_type "1" adds the header mark, a
        // trailing drawable on the attach name and the mvp icon. The description reuses
        // point_content as plain text.
        if (mvp != null && !TextUtils.isEmpty(mvp.headurl)) {
            mvpLayout.setVisibility(View.VISIBLE);
            requestManager.load(mvp.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(mvpHeadImg);
            mvpNameText.setText(mvp.username);
            if ("1".equals(mvp.user_type)) {
                headerUtil.showMVPMark();
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_ranking_platform_num);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                attachNameText.setCompoundDrawables(null, null, drawable, null);
                mvpIcon.setVisibility(View.VISIBLE);
            } else {
                mvpIcon.setVisibility(View.GONE);
            }
            articleCountText.setText(mvp.article_count);
            fansCountText.setText(mvp.current_fensi);
            readCountText.setText(mvp.article_read_num);
            mvpDescText.setVisibility(View.VISIBLE);
            mvpDescText.setText(newsDetailEntry.point_content);
            // This reads attachInfo.uid only when the response includes attach_info.
            if (attachInfo != null && attachInfo.uid.equals(UserBean.getInstance().userid)) {
                mvpLayout.setVisibility(View.GONE);
                middleSourceLayout.setVisibility(View.GONE);
            }
        } else {
            mvpLayout.setVisibility(View.GONE);
            mvpDescText.setVisibility(View.GONE);
        }

        // Sets the follow icons from the is_follow values just bound.
        refreshFollowState();

        final List<TagBean> tags = newsDetailEntry.news.tag;
        List<String> labels = new ArrayList<>();
        // Tag labels: a tap opens the tag's jump_url when there is one, otherwise ColumnActivity
        // with the tag id as topicId and the tag name as title.
        if (tags != null && tags.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                labels.add(tags.get(i).name);
            }
            tagLabelsView.setLabels(labels);
            tagLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    String jump_url = tags.get(position).jump_url;
                    if (!TextUtils.isEmpty(jump_url)) {
                        IntentUtils.uriRedirectOperate(context, jump_url);
                    } else {
                        startActivity(new Intent(NewsDetailActivity.this, ColumnActivity.class).putExtra("topicId", tags.get(position).id).putExtra(StringConstants.TITLE_KEY, tags.get(position).name));
                    }
                }
            });
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // is_collect "1" seeds a local favorite record when none exists, so the server flag shows
        // as favorited. An existing local record is kept unchanged.
        if ("1".equals(newsData.is_collect)) {
            NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
            if (newsSaveBean == null) {
                newsSaveBean = new NewsSaveBean();
                newsSaveBean.newsid = newsDetailEntry.news.id;
                newsSaveBean.uid = UserBean.getInstance().userid;
                newsSaveBean.flag = BottomOperate.ADD_OPERATE.value;
                NewsSaveBean.saveBean(newsSaveBean);
            }
            refreshFavoriteState();
        }

        // 正文图片先替换为占位图，页面加载完成后再以Base64替换
        String contentHtml = newsDetailEntry.news.content;
        // Body images. Each content_imgs entry at index i gets the id "news_img" + i, an ImageItem
        // for preview, and a replacement tag. Its original img_tag text is swapped literally in
        // contentHtml for a full-width placeholder image whose onclick calls
        // imagelistener.onImageClick(i). Image 0, for example, gets the id news_img0 and
        // onImageClick(0).
        if (newsDetailEntry.news.content_imgs != null && newsDetailEntry.news.content_imgs.size() > 0 && !TextUtils.isEmpty(contentHtml)) {
            newsImages = new ArrayList<>();
            imageItems.clear();
            for (int i = 0; i < newsDetailEntry.news.content_imgs.size(); i++) {
                String imageUrl = newsDetailEntry.news.content_imgs.get(i).src;
                String imgId = "news_img" + i;
                NewsImageBean imageBean = new NewsImageBean();
                imageBean.setImageUrl(imageUrl);
                imageBean.setImgId(imgId);
                newsImages.add(imageBean);

                // 加入预览数据
                ImageItem item = new ImageItem();
                item.path = imageUrl;
                imageItems.add(item);

                // String.replace matches img_tag as literal text, so if the HTML spells the tag
                // differently, nothing is replaced for that image.
                String imgTag = newsDetailEntry.news.content_imgs.get(i).img_tag;
                Element newImgTag = new Element(Tag.valueOf("img"), "");
                newImgTag.attr("style", "max-width:100%;width:100%;height:auto");
                newImgTag.attr("src", "file:///android_res/mipmap/news_detail_pic_placeholder.png");
                newImgTag.attr("id", imgId);
                newImgTag.attr("onclick", "javascript:window.imagelistener.onImageClick(" + i + ")");
                contentHtml = contentHtml.replace(imgTag, newImgTag.toString());
            }
        }

        webView.setVisibility(View.VISIBLE);

        // Loads contentHtml into the asset template; loadImagesAsBase64, started from
        // onPageFinished, later replaces the placeholders.
        loadContentTemplate(getApplicationContext(), webView, "#3C6598", 18, "", 1.7, "#444444", 1,
                contentHtml);
    }

    /**
     * Handles page-finished and link events for the body WebView.
     */
    private class NewsWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                super.onPageFinished(view, url);
            }
            // After the 100 passed to WindowUtils.postDelayed2, the ad block's visibility is set
            // again from advert_point and the loading layer is hidden.
            WindowUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (adPointLayout != null) {
                        if (newsDetailEntry != null && newsDetailEntry.news != null && newsDetailEntry.news.advert_point != null && !TextUtils.isEmpty(newsDetailEntry.news.advert_point.image)) {
                            adPointLayout.setVisibility(View.VISIBLE);
                        } else {
                            adPointLayout.setVisibility(View.GONE);
                        }
                    }
                    if (load_layout != null) {
                        load_layout.hide();
                    }
                }
            }, 100);
            // Image swapping starts only after the page has finished, because the placeholder
            // elements and the img_replace_by_id function that the script calls must already exist
            // in the loaded page.
            loadImagesAsBase64();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("news_detail " + "   url === " + url);
            // tel: links never load in the WebView. The URL is stored in pendingPhoneNumber, and
            // the call dialog opens now if CALL_PHONE is granted, or after the grant in
            // requestCallPermission.
            if (url.startsWith("tel:")) {
                pendingPhoneNumber = url;
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    if (url.startsWith("tel:")) {
                        CallConfirmDialog.call(NewsDetailActivity.this, pendingPhoneNumber);
                    }
                } else {
                    requestCallPermission();
                }
                return true;
            }
            // Links with the custom scheme tested here go to IntentUtils.uriRedirectOperate. http
            // and https links open in WebViewActivity with sharing on and FLAG_ACTIVITY_NEW_TASK.
            // Returning true keeps the body page in place.
            if (url.startsWith("lejufinance")) {
                Uri uri = Uri.parse(url);
                IntentUtils.uriRedirectOperate(mContext, uri);
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("share", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            } else {
                // Other schemes fall through to the default WebViewClient behavior.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    private void refreshFollowState() {
        // Maps is_follow "1" to the followed icons and any other value to the follow icons. This
        // is done separately for the attach block, in both header and body, and for the mvp block.
        if (newsDetailEntry == null || newsDetailEntry.news == null) {
            return;
        }
        if (newsDetailEntry.news.attach_info != null) {
            if ("1".equals(newsDetailEntry.news.attach_info.is_follow)) {
                headerUtil.mIvDetailHasFollowed.setVisibility(View.VISIBLE);
                headerUtil.mIvDetailNotFollow.setVisibility(View.GONE);
                attachHasFollowedView.setVisibility(View.VISIBLE);
                attachNotFollowView.setVisibility(View.GONE);
            } else {
                headerUtil.mIvDetailNotFollow.setVisibility(View.VISIBLE);
                headerUtil.mIvDetailHasFollowed.setVisibility(View.GONE);
                attachNotFollowView.setVisibility(View.VISIBLE);
                attachHasFollowedView.setVisibility(View.GONE);
            }
        }
        if (newsDetailEntry.news.mvp != null) {
            if ("1".equals(newsDetailEntry.news.mvp.is_follow)) {
                mvpHasFollowedView.setVisibility(View.VISIBLE);
                mvpNotFollowView.setVisibility(View.GONE);
            } else {
                mvpHasFollowedView.setVisibility(View.GONE);
                mvpNotFollowView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindRecommendList() {
        // Hides the related layout when the recommend list is missing or empty.
        if (newsDetailEntry == null || newsDetailEntry.recommend_list == null || newsDetailEntry.recommend_list.size() <= 0) {
            relevantLayout.setVisibility(View.GONE);
            return;
        }
        List<ArticleBean> recommend_list = newsDetailEntry.recommend_list;
        relevantLayout.setVisibility(View.VISIBLE);
        relevantLayout.setData(recommend_list, NewsDetailBottomNewLayout.NewsType.Relevant_News, null);
    }

    private void bindHourNewsList() {
        if (newsDetailEntry == null || newsDetailEntry.hour_news_list == null || newsDetailEntry.hour_news_list.size() <= 0) {
            hotLayout.setVisibility(View.GONE);
            return;
        }
        List<ArticleBean> hotDatas = newsDetailEntry.hour_news_list;
        // Adds each hot article id to filterIds before the recommend request builds filter_id.
        for (int i = 0; i < hotDatas.size(); i++) {
            ArticleBean bean = hotDatas.get(i);
            if (filterIds != null) {
                filterIds.add(bean.id);
            }
        }
        hotLayout.setVisibility(View.VISIBLE);
        hotLayout.setData(hotDatas, NewsDetailBottomNewLayout.NewsType.Hot_Rank_News, null);
    }

    private void bindOriginalList() {
        if (newsDetailEntry == null || newsDetailEntry.original_list == null || newsDetailEntry.original_list.size() <= 0) {
            originalLayout.setVisibility(View.GONE);
            return;
        }
        List<ArticleBean> originalDatas = newsDetailEntry.original_list;
        originalLayout.setVisibility(View.VISIBLE);
        originalLayout.setData(originalDatas, NewsDetailBottomNewLayout.NewsType.OriginalNews, null);
    }

    private void bindSpecialColumn(NewsDetailEntry.ColumnInfo column) {
        // Column block. A missing column hides the list, the top block and the divider. With
        // column data, the top block shows the name, description, logo, follower count and follow
        // view. The column articles have show_time cleared and their ids added to filterIds, and
        // are then bound together with topBean.
        if (column == null) {
            specialColumnLayout.setVisibility(View.GONE);
            specialTopLayout.setVisibility(View.GONE);
            specialLine.setVisibility(View.GONE);
            return;
        }
        final NewsDetailEntry.ColumnInfo.ColumnTopBean topBean = column.data;
        if (topBean != null) {
            specialTopLayout.setVisibility(View.VISIBLE);
            specialLine.setVisibility(View.VISIBLE);
            String name = topBean.column_name;
            if (!TextUtils.isEmpty(name)) {
                specialNameText.setText(name);
            }
            String editorDesStr = topBean.column_desc;
            if (!TextUtils.isEmpty(editorDesStr)) {
                specialDescText.setText(editorDesStr);
            }
            Glide.with(context).load(topBean.column_logo).into(specialLogo);
            if (TextUtils.isEmpty(topBean.follow_num)) {
                specialFollowNumText.setVisibility(View.GONE);
            } else {
                specialFollowNumText.setVisibility(View.VISIBLE);
                specialFollowNumText.setText(topBean.follow_num);
            }
            specialFollowView.setData(topBean.is_follow, topBean.id, "9");
        }
        List<ArticleBean> columnNewsData = column.news;

        // 资讯专栏
        if (columnNewsData != null && columnNewsData.size() > 0) {
            specialColumnLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < columnNewsData.size(); i++) {
                ArticleBean bean = columnNewsData.get(i);
                bean.show_time = "";
                if (filterIds != null) {
                    filterIds.add(bean.id);
                }
            }
            specialColumnLayout.setData(columnNewsData, NewsDetailBottomNewLayout.NewsType.Special_News, topBean);
            if (topBean != null) {
                specialTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (topBean != null) {
                            IntentUtils.uriRedirectOperate(context, topBean.link);
                        }
                    }
                });
            }
        } else {
            specialColumnLayout.setVisibility(View.GONE);
        }
    }

    private void bindCompanyList() {
        if (newsDetailEntry == null || newsDetailEntry.company_list == null) {
            companyLayout.setVisibility(View.GONE);
            return;
        }
        // Company block. total is parsed from text, and unparsable text counts as 0, which hides
        // the block. A total above 3 shows the more button: "5" shows it and "3" hides it. The
        // block is also hidden when total is positive but the list is empty.
        List<NewsDetailEntry.CompanyBeanListInfo.CompanyBean> companyList = newsDetailEntry.company_list.list;
        int total = 0;
        try {
            total = Integer.valueOf(newsDetailEntry.company_list.total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (total > 0) {
            companyLayout.setVisibility(View.VISIBLE);
            if (total > 3) {
                companyMoreBtn.setVisibility(View.VISIBLE);
            } else {
                companyMoreBtn.setVisibility(View.GONE);
            }
            if (companyList != null && companyList.size() > 0) {
                companyContent.bindData(this, companyList);
            } else {
                companyLayout.setVisibility(View.GONE);
            }
        } else {
            companyLayout.setVisibility(View.GONE);
        }
    }

    private void bindPersonList() {
        if (newsDetailEntry == null || newsDetailEntry.person_list == null) {
            personLayout.setVisibility(View.GONE);
            return;
        }
        // Same rules as bindCompanyList, applied to the person block.
        List<NewsDetailEntry.PersonBeanListInfo.PersonBean> personList = newsDetailEntry.person_list.list;
        int total = 0;
        try {
            total = Integer.valueOf(newsDetailEntry.person_list.total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (total > 0) {
            personLayout.setVisibility(View.VISIBLE);
            if (total > 3) {
                personMoreBtn.setVisibility(View.VISIBLE);
            } else {
                personMoreBtn.setVisibility(View.GONE);
            }
            if (personList != null && personList.size() > 0) {
                personContent.bindData(this, personList);
            } else {
                personLayout.setVisibility(View.GONE);
            }
        } else {
            personLayout.setVisibility(View.GONE);
        }
    }

    private void bindCommentList() {
        // A missing comment_list shows the empty state. Otherwise the count label shows total
        // (blank for 0) and the icon switches on total > 0. The adapter gets at most the first
        // three comments, and the more button appears when total exceeds 3. With total 5 and 5
        // loaded, three rows and the button show.
        if (newsDetailEntry.comment_list == null) {
            commentLayout.setVisibility(View.GONE);
            commentListLayout.setVisibility(View.GONE);
            commentEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            List<CommentBean> comments = newsDetailEntry.comment_list.list;

            news_detial_comment_label.setText("" + newsDetailEntry.comment_list.total);
            if (newsDetailEntry.comment_list.total == 0) {
                news_detial_comment_label.setText("");
            }
            if (newsDetailEntry.comment_list.total > 0) {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
            } else {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
            }
            if (comments != null && comments.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                commentEmptyLayout.setVisibility(View.GONE);
                List<CommentBean> showList = new ArrayList<CommentBean>();
                if (newsDetailEntry.comment_list.list.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        showList.add(newsDetailEntry.comment_list.list.get(i));
                    }
                } else {
                    showList = newsDetailEntry.comment_list.list;
                }
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    commentAdapter.setNewsTitle(newsDetailEntry.news.title);
                }
                commentAdapter.replaceItems(showList);
            } else {
                // A comment_list that is present but has an empty list hides both the list and the
                // empty state.
                commentLayout.setVisibility(View.GONE);
                commentEmptyLayout.setVisibility(View.GONE);
            }
            if (newsDetailEntry.comment_list.total > 3) {
                commentMoreBtn.setVisibility(View.VISIBLE);
            } else {
                commentMoreBtn.setVisibility(View.GONE);
            }
        }
    }

    private void deleteComment(String commentId, final int position) {
        // Deletes comment commentId. On success it removes the list entry at position, the same
        // index the adapter used, decrements total (for example 5 to 4), then rebinds.
        if (!UserBean.getInstance().isLogin()) {
            return;
        }

        NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry.comment_list != null && newsDetailEntry.comment_list.list != null) {
                    newsDetailEntry.comment_list.list.remove(position);
                    if (newsDetailEntry.news != null) {
                        int total = 0;
                        try {
                            total = Integer.valueOf(newsDetailEntry.comment_list.total);
                            newsDetailEntry.comment_list.total = total - 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The model is updated even while finishing; only the rebind is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    bindCommentList();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("comment_id", commentId);
        request.putParam("ucode", UserBean.getInstance().ucode);
        okhttp3.Call call = request.post("v32/user/doCommentDel");
        requestCalls.add(call);
    }

    private void addReplyToComment(CommentBean.Reply reply) {
        // Attaches the reply to every loaded comment whose comment_id equals parent_id and raises
        // its comment_count: "4" becomes "5". An empty count becomes "1", and non-numeric text
        // also restarts at 1.
        if (newsDetailEntry.comment_list == null) {
            return;
        }
        for (CommentBean bean : newsDetailEntry.comment_list.list) {
            if (bean.comment_id.equals(reply.parent_id)) {
                bean.reply = reply;
                if (TextUtils.isEmpty(bean.comment_count)) {
                    bean.comment_count = "0";
                }
                int commentCount = 0;
                try {
                    commentCount = Integer.valueOf(bean.comment_count);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                commentCount += 1;
                bean.comment_count = commentCount + "";
                Logger.error(bean.comment_id + " ====bean.comment_count === " + bean.comment_count);

            }
        }
        bindCommentList();
    }

    private void addComment(CommentBean bean) {
        // Inserts the new comment at position 0 and raises total by one. With no list yet, a new
        // list holds just this comment and total becomes 1. Nothing is added when comment_list is
        // null, but the list is rebound either way.
        if (newsDetailEntry.comment_list != null) {
            List<CommentBean> list = newsDetailEntry.comment_list.list;
            if (bean != null) {
                if (list != null) {
                    list.add(0, bean);
                    int total = 0;
                    try {
                        total = Integer.valueOf(newsDetailEntry.comment_list.total);
                        newsDetailEntry.comment_list.total = total + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    newsDetailEntry.comment_list.list = new ArrayList<>();
                    newsDetailEntry.comment_list.list.add(bean);
                    newsDetailEntry.comment_list.total = 1;
                }
            }
        }
        bindCommentList();
    }

    private void refreshFavoriteState() {
        // Draws the praise and favorite controls from the local NewsSaveBean for this news. With a
        // record, isFavorites picks the favorite icons, and is_lazhu "1" selects the alternate
        // praise icon set with praise_desc as the label. Without a record, the article shows as
        // neither favorited nor praised.
        if (newsDetailEntry.news != null) {
            NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
            if (newsSaveBean != null) {
                if (newsSaveBean.isFavorites()) {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_has_favorite_icon1);
                    topSaveIcon.setImageResource(R.mipmap.news_detail_favorite_icon_f);
                    collectionStateText.setText("已收藏");
                } else {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
                    topSaveIcon.setImageResource(R.mipmap.news_detail_collection);
                    collectionStateText.setText("收藏");
                }
                if ("1".equals(newsDetailEntry.news.is_lazhu)) {
                    praiseStateText.setText(newsDetailEntry.news.praise_desc);
                    news_praise_count_text.setTextColor(context.getResources().getColor(R.color.color_323538));
                    if (newsSaveBean.isPraise()) {
                        news_detail_praise_icon.setImageResource(R.mipmap.bottom_lazhu_selected);
                        topPraiseIcon.setImageResource(R.mipmap.lazhu_selected);
                        if (newsDetailEntry != null) {
                            if (newsDetailEntry.news != null) {
                                try {
                                    // A locally praised article shows praise_count plus one: "12"
                                    // shows 13. A non-numeric count leaves the text set earlier.
                                    int num = Integer.valueOf(newsDetailEntry.news.praise_count);
                                    news_praise_count_text.setText((num + 1) + "");
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        news_detail_praise_icon.setImageResource(R.mipmap.bottom_lazhu_unselected);
                        topPraiseIcon.setImageResource(R.mipmap.lazhu_unselected);
                        if (newsDetailEntry != null) {
                            if (newsDetailEntry.news != null) {
                                news_praise_count_text.setText(newsDetailEntry.news.praise_count);
                            }
                        }
                        if ("0".equals(newsDetailEntry.news.praise_count)) {
                            news_praise_count_text.setText("");
                            topPraiseCountText.setText("");
                        }
                    }
                } else {
                    // Default praise style: selected state on both counters, the praised icons and
                    // the "已点赞" label, with the count raised by one as above.
                    if (newsSaveBean.isPraise()) {
                        news_praise_count_text.setSelected(true);
                        topPraiseCountText.setSelected(true);
                        news_detail_praise_icon.setImageResource(R.mipmap.news_detail_has_zan_icon1);
                        topPraiseIcon.setImageResource(R.mipmap.praise_has);
                        praiseStateText.setText("已点赞");
                        if (newsDetailEntry != null) {
                            if (newsDetailEntry.news != null) {
                                try {
                                    int num = Integer.valueOf(newsDetailEntry.news.praise_count);
                                    news_praise_count_text.setText((num + 1) + "");
                                    news_praise_count_text.setSelected(true);
                                    topPraiseCountText.setSelected(true);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        news_praise_count_text.setSelected(false);
                        topPraiseCountText.setSelected(false);
                        news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                        topPraiseIcon.setImageResource(R.mipmap.news_detail_dianzan);
                        praiseStateText.setText("点赞");
                        if (newsDetailEntry != null) {
                            if (newsDetailEntry.news != null) {
                                news_praise_count_text.setText(newsDetailEntry.news.praise_count);
                            }
                        }
                        if ("0".equals(newsDetailEntry.news.praise_count)) {
                            news_praise_count_text.setText("");
                            topPraiseCountText.setText("");
                        }
                    }
                }
            } else {
                if ("1".equals(newsDetailEntry.news.is_lazhu)) {
                    praiseStateText.setText(newsDetailEntry.news.praise_desc);
                    news_detail_praise_icon.setImageResource(R.mipmap.bottom_lazhu_unselected);
                    topPraiseIcon.setImageResource(R.mipmap.lazhu_unselected);
                    news_praise_count_text.setTextColor(context.getResources().getColor(R.color.color_323538));
                    if (newsDetailEntry != null) {
                        if (newsDetailEntry.news != null) {
                            news_praise_count_text.setText(newsDetailEntry.news.praise_count);
                        }
                    }
                    if ("0".equals(newsDetailEntry.news.praise_count)) {
                        news_praise_count_text.setText("");
                        topPraiseCountText.setText("");
                    }
                } else {
                    news_praise_count_text.setSelected(false);
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                    topPraiseCountText.setSelected(false);
                    topPraiseIcon.setImageResource(R.mipmap.news_detail_dianzan);
                    praiseStateText.setText("点赞");
                }
                news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
                topSaveIcon.setImageResource(R.mipmap.news_detail_collection);
                collectionStateText.setText("收藏");
            }
        } else {
            // With no news loaded, the controls reset to the unpraised, unfavorited look.
            news_praise_count_text.setSelected(false);
            news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
            news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
            topPraiseCountText.setSelected(false);
            topPraiseIcon.setImageResource(R.mipmap.news_detail_dianzan);
            topSaveIcon.setImageResource(R.mipmap.news_detail_collection);
            praiseStateText.setText("点赞");
            collectionStateText.setText("收藏");
        }
    }

    private void initWebView() {

        // JavaScript is needed because the body's image onclick handlers and img_replace_by_id run
        // as page script.
        webView.setWebViewClient(new NewsWebViewClient());
        webView.setWebChromeClient(new NewsChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(false);
        // 是否阻塞加载网络图片，即加载完页面后再调用系统加载网络图片。
        settings.setBlockNetworkImage(false);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许进行文件操作
        settings.setAllowFileAccess(true);
        // 启用localStorage 和 sessionStorage
        settings.setDomStorageEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);

        // 允许访问http网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed from API 21, where the setting exists, so http images load
            // inside the page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        // The bridge name "imagelistener" must match the window.imagelistener call written into
        // each placeholder's onclick in bindNewsContent.
        webView.addJavascriptInterface(new JavascriptInterface(), "imagelistener");
    }

    private void loadContentTemplate(final Context context, WebView webView, String color, int fontSize, String fontFamily, double lineHeight, String fontColor, final int indent, String content) {
        // Reads the template from assets and substitutes the article HTML for its content
        // placeholder.
        String templateString = CommonUtils.getFromAssets(context, "news_detail_template.html");
        String htmlString = templateString.replace("{juejin-content}", content);
        // The page is loaded from the string with no base URL, so relative links in the content
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    private class NewsChromeClient extends WebChromeClient {

        /**
         * Full-screen video. A second show while one is active is refused at once through its
         * callback. Otherwise the window goes full screen, the orientation is released, the
         * WebView is hidden and the view is added to videoContainer. The callback is kept for
         * onKeyUp.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            NewsDetailActivity.this.toggleScreenOrientation();


            webView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }


        @Override
        public void onHideCustomView() {
            // Window flags are restored first, even when no custom view is recorded; the rest
            // undoes onShowCustomView.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            if (customView == null) {
                return;
            }

            customView = null;
            NewsDetailActivity.this.toggleScreenOrientation();

            webView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hides the loading layer at full progress as well as from onPageFinished, whichever
            // comes first.
            if (newProgress == 100) {
                if (load_layout != null) {
                    load_layout.hide();
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // A script alert() becomes a native dialog that cannot be cancelled, so the script
            // resumes only when OK calls result.confirm. Returning true tells WebView the alert
            // has been handled.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //设置对话框标题
            builder.setTitle("Alert");
            //设置对话框消息
            builder.setMessage(message);
            //添加选择按钮并注册监听
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            //设置取消对话框属性
            builder.setCancelable(false);
            //列出对话框
            builder.create().show();

            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Poster shown for a video before it plays, decoded from R.mipmap.touming.
            return BitmapFactory.decodeResource(NewsDetailActivity.this.mContext.getResources(), R.mipmap.touming);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation for every finish, including the two back buttons.
        overridePendingTransition(0, R.anim.anim_activity_exit);
    }

    /**
     * 加载转换后的图片
     */
    private void loadImagesAsBase64() {

        // Downloads each body image as raw bytes with Glide. The bytes are encoded as Base64
        // without line wraps, so the string fits inside a single-quoted script argument. A data
        // URI with the image/gif prefix is then passed to replaceImageById for that image's
        // element id. Does nothing when the article has no images.
        if (newsImages == null || newsImages.size() == 0) {
            return;
        }

        RequestManager requestManager = Glide.with(this);
        for (final NewsImageBean imageBean : newsImages) {
            requestManager.as(byte[].class).load(imageBean.getImageUrl()).into(new com.bumptech.glide.request.target.SimpleTarget<byte[]>() {

                @Override
                public void onResourceReady(byte[] resource, com.bumptech.glide.request.transition.Transition<? super byte[]> transition) {
                    String base64Image = null;
                    try {
                        base64Image = new String(Base64.encode(resource, Base64.NO_WRAP), StandardCharsets.UTF_8);
                        replaceImageById(imageBean.getImgId(), "data:image/gif;base64," + base64Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * 更新图片
     */
    private void replaceImageById(String imageId, String base64Image) {
        // After finish or destroy, onDestroy may already have destroyed the WebView, so late Glide
        // callbacks are dropped here.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Builds, for example, img_replace_by_id('news_img0', 'data:image/gif;base64,...'). The id
        // and the Base64 alphabet contain no quotes, so the single-quoted literals stay intact.
        evaluateJavascript("img_replace_by_id('" + imageId + "', '" + base64Image + "')");
    }

    private void evaluateJavascript(String script) {
        // Runs the script in the page. evaluateJavascript needs API 19, and the null callback
        // discards the result.
        webView.evaluateJavascript(script, null);
    }

    public void requestCallPermission() {
        // Asks for CALL_PHONE through PermissionHelper; on grant, the stored tel: URL is passed to
        // CallConfirmDialog.
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(Permission result) {
                if (!TextUtils.isEmpty(pendingPhoneNumber)) {
                    CallConfirmDialog.call(NewsDetailActivity.this, pendingPhoneNumber);
                }
            }
        })).requestPermissions(new String[]{Manifest.permission.CALL_PHONE});
    }


    private void praiseComment(final CommentBean comment, final BottomOperate operate) {
        // Praises a comment on the server. On success the local CommentSaveBean is created or
        // updated with operate.value, and the praise count is raised on both the bean and the
        // comment, for example "7" to "8". A non-numeric count sets the comment to "1". onComplete
        // closes the dialog and rebinds the list.
        showSendingDialog();
        final NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (comment != null) {
                    CommentSaveBean commentSaveBean = CommentSaveBean.getItem(comment.comment_id);
                    if (commentSaveBean == null) {
                        commentSaveBean = new CommentSaveBean();
                        commentSaveBean.commentId = comment.comment_id;
                        commentSaveBean.uid = UserBean.getInstance().userid;
                        commentSaveBean.flag = operate.value;
                    } else {
                        commentSaveBean.flag = operate.value;
                    }

                    try {
                        int praise = Integer.valueOf(comment.praise);
                        commentSaveBean.praise = (praise + 1) + "";
                        comment.praise = commentSaveBean.praise;
                    } catch (Exception e) {
                        comment.praise = "1";
                    }

                    CommentSaveBean.saveBean(commentSaveBean);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                dismissSendingDialog();
                bindCommentList();
            }
        });
        // The request is posted only for a comment that has an id.
        if (comment != null) {
            if (TextUtils.isEmpty(comment.comment_id)) {
                return;
            }
            request.putParam("comment_id", comment.comment_id);
            request.post("v32/zhitongche/commentAddPraise");
        }
    }

    private void saveNewsPraiseState(BottomOperate operate) {
        // Local-only un-praise: sets flag2 on the existing record and redraws. Without a record
        // nothing changes and no request is sent.
        if (newsDetailEntry != null && newsDetailEntry.news != null) {
            NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
            if (newsSaveBean != null) {
                newsSaveBean.flag2 = operate.value;
                NewsSaveBean.saveBean(newsSaveBean);
                refreshFavoriteState();
            }
        }
    }

    private void cancelCommentPraise(final CommentBean comment, BottomOperate operate) {
        // Local-only revert of a comment praise, applied when the stored record is praised. The
        // count drops by one but not below 0: "3" becomes "2", "0" stays "0", and non-numeric text
        // becomes "0". The flag is then saved and the list rebound.
        if (comment == null) {
            return;
        }
        CommentSaveBean commentSaveBean = CommentSaveBean.getItem(comment.comment_id);
        if (commentSaveBean != null && commentSaveBean.isPraise()) {
            try {
                int praise = Integer.valueOf(comment.praise);
                if (praise > 0) {
                    comment.praise = (praise - 1) + "";
                } else {
                    comment.praise = "0";
                }

            } catch (Exception e) {
                comment.praise = "0";
            }
            commentSaveBean.flag = operate.value;
            CommentSaveBean.saveBean(commentSaveBean);
            bindCommentList();
        }
    }

    private void submitNewsOperation(final BottomOperate operate) {
        // Posts a favorite or praise operation for the current news. A praise goes to the praise
        // endpoint with type_id "1"; add and del go to the detail-operation endpoint with operate.
        // On success the local record stores the value in flag for favorites (with a toast) or in
        // flag2 for praise. onComplete redraws.
        final NewsHttpRequest request = new NewsHttpRequest(mContext, new HttpResponseHandler() {

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (newsDetailEntry != null && newsDetailEntry.news != null) {
                    NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsDetailEntry.news.id);
                    if (newsSaveBean == null) {
                        newsSaveBean = new NewsSaveBean();
                        newsSaveBean.newsid = newsDetailEntry.news.id;
                        newsSaveBean.uid = UserBean.getInstance().userid;
                    }

                    switch (operate) {
                        case ADD_OPERATE:
                            newsSaveBean.flag = operate.value;
                            ToastUtils.getInstance().showToast(mContext, "收藏成功");
                            break;
                        case DEL_OPERATE:
                            newsSaveBean.flag = operate.value;
                            ToastUtils.getInstance().showToast(mContext, "取消收藏");
                            break;
                        case ZAN_OPERATE:
                            newsSaveBean.flag2 = operate.value;
                            break;
                    }

                    NewsSaveBean.saveBean(newsSaveBean);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                refreshFavoriteState();
            }
        });

        // Nothing is posted without a news id.
        if (newsDetailEntry != null && newsDetailEntry.news != null && newsDetailEntry.news.id != null) {
            request.putParam("news_id", newsDetailEntry.news.id);
            request.putParam("operate", operate.value);
            request.putParam("uid", UserBean.getInstance().userid);

            switch (operate) {
                case ZAN_OPERATE:
                    request.putParam("type_id", "1");
                    request.post("v32/praise/addPraise");
                    break;
                default:
                    request.post("v32/details/intoNews/");
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen flags follow the orientation: landscape hides the status bar, portrait forces
        // it visible, and other values change nothing. Android calls this method only when the
        // manifest declares that the Activity handles orientation changes; otherwise the Activity
        // is recreated.
        int orientation = newConfig.orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private void toggleScreenOrientation() {
        // Requests SCREEN_ORIENTATION_UNSPECIFIED so the system picks the orientation when
        // entering or leaving full-screen video.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Target of the next comment: the article itself, or the comment in replyCommentId.
     */
    public enum ReplyToType {
        TONEWS, TOCOMMENT,
    }

    public enum BottomOperate {
        /**
         * Operation codes, sent as the operate parameter and stored in the NewsSaveBean and
         * CommentSaveBean flags. In this class CANCEL_ZAN_OPERATE is applied locally without a
         * request.
         */
        ADD_OPERATE("add"), DEL_OPERATE("del"), ZAN_OPERATE("zan"), CANCEL_ZAN_OPERATE("cancel_zan");

        public String value;

        BottomOperate(String value) {
            this.value = value;
        }

    }

    /**
     * 分离自定义图片，全屏图片的预览
     */
    public class JavascriptInterface {

        /**
         * Exposed to page script as imagelistener.onImageClick. The index is the position written
         * into the placeholder's onclick.
         */
        @android.webkit.JavascriptInterface
        public void onImageClick(final int position) {
            handler.post(() -> showImagePreview(position));
        }

        private void showImagePreview(int position) {
            // Ignores indexes beyond imageItems; otherwise opens PicPreviewActivity with the full
            // list and the tapped position.
            if (imageItems.size() > position) {
                Intent imagePreviewIntent = new Intent(context, PicPreviewActivity.class);
                imagePreviewIntent.putExtra("extra_image_items", imageItems);
                imagePreviewIntent.putExtra("selected_image_position", position);
                imagePreviewIntent.putExtra("extra_from_items", true);
                startActivity(imagePreviewIntent);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back during full-screen video ends the video through the stored callback and consumes
        // the key; other keys fall through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null && customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    webView.setVisibility(View.VISIBLE);
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 分享图片
     */
    private void shareNewsImage() {

        // Share-as-image flow. It posts newsId to the share-image endpoint, reads list.url from
        // the response and loads that bitmap into imageTarget. When the load finishes, the bitmap
        // is saved to a file; if that gives a path, shareData switches to picture mode and the
        // image share sheet opens. Parse failures close the dialog without a message.
        showSendingDialog();
        final NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public boolean onFailure(String code, String message) {
                dismissSendingDialog();
                return true;
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // 解析data
                JSONObject jsonData = GsonUtil.parseDataObject(data);
                if (jsonData == null) {
                    dismissSendingDialog();
                    return;
                }
                NewsShareImageUrlBean shareImageUrlBean = GsonUtil.parseDataByGson(jsonData, NewsShareImageUrlBean.class);
                if (shareImageUrlBean == null) {
                    dismissSendingDialog();
                    return;
                }
                NewsShareImageUrlBean.ShareImageUrlItem urlItem = shareImageUrlBean.list;
                if (urlItem == null || TextUtils.isEmpty(urlItem.url)) {
                    dismissSendingDialog();
                    return;
                }

                // 下载成功的图片
                if (imageTarget == null) {
                    // Created once and reused, so later downloads go through the same target and
                    // update the same shareData.
                    imageTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // 关闭对话框
                            dismissSendingDialog();

                            // 保存图片
                            savedImagePath = null;
                            // 如果当前为8.0以上且未授权，请求权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // On API 26 and above without storage permission, this requests it
                                // with code 1 and leaves savedImagePath null. The toast below then
                                // shows and the share stops, so the user starts the share again
                                // after granting.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                savedImagePath = BitmapUtil.saveBitmap(resource);
                            }

                            // 保存失败
                            if (TextUtils.isEmpty(savedImagePath)) {
                                ToastUtils.getInstance().showToast(context, "文件保存错误");
                                return;
                            }
                            shareData.mBitmap = resource;
                            shareData.wType = Share.WXType.PIC;
                            shareData.maxImgUrl = savedImagePath;
                            shareUtils.showShareImage(shareData);
                        }

                        // A download failure closes the dialog and asks the user to try again.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            dismissSendingDialog();
                            ToastUtils.getInstance().showToast(NewsDetailActivity.this, "图片请求超时,请重新尝试~");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    };
                }

                // 加载图片
                Glide.with(NewsDetailActivity.this.context).asBitmap().load(urlItem.url).into(imageTarget);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
            }
        });
        // The share image is requested using the news id from the intent.
        request.putParam("id", newsId);
        request.post("v32/share/shareNewsImage");
    }
}
