/*
 * Builds a centred message dialog from the ac_message_view layout, fills its title and content
 * views, and wires its cancel, confirm and content views to dismiss it. The first constructor also
 * calls a ConfirmListener before dismissing on confirm. The second constructor only sets the
 * confirm label and can hide the cancel view to give a single-button dialog. Nothing appears until
 * show() is called, and the click handlers read the builder's dialog field only when a click
 * happens.
 */
package com.prilania.cysdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilania.android.sdk.R;

public class MessageDialog {
    TextView cancelView;
    TextView sureView;
    TextView contentView;
    TextView titleView;
    CenterDialog.Builder dialog;
    Context context;

    public MessageDialog(Context context, String title, String content, final ConfirmListener listener) {
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.ac_message_view, null);
        dialog = new CenterDialog.Builder(this.context);
        dialog.setContentView(layout);
        // Touching outside also closes the dialog, so a closed dialog does not mean a button was
        // pressed.
        dialog.setCanceledOnTouchOutside(true);
        contentView = (TextView) layout.findViewById(R.id.txt_content);
        contentView.setText(content);
        titleView = (TextView) layout.findViewById(R.id.txt_title);
        titleView.setText(title);
        // Tapping the message body closes the dialog without calling the listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialog.dismiss();
            }
        });
        cancelView = (TextView) layout.findViewById(R.id.txt_cancel);
        // Cancel never calls the listener; it dismisses whether the listener is null or not.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dialog.dialog.dismiss();
                }
                dialog.dialog.dismiss();
            }
        });
        sureView = (TextView) layout.findViewById(R.id.txt_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, so the dialog is still open while it runs;
                // with a null listener the dialog just closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dialog.dismiss();
            }
        });


    }

    public void show() {
        dialog.show();
    }

    /**
     * Variant with no callback: every view only dismisses, and sure becomes the confirm view's
     * text.
     */
    public MessageDialog(Context context, String title, String content, String sure, boolean isSingle) {
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.ac_message_view, null);
        dialog = new CenterDialog.Builder(this.context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        titleView = (TextView) layout.findViewById(R.id.txt_title);
        titleView.setText(title);
        contentView = (TextView) layout.findViewById(R.id.txt_content);
        contentView.setText(content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialog.dismiss();
            }
        });
        cancelView = (TextView) layout.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialog.dismiss();
            }
        });
        sureView = (TextView) layout.findViewById(R.id.txt_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dialog.dismiss();
            }
        });
        // With isSingle false, the cancel view keeps whatever visibility the layout gives it.
        if (isSingle) {
            cancelView.setVisibility(View.GONE);
            sureView.setVisibility(View.VISIBLE);
        }
        sureView.setText(sure);

    }


    /**
     * Called from the first constructor's confirm click.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
