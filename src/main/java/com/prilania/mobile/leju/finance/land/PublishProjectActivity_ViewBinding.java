/*
 * Binds the body container, the complete view and the load layout of a PublishProjectActivity, and
 * clears them on unbind. A second unbind throws because target is already null.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PublishProjectActivity_ViewBinding implements Unbinder {
  private PublishProjectActivity target;

  public PublishProjectActivity_ViewBinding(PublishProjectActivity target, View source) {
    this.target = target;

    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    // complete is fetched as a plain View with no type cast, so any view class under that id is
    // accepted.
    target.complete = Utils.findRequiredView(source, R.id.complete, "field 'complete'");
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    PublishProjectActivity target = this.target;
    // The null check makes unbind one-shot, and the later field clears rely on the local copy
    // taken above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.complete = null;
    target.load_layout = null;
  }
}
