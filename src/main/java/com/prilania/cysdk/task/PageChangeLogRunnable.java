/*
 * Writes page-transition logs when an activity comes to the front. It compares the activity with
 * the last recorded page (SdkSettings key/value), the foreground WebView activity and the H5 page
 * (SdkSettings name/value). It also uses the time since the app went to the background. Depending
 * on these, it logs an H5 end or H5-to-native transition, a special ActivityGroup end, or a normal
 * activity-to-activity PageViewLog. It then stores the current activity and timestamp so the next
 * run can use them. All of the state it reads and writes is shared through Config and SdkSettings,
 * so runs are serialized on the class lock.
 */
package com.prilania.cysdk.task;

import android.app.Activity;
import android.app.ActivityGroup;

import androidx.fragment.app.FragmentActivity;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.callback.OnFinishListener;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

public class PageChangeLogRunnable extends CrashGuardTask {
    private ActivityLifecycleListener collector; //收集类的全局变量
    /**
     * Together with the page-stack size and isFragment, this decides whether an unchanged page
     * within 30 s is skipped.
     */
    private boolean multiActivity;
    /**
     * Starts true and is set false by logH5End or logActToH5Back during this run. That stops
     * logPageChange before it can write a second, normal transition log.
     */
    private boolean navigationEnabled = true;
    private Activity activity;
    /**
     * When true, it bypasses the same-page, pending-session, special-page and 30-second skip
     * rules.
     */
    private boolean forceLog;

    public PageChangeLogRunnable(Activity act, ActivityLifecycleListener collector,
                                 boolean multiActivity, boolean forceLog) {

        this.activity = act;
        this.multiActivity = multiActivity;
        this.collector = collector;
        this.forceLog = forceLog;

    }

    @Override
    public void execute() {

        // Locking on the class, not the instance, serializes every PageChangeLogRunnable. Each one
        // reads and then rewrites the shared last-page state, and two runs interleaving could log
        // the same transition twice.
        synchronized (PageChangeLogRunnable.class) {
            Logger2.info("", "======================= 页面之间的跳转（PageChangeLogRunnable） " +
                    "act.getClass().getName() = " + activity.getClass().getName());

            logPageChange();
        }
    }

