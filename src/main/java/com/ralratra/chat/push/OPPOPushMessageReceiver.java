/*
 * Receives OPPO push data messages, lets the base service process each one and logs it; nothing is
 * forwarded to the rest of the SDK.
 */
package com.ralratra.chat.push;

import android.content.Context;

import com.ralratra.chat.utils.LogUtil;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OPPOPushMessageReceiver extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
        LogUtil.e("SptDataMessage:"+message.toString());

    }
}
