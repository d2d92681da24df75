/*
 * Wires each view field of a SalesRankingDetailActivity to its layout view when constructed and
 * clears those fields again in unbind. The constructor looks up every id in the given source view
 * with the ButterKnife helper, which requires the view to exist and, for typed lookups, to match
 * the field's class. unbind drops the stored target first, so a second call fails instead of
 * clearing twice.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class SalesRankingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SalesRankingDetailActivity target;

    /**
     * Expects source to be a root that contains all fifteen ids. A missing id, or a view of
     * another type, makes the helper throw, so the layout and the field types must change
     * together.
     */
    public SalesRankingDetailActivity_ViewBinding(SalesRankingDetailActivity target, View source) {
        this.target = target;

        target.mIvTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyLayout'", LinearLayout.class);
        target.mLlTopPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_top_placeholder, "field 'mLlTopPlaceholder'", LinearLayout.class);
        // The status bar header and its placeholder are bound as plain View, so no cast or type
        // check is applied to them.
        target.mStatusBarHeaderPlaceholder = Utils.findRequiredView(source, R.id.status_bar_header_placeholder, "field 'mStatusBarHeaderPlaceholder'");
        target.mIvTopBackPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_top_back_placeholder, "field 'mIvTopBackPlaceholder'", ImageView.class);
        target.mIvTopCover = Utils.findRequiredViewAsType(source, R.id.iv_top_cover, "field 'mIvTopCover'", ImageView.class);
        target.mIvRankingTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_ranking_type_icon, "field 'mIvRankingTypeIcon'", ImageView.class);
        target.mStatusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'mStatusBarHeader'");
        target.mTvRankingDate = Utils.findRequiredViewAsType(source, R.id.tv_ranking_date, "field 'mTvRankingDate'", BorderTextView.class);
        target.mIvStatisticsCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_statistics_company_icon, "field 'mIvStatisticsCompanyIcon'", ImageView.class);
        target.mTvStatisticsUnit = Utils.findRequiredViewAsType(source, R.id.tv_statistics_unit, "field 'mTvStatisticsUnit'", TextView.class);
        target.mLvRankingList = Utils.findRequiredViewAsType(source, R.id.lv_ranking_list, "field 'mLvRankingList'", ListView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        SalesRankingDetailActivity target = this.target;
        // A repeated unbind reaches this point with a null target and throws rather than quietly
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field leaves the activity holding no references to these views once
        // it is unbound.
        target.mIvTopBack = null;
        target.mIvRight = null;
        target.mTvTitle = null;
        target.mLlEmptyLayout = null;
        target.mLlTopPlaceholder = null;
        target.mStatusBarHeaderPlaceholder = null;
        target.mIvTopBackPlaceholder = null;
        target.mIvTopCover = null;
        target.mIvRankingTypeIcon = null;
        target.mStatusBarHeader = null;
        target.mTvRankingDate = null;
        target.mIvStatisticsCompanyIcon = null;
        target.mTvStatisticsUnit = null;
        target.mLvRankingList = null;
        target.mLoadLayout = null;
    }
}
