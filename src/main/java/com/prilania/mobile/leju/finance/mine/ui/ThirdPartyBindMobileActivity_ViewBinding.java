/*
 * Finds the eight views of ThirdPartyBindMobileActivity by id in a given root view and assigns
 * them to its fields, failing if any is missing or of the wrong type. unbind later sets those same
 * fields to null. The instance holds the activity until unbind, which can run only once.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class ThirdPartyBindMobileActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so null marks the bindings as already released.
   */
  private ThirdPartyBindMobileActivity target;

  @UiThread
  public ThirdPartyBindMobileActivity_ViewBinding(ThirdPartyBindMobileActivity target,
      View source) {
    this.target = target;

    // The quoted field description is used in the error message when the view is missing or has
    // the wrong type.
    target.tvThirdPartyType = Utils.findRequiredViewAsType(source, R.id.tv_third_party, "field 'tvThirdPartyType'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tvPlaceholder'", TextView.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.tvSendNotice = Utils.findRequiredViewAsType(source, R.id.tv_send_notice, "field 'tvSendNotice'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartyBindMobileActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references into the inflated view tree.
    target.tvThirdPartyType = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvPlaceholder = null;
    target.tvErr = null;
    target.tvSendNotice = null;
    target.tvCode = null;
    target.tvLoginBtn = null;
  }
}
