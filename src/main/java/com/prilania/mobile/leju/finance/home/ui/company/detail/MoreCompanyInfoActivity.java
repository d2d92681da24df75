/*
 * Shows a company's extended profile: introduction, honors, rankings, basic facts, executives and
 * two structure diagrams, each as a section of one vertical scroll view, plus a follow toggle and
 * a share action in the header. init runs the steps in a fixed order: bind views and build the
 * header, read the company passed in the Intent, wire follow buttons, then request share data and
 * the profile. When the profile arrives, showCompanyInfo fills only the sections that have data
 * and registers each as the next tab. sectionViews and the tab strip then stay in sync both ways:
 * scrolling selects a tab, and tapping a tab scrolls to its section.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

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
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.home.bean.CompanyDetailData;
import com.prilania.mobile.leju.finance.home.bean.CompanyMoreInfoData;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.optional.ui.optional.PicPreviewActivity;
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
import com.prilania.mobile.leju.finance.view.widget.TabEntry;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout1;
import com.lzy.imagepicker.bean.ImageItem;
import com.widget.FollowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MoreCompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.company_base_info)
    LinearLayout company_base_info;
    @BindView(R.id.company_honor_layout)
    LinearLayout company_honor_layout;
    @BindView(R.id.company_rank_layout)
    LinearLayout company_rank_layout;
    @BindView(R.id.company_zuzhi)
    LinearLayout company_zuzhi;
    @BindView(R.id.stretchy_company_base_info)
    StretchyLinearLayout stretchy_company_base_info;
    @BindView(R.id.stretchy_ll_honor)
    StretchyLinearLayout stretchy_ll_honor;
    @BindView(R.id.stretchy_ll_honor_rank)
    StretchyLinearLayout stretchy_ll_honor_rank;
    @BindView(R.id.ll_detail_header_layout)
    LinearLayout mLlDetailHeaderLayout;
    @BindView(R.id.load_layout)
    LoadLayout mLoadLayout;
    @BindView(R.id.stretchy_text_view)
    DetailStretchyTextView stretchyTextView;
    @BindView(R.id.person_relation)
    LinearLayout person_relation;
    @BindView(R.id.company_yewu)
    LinearLayout company_yewu;
    @BindView(R.id.h_scroll_view)
    HorizontalScrollView h_scroll_view;
    @BindView(R.id.iv_zuzhi)
    ImageView iv_zuzhi;
    @BindView(R.id.iv_yewu)
    ImageView iv_yewu;
    @BindView(R.id.stretchy_person_relation)
    StretchyLinearLayout stretchy_person_relation;
    @BindView(R.id.tab_layout)
    TabIndicatorTitleLayout1 mTabLayout;
    @BindView(R.id.sl_container)
    NestedScrollView mSlContainer;
    CommonDetailHeaderUtil headerUtil;
    /**
     * Titles for the tab strip, appended in the same order as keys are added to sectionViews.
     */
    List<TabEntry> tabItems = new ArrayList<>();
    private Context context;
    private Activity activity;
    /**
     * Passed in through the Intent; it supplies newsId for both requests and holds the follow flag
     * that the follow buttons rewrite.
     */
    private CompanyDetailData.CompanyInfoData companyInfo; // 公司信息
    private Sharebean shareInfo;
    private ShareUtils shareUtils;

    private String newsId;
    /**
     * Kept only so onDestroy can cancel the profile request; the share request is not stored.
     */
    private Call requestCall; // 请求
    /**
     * Extra pixels added to section edges when matching scroll position to tabs. Set from 9dp in
     * initView, so at density 2.0 it becomes 18.
     */
    int scrollOffset = 0; // 滚动定位的偏移量
    /**
     * Set by scrollToSection so the scroll callback caused by its own scrollTo does not re-select
     * a tab; the next callback clears it.
     */
    private boolean skipScrollSync = false;

    /**
     * Maps tab index to section view. Keys run 0, 1, 2… with no gaps because each addTabEntry call
     * takes currentTabIndex++, and onContentScrolled relies on that when it looks up keys by loop
     * index.
     */
    private Map<Integer, View> sectionViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they are already set if the base class's
        // creation path calls back into this class's overrides.
        context = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before anything touches a @BindView field; headerUtil and every later step
        // depend on the bound views.
        ButterKnife.bind(activity);
        headerUtil = new CommonDetailHeaderUtil(activity, mLlDetailHeaderLayout, true);
        setupStatusBar();
        //保证 TitleBar 可见
        headerUtil.showTitleBar();
        stretchyTextView.setMoreText("查看全部简介", "收起");
        // Converts 9dp to pixels for the current screen density, truncating to int.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, this.getResources().getDisplayMetrics());

        // Hidden with an empty list until showCompanyInfo has collected the sections that actually
        // have data.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.setupWithViewData(tabItems);

        setListener();
    }

    private void setupStatusBar() {
        StatusBarUtils.setStatusBarTransparent(activity);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void setListener() {
        // The image width is only known after layout, so the height is set in the first
        // global-layout pass. The listener then removes itself so it does not run again.
        iv_zuzhi.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 按 343:160 的宽高比设置架构图高度
                int w = iv_zuzhi.getWidth();
                // Integer math multiplies before dividing to keep precision: a width of 686 gives
                // 686*160/343 = 320. The business-structure image gets the same height even though
                // only the organization image is measured.
                int h = w * 160 / 343;
                iv_zuzhi.getLayoutParams().height = h;
                iv_yewu.getLayoutParams().height = h;
                // Removing the listener stops later layouts from re-running this after the height
                // change triggers another pass.
                iv_zuzhi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        iv_zuzhi.setOnClickListener(this::previewZuzhiImage);
        iv_yewu.setOnClickListener(this::previewYewuImage);

        mSlContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onContentScrolled);

        // Retrying after an error shows the spinner first, then reloads page 0 after 300 ms.
        mLoadLayout.setErrorClickListener(v -> {
            mLoadLayout.showLoading();
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(0);
                }
            }, 300);
        });
    }

    private void previewZuzhiImage(View v) {
        // The tag holds the image URL set in showCompanyInfo; before data arrives there is no
        // String tag, so a tap does nothing.
        Object tag = v.getTag();
        if (tag instanceof String) {
            showImagePreview((String) tag);
        }
    }

    private void previewYewuImage(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            showImagePreview((String) tag);
        }
    }

    /**
     * Picks the tab for the current vertical scroll position y and scrolls the horizontal tab
     * strip so that tab stays visible.
     */
    private void onContentScrolled(NestedScrollView s, int x, int y, int oldX, int oldY) {
        if (skipScrollSync) {
            skipScrollSync = false;
            return;
        }

        // Walks sections in tab order and stops at the first whose bottom, plus scrollOffset, is
        // still below y, meaning that section is on screen.
        for (int j = 0; j < sectionViews.size(); j++) {
            if (y < sectionViews.get(j).getBottom() + scrollOffset) {
                // Distance the strip must scroll so the tab's right edge sits one margin inside
                // the screen. With a tab right edge of 900, screen width 720 and a margin of 30,
                // scrollX is 210. A zero or negative value means the tab already fits, so the
                // strip resets to 0.
                int scrollX = (int) (mTabLayout.getTabView(j).getRight() - LejuApplication.screenWidth + getResources().getDimension(R.dimen.margin_15));
                if (scrollX > 0) {
                    h_scroll_view.scrollTo(scrollX, 0);
                } else {
                    h_scroll_view.scrollTo(0, 0);
                }

                mTabLayout.selectTab(j);

                return;
            }
        }
        // Reached when y is past every section, or when there are no sections yet.
        mTabLayout.selectTab(0);
    }

    @Override
    protected void init() {
        // Order matters: headerUtil from initView is used by readIntentExtras and
        // setupFollowActions. companyInfo must be read before follow setup, and newsId must be set
        // before both requests are sent.
        initView();
        setListener();

        // 获取Intent中的信息
        readIntentExtras();
        // 初始化关注按钮
        setupFollowActions();
        // 获取分享信息
        loadShareInfo();

        stretchyTextView.setMoreText("查看全部简介", "收起");

        loadData(0);
    }

    private void setupFollowActions() {
        // Without a company from the Intent, the header keeps its defaults and the follow buttons
        // get no listeners.
        if (companyInfo == null) return;

        // The header is reused from the detail pages; here the date is hidden, and the name and
        // circular logo come from the company passed in the Intent.
        headerUtil.mTvDetailDate.setVisibility(View.GONE);
        headerUtil.mTvDetailName.setText(companyInfo.stname);
        Glide.with(this).load(companyInfo.logo)
                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                .into(headerUtil.mIvDetailIcon);
        //处理关注按钮
        updateFollowState(companyInfo);
        // 取消关注
        View.OnClickListener cancelFollowListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The header spinner is shown for the request; onComplete hides it whether the
                // call succeeded or failed.
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);

                FollowApi.unfollow(context, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The local flag changes only on success, so a failed unfollow leaves the
                        // buttons as they were.
                        companyInfo.is_follow = "0"; // 1关注0未关注
                        updateFollowState(companyInfo);
                        // Records the new state as the activity result so the screen that opened
                        // this one can update its own follow button.
                        sendFollowResult();
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errCode, String errMsg) {
                        return false;
                    }
                });
            }
        };

        // 关注
        View.OnClickListener followListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                headerUtil.mLlDetailProgressLoading.setVisibility(View.VISIBLE);

                FollowApi.follow(context, companyInfo.news_id, CompanyInterfaceConstants.CommonTagType.NORMAL_COMPANY.value, new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        companyInfo.is_follow = "1";
                        updateFollowState(companyInfo);
                        sendFollowResult();
                    }

                    @Override
                    public void onComplete() {
                        headerUtil.mLlDetailProgressLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean onFailure(String errCode, String errMsg) {
                        return false;
                    }
                });
            }
        };

        headerUtil.mIvDetailNotFollow.setOnClickListener(followListener);
        headerUtil.mIvDetailHasFollowed.setOnClickListener(cancelFollowListener);
    }

    /**
     * Reads is_follow as "1" for followed. Any other value, including null, counts as not
     * followed.
     */
    private void updateFollowState(CompanyDetailData.CompanyInfoData companyInfo) {
        boolean hasFollowed = "1".equals(companyInfo.is_follow); // 1关注0未关注
        int notFollowVisible = hasFollowed ? View.GONE : View.VISIBLE;
        int hasFollowVisible = hasFollowed ? View.VISIBLE : View.GONE;

        headerUtil.mIvDetailNotFollow.setVisibility(notFollowVisible);
        headerUtil.mIvDetailHasFollowed.setVisibility(hasFollowVisible);
    }

    /**
     * 发送关注结果
     */
    private void sendFollowResult() {
        Intent intent = new Intent();
        // The extra holds the raw is_follow string, "1" or "0", under key "data".
        intent.putExtra("data", companyInfo.is_follow);
        setResult(RESULT_OK, intent);
    }

    private void readIntentExtras() {
        // A bad or missing parcel leaves companyInfo and newsId null. Both requests then send a
        // null news_id, and setupFollowActions returns early.
        try {
            companyInfo = getIntent().getParcelableExtra("companyInfo");
            if (companyInfo != null) {
                newsId = companyInfo.news_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shareUtils = new ShareUtils(activity);
        // Only the header share icon is wired here; onClick also accepts share_fl.
        headerUtil.mIvDetailRightShare.setOnClickListener(this);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_company_more_info_layout;
    }

    @Override
    protected String getUMengTagName() {
        return "公司查看更多资料";
    }

    @Override
    protected void loadData(int page) {
        mLoadLayout.showLoading();

        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The response can arrive after the user has left, so views are updated only while
                // the activity is still alive.
                if (!(isFinishing() || isDestroyed())) {
                    if (mLoadLayout != null) {
                        mLoadLayout.showContent();
                    }

                    // Unwraps the response's data object with an inherited helper, then maps it
                    // with Gson into the model that showCompanyInfo renders.
                    JSONObject data = getDataObjectFromResponse(json);
                    CompanyMoreInfoData companyMoreInfoData = GsonUtil.parseDataByGson(data, CompanyMoreInfoData.class);
                    showCompanyInfo(companyMoreInfoData);
                }
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                if (mLoadLayout != null) {
                    mLoadLayout.showError(errMsg);
                }

                // The error text from the server is shown in the load layout, whose error tap
                // triggers the retry set up in setListener.
                return true;
            }

            @Override
            public void onComplete() {
            }
        });

        request.addParam("news_id", newsId);
        requestCall = request.send("v2/company/getCompanyInfoMore");
    }

    @Override
    protected void onDestroy() {
        // Cancels the profile request if it is still pending, so its callback does not reach a
        // destroyed activity.
        HttpUtil.cancel(requestCall);
        super.onDestroy();
    }

    /**
     * Registers one section. id is both the key in sectionViews and the tab's index, and tabs are
     * appended in call order, so list position and index match.
     */
    private void addTabEntry(int id, String name, View view) {
        sectionViews.put(id, view);
        TabEntry tabEntry = new TabEntry();
        tabEntry.index = id;
        tabEntry.title = name;
        tabItems.add(tabEntry);
    }

    /**
     * 显示公司信息
     */
    public void showCompanyInfo(CompanyMoreInfoData companyInfo) {

        if (null == companyInfo) {
            return;
        }

        // Each section that has data takes the next index, in this order: intro, honors, rankings,
        // basic facts, executives, organization chart, business chart. For example, with only
        // honors and basic facts present, honors becomes tab 0 and basic facts tab 1.
        int currentTabIndex = 0;

        CompanyMoreInfoData.CompanyDataBean company_data = companyInfo.company_data;
        //公司简介
        if ((company_data != null && !TextUtils.isEmpty(company_data.content))) {
            stretchyTextView.setVisibility(View.VISIBLE);

            addTabEntry(currentTabIndex++, "公司概况", stretchyTextView);

            // The regex \n matches each newline, and the replacement doubles it, which puts a
            // blank line between paragraphs. The result is then trimmed twice, once by String.trim
            // and once by StringUtils.trim.
            String content = StringUtils.trim(company_data.content.replaceAll("\\n", "\n\n").trim());
            // The content can be non-empty before trimming but empty after, so the section is
            // hidden again. Its tab has already been registered at this point.
            if (TextUtils.isEmpty(content)) {
                stretchyTextView.setVisibility(View.GONE);
                mTabLayout.getChildAt(0).setVisibility(View.GONE);
            } else {
                stretchyTextView.setVisibility(View.VISIBLE);
                stretchyTextView.setContent(content);
            }
        } else {
            stretchyTextView.setVisibility(View.GONE);
        }

        // 公司荣誉
        List<CompanyMoreInfoData.HonorBean> honor = companyInfo.honor;
        if (honor != null && honor.size() != 0) {
            company_honor_layout.setVisibility(View.VISIBLE);

            addTabEntry(currentTabIndex++, "公司荣誉", company_honor_layout);

            List<View> list = new ArrayList<>();
            for (int i = 0; i < honor.size(); i++) {
                CompanyMoreInfoData.HonorBean honorBean = honor.get(i);
                View view = View.inflate(this, R.layout.item_preview_honor, null);
                TextView item_honor_title = (TextView) view.findViewById(R.id.item_honor_title);
                item_honor_title.setText(honorBean.desc);
                // The time view is filled only when a time exists; otherwise it keeps whatever the
                // item layout defines.
                if (!TextUtils.isEmpty(honorBean.time)) {
                    TextView time = (TextView) view.findViewById(R.id.time);
                    time.setText(honorBean.time);
                }
                list.add(view);
            }
            stretchy_ll_honor.setContent(list, 3, "查看更多", "收起");

        } else {
            company_honor_layout.setVisibility(View.GONE);
        }

        // 公司榜单
        List<CompanyMoreInfoData.RankListBean> rank_list = companyInfo.rank_list;
        if (rank_list != null && rank_list.size() != 0) {
            company_rank_layout.setVisibility(View.VISIBLE);

            addTabEntry(currentTabIndex++, "公司榜单", company_rank_layout);

            List<View> list = new ArrayList<>();
            for (int i = 0; i < rank_list.size(); i++) {
                CompanyMoreInfoData.RankListBean rankListBean = rank_list.get(i);
                View view = View.inflate(this, R.layout.item_honor_rank, null);
                TextView item_honor_rank_title = (TextView) view.findViewById(R.id.item_honor_rank_title);
                item_honor_rank_title.setText(rankListBean.title);
                list.add(view);
                // Each row captures its own bean, so a tap opens that ranking's list through
                // openHonorRank.
                view.setOnClickListener(v -> onRankItemClick(rankListBean, v));
            }
            stretchy_ll_honor_rank.setContent(list, 3, "查看更多", "收起");

        } else {
            company_rank_layout.setVisibility(View.GONE);
        }

        // Basic facts are nested inside company_data, so a missing company_data hides this section
        // even when other sections show.
        if (company_data == null) {
            company_base_info.setVisibility(View.GONE);
        } else {
            // 基本信息
            List<CompanyMoreInfoData.CompanyItemInfoBean> basic = company_data.basic;
            if (basic != null && basic.size() != 0) {
                company_base_info.setVisibility(View.VISIBLE);

                addTabEntry(currentTabIndex++, "基本资料", company_base_info);

                List<View> list = new ArrayList<>();
                for (int i = 0; i < basic.size(); i++) {
                    CompanyMoreInfoData.CompanyItemInfoBean bean = basic.get(i);
                    View view = View.inflate(context, R.layout.item_company_base_info, null);
                    TextView item_title = (TextView) view.findViewById(R.id.item_title);
                    item_title.setText(bean.name);
                    TextView item_description = (TextView) view.findViewById(R.id.item_description);
                    item_description.setText(bean.value);
                    list.add(view);
                }
                stretchy_company_base_info.setContent(list, 3, "查看全部资料", "收起");

            } else {
                company_base_info.setVisibility(View.GONE);
            }
        }

        // 企业高管
        List<CompanyMoreInfoData.PersonBean> person = companyInfo.person;
        if (person != null && person.size() != 0) {
            person_relation.setVisibility(View.VISIBLE);

            addTabEntry(currentTabIndex++, "企业高管", person_relation);

            List<View> views = new ArrayList<>();
            for (int i = 0; i < person.size(); i++) {
                CompanyMoreInfoData.PersonBean bean = person.get(i);
                // Entries with an empty id are skipped, since the row's follow button and click
                // both need the id. The section and tab are still shown if every entry is skipped.
                if (TextUtils.equals(bean.id, "")) {
                    continue;
                }
                View view = View.inflate(this, R.layout.item_person_relation, null);
                ImageView item_person_relation_avatar = (ImageView) view.findViewById(R.id.item_person_relation_avatar);
                Glide.with(this).load(bean.avatar)
                        .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
                        .into(item_person_relation_avatar);
                TextView item_person_relation_name = (TextView) view.findViewById(R.id.item_person_relation_name);
                item_person_relation_name.setText(bean.title);
                TextView item_person_relation_desc = (TextView) view.findViewById(R.id.item_person_relation_desc);

                TextView item_person_relation_position = (TextView) view.findViewById(R.id.item_person_relation_position);
                // Without a position, the description may use two lines. With one, it is limited
                // to one line and the position is shown on its own line.
                if (TextUtils.isEmpty(bean.position)) {
                    item_person_relation_position.setVisibility(View.GONE);
                    item_person_relation_desc.setMaxLines(2);
                } else {
                    item_person_relation_desc.setMaxLines(1);
                    item_person_relation_position.setVisibility(View.VISIBLE);
                    item_person_relation_position.setText(bean.position);
                }

                item_person_relation_desc.setText(bean.desc);

                FollowView item_person_relation_follow = (FollowView) view.findViewById(R.id.item_person_relation_follow);
                // Follows a person with the person tag type; the company follow in the header uses
                // the company type.
                item_person_relation_follow.setData(bean.is_follow, bean.id, CompanyInterfaceConstants.CommonTagType.NORMAL_PERSONAGE.value);

                view.setOnClickListener(v -> onPersonItemClick(bean, v));
                views.add(view);
            }
            stretchy_person_relation.setContent(views, 3, "企业高管", "收起");
        } else {
            person_relation.setVisibility(View.GONE);
        }
        // 公司组织架构图

        CompanyMoreInfoData.StructureImageBean structure_image = companyInfo.structure_image;
        if (structure_image == null) {
            company_zuzhi.setVisibility(View.GONE);
            company_yewu.setVisibility(View.GONE);
        } else {
            // The two diagrams are checked separately, so either one can appear alone with its own
            // tab.
            if (TextUtils.isEmpty(structure_image.zuzhi)) {
                company_zuzhi.setVisibility(View.GONE);
            } else {
                addTabEntry(currentTabIndex++, "组织构架", company_zuzhi);

                Glide.with(this).load(structure_image.zuzhi).into(iv_zuzhi);
                // The URL is kept as the view's tag for the preview click handlers in setListener.
                iv_zuzhi.setTag(structure_image.zuzhi);

            }

            if (TextUtils.isEmpty(structure_image.yewu)) {
                company_yewu.setVisibility(View.GONE);
            } else {
                addTabEntry(currentTabIndex++, "业务构架", company_yewu);

                Glide.with(this).load(structure_image.yewu).into(iv_yewu);
                iv_yewu.setTag(structure_image.yewu);
            }
        }

        // The tabs are rebuilt from tabItems only after every section has been registered, and the
        // strip becomes visible at this point.
        mTabLayout.setupWithViewData(tabItems);
        mTabLayout.setVisibility(View.VISIBLE);
        // Tapping a tab scrolls the content to its section through scrollToSection.
        mTabLayout.setOnItemSelectedListener(this::scrollToSection);
    }

    private void onRankItemClick(CompanyMoreInfoData.RankListBean tag, View view) {
        openHonorRank(tag.id);
    }

    private void onPersonItemClick(CompanyMoreInfoData.PersonBean tag, View view) {
        PersonIndexActivity.start(this, tag.id);
    }

    private void scrollToSection(int index) {
        // The flag is set before scrollTo so the scroll callback caused here does not override the
        // tab the user just picked.
        skipScrollSync = true;

        int y = 0;

        // Every section except the first is scrolled scrollOffset further down. The first uses its
        // exact top, so y for index 0 is simply its getY.
        if (index > 0) {
            y = scrollOffset;
        }

        // getY is the section's position inside its parent, so this assumes the sections sit
        // directly in the scroll view's content layout.
        mSlContainer.scrollTo(0, (int) sectionViews.get(index).getY() + y);
    }

    private ArrayList<ImageItem> imageItems = new ArrayList<>();

    private void showImagePreview(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;

        // The list is reused for every preview and cleared first, so it always holds exactly the
        // one image passed in, at position 0.
        imageItems.clear();
        ImageItem item = new ImageItem();
        item.path = imageUrl;
        imageItems.add(item);
        Intent intent = new Intent(this, PicPreviewActivity.class);
        // The preview screen reads these extras: the item list, the starting position, and the
        // extra_from_items flag.
        intent.putExtra("extra_image_items", imageItems);
        intent.putExtra("selected_image_position", 0);
        intent.putExtra("extra_from_items", true);
        startActivity(intent);
    }

    private void openHonorRank(String id) {
        HonorRankActivity.start(activity, id, -1, 1);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; back and share are then handled here.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.back_fl) {
            finish();
        } else if (id == R.id.iv_detail_right_share || id == R.id.share_fl) {
            // shareInfo stays null until loadShareInfo succeeds, and the share grid receives
            // whatever value it holds at that moment.
            shareUtils.showShareGrid(shareInfo);
        }
    }

    private void loadShareInfo() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data = GsonUtil.parseDataObject(json);
                // The share data is stored only when the response has a non-empty data object;
                // otherwise the earlier value is kept.
                if (null != data && data.length() != 0) {
                    shareInfo = GsonUtil.parseDataByGson(data, Sharebean.class);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String errCode, String errMsg) {
                return false;
            }
        });
        request.addParam("news_id", newsId);
        // Sent with a fixed source value alongside the company's news_id; failures are ignored and
        // nothing is shown.
        request.addParam("source", "information");
        request.send("v2/company/getShareInfo");
    }
}
