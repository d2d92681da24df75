/*
 * Handles the vivo push registration ID and turns vivo notification messages into app broadcasts.
 * When a new reg ID arrives, it may register the ID with the SZB IM SDK as an offline push token
 * under `Constant.VIVO_TX_APPID`, and it always reports the ID to the app server together with the
 * stored app id. `pareMsg` copies a notification's fields into a `PushMessageEntity` and sends it
 * as an ordered broadcast that only holders of `Constant.permission` receive.
 */
package com.ralratra.chat.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.imsdk.SZBImInit;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.e("vivo regID:" + regId);
        // The app id is read from preferences under `Constant.APPID` and sent to the server with
        // the reg ID.
        String appId = SharedPrefenceUtil.getString(Constant.APPID);

        Log.e("tx_appid", "vivo setOffLine tx id:" + Constant.VIVO_TX_APPID);
        // When `IS_USE_SZB_SDK` is false, the SZB token registration is skipped, but the server
        // report below still runs.
        if (Constant.IS_USE_SZB_SDK) {
            SZBImInit.setOfflinePushToken(Constant.VIVO_TX_APPID, regId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e("vivo", "push token code:" + code + "msg:" + desc);
                }

                @Override
                public void onSuccess() {
                    Log.e("vivo", "push token success");
                }
            });
        }
        // This report runs for every reg ID and does not wait on the SZB callback; both callbacks
        // only log the result.
        HttpRequestManager.reportDeviceToken(appId, regId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, String o) {
                LogUtil.i("VivoPush reportDeviceToken is called: success");
            }

            @Override
            public boolean onFailure(int code, String msg) {
                LogUtil.i("VivoPush reportDeviceToken is called: failed ..." + msg);
                return false;
            }
        });
    }

    /**
     * 把通知消息转成PushMessageEntity，以有序广播发出
     *
     * @param context 应用上下文。
     * @param msg     UPSNotificationMessage消息
     * @param action  广播的action
     */
    private void pareMsg(Context context, UPSNotificationMessage msg, String action) {
        try {
            PushMessageEntity entity = new PushMessageEntity();
            entity.content = msg.getContent();
            // If `getParams()` returns null, the NullPointerException is caught below and no
            // broadcast is sent.
            entity.ext = msg.getParams().get("ext");
            entity.msgId = msg.getMsgId() + "";
            entity.title = msg.getTitle();
            // The time is in milliseconds, unlike `ChatUtil.buildMessage`, which stores seconds.
            entity.createTime = System.currentTimeMillis();

            Intent pushIntent = new Intent();
            pushIntent.setAction(action);
            pushIntent.putExtra(Constant.Str.DATA, entity);
            // Tags the broadcast with `VIVO_PUSH` (3), so receivers can tell which vendor channel
            // delivered it.
            pushIntent.putExtra(Constant.Str.PUSH_FROM, Constant.VIVO_PUSH);
            // 0x01000000：允许广播送达后台应用
            pushIntent.addFlags(0x01000000);
            // An ordered broadcast reaches receivers one at a time, and only those holding
            // "<package>.permission.EIMPUSH_RECEIVE".
            context.sendOrderedBroadcast(pushIntent, Constant.permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
