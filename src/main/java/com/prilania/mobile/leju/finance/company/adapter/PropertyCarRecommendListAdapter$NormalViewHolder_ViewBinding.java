/*
 * Looks up sixteen views of a NormalViewHolder's row by id, stores them in the holder's fields,
 * and clears them on unbind. The fields match the no-reply binding without loaction_view, so the
 * adapter's position-zero visibility toggle does not apply to normal rows. A missing or mistyped
 * id makes Utils.findRequiredViewAsType throw when the holder is built, and unbind may be called
 * only once.
 */
package com.prilania.mobile.leju.finance.company.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.widget.expandable.ExpandableTextView;
import com.widget.link.CommentView;
import com.widget.link.PraiseView;

public class PropertyCarRecommendListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that owns the bound fields until unbind clears this reference.
     */
    private PropertyCarRecommendListAdapter.NormalViewHolder target;

    public PropertyCarRecommendListAdapter$NormalViewHolder_ViewBinding(PropertyCarRecommendListAdapter.NormalViewHolder target, View source) {
        this.target = target;

        target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        // The content field is bound from the content_text id.
        target.content = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content'", ExpandableTextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", AssNineGridView.class);
        target.reply_text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'reply_text'", ExpandableTextView.class);
        // reply_layout wraps reply_text; the adapter shows or hides this whole container based on
        // the first reply's text.
        target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", RelativeLayout.class);
        target.house_district = Utils.findRequiredViewAsType(source, R.id.house_district, "field 'house_district'", TextView.class);
        target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
        target.complaint_praise_num = Utils.findRequiredViewAsType(source, R.id.complaint_praise_num, "field 'complaint_praise_num'", TextView.class);
        target.complaint_commend_num = Utils.findRequiredViewAsType(source, R.id.complaint_commend_num, "field 'complaint_commend_num'", CommentView.class);
        target.complaint_share = Utils.findRequiredViewAsType(source, R.id.complaint_share, "field 'complaint_share'", ImageView.class);
        // praiseView is bound from the mPraise id. NormalViewHolder calls setPraiseType(1) on it
        // immediately after binding, so it relies on this assignment.
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.mPraise, "field 'praiseView'", PraiseView.class);
    }

    @Override
    public void unbind() {
        PropertyCarRecommendListAdapter.NormalViewHolder target = this.target;
        // Guards against unbinding twice: after the first call target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields are nulled so the holder no longer references the row's views after
        // unbind.
        target.item_rootLayout = null;
        target.title_text = null;
        target.content = null;
        target.mGridView = null;
        target.reply_text = null;
        target.reply_layout = null;
        target.house_district = null;
        target.edit_time = null;
        target.user_name = null;
        target.user_logo = null;
        target.state = null;
        target.stateLayout = null;
        target.complaint_praise_num = null;
        target.complaint_commend_num = null;
        target.complaint_share = null;
        target.praiseView = null;
    }
}
