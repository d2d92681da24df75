/*
 * Fills the nine view fields of InteractAdapter.InteractViewHolder from its item layout and
 * empties them again. The constructor finds each view by id inside source through
 * Utils.findRequiredViewAsType, which throws IllegalStateException when an id is absent or the
 * view has a different class, so the layout must hold all nine. unbind nulls the stored holder
 * before the fields, so it works once and throws on any later call.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.expandable.ExpandableTextView;

public class InteractAdapter$InteractViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is what a repeated unbind detects.
   */
  private InteractAdapter.InteractViewHolder target;

  public InteractAdapter$InteractViewHolder_ViewBinding(InteractAdapter.InteractViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.answer_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.answer_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'time'", TextView.class);
    target.question_answer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'question_answer'", TextView.class);
    // answer_content and question_content must be ExpandableTextView instances in the layout; a
    // plain TextView under these ids fails the type check.
    target.answer_content = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'answer_content'", ExpandableTextView.class);
    target.question_avatar = Utils.findRequiredViewAsType(source, R.id.question_avatar, "field 'question_avatar'", ImageView.class);
    target.question_name = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'question_name'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.question_content = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'question_content'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    InteractAdapter.InteractViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.question_answer = null;
    target.answer_content = null;
    target.question_avatar = null;
    target.question_name = null;
    target.question = null;
    target.question_content = null;
  }
}
