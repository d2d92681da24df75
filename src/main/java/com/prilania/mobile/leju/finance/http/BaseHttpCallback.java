/*
 * Builds and sends one API call per instance. The constructor fills params and headers through the
 * subclass hooks, and putParam or its aliases can add more. send, request and sendRequest post
 * everything as a form to the URL from buildUrl. Headers go on every request, GET and POST. The
 * instance is its own OkHttp callback, so failures come back to onFailure and responses to the
 * subclass. An unparseable URL and a network failure are both reported with the network_anomaly
 * text.
 */
package com.prilania.mobile.leju.finance.http;

import android.content.Context;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * One API request: its parameters and headers, the OkHttp calls that send it, and the handler
 * that receives the result. Subclasses add the common parameters, the URL and the parsing.
 */
public abstract class BaseHttpCallback extends BaseHttpClient implements Callback {

    protected Context context;
    protected HttpResponseHandler callback;
    private final JSONObject params = new JSONObject();
    private final JSONObject headers = new JSONObject();

    /**
     * initParams and initHeaders run inside this constructor, before any subclass field
     * initializers, so they cannot rely on subclass fields. A JSONException is only printed and
     * leaves the maps as far as they got.
     */
    public BaseHttpCallback(Context context, HttpResponseHandler callback) {
        this.context = context;
        this.callback = callback;
        try {
            initParams(params);
            initHeaders(headers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void initParams(JSONObject jsonObject) throws JSONException;

    public abstract void initHeaders(JSONObject header) throws JSONException;

    public abstract String buildUrl(String url, boolean useDefaultUrl);

    public JSONObject getParams() {
        return params;
    }

    /**
     * org.json's put replaces an existing key's value, and a null value removes the key. A
     * JSONException is printed and the value dropped.
     */
    public void putParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addParam(String key, Object value) {
        putParam(key, value);
    }

    public void addPostParameter(String key, Object value) {
        putParam(key, value);
    }

    /**
     * send, request and sendRequest all do the same thing: an async POST of all params to
     * buildUrl(url, true).
     */
    public Call send(String url) {
        return postAsync(url, true, getParams());
    }

    public Call request(String url) {
        return postAsync(url, true, getParams());
    }

    public Call sendRequest(String url) {
        return postAsync(url, true, getParams());
    }

    /**
     * Params become query parameters in string form, and the call is queued with this object as
     * its callback.
     */
    protected Call getAsync(String url, boolean useDefaultUrl, JSONObject params) {
        HttpUrl httpUrl = HttpUrl.parse(buildUrl(url, useDefaultUrl));
        if (httpUrl == null) {
            callback.handleFailure(context, url, "", context.getString(R.string.network_anomaly));
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            urlBuilder.addQueryParameter(key, params.optString(key));
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        return enqueue(builder);
    }

    protected Call postAsync(String url, boolean useDefaultUrl, JSONObject params) {
        Call call = postSync(url, useDefaultUrl, params, null);
        // An unparseable URL is reported at once on the caller's thread and no call is made, so
        // callers must allow a null return.
        if (call == null) {
            callback.handleFailure(context, url, "", context.getString(R.string.network_anomaly));
            return null;
        }
        call.enqueue(this);
        return call;
    }

    /**
     * Builds the POST call without sending it; the caller executes it. Returns null for a URL that
     * cannot be parsed.
     */
    protected Call postSync(String url, boolean useDefaultUrl, JSONObject params, Object tag) {
        HttpUrl httpUrl = HttpUrl.parse(buildUrl(url, useDefaultUrl));
        if (httpUrl == null) {
            return null;
        }
        FormBody.Builder body = new FormBody.Builder();
        // Each param is sent as a form field in its string form, e.g. an Integer 3 is sent as "3".
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            body.add(key, params.optString(key));
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(body.build()).tag(tag);
        addHeaders(builder);
        return getClient().newCall(builder.build());
    }

    private Call enqueue(Request.Builder builder) {
        addHeaders(builder);
        Call call = getClient().newCall(builder.build());
        call.enqueue(this);
        return call;
    }

    private void addHeaders(Request.Builder builder) {
        for (Iterator<String> it = headers.keys(); it.hasNext(); ) {
            String key = it.next();
            builder.header(key, headers.optString(key));
        }
    }

    /**
     * OkHttp calls this on a worker thread, so handleFailure reached from here runs off the main
     * thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call belongs to a screen that no longer wants the result.
        if (call.isCanceled() || context == null) {
            return;
        }
        Logger.error("HTTP-FAILURE: " + call.request().url() + " " + e);
        callback.handleFailure(context, call.request().url().toString(), "", context.getString(R.string.network_anomaly));
    }
}
