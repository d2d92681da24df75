/*
 * Shows the user's works as tabbed pages. fetchWorks shows the loading view and asks the
 * "v2/article/articleList" endpoint for article types. A non-empty type list builds one
 * MyWorksStatusFragment per type in the ViewPager, linked to the tab layout. An empty or unparsed
 * reply shows the empty view, and a failure shows the error view, whose click retries after 300
 * ms. initView binds the views first, so initData can then bind listeners and start the request.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.MyWorksData;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的作品页面
 */

public class MyWorksActivity extends BaseActivity {

    /**
     * Set in onCreate before super.onCreate, since the base class runs initView, which binds views
     * through hostActivity.
     */
    private Context appContext;
    private Activity hostActivity;

    /**
     * Filled by ButterKnife.bind in initView and null before that call.
     */
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.load_layout)
    protected LoadLayout mLoadLayout;
    @BindView(R.id.tab_layout)
    protected TabIndicatorLayout mTabLayout;
    @BindView(R.id.vp_my_works)
    protected ViewPager mVpMyWorks;

    private TabPagerAdapter pagerAdapter;

    /**
     * Latest call, cancelled in onDestroy.
     */
    private Call request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_works;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, whose initView call uses both fields.
        appContext = getApplicationContext();
        hostActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtil.cancel(request);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(hostActivity);

        // Inflated with no parent and given to the load layout as its empty view, which showEmpty
        // displays.
        View empty = LayoutInflater.from(appContext).inflate(R.layout.layout_my_works_empty, null);
        mLoadLayout.setEmptyViewLayoutFill(empty);
    }

    @Override
    protected void onStatusChanged(int activityTaskID) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // initView has already run from BaseActivity.onCreate.
        bindListeners();
        onSetupComplete();

        fetchWorks();
    }

    /**
     * Each type gets a fragment whose arguments carry its key and value as "column_key" and
     * "column_value". The offscreen limit equals the type count, so with 3 types all 3 pages stay
     * created while paging.
     */
    private void setupPages(List<MyWorksData.ArticleTypeData> typeList) {
        BaseFragment newsFragment;
        List fragments = new ArrayList<>();
        for (MyWorksData.ArticleTypeData item : typeList) {
            Bundle arguments = new Bundle();
            arguments.putString("column_key", item.key);
            arguments.putString("column_value", item.value);

            newsFragment = new MyWorksStatusFragment();
            newsFragment.setArguments(arguments);
            fragments.add(newsFragment);
        }
        pagerAdapter = new TabPagerAdapter(appContext, fragments, getSupportFragmentManager());
        mVpMyWorks.setAdapter(pagerAdapter);
        mVpMyWorks.setOffscreenPageLimit(typeList.size());
        // Linked after the adapter is set, so the tabs reflect its pages.
        mTabLayout.setupWithViewPager(mVpMyWorks);
    }

    @Override
    protected String getPageName() {
        return PageName.MY_WORKS.pageName;
    }

    private void bindListeners() {
        mLoadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadLayout.showLoading();
                // fetchWorks shows the loading view again itself when it runs 300 ms later.
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchWorks();
                    }
                }, 300);
            }
        });

        mIvBack.setOnClickListener(this);
    }

    private void onSetupComplete() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; the back icon then closes the screen.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void fetchWorks() {
        mLoadLayout.showLoading();
        HttpRequest request = new HttpRequest(appContext, new HttpCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                if (isFinishing()) {
                    return;
                }
                // A null parse result or an empty article_type list shows the empty view instead
                // of tabs.
                MyWorksData data = GsonUtil.parseDataByGson(getDataObjectFromResponse(json), MyWorksData.class);
                if (data != null && !CollectionUtil.isEmpty(data.article_type)) {
                    setupPages(data.article_type);
                    mLoadLayout.hide();
                } else {
                    mLoadLayout.showEmpty();
                }
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public boolean onFailure(String error, String message) {
                if (isFinishing()) {
                    return true;
                }
                // Shows the error view, whose click retries through fetchWorks; this branch
                // returns false.
                mLoadLayout.showError();
                return false;
            }
        });
        // Stored so onDestroy can cancel it if the screen closes first.
        this.request = request.execute("v2/article/articleList");
    }
}
