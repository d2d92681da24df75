/*
 * Shows one article from a weekly issue. initData reads the news id and week id from the intent,
 * and onStatusChanged posts them to the week-details endpoint. The JSON response is parsed into a
 * fresh WeelyDetailEntry held in weeklyEntry and bound to the banner, the body WebView, the
 * subscription block, related companies and persons, and the favorite/praise icons. A second
 * request then fills the comment lists. Favorite, praise, comment, reply, delete, share and
 * subscribe each post a request whose callback updates weeklyEntry or the locally saved
 * NewsSaveBean/CommentSaveBean records and redraws the affected views. Two broadcast receivers
 * close or silently reload the screen, and onDestroy cancels the Calls collected in pendingCalls
 * and unregisters both receivers.
 */
package com.prilania.mobile.leju.finance.news;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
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
import com.prilania.mobile.leju.finance.mine.ui.BindMobileActivity;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.util.MineMenuConfig;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CodeBean;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.news.bean.NewsImageBean;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;
import com.prilania.mobile.leju.finance.news.bean.NewsShareImageUrlBean;
import com.prilania.mobile.leju.finance.news.bean.WeelyDetailEntry;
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
import com.prilania.mobile.leju.finance.view.dialog.WeeklySubscribeDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.widget.BindCompanyStockView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ================================================
 * 周刊文章详情
 * <p/>
 * ================================================
 */
public class WeeklyDetailsActivity extends BaseActivity {
    public static final String TAG = WeeklyDetailsActivity.class.getSimpleName();

    /**
     * Holds the last tel: URL the page asked to open, so the permission-grant callback in
     * requestCallPermission can still dial it after the asynchronous permission request. Because
     * it is static, every instance of this activity shares it.
     */
    private static String pendingPhone = "";

    @BindView(R.id.news_detail_scrollview)
    NestedScrollView news_detail_scrollview;// 滚动布局
    /**
     * Marker view in the scroll content. onScrollChanged compares its top with the scroll offset
     * to decide whether the header title bar is shown.
     */
    @BindView(R.id.scroll_view_line)
    View scroll_view_line;//用于滚动标题隐藏显示判断


    @BindView(R.id.news_detail_img_save)
    ImageView news_detail_img_save;//收藏图标
    @BindView(R.id.news_detail_tv_save)
    TextView news_detail_tv_save;
    @BindView(R.id.news_detail_praise_icon)
    ImageView news_detail_praise_icon;// 点赞
    @BindView(R.id.news_praise_count_text)
    TextView news_praise_count_text; // 点赞数量

    @BindView(R.id.icon_right)
    ImageView icon_right;


    @BindView(R.id.news_detail_info_title)
    TextView news_detail_info_title;

    @BindView(R.id.news_source_text)
    TextView news_source_text;// 新闻来源
    @BindView(R.id.news_middle_source_layout)
    View news_middle_source_layout;

    @BindView(R.id.news_detail_bottom)
    View news_detail_bottom;
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;
    @BindView(R.id.news_detail_praise_btn)
    View news_detail_praise_btn; // 点赞按钮
    @BindView(R.id.news_detail_favorite_btn)
    View news_detail_favorite_btn; // 收藏按钮
    @BindView(R.id.news_detail_comment_btn)
    View news_detail_comment_btn; // 评论按钮
    @BindView(R.id.news_detail_comment_hint_text)
    View news_detail_comment_hint_text; // 评论提示文字
    @BindView(R.id.send_btn)
    View send_btn; // 发送评论
    @BindView(R.id.send_edt)
    EditText send_edt; // 评论输入框

    @BindView(R.id.iv_detail_icon)
    ImageView iv_detail_icon;//详情标题文案

    @BindView(R.id.iv_detail_back)
    View iv_detail_back;//详情返回
    @BindView(R.id.iv_detail_right_share)
    View iv_detail_right_share;//消息图标，详情分享
    @BindView(R.id.title_back)
    View title_back;//列表返回
    @BindView(R.id.title_layout)
    View title_layout;//标题
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout; //现在的标题布局
    TextView clickNumText;
    View infoLayout;//新闻资讯详情信息布局
    TextView topSourceText;
    TextView topTimeText;
    ImageView originalView;
    /**
     * Created in initData. Its listener reacts only to the share grid values "6" (share as
     * picture) and "8" (copy link). Both of those need shareBean to be set first.
     */
    private ShareUtils shareUtils;
    /**
     * Built once in initData. bindNewsContent then fills its title, link, summary, cover and
     * bitmap, and shareNewsImage later sets the picture type, bitmap and saved file path before
     * calling showShareImage.
     */
    private Share shareInfo;
    /**
     * Set to this in initData. It is the context that request handlers, dialogs and listeners
     * created later use, so those must not be created before initData runs.
     */
    private Context activityContext;

    View adPointLayout;
    ImageView adPointImg;

    View newsCommentLayout; //新闻评论Layout
    View newsCommentListLayout; //评论列表Layout
    View newsCommentEmptyLayout; //评论为空
    ListView commentListView;
    View commentMoreBtn; //查看更多
    @BindView(R.id.news_detial_comment_label)
    TextView news_detial_comment_label; //评论 num
    @BindView(R.id.news_detial_commend_icon)
    ImageView news_detial_commend_icon; // 评论图标

    View companyLayout; //公司列表Layout
    View companyMore;
    LabelsView tagsLabels;
    LinearLayout labelLayout;
    NewsDetailCompanyLinearLayout companyContent;

    View personLayout; //人物列表Layout
    View personMore;
    BindCompanyStockView topStockView; //顶部股票代码
    NewsDetailPersonLinearLayout personContent;

    @BindView(R.id.news_conent_webview)
    WebView news_conent_webview;

    @BindView(R.id.banner_layout)
    RelativeLayout banner_layout; //顶部广告
    @BindView(R.id.banner_img)
    ImageView banner_img;
    @BindView(R.id.banner_img_close)
    ImageView banner_img_close;

    //分享图片保存地址
    private String sharePicPath;
    /**
     * Created lazily on the first successful share-image response and reused afterwards. Loading
     * into the same target lets Glide replace any earlier load still running on it.
     */
    private com.bumptech.glide.request.target.SimpleTarget<Bitmap> shareImageTarget;
    /**
     * Request codes for startActivityForResult, from 999 down to 994. onActivityResult tells the
     * flows apart by these values, so each one must stay unique within this activity.
     */
    private final int requestCodeSend = 999; // 发送评论
    private final int requestCodeFavorite = 998; // 收藏
    private final int requestCodePraise = 997; // 点赞
    private final int requestCodeBindMobile = 996; //绑定手机号
    private final int requestCodeNextWeekly = 995; //下一篇
    private final int requestCodeSubscribe = 994; //订阅周刊

    /**
     * Holds only the most recently created sending dialog. showSendingDialog replaces it on each
     * call, and dismissSendingDialog acts on whatever it holds at that moment.
     */
    LoadingDialog loadingDialog;

    /**
     * Taken from the intent extra "parameter_key", while weekId comes from "id". Both are posted
     * with each details load. newsId is also the article id for comments, the share-image request
     * and analytics events.
     */
    private String newsId;
    private String weekId;
    /**
     * Set by the reply listener. It is read by the send button only while replyType is TOCOMMENT.
     */
    private String replyCommentId; // 用于评论列表回复
    /**
     * Switched to TOCOMMENT by the reply listener and back to TONEWS when the comment hint text is
     * tapped. This stops a later plain comment from being sent as a reply to the previously chosen
     * comment.
     */
    private ReplyToType replyType = ReplyToType.TONEWS; // 回复类型，默认回复给新闻,另一类是回复评论
    private Sharebean shareBean;

    /**
     * Each tracked request's Call is appended here. onDestroy hands every collected Call to
     * BaseHttpClient.cancelCall, so callbacks of those requests are not delivered into a destroyed
     * screen.
     */
    private List<Call> pendingCalls = new ArrayList<>(); // 没有处理完的请求，用于页面退出时注消网络请求
    private NewsDetialCommentAdapter commentAdapter;
    /**
     * Null until the first successful details response. Each successful load replaces it with a
     * new object, so comment and recommendation lists from an earlier load disappear until
     * loadComments fills them again. Most handlers check it for null before use.
     */
    private WeelyDetailEntry weeklyEntry;

    public ClosedActivityReceiver closedReceiver;
    public UpdataDetailReceiver updateReceiver;

    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    @BindView(R.id.news_author_text)
    TextView news_author_text; //作者
    @BindView(R.id.news_digest_text)
    TextView news_digest_text; //摘要
    @BindView(R.id.backToWeeklyText)
    TextView backToWeeklyText; //小节首页
    @BindView(R.id.nextWeeklyText)
    TextView nextWeeklyText; //下一节
    @BindView(R.id.weekly_sub_layout)
    LinearLayout weekly_sub_layout; //周刊引流布局
    @BindView(R.id.weekly_sub_img)
    ImageView weekly_sub_img; //周刊引流二维码
    @BindView(R.id.weekly_sub_text)
    TextView weekly_sub_text; //订阅
    @BindView(R.id.weekly_content_total_num)
    TextView weekly_content_total_num; //本文共计多少字

    /**
     * Sent as the page parameter of the comment request.
     */
    int page = 1; //默认第一页
    /**
     * Comment ids joined with "|" into the filter_id parameter of the comment request. It is
     * cleared at the start of every details load.
     */
    List<String> filterIds = new ArrayList<>(); //评论过滤id

    //订阅状态
    private int subscribeState = 0; // 0-周刊已订阅 1-没有订阅

    /**
     * Holds a start timestamp while a details request is pending. onSuccess overwrites it with the
     * elapsed milliseconds, so its meaning depends on which phase last wrote it.
     */
    long loadStartTime;
    /**
     * Wraps the title header layout. The scroll listener shows or hides its title bar, and
     * bindNewsContent puts the article title into it.
     */
    CommonDetailHeaderUtil headerUtil;

    @Override
    protected String getPageName() {
        // Reports the shared news-detail page name instead of a weekly-specific one.
        return PageName.NewsDetailPage.pageName;
    }

