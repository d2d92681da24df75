/*
 * Hosts three stock rise-and-fall ranking tabs for one market in a swipeable pager with a tab
 * strip, and shares the ranking on demand. start packs the market type and the starting tab into
 * the intent. initData reads them back, sets the title and registers the click listeners, then
 * builds one full-list StockFragment per tab title and binds the indicator to the pager. The
 * selected page is mirrored in currentTab, which requestShareInfo uses to choose the share source;
 * the share call is kept in request so onDestroy can cancel it.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import okhttp3.Call;

import org.json.JSONObject;

public class StockActivity extends BaseActivity {
    /**
     * Tab order matters: index i becomes the fragment's channel, the navigator title and the share
     * source chosen in requestShareInfo, so all three must stay aligned.
     */
    private String[] tabTitles = {"房产涨跌", "家居涨跌", "物业涨跌"};
    private ShareUtils shareUtils;
    /**
     * Latest share-info call, kept so onDestroy can hand it to the HTTP client for cancellation;
     * it stays null until share is tapped.
     */
    private Call request;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView title;
    @BindView(R.id.tab_head)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    private int currentTab;
    private int rankingType;//市场统计类型，1：沪深数据，2：港股
    private Sharebean shareBean;

    /**
     * The extras use the keys read back in initData: parameter_key carries the market type and
     * data the zero-based tab index. For example, start(ctx, 2, 1) opens the Hong Kong market on
     * the second tab.
     */
    public static void start(Context context, int rankingType, int tabIndex) {
        Intent intent = new Intent(context, StockActivity.class);
        intent.putExtra("parameter_key", rankingType);
        intent.putExtra("data", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        shareUtils = new ShareUtils(this);
        Intent intent = getIntent();
        // Without the extra the market defaults to 1, and any value other than 2 is treated as the
        // Shanghai-Shenzhen market both here and in the share request.
        rankingType = intent.getIntExtra("parameter_key", 1);
        title.setText(rankingType == 2 ? "港股" : "沪深" + "涨跌排行榜");
        // currentTab is still 0 here, so a missing extra opens the first tab. It must be read
        // before initListener, which applies it to the pager.
        currentTab = intent.getIntExtra("data", currentTab);
        initPresenter();
        initListener();
        loadLayout.setInitLogoLoading();
    }

    @Override
    protected void initListener() {
        // Each fragment gets Integer.MAX_VALUE as its limit, which puts it in full-list mode: no
        // footer and no three-row cap.
        final List<StockFragment> list = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            list.add(StockFragment.newInstance(i, rankingType, Integer.MAX_VALUE));
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(context, list, getSupportFragmentManager());
        // Keeping every page alive means swiping between tabs does not recreate the fragments and
        // their loaded lists.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(pagerAdapter);
        final CustomCommonNavigator navigator = new CustomCommonNavigator(context);
        // Titles and count come from tabTitles. Clicking a tab only moves the pager; the indicator
        // follows through the binding below.
        RankingNavigatorAdapter adapter = new RankingNavigatorAdapter(context) {
            @Override
            public String getTitle(int index) {
                return tabTitles[index];
            }

            @Override
            public void onItemClick(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }

            @Override
            public int getVerticalPadding() {
                return 15;
            }
        };
        navigator.setAdapter(adapter);
        tabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(tabLayout, viewPager);
        // The page listener that updates currentTab is added after this call, so currentTab keeps
        // the value read from the intent rather than relying on the callback.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        // Both back and share are routed through this activity's onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.header_share).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.header_share) {
            requestShareInfo();
        }
    }

    @Override
    protected void onStatusChanged(int changedStatus) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the last share call to the HTTP client for cancellation.
        BaseHttpClient.cancelCall(request);
    }

    /**
     * Shows the loading view, posts the market and the current tab's source to the share-info
     * endpoint, and opens the share grid with the parsed result. Hiding the loading view is left
     * to onComplete.
     */
    private void requestShareInfo() {
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                JSONObject shareJson = GsonUtil.parseDataObject(dataJson);
                // A missing or empty data object opens no share grid; hiding the loading view is
                // still left to onComplete.
                if (shareJson == null || shareJson.length() == 0) {
                    return;
                }
                shareBean = GsonUtil.parseDataByGson(shareJson, Sharebean.class);
                shareUtils.showShareGrid(shareBean);
            }

            @Override
            public boolean onFailure(String statusCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                loadLayout.hide();
            }
        });
        // The source follows the tab order of tabTitles (0, 1, 2). Any other value falls back to
        // the first tab's source.
        if (currentTab == 2) {
            request.putParam("source", "gpzdb-wy");
        } else if (currentTab == 1) {
            request.putParam("source", "gpzdb-jj");
        } else {
            request.putParam("source", "gpzdb-fq");
        }
        //1 - 沪深市场；2 - 港股市场
        request.putParam("market", rankingType == 2 ? "hk" : "sh");
        // The local variable shadows the field, so this.request is needed to keep the call for
        // onDestroy.
        this.request = request.post("v32/company/getShareInfo");
    }
}
