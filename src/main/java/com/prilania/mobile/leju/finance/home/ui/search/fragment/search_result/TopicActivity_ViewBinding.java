/*
 * Connects a TopicActivity to its layout views. The constructor resolves each required view by id,
 * casts it to the field's type and assigns it. It sends clicks on the back icon, both follow
 * buttons and the title to the activity's onViewClicked. Each clickable view is also kept here so
 * unbind can remove its listener after nulling the activity's fields, and unbind may run only
 * once.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already cleared.
     */
    private TopicActivity target;

    /**
     * One reference per view that received a click listener; unbind detaches each one.
     */
    private View backView;
    private View notFollowView;
    private View hasFollowedView;
    private View titleView;

    @UiThread
    public TopicActivity_ViewBinding(final TopicActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.topic_iv_back, "field 'topicIvBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and reports the named field if it is
        // not, so a layout change to another widget type fails at bind time.
        target.topicIvBack = Utils.castView(view, R.id.topic_iv_back, "field 'topicIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both follow buttons are bound to the same handler; onViewClicked picks follow or
        // unfollow by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow' and method 'onViewClicked'");
        target.tvDetailNotFollow = Utils.castView(view, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow'", BorderTextView.class);
        notFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed' and method 'onViewClicked'");
        target.tvDetailHasFollowed = Utils.castView(view, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed'", BorderTextView.class);
        hasFollowedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are fields only and get no listener, so unbind has nothing to detach
        // for them.
        target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", FrameLayout.class);
        // horizontalDivider is stored as a plain View, matching its View-typed field in
        // TopicActivity.
        target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicActivity target = this.target;
        // Guards against a second call, since the first call nulls target before releasing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicIvBack = null;
        target.tvDetailNotFollow = null;
        target.tvDetailHasFollowed = null;
        target.tvTitle = null;
        target.rvNewsflash = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.llFollow = null;
        target.horizontalDivider = null;

        // Listeners are removed after the fields are nulled; each clickable view reference is then
        // dropped so the binding holds no views.
        backView.setOnClickListener(null);
        backView = null;
        notFollowView.setOnClickListener(null);
        notFollowView = null;
        hasFollowedView.setOnClickListener(null);
        hasFollowedView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
