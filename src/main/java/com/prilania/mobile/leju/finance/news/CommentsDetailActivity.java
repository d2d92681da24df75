/*
 * Shows one comment with its child comments or replies, and lets the user post a reply or delete a
 * row. createDataView inflates the layout once and calls initListener. initListener reads the
 * comment and type extras, builds a list header from the comment, sets up the adapter and loads
 * the first page. loadComments, sendComment and deleteComment each post a NewsHttpRequest; after a
 * successful send or delete, page resets to 1 and a REFRESH load follows. The shared page counter
 * advances only after a non-empty page has been appended.
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.adapter.CommentsDetailAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.news.bean.CommentsDetailBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the adapter's delete listener, so a delete tapped in a row comes back through onDelete.
 */
public class CommentsDetailActivity extends BaseActivity implements CommentsDetailAdapter.OnDeleteListener {
    /**
     * FIRST also shows the full-screen loading overlay; FIRST and REFRESH replace the list, while
     * LOADMORE appends to it.
     */
    enum LoadDataType {
        FIRST, REFRESH, LOADMORE
    }

    private LoadLayout loadLayout;
    private View rootView;
    private ListView listView;
    private RefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, which holds the rows shown below the header
     * view.
     */
    private List<CommentsDetailBean> comments = new ArrayList<>();
    private CommentsDetailAdapter adapter;
    /**
     * Divider row placed at index 0 of each FIRST or REFRESH result, so it always sits between the
     * header view and the first reply.
     */
    private CommentsDetailBean headerBean;
    public EditText sendEdit;
    public TextView sendButton;

    public @BindView(R.id.tv_nick)
    TextView tvNick;
    public @BindView(R.id.face_image)
    ImageView ivAvatar;
    public @BindView(R.id.iv_vip)
    ImageView ivVip;

    public @BindView(R.id.ll_thumb_up)
    LinearLayout thumbUp;
    public @BindView(R.id.news_comment_praise_num)
    TextView tv_Praise;
    public @BindView(R.id.news_comment_reply)
    TextView tv_Replies;


    public @BindView(R.id.ll_thumb_up_m)
    LinearLayout thumbUpm;
    public @BindView(R.id.tv_thumb)
    TextView tvThumbUp;
    public @BindView(R.id.tv_replies)
    TextView tvReplies;

    public @BindView(R.id.tv_time_stamp)
    TextView tvTimeStamp;
    public @BindView(R.id.tv_comment_content)
    TextView tvConmentContent;
    public @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    public @BindView(R.id.rl_reply)
    RelativeLayout rlRepy;
    public @BindView(R.id.tv_reply_nick)
    TextView tvReplyNick;
    public @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    public @BindView(R.id.tv_reply_more)
    TextView tvReplyMore;
    public @BindView(R.id.tv_del)
    TextView tvDel;

    /**
     * Stays an empty CommentBean when the intent has no "comment" extra; its comment_id and
     * archive_id feed every request.
     */
    private CommentBean comment = new CommentBean();
    /**
     * Next page number to request; starts at 1 and is incremented after each successful non-empty
     * load.
     */
    private int page = 1;
    private Context context;
    private int type;//0: child comment list, 1: reply list

    @Override
    protected void initPresenter() {

    }

