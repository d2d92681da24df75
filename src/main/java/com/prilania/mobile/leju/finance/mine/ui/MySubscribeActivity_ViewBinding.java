/*
 * Looks up each of MySubscribeActivity's view fields in the given root view by resource id and
 * assigns it to the activity. unbind clears the same fields.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * MySubscribeActivity 我的订阅
 */
public class MySubscribeActivity_ViewBinding implements Unbinder {
    private MySubscribeActivity target;

    /**
     * Every lookup is required: a missing view or a view of the wrong class throws at once, before
     * the activity can use a half-bound field.
     */
    public MySubscribeActivity_ViewBinding(MySubscribeActivity target, View source) {
        this.target = target;

        target.loadLayout = Utils.findRequiredViewAsType(source, 2131297347, "field 'loadLayout'",
                LoadLayout.class);
        // The placeholder is bound as a plain View; setupStatusBar only reads and replaces its
        // layout params and background.
        target.mStatusBarHeaderRl = Utils.findRequiredView(source, 2131298094, "field 'mStatusBarHeaderRl'");
        // This id comes from the library module's R, while the other named ids use the app's own R
        // class.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.guid_layout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.guid_layout,
                "field 'guid_layout'", LinearLayout.class);
        target.guide_btn = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.guide_btn,
                "field 'guide_btn'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.prilania.mobile.leju.finance.R.id.refresh_layout,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, 2131296403, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, 2131298482, "field 'mTitle'", TextView.class);

    }

    @Override
    public void unbind() {
        MySubscribeActivity target = this.target;
        // A second unbind throws, so a double release is caught rather than silently nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.mStatusBarHeaderRl = null;
        target.listView = null;
        target.guid_layout = null;
        target.guide_btn = null;
        target.mRefreshLayout = null;
        target.mBack = null;
        target.mTitle = null;
    }
}
