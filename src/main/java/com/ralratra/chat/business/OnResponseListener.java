/*
 * Generic result callback; getHistoryMsg passes success a List of MessageEntity.
 */
package com.ralratra.chat.business;

/**
 * 接口请求回调, T 为解析后的结果
 */
public interface OnResponseListener<T> {

    void success(T ret);

    void failure(int code, String msg);
}
