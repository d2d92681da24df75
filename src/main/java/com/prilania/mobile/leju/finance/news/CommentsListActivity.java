/*
 * Shows the comments of one news item in a pull-to-refresh list, and lets the user post comments
 * or replies, praise or delete comments, and favorite or praise the news item itself. initData
 * reads the news bean and an optional preloaded comment page from the intent, wires the listeners,
 * shows the preloaded page and then fetches page 1. requestCommentPage parses each response and
 * hands it to onLoadFinished, which updates the refresh widget and calls renderComments to replace
 * or extend commentList and push it to the adapter. Local changes such as a new comment, a reply,
 * a deletion or a praise edit commentList in place and re-render it the same way. Favorite and
 * praise state is kept in NewsSaveBean and CommentSaveBean records, which choose the icons and
 * which request to send; actions that need a logged-in user start LoginActivity, and
 * onActivityResult replays the click once login returns OK.
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Context;
import android.content.DialogInterface;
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
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's DeleteListener through onDelete, but the adapter built in initPresenter
 * is given its own anonymous delete listener instead.
 */
public class CommentsListActivity extends BaseActivity implements NewsDetialCommentAdapter.DeleteListener {
    // Request codes for resuming an action after login
    private final int sendRequestCode = 999;
    /**
     * onActivityResult matches each code to the button whose click it replays: 998 the favorite
     * button, 997 the praise button, 999 (above) the send button.
     */
    private final int favoriteRequestCode = 998;
    private final int praiseRequestCode = 997;

