/*
 * Looks up the activity's tab group, pager, back icon, title text and QR layout by id from the
 * source view and assigns them to its fields. unbind nulls each of them once; a second call
 * throws.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SignInfoListActivity_ViewBinding implements Unbinder {

    private SignInfoListActivity target;

    public SignInfoListActivity_ViewBinding(SignInfoListActivity target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or wrong view type fails here rather than leaving
        // the field null.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.meeting_title = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meeting_title'", TextView.class);
        target.qr_code_img_layout = Utils.findRequiredViewAsType(source, R.id.qr_code_img_layout, "field 'qr_code_img_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignInfoListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target reference is cleared before the fields, so later unbind calls hit the
        // IllegalStateException above.
        this.target = null;

        target.radioGroup = null;
        target.viewPage = null;

        target.mIvBack = null;
        target.meeting_title = null;
        target.qr_code_img_layout = null;
    }
}
