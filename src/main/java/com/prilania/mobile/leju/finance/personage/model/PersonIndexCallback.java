/*
 * Typed callback for a PersonIndexData result, with failures reported as code and message Strings.
 */
package com.prilania.mobile.leju.finance.personage.model;

import com.prilania.mobile.leju.finance.personage.bean.PersonIndexData;

/**
 * @className PersonIndexCallback
 */

public interface PersonIndexCallback {
    void onIndexLoaded(PersonIndexData data);
    void onIndexError(String code, String msg);
}
