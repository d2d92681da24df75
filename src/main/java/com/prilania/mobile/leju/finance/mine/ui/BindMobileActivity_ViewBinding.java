/*
 * Fills the activity's eight view fields with views looked up by id in a source view, and clears
 * them again on unbind. The constructor must run before the activity touches those fields. Each
 * lookup passes the field's name for the message Butter Knife reports when a view is missing or of
 * the wrong type.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'tvPlaceholder'", TextView.class);
        target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
        target.tvSendNotice = Utils.findRequiredViewAsType(source, R.id.tv_send_notice, "field 'tvSendNotice'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvLoginBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.tvPlaceholder = null;
        target.tvErr = null;
        target.tvSendNotice = null;
        target.tvCode = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvLoginBtn = null;
    }
}
