/*
 * Turns fragment visibility changes into PageViewLog records of moves between pages, keyed by
 * class name. Each run compares the current fragment class with the last page key stored in
 * SdkSettings. When the fragment matches Config.currentPage, the run first calls logH5Exit, which
 * either ends the last resumed H5 page with an END record or logs native-to-native and
 * native-to-H5 records. Those H5 paths set enabled to false, so the ordinary record is skipped in
 * the same run. The run also updates shared state in SdkSettings and Config, including the last
 * page, background time and pending events, so runs are serialized on the class lock.
 */
package com.prilania.cysdk.task;

import android.app.Fragment;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.callback.OnFinishListener;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.collection.glide_lifecycle.FragmentVisibilityListener;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

public class PageChangeTask extends CrashGuardTask {
  private Fragment fragment;
  private FragmentVisibilityListener lifecycle;
  private androidx.fragment.app.Fragment supportFragment;
  private boolean isSupport;
  private boolean forceLog;
  /**
   * Per task instance: set to false by logH5Exit or logActToH5, which makes the ordinary record in
   * logPageChange return early.
   */
  private boolean enabled = true;

  /**
   * forceLog skips both same-page early returns, so a record is logged even when the class is
   * unchanged and the 30-second gap has not passed.
   */
  public PageChangeTask(androidx.fragment.app.Fragment supportFragment, FragmentVisibilityListener lifecycle, boolean isSupport, boolean forceLog) {
    this.supportFragment = supportFragment;
    this.isSupport = isSupport;
    this.lifecycle = lifecycle;
    this.forceLog = forceLog;
  }

  @Override
  public void execute() {
    synchronized (PageChangeTask.class) {
      logPageChange();
    }
  }

