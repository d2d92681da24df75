/*
 * A themed Dialog built through its nested Builder: the setters store the title, message and
 * button texts with their listeners, and create inflates the alert layout, sizes the window to 80%
 * of the screen width and shows only the parts that were set. Each button click calls its listener
 * with the dialog and the button constant, then dismisses the dialog. When exactly one button is
 * visible, it gets the confirm background and the divider is hidden. The Builder's context must be
 * an Activity, since create casts it to read the screen width.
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

public class AlertViewDialog extends Dialog{

    /**
     * Builder.create passes R.style.AlertViewDialog as the theme.
     */
    public AlertViewDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used for string lookup and layout inflation, and cast to Activity in create to read the
         * screen width.
         */
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * The key, show, dismiss and cancel listeners are attached to the dialog in create only
         * when they are non-null.
         */
        private DialogInterface.OnKeyListener keyListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private String positiveText;
        private String negativeText;
        private String title;
        /**
         * A non-null message takes precedence: customView is added only when message is null.
         */
        private CharSequence message;
        private View customView;
        /**
         * 0 keeps the layout's own text color; any other value is applied to the message text.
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
         * The resource id is turned into text right away, so the context must be able to load that
         * string.
         */
        public Builder setPositiveButton(int i,
                                         DialogInterface.OnClickListener onclicklistener) {
            positiveText = context.getString(i);
            positiveListener = onclicklistener;
            return this;
        }

        public Builder setPositiveButton(String title,
                                         DialogInterface.OnClickListener onclicklistener) {
            positiveText = title;
            positiveListener = onclicklistener;
            return this;
        }

        public Builder setNegativeButton(int i,
                                         DialogInterface.OnClickListener onclicklistener) {
            negativeText = context.getString(i);
            negativeListener = onclicklistener;
            return this;
        }

        public Builder setNegativeButton(String title,
                                         DialogInterface.OnClickListener onclicklistener) {
            negativeText = title;
            negativeListener = onclicklistener;
            return this;
        }

        /**
         * Each call inflates a new layout and builds a new dialog from the current field values;
         * the fields are not reset, so the Builder can be called again.
         */
        public AlertViewDialog create() {
            LayoutInflater layoutinflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertViewDialog dialog = new AlertViewDialog(context, R.style.AlertViewDialog);
            View contentView = layoutinflater.inflate(R.layout.dialog_alert_view, null);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.title);
            TextView tvMsg = (TextView) contentView
                    .findViewById(R.id.message);
            Button positiveButton = (Button) contentView
                    .findViewById(R.id.positiveButton);
            Button negativeButton = (Button) contentView
                    .findViewById(R.id.negativeButton);
            LinearLayout llContent = (LinearLayout) contentView
                    .findViewById(R.id.content);
            // The content must be set before dialog.findViewById below, which searches this view
            // for the divider.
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
                // With a null listener the button shows but gets no click handler, so tapping it
                // neither notifies anyone nor dismisses.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The listener runs before dismiss, so it sees the dialog while it is
                            // still showing.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // The hidden state of each button is what the single-button styling check below
                // relies on.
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

            // Example: with only positive text set, positive is VISIBLE and negative is GONE, so
            // the positive button gets the confirm background and the divider is hidden; with both
            // or neither visible, nothing changes here.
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
                // Without a title, the message's top padding is set to 0 so no gap is left where
                // the title was.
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
                    // With neither a message nor a custom view, the content container is emptied.
                    llContent.removeAllViews();
                }
            }
            return dialog;
        }
    }
}
