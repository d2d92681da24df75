/*
 * Shows a confirmation dialog for a phone number and, on confirm, asks for the CALL_PHONE
 * permission and places the call directly from the granted callback.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;

public class CallConfirmDialog {
    public static void call(final Activity activity, String phone) {
        // A finishing activity can no longer host a dialog, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        if (DataUtils.isBlank(phone)) {
            phone = "4000000000";
        }
        // A "tel:" URI is reduced to its number, e.g. "tel:123" becomes "123", so the message
        // shows the bare number.
        if (phone.startsWith("tel:")) {
            phone = phone.substring(phone.indexOf(":") + 1);
        }
        final String currentPhone = phone;
        new AlertViewDialog.Builder(activity).setMessage(activity.getString(R.string.dial_phone, phone))
                .setPositiveButton(R.string.confirm, (d, i) -> {
                    // The cast requires the activity to be a FragmentActivity. The dialog is
                    // dismissed only after the call intent starts, and the number is trimmed only
                    // for dialing.
                    new PermissionHelper((FragmentActivity)activity, new PermissionGrantListener() {
                        @Override
                        public void onGranted(com.tbruyelle.rxpermissions2.Permission permission) {
                            Uri uri = Uri.parse("tel:" + currentPhone.trim());
                            Intent it = new Intent(Intent.ACTION_CALL, uri);
                            activity.startActivity(it);
                            d.dismiss();
                        }
                    }).requestPermissions(new String[]{Manifest.permission.CALL_PHONE});
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
    }
}
