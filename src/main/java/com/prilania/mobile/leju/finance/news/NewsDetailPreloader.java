/*
 * Keeps one background worker that prefetches news details and stores them in HttpCacheUtil. init
 * builds the singleton once, and its constructor starts a PreloadThread. That thread loops
 * forever: it calls fetchNextDetail and then sleeps 1.5 s. fetchNextDetail blocks until an id is
 * in pendingIds and skips ids that already have a cache entry. Otherwise it requests the detail
 * synchronously and caches the "data" part of the reply only when "result" is "1".
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Context;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情预加载
 *
 */
public class NewsDetailPreloader {

    private static Context appContext;

    public static NewsDetailPreloader instance;

    private LinkedBlockingQueue<String> pendingIds = new LinkedBlockingQueue<>();

    private NewsDetailPreloader() {
        // instance must be set before the thread starts, because PreloadThread reaches
        // fetchNextDetail only through instance.
        instance = this;
        PreloadThread preloadThread = new PreloadThread();
        preloadThread.start();
    }

    public static void init(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so this static field
            // does not keep a short-lived context alive.
            appContext = context.getApplicationContext();
            instance = new NewsDetailPreloader();
        }
    }

    private void fetchNextDetail() {
        try {
            // take blocks this worker thread until an id arrives. If the thread is interrupted
            // while waiting, the catch below returns and the loop simply tries again.
            String id = pendingIds.take();
            Logger.debug("news id  " + id);
            // An id with a cache entry is never requested. A failed or rejected reply caches
            // nothing, so that id is fetched again only if it is queued again.
            if (HttpCacheUtil.getCacheEntry(id) == null) {
                NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, null);
                httpRequest.putParam("news_id", id);
                Logger.debug("news start " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Calendar.getInstance().getTime()));
                // This runs synchronously on the worker thread. A null response skips the caching
                // step entirely.
                Response response = httpRequest.getSync("v32/details/newNewsDetails/");
                Logger.debug("news end " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Calendar.getInstance().getTime()));
                try {
                    if (response != null) {
                        String result = response.body().string().toString();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String res = json.optString("result");
                                // For example, {"result":"1","data":{...}} caches the data text
                                // under the id, while "result":"0" or a null data field leaves the
                                // cache untouched.
                                if ("1".equals(res) && !json.isNull("data")) {
                                    HttpCacheUtil.putCacheEntry(id, json.optString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Logger.debug("--data--" + result);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static class PreloadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The loop has no exit. After each fetch, or each interrupted wait, it pauses 1.5 s,
            // so requests are spaced at least that far apart.
            while (true) {
                try {
                    instance.fetchNextDetail();
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
