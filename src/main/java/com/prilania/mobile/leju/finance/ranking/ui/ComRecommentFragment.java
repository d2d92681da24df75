/*
 * Builds a recommended-company screen from one presenter response. loadData shows a loading state,
 * wires the refresh, retry and scroll listeners, then asks the presenter for page `page` of size
 * `pageSize`. The presenter answers through showCompanyLib or showError. showCompanyLib parses the
 * JSON into a RecommendComBean and fills three areas: a row of type tabs (renderTypeTabs), an
 * exclusive ranking list (renderExclusiveList) and a vertical list (renderItems) of company rows
 * with boxes mixed in. renderTypeTabs sets totalWidth, screenWidth and scrollOffset, which
 * onHorizontalScroll later reads to move the tab scroll indicator.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.CardViewHolder;
import com.prilania.mobile.leju.finance.channel.adapter.VerticalBoxViewHolder;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.channel.box.BoxView;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.ranking.bean.RecommendComBean;
import com.prilania.mobile.leju.finance.ranking.contract.CompanyLibContract;
import com.prilania.mobile.leju.finance.ranking.presenter.CompanyLibPresenter;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.SlideListenerHorizontalScrollView;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The annotation names the presenter class to bind. This fragment is the view side of the
 * contract, so the presenter's results come back through showCompanyLib and showError.
 */
@PresenterBinding(presenterClass = CompanyLibPresenter.class)
public class ComRecommentFragment extends BaseMvpFragment<CompanyLibContract.CompanyLibView, CompanyLibContract.Presenter> implements CompanyLibContract.CompanyLibView {

