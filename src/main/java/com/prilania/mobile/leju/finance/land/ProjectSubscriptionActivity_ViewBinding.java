/*
 * Binds the views of a ProjectSubscriptionActivity to its fields by resource id and releases them
 * again. The constructor looks up each required view under the given root and casts it to the
 * field's type. unbind clears those same four fields, and it can do so only once.
 */
package com.prilania.mobile.leju.finance.land;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ProjectSubscriptionActivity_ViewBinding implements Unbinder {
  private ProjectSubscriptionActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * naming the field in the message, so a layout change surfaces here instead of as a later null.
   */
  public ProjectSubscriptionActivity_ViewBinding(ProjectSubscriptionActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    ProjectSubscriptionActivity target = this.target;
    // target is read and then nulled before the fields are cleared, so a second unbind sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.body = null;
    target.bottom_view = null;
    target.loadLayout = null;
  }
}
