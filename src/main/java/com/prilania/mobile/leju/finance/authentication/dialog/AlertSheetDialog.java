/*
 * Builds a bottom-anchored action sheet that spans the screen width, lists options from an
 * AlertSheetAdapter and ends with a cancel button. Callers set an adapter and an optional cancel
 * listener on AlertSheetDialogBuilder, then call create. Tapping an option dismisses the dialog
 * and then runs that option's action; tapping cancel dismisses it and then calls the cancel
 * listener if one is set.
 */
package com.prilania.mobile.leju.finance.authentication.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.AlertSheetAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.IAlertSheetData;

public class AlertSheetDialog extends Dialog {

    public AlertSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class AlertSheetDialogBuilder {

        private Context context;
        private AlertSheetAdapter<? extends IAlertSheetData> adapter;
        private View.OnClickListener cancelListener;

        public AlertSheetDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertSheetDialogBuilder setAdapter(AlertSheetAdapter<? extends IAlertSheetData> adapter) {
            this.adapter = adapter;
            return this;
        }

        public AlertSheetDialogBuilder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public AlertSheetDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final AlertSheetDialog dialog = new AlertSheetDialog(context, R.style.AlertSheetDialog);
            View layout = inflater.inflate(R.layout.dialog_alert_sheet, null);
            // The display metrics are read only for their width, which becomes the content width
            // below. The context must be an Activity, or the cast throws ClassCastException.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);
            // Bottom-left gravity combined with full-width content places the sheet along the
            // bottom edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
            // With no adapter the list stays empty and only the cancel button is wired.
            if (adapter != null) {
                ListView listView = (ListView) layout.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismissing first means the action runs with this sheet already closing,
                        // so it can open another screen or dialog. Each item must return a
                        // non-null action, since action() is called on it directly.
                        dialog.dismiss();
                        ((IAlertSheetData) adapter.getItem(position)).getAlertAction().action();
                    }
                });
            }

            ((Button) layout.findViewById(R.id.btn_cancel))
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissal happens whether or not a cancel listener was set.
                            dialog.dismiss();
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            }
                        }
                    });
            // Width is the screen's pixel width read above; height wraps the list and button.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