    /**
     * news_detail_bottom holds the action bar shown while the keyboard is hidden, and
     * news_commend_edit_layout holds the input bar shown while it is visible; the keyboard
     * listener set in initPresenter swaps them.
     */
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;
    @BindView(R.id.news_detial_commend_icon)
    ImageView news_detial_commend_icon;
    @BindView(R.id.news_praise_count_text)
    TextView news_praise_count_text;
    @BindView(R.id.news_detail_praise_icon)
    ImageView news_detail_praise_icon;
    @BindView(R.id.news_detail_comment_hint_text)
    View news_detail_comment_hint_text;
    @BindView(R.id.news_detial_comment_label)
    TextView news_detial_comment_label;
    @BindView(R.id.news_detail_img_save)
    ImageView news_detail_img_save;
    @BindView(R.id.news_detail_bottom)
    View news_detail_bottom;
    @BindView(R.id.commend_edit_layout)
    View commend_edit_layout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.send_btn)
    View send_btn;
    @BindView(R.id.news_detail_favorite_btn)
    View news_detail_favorite_btn;
    @BindView(R.id.news_detail_praise_btn)
    View news_detail_praise_btn;
    /**
     * Holds only the most recent sending dialog; showSendingDialog overwrites it and
     * dismissSendingDialog closes that one.
     */
    LoadingDialog loadingDialog;

    NewsDetialCommentAdapter commentAdapter;

    /**
     * In-memory list behind the adapter. renderComments replaces it on refresh and appends to its
     * list on load-more, and the local add, reply, delete and praise paths change it directly
     * before re-rendering.
     */
    private CommentListBean commentList;
    /**
     * 文章评论信息
     */
    CommentListBean commentListExtra;
    /**
     * 接收intent传值的bean
     */
    private NewsDetailEntry.NewsBean newsBean;
    /**
     * Cached so that createDataView inflates the layout only once.
     */
    private View rootView;
    private String newsId;
    private Context context;
    /**
     * Set by the adapter's reply listener; submitComment sends it as comment_id while replyToType
     * is TOCOMMENT.
     */
    private String replyCommentId;
    /**
     * Last page that loaded successfully. Load-more asks for page + 1, and this only advances when
     * that response parses, so a failed load-more asks for the same page the next time.
     */
    private int page = 1;
    /**
     * Decides whether the send button posts a top-level comment or a reply; it is reset to TONEWS
     * after every send completes and whenever the comment hint is tapped.
     */
    NewsDetailActivity.ReplyToType replyToType = NewsDetailActivity.ReplyToType.TONEWS;

    @Override
    protected String getPageName() {
        return PageName.CommentListPage.pageName;
    }

    @Override
    protected View createDataView() {
        // Also stores the activity as context, which the later callbacks use for dialogs, toasts
        // and login intents.
        if (rootView == null) {
            context = this;
            rootView = getLayoutInflater().inflate(R.layout.activity_comment_list_layout, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        // Both extras are optional; a missing extra or one of another type leaves the field null,
        // and the matching block below is skipped.
        Serializable serializableExtra = getIntent().getSerializableExtra("parameter_key");
        if (serializableExtra instanceof NewsDetailEntry.NewsBean) {
            newsBean = ((NewsDetailEntry.NewsBean) serializableExtra);
        }
        serializableExtra = getIntent().getSerializableExtra("comment_list");
        if (serializableExtra instanceof CommentListBean) {
            commentListExtra = ((CommentListBean) serializableExtra);
        }

        if (newsBean != null) {
            newsId = newsBean.id;
            // Shows the raw praise count from the intent; updateNewsActionState may replace it
            // once the local praise state is known.
            news_praise_count_text.setText(newsBean.praise_count);
            // When the server reports the news as collected but there is no local record, a
            // favorite record is saved so that updateNewsActionState shows the filled favorite
            // icon.
            if ("1".equals(newsBean.is_collect)) {
                //已收藏
                NewsSaveBean item = NewsSaveBean.getItem(newsBean.id);
                if (item == null) {
                    item = new NewsSaveBean();
                    item.newsid = newsBean.id;
                    item.uid = UserBean.getInstance().userid;
                    item.flag = NewsDetailActivity.BottomOperate.ADD_OPERATE.value;
                    NewsSaveBean.saveBean(item);
                }
                updateNewsActionState();
            }
        }

        initListener();
        initPresenter();

        // The preloaded page is shown at once so the list is not empty while page 1 is fetched,
        // and the fetch below then replaces it. The label is set here even when the bean's list is
        // null, which renderComments ignores, and it shows "0" for a zero total, whereas
        // renderComments blanks it.
        if (commentListExtra != null) {
            renderComments(commentListExtra, LoadDataType.REFRESHLOAD);
            news_detial_comment_label.setText("" + commentListExtra.total);
            if (commentListExtra.total > 0) {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
            } else {
                news_detial_commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
            }
        }

        updateNewsActionState();
        // Uses REFRESHLOAD rather than FIRSTLOAD, so no full-screen loading view is shown and the
        // edit bar is not hidden.
        loadComments(LoadDataType.REFRESHLOAD);
    }

    @Override
    protected void initListener() {
        send_edt.setHint(R.string.comment_input_hint);

        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadComments(LoadDataType.REFRESHLOAD);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments(LoadDataType.MORELOAD);
            }
        });
    }

    /**
     * Returns without touching the label or the list when the bean or its list is null, so a
     * failed or empty refresh keeps the current rows. Example: a load-more page of 10 appended to
     * 20 held rows gives the adapter all 30.
     */
    private void renderComments(CommentListBean commentListBean, LoadDataType loadDataType) {
        if (commentListBean == null) {
            return;
        }
        List<CommentBean> comments = commentListBean.list;
        if (comments == null) {
            return;
        }
        news_detial_comment_label.setText("" + commentListBean.total);
        // The total is compared as text, so a total of 0 leaves the label blank rather than
        // showing "0".
        if ("0".equals(commentListBean.total + "")) {
            news_detial_comment_label.setText("");
        }
        if (commentListBean.total > 0) {
            news_detial_commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
        } else {
            news_detial_commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
        }
        switch (loadDataType) {
            case FIRSTLOAD:
            case REFRESHLOAD:
                // The new bean replaces the held one entirely, including its total.
                this.commentList = commentListBean;
                break;
            case MORELOAD:
                if (this.commentList != null && this.commentList.list != null) {
                    // Only the rows are appended; the held total is not updated from the new page.
                    this.commentList.list.addAll(comments);
                }
                break;
        }

        if (this.commentList != null && this.commentList.list != null) {
            // The adapter always receives the whole accumulated list, not just the new page.
            commentAdapter.replaceItems(this.commentList.list);
        }

    }

    enum LoadDataType {
        FIRSTLOAD, REFRESHLOAD, MORELOAD;
    }

    /**
     * FIRSTLOAD and REFRESHLOAD both reset to page 1. MORELOAD asks for the page after the last
     * successful one without changing page; requestCommentPage updates it on success.
     */
    private void loadComments(LoadDataType type) {
        switch (type) {
            case FIRSTLOAD:
                // Covers the content with the loading view and hides the edit bar until
                // onLoadFinished restores them.
                load_layout.showLoading(content_layout);
                commend_edit_layout.setVisibility(View.GONE);
                page = 1;
                requestCommentPage(type, page);
                break;

            case REFRESHLOAD:
                page = 1;
                requestCommentPage(type, page);
                break;

            case MORELOAD:
                int nextPage = page + 1;
                requestCommentPage(type, nextPage);
                break;

        }
    }

    /**
     * Closes whatever loading UI started the request, then renders the result. For MORELOAD a null
     * bean, a null list or an empty list means the end was reached: the footer switches to its
     * no-more-data state and rendering is skipped.
     */
    private void onLoadFinished(CommentListBean commentListBean, LoadDataType type) {
        switch (type) {
            case FIRSTLOAD:
                load_layout.hide(content_layout);
                commend_edit_layout.setVisibility(View.VISIBLE);
                break;

            case REFRESHLOAD:
                refreshLayout.finishRefresh();
                // A refresh restarts from page 1, so a no-more-data state left by an earlier
                // load-more is cleared.
                refreshLayout.setNoMoreData(false);
                break;

            case MORELOAD:
                refreshLayout.finishLoadMore();

                if (commentListBean == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                } else if (commentListBean.list == null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                } else if (commentListBean.list.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                break;
        }

        renderComments(commentListBean, type);
    }

    @Override
    protected void initPresenter() {
        // Clicks on send, the comment hint, favorite and praise all go to onClick below.
        send_btn.setOnClickListener(CommentsListActivity.this);
        news_detail_comment_hint_text.setOnClickListener(this);
        news_detail_favorite_btn.setOnClickListener(this);
        news_detail_praise_btn.setOnClickListener(this);

        // When the keyboard shows, the input bar replaces the action bar and the field takes
        // focus; when it hides, the action bar returns. Each view is null-checked before use.
        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {

            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState state) {
                switch (state) {

                    case HIDE: {
                        if (news_detail_bottom != null) {
                            news_detail_bottom.setVisibility(View.VISIBLE);
                        }
                        if (news_commend_edit_layout != null) {
                            news_commend_edit_layout.setVisibility(View.GONE);
                        }
                    }
                    break;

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
                // Send is enabled only for 1 to 140 characters: an empty field and a 141-character
                // text both disable it.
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

        // Created here, after the listeners above, and attached to the list at the end of this
        // method.
        commentAdapter = new NewsDetialCommentAdapter(this, Glide.with(this), null, 0);
        if (getIntent().hasExtra("news_title")) {
            commentAdapter.setNewsTitle(getIntent().getStringExtra("news_title"));
        }
        commentAdapter.setDeleteListener(new NewsDetialCommentAdapter.DeleteListener() {
            @Override
            public void onDelete(CommentBean bean, int position) {
                // A logged-out user is sent to login without a request code, so this action is not
                // replayed after login.
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(context, null);
                    return;
                }

                AlertViewDialog.Builder builder = new AlertViewDialog.Builder(context);
                // Confirming runs deleteComment with the comment's id and list position;
                // cancelling only closes the dialog.
                builder.setMessage(getString(R.string.m_del_comment))
                        .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> deleteCommentConfirmed(bean, position, dialog, which))
                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dismissDialog(dialog, id));
                AlertViewDialog alertViewDialog = builder.create();
                alertViewDialog.show();
            }

            private void deleteCommentConfirmed(CommentBean bean, int position, DialogInterface dialog, int id) {
                deleteComment(bean.comment_id, position);
                dialog.dismiss();
            }

            private void dismissDialog(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        commentAdapter.setPraiseListener(new NewsDetialCommentAdapter.PraiseListener() {
            @Override
            public void onPraise(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(context, null);
                    return;
                }

                // The comment is read again from commentList by position, and positions beyond its
                // size are skipped. A locally praised comment is unpraised without a request;
                // otherwise praiseComment posts the praise.
                if (commentList != null && commentList.list != null && commentList.list.size() > position) {
                    CommentSaveBean item = CommentSaveBean.getItem(commentList.list.get(position).comment_id);
                    if (item != null && item.isPraise()) {
                        //已点
                        cancelCommentPraise(commentList.list.get(position), NewsDetailActivity.BottomOperate.CANCEL_ZAN_OPERATE);
                    } else {
                        //未点
                        praiseComment(commentList.list.get(position), NewsDetailActivity.BottomOperate.ZAN_OPERATE);
                    }
                }
            }
        });

        commentAdapter.setReplyListener(new NewsDetialCommentAdapter.ReplyListener() {
            @Override
            public void onReply(CommentBean bean, int position) {
                if (!UserBean.getInstance().isLogin()) {
                    LoginActivity.start(context, null);
                    return;
                }

                // Makes the next send a reply to this comment, and clears the field before opening
                // the keyboard.
                replyToType = NewsDetailActivity.ReplyToType.TOCOMMENT;
                replyCommentId = bean.comment_id;
                send_edt.setText("");
                KeyBoard.showKeyBoard(context, send_edt);
            }
        });

        listview.setAdapter(commentAdapter);
    }

    /**
     * Only RESULT_OK is handled. The request code picks the button to click again, so the action
     * runs again through onClick now that the user is logged in; any other result drops the
     * action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case sendRequestCode:
                        send_btn.performClick();
                        break;
                    case favoriteRequestCode:
                        news_detail_favorite_btn.performClick();
                        break;
                    case praiseRequestCode:
                        news_detail_praise_btn.performClick();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.news_detail_comment_hint_text:
                // Tapping the hint always targets the news item and discards a pending reply
                // target.
                replyToType = NewsDetailActivity.ReplyToType.TONEWS;
                KeyBoard.showKeyBoard(context, send_edt);
                break;

            case R.id.news_detail_favorite_btn:
                // Each protected action starts login for a result with its own request code, so
                // onActivityResult can resume it.
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, favoriteRequestCode);
                    return;
                }
                // The local record decides the direction: news already in favorites is removed,
                // and anything else, including news with no record, is added.
                if (!TextUtils.isEmpty(newsId)) {
                    NewsSaveBean item = NewsSaveBean.getItem(newsId);
                    if (item != null && item.isFavorites()) {
                        //已点
                        requestNewsOperate(NewsDetailActivity.BottomOperate.DEL_OPERATE);
                    } else {
                        //未点
                        requestNewsOperate(NewsDetailActivity.BottomOperate.ADD_OPERATE);
                    }
                }
                break;

            case R.id.news_detail_praise_btn:
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, praiseRequestCode);
                    return;
                }
                if (newsBean != null) {
                    NewsSaveBean item = NewsSaveBean.getItem(newsBean.id);
                    // Praise toggles like favorite, but cancelling only updates the local record
                    // through cancelNewsPraise, while adding goes to the server.
                    if (item != null && item.isPraise()) {
                        //已点
                        cancelNewsPraise(NewsDetailActivity.BottomOperate.CANCEL_ZAN_OPERATE);
                    } else {
                        //未点
                        requestNewsOperate(NewsDetailActivity.BottomOperate.ZAN_OPERATE);
                    }
                }
                break;

            case R.id.send_btn:
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, sendRequestCode);
                    return;
                }
                String content = send_edt.getText().toString();
                // A reply passes the stored replyCommentId as parent; a top-level comment passes
                // an empty parent.
                switch (replyToType) {
                    case TOCOMMENT:
                        submitComment(content, newsId, replyCommentId, replyToType);
                        break;
                    case TONEWS:
                        submitComment(content, newsId, "", replyToType);
                        break;
                }
                break;
        }
    }

    /**
     * 取消文章点赞
     */
    private void cancelNewsPraise(NewsDetailActivity.BottomOperate bottomOperate) {
        // Changes only local state: the record's flag2 takes the cancel value and the icons are
        // redrawn. Nothing happens when there is no news bean or no local record.
        if (newsBean != null) {
            NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsBean.id);
            if (newsSaveBean != null) {
                newsSaveBean.flag2 = bottomOperate.value;
                NewsSaveBean.saveBean(newsSaveBean);

                ToastUtils.getInstance().showToast(context, "取消点赞");
                updateNewsActionState();
            }
        }
    }

    /**
     * 收藏、点赞
     */
    private void requestNewsOperate(NewsDetailActivity.BottomOperate bottomOperate) {
        // Local state changes only in onSuccess; onComplete redraws the icons from the local
        // record.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(newsId)) {
                    NewsSaveBean item = NewsSaveBean.getItem(newsId);
                    // A missing record is created for the current user so that the first favorite
                    // or praise on this news can be stored.
                    if (item == null) {
                        item = new NewsSaveBean();
                        item.newsid = newsId;
                        item.uid = UserBean.getInstance().userid;
                    }
                    // Favorite add and delete write flag, and praise writes flag2, so one record
                    // keeps the two states apart; any other operation saves the record unchanged.
                    switch (bottomOperate) {
                        case ADD_OPERATE:
                            item.flag = bottomOperate.value;
                            ToastUtils.getInstance().showToast(context, "收藏成功");
                            break;
                        case DEL_OPERATE:
                            item.flag = bottomOperate.value;
                            ToastUtils.getInstance().showToast(context, "取消收藏");
                            break;
                        case ZAN_OPERATE:
                            item.flag2 = bottomOperate.value;
                            ToastUtils.getInstance().showToast(context, "点赞成功");
                            break;
                    }
                    NewsSaveBean.saveBean(item);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                updateNewsActionState();
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return false;
            }
        });
        // Nothing is sent when newsId is empty. Praise goes to the praise endpoint with type_id
        // "1"; every other operation goes to the news-operation endpoint with the same base
        // parameters.
        if (!TextUtils.isEmpty(newsId)) {
            request.putParam("news_id", newsId);
            request.putParam("operate", bottomOperate.value);
            request.putParam("uid", UserBean.getInstance().userid);
            switch (bottomOperate) {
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


    /**
     * 取消评论点赞
     */
    private void cancelCommentPraise(CommentBean comment, NewsDetailActivity.BottomOperate bottomOperate) {
        // Acts only when a local record says the comment is praised. The shown count drops by one
        // and never below zero: "5" becomes "4", "0" stays "0", and a value that does not parse
        // becomes "0". The new flag is then saved and the list re-rendered.
        if (comment == null) {
            return;
        }
        CommentSaveBean commentSaveBean = CommentSaveBean.getItem(comment.comment_id);
        if (commentSaveBean != null) {
            if (commentSaveBean.isPraise()) {
                //是否已点赞
                try {
                    int praise_count = Integer.valueOf(comment.praise);
                    if (praise_count > 0) {
                        praise_count--;
                        comment.praise = "" + praise_count;
                    } else {
                        comment.praise = "0";
                    }
                } catch (Exception e) {
                    comment.praise = "0";
                }

                commentSaveBean.flag = bottomOperate.value;
                CommentSaveBean.saveBean(commentSaveBean);
                renderComments(commentList, LoadDataType.REFRESHLOAD);
            }
        }
    }

    /**
     * 点赞评论
     */
    private void praiseComment(CommentBean comment, NewsDetailActivity.BottomOperate bottomOperate) {
        // Shows the sending dialog before the request; onComplete dismisses it and re-renders the
        // list.
        showSendingDialog();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                if (comment != null) {
                    CommentSaveBean item = CommentSaveBean.getItem(comment.comment_id);
                    // A missing record is created for the current user; in both branches its flag
                    // becomes the praise value.
                    if (item == null) {
                        item = new CommentSaveBean();
                        item.commentId = comment.comment_id;
                        item.uid = UserBean.getInstance().userid;
                        item.flag = bottomOperate.value;
                    } else {
                        item.flag = bottomOperate.value;
                    }
                    // Example: a count of "4" becomes "5" on both the record and the shown
                    // comment. If the count does not parse, only the shown comment is set to "1".
                    try {
                        int commentCount = Integer.valueOf(comment.praise);
                        commentCount++;
                        item.praise = "" + commentCount;
                        comment.praise = item.praise;
                    } catch (Exception e) {
                        comment.praise = "1";
                    }
                    CommentSaveBean.saveBean(item);
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                dismissSendingDialog();
                renderComments(commentList, LoadDataType.REFRESHLOAD);
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return false;
            }
        });
        // The post is made only when the comment has a non-empty id.
        if (comment != null && !TextUtils.isEmpty(comment.comment_id)) {
            request.putParam("comment_id", comment.comment_id);
            request.post("v32/zhitongche/commentAddPraise");
        }
    }

    /**
     * 更新收藏和点赞状态
     */
    private void updateNewsActionState() {
        // With no news bean or no local record, both icons show their empty state. Otherwise the
        // favorite icon follows isFavorites and the praise icon follows isPraise.
        if (newsBean != null) {
            NewsSaveBean newsSaveBean = NewsSaveBean.getItem(newsBean.id);
            if (newsSaveBean != null) {
                if (newsSaveBean.isFavorites()) {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_has_favorite_icon1);
                } else {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
                }

                if (newsSaveBean.isPraise()) {
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_has_zan_icon1);
                    if (newsBean != null) {
                        try {
                            // When the news is praised, the count shown is the intent's count plus
                            // one, so "12" shows "13". A count that does not parse leaves the text
                            // as it was, but the icon still changes.
                            int praise_content = Integer.valueOf(newsBean.praise_count);
                            praise_content++;
                            news_praise_count_text.setText("" + praise_content);
                            news_praise_count_text.setSelected(true);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                    news_praise_count_text.setSelected(false);
                    if (newsBean != null) {
                        // When the news is not praised, the intent's count is shown as given, and
                        // "0" is shown as blank.
                        news_praise_count_text.setText(newsBean.praise_count);
                        if ("0".equals(newsBean.praise_count)) {
                            news_praise_count_text.setText("");
                        }
                    }
                }
            } else {
                news_praise_count_text.setSelected(false);
                news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
                news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
            }
        } else {
            news_praise_count_text.setSelected(false);
            news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_icon1);
            news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon1);
        }
    }

    /**
     * 发表评论
     */
    public void submitComment(final String content, final String articleId, final String parentId, final NewsDetailActivity.ReplyToType replyType) {
        // Empty text sends nothing. On success, the server's data.comment_id becomes the id of a
        // reply or comment built locally from the current user and the current time, and it is
        // added to commentList so the new entry appears without a reload.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                String comment_id = jsonObjectData.optString("comment_id");
                switch (replyType) {
                    case TOCOMMENT:
                        CommentBean.Reply reply = new CommentBean.Reply();
                        reply.reply_id = comment_id;
                        reply.parent_id = parentId;
                        reply.username = UserBean.getInstance().nickname;
                        reply.user_id = UserBean.getInstance().userid;
                        reply.content = content;
                        reply.time = TimeUtils.getCurrDateString();
                        addReply(reply);
                        break;
                    case TONEWS:
                        CommentBean comment = new CommentBean();
                        comment.comment_id = comment_id;
                        comment.archive_id = articleId;
                        comment.comment_count = "0";
                        comment.content = content;
                        comment.pic_url = UserBean.getInstance().picurl;
                        comment.username = UserBean.getInstance().nickname;
                        comment.time = TimeUtils.getCurrDateString();
                        comment.user_id = UserBean.getInstance().userid;
                        addComment(comment);
                        break;
                }

                send_edt.setText("");
                showSendSuccess();
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                dismissSendingDialog();
                // Runs after each send attempt, so the next send goes to the news item unless a
                // reply target is chosen again.
                replyToType = NewsDetailActivity.ReplyToType.TONEWS;
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                ToastUtils.getInstance().showToast(context, "评论失败");
                return false;
            }
        });
        request.putParam("body", content);
        request.putParam("ucode", UserBean.getInstance().ucode);
        // Both cases send article_id; a reply also sends the replyCommentId field as comment_id.
        switch (replyType) {
            case TOCOMMENT:
                request.putParam("article_id", articleId);
                request.putParam("comment_id", replyCommentId);
                break;
            case TONEWS:
                request.putParam("article_id", articleId);
                break;
        }
        request.post("v32/user/addComment");

        // The sending dialog is shown after the post is issued and closed in onComplete.
        showSendingDialog();
    }

    /**
     * Each comment whose id matches the parent takes the new reply as its reply, replacing any
     * earlier one, and its reply count rises by one. An empty count counts as "0", so "" becomes
     * "1".
     */
    private void addReply(CommentBean.Reply reply) {
        if (commentList != null && commentList.list != null) {
            for (CommentBean comment : commentList.list) {
                if (comment.comment_id.equals(reply.parent_id)) {
                    comment.reply = reply;
                    if (TextUtils.isEmpty(comment.comment_count)) {
                        comment.comment_count = "0";
                    }
                    comment.comment_count = "" + (Integer.valueOf(comment.comment_count) + 1);
                }
            }
            renderComments(commentList, LoadDataType.REFRESHLOAD);
        }
    }

    /**
     * 添加评论
     */
    private void addComment(CommentBean commentBean) {
        // The new comment goes to the top of the list and total rises by one, so 20 becomes 21.
        // Nothing changes when commentList or its list is null.
        if (commentList != null && commentList.list != null) {
            List<CommentBean> data = commentList.list;
            if (commentBean != null) {
                if (data != null) {
                    try {
                        data.add(0, commentBean);
                        int totalCount = Integer.valueOf(commentList.total);
                        totalCount++;
                        commentList.total = totalCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    commentList.list = new ArrayList<>();
                    commentList.list.add(commentBean);
                    commentList.total = 1;
                }
            }
            renderComments(commentList, LoadDataType.REFRESHLOAD);
        }
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so only the latest one can be
     * closed by dismissSendingDialog.
     */
    private void showSendingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("发送中")
                .build(true);
        loadingDialog.show();
    }

    private void dismissSendingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses its own local dialog, closed 1000 ms later by a Handler bound to the calling thread's
     * looper; it does not touch loadingDialog.
     */
    private void showSendSuccess() {
        final LoadingDialog loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(2)
                .setMessage("发送成功")
                .build(true);
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * 加载评论
     */
    private void requestCommentPage(final LoadDataType type, final int pageNum) {
        // result carries the parsed page from onSuccess to onComplete. It stays null when data is
        // null or the request fails; onLoadFinished treats that as no more data for load-more, and
        // renderComments ignores it on refresh.
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            CommentListBean result;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                if (jsonObject.isNull("data")) {
                    return;
                }
                result = GsonUtil.parseDataByGson(jsonObject.optJSONObject("data"), CommentListBean.class);
                // page advances only here, after a successful parse, so load-more moves forward
                // one page per successful response.
                page = pageNum;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                onLoadFinished(result, type);
            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return true;
            }
        });
        request.putParam("news_id", newsId);
        request.putParam("page", pageNum);
        request.post("v32/details/commentList/");
    }

    /**
     * Shows the same confirmation as the adapter's listener but with no login check; deleteComment
     * still returns early for a logged-out user.
     */
    @Override
    public void onDelete(CommentBean commentBean, int position) {
        AlertViewDialog.Builder builder = new AlertViewDialog.Builder(context);
        builder.setMessage(getString(R.string.m_del_comment))
                .setPositiveButton(getString(R.string.m_confirm), (dialog, which) -> deleteCommentConfirmed(commentBean, position, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dismissDialog(dialog, id));
        AlertViewDialog alertViewDialog = builder.create();
        alertViewDialog.show();
    }

    private void deleteCommentConfirmed(CommentBean commentBean, int position, DialogInterface dialog, int id) {
        deleteComment(commentBean.comment_id, position);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * On success the row is removed at the position captured when the dialog opened, and total
     * drops by one (3 becomes 2). The label and icon are updated, with zero shown as a blank label
     * and the empty icon, and the list is re-rendered.
     */
    private void deleteComment(String comment_id, int position) {
        if (!UserBean.getInstance().isLogin())
            return;

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isFinishing()) {
                    return;
                }
                if (commentList != null && commentList.list != null) {
                    commentList.list.remove(position);
                    try {
                        int comment_count_int = Integer.valueOf(commentList.total);
                        comment_count_int--;
                        commentList.total = comment_count_int;
                        news_detial_comment_label.setText("" + commentList.total);
                        if ("0".equals(commentList.total + "")) {
                            news_detial_comment_label.setText("");
                        }
                        if (commentList.total > 0) {
                            news_detial_commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
                        } else {
                            news_detial_commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    renderComments(commentList, LoadDataType.REFRESHLOAD);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String errorCode, String msg) {
                return false;
            }
        });
        request.putParam("comment_id", comment_id);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.post("v32/user/doCommentDel");
    }
}
