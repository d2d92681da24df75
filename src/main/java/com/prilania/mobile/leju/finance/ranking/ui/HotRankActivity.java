/*
 * Shows hot rankings with one fragment per rank type, paged under a tab bar and fed by a single
 * request method. initData reads the starting rank type and triggers the first load. The first
 * successful reply builds the tabs and fragments from its cuting_sign_rank list. Every reply is
 * then routed to the fragment whose rank type matches info.rank_type. Fragments call requestRank
 * or loadRankWithLoading for paging, sorting and filtering, and each new request cancels the one
 * tracked before it. The share button shares the current fragment's share info or its
 * server-rendered poster image.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.HotRankBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The hot ranks in full: one HotRankFragment per rank type, opened at the "rank_type" extra (sent
 * as a String by the data tab and as an int by the company profile). The fragments page, sort and
 * filter through requestRank / loadRankWithLoading; the share icon shares the current rank.
 */
public class HotRankActivity extends BaseActivity implements ShareUtils.OnMoreViewClickListener {
    private MagicIndicator tabHead;
    private CustomViewPager viewPager;
    private LoadLayout loadLayout;
    private ShareUtils shareUtils;
    private Call request;
    /**
     * Rank type of the first load and the initial tab; it stays 1 unless the intent carries a
     * parsable "rank_type".
     */
    private int rankType = 1;
    /**
     * Last scroll state of the pager, updated by the page listener and read through
     * getScrollState.
     */
    private int scrollState;
    private final List<HotRankBean.TitleBean> titles = new ArrayList<>();
    private final List<HotRankFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_rank;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        Object type = extras == null ? null : extras.get("rank_type");
        if (type != null) {
            try {
                // String.valueOf accepts both forms of the extra, so the String "3" and the
                // Integer 3 both parse to 3. Anything unparsable leaves the default 1.
                rankType = Integer.parseInt(String.valueOf(type));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        tabHead = findViewById(R.id.tab_head);
        viewPager = findViewById(R.id.view_pager);
        loadLayout = findViewById(R.id.load_layout);
        ((TextView) findViewById(R.id.title_tv)).setText("热门榜单");
        shareUtils = new ShareUtils(this);
        shareUtils.setListener(this);
        initListener();
        // Retrying from the error view reruns the same first load as onStatusChanged.
        loadLayout.setErrorClickListener(v -> onStatusChanged(-1));
        onStatusChanged(-1);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.header_share).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int code) {
        // The status code is not used. This is the default request: no report time, order "iRank
        // asc", order type 1 for rank type 1 and -1 for any other, first page, with the loading
        // view shown.
        loadRankWithLoading(rankType, -1, "iRank asc", rankType == 1 ? 1 : -1, 1, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.header_share) {
            HotRankFragment fragment = currentFragment();
            // Nothing is shared for an empty rank or before the pages exist.
            if (fragment == null || fragment.isRankEmpty()) {
                return;
            }
            if (fragment.getShareInfo() != null) {
                shareUtils.showShareGrid2(fragment.getShareInfo());
            } else {
                // Without share info the poster flow runs directly; OnMoreViewClick never reads
                // the sign it is given.
                OnMoreViewClick("6");
            }
        }
    }

