/*
 * Shows the flash-news screen as tabs, one per column, that the server returns. onCreateView binds
 * the views, sizes the status-bar spacer and calls initTitle. initTitle shows the loading view and
 * requests the column header. When the reply has columns, setupPages builds one NoticeFragment per
 * column, puts them in the pager and links the pager to a MagicIndicator title bar. Selecting a
 * page refreshes it, and an argument can make the second tab the first one shown.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashHeaderBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONObject;

public class FastNewsFragment extends BaseFragment2 {

    @BindView(R.id.tab_layout)
    MagicIndicator tab_layout;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.statusbar_header)
    View mStatusBarHeader;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;

    /**
     * Built anew by setupPages and read by the indicator adapter and the page listener; it stays
     * null until a header reply with columns arrives.
     */
    private List<NoticeFragment> noticeFragments;
    private Unbinder unbinder;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_news,container,false);
        unbinder = ButterKnife.bind(this, view);
        setupStatusBar();
        initTitle();
        return view;
    }

    /**
     * The cast requires the spacer's parent to be a LinearLayout, otherwise it throws
     * ClassCastException. Setting its height to the status-bar height keeps the tabs below the
     * system bar.
     */
    private void setupStatusBar() {
        //获取状态栏占位视图的布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBarHeader.getLayoutParams();
        //把StatusBar的高度值赋给它
        layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(activity);
        mStatusBarHeader.setLayoutParams(layoutParams);
    }

    /**
     * Each page gets its column bean under "title_bean" and the shared ad bean under "adv_bean".
     * The off-screen limit equals the page count, so with 4 columns all 4 pages stay alive, and
     * swiping never destroys and rebuilds them.
     */
    private void setupPages(List<NewsflashHeaderBean.NewsflashHeaderTagsBean> column,AdBean adBean){
        noticeFragments = new ArrayList<>();
        for (int i = 0; i < column.size(); i++) {
            Bundle bundle = new Bundle();
            NoticeFragment noticeFragment = new NoticeFragment();
            bundle.putParcelable("title_bean", column.get(i));
            bundle.putSerializable("adv_bean",adBean);
            noticeFragment.setArguments(bundle);
            noticeFragments.add(noticeFragment);
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(appContext, noticeFragments, getChildFragmentManager());
        view_pager.setOffscreenPageLimit(noticeFragments.size());
        view_pager.setAdapter(tabPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(appContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 before any pages exist, so an empty navigator draws no titles.
                return noticeFragments == null ? 0 : noticeFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The tab text comes from each NoticeFragment's getTitle, and the list index
                // matches the page index, so tapping title i moves the pager to page i.
                colorTransitionPagerTitleView.setText(noticeFragments.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setPadding(CommonUtils.dp2px(appContext, 8), 0, CommonUtils.dp2px(appContext, 8), 0);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setIsBoldText(true);
                colorTransitionPagerTitleView.setOnClickListener(view -> onTitleClick(index,view));
                return colorTransitionPagerTitleView;
            }

            private void onTitleClick(int index,View view){
                view_pager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The offset scales 10.5 by the application's density, so on a density of 3 the
                // line sits 31.5 px from the bottom; the line height is 5 dp.
                indicator.setYOffset(10.5f * LejuApplication.density);
                indicator.setLineHeight(CommonUtils.dp2px(appContext, 5));
                indicator.setShader(true);
                return indicator;
            }
        });

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection, including a return to a page visited before, calls refreshData
                // on that page.
                NoticeFragment fragment = noticeFragments.get(position);
                fragment.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_layout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab_layout, view_pager);

        View leftView = new View(appContext);
        leftView.setBackgroundResource(R.drawable.shape_shadow_white);

        View rightView = new View(appContext);
        rightView.setBackgroundResource(R.drawable.shape_shadow_white1);
        // The two shadow views sit at the left and right edges of the title bar.
        commonNavigator.setShadowViews(leftView, rightView);

        // The second tab opens first only when the showNoticePage argument equals "1"; any other
        // value, or no arguments at all, opens the first tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if ("1".equals(bundle.get("showNoticePage"))) {
                view_pager.setCurrentItem(1);
            } else {
                view_pager.setCurrentItem(0);
            }
        } else {
            view_pager.setCurrentItem(0);
        }
    }
    /**
     * 选中通知页面
     */
    public void selectNoticePage(boolean selectNotice) {
        // Does nothing before the views are bound, so a call made while view_pager is null is lost
        // rather than applied later.
        if (selectNotice && view_pager != null) {
            view_pager.setCurrentItem(1);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // The loading view stays up until the reply decides between the empty, error or content
        // state.
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A response after detach or after the views are unbound is dropped so no views are touched.
                if(isDetached() || loadLayout == null){
                    return;
                }
                NewsflashHeaderBean newsflashHeaderBean = GsonUtil.parseDataByGson(jsonObject.optJSONObject("data"),NewsflashHeaderBean.class);
                // A missing bean, a null column list or an empty column list all show the empty
                // state, and no pages are built.
                if(null==newsflashHeaderBean||null==newsflashHeaderBean.column||0==newsflashHeaderBean.column.size()){
                    loadLayout.showEmpty();
                }
                else {
                    loadLayout.hide();
                    setupPages(newsflashHeaderBean.column,newsflashHeaderBean.adv);
                }
            }

            @Override
            public void onComplete() {

            }
            @Override
            public boolean onFailure(String errorCode, String errorMessage) {
                // Both branches return true; the error text is shown only while the fragment is
                // attached and its views are still bound.
                if(isDetached() || loadLayout == null){
                    return true;
                }
                loadLayout.showError(errorMessage);
                return true;
            }
        });
        request.post("v32/default/getFlashHeader");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets the bound view fields to null, which the loadLayout == null checks in the
        // request callbacks depend on.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
