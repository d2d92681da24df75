/*
 * Connects HonorRankActivity to its layout with Butter Knife. The constructor finds each required
 * view in source by id and stores it in the activity's field. It then gives six views one shared
 * DebouncingOnClickListener that forwards to target.onClicked. unbind undoes this: it clears the
 * target, detaches the listeners and nulls every bound field. The constructor must assign the
 * fields before it builds the click array, because four of its entries read those fields, and
 * unbind may run only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ranking.view.ScrollableListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MyScrollableLayout;

/**
 * Binds HonorRankActivity's views to its fields and routes the clickable views (share, finish,
 * time filter, search box, scroll container, title) to onClicked.
 */
public class HonorRankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    private HonorRankActivity target;

    /**
     * Kept so unbind can detach the listener from the same six views, including finish and
     * filter_time, which have no field.
     */
    private final View[] clickViews;

    public HonorRankActivity_ViewBinding(final HonorRankActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequired methods throw IllegalStateException when the id is missing,
        // and the message includes the description string given here.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_rank, "field 'searchEt' and method 'onClicked'", EditText.class);
        target.full_title_rl = Utils.findRequiredViewAsType(source, R.id.full_title_rl, "field 'full_title_rl'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // shadow is stored as a plain View, so no type cast is checked.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.list_view_select = Utils.findRequiredViewAsType(source, R.id.list_view_select, "field 'list_view_select'", ScrollableListView.class);
        target.list_view_filter_time = Utils.findRequiredViewAsType(source, R.id.list_view_filter_time, "field 'list_view_filter_time'", ScrollableListView.class);
        target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.mSlContainer, "field 'mSlContainer' and method 'onClicked'", MyScrollableLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ScrollableListView.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        target.titleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'titleFl' and method 'onClicked'", FrameLayout.class);
        target.rankTitle1 = Utils.findRequiredViewAsType(source, R.id.rank_title_1, "field 'rankTitle1'", TextView.class);
        target.rankTitle2 = Utils.findRequiredViewAsType(source, R.id.rank_title_2, "field 'rankTitle2'", TextView.class);
        target.rankTitle3 = Utils.findRequiredViewAsType(source, R.id.rank_title_3, "field 'rankTitle3'", TextView.class);
        target.rankTitle4 = Utils.findRequiredViewAsType(source, R.id.rank_title_4, "field 'rankTitle4'", TextView.class);
        target.back_fl = Utils.findRequiredViewAsType(source, R.id.back_fl, "field 'back_fl'", ImageView.class);
        target.share_fl = Utils.findRequiredViewAsType(source, R.id.share_fl, "field 'share_fl' and method 'onClicked'", ImageView.class);
        target.filter_time_tv = Utils.findRequiredViewAsType(source, R.id.filter_time_tv, "field 'filter_time_tv'", TextView.class);

        clickViews = new View[]{
                target.share_fl,
                Utils.findRequiredView(source, R.id.finish, "method 'onClicked'"),
                Utils.findRequiredView(source, R.id.filter_time, "method 'onClicked'"),
                target.searchEt,
                target.mSlContainer,
                target.titleFl};
        // One instance serves all six views. Butter Knife's debouncing ignores a second click that
        // arrives before the first one's frame has ended, so a fast double tap calls onClicked
        // once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the field clearing below after
        // this.target is nulled.
        HonorRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners first removes the anonymous listener, which holds target, from
        // the views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        target.searchEt = null;
        target.full_title_rl = null;
        target.title = null;
        target.shadow = null;
        target.list_view_select = null;
        target.list_view_filter_time = null;
        target.mSlContainer = null;
        target.listView = null;
        target.load_layout = null;
        target.titleFl = null;
        target.rankTitle1 = null;
        target.rankTitle2 = null;
        target.rankTitle3 = null;
        target.rankTitle4 = null;
        target.back_fl = null;
        target.share_fl = null;
        target.filter_time_tv = null;
    }
}
