/*
 * Sends one JSON record of play time per uploadLogs call to reportUrl, with the app's label and
 * package name attached when they were set beforehand. A single lazily created instance holds
 * these names and one shared OkHttpClient. The POST is queued asynchronously, so the caller never
 * waits for the network.
 */
package com.prilania.mobile.leju.finance.roadshow.superplayer.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 播放时长上报
 */
public class TCLogReport {
    /**
     * 上报地址
     */
    public static String reportUrl = "https://ilivelog.qcloud.com";

    /**
     * Created on first getInstance; the method is synchronized so two threads cannot each create
     * one.
     */
    private static TCLogReport sInstance;
    /**
     * One client for every report, so requests share its connection pool.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private String mAppName;
    private String mPackageName;

    public static synchronized TCLogReport getInstance() {
        if (sInstance == null) {
            sInstance = new TCLogReport();
        }
        return sInstance;
    }

    public void setAppName(Context context) {
        if (context == null) {
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // labelRes 0 means the label is a literal string rather than a resource; String.valueOf
        // turns a null label into the text "null".
        mAppName = labelRes == 0 ? String.valueOf(applicationInfo.nonLocalizedLabel) : context.getString(labelRes);
    }

    public void setPackageName(Context context) {
        if (context == null) {
            return;
        }
        mPackageName = context.getPackageName();
    }

    /**
     * @param action   superlive / supervod
     * @param usedtime 播放时长（秒）
     * @param fileid   1 为按 fileId 播放
     */
    public void uploadLogs(String action, long usedtime, int fileid) {
        // setAppName and setPackageName must run first, or the record goes out without appname and
        // appidentifier.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("fileid", fileid);
            jsonObject.put("type", "log");
            jsonObject.put("bussiness", "superplayer");
            jsonObject.put("usedtime", usedtime);
            jsonObject.put("platform", "android");
            if (mAppName != null) {
                jsonObject.put("appname", mAppName);
            }
            if (mPackageName != null) {
                jsonObject.put("appidentifier", mPackageName);
            }
        } catch (JSONException e) {
            // A record that fails to build is not sent.
            e.printStackTrace();
            return;
        }
        Request request = new Request.Builder()
                .url(reportUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .build();
        // enqueue runs the call on OkHttp's worker threads; both callbacks run there, not on the
        // caller's thread.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response returns the connection to the pool; the body is not read.
                response.close();
            }
        });
    }
}
