/*
 * Fills SettingsActivity's @BindView fields by finding each view id in the given root view and
 * casting it to the field's type; a missing or wrongly typed view makes the constructor throw.
 * unbind nulls every one of those fields and the stored target, and a second unbind throws
 * IllegalStateException, so each binding can be cleared only once.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind to mark the binding as cleared.
     */
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Each description string, such as "field 'debugTv'", names the field in the error raised
        // when that view is missing.
        target.debugTv = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'debugTv'", TextView.class);
        target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
        target.mRLSetTime = Utils.findRequiredViewAsType(source, R.id.rl_set_time, "field 'mRLSetTime'", RelativeLayout.class);
        target.rl_user_privacy = Utils.findRequiredViewAsType(source, R.id.rl_user_privacy, "field 'rl_user_privacy'", RelativeLayout.class);
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
        target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
        target.mLLLogOut = Utils.findRequiredViewAsType(source, R.id.ll_log_out, "field 'mLLLogOut'", LinearLayout.class);
        target.company_lience_layout = Utils.findRequiredViewAsType(source, R.id.company_lience_layout, "field 'company_lience_layout'", LinearLayout.class);
        target.imid_layout = Utils.findRequiredViewAsType(source, R.id.imid_layout, "field 'imid_layout'", LinearLayout.class);
        target.imid_text = Utils.findRequiredViewAsType(source, R.id.imid_text, "field 'imid_text'", EditText.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind reaches the null check and
        // throws.
        this.target = null;

        target.debugTv = null;
        target.cbSwitch = null;
        target.mRLSetTime = null;
        target.rl_user_privacy = null;
        target.tvReceive = null;
        target.tvReceiveTime = null;
        target.mLLLogOut = null;
        target.company_lience_layout = null;
        target.imid_layout = null;
        target.imid_text = null;
    }
}