    @Override
    protected void initData() {
        // activityContext and shareUtils are assigned first because the share listener and every
        // later request handler rely on them.
        activityContext = this;
        shareUtils = new ShareUtils(this);
        // 6：分享图片，8：复制链接
        shareUtils.setListener(value -> {
            // The share grid passes its item value as a string, so the codes are compared as the
            // strings "6" and "8". Any other value falls through with no action here.
            if (TextUtils.equals(String.valueOf(6), value)) {
                if (shareBean == null) return;
                shareNewsImage();
            } else if (TextUtils.equals(String.valueOf(8), value)) {
                if (shareBean == null) return;
                StringUtils.copyClipboard(shareBean.share_url);
            }
        });
        // The Share object is built once with an empty QQ image list. Later steps change its
        // fields in place instead of building a new one.
        Share.Builder builder = new Share.Builder();
        builder.setQQShareImages(new ArrayList<String>());
        this.shareInfo = builder.build();

        //新闻id
        newsId = getIntent().getStringExtra("parameter_key");
        //周刊id
        weekId = getIntent().getStringExtra("id");
        // The order matters. initListener finds the plain view fields that initPresenter then
        // attaches listeners to. The ids must be read from the intent before onStatusChanged posts
        // them, and onStatusChanged(0) shows the loading layout before the first request.
        initListener();
        initPresenter();
        onStatusChanged(0);
        setupWebView();
    }

    @Override
    protected void initListener() {
        load_layout.setBackgroundColor(Color.WHITE);
        icon_right.setVisibility(View.VISIBLE);
        icon_right.setImageResource(R.mipmap.ic_title_light_share);
        headerUtil = new CommonDetailHeaderUtil(this, mLlDetailHeaderLayout,false);

        send_edt.setHint(R.string.comment_input_hint);
        // The container that the WebChromeClient fills with a page's fullscreen video view.
        videoContainer = findViewById(R.id.flVideoContainer);
        topStockView = findViewById(R.id.top_stock_view);
        adPointLayout = findViewById(R.id.ad_point_layout);
        adPointImg = findViewById(R.id.ad_point_img);
        newsCommentLayout = findViewById(R.id.news_comment_layout);
        newsCommentListLayout = findViewById(R.id.news_comment_list_layout);
        newsCommentEmptyLayout = findViewById(R.id.news_comment_empty_layout);
        companyLayout = findViewById(R.id.news_company_layout);
        companyMore = findViewById(R.id.news_company_more);
        companyContent = findViewById(R.id.news_company_content);
        personLayout = findViewById(R.id.news_person_layout);
        personMore = findViewById(R.id.news_person_more);
        personContent = findViewById(R.id.news_person_content);
        commentListView = findViewById(R.id.comment_listview);
        tagsLabels = findViewById(R.id.news_tags_item);
        labelLayout = findViewById(R.id.news_Label_layout);
        infoLayout = findViewById(R.id.news_info_layout);
        topSourceText = findViewById(R.id.news_top_source_text);
        clickNumText = findViewById(R.id.item_click_num);
        originalView = findViewById(R.id.original_view);
        topTimeText = findViewById(R.id.news_top_time_text);
        commentMoreBtn = findViewById(R.id.news_comment_more_btn);
        iv_detail_icon.setVisibility(View.GONE);
        //用于关闭activity的广播
        if (closedReceiver == null) {
            closedReceiver = new ClosedActivityReceiver();
        }
        IntentFilter closedFilter = new IntentFilter();
        closedFilter.addAction("com.prilania.mobile.leju.finance.news.closeWeeklyReciver");
        registerReceiver(closedReceiver, closedFilter);

        // checkWeekSubscription and the subscription result broadcast this action after a
        // subscription. The receiver reloads only while this screen shows the subscribe block,
        // that is, while subscribeState is 1.
        if (updateReceiver == null) {
            updateReceiver = new UpdataDetailReceiver();
        }
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.prilania.mobile.leju.finance.news.updataWeeklyReciver");
        registerReceiver(updateReceiver, updateFilter);
    }

