/*
 * Shows a dialog card for subscribing to a weekly issue. The constructor inflates the card and
 * wires its close button; setWeekInfo fills the title and description and draws a QR code of the
 * weekly's link, hiding the QR view when there is no link.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.news.bean.WeelyDetailEntry;
import com.prilania.mobile.leju.finance.util.BitmapUtil;

/**
 * The weekly's subscribe card: its title and description, and a QR code of the weekly's page.
 */
public class WeeklySubscribeDialog extends Dialog {

    /**
     * Looked up once in the constructor after setContentView; the layout must contain these ids.
     */
    private final TextView titleView;
    private final TextView descView;
    private final ImageView qrView;

    public WeeklySubscribeDialog(Activity activity) {
        super(activity, R.style.tip_dialog);
        setContentView(R.layout.dialog_weekly_subscribe);
        titleView = findViewById(R.id.tv_weekly_sub_title);
        descView = findViewById(R.id.tv_weekly_sub_desc);
        qrView = findViewById(R.id.iv_weekly_sub_qr);
        findViewById(R.id.iv_weekly_sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; nothing is reported back.
                dismiss();
            }
        });
    }

    /**
     * Needs a non-null week and can be called again on the same dialog, since every view is
     * overwritten.
     */
    public void setWeekInfo(WeelyDetailEntry.WeekInfo week) {
        titleView.setText(week.msg_title);
        descView.setText(week.msg_desc);
        // An empty or null link skips QR generation entirely.
        Bitmap qr = TextUtils.isEmpty(week.week_index_link) ? null : BitmapUtil.createQRcodeImage(week.week_index_link);
        // Setting null clears any QR left from an earlier call.
        qrView.setImageBitmap(qr);
        // Hidden when there is no link, or when BitmapUtil returns no bitmap.
        qrView.setVisibility(qr == null ? View.GONE : View.VISIBLE);
    }
}
