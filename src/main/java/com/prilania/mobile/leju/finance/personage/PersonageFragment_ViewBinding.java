/*
 * Assigns PersonageFragment's fourteen @BindView fields by looking up each id in a source view,
 * and nulls them again in unbind. The fragment binds twice, once against its list header and once
 * against the view from onCreateView, and ButterKnife.bind creates a separate instance of this
 * class for each call. Every lookup throws if its id is missing from that source. Each instance
 * can be unbound only once.
 */
package com.prilania.mobile.leju.finance.personage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TopBoxLinearLayout;
import com.widget.HeaderEntrance;

public class PersonageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this.
     */
    private PersonageFragment target;

    /**
     * The ranking, banner, tip and entrance ids must all be present in the source view, or
     * construction stops at the first missing one.
     */
    public PersonageFragment_ViewBinding(PersonageFragment target, View source) {
        this.target = target;

        target.ll_top_tip_header = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'll_top_tip_header'", LinearLayout.class);
        target.tvTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_tip_info, "field 'tvTipInfo'", TextView.class);
        target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", LoopViewPager.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", CircleIndicator.class);
        target.recommendListview = Utils.findRequiredViewAsType(source, R.id.recommend_listview, "field 'recommendListview'", MyFullListView.class);
        target.hotPersonageLl = Utils.findRequiredViewAsType(source, R.id.item_header_hot_personage, "field 'hotPersonageLl'", LinearLayout.class);
        target.headerPicLl = Utils.findRequiredViewAsType(source, R.id.item_header_pic_ll, "field 'headerPicLl'", LinearLayout.class);
        target.topBoxLl = Utils.findRequiredViewAsType(source, R.id.top_box_ll, "field 'topBoxLl'", TopBoxLinearLayout.class);
        target.ranking_tips = Utils.findRequiredViewAsType(source, R.id.ranking_tips, "field 'ranking_tips'", LinearLayout.class);
        target.ranking_content = Utils.findRequiredViewAsType(source, R.id.ranking_content, "field 'ranking_content'", LinearLayout.class);
        // ranking_more and spaceView are plain View fields, so they are bound without a type
        // check.
        target.ranking_more = Utils.findRequiredView(source, R.id.ranking_more, "field 'ranking_more'");
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", FrameLayout.class);
        target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
        target.mHeaderEntrance = Utils.findRequiredViewAsType(source, R.id.header_entrance, "field 'mHeaderEntrance'", HeaderEntrance.class);
    }

    @Override
    public void unbind() {
        PersonageFragment target = this.target;
        // Reached on a repeated unbind of the same instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above catches later calls.
        this.target = null;

        // Releases only the fields this instance assigned; fragment fields set through
        // findViewById stay untouched.
        target.ll_top_tip_header = null;
        target.tvTipInfo = null;
        target.bannerPager = null;
        target.bannerIndicator = null;
        target.recommendListview = null;
        target.hotPersonageLl = null;
        target.headerPicLl = null;
        target.topBoxLl = null;
        target.ranking_tips = null;
        target.ranking_content = null;
        target.ranking_more = null;
        target.bannerLayout = null;
        target.spaceView = null;
        target.mHeaderEntrance = null;
    }
}
