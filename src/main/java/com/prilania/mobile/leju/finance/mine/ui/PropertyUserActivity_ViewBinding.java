/*
 * Binds the views of an inflated layout to fields of PropertyUserActivity and sends clicks from
 * seven of those views to the activity's single onClicked(View) handler, which has to tell them
 * apart by the view it receives. The constructor looks up each view once. Every view that gets a
 * click listener is also kept in a field of this object, so unbind can detach its listener even
 * though the activity's own field has already been cleared. unbind nulls the activity reference
 * first and throws if it is called a second time, so it must run exactly once after construction.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.ProtocolView;
import com.widget.QuickIndexView;

public class PropertyUserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where it is set to null; that null is how a
     * repeated unbind is detected.
     */
    private PropertyUserActivity activity;
    /**
     * These seven fields hold the views that have click listeners. head_left, ll_check_view,
     * confirm and cancel have no field on the activity at all, so these references are the only
     * way unbind can reach them.
     */
    private View check_view;
    private View to_join;
    private View property_search;
    private View headLeftView;
    private View checkViewContainer;
    private View confirm;
    private View cancel;

    public PropertyUserActivity_ViewBinding(final PropertyUserActivity activity, View source) {
        this.activity = activity;

        // Each findRequired call throws when the id is not in the layout, and the quoted
        // description names the field in that error, so a layout missing any of these ids fails
        // here rather than later with a null field.
        activity.protocol_view = Utils.findRequiredViewAsType(source, R.id.protocol_view, "field 'protocol_view'", ProtocolView.class);
        activity.mStatusBarHeaderRl = Utils.findRequiredView(source, R.id.status_bar_header_rl, "field 'mStatusBarHeaderRl'");
        activity.mStatusBarHeaderRl1 = Utils.findRequiredView(source, R.id.status_bar_header_rl1, "field 'mStatusBarHeaderRl1'");
        activity.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        // The view is looked up once as a plain View and then cast, so the same instance becomes
        // the activity's typed field, this object's listener holder, and the click target.
        View aCheck_view = Utils.findRequiredView(source, R.id.check_view, "field 'check_view' and method 'onClicked'");
        activity.check_view = Utils.castView(aCheck_view, R.id.check_view, "field 'check_view'", ImageView.class);
        check_view = aCheck_view;
        // The debouncing listener drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one, so rapid double taps reach onClicked only once.
        aCheck_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });

        View aTo_join = Utils.findRequiredView(source, R.id.to_join, "field 'to_join' and method 'onClicked'");
        activity.to_join = Utils.castView(aTo_join, R.id.to_join, "field 'to_join'", TextView.class);
        to_join = aTo_join;
        aTo_join.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });
        activity.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
        activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        activity.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        activity.promise = Utils.findRequiredViewAsType(source, R.id.promise, "field 'promise'", TextView.class);

        View aProperty_search = Utils.findRequiredView(source, R.id.property_search, "field 'property_search' and method 'onClicked'");
        // Unlike check_view and to_join, property_search is stored on the activity as a plain View
        // with no cast.
        activity.property_search = aProperty_search;
        property_search = aProperty_search;
        aProperty_search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });

        activity.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        activity.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        activity.quick_index = Utils.findRequiredViewAsType(source, R.id.quick_index, "field 'quick_index'", QuickIndexView.class);
        activity.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);

        // head_left is bound only for its click. The description therefore mentions just the
        // method, and nothing is assigned on the activity.
        View headLeft = Utils.findRequiredView(source, R.id.head_left, "method 'onClicked'");
        this.headLeftView = headLeft;
        headLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });

        View llCheckView = Utils.findRequiredView(source, R.id.ll_check_view, "method 'onClicked'");
        this.checkViewContainer = llCheckView;
        llCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });

        View aConfirm = Utils.findRequiredView(source, R.id.confirm, "method 'onClicked'");
        confirm = aConfirm;
        aConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });

        View aCancel = Utils.findRequiredView(source, R.id.cancel, "method 'onClicked'");
        cancel = aCancel;
        aCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PropertyUserActivity activity = this.activity;
        // A second unbind finds activity already null and throws instead of touching listeners
        // that were already removed.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields so that any later unbind call fails at the
        // check above.
        this.activity = null;
        activity.protocol_view = null;
        activity.mStatusBarHeaderRl = null;
        activity.mStatusBarHeaderRl1 = null;
        activity.body = null;
        activity.check_view = null;
        activity.to_join = null;
        activity.search_title = null;
        activity.title = null;
        activity.notice = null;
        activity.promise = null;
        activity.property_search = null;
        activity.search = null;
        activity.list_view = null;
        activity.quick_index = null;
        activity.load_layout = null;

        // Listeners are removed through this object's own references, because the activity fields
        // were nulled just above and four of these views never had an activity field.
        check_view.setOnClickListener(null);
        check_view = null;
        to_join.setOnClickListener(null);
        to_join = null;
        property_search.setOnClickListener(null);
        property_search = null;
        headLeftView.setOnClickListener(null);
        headLeftView = null;
        checkViewContainer.setOnClickListener(null);
        checkViewContainer = null;
        confirm.setOnClickListener(null);
        confirm = null;
        cancel.setOnClickListener(null);
        cancel = null;
    }
}
