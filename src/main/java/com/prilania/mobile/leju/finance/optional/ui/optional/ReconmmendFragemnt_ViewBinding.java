/*
 * Looks up the fragment's single RecyclerView by id and stores it in the fragment's field,
 * throwing if the id is missing or is not a RecyclerView. unbind clears the target and that field
 * and may run only once; a second call throws.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ReconmmendFragemnt_ViewBinding implements Unbinder {
  private ReconmmendFragemnt target;

  @UiThread
  public ReconmmendFragemnt_ViewBinding(ReconmmendFragemnt target, View source) {
    this.target = target;

    target.recommendFragmentRecyclerView =
        Utils.findRequiredViewAsType(
            source, R.id.recommend_fragment_recyclerView, "field 'recommendFragmentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReconmmendFragemnt target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recommendFragmentRecyclerView = null;
  }
}
