/*
 * Connects QrPosterActivity's view fields to the views in its layout. The constructor looks up
 * each id in source and stores the view in the matching field of target, and unbind later sets all
 * of those fields back to null.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class QrPosterActivity_ViewBinding implements Unbinder {
    private QrPosterActivity target;

    /**
     * ButterKnife's findRequiredView throws when an id is missing from source, and the AsType
     * variant also casts the view to the given class.
     */
    public QrPosterActivity_ViewBinding(QrPosterActivity target, View source) {
        this.target = target;

        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FrameLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
        target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.padding_left = Utils.findRequiredView(source, R.id.padding_left, "field 'padding_left'");
        target.padding_right = Utils.findRequiredView(source, R.id.padding_right, "field 'padding_right'");
        target.header_back = Utils.findRequiredView(source, R.id.header_back, "field 'header_back'");
        target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        QrPosterActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one has already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call throws even though the
        // local copy is still used below.
        this.target = null;

        target.body = null;
        target.ll = null;
        target.iv_content = null;
        target.iv_time = null;
        target.iv_logo = null;
        target.iv_code = null;
        target.time = null;
        target.title = null;
        target.desc = null;
        target.padding_left = null;
        target.padding_right = null;
        target.header_back = null;
        target.share = null;
        target.load_layout = null;
    }
}
