/*
 * Sends text as an asynchronous JSON POST on one shared OkHttp client and does not report the
 * outcome; callers get no result or error back.
 */
package com.ralsanex.szb.push.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上报数据：以 JSON 正文异步 POST
 */
public class HttpSender {
    private static final String TAG = "HttpSender";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, String data) {
        // A null URL or null body drops the report without any signal.
        if (url == null || data == null) {
            return;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, data)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; nothing retries the request.
                Log.e(TAG, "post failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, but the response is closed so its connection is
                // released.
                response.close();
            }
        });
    }
}
