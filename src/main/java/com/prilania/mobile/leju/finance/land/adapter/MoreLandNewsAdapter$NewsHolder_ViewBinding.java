/*
 * Connects the name, price, state and home type views of a MoreLandNewsAdapter.NewsHolder row to
 * its fields, and clears them on unbind. Construction fails if any id is absent or has the wrong
 * type. unbind works once and throws on a second call.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class MoreLandNewsAdapter$NewsHolder_ViewBinding implements Unbinder {
  private MoreLandNewsAdapter.NewsHolder target;

  public MoreLandNewsAdapter$NewsHolder_ViewBinding(MoreLandNewsAdapter.NewsHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.stateText, "field 'stateText'", TextView.class);
    // homeTypeImg is typed as ImageView, matching the image resources that MoreLandNewsAdapter
    // sets on it.
    target.homeTypeImg = Utils.findRequiredViewAsType(source, R.id.homeTypeImg, "field 'homeTypeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreLandNewsAdapter.NewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.priceText = null;
    target.stateText = null;
    target.homeTypeImg = null;
  }
}
