/*
 * Butterknife binding for TransactionDataActivity. The constructor finds each bound view in
 * source, casts it into the activity's field, and wires both back buttons to onViewClicked. unbind
 * clears those fields and detaches the two click listeners. The two listener views are also kept
 * here so unbind can reach them after the activity fields are nulled.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransactionDataActivity_ViewBinding implements Unbinder {
    private TransactionDataActivity target;

    private View viewIvTopBack;

    private View viewIvTopBackPlaceholder;

    public TransactionDataActivity_ViewBinding(final TransactionDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source. The description string names
        // the field and method in the error message.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onViewClicked'");
        target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
        viewIvTopBack = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyLayout'", LinearLayout.class);
        target.mLlTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'mLlTopPlaceholder'", LinearLayout.class);
        // The status bar spacers are bound as plain View because the activity only changes their
        // layout params.
        target.mStatusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'mStatusBarHeaderPlaceholder'");
        view = Utils.findRequiredView(source, R.id.iv_top_back_placeholder, "field 'mIvTopBackPlaceholder' and method 'onViewClicked'");
        target.mIvTopBackPlaceholder = Utils.castView(view, R.id.iv_top_back_placeholder, "field 'mIvTopBackPlaceholder'", ImageView.class);
        viewIvTopBackPlaceholder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mIvTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'mIvTopCover'", ImageView.class);
        target.mStatusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'mStatusBarHeader'");
        target.mTvRankingDate = Utils.findRequiredViewAsType(source, R.id.tv_ranking_date, "field 'mTvRankingDate'", BorderTextView.class);
        target.mIvStatisticsCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_statistics_company_icon, "field 'mIvStatisticsCompanyIcon'", ImageView.class);
        target.mLvRankingList = Utils.findRequiredViewAsType(source, R.id.lv_ranking_list, "field 'mLvRankingList'", ListView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TransactionDataActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the old layout.
        target.mIvTopBack = null;
        target.mLlEmptyLayout = null;
        target.mLlTopPlaceholder = null;
        target.mStatusBarHeaderPlaceholder = null;
        target.mIvTopBackPlaceholder = null;
        target.mIvTopCover = null;
        target.mStatusBarHeader = null;
        target.mTvRankingDate = null;
        target.mIvStatisticsCompanyIcon = null;
        target.mLvRankingList = null;
        target.mLoadLayout = null;
        target.refreshLayout = null;

        // Listeners are removed before the stored views are released, so the views no longer hold
        // callbacks that reference the activity.
        viewIvTopBack.setOnClickListener(null);
        viewIvTopBack = null;
        viewIvTopBackPlaceholder.setOnClickListener(null);
        viewIvTopBackPlaceholder = null;
    }
}
