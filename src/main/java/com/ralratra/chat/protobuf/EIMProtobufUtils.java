/*
 * Builds the encoded protobuf frames the chat client sends. Each static method fills a Header with
 * a message type and a fixed crc value, wraps it in a Msg, attaches at most one typed payload
 * (login, event, sync, ack or chat) and returns the serialized bytes. setMsgHeader is shared by
 * setMsgSyn and setChat to add from, to and msgId addressing, while ping and pong carry only a
 * header. No state is kept between calls.
 */
package com.ralratra.chat.protobuf;

import com.ralratra.chat.EIMProtobuf;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.utils.LogUtil;
import com.ralratra.chat.utils.StringUtils;

/**
 * Protobuf 数据包生成
 */

public class EIMProtobufUtils {

    /**
     * 组装登录包
     */
    public static byte[] setLogin(String clientToken, String uniqueId, int single, String suffix) {
        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setType(EIMProtobuf.MsgType.login);
        // The crc value is a constant chosen per packet kind and is not computed from the packet's
        // contents.
        header.setCrcCode(1234);


        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        msg.setHeader(header);

        EIMProtobuf.Login.Builder login = EIMProtobuf.Login.newBuilder();
        login.setClientToken(clientToken);
        login.setSingle(single);
        login.setSuffix(suffix);
        login.setUniqueId(uniqueId);

        msg.setLogin(login);

        LogUtil.d(login.toString());

        // Builders are converted only here, so the nested header and login builders are captured
        // as they stand at build time.
        return msg.build().toByteArray();
    }

    /**
     * 组装心跳包
     */
    public static byte[] setPing() {
        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setType(EIMProtobuf.MsgType.ping);
        header.setCrcCode(2000);


        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        msg.setHeader(header);

        // Ping has no payload; only the header type tells it apart from pong.
        return msg.build().toByteArray();
    }

    /**
     * 组装收到心跳回包
     */
    public static byte[] setPong() {
        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setType(EIMProtobuf.MsgType.pong);
        header.setCrcCode(123);


        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        msg.setHeader(header);

        return msg.build().toByteArray();
    }

    /**
     * 组装事件通知
     */
    public static byte[] setEventMsg(String name, String subject) {

        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setType(EIMProtobuf.MsgType.eventMsg);
        // Name and subject below must be non-null, since generated protobuf setters throw
        // NullPointerException on null.
        header.setCrcCode(123612);
        msg.setHeader(header);


        EIMProtobuf.EventMsg.Builder eventMsg = EIMProtobuf.EventMsg.newBuilder();
        eventMsg.setName(name);

        eventMsg.setSubject(subject);

        msg.setEventMsg(eventMsg);

        return msg.build().toByteArray();
    }

    /**
     * 组装消息同步包
     */
    public static byte[] setMsgSyn(String fromId, String toId, String msgId, EIMProtobuf.SyncType syncType, long seq, long seqVersion) {
        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        // The header builder is complete on return and is attached at the later setHeader call;
        // the order of attaching does not change the encoded output.
        EIMProtobuf.Header.Builder header = setMsgHeader(fromId, toId, msgId, EIMProtobuf.MsgType.msgSync);


        EIMProtobuf.MsgSync.Builder msgSync = EIMProtobuf.MsgSync.newBuilder();
        // The sync payload repeats the sender id as its client id, so fromId appears both in the
        // header and in the body.
        msgSync.setClientId(fromId);
        msgSync.setSyncType(syncType);
        msgSync.setSeq(seq);
        msgSync.setSeqVersion(seqVersion);


        msg.setHeader(header);
        msg.setMsgSync(msgSync);

        LogUtil.d(" msg syn " + msg.toString());

        return msg.build().toByteArray();
    }

    /**
     * get header
     */
    public static EIMProtobuf.Header.Builder setMsgHeader(String fromId, String toId, String msgId, EIMProtobuf.MsgType msgType) {
        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setCrcCode(176589);
        header.setFrom(fromId);
        header.setTo(toId);
        header.setMsgId(msgId);
        header.setType(msgType);

        return header;
    }

    /**
     * 消息确认包
     */
    public static byte[] setAck(String msgId, String fromId, EIMProtobuf.AckType ackType) {

        EIMProtobuf.Header.Builder header = EIMProtobuf.Header.newBuilder();
        header.setCrcCode(1234);
        // Unlike setMsgHeader, this header has no from, to or msgId; the acknowledged id travels
        // only in the Ack payload.
        header.setType(EIMProtobuf.MsgType.ack);

        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        msg.setHeader(header);

        EIMProtobuf.Ack.Builder ack = EIMProtobuf.Ack.newBuilder();
        ack.setAckType(ackType);
        ack.setMsgId(msgId);
        msg.setAck(ack);

        LogUtil.d(" ack " + msg.toString());


        return msg.build().toByteArray();
    }

    /**
     * 聊天消息
     */
    public static byte[] setChat(MessageEntity bean) {

        EIMProtobuf.Msg.Builder msg = EIMProtobuf.Msg.newBuilder();
        // forNumber returns null for a number with no MsgType constant, and setting a null type
        // throws, so bean.msgType must be a known value.
        msg.setHeader(setMsgHeader(bean.fromId, bean.toId, bean.msgId, EIMProtobuf.MsgType.forNumber(bean.msgType)));

        EIMProtobuf.Chat.Builder chat = EIMProtobuf.Chat.newBuilder();
        // Body is set unconditionally, so a null body throws here, while the optional fields below
        // are skipped when null or empty.
        chat.setBody(bean.body);

        if (bean.bodyType != null) {
            chat.setBodyType(bean.bodyType);
        }

        if (!StringUtils.isNullOrEmpty(bean.groups)) {
            chat.setGroup(bean.groups);
        }

        // The creation time is stamped when the packet is built, so encoding the same entity twice
        // gives two different timestamps.
        chat.setCreateTime(System.currentTimeMillis());

        if (!StringUtils.isNullOrEmpty(bean.ext)) {
            chat.setExt(bean.ext);
        }

        // A seq of 0 is treated as unset and the field is left out.
        if (bean.seq != 0) {
            chat.setSeq(bean.seq);
        }

        // A chatType with no matching ChatType constant makes this line throw, and no bytes are
        // returned.
        chat.setChatType(EIMProtobuf.ChatType.valueOf(bean.chatType));
        msg.setChat(chat);

        return msg.build().toByteArray();
    }

}
