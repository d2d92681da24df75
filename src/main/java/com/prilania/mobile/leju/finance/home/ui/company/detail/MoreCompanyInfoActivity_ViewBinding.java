/*
 * Connects MoreCompanyInfoActivity's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each id under source and writes the cast view into
 * the matching field of target, so those fields must be visible from this package. unbind reverses
 * this exactly once by nulling the same fields. The two lists must stay in step: a field added to
 * one and not the other either stays unset or keeps its view after unbinding.
 */
package com.prilania.mobile.leju.finance.home.ui.company.detail;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.util.DetailStretchyTextView;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout1;

public class MoreCompanyInfoActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it back to null, and that null is what marks
     * the binding as already cleared.
     */
    private MoreCompanyInfoActivity target;

    /**
     * Must run on the UI thread after the layout holding every id below is under source. If an id
     * is missing, or its view is not of the requested class, ButterKnife throws and the fields
     * after it stay unset.
     */
    @UiThread
    public MoreCompanyInfoActivity_ViewBinding(MoreCompanyInfoActivity target, View source) {

        this.target = target;

        // The quoted text names the field only for the error message; the class argument is the
        // type the found view is cast to.
        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
        target.h_scroll_view = Utils.findRequiredViewAsType(source, R.id.h_scroll_view, "field 'h_scroll_view'", HorizontalScrollView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorTitleLayout1.class);
        target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", NestedScrollView.class);
        target.stretchyTextView = Utils.findRequiredViewAsType(source, R.id.stretchy_text_view, "field 'stretchyTextView'", DetailStretchyTextView.class);
        target.company_honor_layout = Utils.findRequiredViewAsType(source, R.id.company_honor_layout, "field 'company_honor_layout'", LinearLayout.class);
        target.stretchy_ll_honor = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_honor, "field 'stretchy_ll_honor'", StretchyLinearLayout.class);
        target.company_rank_layout = Utils.findRequiredViewAsType(source, R.id.company_rank_layout, "field 'company_rank_layout'", LinearLayout.class);
        target.stretchy_ll_honor_rank = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_honor_rank, "field 'stretchy_ll_honor_rank'", StretchyLinearLayout.class);
        target.company_base_info = Utils.findRequiredViewAsType(source, R.id.company_base_info, "field 'company_base_info'", LinearLayout.class);
        target.stretchy_company_base_info = Utils.findRequiredViewAsType(source, R.id.stretchy_company_base_info, "field 'stretchy_company_base_info'", StretchyLinearLayout.class);
        target.person_relation = Utils.findRequiredViewAsType(source, R.id.person_relation, "field 'person_relation'", LinearLayout.class);
        target.stretchy_person_relation = Utils.findRequiredViewAsType(source, R.id.stretchy_person_relation, "field 'stretchy_person_relation'", StretchyLinearLayout.class);
        target.company_zuzhi = Utils.findRequiredViewAsType(source, R.id.company_zuzhi, "field 'company_zuzhi'", LinearLayout.class);
        target.iv_zuzhi = Utils.findRequiredViewAsType(source, R.id.iv_zuzhi, "field 'iv_zuzhi'", ImageView.class);
        target.company_yewu = Utils.findRequiredViewAsType(source, R.id.company_yewu, "field 'company_yewu'", LinearLayout.class);
        target.iv_yewu = Utils.findRequiredViewAsType(source, R.id.iv_yewu, "field 'iv_yewu'", ImageView.class);

    }

    /**
     * Subclasses overriding this must call it, since it is what releases these views.
     */
    @Override
    @CallSuper
    public void unbind() {

        MoreCompanyInfoActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, using the local copy, so this
        // binding no longer holds the activity.
        this.target = null;

        target.mLlDetailHeaderLayout = null;
        target.mLoadLayout = null;
        target.h_scroll_view = null;
        target.mTabLayout = null;
        target.mSlContainer = null;
        target.stretchyTextView = null;
        target.company_honor_layout = null;
        target.stretchy_ll_honor = null;
        target.company_rank_layout = null;
        target.stretchy_ll_honor_rank = null;
        target.company_base_info = null;
        target.stretchy_company_base_info = null;
        target.person_relation = null;
        target.stretchy_person_relation = null;
        target.company_zuzhi = null;
        target.iv_zuzhi = null;
        target.company_yewu = null;
        target.iv_yewu = null;
    }
}
