/*
 * Clears the H5 page tracking when Config.resumedPage holds a value. It empties the resumed page
 * and foreground activity, blanks the current name/value pair and drops the lifecycle callback.
 * After this, PageChangeLogRunnable finds no foreground WebView activity to match.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.StringUtils2;

public class LastUrlResetTask extends CrashGuardTask {
    private String lastUrl;

    public LastUrlResetTask(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    @Override
    public void execute() {
        if (!StringUtils2.isEmpty(Config.resumedPage)) {
            //清除h5页面记录
            Logger2.info("", "===========================ConstFile.lastUrl is empty");
            Config.resumedPage = "";
            Config.foregroundActivity = null;
            // The name and value are blanked on the object that SdkSettings returns, not replaced
            // with a new one.
            NameValue curPage = SdkSettings.getInstance().getNameValues();
            curPage.value = "";
            curPage.name = "";

            // Removing the callback means a later page change that would call onFinished finds
            // null and skips it.
            ActivityLifecycleListener.getInstance().setCallback(null);
        }
    }
}
