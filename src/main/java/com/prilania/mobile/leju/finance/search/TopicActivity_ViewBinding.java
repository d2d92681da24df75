/*
 * Connects TopicActivity's fields and click handler to the inflated views and later disconnects
 * them. The constructor finds each required view under source, casts it to the field's type and
 * assigns it on the activity. The four clickable views also get a listener that forwards to
 * onViewClicked, and they are kept so unbind can detach them. unbind nulls the activity's view
 * fields and removes those listeners; it can run only once.
 */
package com.prilania.mobile.leju.finance.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * topic话题模块
 */

public class TopicActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TopicActivity target;
    /**
     * These four fields hold the click views for unbind, in order: back, not-follow, followed and
     * title.
     */
    private View c;
    private View d;
    private View e;
    private View f;

    /**
     * Each description string names the field and method for the error reported when a view is
     * missing or has the wrong type.
     */
    public TopicActivity_ViewBinding(final TopicActivity target, View source) {
        this.target = target;
        View backView = Utils.findRequiredView(source, R.id.topic_iv_back, "field 'topicIvBack' and method 'onViewClicked'");
        target.topicIvBack = Utils.castView(backView, R.id.topic_iv_back, "field 'topicIvBack'", ImageView.class);
        this.c = backView;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a fast double tap calls onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View notFollowView = Utils.findRequiredView(source, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow' and method 'onViewClicked'");
        target.tvDetailNotFollow = Utils.castView(notFollowView, R.id.tv_detail_not_follow, "field 'tvDetailNotFollow'", BorderTextView.class);
        this.d = notFollowView;
        notFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View hasFollowedView = Utils.findRequiredView(source, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed' and method 'onViewClicked'");
        target.tvDetailHasFollowed = Utils.castView(hasFollowedView, R.id.tv_detail_has_followed, "field 'tvDetailHasFollowed'", BorderTextView.class);
        this.e = hasFollowedView;
        hasFollowedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View titleView = Utils.findRequiredView(source, 2131298482, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(titleView, 2131298482, "field 'tvTitle'", TextView.class);
        this.f = titleView;
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views take no clicks, so they are only looked up and assigned.
        target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, 2131297797, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, 2131297347, "field 'loadLayout'", LoadLayout.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", FrameLayout.class);
        target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        TopicActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Once these fields are nulled, activity callbacks such as onComplete see
            // refreshLayout as null after teardown.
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
            // Each listener is removed before its view reference is dropped, so those views no
            // longer call back into the activity.
            this.c.setOnClickListener(null);
            this.c = null;
            this.d.setOnClickListener(null);
            this.d = null;
            this.e.setOnClickListener(null);
            this.e = null;
            this.f.setOnClickListener(null);
            this.f = null;
        }
    }
}
