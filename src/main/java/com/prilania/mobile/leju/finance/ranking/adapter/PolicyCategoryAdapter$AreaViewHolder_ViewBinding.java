/*
 * Assigns the single title text view of a category option row to its holder, looking it up by ID,
 * and nulls it on unbind. Calling unbind twice throws, because the first call clears the stored
 * target.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class PolicyCategoryAdapter$AreaViewHolder_ViewBinding implements Unbinder {
  private PolicyCategoryAdapter.AreaViewHolder target;

  public PolicyCategoryAdapter$AreaViewHolder_ViewBinding(PolicyCategoryAdapter.AreaViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PolicyCategoryAdapter.AreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
