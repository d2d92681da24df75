/*
 * Logs the previous page going to END when an activity is destroyed, provided a previous page has
 * been recorded. It reads the recorded page and the background time from SdkSettings. If the
 * destroyed activity matches the recorded page, it clears that time. It picks the last session id
 * only for a match more than 30 s after going to the background.
 */
package com.prilania.cysdk.task;

import android.app.Activity;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

public class PageDestroyLogRunnable extends CrashGuardTask {
    private Activity activity;

    public PageDestroyLogRunnable(Activity act) {
        this.activity = act;
    }

    private void logPageDestroy() {
        PageViewLog pageViewEvent = null;

        KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
        if ((lastPage != null) && (!StringUtils2.isEmpty(lastPage.key))) {

            //获取是否到主页end，如果不是判断的Activity的
            boolean isEqu = this.activity.getClass().getName().contains(lastPage.key);

            long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();
            // The interval is computed before the reset below. With no recorded time (-1), it
            // comes out near the epoch in seconds, so the > 30 test passes.
            long interval = (System.currentTimeMillis() - lastTime) / 1000;
            if (isEqu) { //判断是否为进入到主页，如果没有找到进入无开始时间的线程
                Logger2.info("", "=================================应用程序退出的时候" + "==BackGroudProcessTime  被制空");
                SdkSettings.getInstance().setBackgroundProcessTime(-1L);
            }
            pageViewEvent = new PageViewLog();

            StringBuilder pageInfo = new StringBuilder();
            pageInfo.append("==============页面跳转==").append(lastPage.key).append("----页面到---").append(!isEqu ? this.activity.getClass().getName() : "END");
            Logger2.info("", pageInfo.toString());

            // The current time is the page id. The source name is always END, even when the log
            // message names the destroyed activity.
            pageViewEvent.setReferrerId(String.valueOf(System.currentTimeMillis()));

            pageViewEvent.setReferrerPage(lastPage.value);
            pageViewEvent.setTargetId(lastPage.key);
            pageViewEvent.setSourceName("END");

            // Only a matched page with over 30 s in the background keeps the earlier session.
            // Every other case takes an id from SessionUtils.
            if ((isEqu) && (interval > 30)) {
                pageViewEvent.setSessionId(getLastSession());
            } else {
                Logger2.info("SessionId", "============================PageDestoryLogRunnable  ---  页面跳转  ---  SessionHelper.getSessionId()");

                pageViewEvent.setSessionId(SessionUtils.getSessionId());
            }
            Logger2.info("", "==================sessionId=" + SdkSettings.sessionId);

            LogUploader.uploadLog(pageViewEvent);
        }
    }

    /**
     * Prefers the last session id, then the current one, and asks SessionUtils for a new id only
     * when both are empty.
     */
    private String getLastSession() {
        String lastSession;
        if (StringUtils2.isEmpty(SdkSettings.lastSessionId)) {
            lastSession = SdkSettings.sessionId;
        } else {
            lastSession = SdkSettings.lastSessionId;
        }
        Logger2.info("", "==================last_session_id=" + lastSession);
        if (StringUtils2.isEmpty(lastSession)) {
            Logger2.info("SessionId", "============================PageDestoryLogRunnable --- getLastSession ---- lastSession is " +
                    "null ---  SessionHelper.getSessionId()");

            lastSession = SessionUtils.getSessionId();
        } else {
            Logger2.info("SessionId", "============================PageDestoryLogRunnable --- getLastSession ---- lastSession is --not" +
                    "-- null ---  SessionHelper.getSessionId()");
            SessionUtils.getSessionId();
        }
        return lastSession;
    }

    @Override
    public void execute() {
        logPageDestroy();
    }
}