    @Override
    protected String getPageName() {
        return PageName.CommentDetailPage.pageName;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected View createDataView() {
        // The null check makes inflation and listener setup run once, even if createDataView is
        // called again.
        if (rootView == null) {
            context = this;
            rootView = getLayoutInflater().inflate(R.layout.activity_comments_detail, null);
            initListener();
        }

        return rootView;
    }

    @Override
    protected void initListener() {
        // initListener needs the inflated root, so it does nothing if called before
        // createDataView.
        if (rootView == null) return;

        loadLayout = rootView.findViewById(R.id.load_layout);
        // The title shows a count of "0" until the first response supplies the real total.
        setTitleText(String.format(getString(R.string.m_comments_detail), "0"));

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = rootView.findViewById(R.id.listview);

        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

        Intent intent = getIntent();
        // Without the extra, the default empty bean stays in place. Without a "type" extra, type
        // keeps its default of 0.
        if (intent.hasExtra("comment")) {
            comment = (CommentBean) intent.getSerializableExtra("comment");
        }
        if (intent.hasExtra("type")) {
            this.type = intent.getIntExtra("type", 0);
        }

        // The header is a separate inflated view, not part of rootView.
        final View view = getLayoutInflater().inflate(R.layout.comment_item_layout, null);
        // Binds the @BindView fields to this header view, so every bound field refers to the
        // header and not to the activity layout.
        ButterKnife.bind(this, view);
        // getSerializableExtra can yield null, in which case the header keeps its layout defaults.
        if (comment != null) {
            tvDel.setVisibility(View.GONE);
            // Any value other than the exact string "0", including empty or null, counts as
            // present here.
            boolean hasPraise = !"0".equals(comment.praise);
            boolean hasComments = !"0".equals(comment.comment_count);

            //vip
            if ("1".equals(comment.user_type) || "2".equalsIgnoreCase(comment.user_type)) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
            // Type 1 uses the compact counter row. For example, praise "3" with comment_count "0"
            // shows only the thumb-up text, formatted with m_thumb_up instead of the dotted
            // variant.
            if (1 == type) {
                thumbUp.setVisibility(View.INVISIBLE);
                thumbUpm.setVisibility(View.VISIBLE);
                if (hasPraise && hasComments) {
                    tvThumbUp.setVisibility(View.VISIBLE);
                    tvReplies.setVisibility(View.VISIBLE);
                    tvThumbUp.setText(String.format(context.getResources().getString(R.string.m_thumb_up_dot), comment.praise));
                    tvReplies.setText(String.format(context.getResources().getString(R.string.m_thumb_reply), comment.comment_count));
                } else if (hasPraise && !hasComments) {
                    tvReplies.setVisibility(View.GONE);
                    tvThumbUp.setVisibility(View.VISIBLE);


                    tvThumbUp.setText(String.format(context.getResources().getString(R.string.m_thumb_up), comment.praise));
                } else if (!hasPraise && hasComments) {
                    tvThumbUp.setVisibility(View.GONE);
                    tvReplies.setVisibility(View.VISIBLE);

                    tvReplies.setText(String.format(context.getResources().getString(R.string.m_thumb_reply), comment.comment_count));
                } else {
                    tvThumbUp.setVisibility(View.GONE);
                    tvReplies.setVisibility(View.GONE);
                }
            } else if (0 == type) {
                // Type 0 uses the praise toggle row and always hides its reply counter.
                thumbUpm.setVisibility(View.GONE);
                thumbUp.setVisibility(View.VISIBLE);
                tv_Replies.setVisibility(View.GONE);
                // Local saved state for this comment_id decides the praised look; a null lookup
                // counts as not praised.
                CommentSaveBean saveBean = CommentSaveBean.getItem(comment.comment_id);
                boolean isPraised = saveBean != null && saveBean.isPraise();
                if (isPraised) {
                    if (TextUtils.isEmpty(comment.praise)) {
                        comment.praise = "0";
                    }
                    // praise must hold a decimal integer here. Parsing and re-printing normalises
                    // it, so "007" becomes "7", and an empty value was already replaced by "0".
                    int p = Integer.valueOf(comment.praise);
                    comment.praise = p + "";
                    tv_Praise.setSelected(true);
                    tv_Praise.setText(comment.praise);
                } else {
                    tv_Praise.setSelected(false);
                    // An unpraised count of "0" shows empty text rather than a zero.
                    if ("0".equals(comment.praise)) {
                        tv_Praise.setText("");
                    } else {
                        tv_Praise.setText(comment.praise);
                    }
                }
            }
            if (!TextUtils.isEmpty(comment.username)) {
                tvNick.setText(comment.username);
            }
            if (!TextUtils.isEmpty(comment.pic_url)) {
                Glide.with(this).load(comment.pic_url).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(ivAvatar);
            }
            if (!TextUtils.isEmpty(comment.time)) {
                tvTimeStamp.setText(comment.time);
            }
            if (!TextUtils.isEmpty(comment.content)) {
                tvConmentContent.setText(comment.content);
            }
            if (!TextUtils.isEmpty(comment.title)) {
                tvNewsTitle.setVisibility(View.VISIBLE);
                tvNewsTitle.setText(comment.title);
                // The title links to the article the comment belongs to; with no title, the link
                // is hidden.
                tvNewsTitle.setOnClickListener(v -> openNewsDetail(v));
            } else {
                tvNewsTitle.setVisibility(View.GONE);
            }
            rlRepy.setVisibility(View.GONE);

        }
        // The header is added before setAdapter, as older ListView implementations require.
        listView.addHeaderView(view);
        headerBean = new CommentsDetailBean();
        headerBean.type = CommentsDetailBean.DIVIDE;
        // The adapter gets both the activity's context and a Glide request manager tied to this
        // activity.
        adapter = new CommentsDetailAdapter(this, Glide.with(this), comments);
        listView.setAdapter(adapter);
        adapter.setDeleteListener(this);

        // page is still 1 here, so this requests the first page.
        loadComments(page, LoadDataType.FIRST);

        sendEdit = rootView.findViewById(R.id.send_edt);
        sendEdit.setHint(R.string.comment_input_hint);
        // sendButton is assigned only after this watcher is attached, but the watcher runs only on
        // later edits, when the field is already set.
        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only trimmed text of 1 to 140 characters enables sending. All-space input or 141
                // characters disables the button.
                String text = editable.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    sendButton.setEnabled(false);
                } else if (text.length() > 140) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });

        sendButton = rootView.findViewById(R.id.send_btn);
        sendButton.setOnClickListener(v -> onSendClick(v));
    }

    /**
     * A pull-to-refresh starts again from page 1, and a successful load replaces the list.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadComments(page, LoadDataType.REFRESH);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page value, which the last successful load has already advanced
        // past the page it showed.
        loadComments(page, LoadDataType.LOADMORE);
    }

    private void openNewsDetail(View view) {
        ArticleBean item = new ArticleBean();
        item.id = comment.archive_id;
        // Opens the article by the comment's archive_id, using the default home item display type.
        item.show_type = HomeHotAdapter.ItemType.DEFAULT.type;
        IntentUtils.redirectNewsDetail(context, item);
    }

    private void onSendClick(View view) {
        String replyText = sendEdit.getText().toString();
        // Only the untrimmed text is checked here; the trimmed 1 to 140 rule is applied through
        // the button's enabled state.
        if (TextUtils.isEmpty(replyText)) return;
        KeyBoard.demissKeyBoard(context, getWindow().getCurrentFocus().getWindowToken());
        sendComment(replyText);
    }

    /**
     * 评论列表
     *
     * @param page     页数
     * @param loadType 状态
     */
    private void loadComments(int page, LoadDataType loadType) {
        // Only the first load shows the overlay. Refresh and load-more rely on the refresh
        // layout's own indicators, which onComplete stops.
        switch (loadType) {
            case FIRST:
                loadLayout.showLoading();
                break;
            case LOADMORE:
                break;
            case REFRESH:
                break;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                // Skips UI work if the response arrives after the activity has started finishing.
                if (isFinishing()) return;
                // A response without "data" marks the end of paging and leaves the title and list
                // unchanged.
                if (object.optJSONObject("data") == null) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                JSONObject data = object.optJSONObject("data");
                String total = data.optString("total");
                // optString gives an empty string if "total" is absent, so the title then shows no
                // count.
                String totalText = String.format(getString(R.string.m_comments_detail), total);
                setTitleText(totalText);

                if (data == null || data.isNull("list")) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // The "list" array is parsed through Gson into CommentsDetailBean rows; a null
                // result is treated like an empty page.
                List<CommentsDetailBean> comments = GsonUtil.parseTypeTokenDataByGson(data.optJSONArray("list"), new TypeToken<List<CommentsDetailBean>>() {
                });
                if (comments == null) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                //无数据处理
                if (comments.size() < 1) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }

                // For example, a refresh returning 10 rows clears the adapter and appends 11 items
                // (divider plus 10), then page goes from 1 to 2. A LOADMORE result is appended
                // with no divider.
                switch (loadType) {
                    case FIRST:
                    case REFRESH:
                        adapter.clearItems();
                        comments.add(0, headerBean);
                        refreshLayout.setNoMoreData(false);
                        break;
                }
                if (comments != null && comments.size() > 0) {
                    adapter.appendItems(comments);
                    CommentsDetailActivity.this.page++;
                }

            }

            @Override
            public boolean onFailure(String code, String message) {
                // Only a failed load-more ends paging; failed first or refresh loads leave it as
                // it was.
                switch (loadType) {
                    case LOADMORE:
                        refreshLayout.setNoMoreData(true);
                        break;


                }
                return true;
            }

            @Override
            public void onComplete() {
                // Hides the overlay and stops both refresh and load-more indicators, whichever
                // load was running.
                if (isFinishing()) return;
                loadLayout.hide(rootView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.putParam("comment_id", comment.comment_id);
        request.putParam("page", String.valueOf(page));
        // Pages hold 10 rows each.
        request.putParam("limit", "10");

        // type picks the endpoint: 0 loads child comments, and 1 loads replies. Any other value
        // builds the request but never posts it.
        if (type == 0) {
            request.post("v32/details/childCommentList/");
        } else if (type == 1) {
            request.post("v32/user/getReplyList");
        }

    }

    /**
     * 评论,回复评论
     *
     * @param content 回复内容
     */
    public void sendComment(String content) {
        // A logged-out user is sent to the login screen, and the typed text is kept for a later
        // try.
        if (!UserBean.getInstance().isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) return;
                sendEdit.setText("");
                // After a successful post, the input is cleared and the hint turns into a reply
                // prompt naming the header comment's author.
                sendEdit.setHint(String.format(getString(R.string.m_reply_somebody), comment.username));
                // Reloads from page 1 so the new reply appears in a fresh list.
                page = 1;
                loadComments(page, LoadDataType.REFRESH);
            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                loadLayout.hide(rootView);
            }
        });
        request.putParam("body", content);
        request.putParam("ucode", UserBean.getInstance().ucode);
        // The reply is tied to the header comment and to its article through archive_id.
        request.putParam("comment_id", comment.comment_id);
        request.putParam("article_id", comment.archive_id);

        request.post("v32/user/addComment");

    }

    private void deleteComment(String id, int position) {
        // Logged-out users get no request and no feedback.
        if (!UserBean.getInstance().isLogin()) {
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject object) {
                if (isFinishing()) return;
                // Removes the row at once, then a page-1 refresh rebuilds the whole list from the
                // server.
                adapter.removeItemAt(position);
                page = 1;
                loadComments(page, LoadDataType.REFRESH);
            }

            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("comment_id", id);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.post("v32/user/doCommentDel");
    }

    @Override
    public void onDelete(CommentsDetailBean bean, int position) {
        // Deletes by the row's replyId at the adapter position that reported it.
        deleteComment(bean.replyId, position);
    }

}
