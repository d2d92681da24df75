/*
 * Serves as both the click listener and the cancel listener of one dialog, so that a button press
 * or a cancel ends the same activity through one private method.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when its dialog is confirmed or cancelled.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishOnClickListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        run();
    }

    private void run() {
        // The button index is never consulted, so every button finishes the activity.
        activityToFinish.finish();
    }
}
