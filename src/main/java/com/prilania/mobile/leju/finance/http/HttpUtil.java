/*
 * Static cancel helpers for OkHttp calls; each of the three methods hands the call to
 * BaseHttpClient.cancelCall.
 */
package com.prilania.mobile.leju.finance.http;

import okhttp3.Call;

public class HttpUtil {

    public static void cancel(Call call) {
        BaseHttpClient.cancelCall(call);
    }

    public static void cancelCall(Call call) {
        BaseHttpClient.cancelCall(call);
    }

    public static void cancelRequest(Call call) {
        BaseHttpClient.cancelCall(call);
    }
}
