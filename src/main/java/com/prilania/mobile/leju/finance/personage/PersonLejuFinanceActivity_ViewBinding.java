/*
 * Connects a PersonLejuFinanceActivity to the views of its layout and later disconnects it. The
 * constructor looks up each resource id in the given source view and stores the result in the
 * matching activity field. Each lookup goes through Utils.findRequiredViewAsType or
 * Utils.findRequiredView, which throw when the id is absent from the source, so the layout must
 * contain every one of these ids. unbind sets all the same fields back to null and can succeed
 * only once per instance.
 */
package com.prilania.mobile.leju.finance.personage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.util.PersonHalfTitleLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonLejuFinanceActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity's fields; null here means the bindings have
     * already been cleared.
     */
    private PersonLejuFinanceActivity target;

    /**
     * Assignment order has no effect on the result, but one missing or mistyped view aborts the
     * constructor, leaving the fields before it set and the fields after it untouched.
     */
    public PersonLejuFinanceActivity_ViewBinding(PersonLejuFinanceActivity target, View source) {
        this.target = target;

        target.privateChatTv = Utils.findRequiredViewAsType(source, R.id.private_chat_tv, "field 'privateChatTv'", TextView.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.backFl = Utils.findRequiredViewAsType(source, R.id.back_fl, "field 'backFl'", FrameLayout.class);
        target.fullTitleHasLejuhaoIv = Utils.findRequiredViewAsType(source, R.id.full_title_has_lejuhao_iv, "field 'fullTitleHasLejuhaoIv'", ImageView.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
        target.shareFl = Utils.findRequiredViewAsType(source, R.id.share_fl, "field 'shareFl'", FrameLayout.class);
        target.fullTitleRl = Utils.findRequiredViewAsType(source, R.id.full_title_rl, "field 'fullTitleRl'", RelativeLayout.class);
        target.halfHeaderLayout = Utils.findRequiredViewAsType(source, R.id.half_header_layout, "field 'halfHeaderLayout'", PersonHalfTitleLayout.class);
        // Bound without a type check, so the target field only needs to be a View.
        target.statusBarHeaderRl = Utils.findRequiredView(source, R.id.status_bar_header_rl, "field 'statusBarHeaderRl'");
        target.bodyFollowFl = Utils.findRequiredViewAsType(source, R.id.body_follow_fl, "field 'bodyFollowFl'", FrameLayout.class);
        target.llTopProgressLoading = Utils.findRequiredViewAsType(source, R.id.ll_top_progress_loading, "field 'llTopProgressLoading'", LinearLayout.class);
        target.viewEmptyLayout = Utils.findRequiredViewAsType(source, R.id.view_empty_layout, "field 'viewEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PersonLejuFinanceActivity target = this.target;
        // A second call to unbind lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call is caught by the check above.
        this.target = null;

        // Nulling every field drops the activity's references to the old view tree.
        target.privateChatTv = null;
        target.followTv = null;
        target.bottomLl = null;
        target.list = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.backFl = null;
        target.fullTitleHasLejuhaoIv = null;
        target.shareTv = null;
        target.shareFl = null;
        target.fullTitleRl = null;
        target.halfHeaderLayout = null;
        target.statusBarHeaderRl = null;
        target.bodyFollowFl = null;
        target.llTopProgressLoading = null;
        target.viewEmptyLayout = null;
    }
}
