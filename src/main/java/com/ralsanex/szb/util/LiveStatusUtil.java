/*
 * Polls the state of one live stream over HTTP and passes each result to a listener. listen starts
 * a chain on the main-thread handler, and each query reposts the same runnable after every answer,
 * so requests are sequential rather than overlapping. The static pollTask and currentCall are
 * shared with stopListen under the class lock, and deliver compares the running task with pollTask
 * to drop answers from a stopped or replaced session. Results reach the listener on OkHttp's
 * callback thread, not the main thread.
 */
package com.ralsanex.szb.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralsanex.szb.SzbConfig;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播间状态监听：按间隔查询直播流的当前状态，并把结果交给监听器。
 * 状态：-1 未知，0 未开始，1 直播中，2 结束，3/7 删除，6 点播生成中。
 */
public class LiveStatusUtil {

    /**
     * 查询间隔（毫秒）
     */
    public static long interval = 5000;

    /**
     * One client and one main-looper handler are shared by every session, so each poll request is
     * built on the main thread.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The identity of this runnable marks the current session; stopListen nulls it and listen
     * replaces it, which makes deliver discard late answers.
     */
    private static Runnable pollTask;
    /**
     * Holds only the most recent request so that stopListen can cancel one that is still in
     * flight.
     */
    private static Call currentCall;

    public interface LiveStatusListener {
        /**
         * @param result 服务端返回的原文，出错时为 null
         * @param status 直播状态
         */
        void onStatus(String result, int status);
    }

    /**
     * 开始监听一个直播间；同一时间只监听一个
     */
    public static synchronized void listen(String liveId, LiveStatusListener listener) {
        // Stopping comes before validation, so a call with an empty id or a null listener simply
        // ends any earlier session.
        stopListen();
        if (TextUtils.isEmpty(liveId) || listener == null) {
            return;
        }
        pollTask = new Runnable() {
            @Override
            public void run() {
                // Passing this lets deliver compare the session and repost exactly this runnable.
                query(liveId, listener, this);
            }
        };
        handler.post(pollTask);
    }

    /**
     * 停止监听
     */
    public static synchronized void stopListen() {
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private static void query(String liveId, LiveStatusListener listener, Runnable task) {
        HttpUrl url = HttpUrl.parse(SzbConfig.SzbUrls.liveStreamStateUrl);
        // An unparsable URL reports -1 once and schedules nothing further, so polling ends here.
        if (url == null) {
            listener.onStatus(null, -1);
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("liveId", liveId).build())
                .build();
        Call call = client.newCall(request);
        // The lock is needed because stopListen reads this field from whichever thread calls it.
        synchronized (LiveStatusUtil.class) {
            currentCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by stopListen reports nothing, while a timeout or connection
                // error reports null and -1 and polling continues.
                if (!call.isCanceled()) {
                    deliver(listener, task, null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A failure while reading the body is handled exactly like a network failure.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                deliver(listener, task, body, parseStatus(body));
            }
        });
    }

    private static void deliver(LiveStatusListener listener, Runnable task, String result, int status) {
        synchronized (LiveStatusUtil.class) {
            // 已停止或已换成其他直播间
            if (pollTask != task) {
                return;
            }
            // The next poll is scheduled before the listener runs, so a listener that throws
            // doesn't end polling; interval is read now, so a change applies to the next delay.
            handler.postDelayed(task, interval);
        }
        // Runs outside the lock, so the listener may call listen or stopListen without deadlock.
        listener.onStatus(result, status);
    }

    /**
     * 读取 {"data":{"status":1}} 或 {"status":1}，读不出时为 -1
     */
    static int parseStatus(String body) {
        // Example inputs: {"data":{"status":2}} gives 2; {"data":{},"status":1} has no inner
        // status and falls through to 1; a non-JSON body throws and gives -1.
        if (TextUtils.isEmpty(body)) {
            return -1;
        }
        try {
            JSONObject object = new JSONObject(body);
            JSONObject data = object.optJSONObject("data");
            if (data != null && data.has("status")) {
                return data.optInt("status", -1);
            }
            return object.optInt("status", -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
