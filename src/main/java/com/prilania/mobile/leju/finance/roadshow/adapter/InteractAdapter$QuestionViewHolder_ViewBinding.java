/*
 * Fills the nine view fields of InteractAdapter.QuestionViewHolder from its item layout and
 * empties them on unbind. Every id is required, and the typed lookups also check the view class,
 * throwing IllegalStateException when a view is missing or of the wrong class. unbind works once:
 * it drops the stored holder first and throws on a second call.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.expandable.ExpandableTextView;

public class InteractAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private InteractAdapter.QuestionViewHolder target;

  public InteractAdapter$QuestionViewHolder_ViewBinding(InteractAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.answer_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.answer_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.answer_time, "field 'time'", TextView.class);
    target.question_answer = Utils.findRequiredViewAsType(source, R.id.question_answer, "field 'question_answer'", TextView.class);
    target.answer_content = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'answer_content'", ExpandableTextView.class);
    // answer_content1 is a plain TextView beside the ExpandableTextView answer_content; the holder
    // shows one or the other depending on the reply flag.
    target.answer_content1 = Utils.findRequiredViewAsType(source, R.id.answer_content1, "field 'answer_content1'", TextView.class);
    // question_bottom and question_reply are only shown, hidden or clicked, so they are bound as
    // plain View with no class check.
    target.question_bottom = Utils.findRequiredView(source, R.id.question_bottom, "field 'question_bottom'");
    target.question_more = Utils.findRequiredViewAsType(source, R.id.question_more, "field 'question_more'", TextView.class);
    target.question_reply = Utils.findRequiredView(source, R.id.question_reply, "field 'question_reply'");
  }

  @Override
  public void unbind() {
    InteractAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.question_answer = null;
    target.answer_content = null;
    target.answer_content1 = null;
    target.question_bottom = null;
    target.question_more = null;
    target.question_reply = null;
  }
}
