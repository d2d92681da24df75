/*
 * Sends one statistics log to the server, or keeps it in the local record cache, depending on the
 * log's class and the configured upload mode. uploadLog holds a shared static lock for the whole
 * call, so the static immediateUpload flag is never used by two callers at once. It wraps the
 * log's JSON string in a one-element array under a type key. In immediate mode, and for start and
 * variant logs, it sends the log at once when the network check passes and saves it otherwise. In
 * count mode it saves the log and queues a HistoryUploadTask once the stored count reaches the
 * threshold. getLogCache supplies the DBAdapter, creating it on first use.
 */
package com.prilania.cysdk.collection;

import android.util.Pair;

import com.prilania.cysdk.beans.ActionLog;
import com.prilania.cysdk.beans.BaseLog;
import com.prilania.cysdk.beans.ClickLog;
import com.prilania.cysdk.beans.PageEvent;
import com.prilania.cysdk.beans.PageViewLog;
import com.prilania.cysdk.beans.UserEventLog;
import com.prilania.cysdk.beans.VariantLog;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.resource.ConnectionChecker;
import com.prilania.cysdk.task.HistoryUploadTask;
import com.prilania.cysdk.utils.CollectionUtils;
import com.prilania.cysdk.utils.Logger2;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传统计日志类，如果是启动日志，变量日志，就直接上传，其他的就根据上传方式是即时还是定量上传决定
 * 此类中上传的时候用了同步锁
 */
public class LogUploader{
    /**
     * Class-wide monitor, so every uploadLog call runs one at a time.
     */
    private static Object lock = new Object();
    /**
     * Reset at the start of each locked call, so a value left from the previous log never carries
     * into the next one.
     */
    private static boolean immediateUpload = false;

    public static void uploadLog(final BaseLog log){
        synchronized(lock){
            /* -------上传初始化------ */
            immediateUpload = false;
            RequestBuilder sb = new RequestBuilder();
            sb.setGzip(true);
            /* -------构造上传数据------ */
            try{
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                // The body takes the form {logType: [logString]}. The entry is the log's string
                // form, so it sits in the array as a JSON string, not as a nested object.
                array.put(log.toJsonString());
                // A log of none of the listed classes keeps this empty key and is still sent or
                // saved under it.
                String logType = "";
                if(log instanceof PageEvent){
                    logType = "client_start";
                    immediateUpload = true;
                }else if(log instanceof PageViewLog){
                    logType = "pagepath";
                }else if(log instanceof ClickLog){
                    logType = "client_event";
                }else if(log instanceof UserEventLog){
                    logType = "client_eventu";
                }else if(log instanceof ActionLog){
                    logType = "abnormal";
                }else if(log instanceof VariantLog){
                    logType = "aidalog";
                    immediateUpload = true;
                }
                object.put(logType, array);
                Logger2.info("", "===============上传策略 : UploadType = " + SdkSettings.getInstance().getEventType() + "======uploadValue = " + SdkSettings.getInstance().getExtValue() + "-------historyLogCount = " + SdkSettings.recordCount);
                Logger2.info("", "===============上传的日志 = " + object);
                Logger2.info("", "===============上传的日志 logType= " + logType);
                Logger2.info("****", "===============上传日志 : " + object.toString());
                // Event type 1 means report at once. Start and variant logs take this branch
                // whatever the type, so a PageEvent under type 2 is still sent immediately.
                if(SdkSettings.getInstance().getEventType() == 1 || immediateUpload){ //即时上报，或者启动日志、变量日志
                    if(ConnectionChecker.isConnected() && CollectionUtils.isWap(DeviceInfo2.getInstance().getContext())){ //如果有网络，而且可以上报
                        try{
                            // If UTF-8 encoding fails, the fallback uses the platform default
                            // charset.
                            sb.setBody(object.toString().getBytes("UTF-8"));
                        }catch(UnsupportedEncodingException e){
                            sb.setBody(object.toString().getBytes());
                        }
                        // The request runs on the calling thread inside the lock, so other callers
                        // wait until its response is read.
                        Pair<Integer, byte[]> pair = sb.build().execute();
                        String info = new String(pair.second);
                        Logger2.info("*******", "===========pair.first = " + pair.first + "----- pair.second = " + info);
                        // Only HTTP 200 counts as success. Any other code, such as 204 or 500,
                        // stores the log through saveRecord.
                        boolean uploadSuccess = pair.first == 200;
                        if(!uploadSuccess){ //如果上报失败，就上报到数据库
                            getLogCache().saveRecord(logType, true, log.toJsonString());
                        }
                        Logger2.noOpLog("", log.toJsonString() + "-------上传实时日志-----" + (uploadSuccess ? "成功" : "失败"), uploadSuccess);
                    }else{
                        // With no connection, or when isWap is false, the log is kept locally
                        // instead of being sent.
                        getLogCache().saveRecord(logType, true, log.toJsonString());
                    }
                    // After a start or variant log, collection is switched off through
                    // Config.isCollectEnabled, whether or not the upload succeeded.
                    if(immediateUpload){ //如果是启动日志，或者是变量日志，就停止日志采集
                        Config.isCollectEnabled = false;
                    }
                }else if(SdkSettings.getInstance().getEventType() == 2){
                    getLogCache().saveRecord(logType, true, log.toJsonString());
                    // A count of zero never triggers. For example, with extValue 20 and
                    // recordCount 20, a HistoryUploadTask(false) is queued only if the network
                    // check also passes; otherwise nothing is queued and the logs stay stored.
                    if(SdkSettings.recordCount != 0 && SdkSettings.recordCount >= SdkSettings.getInstance().getExtValue()){
                        if(ConnectionChecker.isConnected() && CollectionUtils.isWap(DeviceInfo2.getInstance().getContext())){
                            Logger2.info("", "========================按照条数上报历史日志");
                            TaskRunner.post(new HistoryUploadTask(false));
                        }
                    }
                }
            }catch(JSONException e){
                // A JSON failure drops this log without storing it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shared DBAdapter. When getInstance gives null, it first initialises the adapter
     * with the tracker's app context and then reads the instance again.
     */
    static DBAdapter getLogCache(){
        DBAdapter dbAdapter = DBAdapter.getInstance();
        if(null == dbAdapter){
            DBAdapter.initialize(Tracker.getInstance().getAppContext());
            dbAdapter= DBAdapter.getInstance();
        }
        return dbAdapter;
    }
}
