/*
 * Wires a TagActivity to the views of its inflated layout. The constructor looks up each required
 * view by id, casts it where a concrete type is needed and stores it into the activity's fields.
 * It also routes clicks on the share icon, the title and the back icon to the activity's
 * onViewClicked. unbind may be called only once, after which the stored views and listeners are
 * released.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.view.View;
import android.widget.FrameLayout;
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

public class TagActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private TagActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners; the share icon and
     * title also land in activity fields, but the back icon does not.
     */
    private View shareView;
    private View backView;
    private View titleView;

    @UiThread
    public TagActivity_ViewBinding(final TagActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and is used in the error raised when
        // the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'topicIvShare' and method 'onViewClicked'");
        target.topicIvShare = view;
        shareView = view;
        // DebouncingOnClickListener forwards each click through doClick, ignoring clicks that
        // follow one another too closely.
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
        target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        // The activity's ll_follow field is filled from the ll_subscribe id, and the next three
        // views are kept as plain View with no cast.
        target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'll_follow'", FrameLayout.class);
        target.notFollowed = Utils.findRequiredViewAsType(source, R.id.half_header_not_followed_iv, "field 'notFollowed'", BorderTextView.class);
        target.hasFollowed = Utils.findRequiredView(source, R.id.half_header_has_followed_iv, "field 'hasFollowed'");
        target.followLoading = Utils.findRequiredView(source, R.id.view_subscribe_progress, "field 'followLoading'");
        target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
        view = Utils.findRequiredView(source, R.id.topic_iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TagActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicIvShare = null;
        target.tvTitle = null;
        target.rvNewsflash = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.ll_follow = null;
        target.notFollowed = null;
        target.hasFollowed = null;
        target.followLoading = null;
        target.horizontalDivider = null;

        shareView.setOnClickListener(null);
        shareView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
