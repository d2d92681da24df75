/*
 * Connects the normal row holder of MyPropertyCarListAdapter to the views of its inflated layout.
 * The constructor looks up nineteen views by resource id in the row's root view and assigns each
 * one, cast to its widget type, to a holder field. unbind later sets the same nineteen fields back
 * to null. The constructor must run before the adapter binds data, because bindViewHolder
 * dereferences these fields without null checks.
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

public class MyPropertyCarListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private MyPropertyCarListAdapter.NormalViewHolder target;

  public MyPropertyCarListAdapter$NormalViewHolder_ViewBinding(MyPropertyCarListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A layout change therefore fails here, when the
    // holder is created, rather than as a null during binding.
    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // The field name and the layout id differ here: R.id.content_text fills the field content.
    // Renaming either side means keeping the holder annotation, this binding and the layout in
    // step.
    target.content = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content'", ExpandableTextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", AssNineGridView.class);
    target.reply_text = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'reply_text'", ExpandableTextView.class);
    target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", RelativeLayout.class);
    target.house_district = Utils.findRequiredViewAsType(source, R.id.house_district, "field 'house_district'", TextView.class);
    target.edit_time = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.reject_reason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'reject_reason'", TextView.class);
    target.reject_state = Utils.findRequiredViewAsType(source, R.id.reject_state, "field 'reject_state'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
    target.reject_state_layout = Utils.findRequiredViewAsType(source, R.id.reject_state_layout, "field 'reject_state_layout'", LinearLayout.class);
    target.reject_reason_layout = Utils.findRequiredViewAsType(source, R.id.reject_reason_layout, "field 'reject_reason_layout'", LinearLayout.class);
    // R.id.mPraise fills praiseView. The holder's constructor calls setPraiseType on it right
    // after binding, which relies on this assignment having already happened.
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.mPraise, "field 'praiseView'", PraiseView.class);
    target.complaint_praise_num = Utils.findRequiredViewAsType(source, R.id.complaint_praise_num, "field 'complaint_praise_num'", TextView.class);
    target.complaint_commend_num = Utils.findRequiredViewAsType(source, R.id.complaint_commend_num, "field 'complaint_commend_num'", CommentView.class);
    target.complaint_share = Utils.findRequiredViewAsType(source, R.id.complaint_share, "field 'complaint_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPropertyCarListAdapter.NormalViewHolder target = this.target;
    // Clearing this.target before the views are nulled means a repeated unbind reaches this check
    // and throws, rather than nulling an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_rootLayout = null;
    target.title_text = null;
    target.content = null;
    target.content_layout = null;
    target.mGridView = null;
    target.reply_text = null;
    target.reply_layout = null;
    target.house_district = null;
    target.edit_time = null;
    target.state = null;
    target.reject_reason = null;
    target.reject_state = null;
    target.stateLayout = null;
    target.reject_state_layout = null;
    target.reject_reason_layout = null;
    target.praiseView = null;
    target.complaint_praise_num = null;
    target.complaint_commend_num = null;
    target.complaint_share = null;
  }
}
