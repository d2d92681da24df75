/*
 * Fills the six view fields of one ChirldMeetingInfoListAdapter.ViewHolder row by looking up ids
 * under the row's root, and nulls them again on unbind. unbind may run only once.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ChirldMeetingInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChirldMeetingInfoListAdapter.ViewHolder target;

  public ChirldMeetingInfoListAdapter$ViewHolder_ViewBinding(ChirldMeetingInfoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type, so the row layout must provide all six views.
    target.person_total_count = Utils.findRequiredViewAsType(source, R.id.person_total_count, "field 'person_total_count'", TextView.class);
    target.person_checked_count = Utils.findRequiredViewAsType(source, R.id.person_checked_count, "field 'person_checked_count'", TextView.class);
    target.person_un_checked_count = Utils.findRequiredViewAsType(source, R.id.person_un_checked_count, "field 'person_un_checked_count'", TextView.class);
    target.meeting_title = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meeting_title'", TextView.class);
    target.show_time_text = Utils.findRequiredViewAsType(source, R.id.show_time_text, "field 'show_time_text'", TextView.class);
    target.meeting_status = Utils.findRequiredViewAsType(source, R.id.meeting_status, "field 'meeting_status'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChirldMeetingInfoListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.person_total_count = null;
    target.person_checked_count = null;
    target.person_un_checked_count = null;
    target.meeting_title = null;
    target.show_time_text = null;
    target.meeting_status = null;

    // Cleared last, after the fields, so that the guard above trips on any later call.
    this.target = null;
  }
}
