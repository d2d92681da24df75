/*
 * Shows a picture news article as a swipeable photo pager with a caption, an author header and a
 * bottom bar for comments, favorites and likes. initData reads the article id from the intent and
 * wires the views and listeners. It then calls onStatusChanged, which posts the id to the
 * picture-details endpoint and stores the parsed NewsDetailEntry in newsDetail. bindNewsData fills
 * the pager, counts and icons from that entry, and later actions (share, follow, favorite, like,
 * comment) read and change the same object in place. Favorite and like state is mirrored in a
 * local NewsSaveBean record keyed by article id, which refreshActionIcons reads to pick icons.
 * Actions that need a login open LoginActivity for a result and replay the tapped button once
 * login returns RESULT_OK.
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.AttachInfoBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.PhotoManageBean;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.news.adapter.PhotoPagerAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.news.bean.NewsSaveBean;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Most handlers here check that newsDetail and newsDetail.news are non-null, because both stay
 * null until the details request parses a response, and stay null if that request fails.
 */
public class PictureNewsDetailActivity extends BaseActivity {
    public static final String TAG = PictureNewsDetailActivity.class.getSimpleName();
    /**
     * Built in initData before initListener and initPresenter run, because both of them read this
     * helper's name, date and follow views; constructing it later would leave those calls reading
     * a null field.
     */
    CommonDetailHeaderUtil headerUtil;

    private Context context;

