/*
 * Builds a Dialog that shows a caller-supplied view inside a shared layout, at full width and
 * wrapped height, centered on screen. Builder collects the context, content view and flags.
 * Constructing CenterDialog creates the Dialog at once and stores it back on the Builder, and show
 * later reads it from there.
 */
package com.prilania.cysdk.utils;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prilania.android.sdk.R;

public class CenterDialog {

    protected final Builder builder;
    protected FrameLayout contentLayout;

    /**
     * The constructor is protected, so instances come from Builder.build or Builder.show.
     */
    protected CenterDialog(Builder builder) {
        this.builder = builder;
        // The dialog is created right away, so building twice from one Builder replaces its dialog
        // field with a new Dialog.
        builder.dialog = createDialog(builder);
    }

    /**
     * show the dialog
     */
    public void show() {
        if (null != builder && null != builder.dialog) {
            builder.dialog.show();
        }
    }

    /**
     * create the dialog
     */
    private Dialog createDialog(Builder builder) {
        final Dialog dialog = new Dialog(builder.context,R.style.BottomDialogs);
        final View view = LayoutInflater.from(builder.context).inflate(R.layout.view_center_dialog, null);
        contentLayout = (FrameLayout) view.findViewById(R.id.bottomDialog_content);
            // Without a content view, the dialog shows only the shared layout.
            if (null != builder.contentView) {
                contentLayout.addView(builder.contentView);
            }

        dialog.setContentView(view);
        // Dismissal follows builder.cancelable, which the Builder constructor sets to true.
        dialog.setCancelable(builder.cancelable);

        // The window is full width and wraps its content in height, and the gravity below keeps it
        // centered vertically.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        return dialog;
    }

    public static class Builder {

        protected Dialog dialog;
        protected Context context;
        protected View contentView;
        protected boolean cancelable;
        protected boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public CenterDialog build() {
            return new CenterDialog(this);
        }

        /**
         * Builds and shows in one call, and returns the dialog so the caller can keep a reference
         * to it.
         */
        public CenterDialog show() {
            CenterDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
