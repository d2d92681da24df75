/*
 * Lists policies that can be filtered by category, area and issue date, each chosen from a popup
 * built when the presenter delivers the option lists. Requests go through the presenter with the
 * current filters and page, and the presenter answers through showOptions, showPolicies or
 * showError. The page field is shared state: a filter pick resets it to 1, each non-empty result
 * advances it, and showPolicies replaces the list when it is 1 and appends otherwise. Pull-down
 * refresh is off; pulling up loads the next page with the current filters.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.PoliciesAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.PolicyAreaAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.PolicyCategoryAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.PolicyDateAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.OptionListBean;
import com.prilania.mobile.leju.finance.ranking.bean.PolicyListBean;
import com.prilania.mobile.leju.finance.ranking.contract.PolicyContract;
import com.prilania.mobile.leju.finance.ranking.presenter.PolicyPresenter;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseInjectMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

@PresenterBinding(presenterClass = PolicyPresenter.class)
public class PoliciesActivity extends BaseInjectMvpActivity<PolicyContract.PolicyView, PolicyContract.Presenter>
        implements PolicyContract.PolicyView {


    @BindView(R.id.iv_top_cover)
    ImageView ivTopCover;
    @BindView(R.id.ll_top_placeholder)
    LinearLayout llTopPlaceholder;
    @BindView(R.id.lv_ranking_list)
    ListView lvRankingList;
    @BindView(R.id.ll_empty_layout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.iv_top_back_placeholder)
    ImageView ivTopBackPlaceholder;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_bar_header)
    View statusBarHeader;
    @BindView(R.id.status_bar_header_placeholder)
    View statusBarHeaderPlaceholder;
    @BindView(R.id.classification)
    TextView classification;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.promulgation_time)
    TextView promulgationTime;
    private PoliciesAdapter adapter;
    /**
     * Each popup stays null until showOptions receives a non-empty list for it; until then its tab
     * does nothing.
     */
    private PopupWindow categoryPopup;
    private PopupWindow areaPopup;
    private PopupWindow datePopup;
    // 请求页数
    private int page = 1;
    // 政策分类
    private String category;
    // 政策日期
    private String issueDate;
    // 政策地区
    private String city;

    @Override
    protected void initData() {
        // The header views take the status bar's height only when making the bar transparent
        // succeeded, so content is not drawn under the bar.
        boolean suc = StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, false);
        if (suc) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarHeader.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeader.setLayoutParams(layoutParams);
            ((LinearLayout.LayoutParams) statusBarHeaderPlaceholder.getLayoutParams()).height = StatusBarUtils.getStatusBarHeightByReflect(this);
            statusBarHeaderPlaceholder.setLayoutParams(layoutParams);
        }

        // Pull-to-refresh is disabled; only load-more is active.
        refreshLayout.setEnableRefresh(false);
        adapter = new PoliciesAdapter(context, null);
        lvRankingList.setAdapter(adapter);
        // Options and the first page are requested together; the first page sends empty strings
        // for all three filters.
        getPresenter().loadOptions(context);
        loadLayout.showLoading();
        loadPolicies("", "", "", page);
        initListener();
    }
    /**
     * Load-more passes the filter fields as they stand, null for any not chosen yet, and the
     * current page, which already points past the last page shown.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPolicies(category, issueDate, city, page);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnLoadMoreListener(refreshLayout -> onRefresh(refreshLayout));

        lvRankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the policy's url in the web view with sharing enabled.
                PolicyListBean.DataBean.ListBean listBean = adapter.getItem(position);
                Intent intent = new Intent(context, WebViewActivity.class)
                        .putExtra("url", listBean.url)
                        .putExtra("share", true);
                context.startActivity(intent);
            }
        });
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error sends the active filters, or empty strings for those not
                // chosen yet.
                loadPolicies(category == null ? "" : category, issueDate == null ? "" : issueDate,
                        city == null ? "" : city, page);
            }
        });
    }

    /**
     * 加载政策法规列表
     */
    public void loadPolicies(String category, String date, String area, int page) {
        // The presenter gets the context with the filters and reports back through showPolicies or
        // showError.
        getPresenter().loadPolicies(context, category, date, area, page);
    }

    @OnClick({R.id.classification, R.id.area, R.id.promulgation_time, R.id.iv_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.classification:
                // Each tab opens only once its popup exists; the tab text is highlighted while the
                // popup drops below the title bar, shifted 4 dp to the left.
                if (categoryPopup != null) {
                    classification.setTextColor(context.getResources().getColor(R.color.color_f73d38));
                    categoryPopup.showAsDropDown(title, -DensityUtils.dip2px(context, 4), 0);
                }
                break;
            case R.id.area:
                if (areaPopup != null) {
                    area.setTextColor(context.getResources().getColor(R.color.color_f73d38));
                    areaPopup.showAsDropDown(title, -DensityUtils.dip2px(context, 4), 0);
                }
                break;
            case R.id.promulgation_time:
                if (datePopup != null) {
                    promulgationTime.setTextColor(context.getResources().getColor(R.color.color_f73d38));
                    datePopup.showAsDropDown(title, -DensityUtils.dip2px(context, 4), 0);
                }
                break;
            case R.id.iv_top_back:
                finish();
                break;

        }
    }


    @Override
    public void showOptions(OptionListBean bean) {
        // A popup is built only for a list that is present and non-empty.
        if (bean != null) {
            if (bean.category != null && bean.category.size() > 0) {
                showCategoryPopup(bean.category);
            }
            if (bean.city_list != null && bean.city_list.size() > 0) {
                showAreaPopup(bean.city_list);
            }
            if (bean.issue_date != null && bean.issue_date.size() > 0) {
                showDatePopup(bean.issue_date);
            }
        }
    }

    @Override
    public void showPolicies(PolicyListBean bean) {
        // The loader is hidden and the load-more animation ended before the result is checked, so
        // both stop even when nothing usable comes back.
        loadLayout.hide();
        refreshLayout.finishLoadMore();
        // With no body or no data the empty layout is shown, but the current items and page are
        // kept.
        if (bean == null || bean.data == null) {
            llEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (bean.data.list != null && bean.data.list.size() > 0) {
            llEmptyLayout.setVisibility(View.GONE);
            // Page one replaces the list by clearing and then prepending; later pages append.
            if (page == 1) {
                adapter.clearItems();
                adapter.prependItems(bean.data.list);
            } else {
                adapter.appendItems(bean.data.list);
            }
            // page advances only after items arrive: e.g. a filter pick sets page to 1, ten
            // results replace the list and page becomes 2, so the next pull-up asks for page 2.
            page++;
        } else {
            // An empty result on page one clears the list and shows the empty layout; on a later
            // page nothing changes and page stays, so the next pull-up asks for the same page.
            if (page == 1) {
                adapter.clearItems();
                llEmptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // The load layout's error click listener retries with the current filters and page.
        loadLayout.showError(errorMsg);
    }

    @Override
    public void showMessage(String errorMsg) {

    }

    /**
     * 政策分类弹框
     */
    public void showCategoryPopup(List<OptionListBean.Category> category) {
        // All three popups inflate the same layout and look up the same lv_ranking_list inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.policy_option_pop, null, false);
        // Full screen width, screen height minus 230 dp, and focusable, so the popup takes touches
        // while open.
        categoryPopup = new PopupWindow(view, LejuApplication.screenWidth, LejuApplication.screenHeight - DensityUtils.dip2px(context, 230), true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        categoryPopup.setBackgroundDrawable(dw);
        categoryPopup.setTouchable(true);
        ListView popLv = (ListView) view.findViewById(R.id.lv_ranking_list);
        final PolicyCategoryAdapter adapter = new PolicyCategoryAdapter(context, category);
        popLv.setAdapter(adapter);
        // A pick stores the filter, resets page to 1, reloads with all three filters, closes the
        // popup and shows the choice on the tab.
        popLv.setOnItemClickListener((parent, v, position, id) -> {
            // 政策分类
            this.category = adapter.getItem(position).name;
            page = 1;
            loadPolicies(this.category, issueDate, city, page);
            categoryPopup.dismiss();
            classification.setTextColor(context.getResources().getColor(R.color.color_606265));
            classification.setText(this.category);
        });
        // Restores the tab colour however the popup closes, including a tap outside it.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                classification.setTextColor(context.getResources().getColor(R.color.color_606265));
            }
        });
    }

    /**
     * 政策地区弹框
     */

    public void showAreaPopup(List<OptionListBean.CityList> cityList) {
        View view = LayoutInflater.from(context).inflate(R.layout.policy_option_pop, null, false);
        // Same size and behaviour as the category popup.
        areaPopup = new PopupWindow(view, LejuApplication.screenWidth, LejuApplication.screenHeight - DensityUtils.dip2px(context, 230), true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        areaPopup.setBackgroundDrawable(dw);
        areaPopup.setTouchable(true);
        ListView popLv = (ListView) view.findViewById(R.id.lv_ranking_list);
        final PolicyAreaAdapter adapter = new PolicyAreaAdapter(context, cityList);
        popLv.setAdapter(adapter);
        popLv.setOnItemClickListener((parent, v, position, id) -> {
            // 政策地区
            city = adapter.getItem(position).city;
            page = 1;
            loadPolicies(category, issueDate, city, page);
            areaPopup.dismiss();
            area.setTextColor(context.getResources().getColor(R.color.color_606265));
            area.setText(city);
        });
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                area.setTextColor(context.getResources().getColor(R.color.color_606265));
            }
        });
    }

    /**
     * 政策时间弹框
     */
    public void showDatePopup(List<OptionListBean.IssueDate> issueDate) {
        View view = LayoutInflater.from(context).inflate(R.layout.policy_option_pop, null, false);
        // Same size and behaviour as the category popup.
        datePopup = new PopupWindow(view, LejuApplication.screenWidth, LejuApplication.screenHeight - DensityUtils.dip2px(context, 230), true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        datePopup.setBackgroundDrawable(dw);
        datePopup.setTouchable(true);
        ListView popLv = (ListView) view.findViewById(R.id.lv_ranking_list);
        final PolicyDateAdapter adapter = new PolicyDateAdapter(context, issueDate);
        popLv.setAdapter(adapter);
        popLv.setOnItemClickListener((parent, v, position, id) -> {
            // 政策日期
            this.issueDate = adapter.getItem(position).date;
            page = 1;
            loadPolicies(category, this.issueDate, city, page);
            datePopup.dismiss();
            promulgationTime.setTextColor(context.getResources().getColor(R.color.color_606265));
            promulgationTime.setText(this.issueDate);
        });
        // Restores the date tab colour however the popup closes.
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                promulgationTime.setTextColor(context.getResources().getColor(R.color.color_606265));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policies;
    }
}