    //页面跳转：ACTIVITY TO ACTIVITY
    private void logPageChange() {

        PageViewLog pageViewEvent = null;

        // Taken from the runtime type. It only matters in the multiActivity skip rule below.
        final boolean isFragment = (activity instanceof FragmentActivity);  //判断是否为fragmentActivity
        boolean isSpecialActivity = false;

        //是否为特殊页面：
        if ((activity instanceof ActivityGroup)) {
            isSpecialActivity = true;
        }

        // The size of the tracker's page-name list, used as the stack depth. A depth of one or
        // less lets a quick return be ignored.
        int actTaskCount = Tracker.getInstance().getPageNames().size(); //获取页面栈的数量

        KeyValue lastPage = SdkSettings.getInstance().getKeyValues(); //上一个页面

        //如果声明的上一个页面为空，则正常表示没有上一个页面,默认就为空，那么肯定是首页，所以采取不执行了。
        if ((lastPage != null) && (!StringUtils2.isEmpty(lastPage.key))) {

            if (activity == null) {

                return;
            }

            Logger2.info("", "=======================lastPage.curName=" + lastPage.key +
                    ", act.getClass().getName() = " + activity.getClass().getName());
            // An exact class-name match. Unlike PageDestroyLogRunnable's contains test, a subclass
            // or similarly named activity counts as a different page.
            boolean isEqu = activity.getClass().getName().equals(lastPage.key); //判断：当前页面的场景 是否 这个activity页面

            Logger2.info("", "=======================lastPage.curName=" + lastPage.key +
                    ", act.getClass().getName() = " + activity.getClass().getName() + "-----isequ = " + isEqu);

            long curTime = System.currentTimeMillis();
            // The background time is -1 when it has been cleared, and then interval stays 0. For
            // example, 100000 stored and 160500 now gives (160500-100000)/1000 = 60 seconds.
            long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();
            long interval = 0;
            if (-1 != lastTime) {
                interval = (curTime - lastTime) / 1000;
            }
            Logger2.info("", "===========================ConstFile.webAct = "
                    + (Config.foregroundActivity == null ? "" : Config.foregroundActivity.getClass().getName())
                    + "------ConstFile.hasLogH5 = " + Config.isPaused
                    + "------ConstFile.lastActConWeb = " + Config.isInitialized
                    + "---------lastTime = " + lastTime
                    + "---------curTime=" + curTime
                    + "----------interval= " + interval);
            boolean curActConstaintWdb = false;
            // Applies when this activity is the foreground WebView activity and its H5 page has
            // not yet been paused. The flag is remembered in Config.isInitialized, so a later run
            // for a different activity takes the next branch.
            if ((Config.foregroundActivity != null)
                    && (this.activity.hashCode() == Config.foregroundActivity.hashCode())
                    && (!Config.isPaused)) {
                curActConstaintWdb = true;
                Config.isInitialized = curActConstaintWdb;
                logH5End(interval);
            }
            // Applies when a different activity is now in front after the WebView activity had
            // been marked. The flag is cleared first, so the H5-to-native transition is logged
            // only once.
            if ((Config.foregroundActivity != null)
                    && (this.activity.hashCode() != Config.foregroundActivity.hashCode())
                    && (Config.isInitialized)) {
                Config.isInitialized = false;
                logH5PageChange();
            }
            //与上一个页面相同且会话待定时不记录
            if (isEqu && collector.isPendingSession() && !this.forceLog) {

                return;
            }
            Logger2.info("", "=======================isEqu=" + isEqu + " , ConstFile.needChangeSessionid = " + Config.isLocalEnabled);
            // Config.isLocalEnabled is set by ScreenStateTask when the app was in the background
            // for over 30 s. Without it, returning to the same page is not logged unless forced.
            if (isEqu && !Config.isLocalEnabled && !forceLog) {
                Logger2.info("", "=======================是否是FragmentActivity=" + isFragment + " , " +
                        "curActivityName = " + activity.getClass().getName() + " , ---lastActivityPage = "
                        + lastPage.key + " --- ConstFile.needChangeSessionid = "
                        + Config.isLocalEnabled);
                return;
            }
            // Checked after the H5 branches above, since logH5End may have just set this false.
            if (!navigationEnabled) {
                return;
            }

            // An ActivityGroup returning after a long background logs only an END for the previous
            // page. The background time is then cleared, so the next run sees interval 0.
            if ((isSpecialActivity) && (Config.isLocalEnabled) && (!forceLog)) { //如果是特殊页面，如果锁定过屏幕，也是需要发out的日志到服务器的。

                logSpecialEnd(lastPage);

                Logger2.info("", "=================================特殊嵌套Activity页面End的日志==BackGroudProcessTime  被制空");

                SdkSettings.getInstance().setBackgroundProcessTime(-1L);

                return;
            } else {

                Logger2.info("", "=======================是否是FragmentActivity=" + isFragment + " ----actCount  = " + actTaskCount + " , curActivityName = " + this.activity.getClass().getName() + " , ---lastActivityPage = " + lastPage.key);

                // All three clauses need interval < 30 and no force. In effect, a non-forced
                // change within 30 s is dropped when the stack has at most one page or the page is
                // unchanged. An interval of exactly 30 is not below 30, so it is logged.
                if (((actTaskCount <= 1) && (interval < 30L) && (!forceLog))
                        || ((multiActivity) && (!isFragment) && (actTaskCount > 1) && (interval < 30L) && (isEqu) && (!forceLog))
                        || (isEqu && (interval < 30L) && (!forceLog))) {
                    return;
                }
                pageViewEvent = new PageViewLog();

                StringBuilder pageInfo = new StringBuilder();
                // Here an unchanged page is recorded as the previous page going to END, not as a
                // jump to itself.
                pageInfo.append("==============页面跳转(正常)==").append(lastPage.key).append("----页面到---").append(!isEqu ? this.activity.getClass().getName() : "END");
                Logger2.info("", pageInfo.toString());
                //保存上一个页面

                String lastActName = lastPage.key;


                // The stored value is the time the previous page was recorded. Its class name
                // becomes the target.
                pageViewEvent.setReferrerPage(lastPage.value);
                pageViewEvent.setTargetId(lastActName); //上一个页面场景名称
                pageViewEvent.setSourceName(!isEqu ? this.activity.getClass().getName() : "END"); //当前场景名称

                Long lastPageLogTime = SdkSettings.getInstance().getBackgroundProcessTime(); //获取上一个页面开始记录的时间
                String currentTimeMillis = String.valueOf(System.currentTimeMillis());

                // Must be reset before the key/value update below, so the next transition measures
                // from now.
                SdkSettings.getInstance().setStartPageTime(currentTimeMillis); //重置开始获取的时间，以备下一次记录

                Logger2.info("", "======================PageChangeLogRunnable " + "----setStartPageTime " + "  -- time = " + currentTimeMillis);

                // A new page gets the current time as its id. A return to the same page reuses the
                // stored background time instead.
                pageViewEvent.setReferrerId(!isEqu ? currentTimeMillis : String.valueOf(lastPageLogTime));//上一个页面开始时间，由于锁屏等可能造成没有上一个页面，所以时间就是为当前新建的页面时间

                // The test uses > 30, while the skip rule uses < 30. With isEqu and interval
                // exactly 30 the event is logged but takes a fresh id from SessionUtils, not the
                // previous session.
                if ((isEqu) && (interval > 30L)) { //判断页面是否为相同，并且间隔是否大于30秒，则认为是另外一次的页面跳转
                    pageViewEvent.setSessionId(getSessionId()); //沿用上一次的sessionId
                } else {
                    Logger2.info("SessionId", "============================pagechangeLogRunnable  ---  页面跳转  ---  SessionHelper.getSessionId()");

                    pageViewEvent.setSessionId(SessionUtils.getSessionId());
                }

                Logger2.info("", "==================sessionId=" + SdkSettings.sessionId);

                // Saving the current activity as the last page is what makes isEqu true if the
                // next run is for the same activity.
                SdkSettings.getInstance().setKeyValues(new KeyValue(this.activity.getClass().getName(), currentTimeMillis)); //保存当前的name和时间，以备下一个页面跳转时使用。

                Logger2.info("", "==============页面跳转(正常)== 当前页面和时间： " + this.activity.getClass().getName() + "-------时间：" + currentTimeMillis + "-------curActConstaintWdb = " + curActConstaintWdb);

                // After a return to the same page has been logged, the background time is cleared,
                // so its interval is not counted again.
                if (isEqu) {
                    Logger2.info("", "================================= 在打开屏幕的时候清除进入后台的时间" + "==BackGroudProcessTime  被制空");
                    SdkSettings.getInstance().setBackgroundProcessTime(-1L);
                }
                // Element events gathered since the last page are attached here and cleared only
                // after upload. Events added in between are therefore attached to this log.
                pageViewEvent.setExtra(StringUtils2.joinJson(SdkSettings.elementEvents)); //添加事件与属性集合保持与JS类似

                LogUploader.uploadLog(pageViewEvent);

                SdkSettings.elementEvents.clear();

                // The finish callback is called only when this activity is the foreground WebView
                // activity handled earlier in this run. A null callback, as set by
                // LastUrlResetTask, is skipped.
                if (curActConstaintWdb) {
                    Config.isUploading = true;
                    OnFinishListener callback = ActivityLifecycleListener.getInstance().getCallback();
                    if (callback != null) {
                        callback.onFinished();
                    }
                }


            }


        }

    }

