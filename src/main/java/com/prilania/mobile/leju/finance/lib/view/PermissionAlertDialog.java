/*
 * A themed Dialog built by its nested Builder with the permission alert layout. The setters take
 * only string button texts. create sizes the window to 80% of the screen width, shows the title,
 * message or custom view and the buttons only when they were set, and makes each button call its
 * listener and then dismiss. The Builder's context must be an Activity, since create casts it.
 */
package com.prilania.mobile.leju.finance.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.lib.R;
import com.prilania.mobile.leju.finance.lib.util.WindowUtils;

public class PermissionAlertDialog extends Dialog{

    /**
     * Builder.create passes R.style.AlertViewDialog as the theme.
     */
    public PermissionAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Used for inflation and cast to Activity in create to get the screen width.
         */
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * The key, show, dismiss and cancel listeners are attached in create only when they are
         * non-null.
         */
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private String positiveText;
        private String negativeText;
        private String title;
        /**
         * When non-null, this replaces customView; the custom view is added only when no message
         * is set.
         */
        private CharSequence message;
        private View customView;
        /**
         * 0 keeps the layout's text color; any other value colors the message.
         */
        private int messageColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence s) {
            message = s;
            return this;
        }

        /**
         * Null text hides the button; non-null text with a null listener shows a button that has
         * no click handler.
         */
        public Builder setPositiveButton(String title,
                                         DialogInterface.OnClickListener onclicklistener) {
            positiveText = title;
            positiveListener = onclicklistener;
            return this;
        }

        public Builder setNegativeButton(String title,
                                         DialogInterface.OnClickListener onclicklistener) {
            negativeText = title;
            negativeListener = onclicklistener;
            return this;
        }

        /**
         * Builds a new dialog from the current fields on each call; the fields are not cleared, so
         * repeated calls give dialogs with the same content.
         */
        public PermissionAlertDialog create() {
            LayoutInflater layoutinflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PermissionAlertDialog dialog = new PermissionAlertDialog(context, R.style.AlertViewDialog);
            View contentView = layoutinflater.inflate(R.layout.dialog_permission_alert_view, null);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
            TextView tvMsg = (TextView) contentView
                    .findViewById(R.id.message);
            Button positiveButton = (Button) contentView
                    .findViewById(R.id.positiveButton);
            Button negativeButton = (Button) contentView
                    .findViewById(R.id.negativeButton);
            LinearLayout llContent = (LinearLayout) contentView
                    .findViewById(R.id.content);
            // Setting the content first lets dialog.findViewById find the divider later in this
            // method.
            dialog.setContentView(contentView);

            // 对话框宽度为屏幕宽度的80%
            dialog.getWindow().setLayout((int) (WindowUtils.getScreenWidth((Activity) context) * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置标题
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // 设置按钮
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                // Without a listener no handler is set, so this button does not dismiss the
                // dialog.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The listener is notified before dismiss, while the dialog is still
                            // showing.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            if (showListener != null) {
                dialog.setOnShowListener(showListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Exactly one visible button takes the confirm background and the divider is hidden;
            // with two buttons or none the layout's styling is kept.
            if (positiveButton.getVisibility() == View.VISIBLE
                    && negativeButton.getVisibility() != View.VISIBLE) {
                positiveButton.setBackgroundResource(R.drawable.btn_confirm_selector);
                dialog.findViewById(R.id.iv_divider).setVisibility(View.GONE);
            } else if (negativeButton.getVisibility() == View.VISIBLE
                    && positiveButton.getVisibility() != View.VISIBLE) {
                negativeButton.setBackgroundResource(R.drawable.btn_confirm_selector);
                dialog.findViewById(R.id.iv_divider).setVisibility(View.GONE);
            }

            if (message != null) {
                if (messageColor != 0) {
                    tvMsg.setTextColor(messageColor);
                }
                // With no title the message's top padding is set to 0, keeping its other paddings.
                if (title == null) {
                    tvMsg.setPadding(tvMsg.getPaddingLeft(), 0,
                            tvMsg.getPaddingRight(), tvMsg.getPaddingBottom());
                }
                tvMsg.setText(message);
            } else {
                tvMsg.setVisibility(View.GONE);
                if (customView != null) {
                    ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    llContent.addView(customView, layoutparams);
                } else {
                    // No message and no custom view leaves the content container empty.
                    llContent.removeAllViews();
                }
            }
            return dialog;
        }
    }
}
