package com.ralratra.chat.http;

/**
 * 接口请求回调: code 为服务端返回的 code, msg 为数据或错误描述
 */
public interface ResponseCallback {

    void onSuccess(int code, String msg);

    /**
     * Unlike onSuccess this returns a flag; what it means is left to the caller.
     */
    boolean onFailure(int code, String msg);
}
