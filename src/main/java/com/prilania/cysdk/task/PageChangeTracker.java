/*
 * Records page-view logs when a fragment becomes the shown page, comparing its class name with the
 * page-name and timestamp pair held in SdkSettings. execute runs trackPageChange under a
 * class-wide lock. trackPageChange measures the time since the app went to the background and
 * routes to handleH5Page when the page matches Config.currentPage. It then uploads a native
 * page-change log unless a same-page return, a short interval or a cleared enabled flag stops it.
 * Shared state lives in SdkSettings and Config statics, which each run reads and rewrites.
 */
package com.prilania.cysdk.task;

import android.app.Fragment;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.collection.config.FragmentCallback;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.callback.OnFinishListener;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

/**
 * @Description Activity页面跳转 WebView跳转 H5中跳转
 */
public class PageChangeTracker extends CrashGuardTask {

    private androidx.fragment.app.Fragment fragment;
    private Fragment platformFragment;
    private FragmentCallback config;
    /**
     * When true, a return to the same page still produces a log, bypassing both the
     * background-resume check and the under-30-second check in trackPageChange.
     */
    private boolean forceChange;
    /**
     * Picks which fragment field the change test in trackPageChange inspects: true checks the
     * androidx fragment, false the platform one.
     */
    private boolean isFragment;
    /**
     * Starts true for each instance. The H5 helpers set it false after uploading their own log, so
     * trackPageChange returns before building the native log in the same run.
     */
    private boolean enabled = true;

    public PageChangeTracker(androidx.fragment.app.Fragment fragment, FragmentCallback config, boolean isFragment, boolean forceChange) {
        this.fragment = fragment;
        this.isFragment = isFragment;
        this.config = config;
        this.forceChange = forceChange;
    }

    @Override
    public void execute() {
        // Locking on the class rather than the instance makes runs from different tracker
        // instances take turns, since they all read and replace the same SdkSettings and Config
        // values.
        synchronized (PageChangeTracker.class) {
            trackPageChange();
        }
    }

