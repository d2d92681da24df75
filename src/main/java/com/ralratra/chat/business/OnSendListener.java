/*
 * Send result: success gets one string, failure a code and message.
 */
package com.ralratra.chat.business;

/**
 * 消息发送回调
 */
public interface OnSendListener {

    void success(String msg);

    void failed(int code, String msg);
}
