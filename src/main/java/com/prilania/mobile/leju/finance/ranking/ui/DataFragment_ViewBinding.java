/*
 * Binds DataFragment's views from its inflated layout and routes clicks on the search area to the
 * fragment's onViewClick. The constructor looks up each view id under source and writes it to a
 * field on the fragment. It also keeps a reference to the search view so it can later remove that
 * view's click listener. unbind must be called at most once: it clears the fields and the
 * listener, and a second call throws.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.HeaderEntrance;
import com.widget.MyScrollableLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DataFragment_ViewBinding implements Unbinder {
    private DataFragment target;

    /**
     * Kept only so unbind can detach the click listener, because the fragment has no field for the
     * search_ll view.
     */
    private View searchLlView;

    /**
     * Each lookup fails at once if its id is missing under source, and the quoted description
     * names the field or method in the error. The fragment's fields are therefore all set, or
     * construction stops.
     */
    public DataFragment_ViewBinding(final DataFragment target, View source) {
        this.target = target;

        View view;
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", MyScrollableLayout.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.mHeaderEntrance = Utils.findRequiredViewAsType(source, R.id.header_entrance, "field 'mHeaderEntrance'", HeaderEntrance.class);
        // The field name does not match the layout id, so renaming homehot_newsflash_layout means
        // updating this lookup.
        target.data_speed_ll = Utils.findRequiredView(source, R.id.homehot_newsflash_layout, "field 'data_speed_ll'");
        target.newsflash = Utils.findRequiredViewAsType(source, R.id.ts_homehot_newsflash_title, "field 'newsflash'", NewsflashTextSwitcher.class);
        target.ts_homehot_newsflash_icon = Utils.findRequiredViewAsType(source, R.id.ts_homehot_newsflash_icon, "field 'ts_homehot_newsflash_icon'", ImageView.class);
        target.title_hot_rank = Utils.findRequiredView(source, R.id.title_hot_rank, "field 'title_hot_rank'");
        target.line_hot_rank = Utils.findRequiredView(source, R.id.line_hot_rank, "field 'line_hot_rank'");
        target.line1_hot_rank = Utils.findRequiredView(source, R.id.line1_hot_rank, "field 'line1_hot_rank'");
        target.tab_head_hot = Utils.findRequiredViewAsType(source, R.id.tab_head_hot, "field 'tab_head_hot'", MagicIndicator.class);
        target.view_pager_hot = Utils.findRequiredViewAsType(source, R.id.view_pager_hot, "field 'view_pager_hot'", CustomViewPager.class);
        target.rank_more = Utils.findRequiredView(source, R.id.rank_more, "field 'rank_more'");
        target.fl_data_selected = Utils.findRequiredViewAsType(source, R.id.fl_data_selected, "field 'fl_data_selected'", FrameLayout.class);
        target.line_data_selected = Utils.findRequiredView(source, R.id.line_data_selected, "field 'line_data_selected'");
        target.tab_head_stock = Utils.findRequiredViewAsType(source, R.id.tab_head_stock, "field 'tab_head_stock'", MagicIndicator.class);
        target.view_pager_stock = Utils.findRequiredViewAsType(source, R.id.view_pager_stock, "field 'view_pager_stock'", CustomViewPager.class);
        target.line_finance_rank = Utils.findRequiredView(source, R.id.line_finance_rank, "field 'line_finance_rank'");
        target.title_finance_rank = Utils.findRequiredView(source, R.id.title_finance_rank, "field 'title_finance_rank'");
        target.tab_head_finance = Utils.findRequiredViewAsType(source, R.id.tab_head_finance, "field 'tab_head_finance'", MagicIndicator.class);
        target.view_pager_finance = Utils.findRequiredViewAsType(source, R.id.view_pager_finance, "field 'view_pager_finance'", CustomViewPager.class);
        target.mStatusBarHeader = Utils.findRequiredView(source, R.id.status_bar_header, "field 'mStatusBarHeader'");
        // This view is only a click target. The description names the method it feeds rather than
        // a field.
        view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClick'");
        searchLlView = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, so a double tap triggers onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy is needed because the field is cleared before the views are nulled out.
        // Clearing it first makes any later unbind hit the IllegalStateException.
        DataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_tv = null;
        target.mSlContainer = null;
        target.tab_layout = null;
        target.vp_content = null;
        target.loadLayout = null;
        target.mHeaderEntrance = null;
        target.data_speed_ll = null;
        target.newsflash = null;
        target.ts_homehot_newsflash_icon = null;
        target.title_hot_rank = null;
        target.line_hot_rank = null;
        target.line1_hot_rank = null;
        target.tab_head_hot = null;
        target.view_pager_hot = null;
        target.rank_more = null;
        target.fl_data_selected = null;
        target.line_data_selected = null;
        target.tab_head_stock = null;
        target.view_pager_stock = null;
        target.line_finance_rank = null;
        target.title_finance_rank = null;
        target.tab_head_finance = null;
        target.view_pager_finance = null;
        target.mStatusBarHeader = null;

        // Removing the listener releases the anonymous listener's hold on the fragment, so the
        // retained view no longer reaches it.
        searchLlView.setOnClickListener(null);
        searchLlView = null;
    }
}
