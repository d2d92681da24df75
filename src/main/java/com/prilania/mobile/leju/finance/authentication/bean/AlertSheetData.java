/*
 * Fixed-text implementation of IAlertSheetData that pairs a title string with the action to run
 * when its row is picked, both set once in the constructor.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import android.content.Context;

public class AlertSheetData implements IAlertSheetData {

    private String alertTitle;
    private IAlertSheetData.AlertAction alertAction;

    public AlertSheetData(String alertTitle, IAlertSheetData.AlertAction alertAction) {
        this.alertTitle = alertTitle;
        this.alertAction = alertAction;
    }

    @Override
    public String getAlertTitle(Context context) {
        // The context is not used; the stored string is returned as given, even if null.
        return alertTitle;
    }

    @Override
    public IAlertSheetData.AlertAction getAlertAction() {
        return alertAction;
    }
}