    @Override
    protected void initPresenter() {
        // This activity is the click listener for every view registered here. onClick dispatches
        // on the view id.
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
        companyMore.setOnClickListener(this);
        personMore.setOnClickListener(this);
        adPointImg.setOnClickListener(this);

        backToWeeklyText.setOnClickListener(this);
        nextWeeklyText.setOnClickListener(this);
        weekly_sub_img.setOnClickListener(this);
        weekly_sub_text.setOnClickListener(this);
        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view passes 0, so the loading overlay appears again while
                // the details are re-requested.
                onStatusChanged(0);
            }
        });
        send_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sending is allowed only for 1 to 140 characters. Empty text or 141 characters
                // disables the button, and 140 characters enables it.
                if (!TextUtils.isEmpty(s) && s.length() <= 140) {
                    send_btn.setEnabled(true);
                } else {
                    send_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState newState) {
                // Keyboard changes are ignored until the article has loaded. Before that, the
                // bottom bar and the edit bar keep their layout state.
                if (weeklyEntry == null) return;
                if (weeklyEntry.news == null) return;

                // When the keyboard opens, the praise/favorite bar is swapped for the comment edit
                // bar and focus moves into the input. When it closes, the swap is reversed.
                switch (newState) {
                    case SHOW:
                        if (news_detail_bottom != null) news_detail_bottom.setVisibility(View.GONE);
                        if (news_commend_edit_layout != null)
                            news_commend_edit_layout.setVisibility(View.VISIBLE);
                        if (send_edt != null) {
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                        break;
                    case HIDE:
                        if (news_detail_bottom != null)
                            news_detail_bottom.setVisibility(View.VISIBLE);
                        if (news_commend_edit_layout != null)
                            news_commend_edit_layout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        news_detail_scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //滚动隐藏标题
                if (news_detail_scrollview.getScrollY() < scroll_view_line.getTop()) {
                    headerUtil.hideTitleBar();
                } else {
                    headerUtil.showTitleBar();
                }
            }
        });

        // The adapter only ever receives the first three comments, or fewer, from
        // refreshCommentList. Positions it reports therefore match indexes in
        // weeklyEntry.comment_list.list.
        commentAdapter = new NewsDetialCommentAdapter(this, Glide.with(this),null,0);
        commentListView.setAdapter(commentAdapter);
        commentListView.setFocusable(false);

        // Deleting needs a logged-in user and a confirmed dialog. The adapter position is carried
        // through to deleteComment, which removes that same index from the full list once the
        // server succeeds.
        commentAdapter.setDeleteListener(new NewsDetialCommentAdapter.DeleteListener() {
            @Override
            public void onDelete(CommentBean bean, final int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(activityContext, null);
                    return;
                }
                AlertViewDialog.Builder builder = new AlertViewDialog.Builder(activityContext);
                builder.setMessage(getString(R.string.m_del_comment))
                        .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> deleteCommentConfirmed(bean, position, dialog, which))
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
                builder.create().show();
            }


            // Starts the delete request and closes the dialog at once, without waiting for the
            // server reply.
            private void deleteCommentConfirmed(CommentBean bean, int position, DialogInterface dialog, int which) {
                deleteComment(bean.comment_id, position);
                dialog.dismiss();
            }

            private void dismissDialog(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        commentAdapter.setPraiseListener(new NewsDetialCommentAdapter.PraiseListener() { // 处理点赞
            @Override
            public void onPraise(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(activityContext, null);
                    return;
                }
                // The position is checked against the full comment list before indexing. A stale
                // position from an earlier list therefore does nothing.
                if (weeklyEntry == null || weeklyEntry.comment_list == null ||
                        weeklyEntry.comment_list.list == null || weeklyEntry.comment_list.list.size() <= position)
                    return;
                // 点过赞了重新点击，取消赞
                CommentSaveBean item = CommentSaveBean.getItem(weeklyEntry.comment_list.list.get(position).comment_id);
                // Praise on a comment toggles by the locally saved record. An already praised
                // comment is un-praised locally, and any other comment is sent to the server.
                if (item != null && item.isPraise()) {
                    cancelCommentPraise(weeklyEntry.comment_list.list.get(position), BottomOperate.CANCEL_ZAN_OPERATE);
                } else {
                    praiseComment(weeklyEntry.comment_list.list.get(position), BottomOperate.ZAN_OPERATE);
                }
            }
        });

        /**
         * 回复评论的监听
         */
        commentAdapter.setReplyListener(new NewsDetialCommentAdapter.ReplyListener() {
            @Override
            public void onReply(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(activityContext, null);
                    return;
                }
                // The reply target is stored before the keyboard opens. The send button later
                // reads replyType and replyCommentId together.
                replyType = ReplyToType.TOCOMMENT;
                replyCommentId = bean.comment_id;
                KeyBoard.showKeyBoard(activityContext, send_edt);//弹出键盘
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the WebView destroyed after the base teardown. Both
        // receivers are non-null once initListener has run, so each is unregistered exactly once
        // here.
        super.onDestroy();
        for (Call call : pendingCalls) { // 退出页面,注销所有正在请求的网络请求
            BaseHttpClient.cancelCall(call);
        }
        if (news_conent_webview != null) {
            news_conent_webview.destroy();
        }
        if (closedReceiver != null) unregisterReceiver(closedReceiver);
        if (updateReceiver != null) unregisterReceiver(updateReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch reads weeklyEntry at click time, so every branch that needs article data
        // checks it for null first.
        Glide.with(this);
        switch (v.getId()) {
            case R.id.ad_point_img://引流广告
                if (weeklyEntry != null && weeklyEntry.news != null && weeklyEntry.news.advert_point != null) {
                    String proId = weeklyEntry.news.advert_point.ad_land_type;
                    // For the "miniprogram" landing type, the origin id and path go to the
                    // mini-program launcher, and the ad url, if any, is only reported through
                    // ADDataCollectionUtil. For other types the url itself is opened through the
                    // app's redirect handling.
                    if ("miniprogram".equals(proId)) { // 跳微信小程序
                        String weChatId = weeklyEntry.news.advert_point.origin_id;
                        String path = weeklyEntry.news.advert_point.app_path;
                        if (!TextUtils.isEmpty(weChatId)) {
                            IntentUtils.uriWXLaunchMiniProgram(activityContext, weChatId, path);
                        }
                        if (!TextUtils.isEmpty(weeklyEntry.news.advert_point.url)) {
                            ADDataCollectionUtil.getADImpUrl(activityContext, weeklyEntry.news.advert_point.url);
                        }
                    } else if (!TextUtils.isEmpty(weeklyEntry.news.advert_point.url)) {
                        IntentUtils.uriRedirectOperate(activityContext, weeklyEntry.news.advert_point.url);
                    }
                }
                break;
            case R.id.backToWeeklyText://小节首页
                if (weeklyEntry != null && weeklyEntry.week != null) {
                    if (!TextUtils.isEmpty(weeklyEntry.week.week_index_link)) {
                        // Web view screens are closed first, then the issue index link is opened.
                        // The final broadcast is also received by this activity's own
                        // ClosedActivityReceiver, so this screen and any other weekly detail
                        // screen finish.
                        sendBroadcast(new Intent("com.prilania.mobile.leju.finance.webview.closeReciver"));
                        IntentUtils.uriRedirectOperate(context, weeklyEntry.week.week_index_link);
                        sendBroadcast(new Intent("com.prilania.mobile.leju.finance.news.closeWeeklyReciver"));
                    }
                }
                break;
            case R.id.colletion_layout:
            case R.id.news_detail_favorite_btn: // 收藏
                // Without login, the login screen is started for requestCodeFavorite. A successful
                // result replays this click through performClick, so the favorite continues after
                // login.
                if (!UserBean.getInstance().isLogin()) { //判断是否登录
                    Intent intent = new Intent(activityContext, LoginActivity.class);
                    startActivityForResult(intent, requestCodeFavorite);
                } else {
                    if (weeklyEntry != null && weeklyEntry.news != null) {
                        NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id);
                        // The choice between adding and removing a favorite uses only the local
                        // NewsSaveBean record. No local record counts as not favorited.
                        if (item != null && item.isFavorites()) {
                            // 已经收藏过了
                            submitNewsOperate(BottomOperate.DEL_OPERATE);
                        } else {
                            // 未收藏
                            submitNewsOperate(BottomOperate.ADD_OPERATE);
                        }
                    }
                }
                break;
            case R.id.dianzan_layout: //赞
            case R.id.news_detail_praise_btn: // 点赞
                // Praise has no login check here. An already praised article is un-praised only in
                // local storage by cancelNewsPraise, while a new praise is logged to analytics and
                // posted.
                if (weeklyEntry != null && weeklyEntry.news != null) {
                    NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id);
                    if (item != null && item.isPraise()) {
                        // 点过赞了重新点击，取消赞
                        cancelNewsPraise(BottomOperate.CANCEL_ZAN_OPERATE);
                    } else {
                        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_NewsZan, "NewsID", newsId);
                        submitNewsOperate(BottomOperate.ZAN_OPERATE);
                    }
                }
                break;
            case R.id.icon_right: // 分享
            case R.id.iv_detail_right_share: //详情页分享
                if (weeklyEntry != null && weeklyEntry.news != null) {
                    // A new Sharebean is built from the current article on each tap. It is kept in
                    // the field so the share listener's picture and copy-link actions can use it.
                    shareBean = new Sharebean();
                    shareBean.desc = weeklyEntry.news.zhaiyao;
                    shareBean.title = weeklyEntry.news.title;
                    shareBean.share_cover = weeklyEntry.news.cover;
                    shareBean.share_url = weeklyEntry.news.share_url;
                    shareUtils.showShareGrid2(shareBean);
                }
                break;
            case R.id.iv_detail_back: //详情页返回
            case R.id.title_back: //列表页返回
                Intent intent = new Intent();
                // Returns the current subscription state under "parameter_key" with RESULT_OK: 1
                // while the issue is offered for subscription and 0 otherwise.
                intent.putExtra("parameter_key", subscribeState);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.news_comment_more_btn:// 查看更多评论
            case R.id.news_detail_comment_btn: // 查看更多评论 跳转到评论页面
                // With a total of zero or no comment data, only a prompt toast is shown. Otherwise
                // the article and its comment list are passed to the full comment screen.
                if (weeklyEntry == null || weeklyEntry.comment_list == null ||
                        weeklyEntry.comment_list.total <= 0) { // 如果评论数为空或者等于零
                    ToastUtils.getInstance().showToast(activityContext, "欢迎发表精彩评论~");
                } else {
                    try {
                        Intent intent2 = new Intent(activityContext, CommentsListActivity.class);
                        intent2.putExtra("parameter_key", weeklyEntry.news); // 新闻
                        intent2.putExtra("comment_list", weeklyEntry.comment_list);// 评论列表
                        if (weeklyEntry != null && weeklyEntry.news != null) {
                            intent2.putExtra("news_title", weeklyEntry.news.title);
                        }
                        startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.news_detail_comment_hint_text: // 评论，点击文字评论
                // Tapping the hint always starts a top-level comment and drops any pending reply
                // target.
                replyType = ReplyToType.TONEWS;
                KeyBoard.showKeyBoard(activityContext, send_edt);//弹出键盘
                break;
            case R.id.news_company_more: // 更多公司
            {
                Intent intent2 = new Intent(activityContext, CompanyLibActivity.class);
                startActivity(intent2);
            }
            break;
            case R.id.news_person_more: // 更多人物
            {
                Intent intent2 = new Intent(activityContext, PersonLibActivity.class);
                startActivity(intent2);
            }
            break;
            case R.id.send_btn: // 发送评论
                // A user who is not logged in goes to login for requestCodeSend, and a successful
                // result presses send again. The text is read at click time, and sendComment
                // ignores empty input.
                if (!UserBean.getInstance().isLogin()) {
                    //判断是否登录
                    Intent intent2 = new Intent(activityContext, LoginActivity.class);
                    startActivityForResult(intent2, requestCodeSend);
                } else {
                    String comment = send_edt.getText().toString();
                    switch (replyType) {
                        case TOCOMMENT:
                            sendComment(comment, newsId, replyCommentId, replyType);
                            break;
                        case TONEWS:
                            sendComment(comment, newsId, "", replyType);
                            break;
                    }
                }
                break;
            case R.id.nextWeeklyText://下一节
                if (weeklyEntry != null && weeklyEntry.week != null) {
                    // The next section opens as another instance of this activity with the next
                    // news id and the same week id. A stack of section screens can therefore build
                    // up, which the close broadcast later clears.
                    if (!TextUtils.isEmpty(weeklyEntry.week.next_news_id)) {
                        String parameter_id = weeklyEntry.week.next_news_id;
                        String detail_id = weeklyEntry.week.week_id;

                        Intent intent2 = new Intent(activityContext, WeeklyDetailsActivity.class);
                        intent2.putExtra("parameter_key", parameter_id);
                        intent2.putExtra("id", detail_id);
                        startActivityForResult(intent2, requestCodeNextWeekly);
                    }
                }
                break;
            case R.id.weekly_sub_img://订阅二维码
                if (weeklyEntry != null && weeklyEntry.week != null) {
                    WeeklySubscribeDialog subscribeDialog = new WeeklySubscribeDialog(this);
                    subscribeDialog.setWeekInfo(weeklyEntry.week);
                    subscribeDialog.show();
                }
                break;
            case R.id.weekly_sub_text: //订阅周刊
                // There are three paths. A logged-in user with a mobile number goes straight to
                // subscription (994). A logged-in user without one goes to mobile binding (996). A
                // user who is not logged in goes to login with "parameter_key" "1", also under
                // 996, so both of the last two return to the same result branch.
                if (UserBean.getInstance().isLogin()) {
                    String mobile = UserBean.getInstance().getMobile();
                    if (TextUtils.isEmpty(mobile)) { //手机号为空去绑定手机号
                        Intent intent2 = new Intent(context, BindMobileActivity.class);
                        startActivityForResult(intent2, requestCodeBindMobile);
                    } else {//直接订阅
                        Intent intent2 = new Intent(context, WeeklySubscriptionActivity.class);
                        startActivityForResult(intent2, requestCodeSubscribe);
                    }
                } else {
                    //去登陆之后绑定手机号 订阅周刊
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    intent2.putExtra("parameter_key", "1");
                    startActivityForResult(intent2, requestCodeBindMobile);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a click is replayed only after a successful
        // login.
        if (resultCode != RESULT_OK) { // 没有正确返回时不进行判断
            return;
        }
        switch (requestCode) {
            case requestCodeSend: // 发送评论
                send_btn.performClick();
                break;
            case requestCodeFavorite: // 收藏
                news_detail_favorite_btn.performClick();
                break;
            case requestCodePraise: // 点赞
                news_detail_praise_btn.performClick();
                break;
            case requestCodeBindMobile: //绑定手机号
                // After login or binding, the page silently reloads if the user is still not
                // logged in or still has no mobile number. Otherwise the server is asked whether
                // the issue is already subscribed.
                if (UserBean.getInstance().isLogin()) { //已经登陆
                    String mobile = UserBean.getInstance().getMobile();
                    if (TextUtils.isEmpty(mobile)) { //没有绑定手机号
                        onStatusChanged(1);
                    } else { //已经绑定
                        //查询周刊是否订阅过
                        checkWeekSubscription();
                    }
                } else { //未登陆，订阅失败
                    onStatusChanged(1);
                }
                break;
            case requestCodeSubscribe://订阅周刊，重新刷新页面
                // The page reloads without the loading overlay. subscribeState is set to 0 before
                // the broadcast is sent, so this activity's own UpdataDetailReceiver skips a
                // second reload.
                onStatusChanged(1);
                subscribeState = 0;
                //发送广播，更新首页数据
                Intent intent = new Intent("com.prilania.mobile.leju.finance.news.updataWeeklyReciver");
                context.sendBroadcast(intent);
                break;
        }
    }

    //加载弹框

    private void showSendingDialog() {
        // Type 1 with a message builds the progress dialog used while requests run. Every call
        // creates a fresh dialog.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(activityContext)
                .setType(1)
                .setMessage("发送中").build(true);
        loadingDialog.show();
    }

    private void dismissSendingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showSuccessDialog(String success) {
        // Type 2 is the success dialog. It closes itself 1000 ms later through a Handler on the
        // calling thread's looper, independent of loadingDialog.
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(activityContext)
                .setType(2)
                .setMessage(success).build(true);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * 发表评论，或者回复
     *
     * @param articleId       新闻ID
     * @param parentCommentId 评论id
     * @param replyToType     回复类型
     */
    public void sendComment(final String content, String articleId, final String parentCommentId, final ReplyToType replyToType) {
        // Empty text returns before the analytics event, but the event is logged before the check
        // that the article has loaded.
        if (TextUtils.isEmpty(content)) return;
        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_COMMENT, "NewsID", articleId);
        if (weeklyEntry == null) return;
        if (weeklyEntry.news == null) return;
        NewsHttpRequest request = new NewsHttpRequest(activityContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The new id from data.comment_id becomes the id of the locally built comment or
                // reply, so later praise or delete actions on it reach the right server record.
                String commentId = response.optJSONObject("data").optString("comment_id");
                switch (replyToType) {
                    case TONEWS: //直接评论
                        // 后台返回成功后把评论添加进列表
                        CommentBean bean = new CommentBean();
                        bean.comment_id = commentId;
                        bean.archive_id = weeklyEntry.news.id;
                        bean.comment_count = "0";
                        bean.content = content;
                        bean.pic_url = UserBean.getInstance().picurl;
                        bean.username = UserBean.getInstance().nickname;
                        bean.time = TimeUtils.getCurrDateString();
                        bean.user_id = UserBean.getInstance().userid;
                        addComment(bean);
                        break;
                    case TOCOMMENT: //回复评论
                        // A reply is attached to its parent comment through addReply, which also
                        // raises the parent's reply count.
                        CommentBean.Reply reply = new CommentBean.Reply();
                        reply.reply_id = commentId;
                        reply.parent_id = parentCommentId;
                        reply.username = UserBean.getInstance().nickname;
                        reply.user_id = UserBean.getInstance().userid;
                        reply.content = content;
                        reply.time = TimeUtils.getCurrDateString();
                        addReply(reply);
                        break;
                }
                send_edt.setText("");
                dismissSendingDialog();
                showSuccessDialog("发送成功");
            }

            @Override
            public void onComplete() {
                // The input is cleared again here, whatever the request outcome.
                send_edt.setText("");
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                dismissSendingDialog();
                ToastUtils.getInstance().showToast(activityContext, "评论失败");
                return false;
            }
        });
        // Both kinds post the body, the user's ucode and the article id. Only a reply adds
        // comment_id for its parent.
        request.addParam("body", content);
        request.addParam("ucode", UserBean.getInstance().ucode);
        switch (replyToType) {
            case TONEWS:
                request.addParam("article_id", articleId);
                break;
            case TOCOMMENT:
                request.addParam("article_id", articleId);
                request.addParam("comment_id", parentCommentId);
                break;
        }
        Call call = request.post("v32/user/addComment");
        pendingCalls.add(call);
        // The sending dialog is shown after the Call is queued. The success and failure callbacks
        // both dismiss it.
        showSendingDialog(); // 发表添加loading弹框
    }

    @Override
    protected void onStatusChanged(int newState) {
        // State 1 means a silent reload that keeps the current page visible. Any other value
        // covers the page with the loading layout.
        if (newState != 1) {
            load_layout.showLoading();
        }
        if (filterIds != null) {
            filterIds.clear();
        }
        // The timestamp is taken just before the request, and onSuccess turns it into a duration.
        loadStartTime = System.currentTimeMillis();
        NewsHttpRequest request = new NewsHttpRequest(activityContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Responses that arrive while the activity is finishing are dropped before any
                // view is touched.
                if (isFinishing()) return;
                loadStartTime = System.currentTimeMillis() - loadStartTime;
                JSONObject data = response.optJSONObject("data");
                // If data is missing, weeklyEntry keeps its previous value, and the binding steps
                // below still run when an earlier entry exists.
                if (data != null) {
                    JSONObject news = data.optJSONObject("news");
                    // Every section of the response is parsed into a new entry. An object missing
                    // from the JSON is handed to GsonUtil as null.
                    weeklyEntry = new WeelyDetailEntry();
                    weeklyEntry.news = GsonUtil.parseDataByGson(news, NewsDetailEntry.NewsBean.class);

                    JSONObject week = data.optJSONObject("week");
                    weeklyEntry.week = GsonUtil.parseDataByGson(week, WeelyDetailEntry.WeekInfo.class);

                    JSONObject topAdvert = data.optJSONObject("top_advert");
                    weeklyEntry.top_advert = GsonUtil.parseDataByGson(topAdvert, NewsDetailEntry.TopBanner.class);

                    JSONObject companyObject = data.optJSONObject("company_list"); //公司
                    weeklyEntry.company_list = GsonUtil.parseDataByGson(companyObject, NewsDetailEntry.CompanyBeanListInfo.class);

                    JSONObject personObject = data.optJSONObject("person_list"); //人物
                    weeklyEntry.person_list = GsonUtil.parseDataByGson(personObject, NewsDetailEntry.PersonBeanListInfo.class);

                    weeklyEntry.point_content = data.optString("point_content"); //摘要

                    JSONObject columnObject = data.optJSONObject("column"); //专栏信息
                    weeklyEntry.column = GsonUtil.parseDataByGson(columnObject, NewsDetailEntry.ColumnInfo.class);

                    JSONObject noticeObject = data.optJSONObject("notice_list"); //快讯
                    weeklyEntry.notice_list = GsonUtil.parseDataByGson(noticeObject, NewsDetailEntry.NoticeItemList.class);

                    JSONArray hourArray = data.optJSONArray("hour_news_list");
                    // Hour news is replaced only when the array is present. Because the entry is
                    // new, an absent array leaves the field at its default.
                    if (hourArray != null) { //24小时排行
                        weeklyEntry.hour_news_list = GsonUtil.parseTypeTokenDataByGson(hourArray, new TypeToken<List<ArticleBean>>() {
                        });
                    }

                    JSONArray pointHithArray = data.optJSONArray("point_content_high");
                    if (pointHithArray != null) { //关键词
                        List<String> stringList = GsonUtil.parseTypeTokenDataByGson(pointHithArray, new TypeToken<List<String>>() {
                        });
                        // Highlighting is skipped when there is no digest or no keyword. The
                        // result is HTML, which bindNewsContent renders through Html.fromHtml.
                        if (!TextUtils.isEmpty(weeklyEntry.point_content) && stringList != null && stringList.size() > 0) {
                            for (String keyword : stringList) {
                                // Each keyword is matched as literal text by
                                // replace. Every match in point_content is wrapped in a font
                                // tag so the digest shows it in #5F6366. Keywords are applied in
                                // list order, so a later keyword can also match inside tags added
                                // by an earlier one.
                                weeklyEntry.point_content = weeklyEntry.point_content.replace(keyword, "<font color='#5F6366'>" + keyword + "</font>");
                            }
                        }
                    }

                    //股票编号
                    JSONArray codeArray = data.optJSONArray("company_code");
                    // With no stock codes, or an empty array, the stock view receives null.
                    // Otherwise it gets the parsed CodeBean list.
                    if (codeArray == null || codeArray.length() < 1) {
                        topStockView.setData(null);
                    } else {
                        List<CodeBean> cyList = GsonUtil.parseTypeTokenDataByGson(codeArray, new TypeToken<List<CodeBean>>() {
                        });
                        topStockView.setData(cyList);
                    }
                }
                // Company and person binding sit in a try block, so an exception there does not
                // stop the favorite/praise refresh or the comment request. loadComments runs last
                // and starts a second request.
                if (weeklyEntry != null) {
                    showTopBanner();//顶部banner
                    bindNewsContent();//新闻正文
                    bindWeekInfo();//周刊信息
                    try {
                        bindCompanyList();//相关公司
                        bindPersonList();//相关人物
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshFavoriteAndPraise();//收藏和点赞
                    loadComments(); //重新设置评论内容
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                // On failure, the loading layout shows the server's error text, and its error
                // click listener retries with state 0.
                if (isFinishing()) return true;
                if (load_layout != null) {
                    load_layout.showError(errorMsg);
                }
                return true;
            }
        });
        request.addParam("news_id", newsId);
        request.addParam("week_id", weekId);
        Call call = request.post("v32/details/weekDetails/");
        pendingCalls.add(call);
    }

    //获取评论
    private void loadComments() {
        // This fills the recommendation, top, original and comment lists of the current
        // weeklyEntry. The comments are drawn in onComplete rather than onSuccess, whenever the
        // entry exists.
        NewsHttpRequest commentRequest = new NewsHttpRequest(activityContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing()) return;

                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    WeelyDetailEntry tmpEntry = weeklyEntry;
                    JSONArray recommendArrary = data.optJSONArray("recommend_list");
                    if (recommendArrary != null) { //猜你喜欢
                        weeklyEntry.recommend_list = GsonUtil.parseTypeTokenDataByGson(recommendArrary, new TypeToken<List<ArticleBean>>() {
                        });
                    }

                    JSONArray topArrary = data.optJSONArray("top_list");
                    if (topArrary != null) { //置顶推荐
                        weeklyEntry.top_list = GsonUtil.parseTypeTokenDataByGson(topArrary, new TypeToken<List<ArticleBean>>() {
                        });
                    }

                    JSONArray oArrary = data.optJSONArray("original_list");
                    if (oArrary != null) { //原创推荐
                        weeklyEntry.original_list = GsonUtil.parseTypeTokenDataByGson(oArrary, new TypeToken<List<ArticleBean>>() {
                        });
                    }

                    JSONObject commentObject = data.optJSONObject("comment_list"); //评论
                    // comment_list is replaced only when the response contains it. Otherwise it
                    // stays as it was on the entry.
                    if (commentObject != null) {
                        weeklyEntry.comment_list = GsonUtil.parseDataByGson(commentObject, CommentListBean.class);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                if (weeklyEntry != null) {
                    refreshCommentList();
                }
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                if (isFinishing()) return true;
                return true;
            }
        });

        commentRequest.addParam("news_id", newsId);
        commentRequest.addParam("page", page);
        // Example: filter ids 12, 34 and 56 become "12|34|56". An empty list gives an empty
        // string, and filter_id is then left out.
        if (filterIds != null) {
            StringBuffer ids = new StringBuffer();
            for (int i = 0; i < filterIds.size(); i++) {
                if (i == 0) {
                    ids.append(filterIds.get(i));
                } else {
                    ids.append("|" + filterIds.get(i));
                }
            }
            String idString = ids.toString();
            if (!TextUtils.isEmpty(idString)) {
                commentRequest.addParam("filter_id", idString);
            }
        }
        Call below_call = commentRequest.post("v32/details/weekComment/");
        pendingCalls.add(below_call);
    }

    //周刊信息
    private void bindWeekInfo() {
        if (weeklyEntry.week != null) {
            WeelyDetailEntry.WeekInfo week = weeklyEntry.week;

            // A week_flag of "1" marks an issue that can be subscribed to. A week_status of "1"
            // means the user already subscribed, so the block is hidden and the state is 0.
            // Otherwise the block is shown with the length line, for example content_length 3200
            // giving "本文共计3200字", and the state becomes 1.
            if ("1".equals(week.week_flag)) { //本周刊支持订阅
                if ("1".equals(week.week_status)) { //已经订阅过了
                    //隐藏订阅引流布局
                    weekly_sub_layout.setVisibility(View.GONE);
                    subscribeState = 0;
                } else { //没有订阅
                    subscribeState = 1;
                    weekly_sub_layout.setVisibility(View.VISIBLE);
                    weekly_content_total_num.setText("本文共计" + week.content_length + "字");
                }
            } else { //不支持订阅，隐藏引流布局
                weekly_sub_layout.setVisibility(View.GONE);
                subscribeState = 0;
            }

            if (!TextUtils.isEmpty(week.week_desc)) {//订阅文本描述
                weekly_sub_text.setText(week.week_desc);
            }

            // The next-section link turns grey when no next news id exists and black otherwise.
            // Its click handler also checks the id.
            if (TextUtils.isEmpty(week.next_news_id)) { //下一节
                nextWeeklyText.setTextColor(activityContext.getResources().getColor(R.color.color_bfbfbf));
            } else {
                nextWeeklyText.setTextColor(activityContext.getResources().getColor(R.color.black));
            }
        } else {
            weekly_sub_layout.setVisibility(View.GONE);
            nextWeeklyText.setTextColor(activityContext.getResources().getColor(R.color.color_bfbfbf));
        }
    }

    //顶部广告banner
    private void showTopBanner() {
        // This is a persisted switch shared with other screens. The banner's close button turns it
        // off, so later screens that read it hide their banner too.
        if (!MineMenuConfig.getBindVisible())
        {
            banner_layout.setVisibility(View.GONE);
            return;
        }

        if (weeklyEntry.top_advert == null || TextUtils.isEmpty(weeklyEntry.top_advert.img)) {
            banner_layout.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner_img.getLayoutParams();
            try {
                int imgHeight = 0;
                int imgWidth = 0;
                try {
                    // A missing or non-numeric size leaves both values at 0, which selects the
                    // default ratio below.
                    imgHeight = Integer.valueOf(weeklyEntry.top_advert.img_height);
                    imgWidth = Integer.valueOf(weeklyEntry.top_advert.img_width);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (imgHeight > 0 && imgWidth > 0) {
                    // Example: a 750×200 image on a 1080 px wide screen gives 200*1080/750 = 288
                    // px. The default ratio gives 100*1080/750 = 144 px. The multiplication comes
                    // first, so integer division does not lose the whole value.
                    layoutParams.height = imgHeight * LejuApplication.screenWidth / imgWidth;
                } else {
                    layoutParams.height = 100 * LejuApplication.screenWidth / 750;
                }
                layoutParams.width = LejuApplication.screenWidth;
                banner_img.setLayoutParams(layoutParams);
                banner_layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(weeklyEntry.top_advert.img).diskCacheStrategy(DiskCacheStrategy.DATA).into(banner_img);
                // The click handler reads weeklyEntry.top_advert when tapped, so after a reload it
                // uses the new advert. The miniprogram and link handling matches the in-article ad
                // point.
                banner_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (weeklyEntry == null || weeklyEntry.top_advert == null) return;

                        String proId = weeklyEntry.top_advert.ad_land_type;
                        if ("miniprogram".equals(proId)) { // 跳微信小程序
                            String weChatId = weeklyEntry.top_advert.origin_id;
                            String path = weeklyEntry.top_advert.app_path;
                            if (!TextUtils.isEmpty(weChatId)) {
                                IntentUtils.uriWXLaunchMiniProgram(activityContext, weChatId, path);
                            }
                            if (!TextUtils.isEmpty(weeklyEntry.top_advert.link)) {
                                ADDataCollectionUtil.getADImpUrl(activityContext, weeklyEntry.top_advert.link);
                            }
                        } else {
                            if (!TextUtils.isEmpty(weeklyEntry.top_advert.link)) {
                                IntentUtils.uriRedirectOperate(activityContext, weeklyEntry.top_advert.link);
                            }
                        }
                    }
                });
                banner_img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineMenuConfig.setBindVisible(false);
                        banner_layout.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //新闻正文部分

    private void bindNewsContent() {
        // Only the article part is bound here. It returns without changes when news is null.
        RequestManager glide = Glide.with(this);
        if (weeklyEntry.news != null) {
            news_detail_bottom.setVisibility(View.VISIBLE);//显示底部点赞收藏按钮
            NewsDetailEntry.NewsBean news = weeklyEntry.news;
            shareInfo.title = news.title;
            shareInfo.linkUrl = news.share_url;
            shareInfo.summary = news.zhaiyao;
            shareInfo.images.add(news.cover);
            // The cover is loaded asynchronously into shareInfo.mBitmap. Until Glide delivers it,
            // the share info keeps its previous bitmap.
            glide.asBitmap().load(news.cover).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    shareInfo.mBitmap = resource;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
            news_detail_info_title.setText(news.title); // 标题
            // 没来源的不显示
            if (TextUtils.isEmpty(news.media)) {
                topSourceText.setVisibility(View.GONE);
                news_source_text.setVisibility(View.GONE);
            } else {
                news_source_text.setVisibility(View.VISIBLE);
                topSourceText.setVisibility(View.VISIBLE);
                news_source_text.setText("来源：" + news.media); // 新闻media 来源
                topSourceText.setText(news.media);
            }
            if ("1".equals(news.is_original)) { //原创，显示原创图标
                originalView.setVisibility(View.VISIBLE);
            } else {
                originalView.setVisibility(View.GONE);
            }
            // A click count that is empty or "0" hides the counter instead of showing zero.
            if (TextUtils.isEmpty(news.click_count) || "0".equals(news.click_count)) {
                // 点击量为空 或者 0,隐藏掉
                clickNumText.setVisibility(View.GONE);
            } else {
                clickNumText.setVisibility(View.VISIBLE);
                clickNumText.setText(news.click_count);
            }

            if (TextUtils.isEmpty(news.author)) { //作者
                news_author_text.setVisibility(View.GONE);
            } else {
                news_author_text.setVisibility(View.VISIBLE);
                news_author_text.setText("作者：" + news.author);
            }

            if (weeklyEntry.news != null && weeklyEntry.news.advert_point != null && !TextUtils.isEmpty(weeklyEntry.news.advert_point.image)) { //有引流图片
                adPointLayout.setVisibility(View.VISIBLE);
                // The ad width is the screen width minus 15 dp on each side. Example: at 1080 px
                // and density 3, that is 1080 − 90 = 990 px. The default height is then 990*35/69
                // = 502 px after integer division.
                int viewWidth = (int) (LejuApplication.screenWidth - 15 * LejuApplication.density * 2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adPointLayout.getLayoutParams();
                int imgHeight = 0;
                int imgWidth = 0;
                try {
                    imgHeight = Integer.valueOf(weeklyEntry.news.advert_point.image_height);
                    imgWidth = Integer.valueOf(weeklyEntry.news.advert_point.image_width);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (imgHeight > 0 && imgWidth > 0) {
                    params.height = viewWidth * imgHeight / imgWidth; //实际比例
                } else {
                    params.height = viewWidth * 35 / 69; //默认69：35比例
                }

                params.width = viewWidth;
                // Margins are converted from dp to pixels with the screen density and truncated to
                // int.
                params.bottomMargin = (int) (18 * LejuApplication.density);
                params.leftMargin = (int) (15 * LejuApplication.density);
                params.rightMargin = (int) (15 * LejuApplication.density);
                adPointLayout.setLayoutParams(params);
                (Glide.with(context)
                        .load(weeklyEntry.news.advert_point.image)
                        .placeholder(R.mipmap.default_pic_690x350))
                        .into(adPointImg);
            } else {
                adPointLayout.setVisibility(View.GONE);
            }

            // The digest may hold the highlight font tags added during parsing, so it is rendered
            // as HTML rather than plain text.
            if (TextUtils.isEmpty(weeklyEntry.point_content)) { //摘要
                news_digest_text.setVisibility(View.GONE);
            } else {
                news_digest_text.setVisibility(View.VISIBLE);
                news_digest_text.setText(Html.fromHtml(weeklyEntry.point_content));
            }

            topTimeText.setText(news.show_time);
            if (TextUtils.isEmpty(news.show_time)) { // 时间为空就不显示
                topTimeText.setVisibility(View.GONE);
            } else {
                topTimeText.setVisibility(View.VISIBLE);
            }

            news_praise_count_text.setText(news.praise_count); // 点赞数

            // A praise count of "0" is shown as blank. refreshFavoriteAndPraise may overwrite this
            // text afterwards.
            if ("0".equals(news.praise_count)) { // 点赞数为0
                news_praise_count_text.setText("");
            }
            headerUtil.mFlFollow.setVisibility(View.GONE);
            headerUtil.mTvDetailName.setVisibility(View.GONE);
            headerUtil.mTvDetailDate.setVisibility(View.GONE);
            // The name view ends up visible showing the article title. The follow button and date
            // stay hidden.
            headerUtil.mTvDetailName.setVisibility(View.VISIBLE);
            headerUtil.mTvDetailName.setText(weeklyEntry.news.title);
            //设置标签信息
            List<TagBean> tags = weeklyEntry.news.tag;
            final ArrayList<String> tagNames = new ArrayList<>();
            if (tags != null && tags.size() > 0) {
                labelLayout.setVisibility(View.VISIBLE);
                for (int index = 0; index < tags.size(); index++) {
                    tagNames.add(tags.get(index).name);
                }
                tagsLabels.setLabels(tagNames);
                // The tapped position indexes the tags list, which has the same order as tagNames.
                // A tag's jump_url takes priority; without one, the tag id and name open
                // ColumnActivity.
                tagsLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        final String jumpName = tags.get(position).jump_url;
                        if (!TextUtils.isEmpty(jumpName)) {
                            IntentUtils.uriRedirectOperate(context, jumpName);
                        } else {
                            startActivity(new Intent(WeeklyDetailsActivity.this, ColumnActivity.class).putExtra("topicId", tags.get(position).id).putExtra(StringConstants.TITLE_KEY, tags.get(position).name));
                        }
                    }
                });
            } else {
                labelLayout.setVisibility(View.GONE);
            }

            // 本地保存收藏的数据，用于在判断页面是否收藏
            if ("1".equals(news.is_collect)) {
                // 判断数据库中是否有这篇新闻的数据，没有的话保存
                NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id);
                if (item == null) { // 没有此新闻数据，保存
                    item = new NewsSaveBean();
                    item.newsid = weeklyEntry.news.id;
                    item.uid = UserBean.getInstance().userid;
                    item.flag = BottomOperate.ADD_OPERATE.value;
                    NewsSaveBean.saveBean(item);
                }
                refreshFavoriteAndPraise();
            }

            String news_detail_html = weeklyEntry.news.content; //获取新闻页面

            // For each content image i, its exact img_tag text in the HTML is replaced with a
            // placeholder img whose id is "news_img"+i and whose onclick calls
            // imagelistener.onImageClick(i). contentImages and imageItems are filled in the same
            // order, so index i finds the preview item and the element to swap later.
            if (weeklyEntry.news.content_imgs != null && weeklyEntry.news.content_imgs.size() > 0
                    && !TextUtils.isEmpty(news_detail_html)) { //正文img标签替换为占位图
                // Both image lists are reset on each bind, so indexes always refer to the current
                // article's images.
                contentImages = new ArrayList<>();
                imageItems.clear();
                for (int i = 0; i < weeklyEntry.news.content_imgs.size(); i++) {
                    String url = weeklyEntry.news.content_imgs.get(i).src;
                    String imgId = "news_img" + i;
                    NewsImageBean image = new NewsImageBean();
                    image.setImageUrl(url);
                    image.setImgId(imgId);
                    contentImages.add(image);
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = url;
                    imageItems.add(imageItem);
                    String oldString = weeklyEntry.news.content_imgs.get(i).img_tag;
                    org.jsoup.nodes.Element imgTag = new org.jsoup.nodes.Element(org.jsoup.parser.Tag.valueOf("img"), "");
                    imgTag.attr("style", "max-width:100%;width:100%;height:auto");
                    imgTag.attr("src", "file:///android_res/mipmap/news_detail_pic_placeholder.png");
                    imgTag.attr("id", imgId);
                    imgTag.attr("onclick", "javascript:window.imagelistener.onImageClick(" + i + ")");
                    news_detail_html = news_detail_html.replace(oldString, imgTag.toString());
                }

            }

            news_conent_webview.setVisibility(View.VISIBLE);
            //新闻内容
            loadHtmlContent(getApplicationContext(), news_conent_webview, "#3C6598", 18, "", 1.7, "#444444", 1, news_detail_html);
        }
    }


    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * The server's total decides visibility. Above 0 shows the section, and above 3 also shows
     * "more". An empty list still hides it. Example: a total of "5" with three items shows the
     * section and the more link, and a total of "abc" parses to 0 and hides it.
     */
    private void bindCompanyList() { // 绑定相关公司数据
        if (weeklyEntry != null && weeklyEntry.company_list != null) {
            List<NewsDetailEntry.CompanyBeanListInfo.CompanyBean> list = weeklyEntry.company_list.list;
            int numInt = 0;
            try {
                numInt = Integer.valueOf(weeklyEntry.company_list.total);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (numInt > 0) { // 相关公司数量大于0,显示里面的内容
                companyLayout.setVisibility(View.VISIBLE);
                if (numInt > 3) { // 相关公司数量大于3 显示查看更多
                    companyMore.setVisibility(View.VISIBLE);
                } else {
                    companyMore.setVisibility(View.GONE);
                }
                if (list != null && list.size() > 0) {
                    companyContent.bindData(this, list);
                } else {
                    companyLayout.setVisibility(View.GONE);
                }
            } else {
                companyLayout.setVisibility(View.GONE);
            }
        } else {
            companyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same visibility rules as bindCompanyList, applied to the related person data.
     */
    private void bindPersonList() { // 绑定相关人物数据
        if (weeklyEntry != null && weeklyEntry.person_list != null) {
            List<NewsDetailEntry.PersonBeanListInfo.PersonBean> list = weeklyEntry.person_list.list;
            int numInt = 0;
            try {
                numInt = Integer.valueOf(weeklyEntry.person_list.total);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (numInt > 0) {
                personLayout.setVisibility(View.VISIBLE);
                if (numInt > 3) {
                    personMore.setVisibility(View.VISIBLE);
                } else {
                    personMore.setVisibility(View.GONE);
                }
                if (list != null && list.size() > 0) {
                    personContent.bindData(this, list);
                } else {
                    personLayout.setVisibility(View.GONE);
                }
            } else {
                personLayout.setVisibility(View.GONE);
            }
        } else {
            personLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Callers must ensure weeklyEntry is non-null. The label shows the total comment count, or
     * blank for 0, and the icon changes as soon as the total is positive.
     */
    private void refreshCommentList() {
        if (weeklyEntry.comment_list != null) {
            List<CommentBean> commentList = weeklyEntry.comment_list.list;
            // 刷新评论数量
            news_detial_comment_label.setText(weeklyEntry.comment_list.total + "");
            if (weeklyEntry.comment_list.total == 0) {
                news_detial_comment_label.setText("");
            }
            //有没有评论的图标
            if (weeklyEntry.comment_list.total > 0) {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
            } else {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
            }
            if (commentList != null && commentList.size() > 0) { // 评论大于0
                newsCommentLayout.setVisibility(View.VISIBLE);
                newsCommentEmptyLayout.setVisibility(View.GONE);

                // With more than three comments, a new list of the first three is handed to the
                // adapter. With three or fewer, the entry's own list object is passed. Example:
                // five comments show the first three, and "more" appears because the total is
                // above 3.
                List<CommentBean> adapterList = new ArrayList<>();
                if (weeklyEntry.comment_list.list.size() > 3) { //评论大于3，适配器显示三条评论
                    for (int i = 0; i < 3; i++) {
                        adapterList.add(weeklyEntry.comment_list.list.get(i));
                    }
                } else {
                    adapterList = weeklyEntry.comment_list.list;
                }
                if (weeklyEntry != null && weeklyEntry.news != null) {
                    commentAdapter.setNewsTitle(weeklyEntry.news.title);
                }
                commentAdapter.replaceItems(adapterList);
            } else { // 评论为空
                newsCommentLayout.setVisibility(View.GONE);
                newsCommentEmptyLayout.setVisibility(View.GONE);
            }
            //查看更多 和 没有评论时的处理
            if (weeklyEntry.comment_list.total > 3) { // 总共评论大于3
                commentMoreBtn.setVisibility(View.VISIBLE);
            } else {
                commentMoreBtn.setVisibility(View.GONE);
            }
        } else { //评论列表为空
            // Only when comment_list itself is null is the empty-comments layout shown.
            newsCommentLayout.setVisibility(View.GONE);
            newsCommentListLayout.setVisibility(View.GONE);
            newsCommentEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除评论
     *
     * @param commentId
     */
    private void deleteComment(final String commentId, final int position) {
        if (!UserBean.getInstance().isLogin()) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(activityContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (weeklyEntry.comment_list != null && weeklyEntry.comment_list.list != null) {
                    // The index comes from the adapter, which shows the head of this list, so it
                    // removes the comment the user confirmed. The total is then lowered by one.
                    weeklyEntry.comment_list.list.remove(position);
                    // 更新totalCount
                    if (weeklyEntry.news != null) {
                        try {
                            int totalNum = Integer.valueOf(weeklyEntry.comment_list.total);
                            weeklyEntry.comment_list.total = totalNum - 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The data is updated before the finishing check, so only the redraw is
                    // skipped when the screen is closing.
                    if (isFinishing()) return;
                    refreshCommentList();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                return false;
            }
        });
        request.addParam("comment_id", commentId);
        request.addParam("ucode", UserBean.getInstance().ucode);
        Call call = request.post("v32/user/doCommentDel");
        pendingCalls.add(call);
    }

    /**
     * 添加回复
     *
     * @param reply
     */
    private void addReply(CommentBean.Reply reply) {
        // Every comment whose id matches the reply's parent gets this reply as its single reply,
        // and its count is raised. Example: "" becomes "0" and then "1", and "4" becomes "5".
        if (weeklyEntry.comment_list != null) {
            for (CommentBean bean : weeklyEntry.comment_list.list) {
                if (bean.comment_id.equals(reply.parent_id)) {
                    bean.reply = reply;
                    if (TextUtils.isEmpty(bean.comment_count)) {
                        bean.comment_count = "0";
                    }
                    int count = Integer.valueOf(bean.comment_count);
                    count++;
                    bean.comment_count = "" + count;
                    Logger.error(bean.comment_id + " ====bean.comment_count === " + bean.comment_count);
                }
            }
            refreshCommentList();
        }
    }

    /**
     * 添加评论
     *
     * @param commentBean 评论内容
     */
    private void addComment(CommentBean commentBean) {
        // The new comment goes to index 0, so it appears first among the three visible ones, and
        // the total goes up by one. If the list was null, a new one-item list is created with a
        // total of 1.
        if (weeklyEntry.comment_list != null) {
            List<CommentBean> list = weeklyEntry.comment_list.list;
            if (commentBean != null) {
                if (list != null) {
                    list.add(0, commentBean);
                    try {
                        int totalNum = Integer.valueOf(weeklyEntry.comment_list.total);
                        weeklyEntry.comment_list.total = totalNum + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    weeklyEntry.comment_list.list = new ArrayList<>();
                    weeklyEntry.comment_list.list.add(commentBean);
                    weeklyEntry.comment_list.total = 1;

                }
            }
        }
        // The redraw runs even when comment_list is null, in which case the empty layout is shown.
        refreshCommentList();//刷新评论布局
    }

    /**
     * 刷新收藏和赞的状态
     */
    private void refreshFavoriteAndPraise() {
        // The icons reflect only the locally saved record. A missing record or a missing article
        // shows the not-praised and not-favorited icons.
        if (weeklyEntry.news != null) { // 判断是否收藏过
            NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id); // 查找数据库
            if (item != null) {
                // 收藏
                if (item.isFavorites()) {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_has_favorite_icon1);
                } else {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
                }
                // 赞
                if (item.isPraise()) {
                    news_praise_count_text.setSelected(true);
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_has_zan_icon1);
                    // While locally praised, the count shown is the server count plus one.
                    // Example: a praise_count of "12" displays "13". If the count does not parse,
                    // the text stays as it was.
                    if (weeklyEntry != null && weeklyEntry.news != null) { // 赞数量加一
                        try {
                            int praCount = Integer.valueOf(weeklyEntry.news.praise_count);
                            news_praise_count_text.setText(praCount + 1 + "");
                            news_praise_count_text.setSelected(true);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    news_praise_count_text.setSelected(false);
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                    if (weeklyEntry != null && weeklyEntry.news != null) {
                        // When not praised, the server count is shown unchanged, and "0" is shown
                        // as blank.
                        news_praise_count_text.setText(weeklyEntry.news.praise_count);
                    }

                    if ("0".equals(weeklyEntry.news.praise_count)) { // 点赞数为0
                        news_praise_count_text.setText("");
                    }
                }
            } else { // 本地没有数据
                news_praise_count_text.setSelected(false);
                news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
            }
        } else { // 新闻数据为空 还原默认状态
            news_praise_count_text.setSelected(false);
            news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
            news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
        }
    }

    /**
     * Finishes on the close-weekly broadcast. It is registered in initListener, so any open
     * instance reacts, including the sender.
     */
    public class ClosedActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a screen still offering a subscription (state 1) reloads, silently, when a subscription
     * elsewhere is broadcast.
     */
    public class UpdataDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (subscribeState == 1) { //周刊没有订阅时更新
                    onStatusChanged(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //webview设置

    private void setupWebView() {
        // JavaScript must be on, because the content's img onclick hooks call the bridge and
        // img_replace_by_id is run through evaluateJavascript. The page loads without cache.
        news_conent_webview.setWebViewClient(new WeeklyWebViewClient());
        news_conent_webview.setWebChromeClient(new WeeklyWebChromeClient());
        news_conent_webview.getSettings().setSupportZoom(false);
        news_conent_webview.getSettings().setBuiltInZoomControls(false);
        news_conent_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        news_conent_webview.getSettings().setJavaScriptEnabled(true);
        news_conent_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        news_conent_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        news_conent_webview.getSettings().setUseWideViewPort(false);
        news_conent_webview.getSettings().setBlockNetworkImage(false);
        news_conent_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        news_conent_webview.getSettings().setAllowFileAccess(true);
        news_conent_webview.getSettings().setDomStorageEnabled(true);//支持本地存储
        news_conent_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        news_conent_webview.getSettings().setJavaScriptEnabled(true);
        // 允许请求http和https的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            news_conent_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The bridge name "imagelistener" must match the window.imagelistener calls written into
        // the img onclick attributes in bindNewsContent.
        news_conent_webview.addJavascriptInterface(new JsImageBridge(), "imagelistener");
    }

    private void loadHtmlContent(Context context, WebView news_conent_webview, String lead_color, int dropCapSize, String text, double content_line_spacing
            , String content_color, int paddingLeftRight, String attributedjuejinContent) {
        // The asset template's "{juejin-content}" marker is replaced with the article HTML. It is
        // then loaded with a null base URL, so relative links in the content have no base to
        // resolve against.
        String templateCssStr = CommonUtils.getFromAssets(context, "news_detail_template.html")
                .replace("{juejin-content}", attributedjuejinContent);
        //加载确定的html
        news_conent_webview.loadDataWithBaseURL(null, templateCssStr, "text/html", "utf-8", null);
    }

    @Override
    public void finish() {
        // Every finish uses the exit animation, including closes triggered by the broadcast
        // receiver.
        super.finish();
        overridePendingTransition(0, R.anim.anim_activity_exit);
    }

    /**
     * contentImages and imageItems are parallel lists in content order. imageItems is passed to
     * the picture preview, and contentImages drives the base64 swap.
     */
    private List<NewsImageBean> contentImages;
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Created with the activity on the main thread. The JavaScript bridge uses it to get back onto
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * 加载图片到WebView中
     */
    private void loadImagesIntoWebView() {
        // This runs after the page has finished, so the placeholder elements exist. Each image is
        // fetched as bytes, encoded with Base64.NO_WRAP and handed to the page as a data URI
        // labelled image/gif, whatever its real format.
        if (contentImages == null || contentImages.size() == 0) {
            return;
        }
        RequestManager glide = Glide.with(this);
        for (final NewsImageBean image : contentImages) {
            glide.as(byte[].class).load(image.getImageUrl()).into(new com.bumptech.glide.request.target.SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] resource, com.bumptech.glide.request.transition.Transition<? super byte[]> transition) {
                    try {
                        String base64 = new String(Base64.encode(resource, Base64.NO_WRAP), StandardCharsets.UTF_8);
                        replaceImageById(image.getImgId(), "data:image/gif;base64," + base64);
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

    public class JsImageBridge { // 定义一个辅助类，用于和JS交互
        @JavascriptInterface
        public void onImageClick(int position) {
            // WebView calls @JavascriptInterface methods on a background thread, so the preview
            // activity is started from a Runnable posted to the main-thread handler.
            handler.post(() -> showImagePreview(position));
        }

        private void showImagePreview(int position) {
            // The index comes from page script. Only positions inside imageItems open the preview.
            if (imageItems.size() > position) {
                Intent intentPreview = new Intent(context, PicPreviewActivity.class);
                intentPreview.putExtra("extra_image_items", imageItems);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivity(intentPreview);
            }
        }
    }

    private void replaceImageById(String imgId, String base64String) {
        // Replacements are skipped once the activity is finishing or destroyed, since Glide may
        // deliver bytes late.
        if (isFinishing() || isDestroyed()) return;
        // The id and data URI are placed inside single quotes in the script. Neither contains a
        // quote, since ids are "news_img" plus a number and Base64 uses only letters, digits, '+',
        // '/' and '='.
        evaluateJs("img_replace_by_id('" + imgId + "', '" + base64String + "')");
    }

    private void evaluateJs(final String js) {
        // evaluateJavascript runs the script in the loaded page with no result callback.
        news_conent_webview.evaluateJavascript(js, null);
    }

    // -----------------源生视频
    private FrameLayout videoContainer;
    /**
     * Non-null while a fullscreen video view from the page is shown. onKeyUp and onHideCustomView
     * test it.
     */
    private View customView;
    WebChromeClient.CustomViewCallback customViewCallback;

    private class WeeklyWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            resetOrientation();
            news_conent_webview.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }


        @Override
        public void onHideCustomView() {
            // The fullscreen flags are restored before the null check, so even a hide call without
            // a shown view returns the window to non-fullscreen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (customView == null) {
                return;
            }
            customView = null;
            resetOrientation();
            news_conent_webview.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();

            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Reaching 100 percent hides the loading layout. onPageFinished does the same after
            // its 100 ms delay.
            if (newProgress == 100 && load_layout != null) {
                load_layout.hide();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(activityContext);
            b.setTitle("Alert");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            b.setCancelable(false);
            b.create().show();
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies R.mipmap.touming as the poster image for video elements without one.
            return BitmapFactory.decodeResource(
                    activityContext.getResources(), R.mipmap.touming);
        }
    }

    private class WeeklyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            Logger.debug("news_detail " +
                    "   url === " + url);
            // The tel: URL is stored first. Without CALL_PHONE permission it is requested, and the
            // grant callback dials the stored number. With permission, the call dialog opens
            // directly. Either way the WebView does not navigate.
            if (url.startsWith("tel:")) { //电话按钮
                pendingPhone = url;
                if (ActivityCompat.checkSelfPermission(activityContext, android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestCallPermission();
                } else {
                    if (url.startsWith("tel:")) {
                        CallConfirmDialog.call(WeeklyDetailsActivity.this, pendingPhone);
                    }
                }
                return true;
            } else if (url.startsWith("lejufinance")) {
                Uri uri = Uri.parse(url);
                IntentUtils.uriRedirectOperate(activityContext, uri);
                // Any link starting with "http", which includes https, opens in WebViewActivity
                // with sharing on. Other schemes fall through to the default handling.
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                // 在应用内的WebView中打开链接
                Intent innerIntent = new Intent();
                innerIntent.setClass(activityContext, WebViewActivity.class);
                innerIntent.putExtra("url", url);
                innerIntent.putExtra("share", true);
                // NEW_TASK is set because the start goes through activityContext. Links then open in the
                // app's own WebView screen with sharing enabled.
                innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(innerIntent);
                return true;
            }

            return super.shouldOverrideUrlLoading(webview, url);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            if (isFinishing()) return;
            if (!TextUtils.isEmpty(url)) {
                super.onPageFinished(webview, url);
            }
            // After a 100 ms delay, the ad point's visibility is reapplied and the loading layout
            // is hidden. Image loading starts straight away.
            WindowUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (adPointLayout != null) {
                        if (weeklyEntry != null && weeklyEntry.news != null
                                && weeklyEntry.news.advert_point != null && !TextUtils.isEmpty(weeklyEntry.news.advert_point.image)) { //有引流图片
                            adPointLayout.setVisibility(View.VISIBLE);
                        } else {
                            adPointLayout.setVisibility(View.GONE);
                        }
                    }
                    if (load_layout != null) {// 隐藏加载的界面
                        load_layout.hide();
                    }
                }
            }, 100);
            loadImagesIntoWebView();
        }
    }

    /**
     * 转屏方向
     */
    private void resetOrientation() {
        // In either orientation, any requested orientation is cleared to
        // SCREEN_ORIENTATION_UNSPECIFIED.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while a fullscreen video is shown closes the video through the WebView
                // callback and consumes the key instead of leaving the screen.
                if (this.customView != null && customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    news_conent_webview.setVisibility(View.VISIBLE);
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void requestCallPermission() {
        // The grant callback dials the stored pendingPhone only when it is non-empty. Nothing is
        // done on denial.
        setHelper(new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                if (!TextUtils.isEmpty(pendingPhone)) {
                    CallConfirmDialog.call(WeeklyDetailsActivity.this, pendingPhone);
                }
            }
        })).requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE});
    }

    private void praiseComment(CommentBean bean, BottomOperate operate) { // 给评论点赞
        // The progress dialog is shown before the request. It is closed in onComplete, which also
        // redraws the comments.
        showSendingDialog(); // 发表添加loading弹框
        NewsHttpRequest request = new NewsHttpRequest(activityContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The local record is created if missing, and its flag is set to the operation
                // value. Example: a praise of "7" becomes "8" on both the record and the comment.
                // An unparseable count sets the comment to "1" and leaves the record's praise
                // unset.
                if (bean != null) { // 没有本地数据这先进行保存
                    CommentSaveBean item = CommentSaveBean.getItem(bean.comment_id);
                    if (item == null) {
                        item = new CommentSaveBean();
                        item.commentId = bean.comment_id;
                        item.uid = UserBean.getInstance().userid;
                        item.flag = operate.value;
                    } else {
                        item.flag = operate.value;
                    }
                    try {
                        int count = Integer.valueOf(bean.praise);
                        item.praise = ++count + "";
                        bean.praise = item.praise;
                    } catch (Exception e) {
                        bean.praise = "1";
                    }
                    CommentSaveBean.saveBean(item);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                dismissSendingDialog();
                refreshCommentList();
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                return false;
            }
        });
        // The request is posted only when the comment has an id. Its Call is not added to
        // pendingCalls.
        if (bean != null && !TextUtils.isEmpty(bean.comment_id)) {
            request.addParam("comment_id", bean.comment_id);
            request.post("v32/zhitongche/commentAddPraise"); // 给评论添加赞
        }
    }

    /**
     * 用于取消新闻的点赞
     *
     * @param operate
     */
    private void cancelNewsPraise(BottomOperate operate) {
        // Un-praising an article is local only. It sets flag2 to "cancel_zan" on an existing
        // record, saves it, shows a toast and redraws. No request is sent, and nothing happens
        // without a record.
        if (weeklyEntry == null) return;
        if (weeklyEntry.news == null) return;
        NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id);
        if (item != null) {
            item.flag2 = operate.value;
            NewsSaveBean.saveBean(item);
            ToastUtils.getInstance().showToast(activityContext, "取消点赞");
            refreshFavoriteAndPraise();
        }
    }

    private void cancelCommentPraise(CommentBean bean, BottomOperate operate) {
        if (bean == null) return;
        // 本地保存点赞的数据，用于在判断页面是否点赞
        CommentSaveBean item = CommentSaveBean.getItem(bean.comment_id);
        // Un-praising a comment is also local only. The count drops by one but never below zero:
        // "3" becomes "2", "0" stays "0", and an unparseable value becomes "0".
        if (item != null && item.isPraise()) {
            try {
                int count = Integer.valueOf(bean.praise);
                if (count > 0) {
                    count--;
                    bean.praise = count + "";
                } else {
                    bean.praise = "0";
                }
            } catch (Exception e) {
                bean.praise = "0";
            }
            item.flag = operate.value;
            CommentSaveBean.saveBean(item);
            refreshCommentList();
        }
    }

    /**
     * 提交对新闻的操作
     *
     * @param operate
     */
    private void submitNewsOperate(BottomOperate operate) {
        // The handler is built first, but the request is posted only when the article id exists.
        // On success the local record is created if missing. Favorite operations write flag, and
        // praise writes flag2, which refreshFavoriteAndPraise reads in onComplete.
        NewsHttpRequest request = new NewsHttpRequest(activityContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (weeklyEntry != null && weeklyEntry.news != null) {
                    NewsSaveBean item = NewsSaveBean.getItem(weeklyEntry.news.id);
                    if (item == null) {
                        item = new NewsSaveBean();
                        item.newsid = weeklyEntry.news.id;
                        item.uid = UserBean.getInstance().userid;
                    }
                    switch (operate) {
                        case ADD_OPERATE: // 添加收藏
                            item.flag = operate.value;
                            ToastUtils.getInstance().showToast(activityContext, "收藏成功");
                            break;
                        case DEL_OPERATE: // 取消收藏
                            item.flag = operate.value;
                            ToastUtils.getInstance().showToast(activityContext, "取消收藏");
                            break;
                        case ZAN_OPERATE: // 点赞
                            item.flag2 = operate.value;
                            ToastUtils.getInstance().showToast(activityContext, "点赞成功");
                            break;
                    }
                    NewsSaveBean.saveBean(item);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                refreshFavoriteAndPraise();
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                return false;
            }
        });
        if (weeklyEntry != null && weeklyEntry.news != null && weeklyEntry.news.id != null) {
            request.addParam("news_id", weeklyEntry.news.id);
            request.addParam("operate", operate.value);
            request.addParam("uid", UserBean.getInstance().userid);
            // Praise posts to addPraise with type_id "1". Adding or removing a favorite, and any
            // other operation, posts to intoNews with the operate value.
            switch (operate) {
                case ZAN_OPERATE://增加喜欢的接口
                    request.addParam("type_id", "1");
                    request.post("v32/praise/addPraise");
                    break;
                default:
                    request.post("v32/details/intoNews/");
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weekly_details_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from the content view set during the base
        // onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the non-fullscreen window and landscape switches to fullscreen, using
        // the same flag pairs as the video show and hide callbacks.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * 分享图片
     */
    private void shareNewsImage() {
        // Each early exit in the response handler closes the progress dialog. On success it stays
        // open until the image load succeeds or fails.
        showSendingDialog();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) return;
                JSONObject dataObject = GsonUtil.parseDataObject(response);
                if (dataObject == null) { dismissSendingDialog(); return; }
                NewsShareImageUrlBean bean = GsonUtil.parseDataByGson(dataObject, NewsShareImageUrlBean.class);
                if (bean == null) { dismissSendingDialog(); return; }
                // data.list.url is the server-rendered share picture. An empty url just closes the
                // dialog.
                NewsShareImageUrlBean.ShareImageUrlItem list = bean.list;
                if (list == null) { dismissSendingDialog(); return; }
                if (!TextUtils.isEmpty(list.url)) {
                    if (shareImageTarget == null) {
                        shareImageTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                dismissSendingDialog();
                                sharePicPath = null;
                                // From API 26, a missing storage permission triggers the request
                                // and leaves sharePicPath null. The "file save error" toast is
                                // then shown, and the user has to share again after granting.
                                // Below API 26 the bitmap is saved directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        sharePicPath = BitmapUtil.saveBitmap(resource);
                                    }
                                } else {
                                    sharePicPath = BitmapUtil.saveBitmap(resource);
                                }
                                if (TextUtils.isEmpty(sharePicPath)) {
                                    ToastUtils.getInstance().showToast(context, "文件保存错误");
                                    return;
                                }
                                // The shared picture replaces the cover bitmap in shareInfo. The
                                // PIC type and the saved file path switch the share to image mode.
                                shareInfo.mBitmap = resource;
                                shareInfo.wType = Share.WXType.PIC;
                                shareInfo.maxImgUrl = sharePicPath;
                                shareUtils.showShareImage(shareInfo);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                dismissSendingDialog();
                                ToastUtils.getInstance().showToast(WeeklyDetailsActivity.this, "图片请求超时,请重新尝试~");
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        };
                    }
                    Glide.with(context).asBitmap().load(list.url).into(shareImageTarget);
                } else {
                    dismissSendingDialog();
                }
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) return;
            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                dismissSendingDialog();
                return true;
            }
        });
        request.addParam("id", newsId);
        request.post("v32/share/shareNewsImage");
    }

    /**
     * 查看用户订阅状态
     */
    public void checkWeekSubscription() {
        // This asks the server whether the user follows the issue. A failed request also opens the
        // subscription screen, the same as a not-subscribed answer.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isDestroyed() || isFinishing()) return;
                JSONObject data = response.optJSONObject("data");
                // A week_status of "1" means already subscribed, which gives the same silent
                // reload, state reset and broadcast as a completed subscription. Any other value
                // opens the subscription screen for requestCodeSubscribe.
                if (!"1".equals(data.optString("week_status"))) {
                    //未订阅，弹出识别二维码页面
                    Intent intent = new Intent(context, WeeklySubscriptionActivity.class);
                    startActivityForResult(intent, requestCodeSubscribe);
                } else { //已订阅
                    onStatusChanged(1);
                    subscribeState = 0;
                    //发送广播，更新首页数据
                    Intent intent = new Intent("com.prilania.mobile.leju.finance.news.updataWeeklyReciver");
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String msg, String errorMsg) {
                Intent intent = new Intent(context, WeeklySubscriptionActivity.class);
                startActivityForResult(intent, requestCodeSubscribe);
                return true;
            }
        });
        String UID = UserBean.getInstance().userid;
        request.addParam("userId", UID);
        request.post("v32/details/ifWeekFollow");
    }

    /**
     * TONEWS posts a top-level comment. TOCOMMENT also posts the parent comment id and attaches
     * the result to that parent locally.
     */
    public enum ReplyToType {
        TONEWS,
        TOCOMMENT,
    }

    /**
     * Each value string is sent as the operate parameter and saved into NewsSaveBean.flag/flag2 or
     * CommentSaveBean.flag. The local state checks compare against these saved strings.
     */
    public enum BottomOperate {
        ADD_OPERATE("add"), // 收藏
        DEL_OPERATE("del"), // 取消收藏
        ZAN_OPERATE("zan"), // 点赞
        CANCEL_ZAN_OPERATE("cancel_zan"),
        ;

        public String value;

        BottomOperate(String value) {
            this.value = value;
        }
    }

}
