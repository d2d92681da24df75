/*
 * Untyped result callback whose success data must be cast per request.
 */
package com.prilania.mobile.leju.finance.personage.model;

/**
 * @className ResultCallback
 */

public interface ResultCallback {
    void onResultSuccess(Object data);
    void onResultError(String code, String msg);
}
