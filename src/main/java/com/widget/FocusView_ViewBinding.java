/*
 * ButterKnife binding for FocusView. The constructor looks up the three required child views in
 * source, assigns them to the target's fields, and routes clicks on the label and the progress
 * overlay to onViewClicked. unbind reverses this by clearing the fields and both listeners, and it
 * works only once per binding.
 */
package com.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class FocusView_ViewBinding implements Unbinder {
  private FocusView target;

  /**
   * Kept so that unbind can remove the click listeners after the target fields are cleared.
   */
  private View viewFollowTv;

  private View viewProgressLl;

  @UiThread
  public FocusView_ViewBinding(final FocusView target, View source) {
    this.target = target;

    View view;
    // Both clickable views get ButterKnife's debouncing listener, which filters rapid repeat taps
    // before onViewClicked receives the tapped view.
    view = Utils.findRequiredView(source, R.id.focus_follow_tv, "field 'focusFollowTv' and method 'onViewClicked'");
    target.focusFollowTv = Utils.castView(view, R.id.focus_follow_tv, "field 'focusFollowTv'", TextView.class);
    viewFollowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_progress_ll, "field 'focusProgressLl' and method 'onViewClicked'");
    target.focusProgressLl = Utils.castView(view, R.id.focus_progress_ll, "field 'focusProgressLl'", LinearLayout.class);
    viewProgressLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.focusBodyFl = Utils.findRequiredViewAsType(source, R.id.focus_body_fl, "field 'focusBodyFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusView target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusFollowTv = null;
    target.focusProgressLl = null;
    target.focusBodyFl = null;

    viewFollowTv.setOnClickListener(null);
    viewFollowTv = null;
    viewProgressLl.setOnClickListener(null);
    viewProgressLl = null;
  }
}
