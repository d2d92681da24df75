/*
 * Runs on the thread of the Looper it is given. It takes messages whose what is 0, treats their
 * obj as a BaseEvent and queues an upload of that event's params on TaskRunner as a
 * RecordUploadTask.
 */
package com.prilania.cysdk.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilania.cysdk.event.BaseEvent;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.RecordUploadTask;
import com.prilania.cysdk.utils.Logger2;

/**
 * Handles incoming event data.
 */
public class ClickEventHandler extends Handler {
    private ActivityLifecycleListener eventSink;
    private final int messageType = 0;

    public ClickEventHandler(Looper looper, ActivityLifecycleListener sink){
        super(looper);
        eventSink = sink;
    }

    @Override
    public void handleMessage(Message msg){
        // Only messages with what 0 are handled here, and their obj must be a BaseEvent or null,
        // or the cast throws. Every message, handled or not, then goes on to the base Handler.
        if(msg.what == messageType){
            BaseEvent data = (BaseEvent)msg.obj;
            handleClickEvent(data);
        }
        super.handleMessage(msg);
    }

    /**
     * 投递点击事件的上传任务
     * @param data data
     */
    private void handleClickEvent(BaseEvent data) {
        // A null event, or one with no params, is dropped without logging.
        if (data == null || data.params == null) return;
        // The upload is only queued here. An OutOfMemoryError is swallowed silently, and other
        // exceptions are printed only when SdkSettings.debugLogging is set.
        try {
            TaskRunner.post(new RecordUploadTask(data.params));
            Logger2.info("","================点击事件 " + data.getEventType());
        } catch(OutOfMemoryError oom){
        } catch(Exception e){
            if(SdkSettings.debugLogging) e.printStackTrace();
        }
    }
}
