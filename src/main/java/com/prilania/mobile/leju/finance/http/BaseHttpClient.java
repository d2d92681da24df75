package com.prilania.mobile.leju.finance.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client and the API base URL that every request class uses.
 */
public class BaseHttpClient {

    /**
     * Base URL of the app's API. The system property "leju.api.base" points it elsewhere (e.g. a
     * server on this machine); a test may also set the field before the first request.
     */
    public static String apiBaseUrl = System.getProperty("leju.api.base", "https://api.news.example/");

    /**
     * Built on the first getClient call and shared by every request. getClient is synchronized, so
     * concurrent first calls still build only one client.
     */
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Host (and port, when not the scheme's default) of {@link #apiBaseUrl}, for the host header.
     */
    public static String getApiHost() {
        HttpUrl url = HttpUrl.parse(apiBaseUrl);
        if (url == null) {
            return "";
        }
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    /**
     * A null or already cancelled call is left alone.
     */
    public static void cancelCall(Call call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public static void cancel(Call call) {
        cancelCall(call);
    }
}
