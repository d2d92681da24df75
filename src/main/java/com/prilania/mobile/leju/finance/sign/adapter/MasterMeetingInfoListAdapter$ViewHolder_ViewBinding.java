/*
 * Fills the four view fields of a MasterMeetingInfoListAdapter.ViewHolder row by id under the
 * row's root, and nulls them on unbind, which may be called only once.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MasterMeetingInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MasterMeetingInfoListAdapter.ViewHolder target;

  public MasterMeetingInfoListAdapter$ViewHolder_ViewBinding(MasterMeetingInfoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view is of
    // another type, so the row layout must contain all four views.
    target.meeting_title = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meeting_title'", TextView.class);
    target.show_time_text = Utils.findRequiredViewAsType(source, R.id.show_time_text, "field 'show_time_text'", TextView.class);
    target.meeting_status = Utils.findRequiredViewAsType(source, R.id.meeting_status, "field 'meeting_status'", ImageView.class);
    target.location_text = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'location_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterMeetingInfoListAdapter.ViewHolder target = this.target;
    // target is set to null at the end, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.meeting_title = null;
    target.show_time_text = null;
    target.meeting_status = null;
    target.location_text = null;

    this.target = null;
  }
}
