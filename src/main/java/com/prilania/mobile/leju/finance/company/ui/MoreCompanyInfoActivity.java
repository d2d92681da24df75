/*
 * Shows an extended company profile: it reads a company record passed in the launching intent,
 * posts its news id to a company-info endpoint, and fills seven optional sections from the reply.
 * Each section that has data gets a tab, and the section's view is recorded as that tab's anchor.
 * Scrolling the page selects the tab of the section in view, and tapping a tab scrolls the page to
 * that section. The ignoreScroll flag stops the scroll that a tab tap causes from changing the tab
 * selection again. The header shows the company and lets the user follow or unfollow it, and share
 * data is fetched by a separate request. initIntentData must run before onStatusChanged and
 * requestShareInfo, because both send newsId.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.company.bean.CompanyMoreInfoData;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.personage.util.DetailStretchyTextView;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.ranking.ui.HonorRankActivity;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.CommonDetailHeaderUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout1;
import com.prilania.mobile.leju.finance.view.widget.TabItem;
import com.lzy.imagepicker.bean.ImageItem;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MoreCompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Company record read from the "companyInfo" intent extra. It is the source of newsId and of
     * the follow state, and the follow callbacks change its is_follow field in place.
     */
    private CompanyDetailData.CompanyInfoData companyInfo;
    private String newsId;

    /**
     * Tab entries in display order, one for each section that bindMoreInfo shows. Each entry's
     * value is its index in this list.
     */
    List<TabItem> tabItems = new ArrayList<>();
    CommonDetailHeaderUtil headerUtil;
    private Context context;
    private Activity hostActivity;
    /**
     * Extra scroll distance in pixels, used both to decide when a section still counts as in view
     * and to offset a tab jump. initListener sets it to 9 dp, which is 27 px at density 3.0.
     */
    int scrollOffset = 0;
    /**
     * Set by scrollToTab so the next scroll callback is skipped. Without it, the scroll that a tab
     * tap causes could select a different tab.
     */
    private boolean ignoreScroll = false;
    /**
     * Maps each tab index to the section view the page scrolls to. The keys run 0..n-1 without
     * gaps because addTab is only called with ++tab.
     */
    private Map<Integer, View> anchorViews = new HashMap<>();


    /**
     * ButterKnife.bind in initListener fills these bound views. They are null before that call, so
     * nothing may use them earlier.
     */
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.companyProvince)
    TextView companyProvince;
    @BindView(R.id.suoShuHangYe)
    TextView suoShuHangYe;
    @BindView(R.id.companyPartyNature)
    TextView companyPartyNature;
    @BindView(R.id.companyChairman)
    TextView companyChairman;
    @BindView(R.id.companyChairmanSecretary)
    TextView companyChairmanSecretary;
    @BindView(R.id.farendaibiao)
    TextView farendaibiao;
    @BindView(R.id.person_info_text)
    TextView person_info_text;
    @BindView(R.id.companyGenMana)
    TextView companyGenMana;
    @BindView(R.id.yuangongNum)
    TextView yuangongNum;
    @BindView(R.id.gaoguanNum)
    TextView gaoguanNum;
    @BindView(R.id.register_date)
    TextView register_date;
    @BindView(R.id.register_capital)
    TextView register_capital;


    /**
     * Section containers and their expandable lists. Each container is hidden or shown depending
     * on whether the response has data for it.
     */
    @BindView(R.id.company_zuzhi)
    LinearLayout company_zuzhi;
    @BindView(R.id.company_yewu)
    LinearLayout company_yewu;
    @BindView(R.id.person_relation)
    LinearLayout person_relation;
    @BindView(R.id.stretchy_person_relation)
    StretchyLinearLayout stretchy_person_relation;
    @BindView(R.id.iv_zuzhi)
    ImageView iv_zuzhi;
    @BindView(R.id.iv_yewu)
    ImageView iv_yewu;
    @BindView(R.id.stretchy_text_view)
    DetailStretchyTextView stretchyTextView;

    @BindView(R.id.company_honor_layout)
    LinearLayout company_honor_layout;
    @BindView(R.id.stretchy_ll_honor)
    StretchyLinearLayout stretchy_ll_honor;
    @BindView(R.id.company_rank_layout)
    LinearLayout company_rank_layout;
    @BindView(R.id.stretchy_ll_honor_rank)
    StretchyLinearLayout stretchy_ll_honor_rank;

    @BindView(R.id.company_introduction)
    LinearLayout company_introduction;
    @BindView(R.id.company_base_info)
    LinearLayout company_base_info;
    @BindView(R.id.publish_date)
    TextView publish_date;
    @BindView(R.id.shiYingLv)
    TextView shiYingLv;
    @BindView(R.id.faXingLiang)
    TextView faXingLiang;
    @BindView(R.id.muJiZiJin)
    TextView muJiZiJin;
    @BindView(R.id.publish_price)
    TextView publish_price;
    @BindView(R.id.zongQianLv)
    TextView zongQianLv;
    @BindView(R.id.companytelephone)
    TextView companytelephone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.homepage)
    TextView homepage;
    @BindView(R.id.bangangaddr)
    TextView bangangaddr;
    @BindView(R.id.zhuceaddr)
    TextView zhuceaddr;


    /**
     * Page frame: the header host, the loading/error overlay, the vertical scroll container, and
     * the tab strip inside its own horizontal scroller.
     */
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.sl_container)
    NestedScrollView mSlContainer;
    @BindView(R.id.tab_indicator_layout)
    TabIndicatorTitleLayout1 mTabLayout;
    @BindView(R.id.h_scroll_view)
    HorizontalScrollView h_scroll_view;

    @BindView(R.id.manager_hold_layout)
    LinearLayout manager_hold_layout;
    @BindView(R.id.stretchy_manager_hold)
    StretchyLinearLayout stretchy_manager_hold;
    @BindView(R.id.manager_hold_change_layout)
    LinearLayout manager_hold_change_layout;
    @BindView(R.id.stretchy_manager_hold_change)
    StretchyLinearLayout stretchy_manager_hold_change;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_more_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context and hostActivity are assigned before super.onCreate, so any init method reached
        // from the base class already sees them set.
        context = this.getApplicationContext();
        hostActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // The bind must come before any bound view is used, including the header host that is
        // passed to CommonDetailHeaderUtil on the next line.
        ButterKnife.bind(hostActivity);
        headerUtil = new CommonDetailHeaderUtil(hostActivity, mLlDetailHeaderLayout, true);
        initStatusBar();
        headerUtil.showTitleBar();

        stretchyTextView.setMoreText("查看全部简介", "收起");
        // Converts 9 dp to pixels with the current display metrics.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        // The tab strip stays hidden until bindMoreInfo has built the real tabs and shows it.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.setupWithViewData(tabItems);
        initPresenter();
    }


    private void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(hostActivity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initPresenter() {
        // Sizes both structure images once, after the first layout pass gives iv_zuzhi a width.
        iv_zuzhi.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps a 343:160 width-to-height ratio. For example, a width of 686 px gives 686
                // * 160 / 343 = 320 px. iv_yewu gets the same height.
                int height = iv_zuzhi.getWidth() * 160 / 343;
                iv_zuzhi.getLayoutParams().height = height;
                iv_yewu.getLayoutParams().height = height;
                // The listener removes itself, so the resize runs only once.
                iv_zuzhi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        iv_zuzhi.setOnClickListener(v -> onZuzhiClick(v));
        iv_yewu.setOnClickListener(v -> onYewuClick(v));
        mSlContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // Retry on the error view shows loading again, then calls onStatusChanged(0) after 300 ms
        // to repeat the info request.
        mLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadLayout.showLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onStatusChanged(0);
                    }
                }, 300);
            }
        });
    }

    /**
     * Opens the organisation image in the preview. The tag holds the image URL, which bindMoreInfo
     * sets only when a URL exists. Without a String tag, the tap does nothing.
     */
    private void onZuzhiClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            openImagePreview((String) tag);
        }
    }

    /**
     * Same as onZuzhiClick, but for the business structure image.
     */
    private void onYewuClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            openImagePreview((String) tag);
        }
    }


    /**
     * Keeps the tab strip in step with the vertical scroll position. It selects the tab of the
     * first section, in tab order, whose bottom plus scrollOffset is still below scrollY. If no
     * section matches, it falls back to tab 0.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The flag is cleared here, so only the one callback that follows a tab tap is skipped.
        if (ignoreScroll) {
            ignoreScroll = false;
            return;
        }

        int len = anchorViews.size();
        for (int i = 0; i < len; i++) {
            View anchor = anchorViews.get(i);
            // first section whose bottom is still below the scroll position
            if (scrollY < anchor.getBottom() + scrollOffset) {
                // Pixels by which the tab's right edge passes the screen edge, keeping a margin_15
                // gap. For example, a tab right of 1200, a screen width of 1080 and a margin of 45
                // give 165, so the strip scrolls 165 px.
                int x = (int) (mTabLayout.getTabView(i).getRight() - LejuApplication.screenWidth + getResources().getDimension(R.dimen.margin_15));
                //如果放不下，将tab滑到显示的位置
                if (x > 0) {
                    h_scroll_view.scrollTo(x, 0);
                } else {
                    h_scroll_view.scrollTo(0, 0);
                }

                mTabLayout.selectTab(i);
                return;
            }
        }
        mTabLayout.selectTab(0);
    }

    @Override
    protected void initData() {
        // Order matters here: listeners and the header are set up first, then the intent is read
        // so newsId and companyInfo exist, and only then do bindHeader, the share request and the
        // info request run.
        initListener();
        initPresenter();

        initIntentData();

        bindHeader();
        requestShareInfo();

        stretchyTextView.setMoreText("查看全部简介", "收起");
        // The introduction text view gets a line count of 6 before the content is bound.
        stretchyTextView.setLineCount(6);
        onStatusChanged(0);
    }

    /**
     * Fills the header with the company's name and circular logo and sets the follow and unfollow
     * buttons. If no company record came in the intent, it returns at once, leaving the header
     * unfilled and the follow buttons without listeners.
     */
    private void bindHeader() {
        if (companyInfo == null) {
            return;
        }
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this)
                .load(companyInfo.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(headerUtil.mIvDetailIcon);


        updateFollowState(companyInfo);

        // Unfollow: the header spinner shows while the request runs. On success, is_follow is set
        // to "0", the two icons swap, and the new state is returned to the caller. onComplete
        // hides the spinner.
        View.OnClickListener cancelFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.cancelFollow(context, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "0";
                        updateFollowState(companyInfo);
                        setFollowResult();
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };

        // Follow: same flow as cancelFollowListener, but it sets is_follow to "1".
        View.OnClickListener addFollowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);
                FollowHelper.addFollow(context, companyInfo.news_id, "3", new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);
                        setFollowResult();
                    }

                    @Override
                    public boolean onFailure(String code, String msg) {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }
                });
            }
        };

        // Only one of the two icons is visible at a time (see updateFollowState), so each tap
        // reaches the listener that matches the current state.
        headerUtil.mIvDetailNotFollow.setOnClickListener(addFollowListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowListener);
    }

    /**
     * Only the exact string "1" counts as followed. Null, "0" or any other value shows the
     * not-followed icon.
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData report) {
        boolean hasFollow = "1".equals(report.is_follow);
        int notFollowVisibility = hasFollow ? View.GONE : View.VISIBLE;
        int hasFollowVisibility = hasFollow ? View.VISIBLE : View.GONE;
        headerUtil.mIvDetailNotFollow.setVisibility(notFollowVisibility);
        headerUtil.mIvDetailHasFollowed.setVisibility(hasFollowVisibility);
    }

    /**
     * Sets RESULT_OK with the current is_follow under "data", so the launching screen can read the
     * latest follow state when this page closes. Each toggle overwrites the previous result.
     */
    private void setFollowResult() {
        Intent intent = new Intent();
        intent.putExtra("data", this.companyInfo.is_follow);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Reads the company record from the intent. If the extra is missing, companyInfo and newsId
     * stay null, and an exception while reading is only printed.
     */
    private void initIntentData() {
        try {
            this.companyInfo = getIntent().getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The share icon is routed to onClick, which opens the share grid.
        shareUtils = new ShareUtils(hostActivity);
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    /**
     * Loads the extended info. The status argument is not read. On failure, the overlay shows the
     * server message. On success, the reply's data object is parsed and bound, unless the activity
     * is already finishing or destroyed.
     */
    @Override
    protected void onStatusChanged(int status) {
        mLoadLayout.showLoading();
        NewsHttpRequest req = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String msg) {
                if (mLoadLayout != null) {
                    mLoadLayout.showError(msg);
                }
                return true;
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mLoadLayout != null) {
                    mLoadLayout.hide();
                }
                JSONObject data = getDataObjectFromResponse(response);
                CompanyMoreInfoData companyMoreInfoData = GsonUtil.parseDataByGson(data, CompanyMoreInfoData.class);
                bindMoreInfo(companyMoreInfoData);
            }

            @Override
            public void onComplete() {

            }
        });
        req.putParam("news_id", newsId);
        // The Call is kept so onDestroy can cancel this request.
        call = req.post("v32/company/getCompanyInfoMore");
    }

    /**
     * Most recent info request. Each call to onStatusChanged replaces it, and onDestroy cancels
     * it.
     */
    Call call;

    @Override
    protected void onDestroy() {
        BaseHttpClient.cancelCall(call);
        super.onDestroy();
    }

    /**
     * Records anchor as the scroll target for index and appends a tab entry with the same index.
     * Callers pass indices in increasing order, so list position and value match.
     */
    private void addTab(int index, String title, View anchor) {
        anchorViews.put(index, anchor);
        TabItem tabItem = new TabItem();
        tabItem.value = index;
        tabItem.text = title;
        tabItems.add(tabItem);
    }

    /**
     * Binds the response in section order: introduction, honours, rankings, basic data,
     * executives, then the organisation and business images. Each section with data is shown and
     * gets the next tab index; a section without data is hidden. Finally it hands the tab list to
     * the strip and links tab taps to scrollToTab. A null response changes nothing, and the tab
     * strip stays hidden.
     */
    public void bindMoreInfo(CompanyMoreInfoData moreInfo) {
        if (moreInfo == null) {
            return;
        }

        // tab is the index of the last section tab added. It is advanced with ++tab only when a section
        // is actually shown, so hidden sections take no index and the indices stay in display
        // order.
        int tab = -1;
        // dataBean drives two sections, the introduction here and the basic data further down, so
        // both are hidden when it is null.
        final CompanyMoreInfoData.CompanyDataBean dataBean = moreInfo.company_data;
        if (dataBean == null) {
            company_introduction.setVisibility(View.GONE);
        } else {
            company_introduction.setVisibility(View.VISIBLE);
            addTab(++tab, "公司介绍", company_introduction);
            ///公司介绍
            //1.判断 content 显示还是隐藏
            boolean emptyIntr = TextUtils.isEmpty(dataBean.content);
            if (emptyIntr) {
                stretchyTextView.setVisibility(View.GONE);
            } else {
                stretchyTextView.setVisibility(View.VISIBLE);
                // The regex \n matches a line break, so each break is doubled to leave a blank
                // line between paragraphs. For example, "a\nb" becomes "a\n\nb". The result is
                // then trimmed twice, and text that was only whitespace hides the view.
                String strNew = dataBean.content.replaceAll("\\n", "\n\n");
                strNew = strNew.trim();
                strNew = StringUtils.trim(strNew);
                emptyIntr = TextUtils.isEmpty(strNew);
                if (emptyIntr) {
                    stretchyTextView.setVisibility(View.GONE);
                } else {
                    stretchyTextView.setVisibility(View.VISIBLE);
                    stretchyTextView.setContent(strNew);
                }
            }
            //2basic info
            companyName.setText(dataBean.title);
            companyProvince.setText(dataBean.reg_province);
            suoShuHangYe.setText(dataBean.suoShuHangYe);
            companyPartyNature.setText(dataBean.party_nature);

            companyChairman.setText(dataBean.dongshizhang);
            // A name is shown in link colour and made clickable only when both the name and its
            // person id are non-empty. Otherwise it gets the plain text colour. The three blocks
            // below follow the same rule.
            if (!TextUtils.isEmpty(dataBean.dongshizhang) && !TextUtils.isEmpty(dataBean.dongshizhang_person_id)) {
                companyChairman.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                companyChairman.setOnClickListener(view -> openChairman(dataBean, view));
            } else {
                companyChairman.setTextColor(context.getResources().getColor(R.color.color_323538));
            }

            companyChairmanSecretary.setText(dataBean.board_secry);
            if (!TextUtils.isEmpty(dataBean.board_secry) && !TextUtils.isEmpty(dataBean.board_secry_person_id)) {
                companyChairmanSecretary.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                companyChairmanSecretary.setOnClickListener(view -> openSecretary(dataBean, view));
            } else {
                companyChairmanSecretary.setTextColor(context.getResources().getColor(R.color.color_323538));
            }

            farendaibiao.setText(dataBean.farendaibiao);
            if (!TextUtils.isEmpty(dataBean.farendaibiao) && !TextUtils.isEmpty(dataBean.farendaibiao_person_id)) {
                farendaibiao.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                farendaibiao.setOnClickListener(view -> openLegalRep(dataBean, view));
            } else {
                farendaibiao.setTextColor(context.getResources().getColor(R.color.color_323538));
            }

            companyGenMana.setText(dataBean.gen_mana);
            if (!TextUtils.isEmpty(dataBean.gen_mana) && !TextUtils.isEmpty(dataBean.gen_mana_person_id)) {
                companyGenMana.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                companyGenMana.setOnClickListener(view -> openGeneralManager(dataBean, view));
            } else {
                companyGenMana.setTextColor(context.getResources().getColor(R.color.color_323538));
            }

            yuangongNum.setText(dataBean.yuangongNum);
            gaoguanNum.setText(dataBean.gaoguanNum);

            register_date.setText(dataBean.build_time);
            register_capital.setText(dataBean.register_capital);
        }


        //honor info_list
        List<CompanyMoreInfoData.HonorBean> honor = moreInfo.honor;
        // Honours are shown only for a non-null, non-empty list. Each item gets an inflated row,
        // and its time label is filled only when a time is given.
        if (honor != null && honor.size() != 0) {
            company_honor_layout.setVisibility(View.VISIBLE);
            addTab(++tab, "公司荣誉", company_honor_layout);
            List<View> honor_items = new ArrayList<>();
            for (int i = 0; i < honor.size(); i++) {
                CompanyMoreInfoData.HonorBean honor_content = honor.get(i);
                View item_honor = View.inflate(this, R.layout.item_preview_honor, null);
                TextView item_honor_title = item_honor.findViewById(R.id.item_honor_title);
                item_honor_title.setText(honor_content.desc);
                if (!TextUtils.isEmpty(honor_content.time)) {
                    TextView time = (TextView) item_honor.findViewById(R.id.time);
                    time.setText(honor_content.time);
                }
                honor_items.add(item_honor);
            }
            // The rows are passed to the expandable list together with 3 and the expand and
            // collapse labels.
            stretchy_ll_honor.setContent(honor_items, 3, "查看更多", "收起");
        } else {
            company_honor_layout.setVisibility(View.GONE);
        }

        //company rank
        List<CompanyMoreInfoData.RankListBean> rank_list = moreInfo.rank_list;
        // Each ranking row opens the ranking screen for that item's id.
        if (rank_list != null && rank_list.size() != 0) {
            company_rank_layout.setVisibility(View.VISIBLE);
            addTab(++tab, "公司榜单", company_rank_layout);
            List<View> rank_items = new ArrayList<>();
            for (int i = 0; i < rank_list.size(); i++) {
                CompanyMoreInfoData.RankListBean rank_content = rank_list.get(i);
                View item_rank = View.inflate(this, R.layout.item_honor_rank, null);
                TextView item_rank_title = item_rank.findViewById(R.id.item_honor_rank_title);
                item_rank_title.setText(rank_content.title);
                rank_items.add(item_rank);
                item_rank.setOnClickListener(v -> openRankItem(rank_content, v));
            }
            stretchy_ll_honor_rank.setContent(rank_items, 3, "查看更多", "收起");
        } else {
            company_rank_layout.setVisibility(View.GONE);
        }

        //basic info
        if (dataBean == null) {
            company_base_info.setVisibility(View.GONE);
        } else {
            company_base_info.setVisibility(View.VISIBLE);
            addTab(++tab, "基本资料", company_base_info);
            //上市
            publish_date.setText(dataBean.publish_date);
            shiYingLv.setText(dataBean.shiYingLv);
            faXingLiang.setText(dataBean.faXingLiang);
            muJiZiJin.setText(dataBean.muJiZiJin);
            publish_price.setText(dataBean.publish_price);
            zongQianLv.setText(dataBean.zongQianLv);
            //联系方式
            companytelephone.setText(dataBean.companytelephone);
            email.setText(dataBean.email);
            homepage.setText(dataBean.homepage);
            bangangaddr.setText(dataBean.bangangaddr);
            zhuceaddr.setText(dataBean.zhuceaddr);
            homepage.setText(dataBean.homepage);
        }

        List<CompanyMoreInfoData.PersonBean> person = moreInfo.person;
        List<CompanyMoreInfoData.ManagerHoldBean> manager_hold = moreInfo.manager_hold;
        List<CompanyMoreInfoData.ManagerHoldChangeBean> manager_hold_change = moreInfo.manager_hold_change;
        // The executives section and its single tab appear when at least one of person,
        // manager_hold or manager_hold_change has entries. Each of the three sub-blocks is then
        // hidden or shown on its own.
        if ((person == null || person.size() == 0) && (manager_hold == null || manager_hold.size() == 0)
                && (manager_hold_change == null || manager_hold_change.size() == 0)) {
            person_relation.setVisibility(View.GONE);
        } else {
            //公司高管
            person_relation.setVisibility(View.VISIBLE);
            addTab(++tab, "公司高管", person_relation);

            // Without person entries, both the label and the list are hidden, while the section
            // stays visible for the holdings blocks.
            if (person == null || person.size() == 0) {
                person_info_text.setVisibility(View.GONE);
                stretchy_person_relation.setVisibility(View.GONE);
            } else {
                person_info_text.setVisibility(View.VISIBLE);
                stretchy_person_relation.setVisibility(View.VISIBLE);
                List<View> relation_items = new ArrayList<>();
                for (int i = 0; i < person.size(); i++) {
                    CompanyMoreInfoData.PersonBean person_content = person.get(i);
                    // an entry with an empty id is skipped
                    if (TextUtils.equals(person_content.id, "")) {
                        continue;
                    }
                    View item_person_relation = View.inflate(this, R.layout.item_person_relation, null);
                    ImageView item_person_relation_avatar = item_person_relation.findViewById(R.id.item_person_relation_avatar);

                    Glide.with(this)
                            .load(person_content.avatar)
                            .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                            .into(item_person_relation_avatar);
                    TextView item_person_relation_name = item_person_relation.findViewById(R.id.item_person_relation_name);
                    item_person_relation_name.setText(person_content.title);
                    TextView item_person_relation_desc = item_person_relation.findViewById(R.id.item_person_relation_desc);
                    TextView item_person_relation_position = item_person_relation.findViewById(R.id.item_person_relation_position);
                    // the position line is optional
                    if (TextUtils.isEmpty(person_content.position)) {
                        item_person_relation_position.setVisibility(View.GONE);
                        item_person_relation_desc.setMaxLines(2);
                    } else {
                        item_person_relation_desc.setMaxLines(1);
                        item_person_relation_position.setVisibility(View.VISIBLE);
                        item_person_relation_position.setText(person_content.position);
                    }
                    item_person_relation_desc.setText(person_content.desc);

                    FollowView followView = (FollowView) item_person_relation.findViewById(R.id.item_person_relation_follow);
                    // The row's follow control gets the person's follow state and id, with type
                    // "2".
                    followView.setData(person_content.is_follow, person_content.id, "2");

                    item_person_relation.setOnClickListener(v -> openPerson(person_content, v));
                    relation_items.add(item_person_relation);
                }
                stretchy_person_relation.setContent(relation_items, 3, "查看更多", "收起");
            }

            //2.管理层持股信息
            if (manager_hold == null || manager_hold.size() == 0) {
                manager_hold_layout.setVisibility(View.GONE);
            } else {
                manager_hold_layout.setVisibility(View.VISIBLE);
                List<View> manazer_items = new ArrayList();
                for (int i = 0; i < manager_hold.size(); i++) {
                    CompanyMoreInfoData.ManagerHoldBean manazerHoldBean = manager_hold.get(i);
                    View mView = View.inflate(this, R.layout.item_company_moreinfo_manage_holder, null);
                    TextView textView1 = (TextView) mView.findViewById(R.id.textView1);
                    TextView textView2 = (TextView) mView.findViewById(R.id.textView2);
                    TextView textView3 = (TextView) mView.findViewById(R.id.textView3);
                    TextView textView4 = (TextView) mView.findViewById(R.id.textView4);
                    textView1.setText(manazerHoldBean.person_name);
                    // Only a non-empty person_id makes the name a link to that person's page.
                    if (!TextUtils.isEmpty(manazerHoldBean.person_id)) {
                        textView1.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                        textView1.setOnClickListener(view -> openManagerHold(manazerHoldBean, view));
                    } else {
                        textView1.setTextColor(context.getResources().getColor(R.color.color_323538));
                    }
                    textView2.setText(manazerHoldBean.position);
                    textView3.setText(manazerHoldBean.salary_format);
                    textView4.setText(manazerHoldBean.hold_num_format);
                    manazer_items.add(mView);
                }
                // isAddLine(false) is called on this list before its content is set.
                stretchy_manager_hold.isAddLine(false);
                stretchy_manager_hold.setContent(manazer_items, 3, "查看更多", "收起");
            }

            //3.管理层变动信息
            if (manager_hold_change == null || manager_hold_change.size() == 0) {
                manager_hold_change_layout.setVisibility(View.GONE);
            } else {
                manager_hold_change_layout.setVisibility(View.VISIBLE);
                List<View> manazer_item_changes = new ArrayList();
                for (int i = 0; i < manager_hold_change.size(); i++) {
                    CompanyMoreInfoData.ManagerHoldChangeBean holdChangeBean = manager_hold_change.get(i);
                    View mView = View.inflate(this, R.layout.item_company_moreinfo_manage_holder, null);
                    TextView textView1 = (TextView) mView.findViewById(R.id.textView1);
                    TextView textView2 = (TextView) mView.findViewById(R.id.textView2);
                    TextView textView3 = (TextView) mView.findViewById(R.id.textView3);
                    TextView textView4 = (TextView) mView.findViewById(R.id.textView4);
                    textView1.setText(holdChangeBean.person_name);
                    if (!TextUtils.isEmpty(holdChangeBean.person_id)) {
                        textView1.setTextColor(context.getResources().getColor(R.color.color_2f447e));
                        textView1.setOnClickListener(view -> openManagerHoldChange(holdChangeBean, view));
                    } else {
                        textView1.setTextColor(context.getResources().getColor(R.color.color_323538));
                    }
                    textView2.setText(holdChangeBean.change_date);
                    textView3.setText(holdChangeBean.share_change_format);
                    textView4.setText(holdChangeBean.share_hold_af_format);
                    // The change amount is coloured by change_type: "0" uses color_55bfb0, "1"
                    // uses color_f63c39, and any other value uses the plain text colour.
                    if ("0".equals(holdChangeBean.change_type)) {
                        textView3.setTextColor(context.getResources().getColor(R.color.color_55bfb0));
                    } else if ("1".equals(holdChangeBean.change_type)) {
                        textView3.setTextColor(context.getResources().getColor(R.color.color_f63c39));
                    } else {
                        textView3.setTextColor(context.getResources().getColor(R.color.color_323538));
                    }
                    manazer_item_changes.add(mView);
                }
                stretchy_manager_hold_change.isAddLine(false);
                stretchy_manager_hold_change.setContent(manazer_item_changes, 3, "查看更多", "收起");
            }


        }

        //structure
        final CompanyMoreInfoData.StructureImageBean structureImage = moreInfo.structure_image;
        // Each structure image gets its own tab only when its URL is non-empty, so zero, one or
        // both tabs may appear.
        if (structureImage == null) {
            company_zuzhi.setVisibility(View.GONE);
            company_yewu.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(structureImage.zuzhi)) {
                company_zuzhi.setVisibility(View.GONE);
            } else {
                addTab(++tab, "组织构架", company_zuzhi);
                Glide.with(this)
                        .load(structureImage.zuzhi)
                        .into(iv_zuzhi);
                // The URL is stored as the view tag. onZuzhiClick reads it back to open the
                // preview.
                iv_zuzhi.setTag(structureImage.zuzhi);
            }


            if (TextUtils.isEmpty(structureImage.yewu)) {
                company_yewu.setVisibility(View.GONE);
            } else {
                addTab(++tab, "业务构架", company_yewu);
                Glide.with(this)
                        .load(structureImage.yewu)
                        .into(iv_yewu);
                // Same as for iv_zuzhi: onYewuClick reads this tag.
                iv_yewu.setTag(structureImage.yewu);
            }


        }


        // The strip is rebuilt from tabItems, which now holds an entry for every section that was
        // shown.
        mTabLayout.setupWithViewData(tabItems);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.setOnItemSelectedListener(index -> scrollToTab(index));

    }

    private void openChairman(CompanyMoreInfoData.CompanyDataBean dataBean, View view) {
        PersonIndexActivity.start2(this, dataBean.dongshizhang_person_id);
    }

    private void openSecretary(CompanyMoreInfoData.CompanyDataBean dataBean, View view) {
        PersonIndexActivity.start2(this, dataBean.board_secry_person_id);
    }


    private void openLegalRep(CompanyMoreInfoData.CompanyDataBean dataBean, View view) {
        PersonIndexActivity.start2(this, dataBean.farendaibiao_person_id);
    }

    private void openGeneralManager(CompanyMoreInfoData.CompanyDataBean dataBean, View view) {
        PersonIndexActivity.start2(this, dataBean.gen_mana_person_id);
    }

    private void openRankItem(CompanyMoreInfoData.RankListBean dataBean, View view) {
        openRankList(dataBean.id);
    }

    private void openPerson(CompanyMoreInfoData.PersonBean data, View view) {
        PersonIndexActivity.start2(this, data.id);
    }

    private void openManagerHold(CompanyMoreInfoData.ManagerHoldBean data, View view) {
        PersonIndexActivity.start2(this, data.person_id);
    }


    private void openManagerHoldChange(CompanyMoreInfoData.ManagerHoldChangeBean dataBean, View view) {
        PersonIndexActivity.start2(this, dataBean.person_id);
    }

    /**
     * Scrolls the page to the section for index. The first tab goes to the section's top edge, and
     * the others go scrollOffset below it. For example, an anchor at y 1500 with a scrollOffset of
     * 27 scrolls to 1527. ignoreScroll is set first, so the scroll that follows does not reselect
     * a tab.
     */
    private void scrollToTab(int index) {
        ignoreScroll = true;
        View anchor = anchorViews.get(index);
        int offsetY = index == 0 ? 0 : scrollOffset;
        mSlContainer.scrollTo(0, (int) anchor.getY() + offsetY);
    }

    /**
     * Reused for each preview. It is cleared first, so the preview always gets exactly one image.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();

    /**
     * Opens the image preview screen at position 0 with a single image built from the URL. An
     * empty URL does nothing.
     */
    private void openImagePreview(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        imageItems.clear();
        ImageItem item = new ImageItem();
        item.path = imageUrl;
        imageItems.add(item);
        Intent intent = new Intent(this, PicPreviewActivity.class);
        intent.putExtra("extra_image_items", imageItems);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        startActivity(intent);
    }


    /**
     * Opens the ranking screen for rankid, with the fixed arguments -1 and 1.
     */
    private void openRankList(String rankid) {
        HonorRankActivity.start(hostActivity, rankid, -1, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Handles back and share here, after the base class has handled the click. shareInfo stays
        // null until requestShareInfo has succeeded.
        int id = v.getId();
        if (id == R.id.m_title_back_rl) {
            finish();
        } else if (id == R.id.tv_detail_right_share
                || id == R.id.iv_detail_right_share) {
            shareUtils.showShareGrid(shareInfo);
        }
    }

    /**
     * Share content parsed from the share-info reply. It is set only when the reply's data object
     * is non-empty.
     */
    private Sharebean shareInfo;


    /**
     * share
     */
    private void requestShareInfo() {
        // Fetches the share content for newsId with source "information". An empty or missing data
        // object leaves shareInfo unchanged. This request is not stored in call, so onDestroy does
        // not cancel it.
        NewsHttpRequest req = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject jsonObject = GsonUtil.parseDataObject(response);
                if (jsonObject == null || jsonObject.length() == 0) {
                    return;
                }
                shareInfo = GsonUtil.parseDataByGson(jsonObject, Sharebean.class);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String code, String msg) {
                return false;
            }
        });
        req.putParam("news_id", newsId);
        req.putParam("source", "information");
        req.post("v32/company/getShareInfo");
    }

    /**
     * Created in initIntentData with this activity. onClick uses it to show the share grid.
     */
    private ShareUtils shareUtils;


    @Override
    protected String getPageName() {
        // Fixed page name that this activity reports through getPageName.
        return "公司查看更多资料";
    }
}
