/*
 * Contract for one option in the alert sheet: a title resolved with a Context, plus a callback for
 * selection.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import android.content.Context;

public interface IAlertSheetData {

    /**
     * 获取弹框显示的文本
     */
    String getAlertTitle(Context context);

    /**
     * 获取点击选项后执行的操作
     */
    AlertAction getAlertAction();

    interface AlertAction {
        void action();
    }
}
