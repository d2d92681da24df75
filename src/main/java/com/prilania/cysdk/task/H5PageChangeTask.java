/*
 * Logs a move from the last recorded H5 page to a new URL as a PageViewLog. It then stores the new
 * URL with a fresh millisecond time as the last H5 page, so that the next change uses it as its
 * starting point. Nothing happens unless SdkSettings holds both a last H5 page and a last native
 * page. Runs are serialized on the class lock because each run reads and replaces that shared
 * record.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.KeyValue;
import com.prilania.cysdk.beans.NameValue;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.collection.LogUploader;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.SessionUtils;
import com.prilania.cysdk.utils.StringUtils2;

public class H5PageChangeTask extends CrashGuardTask {
  private String lastUrl;
  private String curUrl;
  private boolean isAct;

  public H5PageChangeTask(String lastUrl, String curUrl, boolean isAct) {
    this.lastUrl = lastUrl;
    this.curUrl = curUrl;
    this.isAct = isAct;
  }

  @Override
  public void execute() {
    synchronized (H5PageChangeTask.class) {
      logPageChange();
    }
  }

  private void logPageChange() {
    NameValue lasth5Page = SdkSettings.getInstance().getLastH5Page();
    KeyValue lastActPage = SdkSettings.getInstance().getKeyValues();
    if (null == lasth5Page || null == lastActPage) {
      return;
    }
    PageViewLog bean = new PageViewLog();
    // The stored H5 name wins and the constructor's lastUrl is only a fallback. For a non-native
    // move to a URL without a dot, the later of the two stored times is used. For example, native
    // 1000 and H5 900 give 1000. Both values must parse as longs, or run() reports the failure as
    // a crash.
    String url = StringUtils2.isEmpty(lasth5Page.name) ? lastUrl : lasth5Page.name;
    String referTime = isAct ? lastActPage.value : lasth5Page.value;
    if (!isAct && !url.contains(".")) {
      referTime = Long.parseLong(lastActPage.value) > Long.parseLong(lasth5Page.value) ? lastActPage.value : lasth5Page.value;
    }

    if (isAct) {
      Config.isInitialized = true;
    }

    bean.setReferrerPage(referTime);

    Logger2.info("", "==============页面跳转(H5PageChangeLogRunnable)==" + url + "----页面到---" + curUrl + "=====lasth5Page.lastUrl = " + lasth5Page.name + "----isAct = " + isAct + "----------lastActPage.curTime = " + lastActPage.value + "-------------------lasth5Page.lastTime = " + lasth5Page.value + "------------ConstFile.lastUrl = " + Config.resumedPage);

    String pageId =String.valueOf(System.currentTimeMillis());
    bean.setReferrerId(pageId);

    bean.setTargetId(isAct ? url : Md5Util.toMd5(StringUtils2.urlEncode(url)));
    if (!isAct) {
      bean.setEventType(url);
    }
    bean.setSourceName(Md5Util.toMd5(StringUtils2.urlEncode(curUrl)));
    bean.setEventTarget(curUrl);
    bean.setSessionId(SessionUtils.getSessionId());
    Logger2.info("", "==================sessionId=" + SdkSettings.sessionId);

    LogUploader.uploadLog(bean);
    // The same pageId goes into the uploaded record and the stored page, so the next record's time
    // matches this one's id.
    SdkSettings.getInstance().setLastH5Page(new NameValue(curUrl, pageId));

    Logger2.info("", "========================H5PageChangeLogRunnable=上一个页面和时间 ： curUrl = " + curUrl + "-------curtime=" + pageId);
  }

}
