/*
 * Loads the ranking categories from the server and turns each one into a swipeable tab. initData
 * registers the click listeners, then onStatusChanged shows the loading view and posts to
 * v32/rank/rankListHead. A successful, non-empty reply goes to setupTabs, which builds one
 * LejuFinanceRankFragment per category with its type under "type_key", feeds them to a
 * CustomViewPager and binds a MagicIndicator tab strip to the pager. A missing or empty data array
 * shows the empty view, a failure shows the error view, and tapping the error view repeats the
 * request.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankingHeadData;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LejuFinanceRankingActivity extends BaseActivity {

    private Context                     mContext;
    @BindView(R.id.tab_head)
    MagicIndicator                      tab_head;
    @BindView(R.id.header_back)
    ImageView                           header_back;
    @BindView(R.id.header_share)
    ImageView                           header_share;
    @BindView(R.id.view_pager)
    CustomViewPager                     view_pager;
    @BindView(R.id.line)
    View                                line;
    @BindView(R.id.load_layout)
    LoadLayout                          load_layout;

    /**
     * Tab titles in the same order as fragments, so title i labels page i; the navigator adapter
     * reads this list for both its count and its labels.
     */
    private List<String>                titles;
    private List<LejuFinanceRankFragment> fragments;
    private TabPagerAdapter             pagerAdapter;

    @Override
    protected void initData() {
        mContext = this;
        // Starts empty so the list exists before the first reply arrives; setupTabs replaces it.
        this.fragments = new ArrayList<>();
        initListener();
        onStatusChanged(1);
    }

    @Override
    protected void onStatusChanged(int status) {
        // Shown before every request, retries included, and replaced by hide, the empty view or
        // the error view once the reply is handled.
        load_layout.showLoading();
        NewsHttpRequest updateService = new NewsHttpRequest(mContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // A reply without a "data" array is treated like an empty list, and no tabs are
                // built.
                if (data == null) {
                    load_layout.showEmpty();
                    load_layout.setSingleEmptyText("暂无数据");
                    return;
                }
                List<FinanceRankingHeadData> listData = GsonUtil.parseTypeTokenDataByGson(data, new
                        TypeToken<List<FinanceRankingHeadData>>() {
                        });
                // A null parse result and a zero-length list both end in the empty view; only at
                // least one category builds tabs.
                if (listData == null || listData.size() < 1) {
                    load_layout.showEmpty();
                    load_layout.setSingleEmptyText("暂无数据");
                } else {
                    load_layout.hide();
                    setupTabs(listData);
                }
            }

            @Override
            public boolean onFailure(String errorMessage, String message) {
                load_layout.showError();
                return true;
            }

            @Override
            public void onComplete() {
            }
        });
        // Posted with no parameters; the handler above runs when the reply arrives.
        updateService.post("v32/rank/rankListHead");
    }

    @Override
    protected void initListener() {
        initPresenter();
    }

    @Override
    protected void initPresenter() {
        // Both header images route to this activity's onClick, where only header_back has a case.
        header_back.setOnClickListener(this);
        header_share.setOnClickListener(this);

        load_layout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole head request, which rebuilds all tabs on success.
                onStatusChanged(1);
            }
        });
    }

    private void setupTabs(List<FinanceRankingHeadData> listData) {
        // Fresh lists on every call, so a second successful load replaces the tabs instead of
        // adding to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            LejuFinanceRankFragment    fragment = LejuFinanceRankFragment.newInstance();
            FinanceRankingHeadData headData = listData.get(i);
            // The bundle from newInstance may be absent; either way the category type ends up
            // under "type_key" for the fragment to read.
            Bundle arg = fragment.getArguments();
            if (arg != null) {
                arg.putString("type_key", headData.type);
            } else {
                Bundle newArg = new Bundle();
                newArg.putString("type_key", headData.type);
                fragment.setArguments(newArg);
            }

            fragments.add(fragment);
            titles.add(headData.name);
        }
        pagerAdapter = new TabPagerAdapter(mContext, fragments, getSupportFragmentManager());
        // The limit equals the tab count, so the pager keeps every page's fragment once created
        // instead of destroying distant ones; with 4 tabs, all 4 stay.
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setAdapter(pagerAdapter);

        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(mContext);
        RankingNavigatorAdapter adapter = new RankingNavigatorAdapter(mContext) {

            @Override
            public String getTitle(int index) {
                // Indexes match the fragments list, so tapping title i selects page i.
                return titles.get(index);
            }

            @Override
            public void onItemClick(int index) {
                view_pager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // Null-guarded, though setupTabs fills titles before this adapter is created.
                return null == titles ? 0 : titles.size();
            }

            @Override
            public int getHorizontalPadding() {
                return 30;
            }

        };

        commonNavigator.setAdapter(adapter);
        tab_head.setNavigator(commonNavigator);
        // Moves the indicator as the pager scrolls or changes page; taps on titles go the other
        // way through onItemClick.
        ViewPagerHelper.bind(tab_head, view_pager);

        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // Extra "2" opens the second tab only if there are at least two. With type "2" and 3
            // categories, index 1 is selected; with 1 category it falls back to index 0, and any
            // other or absent value also gives 0.
            if ("2".equals(type) && fragments.size() > 1) {
                view_pager.setCurrentItem(1);
            } else {
                view_pager.setCurrentItem(0);
            }
        } else {
            view_pager.setCurrentItem(0);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, closing the activity.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leju_finance_rank;
    }

}