    /**
     * Activity页面跳转监测
     */
    private void trackPageChange() {
        // An instanceof test is true only for a non-null reference, so change is false when the
        // field chosen by isFragment is null, and the logging block below is then skipped.
        boolean change = isFragment ? fragment instanceof androidx.fragment.app.Fragment : platformFragment instanceof Fragment;
        String curActivityName = fragment != null ? fragment.getClass().getName() : platformFragment.getClass().getName();
        if (fragment != null) {
            fragment.hashCode();
        } else {
            platformFragment.hashCode();
        }

        Tracker.getInstance().getPageNames().size();
        // 页面跳转处理逻辑
        final KeyValue pageV = SdkSettings.getInstance().getKeyValues();

        // 前一页ActivityName
        if (pageV != null && !StringUtils2.isEmpty(pageV.key) && change) {
            Logger2.info("", "=======================lastPage.curName=" + pageV.key + ", act.getClass().getName() = " + curActivityName);
            final String curName =
                curActivityName;
            // The key is the previous page's class name and the value is the millisecond timestamp
            // stored with it when that page was recorded.
            final String lastPage = pageV.value;
            final String lastActivityPage = pageV.key;
            final boolean isEqu =
                (curActivityName.equals(pageV.key));

            Logger2.info("", "=======================lastPage.curName=" + pageV.key
                + ", act.getClass().getName() = " + curActivityName + "-----isequ = " + isEqu);

            // 上次onpause时间
            long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();
            long curTime = System.currentTimeMillis();
            long interval = 0;
            // -1 marks that no background time is stored, which leaves interval at 0. Example:
            // lastTime 1,000,000 and curTime 1,045,000 give an interval of 45 seconds.
            if (-1 != lastTime) {
                interval = (curTime - lastTime) / 1000;
            }

            Logger2.info("",
                "===========================ConstFile.webAct = "
                    + (Config.foregroundActivity == null ? ""
                    : Config.foregroundActivity.getClass().getName()) + "------ConstFile.hasLogH5 = "
                    + Config.isPaused
                    + "------ConstFile.lastActConWeb = " + Config.isInitialized
                    + "---------lastTime = " + lastTime + "---------curTime=" + curTime
                    + "----------interval= " + interval);


            // web监测 限制
            Logger2.debug("currentWebAct=", Config.currentPage);
            // A case-insensitive match against Config.currentPage marks the page as hosting H5
            // content. Only then does handleH5Page run and webLog request the finish callback
            // after upload.
            boolean weibAct = Config.currentPage != null && curName
                .equalsIgnoreCase(Config.currentPage);
            boolean webLog = false;
            if (Config.currentPage != null && weibAct) {
                webLog = true;
                Config.isInitialized = true;
                handleH5Page(interval);
            }
            Logger2.info("", "=======================isEqu=" + isEqu
                + " , ConstFile.needChangeSessionid = " + Config.isLocalEnabled);

            // 再次从后台切换回来
            if (isEqu && !Config.isLocalEnabled && !forceChange) {
                Logger2.info("", "=======================是否是FragmentActivity=" + change
                    + " , curActivityName = "
                    + fragment.getClass().getName() + " , ---lastActivityPage = " + lastActivityPage +
                    " --- ConstFile.needChangeSessionid = " + Config.isLocalEnabled);
                return;
            } else if (!enabled) {
                return;
            }
            // This test can only stop the run when Config.isLocalEnabled is true, because
            // otherwise the same-page case has already returned. With an interval of exactly 30,
            // neither this test nor the later greater-than-30 test holds, so the log takes its id
            // from SessionUtils.getSessionId rather than getLastSession.
            if (isEqu && interval < 30 && !forceChange) {
                return;
            }

            PageViewLog log = new PageViewLog();
            Logger2.info("", "==============页面跳转(正常)==" + pageV.key + "----页面到---" + (isEqu ? "END" : fragment.getClass().getName()));
            log.setReferrerPage(lastPage);
            log.setTargetId(lastActivityPage);
            // On a same-page return the log marks the end of the previous visit with "END" instead
            // of naming a new page.
            log.setSourceName(isEqu ? "END" : curName);

            // 若是同一个页面来的 sessionId保持不变
            Long sessionValue = SdkSettings.getInstance().getBackgroundProcessTime();
            String notEstimatedTime = String.valueOf(System.currentTimeMillis());
            SdkSettings.getInstance().setLastPageTime(notEstimatedTime);
            // A same-page return uses the stored background time as the referrer id. Otherwise it
            // uses the current time, which is also saved as the last page time.
            log.setReferrerId(isEqu ? String.valueOf(sessionValue) : notEstimatedTime);
            // Coming back to the same page after more than 30 seconds keeps the previous session
            // through getLastSession.
            if (isEqu && interval > 30) {
                log.setSessionId(getLastSession());
            } else {
                Logger2.info("SessionId", "============================pagechangeLogRunnable  ---  页面跳转  ---  SessionHelper.getSessionId()");
                log.setSessionId(SessionUtils.getSessionId());
            }

            // Replacing the stored pair with this page and the current time makes it the previous
            // page for the next run.
            SdkSettings.getInstance().setKeyValues(new KeyValue(curActivityName, notEstimatedTime));
            // 正常回到活动页面，清除时间计数开关
            if (isEqu) {
                Logger2.info("", "================================= 在打开屏幕的时候清除进入后台的时间==BackGroudProcessTime  被制空");
                // Resetting to -1 ends the background timing, so the next run computes an interval
                // of 0.
                SdkSettings.getInstance().setBackgroundProcessTime(-1);
            }

            // Element events are joined into this log before the upload and cleared only
            // afterwards, so each batch is attached to one log and the next page starts with an
            // empty list.
            log.setExtra(StringUtils2.joinJson(SdkSettings.elementEvents));

            LogUploader.uploadLog(log);

            SdkSettings.elementEvents.clear();
            // Only H5 pages set webLog. In that case the callback held by
            // ActivityLifecycleListener, if one is set, is invoked after the upload.
            if (webLog) {
                Config.isUploading = true;
                OnFinishListener callback = ActivityLifecycleListener.getInstance().getCallback();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }
    }


    /**
     * When Config.isLocalEnabled is set and a resumed H5 page is named, logs that page ending
     * after a background return. Otherwise, when a resumed page is named and the current page
     * differs from the stored one, logs the native move followed by the move into H5.
     */
    private void handleH5Page(long interval) {
        NameValue lastH5 = SdkSettings.getInstance().getLastH5Page();

        // webwiew 与 h5处理流程
        if (Config.isLocalEnabled) { // 从后台再次切入
            if (!StringUtils2.isEmpty(Config.resumedPage)) {// 从h2切换回来
                PageViewLog log = new PageViewLog();
                Logger2.info("", "==============页面跳转(doH5Page ----------锁屏或且后台 )=="
                    + Config.resumedPage + "----页面到-----------------END");

                // Without a stored H5 time, the referrer page falls back to an estimate of when
                // the app went to the background. With an interval of 45 this is the current time
                // minus 45,000 ms.
                String rid = StringUtils2.isEmpty(lastH5.value) ? System.currentTimeMillis() - interval * 1000 + "" : lastH5.value;
                log.setReferrerPage(rid);

                long sessionLong = SdkSettings.getInstance().getBackgroundProcessTime();
                // -1 means no background time is stored, so the current time is used as the
                // referrer id instead.
                String sessionId = String.valueOf(sessionLong == -1 ? System.currentTimeMillis() : sessionLong);
                String notEstimatedTime = String.valueOf(System.currentTimeMillis());

                log.setReferrerId(sessionId);
                // The target id is the MD5 of the URL-encoded page name, the same derivation
                // handleActToH5 uses for its source name.
                log.setTargetId(Md5Util.toMd5(StringUtils2.urlEncode(Config.resumedPage)));
                log.setEventType(Config.resumedPage);
                log.setSourceName("END");
                log.setSessionId(getLastSession());

                SdkSettings.getInstance().setLastH5Page(new NameValue(Config.resumedPage, notEstimatedTime));
                LogUploader.uploadLog(log);

                // Writes the referrer id into the NameValue object read at the start of this
                // method, after the new pair has already been passed to setLastH5Page.
                if (lastH5 != null) {
                    lastH5.value = sessionId;
                }
                Logger2.debug("", "=================================H5 --- end==BackGroudProcessTime  被制空");
                SdkSettings.getInstance().setBackgroundProcessTime(-1);

                // Clearing enabled and setting Config.isPaused makes trackPageChange return after
                // this method instead of logging the same resume again as a native page change.
                enabled = false;
                Config.isPaused = true;
            }
        } else if (!StringUtils2.isEmpty(Config.resumedPage) && !Config.isLocalEnabled) { // 原生切换到h2页面
            final KeyValue lastAct = SdkSettings.getInstance().getKeyValues();
            Logger2.info("", "==============页面跳转（doH5Page ----- 从原生到h5页面）=当前activity 页面="
                + this.fragment.getClass().getName() + "--------上一个activity 页面"
                + lastAct.key);

            if (lastH5 != null && lastAct != null) {
                String currActName = fragment != null ? fragment.getClass().getName() : platformFragment.getClass().getName();
                // A current page equal to the stored one means the native side has not moved, so
                // neither log is sent.
                if (currActName.equals(lastAct.key)) {
                    return;
                }
                // Order matters: handleActToActBack passes the current page to setKeyValues, and
                // handleActToH5 then calls getKeyValues again for its referrer page and target id.
                handleActToActBack();
                handleActToH5(lastH5);
            }
        }
    }


    /**
     * Logs the move from the stored page to the current one under getLastSession's id, then
     * records the current page with the current time.
     */
    private void handleActToActBack() {
        KeyValue lastAct = SdkSettings.getInstance().getKeyValues();
        String currActName = fragment != null ? fragment.getClass().getName() : platformFragment.getClass().getName();
        PageViewLog act2actback = new PageViewLog();
        Logger2.info("", "==============页面跳转（doH5Page ----- doAct2ActBack）=="
            + lastAct.key + "----页面到-----------------" + currActName);
        act2actback.setReferrerPage(lastAct.value);
        act2actback.setTargetId(lastAct.key);
        String notEstimatedTime = String.valueOf(System.currentTimeMillis());

        act2actback.setSourceName(currActName);
        act2actback.setReferrerId(notEstimatedTime);
        act2actback.setSessionId(getLastSession());

        LogUploader.uploadLog(act2actback);
        SdkSettings.getInstance().setKeyValues(new KeyValue(currActName, notEstimatedTime));
    }

    /**
     * Logs entry into the H5 page, titled by the stored H5 name or by Config.resumedPage when that
     * name is empty. It records that title with the current time as the last H5 page and clears
     * enabled.
     */
    private void handleActToH5(NameValue lastH5) {
        KeyValue lastAct = SdkSettings.getInstance().getKeyValues();
        PageViewLog act2webwiew = new PageViewLog();
        String title = StringUtils2.isEmpty(lastH5.name) ? Config.resumedPage
            : lastH5.name;

        act2webwiew.setReferrerPage(lastAct.value);
        act2webwiew.setTargetId(lastAct.key);
        String notEstimatedTime = String.valueOf(System.currentTimeMillis());
        act2webwiew.setSourceName(Md5Util.toMd5(StringUtils2.urlEncode(title)));

        act2webwiew.setEventTarget(title);
        act2webwiew.setReferrerId(notEstimatedTime);
        act2webwiew.setSessionId(getLastSession());

        LogUploader.uploadLog(act2webwiew);

        SdkSettings.getInstance().setLastH5Page(new NameValue(title, notEstimatedTime));
        enabled = false;
        Config.isPaused = true;
    }

    /**
     * Prefers SdkSettings.lastSessionId, then SdkSettings.sessionId, and returns the id from
     * SessionUtils.getSessionId only when both are empty.
     */
    private String getLastSession() {
        String lastSession = StringUtils2.isEmpty(SdkSettings.lastSessionId) ? SdkSettings.sessionId
            : SdkSettings.lastSessionId;
        if (StringUtils2.isEmpty(lastSession)) {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- lastSession is null ---  SessionHelper.getSessionId()");
            lastSession = SessionUtils.getSessionId();
        } else {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- lastSession is --not-- null ---  SessionHelper.getSessionId()");
            SessionUtils.getSessionId();
        }
        return lastSession;
    }
}