    //页面跳转：H5 TO 原生
    private void logH5PageChange() {
        // Works on the objects that SdkSettings returns: curPage holds the H5 url and its start
        // time, and lastPage holds the last native page.
        NameValue curPage = SdkSettings.getInstance().getNameValues();
        KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
        PageViewLog pageViewEvent = null;
        pageViewEvent = new PageViewLog();
        String currentActivityName = Config.foregroundActivity.getClass().getName();
        String time = "";
        // When there is no H5 name, time would come from lastPage, but the next check returns
        // before it is used.
        if (StringUtils2.isEmpty(curPage.name)) {
            time = lastPage.value;
        } else {
            time = curPage.value;
        }
        if (StringUtils2.isEmpty(curPage.name)) {
            return;
        }
        StringBuilder pageInfo = new StringBuilder();
        pageInfo.append("==============页面跳转(doH52ActPage  -- 打印h5到原生的日志)==").append(curPage.name).append("----页面到-----------------").append(currentActivityName).append("-------lastTime = " + time);
        Logger2.info("", pageInfo.toString());

        // The H5 page's start time becomes the referrer. A fresh timestamp becomes the id of the
        // native page being entered.
        pageViewEvent.setReferrerPage(time);

        String timestamp = String.valueOf(System.currentTimeMillis()); //当前页面的页面Id

        pageViewEvent.setReferrerId(timestamp); //当前页面的ID,本次新建页面采用时间戳作为页面Id
        // The url is URL-encoded and then hashed to form the target id. The raw url goes in the
        // event type.
        pageViewEvent.setTargetId(Md5Util.toMd5(StringUtils2.urlEncode(curPage.name)));
        pageViewEvent.setEventType(curPage.name); //type：当前url
        pageViewEvent.setSourceName(currentActivityName); //target：当前activity名称

        pageViewEvent.setSessionId(getSessionId());

        LogUploader.uploadLog(pageViewEvent);

        // Both objects get the new timestamp, and the last native page becomes the foreground
        // activity. This runs only when the log was built.
        lastPage.value = timestamp;
        curPage.value = timestamp;
        lastPage.key = currentActivityName;
    }

