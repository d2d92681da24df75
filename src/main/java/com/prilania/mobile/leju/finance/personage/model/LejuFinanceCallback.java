/*
 * Typed callback for a PersonLejuFinanceDataBean result, reporting failure as a code and message
 * pair.
 */
package com.prilania.mobile.leju.finance.personage.model;

import com.prilania.mobile.leju.finance.personage.bean.PersonLejuFinanceDataBean;

/**
 * @className LejuFinanceCallback
 */

public interface LejuFinanceCallback {
    void onLejuFinanceLoaded(PersonLejuFinanceDataBean data);
    void onLejuFinanceError(String code, String msg);
}
