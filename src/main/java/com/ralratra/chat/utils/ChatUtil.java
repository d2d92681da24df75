/*
 * Builds outgoing chat `MessageEntity` objects stamped with the logged-in user id from
 * preferences, a generated message id and a creation time in seconds. It also shows or hides a
 * message's time label depending on the gap since the previous message.
 */
package com.ralratra.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.prefercene.SharedPrefenceUtil;

public class ChatUtil {

    public static MessageEntity buildMessage(EIMProtobuf.BodyType bodyType, String toId, String body, String ext, EIMProtobuf.ChatType chatType) {
        // Passes an empty `unionId`, so `groups` ends up as "".
        return buildMessage(bodyType, toId, "", body, ext, chatType);
    }

    public static MessageEntity buildMessage(EIMProtobuf.BodyType bodyType, String toId, String unionId, String body, String ext, EIMProtobuf.ChatType chatType) {
        // A null or empty body yields null instead of a message, so callers must check the result.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.fromId = SharedPrefenceUtil.getString(Constant.UID);
        messageEntity.toId = toId;
        messageEntity.msgType = EIMProtobuf.MsgType.chat.getNumber();
        messageEntity.bodyType = bodyType.name();
        messageEntity.body = body;
        messageEntity.ext = ext;
        messageEntity.chatType = chatType.getNumber();
        messageEntity.msgId = StringUtils.generateMessagePrefix();
        // Stored in seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        messageEntity.createTime = System.currentTimeMillis() / 1000;
        messageEntity.groups = unionId;
        return messageEntity;
    }

    public static void isShowMsgTime(View currentView, long lastTime, long currentTime, int TIME) {
        // The label shows only when the gap reaches `TIME`. With `lastTime` 100, `currentTime` 150
        // and `TIME` 60, the gap of 50 hides it. `TIME` must use the same unit as the two times.
        if ((currentTime - lastTime) < TIME) {
            currentView.setVisibility(View.GONE);
        } else {
            currentView.setVisibility(View.VISIBLE);
        }
    }


}
