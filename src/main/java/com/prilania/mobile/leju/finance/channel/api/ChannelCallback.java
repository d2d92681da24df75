/*
 * Receives ChannelApi results: the payload on success, code and message on failure.
 */
package com.prilania.mobile.leju.finance.channel.api;

public interface ChannelCallback {
    void onError(String code, String msg);
    void onData(Object data);
}
