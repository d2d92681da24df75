/*
 * Callbacks for the IM login flow; only onFailure returns a value, a boolean.
 */
package com.ralratra.chat.business;

/**
 * IM 登录回调
 */
public interface OnImLoginListener {

    void onGetTokenSuccess(int code, String msg);

    boolean onFailure(int code, String msg);

    void onLoginSuccess();

    void onKickListener();
}