  private void logPageChange() {
    // instanceof is false for null, so with isSupport true and no support fragment, isFragment is
    // false and no record is made.
    boolean isFragment =
        isSupport ? supportFragment instanceof androidx.fragment.app.Fragment : fragment instanceof Fragment;
    String curActivityName = null == supportFragment ? fragment.getClass().getName() : supportFragment.getClass().getName();
    String curActivityRef = null != supportFragment ? String.valueOf(supportFragment.hashCode()) : String.valueOf(fragment.hashCode());
    int left = Tracker.getInstance().getPageNames().size();
    {
      KeyValue pair = SdkSettings.getInstance().getKeyValues();
      if (null != pair && !StringUtils2.isEmpty(pair.key) && isFragment) {
        Logger2.info("", "=======================lastPage.curName=" + pair.key + ", act.getClass().getName() = " + curActivityName);
        // A match means the visible page is the one already recorded, for example when coming back
        // from the background, and the record then ends with END instead of a new page name.
        boolean isEqu = curActivityName.equals(pair.key);
        Logger2.info("", "=======================lastPage.curName=" + pair.key + ", act.getClass().getName() = " + curActivityName + "-----isequ = " + isEqu);
        long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();
        long curTime = System.currentTimeMillis();
        long interval = 0;
        // Seconds since going to the background: 95000 ms gives 95. With no stored time (-1),
        // interval stays 0.
        if (-1 != lastTime) {
          interval = (curTime - lastTime) / 1000;
        }
        Logger2.info("", "===========================ConstFile.webAct = " + (null == Config.foregroundActivity ? "" : Config.foregroundActivity.getClass().getName()) + "------ConstFile.hasLogH5 = " + Config.isPaused + "------ConstFile.lastActConWeb = " + Config.isInitialized + "---------lastTime = " + lastTime + "---------curTime=" + curTime + "----------interval= " + interval);
        Logger2.debug("currentWebAct=", Config.currentPage);
        //  判断切入android还是网页，生成相应的跳转记录
        boolean isInitialized = Config.currentPage != null ? curActivityName.equalsIgnoreCase(Config.currentPage) : false;
        if (Config.currentPage != null && isInitialized) {
          Config.isInitialized = true;
          logH5Exit(interval);
          isInitialized = true;
        }
        Logger2.info("", "=======================isEqu" + "=" + isEqu + " , ConstFile.needChangeSessionid = " + Config.isLocalEnabled);
        // Reaching the next checks on the same page requires Config.isLocalEnabled or forceLog.
        if (isEqu && !Config.isLocalEnabled && !forceLog) {
          Logger2.info("", "=======================是否是FragmentActivity=" + isFragment + " , curActivityName = " + supportFragment.getClass()
              .getName() + " , ---lastActivityPage = " + pair.key + " --- ConstFile.needChangeSessionid = " + Config.isLocalEnabled);
          return;
        }

        if (!enabled) {
          return;
        }

        // Same page with isLocalEnabled: 20 s away returns here, while 30 s or more continues to a
        // record.
        if (isEqu && interval < 30 && !forceLog) {
          return;
        }

        PageViewLog bean = new PageViewLog();
        Logger2.info("", "==============页面跳转(正常)==" + pair.key + "----页面到---" + (!isEqu ? supportFragment.getClass()
            .getName()
            : "END"));
        String oldName = pair.key;
        bean.setReferrerPage(pair.value);
        bean.setTargetId(oldName);
        bean.setSourceName(!isEqu ? curActivityName : "END");
        // Read before the reset to -1 further down, so a same-page record gets the background time
        // as its referrer id.
        Long lastTime1 = SdkSettings.getInstance().getBackgroundProcessTime();
        String pageId = String.valueOf(System.currentTimeMillis());
        SdkSettings.getInstance().setLastSessionTime(pageId);
        // A real page change uses the new time as its id; a same-page record uses the stored
        // background time.
        bean.setReferrerId(!isEqu ? pageId : String.valueOf(lastTime1));

        // Exactly 30 s passes the earlier check (30 < 30 is false) but fails here, so it uses the
        // current session id, not resolveSessionId.
        if (isEqu && interval > 30) {
          bean.setSessionId(resolveSessionId());
        } else {
          Logger2.info("SessionId", "============================pagechangeLogRunnable  ---  页面跳转  ---  SessionHelper.getSessionId()");
          bean.setSessionId(SessionUtils.getSessionId());
        }

        // The current page and this record's time become the starting point for the next change.
        SdkSettings.getInstance().setKeyValues(new KeyValue(curActivityName, pageId));

        if (isEqu) {
          Logger2.info("", "================================= 在打开屏幕的时候清除进入后台的时间==BackGroudProcessTime  被制空");
          // Clearing the time makes the next same-page interval 0 until BackgroundEnterTask stores
          // a new one.
          SdkSettings.getInstance().setBackgroundProcessTime(-1);
        }

        bean.setExtra(StringUtils2.joinJson(SdkSettings.pendingEvents));
        LogUploader.uploadLog(bean);
        // Cleared only after uploadLog returns; if the upload throws, the pending events stay for
        // the next record.
        SdkSettings.pendingEvents.clear();
        // Only after the web-hosting page was matched: sets Config.isUploading and calls the
        // registered finish callback, if any.
        if (isInitialized) {
          Config.isUploading = true;
          OnFinishListener callback = ActivityLifecycleListener.getInstance().getCallback();
          if (null != callback) {
            callback.onFinished();
          }
        }
      }
    }
  }

