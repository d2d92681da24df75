/*
 * Shows one person's profile page, keyed by the "news_id" extra. onStatusChanged asks
 * PersonagePresenter for a PersonIndexData. onIndexLoaded stores it in personData, then
 * initListener binds the header, active cards, honor ranks, first news item, related people and
 * related companies, and initDynamicTabs builds up to two article tabs. MyScrollableLayout scroll
 * events switch the half header between transparent and opaque, and each section's "more" click
 * scrolls the page to a computed offset. Share info is fetched once in initData; choosing the
 * long-image share captures the header layout on the UI thread and saves it on a worker thread.
 * Active-card clicks set needRefresh so that onResume fetches the vote state again.
 */
package com.prilania.mobile.leju.finance.personage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.Active;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.personage.bean.PersonIndexData;
import com.prilania.mobile.leju.finance.personage.model.PersonIndexCallback;
import com.prilania.mobile.leju.finance.personage.presenter.PersonagePresenter;
import com.prilania.mobile.leju.finance.personage.util.DetailStretchyTextView;
import com.prilania.mobile.leju.finance.personage.util.PersonHalfTitleLayout;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.ClearUtil;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.View20211212;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MoreTextView;
import com.widget.MyScrollableLayout;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Fields annotated with BindView are ButterKnife bindings for views in the layout from
 * getLayoutId; the other fields are filled by initData, the index load and the two side requests.
 */
public class PersonIndexActivity extends BaseActivity {


    @BindView(R.id.title_view)
    View title_view;
    @BindView(R.id.layout_load_view)
    LoadLayout loadLayout;
    @BindView(R.id.root)
    RelativeLayout root;