    /**
     * Article id from the "parameter_key" intent extra; it is sent as news_id when loading details
     * and as article_id when posting a comment.
     */
    String newsId;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mLoadLayout)
    LoadLayout mLoadLayout;
    @BindView(R.id.mBottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.news_pic_item_title)
    TextView news_pic_item_title;
    @BindView(R.id.tv_introduce)
    EditText tv_introduce;
    @BindView(R.id.news_detial_comment_label)
    TextView news_detial_comment_label;
    @BindView(R.id.news_praise_count_text)
    TextView news_praise_count_text;
    @BindView(R.id.news_detail_img_save)
    ImageView news_detail_img_save;
    @BindView(R.id.mImageCurIndex)
    TextView mImageCurIndex;
    @BindView(R.id.mImageTotalIndex)
    TextView mImageTotalIndex;
    @BindView(R.id.iv_detail_icon)
    ImageView iv_detail_icon;
    @BindView(R.id.iv_detail_right_share)
    ImageView iv_detail_right_share;
    @BindView(R.id.iv_detail_back)
    ImageView iv_detail_back;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout ll_detail_header_layout;
    @BindView(R.id.horizontal_divider)
    View horizontal_divider;

    @BindView(R.id.news_detail_bottom)
    View news_detail_bottom;
    @BindView(R.id.news_commend_edit_layout)
    View news_commend_edit_layout;

    /**
     * Flipped by each photo tap; true means the header and bottom bar are both hidden, so one tap
     * hides them and the next tap shows them again.
     */
    private boolean isUiHidden = false;
    ShareUtils shareUtils;
    /**
     * Built empty in initListener and filled by prepareShareData; its mBitmap is set later,
     * asynchronously, once the cover image has decoded.
     */
    Share share;
    private PhotoPagerAdapter photoAdapter;
    /**
     * loadingDialog is replaced on each send and closed by the send callbacks; successDialog holds
     * the latest success dialog so onDestroy can still reach it.
     */
    LoadingDialog loadingDialog, successDialog;
    @BindView(R.id.rootView)
    KeyboardLayout rootView;

    @BindView(R.id.send_btn)
    View send_btn;
    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.news_detail_favorite_btn)
    View news_detail_favorite_btn;
    @BindView(R.id.news_detail_comment_btn)
    View news_detail_comment_btn;
    @BindView(R.id.news_detail_praise_btn)
    View news_detail_praise_btn;
    @BindView(R.id.news_detail_comment_hint_text)
    View news_detail_comment_hint_text;
    @BindView(R.id.news_detail_praise_icon)
    ImageView news_detail_praise_icon;

    /**
     * One login request code per action, so onActivityResult knows which button to tap again after
     * the user logs in.
     */
    private final int requestCodeSend = 999;
    private final int requestCodeFavorite = 998;
    private final int requestCodePraise = 997;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_news_detail;
    }

    @Override
    protected String getPageName() {
        return PageName.PicsNewsDetailPage.pageName;
    }


    @Override
    protected void initData() {
        // Kept in a field so the anonymous callbacks below can pass the activity as a Context.
        context = this;
        newsId = getIntent().getStringExtra("parameter_key");


        // A color of 0 is fully transparent, so the header lies over the photo pages without a
        // backing color.
        ll_detail_header_layout.setBackgroundColor(0);
        headerUtil = new CommonDetailHeaderUtil(this, ll_detail_header_layout, false);
        headerUtil.showTitleBar();
        StatusBarUtils.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.black));
        StatusBarUtils.setStatusBarLightMode(this, false);

        // The order matters: initListener creates the adapter and share object that later steps
        // use, and onStatusChanged(0) starts the details request. updateAuthorHeader runs while
        // newsDetail is still null, so the author icon, name, date and follow button start hidden
        // until the data arrives.
        initListener();
        initPresenter();
        onStatusChanged(0);
        updateAuthorHeader();
    }

    @Override
    protected void initListener() {
        send_edt.setHint(R.string.comment_input_hint);
        shareUtils = new ShareUtils(this);
        Share.Builder builder = new Share.Builder();
        // The share image list starts empty; prepareShareData adds the cover URL to share.images.
        builder.setQQShareImages(new ArrayList<String>());
        share = builder.build();

        // With no key listener the description box cannot be typed into, but it can still show and
        // scroll long captions that updateImageIndex puts there.
        tv_introduce.setKeyListener(null);

        ll_detail_header_layout.setBackgroundColor(0);

        // White text because the header sits over the photos with a transparent background.
        headerUtil.mTvDetailName.setTextColor(Color.WHITE);
        headerUtil.mTvDetailDate.setTextColor(Color.WHITE);
        horizontal_divider.setVisibility(View.GONE);

        iv_detail_back.setImageResource(R.drawable.ic_dark_back);
        iv_detail_back.setOnClickListener(this);
        iv_detail_right_share.setImageResource(R.mipmap.ic_title_dark_share);
        iv_detail_right_share.setOnClickListener(this);

        // The tap listener toggles both bars together through isUiHidden. The adapter holds no
        // photos until bindNewsData calls replaceItems.
        photoAdapter = new PhotoPagerAdapter(this, Glide.with(this), null, new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                isUiHidden = !isUiHidden;
                mBottomLayout.setVisibility(isUiHidden ? View.GONE : View.VISIBLE);
                ll_detail_header_layout.setVisibility(isUiHidden ? View.GONE : View.VISIBLE);
            }
        });

        mViewPager.setAdapter(photoAdapter);

    }

    /**
     * Shows a 1-based counter and the current photo's caption: at position 2 of 5 photos it shows
     * "3" and "5". A photo with an empty description leaves the previous caption in place. With no
     * photos the counter reads "1" and "0" and the caption is left untouched.
     */
    private void updateImageIndex(int position) {
        mImageCurIndex.setText((position + 1) + "");
        mImageTotalIndex.setText(photoAdapter.getItems().size() + "");
        // Guards the get call, which would throw on an empty list.
        if (photoAdapter.getItems().size() > 0) {
            PhotoManageBean bean = photoAdapter.getItems().get(position);
            if (!TextUtils.isEmpty(bean.description)) {
                tv_introduce.setText(bean.description);
            }
            // Moves the cursor to the start so a long caption is shown from its first line.
            tv_introduce.setSelection(0);
        }
    }

    @Override
    protected void initPresenter() {
        // Each of these clicks reaches onClick, which chooses the action by view id.
        headerUtil.mFlFollow.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        news_detail_comment_hint_text.setOnClickListener(this);
        news_detail_favorite_btn.setOnClickListener(this);
        news_detail_praise_btn.setOnClickListener(this);
        news_detail_comment_btn.setOnClickListener(this);
        iv_detail_icon.setOnClickListener(this);
        send_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only for 1 to 140 characters: an empty box or a 141-character
                // text disables it.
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
        // Each page change refreshes the counter and caption; bindNewsData sets up page 0 itself
        // by calling updateImageIndex(0).
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateImageIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadLayout.showLoading(mBottomLayout);
            }
        });
        // When the keyboard shows, the normal bottom bar is swapped for the comment input row and
        // send_edt takes focus so typing goes there; when the keyboard hides, the two rows swap
        // back.
        rootView.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState newState) {
                switch (newState) {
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
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Null until the details request parses a response; shared by every handler and changed in
     * place by the comment and follow callbacks.
     */
    NewsDetailEntry newsDetail;

    /**
     * Copies the title, link, summary and cover from the article into share, then loads the cover
     * as a bitmap in the background. Until that load finishes share.mBitmap stays unset, and the
     * share click passes the cover URL instead.
     */
    private void prepareShareData() {
        if (newsDetail != null && newsDetail.news != null) {
            share.title = newsDetail.news.title;
            share.linkUrl = newsDetail.news.share_url;
            share.summary = newsDetail.news.zhaiyao;
            // Each call appends the cover, so share.images grows by one entry every time this
            // runs.
            share.images.add(newsDetail.news.cover);
            // The untyped target receives the decoded bitmap in onResourceReady, which casts it
            // and forwards it to onBitmapLoaded to store it on share.
            Glide.with(context).asBitmap().load(newsDetail.news.cover).into(new com.bumptech.glide.request.target.SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    onBitmapLoaded((Bitmap) resource, transition);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                public void onBitmapLoaded(Bitmap mBitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    share.mBitmap = mBitmap;
                }
            });
        }
    }

    /**
     * Called from the details request's onComplete whether the request succeeded or failed; it
     * does nothing when no article was parsed.
     */
    private void bindNewsData() {
        if (newsDetail == null || newsDetail.news == null) {
            return;
        }
        prepareShareData();

        // replaceItems must come before updateImageIndex(0), which reads the adapter's items to
        // get the count and the first caption.
        photoAdapter.replaceItems(newsDetail.news.photo_manage);
        updateImageIndex(0);

        news_pic_item_title.setText(newsDetail.news.title);

        // A total of 5 shows "5"; a total of 0 leaves the label empty instead of showing "0".
        if (newsDetail.comment_list != null) {
            news_detial_comment_label.setText("" + newsDetail.comment_list.total);
            if ("0".equals("" + newsDetail.comment_list.total)) {
                news_detial_comment_label.setText("");
            }
        }
        news_praise_count_text.setText(newsDetail.news.praise_count);
        //判断当前文章是否收藏，更新本地数据库
        if ("1".equals(newsDetail.news.is_collect)) {
            NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
            // Only a missing local record is created, with the add flag, so refreshActionIcons
            // shows the filled favorite icon. An existing local record is kept as it is, and any
            // is_collect value other than "1" changes nothing locally.
            if (bean == null) {
                bean = new NewsSaveBean();
                bean.newsid = newsDetail.news.id;
                bean.uid = UserBean.getInstance().userid;
                bean.flag = NewsDetailActivity.BottomOperate.ADD_OPERATE.value;
                NewsSaveBean.saveBean(bean);
            }
            refreshActionIcons();
        }
        // Now that newsDetail is set, the author block and follow icons are drawn from real data
        // instead of the hidden start state.
        updateAuthorHeader();
        updateFollowIcons();

        refreshActionIcons();
    }

    /**
     * Shows the author block only when attach_info has a non-empty head image URL; otherwise the
     * icon, name, date, follow button and mark are all hidden. It runs once before the data
     * arrives, which hides everything, and again from bindNewsData.
     */
    private void updateAuthorHeader() {
        AttachInfoBean attach_info = null;
        if (newsDetail != null && newsDetail.news != null && newsDetail.news.attach_info != null) {
            attach_info = newsDetail.news.attach_info;
        }
        if (attach_info != null && !TextUtils.isEmpty(attach_info.headurl)) {
            iv_detail_icon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(newsDetail.news.attach_info.headurl)
                    .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def))
                    .into(iv_detail_icon);
            headerUtil.mTvDetailName.setText(newsDetail.news.attach_info.username);
            headerUtil.mTvDetailDate.setText(newsDetail.news.show_time);
            headerUtil.mTvDetailName.setVisibility(View.VISIBLE);
            headerUtil.mTvDetailDate.setVisibility(View.VISIBLE);
            headerUtil.mFlFollow.setVisibility(View.VISIBLE);

            headerUtil.showMVPMark();

            // isLogin is checked first, so the user id is compared with the author's uid only for
            // a logged-in user.
            if (UserBean.getInstance().isLogin() && UserBean.getInstance().userid.equals(attach_info.uid)) {
                //如果是当前人自己，就隐藏关注按钮
                headerUtil.mFlFollow.setVisibility(View.GONE);
            }
        } else {
            iv_detail_icon.setVisibility(View.GONE);
            headerUtil.mTvDetailName.setVisibility(View.GONE);
            headerUtil.mTvDetailDate.setVisibility(View.GONE);
            headerUtil.mFlFollow.setVisibility(View.GONE);
            headerUtil.hideMVPMark();
        }
    }


    /**
     * Loads the article by posting newsId; the status argument is not read. onSuccess only parses
     * and stores the data, and onComplete does the UI work.
     */
    @Override
    protected void onStatusChanged(int status) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataObject = response.optJSONObject("data");
                newsDetail = GsonUtil.parseDataByGson(dataObject, NewsDetailEntry.class);
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                // The binding is skipped when the response arrives after the activity has started
                // finishing.
                if (isFinishing()) {
                    return;
                }
                bindNewsData();
            }
        });
        httpRequest.putParam("news_id", newsId);
        httpRequest.post("v32/details/picDetails");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_right_share:
                // There is nothing to share until the details have loaded.
                if (newsDetail == null || newsDetail.news == null) {
                    return;
                }
                // A loaded bitmap that has not been recycled is shared directly; otherwise the
                // cover URL is passed along instead.
                if (share.mBitmap != null && !share.mBitmap.isRecycled()) {
                    shareUtils.showShareGrid(share);
                } else {
                    shareUtils.showShareGrid(share, newsDetail.news.cover);
                }
                break;
            case R.id.iv_detail_icon:
                if (newsDetail == null || newsDetail.news == null || newsDetail.news.attach_info == null) {
                    return;
                }
                // Opens the author's detail page from the author's tag_type and uid, with an empty
                // string as the last argument.
                FollowHelper.openTagDetail(this, newsDetail.news.attach_info.tag_type, newsDetail.news.attach_info.uid, "");
                break;
            case R.id.fl_follow:
                if (newsDetail != null &&
                        newsDetail.news != null &&
                        newsDetail.news.attach_info != null) {
                    // An is_follow value of "0" means not followed, so the tap follows the author;
                    // any other value, including null, goes to unfollowAuthor.
                    if ("0".equals(newsDetail.news.attach_info.is_follow)) {
                        followAuthor();
                    } else {
                        unfollowAuthor();
                    }
                }
                break;
            case R.id.news_detail_comment_btn:
                // With no details, no comment list or a total of zero or less, a toast invites a
                // first comment instead of opening an empty list.
                if (newsDetail == null || newsDetail.comment_list == null || newsDetail.comment_list.total <= 0) {
                    ToastUtils.getInstance().showToast(context, "欢迎发表精彩评论~");
                    return;
                } else {
                    try {
                        if (newsDetail.comment_list.total > 0) {
                            // The comments screen receives the news object, the comment list and
                            // the title as extras; any exception while building or starting it is
                            // printed and the tap does nothing more.
                            Intent intent = new Intent(context, CommentsListActivity.class);
                            intent.putExtra("parameter_key", newsDetail.news);
                            intent.putExtra("comment_list", newsDetail.comment_list);
                            if (newsDetail != null && newsDetail.news != null) {
                                intent.putExtra("news_title", newsDetail.news.title);
                            }
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.news_detail_comment_hint_text:
                // Showing the keyboard on send_edt fires the keyboard listener, which swaps in the
                // comment input row.
                KeyBoard.showKeyBoard(context, send_edt);
                break;
            case R.id.news_detail_favorite_btn:
                // Without a login the user is sent to LoginActivity with requestCodeFavorite, and
                // onActivityResult taps this button again after a successful login.
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, requestCodeFavorite);
                    return;
                }
                if (newsDetail != null && newsDetail.news != null) {
                    // The local record sets the direction: a record marked as a favorite leads to
                    // DEL_OPERATE, and anything else, including no record, leads to ADD_OPERATE.
                    NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
                    if (bean != null && bean.isFavorites()) {
                        submitOperate(NewsDetailActivity.BottomOperate.DEL_OPERATE);
                    } else {
                        submitOperate(NewsDetailActivity.BottomOperate.ADD_OPERATE);
                    }
                }
                break;
            case R.id.news_detail_praise_btn:
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, requestCodePraise);
                    return;
                }
                if (newsDetail != null && newsDetail.news != null) {
                    NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
                    // Undoing a like only changes the local record through cancelPraise, with no
                    // request sent; a new like goes to the server through submitOperate.
                    if (bean != null && bean.isPraise()) {
                        cancelPraise(NewsDetailActivity.BottomOperate.CANCEL_ZAN_OPERATE);
                    } else {
                        submitOperate(NewsDetailActivity.BottomOperate.ZAN_OPERATE);
                    }
                }
                break;
            case R.id.send_btn:
                if (!UserBean.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, requestCodeSend);
                    return;
                }

                // Comments sent from this screen always target the article itself, so the parent
                // comment id is empty.
                sendComment(send_edt.getText().toString(), newsId, "", NewsDetailActivity.ReplyToType.TONEWS);
                break;
        }
    }

    /**
     * Posts the comment text with the user's ucode. TONEWS adds only article_id and TOCOMMENT also
     * adds the parent comment id. Empty text or missing details return before any request, so no
     * loading dialog appears.
     */
    public void sendComment(String content, String articleId, String parentCommentId, final NewsDetailActivity.ReplyToType replyType) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (newsDetail == null || newsDetail.news == null) {
            return;
        }

        final String text = content;

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                //发表成功
                JSONObject data = response.optJSONObject("data");
                String comment_id = data.optString("comment_id");
                switch (replyType) {
                    case TONEWS:
                        // For a top-level comment, a CommentBean is built from the current user
                        // and time and put at the front of the list, so the count updates without
                        // a reload; a TOCOMMENT reply adds nothing locally.
                        CommentBean commentBean = new CommentBean();
                        commentBean.comment_id = comment_id;
                        commentBean.archive_id = newsDetail.news.id;
                        commentBean.comment_count = "0";
                        commentBean.content = content;
                        commentBean.pic_url = UserBean.getInstance().picurl;
                        commentBean.username = UserBean.getInstance().nickname;
                        commentBean.time = TimeUtils.getCurrDateString();
                        commentBean.user_id = UserBean.getInstance().userid;

                        addLocalComment(commentBean);
                        break;
                    case TOCOMMENT:
                        break;
                }
                // The input is cleared here and again in onComplete.
                send_edt.setText("");
                dismissLoadingDialog();
                showSendSuccessDialog();
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                // On failure the loading dialog closes and a toast reports it, with no local
                // comment added.
                ToastUtils.getInstance().showToast(context, "评论失败");
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // Clears the input once the request finishes, whatever the outcome, unless the
                // activity is finishing.
                send_edt.setText("");
            }
        });
        request.putParam("body", text);
        request.putParam("ucode", UserBean.getInstance().ucode);
        switch (replyType) {
            case TONEWS:
                request.putParam("article_id", articleId);
                break;
            case TOCOMMENT:
                request.putParam("article_id", articleId);
                request.putParam("comment_id", parentCommentId);
                break;
        }
        request.post("v32/user/addComment");

        // The dialog is shown after post() is called, and both callbacks close it through
        // dismissLoadingDialog.
        showLoadingDialog();
    }

    /**
     * Builds a new dialog on each call and keeps it in loadingDialog, so dismissLoadingDialog
     * closes the most recent one.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(1)
                .setMessage("发送中")
                .build(true);
        loadingDialog.show();
    }

    /**
     * Closes only a dialog that is still showing, so a second call, or a call before any send,
     * does nothing.
     */
    private void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shown after a successful post. Storing the dialog in successDialog lets onDestroy reach it.
     */
    private void showSendSuccessDialog() {
        final LoadingDialog dialog = new LoadingDialog.LoadingDialogBuilder(context)
                .setType(2)
                .setMessage("发送成功")
                .build(true);
        dialog.show();
        successDialog = dialog;
        // The success dialog closes itself after 1000 ms, or with the screen if that goes first.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A success dialog still showing closes with the screen, so the delayed dismiss finds it
        // already closed.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Puts the comment at index 0 so the newest comes first, then sets total to the list size: a
     * list of 4 becomes 5 with total 5. With no list yet, a new list holding only this comment is
     * made and total becomes 1. If comment_list is null, nothing changes and the label is left
     * alone.
     */
    private void addLocalComment(CommentBean commentBean) {
        if (newsDetail.comment_list != null) {
            List<CommentBean> list = newsDetail.comment_list.list;
            if (commentBean == null) {
                return;
            }
            if (list != null) {
                // From here total follows the local list size, not the earlier server total.
                list.add(0, commentBean);
                newsDetail.comment_list.total = list.size();
            } else {
                newsDetail.comment_list.list = new ArrayList<CommentBean>();
                newsDetail.comment_list.list.add(commentBean);
                newsDetail.comment_list.total = 1;
            }
            if ("0".equals(newsDetail.comment_list.total)) {
                news_detial_comment_label.setText("");
            } else {
                news_detial_comment_label.setText("" + newsDetail.comment_list.total);
            }
        }
    }

    /**
     * Writes the cancel value into flag2 of the existing local record, saves it and refreshes the
     * icons. With no local record nothing happens, not even the toast.
     */
    private void cancelPraise(NewsDetailActivity.BottomOperate operate) {
        if (newsDetail != null && newsDetail.news != null) {
            NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
            if (bean != null) {
                bean.flag2 = operate.value;
                NewsSaveBean.saveBean(bean);
                ToastUtils.getInstance().showToast(context, "取消点赞");
                refreshActionIcons();
            }
        }
    }

    /**
     * The handler is built before the null checks; when newsDetail, its news or the article id is
     * missing, the method returns before post(), so no request is sent. On success it creates the
     * local record if missing, sets flag for a favorite change or flag2 for a like, then saves the
     * record.
     */
    private void submitOperate(final NewsDetailActivity.BottomOperate operate) {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (newsDetail != null && newsDetail.news != null) {
                    NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
                    if (bean == null) {
                        bean = new NewsSaveBean();
                        bean.newsid = newsDetail.news.id;
                        bean.uid = UserBean.getInstance().userid;
                    }
                    // Any operation other than these three saves the record without changing a
                    // flag.
                    switch (operate) {
                        case ADD_OPERATE:
                            bean.flag = operate.value;
                            ToastUtils.getInstance().showToast(context, "收藏成功");
                            break;
                        case DEL_OPERATE:
                            bean.flag = operate.value;
                            ToastUtils.getInstance().showToast(context, "取消收藏");
                            break;
                        case ZAN_OPERATE:
                            bean.flag2 = operate.value;
                            ToastUtils.getInstance().showToast(context, "点赞成功");
                            break;
                    }
                    NewsSaveBean.saveBean(bean);
                }

            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                refreshActionIcons();
            }
        });
        if (newsDetail == null || newsDetail.news == null) {
            return;
        }
        if (newsDetail.news.id == null) {
            return;
        }
        request.putParam("news_id", newsDetail.news.id);
        request.putParam("operate", operate.value);
        request.putParam("uid", UserBean.getInstance().userid);

        // The default label matches only when no other label fits, so its place at the top does
        // not matter. ZAN_OPERATE posts to the praise endpoint with type_id "1", and every other
        // operation posts to the intoNews endpoint with the same news_id, operate and uid.
        switch (operate) {
            default:
                request.post("v32/details/intoNews/");
                break;
            case ZAN_OPERATE:
                request.putParam("type_id", "1");
                request.post("v32/praise/addPraise");
                break;
        }
    }

    /**
     * Sets the favorite icon, the like icon, the selected state and the like count from the local
     * record. It reads newsDetail.news without checking newsDetail first, so callers must have
     * details loaded. With no article or no local record, both icons show their unset state.
     */
    private void refreshActionIcons() {
        if (newsDetail.news != null) {
            NewsSaveBean bean = NewsSaveBean.getItem(newsDetail.news.id);
            if (bean != null) {
                if (bean.isFavorites()) {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_icon_f);
                } else {
                    news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_white_icon);
                }

                if (bean.isPraise()) {
                    news_praise_count_text.setSelected(true);
                    news_detail_praise_icon.setImageResource(R.mipmap.comment_zan_icon_f);
                    if (newsDetail != null && newsDetail.news != null) {
                        try {
                            // A liked article shows the server count plus one for the local like:
                            // a praise_count of "12" shows "13". If the count is not an integer,
                            // the exception is ignored and the text stays as it was.
                            int count = Integer.valueOf(newsDetail.news.praise_count);
                            news_praise_count_text.setText((count + 1) + "");
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    news_praise_count_text.setSelected(false);
                    news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_white_icon);
                    if (newsDetail != null && newsDetail.news != null) {
                        // When the article is not liked, the server count is shown unchanged.
                        news_praise_count_text.setText(newsDetail.news.praise_count);
                    }
                }
            } else {
                news_praise_count_text.setSelected(false);
                news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_white_icon);
                news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_white_icon);
            }
        } else {
            news_praise_count_text.setSelected(false);
            news_detail_praise_icon.setImageResource(R.mipmap.news_detail_zan_white_icon);
            news_detail_img_save.setImageResource(R.mipmap.news_detail_favorite_white_icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the login screen, replays
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A successful login replays the click that opened it; the login check in onClick now
        // passes and the action goes ahead.
        switch (requestCode) {
            case requestCodeSend:
                send_btn.performClick();
                break;
            case requestCodeFavorite:
                news_detail_favorite_btn.performClick();
                break;
            case requestCodePraise:
                news_detail_praise_btn.performClick();
                break;
        }
    }

    /**
     * Skips an author who is already followed. It shows the header progress view while the request
     * runs, hides it in onComplete and then redraws the follow icons from is_follow.
     */
    private void followAuthor() {
        if (newsDetail == null || newsDetail.news == null || newsDetail.news.attach_info == null) {
            return;
        }
        if ("1".equals(newsDetail.news.attach_info.is_follow)) {
            return;
        }
        headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
        FollowHelper.addFollow(context, newsDetail.news.attach_info.uid, newsDetail.news.attach_info.tag_type, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (newsDetail != null && newsDetail.news != null && newsDetail.news.attach_info != null) {
                    newsDetail.news.attach_info.is_follow = "1";
                    // When the article's mvp entry is the same user as the author, its is_follow
                    // is set to the author's value so both stay in step.
                    if (newsDetail.news.mvp != null && newsDetail.news.attach_info.uid.equals(newsDetail.news.mvp.uid)) {
                        newsDetail.news.mvp.is_follow = newsDetail.news.attach_info.is_follow;
                    }
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                updateFollowIcons();
            }
        });
    }

    /**
     * Skips an author who is not followed; unlike followAuthor it shows no progress view while the
     * request runs.
     */
    private void unfollowAuthor() {
        if (newsDetail == null || newsDetail.news == null || newsDetail.news.attach_info == null) {
            return;
        }
        if ("0".equals(newsDetail.news.attach_info.is_follow)) {
            return;
        }
        FollowHelper.cancelFollow(context, newsDetail.news.attach_info.uid, newsDetail.news.attach_info.tag_type, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (newsDetail != null && newsDetail.news != null && newsDetail.news.attach_info != null) {
                    newsDetail.news.attach_info.is_follow = "0";
                    if (newsDetail.news.mvp != null && newsDetail.news.attach_info.uid.equals(newsDetail.news.mvp.uid)) {
                        newsDetail.news.mvp.is_follow = newsDetail.news.attach_info.is_follow;
                    }
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                updateFollowIcons();
            }
        });
    }

    /**
     * Exactly one of the two follow icons is made visible: "1" shows the followed icon, and any
     * other value, including null, shows the not-followed icon. Without attach_info nothing
     * changes.
     */
    private void updateFollowIcons() {
        if (newsDetail == null || newsDetail.news == null || newsDetail.news.attach_info == null) {
            return;
        }
        if ("1".equals(newsDetail.news.attach_info.is_follow)) {
            headerUtil.mIvDetailHasFollowed.setVisibility(View.VISIBLE);
            headerUtil.mIvDetailNotFollow.setVisibility(View.GONE);
        } else {
            headerUtil.mIvDetailNotFollow.setVisibility(View.VISIBLE);
            headerUtil.mIvDetailHasFollowed.setVisibility(View.GONE);
        }
    }
}
