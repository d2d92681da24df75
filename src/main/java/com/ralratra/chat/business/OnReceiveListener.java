package com.ralratra.chat.business;

/**
 * 消息接收回调
 */
public interface OnReceiveListener {
}
