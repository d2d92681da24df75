/*
 * Binds the seventeen views of a post row onto the matching NormalViewHolder fields, and clears
 * them all again on unbind. The constructor must run before the holder's fields are used. Each
 * lookup throws if the view is missing or has another type, so a layout that drops any of these
 * ids fails when the row is built rather than later. Unbind clears the holder reference first and
 * then every field, and a second call throws instead of doing nothing.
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

public class PropertyCarListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private PropertyCarListAdapter.NormalViewHolder holder;

    /**
     * Keeps the target so that unbind can null the same fields later. Every lookup searches within
     * source, the inflated row view.
     */
    public PropertyCarListAdapter$NormalViewHolder_ViewBinding(PropertyCarListAdapter.NormalViewHolder target, View source) {
        this.holder = target;

        target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
        // Unlike the other lookups, this view id is a number literal rather than an R.id field, so
        // it does not follow changes to the generated resource ids.
        target.title_text = Utils.findRequiredViewAsType(source, 2131298299, "field 'title_text'", TextView.class);
        // The field name and the view id differ here, content against content_text, and the same
        // holds for praiseView against mPraise. The quoted name is the field name.
        target.content = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content'", ExpandableTextView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", AssNineGridView.class);
        target.reply_text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'reply_text'", ExpandableTextView.class);
        target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", RelativeLayout.class);
        target.house_district = Utils.findRequiredViewAsType(source, R.id.house_district, "field 'house_district'", TextView.class);
        target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.mPraise, "field 'praiseView'", PraiseView.class);
        target.complaint_praise_num = Utils.findRequiredViewAsType(source, R.id.complaint_praise_num, "field 'complaint_praise_num'", TextView.class);
        // This field is typed CommentView even though its name ends in _num like the plain
        // TextView above it.
        target.complaint_commend_num = Utils.findRequiredViewAsType(source, R.id.complaint_commend_num, "field 'complaint_commend_num'", CommentView.class);
        target.complaint_share = Utils.findRequiredViewAsType(source, R.id.complaint_share, "field 'complaint_share'", ImageView.class);
    }

    @Override
    public void unbind() {
        PropertyCarListAdapter.NormalViewHolder target = this.holder;
        // A null holder means unbind already ran.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is dropped before the fields are cleared, so a repeated unbind
            // reaches the exception above.
            this.holder = null;
            target.item_rootLayout = null;
            target.title_text = null;
            target.content = null;
            target.content_layout = null;
            target.mGridView = null;
            target.reply_text = null;
            target.reply_layout = null;
            target.house_district = null;
            target.edit_time = null;
            target.user_name = null;
            target.user_logo = null;
            target.state = null;
            target.stateLayout = null;
            target.praiseView = null;
            target.complaint_praise_num = null;
            target.complaint_commend_num = null;
            target.complaint_share = null;
        }
    }
}