    //有H5页面出来的时候的日志
    private void logH5End(long interval) {
        NameValue curPage = SdkSettings.getInstance().getNameValues(); //当前目前页面，为h5的标题和url
        // The long-absence case: the H5 page is logged as ending. Otherwise, the return from H5 to
        // a different native page is logged.
        if (Config.isLocalEnabled) {
            if (!StringUtils2.isEmpty(Config.resumedPage)) {
                PageViewLog pageViewEvent = null;
                pageViewEvent = new PageViewLog();
                String time = "";

                StringBuilder pageInfo = new StringBuilder();
                pageInfo.append("==============页面跳转(doH5Page ----------锁屏或且后台 )==").append(Config.resumedPage).append("----页面到-----------------END");
                Logger2.info("", pageInfo.toString());

                // With no stored start time, the start is estimated from the background gap. For
                // example, interval 45 gives the current time minus 45000 ms.
                if ((StringUtils2.isEmpty(curPage.value))) {
                    time = System.currentTimeMillis() - (interval * 1000) + "";
                } else {
                    time = curPage.value;
                }

                //获取上一个页面开始记录的时间
                Long lastPageLogTime = SdkSettings.getInstance().getBackgroundProcessTime();
                // A cleared background time (-1) falls back to the current time.
                String pageLogTime = String.valueOf(lastPageLogTime == -1 ? System.currentTimeMillis() : lastPageLogTime);
                String timestamp = String.valueOf(System.currentTimeMillis()); //当前页面的页面Id
                // A new name/value pair for the resumed url replaces the stored one, so later runs
                // see a fresh start time.
                SdkSettings.getInstance().setNameValues(new NameValue(Config.resumedPage, timestamp));

                pageViewEvent.setReferrerPage(time);
                pageViewEvent.setReferrerId(pageLogTime);
                pageViewEvent.setTargetId(Md5Util.toMd5(StringUtils2.urlEncode(Config.resumedPage)));
                pageViewEvent.setEventType(Config.resumedPage);
                pageViewEvent.setSourceName("END");
                pageViewEvent.setSessionId(getSessionId());

                LogUploader.uploadLog(pageViewEvent);
                if (curPage != null) {
                    curPage.value = pageLogTime;
                }
                Logger2.debug("", "=================================H5 --- end" + "==BackGroudProcessTime  被制空");
                SdkSettings.getInstance().setBackgroundProcessTime(-1L);
                // Setting these ends logPageChange after this call. isPaused also keeps the
                // foreground-activity branch from logging the end again on the next run.
                navigationEnabled = false;

                Config.isPaused = true;

            }
        } else {
            // Only reached when isLocalEnabled is false, so this return happens only for an empty
            // resumed url.
            if ((StringUtils2.isEmpty(Config.resumedPage))
                    || (Config.isLocalEnabled)) {
                return;
            }

            KeyValue lastPage = SdkSettings.getInstance().getKeyValues(); //上一个

            Logger2.info("", "==============页面跳转（doH5Page ----- 从原生到h5页面）=当前activity 页面=" + this.activity.getClass().getName() + "--------上一个activity 页面" + lastPage.key);

            if ((curPage == null) || (lastPage == null)) {

                return;
            }

            // Re-entering the same native page does not count as leaving H5.
            if (this.activity.getClass().getName().equals(lastPage.key)) {
                return;
            }

            // The order matters. logActToActBack replaces the stored key/value with this activity,
            // and logActToH5Back then reads that new entry as its source page.
            logActToActBack();
            logActToH5Back(curPage); //doAct2H5,h5的回退，进入原生的第一个页面

        }
    }

