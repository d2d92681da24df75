package com.ralratra.chat.utils;

/**
 * 消息状态, 以 ordinal 存入 MessageEntity.status: 0 未读, 1 已读(发送成功), 2 发送中, 3 发送失败
 */
public enum EIMMsgStatus {
    /**
     * Stored as ordinal, so reordering or inserting constants changes the meaning of saved values.
     */
    unRead,
    Read,
    send,
    sendFail
}
