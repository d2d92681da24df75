/*
 * Binds the views of a PropertyCarListActivity layout to that activity's fields and wires five
 * clickable image views to its single onClicked handler. The constructor looks up every view in
 * the given source view and assigns it, keeping a second reference to each clickable view. unbind
 * later nulls those fields and detaches the listeners, and a second unbind call fails.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropertyCarListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; it being null is what marks the
     * bindings as already cleared.
     */
    private PropertyCarListActivity target;

    public PropertyCarListActivity_ViewBinding(PropertyCarListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts it to the given class; the
        // quoted text only names the field in the exception thrown when the view is missing or of
        // the wrong type.
        target.root = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.root, "field 'root'", RelativeLayout.class);
        target.mStatusBarHeaderRl = Utils.findRequiredView(source, com.prilania.mobile.leju.finance.R.id.status_bar_header_rl, "field 'mStatusBarHeaderRl'");
        target.ll_detail_header_layout = Utils.findRequiredView(source, R.id.ll_detail_header_layout, "field 'll_detail_header_layout'");
        target.tv_title = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_subscribe = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'll_subscribe'");
        View view;
        // Each clickable view is looked up once as a plain View, cast separately for the typed
        // field, and kept raw in a private field so unbind can remove its listener.
        view = Utils.findRequiredView(source, com.prilania.mobile.leju.finance.R.id.back_fl, "field 'back_fl' and method 'onClicked'");
        target.back_fl = Utils.castView(view, com.prilania.mobile.leju.finance.R.id.back_fl, "field 'back_fl'", ImageView.class);
        backFlView = view;
        // All five clickable views share target.onClicked, so that handler can only tell them
        // apart through the View it is passed. The anonymous listener captures target, which is
        // why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }

        });
        view = Utils.findRequiredView(source, com.prilania.mobile.leju.finance.R.id.share_fl, "field 'share_fl' and method 'onClicked'");
        target.share_fl = Utils.castView(view, com.prilania.mobile.leju.finance.R.id.share_fl, "field 'share_fl'", ImageView.class);
        shareFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.topic_iv_back, "field 'topic_iv_back' and method 'onClicked'");
        target.topic_iv_back = Utils.castView(view, R.id.topic_iv_back, "field 'topic_iv_back'", ImageView.class);
        topicIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'iv_detail_right_share' and method 'onClicked'");
        target.iv_detail_right_share = Utils.castView(view, R.id.iv_detail_right_share, "field 'iv_detail_right_share'", ImageView.class);
        detailRightShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }

        });
        target.horizontal_divider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontal_divider'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_float, "field 'edit_float' and method 'onClicked'");
        target.edit_float = Utils.castView(view, R.id.edit_float, "field 'edit_float'", ImageView.class);
        editFloatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }

        });
    }

    /**
     * These references exist only so unbind can detach listeners; they are assigned in the
     * constructor before unbind can ever read them.
     */
    private View backFlView;
    private View topicIvBackView;
    private View shareFlView;
    private View detailRightShareView;
    private View editFloatView;

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before clearing, so a repeated unbind hits
        // the null check and throws IllegalStateException instead of clearing twice.
        PropertyCarListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.mStatusBarHeaderRl = null;
        target.ll_detail_header_layout = null;
        target.tv_title = null;
        target.ll_subscribe = null;
        target.back_fl = null;
        target.share_fl = null;
        target.topic_iv_back = null;
        target.iv_detail_right_share = null;
        target.horizontal_divider = null;
        target.refreshLayout = null;
        target.list_view = null;
        target.loadLayout = null;
        target.edit_float = null;

        // Removing each listener drops the captured reference to the activity held by the view, so
        // the views no longer keep it reachable after unbind.
        backFlView.setOnClickListener(null);
        backFlView = null;
        shareFlView.setOnClickListener(null);
        shareFlView = null;
        topicIvBackView.setOnClickListener(null);
        topicIvBackView = null;
        detailRightShareView.setOnClickListener(null);
        detailRightShareView = null;
        editFloatView.setOnClickListener(null);
        editFloatView = null;
    }
}