  /**
   * With Config.isLocalEnabled, closes the last resumed H5 page with an END record. Otherwise,
   * when the current class differs from the stored page, it logs a native move followed by a
   * native-to-H5 move.
   */
  private void logH5Exit(long interval) {
    NameValue lasth5Page = SdkSettings.getInstance().getLastH5Page();
    if (Config.isLocalEnabled) {
      if (!StringUtils2.isEmpty(Config.resumedPage)) {
        PageViewLog bean = new PageViewLog();
        Logger2.info("", "==============页面跳转(doH5Page ----------锁屏或且后台 )==" + Config.resumedPage + "----页面到-----------------END");
        // Without a stored H5 time, the time is estimated as now minus interval seconds, for
        // example 90 s gives now minus 90000 ms. The NameValue lasth5Page is read here before the
        // null check below.
        bean.setReferrerPage(StringUtils2.isEmpty(lasth5Page.value) ? String.valueOf(System.currentTimeMillis() - interval * 1000) : lasth5Page.value);
        long lastTime = SdkSettings.getInstance().getBackgroundProcessTime();
        // Falls back to the current time when no background time is stored.
        String referrerId = String.valueOf(-1 == lastTime ? System.currentTimeMillis() : lastTime);
        String pageId = String.valueOf(System.currentTimeMillis());
        bean.setReferrerId(referrerId);
        bean.setTargetId(Md5Util.toMd5(StringUtils2.urlEncode(Config.resumedPage)));
        bean.setEventType(Config.resumedPage);
        bean.setSourceName("END");
        bean.setSessionId(resolveSessionId());
        SdkSettings.getInstance().setLastH5Page(new NameValue(Config.resumedPage, pageId));
        LogUploader.uploadLog(bean);
        if (null != lasth5Page) {
          // Edits the object read at the start; the record stored above is a new one.
          lasth5Page.value = referrerId;
        }
        Logger2.debug("", "=================================H5 --- end==BackGroudProcessTime  被制空");
        // Clears the background time, then sets enabled false so this run logs no second record
        // for the same return.
        SdkSettings.getInstance().setBackgroundProcessTime(-1);
        enabled = false;
        Config.isPaused = true;
      }
    } else {
      if (!StringUtils2.isEmpty(Config.resumedPage) && !Config.isLocalEnabled) {
        //原生页面-->h5页面的跳转
        KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
        // lastPage is read here before the null check below.
        Logger2.info("", "==============页面跳转（doH5Page ----- 从原生到h5页面）=当前activity 页面=" + supportFragment.getClass()
            .getName() + "--------上一个activity 页面" + lastPage.key);
        //判断当前页面跳转到了h5
        if (null != lasth5Page && null != lastPage) {
          // The same class as the stored page returns without writing either record.
          if ((null == supportFragment ? fragment : supportFragment).getClass()
              .getName()
              .equals(lastPage.key)) {
            return;
          }
          //打点activity--->activity
          logActToActBack();
          //打点activity--->h5
          logActToH5(lasth5Page);
        }
      }
    }
  }

  /**
   * Must run before logActToH5: it stores the current fragment with a new time, and logActToH5
   * then reads that entry as its source page.
   */
  private void logActToActBack() {
    KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
    String name = (null == supportFragment ? fragment : supportFragment).getClass()
        .getName();
    PageViewLog bean = new PageViewLog();
    Logger2.info("", "==============页面跳转（doH5Page ----- doAct2ActBack）==" + lastPage.key + "----页面到-----------------" + name);
    bean.setReferrerPage(lastPage.value);
    bean.setTargetId(lastPage.key);
    String pageId = String.valueOf(System.currentTimeMillis());
    bean.setSourceName(name);
    bean.setReferrerId(pageId);
    bean.setSessionId(resolveSessionId());
    LogUploader.uploadLog(bean);
    SdkSettings.getInstance().setKeyValues(new KeyValue(name, pageId));
  }

  /**
   * The H5 name falls back to Config.resumedPage. The record carries the MD5 of the URL-encoded
   * name plus the raw name, and storing it as the last H5 page lets H5PageChangeTask continue from
   * here.
   */
  private void logActToH5(NameValue lasth5Page) {
    KeyValue lastPage = SdkSettings.getInstance().getKeyValues();
    PageViewLog bean = new PageViewLog();
    String h5PageName = StringUtils2.isEmpty(lasth5Page.name) ? Config.resumedPage : lasth5Page.name;
    bean.setReferrerPage(lastPage.value);
    bean.setTargetId(lastPage.key);
    String pageId = String.valueOf(System.currentTimeMillis());
    bean.setSourceName(Md5Util.toMd5(StringUtils2.urlEncode(h5PageName)));
    bean.setEventTarget(h5PageName);
    bean.setReferrerId(pageId);
    bean.setSessionId(resolveSessionId());
    LogUploader.uploadLog(bean);
    SdkSettings.getInstance().setLastH5Page(new NameValue(h5PageName, pageId));
    enabled = false;
    Config.isPaused = true;
  }

  /**
   * 优先取上一个会话 id，为空时取当前会话 id，仍为空则重新获取会话 id
   */
  private String resolveSessionId() {
    String lastSession = StringUtils2.isEmpty(SdkSettings.lastSessionId) ? SdkSettings.sessionId : SdkSettings.lastSessionId;
    if (StringUtils2.isEmpty(lastSession)) {
      Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- lastSession is null ---  SessionHelper.getSessionId()");
      return SessionUtils.getSessionId();
    }

    Logger2.info("SessionId", "============================pagechangeLogRunnable --- getLastSession ---- lastSession is --not-- null ---  SessionHelper.getSessionId()");
    // The result is discarded, but the call still runs when a stored session id is returned.
    SessionUtils.getSessionId();
    return lastSession;
  }
}
