/*
 * Binds TagActivity's layout views to its package-private fields and sends clicks on the share
 * icon, the title and the back arrow to the activity's onViewClicked. The constructor looks up
 * every view by id, failing at once if one is missing, and keeps the three clickable views in its
 * own fields. unbind nulls the activity's fields, then uses those kept views to drop their
 * listeners. unbind works only once: the cleared target makes a second call throw.
 */
package com.prilania.mobile.leju.finance.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.BorderTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TagActivity_ViewBinding implements Unbinder {
    private TagActivity target;

    private View shareView;
    private View titleView;
    private View backView;

    public TagActivity_ViewBinding(TagActivity target, View source) {
        this.target = target;

        View view;
        target.topicIvShare =   Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'topicIvShare' and method 'onViewClicked'");
        // The share icon is bound as a plain View, so it needs no cast. The local view variable is
        // reused for each clickable view in turn.
        view = target.topicIvShare;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void  doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        // The title is both a field and a click source. Its clicks reach onViewClicked like the
        // others, and the activity's switch on view id decides how each click is handled.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");target.tvTitle =   Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void  doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        // These views are looked up without click handlers; each lookup throws if its id is
        // missing from source, naming the field in the message.
        target.body =   Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FrameLayout.class);
        target.rvNewsflash =   Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", ListView.class);
        target.refreshLayout =   Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
              target.loadLayout =   Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
         target.ll_follow =   Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'll_follow'", FrameLayout.class);
          target.notFollowed =   Utils.findRequiredViewAsType(source, R.id.half_header_not_followed_iv, "field 'notFollowed'", BorderTextView.class);
          target.hasFollowed =   Utils.findRequiredView(source, R.id.half_header_has_followed_iv, "field 'hasFollowed'");
         target.followLoading =   Utils.findRequiredView(source, R.id.view_subscribe_progress, "field 'followLoading'");
          target.horizontalDivider =   Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
       // The back arrow is stored in no activity field; backView is the only reference kept, so
       // that unbind can remove its listener.
       view = Utils.findRequiredView(source, R.id.topic_iv_back, "method 'onViewClicked'");       backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void  doClick(View v) {
                 target.onViewClicked(v);
            }
        });
              }

    @Override
    public void unbind() {
        TagActivity target = this.target;
        // The target reference serves as the bound flag: the first unbind nulls it, and any later
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicIvShare = null;
        target.tvTitle = null;
        target.body = null;
        target.rvNewsflash = null;
        target.refreshLayout = null;
              target.loadLayout = null;
          target.ll_follow = null;
          target.notFollowed = null;
          target.hasFollowed = null;
         target.followLoading = null;
         target.horizontalDivider = null;
        // Listeners are removed last, through the views kept here, which remain set after the
        // activity's fields are cleared.
        shareView.setOnClickListener(null);
    shareView = null;
        titleView.setOnClickListener(null);
    titleView = null;
              backView.setOnClickListener(null);
        backView = null;
          }
}