    /**
     * Logs a move from the last recorded native page to this activity, then stores this activity
     * with a new timestamp as the last page.
     */
    private void logActToActBack() {
        KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
        String currentActivityName = this.activity.getClass().getName();

        PageViewLog pageViewEvent = null;
        pageViewEvent = new PageViewLog();

        StringBuilder pageInfo = new StringBuilder();
        pageInfo.append("==============页面跳转（doH5Page ----- doAct2ActBack）==")
                .append(lastPage.key).append("----页面到-----------------").append(currentActivityName);
        Logger2.info("", pageInfo.toString());

        pageViewEvent.setReferrerPage(lastPage.value); //record_src_id
        pageViewEvent.setTargetId(lastPage.key); //para_url
        String timestamp = String.valueOf(System.currentTimeMillis());
        pageViewEvent.setSourceName(currentActivityName);
        pageViewEvent.setReferrerId(timestamp);
        pageViewEvent.setSessionId(getSessionId());

        LogUploader.uploadLog(pageViewEvent);

        SdkSettings.getInstance().setKeyValues(new KeyValue(currentActivityName, timestamp));
    }

    /**
     * Logs a transition from the page that logActToActBack just stored to the H5 url. That url is
     * the current name, or the resumed page when the name is empty. The H5 pair is then reset with
     * a new timestamp, and further normal logging in this run is stopped.
     */
    private void logActToH5Back(NameValue curPage) {
        KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
        PageViewLog pageViewEvent = null;

        pageViewEvent = new PageViewLog();

        String pageUrl = "";
        if (StringUtils2.isEmpty(curPage.name)) {
            pageUrl = Config.resumedPage;
        } else {
            pageUrl = curPage.name;
        }
        StringBuilder pageInfo = new StringBuilder();
        pageInfo.append("==============页面跳转（doH5Page ----- doAct2H5Back）==").append(lastPage.key).append("----页面到-----------------").append(pageUrl);
        Logger2.info("", pageInfo.toString());

        pageViewEvent.setReferrerPage(lastPage.value); //record_src_id
        pageViewEvent.setTargetId(lastPage.key); //para_url
        String timestamp = String.valueOf(System.currentTimeMillis()); //当前页面的页面Id
        // Here the hashed url is the source name and the raw url is the event target.
        pageViewEvent.setSourceName(Md5Util.toMd5(StringUtils2.urlEncode(pageUrl)));
        pageViewEvent.setEventTarget(pageUrl);
        pageViewEvent.setReferrerId(timestamp);
        pageViewEvent.setSessionId(getSessionId());
        LogUploader.uploadLog(pageViewEvent);

        NameValue wdb = new NameValue(pageUrl, timestamp);
        SdkSettings.getInstance().setNameValues(wdb);
        navigationEnabled = false;

        Config.isPaused = true;

    }