    @BindView(R.id.horizontal_scroll)
    SlideListenerHorizontalScrollView horizontalScrollView;
    @BindView(R.id.fl_all)
    View fl_all;
    @BindView(R.id.view_curr)
    View view_curr;
    @BindView(R.id.ranking_tips)
    View rankingTip;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.ranking_more)
    View rankingMore;
    @BindView(R.id.ranking_content)
    LinearLayout rankingContent;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_content)
    LinearLayout titleContent;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyLl;
    /**
     * Set only when there are more than five tabs. Otherwise totalWidth and screenWidth stay 0, so
     * the check in onHorizontalScroll (0 > 0) is false and the indicator never moves.
     */
    private int totalWidth;
    private int screenWidth;
    /**
     * Replaced by a fresh list on every showCompanyLib call, so a refresh never appends to older
     * results.
     */
    private List<Object> dataList;

    /**
     * Both refresh and retry request with this value, and onErrorRetry sets it back to 1. loadData
     * turns load-more off, so only this one page is shown.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * How far the scroll indicator can travel inside its 22dp track, in pixels. renderTypeTabs
     * computes it and onHorizontalScroll scales it by the scroll position.
     */
    private int scrollOffset = 0;


    @Override
    protected void initView() {

    }

    protected void releaseViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_com_recomment;
    }

    /**
     * The loading state is shown before the request so it covers the wait. bindEvents runs before
     * the request so that refresh and retry already work when the response or an error arrives.
     */
    @Override
    protected void loadData() {
        loadLayout.showLoading();
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        refreshLayout.setEnableLoadMore(false);
        bindEvents();
        getPresenter().loadCompanyLib(appContext, UserBean.getInstance().getUserid(),page,pageSize);
    }

    /**
     * finishRefresh runs first, so the pull-to-refresh spinner stops even when the payload is
     * empty. If data is empty or does not parse, nothing is re-rendered: the loading view is
     * hidden and the older content stays on screen.
     */
    @Override
    public void showCompanyLib(JSONObject data) {
        refreshLayout.finishRefresh();
        dataList = new ArrayList<>();
        dataList.clear();
        loadLayout.hide();
        LinkedList<Object> temp = new LinkedList<>();
        temp.clear();
        if (!DataUtils.isEmpty(data)) {
            RecommendComBean comBean = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(data), RecommendComBean.class);
            if (comBean != null) {
                // An empty tab list leaves the previous tabs in place, because renderTypeTabs is
                // the only place that clears titleContent.
                if (comBean.type_setting != null && comBean.type_setting.size() > 0) {
                    renderTypeTabs(comBean.type_setting);
                }
                // The ranking block (shadow, tip and rows) is shown or hidden as a whole.
                // renderExclusiveList relies on this check for a non-null, non-empty list.
                if (comBean.exclusive_list != null && comBean.exclusive_list.list != null && comBean.exclusive_list.list.size() > 0) {
                    shadow.setVisibility(View.VISIBLE);
                    rankingTip.setVisibility(View.VISIBLE);
                    rankingContent.setVisibility(View.VISIBLE);
                    renderExclusiveList(comBean.exclusive_list);
                } else {
                    shadow.setVisibility(View.GONE);
                    rankingTip.setVisibility(View.GONE);
                    rankingContent.setVisibility(View.GONE);
                }
                // The empty placeholder depends only on company entries. Boxes can still be
                // rendered below it when there are no companies.
                if (comBean != null && comBean.company_list != null && comBean.company_list.list != null && comBean.company_list.list.size() > 0) {
                    emptyLl.setVisibility(View.GONE);
                    for (int i = 0; i < comBean.company_list.list.size(); i++) {
                        temp.add(comBean.company_list.list.get(i));
                    }
                } else {
                    emptyLl.setVisibility(View.VISIBLE);
                }
                // Company entries are first copied into temp so the merger can interleave them
                // with the boxes at an interval of 3. Without boxes, temp is copied into dataList
                // unchanged.
                if (comBean != null && comBean.box != null && comBean.box.size() > 0) {
                    LinkedList<Object> tempBox = new LinkedList<>();
                    for (int i = 0; i < comBean.box.size(); i++) {
                        tempBox.add(comBean.box.get(i));
                    }
                    // mix the boxes into the company list
                    dataList = ArticleListMerger.insertEveryInterval(temp, tempBox, 3);
                } else {
                    dataList.addAll(temp);
                }
                // A fully rebuilt list is passed in, and renderItems clears mContent before adding
                // rows.
                renderItems(dataList);
            }
        }
    }

    /**
     * Removes the old rows, then adds one inflated row per entry. A thin divider goes only between
     * entries, so three entries get two dividers. The "more" button is hidden when more_link is
     * empty.
     */
    public void renderExclusiveList(RecommendComBean.ExclusiveList exclusiveList) {
        rankingContent.removeAllViews();
        if (TextUtils.isEmpty(exclusiveList.more_link)) {
            rankingMore.setVisibility(View.GONE);
        } else {
            rankingMore.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button is hidden. It is reachable only while
        // more_link is non-empty.
        rankingMore.setOnClickListener((View v) -> openRankingMore(exclusiveList, v));
        for (int i = 0; i < exclusiveList.list.size(); i++) {
            View itemView = LayoutInflater.from(appContext).inflate(R.layout.item_ranking_sole, null);
            TextView title = (TextView) itemView.findViewById(R.id.ranking_sole);
            RecommendComBean.ExclusiveList.ExclusiveData exclusiveData = exclusiveList.list.get(i);
            title.setText(exclusiveData.title);
            itemView.setOnClickListener((View v) -> openRankingDetail(exclusiveData, v));
            rankingContent.addView(itemView);
            if (i < exclusiveList.list.size() - 1) {
                // divider between two ranking entries
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.5 * LejuApplication.density));
                // The divider keeps 15dp clear on each side. At density 2 that is 30px per side,
                // and the divider height 0.5 * 2 is 1px.
                lineParams.leftMargin = (int) (15 * LejuApplication.density);
                lineParams.rightMargin = (int) (15 * LejuApplication.density);
                View view = new View(appContext);
                view.setBackgroundColor(getResources().getColor(R.color.color_faeddd));
                rankingContent.addView(view, lineParams);
            }

        }
    }

    /**
     * Sends more_link through the app's URI redirect handling. The clicked view is not used.
     */
    private void openRankingMore(RecommendComBean.ExclusiveList exclusiveList, View v) {
        IntentUtils.uriRedirectOperate(activity, exclusiveList.more_link);
    }

    /**
     * Opens the ranking detail screen for the clicked entry's id.
     */
    private void openRankingDetail(RecommendComBean.ExclusiveList.ExclusiveData exclusiveData, View v) {
        HonorRankActivity.start(activity, exclusiveData.id, -1, 1);

    }

    /**
     * Dispatches on each element's runtime type. A ComList becomes a company row. A BoxBean
     * becomes a box whose layout and holder are chosen by show_type. Any other type is skipped.
     * The index i passed to each bind() is the element's position in items, and the card listeners
     * below use that position to look the box up again in items.
     */
    public void renderItems(List<Object> items) {
        mContent.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof RecommendComBean.CompanyList.ComList) {
                View itemView = LayoutInflater.from(appContext).inflate(R.layout.layout_company_lib_item, null);
                ImageView logoIcon = (ImageView) itemView.findViewById(R.id.company_icon);
                TextView comName = (TextView) itemView.findViewById(R.id.company_name);
                ImageView lejuIcon = (ImageView) itemView.findViewById(R.id.user_leju);
                TextView comCode = (TextView) itemView.findViewById(R.id.company_code);
                TextView comInfo = (TextView) itemView.findViewById(R.id.company_info);
                FollowView fv = (FollowView) itemView.findViewById(R.id.recommond_follow);
                RecommendComBean.CompanyList.ComList list = (RecommendComBean.CompanyList.ComList) items.get(i);
                itemView.setOnClickListener((View v) -> openCompanyDetail(list, v));
                Glide.with(appContext).load(list.avatar).apply(GlideUtil.getCircleOptions(R.mipmap.m_attention_lj_def)).into(logoIcon);
                comName.setText(list.title);
                // The badge shows only when is_mvp_flag parses to 1. An empty flag hides it.
                lejuIcon.setVisibility(!TextUtils.isEmpty(list.is_mvp_flag) && Integer.parseInt(list.is_mvp_flag) == 1 ? View.VISIBLE : View.GONE);
                // With a stock code the description is limited to one line; without one it may
                // take two. Both cases end in an ellipsis.
                if (!TextUtils.isEmpty(list.company_stock_code)) {
                    comCode.setVisibility(View.VISIBLE);
                    comCode.setText(list.company_stock_code);
                    comInfo.setMaxLines(1);
                    comInfo.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    comCode.setVisibility(View.GONE);
                    comCode.setText(list.company_stock_code);
                    comInfo.setMaxLines(2);
                    comInfo.setEllipsize(TextUtils.TruncateAt.END);
                }
                comInfo.setText(list.desc);
                // Passes the follow state and the company id to the follow button, so it shows and
                // toggles that company's follow status.
                fv.setData(list.is_follow, list.id, "3");
                mContent.addView(itemView);
            } else if (items.get(i) instanceof BoxBean) {
                if (items.get(i) == null) {
                    return;
                }
                // Each branch inflates a new view and holder for this box and adds it straight to
                // mContent. No holder is reused between rows.
                if ("20".equals(((BoxBean) items.get(i)).show_type)) {
                    View itemView = LayoutInflater.from(appContext).inflate(R.layout.box_luyan_layout, null);
                    BoxViewHolder boxViewHolder = new BoxViewHolder(activity, Glide.with(this), itemView);
                    boxViewHolder.bind(((BoxBean) items.get(i)), i);
                    mContent.addView(itemView);
                } else if ("18".equals(((BoxBean) items.get(i)).show_type)) {
                    View itemView = LayoutInflater.from(appContext).inflate(R.layout.box_item_vertical_layout, null);
                    VerticalBoxViewHolder boxViewHolder = new VerticalBoxViewHolder(appContext, Glide.with(this), itemView);
                    BoxBean boxBean = (BoxBean) items.get(i);
                    boxViewHolder.bind(boxBean, i);
                    // Both listeners capture this boxBean. The clicks are then handled by
                    // onBoxItemClicked and onBoxMoreClicked.
                    boxViewHolder.setItemClickListener((boxPosition, inBoxPosition) -> onBoxItemClicked(boxBean, items, boxPosition, inBoxPosition));
                    boxViewHolder.setMoreClickListener((String morelink, int boxPosition) -> onBoxMoreClicked(boxBean, morelink, boxPosition));
                    mContent.addView(itemView);
                } else {
                    View itemView = LayoutInflater.from(appContext).inflate(R.layout.card_common_layout, null);
                    CardViewHolder cardViewHolder = new CardViewHolder(appContext, Glide.with(this), itemView);
                    cardViewHolder.bind(((BoxBean) items.get(i)), i);
                    // position is the index given to bind, so items.get(position) is this same
                    // box. Navigation happens before the analytics block, so an error while
                    // logging cannot stop the redirect.
                    cardViewHolder.setItemClickListener(new HomeHotAdapter.OnBoxItemClickListener() {
                        @Override
                        public void onBoxItemClick(int position, int itemPosition) {
                            String url = ((BoxBean) items.get(position)).list.get(itemPosition).url;
                            // For show_type "17" the item id and both positions are appended as
                            // query parameters. With url "x?a=1", id "9", position 4 and
                            // itemPosition 2, the result is
                            // "x?a=1&id=9&itemPosition=4&inBoxPosition=2".
                            if (((BoxBean) items.get(position)).show_type.equals("17")) {
                                url += "&id=" + (((BoxBean) items.get(position)).list.get(itemPosition).id)
                                        + "&itemPosition=" + position
                                        + "&inBoxPosition=" + itemPosition;
                            }
                            IntentUtils.uriRedirectOperate(activity, url);
                            try {
                                String boxId = ((BoxBean) items.get(position)).id;
                                String boxTitle = ((BoxBean) items.get(position)).title;
                                String contentType = ((BoxBean) items.get(position)).list.get(itemPosition).type;
                                String contentId = ((BoxBean) items.get(position)).list.get(itemPosition).id;
                                String contentTitle = ((BoxBean) items.get(position)).list.get(itemPosition).title;
                                CyioUtils.getInstance().setEventObject("BOXContent",
                                        "BOXID", boxId, "BOXName", boxTitle,
                                        "ContentType", contentType, "ContentID", contentId,
                                        "ContentName", contentTitle);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // Logs the box id and title first, then redirects. When the url does not start
                    // with "http", the hosting activity is finished before the redirect runs.
                    cardViewHolder.setMoreClickListener(new BoxView.MoreLinkListener() {
                        @Override
                        public void moreLinkClicked(String url, int position) {
                            String boxId = null, boxTitle = null;
                            try {
                                boxId = ((BoxBean) items.get(position)).id;
                                boxTitle = ((BoxBean) items.get(position)).title;
                                CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxTitle);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!url.startsWith("http") && !url.startsWith("https")) {
                                activity.finish();
                            }
                            IntentUtils.uriRedirectOperate(activity, url);
                        }
                    });
                    mContent.addView(itemView);
                }
            }
        }
    }

    /**
     * Opens company details, passing the company id under the "request_data" extra.
     */
    private void openCompanyDetail(RecommendComBean.CompanyList.ComList list, View v) {
        startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data", list.id));
    }

    /**
     * Navigation uses the captured boxBean, but the analytics fields are read from items at
     * boxPosition. Navigation happens only when the item has a non-empty url, while logging runs
     * either way. A null box list returns before anything happens.
     */
    private void onBoxItemClicked(BoxBean boxBean, List items, int boxPosition, int inBoxPosition) {
        if (boxBean.list == null) {
            return;
        }
        BoxBean.BoxItemBean item = boxBean.list.get(inBoxPosition);
        if (item != null && !TextUtils.isEmpty(item.url)) {
            String url = item.url;
            IntentUtils.uriRedirectOperate(activity, url);
        }
        try {
            String boxId = ((BoxBean) items.get(boxPosition)).id;
            String boxTitle = ((BoxBean) items.get(boxPosition)).title;
            if (((BoxBean) items.get(boxPosition)).list == null) {
                return;
            }
            String contentType = ((BoxBean) items.get(boxPosition)).list.get(inBoxPosition).type;
            String contentId = ((BoxBean) items.get(boxPosition)).list.get(inBoxPosition).id;
            String contentTitle = ((BoxBean) items.get(boxPosition)).list.get(inBoxPosition).title;
            CyioUtils.getInstance().setEventObject("BOXContent",
                    "BOXID", boxId, "BOXName", boxTitle,
                    "ContentType", contentType, "ContentID", contentId,
                    "ContentName", contentTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging failures are caught, so the redirect to morelink always follows.
     */
    private void onBoxMoreClicked(BoxBean boxBean, String morelink, int boxPosition) {
        String boxId = null, boxTitle = null;
        try {
            boxId = boxBean.id;
            boxTitle = boxBean.title;
            CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxId, "BOXName", boxTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.uriRedirectOperate(activity, morelink);
    }

    /**
     * Shows the message in the load layout. Its retry click leads to onErrorRetry.
     */
    @Override
    public void showError(String code, String message) {
        loadLayout.showError(message);
    }

    /**
     * Every tab gets the same width, defLineWidth, measured once from a sample text with the first
     * tab's paint. With more than four tabs, each side margin is (screen - 5w)/10, so exactly five
     * tabs fill the screen: for screen 1080 and w 150, m = 33 and 5 * (150 + 66) = 1080. With
     * exactly four tabs the margin is (screen - 4w)/8, so four tabs fill it. Fewer tabs get 15dp
     * per side.
     */
    public void renderTypeTabs(List<RecommendComBean.TypeSetting> typeSettings) {
        titleContent.removeAllViews();
        int itemsS = typeSettings.size();
        int mMargLeft = (int) (15 * LejuApplication.density);
        int defLineWidth = 0;
        // MIN_VALUE marks "not computed yet", so each margin is worked out once per call and then
        // reused for every tab.
        int mMargLeft1 = Integer.MIN_VALUE;
        int mMargLeft2 = Integer.MIN_VALUE;
        for (int i = 0; i < itemsS; i++) {
            View itemView = LayoutInflater.from(appContext).inflate(R.layout.item_comlib_title, null);
            ImageView comIcon = (ImageView) itemView.findViewById(R.id.com_icon);
            TextView comTitle = (TextView) itemView.findViewById(R.id.com_category);
            RecommendComBean.TypeSetting typeSetting = typeSettings.get(i);
            Glide.with(appContext).load(typeSetting.header).into(comIcon);
            comTitle.setText(typeSetting.title);
            itemView.setOnClickListener((View v) -> openTypeCategory(typeSetting, v));
            // 0 means the tab width has not been measured yet.
            if (defLineWidth == 0) {
                // every tab is as wide as six characters
                defLineWidth = (int) (comTitle.getPaint().measureText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d") + 0.5f);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defLineWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (itemsS > 4) {
                if (mMargLeft1 == Integer.MIN_VALUE) {
                    mMargLeft1 = (LejuApplication.screenWidth - (defLineWidth * 5)) / 10;
                }
                params.leftMargin = mMargLeft1;
                params.rightMargin = mMargLeft1;
            } else if (itemsS == 4) {
                if (mMargLeft2 == Integer.MIN_VALUE) {
                    mMargLeft2 = (LejuApplication.screenWidth - (defLineWidth * 4)) / 8;
                }
                params.leftMargin = mMargLeft2;
                params.rightMargin = mMargLeft2;
            } else {
                params.leftMargin = mMargLeft;
                params.rightMargin = mMargLeft;
            }
            titleContent.addView(itemView, params);
        }
        // The cast assumes titleContent sits inside a FrameLayout. With five or fewer tabs the row
        // is centred and the indicator is hidden. Beyond five, the row is left-aligned and
        // scrolls.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) titleContent.getLayoutParams();
        if (itemsS <= 5) {
            frameParams.gravity = Gravity.CENTER_HORIZONTAL;
            fl_all.setVisibility(View.GONE);
        } else {
            fl_all.setVisibility(View.VISIBLE);
            frameParams.gravity = Gravity.LEFT;
            screenWidth = LejuApplication.screenWidth;
            // mMargLeft1 is always set here, because more than five tabs means the more-than-four
            // branch ran. Continuing the example with six tabs and density 3: totalWidth = 6 *
            // (150 + 66) = 1296 and listWidth = 1446.
            totalWidth = itemsS * (defLineWidth + (mMargLeft1 * 2));
            int listWidth = totalWidth + defLineWidth;
            // scroll indicator width follows the visible share of the tab row
            ViewGroup.LayoutParams lp = view_curr.getLayoutParams();
            // Continuing the example, the 22dp track is 66px, so the width is 66 * 1080 / 1446 +
            // 0.5, which is 49px.
            lp.width = (int) (LejuApplication.density * 22.0F * screenWidth / listWidth + 0.5f);
            view_curr.setLayoutParams(lp);
            // Continuing the example, the offset is 66 - 49, which is 17px of travel.
            scrollOffset = (int) (LejuApplication.density * 22.0F - lp.width + 0.5f);
        }
    }

    /**
     * Opens the category screen for the tapped tab's title and id.
     */
    private void openTypeCategory(RecommendComBean.TypeSetting typeSetting, View v) {
        startActivity(CompanyLibraryClassifyActivity.newIntent(appContext, typeSetting.title, typeSetting.id));
    }

    /**
     * Re-requests the same page, and showCompanyLib then rebuilds every area from the new
     * response.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        getPresenter().loadCompanyLib(appContext, UserBean.getInstance().getUserid(),page,pageSize);
    }

    /**
     * Runs on each loadData call. Each setter installs a new listener on the same views.
     */
    protected void bindEvents() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        loadLayout.setErrorClickListener(this::onErrorRetry);
        horizontalScrollView.setScrollViewListener((scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onHorizontalScroll(scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    /**
     * Resets page and repeats the original request. It does not show the loading state again.
     */
    private void onErrorRetry(View v) {
        page=1;
        getPresenter().loadCompanyLib(appContext, UserBean.getInstance().getUserid(),page,pageSize);
    }

    /**
     * The guard also prevents dividing by zero when the row does not overflow. Continuing the
     * example, scrollX 108 gives 17 * 108 / 216 = 8 by integer division, so the left margin
     * becomes 8px.
     */
    private void onHorizontalScroll(SlideListenerHorizontalScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (totalWidth > screenWidth) {
            // move the indicator in proportion to the scroll position
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_curr.getLayoutParams();
            params.leftMargin = (int) (scrollOffset * scrollX / (totalWidth - screenWidth) + 0.5f);
            view_curr.setLayoutParams(params);
        }
    }

}
