/*
 * Shows one paged ranking table whose two to four columns follow the title list the server sends,
 * with sortable headers and a report-time filter. Data arrives through bindInfo, which initView
 * calls with the fragment arguments and which is public for later pages; page, sort and filter
 * loads are all requested through the hosting HotRankActivity. Sort and filter clicks set
 * refreshing and reset pageIndex to 1, so the next bindInfo replaces the list, while plain page
 * loads append and bindInfo then advances pageIndex. Share text and a share image are fetched
 * separately and exposed to the activity through getters.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.HotRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTitleBean;
import com.prilania.mobile.leju.finance.ranking.bean.SelectOptionBean;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The hosting activity must be a HotRankActivity, because onCreateView casts to it and every rank
 * request goes through it.
 */
public class HotRankFragment extends BaseFragment2 {
    @BindView(R.id.item_hot_rank_title)
    TextView title;
    @BindView(R.id.item_hot_rank_filter)
    TextView filter;

    @BindView(R.id.root_ll)
    View root_ll;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title3_1)
    TextView title3_1;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.title4_1)
    TextView title4_1;
    @BindView(R.id.list_view)
    ListView list_view;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    private RefreshLoadMoreHelper refreshHelper;

    /**
     * Row binding reads rankInfo.table_title, so rows rely on bindInfo having stored rankInfo
     * before the adapter is notified.
     */
    private BaseListAdapter<RankBean> rankAdapter;
    private BaseListAdapter<SelectOptionBean> optionAdapter;

    private int rankType = 1; // 排名类型
    private int pageIndex = 1; // 页码
    private int reportTime = -1; // 报表时间：正数时为具体时间
    private int orderType = 1; // 排序的类型: 1 默认，2 按面积排序，-1 其他排名类型
    private String order = "iRank asc"; // 排序：按 iRank 或 fValue 排序，asc 或 desc
    private boolean sortIconsPending = true; // 更新排序图标状态
    private boolean refreshing = false; // 是否正在刷新
    private boolean shareInfoPending = true; // 更新分享信息状态

    /**
     * Holds only the most recent share request; each new request replaces it, and onDestroy
     * cancels just that one.
     */
    private Call requestCall;
    private HotRankBean.InfoBean rankInfo;
    private List<RankBean> rankList = new ArrayList<>();
    private List<SelectOptionBean> optionList = new ArrayList<>();

    /**
     * Sort arrows drawn at the right of title1, title3 and title4; their bounds are set once in
     * onCreateView so setCompoundDrawables can use them directly.
     */
    private Drawable ascArrow, descArrow, normalArrow;

    private CustomPopupWindow filterPopup;
    private HotRankActivity hotRankActivity;

    /**
     * Header whose arrow is active; sortBy compares against it to tell a new field from a repeated
     * click on the same header.
     */
    private TextView currentSortView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-armed for every new view so the first accepted bindInfo after it fetches share info.
        shareInfoPending = true;
        hotRankActivity = (HotRankActivity) activity;
        View v = inflater.inflate(R.layout.item_hot_rank, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Preset tags make the first click on these headers toggle away from asc; for example, a
        // first tap on title1 with no active header yet sends "iRank desc".
        title1.setTag("asc");
        title3.setTag("asc");
        title4.setTag("asc");
        normalArrow = appContext.getResources().getDrawable(R.mipmap.rank_normal);
        descArrow = appContext.getResources().getDrawable(R.mipmap.rank_desc);
        ascArrow = appContext.getResources().getDrawable(R.mipmap.rank_asc);
        // Arrows are 12 dp square and shifted down 1 dp: at density 3, w is 36 and h is 3, giving
        // bounds (0, 3, 36, 39).
        int w = (int) (LejuApplication.density * 12), h = (int) LejuApplication.density;
        normalArrow.setBounds(0, h, w, w + h);
        ascArrow.setBounds(0, h, w, w + h);
        descArrow.setBounds(0, h, w, w + h);
        refreshHelper = new RefreshLoadMoreHelper(list_view);
        refreshHelper.addFooterView();
        refreshHelper.setOnErrorClickListener(view -> retryLoad(view));
        list_view.setOnItemClickListener((parent, view, position, id) -> onRankItemClick(parent, view, position, id));
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll callback and read when scrolling stops.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page request fires only when scrolling stops at the bottom, reusing the
                // current rank type, report time, order and the pageIndex that bindInfo already
                // advanced.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atBottom) {
                    hotRankActivity.requestRank(rankType, reportTime, order, orderType, pageIndex);
                    refreshHelper.setFooterViewStartLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible position reaches the item before the last; with 101
                // items, first 90 and 10 visible, 100 >= 100 holds.
                this.atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
        list_view.setAdapter(rankAdapter = new BaseListAdapter<RankBean>(appContext, rankList, R.layout.item_hot_rank_item) {
            @Override
            public void convert(RankBean bean, int position) {
                TextView v1 = (TextView) findCachedView(R.id.item_hot_rank_1);
                TextView v2 = (TextView) findCachedView(R.id.item_hot_rank_2);
                TextView v3 = (TextView) findCachedView(R.id.item_hot_rank_3);
                TextView v4 = (TextView) findCachedView(R.id.item_hot_rank_4);
                // The column count comes from the header titles, so rows and the headers set in
                // bindInfo follow the same 2, 3 or 4 rule.
                List<RankTitleBean> titles = rankInfo.table_title;
                v1.setText(String.valueOf(bean.iRank));
                v2.setText(bean.sDeveloperName);
                int count = titles.size();
                // With two columns the name is given the full width up to the right edge.
                if (count == 2) { // 只有两列数据
                    v3.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v2.getLayoutParams();
                    params.rightMargin = 0;
                    v2.setLayoutParams(params);
                } else if (count == 3) { // 有三列数据
                    v3.setVisibility(View.GONE);
                    v4.setVisibility(View.VISIBLE);
                    // With three columns the single value column shows whichever field the third
                    // title names.
                    if (TextUtils.equals("fValue", titles.get(2).field)) {
                        v4.setText(bean.fValue);
                    } else {
                        v4.setText(bean.area_fValue);
                    }
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v2.getLayoutParams();
                    // Leaves 55 dp right of the name for the value column.
                    params.rightMargin = (int) (55 * context.getResources().getDisplayMetrics().density);
                    v2.setLayoutParams(params);
                } else { // 有四列数据
                    v3.setVisibility(View.VISIBLE);
                    v4.setVisibility(View.VISIBLE);
                    v3.setText(bean.fValue);
                    v4.setText(bean.area_fValue);
                }
            }
        });
        optionAdapter = new BaseListAdapter<SelectOptionBean>(appContext, optionList, R.layout.item_text_view) {
            @Override
            public void convert(SelectOptionBean bean, int position) {
                TextView textView = (TextView) findCachedView(R.id.item_text_view);
                textView.setText(bean.show_time);
                // Highlights the option whose time matches the current reportTime.
                textView.setSelected(bean.report_time == reportTime);
            }
        };
        return v;
    }

    /**
     * Resends the same request the scroll listener sends, for the current page.
     */
    private void retryLoad(View view) {
        hotRankActivity.requestRank(rankType, reportTime, order, orderType, pageIndex);
        refreshHelper.setFooterViewStartLoading();
    }

    /**
     * Taps are ignored while the activity reports scroll state 2; the size check skips positions
     * beyond the data, and only entries whose is_create() is true open CompanyDetailActivity with
     * their company_id.
     */
    private void onRankItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hotRankActivity.getScrollState() != 2) {
            if (rankList.size() > position) {
                RankBean rankBean = rankList.get(position);
                if (rankBean.is_create()) {
                    startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data", rankBean.company_id));
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * A page with fewer than 100 entries is treated as the last one: 37 entries show the
     * no-more-data footer, 100 keep it loading.
     */
    private void updateFooter(List<RankBean> rankList) {
        if (refreshHelper == null) {
            return;
        }
        if (rankList.size() < 100) {
            refreshHelper.setFooterViewHasNoMoreData();
        } else {
            refreshHelper.setFooterViewStartLoading();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Arguments carry the first page under "request_data"; without them the list stays empty
        // until bindInfo is called from outside.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        rankInfo = bundle.getParcelable("request_data");
        bindInfo(rankInfo);
    }

    /**
     * Rejects a detached fragment, null info, a null list or fewer than two titles; the footer is
     * updated before the title checks, so a page with a list but unusable titles still changes the
     * footer.
     */
    public void bindInfo(HotRankBean.InfoBean rankInfo) {
        if (isDetached()) return;
        if (rankInfo == null) {
            return;
        }
        if (rankInfo.list == null) {
            return;
        }
        updateFooter(rankInfo.list);
        if (rankInfo.table_title == null) {
            return;
        }
        int count = rankInfo.table_title.size();
        if (count < 2) {
            return;
        }
        this.rankInfo = rankInfo;
        // refreshing is set by sort and filter changes so that their first page replaces the list
        // instead of appending to it.
        if (refreshing) {
            rankList.clear();
        }
        rankList.addAll(rankInfo.list);
        rankAdapter.notifyDataSetChanged();
        // The flag is cleared only once rows are present, so an empty first result keeps clearing
        // on the next bind.
        if (rankList.size() > 0 && refreshing) {
            refreshing = false;
            list_view.setSelection(0);
        }
        // reportTime starts at -1, so the first bind fills the filter options and adopts the first
        // option's time and label; options are reloaded later only while reportTime stays
        // negative.
        if (reportTime < 0) {
            optionList.clear();
            optionList.addAll(rankInfo.select_option);
            optionAdapter.notifyDataSetChanged();
            if (optionList.size() > 0) {
                SelectOptionBean option = optionList.get(0);
                reportTime = option.report_time;
                filter.setText(option.show_time);
            }
        }
        if (TextUtils.isEmpty(rankInfo.desc)) {
            title.setText("");
        } else {
            title.setText(rankInfo.desc);
        }
        // Headers follow the same count rule as rows; the third and fourth titles show their unit
        // in parentheses in title3 or title4 and their text in title3_1 or title4_1.
        if (count == 2) {
            title3.setVisibility(View.GONE);
            title3_1.setVisibility(View.GONE);
            title4.setVisibility(View.GONE);
            title4_1.setVisibility(View.GONE);
        } else if (count == 3) {
            title3.setVisibility(View.GONE);
            title3_1.setVisibility(View.GONE);
            title4.setVisibility(View.VISIBLE);
            title4_1.setVisibility(View.VISIBLE);
            title4.setText("(" + rankInfo.table_title.get(2).unit + ")");
            title4_1.setText(rankInfo.table_title.get(2).title);
        } else {
            title3.setVisibility(View.VISIBLE);
            title3_1.setVisibility(View.VISIBLE);
            title4.setVisibility(View.VISIBLE);
            title4_1.setVisibility(View.VISIBLE);
            title3.setText("(" + rankInfo.table_title.get(2).unit + ")");
            title3_1.setText(rankInfo.table_title.get(2).title);
            title4.setText("(" + rankInfo.table_title.get(3).unit + ")");
            title4_1.setText(rankInfo.table_title.get(3).title);
        }
        title1.setText(rankInfo.table_title.get(0).title);
        title2.setText(rankInfo.table_title.get(1).title);

        // Resets the three arrows to neutral once, on the first accepted bind.
        if (sortIconsPending) {
            initData();
            sortIconsPending = !sortIconsPending;
        }

        // Falls back to CRIC when the server gives no source.
        sourceText = TextUtils.isEmpty(rankInfo.source) ? "数据来源 CRIC" : "数据来源 " + rankInfo.source;
        // Share info is fetched on the first accepted bind and again after each filter change,
        // which re-arms the flag.
        if (shareInfoPending) {
            shareInfoPending = false;
            loadShareInfo();
        }
        // Counts accepted pages: after the first page pageIndex is 2, which the next scroll or
        // retry requests.
        pageIndex++;
    }

    @Override
    protected void initData() {
        title1.setCompoundDrawables(null, null, normalArrow, null);
        title3.setCompoundDrawables(null, null, normalArrow, null);
        title4.setCompoundDrawables(null, null, normalArrow, null);
    }

    @Override
    protected void initTitle() {

    }

    @OnClick({R.id.title1, R.id.title3, R.id.title4, R.id.title3_1, R.id.title4_1, R.id.item_hot_rank_filter})
    public void onClickView(View view) {
        // Every click starts from the default order type of the rank type. Only a title4 sort with
        // four columns changes it to 2.
        orderType = rankType == 1 ? 1 : -1;
        switch (view.getId()) {
            case R.id.item_hot_rank_filter:
                showFilterPopup();
                break;
            case R.id.title1:
                // Field names end with a space so sortBy can append the direction, giving for
                // example "iRank asc".
                sortBy(title1, "iRank ", "asc", ascArrow);
                break;
            case R.id.title3:
            case R.id.title3_1:
                sortBy(title3, "fValue ", "desc", descArrow);
                break;
            case R.id.title4:
            case R.id.title4_1:
                // Without a third title there is no value column to sort, so the click only leaves
                // orderType reset.
                int count = rankInfo == null || rankInfo.table_title == null ? 0 : rankInfo.table_title.size();
                if (count < 3) {
                    return;
                }
                boolean asValue = false; // 按销售额 or 面积 排序
                // With three columns, title4 sorts by whichever field the third title names; with
                // four it always sorts by area_fValue and sets orderType 2.
                if (count == 3) {
                    if (TextUtils.equals("fValue", rankInfo.table_title.get(2).field)) {
                        asValue = true;
                    } else {
                        asValue = false;
                    }
                } else {
                    orderType = 2;
                }
                sortBy(title4, asValue ? "fValue " : "area_fValue ", "desc", descArrow);
                break;
        }
    }

    /**
     * 按销售额, 面积 或 排名 排序
     *
     * @param field    排序字段，：销售额，面积或排名 "fValue", "area_fValue", "iRank"
     * @param firstDir 默认排序方式: asc, desc
     */
    private void sortBy(TextView textView, String field, String firstDir, Drawable activeDrawable) {
        // Switching to a different header resets the old arrow and starts the new field at
        // firstDir with its own arrow.
        boolean isNewField = false;
        if (currentSortView != null && currentSortView != textView) {
            currentSortView.setCompoundDrawables(null, null, normalArrow, null);
            order = field + firstDir;
            textView.setTag(firstDir);
            textView.setCompoundDrawables(null, null, activeDrawable, null);
            isNewField = true;
        }

        // Repeated clicks toggle: title3 newly chosen gives "fValue desc" with tag desc, and the
        // next click on it gives "fValue asc"; the very first sort also takes this path because
        // currentSortView is still null.
        if (!isNewField) {
            // 标签为 asc 时切换为 desc，为其他字符串时切换为 asc，不是字符串时使用默认排序方式
            Object tag = textView.getTag();
            if (tag instanceof String) {
                if (TextUtils.equals("asc", (String) tag)) {
                    order = field + "desc";
                    textView.setTag("desc");
                    textView.setCompoundDrawables(null, null, descArrow, null);
                } else {
                    order = field + "asc";
                    textView.setTag("asc");
                    textView.setCompoundDrawables(null, null, ascArrow, null);
                }
            } else {
                order = field + firstDir;
                textView.setTag(firstDir);
                textView.setCompoundDrawables(null, null, activeDrawable, null);
            }
        }
        // Reloads from page 1 with refreshing set so bindInfo replaces the list; currentSortView
        // is updated last so the check above compares against the previous header.
        refreshing = true;
        pageIndex = 1;
        hotRankActivity.loadRankWithLoading(rankType, reportTime, order, orderType, pageIndex, true);
        currentSortView = textView;
    }

    /**
     * The popup and its list are built once and reused; the list shares optionAdapter, so options
     * reloaded in bindInfo appear without rebuilding.
     */
    public void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new CustomPopupWindow(hotRankActivity);
            ListView view = new ListView(appContext);
            view.setBackgroundColor(0xFFFFFFFF);
            view.setAdapter(optionAdapter);
            view.setDivider(null);
            view.setDividerHeight(0);
            view.setOnItemClickListener((parent, v, position, id) -> onFilterSelected(parent, v, position, id));
            filterPopup.addView(view);
        }
        // The second argument is 124.5 dp converted to pixels.
        filterPopup.show(filter, (int) (124.5f * LejuApplication.density));
    }

    /**
     * Picking the current time only closes the popup; otherwise the list reloads from page 1 with
     * the new time and the current order, and share info is re-armed for the next bind.
     */
    private void onFilterSelected(AdapterView<?> parent, View view, int position, long id) {
        SelectOptionBean optionBean = optionList.get(position);
        if (reportTime == optionBean.report_time) {
            filterPopup.hide();
            return;
        }
        refreshing = true; // 更改 refreshing 为 true, 用 清空 list, 并滚动至0
        shareInfoPending = true;
        pageIndex = 1;
        reportTime = optionBean.report_time;
        hotRankActivity.loadRankWithLoading(rankType, reportTime, order, orderType, pageIndex, true);
        filter.setText(optionBean.show_time);
        filterPopup.hide();
    }

    /**
     * Hides the filter popup whenever the fragment stops so it does not stay on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (filterPopup != null) {
            filterPopup.hide();
        }
    }

    private Sharebean shareInfo; // 分享信息
    /**
     * Fetches share text for the current rank type; report_time is sent only when positive, so
     * none is sent while no option is known. Empty data or a failure leaves shareInfo as it was.
     */
    private void loadShareInfo() {
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject dataObject = GsonUtil.parseDataObject(jsonObject);
                if (dataObject == null || dataObject.length() == 0) {
                    return;
                }
                HotRankFragment.this.shareInfo = GsonUtil.parseDataByGson(dataObject, Sharebean.class);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String type, String message) {
                return false;
            }
        });
        request.putParam("rank_type", rankType);
        request.putParam("source", "rankIndex");
        if (reportTime > 0) {
            request.putParam("report_time", reportTime);
        }
        requestCall = request.post("v32/company/getShareInfo");
    }

    /**
     * Keeps orderType consistent with onClickView: 1 for rank type 1 and -1 for every other type.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
        if (rankType == 1) {
            orderType = rankType;
        } else {
            orderType = -1;
        }
    }

    public int getRankType() {
        return rankType;
    }

    private String sourceText;  // 排行数据来源于

    public String getSourceText() {
        return sourceText;
    }

    public Sharebean getShareInfo() {
        return shareInfo;
    }

    private Share shareData;

    public Share getShareData() {
        return shareData;
    }

    /**
     * 0 while loading, 1 once shareData holds a saved image, -1 when the request, the URL or the
     * image load fails.
     */
    private int shareImageStatus;

    public int getShareStatus() {
        return shareImageStatus;
    }

    public boolean isRankEmpty() {
        return null == rankList || rankList.size() == 0;
    }

    /**
     * Created on the first image response and reused for later loads.
     */
    private SimpleTarget<Bitmap> shareImageTarget;

    private String shareImagePath; // 最后保存的位图地址

    /**
     * Asks the server for a share image of the current ranking, sending type 2 with rank type,
     * report time, order and order type, then loads the returned img_url with Glide into
     * shareImageTarget.
     */
    public void loadShareImage() {
        shareImageStatus = 0;
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Responses that arrive after the activity is finishing or destroyed are dropped,
                // leaving the status at 0.
                if (hotRankActivity.isDestroyed() || hotRankActivity.isFinishing()) {
                    return;
                }
                JSONObject dataObject = GsonUtil.parseDataObject(jsonObject);
                if(dataObject == null) {
                    shareImageStatus = -1;
                    return;
                }

                final String imgUrl = dataObject.optString("img_url");
                if (TextUtils.isEmpty(imgUrl)) {
                    shareImageStatus = -1;
                    return;
                }

                if (null == shareImageTarget) {
                    shareImageTarget = new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap mBitmap, Transition<? super Bitmap> transition) {
                            // 图片加载成功，准备分享
                            if (shareData == null) {
                                shareData = new Share();
                            }

                            shareImagePath = null;
                            // On API 26 and up without write permission, the permission is
                            // requested and shareImagePath stays null, so the toast below shows
                            // and the status stays 0; otherwise the bitmap is saved and its path
                            // kept.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    && appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                shareImagePath = BitmapUtil.saveBitmap(mBitmap);
                            }

                            if (TextUtils.isEmpty(shareImagePath)) {
                                ToastUtils.getInstance().showToast(appContext, "文件保存错误");
                                return;
                            }

                            // The status becomes 1 only after the bitmap, picture type and saved
                            // path are all stored.
                            shareData.mBitmap = mBitmap;
                            shareData.wType = Share.WXType.PIC;
                            shareData.maxImgUrl = shareImagePath;
                            shareImageStatus = 1;
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            shareImageStatus = -1;
                            ToastUtils.getInstance().showToast(appContext, "图片请求超时,请重新尝试~");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    };
                }
                Glide.with(HotRankFragment.this).asBitmap().load(imgUrl).into(shareImageTarget);
            }

            @Override
            public boolean onFailure(String type, String message) {
                shareImageStatus = -1;
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        request.putParam("type", 2);
        request.putParam("rank_type", rankType);
        request.putParam("report_time", reportTime);
        request.putParam("order", order);
        request.putParam("order_type", orderType);
        requestCall = request.post("v32/data/upload");
    }

    /**
     * Releases the view bindings and cancels the most recent request; earlier requests are not
     * kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        BaseHttpClient.cancelCall(requestCall);
    }
}
