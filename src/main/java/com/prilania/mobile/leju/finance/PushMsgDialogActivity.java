/*
 * Shows a pushed message taken from three string extras of the starting intent, with two buttons:
 * one closes the screen, the other hands the stored push payload to IntentUtils.pushIntent and
 * then closes it.
 */
package com.prilania.mobile.leju.finance;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilania.mobile.leju.finance.util.IntentUtils;

/**
 * 推送消息弹窗：显示推送的标题和内容，点“查看”打开推送的链接
 */
public class PushMsgDialogActivity extends AppCompatActivity {

    private String pushMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg_dialog);
        // A touch outside the window does not close it, so only the two buttons end this screen.
        setFinishOnTouchOutside(false);

        // Kept as the raw string extra and read again only when the look button is pressed.
        pushMessage = getIntent().getStringExtra("PushMessageEntity");
        String title = getIntent().getStringExtra("MsgTitle");
        String content = getIntent().getStringExtra("MsgContent");

        TextView titleView = (TextView) findViewById(R.id.push_msg_title);
        TextView contentView = (TextView) findViewById(R.id.push_msg_content);
        // An empty or missing title falls back to the app name, so the title line is never blank.
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        contentView.setText(content);

        findViewById(R.id.push_msg_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.push_msg_look).setOnClickListener(v -> {
            try {
                IntentUtils.pushIntent(PushMsgDialogActivity.this, pushMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not pushIntent threw, so the dialog closes even when the payload
            // cannot be opened.
            finish();
        });
    }
}
