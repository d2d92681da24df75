package com.prilania.mobile.leju.finance.http;

import android.content.Context;

import okhttp3.Call;

/**
 * The older request class (the v2/ paths and a few v32/ ones). It talks to the same API as
 * {@link NewsHttpRequest}, with the same parameters, signature, base URL and response handling.
 */
public class HttpRequest extends NewsHttpRequest {

    public HttpRequest(Context context, HttpResponseHandler responseHandler) {
        super(context, responseHandler);
    }

    public void put(String key, Object value) {
        putParam(key, value);
    }

    public Call execute(String url) {
        return post(url);
    }

    /** Sends the request without logging its parameters. */
    public Call requestQuietly(String url) {
        // The true argument is what keeps the parameters out of the log; the parameters sent are
        // the ones put so far.
        return postAsync(url, true, getParams());
    }
}
