/*
 * Dispatches the SDK's internal broadcasts by action string; every branch reads a Parcelable
 * "data" extra and hands it to the MessageObserver singleton or to EIMManager. Chat messages are
 * stored as read or unread, and while the app is in the background they are re-sent as a
 * background-message broadcast, which a later onReceive turns into a notification. Push messages
 * are deduplicated by msgId before being shown and stored. The static firstLoad flag is shared by
 * every receiver instance, and any exception in a branch is caught and printed so that onReceive
 * returns normally.
 */
package com.ralratra.chat.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralratra.chat.EIMInit;
import com.ralratra.chat.EIMManager;
import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.NotificationEntity;
import com.ralratra.chat.bean.OrderEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.bean.ReadStateEntity;
import com.ralratra.chat.bean.RelationListEntity;
import com.ralratra.chat.business.MessageObserver;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.utils.Constant;
import com.ralratra.chat.utils.EIMMsgStatus;
import com.ralratra.chat.utils.EIMSPData;
import com.ralratra.chat.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 接收所有广播
 */
public final class EIMBroadcastReceiver extends BroadcastReceiver {
    public static List<String> msgIdList = new ArrayList<>();
    /**
     * Compared against the isOffline value read from a push message's ext JSON.
     */
    private static int ONLINE = 0;
    private static int OFFLINE = 1;
    /**
     * Stays false until the first chat message has been handled, so the first chat message after
     * the process starts is never turned into a notification.
     */
    private static boolean firstLoad=false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.ralratra.chat.ACTION_RECEIVE_MESSAGE".equals(action)) {
                MessageEntity messageEntity = intent
                        .getParcelableExtra("data");
                LogUtil.i("onReceive:" + messageEntity.toString());
                // An unknown msgType gives null from forNumber, which fails this check and falls
                // through to the relation branch.
                if (EIMProtobuf.MsgType.chat.equals(EIMProtobuf.MsgType.forNumber(messageEntity.msgType))) {
                    // Messages the current user sent are stored as read, and all others as unread;
                    // a null uid throws and is caught below.
                    if (EIMSPData.getUid().equals(messageEntity.fromId)) {
                        messageEntity.status = EIMMsgStatus.Read.ordinal();
                    } else {
                        messageEntity.status = EIMMsgStatus.unRead.ordinal();
                    }

                    MessageObserver.getInstance().insertMsg(messageEntity);
                    // APP在后台时，将站内消息转为通知
                   if(firstLoad&&!EIMInit.isForeground &&Constant.IS_USE_FOREGROUND_NOTIFICATION){
                        LogUtil.e("站内转推送！");
                                    PushMessageEntity entity = new PushMessageEntity();
                                    entity.msgId = messageEntity.getMsgId();
                                    // A null bodyType throws here after the message is already
                                    // inserted, so it is stored but not notified.
                                    if(messageEntity.bodyType.equals("voice")){
                                        entity.content="[语音消息]";
                                    }else if(messageEntity.bodyType.equals("img")){
                                        entity.content="[图片]";
                                    }else {
                                        entity.content = messageEntity.getBody();
                                    }
                                    // ext must be a JSON object; otherwise the JSONException skips
                                    // the notification.
                                    JSONObject jo = new JSONObject(messageEntity.ext);
                                    jo.put("fromId",messageEntity.fromId);
                                    String nickName=jo.optString("fromNickName");
                                    // optString gives "" for a missing key, so a message without
                                    // fromNickName is titled with the sender id.
                                    entity.title = TextUtils.isEmpty(nickName)? messageEntity.fromId :nickName;
                                    entity.ext=jo.toString();
                                    entity.passThrough="3";
                                    entity.pushMsgType= EIMProtobuf.PushMsgType.chatPush.getNumber();
                                    Intent backgroundIntent = new Intent();
                                    backgroundIntent.setAction("com.ralratra.chat.ACTION_RECEIVE_BACKGROUND_MSG");
                                    backgroundIntent.putExtra("data", entity);
                                    // FLAG_RECEIVER_INCLUDE_BACKGROUND
                                    backgroundIntent.addFlags(16777216);
                                    // The broadcast re-enters onReceive through the BACKGROUND_MSG
                                    // branch below, which shows the notification.
                                    EIMInit.context.sendOrderedBroadcast(backgroundIntent, Constant.permission);
                   }
                    // Set after the check, so the current message never depends on its own
                    // arrival.
                    firstLoad=true;
                } else {
                    // Every non-chat type is passed on as a relation notification;
                    // serviceRelationSync also refreshes the relation list.
                    MessageObserver.getInstance().notificationRelation(
                            messageEntity);
                    if (EIMProtobuf.MsgType.serviceRelationSync.equals(EIMProtobuf.MsgType.forNumber(messageEntity.msgType))) {
                        EIMManager.INST.getRelationList();
                    }

                }
            } else if ("com.ralratra.chat.ACTION_RECEIVE_PUSH_MESSAGE".equals(action)) {
                PushMessageEntity bean = intent.getParcelableExtra("data");

                String msgId = bean.msgId;
                // A msgId already stored is ignored entirely, so repeated deliveries neither
                // notify nor insert again.
                if (!MessageObserver.getInstance().isHasPushMsg(msgId)) {
                    // A missing or empty ext leaves the message treated as online.
                    int isOffline = ONLINE;
                    if (!TextUtils.isEmpty(bean.ext)) {
                        JSONObject jon = new JSONObject(bean.ext);
                        // optInt returns 0 when the key is absent, which equals ONLINE.
                        isOffline = jon.optInt("isOffline");
                    }

                    // For example, isOffline 1 on a device matched by
                    // isXiaomiOrHuaWeiOrVivoOrMeiZuOrOppo shows no notification here, but the
                    // message is still inserted below.
                    if (Constant.IS_USE_PUSH_NOTIFICATION
                            && !(isOffline == OFFLINE && EIMInit.isXiaomiOrHuaWeiOrVivoOrMeiZuOrOppo())) {
                        EIMManager.INST.showNotifictionIcon(context, bean);
                    }
                    // Inserted after notifying, so a later copy with the same msgId fails the
                    // check above.
                    MessageObserver.getInstance().insertPushMsg(bean);
                }
            } else if ("com.ralratra.chat.ACTION_RECEIVE_RELATION".equals(action)) {
                RelationListEntity relationListEntity = intent.getParcelableExtra("data");
                LogUtil.i("onReceiveRelation:" + relationListEntity.toString());
                MessageObserver.getInstance().notificationGetRelation(relationListEntity);
            } else if ("com.ralratra.chat.ACTION_RECEIVE_NOTIFY_MSG".equals(action)) {
                PushMessageEntity bean = intent.getParcelableExtra("data");
                // A notification tap is reported to the server before observers receive the push
                // wrapped in a NotificationEntity.
                HttpRequestManager.reportPushClickEvent(bean.msgId);
                NotificationEntity entity=new NotificationEntity();
                entity.p = bean;
                MessageObserver.getInstance().notificationMsgObserver(entity);
            } else if ("com.ralratra.chat.ACTION_RECEIVE_BACKGROUND_MSG".equals(action)) {
                PushMessageEntity bean = intent.getParcelableExtra("data");
                EIMManager.INST.showNotifictionIcon(context, bean);
            } else if ("com.ralratra.chat.ACTION_RECEIVE_ORDER_ACTION".equals(action)) {
                OrderEntity bean = intent.getParcelableExtra("data");
                MessageObserver.getInstance().notificationOrderMsgObserver(bean);
            } else if ("com.ralratra.chat.ACTION_READ_STATE".equals(action)) {
                ReadStateEntity bean = intent.getParcelableExtra("data");
                MessageObserver.getInstance().notificationReadState(bean);
                LogUtil.e("未读状态：" + bean.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
