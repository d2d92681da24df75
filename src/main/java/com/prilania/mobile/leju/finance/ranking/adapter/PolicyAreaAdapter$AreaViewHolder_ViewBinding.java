/*
 * Assigns the single title text view of an area option row to its holder and clears it on unbind.
 * A second unbind throws, since the first sets the stored target to null before releasing the
 * field.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PolicyAreaAdapter$AreaViewHolder_ViewBinding implements Unbinder {
  private PolicyAreaAdapter.AreaViewHolder target;

  public PolicyAreaAdapter$AreaViewHolder_ViewBinding(PolicyAreaAdapter.AreaViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PolicyAreaAdapter.AreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