    //half_header
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.header_top_shadow)
    View header_top_shadow;
    @BindView(R.id.half_header_layout)
    PersonHalfTitleLayout halfHeaderLayout;


    @BindView(R.id.status_bar_header_layout)
    View mStatusBarHeaderRl;
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.person_pic_bg)
    ImageView person_pic_bg;
    @BindView(R.id.person_pic_iv)
    ImageView person_pic_iv;
    @BindView(R.id.person_postion_tv)
    TextView person_postion_tv;
    @BindView(R.id.person_name_tv)
    TextView person_name_tv;
    @BindView(R.id.stretchy_text_view)
    DetailStretchyTextView stretchyTextView;
    @BindView(R.id.person_honor_rank)
    View person_honor_rank;
    @BindView(R.id.stretchy_ll_honor_rank)
    StretchyLinearLayout stretchy_ll_honor_rank;
    @BindView(R.id.person_new_report)
    View person_new_report;
    @BindView(R.id.lv_new_report)
    ListView lv_new_report;
    @BindView(R.id.mtv_new_report)
    MoreTextView mtv_new_report;
    @BindView(R.id.follow_view)
    FollowView follow_view;
    @BindView(R.id.person_relation)
    View person_relation;
    @BindView(R.id.stretchy_ll_person_relation)
    StretchyLinearLayout stretchy_ll_person_relation;
    @BindView(R.id.person_company)
    View person_company;
    @BindView(R.id.stretchy_ll_person_company)
    StretchyLinearLayout stretchy_ll_person_company;
    @BindView(R.id.line_new_report)
    View line_new_report;
    @BindView(R.id.line_new_report_first)
    View line_new_report_first;
    @BindView(R.id.line_person_company)
    View line_person_company;
    @BindView(R.id.line_person_relation)
    View line_person_relation;
    @BindView(R.id.line_honor_rank)
    View line_honor_rank;
    @BindView(R.id.line_vp)
    View line_vp;//公司详情下的第一条分隔线
    @BindView(R.id.line_vp1)
    View line_vp1;//公司详情下的第2条分隔线


    /**
     * Magic indicator whose navigator reads titles and count from pagerAdapter; initDynamicTabs
     * binds it to mVpCompanyDetail.
     */
    @BindView(R.id.tl)
    MagicIndicator mTabLayout;
    @BindView(R.id.vp_company_detail)
    CustomViewPager mVpCompanyDetail;
    @BindView(R.id.person_motto)
    TextView person_motto;
    @BindView(R.id.person_motto_iv)
    View person_motto_iv;
    @BindView(R.id.person_motto_line)
    View person_motto_line;
    @BindView(R.id.person_motto_ll)
    LinearLayout person_motto_ll;
    @BindView(R.id.person_motto_ll_top)
    View person_motto_ll_top;

    /**
     * Null until initDynamicTabs finds at least one non-empty article list; the navigator adapter
     * and the page listener both read it, and they only exist once it is set.
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Opens the page for a person id and silently ignores an empty id or the literal "0", so
     * callers can pass raw ids without checking them first.
     */
    public static void start2(Context context, String newsId) {
        if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
            return;
        }
        Intent intent = new Intent(context, PersonIndexActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }



    /**
     * Read from the "news_id" extra. It is sent as "news_id" to the index and share requests and
     * as "person_id" to the vote-state request.
     */
    private String newsId;
    /**
     * Set once in initData. It sizes the status bar spacer and is part of the scroll threshold
     * that switches the header's background.
     */
    private int statusBarHeight;
    private int titleBarHeight;

    /**
     * Created in initData before onStatusChanged(0) uses it, so onStatusChanged must not run
     * earlier.
     */
    private PersonagePresenter presenter;

    // 标题View到 header头部3/1距离移动一个header
    private int scrollOffset = 500;

    //从h5进入刷新列表
    private boolean needRefresh = false;

    @Override
    protected String getPageName() {
        return PageName.PersonageDetailPage.pageName;
    }

    @Override
    protected void initData() {
        // A missing extra leaves newsId null, and that null goes into every request parameter.
        newsId = getIntent().getStringExtra("news_id");
        presenter = new PersonagePresenter();

        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        // Replaces the field's default of 500 with a third of the screen height. For example, 1920
        // px gives 640, and every scrollToX method subtracts it.
        scrollOffset = getResources().getDisplayMetrics().heightPixels / 3; // 屏幕高度 的 3/1

        mSlContainer.setTitleHeight(titleBarHeight);
        mSlContainer.setStatusHeight(statusBarHeight);
        // Each expandable section's "more" click scrolls the container to that section's offset,
        // computed from the heights of the sections above it.
        stretchyTextView.setOnMoreClickListener(this::scrollToTop);
        stretchy_ll_honor_rank.setOnMoreClickListener(this::scrollToHonorRank);
        stretchy_ll_person_relation.setOnMoreClickListener(this::scrollToRelation);
        stretchy_ll_person_company.setOnMoreClickListener(this::scrollToCompany);

        // The list adapter only ever gets a one-item list, the first person_head entry, from
        // bindPersonInfo.
        hotAdapter = new HomeHotAdapter(this, Glide.with(this), null);
        lv_new_report.setAdapter(hotAdapter);
        hotAdapter.setListFrom(HomeHotAdapter.ListFrom.FROMHOME);
        lv_new_report.setOnItemClickListener(this::onItemClick);
        mtv_new_report.setOnClickListener(this::onMoreClick);

        // Starts the index load right away; the loading layer stays up until onIndexLoaded or
        // onIndexError.
        onStatusChanged(0);

        // Runs alongside the index load. share() does nothing until this request has filled
        // shareBean.
        requestShareInfo();

        //人物图片
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) person_pic_bg.getLayoutParams();
        // The background spans the screen width, and its height is 516/750 of that width rounded
        // by +0.5f. For example, width 1080 gives 743.54, truncated to 743.
        layoutParams.width = LejuApplication.screenWidth;
        //人物图片背景的高度
        layoutParams.height = (int) (LejuApplication.screenWidth * 516 / 750f + 0.5f);
        person_pic_bg.setLayoutParams(layoutParams);
        //人物图片
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) person_pic_iv.getLayoutParams();
        //人物图片的宽度
        layoutParams1.width = (int) (LejuApplication.screenWidth * 380 / 750f + 0.5f);
        //人物图片的高度
        layoutParams1.height = (int) (layoutParams1.width * 456 / 378f + 0.5f);
        // The portrait is 380/750 of the screen width, and its height keeps a 456:378 ratio. For
        // width 1080: 547.2+0.5 gives 547, then 547*456/378+0.5 gives 660.
        person_pic_iv.setLayoutParams(layoutParams1);
        //下一级警句留出一部分看图片
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) person_motto_ll.getLayoutParams();
        // The motto block starts exactly at the background's bottom edge, so it depends on
        // layoutParams.height computed above.
        layoutParams2.topMargin = layoutParams.height;
        person_motto_ll.setLayoutParams(layoutParams2);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) person_motto_ll_top.getLayoutParams();
        // This strip sits 20 dp above the background's bottom and overlaps the picture. At density
        // 3 with a 743 px background, its top margin is 683.
        layoutParams3.topMargin = (int) (layoutParams.height - 20 * LejuApplication.density);
        person_motto_ll_top.setLayoutParams(layoutParams3);

    }

    /**
     * The target of the description text's "more" click, since that section is at the top.
     */
    private void scrollToTop() {
        mSlContainer.scrollTo(0, 0);
    }

    /**
     * Aims at the honor section's top minus a third of the screen. For example, title_view 1200 px
     * and scrollOffset 640 give y=560.
     */
    private void scrollToHonorRank() {
        mSlContainer.scrollTo(0, title_view.getHeight() - scrollOffset);
    }

    /**
     * Adds the heights of the news and honor sections, which sit above the relation section, to
     * the title_view height before subtracting scrollOffset.
     */
    private void scrollToRelation() {
        mSlContainer.scrollTo(0, title_view.getHeight() +
                person_new_report.getHeight() + person_honor_rank.getHeight() - scrollOffset);
    }

    /**
     * Same sum as scrollToRelation plus the relation section's height, because the company section
     * comes after it.
     */
    private void scrollToCompany() {
        mSlContainer.scrollTo(0, title_view.getHeight() +
                person_new_report.getHeight() + person_honor_rank.getHeight() + person_relation.getHeight() - scrollOffset);
    }

    //点击去资讯详情
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads through the AdapterView's adapter so that only ArticleBean rows open a detail
        // page; other item types are ignored.
        Object item = adapterView.getAdapter().getItem(position);
        if (item instanceof ArticleBean) {
            ArticleBean newsBean = (ArticleBean) item;
            IntentUtils.redirectNewsDetail(context, newsBean);
        }
    }

    //点击查看更多内容
    private void onMoreClick(View view) {
        // The more button is visible only when article_list has items. In that case
        // initDynamicTabs always puts the article_list fragment first, so tab 0 is that list.
        mVpCompanyDetail.setCurrentItem(0);
        scrollToTabs();
    }

    @Override
    protected void initListener() {
        // personData stays null until onIndexLoaded sets it, so a call before the load finishes
        // skips binding and only sets up listeners and the share strip.
        if (personData != null) {
            bindPersonInfo();
            initHalfHeader();
        }

        initPresenter();
        initStatusBar();


        // Each call inflates a new share strip and adds it at index 0 of root. It is drawn beneath
        // root's later children but is still captured by shotView for the long image.
        shareView = View.inflate(context, R.layout.item_share_pic_bottom, null);
        shareQrImage = shareView.findViewById(R.id.iv_code);
        root.addView(shareView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (LejuApplication.density * 99)));
        // Share sheet helper. Its selection callback decides between copying shareUrl and building
        // the long image.
        shareUtils = new ShareUtils(this);
        shareUtils.setListener(this::onShareTypeSelected);
    }

    /**
     * The key arrives as a string, so the numeric codes are turned into strings before the
     * comparison.
     */
    private void onShareTypeSelected(String key) {
        // 8: 复制链接, 6: 分享长图
        if (TextUtils.equals(String.valueOf(8), key)) {
            // shareUrl holds whichever URL was set last, by share() or by onActiveButtonClick.
            StringUtils.copyClipboard(shareUrl);
        } else if (TextUtils.equals(String.valueOf(6), key)) {
            // The logo loading style is applied only once, then the loading layer is shown while
            // the capture runs.
            if (!loadLayout.isInitialized()) {
                loadLayout.setInitLogoLoading();
            }
            loadLayout.showLoading();
            // The QR bitmap is placed in the bottom share strip before capture. If creation
            // returns null, the strip keeps its previous image.
            Bitmap bitmap = BitmapUtil.createQRcodeImage(shareUrl);
            if (bitmap != null) {
                shareQrImage.setImageBitmap(bitmap);
            }
            // All four expandable sections get autoClose before capture, so the long image is
            // taken from the state they are in after that call.
            stretchy_ll_person_company.autoClose();
            stretchy_ll_person_relation.autoClose();
            stretchy_ll_honor_rank.autoClose();
            stretchyTextView.autoClose();
            // A plain worker thread keeps the sleep, the wait on the capture and the file save off
            // the UI thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The 100 ms pause gives the UI thread a chance to apply the autoClose
                        // changes before the screenshot task is queued.
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The screenshot is drawn on the UI thread and the file save runs on this
                    // worker thread. The share sheet and the loading-layer hide also go back to
                    // the UI thread.
                    // The bottom share strip's bitmap is passed in together with the header's last
                    // child index (header.getChildCount() - 1).
                    FutureTask<Bitmap> shot = new FutureTask<>(() -> BitmapUtil.shotLinearLayout(header,
                            BitmapUtil.shotView(shareView), header.getChildCount() - 1));
                    // The FutureTask runs on the UI thread, where views may be drawn, and this
                    // worker blocks on get() until it finishes.
                    runOnUiThread(shot);
                    Bitmap longBitmap;
                    try {
                        // A failed capture hides the loading layer on the UI thread and returns
                        // without opening the share sheet.
                        longBitmap = shot.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(loadLayout::hide);
                        return;
                    }
                    Share share = new Share();
                    share.mBitmap = longBitmap;
                    share.wType = Share.WXType.PIC;

                    // The bitmap is saved here on the worker thread, and the returned path becomes
                    // the share's large-image URL.
                    String path = BitmapUtil.saveBitmap(longBitmap);
                    share.maxImgUrl = path;

                    // UI work goes back to the main thread: the share sheet is shown first, then
                    // the loading layer is hidden.
                    runOnUiThread(() -> publishShare(share));
                }

                private void publishShare(Share share) {
                    PersonIndexActivity.this.shareUtils.showShareImage(share);
                    loadLayout.hide();
                }
            };
            thread.start();
        }
    }

    /**
     * Handles the back and share buttons bound by annotation. The half header has its own back and
     * share callbacks in initHalfHeader.
     */
    @OnClick({R.id.back_btn, R.id.iv_share})
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_share) {
            share();
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the base onCreate, passing the saved state and fragment manager to
        // ClearUtil.
        ClearUtil.clearCacheFragment(savedInstanceState, getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is true only after an active card or its button redirected away. It is
        // cleared in every case, so later resumes do not fetch again.
        if (needRefresh) {
            requestVoteState();
        }
        needRefresh = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request was last stored in voteCall before the base teardown.
        BaseHttpClient.cancelCall(voteCall);
        super.onDestroy();
    }

    private Call voteCall;

    private HomeHotAdapter hotAdapter;

    private ShareUtils shareUtils;

    /**
     * Fetches only the active list for this person and rebuilds the motto cards; the rest of the
     * page is left as it is.
     */
    private void requestVoteState() {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                PersonIndexData voteStateData
                        = GsonUtil.parseDataByGson(data, PersonIndexData.class);
                // A response that does not parse into PersonIndexData changes nothing. A parsed
                // one with an empty active_new removes all cards.
                if (voteStateData != null) {
                    updateActiveList(voteStateData.active_new);
                }
            }

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("person_id", newsId);
        voteCall = request.post("v32/active/voteState");
    }

    /**
     * Written only in onIndexLoaded. bindPersonInfo and initHalfHeader read it without a null
     * check, so both run only after initListener's null guard.
     */
    private PersonIndexData personData;

    /**
     * View i always shows active i. updateActiveList resizes this list to the active count before
     * binding, so the two indexes line up.
     */
    List<View20211212> mottoViews = new ArrayList();

    /**
     * Reconciles the card views with the active list by count, reusing existing views and changing
     * only the tail, then rebinds every card.
     */
    private void updateActiveList(List<Active> active_new) {
        if (active_new != null && active_new.size() > 0) {
            int size = active_new.size();
            int nowSize = mottoViews.size();
            if (size != nowSize) {
                if (size > nowSize) {
                    // Missing cards are appended with 15 dp side margins and 10 dp bottom margin.
                    // For example, 1 existing card and 3 actives add cards 1 and 2.
                    for (int i = nowSize; i < size; i++) {
                        View20211212 view = new View20211212(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = (int) (15 * LejuApplication.density);
                        layoutParams.rightMargin = (int) (15 * LejuApplication.density);
                        layoutParams.bottomMargin = (int) (10 * LejuApplication.density);
                        person_motto_ll.addView(view, layoutParams);
                        mottoViews.add(view);
                    }
                } else {
                    // Extra cards are collected first and removed from mottoViews afterwards. For
                    // example, 3 cards and 1 active remove cards 1 and 2, and removing inside the
                    // index loop would shift the remaining indexes.
                    List<View20211212> delete = new ArrayList();
                    for (int i = size; i < nowSize; i++) {
                        View20211212 view = mottoViews.get(i);
                        person_motto_ll.removeView(view);
                        delete.add(view);
                    }
                    for (View20211212 view : delete) {
                        mottoViews.remove(view);
                    }
                }
            }
            for (int i = 0; i < size; i++) {
                Active active = active_new.get(i);
                View20211212 view = mottoViews.get(i);
                // Each lambda captures its own Active, so a reused view's click handlers are
                // replaced on every rebind.
                view.setBtClick(clicked -> onActiveButtonClick(active, clicked));
                view.setViewClick(clicked -> onActiveClick(active, clicked));
                view.setDesc(active.desc);
                view.setTitle(active.title);
                view.setBt(active.button);
                // A vote_type of "0" selects the manager background. Any other value, including
                // null, selects the CEO background.
                if (TextUtils.equals("0",active.vote_type)) {//挂职
                    view.setBackgroundResource(R.mipmap.bg_manager_20211212);
                } else {//ceo
                    view.setBackgroundResource(R.mipmap.bg_ceo_20211212);
                }
            }
            // The honor divider is hidden while cards are shown and shown again when the list is
            // empty or null.
            line_honor_rank.setVisibility(View.GONE);
        } else {
            for (View view : mottoViews) {
                person_motto_ll.removeView(view);
            }
            mottoViews.clear();
            line_honor_rank.setVisibility(View.VISIBLE);
        }
    }

    private String shareUrl;

    private void onActiveButtonClick(Active active, View view) {
        if (TextUtils.equals("true", active.is_vote)) {//如果已点赞
            // An already-voted card shares its own link, so shareUrl is overwritten here and
            // copy-link uses this card's URL.
            shareUrl = active.share.share_url;
            shareUtils.showShareGrid1(active.share);
        } else {
            // Otherwise the card's button URL is opened, and needRefresh makes onResume fetch the
            // vote state on return.
            IntentUtils.uriRedirectOperate(context, active.button_url);//如果未点赞
            needRefresh = true;
        }
    }

    private void onActiveClick(Active active, View view) {
        // The whole-card click opens the banner URL and also triggers a vote-state refresh on
        // return.
        IntentUtils.uriRedirectOperate(context, active.banner_url);
        needRefresh = true;
    }

    /**
     * Fills every profile section from personData. Each section is shown when its list is
     * non-empty and hidden otherwise, and some divider lines are hidden only when active cards
     * exist.
     */
    private void bindPersonInfo() {
        PersonIndexData.PersonInfoBean personInfoBean = personData.person_info;
        RequestManager requestManager = Glide.with(this);
        if (personInfoBean != null) {
            // Glide center-crops the logo into the portrait view, sized in initData.
            requestManager.load(personInfoBean.logo).centerCrop().into(person_pic_iv);
            if (!TextUtils.isEmpty(personInfoBean.title)) {
                person_name_tv.setText(personInfoBean.title);
            }
            if (!TextUtils.isEmpty(personInfoBean.summary)) {
                person_postion_tv.setText(personInfoBean.summary);
            }
            if (TextUtils.isEmpty(personInfoBean.motto)) {//警句
                person_motto_iv.setVisibility(View.GONE);
                person_motto.setVisibility(View.GONE);
                person_motto_line.setVisibility(View.GONE);
            } else {
                person_motto_iv.setVisibility(View.VISIBLE);
                person_motto.setVisibility(View.VISIBLE);
                person_motto_line.setVisibility(View.VISIBLE);
                person_motto.setText(personInfoBean.motto);
            }
            // The listener is attached before setData, so the half header follows every later
            // state change of the main follow button.
            follow_view.setOnStateChangeListener(this::onFollowStateChanged);
            // The person id and "2" go with the follow state; company rows pass "3" instead.
            follow_view.setData(personInfoBean.follow, newsId, "2");
            if (TextUtils.isEmpty(personInfoBean.content)) {
                stretchyTextView.setVisibility(View.GONE);
            } else {
                // The regex "\\n" matches a newline, so every line break is doubled to leave a
                // blank line between paragraphs. Content that is only whitespace ends up empty and
                // hides the view.
                String trim = personInfoBean.content.replaceAll("\\n", "\n\n").trim();
                trim = StringUtils.trim(trim);
                if (TextUtils.isEmpty(trim)) {
                    stretchyTextView.setVisibility(View.GONE);
                } else {
                    stretchyTextView.setVisibility(View.VISIBLE);
                    stretchyTextView.setContent(trim);
                }
            }
        }

        List<Active> active_new = personData.active_new;
        // Every divider-hiding branch below uses this flag. Without person_info or without
        // actives, all dividers keep their layout visibility.
        boolean hasMotto = personInfoBean != null && active_new != null && active_new.size() > 0;
        if (hasMotto) {
            updateActiveList(active_new);
        }

        PersonIndexData.RankListBean rankListBean = personData.rank_list;
        // Builds one row per rank entry, each opening the honor-rank page for that entry's id, and
        // passes them with 3 and the expand and collapse labels.
        if (rankListBean != null && rankListBean.list != null && rankListBean.list.size() != 0) {
            person_honor_rank.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            for (int i = 0; i < rankListBean.list.size(); i++) {

                PersonIndexData.RankListBean.ListBean listBean = rankListBean.list.get(i);
                View itemView = View.inflate(context, R.layout.item_honor_rank, null);
                TextView item_honor_rank_title = itemView.findViewById(R.id.item_honor_rank_title);
                item_honor_rank_title.setText(listBean.title);
                views.add(itemView);
                itemView.setOnClickListener(clicked -> onRankItemClick(listBean, clicked));
            }
            stretchy_ll_honor_rank.setContent(views, 3, "全部荣誉", "收起");
        } else {
            person_honor_rank.setVisibility(View.GONE);
            // Without rank rows, and while active cards are shown, the first news divider is
            // hidden as well.
            if (hasMotto) {
                line_new_report_first.setVisibility(View.GONE);
            }
        }
        // person_head is a raw List, so its first element goes to the adapter without a type
        // check.
        List person_head = personData.person_head;
        // 列表中只放第一条资讯
        if (person_head != null && person_head.size() != 0) {
            person_new_report.setVisibility(View.VISIBLE);
            // The more button and its divider depend on article_list, not person_head. The news
            // row can therefore show without a way to the full list.
            if (personData.article_list != null && personData.article_list.list != null && personData.article_list.list.size() != 0) {
                mtv_new_report.setVisibility(View.VISIBLE);
                line_new_report.setVisibility(View.VISIBLE);
            } else {
                mtv_new_report.setVisibility(View.GONE);
                line_new_report.setVisibility(View.GONE);
            }
            List xxxx = new ArrayList();
            xxxx.add(person_head.get(0));
            hotAdapter.replaceItems(xxxx);
        } else {
            person_new_report.setVisibility(View.GONE);
            if (hasMotto) {
                line_person_relation.setVisibility(View.GONE);
            }

        }
        PersonIndexData.PersonListBean person_list = personData.person_list;
        // Related-person rows reuse item_person_relation, and clicking a row opens another
        // instance of this page for that id.
        if (person_list != null && person_list.list != null && person_list.list.size() != 0) {
            person_relation.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            for (int i = 0; i < person_list.list.size(); i++) {
                PersonIndexData.PersonListBean.ListBean listBean = person_list.list.get(i);
                View itemView = View.inflate(context, R.layout.item_person_relation, null);
                ImageView item_person_relation_avatar = itemView.findViewById(R.id.item_person_relation_avatar);
                requestManager.load(listBean.avatar)
                        .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                        .into(item_person_relation_avatar);
                TextView item_person_relation_name = itemView.findViewById(R.id.item_person_relation_name);
                item_person_relation_name.setText(listBean.title);
                TextView item_person_relation_desc = itemView.findViewById(R.id.item_person_relation_desc);
                TextView item_person_relation_position = itemView.findViewById(R.id.item_person_relation_position);
                // Without a position the description may take two lines. With a position, the
                // position line is shown and the description is limited to one line, which keeps
                // the row height the same.
                if (TextUtils.isEmpty(listBean.position)) {
                    item_person_relation_position.setVisibility(View.GONE);
                    item_person_relation_desc.setMaxLines(2);
                } else {
                    item_person_relation_desc.setMaxLines(1);
                    item_person_relation_position.setVisibility(View.VISIBLE);
                    item_person_relation_position.setText(listBean.position);
                }
                item_person_relation_desc.setText(listBean.desc);
                FollowView itemFollowView = itemView.findViewById(R.id.item_person_relation_follow);
                // Each row's follow button gets its own state and id, separate from the page's
                // main follow_view.
                itemFollowView.setData(listBean.is_follow, listBean.id, "2");
                views.add(itemView);
                itemView.setOnClickListener(clicked -> onPersonItemClick(listBean, clicked));
            }
            stretchy_ll_person_relation.setContent(views, 3, "相关人物", "收起");
        } else {
            person_relation.setVisibility(View.GONE);
            if (hasMotto) {
                line_person_company.setVisibility(View.GONE);
            }


        }
        PersonIndexData.CompanyListBean company_list = personData.company_list;
        // Company rows use the same row layout with the stock code in the position slot, a company
        // placeholder avatar, and follow type "3".
        if (company_list != null && company_list.list != null && company_list.list.size() != 0) {
            person_company.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            for (int i = 0; i < company_list.list.size(); i++) {
                PersonIndexData.CompanyListBean.ListBean listBean = company_list.list.get(i);
                View itemView = View.inflate(context, R.layout.item_person_relation, null);
                ImageView item_person_relation_avatar = itemView.findViewById(R.id.item_person_relation_avatar);
                requestManager.load(listBean.avatar)
                        .apply(GlideUtil.getCircleOptions(R.mipmap.m_com_circle_def))
                        .into(item_person_relation_avatar);
                TextView item_person_relation_name = itemView.findViewById(R.id.item_person_relation_name);
                item_person_relation_name.setText(listBean.title);
                TextView item_person_relation_position = itemView.findViewById(R.id.item_person_relation_position);
                TextView item_person_relation_desc = itemView.findViewById(R.id.item_person_relation_desc);
                // Same layout rule as person rows: no stock code gives two description lines, and
                // a stock code gives one description line under the code.
                if (TextUtils.isEmpty(listBean.company_stock_code)) {
                    item_person_relation_position.setVisibility(View.GONE);
                    item_person_relation_desc.setMaxLines(2);
                } else {
                    item_person_relation_position.setVisibility(View.VISIBLE);
                    item_person_relation_desc.setMaxLines(1);
                    item_person_relation_position.setText(listBean.company_stock_code);
                }
                item_person_relation_desc.setText(listBean.desc);
                FollowView itemFollowView = itemView.findViewById(R.id.item_person_relation_follow);
                itemFollowView.setData(listBean.is_follow, listBean.id, "3");
                views.add(itemView);
                itemView.setOnClickListener(clicked -> onCompanyItemClick(listBean, clicked));
            }
            stretchy_ll_person_company.setContent(views, 3, "相关企业", "收起");
        } else {
            person_company.setVisibility(View.GONE);
            if (hasMotto) {
                line_vp.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Mirrors the main follow button's new state into the half header as a string; followId is not
     * used.
     */
    private void onFollowStateChanged(int newState, String followId) {
        halfHeaderLayout.showFollowed(String.valueOf(newState));
    }

    private void onRankItemClick(PersonIndexData.RankListBean.ListBean listBean, View clicked) {
        openHonorRank(listBean.id);
    }

    private void onPersonItemClick(PersonIndexData.PersonListBean.ListBean listBean, View clicked) {
        // Goes through start2, so a related person with an empty or "0" id opens nothing.
        PersonIndexActivity.start2(this, listBean.id);
    }

    private void onCompanyItemClick(PersonIndexData.CompanyListBean.ListBean listBean, View clicked) {
        // The company id is sent as the "request_data" extra, which CompanyDetailActivity reads.
        startActivity(new Intent(context, CompanyDetailActivity.class)
                .putExtra("request_data", listBean.id)
        );
    }

    private void initHalfHeader() {
        // initListener calls this whenever personData is set; without person_info only the
        // buttons are bound.
        if (personData.person_info != null) {
            halfHeaderLayout.setTitleIcon(this, personData.person_info.logo);
            halfHeaderLayout.setTitleText(personData.person_info.title);
            halfHeaderLayout.setMvp(personData.person_info.mvp);
        }
        halfHeaderLayout.setTitleItemOnclickListener(new PersonHalfTitleLayout.TitleItemOnclickListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFollowedClickListener(String followed) {
                follow_view.getFollowedData();
            }

            @Override
            public void onShareClickListener() {
                share();
            }
        });
    }

    private void openHonorRank(String personId) {
        // The person id is passed with the fixed arguments -1 and 2.
        HonorRankActivity.start(this, personId, -1, 2);
    }

    /**
     * Builds up to two PersonDynamicFragment tabs, one for article_list with position 1 and one
     * for mvp_article_list with position 2, and hides the whole tab area when neither list has
     * items.
     */
    private void initDynamicTabs(PersonIndexData personData) {
        List fragments = new ArrayList();
        boolean hasDynamic = personData.article_list != null && CollectionUtil.isNotEmpty(personData.article_list.list);
        boolean hasOwnerDynamic = personData.mvp_article_list != null && CollectionUtil.isNotEmpty(personData.mvp_article_list.list);
        if (hasDynamic) {
            PersonDynamicFragment dynamicFragment = new PersonDynamicFragment();

            Bundle arguments = new Bundle();
            // Each fragment gets its article list, the person id and its position through
            // arguments.
            arguments.putParcelableArrayList("request_data", personData.article_list.list);
            arguments.putString("request_flag", newsId);
            arguments.putInt("position", 1);
            dynamicFragment.setArguments(arguments);

            fragments.add(dynamicFragment);
        }
        if (hasOwnerDynamic) {
            PersonDynamicFragment ownerDynamicFragment = new PersonDynamicFragment();

            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("request_data", personData.mvp_article_list.list);
            arguments.putString("request_flag", newsId);
            arguments.putInt("position", 2);
            ownerDynamicFragment.setArguments(arguments);

            fragments.add(ownerDynamicFragment);
        }
        // Despite the name, this is true when no fragment was created, and then the tab area is
        // hidden.
        boolean hasLatest = CollectionUtil.isEmpty(fragments);
        if (hasLatest) {
            mTabLayout.setVisibility(View.GONE);
            mVpCompanyDetail.setVisibility(View.GONE);
            line_vp.setVisibility(View.GONE);
            line_vp1.setVisibility(View.GONE);

            // The scroll container is told the bottom area is gone, in addition to the views being
            // hidden.
            mSlContainer.setBottomVisibility(View.GONE);

        } else {
            mSlContainer.setBottomVisibility(View.VISIBLE);

            mTabLayout.setVisibility(View.VISIBLE);
            mVpCompanyDetail.setVisibility(View.VISIBLE);
            line_vp.setVisibility(View.VISIBLE);
            line_vp1.setVisibility(View.VISIBLE);
            pagerAdapter =
                    new TabPagerAdapter(context, fragments, getSupportFragmentManager());
            mVpCompanyDetail.setAdapter(pagerAdapter);

            // Setting the limit to the page count (1 or 2) keeps every tab's fragment alive when
            // switching.
            mVpCompanyDetail.setOffscreenPageLimit(fragments.size());

            CustomCommonNavigator navigator = new CustomCommonNavigator(context);
            navigator.setAdapter(new RankingNavigatorAdapter(context) {

                @Override
                public String getTitle(int position) {
                    return (String) pagerAdapter.getPageTitle(position);
                }

                @Override
                public void onItemClick(int position) {
                    mVpCompanyDetail.setCurrentItem(position);
                }

                @Override
                public int getCount() {
                    return pagerAdapter.getCount();
                }

                @Override
                public int getHorizontalPadding() {
                    return 15;
                }
            });
            mTabLayout.setNavigator(navigator);
            ViewPagerHelper.bind(mTabLayout, mVpCompanyDetail);

            // The first fragment must implement ScrollableContainer, or this cast throws. It
            // becomes the list that the outer layout hands scrolling to.
            mSlContainer.getHelper().
                    setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
            mVpCompanyDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // On every tab change, the outer layout's scroll target switches to the new
                    // page, and that page's ListView jumps to row 0. The cast assumes the
                    // scrollable view is a ListView.
                    mSlContainer.getHelper()
                            .setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItems().get(position));
                    ListView curListView = (ListView) ((ScrollableHelper.ScrollableContainer) pagerAdapter.getItems().get(position)).getScrollableView();
                    curListView.setSelection(0);//让其在 0 个位置
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }


    }

    /**
     * Scrolls the outer layout to the ViewPager's Y position within its parent, so the tab content
     * lands at the top.
     */
    public void scrollToTabs() {
        mSlContainer.scrollTo(0, (int) mVpCompanyDetail.getY());
    }

    @Override
    protected void initPresenter() {

        // An empty click listener makes the half header clickable, so taps on its blank area are
        // consumed there.
        halfHeaderLayout.setOnClickListener(PersonIndexActivity::onEmptyClick);
        mSlContainer.setOnScrollListener(new MyScrollableLayout.OnLayoutScrollListener() {

            private boolean headerTransparent = true;

            @Override
            public void onScroll(int currentY, int maxY) {
                // The header turns opaque once the scroll passes the picture background's height
                // minus the title bar, status bar and 10 dp. For example, 743-144-72-30 gives 497.
                if (currentY > person_pic_bg.getHeight()
                        - titleBarHeight - statusBarHeight - CommonUtils.dp2px(context, 10)) {
                    // headerTransparent records the last applied state, so the views and status
                    // bar mode change only when the threshold is crossed, not on every scroll
                    // event.
                    if (headerTransparent) {
                        header_top_shadow.setVisibility(View.GONE);
                        halfHeaderLayout.setBackgroudVisible(View.VISIBLE);
                        StatusBarUtils.setStatusBarLightMode(PersonIndexActivity.this, true);
                        headerTransparent = !headerTransparent;
                    }
                } else {
                    if (!headerTransparent) {
                        halfHeaderLayout.setBackgroudVisible(View.GONE);
                        header_top_shadow.setVisibility(View.VISIBLE);
                        StatusBarUtils.setStatusBarLightMode(PersonIndexActivity.this, false);
                        headerTransparent = !headerTransparent;

                    }
                }
            }
        });

        // The first retry path. showError later replaces it with onRetry, which does the same
        // reload.
        loadLayout.setErrorClickListener(this::onErrorRetry);
    }

    private void onErrorRetry(View view) {
        onStatusChanged(0);
    }

    private void showError(String errorMsg) {
        loadLayout.showError(errorMsg);
        // The error view's click listener is set again on every error, and any retry reruns the
        // whole index load through onStatusChanged(0).
        loadLayout.setErrorClickListener(this::onRetry);
    }

    private void onRetry(View view) {
        onStatusChanged(0);
    }


    /**
     * 状态栏高度Space的透明度
     */
    private void initStatusBar() {
        // The spacer is resized only if making the status bar transparent succeeds; otherwise it
        // keeps the size from the layout.
        if (StatusBarUtils.setStatusBarTransparent(this)) {
            //状态栏透明 Space高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarHeaderRl.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mStatusBarHeaderRl.setLayoutParams(layoutParams);
            mStatusBarHeaderRl.setBackgroundColor(android.graphics.Color.TRANSPARENT);

            halfHeaderLayout.setStatusBarHeader(statusBarHeight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_person_index_layout;
    }

    private static void onEmptyClick(View view) {
    }

    @Override
    protected void onStatusChanged(int newStatus) {
        // Each load, including retries, shows the loading layer before the presenter request
        // starts.
        loadLayout.showLoading();
        ContentValues params = new ContentValues(1);
        params.put("news_id", newsId);
        presenter.loadIndex(this, params, new PersonIndexCallback() {
            @Override
            public void onIndexLoaded(PersonIndexData personIndexData) {
                // A late callback after the activity is finishing or destroyed is dropped, so no
                // views are touched after teardown.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                personData = personIndexData;
                loadLayout.hide();
                // initListener runs after personData is set, so its null guard passes and it binds
                // the profile and half header before the tabs are built.
                initListener();
                initDynamicTabs(personData);
            }

            @Override
            public void onIndexError(String code, String message) {
                showError(message);
            }
        });
    }

    private Sharebean shareBean;
    private ImageView shareQrImage;
    private View shareView;

    private void requestShareInfo() {
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                // A missing or empty data object leaves shareBean null, so share buttons stay
                // inactive.
                if (data == null || data.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(data, Sharebean.class);
            }

            @Override
            public boolean onFailure(String errorCode, String errorMsg) {
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.putParam("source", "person");
        request.putParam("news_id", newsId);
        voteCall = request.post("v32/company/getShareInfo");
    }

    /**
     * Sets shareUrl from the page's share info before showing the grid, so copy-link and the long
     * image use the page URL.
     */
    private void share() {
        // 分享信息尚未加载成功
        if (shareBean == null) {
            return;
        }
        shareUrl = shareBean.share_url;
        // The grid is shown only while the activity's window is attached.
        if (attached) {
            shareUtils.showShareGrid2(shareBean);
        }
    }

    boolean attached;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached is kept by the window attach and detach callbacks and read only by share().
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