    /**
     * The poster item of the share sheet: shares the rank image the server renders, loading it
     * first when it is not ready yet.
     */
    @Override
    public void OnMoreViewClick(String sign) {
        HotRankFragment fragment = currentFragment();
        if (fragment == null) {
            return;
        }
        // Status 1 with data means the image is ready. Otherwise a load starts unless the status
        // is 0 with data present, and either way the user is told to try again.
        if (fragment.getShareStatus() == 1 && fragment.getShareData() != null) {
            shareUtils.showShareImage(fragment.getShareData());
        } else {
            if (fragment.getShareStatus() != 0 || fragment.getShareData() == null) {
                fragment.loadShareImage();
            }
            ToastUtils.getInstance().showToast(this, "图片生成中，请稍后再试");
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    public void requestRank(int rankType, int reportTime, String order, int orderType, int pageIndex) {
        loadRankWithLoading(rankType, reportTime, order, orderType, pageIndex, false);
    }

    /**
     * showLoading only decides whether the loading view appears; requestRank passes false, so
     * reloads started by fragments do not cover the page.
     */
    public void loadRankWithLoading(int rankType, int reportTime, String order, int orderType, int pageIndex, boolean showLoading) {
        if (showLoading) {
            loadLayout.showLoading();
        }
        // Cancels any request still running before starting the next; only the latest call is kept
        // in request.
        BaseHttpClient.cancelCall(request);
        NewsHttpRequest httpRequest = new NewsHttpRequest(this, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A reply that arrives while the activity is closing is dropped.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject dataObject = GsonUtil.parseDataObject(jsonObject);
                HotRankBean bean = dataObject == null ? null : GsonUtil.parseDataByGson(dataObject, HotRankBean.class);
                if (bean == null || bean.info == null) {
                    // An empty reply shows the empty view only before any page exists; once tabs
                    // are built it just hides the overlay and keeps the current content.
                    if (fragments.isEmpty()) {
                        loadLayout.showEmpty();
                    } else {
                        loadLayout.hide();
                    }
                    return;
                }
                loadLayout.hide();
                showRank(bean);
            }

            @Override
            public boolean onFailure(String code, String message) {
                // Errors follow the same pattern: the error view appears only while there are no
                // pages.
                if (fragments.isEmpty()) {
                    loadLayout.showError(message);
                } else {
                    loadLayout.hide();
                }
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        httpRequest.putParam("rank_type", rankType);
        // A reportTime of 0 or less omits report_time, which is why the default loads pass -1.
        if (reportTime > 0) {
            httpRequest.putParam("report_time", reportTime);
        }
        httpRequest.putParam("order", order);
        httpRequest.putParam("order_type", orderType);
        httpRequest.putParam("page", pageIndex);
        request = httpRequest.post("v32/data/hotRank");
    }

    private void showRank(HotRankBean bean) {
        // Only the first successful reply builds the pages; later replies reuse them, so the tab
        // set never changes afterward.
        if (fragments.isEmpty()) {
            setupPages(bean);
        }
        for (HotRankFragment fragment : fragments) {
            if (fragment.getRankType() == bean.info.rank_type) {
                // A fragment whose view is not created yet gets the info as its "request_data"
                // argument; a fragment already showing gets it through bindInfo.
                if (fragment.getView() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("request_data", bean.info);
                    fragment.setArguments(bundle);
                } else {
                    fragment.bindInfo(bean.info);
                }
            }
        }
    }

    private void setupPages(HotRankBean bean) {
        titles.clear();
        if (bean.cuting_sign_rank != null) {
            titles.addAll(bean.cuting_sign_rank);
        }
        // With no tab list from the server, a single "榜单" tab is made for the returned rank type.
        if (titles.isEmpty()) {
            HotRankBean.TitleBean single = new HotRankBean.TitleBean();
            single.type = bean.info.rank_type;
            single.desc = bean.info.desc;
            single.title = "榜单";
            titles.add(single);
        }
        int current = 0;
        for (int i = 0; i < titles.size(); i++) {
            HotRankFragment fragment = new HotRankFragment();
            fragment.setRankType(titles.get(i).type);
            fragments.add(fragment);
            // Selects the tab of the returned rank type. If several tabs match, the last one wins,
            // and if none matches, the first tab is shown.
            if (titles.get(i).type == bean.info.rank_type) {
                current = i;
            }
        }
        // Keeps every fragment alive, so each page keeps its loaded rank while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(this, fragments, getSupportFragmentManager()));
        CustomCommonNavigator navigator = new CustomCommonNavigator(this);
        navigator.setAdapter(new RankingNavigatorAdapter(this) {
            @Override
            public String getTitle(int index) {
                return titles.get(index).title;
            }

            @Override
            public void onItemClick(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }
        });
        tabHead.setNavigator(navigator);
        ViewPagerHelper.bind(tabHead, viewPager);
        // Selected before the listener is added, so this initial jump does not trigger
        // onPageSelected's load.
        viewPager.setCurrentItem(current);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                HotRankFragment fragment = fragments.get(position);
                // A tab whose rank is still empty loads it with the default request for its own
                // type.
                if (fragment.isRankEmpty()) {
                    loadRankWithLoading(fragment.getRankType(), -1, "iRank asc", fragment.getRankType() == 1 ? 1 : -1, 1, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    private HotRankFragment currentFragment() {
        // There are no fragments before the first successful reply, so callers get null instead of
        // an index error.
        return fragments.isEmpty() ? null : fragments.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running when the activity goes away.
        BaseHttpClient.cancelCall(request);
    }
}
