/*
 * Binds the single image view of the recommend list's image row holder by id, and nulls it on
 * unbind. Calling unbind twice throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class LandDetailRecommendListAdapter$ImageHolder_ViewBinding implements Unbinder {
  private LandDetailRecommendListAdapter.ImageHolder target;

  public LandDetailRecommendListAdapter$ImageHolder_ViewBinding(
      LandDetailRecommendListAdapter.ImageHolder target, View source) {
    this.target = target;

    // item_img is typed as a plain ImageView here, which fits the image-only row layout that this
    // holder inflates.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandDetailRecommendListAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_img = null;
  }
}
