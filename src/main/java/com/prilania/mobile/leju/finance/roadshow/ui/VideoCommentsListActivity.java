/*
 * Shows the paged comments of one item, identified by the parameter_key extra, and lets the user
 * post comments and replies, praise comments, delete comments and share the item. initData reads
 * the intent extras, then initListener wires sharing and pull-to-refresh, initPresenter wires the
 * clicks, the keyboard listener, the text watcher and the list adapter, and a refresh load then
 * fetches page 1. Every load runs loadComments, then requestComments, then finishLoad, then
 * updateCommentList, which owns commentList, the single list the adapter is refilled from. Local
 * edits (new comment, reply, praise, delete) change commentList in place and then replay it
 * through updateCommentList as a refresh, so the counters and the adapter stay in step.
 */
package com.prilania.mobile.leju.finance.roadshow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.CommentDataBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's DeleteListener through onDelete. initPresenter also registers a
 * separate anonymous DeleteListener on the adapter, and that one checks login before it asks for
 * confirmation.
 */
public class VideoCommentsListActivity extends BaseActivity implements NewsDetialCommentAdapter.DeleteListener {

    /**
     * Decides whether the send button posts a top-level comment or a reply. The adapter's reply
     * callback sets it to TOCOMMENT, and it goes back to TONEWS when the comment hint is tapped
     * and after every send request completes.
     */
    ReplyToType replyToType = ReplyToType.TONEWS;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.news_detial_comment_label)
    TextView news_detial_comment_label;
    @BindView(R.id.news_detial_commend_icon)
    ImageView news_detial_commend_icon;
    @BindView(R.id.news_detail_praise_icon)
    ImageView news_detail_praise_icon;
    @BindView(R.id.news_praise_count_text)
    TextView news_praise_count_text;
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;
    @BindView(R.id.news_detail_bottom)
    View news_detail_bottom;
    @BindView(R.id.news_detail_comment_hint_text)
    View news_detail_comment_hint_text;
    @BindView(R.id.news_detail_favorite_btn)
    View news_detail_favorite_btn;
    @BindView(R.id.news_detail_praise_btn)
    View news_detail_praise_btn;
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    /**
     * Created in initPresenter, so initPresenter must run before any response reaches
     * updateCommentList, which refills this adapter.
     */
    NewsDetialCommentAdapter commentAdapter;
    @BindView(R.id.send_btn)
    View send_btn;
    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.commend_edit_layout)
    View commend_edit_layout;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.mPraise)
    PraiseView mPraise;
    Sharebean shareBean;
    ShareUtils shareUtils;
    @BindView(R.id.news_detail_img_save)
    ImageView news_detail_img_save;
    /**
     * The list the adapter shows. A refresh replaces it with the response bean and load-more
     * appends to its list. It stays null until a response with a non-null list arrives, and in
     * that state new comments, replies and deletes change nothing.
     */
    private CommentListBean commentList;
    private Context context;
    private String parameterKey;
    /**
     * Id of the comment being replied to, set by the reply callback. sendComment reads this field,
     * not its parameter, for the comment_id request parameter.
     */
    private String replyCommentId;
    /**
     * Last page whose request succeeded with data. Only requestComments' success callback advances
     * it, so a failed or empty-data load-more asks for the same next page again.
     */
    private int currentPage = 1;
    private String type;
    /**
     * The "0" defaults are overwritten in initData by the intent extras, which are null when those
     * extras are absent.
     */
    private String praiseState = "0";
    private String praiseCount = "0";
    private View rootView;

    /**
     * Request codes for startActivityForResult. Of the three, only loginRequestCode triggers any
     * action in onActivityResult.
     */
    private final int loginRequestCode = 999;
    private final int commentRequestCode = 998;
    private final int detailRequestCode = 997;

    @Override
    protected String getPageName() {
        return PageName.CommentListPage.pageName;
    }

    @Override
    protected View createDataView() {
        // Inflates once and caches the view, so repeated calls return the same root; context is
        // also first assigned here.
        if (rootView == null) {
            context = this;
            rootView = getLayoutInflater().inflate(com.prilania.mobile.leju.finance.R.layout.activity_video_comment_list_layout, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        // If reading an extra throws, the trace is printed and setup continues with whatever
        // fields were already assigned.
        try {
            parameterKey = getIntent().getStringExtra("parameter_key");
            type = getIntent().getStringExtra("type");
            praiseState = getIntent().getStringExtra("is_praise");
            praiseCount = getIntent().getStringExtra("praiseCount");
            shareBean = getIntent().getParcelableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters: the listeners and the adapter must exist before the first load's
        // callbacks touch them. The first load uses REFRESHLOAD, not FIRSTLOAD, so the full-screen
        // loading view is not shown.
        initListener();
        initPresenter();
        loadComments(LoadDataType.REFRESHLOAD);
    }

    @Override
    protected void initListener() {
        shareUtils = new ShareUtils(this);
        shareUtils.setListener(content -> copyShareUrl(content));
        news_detail_favorite_btn.setVisibility(View.VISIBLE);
        news_detail_img_save.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.video_comment_list_share);
        send_edt.setHint(R.string.comment_input_hint);

        // With auto load-more off, MORELOAD starts only when the user pulls up and the listener
        // below fires.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(LoadDataType.REFRESHLOAD);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadComments(LoadDataType.MORELOAD);
            }
        });
    }

    /**
     * Acts only when the share callback passes the string "8", and then copies the share bean's
     * share_url to the clipboard.
     */
    private void copyShareUrl(String content) {
        if (String.valueOf(8).equals(content)) {
            StringUtils.copyClipboard(shareBean.share_url);
        }
    }

    /**
     * Updates the comment counter and icon from the bean's total, merges the bean's list into
     * commentList according to the load type, and refills the adapter. For example, a total of 0
     * blanks the label and shows the plain icon, while a total of 12 shows "12" with the filled
     * icon. A null bean or list returns before anything changes.
     */
    private void updateCommentList(CommentListBean commentItem, LoadDataType loadDataType) {
        if (commentItem == null || commentItem.list == null) {
            return;
        }
        List<CommentBean> commentNewsList = commentItem.list;
        news_detial_comment_label.setText(commentItem.total + "");
        // Compares the total's text, so only an exact 0 blanks the label.
        if ("0".equals(commentItem.total + "")) {
            news_detial_comment_label.setText("");
        }

        if (commentItem.total > 0) {
            news_detial_commend_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detial_has_commend_icon1);
        } else {
            news_detial_commend_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detial_commend_icon1);
        }

        // FIRSTLOAD and REFRESHLOAD replace commentList with the new bean. MORELOAD appends the
        // new page to the existing list, so 20 loaded comments plus a 20-item page become 40. With
        // no existing list, an appended page is dropped.
        switch (loadDataType) {
            case FIRSTLOAD:
            case REFRESHLOAD:
                commentList = commentItem;
                break;
            case MORELOAD:
                if (commentList != null && commentList.list != null) {
                    commentList.list.addAll(commentNewsList);
                }
                break;
        }
        // The adapter always receives the whole accumulated list, never only the new page.
        if (commentList != null && commentList.list != null) {
            commentAdapter.replaceItems(commentList.list);
        }
    }

    /**
     * Chooses which page to request. First and refresh loads reset currentPage to 1. Load-more
     * asks for currentPage + 1, so with currentPage at 3 it requests page 4, and currentPage
     * changes only when that request succeeds.
     */
    private void loadComments(LoadDataType loadType) {
        switch (loadType) {
            case FIRSTLOAD:
                load_layout.showLoading(content_layout);
                commend_edit_layout.setVisibility(View.GONE);
                currentPage = 1;
                requestComments(loadType, currentPage);
                break;
            case REFRESHLOAD:
                currentPage = 1;
                requestComments(loadType, currentPage);
                break;
            case MORELOAD:
                requestComments(loadType, currentPage + 1);
                break;
        }
    }

    /**
     * Stops the indicator that matches the load type before the data is merged, so the spinner
     * ends even when the response brings nothing.
     */
    private void finishLoad(CommentListBean commentItem, LoadDataType loadType) {
        switch (loadType) {
            case FIRSTLOAD:
                load_layout.hide(content_layout);
                commend_edit_layout.setVisibility(View.VISIBLE);
                break;
            case REFRESHLOAD:
                refreshLayout.finishRefresh();
                // Clearing the no-more-data flag after a refresh lets load-more work again after
                // an earlier empty page disabled it.
                refreshLayout.setNoMoreData(false);
                break;
            case MORELOAD:
                refreshLayout.finishLoadMore();
                // The three checks treat a null response, a null list and an empty list the same
                // way: the view is told via finishLoadMoreWithNoMoreData() and the list is left untouched.
                if (commentItem == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (commentItem.list == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (commentItem.list.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Only a non-empty page falls through to be appended.
                break;
        }
        // For first and refresh loads a null bean reaches updateCommentList, which returns early,
        // so the previously shown list stays on screen.
        updateCommentList(commentItem, loadType);
    }

    @Override
    protected void initPresenter() {
        send_btn.setOnClickListener(this);
        mPraise.setPraiseType(25);
        // Routes praise-state changes from the praise view to onPraiseChanged, which redraws the
        // bottom bar's praise icon and count.
        mPraise.setOnStateChangeListener((praiseState, praiseNum, praiseId) ->
                onPraiseChanged(praiseState, praiseNum, praiseId));
        // Seeds the praise view with the state and count from the intent, tied to this item's id.
        mPraise.updateFromStrings(praiseState, praiseCount, parameterKey);
        news_detail_comment_hint_text.setOnClickListener(this);
        news_detail_favorite_btn.setOnClickListener(this);
        news_detail_praise_btn.setOnClickListener(this);

        // Swaps the bottom bar for the input bar while the keyboard is shown and swaps back when
        // it hides. The null checks guard against the views being unbound.
        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState keyboardState) {
                switch (keyboardState) {
                    case HIDE:
                        if (news_detail_bottom != null) {
                            news_detail_bottom.setVisibility(View.VISIBLE);
                        }
                        if (news_commend_edit_layout != null) {
                            news_commend_edit_layout.setVisibility(View.GONE);
                        }
                        break;
                    case SHOW:
                        if (news_detail_bottom != null) {
                            news_detail_bottom.setVisibility(View.GONE);
                        }
                        if (news_commend_edit_layout != null) {
                            news_commend_edit_layout.setVisibility(View.VISIBLE);
                        }
                        if (send_edt != null) {
                            // Focuses the input so typed text goes into it as soon as the input
                            // bar appears.
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                        break;
                }
            }
        });

        send_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only for 1 to 140 characters: 140 characters enable
                // it and 141 disable it. This runs only on text changes, so the button's state
                // before the first edit comes from the layout.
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

        // Replies are turned off in the adapter with setReplyEnabled(false), even though a reply
        // listener is registered below.
        commentAdapter = new NewsDetialCommentAdapter(this, Glide.with(this), null, 0);
        commentAdapter.setReplyEnabled(false);
        if (getIntent().hasExtra("news_title")) {
            commentAdapter.setNewsTitle(getIntent().getStringExtra("news_title"));
        }

        commentAdapter.setDeleteListener(new NewsDetialCommentAdapter.DeleteListener() {
            @Override
            public void onDelete(CommentBean comment, int position) {
                // Logged-out users are sent to login instead of seeing the confirmation dialog,
                // and the delete is not resumed after login.
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(context, null);
                    return;
                }

                AlertViewDialog.Builder builder = new AlertViewDialog.Builder(context);
                builder.setMessage(getString(R.string.m_del_comment))
                        .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> {
                            // Passes the adapter position along, and deleteComment later removes
                            // that same index from commentList.
                            deleteComment(comment.comment_id, position);
                            dialog.dismiss();
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });

        commentAdapter.setPraiseListener(new NewsDetialCommentAdapter.PraiseListener() {
            @Override
            public void onPraise(CommentBean comment, int position) {
                // Ignores taps before a list exists or at a position past the end of the list.
                if (commentList == null || commentList.list == null) {
                    return;
                }
                if (commentList.list.size() <= position) {
                    return;
                }
                // The locally saved praise record decides the toggle. If it says praised, the
                // praise is cancelled locally; otherwise a praise request is sent to the server.
                CommentSaveBean commentSaveBean = CommentSaveBean.getItem(commentList.list.get(position).comment_id);
                if (commentSaveBean != null && commentSaveBean.isPraise()) {
                    cancelPraise(commentList.list.get(position), NewsDetailActivity.BottomOperate.CANCEL_ZAN_OPERATE);
                } else {
                    praiseComment(commentList.list.get(position), NewsDetailActivity.BottomOperate.ZAN_OPERATE);
                }
            }
        });

        commentAdapter.setReplyListener(new NewsDetialCommentAdapter.ReplyListener() {
            @Override
            public void onReply(CommentBean comment, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(context, null);
                    return;
                }
                // Switches the next send into reply mode for this comment and clears any
                // half-typed text before opening the keyboard.
                replyToType = ReplyToType.TOCOMMENT;
                replyCommentId = comment.comment_id;
                send_edt.setText("");
                KeyBoard.showKeyBoard(context, send_edt);
            }
        });
        listview.setAdapter(commentAdapter);
    }

    /**
     * Reacts only to events for this item's id. A count of 0 or an empty count hides the count
     * text. State 1 shows the praised icon and marks the count selected; any other state shows the
     * plain icon.
     */
    private void onPraiseChanged(int praiseState, int praiseNum, String praiseId) {
        if (TextUtils.equals(parameterKey, praiseId)) {
            this.praiseState = String.valueOf(praiseState);
            praiseCount = String.valueOf(praiseNum);
            if (!TextUtils.isEmpty(praiseCount) && !"0".equals(praiseCount)) {
                news_praise_count_text.setVisibility(View.VISIBLE);
                news_praise_count_text.setText(praiseCount);
            } else {
                news_praise_count_text.setVisibility(View.GONE);
            }
            if ("1".equals(this.praiseState)) {
                news_detail_praise_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detail_has_zan_icon1);
                news_praise_count_text.setSelected(true);
            } else {
                news_detail_praise_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detail_zan_icon1);
                news_praise_count_text.setSelected(false);
            }
        }
    }

    /**
     * Undoes a praise locally, with no network call: the count goes from "5" to "4", "0" stays
     * "0", and text that does not parse becomes "0". The saved record is re-flagged with the
     * operation's value and stored, then the list is redrawn. Nothing happens unless the saved
     * record says the comment is praised.
     */
    private void cancelPraise(CommentBean commentBean, NewsDetailActivity.BottomOperate operate) {
        if (commentBean == null) {
            return;
        }

        CommentSaveBean commentSaveBean = CommentSaveBean.getItem(commentBean.comment_id);
        if (commentSaveBean != null && commentSaveBean.isPraise()) {
            try {
                int praise = Integer.valueOf(commentBean.praise);
                if (praise > 0) {
                    praise = praise - 1;
                    commentBean.praise = praise + "";
                } else {
                    commentBean.praise = "0";
                }
            } catch (Exception e) {
                commentBean.praise = "0";
            }
            commentSaveBean.flag = operate.value;
            CommentSaveBean.saveBean(commentSaveBean);
            updateCommentList(commentList, LoadDataType.REFRESHLOAD);
        }
    }

    /**
     * Shows the sending dialog, then posts the praise only when the comment has a non-empty id.
     * The response updates both the saved record and the comment's own count.
     */
    private void praiseComment(CommentBean comment, NewsDetailActivity.BottomOperate operate) {
        showSendingDialog();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) {
                    return;
                }
                if (comment != null) {
                    // Reuses the saved record for this comment or creates one for the current
                    // user, and in both cases sets the flag to the operation's value.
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
                        // Increments the parsed count, so "7" becomes "8" in both the record and
                        // the comment. If the count does not parse, the comment gets "1" and the
                        // record keeps its old praise value.
                        commentSaveBean.praise = (Integer.valueOf(comment.praise) + 1) + "";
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
                // The dialog is dismissed and the list is redrawn here, after the success handler
                // has updated the comment's count.
                dismissSendingDialog();
                updateCommentList(commentList, LoadDataType.REFRESHLOAD);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        });

        if (comment != null && !TextUtils.isEmpty(comment.comment_id)) {
            request.putParam("comment_id", comment.comment_id);
            request.post("v32/zhitongche/commentAddPraise");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any started activity are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case detailRequestCode:

                break;
            case commentRequestCode:
                break;
            case loginRequestCode:
                // send the pending comment once the user has logged in
                send_btn.performClick();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.prilania.mobile.leju.finance.R.id._back:
                onBackPressed();
                break;
            case com.prilania.mobile.leju.finance.R.id.news_detail_comment_hint_text:
                // Tapping the comment hint always starts a top-level comment, dropping any pending
                // reply target.
                replyToType = ReplyToType.TONEWS;
                KeyBoard.showKeyBoard(context, send_edt);
                break;
            case com.prilania.mobile.leju.finance.R.id.news_detail_favorite_btn:
                if (shareBean != null) {
                    // The share grid opens only when a share bean came with the intent.
                    shareUtils.showShareGrid1(shareBean);
                }
                break;
            case com.prilania.mobile.leju.finance.R.id.news_detail_praise_btn:
                mPraise.performClick();
                break;
            case com.prilania.mobile.leju.finance.R.id.send_btn:
                // A logged-out user is sent to login for a result, and onActivityResult retries
                // the send when login returns OK.
                if (!UserBean.getInstance().isLogin()) {
                    startActivityForResult(new Intent(context, LoginActivity.class), loginRequestCode);
                    return;
                }
                String content = send_edt.getText().toString();
                switch (replyToType) {
                    case TONEWS:
                        sendComment(content, parameterKey, "", replyToType);
                        break;
                    case TOCOMMENT:
                        sendComment(content, parameterKey, replyCommentId, replyToType);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the current total to the caller under "data". If no list ever loaded, no result
        // is set before leaving.
        if (commentList != null) {
            setResult(RESULT_OK, new Intent().putExtra("data", commentList.total));
        }
        super.onBackPressed();
    }

    /**
     * Returns without a request when the content is empty. Otherwise it posts the text with the
     * user's ucode and the item id, adding the reply target when in reply mode. On success it
     * builds a local comment or reply from the returned comment_id and the user's profile, inserts
     * it, clears the input and shows the success dialog.
     */
    public void sendComment(String content, String parentId, String replyCommentId, ReplyToType replyToType) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) {
                    return;
                }
                JSONObject dataObject = object.optJSONObject("data");
                String commentId = dataObject.optString("comment_id");
                switch (replyToType) {
                    case TONEWS:
                        CommentBean comment = new CommentBean();
                        comment.comment_id = commentId;
                        comment.archive_id = parentId;
                        comment.comment_count = "0";
                        comment.content = content;
                        comment.pic_url = UserBean.getInstance().picurl;
                        comment.username = UserBean.getInstance().nickname;
                        comment.time = TimeUtils.getCurrDateString();
                        comment.user_id = UserBean.getInstance().userid;
                        addComment(comment);
                        break;
                    case TOCOMMENT:
                        CommentBean.Reply reply = new CommentBean.Reply();
                        reply.reply_id = commentId;
                        reply.parent_id = replyCommentId;
                        reply.username = UserBean.getInstance().nickname;
                        reply.user_id = UserBean.getInstance().userid;
                        reply.content = content;
                        reply.time = TimeUtils.getCurrDateString();
                        addReply(reply);
                        break;
                }
                send_edt.setText("");
                showSendSuccessDialog();
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                dismissSendingDialog();
                // Resets the mode after every completed send, so the next send is top-level unless
                // the reply callback fires again.
                VideoCommentsListActivity.this.replyToType = ReplyToType.TONEWS;
            }

            @Override
            public boolean onFailure(String code, String msg) {
                // Shows a failure toast; the dialog is not dismissed here but in onComplete.
                ToastUtils.getInstance().showToast(context, "评论失败");
                return false;
            }
        });
        request.putParam("body", content);
        request.putParam("ucode", UserBean.getInstance().ucode);
        switch (replyToType) {
            case TONEWS:
                request.putParam("article_id", parentId);
                break;
            case TOCOMMENT:
                request.putParam("article_id", parentId);
                // Reads the field rather than the method parameter of the same name; the click
                // handler passes the same value in reply mode.
                request.putParam("comment_id", VideoCommentsListActivity.this.replyCommentId);
                break;
        }
        request.putParam("comment_type", "1");
        request.putParam("title", type);
        request.post("v32/user/addCommentztc/");
        // The sending dialog is created after the request is posted; onComplete dismisses it
        // through the loadingDialog field.
        showSendingDialog();
    }

    /**
     * Attaches the reply to every comment whose id matches the reply's parent id and raises that
     * comment's count: an empty count becomes "1" and "3" becomes "4". Nothing happens if no list
     * is loaded.
     */
    private void addReply(CommentBean.Reply reply) {
        if (commentList != null && commentList.list != null) {
            List<CommentBean> comments = commentList.list;
            for (CommentBean comment : comments) {
                if (comment.comment_id.equals(reply.parent_id)) {
                    comment.reply = reply;
                    if (TextUtils.isEmpty(comment.comment_count)) {
                        comment.comment_count = "0";
                    }
                    comment.comment_count = (Integer.valueOf(comment.comment_count) + 1) + "";
                }
            }
            updateCommentList(commentList, LoadDataType.REFRESHLOAD);
        }
    }

    /**
     * Puts the new comment at the top, index 0, and raises the total by one, from 12 to 13 for
     * example, then redraws. Returns without change when no list is loaded.
     */
    private void addComment(CommentBean comment) {
        if (commentList == null || commentList.list == null) {
            return;
        }
        List<CommentBean> comments = commentList.list;
        if (comment != null) {
            if (comments != null) {
                try {
                    comments.add(0, comment);
                    int total = Integer.valueOf(commentList.total);
                    commentList.total = total + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                commentList.list = new ArrayList<>();
                commentList.list.add(comment);
                commentList.total = 1;
            }
        }
        updateCommentList(commentList, LoadDataType.REFRESHLOAD);
    }

    /**
     * Holds only the most recent sending dialog. Each showSendingDialog replaces the reference,
     * and dismissSendingDialog closes whichever one it currently points to.
     */
    LoadingDialog loadingDialog;

    private void showSendingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("发送中")
                .build(true);
        loadingDialog.show();
    }

    private void dismissSendingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showSendSuccessDialog() {
        LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(2)
                .setMessage("发送成功")
                .build(true);
        dialog.show();
        // The success dialog closes itself 1000 ms later through a Handler on the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Fetches one page of comments for this item. The handler's comments field carries the parsed
     * list from onSuccess to onComplete, which passes it to finishLoad. If onSuccess stored
     * nothing, because the data was missing or the parse returned null, finishLoad receives null.
     */
    private void requestComments(final LoadDataType loadType, final int page) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            CommentListBean comments;

            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) {
                    return;
                }
                // Missing data returns before currentPage is updated, so the page count does not
                // advance.
                if (object.isNull("data")) {
                    return;
                }
                JSONObject dataObject = object.optJSONObject("data");
                CommentDataBean commentData = GsonUtil.parseDataByGson(dataObject, CommentDataBean.class);
                if (commentData != null) {
                    comments = commentData.comment_list;
                }
                // Advances the page only after a response with data, so load-more builds on the
                // last page that actually arrived.
                currentPage = page;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                finishLoad(comments, loadType);
            }

            @Override
            public boolean onFailure(String code, String msg) {
                return true;
            }
        });
        request.putParam("news_id", parameterKey);
        request.putParam("page", Integer.valueOf(page));
        request.putParam("comment_type", "1");
        request.post("v32/user/getArchiveComment");
    }

    /**
     * The adapter's own listener, set in initPresenter, replaces this one. Here there is no login
     * check, but deleteComment returns early for a logged-out user anyway.
     */
    @Override
    public void onDelete(CommentBean comment, int position) {
        AlertViewDialog.Builder builder = new AlertViewDialog.Builder(context);
        builder.setMessage(getString(R.string.m_del_comment))
                .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> {
                    deleteComment(comment.comment_id, position);
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Does nothing for a logged-out user. On success it removes the comment at the given position,
     * lowers the total by one, updates the label and icon with the same rules as
     * updateCommentList, and then redraws the list.
     */
    private void deleteComment(String commentId, final int position) {
        if (!UserBean.getInstance().isLogin()) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) {
                    return;
                }
                if (commentList != null && commentList.list != null) {
                    // Removes by the position captured when the delete was tapped, not by comment
                    // id.
                    commentList.list.remove(position);
                    try {
                        int total = Integer.valueOf(commentList.total);
                        commentList.total = total - 1;
                        news_detial_comment_label.setText(commentList.total + "");
                        if ("0".equals(commentList.total + "")) {
                            news_detial_comment_label.setText("");
                        }

                        if (commentList.total > 0) {
                            news_detial_commend_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detial_has_commend_icon1);
                        } else {
                            news_detial_commend_icon.setImageResource(com.prilania.mobile.leju.finance.R.mipmap.news_detial_commend_icon1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateCommentList(commentList, LoadDataType.REFRESHLOAD);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        });
        request.putParam("comment_id", commentId);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.post("v32/user/doCommentDel");
    }

    @Override
    protected void onStatusChanged(int status) {

    }


    /**
     * FIRSTLOAD shows the full-screen loading view and hides the input bar until the load
     * finishes. REFRESHLOAD restarts from page 1 and replaces the list. MORELOAD requests the next
     * page and appends it.
     */
    enum LoadDataType {
        FIRSTLOAD, REFRESHLOAD, MORELOAD
    }

    /**
     * Target of the next send: the item itself, or the comment named by replyCommentId.
     */
    public enum ReplyToType {
        TONEWS, TOCOMMENT
    }
}
