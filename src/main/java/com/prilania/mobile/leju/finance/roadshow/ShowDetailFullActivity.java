/*
 * Full-screen detail screen for one roadshow item, whose id comes from the "parameter_key" intent
 * extra. onCreate binds the views and then calls initData, which sizes the views, posts the detail
 * request, wires the listeners, requests permissions and writes the shared player settings. Each
 * successful detail response replaces introduction, and every completed request calls
 * refreshPlayer. refreshPlayer shows either the cover image, the lock text with a 5-second re-poll
 * through handler message 100, or playback in the player view. Posting comments, the comment-count
 * badge and the praise badge all work from introduction and from the praiseState and praiseCount
 * strings. The lifecycle callbacks pause and release the player.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.UMengActivity;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.roadshow.bean.IntroductionBean;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerGlobalConfig;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerModel;
import com.prilania.mobile.leju.finance.roadshow.superplayer.SuperPlayerViewVerticel;
import com.prilania.mobile.leju.finance.roadshow.superplayer.controller.TCControllerShortWindow;
import com.prilania.mobile.leju.finance.roadshow.ui.VideoCommentsListActivity;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.link.PraiseView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 全屏播放
 */
public class ShowDetailFullActivity extends UMengActivity implements Handler.Callback {
    /**
     * initViews sizes the player, and it stays hidden until refreshPlayer picks a branch that
     * plays video.
     */
    @BindView(R.id.superVodPlayerView)
    SuperPlayerViewVerticel mSuperPlayerView;
    /**
     * Shown in place of the player; it takes the player's size and swallows all touches on itself.
     */
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    @BindView(R.id.status)
    View status;
    @BindView(R.id.shadow)
    View shadow;

    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.praise)
    PraiseView praise;
    @BindView(R.id.praise_view)
    View praise_view;
    @BindView(R.id.zan_tv)
    TextView zan_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;

    /**
     * Made visible with introduction.video_desc only in refreshPlayer's state "3" branch, and
     * hidden in the play branches.
     */
    @BindView(R.id.tv_lock)
    TextView tv_lock;

    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.send_btn)
    View send_btn;

    /**
     * Reports keyboard show, hide and height changes, which drive the visibility and bottom margin
     * of news_commend_edit_layout.
     */
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;

    /**
     * A new dialog replaces this one on every send, so dismissSendingDialog only closes the latest
     * one.
     */
    LoadingDialog sendingDialog;
    private Context context;
    private Unbinder unbinder;
    private ShareUtils shareUtils;
    private Handler handler;

    /**
     * The last detail request. It is kept so that loadDetail can cancel it before starting
     * another, which leaves one request in flight.
     */
    private Call detailCall;

    /**
     * Null until the first detail response parses. refreshPlayer, showShareDialog and sendComment
     * check it first.
     */
    private IntroductionBean introduction;
    private String contentId;
    /**
     * Filled only by the praise listener as String.valueOf of its arguments and passed on to the
     * comments list. Both stay null until that listener first fires.
     */
    private String praiseState;
    private String praiseCount;

    private final int noValue = -1;
    private final int typePraise = 1;
    /**
     * Counts above this limit show as "999+" in both the comment and praise badges.
     */
    private final int maxCountLimit = 999;
    /**
     * Request code for the comments list; onActivityResult reads the new count back under it.
     */
    private final int commentRequestCode = 998;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);

        context = this;
        setContentView(R.layout.activity_show_detail_full);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setDirectionMode(1);
        // Binding has to happen before initData, because initViews and bindListeners dereference
        // the bound fields.
        unbinder = ButterKnife.bind(this);

        initData();
    }

    /**
     * With no intent or an empty id this shows a toast and returns. The handler, views and
     * listeners are then never set up, but the activity stays open.
     */
    protected void initData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            Toast.makeText(this, "参数有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        contentId = intent.getStringExtra("parameter_key");
        if (TextUtils.isEmpty(contentId)) {
            Toast.makeText(this, "参数有误!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The handler runs on the main looper with this activity as its callback, so the delayed
        // message 100 reaches handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), ShowDetailFullActivity.this);

        initViews();
        loadDetail(-1);
        bindListeners();
        requestPermissions();
        configFloatWindow();
    }

    protected void initViews() {
        // The status spacer gets the status bar height, and the shadow is lengthened by the same
        // amount so it still covers the area under the bar.
        status.getLayoutParams().height = StatusBarUtils.getStatusBarHeightByReflect(this);
        shadow.getLayoutParams().height += StatusBarUtils.getStatusBarHeightByReflect(this);

        mSuperPlayerView.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        send_edt.setHint(R.string.comment_input_hint);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        ViewGroup.LayoutParams playerParams = mSuperPlayerView.getLayoutParams();
        playerParams.width = LejuApplication.screenWidth;
        // The height is the real display height minus 50 times LejuApplication.density. For
        // example, 1920 px at a density of 3.0 gives 1920 − 150 = 1770 px.
        playerParams.height = (int) (dm.heightPixels - LejuApplication.density * 50.0F);

        ViewGroup.LayoutParams cover_params = cover.getLayoutParams();
        cover_params.width = playerParams.width;
        cover_params.height = playerParams.height;

        praise.setPraiseType(25);
    }

    /**
     * Cancels any pending detail call first, so an older response cannot overwrite a newer one.
     * Only oper -1 shows the loading layout. Polling passes 1, so the view does not flash.
     */
    protected void loadDetail(int oper) {  // 1:定时刷新; -1:初始化,显示加载中
        if (detailCall != null && !detailCall.isCanceled()) {
            detailCall.cancel();
        }
        if (oper == -1) {
            load_layout.showLoading();
        }

        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // Callbacks can arrive after the activity is closing, and touching views then is
                // skipped.
                if (isDestroyed() || isFinishing()) return;
                JSONObject dataJson = GsonUtil.parseDataObject(response);
                if (dataJson == null) return;
                JSONObject info_json = dataJson.optJSONObject("luyan_info");
                if (info_json == null) return;
                // Each response replaces the whole bean. Locally changed values such as an
                // increased comment_count are overwritten by the server's value.
                introduction = GsonUtil.parseDataByGson(info_json, IntroductionBean.class);
                if (introduction == null) return;

                title.setText(introduction.name);
                praise.updateFromStrings(introduction.is_praise, introduction.praise_count, contentId);
                applyCommentCount(introduction.comment_count);
            }

            @Override
            public void onComplete() {
                // onComplete runs whether or not the success path filled introduction.
                // refreshPlayer returns at once while it is still null.
                if (isDestroyed() || isFinishing()) return;
                refreshPlayer();

                if (load_layout != null) {
                    load_layout.hide();
                }
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return false;
            }
        });
        httpRequest.putParam("luyan_id", contentId);
        detailCall = httpRequest.post("v32/luyan/index");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // refreshPlayer sends message 100 only in its state "3" branch. Reloading calls
        // refreshPlayer again, so the poll repeats every 5 seconds for as long as that branch
        // applies.
        if (msg.what == 100) {
            loadDetail(1);
        }
        return false;
    }

    protected void bindListeners() {
        cover.setOnClickListener(arg0 -> {
        });
        // 拦截封面上的触摸事件
        cover.setOnTouchListener((v, event) -> true);
        tv_lock.setOnClickListener(v -> {
        });

        // The back arrow and title follow the player controller: they hide and show together with
        // it.
        TCControllerShortWindow controlVew = mSuperPlayerView.getControllerWindow();
        if (controlVew != null) {
            controlVew.setOnVisibilityListener(new TCControllerShortWindow.OnVisibilityListener() {
                @Override
                public void onHide() {
                    back.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }

                @Override
                public void onShow() {
                    back.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                }
            });
        }

        //***********************评论start****************************
        send_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only for 1 to 140 characters. Empty input or 141 or more
                // characters disables it.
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
        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState state) {
                switch (state) {
                    case SHOW:
                        if(news_commend_edit_layout != null){
                            news_commend_edit_layout.setVisibility(View.VISIBLE);
                        }
                        if(send_edt!= null){
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                        // The requestLayout makes the bar lay out again at once with its new
                        // visibility and margin.
                        news_commend_edit_layout.requestLayout();
                        break;
                    case HIDE:
                        if(news_commend_edit_layout != null){
                            news_commend_edit_layout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
                // The bottom margin is set to the keyboard height only while it is still below
                // 100. For example, a margin of 0 and a first report of 800 give 800, and a later
                // report of 600 is ignored because 800 is not below 100.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)news_commend_edit_layout.getLayoutParams();
                if(layoutParams.bottomMargin < 100){
                    layoutParams.bottomMargin = height;
                    news_commend_edit_layout.setLayoutParams(layoutParams);
                }
            }
        });
        // A logged-out user is sent to login with request code 999. onActivityResult then clicks
        // this button again, so the typed comment is sent after login.
        send_btn.setOnClickListener(v -> {
            UserBean userBean = UserBean.getInstance();
            if (!userBean.isLogin()) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 999);
                return;
            }
            sendComment(send_edt.getText().toString());
        });
        // Tapping the placeholder input opens the keyboard on send_edt, and the keyboard listener
        // then shows the real input bar.
        findViewById(R.id.comment_et).setOnClickListener(v -> {
            KeyBoard.showKeyBoard(context, send_edt);
        });
        // Opens the full comment list only when comment_tv holds text. The praise values sent
        // along are null if the praise listener has not fired yet.
        findViewById(R.id.comment_fl).setOnClickListener(view -> {
            if (TextUtils.isEmpty(comment_tv.getText())) return;
            Intent intent = new Intent(context, VideoCommentsListActivity.class);
            intent.putExtra("type", introduction.name);
            intent.putExtra("parameter_key", contentId);
            intent.putExtra("data", introduction.share);
            intent.putExtra("is_praise", praiseState);
            intent.putExtra("praiseCount", praiseCount);
            startActivityForResult(intent, commentRequestCode);
        });
        //***********************评论end****************************
        zan_tv.setVisibility(View.GONE);
        // State 1 shows the filled praise icon and any other state the outline icon. The count
        // badge is hidden for 0 or less, and 1000 shows as "999+".
        praise.setOnStateChangeListener((state, number, sourceId) -> {
            praiseState = String.valueOf(state);
            praiseCount = String.valueOf(number);
            if (state == 1) {
                praise_view.setBackgroundResource(R.mipmap.comment_zan_white_full);
            } else {
                praise_view.setBackgroundResource(R.mipmap.comment_zan_white);
            }
            if (number <= 0) {
                zan_tv.setVisibility(View.GONE);
            } else {
                zan_tv.setVisibility(View.VISIBLE);
            }
            if (number > maxCountLimit) {
                zan_tv.setText("999+");
            } else {
                zan_tv.setText(number + "");
            }
        });

        title.setOnClickListener(view -> onBackPressed());
        back.setOnClickListener(view -> onBackPressed());

        // Tapping the praise area forwards to the praise view, so its own toggle logic and the
        // listener above handle the change.
        findViewById(R.id.zan_fl).setOnClickListener(v -> {
            praise.performClick();
        });

        findViewById(R.id.share_fl).setOnClickListener(v -> showShareDialog());
    }

    /**
     * Only RESULT_OK is handled. The comments list returns its count in the "data" extra,
     * defaulting to 0, which hides the badge. A successful login replays the send click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case commentRequestCode:
                    if (data != null) {
                        int size = data.getIntExtra("data", 0);
                        updateCommentCount(size);
                    }
                    break;
                case 999:
                    send_btn.performClick();
                    break;
                default:
            }
        }
    }

    /**
     * Adds one to the stored count before displaying it. For example, "12" becomes 13, and an
     * empty or non-numeric value becomes 1.
     */
    private void increaseCommentCount(String commentCount) {
        int count;
        if (TextUtils.isEmpty(commentCount)) {
            updateCommentCount(1);
        } else {
            try {
                count = Integer.parseInt(commentCount);
                count++;
                updateCommentCount(count);
            } catch (Exception ex) {
                updateCommentCount(1);
            }
        }
    }

    /**
     * Shows the server count. An empty or non-numeric value hides the badge instead of showing 0.
     */
    private void applyCommentCount(String commentCount) {
        int count;
        if (TextUtils.isEmpty(commentCount)) {
            comment_tv.setVisibility(View.GONE);
        } else {
            try {
                count = Integer.parseInt(commentCount);
                updateCommentCount(count);
            } catch (Exception ex) {
                comment_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes introduction.comment_count for any positive count, so introduction must be loaded by
     * then. For example, 1500 shows "999+" but stores "1500". A count of 0 or less only hides the
     * badge and leaves the stored value unchanged.
     */
    private void updateCommentCount(int count) {
        if (count > maxCountLimit) {
            comment_tv.setVisibility(View.VISIBLE);
            comment_tv.setText("999+");
            introduction.comment_count = String.valueOf(count);
        } else if (count > 0) {
            comment_tv.setVisibility(View.VISIBLE);
            introduction.comment_count = String.valueOf(count);
            comment_tv.setText(introduction.comment_count);
        } else {
            comment_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Blank text is ignored. An analytics event is recorded before the post. The sending dialog
     * opens after the request is issued, and the success and failure callbacks close it.
     */
    public void sendComment(String txt) {
        if (TextUtils.isEmpty(txt)) return;
        CyioUtils.getInstance().setEventObject(CyioUtils.EVENT_NEWS_COMMENT, "NewsID", contentId);
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The count is raised locally from the last known value rather than fetched again.
                if (introduction != null) {
                    increaseCommentCount(introduction.comment_count);
                }
                dismissSendingDialog();
                showSendSuccess();
            }

            @Override
            public void onComplete() {
                // The input is cleared after every send, whether it failed or succeeded.
                send_edt.setText("");
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                dismissSendingDialog();
                ToastUtils.getInstance().showToast(context, "评论失败");
                return false;
            }
        });

        httpRequest.putParam("body", txt);
        httpRequest.putParam("ucode", UserBean.getInstance().ucode);
        httpRequest.putParam("article_id", contentId);
        httpRequest.putParam("comment_type", "1");
        if (introduction != null) {
            httpRequest.putParam("title", introduction.name);
        }
        httpRequest.post("v32/user/addCommentztc/");
        showSendingDialog();
    }

    private void showSendingDialog() {
        sendingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("发送中")
                .build(true);
        sendingDialog.show();
    }

    private void dismissSendingDialog() {
        if (sendingDialog != null && sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }
    }

    /**
     * The success dialog closes after 1000 ms through a Handler on the calling thread's looper.
     */
    private void showSendSuccess() {
        LoadingDialog successDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(2)
                .setMessage("发送成功")
                .build(true);
        successDialog.show();
        new Handler().postDelayed(successDialog::dismiss, 1000);
    }

    /**
     * Shows the cover only for video_type "1" or for state "2" without a URL. State "3" with a
     * video_desc shows the lock text and polls. State "1" shows the cover. Everything else plays
     * in the player.
     */
    private void refreshPlayer() {
        if (introduction == null) return;
        if (TextUtils.equals("1", introduction.video_type) ||
                (TextUtils.equals(introduction.state, "2") && TextUtils.isEmpty(introduction.video_url))) { // 没有视频地址的按图片来处理
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(this).load(introduction.cover_url).into(cover);
        } else if (TextUtils.equals(introduction.state, "3") && !TextUtils.isEmpty(introduction.video_desc)) {
            cover.setVisibility(View.VISIBLE);
            mSuperPlayerView.setVisibility(View.GONE);
            Glide.with(cover).load(introduction.cover_url).into(cover);

            tv_lock.setVisibility(View.VISIBLE);
            tv_lock.setText(introduction.video_desc);

            // Clearing pending messages before scheduling keeps no more than one message 100
            // queued, however often this branch runs.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(100, 5000);
        } else {
            tv_lock.setVisibility(View.GONE);

            if (TextUtils.equals(introduction.state, "1")) {
                cover.setVisibility(View.VISIBLE);
                mSuperPlayerView.setVisibility(View.GONE);
                Glide.with(this).load(introduction.cover_url).into(cover);
            } else {
                cover.setVisibility(View.GONE);
                mSuperPlayerView.setVisibility(View.VISIBLE);

                // Plays the video, passing mode 2 for state "2" and mode 1 for any other state
                // that reaches here.
                SuperPlayerModel model;
                model = new SuperPlayerModel();
                model.appId = introduction.video.liveid;
                model.title = introduction.name;
                model.url = introduction.video_url;
                model.cover = introduction.cover_url;// 封面
                if (TextUtils.equals(introduction.state, "2")) {
                    mSuperPlayerView.playWithModel(model, 2);
                } else {
                    mSuperPlayerView.playWithModel(model, 1);
                }
            }
        }
    }

    /**
     * Writes into the SuperPlayerGlobalConfig singleton instance, so these values outlive this
     * activity. The window rectangle is fixed in pixels.
     */
    private void configFloatWindow() {
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        prefs.enableFloatWindow = true;
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        prefs.maxCacheItem = 5;
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;
        prefs.playShiftDomain = "liteavapp.timeshift.qcloud.com";
    }


    /**
     * needSplash is cleared before openWelcome, so the welcome screen opens once per setting of
     * the flag. The player resumes only when it reports play state 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LejuApplication.needSplash) {
            LejuApplication.needSplash = false;
            openWelcome(this);
        }

        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
        }
    }

    /**
     * Does nothing before details load. The share helper is created once and reused, together with
     * its channel listener.
     */
    private void showShareDialog() {
        if (introduction != null) {
            if (shareUtils == null) {
                shareUtils = new ShareUtils(this);
                shareUtils.setListener(channel -> onShareChannelSelected(channel));
            }
            shareUtils.showShareGrid1(introduction.share);
        }
    }

    /**
     * Choosing channel "8" copies the share URL to the clipboard. Other channels are handled
     * inside ShareUtils.
     */
    private void onShareChannelSelected(String channel) {
        if (introduction.share != null && TextUtils.equals(String.valueOf(8), channel)) {
            StringUtils.copyClipboard(introduction.share.share_url);
        }
    }

    /**
     * The player is paused and told about the back press before the default back handling finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        mSuperPlayerView.onPause();
        mSuperPlayerView.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperPlayerView.onPause();
    }

    @Override
    protected void onStop() {
        mSuperPlayerView.onPause();
        super.onStop();
    }

    /**
     * The player is released while the bound field is still set, because unbind afterwards nulls
     * every bound view.
     */
    @Override
    protected void onDestroy() {
        mSuperPlayerView.release();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Asks for camera and storage access in forced mode. The grant callback does nothing.
     */
    private void requestPermissions() {
        new PermissionHelper(this, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {

            }
        }).requestPermissionsForced(true, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
