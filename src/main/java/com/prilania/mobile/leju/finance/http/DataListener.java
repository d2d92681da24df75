/*
 * Callback contract with a start hook and a typed data delivery.
 */
package com.prilania.mobile.leju.finance.http;

public interface DataListener<T> {

    void onStart();

    void onData(T t);
}