    /**
     * Picks the session id: the last session id if set, otherwise the current one, and a new one
     * from SessionUtils only when both are empty. In the non-empty branch, the result of the
     * SessionUtils call is not used.
     */
    private String getSessionId() {
        String lastSession;
        if (StringUtils2.isEmpty(SdkSettings.lastSessionId)) {
            lastSession = SdkSettings.sessionId;
        } else {
            lastSession = SdkSettings.lastSessionId;
        }

        Logger2.info("", "==================last_session_id=" + lastSession);
        if (StringUtils2.isEmpty(lastSession)) {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- " +
                    "lastSession is null ---  SessionHelper.getSessionId()");
            lastSession = SessionUtils.getSessionId();
        } else {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- " +
                    "lastSession is --not-- null ---  SessionHelper.getSessionId()");
            SessionUtils.getSessionId();
        }

        return lastSession;
    }

    /**
     * Logs the previous page going to END after an ActivityGroup comes back. It then stores this
     * activity with the current time as the last page.
     */
    private void logSpecialEnd(KeyValue lastPage) {
        PageViewLog pageViewEvent;
        pageViewEvent = new PageViewLog();

        StringBuilder pageInfo = new StringBuilder();
        pageInfo.append("==============页面跳转==").append(lastPage.key).append("----页面到--------从特殊主页回来的----------END");
        Logger2.info("", pageInfo.toString());

        pageViewEvent.setReferrerPage(lastPage.value);
        Long lastPageLogTime = SdkSettings.getInstance().getBackgroundProcessTime(); //获取上一个页面开始记录的时间
        // The background time is the page id, or the current time when it has been cleared to -1.
        pageViewEvent.setReferrerId(String.valueOf(lastPageLogTime == -1 ? System.currentTimeMillis() : lastPageLogTime));
        pageViewEvent.setTargetId(lastPage.key); //上一个页面场景名称
        pageViewEvent.setSourceName("END"); //当前场景名称

        // Chooses the session id by the same rule as getSessionId.
        String lastSession;
        if (StringUtils2.isEmpty(SdkSettings.lastSessionId)) {
            lastSession = SdkSettings.sessionId;
        } else {
            lastSession = SdkSettings.lastSessionId;
        }
        if (StringUtils2.isEmpty(lastSession)) {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- printSpecialEndLog ---- " +
                    "lastSession is  null ---  SessionHelper.getSessionId()");
            lastSession = SessionUtils.getSessionId();
        } else {
            Logger2.info("SessionId", "============================pagechangeLogRunnable --- printSpecialEndLog ---- " +
                    "lastSession is --not-- null ---  SessionHelper.getSessionId()");
            SessionUtils.getSessionId();
        }
        pageViewEvent.setSessionId(lastSession);

        Logger2.info("", "==================sessionId=" + SdkSettings.sessionId);

        LogUploader.uploadLog(pageViewEvent);

        SdkSettings.getInstance().setKeyValues(new KeyValue(this.activity.getClass().getName(), String.valueOf(System.currentTimeMillis())));
    }
}
