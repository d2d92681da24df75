/*
 * Shows one person's profile and article list, and lets the viewer follow or unfollow them, share
 * the profile, or start a private chat. initData reads the intent extras, puts a header view above
 * the ListView and asks the presenter for profile data keyed by the "mvp" extra. The success
 * callback stores the result in personData, which initListener and most click handlers then read.
 * The ListView header, the half-height title bar and the bottom bar all show follow state;
 * updateFollowState keeps them in step. followState and lastFollowClickTime are shared by every
 * follow entry point.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.manager.ChannelNotifier;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.message.ui.ChatActivity;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.personage.model.ArticleCallback;
import com.prilania.mobile.leju.finance.personage.model.LejuFinanceCallback;
import com.prilania.mobile.leju.finance.personage.model.ResultCallback;
import com.prilania.mobile.leju.finance.personage.bean.PersonLejuFinanceDataBean;
import com.prilania.mobile.leju.finance.personage.presenter.PersonagePresenter;
import com.prilania.mobile.leju.finance.personage.util.PersonHalfTitleLayout;
import com.prilania.mobile.leju.finance.personage.util.SpecialTextView;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonLejuFinanceActivity extends BaseActivity {

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.half_header_layout)
    PersonHalfTitleLayout halfHeaderLayout;
    @BindView(R.id.status_bar_header_rl)
    View statusBarHeaderRl;
    @BindView(R.id.view_empty_layout)
    LinearLayout viewEmptyLayout;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.back_fl)
    FrameLayout backFl;
    @BindView(R.id.full_title_rl)
    RelativeLayout fullTitleRl;
    @BindView(R.id.body_follow_fl)
    FrameLayout bodyFollowFl;
    @BindView(R.id.full_title_has_lejuhao_iv)
    ImageView fullTitleHasLejuhaoIv;
    @BindView(R.id.ll_top_progress_loading)
    LinearLayout llTopProgressLoading;
    /**
     * Found by hand in initHeaderViews instead of by ButterKnife, because it sits in the inflated
     * list header and not in the activity layout. toggleFollow shows it together with
     * llTopProgressLoading.
     */
    LinearLayout headerProgressLl;

    @BindView(R.id.follow_tv)
    TextView followTv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.share_fl)
    FrameLayout shareFl;
    @BindView(R.id.private_chat_tv)
    TextView privateChatTv;

    private HomeHotAdapter adapter;
    private View headerView;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView introTv;
    private TextView articleCountTv;
    private TextView readNumTv;
    private TextView fansTv;
    private FrameLayout followFl;
    private BorderTextView hasFollowedTv;
    private BorderTextView notFollowTv;
    private SpecialTextView specialTextView;
    private LinearLayout articleLl;
    private LinearLayout financeLl;
    /**
     * Holds the action the next follow click will perform, not the current state: "1" means the
     * click follows, "0" means it unfollows. Only updateFollowState writes it, and toggleFollow
     * reads it to choose the request.
     */
    private String followState;
    /**
     * Last article page the server reported. loadMoreArticles asks for currentPage + 1. It starts
     * at 0 until the first profile load sets it.
     */
    private int currentPage;

    /**
     * Key for every presenter request on this page, read from the "mvp" extra.
     */
    private String personMvp;
    /**
     * These three come from the caller that opened this page. Only when all three are non-empty
     * does a successful follow or unfollow tell ChannelNotifier to update the originating list
     * item.
     */
    private String sourceId;
    private String sourceItemPosition;
    private String sourceInBoxPosition;

    private PersonagePresenter presenter;
    private PersonLejuFinanceDataBean personData;
    /**
     * Time in epoch milliseconds of the last follow click that was let through.
     * isFollowClickAllowed reads it to drop repeat clicks, and each follow callback resets it to
     * 0.
     */
    long lastFollowClickTime;

    /**
     * Puts only the "mvp" extra, so the "id", "itemPosition" and "inBoxPosition" extras stay null
     * and no ChannelNotifier update is sent from pages started this way.
     */
    public static void launch(Context context, String mvp) {
        Intent intent = new Intent(context, PersonLejuFinanceActivity.class);
        intent.putExtra("mvp", mvp);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_leju_finance;
    }

    @Override
    protected String getPageName() {
        return PageName.PersonageLejuFinancePage.pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // An absent extra gives null, and TextUtils.isEmpty treats null as empty wherever these
        // values are checked later.
        personMvp = getIntent().getStringExtra("mvp");
        sourceId = getIntent().getStringExtra("id");
        sourceItemPosition = getIntent().getStringExtra("itemPosition");
        sourceInBoxPosition = getIntent().getStringExtra("inBoxPosition");
        presenter = new PersonagePresenter();
        // The loading view stays until the profile callback calls hide or showError on loadLayout.
        loadLayout.showLoading(refreshLayout);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.item_person_leju_finance_header_layout, null);
        // The header is added before setAdapter and becomes list position 0, so article positions
        // start at 1.
        list.addHeaderView(headerView);
        adapter = new HomeHotAdapter(this, Glide.with(this), null);
        list.setAdapter(adapter);
        adapter.setListFrom(HomeHotAdapter.ListFrom.FROMPERSONAGE);

        // 加载网络数据
        onStatusChanged(0);

        // 初始化HeaderView
        initHeaderViews();
        // onStatusChanged has already started the request above, but the header views are only
        // found afterwards. The success callback calls initListener, which writes into those
        // views, so it must not fire before initHeaderViews has run.
        setupStatusBar();
    }

    private void initHeaderViews() {
        avatarIv = headerView
                .findViewById(R.id.iv_company_or_user_icon);
        nameTv = headerView.findViewById(R.id.tv_detail_name);
        introTv = headerView.findViewById(R.id.tv_detail_intro);
        articleCountTv = headerView
                .findViewById(R.id.tv_platform_articles);
        readNumTv = headerView.findViewById(R.id.tv_platform_read_num);
        fansTv = headerView.findViewById(R.id.tv_platform_fans);
        followFl = headerView.findViewById(R.id.fl_follow);
        notFollowTv = headerView.findViewById(R.id.tv_not_follow);
        hasFollowedTv = headerView.findViewById(R.id.tv_has_followed);
        specialTextView = headerView.findViewById(R.id.special_text_view);
        articleLl = headerView.findViewById(R.id.article_ll);
        financeLl = headerView.findViewById(R.id.finance_ll);
        headerProgressLl = headerView.findViewById(R.id.header_top_progress_loading);
        // initPresenter wires the click listeners, and those reference the header views found
        // above, so it has to run last here.
        initPresenter();
    }

    @Override
    protected void initListener() {
        // Runs from the profile success callback only when dataBean is non-null, so personData and
        // person_info are taken to be present here.
        Glide.with(this)
                .load(personData.person_info.cover)
                .apply(GlideUtil.getCircleOptions(R.drawable.circle_strong_red)).into(avatarIv);
        nameTv.setText(personData.person_info.title);
        introTv.setText(personData.person_info.desc);
        articleCountTv.setText(personData.person_info.article_count);
        readNumTv.setText(personData.person_info.article_read_num);
        fansTv.setText(personData.person_info.current_fensi);
        // Sets both header follow labels, the half header and the bottom bar from the server's
        // "1"/other value. It also sets followState to the opposite action.
        updateFollowState(personData.person_info.follow);

        // The expandable intro is shown only when there is a news_id to open and at least one of
        // summary, content or desc has text. For example, an empty news_id hides it even when desc
        // is filled.
        if (!TextUtils.isEmpty(personData.person_info.news_id) && (!TextUtils
                .isEmpty(personData.person_info.summary) || !TextUtils
                .isEmpty(personData.person_info.content) || !TextUtils
                .isEmpty(personData.person_info.desc))) {
            specialTextView.setVisibility(View.VISIBLE);
            specialTextView.setMinLines(2);
            specialTextView.setContentAndEndTextSpace(2);
            specialTextView.setEndTextAndColor("更多他的资料",
                    R.color.common_color_10);
            // Chooses the first non-empty text in the order summary, content, desc. With summary
            // empty and content "abc", "abc" is shown. The if above makes sure at least one of the
            // three is non-empty.
            specialTextView
                    .setContentText(!TextUtils.isEmpty(personData.person_info.summary) ?
                            personData.person_info.summary :
                            !TextUtils.isEmpty(personData.person_info.content) ?
                                    personData.person_info.content :
                                    personData.person_info.desc);
            // A tap on the trailing "more" text calls openPersonIndex.
            specialTextView.show(this::openPersonIndex
            );
        } else {
            specialTextView.setVisibility(View.GONE);
        }

        adapter.setHeaderText("Ta的文章", "");
        // appendItems adds to whatever the adapter already holds. After the login reload in
        // onActivityResult the adapter is a fresh one, so rows are not doubled.
        if (personData.article_list != null) {
            adapter.appendItems(personData.article_list.list);
        }
        // 数据为空，不加载
        if (personData.article_list != null &&
                personData.article_list.list != null &&
                personData.article_list.list.size() != 0) {
            viewEmptyLayout.setVisibility(View.GONE);
        } else {
            viewEmptyLayout.setVisibility(View.VISIBLE);
            // With no first-page articles, pull-to-load-more is turned off, so loadMoreArticles
            // cannot fire for this person.
            refreshLayout.setEnableLoadMore(false);
        }

        // Must stay after the follow-state setup. hideFollowIfSelf comes last so it can override
        // the bottom bar that the success callback has just made visible.
        setupHalfHeader();
        hideFollowIfSelf(personData.person_info.mvp);
    }

    private void openPersonIndex() {
        PersonIndexActivity.start2(this, personData.person_info.news_id);
        // Replaces this page with the person index page instead of stacking on top of it, so Back
        // does not return here.
        finish();
    }

    private void setupHalfHeader() {
        // Sets up the compact title bar that the scroll listener in initPresenter fades in once
        // the list header scrolls up.
        if (personData != null && personData.person_info != null) {
            halfHeaderLayout.setTitleIcon(this, personData.person_info.cover);
            halfHeaderLayout.setTitleText(personData.person_info.title);
            halfHeaderLayout
                    .setTitleTextDrawable(R.mipmap.leju_finance_icon);
            halfHeaderLayout.showFollowed(personData.person_info.follow);
            halfHeaderLayout
                    .setTitleItemOnclickListener(new PersonHalfTitleLayout.TitleItemOnclickListener() {

                        @Override
                        public void onShareClickListener() {
                            shareArticle();
                        }

                        @Override
                        public void onFollowedClickListener(
                                String followed) {
                            // Title-bar follow clicks share the same 3-second gate and
                            // toggleFollow path as the header and bottom-bar buttons.
                            if (isFollowClickAllowed()) {
                                toggleFollow();
                            }
                        }

                        @Override
                        public void onBackClickListener() {
                            finish();
                        }
                    });
        }
    }

    private void hideFollowIfSelf(String mvp) {
        // Compares the logged-in user id with the person's mvp. When they match, every follow
        // control and the bottom bar (follow and chat) are hidden, because a user cannot follow
        // themselves.
        if (UserBean.getInstance().getUserid().equals(mvp)) {
            // INVISIBLE rather than GONE keeps the header layout the same size.
            followFl.setVisibility(View.INVISIBLE);
            halfHeaderLayout.setFollowVisible(View.GONE);
            bottomLl.setVisibility(View.GONE);
        }
    }

    private void updateFollowState(String state) {
        // Example: state "1" means already followed, so the unfollow label shows and followState
        // becomes "0". Any other value, including null, is treated as not followed.
        if ("1".equals(state)) {
            // 显示【取消关注】
            followState = "0"; // 值为0，点击则取消关注
            hasFollowedTv.setVisibility(View.VISIBLE);
            notFollowTv.setVisibility(View.GONE);
        } else {
            // 显示【关注】
            followState = "1"; // 值为1，点击时则去关注
            hasFollowedTv.setVisibility(View.GONE);
            notFollowTv.setVisibility(View.VISIBLE);
        }
        // Passes on the raw server state, not followState, because the title bar and bottom bar
        // take the current state.
        halfHeaderLayout.showFollowed(state);
        updateFollowButton(state);
    }

    private void updateFollowButton(String state) {
        if ("1".equals(state)) {
            // Already-followed style: grey border, check icon and "已关注" text. The else branch
            // draws the filled style with a plus icon.
            bodyFollowFl.setBackground(
                    getResources().getDrawable(R.drawable.bg_rectangle_bold_grey));
            Drawable hasFollowedDrawable = getResources().getDrawable(
                    R.mipmap.ic_has_followed);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its natural size first.
            hasFollowedDrawable.setBounds(0, 0,
                    hasFollowedDrawable.getMinimumWidth(),
                    hasFollowedDrawable.getMinimumHeight());
            followTv.setCompoundDrawables(hasFollowedDrawable, null, null, null);
            followTv.setCompoundDrawablePadding(DensityUtils.dip2px(this, 8));
            followTv.setTextColor(getResources().getColor(R.color.common_color_06));
            followTv.setText("已关注");
        } else {
            bodyFollowFl.setBackground(
                    getResources().getDrawable(R.color.common_color_06));
            Drawable addDrawable = getResources().getDrawable(R.mipmap.white_add_icon);
            addDrawable
                    .setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
            followTv.setCompoundDrawables(addDrawable, null, null, null);
            followTv.setCompoundDrawablePadding(DensityUtils.dip2px(this, 8));
            followTv.setTextColor(getResources().getColor(R.color.white));
            followTv.setText("关注");
        }
    }

    @Override
    protected void initPresenter() {
        // 35dp is converted to pixels once, so each scroll callback only compares integers.
        final int scrollThreshold = DensityUtils.dip2px(this, 35);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // headerView.getTop() turns negative as the header scrolls up out of the list.
                // Once it has moved 35dp or more (getTop of -35dp), the title bar background is
                // shown, and it is hidden again when the list scrolls back.
                if (Math.abs(headerView.getTop()) >= scrollThreshold) {
                    halfHeaderLayout.setBackgroudVisible(View.VISIBLE);
                } else {
                    halfHeaderLayout.setBackgroudVisible(View.GONE);
                }
            }
        });


        // All three follow buttons behave the same way: each goes through the 3-second gate and
        // then flips the state held in followState.
        hasFollowedTv.setOnClickListener((view) -> onHasFollowedClick(view));

        notFollowTv.setOnClickListener((view) -> onNotFollowClick(view));

        bodyFollowFl.setOnClickListener((view) -> onBodyFollowClick(view));

        // The load-more listener is set even when initListener later turns load-more off for an
        // empty first page.
        refreshLayout.setOnLoadMoreListener((layout) -> loadMoreArticles(layout));

        shareFl.setOnClickListener((view) -> onShareClick(view));

        backFl.setOnClickListener((view) -> onBackClick(view));

        list.setOnItemClickListener((AdapterView<?> parent, View itemView, int position, long id) -> onArticleItemClick(parent, itemView, position, id));

        privateChatTv.setOnClickListener((view) -> onPrivateChatClick(view));
    }

    private void onHasFollowedClick(View view) {
        if (isFollowClickAllowed()) {
            toggleFollow();
        }
    }

    private void onNotFollowClick(View view) {
        if (isFollowClickAllowed()) {
            toggleFollow();
        }
    }

    private void onBodyFollowClick(View view) {
        if (isFollowClickAllowed()) {
            toggleFollow();
        }
    }

    private void loadMoreArticles(RefreshLayout layout) {
        // Ignores load-more until the profile has loaded with an article list, since the page
        // counter only means something after that.
        if (personData == null || personData.article_list == null) {
            return;
        }

        ContentValues values = new ContentValues(2);
        values.put("mvp", personMvp);
        // Asks for the page after the last one the server reported. For example, currentPage 1
        // sends page 2.
        values.put("page", currentPage + 1);
        presenter.loadArticlePage(this,
                values,
                new ArticleCallback() {
                    @Override
                    public void onArticlesLoaded(List<ArticleBean> beans,
                            String page) {
                        // currentPage takes the page the server reports rather than being
                        // incremented here. When page comes back empty, currentPage stays the same
                        // and the next load-more asks for the same page number again.
                        if (!TextUtils.isEmpty(page)) {
                            currentPage = Integer.parseInt(page);
                        }

                        // An empty or null batch marks the end of the list, so the footer stops
                        // offering more loads.
                        if (beans == null || beans.isEmpty()) {
                            layout.setNoMoreData(true);
                        }
                        adapter.appendItems(beans);
                        layout.finishLoadMore();
                    }

                    @Override
                    public void onNoData() {
                        // Ends the spinner without marking no more data, so the user can pull
                        // again.
                        layout.finishLoadMore();
                    }
                });
    }

    private void onShareClick(View view) {
        shareArticle();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onArticleItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Because of the header, parent.getAdapter() is the list's header-wrapping adapter, which
        // maps the position past the header. A tap on the header gives a null item, and the null
        // check skips it.
        ArticleBean bean = (ArticleBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            IntentUtils.redirectNewsDetail(this, bean);
        }
    }

    private void onPrivateChatClick(View view) {
        // A logged-in user opens the chat only when the person has an im_id. Otherwise the tap
        // does nothing.
        if (UserBean.getInstance().isLogin()) {
            if (personData != null &&
                    personData.person_info != null && !TextUtils
                    .isEmpty(personData.person_info.im_id)) {
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("from_id", personData.person_info.im_id);
                chatIntent.putExtra("from_nick", personData.person_info.title);
                chatIntent.putExtra("from_icon", personData.person_info.cover);
                startActivity(chatIntent);
            }
        } else {
            // Request code 256 is the value onActivityResult checks to reload the page after
            // login.
            startActivityForResult(
                    new Intent(PersonLejuFinanceActivity.this, LoginActivity.class),
                    256);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super
                .onActivityResult(requestCode, resultCode, data);
        // Reacts to any result code for the login request, including a cancelled login. It swaps
        // in a new adapter so the reload's appendItems starts from an empty list, then fetches the
        // profile again.
        if (requestCode == 256) {
            // 跳转回Activity重新加载刷新
            adapter = new HomeHotAdapter(this, Glide.with(this), null);
            list.setAdapter(adapter);
            adapter.setListFrom(HomeHotAdapter.ListFrom.FROMPERSONAGE);
            onStatusChanged(0);
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void setupStatusBar() {
        // Layout changes are made only when the status bar could be made transparent. Otherwise
        // the placeholder view keeps its layout height.
        if (StatusBarUtils.setStatusBarTransparent(this)) {
            int statusBarHeight = StatusBarUtils
                    .getStatusBarHeightByReflect(this);
            StatusBarUtils.setStatusBarLightMode(this, true);
            // Sizes the placeholder view to the status bar height so content starts below the bar,
            // and passes the same height to the half header.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarHeaderRl
                    .getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarHeaderRl.setLayoutParams(layoutParams);
            halfHeaderLayout.setStatusBarHeader(statusBarHeight);
        }
    }

    @Override
    protected void onStatusChanged(int newStatus) {
        // Used both for the first load and for reloads after login or after a retry from the error
        // view. Every call sends only the mvp.
        ContentValues values = new ContentValues(1);
        values.put("mvp", personMvp);
        presenter
                .loadLejuFinance(this,
                        values,
                        new LejuFinanceCallback() {

                            @Override
                            public void onLejuFinanceLoaded(
                                    PersonLejuFinanceDataBean dataBean) {
                                personData = dataBean;

                                // Sets the page counter from the first page before initListener
                                // runs, so loadMoreArticles continues from the right page.
                                if (dataBean != null && dataBean.article_list != null
                                        && !TextUtils.isEmpty(dataBean.article_list.page)) {
                                    currentPage = Integer.parseInt(dataBean.article_list.page);
                                }
                                // The null check skips the UI work when the views are not bound at
                                // the time the callback arrives.
                                if (loadLayout != null) {
                                    loadLayout.hide(refreshLayout);
                                    // A null dataBean still hides the loading view but leaves the
                                    // header empty and the bottom bar hidden.
                                    if (dataBean != null) {
                                        bottomLl.setVisibility(View.VISIBLE);
                                        initListener();
                                    }
                                }
                            }

                            @Override
                            public void onLejuFinanceError(String code,
                                    String message) {
                                // Shows the server message on the error view. Tapping that view
                                // runs retryLoad.
                                if (loadLayout != null) {
                                    loadLayout
                                            .showError(refreshLayout, message);
                                    loadLayout
                                            .setErrorClickListener((view) -> retryLoad(view));
                                }
                            }

                            // Shows loading again and repeats the whole profile request. The retry
                            // listener stays on the error view for later failures.
                            private void retryLoad(View view) {
                                loadLayout.showLoading();
                                onStatusChanged(0);
                            }
                        });
    }

    private void shareArticle() {
        // Loads the cover as a bitmap into the single shareImageTarget field, so the share sheet
        // opens only once the image has loaded.
        Glide.with(getApplicationContext()).asBitmap().load(personData.person_info.cover).into(shareImageTarget);
    }


    /**
     * Asks Glide for a 50x50 bitmap, which becomes the share thumbnail. Declared raw, so
     * onResourceReady receives Object and casts it.
     */
    private SimpleTarget<Bitmap> shareImageTarget = new SimpleTarget(50, 50) {

        @Override
        public void onResourceReady(Object bitmap,
                Transition glideAnimation) {
            showShare((Bitmap) bitmap, glideAnimation);
        }

        public void showShare(Bitmap bitmap,
                Transition<? super Bitmap> glideAnimation) {
            // Without a share_url nothing is shown, even though the cover has already been loaded.
            if (!TextUtils.isEmpty(personData.person_info.share_url)) {
                ArrayList<String> images = new ArrayList<>();
                images.add(personData.person_info.cover);
                Share share = new Share.Builder()
                        .setTitle(personData.person_info.title)
                        .setPicUrl(personData.person_info.cover)
                        .setBitmap(bitmap)
                        .setQQShareImages(images)
                        .setSummary(personData.person_info.desc)
                        .setUrl(personData.person_info.share_url)
                        .build();
                new ShareUtils(PersonLejuFinanceActivity.this).showShareGrid(share);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    };


    /**
     * Shows both progress bars before the request. Every success and error callback hides them and
     * resets lastFollowClickTime, so the next click is not held back by the 3-second gate.
     */
    private void toggleFollow() {
        llTopProgressLoading.setVisibility(View.VISIBLE);
        headerProgressLl.setVisibility(View.VISIBLE);
        // followState "1" means the user is not following yet. loadAuthenticated is the follow
        // request, and ChannelNotifier gets true. The else branch sends loadWithParams and false.
        if ("1".equals(followState)) {
            presenter
                    .loadAuthenticated(this,
                            personData.person_info.mvp,
                            CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE.value,
                            new ResultCallback() {

                                @Override
                                public void onResultSuccess(Object object) {
                                    // 通知列表更新状态
                                    if (!TextUtils.isEmpty(sourceId) && !TextUtils
                                            .isEmpty(sourceItemPosition) &&
                                            !TextUtils.isEmpty(sourceInBoxPosition)) {
                                        ChannelNotifier.getInstance()
                                                .notifyListeners(true,
                                                        sourceItemPosition,
                                                        sourceInBoxPosition,
                                                        sourceId);
                                    }

                                    lastFollowClickTime = 0;
                                    llTopProgressLoading
                                            .setVisibility(View.GONE);
                                    headerProgressLl
                                            .setVisibility(View.GONE);
                                    halfHeaderLayout.hideFollowLoading();
                                    // Passes in the action that just succeeded. For example,
                                    // followState "1" leads to a successful follow,
                                    // updateFollowState("1") shows the followed look, and
                                    // followState becomes "0".
                                    updateFollowState(followState);
                                }

                                @Override
                                public void onResultError(String code,
                                        String message) {
                                    // On error followState is left unchanged, so the buttons keep
                                    // their previous look and the next click tries the same action
                                    // again.
                                    lastFollowClickTime = 0;
                                    llTopProgressLoading
                                            .setVisibility(View.GONE);
                                    headerProgressLl
                                            .setVisibility(View.GONE);
                                    halfHeaderLayout.hideFollowLoading();
                                }
                            });

        } else {
            // Unfollow path. It is the same as the branch above apart from the presenter call and
            // the false flag sent to ChannelNotifier.
            presenter
                    .loadWithParams(this,
                            personData.person_info.mvp,
                            CompanyInterfaceConstants.CommonTagType.PLATFORM_PERSONAGE.value,
                            new ResultCallback() {

                                @Override
                                public void onResultSuccess(Object object) {

                                    // 通知列表更新状态
                                    if (!TextUtils.isEmpty(sourceId) && !TextUtils
                                            .isEmpty(sourceItemPosition) &&
                                            !TextUtils.isEmpty(sourceInBoxPosition)) {
                                        ChannelNotifier.getInstance()
                                                .notifyListeners(false,
                                                        sourceItemPosition,
                                                        sourceInBoxPosition,
                                                        sourceId);
                                    }

                                    lastFollowClickTime = 0;
                                    llTopProgressLoading
                                            .setVisibility(View.GONE);
                                    headerProgressLl
                                            .setVisibility(View.GONE);
                                    halfHeaderLayout.hideFollowLoading();
                                    updateFollowState(followState);
                                }

                                @Override
                                public void onResultError(String code,
                                        String message) {
                                    lastFollowClickTime = 0;
                                    llTopProgressLoading
                                            .setVisibility(View.GONE);
                                    headerProgressLl
                                            .setVisibility(View.GONE);
                                    halfHeaderLayout.hideFollowLoading();
                                }
                            });
        }
    }

    private boolean isFollowClickAllowed() {
        // Lets a click through only if more than 3000 ms have passed since the last one that was
        // allowed. For example, with an allowed click at 10000 ms, a click at 11500 ms is ignored.
        // The first click always passes because lastFollowClickTime starts at 0.
        if (System.currentTimeMillis() - lastFollowClickTime > 3 * 1000) {
            lastFollowClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
