/*
 * Handles Xiaomi push callbacks. Pass-through messages, after being acknowledged to the server,
 * and tapped notifications are both turned into a PushMessageEntity by pareMsg and sent as an
 * ordered broadcast under Constant.permission, using the action strings that EIMBroadcastReceiver
 * dispatches on. A successful register result passes the device token, taken as the first command
 * argument, to the Tencent IM offline push and to the backend. Arrival and other command callbacks
 * only log.
 */
package com.ralratra.chat.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.imsdk.SZBImInit;
import com.ralratra.chat.EIMManager;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.http.ResponseCallback;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {
    //透传消息到达客户端时调用
    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {
        // The ack is sent before parsing, so a message is acknowledged even if pareMsg then fails.
        EIMManager.INST.receivePushAck(message.getMessageId());
        pareMsg(context, message, "com.ralratra.chat.ACTION_RECEIVE_PUSH_MESSAGE");
        LogUtil.i("onReceivePassThroughMessage is called: "+message.toString());
    }

    // 通知栏消息点击执行时调用（启动）
    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        // The NOTIFY_MSG action makes EIMBroadcastReceiver report the click and notify observers.
        pareMsg(context, message, "com.ralratra.chat.ACTION_RECEIVE_NOTIFY_MSG");

        LogUtil.i("XiaoMiPush onNotificationMessageClicked is called: "+message.toString());
    }

    // 通知栏消息弹出时调用
    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        LogUtil.i("XiaoMiPush onNotificationMessageArrived is called: "+message.toString());
    }

    //部分命令执行后调用。
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("XiaoMiPush onCommandResult is called: "+message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("XiaoMiPush onReceiveRegisterResult is called: "+message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // With no arguments the token is null, and that null is still passed to both registrations
        // below.
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);

        if ("register".equals(command)) {
            // Only result code 0 is treated as a successful registration.
            if (message.getResultCode() == 0) {
                String appId= SharedPrefenceUtil.getString("appId");
                Log.e("tx_appid","xiaomi setOffLine tx id:"+Constant.XIAOMI_TX_APPID);
                if (Constant.IS_USE_SZB_SDK){
                    // The IM registration result is only logged, and the backend report runs
                    // regardless.
                    SZBImInit.setOfflinePushToken(Constant.XIAOMI_TX_APPID, cmdArg1, new TIMCallBack() {

                        @Override
                        public void onError(int code, String desc) {

                            Log.e("mipush","error:"+desc);
                        }

                        @Override
                        public void onSuccess() {

                            Log.e("mipush","success");
                        }
                    });
                }

                HttpRequestManager.reportDeviceToken(appId, cmdArg1, new ResponseCallback() {
                    @Override
                    public void onSuccess(int type, String msg) {

                        LogUtil.i("XiaoMiPush reportDeviceToken is called: success");
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        LogUtil.i("XiaoMiPush reportDeviceToken is called: failed ..."+msg);
                        return false;
                    }
                });
                LogUtil.i("XiaoMiPush onReceiveRegisterResult is called: success");

            } else {
                LogUtil.i("XiaoMiPush onReceiveRegisterResult is called: failed");
            }

        } else {
            LogUtil.i("XiaoMiPush onReceiveRegisterResult is called: failed");
        }

    }

    /**
     * Accepts two extra layouts: flat keys ext, msgId and createTime when createTime is present,
     * or otherwise a JSON string under "ext" that holds those three keys; any failure is caught
     * and nothing is broadcast.
     */
    private void pareMsg(Context context, MiPushMessage mes, String miMessageAction) {
        try {
            LogUtil.e("mi-push-action:" + mes.toString());
            PushMessageEntity bean = new PushMessageEntity();
            bean.alias = mes.getAlias();
            bean.category = mes.getCategory();
            bean.content = mes.getContent();
            bean.description = mes.getDescription();
            bean.topic = mes.getTopic();
            bean.title = mes.getTitle();
            bean.userAccount = mes.getUserAccount();
            bean.notifyId = "" + mes.getNotifyId();
            bean.passThrough = "" + mes.getPassThrough();
            // A null extra map throws here and is caught below.
            if(mes.getExtra().containsKey("createTime")){
                bean.ext = mes.getExtra().get("ext");
                bean.msgId = mes.getExtra().get("msgId");
                bean.createTime = Long.parseLong(mes.getExtra().get("createTime"));
            }else {
                String ext = mes.getExtra().get("ext");
                JSONObject data = new JSONObject(ext);
                // optString gives "" for a missing createTime, and Long.parseLong("") throws, so
                // that message is dropped.
                bean.createTime = Long.parseLong(data.optString("createTime"));
                bean.ext = data.optString("ext");
                bean.msgId = data.optString("msgId");
            }



            LogUtil.e("mi-push-action:" + miMessageAction);
            Intent intent = new Intent();
            intent.setAction(miMessageAction);
            intent.putExtra("data", bean);
            intent.putExtra("pushFrom",1);
            LogUtil.e("receive permission:" +Constant.permission );
            // FLAG_RECEIVER_INCLUDE_BACKGROUND
            intent.addFlags(16777216);
            // Sent with the permission, so only receivers holding it get the entity.
            context.sendOrderedBroadcast(intent, Constant.permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 当前时间，格式为 月-日 时:分:秒
     */
    private static String getSimpleDate() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd hh:mm:ss");
        return df.format(new Date());// new Date()为获取当前系统时间
    }
}
