/*
 * Connects the views of a detail screen's inflated layout to fields on its activity, and later
 * releases them. The constructor finds each view by resource id inside the supplied root view and
 * writes it into the matching activity field, keeping the activity so that unbind can reach it.
 * unbind clears every one of those fields and the stored activity. The intended order is construct
 * once, then unbind once.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.widget.link.PraiseView;

/**
 * Instances live between binding and unbinding; the only state is the activity reference below.
 */
public class PropertyCarDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already released.
     */
    private PropertyCarDetailActivity activity;

    /**
     * The view passed in must contain every id listed below, because each lookup is a required
     * one, and a missing id stops binding with an error naming the field from the quoted text.
     * Fields are assigned in the order written, so a failure leaves earlier fields set and later
     * ones untouched.
     */
    public PropertyCarDetailActivity_ViewBinding(PropertyCarDetailActivity propertyCarDetailActivity, View view) {
        this.activity = propertyCarDetailActivity;
        // The typed lookups also check the found view's class and fail if it does not match, while
        // the untyped ones below store a plain View.
        propertyCarDetailActivity.root_layout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
        propertyCarDetailActivity.topic_iv_back = Utils.findRequiredView(view, R.id.topic_iv_back, "field 'topic_iv_back'");
        propertyCarDetailActivity.iv_detail_right_share = Utils.findRequiredViewAsType(view, R.id.iv_detail_right_share, "field 'iv_detail_right_share'", ImageView.class);
        propertyCarDetailActivity.back_fl = Utils.findRequiredView(view, R.id.back_fl, "field 'back_fl'");
        // Despite its name, share_fl is required to be an ImageView, unlike back_fl just above,
        // which accepts any View.
        propertyCarDetailActivity.share_fl = Utils.findRequiredViewAsType(view, R.id.share_fl, "field 'share_fl'", ImageView.class);
        propertyCarDetailActivity.mStatusBarHeaderRl = Utils.findRequiredView(view, R.id.mStatusBarHeaderRl, "field 'mStatusBarHeaderRl'");
        propertyCarDetailActivity.ll_detail_header_layout = Utils.findRequiredView(view, R.id.ll_detail_header_layout, "field 'll_detail_header_layout'");
        propertyCarDetailActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        propertyCarDetailActivity.ll_subscribe = Utils.findRequiredView(view, R.id.ll_subscribe, "field 'll_subscribe'");
        // The refresh container and the list inside it are typed, so the activity can use their
        // specific methods without casting.
        propertyCarDetailActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        propertyCarDetailActivity.list_view = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'list_view'", ListView.class);
        propertyCarDetailActivity.loadLayout = Utils.findRequiredViewAsType(view, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
        propertyCarDetailActivity.detail_bottom = Utils.findRequiredViewAsType(view, R.id.detail_bottom, "field 'detail_bottom'", LinearLayout.class);
        propertyCarDetailActivity.commend_edit_layout = Utils.findRequiredView(view, R.id.commend_edit_layout, "field 'commend_edit_layout'");
        propertyCarDetailActivity.comment_hint_text = Utils.findRequiredView(view, R.id.comment_hint_text, "field 'comment_hint_text'");
        propertyCarDetailActivity.send_edt = Utils.findRequiredViewAsType(view, R.id.send_edt, "field 'send_edt'", EditText.class);
        propertyCarDetailActivity.send_btn = Utils.findRequiredView(view, R.id.send_btn, "field 'send_btn'");
        propertyCarDetailActivity.comment_btn = Utils.findRequiredView(view, R.id.comment_btn, "field 'comment_btn'");
        propertyCarDetailActivity.comment_label = Utils.findRequiredViewAsType(view, R.id.comment_label, "field 'comment_label'", TextView.class);
        propertyCarDetailActivity.commend_icon = Utils.findRequiredViewAsType(view, R.id.commend_icon, "field 'commend_icon'", ImageView.class);
        propertyCarDetailActivity.praise_btn = Utils.findRequiredView(view, R.id.praise_btn, "field 'praise_btn'");
        // The praise icon must be the custom PraiseView type, not a plain ImageView.
        propertyCarDetailActivity.praise_icon = Utils.findRequiredViewAsType(view, R.id.praise_icon, "field 'praise_icon'", PraiseView.class);
        propertyCarDetailActivity.praise_count_text = Utils.findRequiredViewAsType(view, R.id.praise_count_text, "field 'praise_count_text'", TextView.class);
        propertyCarDetailActivity.edit_float = Utils.findRequiredViewAsType(view, R.id.edit_float, "field 'edit_float'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied to a local first so the fields can still be cleared after the instance field is
        // set to null.
        PropertyCarDetailActivity propertyCarDetailActivity = this.activity;
        // A second call to unbind lands here and throws, rather than silently doing nothing.
        if (propertyCarDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so any later call takes the exception path above.
        this.activity = null;
        // Nulls exactly the fields set in the constructor. Adding a binding there means adding its
        // line here too, otherwise that view stays referenced after unbind.
        propertyCarDetailActivity.root_layout = null;
        propertyCarDetailActivity.topic_iv_back = null;
        propertyCarDetailActivity.iv_detail_right_share = null;
        propertyCarDetailActivity.back_fl = null;
        propertyCarDetailActivity.share_fl = null;
        propertyCarDetailActivity.mStatusBarHeaderRl = null;
        propertyCarDetailActivity.ll_detail_header_layout = null;
        propertyCarDetailActivity.tv_title = null;
        propertyCarDetailActivity.ll_subscribe = null;
        propertyCarDetailActivity.refreshLayout = null;
        propertyCarDetailActivity.list_view = null;
        propertyCarDetailActivity.loadLayout = null;
        propertyCarDetailActivity.detail_bottom = null;
        propertyCarDetailActivity.commend_edit_layout = null;
        propertyCarDetailActivity.comment_hint_text = null;
        propertyCarDetailActivity.send_edt = null;
        propertyCarDetailActivity.send_btn = null;
        propertyCarDetailActivity.comment_btn = null;
        propertyCarDetailActivity.comment_label = null;
        propertyCarDetailActivity.commend_icon = null;
        propertyCarDetailActivity.praise_btn = null;
        propertyCarDetailActivity.praise_icon = null;
        propertyCarDetailActivity.praise_count_text = null;
        propertyCarDetailActivity.edit_float = null;
    }
}
