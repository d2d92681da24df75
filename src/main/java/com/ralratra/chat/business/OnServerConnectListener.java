/*
 * Declares one method with no arguments, so a lambda can implement it.
 */
package com.ralratra.chat.business;

/**
 * socket 连接成功回调
 */
public interface OnServerConnectListener {

    void onConnectSuccess();
}
