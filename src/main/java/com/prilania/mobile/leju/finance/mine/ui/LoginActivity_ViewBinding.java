/*
 * ButterKnife binding for LoginActivity. The constructor looks up each view by id in source and
 * assigns it to the matching public field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws when a view is missing or has another type, and uses the quoted
 * field name in its message.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.view.StrikethroughTextView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id._back, "field 'mBack'", ImageView.class);
    target.wx_login = Utils.findRequiredViewAsType(source, R.id.wx_login, "field 'wx_login'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.fast_login = Utils.findRequiredViewAsType(source, R.id.fast_login, "field 'fast_login'", StrikethroughTextView.class);
    target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tvPlaceholder'", TextView.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.tvSendNotice = Utils.findRequiredViewAsType(source, R.id.tv_send_notice, "field 'tvSendNotice'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    target.wx_btn_login = Utils.findRequiredViewAsType(source, R.id.wx_btn_login, "field 'wx_btn_login'", TextView.class);
    target.user_agreement_checkbox = Utils.findRequiredViewAsType(source, R.id.user_agreement_checkbox, "field 'user_agreement_checkbox'", CheckBox.class);
    target.agreement_text = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreement_text'", TextView.class);
    target.privacy_text = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacy_text'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'mLoading'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Setting each view field to null drops the activity's references to the view hierarchy.
    target.mBack = null;
    target.wx_login = null;
    target.etPhone = null;
    target.etCode = null;
    target.fast_login = null;
    target.tvPlaceholder = null;
    target.tvErr = null;
    target.tvSendNotice = null;
    target.tvCode = null;
    target.tvLoginBtn = null;
    target.wx_btn_login = null;
    target.user_agreement_checkbox = null;
    target.agreement_text = null;
    target.privacy_text = null;
    target.mLoading = null;
  }
}
