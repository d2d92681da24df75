/*
 * Binds the activity's view stub field by id when constructed, throwing if that id is missing or
 * is not a ViewStub; unbind nulls the field and the target, and a second unbind call throws.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.optionalEmptyFocusViewStub =
        Utils.findRequiredViewAsType(
            source, R.id.optional_empty_focus_viewStub, "field 'optionalEmptyFocusViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.optionalEmptyFocusViewStub = null;
  }
}
