/*
 * Base class for the SDK's runnable tasks: run() calls the subclass's execute() and turns any
 * Exception from it into a crash record instead of letting it leave the thread. A record is built
 * only when a network connection exists and the lifecycle listener has an application context.
 * sendCrash packs a JSON description of the exception, together with CPU and memory readings, into
 * an ActionLog. It then posts a CrashUploadTask through TaskRunner, unless the failing task is
 * itself a CrashUploadTask.
 */
package com.prilania.cysdk.task;

import android.content.Context;

import com.prilania.cysdk.beans.ActionLog;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.MemoryUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CrashGuardTask implements Runnable {
  @Override
  public void run() {
    try {
      execute();
    } catch (Exception throwable) {
      throwable.printStackTrace();
      Logger2.info("", "====================================崩溃前的时间===" + System
          .currentTimeMillis() + throwable.getMessage());
      // The lock is the task instance, so this serializes crash handling only for one task object,
      // not across different tasks.
      synchronized (this) {
        handleThrowable(throwable);
      }
      Logger2.info("", "====================================崩溃后的时间===" + System
          .currentTimeMillis());
    }
  }

  public abstract void execute();

  private void handleThrowable(Throwable throwable) {
    if (null == throwable) {
      return;
    }
    if (ConnectionChecker.isConnected() ) {
      Context context = ActivityLifecycleListener.getInstance().getAppContext();
      if (null != context) {
        sendCrash(context,throwable);
      }
    }

  }

  /**
   * 上报崩溃信息及设备内存信息
   */
  public void sendCrash(Context ctx, Throwable throwable) {
    DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();

    ActionLog action = new ActionLog();
    action.setCount(1);
    action.setTitle(buildCrashJson(throwable).toString());
    long crashtimestamp = System.currentTimeMillis();
    action.setTimestamp(String.valueOf(crashtimestamp));

    action.setAction(deviceInfo.getCpuInfo());
    action.setHint(MemoryUtil.getDalvikPrivateDirtyMemory(ctx));
    action.setName("" + MemoryUtil.getAvailMemory(ctx));

    // If CrashUploadTask itself throws, it reports through this same path; no further upload is
    // queued for it.
    if (!(this instanceof CrashUploadTask)) {
      TaskRunner.post(new CrashUploadTask(action));
    }
  }

  private JSONObject buildCrashJson(Throwable throwable) {
    JSONObject jobj = new JSONObject();
    //拼装数据
    String stackTrace = stackTraceOf(throwable);
    try {
      //崩溃标识符
      jobj.put("a4", Md5Util.toMd5(stackTrace));
      //错误名称
      jobj.put("a5", throwable.getClass().getName());
      //错误信息
      jobj.put("a6", throwable.getMessage());
      //错误堆栈信息
      jobj.put("a7", stackTrace);
    } catch (JSONException e) {
    }
    return jobj;
  }

  private static String stackTraceOf(Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    try {
      throwable.printStackTrace(printWriter);
      return stringWriter.toString();
    } finally {
      // Closing in finally releases the writer even when printing the trace throws.
      printWriter.close();
    }

  }

}
