/*
 * Sends a JSON string as the body of an HTTP POST on a background thread and logs the outcome. The
 * caller gets nothing back. The response code and the first line of a 200 response are only
 * logged, and every exception is printed on the worker thread.
 */
package com.ralsanex.exposure.tracking;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonPoster {

    /**
     * push json异步
     *
     * @param url
     * @param json
     */
    public static void postJsonAsync(final String url, final String json) {

        // Each call starts its own thread, so posts from several calls may finish in any order and
        // none of them blocks the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    URL postUrl = new URL(url);
                    // 打开连接
                    HttpURLConnection conn = (HttpURLConnection) postUrl.openConnection();
                    // 设置请求方式
                    conn.setRequestMethod("POST");
                    // 设置是否向HttpUrConnection输出
                    conn.setDoOutput(true);
                    // 设置是否从HttpUrConnection读入
                    conn.setDoInput(true);
                    // POST 请求不使用缓存
                    conn.setUseCaches(false);
                    // 维持长连接
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    // 设置编码
                    conn.setRequestProperty("Charset", "UTF-8");
                    // 设置编码
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // 设置接受类型
                    conn.setRequestProperty("accept", "application/json");

                    // The body and Content-Length both come from json.getBytes(), so the declared
                    // length matches the bytes written. A null or empty json writes no body but
                    // still makes the request below.
                    if (null != json && !TextUtils.isEmpty(json)) {
                        // 设置url资源长度
                        conn.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                        OutputStream outwritestream = conn.getOutputStream();
                        outwritestream.write(json.getBytes());
                        outwritestream.flush();
                        outwritestream.close();
                        // getResponseCode blocks until the server answers.
                        Log.d("HttpURLConnection", "doJsonPost: conn" + conn.getResponseCode());
                    }

                    if (conn.getResponseCode() == 200) {

                        // Only the first line of a 200 response body is read; any other status is
                        // ignored.
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String result = null;
                        result = reader.readLine();
                        Log.e("HttpURLConnection", result);
                    }

                } catch (Exception e) {
                    // A malformed URL, a network error or any other failure is only printed, never
                    // reported to the caller.
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


}
