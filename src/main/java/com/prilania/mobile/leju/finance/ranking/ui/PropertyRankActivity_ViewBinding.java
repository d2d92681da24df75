/*
 * Connects a PropertyRankActivity to its layout. The constructor finds each required view, casts
 * it to the field's type and assigns it to the activity. It gives the back, share and join views
 * debounced listeners that all call the activity's onClicked. Those three views are also kept in
 * this object so unbind can strip their listeners after it nulls every activity field. unbind may
 * be called only once.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.FrameLayout;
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

public class PropertyRankActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private PropertyRankActivity target;
    /**
     * Held only so unbind can remove the back button's listener, as shareFlView and toJoinView do
     * for theirs.
     */
    private View backFlView;
    private View shareFlView;
    private View toJoinView;


    public PropertyRankActivity_ViewBinding(final PropertyRankActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type.
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", RelativeLayout.class);
        target.mStatusBarHeaderRl = Utils.findRequiredView(source, R.id.id_status_bar_header_top_rl,
                "field 'mStatusBarHeaderRl'");
        target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", FrameLayout.class);
        // The fully qualified Utils calls are the same helper imported above.
        View back_fl = butterknife.internal.Utils.findRequiredView(source, R.id.back_fl,
                "field 'back_fl' and method 'onClicked'");
        target.back_fl = butterknife.internal.Utils.castView(back_fl, R.id.back_fl, "field 'back_fl'",
                ImageView.class);
        backFlView = back_fl;
        // Debounced so a quick second tap is ignored; onClicked receives the view and must branch
        // on its id, because all three views share it.
        back_fl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View share_fl = butterknife.internal.Utils.findRequiredView(source, R.id.share_fl,
                "field 'share_fl' and method 'onClicked'");
        target.share_fl = butterknife.internal.Utils.castView(share_fl, R.id.share_fl, "field 'share_fl'",
                ImageView.class);
        shareFlView = share_fl;
        share_fl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        View to_join = butterknife.internal.Utils.findRequiredView(source, R.id.to_join,
                "field 'to_join' and method 'onClicked'");
        target.to_join = butterknife.internal.Utils.castView(to_join, R.id.to_join, "field 'to_join'",
                TextView.class);
        toJoinView = to_join;
        to_join.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });

        // The list, refresh layout and load layout get no listeners here, so unbind only has to
        // null their fields.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh,
                "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'",
                LoadLayout.class);
    }

    @Override
    public void unbind() {
        PropertyRankActivity target = this.target;
        // Fails on a second call instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.body = null;
            target.mStatusBarHeaderRl = null;
            target.title_rl = null;
            target.back_fl = null;
            target.title = null;
            target.share_fl = null;
            target.to_join = null;
            target.listView = null;
            target.mSmartRefreshLayout = null;
            target.load_layout = null;
            // Each listener holds the activity, so clearing it keeps the view from referencing the
            // activity.
            this.backFlView.setOnClickListener(null);
            this.backFlView = null;
            this.shareFlView.setOnClickListener(null);
            this.shareFlView = null;
            this.toJoinView.setOnClickListener(null);
            this.toJoinView = null;
        }
    }

}
